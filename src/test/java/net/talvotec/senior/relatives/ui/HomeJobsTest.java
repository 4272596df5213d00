package net.talvotec.senior.relatives.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.toolbox.NetworkImageView;
import com.disegnator.robotocalendar.RobotoCalendarView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import net.talvotec.senior.relatives.ApiStandIn;
import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.io.model.ControlDiario;
import net.talvotec.senior.relatives.io.model.MayoresComentario;
import net.talvotec.senior.relatives.io.requestmanager.RequestManager;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Calendar;

/**
 * The home jobs as a relative goes through them, against the API stand-in: Carmen López
 * (residencia_alba, residence module) has daily controls, comments with attachments,
 * consultations, visits and departures this month and further back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "es-rES-w360dp-h640dp-xhdpi")
public class HomeJobsTest {

    @Before
    public void signIn() {
        HomeScreens.signIn();
    }

    @Test
    public void pickingASeniorShowsTheCalendarOfThisMonthWithItsMarks() throws Exception {
        // Picking the senior opens the home on its calendar view, with the senior's name as the
        // toolbar subtitle.
        HomeActivity home = HomeScreens.pickSenior("residencia_alba", 1);

        Toolbar toolbar = (Toolbar) home.findViewById(R.id.toolbar);
        assertEquals("Calendario", toolbar.getTitle().toString());
        assertTrue(toolbar.getSubtitle().toString().startsWith("Carmen"));
        RobotoCalendarView calendar = (RobotoCalendarView) home.findViewById(R.id.robotoCalendarPicker);
        // today: the comment "Taller de pintura" (1) and a daily control (2); the 3rd: a consultation (3)
        assertEquals("12", HomeScreens.marks(calendar, HomeScreens.today()));
        // contains rather than equals, because the 3rd may carry other marks as well.
        assertTrue(HomeScreens.marks(calendar, HomeScreens.day(0, 3)).contains("3"));
        ListView events = (ListView) home.findViewById(R.id.listView);
        // Row 0 of today's events must be the daily control, and row 1 the painting-workshop
        // comment. Later tests click rows 0 and 1 on that basis.
        assertEquals(ControlDiario.class, events.getItemAtPosition(0).getClass());
        assertEquals("Taller de pintura", ((MayoresComentario) events.getItemAtPosition(1)).getComentario().getTituloCom());
        HomeScreens.shot(home, "home-calendar");

        // the toolbar's menu button opens the lateral menu with the home's sections
        java.util.ArrayList<View> button = new java.util.ArrayList<>();
        // Finds the menu button by its content description; get(0) throws if no view matches.
        toolbar.findViewsWithText(button, "Abrir menú", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        button.get(0).performClick();
        NavigationView menu = (NavigationView) home.findViewById(R.id.nav_view);
        // The side menu shows the messages and blog sections for this care home.
        assertTrue(menu.getMenu().findItem(R.id.nav_messages).isVisible());
        assertTrue(menu.getMenu().findItem(R.id.nav_blog).isVisible());
        // the menu slides in as it is drawn: a second of frames, then the picture
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        HomeScreens.shot(home, "home-menu");
        // Both shots write target/home-menu.png, so the second one, taken after the slide-in
        // frames, is the file that remains.
        HomeScreens.shot(home, "home-menu");
        assertTrue(((DrawerLayout) home.findViewById(R.id.drawer_layout)).isDrawerVisible(menu));
    }

    @Test
    public void theDaysDailyControlOpensTheDiary() throws Exception {
        HomeActivity home = HomeScreens.pickSenior("residencia_alba", 1);
        // Clicking row 0, the daily control, starts the diary.
        shadowOf((ListView) home.findViewById(R.id.listView)).performItemClick(0);

        DiaryActivity diary = HomeScreens.open(home, DiaryActivity.class);
        // the tabs show once the day's data is in (100 ms after)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        BottomNavigationView tabs = (BottomNavigationView) diary.findViewById(R.id.bottom_navigation);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        // one_tab and two_tab must both be offered for this day.
        assertNotNull(tabs.getMenu().findItem(R.id.one_tab));
        assertNotNull(tabs.getMenu().findItem(R.id.two_tab));
        HomeScreens.shot(diary, "diary-general");
        String shown = HomeScreens.texts(diary.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Comedor principal") && shown.contains("Come bien."));

        // Switching the tab posts the fragment change, so the looper is idled before the screen
        // text is read again.
        tabs.setSelectedItemId(R.id.two_tab);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        shown = HomeScreens.texts(diary.getWindow().getDecorView());
        assertTrue(shown, shown.contains("61.7"));
        HomeScreens.shot(diary, "diary-health");
    }

    @Test
    public void aCommentShowsItsAttachmentsAndIsMarkedRead() throws Exception {
        HomeActivity home = HomeScreens.pickSenior("residencia_alba", 1);
        // Row 1 is the comment, which starts its detail screen.
        shadowOf((ListView) home.findViewById(R.id.listView)).performItemClick(1);

        CommentDetailActivity comment = HomeScreens.open(home, CommentDetailActivity.class);
        String shown = HomeScreens.texts(comment.getWindow().getDecorView());
        assertTrue(shown, shown.contains("TALLER DE PINTURA"));
        View image = comment.findViewById(R.id.attachOne_imageButton);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(View.VISIBLE, comment.findViewById(R.id.attachTwo_imageButton).getVisibility());
        HomeScreens.shot(comment, "comment-detail");
        ApiStandIn.waitForIdle();
        HomeScreens.shot(comment, "comment-detail");
        // the relative's unread mark of this comment (IdFco 1) is now read at the care home
        JSONArray comments = HomeScreens.call((l, e) -> RequestManager.getInstance().doRequest().getComments(l, e)).getJSONArray("value");
        assertTrue(comments.toString(), comments.toString().matches(".*\"IdFco\":1,[^}]*\"LeidoFco\":true.*"));

        // Tapping the first attachment starts the full-screen viewer; a non-null drawable there
        // means the image was loaded.
        image.performClick();
        FullScreenViewActivity full = HomeScreens.open(comment, FullScreenViewActivity.class);
        assertNotNull(((NetworkImageView) full.findViewById(R.id.imgDisplay)).getDrawable());
        HomeScreens.shot(full, "comment-image");
    }

    @Test
    public void consultationsVisitsAndDeparturesOfAnotherMonth() throws Exception {
        HomeActivity home = HomeScreens.pickSenior("residencia_alba", 1);
        ((RobotoCalendarView) home.findViewById(R.id.robotoCalendarPicker)).findViewWithTag(HomeScreens.day(0, 3)).performClick();
        ListView events = (ListView) home.findViewById(R.id.listView);
        shadowOf(events).performItemClick(events.getCount() - 1);
        ConsultationActivity consultations = HomeScreens.open(home, ConsultationActivity.class);
        // The consultation list of the current month is expected to have 3 groups.
        assertEquals(3, groups(consultations));

        Calendar before = Calendar.getInstance();
        // Going back 40 days always lands in an earlier month, because no month has more than 31
        // days. pickMonth then picks day 1 of that month.
        before.add(Calendar.DAY_OF_MONTH, -40);
        HomeScreens.pickMonth(consultations, before.getTime());
        String shown = HomeScreens.texts(consultations.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Vacuna de la gripe"));
        HomeScreens.shot(consultations, "consultations-month");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VisitActivity.class).putExtra("date", System.currentTimeMillis());
        VisitActivity visits = Robolectric.buildActivity(VisitActivity.class, intent).setup().get();
        // The visits use the month of 38 days ago, which can differ from the month used for
        // consultations.
        before.add(Calendar.DAY_OF_MONTH, 2);
        HomeScreens.pickMonth(visits, before.getTime());
        ExpandableListView list = (ExpandableListView) visits.findViewById(R.id.listView);
        // The visitor names are child rows, so group 0 is expanded and the looper idled before the
        // text is read.
        list.expandGroup(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        shown = HomeScreens.texts(visits.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Ana"));
        HomeScreens.shot(visits, "visits-month");

        intent = new Intent(RuntimeEnvironment.getApplication(), DepartureActivity.class).putExtra("date", System.currentTimeMillis());
        DepartureActivity departures = Robolectric.buildActivity(DepartureActivity.class, intent).setup().get();
        // Departures use the month of 45 days ago and must show exactly one group and no "Sin
        // datos" row.
        before.add(Calendar.DAY_OF_MONTH, -7);
        HomeScreens.pickMonth(departures, before.getTime());
        assertEquals(1, groups(departures));
        assertFalse(HomeScreens.texts(departures.getWindow().getDecorView()).contains("Sin datos"));
        HomeScreens.shot(departures, "departures-month");
    }

    @Test
    public void monthListsRecreatedKeepTheirMonth() throws Exception {
        Sections.senior("residencia_alba", 1);
        Calendar before = Calendar.getInstance();
        before.add(Calendar.DAY_OF_MONTH, -40);
        // The expected subtitle is the full month name in the default locale, a space, and the
        // year of that date.
        String month = new java.text.SimpleDateFormat("MMMM").format(before.getTime()) + " " + before.get(Calendar.YEAR);
        for (Class<? extends android.app.Activity> type : java.util.Arrays.asList(ConsultationActivity.class, VisitActivity.class, DepartureActivity.class)) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("date", before.getTimeInMillis());
            // setup() followed by recreate() means the subtitle is read from the recreated
            // instance, so the month must survive recreation.
            android.app.Activity activity = Robolectric.buildActivity(type, intent).setup().recreate().get();
            ApiStandIn.waitForIdle();
            assertEquals(month, ((Toolbar) activity.findViewById(R.id.toolbar)).getSubtitle().toString());
            // Only the consultation list also has its content checked, on top of the month
            // subtitle.
            if (type == ConsultationActivity.class) assertTrue(Sections.texts(activity).contains("Vacuna de la gripe"));
        }
    }

    private static int groups(android.app.Activity activity) {
        // The group count of the screen's expandable list, used as the number of month entries.
        return ((ExpandableListView) activity.findViewById(R.id.listView)).getExpandableListAdapter().getGroupCount();
    }

    @Test
    public void aTurnedCommentScreenShowsItsCommentAndTakesPushedOnes() throws Exception {
        HomeActivity home = HomeScreens.pickSenior("residencia_alba", 1);
        shadowOf((ListView) home.findViewById(R.id.listView)).performItemClick(1);
        // The screen is built from the controller rather than through open(), so the same
        // controller can recreate it.
        org.robolectric.android.controller.ActivityController<CommentDetailActivity> screen = Robolectric.buildActivity(
                CommentDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        ApiStandIn.waitForIdle();

        screen.recreate();
        ApiStandIn.waitForIdle();
        assertTrue(HomeScreens.texts(screen.get().getWindow().getDecorView()).contains("TALLER DE PINTURA"));
        // The comment count is read before the broadcast; the pager must end up with exactly one
        // page more after a loadcomment broadcast for comment "3".
        int pages = net.talvotec.senior.relatives.TalvotecSeniorContext.getComments().size();
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(screen.get()).sendBroadcast(
                new Intent("net.talvotec.senior.notification.loadcomment").putExtra("idOb", "3"));
        ApiStandIn.waitForIdle();
        assertEquals(pages + 1, ((androidx.viewpager.widget.ViewPager) screen.get().findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void commentScreensOpenedBeforeTheCommentsAreInShowThemOrLetThemBe() throws Exception {
        HomeActivity home = HomeScreens.pickSenior("residencia_alba", 1);
        shadowOf((ListView) home.findViewById(R.id.listView)).performItemClick(1);
        // The comment intent is kept, and the podiatry comment's index is found by IdComMco 3. The
        // loop throws if that comment is missing.
        Intent intent = shadowOf(home).getNextStartedActivity();
        java.util.List<MayoresComentario> comments = net.talvotec.senior.relatives.TalvotecSeniorContext.getComments();
        int podiatry = 0;
        while (comments.get(podiatry).getIdComMco() != 3) podiatry++;
        // Clearing the shared list makes both screens open while the comments seem not yet loaded.
        net.talvotec.senior.relatives.TalvotecSeniorContext.setComments(null);
        // the podiatry comment's screen is left at once, the painting one's kept
        Robolectric.buildActivity(CommentDetailActivity.class, new Intent(intent).putExtra("position", podiatry))
                .setup().pause().stop().destroy();
        CommentDetailActivity kept = Robolectric.buildActivity(CommentDetailActivity.class, intent).setup().get();

        net.talvotec.senior.relatives.TalvotecSeniorContext.setComments(comments);
        // With the list restored, 3 seconds of looper time let the kept screen's waiting work run
        // before its text is checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        ApiStandIn.waitForIdle();
        assertTrue(HomeScreens.texts(kept.getWindow().getDecorView()).contains("TALLER DE PINTURA"));
        String marks = HomeScreens.call((l, e) -> RequestManager.getInstance().doRequest().getComments(l, e)).toString();
        // Comment 3's read mark must still be false, because its screen was destroyed before the
        // comments came in.
        assertTrue(marks, marks.matches(".*\"IdFco\":3,[^}]*\"LeidoFco\":false.*"));
    }

    @Test
    public void savingTheFullScreenImageSaysWhetherItWasSaved() throws Exception {
        // The write permission is granted so the save goes as far as the folder and file steps.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullScreenViewActivity.class)
                .putExtra("urlImage", RequestManager.getInstance().getBaseUrl() + "logo.png");
        FullScreenViewActivity full = Robolectric.buildActivity(FullScreenViewActivity.class, intent).setup().get();
        // A 4×4 bitmap is passed straight to the save method, so no download is needed.
        android.graphics.Bitmap image = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.File folder = new java.io.File(android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_PICTURES), "TalvotecSenior");
        // The same failure toast is expected in both failure cases below.
        String failed = "Se ha producido un error. Inténtelo de nuevo.";

        // a link to nothing where the folder goes: the folder can't be made
        folder.getParentFile().mkdirs();
        // A symbolic link to a missing sibling stands where the folder should be, so creating the
        // folder fails. The failure toast must show, and the download button must be enabled
        // again.
        java.nio.file.Files.createSymbolicLink(folder.toPath(), folder.toPath().resolveSibling("gone"));
        full.OnClickDownloadImage(image);
        assertEquals(failed, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(full.findViewById(R.id.btnDownload).isEnabled());

        // a file where the folder goes: the picture can't be written
        folder.delete();
        // createNewFile succeeding shows the link was removed and the path is now taken by a plain
        // file.
        assertTrue(folder.createNewFile());
        // The earlier toast is cleared so that this check reads a toast from this call.
        org.robolectric.shadows.ShadowToast.reset();
        full.OnClickDownloadImage(image);
        assertEquals(failed, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // With the file removed, nothing blocks the folder, and the third save must report
        // success.
        folder.delete();
        full.OnClickDownloadImage(image);
        assertEquals("Imagen guardada en la galería", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
