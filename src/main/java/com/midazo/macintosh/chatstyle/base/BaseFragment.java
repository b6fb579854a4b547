/*
 * Fragment base whose setupView hands off to the subclass's initViews; showSnackbar builds and
 * shows a Snackbar on the given view for the given duration, and subclasses may set adView.
 */
package com.midazo.macintosh.chatstyle.base;

import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.View;

import com.google.android.gms.ads.AdView;

/**
 * The generated subclass binds the views, then calls setupView.
 */
public abstract class BaseFragment extends Fragment {

    protected AdView adView;

    protected abstract void initViews();

    protected void setupView() {
        initViews();
    }

    protected void showSnackbar(View view, String message, int duration) {
        Snackbar.make(view, message, duration).show();
    }
}
