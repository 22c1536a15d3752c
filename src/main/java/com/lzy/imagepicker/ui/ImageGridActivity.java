package com.lzy.imagepicker.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.lzy.imagepicker.DataHolder;
import com.lzy.imagepicker.ImageDataSource;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.R;
import com.lzy.imagepicker.adapter.ImageFolderAdapter;
import com.lzy.imagepicker.adapter.ImageRecyclerAdapter;
import com.lzy.imagepicker.bean.ImageFolder;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.view.ImageFolderPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片的九宫格：多选时勾选后点"完成"返回，单选时点一张图片直接返回，结果码 1004，
 * 选中的图片在 extra_result_items 中。传入的 IMAGES 为已选中的图片
 */
public class ImageGridActivity extends ImageBaseActivity implements View.OnClickListener, ImageDataSource.ImageLoadListener,
        ImageRecyclerAdapter.OnItemClickListener, ImagePicker.OnImageSelectionListener {

    private ImagePicker imagePicker;
    private Button btnOk;
    private Button btnDir;
    private View footerBar;
    private RecyclerView recyclerView;
    private ImageRecyclerAdapter imageAdapter;
    private ImageFolderAdapter folderAdapter;
    private ImageFolderPopup folderPopup;
    private List<ImageFolder> imageFolders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ip_activity_image_grid);
        imagePicker = ImagePicker.getInstance();
        imagePicker.clear();
        imagePicker.addOnImageSelectionListener(this);
        ArrayList<ImageItem> images = (ArrayList<ImageItem>) getIntent().getSerializableExtra("IMAGES");
        imagePicker.setImageItems(images);

        findViewById(R.id.btn_back).setOnClickListener(this);
        btnOk = (Button) findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(this);
        btnDir = (Button) findViewById(R.id.btn_dir);
        btnDir.setOnClickListener(this);
        footerBar = findViewById(R.id.footer_bar);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (!imagePicker.isMultiMode()) {
            btnOk.setVisibility(View.GONE);
        }
        folderAdapter = new ImageFolderAdapter(this, null);
        imageAdapter = new ImageRecyclerAdapter(this, null);
        imageAdapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(imageAdapter);
        onImageSelected(0, null, false);

        if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            new ImageDataSource(this, null, this);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    HLImageGridActivity.REQUEST_PERMISSION_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (requestCode == HLImageGridActivity.REQUEST_PERMISSION_STORAGE) {
            if (granted) {
                new ImageDataSource(this, null, this);
            } else {
                showToast("权限被禁止，无法选择本地图片");
            }
        } else if (requestCode == HLImageGridActivity.REQUEST_PERMISSION_CAMERA) {
            if (granted) {
                imagePicker.takePhoto(this, 1001);
            } else {
                showToast("权限被禁止，无法打开相机");
            }
        }
    }

    @Override
    protected void onDestroy() {
        imagePicker.removeOnImageSelectionListener(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_ok) {
            returnSelectedImages();
        } else if (id == R.id.btn_dir) {
            if (imageFolders == null) return;
            if (folderPopup == null) {
                folderPopup = new ImageFolderPopup(this, folderAdapter);
                folderPopup.setOnFolderClickListener(new ImageFolderPopup.OnFolderClickListener() {
                    @Override
                    public void onFolderClick(AdapterView<?> parent, View view, int position, long id) {
                        folderAdapter.setSelectIndex(position);
                        imagePicker.setCurrentFolderIndex(position);
                        folderPopup.dismiss();
                        ImageFolder imageFolder = folderAdapter.getItem(position);
                        imageAdapter.setImages(imageFolder.images);
                        btnDir.setText(imageFolder.name);
                        recyclerView.scrollToPosition(0);
                    }
                });
                folderPopup.setPopupHeight(footerBar.getHeight());
            }
            folderPopup.showAtLocation(footerBar, Gravity.NO_GRAVITY, 0, 0);
            folderPopup.setCurrentIndex(folderAdapter.getSelectIndex());
        } else if (id == R.id.btn_back) {
            finish();
        }
    }

    @Override
    public void onImagesLoaded(List<ImageFolder> imageFolders) {
        this.imageFolders = imageFolders;
        imagePicker.setImageFolders(imageFolders);
        imageAdapter.setImages(imageFolders.size() == 0 ? null : imageFolders.get(0).images);
        folderAdapter.setData(imageFolders);
    }

    @Override
    public void onItemClick(View view, ImageItem imageItem, int position) {
        if (imagePicker.isShowCamera()) position--;
        if (imagePicker.isMultiMode()) {
            //多选时进入预览界面
            DataHolder.getInstance().save(DataHolder.DH_CURRENT_IMAGE_FOLDER_ITEMS, imagePicker.getCurrentImages());
            Intent intent = new Intent(this, HLImagePreviewActivity.class);
            intent.putExtra("selected_image_position", position);
            startActivityForResult(intent, 1003);
        } else {
            imagePicker.clearSelectedImages();
            imagePicker.addSelectedImageItem(position, imageItem, true);
            returnSelectedImages();
        }
    }

    @Override
    public void onImageSelected(int position, ImageItem item, boolean isAdd) {
        int count = imagePicker.getSelectedImageCount();
        if (count > 0) {
            btnOk.setText(getString(R.string.select_complete, count, imagePicker.getSelectLimit()));
            btnOk.setEnabled(true);
        } else {
            btnOk.setText(getString(R.string.complete));
            btnOk.setEnabled(false);
        }
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1003 && resultCode == 1004) {
            //预览界面点了完成
            returnSelectedImages();
        } else if (requestCode == 1001 && resultCode == RESULT_OK) {
            //拍照返回，照片加入选中的图片后直接返回
            ImagePicker.scanFile(this, imagePicker.getTakeImageFile());
            ImageItem imageItem = new ImageItem();
            imageItem.path = imagePicker.getTakeImageFile().getAbsolutePath();
            imagePicker.addSelectedImageItem(0, imageItem, true);
            returnSelectedImages();
        }
    }

    private void returnSelectedImages() {
        Intent intent = new Intent();
        intent.putExtra("extra_result_items", imagePicker.getSelectedImages());
        setResult(1004, intent);
        finish();
    }
}
