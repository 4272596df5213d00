/*
 * Receives Firebase push messages and routes each one either to the running UI or to the system
 * tray. onMessageReceived copies the data payload's string fields and drops the push when no
 * emailUser is stored in TalvotecSeniorPreferences. It then sends a local DISPLAY_MESSAGE
 * broadcast if an activity is recorded and the app is not paused, and otherwise calls
 * sendNotification. In both paths it also broadcasts a count of one when the push's idMay matches
 * the senior held in TalvotecSeniorContext. sendNotification downloads and square-crops the image,
 * builds a tap intent carrying the ids, and posts the notification under the numeric idOb.
 */
package net.talvotec.senior.relatives.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.TalvotecSeniorApplication;
import net.talvotec.senior.relatives.TalvotecSeniorContext;
import net.talvotec.senior.relatives.toolbox.HttpUtils;
import net.talvotec.senior.relatives.ui.LoginActivity;
import net.talvotec.senior.relatives.ui.SelectSeniorActivity;

public class TalvotecFcmListenerService extends FirebaseMessagingService {

    private static final String TAG = "TalvotecFcmListenerService";
	private AtomicInteger notificationIdCounter = new AtomicInteger(0);
	
	private NotificationManager  mNotificationManager;
	public int NOTIFICATION_ID ;
	
	{
		NOTIFICATION_ID = notificationIdCounter.incrementAndGet();
	}

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

    	// A field stays null when its key is missing, and that null is passed on unchanged into
    	// the bundle or the notification.
    	String alertTitle=null;
		String alertText=null;
		String badge=null;
		String idMay=null;
		String idFam=null;
		String type=null;
		String idOb=null;
		String bbdd=null;
		String image=null;
		String nameMay=null;
		String guidFam=null;

