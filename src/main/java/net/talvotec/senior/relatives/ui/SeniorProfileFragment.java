/*
 * Shows and edits a senior's profile form. It runs either as a step inside SeniorProfileActivity
 * or as a read-only view elsewhere that can be unlocked for editing. The senior is cloned out of
 * TalvotecSeniorContext into mSenior and written into the views by loadData. The Saripaar
 * validator, started from the options menu, calls onValidationSucceeded, which reads the views
 * back through readChildrenFrom. In SeniorProfileActivity the result goes straight into the
 * context and the next screen opens; elsewhere it is sent with updateSenior, and the context is
 * replaced only when the server answers.
 */
package net.talvotec.senior.relatives.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hbb20.CountryCodePicker;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Pattern;

import java.util.Calendar;
import java.util.List;

import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.TalvotecSeniorContext;
import net.talvotec.senior.relatives.io.model.Mayor;
import net.talvotec.senior.relatives.io.parser.CentroJsonParser;
import net.talvotec.senior.relatives.io.requestmanager.RequestManager;
import net.talvotec.senior.relatives.io.requestmanager.VolleyErrorHelper;
import net.talvotec.senior.relatives.toolbox.SaripaarExtRules.Dni;
import net.talvotec.senior.relatives.ui.view.DateDisplayPicker;
import net.talvotec.senior.relatives.ui.view.SpinnerWithHint;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the Saripaar listener so that the results of validator.validate arrive back in this
 * fragment.
 */
public class SeniorProfileFragment extends VolleyFragment implements Validator.ValidationListener {

    /**
     * Working copy that the form edits; it is filled by loadChildren or onSelectFragment and
     * written into by readChildrenFrom, so it must be non-null before a save.
     */
    private Mayor mSenior;
    /**
     * Set by the first onCreateOptionsMenu run; after that the menu is rebuilt only when the same
     * Menu object as mMenu is passed again.
     */
    private boolean isLoad = false;
    /**
     * Static, so every instance of this fragment shares one Menu reference; onResume, the edit
     * action and the update dialog all clear it and inflate it again.
     */
    private static Menu mMenu;
    /**
     * Built in the constructor; it checks the annotated fields below and reports to this fragment
     * through onValidationSucceeded or onValidationFailed.
     */
    private Validator validator;
    /**
     * Name and first surname are the required fields: empty text, or fewer than 3 characters,
     * fails validation.
     */
    @NotEmpty(messageResId = R.string.alert_message_fieldrequired)
    @Length(min = 3, messageResId = R.string.alert_message_3_min_characters)
    private EditText nameEditText;
    @NotEmpty(messageResId = R.string.alert_message_fieldrequired)
    @Length(min = 3, messageResId = R.string.alert_message_3_min_characters)
    private EditText firstNameEditText;
    private EditText secondNameEditText;
    private SpinnerWithHint genderSpinner;
    private EditText nationalityEditText;
    /**
     * Holds a DateDisplayPicker typed as EditText, so the setEnabled and setHint calls treat it
     * like the other fields; it is cast back whenever the date is set or read.
     */
    private EditText birthdayDateDisplayPicker;
    @Dni(messageResId = R.string.alert_message_dnierror)
    private EditText dniEditText;
    private EditText addressEditText;
    private EditText numberEditText;
    private EditText floorEditText;
    /**
     * At most 5 characters; an empty field passes because no NotEmpty rule is attached.
     */
    @Length(max = 5, messageResId = R.string.alert_message_5_characters)
    private EditText postalCodeEditText;
    private SpinnerWithHint provinceSpinner;
    private EditText cityEditText;
    /**
     * Digits and spaces only, and the star lets an empty field pass; the 12-character limit on the
     * full number is checked separately in the validation callbacks.
     */
    @Pattern(regex = "^[0-9 ]*$", messageResId = R.string.alert_message_incorrectphone)
    private EditText phoneEditText;
    @Pattern(regex = "^[0-9 ]*$", messageResId = R.string.alert_message_incorrectphone)
    private EditText mobileEditText;
    private EditText emailEditText;
    private ArrayAdapter<CharSequence> genderSpinnerArrayAdapter;
    private ArrayAdapter<CharSequence> provinceSpinnerArrayAdapter;

