// Stand-in for zyyoona7 EasyDialog (com.github.zyyoona7:EasyDialog), not served here: only the members this app calls
package com.zyyoona7.dialog.impl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * A DialogFragment shown with the layout it is given, at the given gravity of the screen and with
 * the given width (the height wraps the content).
 */
public class EasyDialog extends DialogFragment {

    private int layoutRes;
    private int gravity = android.view.Gravity.CENTER;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;

    public EasyDialog setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public EasyDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public EasyDialog setWidth(int width) {
        this.width = width;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        return inflater.inflate(layoutRes, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setGravity(gravity);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
