/*
 * Extends SymbolPickerActivity with view wiring and a launch helper built on the
 * AndroidAnnotations API. onCreate installs this activity's own change notifier and registers the
 * activity as its listener before calling super, then sets the activity_symbol layout. That
 * setContentView fires onViewChanged, which looks up each widget by id into the superclass fields,
 * hooks the clear button to clearInput and then runs afterViews. IntentBuilder builds the Intent
 * for this class and chooses what starts it.
 */
package com.midazo.macintosh.chatstyle.ui.logo.symbols;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.midazo.macintosh.chatstyle.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public final class SymbolActivity_
        extends SymbolPickerActivity
        implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Every setContentView overload fires this notifier, and init_ registers the activity on it.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    /**
     * Entry point for launching: returns a builder bound to the given context whose start methods
     * target this activity class.
     */
    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ and super.onCreate run while onViewChangedNotifier_ is the value passed to
        // OnViewChangedNotifier.replaceNotifier. The value that call returned is put back before the layout is set.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the previous notifier is restored, yet it still reaches this
        // activity, because the overridden setContentView notifies onViewChangedNotifier_
        // directly.
        setContentView(R.layout.activity_symbol);
    }

    private void init_(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload calls super first, so the views are in place before onViewChanged(hasViews) looks them
        // up.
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

    /**
     * Runs after every setContentView, so each call looks the widgets up again and calls
     * afterViews again. A widget whose id is not in the layout comes back null, and the clear
     * button is wired only when it was found.
     */
    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        adView = (AdView) hasViews.findViewById(R.id.mAdView);
        toolbar = (Toolbar) hasViews.findViewById(R.id.mToolbar);
        inputField = (AppCompatEditText) hasViews.findViewById(R.id.mEdtName);
        symbolList = (RecyclerView) hasViews.findViewById(R.id.mRecyclerView);
        clearButton = (AppCompatImageView) hasViews.findViewById(R.id.mImgCancel);
        emojiList = (RecyclerView) hasViews.findViewById(R.id.mGridRecyclerView);
        textList = (RecyclerView) hasViews.findViewById(R.id.mLineRecyclerView);
        rightSpinner = (AppCompatSpinner) hasViews.findViewById(R.id.mSpinnerRight);
        leftSpinner = (AppCompatSpinner) hasViews.findViewById(R.id.mSpinnerLeft);
        slidingPanel = (SlidingUpPanelLayout) hasViews.findViewById(R.id.mSlidingUpPanelLayout);
        categorySpinner = (AppCompatSpinner) hasViews.findViewById(R.id.mSpinnerSymbolType);
        if (clearButton != null) {
            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SymbolActivity_.this.clearInput();
                }
            });
        }
        afterViews();
    }

    /**
     * Builds on the library's activity intent builder, whose intent and lastOptions fields hold
     * what is launched and its start options.
     */
    public static class IntentBuilder
            extends org.androidannotations.api.builder.ActivityIntentBuilder<IntentBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, SymbolActivity_.class);
        }

        /**
         * Picks the starter in this order: a support fragment (called without lastOptions), then a
         * framework fragment, then an Activity context through ActivityCompat. Any other context
         * falls back to startActivity, which takes no request code, so no result comes back for
         * requestCode.
         */
        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        android.support.v4.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }
    }

}
