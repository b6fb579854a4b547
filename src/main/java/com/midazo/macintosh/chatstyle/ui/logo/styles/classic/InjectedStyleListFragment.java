/*
 * Binds the views that VariantFragmentBase works on and hooks them up through an
 * OnViewChangedNotifier. During onCreate it installs its own notifier and registers itself, then
 * restores the previous one; once the view exists, onViewCreated fires that notifier, which calls
 * back into onViewChanged to look up the views, wire the clear button and call setupView. View
 * lookups go through the stored root view, and onDestroyView drops every view reference so none
 * outlives its layout.
 */
package com.midazo.macintosh.chatstyle.ui.logo.styles.classic;

import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.midazo.macintosh.chatstyle.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InjectedStyleListFragment extends VariantFragmentBase implements HasViews, OnViewChangedListener {

    public static InjectedStyleListFragment.Builder builder() {
        return new InjectedStyleListFragment.Builder();
    }

    public static class Builder extends FragmentBuilder<InjectedStyleListFragment.Builder, VariantFragmentBase> {

        /**
         * Attaches the arguments collected by the builder before returning the fragment.
         */
        public VariantFragmentBase build() {
            InjectedStyleListFragment fragment = new InjectedStyleListFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    private void injectMembers(Bundle args) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout supplied by the superclass wins; fragment_style_one is only inflated when it
        // returns null.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_style_one, container, false);
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the registration in injectMembers land on this fragment's notifier;
        // restoring the old one afterwards keeps other registrations apart.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
        injectMembers(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once the view exists, since every lookup in onViewChanged goes through rootView set
        // in onCreateView.
        injector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.adView = (AdView) finder.findViewById(R.id.mAdView);
        this.searchInput = (AppCompatEditText) finder.findViewById(R.id.mEdtName);
        this.resultList = (RecyclerView) finder.findViewById(R.id.mRecyclerView);
        this.clearButton = (AppCompatImageView) finder.findViewById(R.id.mImgCancel);
        // A layout without the cancel icon simply leaves the clear action unbound.
        if (this.clearButton != null) {
            this.clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clearInput();
                }
            });
        }
        setupView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        this.adView = null;
        this.searchInput = null;
        this.resultList = null;
        this.clearButton = null;
    }

    @Override
    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }
}
