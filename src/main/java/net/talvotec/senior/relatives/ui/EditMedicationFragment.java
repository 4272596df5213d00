/*
 * Shows a medication in a form of three required text fields and a refrigerator check box, and
 * sends the edited medication back to its host activity. newInstance stores the medication passed
 * in, and onCreateView fills the form from it (or from a new MedicacionMayores) and builds the
 * validator. The OK menu action hides the keyboard and starts validation. Saripaar then calls
 * onValidationSucceeded, which writes the fields into the same Medicacion object and finishes the
 * activity with RESULT_OK, or onValidationFailed, which marks each failing field.
 */
package net.talvotec.senior.relatives.ui;

import android.app.Activity;
import android.content.Intent;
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.util.List;

import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.io.model.Medicacion;
import net.talvotec.senior.relatives.io.model.MedicacionMayores;

public class EditMedicationFragment extends Fragment implements Validator.ValidationListener{

    public static final String TAG="EditMedicationFragment";

    /**
     * Each annotated field is checked by the validator when the OK action runs, and an empty field
     * fails with the fieldrequired message.
     */
    @NotEmpty(messageResId = R.string.alert_message_fieldrequired)
    private EditText mMedicationEditText;
    @NotEmpty(messageResId = R.string.alert_message_fieldrequired)
    private EditText mHourIntakeEditText;
    @NotEmpty(messageResId = R.string.alert_message_fieldrequired)
    private EditText mDoseIntakeEditText;
    private CheckBox mRefrigeratorCheckBox;
    /**
     * The object being edited. onValidationSucceeded overwrites its fields and returns this same
     * object, so it must be non-null once onCreateView has run.
     */
    private Medicacion mMedication;

    /**
     * Built in onCreateView, so validation can only start once the view exists.
     */
    private Validator validator;

    /**
     * The medication is supplied in the "medication" argument; without one onCreateView starts a
     * new medication.
     */
    public static EditMedicationFragment newInstance(Bundle args){
        EditMedicationFragment mFragment=new EditMedicationFragment();

        if(args!=null){
            mFragment.setArguments(args);
            if(args.getParcelable("medication")!=null)
                mFragment.mMedication=args.getParcelable("medication");
        }
        return mFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_medication, container, false);
        mMedicationEditText=(EditText)view.findViewById(R.id.medication_editText);
        mHourIntakeEditText=(EditText)view.findViewById(R.id.hourIntake_editText);
        mDoseIntakeEditText=(EditText)view.findViewById(R.id.doseIntake_editText);
        mRefrigeratorCheckBox=(CheckBox)view.findViewById(R.id.storeRefrigerator_checkBox);
        // Without this call onCreateOptionsMenu is not invoked and the OK action never appears.
        setHasOptionsMenu(true);
        // A fragment restored by the system has only its arguments; without a medication it is a new one.
        if (mMedication == null)
            mMedication = getArguments() != null && getArguments().getParcelable("medication") != null
                    ? getArguments().getParcelable("medication") : new MedicacionMayores();
        // A null or empty value leaves its field blank; stored text is shown trimmed, so " 5 mg "
        // appears as "5 mg".
        if(mMedication.getNombreMedic()!=null && !mMedication.getNombreMedic().isEmpty())
            mMedicationEditText.setText(mMedication.getNombreMedic().trim());
        if(mMedication.getHorarioMedic()!=null && !mMedication.getHorarioMedic().isEmpty())
            mHourIntakeEditText.setText(mMedication.getHorarioMedic().trim());
        if(mMedication.getDosisMedic()!=null && !mMedication.getDosisMedic().isEmpty())
            mDoseIntakeEditText.setText(mMedication.getDosisMedic().trim());
        mRefrigeratorCheckBox.setChecked(mMedication.isNeveraMedic());

        // The validator scans this fragment's annotated fields and reports to the two callbacks
        // below.
        validator=new Validator(this);
        validator.setValidationListener(this);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_ok, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_ok) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            // The form's own view carries the window token that the keyboard is hidden from.
            View formView = getView();
            imm.hideSoftInputFromWindow(formView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // Validation runs after the keyboard is hidden, and its result arrives in one of the
            // two callbacks.
            validator.validate();
        }
        // The superclass result, false for a plain Fragment, is returned even for the OK action,
        // so the event is not reported as consumed.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onValidationSucceeded() {
        // Each text is trimmed and stored as null when nothing remains: "  " becomes null and " 2
        // pills " becomes "2 pills".
        mMedication.setNombreMedic(mMedicationEditText.getText().toString().trim().isEmpty() ? null : mMedicationEditText.getText().toString().trim());
        mMedication.setHorarioMedic(mHourIntakeEditText.getText().toString().trim().isEmpty() ? null : mHourIntakeEditText.getText().toString().trim());
        mMedication.setDosisMedic(mDoseIntakeEditText.getText().toString().trim().isEmpty() ? null : mDoseIntakeEditText.getText().toString().trim());
        mMedication.setNeveraMedic(mRefrigeratorCheckBox.isChecked());

        Intent data=new Intent();
        // The same edited object travels back under the "medication" key, the key newInstance
        // reads.
        data.putExtra("medication",mMedication);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Every error's view is focused in turn, so focus ends on the last failing field.
        for (ValidationError error : errors) {
            View view = error.getView();
            view.requestFocus();
            String message = error.getCollatedErrorMessage(getActivity());

            // Text fields show the message as an inline error, wrapped in black font HTML before
            // Honeycomb; any other view gets a long toast.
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
}
