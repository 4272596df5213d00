/*
 * Shows one page per image URL in a full-screen pager, each with close and download buttons. Every
 * page loads its URL twice through the shared request queue: a NetworkImageView for display, and a
 * separate ImageRequest whose bitmap goes into one field shared by all pages. The download button
 * hands that field's bitmap to the ActionListener. downloadBottonEnabled acts on the button of the
 * most recently created page, since both fields are overwritten on each instantiation.
 */
package net.talvotec.senior.relatives.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.io.requestmanager.RequestManager;

public class FullScreenImageAdapter extends PagerAdapter {

    private Activity _activity;
    private ArrayList<String> _imagePaths;
    private LayoutInflater inflater;
    private ActionListener _actionListener;
    private ImageButton btnDownload;
    /**
     * Most recently received bitmap from any page's request; null until the first response
     * arrives.
     */
    private Bitmap bitmap;

    public FullScreenImageAdapter(Activity activity, ArrayList<String> imagePaths,
                                  ActionListener listener) {
        this._activity = activity;
        this._imagePaths = imagePaths;
        this._actionListener = listener;
    }

    @Override
    public int getCount() {
        return this._imagePaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) _activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewLayout = inflater.inflate(R.layout.layout_fullscreen_image, container,
                false);

        NetworkImageView imageView = (NetworkImageView) viewLayout.findViewById(R.id.imgDisplay);
        // The placeholder shows while loading and again if loading fails.
        imageView.setDefaultImageResId(R.mipmap.image_default);
        imageView.setErrorImageResId(R.mipmap.image_default);

        ImageButton btnClose = (ImageButton) viewLayout.findViewById(R.id.btnClose);
        btnDownload = (ImageButton) viewLayout.findViewById(R.id.btnDownload);

        Response.Listener<Bitmap> bitmapListener = new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap _bitmap) {
                bitmap = _bitmap;
            }
        };

        // On failure nothing is stored, so download does nothing unless another page's response
        // already filled the field.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        };

        // A maximum width and height of 0 make Volley decode the bitmap at full size; this copy is
        // used only for download.
        ImageRequest request = new ImageRequest(_imagePaths.get(position), bitmapListener, 0, 0, null, errorListener);

        RequestManager.getInstance().doRequest().addImageRequest(request);
        imageView.setImageUrl(
                _imagePaths.get(position),
                RequestManager.getInstance().doRequest().getImageLoader());

        // close button click event
        btnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closing any page finishes the whole hosting activity.
                _activity.finish();
            }
        });
        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before any bitmap has arrived are ignored.
                if (bitmap != null) {
                    _actionListener.OnClickDownloadImage(bitmap);
                }
            }
        });
        container.addView(viewLayout);
        return viewLayout;
    }

    public void downloadBottonEnabled(boolean state) {
        btnDownload.setEnabled(state);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page root is cast to RelativeLayout, so the inflated layout's root must be one or
        // removal throws ClassCastException.
        container.removeView((RelativeLayout) object);

    }

    /**
     * Implemented by the host to receive the bitmap when download is pressed.
     */
    public interface ActionListener {
        public void OnClickDownloadImage(Bitmap bitmap);
    }
}
