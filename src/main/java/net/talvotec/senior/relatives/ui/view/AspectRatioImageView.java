/*
 * Measures like a NetworkImageView, then replaces the height so the current drawable keeps its
 * proportions at the measured width.
 */
package net.talvotec.senior.relatives.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * NetworkImageView that keeps its picture's aspect ratio: the height follows the width.
 */
public class AspectRatioImageView extends NetworkImageView {

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Drawable drawable = getDrawable();
        // Skipped when there is no drawable or its intrinsic width is not positive, which avoids a
        // division by zero; the measured height then stays as measured.
        if (drawable != null && drawable.getIntrinsicWidth() > 0) {
            int width = getMeasuredWidth();
            // The multiplication comes first: 300 px wide with a 400x200 picture gives 300*200/400
            // = 150.
            setMeasuredDimension(width, width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
        }
    }
}
