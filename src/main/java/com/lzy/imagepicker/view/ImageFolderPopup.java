/*
 * A popup window that lists image folders through the caller's adapter and covers the whole screen
 * by default. A row tap is forwarded to the listener set with setOnFolderClickListener. A tap on
 * the masker view outside the list dismisses the popup. setPopupHeight shortens it so the bottom
 * bar stays uncovered, and setCurrentIndex scrolls the list to a row.
 */
package com.lzy.imagepicker.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lzy.imagepicker.R;

/**
 * 选择图片文件夹的弹出框，铺满底部栏以上的区域，点击空白处关闭
 */
public class ImageFolderPopup extends PopupWindow {

    private ListView listView;
    private OnFolderClickListener onFolderClickListener;

    public interface OnFolderClickListener {
        void onFolderClick(AdapterView<?> parent, View view, int position, long id);
    }

    public ImageFolderPopup(Activity activity, BaseAdapter adapter) {
        super(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.ip_pop_folder, null);
        listView = view.findViewById(R.id.lv_folder);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps before any listener is set are ignored rather than failing.
                if (onFolderClickListener != null) {
                    onFolderClickListener.onFolderClick(parent, view, position, id);
                }
            }
        });
        // The masker is the dimmed area around the list; a tap there closes the popup, as a tap
        // outside would.
        view.findViewById(R.id.masker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable plus outside-touchable, with the transparent background drawable set below,
        // lets touches outside the window close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setOnFolderClickListener(OnFolderClickListener listener) {
        this.onFolderClickListener = listener;
    }

    /** 底部栏的高度：弹出框的底边停在底部栏上方 */
    public void setPopupHeight(int footerHeight) {
        // The height is the screen height minus the bar. For example, 1920 px minus a 144 px bar
        // gives 1776 px, which replaces the MATCH_PARENT set in the constructor.
        setHeight(getContentView().getResources().getDisplayMetrics().heightPixels - footerHeight);
    }

    public void setCurrentIndex(int index) {
        // setSelection scrolls the list so that row is placed at the top; the row is not marked as
        // checked.
        listView.setSelection(index);
    }
}
