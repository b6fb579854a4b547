/*
 * Binds MainActivityBase's view fields from the layout and provides an intent builder that starts
 * this activity. onCreate swaps in its own notifier while super.onCreate runs, restores the
 * previous notifier, then calls setContentView. Each setContentView overload fires the notifier,
 * which calls onViewChanged to look up views by id and then run afterViews.
 */
package com.midazo.macintosh.chatstyle;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

public final class MainActivity_ extends MainActivityBase implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    /**
     * Owned by this activity; every setContentView overload fires it after the superclass call
     * returns.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier injector = new org.androidannotations.api.view.OnViewChangedNotifier();

    public static Builder createBuilder(Context context) {
        return new Builder(context);
    }

    private void injectDependencies(Bundle bundle) {
        // Registers on whichever notifier is current; onCreate has just swapped in injector, so
        // the registration lands there.
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Binds fields by id after each setContentView. A field stays null if the layout lacks that
     * id, so lottieView is checked before its listener is set. afterViews runs on every
     * binding.
     */
    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        this.adView = (AdView) hasViews.findViewById(R.id.mAdView);
        this.viewPager = (ViewPager) hasViews.findViewById(R.id.mPager);
        this.tabLayout = (TabLayout) hasViews.findViewById(R.id.mTabLayout);
        this.toolbar = (Toolbar) hasViews.findViewById(R.id.mToolbar);
        this.lottieView = (LottieAnimationView) hasViews.findViewById(R.id.mLottieAnimationView);
        if (this.lottieView != null) {
            this.lottieView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity_.this.onLottieClicked();
                }
            });
        }
        this.afterViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap wraps only super.onCreate, so the registration during injectDependencies goes
        // to this activity's injector. The previous notifier is restored right after, leaving the
        // global one as it was.
        org.androidannotations.api.view.OnViewChangedNotifier previousInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.injector);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousInjector);
        // Runs after the restore. The override below fires injector, which binds the fields before
        // initViews or initData use them.
        setContentView(R.layout.activity_main);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.injector.notifyViewChanged(this);
    }

    /**
     * Holds an intent aimed at MainActivity_ and starts it through the most specific host it has.
     */
    public static class Builder extends ActivityIntentBuilder<Builder> {
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public Builder(Context context) {
            super(context, MainActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Hosts are tried in order: support fragment, then platform fragment, then an Activity
            // context, then any other context. The support fragment path passes no options.
            if (this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            } else if (this.fragment != null) {
                this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
            } else if (this.context instanceof Activity) {
                android.support.v4.app.ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
            } else {
                // A context that is not an Activity drops the request code, so no result comes
                // back.
                this.context.startActivity(this.intent, this.lastOptions);
            }
            // Returned whichever branch ran, always wrapping the builder's context.
            return new PostActivityStarter(this.context);
        }
    }
}
