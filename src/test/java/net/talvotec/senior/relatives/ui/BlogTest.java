/*
 * Opens the blog section for senior 1 of one home through Sections.open. The test fixes the screen
 * size and uses native graphics so HomeScreens.shot can render a screenshot. It checks that two
 * published entries show in order with their text and that a scheduled entry is absent. It also
 * checks that recreating the view and letting its requests finish still leaves exactly two rows.
 */
package net.talvotec.senior.relatives.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import net.talvotec.senior.relatives.ApiStandIn;
import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.io.model.Blog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 14: the home's blog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "es-rES-w360dp-h640dp-xhdpi")
public class BlogTest {

    @Test
    public void publishedEntriesAreShownAndAScheduledOneIsNot() throws Exception {
        HomeActivity home = Sections.open("residencia_alba", 1, R.id.nav_blog);
        ListView list = home.findViewById(R.id.listView);
        assertEquals(2, list.getCount());
        assertEquals("Fiesta de cumpleaños del mes", ((Blog) list.getItemAtPosition(0)).getTituloBlo());
        assertEquals("Bienvenidos al nuevo jardín", ((Blog) list.getItemAtPosition(1)).getTituloBlo());
        String shown = Sections.texts(home);
        assertTrue(shown.contains("Celebramos los cumpleaños del mes con música y tarta."));
        assertFalse(shown.contains("Excursión al museo"));
        HomeScreens.shot(home, "blog");
    }

    @Test
    public void aRecreatedViewShowsEachEntryOnce() throws Exception {
        HomeActivity home = Sections.open("residencia_alba", 1, R.id.nav_blog);
        // Recreating the view reloads the entries, and the count after waitForIdle shows the
        // reload does not append to the old rows.
        Sections.recreateView(home);
        ApiStandIn.waitForIdle();
        assertEquals(2, ((ListView) home.findViewById(R.id.listView)).getCount());
    }
}
