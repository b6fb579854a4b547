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

import org.a.a.a.e;
import org.a.a.b.c;

public final class MainActivity_ extends MainActivityBase implements org.a.a.b.a, org.a.a.b.b {
    private final c injector = new c();

    public static Builder createBuilder(Context context) {
        return new Builder(context);
    }

    private void injectDependencies(Bundle bundle) {
        c.a((org.a.a.b.b) this);
    }

    /**
     * Binds fields by id after each setContentView. A field stays null if the layout lacks that
     * id, so lottieView is checked before its listener is set. showProgressDialog runs on every
     * binding.
     */
    @Override
    public void a(org.a.a.b.a hasViews) {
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
        this.showProgressDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's injector is installed around injectDependencies and super.onCreate, and
        // the previous one is put back before the layout is set.
        c previousInjector = c.a(this.injector);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        c.a(previousInjector);
        // This goes through the override below, which binds the views.
        setContentView(R.layout.activity_main);
    }

    @Override
    public void setContentView(int layoutResID) {
        // super comes first so findViewById can see the new views.
        super.setContentView(layoutResID);
        this.injector.a((org.a.a.b.a) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.injector.a((org.a.a.b.a) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.injector.a((org.a.a.b.a) this);
    }

    public static class Builder extends org.a.a.a.a<Builder> {
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public Builder(Context context) {
            super(context, MainActivity_.class);
        }

        @Override
        public e a(int requestCode) {
            // Starts from the most specific caller: support fragment, then fragment, then
            // Activity, then plain context, where requestCode is not used.
            if (this.supportFragment != null) {
                this.supportFragment.a(this.c, requestCode);
            } else if (this.fragment != null) {
                this.fragment.startActivityForResult(this.c, requestCode, this.a_4);
            } else if (this.b instanceof Activity) {
                android.support.v4.app.ActivityCompat.a((Activity) this.b, this.c, requestCode, this.a_4);
            } else {
                this.b.startActivity(this.c, this.a_4);
            }
            return new e(this.b);
        }
    }
}
