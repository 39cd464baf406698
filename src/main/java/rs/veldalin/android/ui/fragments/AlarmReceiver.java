/*
 * Reacts to an alarm broadcast by playing a bundled sound, posting a notification that opens the
 * individual main screen when tapped, and vibrating for half a second. Sound setup sits in its own
 * try block, so a failure there is only logged and the notification and vibration still run.
 */
package rs.veldalin.android.ui.fragments;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;

import rs.veldalin.android.R;
import rs.veldalin.android.ui.activities.MainScreenIndividualActivity;

public class AlarmReceiver extends BroadcastReceiver{
	
	MediaPlayer mp;
	PendingIntent pending_intent_main_activity;
	Context context;

	//On receiving
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		Log.i("asd", "alarm running.");

		//       BEEP BEEP
		try
		{
			// The completion listener releases the player after one playthrough, so its media
			// resources are freed without any later code holding on to it.
			mp = MediaPlayer.create (context, R.raw.alarm);
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer player) {
					player.release();
				}
			});
			mp.start();

		}catch (Exception e)
		{
			Log.i("asd", e.toString());
		}
		NotificationManager notifyManager=(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

		//Intent opened from the notification
		Intent intentMainActivity = new Intent(context, MainScreenIndividualActivity.class);
		// Request code 0 with no flags makes every alarm use the same PendingIntent for the same
		// activity.
		pending_intent_main_activity = PendingIntent.getActivity(context, 0, intentMainActivity, 0);

		//Notification to be shown when alarm starts
		Notification notificationPopup = new Notification.Builder(context)
				.setContentTitle("Veldalin Reminder")
				.setSmallIcon(R.drawable.veldalin_logo_splashscreen)
				.setContentIntent(pending_intent_main_activity)
				.setAutoCancel(true)
				.build();
		// Fixed id 0 makes each alarm replace the previous notification rather than add another,
		// and auto-cancel removes it once tapped.
		notifyManager.notify(0, notificationPopup);

		//vibrate for 500 milliseconds
		Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		v.vibrate(500);	


	}

	public void cancel (View v)
	{
		AlarmManager alarmManager=(AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pending_intent_main_activity);
		Log.i("asd", "alarm Canceled.");

	}

}
