package net.talvotec.senior.relatives.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.Date;

import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.io.model.Blog;
import net.talvotec.senior.relatives.io.parser.BlogJsonParser;
import net.talvotec.senior.relatives.io.requestmanager.RequestManager;
import net.talvotec.senior.relatives.ui.adapter.BlogAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A fragment with a ListView on it.
 */
public class BlogFragment extends VolleyFragment {

    /**
     * Filled by mBlogListener and handed by reference to the adapter in onCreateView, so entries
     * are added here rather than replacing the list.
     */
    private ArrayList<Blog> mBlogList = new ArrayList<>();
    private ListView mListView;
    private BlogAdapter mAdapter;

    //Listener for the request Blog data from API
    private Response.Listener<JSONObject> mBlogListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            setRefreshActionButtonState(false);
            // A recreated view sends the request again, so the list is refilled, not added to.
            mBlogList.clear();
            try {
                // Entries whose date is not before the moment of parsing are skipped, so scheduled
                // future posts stay hidden; a JSON error stops the loop but keeps entries already
                // added.
                for (int i = 0; i < response.getJSONArray("value").length(); i++) {
                    Blog blog = BlogJsonParser.parseResult(response.getJSONArray("value").getJSONObject(i));

                    if (blog.getFechaBlo().before(new Date())) {
                        mBlogList.add(blog);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //Notify the adapter of data changed
            mAdapter.notifyDataSetChanged();

        }
    };

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param args Bundle.
     * @return A new instance of fragment BlogFragment.
     */
    public static BlogFragment newInstance(Bundle args) {
        BlogFragment fragment = new BlogFragment();
        if (args != null) fragment.setArguments(args);
        return fragment;
    }

    public BlogFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The request is sent here and not in onCreateView, so mAdapter already exists when the
        // response arrives.
        super.onActivityCreated(savedInstanceState);

        final Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.title_section_blog));
        //Start the animation of Action Button Refresh
        setRefreshActionButtonState(true);
        RequestManager.getInstance()
                .doRequest()
                .getBlogEntry(mBlogListener, mErrorListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_default_list, container, false);

        mListView = (ListView) view.findViewById(R.id.listView);

        mAdapter = new BlogAdapter(getActivity(), mBlogList);
        mListView.setAdapter(mAdapter);
        mListView.setDividerHeight(10);

        return view;
    }
}
