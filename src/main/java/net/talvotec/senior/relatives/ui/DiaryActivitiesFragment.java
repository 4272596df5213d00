/*
 * Shows one daily control's activities in an expandable list through DiaryActivitiesAdapter. The
 * first control comes from the "dailyControl" argument. onSelectFragment replaces it later, and
 * the list is rebuilt only while the fragment is added.
 */
package net.talvotec.senior.relatives.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import java.util.ArrayList;

import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.io.model.ControlDiario;
import net.talvotec.senior.relatives.io.model.RegimenesPlato;
import net.talvotec.senior.relatives.io.model.SadRegistro;
import net.talvotec.senior.relatives.ui.adapter.DiaryActivitiesAdapter;

public class DiaryActivitiesFragment extends DiaryFragment {
	
	private DiaryActivitiesAdapter mAdapter;
	private ExpandableListView mExpandableListView;
	
	/**
	 * An empty control, so the adapter has data even without an argument.
	 */
	private ControlDiario mDailyControl = new ControlDiario();

	public static DiaryActivitiesFragment newInstance(Bundle arguments) {
        DiaryActivitiesFragment fragment = new DiaryActivitiesFragment();
        if (arguments != null) {
            fragment.setArguments(arguments);
            // A missing parcelable keeps the empty default.
            if(arguments.getParcelable("dailyControl") != null) fragment.mDailyControl = arguments.getParcelable("dailyControl");
        }
        return fragment;
    }
	
	public DiaryActivitiesFragment() {
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.fragment_default_expandable_list, container, false);
		
		mExpandableListView = (ExpandableListView) mView.findViewById(R.id.listView);
		mAdapter = new DiaryActivitiesAdapter(getActivity(), mDailyControl);
		mExpandableListView.setAdapter(mAdapter);
		
		return mView;
	}
		
	@Override
	public void onSelectFragment(ControlDiario aControl, ArrayList<RegimenesPlato> comidaDiaria, ArrayList<SadRegistro> registros) {
		mDailyControl = aControl;
		// When the fragment is not added, the control is only stored, and onCreateView later
		// builds the adapter from it. The meal and record lists are not used here.
		if(isAdded()) {
			mAdapter = new DiaryActivitiesAdapter(getActivity(), mDailyControl);
			mExpandableListView.setAdapter(mAdapter);
		}
	}
	
	
}
