/*
 * Shows a day's health entries from the daily control in an expandable list via
 * DiaryHealthAdapter. The control comes from the "dailyControl" parcelable argument or from a
 * later onSelectFragment call and is kept in a field, so a view created afterwards uses the latest
 * one.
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
import net.talvotec.senior.relatives.ui.adapter.DiaryHealthAdapter;

public class DiaryHealthFragment extends DiaryFragment {

    private ExpandableListView mExpandableListView;

    private DiaryHealthAdapter mAdapter;

    /**
     * Empty default so the adapter has a control even if no argument was given.
     */
    private ControlDiario mDailyControl = new ControlDiario();

    public static DiaryHealthFragment newInstance(Bundle args) {
        DiaryHealthFragment fragment = new DiaryHealthFragment();
        if (args != null) {
            fragment.setArguments(args);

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

        mAdapter = new DiaryHealthAdapter(getActivity(), mDailyControl);
        mExpandableListView.setAdapter(mAdapter);

        return view;
    }

    /**
     * Only the daily control is used; the menu and record list are ignored by this tab.
     */
    @Override
    public void onSelectFragment(ControlDiario controlDiario, ArrayList<RegimenesPlato> menu, ArrayList<SadRegistro> sadRegistroList) {
        mDailyControl = controlDiario;

        // When not yet added, the stored field is read later by onCreateView instead of rebuilding
        // the adapter here.
        if (isAdded()) {
            mAdapter = new DiaryHealthAdapter(getActivity(), mDailyControl);
            mExpandableListView.setAdapter(mAdapter);
        }
    }
}
