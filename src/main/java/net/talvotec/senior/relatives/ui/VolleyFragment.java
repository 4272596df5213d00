/*
 * Base for screens that load data with Volley. It gives each screen an options menu whose first
 * item doubles as a loading spinner, and a home action that closes the activity. A shared error
 * listener stops the spinner and shows an error dialog. The menu sits in the static mMenu, so all
 * instances share it and the last fragment to build its options menu owns it. isLoad remembers the
 * spinner state so that a rebuilt menu shows it again.
 */
package net.talvotec.senior.relatives.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.io.requestmanager.VolleyErrorHelper;

import java.util.Date;

public class VolleyFragment extends Fragment {

    /**
     * Static, so setRefreshActionButtonState from any instance acts on the menu built most
     * recently.
     */
    public static Menu mMenu;

    /**
     * Kept even when no menu exists yet, so onCreateOptionsMenu can restore the spinner later.
     */
    protected boolean isLoad;

    /**
     * The month screens' "date" argument (millis); a missing or 0 one means now.
     */
    protected Date dateArgument() {
        Bundle args = getArguments();
        // getLong returns 0 for a missing key, which is why a single check covers both cases.
        return (args != null && args.getLong("date") != 0) ? new Date(args.getLong("date")) : new Date();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Register menu
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Hides the spinner item of the previously stored menu before that menu is cleared and
        // replaced.
        if(mMenu != null && mMenu.size() > 0) {
            mMenu.getItem(0).setVisible(false);
        }

        if (mMenu != null) {
            mMenu.clear();
        }

        // Clears the given menu so that menu_home is not stacked on items left from an earlier
        // inflation.
        if (menu != null) {
            menu.clear();
        }

        inflater.inflate(R.menu.menu_home, menu);
        mMenu = menu;
        // Reapplies the stored state, so a load still running keeps its spinner in the new menu.
        setRefreshActionButtonState(isLoad);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:

                // All three checks are needed because there may be no focused view or no window
                // token.
                if(getActivity() != null && getActivity().getCurrentFocus() != null &&
                    getActivity().getCurrentFocus().getWindowToken() != null) {
                    InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }

                // Home closes the host activity instead of navigating up.
                getActivity().finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Item 0 is the progress item and item 1 is shown only when idle. For example, with two items,
     * true shows item 0 with the progress view and hides item 1, and false reverses that.
     */
    public void setRefreshActionButtonState(boolean refreshing) {

        isLoad = refreshing;

        if (mMenu != null) {

            if (refreshing) {
                if(mMenu.size() > 0) {
                    mMenu.getItem(0).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    mMenu.getItem(0).setActionView(R.layout.actionbar_indeterminate_progress);
                    mMenu.getItem(0).setVisible(true);
                }

                if(mMenu.size() > 1) {
                    mMenu.getItem(1).setVisible(false);
                }
            } else {

                //first
                if(mMenu.size() > 0) {
                    mMenu.getItem(0).setVisible(false);
                }

                //Second
                if(mMenu.size() > 1) {
                    mMenu.getItem(1).setVisible(true);
                }
            }
        }
    }

    protected Response.ErrorListener mErrorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            // The spinner stops even when detached. The dialog needs the activity, so it is shown
            // only while attached.
            setRefreshActionButtonState(false);

            if(getActivity() != null) {

                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.alert_title_error)
                        .setMessage(VolleyErrorHelper.getMessage(error, getActivity()))
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }
        }
    };

    /**
     * Does nothing by default. SeniorProfilePagerFragment calls it when this page's tab is chosen.
     */
    public void onSelectFragment() {
    }
}
