/*
 * Floating control window. On creation it sizes itself to a quarter of the screen width and a
 * third of its height, inflates its layout, and makes the image view both draggable and tappable.
 * The touch listener moves the window by each move's delta through the WindowManager and flags a
 * drag once the finger passes the touch slop. A plain tap broadcasts GO_SETTING_CONTROL_ACTION.
 * onClick forwards the setting and close view ids to a ControlListener when one is set.
 */
package com.hh.wallpaper.window;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.hh.wallpaper.R;

//综合控制视图
public class ControlWindow extends BaseWindow implements View.OnClickListener {

    /**
     * Null by default, and onClick returns early until it is assigned.
     */
    ControlListener listener;

    public interface ControlListener {
        void onSettingClick();

        void onCloseClick();
    }

    public ControlWindow(Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        // After the base onCreate runs, this method builds the control view and wires its touch and
        // click handling.
        super.onCreate();

        type = 3;
        // Example: a 1080×1920 pixel display gives a 270×640 pixel window.
        width = context.getResources().getDisplayMetrics().widthPixels / 4;
        height = context.getResources().getDisplayMetrics().heightPixels / 3;

        controlView = inflate(R.layout.float_window_control);
        // The system's distance in pixels, scaled for the display, that a finger may move before
        // the gesture counts as a drag. It is compared against the distance from the press point.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        findView(R.id.imageView).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The press point is stored twice. The last pair tracks per-move deltas,
                        // while the down pair stays fixed for the slop test.
                        lastRawX = (int) event.getRawX();
                        lastRawY = (int) event.getRawY();
                        downRawX = lastRawX;
                        downRawY = lastRawY;
                        // Both flags are reset on every press so that an earlier gesture cannot
                        // leak into this one.
                        longPressed = false;
                        dragging = false;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        //getRaw方式相对于屏幕的绝度坐标
                        int newRawX = (int) event.getRawX();
                        int newRawY = (int) event.getRawY();
                        //两次按压的滑动距离
                        int dx = newRawX - lastRawX;
                        int dy = newRawY - lastRawY;

                        lastRawX = newRawX;
                        lastRawY = newRawY;
                        // Moving further than touchSlop from the press on either axis, in any direction
                        // and in any number of steps, marks a drag.
                        if (Math.abs(newRawX - downRawX) > touchSlop || Math.abs(newRawY - downRawY) > touchSlop) {
                            longPressed = true;
                            dragging = true;
                        }
                        //改变View布局
                        layoutParams.x += dx;
                        layoutParams.y += dy;
                        //通过WindowManager更新View的布局
                        windowManager.updateViewLayout(rootView, layoutParams);
                        System.out.println("移动窗口至：" + layoutParams.x + "," + layoutParams.y);
                        break;

                    case MotionEvent.ACTION_UP:
                        // Time from press to release. If the press is held longer than the
                        // long-press timeout without a drag, longPressed is set.
                        long duration = event.getEventTime() - event.getDownTime();
                        if (!dragging && ViewConfiguration.getLongPressTimeout() < duration) {
                            longPressed = true;
                        }
                        break;
                }
                // Returning true only after a drag consumes the event, so the release that ends a
                // drag does not reach the view as a click. Before a drag, the view still handles
                // the touch and can fire its click.
                return dragging;
            }
        });

        findView(R.id.imageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("点击事件");
                Intent i = new Intent();
                // The broadcast carries no extras, so the receiver of this action gets only the
                // action itself.
                i.setAction("GO_SETTING_CONTROL_ACTION");
                context.sendBroadcast(i);
            }
        });
    }

    /**
     * Raw screen coordinates from the latest touch event and from the initial press.
     */
    int lastRawX = 0;
    int lastRawY = 0;
    int downRawX = 0;
    int downRawY = 0;
    /**
     * 控件平移距离,大于这个值表示滑动的
     */
    private int touchSlop;
    /**
     * true:表示是截取长按事件
     */
    private boolean longPressed = false;
    /**
     * 触点是否已经移动了，表示是拖动的
     */
    private boolean dragging = false;
    /**
     * Holds the layout inflated in onCreate.
     */
    private View controlView;

    /**
     * 视图点击事件
     *
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.img_setting:
                listener.onSettingClick();
                break;
            case R.id.img_close:
                listener.onCloseClick();
                break;
        }
    }

    @Override
    protected void onError(Exception e) {

    }
}
