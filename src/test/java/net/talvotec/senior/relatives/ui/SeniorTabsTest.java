package net.talvotec.senior.relatives.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.widget.ListView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import androidx.viewpager.widget.ViewPager;

import net.talvotec.senior.relatives.ApiStandIn;
import net.talvotec.senior.relatives.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 17: the senior's tabs in home; the SAD tab only for a senior with the SAD module. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "es-rES-w360dp-h640dp-xhdpi")
public class SeniorTabsTest {

    /** Taps the tab in the bottom bar; the page the pager then shows. */
    private static int tab(HomeActivity home, int tab) {
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(tab);
        ApiStandIn.waitForIdle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ((ViewPager) home.findViewById(R.id.viewpager)).getCurrentItem();
    }

    @Test
    public void aSeniorWithTheSadModuleHasFourTabs() throws Exception {
        HomeActivity home = Sections.open("residencia_alba", 2, R.id.nav_senior);
        assertEquals(4, ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).getMenu().size());
        assertEquals(3, tab(home, R.id.four_tab));
        // The pages: profile, health (medication), general (relatives, module) and SAD.
        String shown = Sections.texts(home);
        assertTrue(shown, shown.contains("Antonio") && shown.contains("Insulina") && shown.contains("Lucía Martín")
                && shown.contains("Ayuda a domicilio") && shown.contains("Valoración") && shown.contains("Grado I")
                && shown.contains("Buena adaptación al centro."));
        // His SAD tasks (MayoresSadTareas), under their category, with their periodicity.
        assertTrue(shown, shown.contains("ALIMENTACIÓN") && shown.contains("Preparar el desayuno") && shown.contains("Diaria"));
        HomeScreens.shot(home, "senior-sad");
    }

    @Test
    public void aSeniorWithoutItHasThree() throws Exception {
        HomeActivity home = Sections.open("residencia_alba", 1, R.id.nav_senior);
        assertEquals(3, ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).getMenu().size());
        String shown = Sections.texts(home);
        assertTrue(shown, shown.contains("Carmen") && shown.contains("Sintrom") && !shown.contains("Valoración"));
        HomeScreens.shot(home, "senior-profile");
    }

    @Test
    public void medicationAddedOnTheHealthTabIsStored() throws Exception {
        HomeActivity home = Sections.open("residencia_alba", 1, R.id.nav_senior);
        assertEquals(1, tab(home, R.id.two_tab));
        shadowOf(home).clickMenuItem(R.id.action_edit_children);
        ListView list = (ListView) ((ViewPager) home.findViewById(R.id.viewpager)).getChildAt(1).findViewById(R.id.listView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.getChildAt(5).findViewById(R.id.title_imageButton).performClick();
        SeniorCheckTest.medication(home, "Paracetamol", "14:00", "1 g");
        assertTrue(Sections.texts(home).contains("Paracetamol"));
        shadowOf(home).clickMenuItem(R.id.action_save_children);
        ApiStandIn.waitForIdle();
        assertEquals("[Omeprazol 20 mg, Sintrom 4 mg, Paracetamol 1 g]",
                SeniorCheckTest.medication(Sections.senior("residencia_alba", 1)).toString());
    }
}
