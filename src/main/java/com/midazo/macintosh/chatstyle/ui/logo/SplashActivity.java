/*
 * Shows the splash screen with a version label and a progress spinner, then leaves for
 * MainActivity_. With a network connection it loads a full-screen interstitial: the ad is shown as
 * soon as it loads, and either closing it or a failed load opens the main screen. Without a
 * connection the main screen opens after a one-second delay. versionText and progressBar must be
 * assigned before initData runs, since it dereferences both.
 */
package com.midazo.macintosh.chatstyle.ui.logo;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.midazo.macintosh.chatstyle.MainActivity_;
import com.midazo.macintosh.chatstyle.R;
import com.midazo.macintosh.chatstyle.base.swipe.SwipeBaseActivity;
import com.midazo.macintosh.chatstyle.util.NetworkUtil;

public class SplashActivity extends SwipeBaseActivity {

    /**
     * Interstitial ad
     */
    private InterstitialAd splashInterstitialAd;
    AppCompatTextView versionText;
    ProgressBar progressBar;

    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    @Override
    protected void initData() {
        progressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);

        // Produces the localized version label followed by ": 1.0.4". The version number is a
        // fixed literal here and is not read from the package.
        versionText.setText(String.format("%s: %s", getString(R.string.string_version), "1.0.4"));

        if (NetworkUtil.isNetworkAvailable(SplashActivity.this)) {
            loadAd();
        } else {
            // The Handler is bound to the calling thread's looper, so openMainActivity runs on
            // that thread one second later and the splash stays visible until then.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // open Main Activity
                    openMainActivity();
                }
            }, 1000);
        }

    }

    @Override
    protected void initViews() {

    }

    /**
     * load the full screen advertisement
     */
    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        splashInterstitialAd = new InterstitialAd(this);
        splashInterstitialAd.setAdUnitId(getString(R.string.string_banner_ad_unit_id_full_screen));
        splashInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                // The ad is shown the moment it loads, so on this path the main screen opens only
                // from onAdClosed.
                splashInterstitialAd.show();
                Log.e(TAG, "onAdLoaded Full Screen");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // On a failed load it falls through to the main screen, so a load error does not
                // leave the user on the splash.
                openMainActivity();
                Log.e(TAG, "onAdFailedToLoad Full Screen" + " errorCode==" + errorCode);
            }


            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // open Main Activity
                openMainActivity();
            }
        });
        splashInterstitialAd.loadAd(adRequest);
    }

    /**
     * open {@link com.midazo.macintosh.chatstyle.MainActivity_}
     */
    private void openMainActivity() {
        MainActivity_
                .createBuilder(SplashActivity.this)
                .start();
        // finish removes the splash from the back stack, so pressing Back on the main screen does
        // not return here.
        finish();
    }

}
