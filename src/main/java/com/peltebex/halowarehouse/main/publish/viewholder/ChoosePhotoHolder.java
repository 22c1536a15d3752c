/*
 * Holds one chosen photo in the publish image list. bind sets the first-photo label from the
 * binder's type string and the bean, loads imgUrl as a small image, and attaches throttled delete
 * and tap handlers. Both handlers report the layout position captured when bind ran, and the tap
 * handler also passes the binder's shared image list.
 */
package com.peltebex.halowarehouse.main.publish.viewholder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.main.publish.bean.ChoosePhotoBean;
import com.peltebex.halowarehouse.main.publish.binder.ChoosePhotoBinder;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

import library.util.ClickUtil;
import library.util.ListUtil;
import library.util.DensityUtils;
import library.util.SizeUtil;
import library.view.LoadingImageView;

public class ChoosePhotoHolder extends RecyclerView.ViewHolder {
    private LoadingImageView selectedPic;
    private TextView firstText;
    private ImageView deleteIcon;

    public ChoosePhotoHolder(View itemView) {
        super(itemView);
        selectedPic = itemView.findViewById(R.id.iv_selected_pic);
        firstText = itemView.findViewById(R.id.tvFirst);
        deleteIcon = itemView.findViewById(R.id.iv_delete);
        // Both params are cast to FrameLayout ones, so the picture and label must sit directly in
        // a FrameLayout in item_choose_image.
        FrameLayout.LayoutParams picParams = (FrameLayout.LayoutParams) selectedPic.getLayoutParams();
        FrameLayout.LayoutParams tvParams = (FrameLayout.LayoutParams) firstText.getLayoutParams();
        picParams.height = DensityUtils.getScreenHeight(itemView.getContext()) * 232 / 2001;
        picParams.width = SizeUtil.getScaledWidth(232, 232, picParams.height);
        tvParams.width = SizeUtil.getScaledWidth(232, 232, picParams.height);
    }

    public void bind(Activity activity, ChoosePhotoBean choosePhotoBean, ChoosePhotoBinder.ChoosePhotoListener listener, ArrayList<ImageItem> images, String type) {
        //记录图片在列表中的位置
        final int position = getLayoutPosition();

        // A null type throws NullPointerException here, as Java string switches do. Unknown
        // non-null types hide the label like TYPE_ADVICE.
        switch (type) {
            case ChoosePhotoBinder.TYPE_ADVICE:
                firstText.setVisibility(View.INVISIBLE);
                break;
            case ChoosePhotoBinder.TYPE_ADD_PUBLISH:
                // For TYPE_ADD_PUBLISH the bean's isSetFirst flag alone decides whether the label
                // shows.
                if (choosePhotoBean.isSetFirst) {
                    firstText.setVisibility(View.VISIBLE);
                } else {
                    firstText.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                firstText.setVisibility(View.INVISIBLE);
                break;
        }

        String path = choosePhotoBean.imgUrl;
        selectedPic.loadGlideImage(path, LoadingImageView.Type.SMALL);

        // Handlers are replaced on every bind, so a recycled holder reports the position captured
        // by its latest bind.
        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastDoubleClick(800)) {
                    return;
                }
                if (listener != null) {
                    listener.onDeleteClick(v, position);
                }
            }
        });

        selectedPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastDoubleClick(800)) {
                    return;
                }
                // Taps reach onMultiClick only when ListUtil.getSize reports the shared image list
                // as non-empty; otherwise the tap is ignored.
                if (ListUtil.getSize(images) > 0) {
                    boolean fromNet = choosePhotoBean.isFromNet;
                    if (listener != null) {
                        listener.onMultiClick(v, position, images);
                    }
                }
            }
        });

    }
}
