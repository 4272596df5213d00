/*
 * Lets a family member (the relative) set a new password, and on first entry accept the terms of
 * use, then sends the updated record to the server. The activity sets the toolbar and picks a
 * title and an optional warning dialog from the relative's state in TalvotecSeniorContext, then
 * hosts PlaceholderFragment. The fragment validates the two password fields with Saripaar and
 * writes a new salt, hash and dates into the shared relative object. It then sends that object
 * through RequestManager, and its response listeners store the credentials in preferences and
 * redirect to SelectSeniorActivity.
 */
package net.talvotec.senior.relatives.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Password;

import java.util.Calendar;
import java.util.Date;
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

/**
 * Screen used for three cases that share one form: first activation (terms not yet accepted), an
 * expired password, and a reset account.
 */
public class RelativeValidatedAccountActivity extends BaseActivity {

    /**
     * Set only when the fragment is first added; after recreation the fragment manager restores
     * the fragment and this field stays null.
     */
    private PlaceholderFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //Seteamos el logo de la residencia
        if (TalvotecSeniorContext.getNurseryHome()!=null && TalvotecSeniorContext.getNurseryHome().isLogoCen())
        {
            // The logo is fetched as an 80x80 RGB_565 bitmap; if loading fails, the toolbar is
            // left with no logo, as in the branch where no logo is configured.
            ImageRequest mImgRequest = new ImageRequest(
                    HttpUtils.logoPathUrl(TalvotecSeniorContext.getSenior().getBbdd()),
                    new Response.Listener<Bitmap>()
                    {
                        @Override
                        public void onResponse(Bitmap response)
                        {
                            toolbar.setLogo(new BitmapDrawable(getResources(), response));
                        }
                    },
                    80, 80, ImageView.ScaleType.CENTER, Bitmap.Config.RGB_565,
                    new Response.ErrorListener()
                    {
                        @Override
                        public void onErrorResponse(VolleyError error)
                        {
                            toolbar.setLogo(null);
                        }
                    });

            // The request is queued asynchronously, so the toolbar first shows without a logo and
            // the bitmap is set when the response arrives.
            RequestManager.getInstance().doRequest().addImageRequest(mImgRequest);
        }
        else
        {
            toolbar.setLogo(null);
        }

