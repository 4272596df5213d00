/*
 * Lists the senior's departures for one month in an expandable list, fetching them through
 * RequestManager. onCreate takes the month and year from the date and requests that month at once.
 * The response listener parses the "value" array into departureList and rebuilds the adapter, and
 * onCreateView builds its adapter from the same list. The calendar menu item opens a
 * month-and-year picker; its listener, ondate, updates the toolbar subtitle and requests the
 * chosen month.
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
import net.talvotec.senior.relatives.io.model.Salida;
import net.talvotec.senior.relatives.io.parser.SalidaJsonParser;
import net.talvotec.senior.relatives.io.requestmanager.RequestManager;
import net.talvotec.senior.relatives.ui.adapter.DepartureAdapter;
import net.talvotec.senior.relatives.ui.view.MonthAndYearDatePickerFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class DepartureFragment extends VolleyFragment {

	private ExpandableListView mExpandableListView;
	private DepartureAdapter mAdapter;
	/**
	 * Holds the last parsed response, so a view created after the response arrives still shows the
	 * items.
	 */
	private ArrayList<Salida> departureList = new ArrayList<Salida>();
	private Date date;
	/**
	 * Month is 1 to 12, one more than Calendar.MONTH. For example, Calendar month 0 gives 1.
	 */
	private int month;
	private int year;
	
	public static DepartureFragment newInstance(Bundle arguments) {
        DepartureFragment fragment = new DepartureFragment();
        if (arguments != null) {
            fragment.setArguments(arguments);
			// A "date" of 0 or missing means the current date. If newInstance gets null arguments,
			// date stays null and onCreate uses the current date.
			if(arguments.getLong("date")!=0) fragment.date = new Date(arguments.getLong("date"));
			else fragment.date = new Date();
        }
        return fragment;
    }
	
	public DepartureFragment() {
    }

	/**
	 * The picker reports a zero-based month, so newMonth 2 becomes month 3. Picking the month and
	 * year already shown makes no request.
	 */
	DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int newYear, int newMonth, int newDay) {
			if (month!=newMonth+1 || year!=newYear) {
				month =  newMonth+1;
				year = newYear;
				Toolbar toolbar = (Toolbar)((AppCompatActivity)getActivity()).findViewById(R.id.toolbar);
				Calendar cal = Calendar.getInstance();
				// Uses the zero-based month so the formatter below names the right month.
				cal.set(newYear, newMonth, newDay);
				// The full month name in the default locale is followed by the year.
				toolbar.setSubtitle(new SimpleDateFormat("MMMM").format(cal.getTime())+" "+year);
				loadDataTime(month,year);
			}
        }
	};


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fragment the system rebuilds (no newInstance) takes its date from the arguments.
		if (date == null) date = dateArgument();
        // Derives month and year from the date, so any day in a month loads that whole month.
        Calendar cal =Calendar.getInstance();
        cal.setTime(date);
        month =  cal.get(Calendar.MONTH)+1;
        year = cal.get(Calendar.YEAR);

        // onCreate runs before the view exists, so the list is filled in by the response listener.
		loadDataTime(month, year);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Not in onCreate: a fragment restored with its activity is created before the activity
		// has set its layout, and so its toolbar.
		Toolbar toolbar = (Toolbar) ((AppCompatActivity)getActivity()).findViewById(R.id.toolbar);
		toolbar.setSubtitle(new SimpleDateFormat("MMMM").format(date)+" "+year);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.fragment_default_expandable_list, container,false);
		mExpandableListView = (ExpandableListView) mView.findViewById(R.id.listView);

		// The adapter starts empty and is filled from departureList, which is empty until a
		// response arrives.
		mAdapter = new DepartureAdapter(getActivity(), new ArrayList<Salida>());
		for (Salida departure : departureList)
			mAdapter.addItem(departure);
		mExpandableListView.setAdapter(mAdapter);

		return mView;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Clears the menu kept from the previous call, then keeps the newly inflated one in mMenu.
		if(mMenu!=null) mMenu.clear();
		inflater.inflate(R.menu.menu_calendar, menu);
		mMenu=menu;
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
		
		// Hides the soft keyboard before any item is handled.
		if(getActivity().getCurrentFocus()!=null) {
			InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE); 
			inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		
		if (item.getItemId() == R.id.action_calendar) {       	        	
			MonthAndYearDatePickerFragment newFragment = new MonthAndYearDatePickerFragment();
			// The picker reports the chosen date through ondate.
			newFragment.setCallBack(ondate);
			newFragment.show(getActivity().getSupportFragmentManager(), "datePicker");	
			return true;
		}	
		else return super.onOptionsItemSelected(item);
	}

	/**
	 * Expects month as 1 to 12. The refresh indicator is turned on here and turned off by the
	 * response listener. Errors go to mErrorListener.
	 */
	public void loadDataTime(final int month, int year) {
		setRefreshActionButtonState(true);
		RequestManager.getInstance().doRequest().getDeparturesForSenior(month, year, mResponseDeparturesListener, mErrorListener);
	}

	private Response.Listener<JSONObject> mResponseDeparturesListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            setRefreshActionButtonState(false);

			// A new list replaces the old one. If parsing fails partway, the items parsed before
			// the failure are kept; a missing "value" array leaves the list empty.
			departureList = new ArrayList<Salida>();
			try {
				for(int i = 0; i < response.getJSONArray("value").length(); i++) {
					departureList.add(SalidaJsonParser.parseResult(response.getJSONArray("value").getJSONObject(i)));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

            // A fresh adapter is set on each response and then filled from the new list.
            mAdapter = new DepartureAdapter(getActivity(), new ArrayList<Salida>());
			mExpandableListView.setAdapter(mAdapter);
            for (Salida departure : departureList)
				mAdapter.addItem(departure);
                            
        }
    };
}
