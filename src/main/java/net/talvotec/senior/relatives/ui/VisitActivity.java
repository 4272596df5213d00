/*
 * Hosts a VisitFragment under the default toolbar, with up navigation and a visits title, and
 * gives it the intent extras as arguments. The senior's name becomes the subtitle when a senior is
 * set, though VisitFragment later overwrites the subtitle with the month it shows.
 */
package net.talvotec.senior.relatives.ui;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import net.talvotec.senior.relatives.BaseActivity;
import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.TalvotecSeniorContext;

public class VisitActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_section_visits);
        // The subtitle is set only when a senior is available, so a missing one leaves just the
        // title.
        if(getSupportActionBar() != null && TalvotecSeniorContext.getSenior() != null) {
            getSupportActionBar().setSubtitle(TalvotecSeniorContext.getSenior().getNombreCompletoMay());
        }

        // The fragment is added only on first creation. On recreation the fragment manager
        // restores the existing one, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            VisitFragment fragment = VisitFragment.newInstance(getIntent().getExtras());

            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.sample_content_fragment, fragment)
                    .commit();
        }
    }
}
