/*
 * Collects an email and password and hands them, with any cached token, to LoginTask, whose reply
 * arrives as a JSON string at mhandlerLogin. A non-empty token in the reply body is cached with
 * the entered email, and the screen finishes with RESULT_OK for the caller. The new-account button
 * opens AccountActivity in mode 1 under request code 102, and its success also closes this screen
 * with RESULT_OK.
 */
package com.fenmero.meadowlark.screen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fenmero.meadowlark.R;
import com.fenmero.meadowlark.utils.UserUtils;
import com.fenmero.meadowlark.ws.LoginTask;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity {
	@SuppressWarnings("unused")
	private static final String TAG = "LoginActivity";
	
	public static final String ARG_USER_ID = "user_id";
	public static final String ARG_PASSWORD = "password";
	private Button mbtnLogin = null;
	private Button mbtnNewAccount = null;
	private EditText metEmail = null;
	private EditText metPassword = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.login_screen);
		
		initViews();
	}
	
	private void initViews() {
		metEmail = (EditText)findViewById(R.id.et_email);
		metPassword = (EditText)findViewById(R.id.et_password);
		
		mbtnLogin = (Button)findViewById(R.id.btn_login);
		mbtnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
		
		mbtnNewAccount = (Button)findViewById(R.id.btn_new_account);
		mbtnNewAccount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openNewAccountScreen();
			}
		});
	}
	
	@SuppressWarnings("unchecked")
	private void login() {
		String userId = metEmail.getText().toString();
		String password = metPassword.getText().toString();
		String firstName = null;
		if (userId != null && password != null) {
			// The Handler goes first so the task can post its reply back here; the first name is
			// passed as null.
			Object[] args = {mhandlerLogin, UserUtils.loadToken(this), userId,
					password, firstName};
			LoginTask task = new LoginTask();
			task.execute(args);
		}
	}
	
	Handler mhandlerLogin = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String response = (String) msg.obj;
			try {
				JSONObject jobjRoot = new JSONObject(response);
				JSONObject jobjLark = jobjRoot.getJSONObject("lark");
				JSONObject jobjResponse = jobjLark.getJSONObject("response");
				
				// throws when the response has no error object
				JSONObject jobjError = jobjResponse.getJSONObject("error");
				
				JSONObject jobjBody = jobjResponse.getJSONObject("body");
				// optString returns an empty string when there is no token key, so the screen then
				// stays open and shows the service's error message.
				String token = jobjBody.optString("token");
				if (!token.isEmpty()) {
					onTokenReceived(token);
				} else {
					Toast.makeText(LoginActivity.this, jobjError.optString("message", getString(R.string.error_reply)), Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				// invalid response format
				Toast.makeText(LoginActivity.this, R.string.error_reply, Toast.LENGTH_LONG).show();
			} catch (Exception e) {
				// no response, after a network failure
				Toast.makeText(LoginActivity.this, R.string.error_reply, Toast.LENGTH_LONG).show();
			}
		}
	};
	
	/**
	 * The token and id are cached before finishing, so ConvoActivity finds the token on its next
	 * check.
	 */
	private void onTokenReceived(String token) {
		UserUtils.cacheToken(this, token);
		UserUtils.cacheUserId(this, metEmail.getText().toString());
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				setResult(RESULT_OK, null);
				finish();
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Account creation success ends login too; otherwise the result is set to canceled but the
		// screen stays open for another try.
		if (requestCode == 102) {
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK, null);
				finish();
			} else {
				setResult(RESULT_CANCELED, null);
			}
		}
	}
	
	private void openNewAccountScreen() {
		Intent intent = new Intent(this, AccountActivity.class);
		intent.putExtra(AccountActivity.ARG_MODE, AccountActivity.MODE_CREATE_NEW);
		startActivityForResult(intent, 102);
	}
}