    /**
     * Country code pickers tied to the phone and mobile fields; their full number, with the plus
     * sign, is what gets saved and length-checked.
     */
    private CountryCodePicker phoneCodePicker;
    private CountryCodePicker mobileCodePicker;

    /**
     * Arguments are attached only when given; null leaves the fragment without any.
     */
    public static SeniorProfileFragment newInstance(Bundle args) {
        SeniorProfileFragment fragment = new SeniorProfileFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    public SeniorProfileFragment() {
        super();
        // validate is only called from the options menu, and by then onCreateView has bound the
        // annotated fields.
        validator = new Validator(this);
        validator.setValidationListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView has already run at this point, but the fields are not filled here even when
        // a senior is present; that happens in onResume through loadData.
        if (TalvotecSeniorContext.getSenior() != null) {
            loadChildren();
        } else {
            // If no senior is in the context yet, the load is tried once more after 3000 ms, and the
            // fields are filled from it. loadChildren checks for null itself, so a still-missing
            // senior leaves mSenior null, and onResume tries again.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    loadChildren();
                    loadData();
                }
            }, 3000);
        }
        // The nursery home list is requested on every call, whether or not a senior is loaded;
        // results go to mNurseryListener and failures go to mErrorListener.
        RequestManager.getInstance().doRequest().getNurseryHome(mNurseryListener, mErrorListener);
    }

    /**
     * Puts a clone of the context senior into mSenior, so form edits stay off the context object
     * until a save calls setSenior; with no senior in the context, mSenior keeps its old value.
     */
    private void loadChildren() {
        if (TalvotecSeniorContext.getSenior() != null) {
            mSenior = TalvotecSeniorContext.getSenior().clone();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_senior_profile, container, false);

        nameEditText = (EditText) view.findViewById(R.id.nameEditText);
        firstNameEditText = (EditText) view.findViewById(R.id.firstNameEditText);
        secondNameEditText = (EditText) view.findViewById(R.id.secondNameEditText);
        genderSpinner = (SpinnerWithHint) view.findViewById(R.id.genderSpinner);
        nationalityEditText = (EditText) view.findViewById(R.id.nationalityEditText);
        birthdayDateDisplayPicker = (DateDisplayPicker) view.findViewById(R.id.birthdayDateDisplayPicker);
        dniEditText = (EditText) view.findViewById(R.id.dniEditText);
        addressEditText = (EditText) view.findViewById(R.id.addressEditText);
        numberEditText = (EditText) view.findViewById(R.id.numberEditText);
        floorEditText = (EditText) view.findViewById(R.id.floorEditText);
        postalCodeEditText = (EditText) view.findViewById(R.id.postCodeEditText);
        cityEditText = (EditText) view.findViewById(R.id.cityEditText);
        provinceSpinner = (SpinnerWithHint) view.findViewById(R.id.provinceSpinner);
        phoneEditText = (EditText) view.findViewById(R.id.phoneEditText);
        mobileEditText = (EditText) view.findViewById(R.id.mobileEditText);
        emailEditText = (EditText) view.findViewById(R.id.emailEditText);
        phoneCodePicker = (CountryCodePicker) view.findViewById(R.id.phoneCodePicker);
        mobileCodePicker = (CountryCodePicker) view.findViewById(R.id.mobileCodePicker);
        // Registering each field with its picker lets getFullNumberWithPlus join the selected code
        // and the typed digits; readChildrenFrom strips the spaces that formatting leaves in the
        // full number.
        mobileCodePicker.registerCarrierNumberEditText(mobileEditText);
        mobileEditText.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        phoneCodePicker.registerCarrierNumberEditText(phoneEditText);
        phoneEditText.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        // Adapter positions carry meaning: loadData selects gender positions 1 and 2 for M and F,
        // and the province position is the province id itself, which readChildrenFrom reads back
        // unchanged.
        genderSpinnerArrayAdapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.gender_values,
                android.R.layout.simple_spinner_item);
        genderSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        genderSpinner.setAdapter(genderSpinnerArrayAdapter);

        provinceSpinnerArrayAdapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.provinces_values,
                android.R.layout.simple_spinner_item);
        provinceSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        provinceSpinner.setAdapter(provinceSpinnerArrayAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Retries the load when the delayed attempt in onActivityCreated has not run yet or found
        // no senior.
        if (mSenior == null) {
            loadChildren();
        }
        // In SeniorProfileActivity the menu is reset to the ok menu on every resume, for example
        // after coming back from SeniorHealthActivity.
        if ((getActivity().getClass() == SeniorProfileActivity.class) && mMenu != null) {
            mMenu.clear();
            getActivity().getMenuInflater().inflate(R.menu.menu_ok, mMenu);

        }
        // Runs on each resume, so text typed before leaving is overwritten wherever the matching
        // mSenior value is non-null.
        loadData();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The first call always passes; later calls pass only for the very menu already held, so a
        // different Menu object is skipped once isLoad is set.
        if (!isLoad || menu.equals(mMenu)) {
            super.onCreateOptionsMenu(menu, inflater);

            if (mMenu != null) {
                mMenu.clear();
            }
            // Both the old and the new menu are cleared, so no items from an earlier inflation
            // remain.
            menu.clear();

            if (getActivity().getClass() == SeniorProfileActivity.class) {
                inflater.inflate(R.menu.menu_ok, menu);

            } else {
                // Outside SeniorProfileActivity the form opens read-only, with an edit action that
                // unlocks it.
                inflater.inflate(R.menu.menu_edit_children, menu);
                setEnabledControls(false);
            }
            mMenu = menu;
            isLoad = true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        if (item.getItemId() == R.id.action_ok || item.getItemId() == R.id.action_save_children) {
            // Saving continues in onValidationSucceeded or onValidationFailed, not here.
            validator.validate();

        } else if (item.getItemId() == R.id.action_edit_children) {
            // Switches to the save menu and unlocks the fields; the save action then runs the same
            // validation as the ok action.
            mMenu.clear();
            getActivity().getMenuInflater().inflate(R.menu.menu_save_children, mMenu);
            setEnabledControls(true);
        }
        // The result of super is returned for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSelectFragment() {
        // Reloads from the context each time this fragment is selected, dropping unsaved edits in
        // mSenior; the context senior must be present here.
        mSenior = TalvotecSeniorContext.getSenior().clone();
        loadData();
    }

    public void loadData() {
        // Skipped when detached or when no senior is loaded; a null property leaves the current
        // text of its view untouched and does not clear it.
        if (getActivity() != null && mSenior != null) {
            if (mSenior.getNombreMay() != null) {
                nameEditText.setText(mSenior.getNombreMay().trim());
            }
            if (mSenior.getApellido1May() != null) {
                firstNameEditText.setText(mSenior.getApellido1May().trim());
            }
            if (mSenior.getApellido2May() != null) {
                secondNameEditText.setText(mSenior.getApellido2May().trim());
            }
            if (mSenior.getDireccionMay() != null) {
                addressEditText.setText(mSenior.getDireccionMay().trim());
            }
            if (mSenior.getCpMay() != null) {
                postalCodeEditText.setText(mSenior.getCpMay().trim());
            }
            if (mSenior.getNumeroMay() != null) {
                numberEditText.setText(mSenior.getNumeroMay().trim());
            }
            if (mSenior.getPisoMay() != null) {
                floorEditText.setText(mSenior.getPisoMay().trim());
            }
            if (mSenior.getPoblacionMay() != null) {
                cityEditText.setText(mSenior.getPoblacionMay().trim());
            }
            if (mSenior.getNacionalidadMay() != null) {
                nationalityEditText.setText(mSenior.getNacionalidadMay().trim());
            }
            if (mSenior.getDniMay() != null) {
                dniEditText.setText(mSenior.getDniMay().trim());
            }
            if (mSenior.getTelefonoMay() != null) {
                // The stored full number is handed to the picker, which fills its registered
                // field.
                phoneCodePicker.setFullNumber(mSenior.getTelefonoMay().trim());
            }
            if (mSenior.getMovilMay() != null) {
                mobileCodePicker.setFullNumber(mSenior.getMovilMay().trim());
            }
            if (mSenior.getEmailMay() != null) {
                emailEditText.setText(mSenior.getEmailMay().trim());
            }
            // Only "M" and "F", in either case, select an entry; any other value leaves the
            // spinner where it was.
            if (mSenior.getSexoMay() != null && mSenior.getSexoMay().equalsIgnoreCase("M")) {
                genderSpinner.setSelection(1);
            } else if (mSenior.getSexoMay() != null && mSenior.getSexoMay().equalsIgnoreCase("F")) {
                genderSpinner.setSelection(2);
            }
            // The province id is used directly as the spinner position, so id 5 selects position
            // 5; 0 is skipped and leaves the current selection.
            if (mSenior.getIdProMay() != 0) {
                provinceSpinner.setSelection(mSenior.getIdProMay());
            }
            if (mSenior.getFecha_nacimientoMay() != null) {
                // Calendar.MONTH is zero-based, so a March date is passed on as month 2;
                // readChildrenFrom reads the date back through getDate.
                Calendar cal = Calendar.getInstance();
                cal.setTime(mSenior.getFecha_nacimientoMay());
                ((DateDisplayPicker) birthdayDateDisplayPicker).setDate(cal.get(Calendar.YEAR),
                        cal.get(Calendar.MONTH),
                        cal.get(Calendar.DAY_OF_MONTH));
            }
        }
    }

    /**
     * Toggles every form field together, shows the optional placeholder only while editing, and
     * makes the code pickers clickable only while editing; name and first surname get no
     * placeholder because they are required.
     */
    public void setEnabledControls(boolean enabled) {
        nameEditText.setEnabled(enabled);
        firstNameEditText.setEnabled(enabled);
        secondNameEditText.setEnabled(enabled);
        genderSpinner.setEnabled(enabled);
        nationalityEditText.setEnabled(enabled);
        birthdayDateDisplayPicker.setEnabled(enabled);
        dniEditText.setEnabled(enabled);
        addressEditText.setEnabled(enabled);
        numberEditText.setEnabled(enabled);
        floorEditText.setEnabled(enabled);
        postalCodeEditText.setEnabled(enabled);
        cityEditText.setEnabled(enabled);
        provinceSpinner.setEnabled(enabled);
        phoneEditText.setEnabled(enabled);
        mobileEditText.setEnabled(enabled);
        emailEditText.setEnabled(enabled);

        secondNameEditText.setHint(enabled ? getString(R.string.form_placeholder_optional) : null);
        nationalityEditText.setHint(enabled ? getString(R.string.form_placeholder_optional) : null);
        birthdayDateDisplayPicker.setHint(enabled ? getString(R.string.form_placeholder_optional) : null);
        dniEditText.setHint(enabled ? getString(R.string.form_placeholder_optional) : null);
        addressEditText.setHint(enabled ? getString(R.string.form_placeholder_optional) : null);
        numberEditText.setHint(enabled ? getString(R.string.form_placeholder_optional) : null);
        floorEditText.setHint(enabled ? getString(R.string.form_placeholder_optional) : null);
        postalCodeEditText.setHint(enabled ? getString(R.string.form_placeholder_optional) : null);
        cityEditText.setHint(enabled ? getString(R.string.form_placeholder_optional) : null);
        provinceSpinner.setHint(enabled ? getString(R.string.form_placeholder_optional) : null);
        genderSpinner.setHint(enabled ? getString(R.string.form_placeholder_optional) : null);
        phoneEditText.setHint(enabled ? getString(R.string.form_placeholder_optional) : null);
        mobileEditText.setHint(enabled ? getString(R.string.form_placeholder_optional) : null);
        emailEditText.setHint(enabled ? getString(R.string.form_placeholder_optional) : null);

        provinceSpinner.setAlwaysShowHint(enabled);
        genderSpinner.setAlwaysShowHint(enabled);
        provinceSpinnerArrayAdapter.notifyDataSetChanged();
        genderSpinnerArrayAdapter.notifyDataSetChanged();
        mobileCodePicker.setCcpClickable(enabled);
        phoneCodePicker.setCcpClickable(enabled);

        // module type 3 keeps the address fields locked
        if (TalvotecSeniorContext.getSenior()
                .getMayoresModulos()
                .get(0)
                .getModulo() != null &&
                TalvotecSeniorContext.getSenior()
                        .getMayoresModulos()
                        .get(0)
                        .getModulo()
                        .getIdTmoMod() == 3) {
            // This block runs after the general toggles, so it overrides them even when enabled is
            // true; it reads the first module of the context senior rather than mSenior, and it
            // expects that list to hold at least one entry.
            addressEditText.setEnabled(false);
            numberEditText.setEnabled(false);
            floorEditText.setEnabled(false);
            postalCodeEditText.setEnabled(false);
            cityEditText.setEnabled(false);
            provinceSpinner.setEnabled(false);
            addressEditText.setHint(null);
            numberEditText.setHint(null);
            floorEditText.setHint(null);
            postalCodeEditText.setHint(null);
            cityEditText.setHint(null);
            provinceSpinner.setHint(null);
            provinceSpinner.setAlwaysShowHint(false);
        }
    }

    /**
     * Writes every form value back into mSenior and returns that same object; trimmed empty text
     * becomes null, so clearing a field removes the stored value. mSenior must already be set.
     */
    public Mayor readChildrenFrom() {

        mSenior.setNombreMay(nameEditText.getText().toString().trim().isEmpty() ? null : nameEditText.getText().toString().trim());
        mSenior.setApellido1May(firstNameEditText.getText().toString().trim().isEmpty() ? null : firstNameEditText.getText().toString().trim());
        mSenior.setApellido2May(secondNameEditText.getText().toString().trim().isEmpty() ? null : secondNameEditText.getText().toString().trim());
        mSenior.setNacionalidadMay(nationalityEditText.getText().toString().trim().isEmpty() ? null : nationalityEditText.getText().toString().trim());
        mSenior.setDireccionMay(addressEditText.getText().toString().trim().isEmpty() ? null : addressEditText.getText().toString().trim());
        mSenior.setCpMay(postalCodeEditText.getText().toString().trim().isEmpty() ? null : postalCodeEditText.getText().toString().trim());
        mSenior.setNumeroMay(numberEditText.getText().toString().trim().isEmpty() ? null : numberEditText.getText().toString().trim());
        mSenior.setPisoMay(floorEditText.getText().toString().trim().isEmpty() ? null : floorEditText.getText().toString().trim());
        mSenior.setPoblacionMay(cityEditText.getText().toString().trim().isEmpty() ? null : cityEditText.getText().toString().trim());
        // Emptiness is judged on the typed field, but the value saved is the picker's full number
        // with spaces removed; for example, code +34 and "612 345 678" give "+34612345678".
        mSenior.setTelefonoMay(phoneEditText.getText().toString().trim().isEmpty() ? null : phoneCodePicker.getFullNumberWithPlus().toString().replace(" ", ""));
        mSenior.setMovilMay(mobileEditText.getText().toString().trim().isEmpty() ? null : mobileCodePicker.getFullNumberWithPlus().toString().replace(" ", ""));
        mSenior.setDniMay(dniEditText.getText().toString().trim().isEmpty() ? null : dniEditText.getText().toString().trim());
        mSenior.setEmailMay(emailEditText.getText().toString().trim().isEmpty() ? null : emailEditText.getText().toString().trim());
        // The spinner position is stored as the province id, matching how loadData selects it.
        mSenior.setIdProMay(provinceSpinner.getSelectedItemPosition());

        // Gender is matched against the localized option labels; any other selection stores null.
        if (getResources().getString(R.string.male_option).equals(genderSpinner.getSelectedItem().toString())) {
            mSenior.setSexoMay("M");
        } else if (getResources().getString(R.string.female_option).equals(genderSpinner.getSelectedItem().toString())) {
            mSenior.setSexoMay("F");
        }else {
            mSenior.setSexoMay(null);
        }

        mSenior.setFecha_nacimientoMay(((DateDisplayPicker) birthdayDateDisplayPicker).getDate());


        return mSenior;
    }


    @Override
    public void onValidationSucceeded() {

        // The length counts the plus sign and the code, so +34 with 9 digits is 12 characters and
        // passes, while 10 digits make 13 and fail. Mobile is checked first, and only one of the
        // two errors is shown per attempt.
        if(mobileCodePicker.getFullNumberWithPlus().toString().replace(" ", "").length() > 12){
            mobileEditText.setError(getString(R.string.form_label_phonemaxerror));
            return;
        }else if(phoneCodePicker.getFullNumberWithPlus().toString().replace(" ", "").length() > 12) {
            phoneEditText.setError(getString(R.string.form_label_phonemaxerror));
            return;
        }
        // Reached only when both numbers fit the limit.
        mSenior = readChildrenFrom();
        // In SeniorProfileActivity nothing is sent yet: the context takes mSenior and the flow
        // moves on to SeniorHealthActivity. Elsewhere the update is sent, and the refresh
        // indicator stays on until one of the update listeners turns it off.
        if (getActivity().getClass() == SeniorProfileActivity.class) {
            TalvotecSeniorContext.setSenior(mSenior);
            startActivity(new Intent(getActivity(), SeniorHealthActivity.class));
        } else {
            setRefreshActionButtonState(true);
            RequestManager.getInstance().doRequest().updateSenior(mSenior, mUpdateListener, mUpdateErrorListener);

        }

    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Repeats the phone-length checks so that their errors appear alongside the annotation
        // errors, because the annotations do not cover length.
        if(mobileCodePicker.getFullNumberWithPlus().toString().replace(" ", "").length() > 12){
            mobileEditText.setError(getString(R.string.form_label_phonemaxerror));
        }else if(phoneCodePicker.getFullNumberWithPlus().toString().replace(" ", "").length() > 12) {
            phoneEditText.setError(getString(R.string.form_label_phonemaxerror));
        }
        // Each failing view requests focus in turn, so the view of the last error ends up focused.
        for (ValidationError error : errors) {
            View view = error.getView();
            view.requestFocus();
            String message = error.getCollatedErrorMessage(getActivity());
            // EditText errors are shown inline; spinners and any other view get a long toast
            // instead.
            if (view instanceof EditText) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    ((EditText) view).setError(message);
                } else {
                    ((EditText) view).setError(Html.fromHtml("<font color='black'>" + message + "</font>"));
                }
            } else {
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            }
        }

    }


    /**
     * Runs when updateSenior succeeds; the response body is not read, and the context receives a
     * clone of the saved mSenior.
     */
    private Response.Listener<JSONObject> mUpdateListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            setRefreshActionButtonState(false);
            TalvotecSeniorContext.setSenior(mSenior.clone());
            // These getActivity checks cover a response that arrives after the fragment is
            // detached, when getActivity returns null.
            if (getActivity() != null && getActivity().getClass() == HomeActivity.class) {
                Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
                // In HomeActivity the toolbar subtitle shows the updated full name.
                toolbar.setSubtitle(TalvotecSeniorContext.getSenior().getNombreCompletoMay());
            }

            if (getActivity() != null) {
                new AlertDialog.Builder(getActivity()).setMessage(getString(R.string.alert_message_updateprofile)).setCancelable(true)
                        .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Pressing OK returns the form to read-only mode with the edit
                                // menu; cancelling the dialog instead leaves the fields editable
                                // and the save menu in place.
                                setEnabledControls(false);
                                mMenu.clear();
                                getActivity().getMenuInflater().inflate(R.menu.menu_edit_children, mMenu);
                            }
                        }).show();
            }
        }
    };

    /**
     * Stops the refresh indicator and shows the message from VolleyErrorHelper; mSenior keeps the
     * edits and the context is left unchanged, so the user can save again.
     */
    protected Response.ErrorListener mUpdateErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            setRefreshActionButtonState(false);
            if (getActivity() != null) {
                new AlertDialog.Builder(getActivity()).setTitle(R.string.alert_title_error).setMessage(VolleyErrorHelper.getMessage(error, getActivity()))
                        .setPositiveButton(android.R.string.ok, null).show();
            }
        }
    };

    /**
     * Handles the nursery home list requested in onActivityCreated: each element of the "value"
     * array is parsed by CentroJsonParser and passed to setNurseryHome, in order.
     */
    private Response.Listener<JSONObject> mNurseryListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            try {
                for (int index = 0; index < response.getJSONArray("value").length(); index++) {
                    TalvotecSeniorContext.setNurseryHome(CentroJsonParser.parseResult(response.getJSONArray("value").getJSONObject(index)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };


}
