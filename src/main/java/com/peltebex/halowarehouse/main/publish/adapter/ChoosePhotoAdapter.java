/*
 * Shows picked photos in a grid plus, while fewer than maxCount are picked, one trailing empty
 * ImageItem that acts as an add slot. setItems copies the given list, appends that slot when there
 * is room and records it in hasAddItem. getItems strips the slot back off, so callers see only
 * real photos. Each row is a ChoosePhotoViewHolder whose bindPosition picks the add-slot or photo
 * layout and wires clicks to the PhotoItemListener with the bound position. The constructor must
 * set maxCount before calling setItems, because the slot decision reads it.
 */
package com.peltebex.halowarehouse.main.publish.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltebex.halowarehouse.R;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

import library.util.ClickUtil;
import library.util.DensityUtils;
import library.util.ListUtil;
import library.util.SizeUtil;

public class ChoosePhotoAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private Context context;

    private List<ImageItem> items;
    private PhotoItemListener listener;

    /**
     * True when the last entry of items is the appended empty add slot rather than a photo.
     */
    private boolean hasAddItem;
    private int maxCount;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ChoosePhotoViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setListener(PhotoItemListener listener) {
        this.listener = listener;
    }

    public void setItems(List<ImageItem> items) {
        this.items = new ArrayList<>(items);
        // getItemCount here counts only the copied photos, since the slot is not yet added. For
        // example, maxCount 9 with 3 photos gives 4 rows, and 9 photos gives 9 rows and no slot.
        if (getItemCount() < maxCount) {
            this.items.add(new ImageItem());
            this.hasAddItem = true;
        } else {
            this.hasAddItem = false;
        }
        notifyDataSetChanged();
    }

    public List<ImageItem> getItems() {
        // With the slot present this returns a fresh copy without it; otherwise it returns the
        // adapter's own list, so writes to the result change the list the adapter reads.
        return hasAddItem ? new ArrayList<>(items.subList(0, items.size() - 1)) : items;
    }

    public ChoosePhotoAdapter(Context context, List<ImageItem> items, int maxCount) {
        this.context = context;
        // Assigned before setItems runs, since setItems compares the photo count against it; left
        // at 0 the add slot would never appear.
        this.maxCount = maxCount;
        inflater = LayoutInflater.from(context);
        setItems(items);
    }

    //interface
    public interface PhotoItemListener {
        void onItemClick(View v, int position);

        void onDeleteClick(int position);
    }

    public ChoosePhotoViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ChoosePhotoViewHolder(inflater.inflate(R.layout.item_choose_photo, parent, false));
    }

    public void bindItem(ChoosePhotoViewHolder holder, int position) {
        holder.bindPosition(position);
    }

    @Override
    public int getItemCount() {
        return ListUtil.getSize(items);
    }

    public class ChoosePhotoViewHolder extends RecyclerView.ViewHolder {
        private TextView firstText;
        private ImageView picView;
        private ImageView deleteView;
        private LinearLayout addMoreLayout;
        /**
         * Updated only for photo rows: the last photo position this holder bound, or 0 if it bound
         * none.
         */
        private int selectedPosition;

        public ChoosePhotoViewHolder(View itemView) {
            super(itemView);

            firstText = itemView.findViewById(R.id.tvFirst);
            picView = itemView.findViewById(R.id.iv_selected_pic);
            deleteView = itemView.findViewById(R.id.iv_delete);
            addMoreLayout = itemView.findViewById(R.id.llAddMorePic);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) picView.getLayoutParams();
            FrameLayout.LayoutParams addLayoutParams = (FrameLayout.LayoutParams) addMoreLayout.getLayoutParams();
            FrameLayout.LayoutParams tiltleParams = (FrameLayout.LayoutParams) firstText.getLayoutParams();
            // Row height is a fixed share of screen height, and multiplying before dividing keeps
            // integer precision: a 1920 px screen gives 1920*232/2001 = 222 px.
            layoutParams.height = DensityUtils.getScreenHeight(itemView.getContext()) * 232 / 2001;
            addLayoutParams.height = DensityUtils.getScreenHeight(itemView.getContext()) * 232 / 2001;
            // The photo, add-slot and label widths all derive from the same photo height, so the
            // three stay aligned.
            layoutParams.width = SizeUtil.getScaledWidth(232, 232, layoutParams.height);
            addLayoutParams.width = SizeUtil.getScaledWidth(232, 232, layoutParams.height);
            tiltleParams.width = SizeUtil.getScaledWidth(232, 232, layoutParams.height);
            addLayoutParams.setMargins(DensityUtils.dp2px(itemView.getContext(), 6.0F), DensityUtils.dp2px(itemView.getContext(), 13.0F), 0, 0);
        }

        public void bindPosition(final int position) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks that ClickUtil.isFastDoubleClick(800) flags as repeats are dropped
                    // before reaching the listener.
                    if (ClickUtil.isFastDoubleClick(800)) {
                        return;
                    }
                    if (listener != null) {
                        listener.onItemClick(v, position);
                    }
                }
            });

            ImageItem imageItem = items.get(position);
            // The add slot is only ever the last row and only when hasAddItem is set; it hides the
            // picture and delete icon and shows the add layout.
            if (hasAddItem == true && position == getItemCount() - 1) {
                deleteView.setVisibility(View.INVISIBLE);
                addMoreLayout.setVisibility(View.VISIBLE);
                picView.setVisibility(View.INVISIBLE);
            } else {
                deleteView.setVisibility(View.VISIBLE);
                addMoreLayout.setVisibility(View.GONE);
                picView.setVisibility(View.VISIBLE);
                // The loader is given the context cast to Activity, so the adapter must be built
                // with an Activity context.
                ImagePicker.getInstance().getImageLoader().displayImage((Activity) context, imageItem.path, picView, 0, 0);
                selectedPosition = position;
            }

            // The size includes the add slot, so one photo plus the slot still shows the
            // first-photo label, while a lone add slot with no photos does not.
            if (position == 0 && ListUtil.getSize(items) > 1) {
                firstText.setVisibility(View.VISIBLE);
            } else {
                firstText.setVisibility(View.GONE);
            }


            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastDoubleClick(800)) {
                        return;
                    }
                    if (listener != null) {
                        listener.onDeleteClick(position);
                    }
                }
            });
        }
    }
}