        // A zero inset removes the gap between the up arrow and the title, which would otherwise
        // widen when a logo is shown.
        toolbar.setContentInsetStartWithNavigation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Branch order matters: pending terms acceptance wins over expiry, so a first-time
        // relative sees the activation step even with an old password date.
        if (TalvotecSeniorContext.getRelative()!=null && !TalvotecSeniorContext.getRelative().getTerminosFam())
        {
            getSupportActionBar().setTitle(R.string.title_activity_activate_account);
            getSupportActionBar().setSubtitle(R.string.subtitle_activity_step2);
        }
        else if (TalvotecSeniorContext.getRelative()!=null && TalvotecSeniorContext.getRelative().getFecha_PasswordFam()!=null && daysValidAccount(TalvotecSeniorContext.getRelative().getFecha_PasswordFam())<=0)
        {
            getSupportActionBar().setTitle(R.string.form_title_passexpired);
            getSupportActionBar().setSubtitle(null);

            new AlertDialog.Builder(this)
                    .setTitle(R.string.alert_title_attention)
                    .setMessage(R.string.alert_message_passwordexpired)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
        else
        {
            getSupportActionBar().setTitle(R.string.form_title_releaseaccount);
            getSupportActionBar().setSubtitle(null);

            new AlertDialog.Builder(this)
                    .setTitle(R.string.alert_title_attention)
                    .setMessage(R.string.alert_message_resetaccount)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }

        // Adding the fragment only on a fresh start avoids stacking a second copy on top of the
        // one restored after rotation.
        if (savedInstanceState == null) {
            fragment = PlaceholderFragment.newInstance(new Bundle());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.sample_content_fragment, fragment)
                    .commit();
        }
    }

    /*** Retorna el numero de dias que faltan para caducarse la cuenta (año de vigencia)
     *
     * @return  numero de dias para que se caduque la cuenta
     */
    public static int daysValidAccount(Date date)
    {
        int num = 0;

        if (date!=null)
        {
            Calendar now = Calendar.getInstance();
            now.setTime(new Date());

            Calendar limit = Calendar.getInstance();
            limit.setTime(date);
            limit.add(Calendar.YEAR, 1);
            limit.add(Calendar.DAY_OF_MONTH, 1);

            long diff = limit.getTimeInMillis() - now.getTimeInMillis();
            num = (int) (diff / (1000 * 60 * 60 * 24));
        }

        return num;
    }

    /**
     * Hosts the password form, and the terms text when terms are pending. The Validator reads the
     * annotations on the fields below, so those fields must be bound in onCreateView before
     * validate runs.
     */
    public static class PlaceholderFragment extends VolleyFragment implements Validator.ValidationListener
    {
        /**
         * Requires at least six characters, mixing upper case, lower case and digits; the field
         * must also be non-empty.
         */
        @Password(messageResId = R.string.alert_message_passworderror, scheme = Password.Scheme.ALPHA_NUMERIC_MIXED_CASE, min = 6)
        @NotEmpty(messageResId = R.string.alert_message_fieldrequired)
        private EditText mNewPasswordEditText;

        @ConfirmPassword(messageResId = R.string.alert_message_diferentpassword)
        @NotEmpty(messageResId = R.string.alert_message_fieldrequired)
        private EditText mConfirmPasswordEditText;

        private Validator validator;

        private TextView mTermsTextView;
        private TextView mTermsTitleTextView;

        /**
         * A null bundle is skipped, leaving the fragment without arguments.
         */
        public static PlaceholderFragment newInstance(Bundle args)
        {
            PlaceholderFragment fragment = new PlaceholderFragment();
            if (args != null) {
                fragment.setArguments(args);
            }
            return fragment;
        }

        /**
         * The validator is created here, with this fragment as the object whose annotated fields
         * it checks and the listener it reports results to.
         */
        public PlaceholderFragment() {
            // Initialize a new instance of Validator.
            validator = new Validator(this);
            validator.setValidationListener(this);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_relative_validate_account, container, false);

            // Find our EditText...
            this.mNewPasswordEditText = (EditText) view.findViewById(R.id.newPasswordEditText);
            this.mConfirmPasswordEditText = (EditText) view.findViewById(R.id.confirmPasswordEditText);

            this.mTermsTextView = (TextView)view.findViewById(R.id.terms_textView);
            this.mTermsTitleTextView = (TextView) view.findViewById(R.id.termsTitle_textView);

            return view;
        }

        /**
         * Builds the terms text only for a relative who has not yet accepted the terms; otherwise
         * both terms views are hidden. The error listener later uses that hidden state to tell a
         * password change from a first registration.
         */
        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            //Si anteriormente no ha habido un cambio en la clave del familiar,lo mostramos
            //por si es la primera vez que entra.
            // aceptacion de terminos y condiciones implica cambio de clave
            if (!TalvotecSeniorContext.getRelative().getTerminosFam())
            {

                //TERMINOS DE USO----------------------------------------------------------------------------------------------
                String termsOfUse = new String(this.getResources().getString(R.string.text_termsofuse1) + " " +
                        this.getResources().getString(R.string.text_termsofuse2) + " " +
                        this.getResources().getString(R.string.text_termsofuse3) + " " +
                        this.getResources().getString(R.string.text_termsofuse4) + ", " +
                        this.getResources().getString(R.string.text_termsofuse42) + this.getResources().getString(R.string.text_termsofuse5) + " " +
                        this.getResources().getString(R.string.text_termsofuse6) + ".");

                // Pieces two, four, 42 and six become links. Each span is placed at the first
                // occurrence of its piece in the joined text, so the pieces are expected to appear
                // only once. Pieces 42 and 5 are joined with no space between them.
                SpannableString termsSpannable = new SpannableString(termsOfUse);
                //Pulsar en el terminos
                ClickableSpan clickableTermsSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View textView) {

                        // Each link opens WebActivity with a page address and the database of the
                        // relative's first nursery home, so that list must hold at least one entry
                        // when a link is tapped.
                        Intent intent = new Intent(RelativeValidatedAccountActivity.PlaceholderFragment.this.getActivity(), WebActivity.class);
                        intent.putExtra("urlweb", "https://www.care-portal.example/aviso-legal");
                        intent.putExtra("bbdd", TalvotecSeniorContext.getRelative().getNurseryHomeInfoList().get(0).getDatabase());
                        startActivity(intent);
                    }
                };
                termsSpannable.setSpan(clickableTermsSpan, termsOfUse.indexOf(getResources().getString(R.string.text_termsofuse2)), termsOfUse.indexOf(getResources().getString(R.string.text_termsofuse2))+getResources().getString(R.string.text_termsofuse2).length(), 0);

                //Pulsar en la politica de privacidad
                ClickableSpan clickablePrivacityPolicy = new ClickableSpan() {
                    @Override
                    public void onClick(View textView) {

                        Intent intent = new Intent(RelativeValidatedAccountActivity.PlaceholderFragment.this.getActivity(), WebActivity.class);
                        intent.putExtra("urlweb", "https://www.care-portal.example/politica-de-privacidad");
                        intent.putExtra("bbdd", TalvotecSeniorContext.getRelative().getNurseryHomeInfoList().get(0).getDatabase());
                        startActivity(intent);
                    }
                };
                termsSpannable.setSpan(clickablePrivacityPolicy, termsOfUse.indexOf(getResources().getString(R.string.text_termsofuse4)), termsOfUse.indexOf(getResources().getString(R.string.text_termsofuse4))+getResources().getString(R.string.text_termsofuse4).length(), 0);

                //Pulsar en autorizacion de datos personales
                ClickableSpan clickablePersonalDataEmail = new ClickableSpan() {
                    @Override
                    public void onClick(View textView) {

                        Intent intent = new Intent(RelativeValidatedAccountActivity.PlaceholderFragment.this.getActivity(), WebActivity.class);
                        intent.putExtra("urlweb", "https://www.care-portal.example/autorizacion-datos");
                        intent.putExtra("bbdd", TalvotecSeniorContext.getRelative().getNurseryHomeInfoList().get(0).getDatabase());
                        startActivity(intent);
                    }
                };
                termsSpannable.setSpan(clickablePersonalDataEmail, termsOfUse.indexOf(getResources().getString(R.string.text_termsofuse42)), termsOfUse.indexOf(getResources().getString(R.string.text_termsofuse42))+getResources().getString(R.string.text_termsofuse42).length(), 0);

                //Pulsar en el uso de cookies
                ClickableSpan clickableCookiesPolicy = new ClickableSpan() {
                    @Override
                    public void onClick(View textView) {

                        Intent intent = new Intent(RelativeValidatedAccountActivity.PlaceholderFragment.this.getActivity(), WebActivity.class);
                        intent.putExtra("urlweb", "https://www.care-portal.example/politica-de-cookies");
                        intent.putExtra("bbdd", TalvotecSeniorContext.getRelative().getNurseryHomeInfoList().get(0).getDatabase());
                        startActivity(intent);
                    }
                };
                termsSpannable.setSpan(clickableCookiesPolicy, termsOfUse.indexOf(getResources().getString(R.string.text_termsofuse6)), termsOfUse.indexOf(getResources().getString(R.string.text_termsofuse6))+getResources().getString(R.string.text_termsofuse6).length(), 0);

                // LinkMovementMethod is what makes ClickableSpan taps reach onClick; without it
                // the text would show but not respond.
                this.mTermsTextView.setMovementMethod(LinkMovementMethod.getInstance());
                this.mTermsTextView.setText(termsSpannable);
            }
            else
            {
                this.mTermsTextView.setVisibility(View.GONE);
                this.mTermsTitleTextView.setVisibility(View.GONE);
            }
        }

        /**
         * Both branches end the same way: the menu is cleared, menu_save is inflated and the menu
         * is kept in mMenu. The first branch also clears the previously stored menu.
         */
        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            super.onCreateOptionsMenu(menu, inflater);

            //Comprobamos si ya habia algun conjunto de opciones inicializado con anterioridad
            if (mMenu != null)
            {
                //Eliminamos las opciones anteriores
                mMenu.clear();
                //Limpiamos el menu actual
                menu.clear();
                //Inflamos el nuevo menu
                inflater.inflate(R.menu.menu_save, menu);
                //Guardamos los elementos del menu a utilizar posteriormente
                mMenu = menu;
            }
            else
            {
                menu.clear();
                //Inflamos el nuevo menu
                inflater.inflate(R.menu.menu_save, menu);
                //Guardamos los elementos del menu a utilizar posteriormente
                mMenu = menu;
            }
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {

            //Menu options
            switch (item.getItemId()) {
                // The keyboard is hidden before validation so that error popups and dialogs are
                // not covered. validate() then reports through onValidationSucceeded or
                // onValidationFailed.
                case R.id.action_save:

                    //Ocultamos el teclado
                    InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    // Validamos el formulario
                    validator.validate();
                    break;
            }


            return super.onOptionsItemSelected(item);
        }

        /***
         * Success Validation
         *
         */
        @Override
        public void onValidationSucceeded() {

            //Guardamos los cambios de usuario.
            String passwordCheck = HashUtils.CalculateHashedPassword(TalvotecSeniorContext.getRelative().getSaltFam(), this.mNewPasswordEditText.getText().toString().trim());

            //Generamos el nuevo salt y password
            String newSalt = HashUtils.generateSalt();
            // A fresh salt is made for each save, and the stored hash is built from it and the
            // trimmed new password, so leading or trailing spaces are not part of the password.
            String newPassword = HashUtils.CalculateHashedPassword(newSalt, this.mNewPasswordEditText.getText().toString().trim());

            //Deja de marcarle el check de restablecer contrasenia
            TalvotecSeniorContext.getRelative().setTerminosFam(true);

            //global vars
            TalvotecSeniorContext.getRelative().setSaltFam(newSalt);
            // The shared relative object is changed before the server answers, so these values
            // remain in memory even if the update fails.
            TalvotecSeniorContext.getRelative().setPasswordFam(newPassword);
            // The failed-login counter is reset to zero together with the password.
            TalvotecSeniorContext.getRelative().setLogin_incorrectoFam(0);

            //se incrementa la caducidad de la clave del familiar
            TalvotecSeniorContext.getRelative().setFecha_PasswordFam(new Date());

            TalvotecSeniorContext.getRelative().setLast_loginFam(new Date());

            // The refresh indicator stays on until one of the two update listeners turns it off.
            setRefreshActionButtonState(true);
            RequestManager.getInstance().doRequest().updateRelative(TalvotecSeniorContext.getRelative(), mUpdateListener, mUpdateErrorListener);
        }

        /***
         * Failed Validation
         *
         */
        @Override
        public void onValidationFailed(List<ValidationError> errors) {
            // Every failing field is focused in turn, so the last error's view ends up holding
            // focus. Each message is attached to its own field.
            for (ValidationError error : errors) {
                View view = error.getView();

                //Focus the field
                view.requestFocus();
                String message = error.getCollatedErrorMessage(getActivity());

                // Display error messages ;)
                if (view instanceof EditText) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        ((EditText) view).setError(message);
                    } else {
                        ((EditText) view).setError(Html.fromHtml("<font color='black'>" + message + "</font>"));
                    }
                } else {
                    // Errors on views other than EditText have no inline error slot, so they are
                    // shown as a toast instead.
                    Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                }
            }
        }

        /**
         * Update relative response Listener
         */
        private Response.Listener<JSONObject> mUpdateListener = new Response.Listener<JSONObject>()
        {
            // A successful response only stops the refresh indicator; preference saving and
            // navigation happen only in the error listener.
            @Override
            public void onResponse(JSONObject response)
            {
                setRefreshActionButtonState(false);
            }
        };

        /**
         * Update relative error Listener
         */
        protected Response.ErrorListener mUpdateErrorListener = new Response.ErrorListener()
        {
            // Turns off the refresh indicator first so that it never stays on, whatever the
            // outcome.
            @Override
            public void onErrorResponse(VolleyError error)
            {
                setRefreshActionButtonState(false);

                // An error whose cause is a JSONException is handled as a completed update:
                // credentials are stored and a completion dialog is shown. Any other error shows
                // its message in an error dialog.
                if (error.getCause() instanceof JSONException)
                {
                    /** Guardamos las preferencias de usuario */
                    // the form's context stays set once the screen is left, so the new hash is kept then too
                    SharedPreferences settings = mNewPasswordEditText.getContext().getSharedPreferences("TalvotecSeniorPreferences", Context.MODE_PRIVATE);
                    // commit() writes synchronously, so the email and new hash are on disk before
                    // any dialog or redirect follows.
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("emailUser", TalvotecSeniorContext.getRelative().getEmailFam());
                    editor.putString("hashUser", TalvotecSeniorContext.getRelative().getPasswordFam());
                    editor.commit();

                    // the screen was left before the answer came: no dialog to show
                    if (getActivity() == null)
                        return;

                    // A hidden terms view means the terms were already accepted when the form
                    // opened, so this was a password change rather than a first registration, and
                    // each case gets its own message.
                    if (mTermsTextView.getVisibility()==View.GONE)
                    {
                        new AlertDialog.Builder(getActivity())
                                .setTitle(null)
                                .setMessage(R.string.alert_message_passwordconfirm)
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        //Redirigimos al usuario al listado de residentes.
                                        Intent intent = new Intent(getActivity(), SelectSeniorActivity.class);
                                        // The flags clear the task so that the resident list
                                        // becomes the only screen and Back cannot return to this
                                        // form.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                    }
                                })
                                .show();
                    }
                    else
                    {
                        new AlertDialog.Builder(getActivity())
                                .setTitle(R.string.alert_title_finishregister)
                                .setMessage(R.string.alert_message_finishregister)
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        //Redirigimos al usuario al listado de residentes.
                                        Intent intent = new Intent(getActivity(), SelectSeniorActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                    }
                                })
                                .show();
                    }

                }
                else if (getActivity() != null)
                {
                    // Other errors are shown only while the fragment is still attached, since a
                    // dialog needs a live activity.
                    new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.alert_title_error)
                            .setMessage(VolleyErrorHelper.getMessage(error, getActivity()))
                            .setPositiveButton(android.R.string.ok, null)
                            .show();
                }

            }
        };

    }
}
