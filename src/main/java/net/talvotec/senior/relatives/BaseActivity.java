/*
 * Subclasses inherit a receiver that the local broadcast manager reaches only between onResume and
 * onPause, so only the screen in front reacts to an alert. Each alert first becomes a dialog, then
 * may be forwarded as one or two new local broadcasts carrying the same extras.
 */
package net.talvotec.senior.relatives;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Base of the app's toolbar screens. While one is in front it shows the alerts that
 * TalvotecFcmListenerService broadcasts and, when the alert is about the selected senior, hands
 * it on to the open screen: messages (type 3) to "loadmessage", comments (type 1) to
 * "loadcomment" and "loadhomecomment".
 */
public class BaseActivity extends AppCompatActivity {

    private final BroadcastReceiver mDisplayMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The dialog comes before the senior check, so alerts about any senior are shown, not
            // only the selected one's.
            new AlertDialog.Builder(BaseActivity.this)
                    .setTitle(intent.getStringExtra("alertTitle"))
                    .setMessage(intent.getStringExtra("alertText"))
                    .setPositiveButton(android.R.string.ok, null)
                    .show();

            String idMay = intent.getStringExtra("idMay");
            // The null checks run first so that getIdMay and parseInt are reached only with both
            // values present; for example, idMay "12" passes only when the selected senior's id is
            // 12.
            if (TalvotecSeniorContext.getSenior() == null || idMay == null
                    || TalvotecSeniorContext.getSenior().getIdMay() != Integer.parseInt(idMay)) {
                return;
            }
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(BaseActivity.this);
            if ("3".equals(intent.getStringExtra("type"))) {
                // putExtras copies every extra of the alert, so the receiving screen reads the
                // same keys the alert carried.
                manager.sendBroadcast(new Intent("net.talvotec.senior.notification.loadmessage").putExtras(intent));
            } else if ("1".equals(intent.getStringExtra("type"))) {
                manager.sendBroadcast(new Intent("net.talvotec.senior.notification.loadcomment").putExtras(intent));
                manager.sendBroadcast(new Intent("net.talvotec.senior.notification.loadhomecomment").putExtras(intent));
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause pairs each registration with one removal,
        // so the receiver is never registered twice.
        LocalBroadcastManager.getInstance(this).registerReceiver(mDisplayMessageReceiver,
                new IntentFilter("com.google.android.gcm.DISPLAY_MESSAGE"));
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mDisplayMessageReceiver);
        super.onPause();
    }
}
