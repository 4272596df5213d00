/*
 * Shows and edits the profile of the relative (Familiar) held in TalvotecSeniorContext. When the
 * host is RelativeProfileActivity, the form is editable under an OK menu. Confirming it stores the
 * relative and opens RelativeValidatedAccountActivity. Under any other host the form starts locked
 * under an edit menu; edit unlocks it and shows a save menu, and save sends updateRelative through
 * RequestManager. Both confirm actions run the Saripaar validator, whose callbacks read the form
 * back into the same Familiar. The static mMenu lets later code swap the menu that
 * onCreateOptionsMenu last built.
 */
package net.talvotec.senior.relatives.ui;

import android.app.AlertDialog;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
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
import net.talvotec.senior.relatives.io.model.Familiar;
import net.talvotec.senior.relatives.io.requestmanager.RequestManager;
import net.talvotec.senior.relatives.io.requestmanager.VolleyErrorHelper;
import net.talvotec.senior.relatives.toolbox.SaripaarExtRules.Dni;
import net.talvotec.senior.relatives.ui.view.DateDisplayPicker;
import net.talvotec.senior.relatives.ui.view.SpinnerWithHint;

import org.json.JSONException;
import org.json.JSONObject;

public class RelativeProfileFragment extends VolleyFragment implements Validator.ValidationListener {

    /**
     * Holds the last menu passed to onCreateOptionsMenu so that loadData, onOptionsItemSelected
     * and the update error dialog can clear it and inflate another resource. It is null until
     * onCreateOptionsMenu has run, and it is static, so it is shared across instances. loadData
     * checks it for null; onOptionsItemSelected and the dialog's OK handler assume it is already
     * set.
     */
    private static Menu mMenu;

    /**
     * Saripaar reads these field annotations when validate() runs, so name must be non-empty and
     * at least 3 characters; first surname below carries the same two rules.
     */
    @Length(min = 3, messageResId = R.string.alert_message_3_min_characters)
    @NotEmpty(messageResId = R.string.alert_message_fieldrequired)
    private EditText nameEditText;
    @Length(min = 3, messageResId = R.string.alert_message_3_min_characters)
    @NotEmpty(messageResId = R.string.alert_message_fieldrequired)
    private EditText firstNameEditText;
    private EditText secondNameEditText;
    /**
     * Custom Dni rule from SaripaarExtRules; onCreateView registers it with
     * Validator.registerAnnotation before any validate() call can run.
     */
    @Dni(messageResId = R.string.alert_message_dnierror)
    private EditText dniEditText;
    private EditText emailEditText;
    private EditText addressEditText;
    /**
     * Only a maximum is set, with no NotEmpty, so an empty postal code is not flagged by this rule
     * while "280011" (6 characters) is.
     */
    @Length(max = 5, messageResId = R.string.alert_message_5_characters)
    private EditText postalCodeEditText;
    private EditText numberEditText;
    private EditText floorEditText;
    private EditText cityEditText;
    private SpinnerWithHint provinceSpinner;
    private ArrayAdapter<CharSequence> provinceSpinnerArrayAdapter;
    private EditText nationalityEditText;
    /**
     * Digits and spaces only, and the star lets an empty field match; spaces are allowed because
     * the formatting watcher may insert separators, and the country code lives in the picker, not
     * in this text.
     */
    @Pattern(regex = "^[0-9 ]*$", messageResId = R.string.alert_message_incorrectphone)
    private EditText phoneEditText;
    @Pattern(regex = "^[0-9 ]*$", messageResId = R.string.alert_message_incorrectphone)
    private EditText mobileEditText;
    @Pattern(regex = "^[0-9 ]*$", messageResId = R.string.alert_message_incorrectphone)
    private EditText workPhoneEditText;
    private CountryCodePicker phoneCodePicker;
    private CountryCodePicker mobileCodePicker;
    private CountryCodePicker workPhoneCodePicker;
    /**
     * Declared as EditText but assigned a DateDisplayPicker, so loadForm and readForm cast it to
     * reach setDate and getDate.
     */
    private EditText birthdayDateDisplayPicker;
    private SpinnerWithHint genderSpinner;
    private ArrayAdapter<CharSequence> genderSpinnerArrayAdapter;

    /**
     * The Familiar being edited, taken from TalvotecSeniorContext in loadData; readForm writes the
     * form values back into this same object and returns it.
     */
    private Familiar mRelative;

