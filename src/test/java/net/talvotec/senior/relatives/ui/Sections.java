package net.talvotec.senior.relatives.ui;

import android.app.Dialog;

import com.google.android.material.navigation.NavigationView;

import net.talvotec.senior.relatives.ApiStandIn;
import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.TalvotecSeniorContext;
import net.talvotec.senior.relatives.io.model.Mayor;
import net.talvotec.senior.relatives.io.parser.MayorJsonParser;
import net.talvotec.senior.relatives.io.requestmanager.RequestManager;

import org.json.JSONArray;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the sections' tests share (on top of HomeScreens): a home section opened from the lateral
 * menu, the senior as the API stores it now, the dialog on top, a section's view made again.
 */
final class Sections {

    private Sections() {
    }

    /** From the seed: the demo relative's home for this senior, with the section opened from the menu. */
    static HomeActivity open(String database, long idMay, int section) throws Exception {
        HomeScreens.signIn();
        HomeActivity home = HomeScreens.pickSenior(database, idMay);
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(section, 0);
        // The section loads its data asynchronously; the caller gets it loaded.
        ApiStandIn.waitForIdle();
        return home;
    }

    /** The senior as the API has it now, selected as the select-senior screen selects it. */
    static Mayor senior(String database, long idMay) throws Exception {
        // The seniors of that database, read from the API now rather than from the picked copy.
        JSONArray value = HomeScreens.call((l, e) -> RequestManager.getInstance().doRequest()
                .getSeniors(database, l, e)).getJSONArray("value");
        for (int i = 0; i < value.length(); i++) {
            Mayor senior = MayorJsonParser.parseResult(value.getJSONObject(i));
            // Each senior gets its database set before being put in the context, the same way the
            // select-senior screen does it.
            senior.setBbdd(database);
            // There is no break, so a later match wins; with no match, the context keeps its
            // previous senior, and that senior is returned.
            if (senior.getIdMay() == idMay) TalvotecSeniorContext.setSenior(senior);
        }
        return TalvotecSeniorContext.getSenior();
    }

    /** The dialog showing on top, or null. */
    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed; only a showing one counts. Unlike
        // Screen.dialog, this one is not tied to an activity.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The texts of the dialog on top ("" without one). */
    static String dialogText() {
        return dialog() == null ? "" : HomeScreens.texts(dialog().getWindow().getDecorView());
    }

    static String texts(android.app.Activity activity) {
        return HomeScreens.texts(activity.getWindow().getDecorView());
    }

    /** The section's fragment with its view made again (detached and attached, as on a return from the back stack). */
    static androidx.fragment.app.Fragment recreateView(HomeActivity home) {
        androidx.fragment.app.FragmentManager fm = home.getSupportFragmentManager();
        androidx.fragment.app.Fragment section = fm.findFragmentById(R.id.sample_content_fragment);
        // Two synchronous commits, so the view is destroyed and then made again before this
        // returns.
        fm.beginTransaction().detach(section).commitNow();
        fm.beginTransaction().attach(section).commitNow();
        return section;
    }
}
