/*
 * Hosts a DiaryPagerFragment below a toolbar that can show the nursery home's logo. When the home
 * is loaded and flags a logo, a Volley ImageRequest fetches it from a URL built from the senior's
 * getBbdd() value. The logo is set on the toolbar when the image arrives and cleared on error. The
 * activity passes an optional "dateSelected" extra to the pager fragment and forwards activity
 * results to it, so the fragment field is set both on first creation and on recreation.
 */
package net.talvotec.senior.relatives.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;

import net.talvotec.senior.relatives.BaseActivity;
import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.TalvotecSeniorContext;
import net.talvotec.senior.relatives.io.model.ControlDiario;
import net.talvotec.senior.relatives.io.model.MedicamentosControl;
import net.talvotec.senior.relatives.io.requestmanager.RequestManager;
import net.talvotec.senior.relatives.toolbox.HttpUtils;

public class DiaryActivity extends BaseActivity implements DiaryFragment.UpdateCallback {

	private DiaryPagerFragment fragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_default);
		final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		// Without a loaded home, or when the home has no logo, the toolbar shows no logo and no
		// request is made.
		if(TalvotecSeniorContext.getNurseryHome() != null && TalvotecSeniorContext.getNurseryHome().isLogoCen()) {
			ImageRequest imageRequest = new ImageRequest(
				HttpUtils.logoPathUrl(TalvotecSeniorContext.getSenior().getBbdd()),
				new Response.Listener<Bitmap>() {
					@Override
					public void onResponse(Bitmap response) {
						toolbar.setLogo(new BitmapDrawable(getResources(), response));
					}
				}, 80, 80, ImageView.ScaleType.CENTER, Bitmap.Config.RGB_565,
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						toolbar.setLogo(null);
					}
				}
			);
			RequestManager.getInstance().doRequest().addImageRequest(imageRequest);
		} else toolbar.setLogo(null);

		// Removes the gap between the up icon and the logo or title.
		toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (savedInstanceState == null) {
        	Bundle arguments = new Bundle();
        	// The date is passed on only when non-zero, so a missing extra or 0 leaves the
        	// argument out.
        	if(getIntent().getLongExtra("dateSelected", 0)!=0) arguments.putLong("dateSelected", getIntent().getLongExtra("dateSelected", 0));
        	FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			fragment = DiaryPagerFragment.newInstance(arguments);
			transaction.replace(R.id.sample_content_fragment, fragment);
			transaction.commit();
		} else {
			// The fragment manager has already restored the pager fragment, so it is found by
			// container id; onActivityResult needs this field.
			fragment = (DiaryPagerFragment) getSupportFragmentManager().findFragmentById(R.id.sample_content_fragment);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Passes results on to the pager fragment, which is not called for results started by this
		// activity.
		fragment.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void updateDailyControl(ControlDiario aControl, MedicamentosControl aMedicControl) {
	}
	


}
