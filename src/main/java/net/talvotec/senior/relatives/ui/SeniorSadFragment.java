package net.talvotec.senior.relatives.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.TalvotecSeniorContext;
import net.talvotec.senior.relatives.ui.adapter.SeniorSadAdapter;

/**
 * The SAD tab of the senior: assessment, dependency grade and the home-care (SAD) tasks.
 */
public class SeniorSadFragment extends VolleyFragment {

    public static SeniorSadFragment newInstance(Bundle args) {
        SeniorSadFragment fragment = new SeniorSadFragment();
        if (args != null) fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_default_list, container, false);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        listView.setAdapter(new SeniorSadAdapter(getActivity(), TalvotecSeniorContext.getSenior()));
        return view;
    }
}
