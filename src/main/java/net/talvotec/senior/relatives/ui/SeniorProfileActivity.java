/*
 * Hosts the first of three wizard steps for the senior's profile in the default toolbar layout,
 * titled with the global senior's name when one is set. On first creation it adds a
 * SeniorProfileFragment and shows an attention alert about the first load.
 */
package net.talvotec.senior.relatives.ui;

import android.app.AlertDialog;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import net.talvotec.senior.relatives.BaseActivity;
import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.TalvotecSeniorContext;

public class SeniorProfileActivity extends BaseActivity {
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
		getSupportActionBar().setSubtitle(R.string.subtitle_activity_step_1_of_3);
		// Insert fragment when activity is created for the first time
		if (savedInstanceState == null) {
			SeniorProfileFragment f = SeniorProfileFragment.newInstance(new Bundle());
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.sample_content_fragment, f)
					.commit();
		}
		
		/* Alerta para primera carga de mayores (una vez, no al recrearse) */
		if (savedInstanceState == null)
			new AlertDialog.Builder(this)
				.setTitle(R.string.alert_title_attention)
				.setMessage(R.string.alert_message_firstloadchildren)
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}
}
