/*
 * Binds PayActivity's product grid and its two choice images. Clicks on the Alipay row, the WeChat
 * row and the pay button all go to clickPay, which tells them apart by view id. The three
 * clickable views are kept in fields, so unbind can remove their listeners after the activity's
 * fields are cleared.
 */
package com.hh.wallpaper.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hh.wallpaper.R;
import com.hh.wallpaper.base.BaseActivity_ViewBinding;

public class PayActivity_ViewBinding<T extends PayActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Kept only so that unbind can remove the listener set in the constructor.
     */
    private View aliPayView;
    private View wxPayView;
    private View payView;

    public PayActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.gv_product = Utils.findRequiredViewAsType(source, R.id.gv_product, "field 'gv_product'", GridView.class);
        target.img_chooseAli = Utils.findRequiredViewAsType(source, R.id.img_chooseAli, "field 'img_chooseAli'", ImageView.class);
        target.img_chooseWx = Utils.findRequiredViewAsType(source, R.id.img_chooseWx, "field 'img_chooseWx'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.rl_aliPay, "method 'clickPay'");
        aliPayView = view;
        // DebouncingOnClickListener ignores clicks that come in quick succession, so a fast double
        // tap calls clickPay once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickPay(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_wxPay, "method 'clickPay'");
        wxPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickPay(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pay, "method 'clickPay'");
        payView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickPay(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.gv_product = null;
        target.img_chooseAli = null;
        target.img_chooseWx = null;

        // The listeners are removed so these views stop holding the activity through the anonymous
        // listeners that capture target.
        aliPayView.setOnClickListener(null);
        aliPayView = null;
        wxPayView.setOnClickListener(null);
        wxPayView = null;
        payView.setOnClickListener(null);
        payView = null;
    }
}
