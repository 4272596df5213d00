/*
 * Lists one month of the senior's consultations in an expandable list. The starting month comes
 * from a "date" argument in milliseconds, or from today when that argument is zero or absent, and
 * the request is sent in onCreate. The calendar menu action opens a month-and-year picker; picking
 * a different month updates the toolbar subtitle and requests again. Each response replaces the
 * list with a fresh adapter filled with the results.
 */
package net.talvotec.senior.relatives.ui;

import android.app.DatePickerDialog;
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
import net.talvotec.senior.relatives.io.model.Consulta;
import net.talvotec.senior.relatives.io.parser.ConsultaJsonParser;
import net.talvotec.senior.relatives.io.requestmanager.RequestManager;
import net.talvotec.senior.relatives.ui.adapter.ConsultationAdapter;
import net.talvotec.senior.relatives.ui.view.MonthAndYearDatePickerFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsultationFragment extends VolleyFragment {
    private ArrayList<Consulta> consultationList = new ArrayList<>();
    private ConsultationAdapter mAdapter;
    private ExpandableListView mExpandableListView;
    /**
     * Only fixes the starting month; picking a new month changes month and year but not this
     * field.
     */
    private Date date;
    /**
     * Held as 1 to 12 for the request, one above Calendar's zero-based month.
     */
    private int month;
    private int year;

    public static ConsultationFragment newInstance(Bundle arguments) {
        ConsultationFragment fragment = new ConsultationFragment();
        if (arguments != null) {
            fragment.setArguments(arguments);
            // getLong returns 0 for a missing key, so an absent date and a zero date both mean
            // today.
            if(arguments.getLong("date") != 0){
                fragment.date = new Date(arguments.getLong("date"));
            }else{
                fragment.date = new Date();
            }
        }
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment the system rebuilds (no newInstance) takes its date from the arguments.
        if (date == null) date = dateArgument();
        Calendar c=Calendar.getInstance();
        c.setTime(date);
        // Calendar.MONTH counts from zero; a March date gives 2, stored as 3.
        this.month = c.get(Calendar.MONTH) + 1;
        this.year = c.get(Calendar.YEAR);

        // The result is handled by mResponseConsultationsListener, which needs the list view
        // created in onCreateView.
        loadDataTime(month,year);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Not in onCreate: a fragment restored with its activity is created before the activity
        // has set its layout, and so its toolbar (R.id.toolbar).
        Toolbar toolbar = (Toolbar) ((AppCompatActivity) getActivity()).findViewById(R.id.toolbar);
        // "MMMM" gives the full month name in the default locale, and the subtitle reads, for
        // example, "March" followed by the year.
        String monthDisplayName = new SimpleDateFormat("MMMM").format(date);
        toolbar.setSubtitle(monthDisplayName + " " + year);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_default_expandable_list, container, false);
        mExpandableListView = (ExpandableListView) view.findViewById(R.id.listView);
        mAdapter = new ConsultationAdapter(getActivity(), new ArrayList<Consulta>());
        mExpandableListView.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears the menu kept from the previous call, then inflates the calendar item into the
        // new menu and keeps it in mMenu.
        if(mMenu != null){
            mMenu.clear();
        }
        inflater.inflate(R.menu.menu_calendar, menu);
        this.mMenu = menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Hides the soft keyboard before any item is handled, so it does not stay over the picker
        // dialog.
        if(getActivity().getCurrentFocus()!= null ) {
            final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        if (item.getItemId() == R.id.action_calendar) {
            MonthAndYearDatePickerFragment newFragment = new MonthAndYearDatePickerFragment();
            newFragment.setCallBack(ondate);
            newFragment.show(getActivity().getSupportFragmentManager(), "datePicker");
            return true;
        }else{
            return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Expects month as 1 to 12 and a full year; the refresh indicator stays on until the response
     * arrives.
     */
    public void loadDataTime(int month, int year){
        setRefreshActionButtonState(true);
        RequestManager.getInstance().doRequest().getConsultationsForSenior(month,year,mResponseConsultationsListener, mErrorListener);
    }

    DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(android.widget.DatePicker view, int selectedyear, int monthOfYear, int dayOfMonth) {
            // The picker's month counts from zero: choosing June gives 5, stored as 6. Choosing
            // the month already shown does nothing.
            if(ConsultationFragment.this.month != monthOfYear + 1 || ConsultationFragment.this.year !=  selectedyear) {
                ConsultationFragment.this.month = monthOfYear + 1;
                ConsultationFragment.this.year = selectedyear;
                Toolbar toolbar = (Toolbar) ((AppCompatActivity) getActivity()).findViewById(R.id.toolbar);
                Calendar c=Calendar.getInstance();
                // The calendar is built from the picked day only to get the month name for the
                // subtitle.
                c.set(selectedyear, monthOfYear, dayOfMonth);
                String monthDisplayName = new SimpleDateFormat("MMMM").format(c.getTime());
                toolbar.setSubtitle(monthDisplayName + " " + year);
                loadDataTime(month, year);
            }
        }
    };

    private Response.Listener<JSONObject> mResponseConsultationsListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            setRefreshActionButtonState(false);
            // A new list for each response; if parsing fails partway, the entries parsed before
            // the error are still shown.
            consultationList = new ArrayList<>();
            try {
                for(int i = 0 ; i < response.getJSONArray("value").length(); i ++){
                    consultationList.add(ConsultaJsonParser.parseResult(response.getJSONArray("value").getJSONObject(i)));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A fresh adapter each time, so no consultations from the previously shown month
            // remain; results are added one by one.
            mAdapter = new ConsultationAdapter(getActivity(), new ArrayList<Consulta>());

            mExpandableListView.setAdapter(mAdapter);
            for(Consulta consulta : consultationList){
                mAdapter.addItem(consulta);
            }
        }
    };
}
