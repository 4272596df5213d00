/*
 * Shows one day's diary for the current senior as up to four pages in a pager that cannot be
 * swiped, driven by a bottom navigation bar. For the selected date it sends three requests, or
 * four when the senior's first module has type 3. Each reply, whether success or error, lowers a
 * shared counter. When the counter reaches zero, finalRequest adds or removes tabs depending on
 * which parts of the daily control hold data, selects the first remaining tab and hands the daily
 * control, menu and SAD records to the visible page, found through the adapter's map of live
 * fragments keyed by position.
 */
package net.talvotec.senior.relatives.ui;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.TalvotecSeniorContext;
import net.talvotec.senior.relatives.io.model.ControlDiario;
import net.talvotec.senior.relatives.io.model.RegimenesPlato;
import net.talvotec.senior.relatives.io.model.SadRegistro;
import net.talvotec.senior.relatives.io.parser.ComedorJsonParser;
import net.talvotec.senior.relatives.io.parser.ControlDiarioJsonParser;
import net.talvotec.senior.relatives.io.parser.RegimePlateJsonParser;
import net.talvotec.senior.relatives.io.parser.SadRegistroJsonParser;
import net.talvotec.senior.relatives.io.requestmanager.RequestManager;
import net.talvotec.senior.relatives.ui.view.NonSwipeableViewPager;

import org.json.JSONException;
import org.json.JSONObject;

public class DiaryPagerFragment extends VolleyFragment {

	private BottomNavigationView mBottomNavigationView;
	private NonSwipeableViewPager mViewPager;
	private DiaryPagerAdapter mAdapter;

	/**
	 * Filled by the menu listener and passed to every page. It is cleared before each refill so
	 * repeated loads do not pile up.
	 */
	private ArrayList<RegimenesPlato> mMenuNursery = new ArrayList<RegimenesPlato>();
	/**
	 * Null until the first daily-control reply, and while it is null neither the tab listener nor
	 * finalRequest hands data to a page. A parse error keeps the previous day's value.
	 */
	private ControlDiario mDailyControl;
	/**
	 * Filled by the SAD listener only for type-3 seniors; for other seniors it stays as last
	 * loaded.
	 */
	private ArrayList<SadRegistro> mSadRegistros = new ArrayList<SadRegistro>();

	/**
	 * Day the diary shows. It starts at the current time and is overwritten from the arguments or
	 * the date picker; set(year, month, day) keeps its time of day.
	 */
	private Calendar dateSelected = new GregorianCalendar();

	/**
	 * Replies still expected across all loads in progress. getDailyControl adds to it before
	 * sending, and finalRequest subtracts one per reply.
	 */
	private int requestNumber = 0;

	public static DiaryPagerFragment newInstance(Bundle bundle) {
		DiaryPagerFragment fragment = new DiaryPagerFragment();

		if ((bundle != null)) {

			fragment.setArguments(bundle);

			// getLong returns 0 for a missing key, so 0 means no date was passed and the current
			// date is kept.
			if (bundle.getLong("dateSelected") != 0) {
				fragment.dateSelected.setTimeInMillis(bundle.getLong("dateSelected"));
			}
		}

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, 	Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_default_viewpager, container, false);
		// Recreated by the system, the fragment gets its date back from the arguments.
		if (savedInstanceState != null && getArguments() != null && getArguments().getLong("dateSelected") != 0) dateSelected.setTimeInMillis(getArguments().getLong("dateSelected"));

		mBottomNavigationView = (BottomNavigationView) view.findViewById(R.id.bottom_navigation);
		mViewPager = (NonSwipeableViewPager) view.findViewById(R.id.viewpager);

