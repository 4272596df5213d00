package net.talvotec.senior.relatives.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import net.talvotec.senior.relatives.ApiStandIn;
import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.TalvotecSeniorContext;
import net.talvotec.senior.relatives.io.model.Comedor;
import net.talvotec.senior.relatives.io.model.Mayor;
import net.talvotec.senior.relatives.io.model.MedicacionMayores;
import net.talvotec.senior.relatives.io.model.SadCategoria;
import net.talvotec.senior.relatives.io.requestmanager.RequestManager;
import net.talvotec.senior.relatives.ui.adapter.SeniorGeneralAdapter;
import net.talvotec.senior.relatives.ui.adapter.SeniorHealthAdapter;
import net.talvotec.senior.relatives.ui.adapter.SeniorSadAdapter;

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
        // Zero-based, so the fourth tab gives 3 and the second gives 1.
        return ((ViewPager) home.findViewById(R.id.viewpager)).getCurrentItem();
    }

    @Test
    public void aSeniorWithTheSadModuleHasFourTabs() throws Exception {
        HomeActivity home = Sections.open("residencia_alba", 2, R.id.nav_senior);
        assertEquals(4, ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).getMenu().size());
        // The last tab lands on index 3, so the pager holds exactly four pages.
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
        // With senior 1 the menu has three items and no "Valoración" text appears anywhere on
        // screen.
        HomeActivity home = Sections.open("residencia_alba", 1, R.id.nav_senior);
        assertEquals(3, ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).getMenu().size());
        String shown = Sections.texts(home);
        assertTrue(shown, shown.contains("Carmen") && shown.contains("Sintrom") && !shown.contains("Valoración"));
        HomeScreens.shot(home, "senior-profile");
    }

    @Test
    public void medicationAddedOnTheHealthTabIsStored() throws Exception {
        HomeActivity home = Sections.open("residencia_alba", 1, R.id.nav_senior);
        // Index 1 is the health page, which the next lines edit.
        assertEquals(1, tab(home, R.id.two_tab));
        // Switches to edit mode; the add button on the medication header is hidden when controls
        // are disabled, as the adapter test checks.
        shadowOf(home).clickMenuItem(R.id.action_edit_children);
        // The pager's second child is expected to hold the health page.
        ListView list = (ListView) ((ViewPager) home.findViewById(R.id.viewpager)).getChildAt(1).findViewById(R.id.listView);
        // Gives the list time to lay out its rows, since getChildAt sees only rows that have been
        // laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Row 5 is the medication header holding the add button.
        list.getChildAt(5).findViewById(R.id.title_imageButton).performClick();
        SeniorCheckTest.medication(home, "Paracetamol", "14:00", "1 g");
        // The new medication shows before saving, so the page updates its own list first.
        assertTrue(Sections.texts(home).contains("Paracetamol"));
        shadowOf(home).clickMenuItem(R.id.action_save_children);
        ApiStandIn.waitForIdle();
        // The stored list keeps the two seeded medications in order and appends the new one, each
        // written as its name followed by its dose.
        assertEquals("[Omeprazol 20 mg, Sintrom 4 mg, Paracetamol 1 g]",
                SeniorCheckTest.medication(Sections.senior("residencia_alba", 1)).toString());
    }

    @Test
    public void theTabsListsTakeAnySenior() throws Exception {
        HomeActivity home = Sections.open("residencia_alba", 2, R.id.nav_senior);
        // A bare ListView only serves as the parent for the adapters' getView calls.
        ListView parent = new ListView(home);
        // The setters below act on this clone, not on the senior the home screen shows.
        Mayor senior = Sections.senior("residencia_alba", 2).clone();
        // SAD without assessment nor grade: the first row names the first category
        senior.setValoracionMay(null);
        senior.setIdGdeMay(0);
        SeniorSadAdapter sad = new SeniorSadAdapter(home, senior);
        assertEquals(((SadCategoria) sad.getItem(0)).getNombreSca().toUpperCase(),
                ((TextView) sad.getView(0, null, parent).findViewById(R.id.title_textView)).getText().toString());
        // Health: the lunch chosen is stored by its id (the only dining room left is number 2)
        Comedor first = TalvotecSeniorContext.getComedores().remove(0);
        SeniorHealthAdapter health = new SeniorHealthAdapter(home, senior, null, pos -> { });
        Spinner spinner = health.getView(1, null, parent).findViewById(R.id.spinner);
        // Calls the listener directly, the same way a user's pick of position 0 would reach it.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, 0, 0);
        // Restored before the assertion, so a failing check doesn't leave the shared list one
        // entry short.
        TalvotecSeniorContext.getComedores().add(0, first);
        assertEquals(2, senior.getIdComMay());
        // read-only hides the add button; fourteen medications more; no medication list
        View header = health.getView(5, null, parent);
        health.setEnabledControls(false);
        assertEquals(View.GONE, health.getView(5, header, parent).findViewById(R.id.title_imageButton).getVisibility());
        // Fourteen extra entries make the list long; the last row's view type must still be lower
        // than getViewTypeCount.
        for (int i = 0; i < 14; i++) senior.getMedicacion_Mayores().add(new MedicacionMayores());
        assertTrue(health.getItemViewType(health.getCount() - 1) < health.getViewTypeCount());
        senior.setMedicacion_Mayores(null);
        // With a null list, position 6 holds the "nomedication" placeholder instead of a
        // medication.
        assertEquals("nomedication", health.getItem(6));
        // General: without relatives and referents lists (module header first), or without a senior
        senior.setMayoresFamiliare(null);
        senior.setTrabajadoresMayores(null);
        assertEquals(4, new SeniorGeneralAdapter(home, senior).getGroupId(0));
        // Passes if building and drawing a group with no senior does not throw.
        new SeniorGeneralAdapter(home, null).getGroupView(1, false, null, parent);
    }

    @Test
    public void aHealthSaveWithAFailedRequestEndsWithoutSuccess() throws Exception {
        HomeActivity home = Sections.open("residencia_alba", 1, R.id.nav_senior);
        assertEquals(1, tab(home, R.id.two_tab));
        shadowOf(home).clickMenuItem(R.id.action_edit_children);
        // The care home removed Sintrom meanwhile: its update fails.
        HomeScreens.call((l, e) -> RequestManager.getInstance().doRequest()
                .deleteMedication(TalvotecSeniorContext.getSenior().getMedicacion_Mayores().get(1).getIdMedic(), l, e));
        shadowOf(home).clickMenuItem(R.id.action_save_children);
        ApiStandIn.waitForIdle();
        // The success message for a profile update must not appear.
        assertFalse(Sections.dialogText().contains(home.getString(R.string.alert_message_updateprofile)));
        View page = ((ViewPager) home.findViewById(R.id.viewpager)).getChildAt(1);
        // The health page's fragment must end with isLoad false once the request has failed.
        assertFalse(((VolleyFragment) FragmentManager.findFragment(page)).isLoad);
    }
}
