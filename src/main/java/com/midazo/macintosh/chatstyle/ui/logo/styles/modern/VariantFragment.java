package com.midazo.macintosh.chatstyle.ui.logo.styles.modern;

import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.midazo.macintosh.chatstyle.R;

/**
 * This subclass inflates the layout, binds the views and hooks up the clear button. The variant
 * logic stays in VariantFragmentBase.
 */
public final class VariantFragment extends VariantFragmentBase implements org.a.a.b.a, org.a.a.b.b {

    private final org.a.a.b.c lifecycleHelper = new org.a.a.b.c();

    private View rootView;

    @Override
    public final View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.a(inflater, container, savedInstanceState);
        // fragment_style_one is inflated only when the parent returns no view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_style_one, container, false);
        }
        return rootView;
    }

    @Override
    public final void a(Bundle savedInstanceState) {
        // previousHelper is handed back after super.a. injectMembers and super.a must stay between
        // these two calls.
        final org.a.a.b.c previousHelper = org.a.a.b.c.a(lifecycleHelper);
        injectMembers(savedInstanceState);
        super.a(savedInstanceState);
        org.a.a.b.c.a(previousHelper);
    }

    @Override
    public final void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        lifecycleHelper.a((org.a.a.b.a) this);
    }

    @Override
    public final void a(org.a.a.b.a hasViews) {
        // Views are found under rootView; once f() clears it, every lookup returns null.
        adView = (AdView) hasViews.findViewById(R.id.mAdView);
        searchInput = (AppCompatEditText) hasViews.findViewById(R.id.mEdtName);
        resultList = (RecyclerView) hasViews.findViewById(R.id.mRecyclerView);
        clearButton = (AppCompatImageView) hasViews.findViewById(R.id.mImgCancel);
        // The click listener is attached only when the cancel image exists.
        if (clearButton != null) {
            clearButton.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(android.view.View view) {
                    VariantFragment.this.clearInput();
                }
            });
        }
        // setupView runs only after all view fields are assigned.
        setupView();
    }

    @Override
    public final void f() {
        // References are cleared after super.f(), and findViewById then returns null.
        super.f();
        rootView = null;
        adView = null;
        searchInput = null;
        resultList = null;
        clearButton = null;
    }

    @Override
    public final View findViewById(int id) {
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    public static VariantFragmentBuilder builder() {
        return new VariantFragmentBuilder();
    }

    private void injectMembers(Bundle savedInstanceState_) {
        org.a.a.b.c.a((org.a.a.b.b) this);
    }

    public static class VariantFragmentBuilder extends org.a.a.a.c<VariantFragmentBuilder, VariantFragmentBase> {

        @Override
        public VariantFragmentBase a() {
            // The builder always returns the concrete subclass, typed as the base.
            VariantFragment fragment_ = new VariantFragment();
            fragment_.g(a);
            return fragment_;
        }
    }
}
