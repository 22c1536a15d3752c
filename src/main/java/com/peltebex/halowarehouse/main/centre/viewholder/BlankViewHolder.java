/*
 * Holds a row view with no bound data.
 */
package com.peltebex.halowarehouse.main.centre.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BlankViewHolder extends RecyclerView.ViewHolder {
    public BlankViewHolder(View itemView) {
        super(itemView);
    }
}
