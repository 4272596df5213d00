/*
 * Text field holding one date. Tapping opens a DatePickerDialog that starts on the stored date.
 * The dialog's callback, or a direct setDate call, stores midnight of the chosen day and shows it
 * as dd/MM/yyyy. The Date field holds the value and the text only displays it.
 */
package net.talvotec.senior.relatives.ui.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;

import androidx.appcompat.widget.AppCompatEditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * An EditText showing a date (dd/MM/yyyy) that opens a date picker when tapped instead of taking typed text.
 */
public class DateDisplayPicker extends AppCompatEditText implements DatePickerDialog.OnDateSetListener {

    private final SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
    private Date date;

    public DateDisplayPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Not focusable, so a tap brings up no keyboard and fires the click listener that opens
        // the picker.
        setFocusable(false);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                // The dialog starts on the stored date, or on today when none has been set.
                if (date != null) {
                    cal.setTime(date);
                }
                new DatePickerDialog(getContext(), DateDisplayPicker.this, cal.get(Calendar.YEAR),
                        cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePickerDialog passes a 0-based month, which is the form setDate expects.
        setDate(year, month, dayOfMonth);
    }

    /** month is 0-based, as in Calendar. */
    public void setDate(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        // clear zeroes the time fields, so the stored Date is midnight rather than the current
        // time of day.
        cal.clear();
        cal.set(year, month, day);
        date = cal.getTime();
        setText(format.format(date));
    }

    /** The picked date, or null when none was set. */
    public Date getDate() {
        return date;
    }
}
