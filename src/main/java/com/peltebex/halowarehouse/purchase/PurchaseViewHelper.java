/*
 * Maps a selection flag to the checked or unchecked icon, and maps a providePrice code to a price
 * caption, where the label form ends in a colon and the text form does not.
 */
package com.peltebex.halowarehouse.purchase;

import android.widget.ImageView;
import android.widget.TextView;

import com.peltebex.halowarehouse.R;

public class PurchaseViewHelper {

    public static void setCheckIcon(ImageView icon, Boolean selected) {
        if (selected) {
            icon.setImageResource(R.drawable.tool_btn_check_c);
        } else {
            icon.setImageResource(R.drawable.tool_btn_check_n);
        }
    }

    public static void setPriceLabel(TextView label, String providePrice) {
        // Codes "0", "1" and "2" give the general, rental and sale price captions. Any other
        // value, including null, leaves the text unchanged.
        if ("0".equals(providePrice)) {
            label.setText("价格: ");
        } else if ("1".equals(providePrice)) {
            label.setText("租赁价: ");
        } else if ("2".equals(providePrice)) {
            label.setText("售价: ");
        }
    }

    public static void setPriceText(TextView tv, String providePrice) {
        if ("0".equals(providePrice)) {
            tv.setText("价格 ");
        } else if ("1".equals(providePrice)) {
            tv.setText("租赁价 ");
        } else if ("2".equals(providePrice)) {
            tv.setText("售价 ");
        }
    }
}