		// Stays hidden until finalRequest has rebuilt the tabs for the loaded day.
		mBottomNavigationView.setVisibility(View.INVISIBLE);
		mBottomNavigationView.inflateMenu(R.menu.menu_dailycontrol);
		mBottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
			@Override
			public boolean onNavigationItemSelected(MenuItem item) {
				// Tab ids map to fixed pager positions 0 to 3, so removing a tab leaves its page
				// unreachable instead of shifting the other pages.
				switch (item.getItemId()) {
					case R.id.one_tab:
						mViewPager.setCurrentItem(0);
						break;
					case R.id.two_tab:
						mViewPager.setCurrentItem(1);
						break;
					case R.id.three_tab:
						mViewPager.setCurrentItem(2);
						break;
					case R.id.four_tab:
						mViewPager.setCurrentItem(3);
						break;
				}
				// After the page switch, the newly current page receives the loaded data;
				// getRegisteredFragment only knows pages the adapter has instantiated.
				if(mDailyControl!=null) mAdapter.getRegisteredFragment(mViewPager.getCurrentItem()).onSelectFragment(mDailyControl, mMenuNursery, mSadRegistros);
				return true;
			}
		});
		// The SAD tab is kept only when the senior's first module has type 3; finalRequest re-adds
		// or removes it later from the records actually loaded.
		if (TalvotecSeniorContext.getSenior()!=null && TalvotecSeniorContext.getSenior().getMayoresModulos().get(0).getModulo().getIdTmoMod()!=3) {
			mBottomNavigationView.getMenu().removeItem(R.id.four_tab);
		}

		mAdapter = new DiaryPagerAdapter(getChildFragmentManager());

		mViewPager.setAdapter(mAdapter);
		// With three pages kept on each side of the current one, all four pages stay instantiated,
		// so the registered map has an entry for whichever tab is chosen.
		mViewPager.setOffscreenPageLimit(3);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Reloads the day on every resume, including a return from another activity.
		getDailyControl();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		mMenu.clear();
		inflater.inflate(R.menu.menu_calendar, menu);
		mMenu = menu;
		setRefreshActionButtonState(isLoad);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == R.id.action_calendar) {

			// The picker opens on dateSelected; its month is zero-based, like Calendar's.
			new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

					// Acts only while the picker's view is still on screen.
					if(view.isShown()) {

						Calendar cal = new GregorianCalendar();
						cal.set(year, monthOfYear, dayOfMonth);

						if(mDailyControl == null || mDailyControl.getFechaDia() != cal.getTime()) {
							// For example, picking 5 March gives (year, 2, 5) here, and
							// getDailyControl sends month 3.
							dateSelected.set(year, monthOfYear, dayOfMonth);
							getDailyControl();
						}
					}
				}
			}, dateSelected.get(Calendar.YEAR), dateSelected.get(Calendar.MONTH), dateSelected.get(Calendar.DAY_OF_MONTH)).show();
		}

		return super.onOptionsItemSelected(item);
	}

	private ControlDiario createDailyControl() {

		ControlDiario controlDiario = new ControlDiario();

		if (TalvotecSeniorContext.getSenior()!=null) {
			controlDiario.setIdMayDia(TalvotecSeniorContext.getSenior().getIdMay());
			controlDiario.setFechaDia(dateSelected.getTime());
			controlDiario.setSaturoxigenoDia(-1f);
			controlDiario.setPesoDia(-1f);
		}

		return controlDiario;
	}

	private void getDailyControl() {

		// The tabs stay hidden and the refresh state stays on until finalRequest runs for the last
		// reply.
		mBottomNavigationView.setVisibility(View.INVISIBLE);
		setRefreshActionButtonState(true);

		//Tenemos que hacer 3 peticiones al servidor para obtener el control diario
		requestNumber +=3;

		// Calendar months are zero-based, so 1 is added. The requests are sent together and may
		// reply in any order.
		RequestManager.getInstance().doRequest().getDailyControl(dateSelected.get(Calendar.YEAR), dateSelected.get(Calendar.MONTH) + 1, dateSelected.get(Calendar.DAY_OF_MONTH), mDailyControlListener, mRequestErrorListener);
		RequestManager.getInstance().doRequest().getMenu(dateSelected.get(Calendar.YEAR), dateSelected.get(Calendar.MONTH) + 1, dateSelected.get(Calendar.DAY_OF_MONTH), mMenuListener, mRequestErrorListener);
		// The dining-room list goes into the shared context, not into this fragment.
		RequestManager.getInstance().doRequest().getComedores(TalvotecSeniorContext.getSenior()!=null?TalvotecSeniorContext.getSenior().getBbdd():null, mResponseComedoresListener, mRequestErrorListener);

		// Only type-3 seniors also fetch SAD records, which adds a fourth expected reply to the
		// counter.
		if (TalvotecSeniorContext.getSenior()!=null && TalvotecSeniorContext.getSenior().getMayoresModulos().get(0).getModulo().getIdTmoMod()==3) {
			requestNumber ++;
			RequestManager.getInstance().doRequest().getSadRegistrosForSenior(dateSelected.get(Calendar.YEAR), dateSelected.get(Calendar.MONTH) + 1, dateSelected.get(Calendar.DAY_OF_MONTH), mSadRegistrosListener, mRequestErrorListener);
		}
	}

	/**
	 * Always reports four pages. A tab that is removed only leaves its page unselected; the page
	 * is not dropped from the adapter.
	 */
	private class DiaryPagerAdapter extends FragmentStatePagerAdapter {

		// mapa de fragments con su correspondiente número en el viewpager
		SparseArray<DiaryFragment> registeredFragments = new SparseArray<DiaryFragment>();

		private DiaryPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {

			// Every page gets this fragment's arguments, and an unknown position falls back to the
			// general page.
			switch (position) {

			case 0:
				return DiaryGeneralFragment.newInstance(getArguments());
			case 1:
				return DiaryHealthFragment.newInstance(getArguments());
			case 2:
				return DiaryActivitiesFragment.newInstance(getArguments());
			case 3:
				return DiarySadFragment.newInstance(getArguments());
			default:
				return DiaryGeneralFragment.newInstance(getArguments());
			}

		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			// Runs for new pages and for pages the fragment manager restores, so the map is filled
			// in both cases. The cast requires every page to be a DiaryFragment.
			DiaryFragment fragment = (DiaryFragment) super.instantiateItem(container, position);
			registeredFragments.put(position, fragment);
			return fragment;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

			// Dropping the entry keeps the map from returning a destroyed page.
			registeredFragments.remove(position);
			super.destroyItem(container, position, object);
		}

		private DiaryFragment getRegisteredFragment(int position) {

			// Returns null for a position that is not currently instantiated.
			return registeredFragments.get(position);
		}

		/*
		 * Devolvemos el número de elementos del pager
		 */
		@Override
		public int getCount() {

			return 4;
		}

	}

	private Response.Listener<JSONObject> mResponseComedoresListener =  new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject jsonObject) {
			// Replaces the shared dining-room list. A parse error ends the loop and keeps the
			// items read so far, and it still counts as a reply.
			TalvotecSeniorContext.getComedores().clear();
			try {
				for (int i = 0; i < jsonObject.getJSONArray("value").length(); i++) {
					TalvotecSeniorContext.getComedores().add(ComedorJsonParser.parseResult(jsonObject
							.getJSONArray("value").getJSONObject(i)));
				}
			} catch ( JSONException e) {
				e.printStackTrace();
			}
			finalRequest();
		}
	};

	/**
	 * listener de respuesta para obtener el control diario
	 */
	private Response.Listener<JSONObject> mDailyControlListener =  new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject jsonObject) {
			try {
				// An empty array or a null first entry means the day has no record, so an empty
				// control is created. A parse error leaves the previous control in place.
				if (!jsonObject.getJSONArray("value").isNull(0))
					mDailyControl = ControlDiarioJsonParser.parseResult(jsonObject
							.getJSONArray("value").getJSONObject(0));
				else mDailyControl =createDailyControl();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			finalRequest();
		}
	};


	/**
	 * listener de respuesta para obtener los menús del día seleccionado
	 */
	private Response.Listener<JSONObject> mMenuListener =  new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject jsonObject) {
			// Cleared first, so after a parse error the list holds only the plates read before it.
			mMenuNursery.clear();

			try {
				for (int i = 0; i < jsonObject.getJSONArray("value").length(); i++) {
					mMenuNursery.add(RegimePlateJsonParser.parseResult(jsonObject
							.getJSONArray("value").getJSONObject(i)));
				}
			} catch ( JSONException e) {
				e.printStackTrace();
			}
			finalRequest();
		}
	};


	/**
	 * listener de respuesta para obtener los registros SAD según selección
	 */
	private Response.Listener<JSONObject> mSadRegistrosListener =  new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject jsonObject) {
			// Cleared first, so after a parse error the list holds only the records read before
			// it.
			mSadRegistros.clear();

			try {
				for (int i = 0; i < jsonObject.getJSONArray("value").length(); i++) {
					mSadRegistros.add(SadRegistroJsonParser.parseResult(jsonObject
							.getJSONArray("value").getJSONObject(i)));
				}
			} catch ( JSONException e) {
				e.printStackTrace();
			}
			finalRequest();
		}
	};


	/**
	 * An error answer is shown as usual and counts as a reply as well.
	 */
	private Response.ErrorListener mRequestErrorListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			// Reports the error through the inherited error listener, then counts the reply so the
			// load can still finish.
			mErrorListener.onErrorResponse(error);
			finalRequest();
		}
	};

	private void finalRequest (){

		// Each response, success, parse failure or error, decrements the shared counter, and the
		// tabs are rebuilt only when it reaches zero.
		if (--requestNumber<=0) {

			setRefreshActionButtonState(false);
			// Actualizamos el subtitle de la actionbar con la fecha elegida
			if(isAdded()) {
				Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
				// The long date format follows the device locale.
				toolbar.setSubtitle(DateFormat.getDateInstance(DateFormat.LONG).format(dateSelected.getTime()));
			}

			// The SAD tab shows only for type-3 seniors with at least one record. Order 3 places
			// it last among the tabs.
			if (TalvotecSeniorContext.getSenior() != null && TalvotecSeniorContext.getSenior().getMayoresModulos() != null && TalvotecSeniorContext.getSenior().getMayoresModulos().get(0).getModulo().getIdTmoMod()==3
					&& mSadRegistros != null && mSadRegistros.size()>0) {
				if (mBottomNavigationView.getMenu().findItem(R.id.four_tab) == null) {
					mBottomNavigationView.getMenu().add(0, R.id.four_tab, 3, R.string.title_tab_sad).setIcon(R.mipmap.ic_tab_sad);
				}
			} else {
				if (mBottomNavigationView.getMenu().findItem(R.id.four_tab) != null) {
					mBottomNavigationView.getMenu().removeItem(R.id.four_tab);
				}

			}

			//mostrar / ocultar controles diarios
			if (mDailyControl != null && (mDailyControl.getControlesDiariosActividadesProfesionales().size() > 0 || mDailyControl.getControlesDiariosActividades().size() > 0 || mDailyControl.getControlesDiariosServiciosEspeciales().size() > 0)) {
				// The activities tab needs at least one professional activity, activity or special
				// service in the day's control.
				if (mBottomNavigationView.getMenu().findItem(R.id.three_tab) == null) {
					mBottomNavigationView.getMenu().add(0, R.id.three_tab, 2, R.string.title_tab_activity).setIcon(R.mipmap.ic_tab_activity);
				}
			} else {
				if (mBottomNavigationView.getMenu().findItem(R.id.three_tab) != null) {
					mBottomNavigationView.getMenu().removeItem(R.id.three_tab);
				}

			}
			// The health tab shows when the record has an id or any health entry. Weight and
			// saturation count from 0 up, so a control from createDailyControl (id 0, -1 values,
			// nothing else) leaves the tab removed.
			if (mDailyControl != null && (mDailyControl.getIdConDia() != 0
					|| (mDailyControl.getObservConductaDia() != null && mDailyControl.getObservConductaDia().length() > 0)
					|| mDailyControl.getPesoDia() >= 0
					|| (mDailyControl.getObservacionesPesoDia() != null && mDailyControl.getObservacionesPesoDia().length() > 0)
					|| (mDailyControl.getControlesDiariosTemperaturas() != null && mDailyControl.getControlesDiariosTemperaturas().size() > 0)
					|| (mDailyControl.getObservacionesTemperaturaDia() != null && mDailyControl.getObservacionesTemperaturaDia().length() > 0)
					|| (mDailyControl.getControlesDiariosTensiones() != null && mDailyControl.getControlesDiariosTensiones().size() > 0)
					|| (mDailyControl.getObservacionesTensionDia() != null && mDailyControl.getObservacionesTensionDia().length() > 0)
					|| (mDailyControl.getControlesDiariosGlucosas() != null && mDailyControl.getControlesDiariosGlucosas().size() > 0)
					|| (mDailyControl.getObservacionesGlucosaDia() != null && mDailyControl.getObservacionesGlucosaDia().length() > 0)
					|| mDailyControl.getSaturoxigenoDia() >= 0
					|| (mDailyControl.getObservSaturOxigenoDia() != null && mDailyControl.getObservSaturOxigenoDia().length() > 0)
					|| (mDailyControl.getControlesDiariosCambiosPosturales() != null && mDailyControl.getControlesDiariosCambiosPosturales().size() > 0)
					|| (mDailyControl.getObservCambioposturalDia() != null && mDailyControl.getObservCambioposturalDia().length() > 0)
					|| (mDailyControl.getHabitualMedDia() != null && mDailyControl.getHabitualMedDia())
					|| (mDailyControl.getNohabitualMedDia() != null && mDailyControl.getNohabitualMedDia())
					|| (mDailyControl.getObservMedicacionDia() != null && mDailyControl.getObservMedicacionDia().length() > 0)
					|| (mDailyControl.getMedicamentosControl() != null && mDailyControl.getMedicamentosControl().size() > 0)))
			{

				if (mBottomNavigationView.getMenu().findItem(R.id.two_tab) == null) {
					mBottomNavigationView.getMenu().add(0, R.id.two_tab, 1, R.string.title_tab_health).setIcon(R.mipmap.ic_tab_health);
				}

			} else {
				if (mBottomNavigationView.getMenu().findItem(R.id.two_tab) != null) {
					mBottomNavigationView.getMenu().removeItem(R.id.two_tab);
				}

			}


			// The general tab covers attendance times, diets, dining room, eliminations, requests
			// and notes. The feeding and elimination notes count even when empty, because only
			// null is tested.
			if (mDailyControl != null && (mDailyControl.getHoraEntradaDia() != null
					|| mDailyControl.getHoraSalidaDia() != null
					|| (mDailyControl.getObservAsistenciaDia() != null && mDailyControl.getObservAsistenciaDia().length() > 0)
					|| (mDailyControl.getControlesDiariosValoracionesRegimenes() != null && mDailyControl.getControlesDiariosValoracionesRegimenes().size() > 0)
					|| mDailyControl.getIdComDia() != 0
					|| (mDailyControl.getObservAlimentacionDia() != null)
					|| (mDailyControl.getControlesDiariosValoracionesEliminaciones() != null && mDailyControl.getControlesDiariosValoracionesEliminaciones().size() > 0)
					|| (mDailyControl.getObservEliminacionDia() != null )
					|| (mDailyControl.getControlesDiariosPeticiones() != null && mDailyControl.getControlesDiariosPeticiones().size() > 0)
					|| (mDailyControl.getObservacionesPeticionesDia() != null && mDailyControl.getObservacionesPeticionesDia().length() > 0)
					|| (mDailyControl.getObservacionesDia() != null && mDailyControl.getObservacionesDia().length() > 0)))
			{
				if (mBottomNavigationView.getMenu().findItem(R.id.one_tab) == null) {
					mBottomNavigationView.getMenu().add(0, R.id.one_tab, 0, R.string.title_tab_authorizations).setIcon(R.mipmap.ic_tab_general);
				}

			}

			else {
				if (mBottomNavigationView.getMenu().findItem(R.id.one_tab) != null) {
					mBottomNavigationView.getMenu().removeItem(R.id.one_tab);
				}

			}

			// Selecting the first remaining tab goes through the navigation listener, which moves
			// the pager. With no tabs left, nothing is selected and the pager stays where it is.
			if (mBottomNavigationView.getMenu().size()>0){
				mBottomNavigationView.setSelectedItemId(mBottomNavigationView.getMenu().getItem(0).getItemId());
			}


			// Posts to the current thread's looper and shows the bar 100 ms after the rebuild.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					mBottomNavigationView.setVisibility(View.VISIBLE);
				}
			}, 100);

			// The current page is also filled here, so it gets the data whether or not the
			// selection above changed the page.
			if (mDailyControl!=null) mAdapter.getRegisteredFragment(mViewPager.getCurrentItem()).onSelectFragment(mDailyControl, mMenuNursery, mSadRegistros);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Forwards the result only to the page now shown; the other pages do not receive it.
		mAdapter.getRegisteredFragment(mViewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);

	}
}
