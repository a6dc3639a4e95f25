/*
 * Process-wide singleton that holds the splash ad's small-window state: a flag, plus the ad, its
 * view and its decor view, which callers save and clear themselves. startMinWindowAnimation does
 * not use those stored fields. It works only from its arguments, reads sizes and screen positions
 * from views that must already be laid out, and reports progress through SplashAnimationCallback.
 */
package com.hh.wallpaper.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;

/**
 * Keeps the state of the splash ad when it shrinks into a small window, and plays that shrink.
 */
public class SplashAdManager {
    private static final int ANIMATION_DURATION = 300;
    /**
     * The small window is one third of the target group's width, and its height shrinks by the
     * same factor.
     */
    private static final float MIN_WINDOW_WIDTH_RATIO = 1 / 3f;
    private static final float MIN_WINDOW_MARGIN_DP = 16;

    private static SplashAdManager instance;

    private boolean minWindowActive;
    private GMSplashAd splashAd;
    private View splashView;
    private View decorView;

    public interface SplashAnimationCallback {
        void onAnimationStart(int duration);

        void onAnimationEnd();
    }

    private SplashAdManager() {
    }

    /**
     * Synchronized so that two threads calling this first cannot create two instances.
     */
    public static synchronized SplashAdManager getInstance() {
        if (instance == null) {
            instance = new SplashAdManager();
        }
        return instance;
    }

    public void setMinWindowActive(boolean active) {
        minWindowActive = active;
    }

    public boolean isMinWindowActive() {
        return minWindowActive;
    }

    /**
     * Keeps the shown ad with its view and the decor view it was shown in.
     */
    public void saveSplashInfo(GMSplashAd splashAd, View splashView, View decorView) {
        this.splashAd = splashAd;
        this.splashView = splashView;
        this.decorView = decorView;
    }

    public void clearSplashInfo() {
        splashAd = null;
        splashView = null;
        decorView = null;
    }

    /**
     * Moves the splash view into decorView (keeping where it is on screen) and shrinks it into
     * the bottom-right corner of targetGroup, telling the callback when this starts and ends.
     */
    public void startMinWindowAnimation(GMSplashAd splashAd, final View splashView, ViewGroup decorView,
                                        ViewGroup targetGroup, final SplashAnimationCallback callback) {
        int[] viewLocation = new int[2];
        int[] decorLocation = new int[2];
        int[] targetLocation = new int[2];
        splashView.getLocationOnScreen(viewLocation);
        decorView.getLocationOnScreen(decorLocation);
        targetGroup.getLocationOnScreen(targetLocation);
        int viewWidth = splashView.getWidth();
        int viewHeight = splashView.getHeight();

        // The view moves into decorView so it can float above the rest of the layout. Its old
        // width and height are kept as fixed sizes, which stops it from resizing while it is
        // reparented.
        ViewGroup parent = (ViewGroup) splashView.getParent();
        if (parent != decorView) {
            if (parent != null) {
                parent.removeView(splashView);
            }
            decorView.addView(splashView, new ViewGroup.LayoutParams(viewWidth, viewHeight));
        }
        // With the pivot at the top-left corner, scaling shrinks the view toward that corner. The
        // x and y values set below therefore mark the top-left corner of the scaled view.
        splashView.setPivotX(0);
        splashView.setPivotY(0);
        // Both positions are in screen coordinates, so subtracting the decor's location keeps the
        // view exactly where it was on screen.
        splashView.setX(viewLocation[0] - decorLocation[0]);
        splashView.setY(viewLocation[1] - decorLocation[1]);

        // A width of 0 (not yet laid out) keeps the scale at 1, which avoids dividing by zero.
        // Example: a 1080 px target and a 1080 px view give 1080 / 3 / 1080 ≈ 0.333.
        float scale = viewWidth > 0 ? targetGroup.getWidth() * MIN_WINDOW_WIDTH_RATIO / viewWidth : 1f;
        int margin = DensityUtils.dip2px(splashView.getContext(), MIN_WINDOW_MARGIN_DP);
        // Example: target and decor both at x 0, width 1080, margin 48 (16 dp at density 3) and
        // scaled width 360 give 1080 − 48 − 360 = 672. The right edge then lands at 1032, which is
        // 48 px in from the edge.
        float toX = targetLocation[0] - decorLocation[0] + targetGroup.getWidth() - margin - viewWidth * scale;
        float toY = targetLocation[1] - decorLocation[1] + targetGroup.getHeight() - margin - viewHeight * scale;

        // Start is reported before the animation runs, passing the 300 ms duration so the caller
        // can time its own changes to match.
        if (callback != null) {
            callback.onAnimationStart(ANIMATION_DURATION);
        }
        splashView.animate()
                .x(toX)
                .y(toY)
                .scaleX(scale)
                .scaleY(scale)
                .setDuration(ANIMATION_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (callback != null) {
                            callback.onAnimationEnd();
                        }
                    }
                });
    }
}
