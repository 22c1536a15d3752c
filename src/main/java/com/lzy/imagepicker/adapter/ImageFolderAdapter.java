/*
 * Feeds a list of folders: each row shows the folder name, its image count and its first image as
 * a cover. The cover is loaded through the shared ImagePicker's image loader at 60dp square.
 * lastSelected marks one row as selected, and setSelectIndex changes it and redraws only when the
 * index differs. A null folder list is replaced by an empty one in both the constructor and
 * setData.
 */
package com.lzy.imagepicker.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.R;
import com.lzy.imagepicker.bean.ImageFolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片文件夹列表的适配器：封面、名称、图片数量，当前文件夹高亮
 */
public class ImageFolderAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    private int imageSize;
    private List<ImageFolder> imageFolders;
    private int lastSelected = 0;

    public ImageFolderAdapter(Activity activity, List<ImageFolder> folders) {
        this.activity = activity;
        this.imageFolders = folders == null ? new ArrayList<ImageFolder>() : folders;
        // The cover size is 60dp converted to pixels, for example 180px at density 3, and is
        // passed to the loader as the target width and height.
        imageSize = (int) (60 * activity.getResources().getDisplayMetrics().density);
        inflater = LayoutInflater.from(activity);
    }

    public void setData(List<ImageFolder> folders) {
        imageFolders = folders == null ? new ArrayList<ImageFolder>() : folders;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return imageFolders.size();
    }

    @Override
    public ImageFolder getItem(int position) {
        return imageFolders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ip_item_folder, parent, false);
        }
        ImageFolder folder = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_folder_name)).setText(folder.name);
        ((TextView) convertView.findViewById(R.id.tv_image_count))
                .setText(activity.getString(R.string.folder_image_count, folder.images.size()));
        ImageView ivCover = convertView.findViewById(R.id.iv_cover);
        // Requires setImageLoader to have been called on ImagePicker and each folder to hold at
        // least one image.
        ImagePicker.getInstance().getImageLoader().displayImage(activity, folder.images.get(0).path, ivCover, imageSize, imageSize);
        // Setting the selected state on recycled rows as well clears any mark left over from their
        // previous position.
        convertView.setSelected(lastSelected == position);
        return convertView;
    }

    public void setSelectIndex(int i) {
        if (lastSelected == i) return;
        lastSelected = i;
        notifyDataSetChanged();
    }

    public int getSelectIndex() {
        return lastSelected;
    }
}
