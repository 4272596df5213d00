package net.talvotec.senior.relatives.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import net.talvotec.senior.relatives.ApiStandIn;
import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.TalvotecSeniorContext;
import net.talvotec.senior.relatives.io.model.ControlDiario;
import net.talvotec.senior.relatives.io.model.SadRegistro;
import net.talvotec.senior.relatives.ui.adapter.DiaryGeneralAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The diary tabs a day shows: the SAD tab only for a senior with the home-help (SAD) module on a
 * day with visits, the others only when the day has their records.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-rES")
public class DiaryTabsTest {

    @Before
    public void signIn() {
        HomeScreens.signIn();
    }

    private static Menu tabs(DiaryActivity diary) {
        // The tabs show only after the day's data is in, so 100 ms of looper time is run first.
        // Reading the menu earlier could return it before the diary has filled it.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ((BottomNavigationView) diary.findViewById(R.id.bottom_navigation)).getMenu();
    }

    @Test
    public void aSeniorWithTheSadModuleGetsTheSadTabOnAVisitDay() throws Exception {
        // Senior 2 of residencia_alba is the senior this test treats as having the SAD module. Row
        // 0 of the home list is the entry that starts the diary, and open() checks that the
        // started activity is DiaryActivity.
        HomeActivity home = HomeScreens.pickSenior("residencia_alba", 2);
        shadowOf((ListView) home.findViewById(R.id.listView)).performItemClick(0);
        Menu tabs = tabs(HomeScreens.open(home, DiaryActivity.class));

        // The test expects four_tab to be present and two_tab to be absent on this day.
        assertNotNull(tabs.findItem(R.id.four_tab));
        assertNull(tabs.findItem(R.id.two_tab));
    }

    @Test
    public void aResidentsDayShowsTheTabsOfItsRecordsAndNoSadTab() throws Exception {
        // Senior 1 has no SAD module, so the day's records alone decide the tabs: exactly three,
        // with three_tab among them and no four_tab.
        HomeActivity home = HomeScreens.pickSenior("residencia_alba", 1);
        shadowOf((ListView) home.findViewById(R.id.listView)).performItemClick(0);
        Menu tabs = tabs(HomeScreens.open(home, DiaryActivity.class));

        assertEquals(3, tabs.size());
        assertNotNull(tabs.findItem(R.id.three_tab));
        assertNull(tabs.findItem(R.id.four_tab));
    }

    @Test
    public void aDayWithoutRecordsShowsNoTabsAndTheNoDataRow() throws Exception {
        HomeScreens.pickSenior("residencia_alba", 1);
        Intent intent = diaryOfFiveDaysAgo();
        DiaryActivity diary = Robolectric.buildActivity(DiaryActivity.class, intent).setup().get();
        ApiStandIn.waitForIdle();

        assertEquals(0, tabs(diary).size());
        String shown = HomeScreens.texts(diary.getWindow().getDecorView());
        // The collected screen text is also the failure message, so a failing run shows what the
        // screen held.
        assertTrue(shown, shown.contains("Sin datos"));
    }

    @Test
    public void aTurnedDiaryKeepsItsDayAndTakesResults() throws Exception {
        HomeScreens.pickSenior("residencia_alba", 1);
        Intent intent = diaryOfFiveDaysAgo();
        ActivityController<DiaryActivity> diary = Robolectric.buildActivity(DiaryActivity.class, intent).setup();
        ApiStandIn.waitForIdle();

        // After recreation, the diary must still show the empty day from the intent, so the tab
        // count stays 0.
        diary.recreate();
        ApiStandIn.waitForIdle();
        assertEquals(0, tabs(diary.get()).size());
        // A result for request code 1 with null data must be taken without throwing, which is all
        // this line checks.
        diary.get().onActivityResult(1, Activity.RESULT_OK, null);
    }

