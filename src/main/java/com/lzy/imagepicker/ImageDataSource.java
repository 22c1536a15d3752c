/*
 * Starts a support-library loader when constructed. The loader queries MediaStore external images,
 * newest first, either for all images or for those whose file path contains a given string. When
 * the cursor arrives, each row becomes an ImageItem that is added both to a flat list and to a
 * folder grouped by the image's parent directory. The flat list is then put at index 0 as an
 * all-images folder, and the reused folder list is handed to the listener after every load.
 */
package com.lzy.imagepicker;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.lzy.imagepicker.bean.ImageFolder;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 加载手机图片：从 MediaStore 读出所有图片，按所在文件夹分组，第 0 个文件夹是"全部图片"
 */
public class ImageDataSource implements LoaderManager.LoaderCallbacks<Cursor> {

    public static final int LOADER_ALL = 0;         //加载所有图片
    public static final int LOADER_CATEGORY = 1;    //分类加载图片
    /**
     * Indexes 1, 2 and 3 of this projection are used by position below, for the path, the size and
     * the date added.
     */
    private final String[] IMAGE_PROJECTION = {
            MediaStore.Images.Media.DISPLAY_NAME,   //图片的显示名称
            MediaStore.Images.Media.DATA,           //图片的真实路径
            MediaStore.Images.Media.SIZE,           //图片的大小，long型
            MediaStore.Images.Media.DATE_ADDED};    //图片被添加的时间，long型

    private FragmentActivity activity;
    private ImageLoadListener loadedListener;
    private ArrayList<ImageFolder> imageFolders = new ArrayList<>();

    /** 所有图片加载完成的回调接口 */
    public interface ImageLoadListener {
        void onImagesLoaded(List<ImageFolder> imageFolders);
    }

    /**
     * @param path 指定扫描的文件夹目录，可以为 null，表示扫描所有图片
     */
    public ImageDataSource(FragmentActivity activity, String path, ImageLoadListener loadedListener) {
        this.activity = activity;
        this.loadedListener = loadedListener;
        LoaderManager loaderManager = activity.getSupportLoaderManager();
        if (path == null) {
            // initLoader reuses an existing loader that has the same id, so the callbacks may
            // deliver an already loaded cursor instead of querying again.
            loaderManager.initLoader(LOADER_ALL, null, this);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("path", path);
            loaderManager.initLoader(LOADER_CATEGORY, bundle, this);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (id == LOADER_CATEGORY) {
            // The path is matched as a substring anywhere in the file path, so images in
            // sub-folders of that path match as well.
            return new CursorLoader(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION,
                    IMAGE_PROJECTION[1] + " like ?", new String[]{"%" + args.getString("path") + "%"},
                    IMAGE_PROJECTION[3] + " DESC");
        }
        return new CursorLoader(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION,
                null, null, IMAGE_PROJECTION[3] + " DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        imageFolders.clear();
        if (data != null) {
            // A loader can deliver the same cursor again, so the cursor is rewound before each
            // pass over its rows.
            data.moveToPosition(-1);
            ArrayList<ImageItem> allImages = new ArrayList<>();
            while (data.moveToNext()) {
                ImageItem imageItem = new ImageItem();
                imageItem.path = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));
                imageItem.size = data.getLong(data.getColumnIndexOrThrow(IMAGE_PROJECTION[2]));
                allImages.add(imageItem);
                //根据父路径分类存放图片
                File imageParentFile = new File(imageItem.path).getParentFile();
                ImageFolder imageFolder = new ImageFolder();
                imageFolder.name = imageParentFile.getName();
                imageFolder.path = imageParentFile.getAbsolutePath();
                // indexOf compares with ImageFolder.equals, so the grouping depends on how that
                // method matches a freshly built folder against one already in the list.
                int index = imageFolders.indexOf(imageFolder);
                if (index < 0) {
                    imageFolder.images = new ArrayList<>();
                    imageFolder.images.add(imageItem);
                    imageFolders.add(imageFolder);
                } else {
                    imageFolders.get(index).images.add(imageItem);
                }
            }
            //构造所有图片的集合
            if (allImages.size() > 0) {
                ImageFolder allImagesFolder = new ImageFolder();
                allImagesFolder.name = activity.getResources().getString(R.string.all_images);
                allImagesFolder.path = "/";
                allImagesFolder.images = allImages;
                imageFolders.add(0, allImagesFolder);
            }
        }
        // The listener receives the shared imageFolders list itself, which the next load clears
        // and refills.
        loadedListener.onImagesLoaded(imageFolders);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }
}
