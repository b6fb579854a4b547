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
import com.midazo.macintosh.chatstyle.widget.slidinguppanel.SlidingUpPanelLayout;

public final class SymbolActivity_
        extends SymbolActivity
        implements org.a.a.b.a, org.a.a.b.b {

    private final org.a.a.b.c onViewChangedNotifier_ = new org.a.a.b.c();

    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ and super.onCreate run while onViewChangedNotifier_ is the value passed to
        // org.a.a.b.c.a. The value that call returned is put back before the layout is set.
        org.a.a.b.c previousNotifier = org.a.a.b.c.a(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.a.a.b.c.a(previousNotifier);
        // Runs after creation so the overridden setContentView below fires the view lookup once
        // the layout exists.
        setContentView(R.layout.activity_symbol);
    }

    private void init_(Bundle savedInstanceState) {
        org.a.a.b.c.a((org.a.a.b.b) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload calls super first, so the views are in place before a(hasViews) looks them
        // up.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.a((org.a.a.b.a) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.a((org.a.a.b.a) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.a((org.a.a.b.a) this);
    }

    /**
     * An id missing from the layout leaves its field null. The clear listener is attached only
     * when the button exists. afterViews runs last, once every field has been assigned.
     */
    @Override
    public void a(org.a.a.b.a hasViews) {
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

    public static class IntentBuilder
            extends org.a.a.a.a<IntentBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, SymbolActivity_.class);
        }

        /**
         * Launch order is supportFragment, then fragment, then an Activity context, then a plain
         * startActivity. On a plain Context the requestCode is dropped, so no result comes back.
         */
        @Override
        public org.a.a.a.e a(int requestCode) {
            if (supportFragment != null) {
                supportFragment.a(c, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(c, requestCode, a_4);
                } else {
                    if (b instanceof Activity) {
                        android.support.v4.app.a.a(((Activity) b), c, requestCode, a_4);
                    } else {
                        b.startActivity(c, a_4);
                    }
                }
            }
            return new org.a.a.a.e(b);
        }
    }

}
