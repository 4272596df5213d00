/*
 * Shows a month calendar for the senior held in TalvotecSeniorContext. It marks days that have
 * holidays, daily controls, sad records, comments or consultations, and lists the events of the
 * selected day. loadData sends one request per data kind. Each success listener refills its own
 * list and calls finishRequest, which redraws the grid and the day list and lowers requestNumber;
 * when the count reaches zero the refresh indicator stops and any comment id passed in the
 * arguments is opened. Month paging keeps an offset from today in currentMonthIndex and rebuilds
 * currentCalendar from it whenever the field is set to null.
 */
package net.talvotec.senior.relatives.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.disegnator.robotocalendar.RobotoCalendarView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.TalvotecSeniorContext;
import net.talvotec.senior.relatives.io.model.Consulta;
import net.talvotec.senior.relatives.io.model.ControlDiario;
import net.talvotec.senior.relatives.io.model.DiasFestivos;
import net.talvotec.senior.relatives.io.model.MayoresComentario;
import net.talvotec.senior.relatives.io.model.SadRegistro;
import net.talvotec.senior.relatives.io.model.Salida;
import net.talvotec.senior.relatives.io.model.Visita;
import net.talvotec.senior.relatives.io.parser.CentroJsonParser;
import net.talvotec.senior.relatives.io.parser.ConsultaJsonParser;
import net.talvotec.senior.relatives.io.parser.ControlDiarioJsonParser;
import net.talvotec.senior.relatives.io.parser.HolidayJsonParser;
import net.talvotec.senior.relatives.io.parser.MayoresComentarioJsonParser;
import net.talvotec.senior.relatives.io.parser.SadRegistroJsonParser;
import net.talvotec.senior.relatives.io.parser.SalidaJsonParser;
import net.talvotec.senior.relatives.io.parser.VisitaJsonParser;
import net.talvotec.senior.relatives.io.requestmanager.RequestManager;
import net.talvotec.senior.relatives.toolbox.HttpUtils;
import net.talvotec.senior.relatives.ui.adapter.CalendarEventAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class CalendarFragment extends VolleyFragment implements
		RobotoCalendarView.RobotoCalendarListener {

	/**
	 * The selected day. Paging code sets it to null so that updateCalendar rebuilds it from today
	 * plus currentMonthIndex; code that runs after updateCalendar assumes it is non-null again.
	 */
	private Calendar currentCalendar;

	/**
	 * Month offset from the current month, starting at 0. For example, two right clicks and one
	 * left click leave 1, so updateCalendar adds one month to today.
	 */
	private int currentMonthIndex;

	private RobotoCalendarView mCalendarView;

	private ListView mEventsListView;

	private CalendarEventAdapter mAdapter;

	/**
	 * updateEvents clears and refills this same list, then notifies the adapter that was built
	 * with it. It never replaces the list with a new object.
	 */
	private ArrayList<Object> eventsArray = new ArrayList<Object>();

	/**
	 * Each of these lists is cleared and refilled by its listener. The update methods read them to
	 * mark the grid and to pick the day's events.
	 */
	private ArrayList<DiasFestivos> holidayList = new ArrayList<DiasFestivos>();

	private ArrayList<ControlDiario> dailyControlList = new ArrayList<ControlDiario>();

	private ArrayList<MayoresComentario> commentList = new ArrayList<MayoresComentario>();

	private ArrayList<Consulta> consultList = new ArrayList<Consulta>();

	private ArrayList<Visita> visitList = new ArrayList<Visita>();

	private ArrayList<Salida> departureList = new ArrayList<Salida>();

	private ArrayList<SadRegistro> sadList = new ArrayList<SadRegistro>();

	/**
	 * Number of requests still outstanding. loadData, onActivityResult and loadComment raise it;
	 * each success listener lowers it through finishRequest.
	 */
	private int requestNumber = 0;

	/**
	 * New instance of the fragment.
	 * 
	 * @return New instance of the fragment.
	 */
	public static CalendarFragment newInstance(Bundle args) {
		// Arguments are attached only when non-null. finishRequest later reads an int "idOb" from
		// them to open a comment that came from a notification.
		CalendarFragment fragment = new CalendarFragment();
		if (args != null)
			fragment.setArguments(args);

		return fragment;
	}

	/**
	 * Default constructor.
	 */
	public CalendarFragment() {
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {

		// attachToRoot is false because the fragment's container adds the returned view itself.
		View rootView = inflater.inflate(R.layout.fragment_calendar, container,
				false);

		mCalendarView = (RobotoCalendarView) rootView
				.findViewById(R.id.robotoCalendarPicker);
		mEventsListView = (ListView) rootView.findViewById(R.id.listView);
		mCalendarView.setRobotoCalendarListener(this);
		// Starts as now, so loadData can mark today and the click handlers have a date before any
		// paging happens.
		currentCalendar = Calendar.getInstance(Locale.getDefault());

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Load data now, or retry later if the senior isn't available yet
		if (TalvotecSeniorContext.getSenior() != null)
			loadData();
		else {
			// A single retry after 5000 ms. The retry calls loadData even if the senior is still
			// null; in that case loadData skips the toolbar and adapter setup but still sends the
			// requests.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					loadData();
				}
			}, 5000);
		}
	}

	/**
	 * Sets up the toolbar, the grid's current day and the list click handling, then starts the
	 * data requests. The setup part runs only when the activity and the senior are both present.
	 */
	private void loadData() {
		// Set up toolbar and events list
		if (getActivity() != null && TalvotecSeniorContext.getSenior() != null) {
			Toolbar toolbar = (Toolbar) getActivity().findViewById(
					R.id.toolbar);
			toolbar.setTitle(getString(R.string.title_section_calendar));
			toolbar.setSubtitle(TalvotecSeniorContext.getSenior()
					.getNombreCompletoMay());

			mCalendarView.markDayAsCurrentDay(currentCalendar.getTime());

			// A new adapter is created on each call and is backed by eventsArray.
			mAdapter = new CalendarEventAdapter(getActivity(), eventsArray);
			mEventsListView.setAdapter(mAdapter);

			mEventsListView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// See which kind of item we have clicked
							if (mEventsListView.getItemAtPosition(position)
									.getClass() == ControlDiario.class) {
								// Each item class opens its own activity with its own request
								// code, from 1 to 5. onActivityResult ignores the code and reloads
								// comments and daily controls. getClass() must match exactly, so
								// holiday and sad items, and any subclass of these types, do
								// nothing on click.
								Intent intent = new Intent(getActivity(),
										DiaryActivity.class);
								intent.putExtra("dateSelected",
										currentCalendar.getTimeInMillis());
								startActivityForResult(intent, 1);
							} else if (mEventsListView
									.getItemAtPosition(position).getClass() == MayoresComentario.class) {
								// The whole comment list is stored in the shared context so that
								// the detail screen can use the position sent below. That position
								// is the clicked object's index in commentList, since updateEvents
								// took it from that list.
								TalvotecSeniorContext.setComments(commentList);

								Intent intent = new Intent(getActivity(),
										CommentDetailActivity.class);
								intent.putExtra(
										"position",
										commentList
												.indexOf(mEventsListView
														.getItemAtPosition(position)));
								startActivityForResult(intent, 2);
							} else if (mEventsListView
									.getItemAtPosition(position).getClass() == Consulta.class) {
								Intent intent = new Intent(getActivity(),
										ConsultationActivity.class);
								intent.putExtra("date",
										currentCalendar.getTimeInMillis());
								startActivityForResult(intent, 3);
							} else if (mEventsListView
									.getItemAtPosition(position).getClass() == Visita.class) {
								Intent intent = new Intent(getActivity(),
										VisitActivity.class);
								intent.putExtra("date",
										currentCalendar.getTimeInMillis());
								startActivityForResult(intent, 4);
							} else if (mEventsListView
									.getItemAtPosition(position).getClass() == Salida.class) {
								Intent intent = new Intent(getActivity(),
										DepartureActivity.class);
								intent.putExtra("date",
										currentCalendar.getTimeInMillis());
								startActivityForResult(intent, 5);
							}
						}
					});
		}

		// Set refresh icon
		setRefreshActionButtonState(true);

		// Make initialization requests
		requestNumber = 7;
		// Set to seven, one for each request below. The sad request adds one more.
		RequestManager.getInstance().doRequest()
				.getNurseryHome(mNurseryListener, mErrorListener);
		RequestManager.getInstance().doRequest()
				.getHolidays(mHolidaysListener, mErrorListener);
		RequestManager.getInstance().doRequest()
				.getComments(mCommentsListener, mErrorListener);
		RequestManager.getInstance().doRequest()
				.getDailyControls(mDailyControlsListener, mErrorListener);
		RequestManager.getInstance().doRequest()
				.getConsultations(mConsultationsListener, mErrorListener);
		RequestManager.getInstance().doRequest()
				.getVisits(mVisitsListener, mErrorListener);
		RequestManager.getInstance().doRequest()
				.getDepartures(mDeparturesListener, mErrorListener);

		// Make sad request, only if senior has sad module enable
		if (TalvotecSeniorContext.getSenior() != null
				&& TalvotecSeniorContext.getSenior()
						.getMayoresModulos().get(0).getModulo().getIdTmoMod() == 3) {
			// The check reads only the first entry of getMayoresModulos and requires getIdTmoMod
			// to equal 3.
			requestNumber++;
			RequestManager.getInstance().doRequest()
					.getSadRegistros(mSadRegistrosListener, mErrorListener);
		}
	}

	/**
	 * Register a receiver when a notification delivery a message, to update it
	 * on the fly in the list.
	 */
	@Override
	public void onResume() {
		// The receiver is active only while the fragment is resumed; onPause removes it.
		super.onResume();

		// Receiver to refresh messages received
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
				mComemntReceiver,
				new IntentFilter("net.talvotec.senior.notification.loadhomecomment"));
	}

	/**
	 * Unregister the receiver.
	 */
	@Override
	public void onPause() {
		// Must match the registration in onResume, or the receiver would keep the fragment
		// reachable after it pauses.
		super.onPause();

		// Unregister the receiver
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(
				mComemntReceiver);
	}

	@Override
	public void onDateSelected(Date date) {
		// Compares the picked date's month and year with the current selection. When they differ,
		// the index moves exactly one month toward the picked date. For example, picking 28
		// February while 15 March is selected lowers it by one.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);

		if (calendar.get(calendar.MONTH) != currentCalendar
				.get(currentCalendar.MONTH)
				|| calendar.get(calendar.YEAR) != currentCalendar
						.get(currentCalendar.YEAR)) {
			if (currentCalendar.after(calendar)) {
				--currentMonthIndex;
				// Nulling the field makes updateCalendar rebuild it from today plus the new index.
				// The picked date is applied only after that rebuild.
				currentCalendar = null;
				updateCalendar();
			} else {
				++currentMonthIndex;
				currentCalendar = null;
				updateCalendar();
			}
		}

		mCalendarView.markDayAsSelectedDay(date);
		currentCalendar.setTime(date);
		updateEvents();
	}

	@Override
	public void onRightButtonClick() {
		// Moves one month forward and selects that month's first day at midnight. For example,
		// with an index of 0 in May, the selection becomes 1 June at 00:00:00.
		++currentMonthIndex;
		currentCalendar = null;
		updateCalendar();

		Calendar cal = Calendar.getInstance(Locale.getDefault());
		cal.setTime(currentCalendar.getTime());
		cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DATE));
		// Both HOUR and HOUR_OF_DAY are zeroed so the time is midnight whatever the AM/PM state.
		cal.set(Calendar.HOUR, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.HOUR_OF_DAY, 0);

		mCalendarView.markDayAsSelectedDay(cal.getTime());
		currentCalendar.setTime(cal.getTime());
		updateEvents();
	}

	@Override
	public void onLeftButtonClick() {
		// Moves one month back and selects that month's last day. For example, going back into
		// February of a non-leap year gives the 28th, because getActualMaximum returns 28.
		--currentMonthIndex;
		currentCalendar = null;
		updateCalendar();

		Calendar cal = Calendar.getInstance(Locale.getDefault());
		cal.setTime(currentCalendar.getTime());
		cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DATE));
		cal.set(Calendar.HOUR, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.HOUR_OF_DAY, 0);

		mCalendarView.markDayAsSelectedDay(cal.getTime());

		currentCalendar.setTime(cal.getTime());
		updateEvents();
	}

	/**
	 * Update calendar and mark weekdays
	 */
	private void updateCalendar() {
		// Rebuilds the selection from today shifted by currentMonthIndex months. Calendar.add
		// clamps the day, so 31 January plus 1 gives the last day of February. Visits and
		// departures are never marked on the grid; they appear only in the day list.
		if (currentCalendar == null) {
			currentCalendar = Calendar.getInstance(Locale.getDefault());
			currentCalendar.add(Calendar.MONTH, currentMonthIndex);
			currentCalendar.set(Calendar.HOUR, 0);
			currentCalendar.set(Calendar.MINUTE, 0);
			currentCalendar.set(Calendar.SECOND, 0);
			currentCalendar.set(Calendar.HOUR_OF_DAY, 0);
		}

		// Init calendar
		mCalendarView.initializeCalendar(currentCalendar);

		// Mark holidays
		Calendar cal;
		// Holidays are marked only when they fall in the shown month and year.
		for (DiasFestivos df : holidayList) {
			cal = Calendar.getInstance();
			cal.setTime(df.getFechaDia());

			if ((cal.get(currentCalendar.MONTH) == currentCalendar
					.get(currentCalendar.MONTH))
					&& (cal.get(currentCalendar.YEAR) == currentCalendar
							.get(currentCalendar.YEAR)))
				mCalendarView.markDaysWithHoliday(df.getFechaDia());
		}

		// Create a range for show active days
		Calendar startRange = Calendar.getInstance(Locale.getDefault());
		// The range runs from seven days before the first of the month to seven days after its
		// last day. For March that is 22 February to 7 April. Both ends keep the selection's time
		// of day, and after/before are strict comparisons.
		startRange.setTime(currentCalendar.getTime());
		startRange.set(Calendar.DAY_OF_MONTH,
				startRange.getActualMinimum(Calendar.DATE));
		startRange.add(Calendar.DAY_OF_MONTH, -7);
		Calendar endRange = Calendar.getInstance(Locale.getDefault());
		endRange.setTime(currentCalendar.getTime());
		endRange.set(Calendar.DAY_OF_MONTH,
				endRange.getActualMaximum(Calendar.DATE));
		endRange.add(Calendar.DAY_OF_MONTH, 7);

		// Mark days with daily control
		if (TalvotecSeniorContext.getNurseryHome() != null&&TalvotecSeniorContext.getNurseryHome()
				.getConfiguracionCen()
				.getControlDiarioSet()){
			// Daily controls use style 2 and are marked only when the centre setting
			// getControlDiarioSet is on.
			for (ControlDiario cd : dailyControlList) {
				cal = Calendar.getInstance();
				cal.setTime(cd.getFechaDia());

				if (cal.after(startRange) && cal.before(endRange))
					mCalendarView.markDayWithStyle(2,
							cd.getFechaDia());
			}

		//Mark days with sad register
		for (SadRegistro sadRegistro : sadList) {
					// This loop sits inside the daily-control condition. Sad records are therefore
					// marked only when that setting is on, and they share style 2, keyed on the
					// check-in time.
					cal = Calendar.getInstance();
					cal.setTime(sadRegistro.getCheckInSre());

					if (cal.after(startRange) && cal.before(endRange))
						mCalendarView.markDayWithStyle(2,
								sadRegistro.getCheckInSre());
		}
		}

		// Mark days with comments
		for (MayoresComentario mc : commentList) {
			// Comments use style 1 and are marked with no centre setting check.
			cal = Calendar.getInstance();
			cal.setTime(mc.getComentario().getFechaCom());

			if (cal.after(startRange) && cal.before(endRange))
				mCalendarView.markDayWithStyle(1,
						mc.getComentario().getFechaCom());
		}

		// Make sure that consultations are set up
		if (TalvotecSeniorContext.getNurseryHome() != null && TalvotecSeniorContext.getNurseryHome()
				.getConfiguracionCen().getConsultasSet())
			// Mark days with consulta
			for (Consulta c : consultList) {
				// Consultations use style 3 and are marked only when getConsultasSet is on.
				cal = Calendar.getInstance();
				cal.setTime(c.getFechaCon());

				if (cal.after(startRange) && cal.before(endRange))
					mCalendarView.markDayWithStyle(3,
							c.getFechaCon());
			}
	}

	/**
	 * Update day events
	 */
	private void updateEvents() {
		// The list is built in a fixed order: holidays, daily controls (or a placeholder), all of
		// the day's comments, then at most one consultation, one visit and one departure.
		eventsArray.clear();

		// One Calendar is reused. Each setTime overwrites the previous date before the year, month
		// and day are compared in the default time zone.
		Calendar cal = Calendar.getInstance();

		// Add festivos to list if have
		for (DiasFestivos df : holidayList) {
			cal.setTime(df.getFechaDia());

			if (cal.get(cal.MONTH) == currentCalendar.get(currentCalendar.MONTH)
					&& cal.get(cal.YEAR) == currentCalendar
							.get(currentCalendar.YEAR)
					&& cal.get(cal.DAY_OF_MONTH) == currentCalendar
							.get(currentCalendar.DAY_OF_MONTH)) {
				eventsArray.add(df);
			}
		}

		// Select daily control for this day and add it to the list
		if (TalvotecSeniorContext.getNurseryHome() != null&&TalvotecSeniorContext.getNurseryHome()
				.getConfiguracionCen()
				.getControlDiarioSet()) {
			for (ControlDiario cd : dailyControlList) {
				cal.setTime(cd.getFechaDia());

				if (cal.get(cal.MONTH) == currentCalendar
						.get(currentCalendar.MONTH)
						&& cal.get(cal.YEAR) == currentCalendar
								.get(currentCalendar.YEAR)
						&& cal.get(cal.DAY_OF_MONTH) == currentCalendar
								.get(currentCalendar.DAY_OF_MONTH)) {
					eventsArray.add(cd);
				}
			}

			if (eventsArray.size() == 0
					|| (eventsArray.size() == 1 && eventsArray.get(0).getClass()
							.equals(DiasFestivos.class))) {
				// An empty ControlDiario is added when the list is empty or holds a single
				// holiday. For example, a day with one holiday and no control gives [holiday,
				// empty control], while two holidays give no placeholder. Clicking the placeholder
				// opens DiaryActivity for the selected date.
				ControlDiario cd = new ControlDiario();
				// Add header for daily control if there is none
				eventsArray.add(cd);
			}
		}

		// Add comentarios to the array
		for (MayoresComentario mc : commentList) {
			cal.setTime(mc.getComentario().getFechaCom());

			if (cal.get(cal.MONTH) == currentCalendar.get(currentCalendar.MONTH)
					&& cal.get(cal.YEAR) == currentCalendar
							.get(currentCalendar.YEAR)
					&& cal.get(cal.DAY_OF_MONTH) == currentCalendar
							.get(currentCalendar.DAY_OF_MONTH)) {
				eventsArray.add(mc);
			}
		}

		// Select the first consultation for this day and add it to the list
		if (TalvotecSeniorContext.getNurseryHome() != null && TalvotecSeniorContext.getNurseryHome()
				.getConfiguracionCen().getConsultasSet())
			for (Consulta c : consultList) {
				cal.setTime(c.getFechaCon());

				if (cal.get(cal.MONTH) == currentCalendar
						.get(currentCalendar.MONTH)
						&& cal.get(cal.YEAR) == currentCalendar
								.get(currentCalendar.YEAR)
						&& cal.get(cal.DAY_OF_MONTH) == currentCalendar
								.get(currentCalendar.DAY_OF_MONTH)) {
					// Only the first matching consultation in list order is added; the break stops
					// the search.
					eventsArray.add(c);
					break;
				}
			}

		// Select the first visit for this day and add it to the list
		if (TalvotecSeniorContext.getNurseryHome() != null&&TalvotecSeniorContext.getNurseryHome()
				.getConfiguracionCen().getVisitasSet())
			for (Visita v : visitList) {
				// Visits are matched on getEntradaVis; only the first match is added.
				cal.setTime(v.getEntradaVis());

				if (cal.get(cal.MONTH) == currentCalendar
						.get(currentCalendar.MONTH)
						&& cal.get(cal.YEAR) == currentCalendar
								.get(currentCalendar.YEAR)
						&& cal.get(cal.DAY_OF_MONTH) == currentCalendar
								.get(currentCalendar.DAY_OF_MONTH)) {
					eventsArray.add(v);
					break;
				}
			}

		// Select the first departure for this day and add it to the list
		if (TalvotecSeniorContext.getNurseryHome() != null && TalvotecSeniorContext.getNurseryHome()
				.getConfiguracionCen().getSalidasSet())
			for (Salida s : departureList) {
				// Departures are matched on getFecha_salidaSal; only the first match is added.
				cal.setTime(s.getFecha_salidaSal());

				if (cal.get(cal.MONTH) == currentCalendar
						.get(currentCalendar.MONTH)
						&& cal.get(cal.YEAR) == currentCalendar
								.get(currentCalendar.YEAR)
						&& cal.get(cal.DAY_OF_MONTH) == currentCalendar
								.get(currentCalendar.DAY_OF_MONTH)) {
					eventsArray.add(s);
					break;
				}
			}

		// Update the list
		if (mAdapter != null)
			mAdapter.notifyDataSetChanged();
	}

	/**
	 * Listener for nursery info request.
	 */
	private Response.Listener<JSONObject> mNurseryListener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			try {
				// setNurseryHome runs once for each entry in "value", so the last entry is the one
				// that remains. The toolbar logo work is repeated for each entry.
				for (int index = 0; index < response.getJSONArray("value")
						.length(); ++index) {
					TalvotecSeniorContext.setNurseryHome(CentroJsonParser
							.parseResult(response.getJSONArray("value")
									.getJSONObject(index)));

					// Check if this fragment is currently added
					if (getActivity() != null && isAdded()) {
						// Set nursery logo in the toolbar
						final Toolbar toolbar = (Toolbar) getActivity()
								.findViewById(R.id.toolbar);
						// Removes the gap between the navigation icon and the logo or title.
						toolbar.setContentInsetStartWithNavigation(0);
						if (TalvotecSeniorContext.getNurseryHome() != null
								&& TalvotecSeniorContext.getNurseryHome()
										.isLogoCen()) {
							// Load nursery logo
							ImageRequest ir = new ImageRequest(HttpUtils
									.logoPathUrl(TalvotecSeniorContext
											.getSenior().getBbdd()),
									new Response.Listener<Bitmap>() {
										@Override
										public void onResponse(Bitmap response) {
											toolbar.setLogo(new BitmapDrawable(
													getResources(), response));
										}
									}, 80, 80, ImageView.ScaleType.CENTER,
									Bitmap.Config.RGB_565,
									new Response.ErrorListener() {
										@Override
										public void onErrorResponse(
												VolleyError error) {
											// Set logo to null
											toolbar.setLogo(null);
										}
									});
							RequestManager.getInstance().doRequest()
									.addImageRequest(ir);
						} else {
							// Set logo to null
							toolbar.setLogo(null);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Runs whether parsing succeeded or threw, so the counter still goes down. Items
			// parsed before an exception stay in place.
			finishRequest();
		}
	};

	/**
	 * Listener for holidays info request.
	 */
	private Response.Listener<JSONObject> mHolidaysListener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			// Reset arrays
			holidayList.clear();

			try {
				for (int index = 0; index < response.getJSONArray("value")
						.length(); ++index) {
					// A JSONException partway through leaves only the holidays parsed so far;
					// setHolidays is then skipped.
					holidayList.add(HolidayJsonParser.parseResult(response
							.getJSONArray("value").getJSONObject(index)));
				}

				// Hands the filled holidayList to the shared context after a full parse.
				TalvotecSeniorContext.setHolidays(holidayList);

			} catch (JSONException e) {
				e.printStackTrace();
			}

			finishRequest();
		}
	};

	/**
	 * Listener for daily controls request.
	 */
	private Response.Listener<JSONObject> mDailyControlsListener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			// Reset arrays
			dailyControlList.clear();

			// Parse the results
			try {
				for (int index = 0; index < response.getJSONArray("value")
						.length(); ++index) {
					// The list was cleared first, so a reload through onActivityResult replaces
					// entries instead of adding copies.
					dailyControlList.add(ControlDiarioJsonParser
							.parseResult(response.getJSONArray("value")
									.getJSONObject(index)));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			finishRequest();
		}
	};

	/**
	 * Listener for all comments request.
	 */
	private Response.Listener<JSONObject> mCommentsListener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			// Reset arrays
			commentList.clear();

			// Parse the results
			try {
				for (int index = 0; index < response.getJSONArray("value")
						.length(); ++index) {
					commentList.add(MayoresComentarioJsonParser
							.parseResult(response.getJSONArray("value")
									.getJSONObject(index)));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			finishRequest();
		}
	};

	/**
	 * Listener for one comment request.
	 */
	private Response.Listener<JSONObject> mCommentListener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			// Parse the results
			try {
				for (int index = 0; index < response.getJSONArray("value")
						.length(); ++index) {
					// Appends to commentList instead of replacing it, so entries loaded earlier
					// stay. An id that is already present gives a second entry.
					commentList.add(MayoresComentarioJsonParser
							.parseResult(response.getJSONArray("value")
									.getJSONObject(index)));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			finishRequest();
		}
	};

	/**
	 * Listener for sad registros request.
	 */
	private Response.Listener<JSONObject> mSadRegistrosListener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			// Reset arrays
			sadList.clear();

			// Parse the results
			try {
				for (int index = 0; index < response.getJSONArray("value")
						.length(); ++index) {
					// Filled only when loadData sent the sad request, that is, when the first
					// module's type id is 3.
					sadList.add(SadRegistroJsonParser
							.parseResult(response.getJSONArray("value")
									.getJSONObject(index)));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			finishRequest();
		}
	};

	/**
	 * Listener for departures info request.
	 */
	private Response.Listener<JSONObject> mDeparturesListener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			// Reset arrays
			departureList.clear();

			// Parse the results
			try {
				for (int index = 0; index < response.getJSONArray("value")
						.length(); ++index) {
					departureList.add(SalidaJsonParser
							.parseResult(response.getJSONArray("value")
									.getJSONObject(index)));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			finishRequest();
		}
	};

	/**
	 * Listener for consultations info request.
	 */
	private Response.Listener<JSONObject> mConsultationsListener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			// Reset arrays
			consultList.clear();

			// Parse the results
			try {
				for (int index = 0; index < response.getJSONArray("value")
						.length(); ++index) {
					consultList.add(ConsultaJsonParser
							.parseResult(response.getJSONArray("value")
									.getJSONObject(index)));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			finishRequest();
		}
	};

	/**
	 * Listener for visits info request.
	 */
	private Response.Listener<JSONObject> mVisitsListener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			// Reset arrays
			visitList.clear();

			// Parse the results
			try {
				for (int index = 0; index < response.getJSONArray("value")
						.length(); ++index) {
					visitList.add(VisitaJsonParser.parseResult(response
							.getJSONArray("value").getJSONObject(index)));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			finishRequest();
		}
	};

	/**
	 * Special receiver for comments received from notifications.
	 */
	private BroadcastReceiver mComemntReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The id arrives as a String extra. Long.parseLong throws NumberFormatException if it
			// is missing or not numeric.
			loadComment(Long.parseLong(intent.getStringExtra("idOb")));
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent responseIntent) {
		// Ignores both codes and reloads only comments and daily controls, setting the counter to
		// 2 for these two requests.
		if (getActivity() != null && TalvotecSeniorContext.getSenior() != null) {
			// Set refresh icon
			setRefreshActionButtonState(true);

			requestNumber = 2;
			RequestManager.getInstance().doRequest()
					.getComments(mCommentsListener, mErrorListener);
			RequestManager.getInstance().doRequest()
					.getDailyControls(mDailyControlsListener, mErrorListener);
		}
	}

	/**
	 * Calculate the number of months between 2 dates.
	 * 
	 * @param from
	 *            Start date.
	 * @param to
	 *            End date.
	 * @return The number of months.
	 */
	public static int getMonthsBetweenDates(Date from, Date to) {
		// Orders the dates so that from is not after to. The result is the calendar month
		// difference, plus one when to's day of month is at least from's. For example, 15 January
		// to 20 March gives 2 + 1 = 3, 20 January to 15 March gives 2, and two equal dates give 1.
		if (from.getTime() > to.getTime()) {
			Date aux = to;
			to = from;
			from = aux;
		}

		// Start get the months
		Calendar fromCalendar = Calendar.getInstance();
		fromCalendar.setTime(from);

		Calendar toCalendar = Calendar.getInstance();
		toCalendar.setTime(to);

		int yearDiff = toCalendar.get(Calendar.YEAR)
				- fromCalendar.get(Calendar.YEAR);
		int monthDiff = toCalendar.get(Calendar.MONTH)
				- fromCalendar.get(Calendar.MONTH) + (yearDiff * 12);

		if (toCalendar.get(Calendar.DAY_OF_MONTH) >= fromCalendar
				.get(Calendar.DAY_OF_MONTH))
			++monthDiff;

		return monthDiff;
	}

	private void finishRequest() {
		// Redraws after every response, so the grid and the list fill in as data arrives rather
		// than only at the end.
		updateCalendar();
		mCalendarView.markDayAsSelectedDay(currentCalendar.getTime());
		currentCalendar.setTime(currentCalendar.getTime());
		updateEvents();

		--requestNumber;

		// Only the last outstanding response stops the refresh indicator and handles a comment id
		// passed from a notification.
		if (requestNumber == 0) {
			setRefreshActionButtonState(false);

			// This is from notification, so the id have more than 0
			if (getArguments() != null && getArguments().getInt("idOb", 0) != 0) {
				// Go to comment
				goToCommentFromNotification(getArguments().getInt("idOb"));

				// Set the id to 0 for avoid the detail show again
				getArguments().putInt("idOb", 0);
			}
		}
	}

	private void goToCommentFromNotification(int idOb) {
		// Linear search by getIdComMco. The first match opens the detail screen at its index with
		// request code 2. If there is no match, or the activity is gone, nothing happens.
		for (int x = 0; x < commentList.size(); x++) {
			if (commentList.get(x).getIdComMco() == idOb
					&& getActivity() != null) {
				TalvotecSeniorContext.setComments(commentList);

				Intent intent = new Intent(getActivity(),
						CommentDetailActivity.class);
				intent.putExtra("position", x);
				startActivityForResult(intent, 2);

				break;
			}
		}
	}

	private void loadComment(Long commentId) {
		// The counter is raised before the request so that the matching finishRequest brings it
		// back to its earlier value.
		++requestNumber;
		setRefreshActionButtonState(true);
		RequestManager.getInstance().doRequest()
				.getSeniorComments(commentId, mCommentListener, mErrorListener);
	}
}
