/*
 * Hosts the medication edit fragment under a toolbar whose up button closes the activity. A
 * medication passed in the intent is forwarded to the fragment in its arguments; with none, the
 * bundle stays empty.
 */
package net.talvotec.senior.relatives.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;

import net.talvotec.senior.relatives.BaseActivity;
import net.talvotec.senior.relatives.R;

/**
 * clase para editar y crear un medicamento
 */
public class EditMedicationActivity extends BaseActivity {
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_default);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle bundle = new Bundle();
        if (getIntent().getParcelableExtra("medication")!=null) {
            bundle.putParcelable("medication", getIntent().getParcelableExtra("medication"));
        }

        // Evitamos que el soft keyboard se muestre automaticamente
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// The fragment is added only on first creation; after recreation the fragment manager
		// restores it, and adding it again would stack a second copy.
		if (savedInstanceState == null) {
			EditMedicationFragment editMedicationFragment = EditMedicationFragment.newInstance(bundle);
			getSupportFragmentManager().beginTransaction()
					.add(R.id.sample_content_fragment, editMedicationFragment).commit();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Up finishes this activity instead of navigating to a parent screen.
		case android.R.id.home:
			finish();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

}
