package net.talvotec.senior.relatives.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.disegnator.robotocalendar.RobotoCalendarView;

import net.talvotec.senior.relatives.ApiStandIn;
import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.TalvotecSeniorContext;
import net.talvotec.senior.relatives.io.model.Familiar;
import net.talvotec.senior.relatives.io.model.Mayor;
import net.talvotec.senior.relatives.io.model.UserInfo;
import net.talvotec.senior.relatives.io.parser.FamiliarJsonParser;
import net.talvotec.senior.relatives.io.parser.UserInfoJsonParser;
import net.talvotec.senior.relatives.io.requestmanager.RequestManager;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.util.Calendar;
import java.util.Date;
import java.util.function.BiConsumer;

/**
 * What the home tests share: signing the demo relative in through the API, picking a senior on the
 * select-senior screen, reading the calendar grid, and a PNG of a screen under target/.
 */
final class HomeScreens {

    private HomeScreens() {
    }

    /**
     * Runs one Volley request and waits for either listener. An error fails the test, with the
     * VolleyError as its cause.
     */
    static JSONObject call(BiConsumer<Response.Listener<JSONObject>, Response.ErrorListener> request) {
        // One-element arrays, because the listener lambdas can only write through effectively
        // final locals.
        final JSONObject[] answer = new JSONObject[1];
        final VolleyError[] error = new VolleyError[1];
        request.accept(json -> answer[0] = json, e -> error[0] = e);
        ApiStandIn.waitFor(() -> answer[0] != null || error[0] != null);
        if (error[0] != null) throw new AssertionError(error[0]);
        return answer[0];
    }

    /** The demo relative signed in as LoginActivity leaves it: account, relative and care homes. */
    static void signIn() {
        // Reset first, so every sign-in works on the seeded API data.
        ApiStandIn.reset();
        RequestManager.RequestProxy api = RequestManager.getInstance().doRequest();
        // Only the first care home of the account is used to load the relative.
        UserInfo info = UserInfoJsonParser.parseResult(call((l, e) -> api.getUserInfo(ApiStandIn.EMAIL, l, e)));
        Familiar relative = FamiliarJsonParser.parseResult(call((l, e) -> api.getRelative(
                info.getNurseryHomeInfoList().get(0).getUserId(), info.getNurseryHomeInfoList().get(0).getDatabase(), l, e)));
        // The care home list comes from the user info and is set on the relative before it is
        // stored.
        relative.setNurseryHomeInfoList(info.getNurseryHomeInfoList());
        TalvotecSeniorContext.setRelative(relative);
    }

    /** Taps the senior's row on the select-senior screen and opens the home it starts. */
    static HomeActivity pickSenior(String database, long idMay) {
        org.robolectric.android.controller.ActivityController<SelectSeniorActivity> controller =
                Robolectric.buildActivity(SelectSeniorActivity.class).setup();
        SelectSeniorActivity select = controller.get();
        ApiStandIn.waitForIdle();
        ListView list = (ListView) select.findViewById(R.id.listView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            // A senior is matched by idMay together with its database, not by idMay alone.
            if (row instanceof Mayor && ((Mayor) row).getIdMay() == idMay && database.equals(((Mayor) row).getBbdd())) {
                shadowOf(list).performItemClick(i);
                Intent next = shadowOf(select).getNextStartedActivity();
                if (next.getComponent().getClassName().equals(SeniorProfileActivity.class.getName())) {
                    // the relative hasn't checked this senior's data: the 3-step check ends in the home
                    next = new Intent(select, HomeActivity.class);
                }
                assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
                controller.pause().stop(); // the home comes in front of it
                HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
                ApiStandIn.waitForIdle();
                return home;
            }
        }
        // Fails the test when the list has no such senior, rather than returning null.
        throw new AssertionError("senior " + idMay + " of " + database + " not listed");
    }

    /** The started activity of the given class, built and loaded. */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ApiStandIn.waitForIdle();
        return activity;
    }

    /**
     * Midnight of the given day, monthOffset months from now. Calendar cells are looked up by tags
     * equal to such Dates, so any leftover time would miss them.
     */
    static Date day(int monthOffset, int dayOfMonth) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.MONTH, monthOffset);
        // A day beyond the month's length rolls over into the next month, because Calendar is
        // lenient by default.
        day.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTime();
    }

    static Date today() {
        return day(0, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    }

    /** The dot styles (1 to 3) shown under a day of the grid, e.g. "12". */
    static String marks(RobotoCalendarView calendar, Date date) {
        // Child 1 of the day cell holds the dots. If dots 0 and 1 are visible, the result is "12".
        LinearLayout dots = (LinearLayout) ((ViewGroup) calendar.findViewWithTag(date)).getChildAt(1);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < dots.getChildCount(); i++) {
            if (dots.getChildAt(i).getVisibility() == View.VISIBLE) shown.append(i + 1);
        }
        return shown.toString();
    }

    /** Every text shown under the view, one per line. */
    static String texts(View view) {
        StringBuilder all = new StringBuilder();
        // isShown skips hidden text views and those under hidden parents. Children of every group
        // are still visited.
        if (view instanceof android.widget.TextView && view.isShown()) {
            all.append(((android.widget.TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** Chooses a month in the month picker of a month list (its toolbar's calendar action). */
    static void pickMonth(Activity activity, Date date) {
        shadowOf(activity).clickMenuItem(R.id.action_calendar);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        Calendar month = Calendar.getInstance();
        month.setTime(date);
        // Day 1 of the month, since the month lists use only the month and year.
        picker.updateDate(month.get(Calendar.YEAR), month.get(Calendar.MONTH), 1);
        // getButton needs the dialog to be shown, which the idle above ensures.
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ApiStandIn.waitForIdle();
    }

    /** Draws the activity's window into target/&lt;name&gt;.png. */
    static void shot(Activity activity, String name) throws Exception {
        // The path is relative to the working directory the tests run in.
        Screen.png(activity, "target/" + name + ".png");
    }
}
