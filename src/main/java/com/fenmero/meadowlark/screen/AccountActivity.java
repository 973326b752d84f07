/*
 * Collects the details for a new account and passes them to CreateUserTask. If the reply holds a
 * token, it caches the user's details and closes with RESULT_OK. The button listener set in
 * initViews calls createNewAccount. The task reports back through mhandlerCreateAccount, whose
 * message object must be the raw response string. onTokenReceived then stores the token and the
 * field values and finishes the activity.
 */
package com.fenmero.meadowlark.screen;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fenmero.meadowlark.R;
import com.fenmero.meadowlark.utils.UserUtils;
import com.fenmero.meadowlark.ws.CreateUserTask;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountActivity extends Activity {
	private static final String TAG = "AccountActivity";
	public static final int MODE_EDIT = 0;
	public static final int MODE_CREATE_NEW = 1;	
	public static final String ARG_MODE = "mode";
	
	private Button mbtnCreate = null;
	
	private EditText metFirstname = null;
	private EditText metLastname = null;
	private EditText metEmail = null;
	private EditText metPassword = null;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_screen);
        initViews();
    }
    
    private void initViews () {
    	metLastname = (EditText) findViewById(R.id.et_lastname);
    	metFirstname = (EditText) findViewById(R.id.et_firstname);
    	metEmail = (EditText) findViewById(R.id.et_email);
    	metPassword = (EditText) findViewById(R.id.et_password);
    	
    	mbtnCreate = (Button) findViewById(R.id.btn_create);
    	mbtnCreate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				createNewAccount ();
			}
		});
    	
    }
    
    private void createNewAccount () {
    	String email = metEmail.getText().toString();
    	String password = metPassword.getText().toString();
    	String firstname = metFirstname.getText().toString();
    	
    	CreateUserTask task = new CreateUserTask ();
    	// Only email, password and first name go to the task; the last name is read later, in
    	// onTokenReceived.
    	task.execute(mhandlerCreateAccount, null, email, password, firstname);
    }
    
    /**
     * Created without a Looper argument, so it runs on the thread that constructs the activity,
     * the main thread.
     */
    Handler mhandlerCreateAccount = new Handler() {
    	@Override
    	public void handleMessage(Message msg) {
    		// A message object that is not a String throws ClassCastException, which the generic
    		// catch reports, leaving the screen open.
    		String response = (String) msg.obj;
    		try {
    			JSONObject jsonResponse = new JSONObject (response);
    			// Expects the nesting lark.response.body.token; a missing level throws and the
    			// reply is reported as unreadable.
    			jsonResponse = jsonResponse.getJSONObject("lark");
    			jsonResponse = jsonResponse.getJSONObject("response");
    			// Throws when the response carries no error object.
    			JSONObject jsonError = jsonResponse.getJSONObject("error");
    			JSONObject jsonBody = jsonResponse.getJSONObject("body");
    			String token = jsonBody.optString("token");
    			// optString returns an empty string for a missing token, so no caching happens
    			// then and the service's error message is shown.
    			if (!token.isEmpty()) {
    				onTokenReceived(token);
    			} else {
    				Toast.makeText(AccountActivity.this, jsonError.optString("message", getString(R.string.error_reply)), Toast.LENGTH_LONG).show();
    			}
    		} catch (JSONException ex) {
    			Toast.makeText(AccountActivity.this, R.string.error_reply, Toast.LENGTH_LONG).show();
    		} catch (Exception ex) {
    			Toast.makeText(AccountActivity.this, R.string.error_reply, Toast.LENGTH_LONG).show();
    		}
    	}
    };
    
    private void onTokenReceived (String token) {
    	UserUtils.cacheToken(this, token);
    	// Field values are read when the reply arrives, so edits made after pressing create are
    	// what get cached.
    	UserUtils.cacheUserId(this, metEmail.getText().toString());
    	UserUtils.cacheFirstName(this, metFirstname.getText().toString());
    	UserUtils.cacheLastName(this, metLastname.getText().toString());
    	
    	setResult(Activity.RESULT_OK, null);
    	finish();
    }
}
