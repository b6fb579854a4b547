/*
 * Binds the splash layout's views into the fields SplashActivity reads, then runs afterViews.
 * During onCreate it installs its own OnViewChangedNotifier as the current one, so that
 * injectAnnotations registers this activity on it, and afterwards restores the previous notifier.
 * Every setContentView variant notifies once the layout is set, so onViewChanged looks up the ad,
 * version text and progress bar views and only then calls afterViews.
 */
package com.midazo.macintosh.chatstyle.ui.logo;

import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdView;
import com.midazo.macintosh.chatstyle.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LogoActivity_ extends SplashActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must bracket injectAnnotations and super.onCreate, because registration goes to
        // whichever notifier is current. Restoring the previous one keeps later registrations from
        // landing on this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_splash);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void injectAnnotations(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        adView = ((AdView) hasViews.findViewById(R.id.mAdView));
        versionText = ((AppCompatTextView) hasViews.findViewById(R.id.mTvVersion));
        progressBar = ((ProgressBar) hasViews.findViewById(R.id.mHeaderProgress));
        afterViews();
    }

}
