package net.talvotec.senior.relatives.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.widget.ListView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import net.talvotec.senior.relatives.ApiStandIn;
import net.talvotec.senior.relatives.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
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
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ((BottomNavigationView) diary.findViewById(R.id.bottom_navigation)).getMenu();
    }

    @Test
    public void aSeniorWithTheSadModuleGetsTheSadTabOnAVisitDay() throws Exception {
        HomeActivity home = HomeScreens.pickSenior("residencia_alba", 2);
        shadowOf((ListView) home.findViewById(R.id.listView)).performItemClick(0);
        Menu tabs = tabs(HomeScreens.open(home, DiaryActivity.class));

        assertNotNull(tabs.findItem(R.id.four_tab));
        assertNull(tabs.findItem(R.id.two_tab));
    }

    @Test
    public void aResidentsDayShowsTheTabsOfItsRecordsAndNoSadTab() throws Exception {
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
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -5);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiaryActivity.class)
                .putExtra("dateSelected", day.getTimeInMillis());
        DiaryActivity diary = Robolectric.buildActivity(DiaryActivity.class, intent).setup().get();
        ApiStandIn.waitForIdle();

        assertEquals(0, tabs(diary).size());
        String shown = HomeScreens.texts(diary.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Sin datos"));
    }
}
