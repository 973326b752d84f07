/*
 * Receives Google Cloud Messaging callbacks as an intent service. A pushed message's "default"
 * extra is shown as a notification that opens ConvoActivity. A new registration ID is saved under
 * "lark.user.gcm.reg_id" in the "lark" preferences and then passed to MLApplication.registerGCMId
 * for the server, while unregistering only removes the saved ID.
 */
package com.fenmero.meadowlark;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gcm.GCMBaseIntentService;
import com.fenmero.meadowlark.screen.ConvoActivity;

public class GCMIntentService extends GCMBaseIntentService {

	private static final String TAG = "GCMIntentService";

	public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID");
	}

	@Override
	protected void onError(Context context, String errorId) {
	}

	@Override
	protected void onMessage(Context context, Intent data) {
		String msg = data.getStringExtra("default");
		// A push without the "default" extra gives a null ticker and body text.
		putNotification(msg, 0);
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		// Save GCM registration ID on local
		SharedPreferences pref = GCMIntentService.this.getSharedPreferences(
				"lark", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEd = pref.edit();
		prefEd.putString("lark.user.gcm.reg_id", registrationId);
		// commit writes the preference synchronously, so the ID is stored before the server
		// registration starts; no handler is passed, so nothing reports that result back here.
		prefEd.commit();

		// Register GCM registration ID on server
		((MLApplication) getApplication()).registerGCMId(registrationId, null);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		// Remove GCM registration ID from local
		SharedPreferences pref = GCMIntentService.this.getSharedPreferences(
				"lark", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEd = pref.edit();
		prefEd.remove("lark.user.gcm.reg_id");
		prefEd.commit();
	}

	private void putNotification(String notificationMsg, int notifyNo) {
		// the notification id is always 0, whatever is passed in
		int notificationId = 0;
		NotificationManager mgrNotification = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Notification notif = new Notification();
		notif.flags = Notification.FLAG_AUTO_CANCEL;
		// The pattern starts with a 0 ms delay, then alternates on and off: three 200 ms buzzes
		// separated by 100 ms pauses.
		notif.vibrate = new long[] { 0, 200, 100, 200, 100, 200 };

		Intent intent = new Intent(getApplicationContext(), ConvoActivity.class);
		PendingIntent pi = PendingIntent.getActivity(getApplicationContext(),
				0, intent, 0);

		notif.icon = R.drawable.appwidget_icon;
		notif.tickerText = notificationMsg;
		notif.number = notificationId;
		notif.contentIntent = pi;
		notif.extras.putString(Notification.EXTRA_TITLE, "meadowlark");
		notif.extras.putString(Notification.EXTRA_TEXT, notificationMsg);
		// Because the ID is fixed at 0, each new message replaces the previous notification
		// instead of adding another; FLAG_AUTO_CANCEL removes it once tapped.
		mgrNotification.notify(notificationId, notif);
	}

}
