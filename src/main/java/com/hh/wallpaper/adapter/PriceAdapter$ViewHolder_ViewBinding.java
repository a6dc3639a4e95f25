/*
 * Connects a PriceAdapter.ViewHolder to its row views: the constructor looks up four views by id
 * in the given row and stores them in the holder's fields, and unbind clears those fields again.
 * Each lookup is required, so a missing or mistyped view fails at bind time, with the quoted field
 * name in the error.
 */
package com.hh.wallpaper.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hh.wallpaper.R;

public class PriceAdapter$ViewHolder_ViewBinding<T extends PriceAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public PriceAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tv_priceName = Utils.findRequiredViewAsType(source, R.id.tv_priceName, "field 'tv_priceName'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
        target.tv_original = Utils.findRequiredViewAsType(source, R.id.tv_original, "field 'tv_original'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_priceName = null;
        target.tv_price = null;
        target.rl_content = null;
        target.tv_original = null;

        this.target = null;
    }
}
