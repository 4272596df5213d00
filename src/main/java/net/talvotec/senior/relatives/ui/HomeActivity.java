package net.talvotec.senior.relatives.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.navigation.NavigationView;

import net.talvotec.senior.relatives.BaseActivity;
import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.TalvotecSeniorContext;
import net.talvotec.senior.relatives.io.model.Configuracion;

/**
 * Home of a selected senior: toolbar plus a lateral menu whose sections replace the content
 * fragment. Opens the calendar first, or the section a notification names ("type", "idOb").
 */
public class HomeActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    private DrawerLayout mDrawerLayout;

    private NavigationView mNavigationView;

    /**
     * Unread counts per notification type (1 comments, 3 messages), as the count broadcasts
     * report them: a push adds 1, a read comment takes 1 away, 0 means the section was shown.
     */
    private final SparseIntArray mCounts = new SparseIntArray();

    private final BroadcastReceiver mCountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int type = intent.getIntExtra("NotificationType", 0);
            int number = intent.getIntExtra("number", 0);
            mCounts.put(type, number == 0 ? 0 : Math.max(0, mCounts.get(type) + number));
            showCount(R.id.nav_calendar, R.string.title_section_calendar, mCounts.get(1));
            showCount(R.id.nav_messages, R.string.drawer_messages, mCounts.get(3));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mNavigationView = (NavigationView) findViewById(R.id.nav_view);
        mNavigationView.setNavigationItemSelectedListener(this);

        // The care home's configuration arrives with the calendar's first request, so the
        // optional sections are shown or hidden each time the menu starts to open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerStateChanged(int newState) {
                super.onDrawerStateChanged(newState);
                updateMenu();
            }
        };
        mDrawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        updateMenu();

        LocalBroadcastManager.getInstance(this).registerReceiver(mCountReceiver,
                new IntentFilter("net.talvotec.senior.notification.count"));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // After super, which sets the toolbar title to the activity's label, so that the first
        // section's own title stays.
        super.onPostCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            arguments.putInt("idOb", getIntent().getIntExtra("idOb", 0));
            int section = getIntent().getIntExtra("type", 0) == 3 ? R.id.nav_messages : R.id.nav_calendar;
            mNavigationView.setCheckedItem(section);
            showSection(section, arguments);
        }
    }

    /**
     * Messages and blog only when the care home's configuration has them.
     */
    private void updateMenu() {
        Configuracion configuration = TalvotecSeniorContext.getNurseryHome() != null
                ? TalvotecSeniorContext.getNurseryHome().getConfiguracionCen() : null;
        mNavigationView.getMenu().findItem(R.id.nav_messages).setVisible(
                configuration != null && Boolean.TRUE.equals(configuration.getMensajeSet()));
        mNavigationView.getMenu().findItem(R.id.nav_blog).setVisible(
                configuration != null && Boolean.TRUE.equals(configuration.getBlogSet()));
    }

    private void showCount(int itemId, int titleId, int count) {
        mNavigationView.getMenu().findItem(itemId)
                .setTitle(count > 0 ? getString(titleId) + " (" + count + ")" : getString(titleId));
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mCountReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        mDrawerLayout.closeDrawer(GravityCompat.START);
        showSection(item.getItemId(), new Bundle());
        return true;
    }

    /**
     * One case per section of the lateral menu; changing the senior goes back to the seniors list.
     */
    private void showSection(int itemId, Bundle arguments) {
        Fragment fragment;
        switch (itemId) {
            case R.id.nav_calendar: fragment = CalendarFragment.newInstance(arguments); break;
            case R.id.nav_senior: fragment = SeniorProfilePagerFragment.newInstance(arguments); break;
            case R.id.nav_messages: fragment = MessageFragment.newInstance(arguments); break;
            case R.id.nav_blog: fragment = BlogFragment.newInstance(arguments); break;
            case R.id.nav_contact: fragment = new ContactFragment(); break;
            case R.id.nav_help: fragment = new HelpFragment(); break;
            case R.id.nav_profile: fragment = RelativeProfileFragment.newInstance(arguments); break;
            case R.id.nav_change_senior: startActivity(new Intent(this, SelectSeniorActivity.class)); finish(); return;
            default: return;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.sample_content_fragment, fragment).commit();
    }

    /**
     * The senior's health tab starts the medication form from this activity; its result goes on to
     * the senior's tabs, which hand it to the tab shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment section = getSupportFragmentManager().findFragmentById(R.id.sample_content_fragment);
        if (section instanceof SeniorProfilePagerFragment) section.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