    private Button changePasswordButton;

    private TextView footerTextView;
    private TextView footerView;

    private Validator validator;

    /**
     * Only stops the refresh indicator; the success dialog and the return to read-only mode live
     * in the error listener's JSONException branch.
     */
    private Response.Listener<JSONObject> mUpdateListener = new Response.Listener<JSONObject>(){
        @Override
        public void onResponse(JSONObject response) {

            setRefreshActionButtonState(false);
        }
    };

    protected Response.ErrorListener mUpdateErrorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {

            // Update control could return 'Body Parser', so we need to check if body parser JSON exception in cause
            setRefreshActionButtonState(false);

            // A JSONException cause is handled as a successful update, so the edited relative
            // becomes the context relative and a confirmation dialog is shown.
            if (error.getCause() instanceof JSONException) {


                TalvotecSeniorContext.setRelative(mRelative);

                if (getActivity() != null) {
                    new AlertDialog.Builder(getActivity())
                            .setMessage(getString(R.string.alert_message_updateuserok))
                            .setCancelable(true)
                            .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener(){

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // Confirming the dialog locks the form again and puts the edit
                                    // menu back in place of the save menu.
                                    setEnabledControls(false);

                                    mMenu.clear();
                                    getActivity().getMenuInflater().inflate(R.menu.menu_edit, mMenu);
                                }
                            }).show();
                }
            } else {

                // Any other failure shows a message built by VolleyErrorHelper; the form stays
                // editable so the user can retry.
                if (getActivity() != null) {
                    new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.alert_title_error)
                            .setMessage(VolleyErrorHelper.getMessage(error, getActivity()))
                            .setPositiveButton(android.R.string.ok, null).show();
                }
            }
        }
    };

    /**
     * Arguments are attached only when non-null; the code in this class does not read them.
     */
    public static RelativeProfileFragment newInstance(Bundle args) {
        RelativeProfileFragment fragment = new RelativeProfileFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * The validator is built with this fragment as both the annotated object and the listener, so
     * its checks read the annotated view fields at validate() time, after onCreateView has
     * assigned them.
     */
    public RelativeProfileFragment() {
        // Create a validator
        validator = new Validator(this);
        validator.setValidationListener(this);
    }
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

        // Only a host other than RelativeProfileActivity gets its toolbar retitled, and that host
        // must contain a view with id toolbar.
        if (getActivity().getClass() != RelativeProfileActivity.class) {
            Toolbar mActionBarToolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
            mActionBarToolbar.setTitle(getString(R.string.title_section_profile));
            mActionBarToolbar.setSubtitle(null);
        }

        // Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_relative_profile, container, false);

		// Set local reference to UI objects
        nameEditText = (EditText) view.findViewById(R.id.nameEditText);
        firstNameEditText = (EditText) view.findViewById(R.id.firstNameEditText);
        secondNameEditText = (EditText) view.findViewById(R.id.secondNameEditText);
        dniEditText = (EditText) view.findViewById(R.id.dniEditText);
        emailEditText = (EditText) view.findViewById(R.id.emailEditText);
        addressEditText = (EditText) view.findViewById(R.id.addressEditText);
        postalCodeEditText = (EditText) view.findViewById(R.id.postCodeEditText);
        numberEditText = (EditText) view.findViewById(R.id.numberEditText);
        floorEditText = (EditText) view.findViewById(R.id.floorEditText);
        cityEditText = (EditText) view.findViewById(R.id.cityEditText);
        provinceSpinner = (SpinnerWithHint) view.findViewById(R.id.provinceSpinner);
        nationalityEditText =  (EditText) view.findViewById(R.id.nationalityEditText);
        phoneEditText = (EditText) view.findViewById(R.id.phoneEditText);
        mobileEditText = (EditText) view.findViewById(R.id.mobileEditText);
        workPhoneEditText = (EditText) view.findViewById(R.id.workPhoneEditText);
        phoneCodePicker = (CountryCodePicker) view.findViewById(R.id.phoneCodePicker);
        mobileCodePicker = (CountryCodePicker) view.findViewById(R.id.mobileCodePicker);
        workPhoneCodePicker = (CountryCodePicker) view.findViewById(R.id.workPhoneCodePicker);
        birthdayDateDisplayPicker =  (DateDisplayPicker) view.findViewById(R.id.birthdayDateDisplayPicker);
        genderSpinner = (SpinnerWithHint) view.findViewById(R.id.genderSpinner);
        changePasswordButton = (Button) view.findViewById(R.id.changePasswordButton);

        footerTextView = (TextView) view.findViewById(R.id.footer_TextView);
        footerView = (TextView) view.findViewById(R.id.footer_View);

        // Each picker is bound to its number field so it can combine the selected country code
        // with the local digits; readForm and the length checks read the result through
        // getFullNumberWithPlus.
        mobileCodePicker.registerCarrierNumberEditText(mobileEditText);
        mobileEditText.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

        phoneCodePicker.registerCarrierNumberEditText(phoneEditText);
        phoneEditText.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

        workPhoneCodePicker.registerCarrierNumberEditText(workPhoneEditText);
        workPhoneEditText.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

        // In RelativeProfileActivity the change-password button and footerView are hidden.
        // Elsewhere footerTextView is hidden and the button opens RelativeChangePasswordActivity.
        if (getActivity().getClass() ==  RelativeProfileActivity.class) {
            changePasswordButton.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
        } else {
            footerTextView.setVisibility(View.GONE);
            changePasswordButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getActivity(), RelativeChangePasswordActivity.class);
                    startActivity(intent);
                }
            });
        }

        // loadForm selects positions 1 and 2 for "M" and "F", so gender_values must keep those two
        // options at those positions.
        genderSpinnerArrayAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.gender_values, android.R.layout.simple_spinner_item);
        genderSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        genderSpinner.setAdapter(genderSpinnerArrayAdapter);

        provinceSpinnerArrayAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.provinces_values, android.R.layout.simple_spinner_item);
        provinceSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        provinceSpinner.setAdapter(provinceSpinnerArrayAdapter);

        // Runs on every view creation, which keeps the Dni rule registered before validate() is
        // called.
        Validator.registerAnnotation(Dni.class);

        // Return view
		return view;
	}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (TalvotecSeniorContext.getRelative() != null) {

            loadData();
        } else {

            // No relative is stored yet, so the form is filled once after a fixed 3000 ms delay,
            // with no second try. If the relative is still null by then, loadForm shows nothing.
            // Nothing is loaded if the fragment has been detached by then.
            new Handler().postDelayed(new Runnable() {
                public void run() {

                    if (getActivity() != null)
                        loadData();
                }
            }, 3000);
        }
    }

    /**
     * Copies the context relative and fills the form. It then sets the mode for the host: other
     * hosts get a locked form and the edit menu, and RelativeProfileActivity gets the OK menu. The
     * menu is swapped only if onCreateOptionsMenu has already stored one.
     */
    private void loadData() {
        mRelative = TalvotecSeniorContext.getRelative();

        loadForm();

        if (getActivity().getClass() != RelativeProfileActivity.class) {
            setEnabledControls(false);

            if (mMenu != null) {
                mMenu.clear();

                getActivity().getMenuInflater().inflate(R.menu.menu_edit, mMenu);
            }
        }

        if (getActivity().getClass() == RelativeProfileActivity.class) {
            if (mMenu != null) {
                mMenu.clear();

                getActivity().getMenuInflater().inflate(R.menu.menu_ok, mMenu);
            }
        }
    }

    /**
     * Clears both the previously stored menu and the new one, inflates the resource for the host
     * and stores the new menu. Under a host other than RelativeProfileActivity this also locks the
     * controls, so any rebuild of the menu ends edit mode without saving.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        if (mMenu != null) {
            mMenu.clear();
        }

        menu.clear();

        if (getActivity().getClass() == RelativeProfileActivity.class) {

            inflater.inflate(R.menu.menu_ok, menu);
        } else {

            inflater.inflate(R.menu.menu_edit, menu);
            setEnabledControls(false);
        }

        mMenu = menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The token is the form's window, so the keyboard open on it is hidden.
        final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        // hide the soft keyboard
        imm.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        // OK (in RelativeProfileActivity) and save (in edit mode) both start validation; the
        // outcome arrives in onValidationSucceeded or onValidationFailed.
        if (item.getItemId() == R.id.action_ok || item.getItemId() == R.id.action_save) {
            validator.validate();
        } else if (item.getItemId() == R.id.action_edit) {

            // Edit switches to the save menu and unlocks the controls; mMenu must already be set
            // here.
            mMenu.clear();

            getActivity().getMenuInflater().inflate(R.menu.menu_save, mMenu);
            setEnabledControls(true);
        }

        // The superclass result is returned, so this method does not itself report the item as
        // consumed.
        return super.onOptionsItemSelected(item);
    }
    
    /**
     * Toggles every input except the email field, whose enabled state is left as the layout sets
     * it. The country code pickers are made clickable or not to match.
     */
    public void setEnabledControls(boolean value) {
        nameEditText.setEnabled(value);
        firstNameEditText.setEnabled(value);
        secondNameEditText.setEnabled(value);
        dniEditText.setEnabled(value);
        addressEditText.setEnabled(value);
        postalCodeEditText.setEnabled(value);
        numberEditText.setEnabled(value);
        floorEditText.setEnabled(value);
        cityEditText.setEnabled(value);
        provinceSpinner.setEnabled(value);
        nationalityEditText.setEnabled(value);
        phoneEditText.setEnabled(value);
        mobileEditText.setEnabled(value);
        workPhoneEditText.setEnabled(value);
        birthdayDateDisplayPicker.setEnabled(value);
        genderSpinner.setEnabled(value);

        mobileCodePicker.setCcpClickable(value);
        phoneCodePicker.setCcpClickable(value);
        workPhoneCodePicker.setCcpClickable(value);

        // Show the "optional" hint only while editing
        secondNameEditText.setHint(value ? getString(R.string.form_placeholder_optional) : null);
        dniEditText.setHint(value ? getString(R.string.form_placeholder_optional) : null);
        addressEditText.setHint(value ? getString(R.string.form_placeholder_optional) : null);
        postalCodeEditText.setHint(value ? getString(R.string.form_placeholder_optional) : null);
        numberEditText.setHint(value ? getString(R.string.form_placeholder_optional) : null);
        floorEditText.setHint(value ? getString(R.string.form_placeholder_optional) : null);
        cityEditText.setHint(value ? getString(R.string.form_placeholder_optional) : null);
        provinceSpinner.setHint(value ? getString(R.string.form_placeholder_optional) : null);
        nationalityEditText.setHint(value ? getString(R.string.form_placeholder_optional) : null);
        phoneEditText.setHint(value ? getString(R.string.form_placeholder_optional) : null);
        mobileEditText.setHint(value ? getString(R.string.form_placeholder_optional) : null);
        workPhoneEditText.setHint(value ? getString(R.string.form_placeholder_optional) : null);
        birthdayDateDisplayPicker.setHint(value ? getString(R.string.form_placeholder_optional) : null);
        genderSpinner.setHint(value ? getString(R.string.form_placeholder_optional) : null);
        // While editing, the spinners keep showing their hint; the adapters are then notified so
        // they redraw with the new hint state.
        provinceSpinner.setAlwaysShowHint(value);
        genderSpinner.setAlwaysShowHint(value);

        provinceSpinnerArrayAdapter.notifyDataSetChanged();
        genderSpinnerArrayAdapter.notifyDataSetChanged();
    }

    /**
     *  Load form with Familiar data fields
     */
    public void loadForm() {

        // Does nothing if the fragment is detached or no relative is loaded. A null value leaves
        // that field's current text untouched, and each value is trimmed before display.
        if (getActivity() != null && mRelative != null) {

            if (mRelative.getNombreFam() != null) {
                nameEditText.setText(mRelative.getNombreFam().trim());
            }
            if (mRelative.getApellido1fam() != null) {
                firstNameEditText.setText(mRelative.getApellido1fam().trim());
            }
            if (mRelative.getApellido2fam() != null) {
                secondNameEditText.setText(mRelative.getApellido2fam().trim());
            }
            if (mRelative.getDniFam() != null) {
                dniEditText.setText(mRelative.getDniFam().trim());
            }
            if (mRelative.getEmailFam() != null) {
                emailEditText.setText(mRelative.getEmailFam().trim());
            }
            if (mRelative.getDireccionFam() != null) {
                addressEditText.setText(mRelative.getDireccionFam().trim());
            }
            if (mRelative.getCpFam() != null) {
                postalCodeEditText.setText(mRelative.getCpFam().trim());
            }
            if (mRelative.getNumeroFam() != null) {
                numberEditText.setText(mRelative.getNumeroFam().trim());
            }
            if (mRelative.getPisoFam() != null) {
                floorEditText.setText(mRelative.getPisoFam().trim());
            }
            if (mRelative.getPoblacionFam() != null) {
                cityEditText.setText(mRelative.getPoblacionFam().trim());
            }
            if (mRelative.getNacionalidadFam() != null) {
                nationalityEditText.setText(mRelative.getNacionalidadFam().trim());
            }
            if (mRelative.getTelefonoFam() != null) {
                // Numbers go to the pickers rather than the text fields, so each picker can split
                // a stored value such as "+34612345678" into country code and local digits.
                phoneCodePicker.setFullNumber(mRelative.getTelefonoFam().trim());
            }
            if (mRelative.getMovilFam() != null) {
                mobileCodePicker.setFullNumber(mRelative.getMovilFam().trim());
            }
            if (mRelative.getTelefono_trabajoFam() != null) {
                workPhoneCodePicker.setFullNumber(mRelative.getTelefono_trabajoFam().trim());
            }

            // "M" and "F" are matched without regard to case; any other value, or null, leaves the
            // gender spinner where it is.
            if (mRelative.getSexoFam() != null && mRelative.getSexoFam().equalsIgnoreCase("M")) {
                genderSpinner.setSelection(1);
            } else if (mRelative.getSexoFam() != null && mRelative.getSexoFam().equalsIgnoreCase("F")) {
                genderSpinner.setSelection(2);
            }

            // The province id is used directly as a spinner position, so the order of
            // R.array.provinces_values must match the server's ids, with 0 meaning none.
            if (mRelative.getIdProFam() != 0) {
                provinceSpinner.setSelection(mRelative.getIdProFam());
            }

            if (mRelative.getFecha_nacimientoFam() != null) {

                Calendar cal = Calendar.getInstance();
                // Calendar.MONTH is zero-based and is passed to setDate as is: 5 March 1950
                // becomes setDate(1950, 2, 5).
                cal.setTime(mRelative.getFecha_nacimientoFam());

                ((DateDisplayPicker) birthdayDateDisplayPicker).setDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
            }

        }
    }

    /**
     *  Read Familiar data fields from control form
     */
    public Familiar readForm() {

        // Each text field is trimmed and a blank result stored as null, so "  Ana " becomes "Ana"
        // and "   " becomes null. mRelative must be non-null, which onValidationSucceeded checks
        // before calling this.
        mRelative.setNombreFam(nameEditText.getText().toString().trim().isEmpty() ? null : nameEditText.getText().toString().trim());
        mRelative.setApellido1fam(firstNameEditText.getText().toString().trim().isEmpty() ? null : firstNameEditText.getText().toString().trim());
        mRelative.setApellido2fam(secondNameEditText.getText().toString().trim().isEmpty() ? null : secondNameEditText.getText().toString().trim());
        mRelative.setDniFam(dniEditText.getText().toString().trim().isEmpty() ? null : dniEditText.getText().toString().trim());
        mRelative.setNacionalidadFam(nationalityEditText.getText().toString().trim().isEmpty() ? null : nationalityEditText.getText().toString().trim());
        mRelative.setDireccionFam(addressEditText.getText().toString().trim().isEmpty() ? null : addressEditText.getText().toString().trim());
        mRelative.setCpFam(postalCodeEditText.getText().toString().trim().isEmpty() ? null : postalCodeEditText.getText().toString().trim());
        mRelative.setNumeroFam(numberEditText.getText().toString().trim().isEmpty() ? null : numberEditText.getText().toString().trim());
        mRelative.setPisoFam(floorEditText.getText().toString().trim().isEmpty() ? null : floorEditText.getText().toString().trim());
        mRelative.setPoblacionFam(cityEditText.getText().toString().trim().isEmpty() ? null : cityEditText.getText().toString().trim());

        // Stores the spinner position as the province id, the reverse of loadForm; the hint
        // position 0 gives id 0.
        mRelative.setIdProFam(provinceSpinner.getSelectedItemPosition());
        // A blank local field stores null. Otherwise the picker's full number with plus is stored
        // with spaces removed, so "+34 612 345 678" becomes "+34612345678".
        mRelative.setTelefonoFam(phoneEditText.getText().toString().trim().isEmpty() ? null : phoneCodePicker.getFullNumberWithPlus().toString().replace(" ", ""));
        mRelative.setMovilFam(mobileEditText.getText().toString().trim().isEmpty() ? null : mobileCodePicker.getFullNumberWithPlus().toString().replace(" ", ""));
        mRelative.setTelefono_trabajoFam(workPhoneEditText.getText().toString().trim().isEmpty() ? null : workPhoneCodePicker.getFullNumberWithPlus().toString().replace(" ", ""));
        mRelative.setEmailFam(emailEditText.getText().toString().trim().isEmpty() ? null : emailEditText.getText().toString().trim());

        // Gender is matched by the displayed text against the male and female option strings;
        // anything else, such as the hint, stores null.
        if (getResources().getString(R.string.male_option).equals(genderSpinner.getSelectedItem().toString())) {
            mRelative.setSexoFam("M");
        } else if (getResources().getString(R.string.female_option).equals(genderSpinner.getSelectedItem().toString())) {
            mRelative.setSexoFam("F");
        } else {
            mRelative.setSexoFam(null);
        }

        mRelative.setFecha_nacimientoFam(((DateDisplayPicker) birthdayDateDisplayPicker).getDate());

        return mRelative;
    }

    @Override
    public void onValidationSucceeded() {

        // Beyond the Saripaar rules, a full number longer than 12 characters once spaces are
        // removed is flagged on its field and nothing is saved. "+34612345678" (12 characters)
        // passes, and one more digit fails. Only the first offender is marked, in the order
        // mobile, phone, work.
        if (mobileCodePicker.getFullNumberWithPlus().toString().replace(" ", "").length() > 12) {
            mobileEditText.setError(getString(R.string.form_label_phonemaxerror));
        } else if (phoneCodePicker.getFullNumberWithPlus().toString().replace(" ", "").length() > 12) {
            phoneEditText.setError(getString(R.string.form_label_phonemaxerror));
        } else if (workPhoneCodePicker.getFullNumberWithPlus().toString().replace(" ", "").length() > 12) {
            workPhoneEditText.setError(getString(R.string.form_label_phonemaxerror));
        } else if (mRelative != null) {
            // With no relative loaded yet there is nothing to read the form into.
            mRelative = readForm();

            // In RelativeProfileActivity the relative is only stored in the context before the
            // next screen opens, with no network call. Elsewhere the refresh indicator starts and
            // the update request is sent, and both listeners stop the indicator.
            if (getActivity().getClass() ==  RelativeProfileActivity.class) {

                TalvotecSeniorContext.setRelative(mRelative);

                startActivity(new Intent(getActivity(), RelativeValidatedAccountActivity.class));
            } else {

                setRefreshActionButtonState(true);
                RequestManager.getInstance().doRequest().updateRelative(mRelative, mUpdateListener, mUpdateErrorListener);
            }
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {

        // Repeats the 12-character phone check so that a too-long number gets its error alongside
        // the Saripaar errors.
        if (mobileCodePicker.getFullNumberWithPlus().toString().replace(" ", "").length() > 12) {
            mobileEditText.setError(getString(R.string.form_label_phonemaxerror));
        } else if (phoneCodePicker.getFullNumberWithPlus().toString().replace(" ", "").length() > 12) {
            phoneEditText.setError(getString(R.string.form_label_phonemaxerror));
        } else if (workPhoneCodePicker.getFullNumberWithPlus().toString().replace(" ", "").length() > 12) {
            workPhoneEditText.setError(getString(R.string.form_label_phonemaxerror));
        }

        // Each failing view requests focus in turn, so the last error's view ends up focused.
        // EditTexts get the message as an inline error, and any other view gets a long toast.
        for (ValidationError error : errors) {
            View view = error.getView();
            view.requestFocus();
            String message = error.getCollatedErrorMessage(getActivity());

            // Display error messages
            if (view instanceof EditText) {// Set error with icon for EditText

                // From Honeycomb on the plain message is set; older versions get it wrapped in a
                // black font tag through Html.fromHtml.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    ((EditText) view).setError(message);
                } else {
                    ((EditText) view).setError(Html.fromHtml("<font color='black'>" + message + "</font>"));
                }
            } else {// Simple toast  message for other type of Views
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            }
        }
    }
}
