/*
 * Binds the image grid. When ImagePicker shows the camera, adapter position 0 is a camera cell and
 * the image positions shift by one, which getItem, getItemCount and getItemViewType all account
 * for. Image cells show a thumbnail through the shared loader and report thumbnail taps with the
 * adapter position. In multi-select mode they also show a checkbox and a mask tied to
 * ImagePicker's selection. The camera cell asks for camera permission first and starts takePhoto
 * only when the permission is already granted.
 */
package com.lzy.imagepicker.adapter;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.R;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.HLImageGridActivity;
import com.lzy.imagepicker.ui.ImageBaseActivity;
import com.lzy.imagepicker.view.SuperCheckBox;

import java.util.ArrayList;

/**
 * 图片九宫格的适配器：显示拍照按钮时第 0 格是相机，多选时每张图片带一个选择框
 */
public class ImageRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ITEM_TYPE_CAMERA = 0;  //第一个条目是相机
    private static final int ITEM_TYPE_NORMAL = 1;  //第一个条目不是相机

    private ImagePicker imagePicker;
    private Activity activity;
    private ArrayList<ImageItem> images;       //当前需要显示的所有的图片数据
    private int imageSize;                     //每个条目的大小
    private LayoutInflater inflater;
    private OnItemClickListener listener;      //图片被点击的监听

    public interface OnItemClickListener {
        void onItemClick(View view, ImageItem imageItem, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public ImageRecyclerAdapter(Activity activity, ArrayList<ImageItem> images) {
        this.activity = activity;
        this.images = images == null ? new ArrayList<ImageItem>() : images;
        // Each cell is as tall as a third of the screen width, for example 360px on a 1080px-wide
        // screen.
        imageSize = activity.getResources().getDisplayMetrics().widthPixels / 3;
        imagePicker = ImagePicker.getInstance();
        inflater = LayoutInflater.from(activity);
    }

    public void setImages(ArrayList<ImageItem> images) {
        this.images = images == null ? new ArrayList<ImageItem>() : images;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == ITEM_TYPE_CAMERA ? R.layout.ip_item_camera : R.layout.ip_item_image;
        View itemView = inflater.inflate(layout, parent, false);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, imageSize));
        return new RecyclerView.ViewHolder(itemView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == ITEM_TYPE_CAMERA) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The host activity must be an ImageBaseActivity. Without camera permission,
                    // the request is made with HLImageGridActivity's code and no photo is taken on
                    // this tap.
                    if (!((ImageBaseActivity) activity).hasPermission(Manifest.permission.CAMERA)) {
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA},
                                HLImageGridActivity.REQUEST_PERMISSION_CAMERA);
                    } else {
                        // 1001 is the request code the host activity's onActivityResult receives
                        // for the photo.
                        imagePicker.takePhoto(activity, 1001);
                    }
                }
            });
            return;
        }
        // This is the adapter position, so when the camera cell is shown it is one more than the
        // index in images; click and selection callbacks both receive it.
        final int itemPosition = position;
        final ImageItem imageItem = getItem(position);
        ImageView ivThumb = holder.itemView.findViewById(R.id.iv_thumb);
        final SuperCheckBox cbCheck = holder.itemView.findViewById(R.id.cb_check);
        final View mask = holder.itemView.findViewById(R.id.mask);
        ivThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemClick(v, imageItem, itemPosition);
            }
        });
        if (imagePicker.isMultiMode()) {
            cbCheck.setVisibility(View.VISIBLE);
            boolean checked = imagePicker.isImageSelected(imageItem);
            cbCheck.setChecked(checked);
            mask.setVisibility(checked ? View.VISIBLE : View.GONE);
            cbCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int selectLimit = imagePicker.getSelectLimit();
                    // The click has already toggled the box, so isChecked gives the new state. A
                    // box checked while the limit is already reached is unchecked again with a
                    // toast, and the selection stays as it was; unchecking always goes through to
                    // ImagePicker.
                    if (cbCheck.isChecked() && imagePicker.getSelectedImageCount() >= selectLimit) {
                        ((ImageBaseActivity) activity).showToast(activity.getString(R.string.select_limit, selectLimit));
                        cbCheck.setChecked(false);
                        mask.setVisibility(View.GONE);
                    } else {
                        imagePicker.addSelectedImageItem(itemPosition, imageItem, cbCheck.isChecked());
                        mask.setVisibility(cbCheck.isChecked() ? View.VISIBLE : View.GONE);
                    }
                }
            });
        } else {
            // A recycled cell may still show a box or mask from an earlier binding, so both are
            // hidden explicitly.
            cbCheck.setVisibility(View.GONE);
            mask.setVisibility(View.GONE);
        }
        imagePicker.getImageLoader().displayImage(activity, imageItem.path, ivThumb, imageSize, imageSize); //显示图片
    }

    @Override
    public int getItemViewType(int position) {
        if (imagePicker.isShowCamera()) return position == 0 ? ITEM_TYPE_CAMERA : ITEM_TYPE_NORMAL;
        return ITEM_TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        // One extra cell for the camera, so with no images and the camera shown the grid still has
        // one cell.
        return imagePicker.isShowCamera() ? images.size() + 1 : images.size();
    }

    /** 显示拍照按钮时，第 0 格是相机，返回 null */
    public ImageItem getItem(int position) {
        if (imagePicker.isShowCamera()) {
            if (position == 0) return null;
            return images.get(position - 1);
        }
        return images.get(position);
    }
}