    /** The diary opened on the day five days ago (a day the seed has no records for). */
    private static Intent diaryOfFiveDaysAgo() {
        // Calendar.getInstance gives the current time in the default zone. Subtracting 5 days
        // rolls back across month boundaries; for example, the 3rd becomes a day near the end of
        // the previous month. The day goes into the "dateSelected" extra as epoch milliseconds.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -5);
        return new Intent(RuntimeEnvironment.getApplication(), DiaryActivity.class)
                .putExtra("dateSelected", day.getTimeInMillis());
    }

    /** The date picker's OK on the day shown: the day is loaded again (the answers not yet in). */
    private static void reload(DiaryActivity diary) {
        // The calendar action opens a DatePickerDialog, and idling the looper lets it show so
        // getLatestDialog can find it. Pressing OK directly keeps the date the picker opened on.
        // The method does not wait for the answers; callers do.
        shadowOf(diary).clickMenuItem(R.id.action_calendar);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void theTabsShowWhenTheSeniorIsGoneOrTheDaysRequestsFail() throws Exception {
        // This test reuses senior 1's diary of today, which offers three tabs. The bar is kept so
        // its visibility can be read after each reload.
        HomeActivity home = HomeScreens.pickSenior("residencia_alba", 1);
        shadowOf((ListView) home.findViewById(R.id.listView)).performItemClick(0);
        DiaryActivity diary = HomeScreens.open(home, DiaryActivity.class);
        View bar = diary.findViewById(R.id.bottom_navigation);

        reload(diary);
        // The senior is cleared after the reload starts but before its answers are handled. The
        // tabs and bar must still be there afterwards.
        TalvotecSeniorContext.setSenior(null);
        ApiStandIn.waitForIdle();
        assertEquals(3, tabs(diary).size());
        assertEquals(View.VISIBLE, bar.getVisibility());

        // a care home the API doesn't know (any more): every request of the day fails
        Sections.senior("residencia_alba", 1).setBbdd("residencia_cerrada");
        // The second reload runs while requests for the changed care home fail. Only the bar's
        // visibility is checked, not the tab count.
        reload(diary);
        ApiStandIn.waitForIdle();
        // Called only for its 100 ms of looper time; the returned menu is not used.
        tabs(diary);
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    @Test
    public void sadRecordsGivenBeforeTheListIsMadeShowInIt() {
        // The host activity is only created, not started, so the fragment added next has no view
        // yet when it receives records.
        ActivityController<DiaryActivity> host = Robolectric.buildActivity(DiaryActivity.class).create();
        DiarySadFragment sad = DiarySadFragment.newInstance(null);
        // The fragment is added with no container and a null tag, and commitNow applies the
        // transaction at once, so onSelectFragment below reaches an attached fragment.
        host.get().getSupportFragmentManager().beginTransaction().add(sad, null).commitNow();
        SadRegistro record = new SadRegistro();
        record.setObservUsuSre("Paseo por el jardín");
        ArrayList<SadRegistro> records = new ArrayList<>();
        records.add(record);
        // The day control is empty, the second list is empty, and only the SAD list holds the
        // single record.
        sad.onSelectFragment(new ControlDiario(), new ArrayList<>(), records);

        host.start();
        // Starting the host builds the fragment's view. assertSame requires the very same record
        // object, not an equal copy, at adapter position 1, so the list has one row ahead of it.
        assertSame(record, ((ListView) sad.getView().findViewById(R.id.listView)).getAdapter().getItem(1));
    }

    @Test
    public void aDailyControlWithoutAssessmentListsCountsItsRows() {
        ControlDiario day = new ControlDiario();
        day.setIdComDia(1);
        // Both assessment lists are null rather than empty; the adapter must count the rows
        // without them and without throwing.
        day.setControlesDiariosValoracionesRegimenes(null);
        day.setObservEliminacionDia("Normal");
        day.setControlesDiariosValoracionesEliminaciones(null);
        // feed: header and dining room; removals: header and remark; the trailing row
        assertEquals(5, new DiaryGeneralAdapter(RuntimeEnvironment.getApplication(), day, null).getGroupCount());
    }
}
