/*
 * Signs a relative user in, either automatically from an email and password hash kept in the app's
 * private preferences or from the email and password typed into the form. Each attempt asks the
 * REST API for the user info through RequestManager. mUserInfoListener checks the user type, the
 * password hash and the lock state, then requests the relative record. mRelativeListener stores
 * that record in TalvotecSeniorContext, saves or clears the stored credentials and opens the next
 * screen. Failures are mostly reported through showLoginError, and the hash, password, nursery
 * home list and FCM token fields carry state between these asynchronous callbacks.
 */
package net.talvotec.senior.relatives.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.github.javiersantos.appupdater.AppUpdater;
import com.github.javiersantos.appupdater.enums.Display;
import com.github.javiersantos.appupdater.enums.UpdateFrom;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.TalvotecSeniorContext;
import net.talvotec.senior.relatives.io.model.Familiar;
import net.talvotec.senior.relatives.io.model.NurseryHomeInfo;
import net.talvotec.senior.relatives.io.model.UserInfo;
import net.talvotec.senior.relatives.io.parser.FamiliarJsonParser;
import net.talvotec.senior.relatives.io.parser.UserInfoJsonParser;
import net.talvotec.senior.relatives.io.requestmanager.RequestManager;
import net.talvotec.senior.relatives.io.requestmanager.VolleyErrorHelper;
import net.talvotec.senior.relatives.toolbox.HashUtils;

import org.json.JSONObject;

public class LoginActivity extends FragmentActivity {


    /**
     * Request code handed to the Play Services error dialog in checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    /**
     * Preferences key under which the latest FCM token is cached by onResume and read back by
     * getRegistrationId.
     */
    public static final String PROPERTY_REG_ID = "registration_id";
    /**
     * Preferences key for the version code saved with the token, so getRegistrationId can ignore a
     * token cached by a different app version.
     */
    private static final String PROPERTY_APP_VERSION = "appVersion";

