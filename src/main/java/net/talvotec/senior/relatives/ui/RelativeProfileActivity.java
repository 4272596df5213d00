/*
 * Shows step 1 of account activation. The toolbar gets the nursery home's logo when one is loaded
 * and flagged, the activation title and step subtitle are set, and the profile fragment is added
 * on first creation. A welcome dialog is kept so it can be closed when the activity is destroyed.
 */
package net.talvotec.senior.relatives.ui;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;

import net.talvotec.senior.relatives.BaseActivity;
import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.TalvotecSeniorContext;
import net.talvotec.senior.relatives.io.requestmanager.RequestManager;
import net.talvotec.senior.relatives.toolbox.HttpUtils;

public class RelativeProfileActivity extends BaseActivity {

    /**
     * Kept so onDestroy can dismiss the dialog shown in onCreate.
     */
    private AlertDialog welcomeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        // Set a Toolbar to replace the ActionBar.
        final Toolbar mToolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        // Fetched only for a loaded nursery home with a logo, capped at 80 by 80 pixels in
        // RGB_565. On failure, or without such a home, the toolbar has no logo.
        if ((TalvotecSeniorContext.getNurseryHome()!=null) && TalvotecSeniorContext.getNurseryHome().isLogoCen()){
            ImageRequest mImageRequest = new ImageRequest(
                    HttpUtils.logoPathUrl(TalvotecSeniorContext.getSenior().getBbdd()),

                    new Response.Listener<Bitmap>() {
                        @Override
                        public void onResponse(Bitmap response) {
                            mToolbar.setLogo(new BitmapDrawable(getResources(),response));

                        }
                    }, 80, 80, ImageView.ScaleType.CENTER, Bitmap.Config.RGB_565,
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mToolbar.setLogo(null);
                        }
                    });
            RequestManager.getInstance().doRequest().addImageRequest(mImageRequest);
        }
        else mToolbar.setLogo(null);
        mToolbar.setContentInsetStartWithNavigation(0);

        getSupportActionBar().setTitle(R.string.title_activity_activate_account);
        getSupportActionBar().setSubtitle(R.string.subtitle_activity_step1);

        // During initial setup, plug in the details fragment.
        if (savedInstanceState == null) {
            RelativeProfileFragment profileFragment = RelativeProfileFragment.newInstance(new Bundle());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.sample_content_fragment, profileFragment)
                    .commit();
        }

        // The welcome dialog appears on every onCreate, including recreation after rotation; the
        // old activity's one is dismissed in onDestroy.
        welcomeDialog = new AlertDialog.Builder(this)
                            .setTitle(R.string.alert_title_welcome)
                            .setMessage(R.string.alert_message_welcome)
                            .setPositiveButton(android.R.string.ok, null)
                            .show();
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog's window from outliving the activity,
        // which Android reports as a leaked window.
        welcomeDialog.dismiss();
        super.onDestroy();
    }

}
