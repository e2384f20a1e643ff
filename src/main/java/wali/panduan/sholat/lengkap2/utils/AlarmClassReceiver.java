package wali.panduan.sholat.lengkap2.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import wali.panduan.sholat.lengkap2.ActivityMain;
import wali.panduan.sholat.lengkap2.R;
import wali.panduan.sholat.lengkap2.data.GlobalVariable;

/**
 * AlarmClassReceiver merupakan class yang akan mengurus fungsi Alarm, ketika alarm diaktifkan maka AlarmClassReceiver akan mendapatkan data bahwasanya sudah masuk waktu sholat.
 * setelah mendapatkan data tersebut, AlarmClassReceiver akan mengatur Notifikasi pada smartphone.
 * 
 *
 *	Class AlarmClassReceiver diantaranya mengembalikan method dari BroadcastReceiver, yaitu method public void onReceive(Context context, Intent intent) 
 * dan mengintruksikan untuk membuat notifikasi yang dipanggil melalui method public static void createNotification(Context context, String strMessage)
 * 
 */
public class AlarmClassReceiver extends BroadcastReceiver{
	
	private String tag = "AlarmClassReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {
    	// Settings are reloaded first because the receiver can run in a freshly started process.
    	GlobalVariable.getInstance(context).loadSetting(context);
    	
		String notifData = intent.getStringExtra("notif_data");
		Log.w("AlarmClassReceiver", "==== jadwal sholat AlarmClassReceiver DATA = " + notifData);
		// A missing extra becomes "", leaving the text ending in "saatnya sholat ".
		if (notifData==null) notifData = "";
		
        Log.w(tag, " ==== onStartCommand AlarmClassReceiver |"+notifData);
        // eksekusi createnotification
        createNotification(context, notifData);
        
        // Called only after the notification has been posted.
        GlobalVariable.getNextSholahTime(context);
    }

    /*
     * Method createNotification adalah method untuk membuat notifikasi dari smartphone terkait, dimana didalam membangun notifikasi tersebut meminta 2 buah 
     * parameter:
     * - Context
     * - strMessage
     */
	public static void createNotification(Context context, String strMessage) {
        Log.w("createNotification", " ==== CREATE NOTIFICATION NOW "+strMessage );
        // Reloaded here too, since this method is public and may be called without onReceive.
        GlobalVariable.getInstance(context).loadSetting(context);
    	
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        String strText = "Mari kita Sholat, saatnya sholat "+ strMessage;
        
        Uri soundUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.adzan);
        Log.w("createNotification", " ==== CREATE NOTIFICATION " + "Waktu Sholat telah tiba!" + " - " + strText);
        AudioAttributes attrs = new AudioAttributes.Builder()
        		    .setUsage(AudioAttributes.USAGE_ALARM)
        		    .setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN)
        		    .build();
    	String PrayerNotifId = "PrayerID4";
    	// Notification channels exist only from API 26 on.
    	if (Build.VERSION.SDK_INT>Build.VERSION_CODES.N_MR1) {
            // A channel's sound and importance are fixed once it is created, so the channel is
            // created only when its id is not yet registered; new settings need a new id.
            if ( notificationManager.getNotificationChannel(PrayerNotifId) ==null){
            	
            	
            	NotificationChannel notificationChannel = new NotificationChannel(PrayerNotifId, "Alarm Sholat", NotificationManager.IMPORTANCE_DEFAULT);
            	notificationChannel.enableVibration(false);
            	notificationChannel.setSound(soundUri, attrs);
            	notificationManager.createNotificationChannel(notificationChannel);
            }        	
    	}
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, PrayerNotifId)
                .setSmallIcon(R.mipmap.icon)
        		.setContentText(strText) // the msg on the notification pla
        		.setContentTitle( "Waktu Sholat telah tiba!") // the notification title
        		.setSound(soundUri)
                ;        	
        // Fixed id, so each new prayer notification replaces the previous one.
        int notifId = 1;
        /*
         * Membuka ActivityMain ketika notifikasi diklik
         * */
        Intent myIntent = new Intent(context, ActivityMain.class);

        // FLAG_IMMUTABLE is required for PendingIntents on Android 12+; FLAG_UPDATE_CURRENT reuses
        // the existing one for request code 0.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
            0, 
            myIntent,     
            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
		Log.w("createNotification", " ==== CREATE NOTIFICATION "+8888+" " );
        
        builder.setAutoCancel(true);
		Notification notification = builder.build();
		notification.sound = soundUri;
        notificationManager.notify(notifId, notification);
		
    }


}
