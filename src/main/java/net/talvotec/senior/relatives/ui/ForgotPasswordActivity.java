/*
 * Lets a user request a password e-mail. The activity hosts a single form fragment, which
 * validates an address and sends it to the server through RequestManager. The send menu action
 * hides the keyboard and runs the validator; on success the refresh indicator is turned on and the
 * request is issued with the two listeners held as fields. Either listener turns the indicator off
 * again. A successful answer, or an error whose cause is a JSONException, shows a confirmation
 * dialog whose OK closes the activity. Other errors show an error dialog chosen by HTTP status and
 * leave the form open.
 */
package net.talvotec.senior.relatives.ui;

import android.app.Activity;
import android.content.DialogInterface;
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
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.util.List;

import net.talvotec.senior.relatives.BaseActivity;
import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.io.requestmanager.RequestManager;
import net.talvotec.senior.relatives.io.requestmanager.VolleyErrorHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gestiona el olvido de la contraseña del usuario.
 */

public class ForgotPasswordActivity extends BaseActivity {

    /**
     * Set only on the first creation; after recreation the fragment manager restores the fragment
     * and this field stays null.
     */
    private PlaceholderFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Adding only when there is no saved state keeps recreation from stacking a second form
        // fragment over the restored one.
        if (savedInstanceState == null) {
            fragment=new PlaceholderFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.sample_content_fragment, fragment)
                    .commit();
        }
    }

    /**
     * The form fragment; it is static so the framework can recreate it with its no-argument
     * constructor.
     */
    public static class PlaceholderFragment extends VolleyFragment implements Validator.ValidationListener{

        /**
         * The validator checks both rules on this field, and when more than one fails their
         * messages are collated into one text.
         */
        @Email(messageResId = R.string.alert_message_noemail)
        @NotEmpty(messageResId = R.string.alert_message_fieldrequired)
        private EditText mEmailEditText;

        private Validator validator;

        /**
         * The validator is built before any view exists. It reads mEmailEditText only when
         * validate() runs, which needs onCreateView to have set it.
         */
        public PlaceholderFragment() {
            validator=new Validator(this);
            validator.setValidationListener(this);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_forgot_password, container, false);

            mEmailEditText=(EditText)rootView.findViewById(R.id.email_editText);
            return rootView;
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            super.onCreateOptionsMenu(menu, inflater);
            // The menu kept in mMenu from the previous call is cleared, so repeated calls do not
            // add the send item twice.
            if(mMenu != null){
                mMenu.clear();
            }
            inflater.inflate(R.menu.menu_send, menu);
            mMenu=menu;
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            int itemId = item.getItemId();
            if (itemId == R.id.action_send) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                // The form's view gives the window token, so the keyboard open on it is hidden.
                View formView = getView();
                imm.hideSoftInputFromWindow(formView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // Validation starts only after the keyboard is hidden, and the result arrives in
                // onValidationFailed or onValidationSucceeded.
                validator.validate();
            }
            return super.onOptionsItemSelected(item);
        }

        @Override
        public void onValidationFailed(List<ValidationError> list) {
            // Each failing view is focused in turn, so focus ends on the last one. Text fields get
            // an inline error, shown as black font HTML before Honeycomb, and other views get a
            // long toast.
            for (ValidationError error : list) {
                View view = error.getView();
                view.requestFocus();
                String message = error.getCollatedErrorMessage(getActivity());

                if (view instanceof EditText) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        ((EditText) view).setError(message);
                    }else{
                        ((EditText) view).setError(Html.fromHtml("<font color='black'>" +
                                message + "</font>"));
                    }
                } else {
                    Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                }
            }
        }

        @Override
        public void onValidationSucceeded() {
            // The refresh indicator is switched on here and switched off by whichever listener
            // receives the answer.
            setRefreshActionButtonState(true);
            RequestManager.getInstance().doRequest().sendEmailForgotPassword(
                    mEmailEditText.getText().toString().trim(),
                    mListener,
                    mErrorListener);
        }

        /**
         * Handles the server answer. The JSON body is never read, which lets the error listener
         * call it with null.
         */
        private Response.Listener<JSONObject> mListener=new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                setRefreshActionButtonState(false);
                // The fragment may be detached when the answer arrives; no dialog is shown then.
                if (getActivity() != null) {
                    new AlertDialog.Builder(getActivity())
                            .setMessage(R.string.alert_message_activatemailsend)
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Closing the activity happens only through this button.
                                    getActivity().finish();
                                }
                            })
                            .show();
                }
            }
        };

        protected Response.ErrorListener mErrorListener=new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                setRefreshActionButtonState(false);
                // An answer with no JSON body (a JSONException cause) is the mail sent: the
                // success listener's dialog, which also closes the activity. No answer at all (no
                // connection, time-out) is an error below.
                if(volleyError.getCause() instanceof JSONException){
                    mListener.onResponse(null);
                }else{
                    // A detached fragment shows nothing for an error, though the indicator has
                    // already been reset above.
                    if (getActivity() != null) {
                        // Statuses 420, 421 and 422 each map to a fixed message; any other status,
                        // or no answer, uses the text built by VolleyErrorHelper.
                        switch (volleyError.networkResponse == null ? 0 : volleyError.networkResponse.statusCode) {
                            // Each fixed-status dialog has only an OK button with no action, so
                            // the form stays open for another try.
                            case 420:
                                new AlertDialog.Builder(getActivity())
                                        .setTitle(R.string.alert_title_error)
                                        .setMessage(R.string.alert_message_mailsend)
                                        .setPositiveButton(android.R.string.ok, null)
                                        .show();
                                break;
                            case 421:
                                // Error al enviar el correo
                                new AlertDialog.Builder(getActivity())
                                        .setTitle(R.string.alert_title_error)
                                        .setMessage(R.string.alert_message_errormailsend)
                                        .setPositiveButton(android.R.string.ok, null)
                                        .show();
                                break;
                            case 422:
                                // Usuario bloqueado
                                new AlertDialog.Builder(getActivity())
                                        .setTitle(R.string.alert_title_error)
                                        .setMessage(R.string.alert_message_blockaccount)
                                        .setPositiveButton(android.R.string.ok, null)
                                        .show();
                                break;
                            default:
                                new AlertDialog.Builder(getActivity())
                                        .setTitle(R.string.alert_title_error)
                                        .setMessage(VolleyErrorHelper.getMessage(volleyError, getActivity()))
                                        .setPositiveButton(android.R.string.ok, null)
                                        .show();
                                break;
                        }
                    }
                }
            }
        };
    }
}
