/*
 * Turns an activity's current window into text and a picture for tests. dialog finds the newest
 * showing dialog whose context unwraps to that activity. collect walks a view tree depth first and
 * appends visible text. text and dialogText build on both. png lays out and draws the activity,
 * then the dialog, into a 720x1280 bitmap.
 */
package net.talvotec.senior.relatives.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

/** Test helper: what a screen shows (text of the visible views, the dialog on top) and a PNG of it. */
public final class Screen {

    /**
     * Bitmap size in pixels, the same whatever configuration the test runs with.
     */
    private static final int W = 720, H = 1280;

    private Screen() {
    }

    /** The latest dialog showing over this activity, or null. */
    public static Dialog dialog(Activity activity) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Goes from the newest shown dialog to the oldest, so the first match is the latest.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            Context c = d.getContext();
            // A dialog's context may wrap the activity in one or more layers. Unwrapping base
            // contexts until the activity, or a non-wrapper, is reached skips dialogs that belong
            // to other activities.
            while (c instanceof ContextWrapper && c != activity) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            if (c == activity && d.isShowing()) {
                return d;
            }
        }
        return null;
    }

    /** Text of the visible views of the dialog showing over this activity ("" when none). */
    public static String dialogText(Activity activity) {
        StringBuilder sb = new StringBuilder();
        Dialog d = dialog(activity);
        if (d != null) {
            collect(d.getWindow().getDecorView(), sb);
        }
        return sb.toString();
    }

    /** Text of the visible views of the activity, one per line, then the dialog's under "[dialog]". */
    public static String text(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        if (dialog(activity) != null) {
            sb.append("[dialog]\n").append(dialogText(activity));
        }
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // A view that is not visible hides its whole subtree, so returning here skips its children
        // too.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // Masks password text with one bullet per character, so "abc" becomes "•••". An
            // EditText with no text shows its hint in brackets, so a blank form still lists its
            // fields.
            if (t.getText().length() > 0 && t.getTransformationMethod() instanceof PasswordTransformationMethod) {
                sb.append(t.getText().toString().replaceAll(".", "•")).append('\n');
            } else if (t.getText().length() > 0) {
                sb.append(t.getText()).append('\n');
            } else if (v instanceof EditText && t.getHint() != null) {
                sb.append('[').append(t.getHint()).append("]\n");
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), sb);
            }
        }
    }

    /** Draws the activity at 720x1280 (and the dialog, centred on top) into a PNG file. */
    public static void png(Activity activity, String file) throws IOException {
        Bitmap b = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs force the decor view to 720x1280 whatever its window size was, and layout
        // must follow measure before draw.
        root.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, W, H);
        root.draw(c);
        Dialog d = dialog(activity);
        if (d != null) {
            // An alpha of 128 black dims the activity behind the dialog.
            c.drawColor(Color.argb(128, 0, 0, 0));
            View dv = d.getWindow().getDecorView();
            // The dialog is measured 90% of the width, 648 px wide, and at most 1280 tall.
            // Translating by half the free space centres it: a 400 px tall dialog starts at y =
            // 440.
            dv.measure(View.MeasureSpec.makeMeasureSpec(W * 9 / 10, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.AT_MOST));
            dv.layout(0, 0, dv.getMeasuredWidth(), dv.getMeasuredHeight());
            c.save();
            c.translate((W - dv.getMeasuredWidth()) / 2f, (H - dv.getMeasuredHeight()) / 2f);
            dv.draw(c);
            c.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
