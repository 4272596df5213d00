/*
 * Hosts the second of three wizard steps for the senior's health data in the default toolbar
 * layout, titled with the global senior's name when one is set. It keeps a reference to its
 * SeniorHealthFragment, whether newly added or restored after recreation, and passes every
 * activity result on to it.
 */
package net.talvotec.senior.relatives.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import net.talvotec.senior.relatives.BaseActivity;
import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.TalvotecSeniorContext;

public class SeniorHealthActivity extends BaseActivity {

	private SeniorHealthFragment mFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Setup toolbar
		setContentView(R.layout.activity_default);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// Show up navigation
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		if (TalvotecSeniorContext.getSenior()!=null)
			getSupportActionBar().setTitle(TalvotecSeniorContext.getSenior().getNombreCompletoMay());
		getSupportActionBar().setSubtitle(R.string.subtitle_activity_step_2_of_3);
		// Insert fragment when activity is created for the first time
		if (savedInstanceState == null) {
			mFragment = SeniorHealthFragment.newInstance(new Bundle());
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.sample_content_fragment, mFragment)
					.commit();
		} else	// recreated: the fragment manager has restored the fragment
			mFragment = (SeniorHealthFragment) getSupportFragmentManager().findFragmentById(R.id.sample_content_fragment);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // The fragment opens the medication editor through this activity's startActivityForResult,
	    // so the editor's result arrives here and must be forwarded for the fragment's medication
	    // list to change.
	    mFragment.onActivityResult(requestCode, resultCode, data);
	}
}
