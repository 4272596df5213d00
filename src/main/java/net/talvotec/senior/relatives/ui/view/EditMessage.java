package net.talvotec.senior.relatives.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The message box: an EditText that tells its listener when the Enter key is pressed (instead of
 * starting a new line).
 */
public class EditMessage extends AppCompatEditText {

    public interface OnEnterPressed {
        void onEnterPressed();
    }

    private OnEnterPressed mOnEnterPressed;

    public EditMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnEnterPressedListener(OnEnterPressed listener) {
        mOnEnterPressed = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Without a listener, Enter keeps the normal EditText behaviour.
        if (keyCode == KeyEvent.KEYCODE_ENTER && mOnEnterPressed != null) {
            mOnEnterPressed.onEnterPressed();
            // Consuming the key-down keeps the EditText from handling Enter itself.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
