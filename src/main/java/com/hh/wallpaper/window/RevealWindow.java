/*
 * Notification window docked at the end edge and centred vertically, whose content widens with an
 * animation. The root is first fixed at 120 dp wide. About 10 ms later, a one-second ValueAnimator
 * grows the content layout from 36 dp to 120 dp and reapplies its layout params on each frame.
 * Errors reported through onError appear as a short toast.
 */
package com.hh.wallpaper.window;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.blankj.utilcode.util.SizeUtils;
import com.hh.wallpaper.R;

/**
 * 通知窗口
 * 内容宽度以动画方式展开
 */
public class RevealWindow extends BaseWindow {

    /**
     * Final because it is assigned once in the constructor and then read by the deferred
     * runnables.
     */
    private final LinearLayout contentLayout;

    public RevealWindow(Context context) {
        super(context);

        type = 3;
        gravity = Gravity.END | Gravity.CENTER_VERTICAL;

        inflate(R.layout.main_layout_anim_reveal_window);
        final RelativeLayout root = (RelativeLayout) findView(R.id.rlRoot);
        contentLayout = (LinearLayout) findView(R.id.lLRoot);

        // Posted to the root's message queue, so the resize runs only after the constructor has
        // finished.
        root.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
                layoutParams.width = SizeUtils.dp2px(120.0F);
                root.setLayoutParams(layoutParams);

                contentLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();

                        ValueAnimator va = ValueAnimator.ofInt(SizeUtils.dp2px(36.0F),
                                SizeUtils.dp2px(120.0F));
                        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
                        {
                            public void onAnimationUpdate(ValueAnimator animation)
                            {
                                // Example: at the halfway point the default accelerate-decelerate
                                // curve is also at its midpoint, so the width is 78 dp.
                                layoutParams.width = (Integer) animation.getAnimatedValue();
                                contentLayout.setLayoutParams(layoutParams);
                            }
                        });
                        va.setDuration(1000);
                        va.start();
                    }
                }, 10);
            }
        });
    }

    @Override
    protected void onError(Exception e) {
        Toast.makeText(context, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
    }
}
