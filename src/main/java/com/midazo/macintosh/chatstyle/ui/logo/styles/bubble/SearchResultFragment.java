/*
 * Connects a search fragment to its layout through the AndroidAnnotations view API. onCreate makes
 * this instance's notifier current while it registers itself as a listener. onCreateView keeps the
 * root view, and onViewCreated fires the notifier. onViewChanged then looks up the ad, input, list
 * and clear views and calls setupView(). Every lookup goes through findViewById, which reads
 * rootView, and the nested builder creates instances that carry arguments.
 */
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

public final class SearchResultFragment extends SearchResultFragmentBase implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Belongs to this instance only. onCreate makes it current so that injectMembers registers
     * this fragment on it, and onViewCreated fires it.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    private View rootView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent is kept. Only a null result falls back to inflating
        // fragment_style_one, with attachToRoot false because the fragment system adds the view to
        // the container itself.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_style_one, container, false);
        }
        return rootView;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // previousNotifier is passed back once super.onCreate returns. Keep injectMembers and super.onCreate
        // between these two calls.
        final org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectMembers(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires only after the view exists and rootView is set, so the lookups in onViewChanged
        // find children instead of null.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // Lookups go through rootView, so they return null once onDestroyView() has cleared it.
        adView = (AdView) hasViews.findViewById(R.id.mAdView);
        searchInput = (AppCompatEditText) hasViews.findViewById(R.id.mEdtName);
        resultList = (RecyclerView) hasViews.findViewById(R.id.mRecyclerView);
        clearButton = (AppCompatImageView) hasViews.findViewById(R.id.mImgCancel);
        // The clear button may be missing from the layout, so the listener is attached only when
        // it is found. A tap empties the input through clearInput().
        if (clearButton != null) {
            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchResultFragment.this.clearInput();
                }
            });
        }
        // Called last, once every view field has been assigned.
        setupView();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The view references are dropped after super.onDestroyView(), so findViewById returns null from here
        // on.
        rootView = null;
        adView = null;
        searchInput = null;
        resultList = null;
        clearButton = null;
    }

    @Override
    public final View findViewById(int id) {
        // rootView is null before onCreateView and after onDestroyView, so lookups at those times
        // return null instead of throwing.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    public static SearchResultFragmentBuilder builder() {
        return new SearchResultFragmentBuilder();
    }

    /**
     * The bundle is not read. Registration targets whichever notifier onCreate has just made
     * current, which is onViewChangedNotifier_.
     */
    private void injectMembers(Bundle savedInstanceState_) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static class SearchResultFragmentBuilder extends org.androidannotations.api.builder.FragmentBuilder<SearchResultFragmentBuilder, SearchResultFragmentBase> {

        @Override
        public SearchResultFragmentBase build() {
            // Creates the concrete subclass, typed as the base, and gives it the arguments
            // collected by the builder.
            SearchResultFragment fragment_ = new SearchResultFragment();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
