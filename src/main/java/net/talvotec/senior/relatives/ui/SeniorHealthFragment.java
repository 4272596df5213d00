/*
 * Shows and edits a senior's dining room, medical notes and medication list on a clone of the
 * global senior, either as a wizard step or as an editable profile page. The comedores request in
 * onCreate fills the global dining room list and rebuilds the adapter so the spinner can show it.
 * The add button and the swipe actions open EditMedicationActivity, and onActivityResult applies
 * the returned item to the copy. In the wizard, OK hands the copy to the global context and opens
 * the next step. Otherwise updateSenior sends one request per change, and finishUpdate counts the
 * answers down and stores the copy globally once all have succeeded.
 */
package net.talvotec.senior.relatives.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import net.talvotec.senior.relatives.GlobalParams;
import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.TalvotecSeniorContext;
import net.talvotec.senior.relatives.io.model.Mayor;
import net.talvotec.senior.relatives.io.model.MayoresFamiliares;
import net.talvotec.senior.relatives.io.model.MedicacionMayores;
import net.talvotec.senior.relatives.io.parser.ComedorJsonParser;
import net.talvotec.senior.relatives.io.parser.MedicacionMayoreJsonParser;
import net.talvotec.senior.relatives.io.requestmanager.RequestManager;
import net.talvotec.senior.relatives.io.requestmanager.VolleyErrorHelper;
import net.talvotec.senior.relatives.ui.adapter.SeniorHealthAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class SeniorHealthFragment extends VolleyFragment {

	/**
	 * Working copy that every control edits; the global senior stays the reference that
	 * updateSenior compares it against to find deleted medication.
	 */
	private Mayor mSenior;
	private SwipeMenuListView mListView;
	private SeniorHealthAdapter mAdapter;
	private SeniorHealthAdapter.SeniorHealthSpinnerListener mSpinnerListener;
	private View.OnClickListener mButtonClickListener;
	/**
	 * Answers still awaited during a save, plus one that updateSenior holds until it has queued
	 * every request; finishUpdate acts only when this reaches 0.
	 */
	private int requestNumber = 0;
	/** Set when a save request fails; the save then ends without being shown or stored as done. */
	private boolean updateFailed = false;
	/**
	 * Static, so it is shared by every instance of this fragment; onResume, the edit action and
	 * the success dialog all refill it directly.
	 */
	private static Menu mMenu;
	private boolean isLoad = false;
	
	/**
	 * A null bundle leaves the fragment without arguments.
	 */
	public static SeniorHealthFragment newInstance(Bundle args) {

		SeniorHealthFragment f = new SeniorHealthFragment();
		if (args!=null)
				f.setArguments(args);
		return f;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Works on a clone so the global senior is changed only by a finished save or the wizard's
		// OK; with no global senior nothing is requested and mSenior stays null.
		if (TalvotecSeniorContext.getSenior()!=null)
			mSenior = TalvotecSeniorContext.getSenior().clone();
		if (mSenior!=null)
			RequestManager.getInstance().doRequest()
				.getComedores(mSenior.getBbdd(), mResponseComedoresListener, mErrorListener);
	}
	
	@Override
	public void onResume() {
	    // On return to the wizard step the stored menu is refilled with OK; pan mode keeps the
	    // focused field in view without resizing the list, and onPause switches back to resize
	    // mode.
	    if (getActivity().getClass()==SeniorHealthActivity.class && mMenu!=null) {
			mMenu.clear();
			getActivity().getMenuInflater().inflate(R.menu.menu_ok, mMenu);
	    }
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	    super.onResume();
	}
	
	@Override
	public void onPause() {
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		super.onPause();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_default_swipe_list,
				container, false);
		mListView = (SwipeMenuListView) rootView.findViewById(R.id.listView);
		mListView.setItemsCanFocus(true);
		
		// The position indexes the global comedores list, which mResponseComedoresListener fills
		// from the server.
		mSpinnerListener = new SeniorHealthAdapter.SeniorHealthSpinnerListener() {
			
			@Override
			public void onSpinnerChange(int pos) {
				
				// A spinner position maps to that comedor's id; a negative position clears the value to 0.
				if (pos>=0)
					mSenior.setIdComMay(TalvotecSeniorContext.getComedores().get(pos).getIdCom());
				else
					mSenior.setIdComMay(0);
			}
		};

		// A new medication carrying only the senior's id goes to the editor under the INSERT code,
		// and onActivityResult appends whatever the editor returns.
		mButtonClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				MedicacionMayores mm = new MedicacionMayores();
				mm.setIdMayMma(mSenior.getIdMay());
				final Intent intent = new Intent(getActivity(),
						EditMedicationActivity.class);
				intent.putExtra("medication", mm);
				getActivity().startActivityForResult(
						intent, GlobalParams.ActionResult.INSERT.getId());
			}
		};
		
		SwipeMenuListView.OnMenuItemClickListener onMenuItemClickListener = new SwipeMenuListView.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(int listPosition, SwipeMenu menu, int index) {
				// Medication rows start at list row 6, or 4 when the adapter skips the two feed rows
				final int position = listPosition + (TalvotecSeniorContext.getNurseryHome().getIdEmpCen() == 3 ? 2 : 0);
				// Example: when getIdEmpCen() is 3, list row 4 gives position 6 and so medication
				// index 0; in any other case row 6 is index 0. Menu index 0 is edit and 1 is
				// delete, the order in which the creator adds them.
				switch (index) {
				// Example: an unsaved medication at index 2 gets id -3, which onActivityResult
				// turns back into index 2 while resetting the id to 0.
				case 0:

					// Unsaved medication gets a temporary negative id encoding its list index
					if ((mSenior.getMedicacion_Mayores().get(position-6).getIdMedic()) == 0)
						mSenior.getMedicacion_Mayores()
							.get(position-6).setIdMedic(-1-mSenior.getMedicacion_Mayores().indexOf(mSenior.getMedicacion_Mayores().get(position-6)));
					final Intent intent = new Intent(getActivity(),
							EditMedicationActivity.class);
					intent.putExtra("medication", mSenior.getMedicacion_Mayores()
							.get(position-6));
					getActivity().startActivityForResult(
							intent, GlobalParams.ActionResult.UPDATE.getId());
					break;
				// Confirming only removes the item from the working copy; the server delete is
				// sent on save, when updateSenior finds that id missing from the copy.
				case 1:

					new AlertDialog.Builder(getActivity())
					.setMessage(R.string.alert_title_medication)
					
					.setPositiveButton(R.string.button_label_delete,
	    						new DialogInterface.OnClickListener() {
	
	    							@Override
	    							public void onClick(DialogInterface dialog,
	    									int which) {
	    								mSenior.getMedicacion_Mayores()
	    										.remove(mSenior.getMedicacion_Mayores()
	    												.get(position-6));
	    								mAdapter.notifyDataSetChanged();
	    							}
	    						})
	    						.setNegativeButton(android.R.string.cancel,
	    								null).show();
					break;
				}
				return false;
			}
		};
		
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// Other view types get no menu items, so only medication rows offer edit and
				// delete.
				if (menu.getViewType() == 0) { // Swipe in medicacion
					SwipeMenuItem editItem = new SwipeMenuItem(
							getActivity());
					editItem.setBackground(new ColorDrawable(getResources().getColor(
							R.color.gray)));
					editItem.setWidth(getResources().getDimensionPixelSize(R.dimen.swippe_width));
					editItem.setTitle(getResources().getString(R.string.menu_label_edit));
					editItem.setTitleSize((int) getResources().getDimension(R.dimen.text_swippe));
					editItem.setTitleColor(Color.WHITE);
					menu.addMenuItem(editItem);
					SwipeMenuItem deleteItem = new SwipeMenuItem(
							getActivity());
					deleteItem.setBackground(new ColorDrawable(getResources().getColor(
							R.color.blue)));
					deleteItem.setWidth(getResources().getDimensionPixelSize(R.dimen.swippe_width));
					deleteItem.setTitle(getResources().getString(R.string.menu_label_delete));
					deleteItem.setTitleSize((int) getResources().getDimension(R.dimen.text_swippe));
					deleteItem.setTitleColor(Color.WHITE);
					menu.addMenuItem(deleteItem);
				}
			}
		};

		mAdapter = new SeniorHealthAdapter(getActivity(), mSenior,
				mButtonClickListener, mSpinnerListener);
		mListView.setAdapter(mAdapter);
		mListView.setOnMenuItemClickListener(onMenuItemClickListener);
		mListView.setMenuCreator(creator);
		return rootView;
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		
		// once loaded, only rebuild the menu that was stored before
		if (isLoad && (!menu.equals(mMenu)))
			return;
		super.onCreateOptionsMenu(menu, inflater);
		menu.clear();
		// The wizard shows OK with editable controls; anywhere else the page opens read-only with
		// the edit action.
		if (getActivity().getClass() == SeniorHealthActivity.class)
				inflater.inflate(R.menu.menu_ok, menu);
		else {
			inflater.inflate(R.menu.menu_edit_children, menu);
			mAdapter.setEnabledControls(false);
		}
		mMenu = menu;
		isLoad = true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		
		inputMethodManager.hideSoftInputFromWindow(
                getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		if (item.getItemId() == R.id.action_ok
				|| item.getItemId() == R.id.action_save_children) {
			// OK and save both first pull the adapter's dining room and note values into the copy.
			mSenior = readSeniorFrom();
			if (getActivity().getClass() == SeniorHealthActivity.class) {
				// The next step receives the previous global values under the "medication" extra;
				// they are read before setSenior replaces them with the edited copy, so these two
				// steps must stay in this order.
				Intent intent = new Intent(getActivity(), SeniorGeneralActivity.class);
				intent.putExtra("medication", TalvotecSeniorContext.getSenior()
												.clone());		// pass the previous values on to the next activity
				TalvotecSeniorContext.setSenior(mSenior);	// save all values to local global context
				startActivity(intent);
			}
			else
				updateSenior();
		}
		else if (item.getItemId() == R.id.action_edit_children) {
			// Edit mode swaps the stored menu for the save menu and unlocks the adapter's
			// controls.
			mMenu.clear();
			getActivity().getMenuInflater().inflate(R.menu.menu_save_children, mMenu);
			mAdapter.setEnabledControls(true);
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onSelectFragment() {
		// Reloads from the global senior, dropping any unsaved edits, and shows the page
		// read-only.
		mSenior  = TalvotecSeniorContext.getSenior().clone();
		mAdapter = new SeniorHealthAdapter(getActivity(), mSenior,
				mButtonClickListener, mSpinnerListener);
		mListView.setAdapter(mAdapter);
		mAdapter.setEnabledControls(false);
	}

	/**
	 * Copies the dining room id and both note fields from the adapter's senior into the copy; an
	 * empty note becomes null, and a null note leaves the copy's value unchanged. Medication is
	 * not copied here, since this class edits that list on mSenior directly.
	 */
	public Mayor readSeniorFrom() {

		mSenior.setIdComMay(mAdapter.mSenior.getIdComMay());
		if (mAdapter.mSenior.getObservMedicasMay() != null)
			mSenior.setObservMedicasMay(mAdapter.mSenior.getObservMedicasMay()
					.isEmpty() ? null : mAdapter.mSenior.getObservMedicasMay());

		if (mAdapter.mSenior.getObservacionesMay() != null)
			mSenior.setObservacionesMay(!mAdapter.mSenior.getObservacionesMay()
					.isEmpty() ? mAdapter.mSenior.getObservacionesMay() : null);

		return mSenior;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // A cancelled editor leaves the list unchanged, but for the temporary id of an unsaved row.
	    if (resultCode == Activity.RESULT_OK) {
	    	// Insert appends the returned item. Update finds the index from a temporary negative
	    	// id, or for a saved row by matching its id, then replaces that entry; example: id -3
	    	// gives pos 2 and resets the id to 0, so the next save inserts it.
	    	MedicacionMayores sm = data.getParcelableExtra("medication");
			if (requestCode == GlobalParams.ActionResult.INSERT.getId()) {
				
				mSenior.getMedicacion_Mayores().add(sm);
			}
			else if (requestCode == GlobalParams.ActionResult.UPDATE.getId()) {
				
				long pos=0;
				if (sm.getIdMedic()<0) {
					pos = -1-sm.getIdMedic();
					sm.setIdMedic(0);
				}
				else
					for (MedicacionMayores msenior : mSenior.getMedicacion_Mayores())
						if (msenior.getIdMedic()==sm.getIdMedic())
							pos = mSenior.getMedicacion_Mayores().indexOf(msenior);
				mSenior.getMedicacion_Mayores().set((int) pos, sm);
			}
	    	// A new adapter is built so the list shows the changed copy.
	    	mAdapter = new SeniorHealthAdapter(getActivity(), mSenior,
					mButtonClickListener, mSpinnerListener);
			mListView.setAdapter(mAdapter);
	    }
	    else
	    	for (MedicacionMayores msenior : mSenior.getMedicacion_Mayores())
	    		if (msenior.getIdMedic()<0)
	    			msenior.setIdMedic(0);
	}
	
	/**
	 * A successful senior, relative-check or medication update only counts the save down.
	 */
	private Response.Listener<JSONObject> mUpdateListener = new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject response) {

			finishUpdate();
		}
	};

	private Response.Listener<JSONObject> mInsertMedListener = new Response.Listener<JSONObject>(){
		@Override
		public void onResponse(JSONObject response) {
			
			// The server's answer carries the new medication's id; unsaved rows with the same
			// name, dose and schedule take it, so the copy stored by finishUpdate matches the
			// server.
			MedicacionMayores med = MedicacionMayoreJsonParser.parseResult(response);
			for (MedicacionMayores msenior : mSenior.getMedicacion_Mayores())
				if (msenior.getIdMedic()==0 && msenior.getNombreMedic().equals(med.getNombreMedic())
						&& msenior.getDosisMedic().equals(med.getDosisMedic())
						&& msenior.getHorarioMedic().equals(med.getHorarioMedic()))
					msenior.setIdMedic(med.getIdMedic());
			finishUpdate();
		}
	};

	private Response.Listener<JSONObject> mResponseComedoresListener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			
			// The global list is cleared first, so a parse error partway through keeps only the
			// entries read before it; the adapter is then rebuilt so the spinner lists them.
			TalvotecSeniorContext.getComedores().clear();
			try {
				for (int i = 0; i < (response.getJSONArray("value")).length(); i++)
					TalvotecSeniorContext.getComedores().add(ComedorJsonParser
							.parseResult(response.getJSONArray("value").getJSONObject(i)));
			} catch (JSONException e) {

				e.printStackTrace();
			}
			
			mAdapter = new SeniorHealthAdapter(getActivity(), mSenior,
					mButtonClickListener, mSpinnerListener);
			mListView.setAdapter(mAdapter);
		}
	};
	
	/**
	 * A successful delete only counts the save down.
	 */
	private Response.Listener<JSONObject> mDeleteListener = new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject response) {

			finishUpdate();
		}
	};

	private void updateSenior() {

		// The refresh indicator stays on until finishUpdate sees the count reach 0.
		setRefreshActionButtonState(true);

		// one for this request plus one held until all requests are queued
		requestNumber += 2;
		RequestManager.getInstance().doRequest()
				.updateSenior(mSenior, mUpdateListener, mUpdateErrorListener);

		// Logs the id and name of each medication in the edited copy and in the global senior.
		for (MedicacionMayores mayores : mSenior.getMedicacion_Mayores())
			Log.e("error1", "" + mayores.getIdMedic() + mayores.getNombreMedic());
		for (MedicacionMayores mayores : TalvotecSeniorContext.getSenior().getMedicacion_Mayores())
			Log.e("error2", "" + mayores.getIdMedic() + mayores.getNombreMedic());
		
		// The global senior's entry for the current relative is marked as checked, with one extra
		// counted request, only if it was not checked yet.
		for (MayoresFamiliares familiar : TalvotecSeniorContext.getSenior().getMayoresFamiliare()) 
			if (familiar.getIdFamMfa()==TalvotecSeniorContext.getRelative().getIdFam() && !familiar.getComprobacion_datosMfa()) {

				familiar.setComprobacion_datosMfa(true);	
				requestNumber++;
				RequestManager.getInstance().doRequest()
						.updateSeniorRelativeCheck(familiar.getIdMfa(),familiar.getIdParMfa(), mUpdateListener, mUpdateErrorListener);
			}

		// Id 0 marks a medication that was never saved, so it is inserted; any other id is
		// updated.
		for (MedicacionMayores med : mSenior.getMedicacion_Mayores()) 
			if (med.getIdMedic() == 0) {
				requestNumber++;
				RequestManager.getInstance().doRequest()
					.insertMedication(med, mInsertMedListener, mInsertErrorListener);
			}
			else {
				requestNumber++;
				RequestManager.getInstance().doRequest()
					.updateMedication(med, mUpdateListener, mUpdateErrorListener);
			}
		
		// Each global medication whose id no longer appears in the copy was removed on this screen
		// and is deleted on the server.
		for (MedicacionMayores wmed : TalvotecSeniorContext.getSenior().getMedicacion_Mayores()) {

			boolean toDelete = true;
			for (MedicacionMayores smed : mSenior.getMedicacion_Mayores())
				if (wmed.getIdMedic()==smed.getIdMedic())
					toDelete = false;
			if (toDelete) {
				requestNumber++;
				RequestManager.getInstance().doRequest().deleteMedication(wmed.getIdMedic(),
						mDeleteListener, mDeleteErrorListener);
			}
		}
		
		// Releases the held count; example: a save with two medications and no relative check adds
		// 2, then 1 per medication, then subtracts 1, leaving 3 for the three answers to count
		// down.
		requestNumber--;
	}
	
	/**
	 * Runs once per answer, success or failure. At 0 it stops the indicator; after a failure it
	 * resets the flag for the next save and stops there. Otherwise it stores a clone of the copy
	 * globally, so the next save compares against it.
	 */
	private void finishUpdate() {
		requestNumber--;
		if (requestNumber==0) {
			
			setRefreshActionButtonState(false);
			if (updateFailed) {
				updateFailed = false;
				return;
			}
			TalvotecSeniorContext.setSenior(mSenior.clone());
			// The dialog needs a live activity; when the fragment is detached only the global
			// senior is updated. Its OK button returns the page to read-only with the edit menu.
			if (getActivity()!=null)
		    new AlertDialog.Builder(getActivity())
			.setMessage(R.string.alert_message_updateprofile)
			
			.setPositiveButton(android.R.string.ok,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							mAdapter = new SeniorHealthAdapter(getActivity(), mSenior,
									mButtonClickListener, mSpinnerListener);
							mListView.setAdapter(mAdapter);
							mAdapter.setEnabledControls(false);
							mMenu.clear();
							getActivity().getMenuInflater().inflate(R.menu.menu_edit_children, mMenu);
						}
					}).show();
		}
	}
	
	protected Response.ErrorListener mUpdateErrorListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			// A failure marks the save as failed and counts down through finishUpdate, which then
			// shows no success dialog and leaves the global senior as it was.
			updateFailed = true;
			if (getActivity()!=null)
				new AlertDialog.Builder(getActivity())
					.setTitle(R.string.alert_title_error)
					.setMessage(VolleyErrorHelper.getMessage(error, getActivity()))
					.setPositiveButton(android.R.string.ok, null)
					.show();
			finishUpdate();
		}
	};

	/**
	 * Same handling as mUpdateErrorListener, for medication inserts.
	 */
	protected Response.ErrorListener mInsertErrorListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			updateFailed = true;
			if (getActivity()!=null)
				new AlertDialog.Builder(getActivity())
					.setTitle(R.string.alert_title_error)
					.setMessage(VolleyErrorHelper.getMessage(error, getActivity()))
					.setPositiveButton(android.R.string.ok, null)
					.show();
			finishUpdate();
		}
	};
	
	/**
	 * Same handling as mUpdateErrorListener, for medication deletes.
	 */
	protected Response.ErrorListener mDeleteErrorListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			updateFailed = true;
			if (getActivity()!=null)
				new AlertDialog.Builder(getActivity())
					.setTitle(R.string.alert_title_error)
					.setMessage(VolleyErrorHelper.getMessage(error, getActivity()))
					.setPositiveButton(android.R.string.ok, null)
					.show();
			finishUpdate();
		}
	};
}