    /**
     * Kept across calls so that checkPlayServices, which runs on every onResume, does not build a
     * second dialog while one is already showing.
     */
    private Dialog dialog;
    /**
     * Holds the form views. The activity reads the fragment's public view fields directly, so they
     * are only usable after its onCreateView has run.
     */
    private PlaceholderFragment fragment;
    /**
     * Typed password, set only by loginOnClick; mUserInfoListener uses it only when hash is null.
     */
    private String password = null;
    /**
     * Password hash to compare with the server's. Null means it must be derived from the server
     * salt and the typed password; onStart fills it from preferences for an automatic login.
     */
    private String hash = null;
    /**
     * Nursery homes from the last user info response, kept here so mRelativeListener can attach
     * them to the relative.
     */
    private List<NurseryHomeInfo> nurseryHomeList = new ArrayList<NurseryHomeInfo>();
    /**
     * Stays false for an automatic login started from onStart, so showLoginError then only
     * restores the form without an alert. The login button sets it to true.
     */
    private boolean isLoginUser = false;
    /**
     * FCM token sent with updateRelativeDevice on a successful login. It starts as the cached
     * value and is replaced when a fresh token arrives.
     */
    String regid;
    static final String TAG = "FCM";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // On first creation the fragment is added to the content area.
        if (savedInstanceState == null) {
            fragment = new PlaceholderFragment();

            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment)
                    .commit();
        } else {
            // After a recreate (e.g. a rotation) the fragment manager has restored the form
            fragment = (PlaceholderFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        }

        // Notification channels exist only from Android O. Creating a channel again with the same
        // id does not add a duplicate, so this can run on every create.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Create channel to show notifications.
            String channelId  = getString(R.string.default_notification_channel_id);
            String channelName = getString(R.string.default_notification_channel_name);
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_HIGH));

        }

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Get a reference to preferences
        final SharedPreferences preferences = getSharedPreferences("TalvotecSeniorPreferences", Context.MODE_PRIVATE);

        // Get stored data
        String username = preferences.getString("emailUser", "");

        // Automatic login needs both a stored email and available Play Services. Otherwise the
        // form is shown instead.
        if (!username.equals("") && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {

            if (fragment != null) {
                // Shows the progress view in place of the form while the stored credentials are
                // checked.
                fragment.progressBarLinearLayout.setVisibility(View.VISIBLE);
                fragment.loginLinearLayout.setVisibility(View.INVISIBLE);
                fragment.forgotPasswordButton.setVisibility(View.INVISIBLE);
            }

            String pass = preferences.getString("hashUser", preferences.getString("hashUser", ""));

            // The stored value is the server's password hash saved by mRelativeListener. Because
            // hash is non-null, mUserInfoListener compares it directly instead of hashing a typed
            // password.
            hash = pass;

            startLogin(username);
        }
        else {
            // No automatic login here, so the form is shown and a Play store update check is
            // started.
            hideProgressBarShowLogin();

            // A dialog must not be shown from an activity that is finishing.
            if (!isFinishing()) {

                try {
                    // AppUpdater looks for a newer release on Google Play and reports it in a
                    // dialog, shown every second time the check runs.
                    AppUpdater appUpdater = new AppUpdater(this)
                            .setUpdateFrom(UpdateFrom.GOOGLE_PLAY)
                            .setDisplay(Display.DIALOG)
                            .showEvery(2)
                            .setButtonDoNotShowAgain(null);
                    appUpdater.start();
                } catch(Exception e) {}
            }
        }


    }

    /**
     * Fragment holding the login form and the help menu opened from the forgot-password button.
     */
    public static class PlaceholderFragment extends Fragment {

        /**
         * Fragments need a public no-argument constructor so the framework can recreate them after
         * a configuration change.
         */
        public PlaceholderFragment() {
        }

        public LinearLayout loginLinearLayout;
        public LinearLayout progressBarLinearLayout;
        public ProgressBar progressBar;
        public EditText userEditText;
        public EditText passwordEditText;
        public Button forgotPasswordButton;

        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            View rootView = inflater.inflate(R.layout.fragment_login, container, false);


            userEditText = (EditText) rootView.findViewById(R.id.user_editText);
            passwordEditText = (EditText) rootView.findViewById(R.id.password_editText);
            progressBarLinearLayout = (LinearLayout) rootView.findViewById(R.id.progressBar_linearLayout);
            loginLinearLayout = (LinearLayout) rootView.findViewById(R.id.login_linearLayout);
            progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

            forgotPasswordButton = (Button) rootView.findViewById(R.id.forgotpassword_button);
            // The button does not act directly; it opens the context menu registered below, whose
            // items lead to the help screens.
            forgotPasswordButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().openContextMenu(view);
                }
            });
            registerForContextMenu(forgotPasswordButton);

            return rootView;
        }

        @Override
        public void onResume() {
            super.onResume();


            // Get a reference to preferences
            SharedPreferences preferences = getActivity().getSharedPreferences("TalvotecSeniorPreferences", Context.MODE_PRIVATE);

            // Get stored data
            String username = preferences.getString("emailUser", "");

            // When no email is stored, the fields are emptied on each resume, so the form shows no
            // leftover input after stored credentials were cleared.
            if (username.equals("")) {
                userEditText.setText("");
                passwordEditText.setText("");
            }

        }


        public void onCreateContextMenu(ContextMenu menu,
                                        View v,
                                        ContextMenu.ContextMenuInfo menuInfo) {
            super.onCreateContextMenu(menu, v, menuInfo);

            final MenuInflater inflater = getActivity().getMenuInflater();
            // Builds the menu with the activity's inflater; its item ids are handled in
            // onContextItemSelected.
            inflater.inflate(R.menu.menu_context_login, menu);
        }

        @Override
        public boolean onContextItemSelected(MenuItem item) {
            Intent intent;

            // Each known item starts its screen and returns true to consume the selection. Other
            // ids fall through to the default handling.
            switch (item.getItemId()) {

                case R.id.menu_forgotpass:
                    intent = new Intent(getActivity(), ForgotPasswordActivity.class);
                    startActivity(intent);
                    return true;

                case R.id.menu_info:
                    intent = new Intent(getActivity(), InfoTalvotecActivity.class);
                    startActivity(intent);
                    return true;

                case R.id.menu_faqs:
                    intent = new Intent(getActivity(), WebActivity.class);
                    // WebActivity receives the page to open through the "urlweb" extra.
                    intent.putExtra("urlweb","https://www.helpdesk.example/faqs");
                    startActivity(intent);
                    return true;

            }

            return super.onContextItemSelected(item);
        }

    }

    /**
     * Runs on every resume. When Play Services are present, regid first takes the cached token so
     * it has a value before the asynchronous token request finishes.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Check device for Play Services APK.
        if (checkPlayServices()) {
            regid = getRegistrationId(LoginActivity.this);
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(@NonNull Task<String> task) {
                            // On failure regid keeps whatever getRegistrationId returned, which
                            // may be an empty string.
                            if (!task.isSuccessful()) {
                                Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                                return;
                            }

                            // Get new FCM registration token
                            String token = task.getResult();

                            Context context = LoginActivity.this;
                            final SharedPreferences prefs = getPreferences(context);
                            // The token is cached with the current version code, which lets
                            // getRegistrationId reject it after an app update.
                            int appVersion = getAppVersion(context);
                            Log.i(TAG, "Saving regId on app version " + appVersion);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString(PROPERTY_REG_ID, token);
                            editor.putInt(PROPERTY_APP_VERSION, appVersion);
                            editor.apply();

                            // Only a successful fetch replaces regid, so a later successful login
                            // sends the fresh token.
                            regid = token;

                        }
                    });

        }

    }

    /**
     * Check the device to make sure it has the Google Play Services APK. If
     * it doesn't, display a dialog that allows users to download the APK from
     * the Google Play Store or enable it in the device's system settings.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(this);
        // Returns true only for SUCCESS. Both failure branches return false, so onResume skips the
        // token fetch.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(resultCode)) {

                // A new error dialog is built only when none exists or the previous one is no
                // longer showing. Either way the dialog is shown again.
                if (dialog == null || !dialog.isShowing()) {
                    dialog = googleApiAvailability.getErrorDialog(this, resultCode,
                            PLAY_SERVICES_RESOLUTION_REQUEST);

                    // Not cancelable, so back presses reach the key listener below. Back finishes
                    // the activity instead of leaving it without Play Services.
                    dialog.setCancelable(false);

                    dialog.setOnKeyListener(new Dialog.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialogInterface, int keyCode,
                                             KeyEvent event) {

                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                finish();
                                return true;
                            }

                            return false;
                        }
                    });
                }

                dialog.show();

            } else {
                // An error the user cannot resolve ends the activity.
                Log.i(TAG, "This device is not supported.");
                finish();
            }
            return false;
        }
        return true;
    }

    /**
     * Gets the stored FCM registration ID, if there is one.
     *
     * @return registration ID, or empty string if there is no stored
     * registration ID or the app version changed.
     */
    private String getRegistrationId(Context context) {
        final SharedPreferences prefs = getPreferences(context);
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
        if (registrationId.isEmpty()) {
            Log.i(TAG, "Registration not found.");
            return "";
        }
        // Check if app was updated; if so, it must clear the registration ID
        // since the existing regID is not guaranteed to work with the new
        // app version.
        int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);
        if (registeredVersion != currentVersion) {
            Log.i(TAG, "App version changed.");
            return "";
        }
        return registrationId;
    }

    /**
     *
     * @return Application's version code from the {@code PackageManager}.
     */
    private static int getAppVersion(Context context) {
        // The app's own package name is always installed, so the NameNotFoundException is rethrown
        // unchecked instead of being handled.
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * @return Application's {@code SharedPreferences}.
     */
    private SharedPreferences getPreferences(Context context) {
        // Same preferences file used everywhere else in the activity for the email, hash and
        // token.
        return getSharedPreferences("TalvotecSeniorPreferences", Context.MODE_PRIVATE);
    }

    public void loginOnClick(View view)
    {
        // Marks the attempt as user-started, so any failure from here on is reported in an alert.
        isLoginUser = true;

        // Moves focus to the user field and, when a field takes focus, hides the soft keyboard of
        // the focused window so the progress view is not covered.
        if (fragment.userEditText.requestFocus() || fragment.passwordEditText.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // Both fields must be non-empty. Otherwise nothing is sent and an alert asks for
        // credentials.
        if (fragment.userEditText.getText().toString().length() > 0 && fragment.passwordEditText.getText().toString().length() > 0) {

            fragment.progressBarLinearLayout.setVisibility(View.VISIBLE);
            fragment.loginLinearLayout.setVisibility(View.INVISIBLE);
            fragment.forgotPasswordButton.setVisibility(View.INVISIBLE);

            // Clearing hash forces mUserInfoListener to derive it from the typed password and the
            // server salt instead of reusing a stored hash.
            hash = null;
            password = fragment.passwordEditText.getText().toString();
            startLogin(fragment.userEditText.getText().toString());

        }
        else {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.alert_title_attention)
                    .setMessage(R.string.alert_message_no_credential)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }

    }

    // show login form
    private void hideProgressBarShowLogin() {
        // Guarded because it can run when no fragment reference is held.
        if (fragment != null) {
            fragment.progressBarLinearLayout.setVisibility(View.INVISIBLE);
            fragment.loginLinearLayout.setVisibility(View.VISIBLE);
            fragment.forgotPasswordButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only fetches the user info. The login continues in mUserInfoListener on success or in
     * mErrorUserListener on failure.
     */
    private void startLogin(String user)
    {
        // obtiene la informacion del usuario

        RequestManager.getInstance().doRequest().getUserInfo(user, mUserInfoListener, mErrorUserListener);
    }

    // Listener que obtiene la informacion desde el REST Api. Esta informacion corresponde a los datos del usuarios
    private Response.Listener<JSONObject> mUserInfoListener = new Response.Listener<JSONObject>() {
        // Validates the user info response and either requests the relative record or reports one
        // of the codes that showLoginError maps to a message.
        @Override
        public void onResponse(JSONObject jsonObject) {

            try {
                // A null or empty response is reported as 425, a failed login.
                if (jsonObject != null && jsonObject.length() > 0) {

                    UserInfo userInfo = UserInfoJsonParser.parseResult(jsonObject);

                    // A user with no nursery homes gets 423, the inactive account message.
                    if (userInfo.getNurseryHomeInfoList().size() > 0) {

                        // 2: father user
                        if (userInfo.getUserType() == 2) {

                            // Only user type 2 goes on. Any other type gets 426, "not a father".
                            nurseryHomeList = userInfo.getNurseryHomeInfoList();

                            // Hashes the typed password with the salt from the server, for
                            // comparison with the stored server hash.
                            if (hash == null)
                                hash = HashUtils.CalculateHashedPassword(userInfo.getSalt(), password);

                            if (hash.equals(userInfo.getPassword())) {
                                // Blocks only when terms are accepted, there are at least 5 failed
                                // logins and a last password change date exists. For example, with
                                // terms accepted, a date set and 5 failures the result is 424;
                                // with 4 failures the relative is fetched using the first nursery
                                // home's user id and database.
                                if (!userInfo.getTermsAccepted() || userInfo.getCountIncorrectLogin() < 5 || userInfo.getLastChangePassword() == null) {

                                    RequestManager.getInstance().doRequest().getRelative(userInfo.getNurseryHomeInfoList().get(0).getUserId(), userInfo.getNurseryHomeInfoList().get(0).getDatabase(), mRelativeListener, mErrorListener);
                                } else{
                                    // Is Blocked
                                    showLoginError(424, null);
                                }
                            } else {

                                // Delete data login
                                SharedPreferences preferences = getSharedPreferences("TalvotecSeniorPreferences", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString("emailUser", null);
                                editor.putString("hashUser", null);
                                editor.apply();

                                //Increment count incorrect login
                                if (userInfo.getCountIncorrectLogin() < 5 && userInfo.getLastChangePassword() != null) {
                                    RequestManager.getInstance().doRequest().updateRelativeIncorrectPassword(userInfo, mUpdateListener, mUpdateErrorListener);
                                    userInfo.setCountIncorrectLogin(userInfo.getCountIncorrectLogin() + 1);
                                }

                                if (userInfo.getTermsAccepted() && userInfo.getCountIncorrectLogin() >= 5 && userInfo.getLastChangePassword() != null) {
                                    // Is Blocked
                                    showLoginError(424, null);
                                }
                                else if (userInfo.getTermsAccepted() && userInfo.getCountIncorrectLogin() < 5 && userInfo.getLastChangePassword() != null) {
                                    // Invalid password
                                    VolleyError volleyError = new VolleyError(Integer.toString(userInfo.getCountIncorrectLogin()));

                                    showLoginError(420, volleyError);
                                }
                                else {
                                    // The login is fail
                                    showLoginError(425, null);
                                }
                            }
                        }
                        else
                            showLoginError(426, null);
                    }
                    else
                        showLoginError(423, null);
                }
                else
                    showLoginError(425, null);
            } catch(Exception e) {
                e.printStackTrace();
            }



        }
    };


    private Response.Listener<JSONObject> mRelativeListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject jsonObject) {

            // An empty relative record counts as a failed login with code 425.
            if (jsonObject.length() > 0) {
                Familiar relative = FamiliarJsonParser.parseResult(jsonObject);
                // The relative gets the nursery homes kept from the user info response.
                relative.setNurseryHomeInfoList(nurseryHomeList);

                // Stored in the shared context for the screens opened next.
                TalvotecSeniorContext.setRelative(relative);
                hideProgressBarShowLogin();

                // Login by father / stores the login data of the relative
                if (relative.getTerminosFam() == true) {
                    SharedPreferences preferences = getSharedPreferences("TalvotecSeniorPreferences", Context.MODE_PRIVATE);

                    // The password date must exist and lie less than a year and a day in the past,
                    // as measured by daysValidAccount.
                    if (relative.getFecha_PasswordFam() != null && daysValidAccount(relative.getFecha_PasswordFam()) > 0) {

                        relative.setDevice_typeFam("Android");
                        relative.setDevice_tokenFam(regid);
                        relative.setLast_loginFam(new Date());
                        relative.setLogin_incorrectoFam(0);
                        // Sends the current regid, which may still be the cached or an empty value
                        // if no fresh token has arrived.
                        RequestManager.getInstance().doRequest().updateRelativeDevice(regid, mUpdateListener, mUpdateErrorListener);

                        SharedPreferences.Editor editor = preferences.edit();
                        // Saves the server's email and hash so onStart can log in automatically
                        // next time.
                        editor.putString("emailUser", relative.getEmailFam());
                        editor.putString("hashUser", relative.getPasswordFam());
                        editor.apply();

                        Intent intent = new Intent(getApplicationContext(), SelectSeniorActivity.class);
                        // Any extras this activity was started with are passed on to
                        // SelectSeniorActivity.
                        if (getIntent().getExtras() != null)
                            intent.putExtras(getIntent().getExtras());
                        startActivity(intent);
                    }
                    else {
                        // Delete data login
                        SharedPreferences.Editor editor = preferences.edit();
                        // An expired or missing password date clears the stored login, so onStart
                        // will not try it again.
                        editor.putString("emailUser", null);
                        editor.putString("hashUser", null);
                        editor.apply();

                        Intent intent = new Intent(getApplicationContext(), RelativeValidatedAccountActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(getApplicationContext(), RelativeProfileActivity.class);
                    startActivity(intent);
                }
            }
            else {
                // The login is fail
                showLoginError(425, null);
            }


        }
    };


    /**
     * Returns the whole days left until one year and one day after the given date. Past expiry the
     * result is negative. Integer division truncates toward zero: a date exactly one year ago
     * leaves just under 24 hours, which yields 0, so the caller treats it as expired.
     */
    public static int daysValidAccount(Date date) {
        // get actual date
        Calendar fechaActual = Calendar.getInstance();
        fechaActual.setTime(new Date());

        // password date plus one year and one day
        Calendar fechaComparacion = Calendar.getInstance();
        fechaComparacion.setTime(date); // Configuramos la fecha que se recibe
        fechaComparacion.add(Calendar.YEAR, +1);
        fechaComparacion.add(Calendar.DAY_OF_MONTH, +1);

        // resta las fechas
        long diferenciaMils = fechaComparacion.getTimeInMillis() - fechaActual.getTimeInMillis();

        // Divides by the milliseconds in a day, 86,400,000, which fits in an int. The long
        // difference is divided before the cast.
        return (int)(diferenciaMils / (1000 * 60 * 60 * 24));
    }

    //Listener for update relative
    private Response.Listener<JSONObject> mUpdateListener = new Response.Listener<JSONObject>() {
        // The response to the device and counter updates needs no handling.
        @Override
        public void onResponse(JSONObject response) {

        }
    };

    //Listener for update relative fail
    protected Response.ErrorListener mUpdateErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // A failed update only brings the form back; no alert is shown.
            hideProgressBarShowLogin();

        }
    };


    protected Response.ErrorListener mErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Used when fetching the relative fails. The HTTP status is used when a response
            // exists; otherwise the code is 400.
            int statusCode = 400;
            if (error.networkResponse != null)
                statusCode = error.networkResponse.statusCode;
            showLoginError(statusCode, error);
        }
    };


    protected Response.ErrorListener mErrorUserListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Used when fetching the user info fails. Without a network response, a ParseError
            // becomes 425 (invalid credentials) and any other error 400. A null error is reported
            // as 400 with no error object.
            int statusCode = 400; // bad request

            if (error != null) {
                if (error instanceof ParseError)
                {
                    // a parse error without response counts as invalid credentials
                    statusCode = 425;
                    if (error.networkResponse != null)
                        statusCode = error.networkResponse.statusCode;
                    showLoginError(statusCode, error);
                }
                else {
                    if (error.networkResponse != null)
                        statusCode = error.networkResponse.statusCode;
                    showLoginError(statusCode, error);

                }
            }
            else
                showLoginError(400, null);

        }
    };

    /**
     * Maps a status code to a message. Codes 420 to 426 are the ones this activity assigns or
     * receives, and anything else is described by VolleyErrorHelper. Code 420 needs a non-null
     * error whose message holds the failed attempt count.
     */
    private void showLoginError(int statusCode, VolleyError error) {
        String message = null;

        switch (statusCode) {

            // invalid password, the message shows the number of failed attempts
            case 420:
                message = String.format(getString(R.string.alert_message_invalidpasswordnumber), error.getMessage());
                break;

            case 421:
            case 422:
                message = getString(R.string.alert_message_emailnotfound);
                break;

            case 423:
                message = getString(R.string.alert_message_inactiveaccount);
                break;

            case 424: // blocked account
                message = getString(R.string.alert_message_blockaccount);
                break;

            case 425: // login failed
                message = getString(R.string.alert_message_invalidcredential);
                break;

            case 426: // user is not a father
                message = getString(R.string.alert_message_isnotfather);
                break;

            default:
                message = VolleyErrorHelper.getMessage(error, getBaseContext());
                break;

        }

        // The form is restored only if it is hidden, which it is after a login attempt started.
        if (fragment.forgotPasswordButton.getVisibility() != View.VISIBLE)
            hideProgressBarShowLogin();

        // Automatic logins fail silently back to the form. An alert appears only after the login
        // button was used, and never while the activity is finishing.
        if (isLoginUser && !isFinishing()) {
            // show dialog
            new AlertDialog.Builder(this)
                    .setTitle(R.string.alert_title_error)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }


}
