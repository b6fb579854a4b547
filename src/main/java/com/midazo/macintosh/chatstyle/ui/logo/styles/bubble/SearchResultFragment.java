package com.midazo.macintosh.chatstyle.ui.logo.styles.bubble;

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
 * This subclass inflates the layout, binds views by id and wires the clear button. The list and
 * search behaviour come from SearchResultFragmentBase.
 */
public final class SearchResultFragment extends SearchResultFragmentBase implements org.a.a.b.a, org.a.a.b.b {

    private final org.a.a.b.c lifecycleHelper = new org.a.a.b.c();

    private View rootView;

    @Override
    public final View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // fragment_style_one is inflated only when the parent returns no view.
        rootView = super.a(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_style_one, container, false);
        }
        return rootView;
    }

    @Override
    public final void a(Bundle savedInstanceState) {
        // previousHelper is passed back once super.a returns. Keep injectMembers and super.a
        // between these two calls.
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
        // Lookups go through rootView, so they return null once f() has cleared it.
        adView = (AdView) hasViews.findViewById(R.id.mAdView);
        searchInput = (AppCompatEditText) hasViews.findViewById(R.id.mEdtName);
        resultList = (RecyclerView) hasViews.findViewById(R.id.mRecyclerView);
        clearButton = (AppCompatImageView) hasViews.findViewById(R.id.mImgCancel);
        // The listener is attached only when the cancel image exists in the layout.
        if (clearButton != null) {
            clearButton.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(android.view.View view) {
                    SearchResultFragment.this.clearInput();
                }
            });
        }
        // setupView comes last, after every field has been bound.
        setupView();
    }

    @Override
    public final void f() {
        super.f();
        // The view references are dropped after super.f(), so findViewById returns null from here
        // on.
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

    public static SearchResultFragmentBuilder builder() {
        return new SearchResultFragmentBuilder();
    }

    private void injectMembers(Bundle savedInstanceState_) {
        org.a.a.b.c.a((org.a.a.b.b) this);
    }

    public static class SearchResultFragmentBuilder extends org.a.a.a.c<SearchResultFragmentBuilder, SearchResultFragmentBase> {

        @Override
        public SearchResultFragmentBase a() {
            // The builder always creates the concrete subclass and hands it out typed as the base.
            SearchResultFragment fragment_ = new SearchResultFragment();
            fragment_.g(a);
            return fragment_;
        }
    }
}
