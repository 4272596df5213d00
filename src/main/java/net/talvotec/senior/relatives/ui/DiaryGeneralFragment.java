/*
 * Shows a day's general diary data, the daily control plus the menu of dishes, in an expandable
 * list. Data arrives either as the "dailyControl" parcelable in newInstance or later through
 * onSelectFragment, and is held in fields so onCreateView builds a DiaryGeneralAdapter from
 * whatever was last stored.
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
import net.talvotec.senior.relatives.ui.adapter.DiaryGeneralAdapter;

public class DiaryGeneralFragment extends DiaryFragment {

    private ExpandableListView mExpandableListView;

    private DiaryGeneralAdapter mAdapter;

    /**
     * Both start as empty values so the adapter has data even when no arguments or selection have
     * arrived.
     */
    private ControlDiario mDailyControl = new ControlDiario();
    private ArrayList<RegimenesPlato> mMenu = new ArrayList<RegimenesPlato>();

    public static DiaryGeneralFragment newInstance(Bundle args) {
        DiaryGeneralFragment fragment = new DiaryGeneralFragment();
        if (args != null) {
            fragment.setArguments(args);

            // A missing key leaves the empty ControlDiario in place; the menu is never read from
            // the arguments.
            if (args.getParcelable("dailyControl") != null) {
                fragment.mDailyControl = args.getParcelable("dailyControl");
            }
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_default_expandable_list, container, false);

        mExpandableListView = (ExpandableListView) view.findViewById(R.id.listView);

        mAdapter = new DiaryGeneralAdapter(getActivity(), mDailyControl, mMenu);
        mExpandableListView.setAdapter(mAdapter);

        return view;
    }

    @Override
    public void onSelectFragment(ControlDiario controlDiario, ArrayList<RegimenesPlato> menu, ArrayList<SadRegistro> sadRegistroList) {
        mDailyControl = controlDiario;
        mMenu = menu;

        // Before the fragment is added only the fields change and onCreateView picks them up; once
        // added, a fresh adapter replaces the old one to show the new day.
        if (isAdded()) {
            mAdapter = new DiaryGeneralAdapter(getActivity(), mDailyControl, mMenu);
            mExpandableListView.setAdapter(mAdapter);
        }
    }
}
