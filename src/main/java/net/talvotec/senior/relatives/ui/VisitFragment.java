/*
 * Lists a senior's visits for one month in an expandable list, loading them through RequestManager
 * by month and year. A calendar menu action lets the user pick another month. The starting month
 * comes from the "date" argument in millis, or from now, and is kept as a 1-based month plus a
 * year. That month name and year are shown as the toolbar subtitle. Each load turns on
 * VolleyFragment's spinner. Success parses the response's "value" array into visitList and
 * rebuilds the adapter, while failures go to the inherited error listener. visitList also refills
 * a recreated view.
 */
package net.talvotec.senior.relatives.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.io.model.Visita;
import net.talvotec.senior.relatives.io.parser.VisitaJsonParser;
import net.talvotec.senior.relatives.io.requestmanager.RequestManager;
import net.talvotec.senior.relatives.ui.adapter.VisitAdapter;
import net.talvotec.senior.relatives.ui.view.MonthAndYearDatePickerFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class VisitFragment extends VolleyFragment {

    /**
     * Set by newInstance or, failing that, by onCreate. month and year are derived from it, and
     * month is 1-based.
     */
    private Date date;
    private int month;
    private int year;

    private ExpandableListView mExpandableListView;

    private VisitAdapter mAdapter;


    private ArrayList<Visita> visitList = new ArrayList<>();

    /**
     * The picker reports a 0-based month, so picking March gives monthOfYear 2 and stores month 3.
     * Choosing the month already shown triggers no reload.
     */
    DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            // Si no cambio la fecha, no se obtienen nuevos datos
            if(!(month == monthOfYear+1 && VisitFragment.this.year == year)) {

                month = monthOfYear+1;
                VisitFragment.this.year = year;

                Toolbar mToolbar = ((Toolbar) ((AppCompatActivity) getActivity()).findViewById(R.id.toolbar));

                Calendar cal = Calendar.getInstance();
                // The calendar is set to the picked day only so its month name can be formatted
                // for the subtitle.
                cal.set(year, monthOfYear, dayOfMonth);

                mToolbar.setSubtitle(new SimpleDateFormat("MMMM").format(cal.getTime()) + " " + VisitFragment.this.year);

                // Uses the just-stored 1-based month and year, the same form onCreate passes.
                loadDataTime(month, VisitFragment.this.year);
            }
        }
    };

    public static VisitFragment newInstance(Bundle args) {
        VisitFragment fragment = new VisitFragment();
        if(args != null) {
            fragment.setArguments(args);

            // getLong returns 0 for a missing key, so an absent "date" and a 0 one both fall back
            // to now.
            if(args.getLong("date") != 0){
                fragment.date = new Date(args.getLong("date"));
            }else{
                fragment.date = new Date();
            }
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The date is not kept when the fragment is recreated or built without arguments
        if (date == null) date = dateArgument();

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // Calendar.MONTH is 0-based, so a date in January gives 0 and month becomes 1.
        month = cal.get(Calendar.MONTH)+1;
        year = cal.get(Calendar.YEAR);

        // The first load starts here, before the view exists. Its listener later fills the list
        // built in onCreateView.
        loadDataTime(month, year);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Not in onCreate: a fragment restored with its activity is created before the activity
        // has set its layout, and so its toolbar.
        Toolbar mToolbar = ((Toolbar) ((AppCompatActivity) getActivity()).findViewById(R.id.toolbar));
        // The month name comes from date and the year from the field, both set in onCreate.
        mToolbar.setSubtitle(new SimpleDateFormat("MMMM").format(date) + " " + year);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_default_expandable_list, container, false);

        mExpandableListView = (ExpandableListView) rootView.findViewById(R.id.listView);
        // Each new view starts from an empty adapter and copies visitList in, so a recreated view
        // shows the last loaded visits without a new request.
        mAdapter = new VisitAdapter(getActivity(), new ArrayList<Visita>());

        for(Visita visita : visitList){
            mAdapter.addItem(visita);
        }
        mExpandableListView.setAdapter(mAdapter);

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The superclass inflates menu_home into this menu and stores it in the static mMenu.
        // Clearing mMenu therefore empties this same menu, so only menu_calendar's items remain.
        super.onCreateOptionsMenu(menu, inflater);

        if (mMenu != null) {
            mMenu.clear();
        }
        inflater.inflate(R.menu.menu_calendar, menu);
        mMenu = menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The keyboard is hidden for any item, not only the calendar one.
        View currentFocusView = getActivity().getCurrentFocus();
        if(currentFocusView != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(currentFocusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        if (item.getItemId() == R.id.action_calendar) {
            MonthAndYearDatePickerFragment dpg = new MonthAndYearDatePickerFragment();
            // The picker reports back through ondate, which reloads only when the month or year
            // changes.
            dpg.setCallBack(ondate);
            dpg.show(getActivity().getSupportFragmentManager(), "datePicker");

            return true;
        }

        // Other items, including home, go to VolleyFragment, which closes the activity on home.
        return super.onOptionsItemSelected(item);
    }

    private Response.Listener<JSONObject> mResponseVisitsListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {

            // The spinner stops before parsing, so a parse failure does not leave it running.
            setRefreshActionButtonState(false);

            // Parsing json
            visitList = new ArrayList<Visita>();

            try {

                // A missing "value" array throws JSONException on the first pass and leaves the
                // list empty.
                for (int i = 0; i < response.getJSONArray("value").length(); i++) {
                    visitList.add(VisitaJsonParser.parseResult(response.getJSONArray("value").getJSONObject(i)));
                }

            } catch (JSONException e) {
                // A failing entry stops the loop, keeping only the visits parsed before it.
                e.printStackTrace();
            }

            // A fresh adapter replaces the old one, so no visits from the previous month remain.
            mAdapter = new VisitAdapter(getActivity(), new ArrayList<Visita>());

            mExpandableListView.setAdapter(mAdapter);

            for (Visita visita : visitList) {
                mAdapter.addItem(visita);
            }

        }
    };

    /**
     * month is 1-based. The spinner is shown until either mResponseVisitsListener or
     * mErrorListener runs.
     */
    public void loadDataTime(int month, int year){
        setRefreshActionButtonState(true);

        RequestManager.getInstance().doRequest().getVisitsForSenior(month,
                year, mResponseVisitsListener, mErrorListener);
    }
}
