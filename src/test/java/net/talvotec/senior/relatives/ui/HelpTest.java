/*
 * Robolectric tests, drawn with native graphics on a fixed Spanish phone screen, that open a
 * senior's help section and read the titles of its pager pages. Two care homes are compared: one
 * with every section, one without messages. A further test checks that recreating the help view
 * neither duplicates pages nor adds fragments to the activity.
 */
package net.talvotec.senior.relatives.ui;

import static org.junit.Assert.assertEquals;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import net.talvotec.senior.relatives.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 16: the help pages, one for each section the care home has. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "es-rES-w360dp-h640dp-xhdpi")
public class HelpTest {

    private static List<String> pages(HomeActivity home) {
        // Titles are read in adapter order. Each page's title must be non-null, or toString
        // throws.
        PagerAdapter adapter = ((ViewPager) home.findViewById(R.id.pager)).getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) titles.add(adapter.getPageTitle(i).toString());
        return titles;
    }

    @Test
    public void aHomeWithEverySectionHasEveryPage() throws Exception {
        // After the titles are checked, shot() writes the window to target/help.png.
        HomeActivity home = Sections.open("residencia_alba", 1, R.id.nav_help);
        assertEquals(Arrays.asList("Mayor", "Calendario", "Menú lateral", "Control diario", "Mensajes",
                "Consultas", "Visitas", "Salidas"), pages(home));
        HomeScreens.shot(home, "help");
    }

    @Test
    public void aHomeWithoutMessagesHasNoMessagesPage() throws Exception {
        // The list is the full one with "Mensajes" removed, leaving 7 titles.
        HomeActivity home = Sections.open("residencia_olivos", 11, R.id.nav_help);
        assertEquals(Arrays.asList("Mayor", "Calendario", "Menú lateral", "Control diario",
                "Consultas", "Visitas", "Salidas"), pages(home));
    }

    @Test
    public void aRecreatedViewHasEachPageOnceInItsOwnPager() throws Exception {
        HomeActivity home = Sections.open("residencia_olivos", 11, R.id.nav_help);
        androidx.fragment.app.Fragment help = Sections.recreateView(home);
        // Still 7 pages after recreation, not 14, shows the pages were not added twice.
        assertEquals(7, pages(home).size());
        // The pages belong to the help section, not to the activity beside it.
        assertEquals(Arrays.asList(help), home.getSupportFragmentManager().getFragments());
    }
}
