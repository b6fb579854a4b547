/*
 * Binds a variant fragment to its layout using the AndroidAnnotations view API. onCreate
 * temporarily installs this instance's notifier so that it registers itself as a listener, then
 * puts the earlier notifier back. onCreateView stores the root view, and onViewCreated notifies
 * this fragment so it can resolve its four views, hook up the clear button and call setupView().
 * Lookups read rootView, so they return null after onDestroyView. Instances come from the nested
 * builder.
 */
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

public final class VariantFragment extends VariantFragmentBase implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Owned by this fragment alone. It is current only during onCreate, and it is fired from
     * onViewCreated.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    private View rootView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the base class's view when there is one, and otherwise inflates fragment_style_one.
        // The view is not attached here because the fragment system adds it to the container.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_style_one, container, false);
        }
        return rootView;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // previousNotifier is handed back after super.onCreate. injectMembers and super.onCreate must stay between
        // these two calls.
        final org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectMembers(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifies only after the view exists, so onViewChanged resolves real children through
        // rootView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // Views are found under rootView; once onDestroyView() clears it, every lookup returns null.
        adView = (AdView) hasViews.findViewById(R.id.mAdView);
        searchInput = (AppCompatEditText) hasViews.findViewById(R.id.mEdtName);
        resultList = (RecyclerView) hasViews.findViewById(R.id.mRecyclerView);
        clearButton = (AppCompatImageView) hasViews.findViewById(R.id.mImgCancel);
        // A layout without the clear button skips the listener. With it, a tap calls clearInput().
        if (clearButton != null) {
            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VariantFragment.this.clearInput();
                }
            });
        }
        // Runs after all the view fields are assigned.
        setupView();
    }

    @Override
    public final void onDestroyView() {
        // References are cleared after super.onDestroyView(), and findViewById then returns null.
        super.onDestroyView();
        rootView = null;
        adView = null;
        searchInput = null;
        resultList = null;
        clearButton = null;
    }

    @Override
    public final View findViewById(int id) {
        // Returns null before onCreateView has run and after onDestroyView has cleared rootView.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    public static VariantFragmentBuilder builder() {
        return new VariantFragmentBuilder();
    }

    /**
     * Ignores the bundle and registers this fragment with the notifier that onCreate made current.
     */
    private void injectMembers(Bundle savedInstanceState_) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static class VariantFragmentBuilder extends org.androidannotations.api.builder.FragmentBuilder<VariantFragmentBuilder, VariantFragmentBase> {

        @Override
        public VariantFragmentBase build() {
            // Sets the builder's arguments on a new instance and returns it typed as the base
            // class.
            VariantFragment fragment_ = new VariantFragment();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
