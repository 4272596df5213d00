/*
 * Fragment showing a single drawable resource, centred and scaled to fit, taken from its
 * arguments.
 */
package net.talvotec.senior.relatives.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

/**
 * A page showing one image: the drawable resource in the "bg" argument.
 */
public class ImageFragment extends Fragment {

    public static ImageFragment newInstance(Bundle args) {
        ImageFragment fragment = new ImageFragment();
        // Arguments given through setArguments are restored when the system re-creates the
        // fragment.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getActivity());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The arguments must be present; Bundle.getInt returns 0 when the "bg" key is missing.
        imageView.setImageResource(getArguments().getInt("bg"));
        return imageView;
    }
}
