/*
 * Contract for building the animators to run on a given view.
 */
package com.hh.wallpaper.base.animation;

import android.animation.Animator;
import android.view.View;

public interface AnimatorCreator {
    Animator[] createAnimators(View view);
}