        // Check if message contains a data payload.
        Map<String, String> data = remoteMessage.getData();
        // With an empty data map nothing below runs, so no broadcast and no notification follow.
        if (!data.isEmpty()) {

			if (data.get("alertTitle") != null){
				alertTitle = data.get("alertTitle").toString();
			}
			if (data.get("alertText") != null){
				alertText = data.get("alertText").toString();
			}
			if (data.get("badge") != null){
    			badge = data.get("badge").toString();
    		}
    		if (data.get("idMay") != null){
    			idMay = data.get("idMay").toString();
    		}
    		if (data.get("idFam") != null){
    			idFam = data.get("idFam").toString();
    		}
    		if (data.get("type") != null){
    			type = data.get("type").toString();
    		}
			if (data.get("idOb") != null){
				idOb = data.get("idOb").toString();
			}
    		if (data.get("bbdd") != null){
    			bbdd = data.get("bbdd").toString();
    		}
    		if (data.get("image") != null){
    			image = data.get("image").toString();
    		}
    		if (data.get("nameMay") != null){
    			nameMay = data.get("nameMay").toString();
    		}
    		if (data.get("guidFam") != null){
    			guidFam = data.get("guidFam").toString();
    		}

			// The stored email gates everything: when the key is absent the default is returned,
			// and the method ends before any broadcast or notification.
			SharedPreferences preferences = getSharedPreferences("TalvotecSeniorPreferences", Context.MODE_PRIVATE);
			String emailUser = preferences.getString("emailUser", "");

			if (emailUser.equals("")){
			    return;
            }

			TalvotecSeniorApplication talvotecSeniorApplication = (TalvotecSeniorApplication)getApplication();

			// currentActivity and applicationOnPause live on the application object. Only
			// receivers registered in this process for the DISPLAY_MESSAGE action get this local
			// broadcast.
			if ((talvotecSeniorApplication.currentActivity != null) &&
					(!talvotecSeniorApplication.applicationOnPause)){
				Bundle mBundle = new Bundle();
				mBundle.putString("alertTitle", alertTitle);
				mBundle.putString("alertText", alertText);
				mBundle.putString("badge", badge);
				mBundle.putString("idMay", idMay);
				mBundle.putString("idFam", idFam);
				mBundle.putString("type", type);
				mBundle.putString("idOb", idOb);
				mBundle.putString("bbdd", bbdd);
				mBundle.putString("image", image);
				mBundle.putString("nameMay", nameMay);
				mBundle.putString("guidFam", guidFam);
				Intent intent = new Intent("com.google.android.gcm.DISPLAY_MESSAGE");
				intent.putExtras(mBundle);
				LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
			}else{
		        // Reached when no activity is recorded or when the app is paused.
		        sendNotification(alertTitle, alertText, type,badge, idMay,idFam, bbdd, image, idOb, nameMay, guidFam);
			}
			
				// Runs in both branches; a push without idMay counts for no senior. Integer.parseInt
				// throws if type is missing or non-numeric, or idMay non-numeric.
				if (TalvotecSeniorContext.getSenior() != null && idMay != null && (TalvotecSeniorContext.getSenior().getIdMay() == Integer.parseInt(idMay))){
					// The count broadcast carries the numeric push type and an increment of 1.
					Intent countIntent = new Intent("net.talvotec.senior.notification.count");
					countIntent.putExtra("NotificationType", Integer.parseInt(type));
					countIntent.putExtra("number", 1);
					LocalBroadcastManager.getInstance(this).sendBroadcast(countIntent);
				}
        }
    }

    /**
     * Create and show a notification containing the received FCM message.
     */
    private void sendNotification(String alertTitle, String alertText, String type, String badge, String idMay, String idFam, String bbdd, String image, String idOb, String nameMay, String guidFam) {
    	
		// Builds the notification in order: big-text style, a large icon from the image URL, the
		// tap intent, and finally the channel and the posting.
		Intent intent;
		
		PendingIntent contentIntent;

        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle();
		textStyle.setBigContentTitle(alertTitle);
		textStyle.bigText(alertText);
		textStyle.setSummaryText(nameMay);

		Bitmap bitmap;
		// The image is fetched on this thread from the URL that HttpUtils.encodePathUrl builds
		// from image, bbdd and guidFam. A malformed URL is also an IOException, so it ends in the
		// launcher-icon fallback below, as does a stream that does not decode to a bitmap.
		try {
			Log.e("user", HttpUtils.encodePathUrl(image, bbdd, guidFam));
			Bitmap image_bitmap = BitmapFactory.decodeStream((InputStream) FirebasePerfUrlConnection.getContent(new URL(HttpUtils.encodePathUrl(image, bbdd, guidFam))));
			if (image_bitmap != null) {

				int w = image_bitmap.getWidth();
				int h = image_bitmap.getHeight();
				// Crops the centred square whose side is the shorter edge. For example, 800x600
				// gives offsetW = 400 - 300 = 100, a 600x600 square starting at x = 100. 600x800
				// gives offsetH = 100 and a square starting at y = 100. A square image gets offset
				// 0 and keeps its full size.
				if (w >= h) {
					int offsetW = 0;
					// espero que sea horizontal: w > h
					offsetW = (w / 2) - (h / 2);
					image_bitmap = Bitmap.createBitmap(image_bitmap, offsetW, 0, h, h);
				} else {
					// es veritcal: w <= h
					int offsetH = 0;
					offsetH = (h / 2) - (w / 2);
					image_bitmap = Bitmap.createBitmap(image_bitmap, 0, offsetH, w, w);
				}
				bitmap = image_bitmap;

			} else {
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.mipmap.ic_launcher);
			}
		} catch (IOException e) {
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.mipmap.ic_launcher);
		}
			
		// A paused app opens SelectSeniorActivity. Otherwise, which here means no activity was
		// recorded, it opens LoginActivity. Either way the intent carries bbdd, idMay, type and
		// idOb.
		if (((TalvotecSeniorApplication)getApplication()).applicationOnPause){
			intent = new Intent(this, SelectSeniorActivity.class);
		}else{
			intent = new Intent(this, LoginActivity.class);
		}
		intent.putExtra("bbdd",bbdd);
		intent.putExtra("idMay",idMay);
		intent.putExtra("type",type);
		intent.putExtra("idOb",idOb);
		
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setAction(Intent.ACTION_MAIN);
		
		// With CLEAR_TOP and SINGLE_TOP, an instance of the target already on the back stack is
		// brought forward and receives the intent instead of a new copy being stacked.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Android 12 (API 31) and later require an explicit mutability flag on a PendingIntent;
		// request code 0 means every notification shares one PendingIntent slot, whose extras
		// FLAG_UPDATE_CURRENT replaces with this push's.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
			contentIntent = PendingIntent.getActivity(this, 0, intent,
					PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
		}else {
			contentIntent = PendingIntent.getActivity(this, 0, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
		}
		
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "default")
				.setSmallIcon(R.mipmap.ic_small_icon)
	        	.setAutoCancel(true)
	            .setLargeIcon(bitmap)
	            .setContentIntent(contentIntent)
	            .setContentTitle(alertTitle)
				.setContentText(alertText)
	            .setStyle(textStyle)
	            .setPriority(NotificationCompat.PRIORITY_MAX)
	            .setNumber(badge != null ? Integer.parseInt(badge) : 0)
	        	.setChannelId(getString(R.string.default_notification_channel_id))
	        	.setPriority(Notification.PRIORITY_DEFAULT)
	        	.setCategory(Notification.CATEGORY_MESSAGE)
	        	.setVisibility(Notification.VISIBILITY_PRIVATE);

		// The builder's vibration, light and sound settings apply below Android 8. From Android 8
		// (API 26) the notification channel's settings decide instead.
		Vibrator v = ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE));

		if (v.hasVibrator()){
	        mBuilder.setVibrate(new long[] {1000, 1000, 1000, 1000, 1000});

		}

        mBuilder.setLights(Color.RED, 3000, 3000);		
		mBuilder.setContentIntent(contentIntent); 
		Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        mBuilder.setSound(defaultSoundUri);
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel whose id already exists does not change its sound, light or vibration
        // settings. The values below therefore take effect only the first time the channel is
        // created on a device.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
        	
        	AudioAttributes audioAttributes = new AudioAttributes.Builder()
					.setUsage(AudioAttributes.USAGE_NOTIFICATION)
					.setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
					.build();

            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(getString(R.string.default_notification_channel_id), getString(R.string.default_notification_channel_name), importance);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.BLUE);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mChannel.setShowBadge(true);
			mChannel.setSound(defaultSoundUri, audioAttributes);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            	mChannel.setAllowBubbles(true);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        	mBuilder.setChannelId(getString(R.string.default_notification_channel_id));
        	
            mNotificationManager.createNotificationChannel(mChannel);

        }
        // idOb is used as the notification id, so a later push with the same idOb replaces the one
        // shown, while different ids stack. idOb must be a numeric string for parseInt.
        mNotificationManager.notify(Integer.parseInt(idOb), mBuilder.build());
    }

    /**
     * Called when a new FCM registration token is generated.
     */
    @Override
    public void onNewToken(String token) {
        // The refreshed token is only logged here.
        Log.d(TAG, "Refreshed token: " + token);
    }
}
