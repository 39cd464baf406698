/*
 * Background service that turns an incoming intent into one status-bar notification. The int extra
 * EXTRA_EARLY chooses the title, in English or Serbian depending on the app language, and the
 * string extra EXTRA_TEXT becomes the body. As an IntentService, it handles each intent on its
 * worker thread.
 */
package rs.veldalin.android.services;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.NotificationCompat;

import java.util.Random;

import rs.veldalin.android.VeldalinApplication;
import rs.veldalin.android.R;
import rs.veldalin.android.utils.misc.L;

public class ReminderService extends IntentService {

    public static final String EXTRA_TEXT = "extra_text";
    public static final String EXTRA_EARLY = "extra_early";
    /**
     * Values expected in EXTRA_EARLY, saying how far ahead of the event the reminder fires;
     * EARLY_ZERO gives a plain reminder title.
     */
    public static final int EARLY_MINUTES = 0;
    public static final int EARLY_HOUR = 1;
    public static final int EARLY_DAY = 2;
    public static final int EARLY_ZERO = 3;

    public ReminderService() {
        super("Reminder Service");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
        // -1 is the default returned when the extra is missing.
        int early = intent.getIntExtra(EXTRA_EARLY, -1);
        if(early == -1){
            // With no EXTRA_EARLY, the service only logs an error and posts no notification.
            L.e("ERROR: EXTRA_EARLY NOT PASSED");
        }else{
            // Only LANGUAGE_ENGLISH picks the English titles; Serbian and the unset -1 both take
            // the else branch with Serbian titles.
            if(VeldalinApplication.getLanguage() == VeldalinApplication.LANGUAGE_ENGLISH){
                if(early == EARLY_MINUTES){
                    mBuilder.setContentTitle("In ten minutes");
                }else if(early == EARLY_HOUR){
                    mBuilder.setContentTitle("In one hour");
                }else if(early == EARLY_DAY){
                    mBuilder.setContentTitle("In one day");
                }else if(early == EARLY_ZERO){
                    mBuilder.setContentTitle("Reminder");
                }
            }else{
                if(early == EARLY_MINUTES){
                    mBuilder.setContentTitle("Za deset minuta");
                }else if(early == EARLY_HOUR){
                    mBuilder.setContentTitle("Za jedan sat");
                }else if(early == EARLY_DAY){
                    mBuilder.setContentTitle("Za jedan dan");
                }else if(early == EARLY_ZERO){
                    mBuilder.setContentTitle("Podsetnik");
                }
            }
            // If EXTRA_TEXT is absent, getStringExtra returns null, so the body is empty.
            mBuilder.setContentText(intent.getStringExtra(EXTRA_TEXT));
            mBuilder.setSmallIcon(R.mipmap.ic_launcher);
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // A random id keeps each reminder from replacing an earlier one, though two equal
            // random ids would still replace each other.
            notificationManager.notify(new Random().nextInt(), mBuilder.build());
            L.e("REMINDER SERVICE ON HANDLE INTENT");
        }
    }
}
