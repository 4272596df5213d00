/*
 * Shows the app's version name under the toolbar. When a matching button is tapped, it opens
 * WebActivity with one of two fixed web addresses, and the up arrow closes the screen.
 */
package net.talvotec.senior.relatives.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import net.talvotec.senior.relatives.BaseActivity;
import net.talvotec.senior.relatives.R;

/**
 * Carga la ventana con información de la aplicación.
 */

public class InfoTalvotecActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_talvotec);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        PackageInfo pInfo=null;
        try {
            // Flags 0 ask only for the basic package data, which includes versionName.
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        TextView mVersionTextView=(TextView)findViewById(R.id.version_textView);
        mVersionTextView.setText(getString(R.string.info_label_version)+" "+pInfo.versionName);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating anything shows an options menu with no items; only the
        // home action is handled.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // android.R.id.home is the up arrow enabled in onCreate.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The tapped view's id picks the address put in the "urlweb" extra; any other id starts
     * WebActivity without that extra.
     */
    public void onClickButton(View v){
        Intent i=new Intent(this,WebActivity.class);
        switch (v.getId()){
            case R.id.policityButton:
                i.putExtra("urlweb","https://www.care-portal.example/politica-de-privacidad");
                break;
            case R.id.termsButton:
                i.putExtra("urlweb","https://www.care-portal.example/aviso-legal");
                break;
        }
        startActivity(i);
    }
}
