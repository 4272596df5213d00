/*
 * Delivers FCM pushes by building a RemoteMessage with a data payload and calling
 * TalvotecFcmListenerService.onMessageReceived directly, then idling the main looper. With a home
 * screen built for a selected senior, the tests expect three things: an in-app dialog, a pushed
 * message appended to the open list, and a count on the calendar menu entry. With no activity
 * built, they expect a system notification whose tap intent opens the sign-in screen carrying the
 * senior id, type, item id and database. Each test signs in first, and clearing the stored email
 * makes the service drop the push.
 */
package net.talvotec.senior.relatives.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.RemoteMessage;

import net.talvotec.senior.relatives.ApiStandIn;
import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.TalvotecSeniorContext;
import net.talvotec.senior.relatives.fcm.TalvotecFcmListenerService;
import net.talvotec.senior.relatives.io.model.Mayor;
import net.talvotec.senior.relatives.io.model.Message;
import net.talvotec.senior.relatives.io.requestmanager.RequestManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * A push as the FCM host delivers it: the service's onMessageReceived with a data payload.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    /**
     * The application context whose shared preferences and notification manager the setup and
     * assertions use.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        HomeScreens.signIn();
        // The stored email marks a signed-in user. commit writes synchronously, so the service
        // sees it at once.
        context.getSharedPreferences("TalvotecSeniorPreferences", Context.MODE_PRIVATE).edit()
                .putString("emailUser", ApiStandIn.EMAIL).commit();
        // Robolectric's media player plays what it is told of: the sound of a pushed message
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName()
                + "/" + R.raw.thethys), new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    private static void push(String type, String idMay, String idOb) {
        // A badge of "1" unless a test passes its own.
        push(type, idMay, idOb, "1");
    }

    /** A null value leaves that field out of the payload. */
    private static void push(String type, String idMay, String idOb, String badge) {
        RemoteMessage message = new RemoteMessage.Builder("relatives@fcm.googleapis.com")
                .addData("alertTitle", "Residencia Alba").addData("alertText", "Nuevo aviso")
                .addData("badge", badge).addData("idMay", idMay).addData("type", type).addData("idOb", idOb)
                .addData("bbdd", "residencia_alba").addData("nameMay", "Carmen López").build();
        // setupService makes a fresh service for each push. onMessageReceived then runs on the
        // test thread, and idle runs whatever it posted to the main looper.
        Robolectric.setupService(TalvotecFcmListenerService.class).onMessageReceived(message);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withTheHomeInFrontAPushedMessageIsShownAppendedAndCounted() throws Exception {
        HomeActivity home = HomeScreens.pickSenior("residencia_alba", 1);
        NavigationView menu = (NavigationView) home.findViewById(R.id.nav_view);
        home.onNavigationItemSelected(menu.getMenu().findItem(R.id.nav_messages));
        ApiStandIn.waitForIdle();
        ListView messages = (ListView) home.findViewById(R.id.messages_ListView);
        int shown = messages.getCount();
        // The message is stored through the API first, so the pushed item id names a real message.
        // The type "3" push then makes the open list append it at index shown.
        long idMen = HomeScreens.call((l, e) -> RequestManager.getInstance().doRequest()
                .insertMessage("Gracias por las fotos", l, e)).getLong("IdMen");

        push("3", "1", String.valueOf(idMen));
        ApiStandIn.waitFor(() -> messages.getCount() > shown);

        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("Gracias por las fotos", ((Message) messages.getItemAtPosition(shown)).getTextoMen());

        // a comment for the senior counts in the calendar's menu entry until it is read
        push("1", "1", "999");
        assertEquals("Calendario (1)", menu.getMenu().findItem(R.id.nav_calendar).getTitle().toString());
    }

    @Test
    public void aPushForAnotherSeniorIsShownButNotCountedOrLoaded() throws Exception {
        HomeActivity home = HomeScreens.pickSenior("residencia_alba", 1);
        NavigationView menu = (NavigationView) home.findViewById(R.id.nav_view);

        // Senior 2 is not the one picked (1), so the dialog still shows but the calendar title
        // stays without a count.
        push("1", "2", "999");

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Calendario", menu.getMenu().findItem(R.id.nav_calendar).getTitle().toString());
    }

    @Test
    public void inTheBackgroundANotificationOpensTheAppAtTheSeniorAndItem() {
        push("3", "1", "7");

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // No activity was built, so the push ends as a system notification. The saved intent of
        // its contentIntent is what a tap would start.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Residencia Alba", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Nuevo aviso", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(LoginActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("1", tap.getStringExtra("idMay"));
        assertEquals("3", tap.getStringExtra("type"));
        assertEquals("7", tap.getStringExtra("idOb"));
        assertEquals("residencia_alba", tap.getStringExtra("bbdd"));
    }

    @Test
    public void inTheBackgroundEachNotificationOpensItsOwnItemEvenWithoutBadgeOrSenior() {
        // A senior is set in the context but no activity runs, so both pushes still become
        // notifications. The second one has no senior id and no badge.
        TalvotecSeniorContext.setSenior(new Mayor(1));
        push("3", "1", "7");
        push("1", null, "8", null);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(2, shadowOf(manager).getAllNotifications().size());
        // getNotification(8) finds the notification posted under the second push's item id. Two
        // notifications with different ids exist, so the second did not replace the first.
        Intent tap = shadowOf(shadowOf(manager).getNotification(8).contentIntent).getSavedIntent();
        assertEquals("8", tap.getStringExtra("idOb"));
        assertEquals("1", tap.getStringExtra("type"));
    }

    @Test
    public void withNoSignedInUserAPushIsDropped() {
        // Removing every preference removes the stored email, leaving the service with no
        // signed-in user.
        context.getSharedPreferences("TalvotecSeniorPreferences", Context.MODE_PRIVATE).edit().clear().commit();

        push("3", "1", "7");

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
