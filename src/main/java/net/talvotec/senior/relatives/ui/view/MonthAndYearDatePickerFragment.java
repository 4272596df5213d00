/*
 * Dialog fragment that builds a Holo-themed DatePickerDialog starting on the first of the current
 * month and hides its day column, so the user picks a month and year. The listener is passed to
 * the dialog when it is created, so setCallBack has to run before the dialog is shown.
 */
package net.talvotec.senior.relatives.ui.view;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * Date picker dialog showing only month and year (the day spinner hidden); the chosen date goes
 * to the listener given with setCallBack.
 */
public class MonthAndYearDatePickerFragment extends DialogFragment {

    private DatePickerDialog.OnDateSetListener onDateSet;

    public void setCallBack(DatePickerDialog.OnDateSetListener onDate) {
        onDateSet = onDate;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        // The day is fixed at 1, so with the day column hidden the listener receives the 1st of
        // the chosen month.
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), android.R.style.Theme_Holo_Light_Dialog,
                onDateSet, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
        // Hiding the calendar view leaves the spinner layout, where the day column can be found.
        dialog.getDatePicker().setCalendarViewShown(false);
        // The day spinner is looked up by its platform id name; if nothing is found, the day
        // column stays visible.
        View day = dialog.getDatePicker().findViewById(
                getResources().getIdentifier("day", "id", "android"));
        if (day != null) day.setVisibility(View.GONE);
        return dialog;
    }
}
