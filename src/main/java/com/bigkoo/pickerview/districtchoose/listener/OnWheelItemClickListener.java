package com.bigkoo.pickerview.districtchoose.listener;

import com.bigkoo.pickerview.districtchoose.lib.WheelView;

/**
 * wheel item click listener interface.
 * <li> wheel view is clicked
 */
public interface OnWheelItemClickListener {
    /**
     * Callback method to be invoked when an item is clicked
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
