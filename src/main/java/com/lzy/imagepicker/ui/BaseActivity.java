/*
 * Base for the full-screen preview: it reads a start position and an image list, then shows that
 * list in a ViewPager opened at the position. The list comes either from a Serializable intent
 * extra or from the shared DataHolder folder list. The selection list is taken from the
 * ImagePicker singleton, so subclasses change the same list the picker uses. A tap on any page
 * calls toggleBars, which each subclass implements to show or hide its bars.
 */
package com.lzy.imagepicker.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lzy.imagepicker.DataHolder;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.R;
import com.lzy.imagepicker.adapter.ImagePageAdapter;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.util.StatusBarHelper;

import java.util.ArrayList;

/**
 * 图片预览的基类：顶部栏、可左右滑动的大图和"设为封面"按钮。
 * 图片来自 extra_image_items（extra_from_items 为 true 时），否则来自 DataHolder 中当前文件夹的图片
 */
public abstract class BaseActivity extends ImageBaseActivity {

    protected ImagePicker imagePicker;
    protected ArrayList<ImageItem> imageItems;      //跳转进ImagePreviewFragment的图片文件夹
    /**
     * Set once from the intent and used as the pager's starting page; it is 0 when the extra is
     * missing.
     */
    protected int currentPosition = 0;              //跳转进ImagePreviewFragment时的序号，第几个图片
    protected TextView titleView;                   //显示当前图片的位置  例如  5/31
    /**
     * The same list object the ImagePicker singleton returns, not a copy, so additions and
     * removals are seen by the picker.
     */
    protected ArrayList<ImageItem> selectedImages;  //所有已经选中的图片
    protected View toolbar;
    protected TextView setFirstButton;              //设为封面
    protected ViewPager viewPager;
    protected ImagePageAdapter imageAdapter;
    protected StatusBarHelper statusBarHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);

        // The key is read as an int with default 0, so a caller that passes nothing opens on the
        // first image.
        currentPosition = getIntent().getIntExtra("selected_image_position", 0);
        if (getIntent().getBooleanExtra("extra_from_items", false)) {
            // This is an unchecked cast of a Serializable extra; it works because ImageItem
            // implements Serializable and the caller puts an ArrayList under this key.
            imageItems = (ArrayList<ImageItem>) getIntent().getSerializableExtra("extra_image_items");
        } else {
            // Without the extra_from_items flag, the list comes from the process-wide DataHolder
            // under the current-folder key.
            imageItems = DataHolder.getInstance().retrieve(DataHolder.DH_CURRENT_IMAGE_FOLDER_ITEMS);
        }
        imagePicker = ImagePicker.getInstance();
        selectedImages = imagePicker.getSelectedImages();
        statusBarHelper = new StatusBarHelper(this);
        statusBarHelper.setColor(R.color.status_bar);

        toolbar = findViewById(R.id.top_bar);
        toolbar.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleView = findViewById(R.id.tv_des);
        setFirstButton = findViewById(R.id.tvSetFirst);

        viewPager = findViewById(R.id.viewpager);
        // The adapter receives the list itself, so it pages over exactly the items chosen above.
        imageAdapter = new ImagePageAdapter(this, imageItems);
        imageAdapter.setPhotoViewClickListener(new ImagePageAdapter.PhotoViewClickListener() {
            @Override
            public void onPhotoTap(View view, float v, float v1) {
                toggleBars();
            }
        });
        viewPager.setAdapter(imageAdapter);
        // false jumps straight to the page, so opening on image 30 does not visibly scroll past
        // the first 29.
        viewPager.setCurrentItem(currentPosition, false);
    }

    /** 单击图片时，显示或隐藏顶部栏和底部栏 */
    public abstract void toggleBars();
}
