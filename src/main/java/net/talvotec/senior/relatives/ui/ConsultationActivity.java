/*
 * Hosts ConsultationFragment under a toolbar titled with the consultation section and, when a
 * senior is known, subtitled with that senior's full name.
 */
package net.talvotec.senior.relatives.ui;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import net.talvotec.senior.relatives.BaseActivity;
import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.TalvotecSeniorContext;

public class ConsultationActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_section_consultation);
        if(getSupportActionBar() != null && TalvotecSeniorContext.getSenior() != null) {
            getSupportActionBar().setSubtitle(TalvotecSeniorContext.getSenior().getNombreCompletoMay());
        }

        // Only on first creation; after recreation the fragment manager restores the fragment, and
        // adding it again would stack a second copy. The intent extras pass through, so a "date"
        // extra chooses the month shown.
        if(savedInstanceState == null) {
            ConsultationFragment consultationFragment = ConsultationFragment.newInstance(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.sample_content_fragment, consultationFragment).commit();
        }
    }
}
