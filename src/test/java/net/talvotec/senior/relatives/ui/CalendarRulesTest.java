/*
 * Tests the calendar section that HomeActivity shows for a picked senior. Every test first signs
 * in through HomeScreens.signIn. open then picks a senior and caches the calendar and event-list
 * views that the later helpers and tests use, so it must run before them. HomeScreens.day is
 * called here with a month offset from the current month and a day of the month, and its Date is
 * the tag of that day's cell. The tests cover the month arrows, clicks on neighbouring months'
 * days, the rows a day lists, the screens a notification intent opens, the menu entries a home
 * leaves out, and a calendar built without arguments.
 */
package net.talvotec.senior.relatives.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.disegnator.robotocalendar.RobotoCalendarView;
import com.google.android.material.navigation.NavigationView;

import net.talvotec.senior.relatives.ApiStandIn;
import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.TalvotecSeniorContext;
import net.talvotec.senior.relatives.io.model.Consulta;
import net.talvotec.senior.relatives.io.model.ControlDiario;
import net.talvotec.senior.relatives.io.model.DiasFestivos;
import net.talvotec.senior.relatives.io.model.Visita;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Date;

/**
 * The calendar's month and day rules and the sections a notification or a care home's
 * configuration opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-rES")
public class CalendarRulesTest {

    private HomeActivity home;
    private RobotoCalendarView calendar;
    private ListView events;

    @Before
    public void openCarmensCalendar() throws Exception {
        HomeScreens.signIn();
    }

    private void open(String database, long idMay) throws Exception {
        home = HomeScreens.pickSenior(database, idMay);
        calendar = (RobotoCalendarView) home.findViewById(R.id.robotoCalendarPicker);
        events = (ListView) home.findViewById(R.id.listView);
    }

    /**
     * A day counts as selected when the first child of its cell, found by its Date tag, has a
     * background.
     */
    private boolean selected(Date day) {
        return ((ViewGroup) calendar.findViewWithTag(day)).getChildAt(0).getBackground() != null;
    }

    /**
     * Clicks a child of the calendar's header row; the tests use 0 to go back a month and 2 to go
     * forward.
     */
    private void arrow(int index) {
        ((ViewGroup) calendar.getChildAt(0)).getChildAt(index).performClick();
    }

    @Test
    public void monthArrowsSelectTheFirstOrLastDayAndNeighbourDaysChangeTheMonth() throws Exception {
        open("residencia_alba", 1);

        // Moving forward selects the 1st of the next month. Day 15 of that month being found shows
        // that month is now displayed.
        arrow(2);
        Date firstOfNext = HomeScreens.day(1, 1);
        assertTrue(selected(firstOfNext));
        assertNotNull(calendar.findViewWithTag(HomeScreens.day(1, 15)));

        // Two steps back from next month reach the previous month, and its last day is selected.
        arrow(0);
        arrow(0);
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        // getActualMaximum on a calendar moved back one month gives that month's length, for
        // example 30 when the previous month is April.
        Date lastOfPrevious = HomeScreens.day(-1, last.getActualMaximum(Calendar.DAY_OF_MONTH));
        assertTrue(selected(lastOfPrevious));

        // a greyed day of the following month (here: this month's 1st) shows that month, selected
        Date firstOfThis = HomeScreens.day(0, 1);
        // This month's 1st is clicked while the previous month is shown, so it appears as a
        // following-month day. The click switches to this month, and day 28 being found confirms
        // it.
        calendar.findViewWithTag(firstOfThis).performClick();
        assertTrue(selected(firstOfThis));
        assertNotNull(calendar.findViewWithTag(HomeScreens.day(0, 28)));
    }

    @Test
    public void aDayListsItsHolidayTheDiaryAndOneRowPerVisitDay() throws Exception {
        open("residencia_alba", 1);

        // Day 15 lists its holiday first, then the diary entry, and nothing else.
        calendar.findViewWithTag(HomeScreens.day(0, 15)).performClick();
        assertEquals(DiasFestivos.class, events.getItemAtPosition(0).getClass());
        assertEquals(ControlDiario.class, events.getItemAtPosition(1).getClass());
        assertEquals(2, events.getCount());
        TextView holidayNumber = (TextView) ((ViewGroup) calendar.findViewWithTag(HomeScreens.day(0, 15))).getChildAt(0);
        // The holiday's day number is drawn in a fixed ARGB text colour.
        assertEquals(0xFFC62828, holidayNumber.getCurrentTextColor());

        // The last row shows the row type for that day: day 9 ends with a visit, day 3 with a
        // consultation.
        calendar.findViewWithTag(HomeScreens.day(0, 9)).performClick();
        assertEquals(Visita.class, events.getItemAtPosition(events.getCount() - 1).getClass());
        calendar.findViewWithTag(HomeScreens.day(0, 3)).performClick();
        assertEquals(Consulta.class, events.getItemAtPosition(events.getCount() - 1).getClass());
    }

    @Test
    public void aNotificationOpensItsCommentMarkedReadOrTheMessages() throws Exception {
        HomeScreens.pickSenior("residencia_alba", 1);
        // Notification type 1 with idOb 3 targets comment 3. HomeActivity forwards it to
        // CommentDetailActivity with a position into the context's comment list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("type", 1).putExtra("idOb", 3);
        home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        ApiStandIn.waitForIdle();
        Intent comment = shadowOf(home).getNextStartedActivity();
        assertEquals(CommentDetailActivity.class.getName(), comment.getComponent().getClassName());
        int position = comment.getIntExtra("position", -1);
        assertEquals(3, TalvotecSeniorContext.getComments().get(position).getIdComMco());
        // opened, it is marked read at the care home, and only it (the first comment stays unread)
        Robolectric.buildActivity(CommentDetailActivity.class, comment).setup();
        ApiStandIn.waitForIdle();
        String marks = HomeScreens.call((l, e) -> net.talvotec.senior.relatives.io.requestmanager.RequestManager
                .getInstance().doRequest().getComments(l, e)).toString();
        // Regex over the serialized list. [^}]* stops the match at the end of one object, so the
        // id and its read flag come from the same record.
        assertTrue(marks, marks.matches(".*\"IdFco\":3,[^}]*\"LeidoFco\":true.*"));
        assertTrue(marks, marks.matches(".*\"IdFco\":1,[^}]*\"LeidoFco\":false.*"));

        // Notification type 3 instead leaves HomeActivity showing MessageFragment.
        intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("type", 3).putExtra("idOb", 9);
        home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        ApiStandIn.waitForIdle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.sample_content_fragment) instanceof MessageFragment);
    }

    @Test
    public void aCareHomeWithoutMessagesAndBlogLeavesThemOutOfTheMenu() throws Exception {
        // This home's configuration hides the messages and blog entries while contact stays
        // visible.
        open("residencia_olivos", 11);
        ((androidx.drawerlayout.widget.DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(
                home.findViewById(R.id.nav_view));
        NavigationView menu = (NavigationView) home.findViewById(R.id.nav_view);
        assertFalse(menu.getMenu().findItem(R.id.nav_messages).isVisible());
        assertFalse(menu.getMenu().findItem(R.id.nav_blog).isVisible());
        assertTrue(menu.getMenu().findItem(R.id.nav_contact).isVisible());
    }

    @Test
    public void aCalendarMadeWithoutArgumentsShowsItsDay() throws Exception {
        open("residencia_alba", 1);
        // A fragment made with null arguments still loads a day, and its first row is the diary
        // entry.
        home.getSupportFragmentManager().beginTransaction()
                .replace(R.id.sample_content_fragment, CalendarFragment.newInstance(null)).commitNow();
        ApiStandIn.waitForIdle();
        events = (ListView) home.findViewById(R.id.listView);
        assertEquals(ControlDiario.class, events.getItemAtPosition(0).getClass());
    }
}
