/*
 * Lets the relative change their password. The activity sets up the toolbar, with the nursery
 * home's logo when it has one, and adds the form fragment on first creation. When Save is chosen,
 * the fragment validates its three fields, checking the old password by hashing it with the
 * relative's salt and comparing it to the stored hash. On success, the new password is hashed with
 * the same salt and sent. The answer is handled in the error listener, where a JSON parse failure
 * counts as success.
 */
package net.talvotec.senior.relatives.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.mobsandgeeks.saripaar.QuickRule;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Password;

import java.util.List;

import net.talvotec.senior.relatives.BaseActivity;
import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.TalvotecSeniorContext;
import net.talvotec.senior.relatives.io.requestmanager.RequestManager;
import net.talvotec.senior.relatives.io.requestmanager.VolleyErrorHelper;
import net.talvotec.senior.relatives.toolbox.HashUtils;
import net.talvotec.senior.relatives.toolbox.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RelativeChangePasswordActivity extends BaseActivity {

    /**
     * Set only when the fragment is added on first creation. After recreation the fragment manager
     * restores the fragment, and this field stays null.
     */
    private RelativeChangePasswordFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        // Set a Toolbar to replace the ActionBar.
        final Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        // The logo is fetched only when a nursery home is loaded and has one. The image is capped
        // at 80 by 80 pixels in RGB_565, and a failure leaves the toolbar without a logo.
        if ((TalvotecSeniorContext.getNurseryHome() != null) && TalvotecSeniorContext.getNurseryHome().isLogoCen()) {
            ImageRequest mImageRequest = new ImageRequest(
                    HttpUtils.logoPathUrl(TalvotecSeniorContext.getSenior().getBbdd()),

                    new Response.Listener<Bitmap>() {
                        @Override
                        public void onResponse(Bitmap response) {
                            mToolbar.setLogo(new BitmapDrawable(getResources(), response));

                        }
                    }, 80, 80, ImageView.ScaleType.CENTER, Bitmap.Config.RGB_565,
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mToolbar.setLogo(null);
                        }
                    });
            RequestManager.getInstance().doRequest().addImageRequest(mImageRequest);
        } else mToolbar.setLogo(null);
        // Removes the start inset used when the up button is shown, so the logo sits next to it.
        mToolbar.setContentInsetStartWithNavigation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setSubtitle(R.string.form_label_changepassword);
        if (savedInstanceState == null) {
            fragment = RelativeChangePasswordFragment.newInstance(new Bundle());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.sample_content_fragment, fragment)
                    .commit();
        }
    }

    public static class RelativeChangePasswordFragment extends VolleyFragment implements Validator.ValidationListener  {

        /**
         * The old password is required; its match against the stored hash is checked by the quick
         * rule added in onCreateView.
         */
        @NotEmpty(messageResId = R.string.alert_message_fieldrequired)
        private EditText mOldPasswordEditText;

        /**
         * Needs at least 6 characters mixing letters, digits and both cases.
         */
        @NotEmpty(messageResId = R.string.alert_message_fieldrequired)
        @Password(messageResId = R.string.alert_message_passworderror, min = 6, scheme = Password.Scheme.ALPHA_NUMERIC_MIXED_CASE)
        private EditText mNewPasswordEditText;

        @NotEmpty(messageResId = R.string.alert_message_fieldrequired)
        @ConfirmPassword(messageResId = R.string.alert_message_diferentpassword)
        private EditText mConfirmPasswordEditText;

        /**
         * Holds the hash sent in the last update until the reply arrives, so the success path can
         * store it; it is cleared after that.
         */
        private String updatePassword = null;

        public static RelativeChangePasswordFragment newInstance(Bundle arguments) {
            RelativeChangePasswordFragment fragment = new RelativeChangePasswordFragment();
            if (arguments != null) {
                fragment.setArguments(arguments);
            }
            return fragment;
        }

        /**
         * Mandatory no-argument constructor for the fragment manager to instantiate the
         * fragment (e.g. upon screen orientation changes).
         */
        public RelativeChangePasswordFragment() {
            // Field initializers run before the constructor body, so validator is already built
            // here even though it is declared further down.
            validator.setValidationListener(this);
        }

        /**
         * A reply that parses as JSON only ends the refresh state; the stored hash is not changed
         * on this path.
         */
        private Response.Listener<JSONObject> mUpdateListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                setRefreshActionButtonState(false);
            }
        };

        protected Response.ErrorListener mUpdateErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                setRefreshActionButtonState(false);
                // A JSONException cause is handled as success, since the update answer does not
                // parse as a JSON object. The new hash is then stored in memory and in preferences
                // under "hashUser", through the form's context, which stays set once the screen is left.
                if (error.getCause() instanceof JSONException) {
                    TalvotecSeniorContext.getRelative().setPasswordFam(updatePassword);
                    SharedPreferences preferences = mNewPasswordEditText.getContext().getSharedPreferences("TalvotecSeniorPreferences", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("hashUser", TalvotecSeniorContext.getRelative().getPasswordFam());
                    editor.apply();
                    updatePassword = null;
                    if (getActivity() != null) {
                        new AlertDialog.Builder(getActivity())
                                .setMessage(R.string.alert_message_updateuserok)
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        getActivity().finish();
                                    }
                                })
                                .show();
                    }
                } else {
                    if (getActivity() != null) {
                        String errorString = VolleyErrorHelper.getMessage(error, getActivity());
                        new AlertDialog.Builder(getActivity())
                                .setTitle(R.string.alert_title_error)
                                .setMessage(errorString)
                                .setPositiveButton(android.R.string.ok, null)
                                .show();
                    }
                }
            }
        };

        /**
         * Reads the annotations on this fragment's fields, so the EditTexts must be set in
         * onCreateView before validate runs.
         */
        private Validator validator = new Validator(this);

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {


            View rootView = inflater.inflate(R.layout.fragment_relative_change_password, container, false);
            mOldPasswordEditText = (EditText) rootView.findViewById(R.id.oldPasswordEditText);
            mNewPasswordEditText = (EditText) rootView.findViewById(R.id.newPasswordEditText);
            mConfirmPasswordEditText = (EditText) rootView.findViewById(R.id.confirmPasswordEditText);

            // Hashes the typed old password with the relative's salt and passes only when the
            // result equals the stored hash.
            validator.put(mOldPasswordEditText, new QuickRule<TextView>() {
                @Override
                public boolean isValid(TextView textView) {

                    String CurrentPassword = TalvotecSeniorContext.getRelative().getPasswordFam();
                    String CurrentSalt = TalvotecSeniorContext.getRelative().getSaltFam();
                    String HashPassword = null;
                    try {
                        HashPassword = HashUtils.CalculateHashedPassword(CurrentSalt, textView.getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (textView.getText() != null) {
                        return HashPassword.equals(CurrentPassword);
                    }
                    return false;
                }

                @Override
                public String getMessage(Context context) {
                    return getString(R.string.alert_message_incorrectpassword);
                }
            });

            return rootView;
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            super.onCreateOptionsMenu(menu, inflater);
            // Clears the menu kept from an earlier call before replacing it with the save menu, so
            // items are not added twice.
            if (mMenu != null) {
                mMenu.clear();
            }
            menu.clear();
            inflater.inflate(R.menu.menu_save, menu);
            mMenu = menu;
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            if (item.getItemId() == R.id.action_save) {
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The token is the form's window, so the keyboard open on it is hidden.
                inputManager.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // validate calls back onValidationSucceeded or onValidationFailed.
                validator.validate();
            }
            return super.onOptionsItemSelected(item);
        }

        @Override
        public void onValidationSucceeded() {
            // The new password is hashed with the unchanged salt, so the quick rule can check it
            // the next time this form is used.
            updatePassword = HashUtils.CalculateHashedPassword(TalvotecSeniorContext.getRelative().getSaltFam(), mNewPasswordEditText.getText().toString());
            setRefreshActionButtonState(true);
            RequestManager.getInstance().doRequest().updateRelativePassword(updatePassword, mUpdateListener, mUpdateErrorListener);
        }

        @Override
        public void onValidationFailed(List<ValidationError> errors) {

            // Each invalid view takes focus in turn, so the last one keeps it. EditTexts show the
            // collated message inline; other views show it as a toast.
            for (ValidationError error : errors) {
                View view = error.getView();
                view.requestFocus();
                String message = error.getCollatedErrorMessage(getActivity());
                // Display error messages ;)
                if (view instanceof EditText) {
                    // Before Honeycomb the message is wrapped in a black font tag.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                        ((EditText) view).setError(message);
                    else
                        ((EditText) view).setError(Html.fromHtml("<" + "font color='black'>" + message + "</font>"));
                } else {
                    Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                }
            }

        }
    }
}
