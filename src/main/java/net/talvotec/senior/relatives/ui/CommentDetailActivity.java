/*
 * Screen that hosts a CommentDetailPagerFragment under a toolbar, showing the senior's full name
 * as the subtitle and an optional downloaded logo. On first creation the intent's "comments" list
 * and "position" are handed to the pager fragment as arguments; on recreation the restored pager
 * is reused. While the activity is resumed, a local broadcast with action
 * "net.talvotec.senior.notification.loadcomment" carries an "idOb" id that is passed to the
 * pager's loadNewComment. The receiver is registered in onResume and unregistered in onPause, so
 * it only acts while the screen is in the foreground.
 */
package net.talvotec.senior.relatives.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;

import net.talvotec.senior.relatives.BaseActivity;
import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.TalvotecSeniorContext;
import net.talvotec.senior.relatives.io.requestmanager.RequestManager;
import net.talvotec.senior.relatives.toolbox.HttpUtils;

import org.jraf.android.util.activitylifecyclecallbackscompat.ApplicationHelper;
import org.jraf.android.util.activitylifecyclecallbackscompat.MainLifecycleDispatcher;

public class CommentDetailActivity extends BaseActivity{

    /**
     * Target of the comment broadcasts; assigned in onCreate, either to the restored pager or to a
     * newly added one.
     */
    private CommentDetailPagerFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout supplies both the toolbar and the sample_content_fragment container that the
        // pager goes into.
        setContentView(R.layout.activity_default);

        // Set up the toolbar.
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The logo is fetched only when a nursery home is known and its isLogoCen flag is set; in
        // every other case the toolbar shows no logo.
        if ( TalvotecSeniorContext.getNurseryHome() != null && TalvotecSeniorContext.getNurseryHome().isLogoCen()) {
            // The bitmap is decoded to at most 80x80 in RGB_565, which uses two bytes per pixel
            // instead of four; the URL is built from the senior's getBbdd value.
            ImageRequest ir = new ImageRequest(HttpUtils.logoPathUrl(TalvotecSeniorContext.getSenior().getBbdd()),
                    new Response.Listener<Bitmap>() {
                        @Override
                        public void onResponse(Bitmap bitmap) {
                            toolbar.setLogo(new BitmapDrawable(getResources(), bitmap));
                        }
                    }, 80, 80, ImageView.ScaleType.CENTER, Bitmap.Config.RGB_565, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed download clears the logo rather than leaving any earlier image in
                    // place.
                    toolbar.setLogo(null);
                }
            });
            // The request runs asynchronously, so the logo appears only later, when the listener
            // fires.
            RequestManager.getInstance().doRequest().addImageRequest(ir);
        } else {
            toolbar.setLogo(null);
        }

        // Removes the extra gap between the up arrow and the logo or title.
        toolbar.setContentInsetStartWithNavigation(0);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The subtitle is set only when both an action bar and a senior exist; otherwise it stays
        // empty.
        if ( getSupportActionBar() != null && TalvotecSeniorContext.getSenior() != null)
        getSupportActionBar().setSubtitle(TalvotecSeniorContext.getSenior().getNombreCompletoMay());

        // On recreation the fragment manager restores the pager fragment itself; adding it again
        // would stack a second copy, so the restored one is looked up instead.
        if (savedInstanceState != null) {
            fragment = (CommentDetailPagerFragment) getSupportFragmentManager().findFragmentById(R.id.sample_content_fragment);
        } else {
            Bundle b = new Bundle();

            // The comments list is copied only when the intent carries it; a missing position
            // defaults to 0, which is the first page.
            if ( getIntent().getParcelableArrayListExtra("comments") != null)
                b.putParcelableArrayList("comments", getIntent().getParcelableArrayListExtra("comments"));
            b.putInt("position", getIntent().getIntExtra("position", 0));

            fragment = CommentDetailPagerFragment.newInstance(b);

            // Add the pager fragment to the layout
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.sample_content_fragment, fragment)
                    .commit();
        }

    }

    /**
     * Expects idOb as a decimal string; a non-numeric value throws NumberFormatException.
     */
    private BroadcastReceiver mCommentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ( intent.getStringExtra("idOb") != null ) {
                int idnotif = Integer.parseInt(intent.getStringExtra("idOb"));
                // Hands the parsed id to the pager, which loads the comment it refers to.
                fragment.loadNewComment(idnotif);
            }
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while resumed, so broadcasts sent while the activity is paused never
        // reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(mCommentReceiver, new IntentFilter("net.talvotec.senior.notification.loadcomment"));
    }

    @Override
    protected void onPause() {
        super.onPause();

        // When ApplicationHelper.PRE_ICS is set, the pause is forwarded to MainLifecycleDispatcher
        // by hand so that its registered lifecycle callbacks still see it.
        if (ApplicationHelper.PRE_ICS) {
            MainLifecycleDispatcher.get().onActivityPaused(this);
        }

        // Pairs with the registration in onResume, so that after a pause no receiver is left
        // registered.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mCommentReceiver);

    }

}
