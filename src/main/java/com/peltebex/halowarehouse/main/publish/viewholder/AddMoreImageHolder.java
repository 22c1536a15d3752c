/*
 * Holds the add-more tile of the publish image list. The constructor sizes the tile from screen
 * height once per holder. bind chooses the icon and caption from the binder's type, then either
 * shows the tile with a throttled click handler or hides it.
 */
package com.peltebex.halowarehouse.main.publish.viewholder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.main.publish.bean.AddMoreImageBean;
import com.peltebex.halowarehouse.main.publish.binder.AddMoreImageBinder;

import library.util.DensityUtils;
import library.util.ClickUtil;
import library.util.SizeUtil;

public class AddMoreImageHolder extends RecyclerView.ViewHolder {

    private LinearLayout addMoreLayout;
    private ImageView imageView;
    private TextView addPicText;

    public AddMoreImageHolder(View itemView) {
        super(itemView);
        addMoreLayout = itemView.findViewById(R.id.llAddMorePic);
        imageView = itemView.findViewById(R.id.imageView);
        addPicText=itemView.findViewById(R.id.tvAddPic);
        // The tile's parent in item_pic_foot_view must be a LinearLayout for this cast to hold.
        // Its size follows the same screenHeight*232/2001 rule as photo rows.
        LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) addMoreLayout.getLayoutParams();
        layoutParams.height= DensityUtils.getScreenHeight(itemView.getContext())*232/2001;
        layoutParams.width=SizeUtil.getScaledWidth(232,232,layoutParams.height);
        layoutParams.setMargins(DensityUtils.dp2px(itemView.getContext(),6.0F), DensityUtils.dp2px(itemView.getContext(),13.0F),0,0);
        addMoreLayout.setVisibility(View.VISIBLE);
    }

    public void bind(Activity activity, AddMoreImageBean addMoreImageBean, AddMoreImageBinder.AddMoreClickListener listener, int type){
        // Types other than TYPE_ADD_IMAGE and TYPE_PHOTO change neither icon nor caption, so a
        // recycled holder keeps what its last bind set.
        switch (type){
            case AddMoreImageBinder.TYPE_ADD_IMAGE:
                imageView.setImageResource(R.drawable.add_image);
                addPicText.setVisibility(View.GONE);
                break;
            case AddMoreImageBinder.TYPE_PHOTO:
                addPicText.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.release_btn_photo);
                break;
        }
        if (addMoreImageBean.isShow){
            addMoreLayout.setVisibility(View.VISIBLE);
            addMoreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastDoubleClick(800)) {
                        return;
                    }
                    if (listener != null){
                        // The position is read when the click happens, not at bind time, so it
                        // matches the row's current place after inserts or removals.
                        int position = getPosition();
                        listener.onItemClick(v,position);
                    }
                }
            });
        } else {
            addMoreLayout.setVisibility(View.GONE);
        }
    }
}
