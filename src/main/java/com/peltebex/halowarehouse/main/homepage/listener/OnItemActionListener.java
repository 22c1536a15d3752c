/*
 * Callback contract for reacting to a tap or a long press on a list row at a given position.
 */
package com.peltebex.halowarehouse.main.homepage.listener;

import android.view.View;

public interface OnItemActionListener {
    public void onItemClick(View view, int position);

    public void onItemLongClick(View view, int position);
}
