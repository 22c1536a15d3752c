/*
 * Sets gaps between list cells by filling outRect for each layout position. Position 0 gets no
 * offsets, every later position gets spacing below, and only odd positions also get spacing on the
 * left.
 */
package com.peltebex.halowarehouse.secondhandmarket;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public ItemSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {


        //不是第一个的格子都设一个左边和底部的间距
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.left = 0 ;
            outRect.bottom = 0;
        } else {
            outRect.left = spacing;
            outRect.bottom = spacing;
            //位置为2的倍数的格子把左边距设为0
            if (parent.getChildLayoutPosition(view) % 2 == 0) {
                // With spacing 10, position 1 gets left 10 and bottom 10, position 2 gets left 0
                // and bottom 10, and position 3 gets left 10 again.
                outRect.left = 0;
            }
        }
    }
}
