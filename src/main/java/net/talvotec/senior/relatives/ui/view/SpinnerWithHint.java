/*
 * Spinner that, after each layout, shows a hint in place of the selected text. This happens when
 * position 0 is selected, a hint is set, always-show is on and the selected view is a TextView.
 * Both setters request a layout so a change appears at once.
 */
package net.talvotec.senior.relatives.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * A Spinner whose first entry (position 0, "none") shows a hint text instead, while the hint is set
 * and always-show is on.
 */
public class SpinnerWithHint extends AppCompatSpinner {

    private CharSequence hint;
    private boolean alwaysShowHint;

    public SpinnerWithHint(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
        requestLayout();
    }

    public void setAlwaysShowHint(boolean alwaysShowHint) {
        this.alwaysShowHint = alwaysShowHint;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View selected = getSelectedView();
        // This runs after super.onLayout has placed the selected view. Clearing the text first is
        // what lets the TextView display its hint.
        if (alwaysShowHint && hint != null && getSelectedItemPosition() == 0 && selected instanceof TextView) {
            ((TextView) selected).setText(null);
            ((TextView) selected).setHint(hint);
        }
    }
}
