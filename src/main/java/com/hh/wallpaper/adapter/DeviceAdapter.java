/*
 * Binds a list of device name strings to rows and marks one row as selected: the selected row's
 * status label reads "断开" and is set selected, and every other row reads "投屏".
 */
package com.hh.wallpaper.adapter;

import com.hh.wallpaper.R;
import com.hh.wallpaper.base.adapter.BaseItemAdapter;
import com.hh.wallpaper.base.adapter.BaseViewHolder;

import java.util.List;

public class DeviceAdapter extends BaseItemAdapter<String, BaseViewHolder> {

    /**
     * -1 matches no row while positions start at 0, so nothing shows as selected until a position
     * is set.
     */
    private int selectedPosition = -1;

    public DeviceAdapter(List<String> data) {
        super(R.layout.lisitem_device, data);
    }


    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the index; rows already bound keep their labels until they are bound again.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_name, item + "");
        boolean isSelected = helper.getAdapterPosition() == selectedPosition;
        helper.setText(R.id.tv_status, isSelected ? "断开" : "投屏");
        helper.getView(R.id.tv_status).setSelected(isSelected);
    }
}
