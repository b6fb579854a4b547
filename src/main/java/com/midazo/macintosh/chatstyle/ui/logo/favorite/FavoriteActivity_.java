/*
 * Wires up the favourites screen. It binds the saved-list layout's views into
 * FavoriteListActivity's fields, routes clicks on the animation view to onLottieClicked, and
 * offers an intent builder for starting the screen. onCreate registers this activity on its own
 * OnViewChangedNotifier while that notifier is current, restores the previous one, and then sets
 * the layout. Each setContentView override notifies, so onViewChanged binds the views before
 * calling afterViews. IntentBuilder chooses how to launch based on what it holds.
 */
package com.midazo.macintosh.chatstyle.ui.logo.favorite;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdView;
import com.midazo.macintosh.chatstyle.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FavoriteActivity_ extends FavoriteListActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * This is the entry point for callers: the returned builder targets this class, and its start
     * or startForResult methods launch it.
     */
    public static FavoriteActivity_.IntentBuilder createBuilder(Context context) {
        return new FavoriteActivity_.IntentBuilder(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // injectAnnotations registers on the current notifier, so the swap must surround it.
        // setContentView runs only after the previous notifier is back in place.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_save);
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
        // The lookups run on every notification, so a later setContentView call rebinds all six
        // fields against the new layout.
        adView = ((AdView) hasViews.findViewById(R.id.mAdView));
        emptyText = ((AppCompatTextView) hasViews.findViewById(R.id.mTvNoData));
        container = ((RelativeLayout) hasViews.findViewById(R.id.mView));
        toolbar = ((Toolbar) hasViews.findViewById(R.id.mToolbar));
        recyclerView = ((RecyclerView) hasViews.findViewById(R.id.mRecyclerView));
        animationView = ((LottieAnimationView) hasViews.findViewById(R.id.mLottieAnimationView));
        // The click handler is attached only when the layout has the animation view; each tap
        // counts as one onLottieClicked call.
        if (animationView!= null) {
            animationView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FavoriteActivity_.this.onLottieClicked();
                }

            }
            );
        }
        // afterViews runs last so that it sees every field assigned above.
        afterViews();
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<FavoriteActivity_.IntentBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, FavoriteActivity_ .class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                // The support fragment call passes no options, so lastOptions is not applied on
                // this path.
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity_ = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity_, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
