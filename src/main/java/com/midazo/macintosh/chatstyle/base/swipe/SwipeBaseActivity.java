/*
 * Activity base: onCreate loads an interstitial and builds the share dialog, then onPostCreate,
 * once the layout is in place, moves the window content into a SwipeLayout. The swipeEnabled flag
 * is the only state the activity shares with that inner layout, and every touch event checks it
 * before the drag helper sees the event. A permission result reaches onPermissionsGranted only
 * when none of its grant entries is a denial. afterViews runs initViews before initData, so data
 * setup can rely on the views being ready.
 */
package com.midazo.macintosh.chatstyle.base.swipe;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.midazo.macintosh.chatstyle.R;
import com.midazo.macintosh.chatstyle.share.ShareDialog;
import com.midazo.macintosh.chatstyle.share.ShareItem;

/**
 * Base of every screen: the generated subclass binds the views and calls afterViews. It keeps an
 * interstitial, offers the share dialog from the toolbar, and closes the screen on a drag from the
 * left edge unless setSwipeEnabled(false) was called.
 */
public abstract class SwipeBaseActivity extends AppCompatActivity {

    /**
     * getClass() gives the runtime subclass, so the tag names the concrete screen rather than this
     * base class.
     */
    protected final String TAG = getClass().getSimpleName();

    protected AdView adView;
    protected InterstitialAd interstitialAd;
    protected ShareDialog shareDialog;

    /**
     * Read on every touch by SwipeLayout, so a change takes effect from the next event.
     */
    private boolean swipeEnabled = true;

    protected abstract void initViews();

    protected abstract void initData();

    public abstract void onPermissionsGranted(int requestCode);

    /**
     * Views are set up first so that initData can fill them.
     */
    protected void afterViews() {
        initViews();
        initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each onCreate replaces interstitialAd with a new instance that starts loading at once.
        loadInterstitialAd();
        String link = "https://play.google.com/store/apps/details?id=" + getPackageName();
        // The listener reads the shareDialog field when a share is picked, which is after this
        // assignment has finished. The link is the store page built from the package name.
        shareDialog = new ShareDialog(this, R.style.ShareDialogTheme, new ShareDialog.OnShareListener() {
            @Override
            public void onShare(ShareItem item) {
                // Starts the chosen item's intent, then closes the dialog.
                startActivity(item.getIntent());
                shareDialog.dismiss();
            }
        }, link);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The whole window content moves with the drag.
        ViewGroup decor = (ViewGroup) getWindow().getDecorView();
        View content = decor.getChildAt(0);
        // A view can have only one parent, so it is detached from the decor before SwipeLayout
        // adopts it; addView would throw otherwise.
        decor.removeView(content);
        SwipeLayout swipeLayout = new SwipeLayout(this);
        swipeLayout.addView(content);
        decor.addView(swipeLayout);
    }

    /**
     * The plain form of AppCompatActivity's lookup, which the generated subclasses' HasViews
     * declares.
     */
    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    public void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        // A new AdRequest is built on each call, so the ad is fetched again every time.
        interstitialAd.setAdUnitId(getString(R.string.string_banner_ad_unit_id_full_screen));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public void showMessage(View view, String message, int duration) {
        Snackbar.make(view, message, duration).show();
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Returns at the first entry that is not granted; an empty grantResults array passes the
        // loop and still reaches onPermissionsGranted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        onPermissionsGranted(requestCode);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.mImgShareSNS) {
            // The check keeps a second tap from calling show on a dialog that is already open.
            if (!shareDialog.isShowing()) {
                shareDialog.show();
            }
            return true;
        }
        // Any other menu item gets the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Drags its only child right from the left edge; released past a third of the width, the
     * screen finishes, otherwise the child settles back.
     */
    private class SwipeLayout extends FrameLayout {
        private final ViewDragHelper dragHelper;

        SwipeLayout(Context context) {
            super(context);
            dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
                @Override
                public boolean tryCaptureView(View child, int pointerId) {
                    // Returning false means a touch on the child never starts a drag; only an edge
                    // drag captures it, in onEdgeDragStarted.
                    return false;
                }

                @Override
                public void onEdgeDragStarted(int edgeFlags, int pointerId) {
                    dragHelper.captureChildView(getChildAt(0), pointerId);
                }

                @Override
                public int clampViewPositionHorizontal(View child, int left, int dx) {
                    // Keeps the child from moving left of its resting place; for example, a drag
                    // to left -40 is held at 0.
                    return Math.max(0, left);
                }

                @Override
                public int getViewHorizontalDragRange(View child) {
                    // A nonzero range lets the helper treat horizontal movement as a drag.
                    return getWidth();
                }

                @Override
                public void onViewReleased(View child, float xvel, float yvel) {
                    // The division is on ints: with a width of 1080 the threshold is 360, so a
                    // release at left 400 finishes the screen and one at 300 settles back.
                    if (child.getLeft() > getWidth() / 3) {
                        finish();
                    } else {
                        dragHelper.settleCapturedViewAt(0, 0);
                        // Invalidating brings computeScroll, which drives the settle one frame at
                        // a time.
                        invalidate();
                    }
                }
            });
            // Without left-edge tracking, onEdgeDragStarted is never called and nothing can be
            // captured.
            dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            // When disabled, events go straight to the children and the helper never sees them.
            return swipeEnabled && dragHelper.shouldInterceptTouchEvent(event);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!swipeEnabled) {
                return super.onTouchEvent(event);
            }
            dragHelper.processTouchEvent(event);
            // Returning true keeps the rest of the gesture coming to this layout, which the drag
            // needs.
            return true;
        }

        @Override
        public void computeScroll() {
            // continueSettling returns true while the child is still moving, and each new frame
            // posted here calls this method again.
            if (dragHelper.continueSettling(true)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }
    }
}
