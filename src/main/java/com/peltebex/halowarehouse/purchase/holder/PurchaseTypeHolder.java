/*
 * Holds the check icon, top line and warehouse name views of a warehouse header row.
 * PurchaseTitleAdapter binds the icon and name.
 */
package com.peltebex.halowarehouse.purchase.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltebex.halowarehouse.R;

public class PurchaseTypeHolder extends RecyclerView.ViewHolder {
    public ImageView checkIcon;
    public View topLine;
    public TextView warehouseNameText;

    public PurchaseTypeHolder(View itemView) {
        super(itemView);
        topLine = itemView.findViewById(R.id.line_top);
        checkIcon = itemView.findViewById(R.id.iv_check);
        warehouseNameText = itemView.findViewById(R.id.tv_warehouse_name);
    }
}
