/*
 * Each page is a full-size FIT_CENTER ImageView. Once the activity exists, the page asks
 * ImageDetailActivity's ImageWorker to load the picture for the position stored by newInstance,
 * and cancelWork stops that load. The static bitmap and matrix belong to the class, so every page
 * shares them.
 */
package cn.com.elrotor.mobile.wxhn.view.imgfly;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

/** One picture of ImageDetailActivity's pager, loaded by the activity's ImageWorker. */
public class ImageDetailFragment extends Fragment {
    /** The picture on screen and its transform; the pager keeps a zoomed picture's swipes. */
    public static Bitmap bitmap;
    public static Matrix matrix = new Matrix();
    private static final String POSITION = "position";
    private ImageView imageView;

    /**
     * The position travels in the arguments Bundle, which the system restores when it re-creates
     * the fragment.
     */
    public static ImageDetailFragment newInstance(int position) {
        ImageDetailFragment fragment = new ImageDetailFragment();
        Bundle args = new Bundle();
        args.putInt(POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built in code with no layout file; the field is kept for the load and for
        // cancelWork.
        imageView = new ImageView(inflater.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A load starts only inside ImageDetailActivity; any other host leaves the view empty.
        // Without arguments the position falls back to 0.
        if (getActivity() instanceof ImageDetailActivity) {
            int position = getArguments() == null ? 0 : getArguments().getInt(POSITION);
            ((ImageDetailActivity) getActivity()).getImageWorker().loadImage(position, imageView);
        }
    }

    /** Stops the picture's load (the pager releases this page). */
    public void cancelWork() {
        ImageWorker.cancelWork(imageView);
    }
}
