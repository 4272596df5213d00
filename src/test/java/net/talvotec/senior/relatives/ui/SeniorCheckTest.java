/*
 * Walks the three-step check of a senior's data: profile, health, general. Each step is built by
 * hand from the intent the previous one started. On the health step the medication list is edited
 * through a result-returning form and buttons revealed by a swipe. Saving on the general step
 * writes to the API, and Sections.senior reads it back to compare the stored medication. Other
 * tests cover recreating the form, a recreated health step with a cancelled edit, and a save that
 * meets a medication the API no longer has.
 */
package net.talvotec.senior.relatives.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import net.talvotec.senior.relatives.ApiStandIn;
import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.io.model.Mayor;
import net.talvotec.senior.relatives.io.model.MedicacionMayores;
import net.talvotec.senior.relatives.io.requestmanager.RequestManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** Job 7: the three-step check of the senior's data, with the habitual medication edited. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "es-rES-w360dp-h640dp-xhdpi")
public class SeniorCheckTest {

    /** Fills the medication form the step opened and hands its result back. */
    static void medication(Activity step, String name, String hour, String dose) {
        // Takes the intent the step started for a result and builds the form from it. After the OK
        // menu item, it feeds the form's result code and intent back to the step as the system
        // would. The 100 ms idle lets the step update its list.
        ShadowActivity.IntentForResult form = shadowOf(step).getNextStartedActivityForResult();
        EditMedicationActivity edit = Robolectric.buildActivity(EditMedicationActivity.class, form.intent).setup().get();
        ((EditText) edit.findViewById(R.id.medication_editText)).setText(name);
        ((EditText) edit.findViewById(R.id.hourIntake_editText)).setText(hour);
        ((EditText) edit.findViewById(R.id.doseIntake_editText)).setText(dose);
        shadowOf(edit).clickMenuItem(R.id.action_ok);
        shadowOf(step).receiveResult(form.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Swipes the row left and taps the button it reveals (0 edit, 1 delete). */
    private static void swipe(ListView list, int position, int button) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // getChildAt counts from the first visible row, so subtracting the first visible position
        // finds the on-screen child. The idle before it lets the list lay out its rows.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A left drag from x 600 to 200 over 40 ms reveals the row's hidden buttons. They sit in
        // the row's second child, edit at index 0 and delete at index 1.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 400, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 200, y, 0));
        ((ViewGroup) ((ViewGroup) row).getChildAt(1)).getChildAt(button).performClick();
    }

    /** Taps the positive button of the dialog showing over the screen. */
    private static void confirm(Activity screen) {
        ((android.app.AlertDialog) Sections.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the positive button posted, such as the deletion it confirms.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent that opened this screen (the others started so far are dropped). */
    private static Intent started(Activity from, Class<? extends Activity> screen) {
        Intent found = null;
        // Drains every recorded intent and keeps the last one for this screen, so later calls only
        // see intents started after this. A null result means the screen was never started.
        for (Intent next = shadowOf(from).getNextStartedActivity(); next != null; next = shadowOf(from).getNextStartedActivity())
            if (next.getComponent().getClassName().equals(screen.getName())) found = next;
        return found;
    }

    static List<String> medication(Mayor senior) {
        List<String> names = new ArrayList<>();
        // Name and dose of each medication, in the order the senior holds them, for comparison as
        // one list string.
        for (MedicacionMayores med : senior.getMedicacion_Mayores())
            names.add(med.getNombreMedic() + " " + med.getDosisMedic());
        return names;
    }

    @Test
    public void checkedInThreeStepsWithTheMedicationChangedThenHome() throws Exception {
        HomeScreens.signIn();
        Sections.senior("residencia_alba", 1);
        SeniorProfileActivity profile = Robolectric.buildActivity(SeniorProfileActivity.class).setup().get();
        ApiStandIn.waitForIdle();
        shadowOf(profile).clickMenuItem(R.id.action_ok);
        SeniorHealthActivity health = Robolectric.buildActivity(SeniorHealthActivity.class,
                started(profile, SeniorHealthActivity.class)).setup().get();
        ApiStandIn.waitForIdle();
        ListView list = health.findViewById(R.id.listView);

        // Rows: feed title, dining room, remarks title, two remarks, medication title, Omeprazol, Sintrom.
        list.getChildAt(5).findViewById(R.id.title_imageButton).performClick();
        medication(health, "Paracetamol", "14:00", "1 g");
        // Row 6 is Omeprazol. Its edit button reopens the form, and the dose is changed to 40 mg.
        swipe(list, 6, 0);
        medication(health, "Omeprazol", "08:00", "40 mg");
        // Row 7 is Sintrom. Delete asks first, and confirm accepts, so the stored list ends
        // without it.
        swipe(list, 7, 1);
        confirm(health);
        HomeScreens.shot(health, "check-health");
        shadowOf(health).clickMenuItem(R.id.action_ok);

        SeniorGeneralActivity general = Robolectric.buildActivity(SeniorGeneralActivity.class,
                started(health, SeniorGeneralActivity.class)).setup().get();
        shadowOf(general).clickMenuItem(R.id.action_save);
        // The save finishes asynchronously. Its dialog marks the end, and confirming it starts the
        // home screen.
        ApiStandIn.waitFor(() -> Sections.dialog() != null);
        HomeScreens.shot(general, "check-saved");
        confirm(general);
        assertNotNull(started(general, HomeActivity.class));

        // What the API stores now.
        assertEquals("[Omeprazol 40 mg, Paracetamol 1 g]", medication(Sections.senior("residencia_alba", 1)).toString());
    }

    @Test
    public void theMedicationFormOpensForANewMedicationAndAfterARotation() {
        // A new Intent with no medication gives an empty form. The second build passes one, and
        // recreate checks that its name survives recreation as on a rotation.
        EditMedicationActivity form = Robolectric.buildActivity(EditMedicationActivity.class, new Intent()).setup().get();
        assertEquals("", ((EditText) form.findViewById(R.id.medication_editText)).getText().toString());
        MedicacionMayores sintrom = new MedicacionMayores();
        sintrom.setNombreMedic("Sintrom");
        form = Robolectric.buildActivity(EditMedicationActivity.class, new Intent().putExtra("medication", sintrom))
                .setup().recreate().get();
        assertEquals("Sintrom", ((EditText) form.findViewById(R.id.medication_editText)).getText().toString());
    }

    @Test
    public void aRotatedHealthStepTakesTheFormAndANewMedicationWhoseEditIsCancelledIsInserted() throws Exception {
        HomeScreens.signIn();
        Sections.senior("residencia_alba", 1);
        // The profile step is built and idled as in the full flow but not clicked through. The
        // health step is then built directly.
        Robolectric.buildActivity(SeniorProfileActivity.class).setup();
        ApiStandIn.waitForIdle();
        ActivityController<SeniorHealthActivity> step = Robolectric.buildActivity(SeniorHealthActivity.class).setup();
        ApiStandIn.waitForIdle();
        // recreate destroys and rebuilds the step, and the new instance is the one used from here
        // on.
        SeniorHealthActivity health = step.recreate().get();
        ApiStandIn.waitForIdle();
        ListView list = health.findViewById(R.id.listView);
        list.getChildAt(5).findViewById(R.id.title_imageButton).performClick();
        medication(health, "Paracetamol", "14:00", "1 g");
        // Row 8 is the Paracetamol just added. Its edit form is cancelled, so it stays unchanged
        // in the list, and the save inserts it after the two untouched medications.
        swipe(list, 8, 0);
        // RESULT_CANCELED with no data is what the form returns when left without OK.
        shadowOf(health).receiveResult(shadowOf(health).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        shadowOf(health).clickMenuItem(R.id.action_ok);
        SeniorGeneralActivity general = Robolectric.buildActivity(SeniorGeneralActivity.class,
                started(health, SeniorGeneralActivity.class)).setup().get();
        shadowOf(general).clickMenuItem(R.id.action_save);
        ApiStandIn.waitForIdle();
        assertEquals("[Omeprazol 20 mg, Sintrom 4 mg, Paracetamol 1 g]", medication(Sections.senior("residencia_alba", 1)).toString());
    }

    @Test
    public void aDeleteThatFailsEndsTheSaveWithoutGoingHome() throws Exception {
        HomeScreens.signIn();
        // The clone holds the medication as read before Sintrom is deleted on the API, and it
        // reaches the general step through the intent. The second Sections.senior reads the list
        // after the deletion.
        Mayor stored = Sections.senior("residencia_alba", 1).clone();
        // Sintrom, removed in the health step, was removed on the server meanwhile too
        HomeScreens.call((l, e) -> RequestManager.getInstance().doRequest()
                .deleteMedication(stored.getMedicacion_Mayores().get(1).getIdMedic(), l, e));
        Sections.senior("residencia_alba", 1);
        SeniorGeneralActivity general = Robolectric.buildActivity(SeniorGeneralActivity.class,
                new Intent().putExtra("medication", stored)).setup().get();
        shadowOf(general).clickMenuItem(R.id.action_save);
        ApiStandIn.waitForIdle();
        // isLoad false shows the loading state ended after the failed request, and no home screen
        // was started.
        assertFalse(((VolleyFragment) general.getSupportFragmentManager().findFragmentById(R.id.sample_content_fragment)).isLoad);
        assertNull(started(general, HomeActivity.class));
    }
}
