/*
 * Opens the senior's departures screen: sets the toolbar's up button, the departures title and the
 * senior's full name, then hosts a DepartureFragment built from the intent extras.
 */
package net.talvotec.senior.relatives.ui;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import net.talvotec.senior.relatives.BaseActivity;
import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.TalvotecSeniorContext;

public class DepartureActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_default);
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        
        getSupportActionBar().setTitle(R.string.title_section_departures);
        
        // The subtitle is set only when a senior is loaded; otherwise only the title shows.
        if(getSupportActionBar() != null && TalvotecSeniorContext.getSenior() != null) {
        	getSupportActionBar().setSubtitle(TalvotecSeniorContext.getSenior().getNombreCompletoMay());
        }

       
        // On recreation the fragment manager restores the fragment, so it is added only on first
        // creation to avoid a second copy.
        if (savedInstanceState == null) {
			
			DepartureFragment fragment = DepartureFragment.newInstance(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction().add(R.id.sample_content_fragment, fragment).commit();
	
		}
	}


    
}
