/*
 * Drives the messages section of the home screen under a fixed Spanish phone configuration. Each
 * test opens the section with Sections.open, which signs in, picks a senior and selects the menu
 * entry, then works on the messages ListView. The tests cover four cases: older pages loading when
 * the list is scrolled to the top; a sent message shown at once and then replaced, or removed when
 * the API refuses it; rows drawn with empty author fields; and leaving the section while no senior
 * is set.
 */
package net.talvotec.senior.relatives.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;


import net.talvotec.senior.relatives.ApiStandIn;
import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.TalvotecSeniorContext;
import net.talvotec.senior.relatives.io.model.Mayor;
import net.talvotec.senior.relatives.io.model.Message;

import android.view.Menu;
import androidx.appcompat.widget.Toolbar;
import com.google.android.material.navigation.NavigationView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 13: the conversation with the care home. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "es-rES-w360dp-h640dp-xhdpi")
public class MessagesTest {

    /**
     * Reads through the adapter rather than the child views, so rows scrolled off screen can be
     * checked too.
     */
    private static Message row(ListView list, int i) {
        return (Message) list.getItemAtPosition(i);
    }

    /** Scrolls to the first row and lets the list draw (its scroll listener runs on layout). */
    private static void scrollToTop(ListView list, int rowsAfter) {
        // setSelection only moves the list and the older page arrives later. The loop advances the
        // main looper in 20 ms steps until the count reaches rowsAfter, and waitForIdle lets any
        // pending work settle before the last assert. For example, the count goes from 10 to 20 on
        // the first call and from 20 to 25 on the second.
        list.setSelection(0);
        ApiStandIn.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.getCount() == rowsAfter;
        });
        ApiStandIn.waitForIdle();
        assertEquals(rowsAfter, list.getCount());
    }

    @Test
    public void readOlderMessagesThenSendOneAndNotAnEmptyOne() throws Exception {
        HomeActivity home = Sections.open("residencia_alba", 1, R.id.nav_messages);
        ListView list = home.findViewById(R.id.messages_ListView);
        // The newest page (10 of Carmen's 25 messages with this relative), the newest last.
        assertEquals(10, list.getCount());
        assertTrue(row(list, 0).getIdMen() < row(list, 9).getIdMen());
        HomeScreens.shot(home, "messages");

        // Each scroll to the top puts the next older page in front, up to the first message.
        scrollToTop(list, 20);
        // After ten rows are put in front, the first visible row is position 9, the last of the
        // new page, not the top of the list.
        assertEquals(10, list.getFirstVisiblePosition() + 1);
        scrollToTop(list, 25);
        assertEquals(1, row(list, 0).getIdMen());
        // A third scroll, with all 25 already loaded, must neither load nor duplicate anything.
        // scrollToTop asserts the count stays at 25.
        scrollToTop(list, 25);

        Button send = home.findViewById(R.id.textSendButton);
        EditText text = home.findViewById(R.id.textinput);
        text.setText("   ");
        // A text of only spaces keeps the button disabled, so a blank message cannot be sent.
        assertFalse(send.isEnabled());

        text.setText("Iré a verla el domingo");
        assertTrue(send.isEnabled());
        send.performClick();
        // Shown at once, then replaced by the stored copy (its id and date).
        assertEquals(26, list.getCount());
        // The local copy carries id 0 until the API answers. waitFor polls until the same last row
        // has a real id. The count staying at 26 shows the stored copy replaced the local one
        // instead of being added.
        assertEquals(0, row(list, 25).getIdMen());
        ApiStandIn.waitFor(() -> row(list, 25).getIdMen() != 0);
        assertEquals(26, list.getCount());
        assertEquals("Iré a verla el domingo", row(list, 25).getTextoMen());
        assertNotNull(row(list, 25).getFechaMen());
        assertEquals("", text.getText().toString());
        HomeScreens.shot(home, "messages-sent");
    }

    @Test
    public void aMessageTheApiRefusesLeavesTheConversation() throws Exception {
        HomeActivity home = Sections.open("residencia_alba", 1, R.id.nav_messages);
        ListView list = home.findViewById(R.id.messages_ListView);
        // A relative no longer linked to the senior (relative 2 is Pilar's): the API answers 403.
        TalvotecSeniorContext.getRelative().setIdFam(2);
        ((EditText) home.findViewById(R.id.textinput)).setText("Hola");
        home.findViewById(R.id.textSendButton).performClick();
        // 11 is the ten loaded rows plus the message shown at once. When the error dialog appears
        // it has been taken out again, leaving 10.
        assertEquals(11, list.getCount());
        ApiStandIn.waitFor(() -> Sections.dialog() != null);
        assertEquals(10, list.getCount());
        assertNotEquals("Hola", row(list, 9).getTextoMen());
        assertTrue(Sections.dialogText().startsWith("Error"));
    }

    @Test
    public void authorsWithAnEmptyNameOrSurnameAreDrawn() throws Exception {
        HomeActivity home = Sections.open("residencia_alba", 1, R.id.nav_messages);
        ListView list = home.findViewById(R.id.messages_ListView);
        for (int i = 0; i < list.getCount(); i++) {
            // Rows with a non-zero getIdFamMen lose the second surname, and the other rows get an
            // empty name through getTrabajador. getView with a null convertView inflates and binds
            // each row afresh with those empty fields.
            if (row(list, i).getIdFamMen() != 0) row(list, i).getFamiliar().setApellido2fam("");
            else row(list, i).getTrabajador().setNombreTra("");
            assertNotNull(list.getAdapter().getView(i, null, list));
        }
    }

    @Test
    public void leavingBeforeTheSeniorIsLoadedIsNoCrash() throws Exception {
        // The senior is cleared before the messages entry is chosen and restored only after the
        // help entry is chosen, so the section is left while its senior is null. The three-second
        // idle lets delayed work run. The test passes when nothing throws and the help title is
        // showing.
        HomeScreens.signIn();
        HomeActivity home = HomeScreens.pickSenior("residencia_alba", 1);
        Mayor senior = TalvotecSeniorContext.getSenior();
        TalvotecSeniorContext.setSenior(null);
        Menu menu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        menu.performIdentifierAction(R.id.nav_messages, 0);
        shadowOf(Looper.getMainLooper()).idle();
        menu.performIdentifierAction(R.id.nav_help, 0);
        shadowOf(Looper.getMainLooper()).idle();
        TalvotecSeniorContext.setSenior(senior);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("Ayuda", ((Toolbar) home.findViewById(R.id.toolbar)).getTitle().toString());
    }
}
