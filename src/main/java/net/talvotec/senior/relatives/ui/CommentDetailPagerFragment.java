/*
 * Shows the shared comment list one comment per page in a ViewPager, each page a
 * CommentDetailFragment built from the comment at that index. Whenever a page becomes current,
 * either at start or after a swipe, markReadComment marks the logged-in relative's entry on that
 * comment as read, broadcasts a count change and sends the update to the server. If the shared
 * list is still null when the activity is created, loadData is retried once after three seconds.
 * loadNewComment requests more comments and appends them to the list before refreshing the
 * adapter.
 */
package net.talvotec.senior.relatives.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.TalvotecSeniorContext;
import net.talvotec.senior.relatives.io.model.FamiliaresMayoresComentario;
import net.talvotec.senior.relatives.io.model.MayoresComentario;
import net.talvotec.senior.relatives.io.parser.MayoresComentarioJsonParser;
import net.talvotec.senior.relatives.io.requestmanager.RequestManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pager over the shared comment list held by TalvotecSeniorContext; the list is not copied, so read
 * flags set here and comments appended later change that shared list.
 */
public class CommentDetailPagerFragment extends VolleyFragment {

    /**
     * Created in onCreateView; loadData and mListener call notifyDataSetChanged on it, so both
     * need the view to exist.
     */
    private CommentPagerAdapter mPagerAdapter;
    private ViewPager mViewPager;
    /**
     * The empty ArrayList is replaced in the constructor by the shared list, which can be null.
     */
    private List<MayoresComentario> commentList = new ArrayList<>();
    /**
     * Index of the current page: taken from the "position" argument, then updated on every page
     * selection.
     */
    private int position = 0;

    /**
     * Reads the shared list when the fragment is built; a null list gives zero pages through
     * getCount.
     */
    public CommentDetailPagerFragment() {
        commentList = TalvotecSeniorContext.getComments();
    }

    public static CommentDetailPagerFragment newInstance(Bundle arguments) {
        CommentDetailPagerFragment fragment = new CommentDetailPagerFragment();
        if (arguments != null) {
            fragment.setArguments(arguments);
            // getInt returns 0 when the key is absent, so a missing position opens the first
            // comment.
            fragment.position =  arguments.getInt("position", 0);
        }
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Recreated by the system, the fragment gets its position back from the arguments.
        if (savedInstanceState != null && getArguments() != null) position = getArguments().getInt("position", 0);
        if(TalvotecSeniorContext.getComments() != null) {
            loadData();
        }else{
            //Delay for 3 seconds
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The screen may have been left meanwhile.
                    if (isAdded()) loadData();
                }
            },3000);
        }
    }

    /**
     * Re-reads the shared list because it may have been null when the constructor ran. It marks
     * the current page read and, once the view exists, recounts pages and moves back to the stored
     * position.
     */
    private void loadData(){
        commentList = TalvotecSeniorContext.getComments();
        markReadComment(position);
        if(mViewPager != null){
            // The list may have been filled since the pager last counted it.
            mPagerAdapter.notifyDataSetChanged();
            mViewPager.setCurrentItem(position);
        }
    }

    @Override
    public void onResume() {
       super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_default_viewpager_whitout_pagertabstrip, container, false);
        // The Context argument is not kept by the adapter.
        mPagerAdapter = new CommentPagerAdapter(getActivity().getSupportFragmentManager(), getActivity());
        mViewPager = (ViewPager) view.findViewById(R.id.pager);
        mViewPager.setAdapter(mPagerAdapter);
        // Converts 4 dp to pixels for the gap between pages; at a density of 2.0 this gives 8 px,
        // and the cast truncates any fraction.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        mViewPager.setPageMargin(pageMargin);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                // Stored so that a delayed loadData returns to this page rather than to the one
                // from the arguments.
                CommentDetailPagerFragment.this.position = position;
                markReadComment(CommentDetailPagerFragment.this.position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        if(commentList != null) {
            mViewPager.setCurrentItem(position);
        }
        return view;
    }

    public class CommentPagerAdapter extends FragmentStatePagerAdapter {

        public CommentPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Bundle arguments = new Bundle();
            // Each page receives its comment as a Parcelable under "comment"; the state adapter
            // builds a page only when it is needed.
            arguments.putParcelable("comment", commentList.get(position));
            return CommentDetailFragment.newInstance(arguments);
        }

        @Override
        public int getItemPosition(Object object) {
            // The base class answers POSITION_UNCHANGED, so notifyDataSetChanged adds pages at the
            // end but keeps the page fragments already created.
            return super.getItemPosition(object);
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages, so the pager can be set up before the comments
            // arrive.
            return commentList != null ? commentList.size(): 0;
        }
    }

    /**
     * An index past the end of the list is ignored. Only unread entries that belong to the
     * logged-in relative are changed. The flag is set locally before the request, so selecting the
     * page again sends nothing more, even if the request later fails.
     */
    public void markReadComment(int position){
        if(commentList != null && commentList.size() > position) {
            for(FamiliaresMayoresComentario comment: commentList.get(position).getFamiliaresMayoresComentarios()){
                if(comment.getIdFamFco() ==  TalvotecSeniorContext.getRelative().getIdFam()){
                    if(!comment.getLeidoFco()) {
                        comment.setLeidoFco(true);
                        // The refresh indicator stays on until mUpdateListener or
                        // mErrorUpdateListener turns it off.
                        setRefreshActionButtonState(true);
                        Intent intent = new Intent("net.talvotec.senior.notification.count");
                        intent.putExtra("NotificationType", 1);
                        // Tells listeners to lower the type-1 notification count by one for each
                        // entry marked read.
                        intent.putExtra("number", -1);
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                        RequestManager.getInstance().doRequest().updateComment(comment, mUpdateListener, mErrorUpdateListener);
                    }
                }
            }

        }
    }

    /**
     * The position is passed unchanged to getComment; mListener appends the comments that come
     * back.
     */
    public void loadNewComment(int position){
        setRefreshActionButtonState(true);
        RequestManager.getInstance().doRequest().getComment(position, mListener, mErrorListener);
    }

    /**
     * The response body is ignored; success only stops the refresh indicator.
     */
    private Response.Listener<JSONObject> mUpdateListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            setRefreshActionButtonState(false);
        }
    };

    /**
     * A failed update only stops the indicator and leaves the local read flag set.
     */
    protected Response.ErrorListener mErrorUpdateListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            setRefreshActionButtonState(false);
        }
    };

    /**
     * Parses every object in the "value" array and appends it to the shared list, then recounts
     * pages once. On a JSONException, comments parsed before the error stay in the list, but the
     * adapter is not notified.
     */
    private Response.Listener<JSONObject> mListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            setRefreshActionButtonState(false);
            try {
                for(int i = 0 ; i < response.getJSONArray("value").length(); i ++){
                    commentList.add(MayoresComentarioJsonParser.parseResult(response.getJSONArray("value").getJSONObject(i)));
                }

                mPagerAdapter.notifyDataSetChanged();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
}
