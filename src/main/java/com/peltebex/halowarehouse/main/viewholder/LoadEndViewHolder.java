/*
 * Binds a LoadEndBean onto a row with one image view and one text view, deciding which of the two
 * is shown.
 */
package com.peltebex.halowarehouse.main.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.main.bean.LoadEndBean;

import library.util.TextViewUtil;

public class LoadEndViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public TextView contentView;

    public LoadEndViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.imageLoad);
        contentView = itemView.findViewById(R.id.tvContent);
    }

    /**
     * Visibility is settled by the two flag checks, and the text check runs last, so it wins. Both
     * flags true: the image resource is set, but the image ends hidden and the text shows. Image
     * only: the image shows and the text is gone. Text only: the text shows. Neither: both are
     * gone.
     */
    public void bind(LoadEndBean bean) {
        boolean isShowMoreImage = bean.isShowMoreImage;
        boolean isShowMoreText = bean.isShowMoreText;
        int imageRes = bean.imageRes;
        String content = bean.content;
        contentView.setVisibility(isShowMoreText ? View.VISIBLE : View.GONE);
        if (isShowMoreImage) {
            imageView.setImageResource(imageRes);
            imageView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        if (isShowMoreText) {
            contentView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            TextViewUtil.setTextOrHideOrInvisible(contentView, content, false);
        } else {
            contentView.setVisibility(View.GONE);
        }
    }
}
