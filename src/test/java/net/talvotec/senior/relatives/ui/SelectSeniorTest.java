/*
 * Tests the senior list that sign-in leads to. Setup resets the API state and signs in through
 * SignInTest. It builds SelectSeniorActivity from the intent sign-in would start and waits until
 * the list has finished loading. Each test then taps a senior by first name and checks either
 * which screen that tap starts or which refusal dialog appears.
 */
package net.talvotec.senior.relatives.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import net.talvotec.senior.relatives.ApiStandIn;
import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.io.model.Mayor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 6: picking a senior of the list the sign-in opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-rES")
public class SelectSeniorTest {

    private SelectSeniorActivity select;

    @Before
    public void signIn() {
        ApiStandIn.reset();
        select = Robolectric.buildActivity(SelectSeniorActivity.class,
                SignInTest.nextScreen(SignInTest.signIn(ApiStandIn.EMAIL, ApiStandIn.PASSWORD))).setup().get();
        // The list fills asynchronously, so setup waits until a senior from the end of the
        // expected rows appears in it.
        ApiStandIn.waitFor(() -> listed(select).contains("Luis Martín"));
    }

    /** The rows of the select-senior list (care-home names and seniors' full names), one per line. */
    static String listed(SelectSeniorActivity select) {
        ListView list = select.findViewById(R.id.listView);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            Object row = list.getItemAtPosition(i);
            // Rows that are not Mayor objects are appended through their toString, and senior
            // names are trimmed.
            sb.append(row instanceof Mayor ? ((Mayor) row).getNombreCompletoMay().trim() : row).append('\n');
        }
        return sb.toString();
    }

    /** Taps the row of the senior with this first name; returns the name of the screen it opens, or null. */
    private String pick(String name) {
        ListView list = select.findViewById(R.id.listView);
        for (int i = 0; i < list.getCount(); i++) {
            Object row = list.getItemAtPosition(i);
            if (row instanceof Mayor && ((Mayor) row).getNombreMay().equals(name)) {
                // performItemClick with a null view calls the list's item click listener directly.
                // getNextStartedActivity returns null when the tap started nothing, which the
                // refusal test relies on.
                list.performItemClick(null, i, i);
                android.content.Intent next = shadowOf(select).getNextStartedActivity();
                return next == null ? null : next.getComponent().getShortClassName();
            }
        }
        // Throwing keeps a missing row apart from a tap that opened nothing, which returns null.
        throw new AssertionError(name + " is not listed");
    }

    @Test
    public void aSeniorWhoseDataWasCheckedOpensHome() {
        assertEquals(".ui.HomeActivity", pick("Carmen"));
        assertEquals("Carmen", net.talvotec.senior.relatives.TalvotecSeniorContext.getSenior().getNombreMay());
    }

    @Test
    public void uncheckedDataGoesToTheThreeStepCheck() {
        assertEquals(".ui.SeniorProfileActivity", pick("Antonio"));
    }

    @Test
    public void aClosedCareHomeAndASeniorWithoutModulesRefuse() {
        // Neither refused tap starts a screen. The dialog text is read after each tap, so each
        // check sees the latest dialog that tap showed.
        assertNull(pick("Luis"));
        assertTrue(Screen.dialogText(select).contains("ya no está dada de alta"));
        assertNull(pick("José"));
        assertTrue(Screen.dialogText(select).contains("ningún servicio contratado"));
    }
}
