/*
 * Shows purchase price options, one row per price entry, with one row marked selected. Rows are
 * recycled through a ViewHolder kept in the view's tag. Each bind sets the name, the amount
 * divided by 100 as a two-decimal figure, the selected state and a struck-through reference price.
 */
package com.hh.wallpaper.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hh.wallpaper.R;
import com.hh.wallpaper.bean.PackageBean;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class PriceAdapter extends BaseAdapter {

    ArrayList<PackageBean.ConfigBean.PriceBean> priceList = new ArrayList<>();
    Context context;
    /**
     * Starts at 0, so the first entry is shown selected before any choice is made.
     */
    int selectedIndex = 0;

    public PriceAdapter(Context context, ArrayList<PackageBean.ConfigBean.PriceBean> priceList) {
        this.context = context;
        this.priceList = priceList;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Redraws every row so that both the old and the new selection update.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return priceList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means no row can be reused: inflate one and bind a ViewHolder to it,
        // stored in the tag for later reuse.
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.griditem_price, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_priceName.setText(priceList.get(position).getName());
        holder.tv_price.setText(formatPrice(priceList.get(position).getAmount()) + "元");
        holder.rl_content.setSelected(selectedIndex == position);

        // Struck-through reference prices, used only for positions 0 to 2; a recycled row at a later
        // position shows none.
        String[] originalPrices = {"￥22.0", "￥56.0", "￥99.9"};

        holder.tv_original.setText(position < originalPrices.length ? originalPrices[position] : "");


        /** 设置删除线 */
        holder.tv_original.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        return convertView;
    }

    /**
     * The amount is divided by 100 and printed with two decimals, e.g. 1990 gives "19.90" and 5
     * gives "0.05".
     */
    private String formatPrice(int orgPrice) {
        return new DecimalFormat("#0.00").format(orgPrice / 100.0);
    }

    public class ViewHolder {
        @BindView(R.id.tv_priceName)
        TextView tv_priceName;
        @BindView(R.id.tv_price)
        TextView tv_price;
        @BindView(R.id.rl_content)
        RelativeLayout rl_content;
        @BindView(R.id.tv_original)
        TextView tv_original;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
