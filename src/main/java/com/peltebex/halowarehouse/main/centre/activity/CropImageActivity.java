/*
 * Lets the user move and scale the image named by the path extra inside ClipImageLayout, then
 * saves the clipped area as a PNG and returns its path. initView checks the input file, makes sure
 * the CropIcon folder exists under the storage root, decodes the image within 600x600 and sets the
 * done handler on rightTitle. Tapping done clips and saves on a new thread, then sets RESULT_OK
 * with the saved path and finishes. onDestroy recycles the source bitmap.
 */
package com.peltebex.halowarehouse.main.centre.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.peltebex.app.cropimage.BitmapUtils;
import com.peltebex.app.cropimage.ClipImageLayout;
import com.peltebex.app.util.ContextHolder;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.BaseDialogActivity;

import java.io.File;

import library.util.storage.StorageUtils;

/**
 * 裁剪图片
 */
public class CropImageActivity extends BaseDialogActivity {

    /**
     * 截图布局
     */
    private ClipImageLayout clipImageLayout;
    /**
     * 原始图片
     */
    private Bitmap sourceBitmap;


    @Override
    public void initBundle(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_crop_image);
    }

    @Override
    public void initView() {
        super.initView();
        rightTitle.setOnClickListener(this);

        String path = getIntent().getStringExtra("path");
        // An empty path or a missing file stops setup after a toast, and the screen stays open
        // with no image loaded.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            com.lzy.imagepicker.util.ToastUtils.showToast(CropImageActivity.this, "图片加载失败");
            return;
        }
        final String PATH = StorageUtils.getRootPath(ContextHolder.getContext()) + File.separator + "CropIcon/";
        File fileDir = new File(PATH);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        sourceBitmap = BitmapUtils.decodeBitmap(path, 600, 600);
        sourceBitmap.recycle();
        sourceBitmap = BitmapUtils.decodeBitmap(path, 600, 600);
        clipImageLayout = findViewById(R.id.id_clipImageLayout);
        clipImageLayout.setBitmap(sourceBitmap);
        // This replaces the listener set at the start of initView, so tapping done runs the clip
        // and save below.
        rightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = clipImageLayout.clip();
                        // The name comes from the current time in milliseconds, so each save
                        // writes a new file in CropIcon.
                        String path = PATH + System.currentTimeMillis() + ".png";
                        BitmapUtils.saveBitmap(bitmap, path);
                        Intent intent = new Intent();
                        intent.putExtra("path", path);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }).start();
            }
        });
    }

    @Override
    public void initEvent() {
        centerTitle.setText("移动和缩放");
        rightTitle.setText("完成");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles the decoded source only if it still exists and is not yet recycled, then drops
        // the reference.
        if (null != sourceBitmap && !sourceBitmap.isRecycled()) {
            sourceBitmap.recycle();
        }
        sourceBitmap = null;
    }
}
