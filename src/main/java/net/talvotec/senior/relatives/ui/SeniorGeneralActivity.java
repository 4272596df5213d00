/*
 * Hosts SeniorGeneralFragment under a toolbar showing the selected senior's full name, when a
 * senior is selected, and the step-3-of-3 subtitle.
 */
package net.talvotec.senior.relatives.ui;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import net.talvotec.senior.relatives.BaseActivity;
import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.TalvotecSeniorContext;

public class SeniorGeneralActivity extends BaseActivity  {

    private SeniorGeneralFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if(TalvotecSeniorContext.getSenior()!=null)
            getSupportActionBar().setTitle(TalvotecSeniorContext.getSenior().getNombreCompletoMay());
        getSupportActionBar().setSubtitle(R.string.subtitle_activity_step_3_of_3);
        // The fragment is added only on first creation. It shows its save menu only when hosted by
        // exactly this class, and its success dialog then leads on to HomeActivity.
        if (savedInstanceState == null) {
            mFragment = SeniorGeneralFragment.newInstance(new Bundle());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.sample_content_fragment, mFragment )
                    .commit();
        }
    }
}
