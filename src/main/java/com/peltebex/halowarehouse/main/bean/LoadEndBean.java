/*
 * Describes the row shown at the end of a recycler list: whether to show an image, whether to show
 * text, the text itself and the drawable to use. LoadEndViewHolder reads these fields when
 * binding.
 */
package com.peltebex.halowarehouse.main.bean;

import android.widget.ImageView;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.recyrule.RecyclerItem;

import java.io.Serializable;

public class LoadEndBean implements RecyclerItem, Serializable {
    public  ImageView src ;
    public String content ;
    public boolean isShowMoreImage = false ;
    public boolean isShowMoreText = false ;
    public int imageRes = R.drawable.list_img_over;


    /**
     * Shows the end image with the default drawable and no text.
     */
    public LoadEndBean() {
        this.isShowMoreImage = true ;
    }

    /**
     * Sets only the text and leaves both show flags false, so the holder hides both the image and
     * the text.
     */
    public LoadEndBean(String content) {
        this.content = content;
    }

    public LoadEndBean(String content, boolean isShowMoreImage, boolean isShowMoreText,int imageRes) {
        this.content = content;
        this.isShowMoreImage = isShowMoreImage;
        this.isShowMoreText = isShowMoreText;
        this.imageRes = imageRes;
    }
}
