/*
 * A 100 dp square floating window, anchored top-start, that follows the finger. The constructor
 * sets the window's gravity and size, inflates its layout, and attaches a touch listener to the
 * root view. Each move shifts the window's layout offsets by the whole-pixel distance since the
 * previous event, then pushes the new offsets through the WindowManager. The listener returns
 * false on every event.
 */
package com.hh.wallpaper.window;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.hh.wallpaper.R;

public class FollowTouchWindow extends BaseWindow {

    public FollowTouchWindow(Context context) {
        super(context);

        type = 3;

        // Top-start gravity makes layoutParams.x and y offsets from the top-left corner, the same
        // origin that the raw touch coordinates use.
        gravity = Gravity.TOP | Gravity.START;

        width = SizeUtils.dp2px(100.0F);
        height = SizeUtils.dp2px(100.0F);

        inflate(R.layout.main_layout_follow_touch);

        rootView.setOnTouchListener(new View.OnTouchListener() {
            // These live as fields of the listener so their values survive from one touch event to
            // the next.
            float lastRawXTouch, lastRawYTouch, downRawX, downRawY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //获取相对屏幕的坐标，即以屏幕左上角为原点
                float x = event.getRawX();
                float y = event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downRawX = x;
                        downRawY = y;
                        lastRawXTouch = x;
                        lastRawYTouch = y;
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // These are whole-pixel deltas since the previous event, not since the press.
                        // The reference moves by what was applied, so the fractions left over carry on
                        // into the next event.
                        int dx = (int) (x - lastRawXTouch);
                        int dy = (int) (y - lastRawYTouch);
                        Log.e("TAG", dx + " " + dy);
                        // Example: a reference of 10.0 and a finger at 12.7 give dx 2. The
                        // reference becomes 12.0, so the leftover 0.7 counts toward the next move.
                        layoutParams.x += dx;
                        layoutParams.y += dy;
                        windowManager.updateViewLayout(rootView, layoutParams);
                        lastRawXTouch += dx;
                        lastRawYTouch += dy;
                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected void onError(Exception e) {

    }
}
