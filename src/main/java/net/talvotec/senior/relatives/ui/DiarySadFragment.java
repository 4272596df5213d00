/*
 * Lists one day's SAD records as a page of the diary pager. The list starts empty. Each
 * onSelectFragment call replaces the held list with the one passed in and, while the view exists,
 * sets a new adapter, so the rows follow the pager's latest load.
 */
package net.talvotec.senior.relatives.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.io.model.ControlDiario;
import net.talvotec.senior.relatives.io.model.RegimenesPlato;
import net.talvotec.senior.relatives.io.model.SadRegistro;
import net.talvotec.senior.relatives.ui.adapter.DiarySadAdapter;

public class DiarySadFragment extends DiaryFragment {

    private DiarySadAdapter mAdapter;
    private List<SadRegistro> mSadRegistros = new ArrayList<SadRegistro>();
    private ListView mListView;

    public static DiarySadFragment newInstance(Bundle bundle) {
        DiarySadFragment fragment = new DiarySadFragment();

        if (bundle != null) {
            fragment.setArguments(bundle);
        }

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_default_list, container, false);

        mListView = (ListView) view.findViewById(R.id.listView);
        // Lets focusable views inside rows take focus.
        mListView.setItemsCanFocus(true);
        mAdapter = new DiarySadAdapter(getActivity(), mSadRegistros);

        mListView.setAdapter(mAdapter);


        return view;
    }

    @Override
    public void onSelectFragment(ControlDiario controlDiario, ArrayList<RegimenesPlato> menuSemana, ArrayList<SadRegistro> sadRegistros) {
        // Keeps the caller's own list object, so the pager's later clear and refill show here when
        // the view is next built.
        mSadRegistros = sadRegistros;
        // Before onCreateView has run, or after the view is destroyed, there is no list view to
        // show it, so a new adapter is set only while the fragment has its view.
        if (getView() != null) {
            mAdapter = new DiarySadAdapter(getActivity(), mSadRegistros);

            mListView.setAdapter(mAdapter);
        }
    }
}
