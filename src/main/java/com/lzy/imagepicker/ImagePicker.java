/*
 * A lazily created singleton holding one picking session. It keeps the options for multi-select,
 * the limit, the camera, the crop output and the frame, plus the loader used to display images. It
 * also holds the folders from the last scan, the selected folder index and the selected images.
 * addSelectedImageItem and addSelectedImage notify every registered listener, while
 * clearSelectedImages and setImageItems change the selection silently. clear() resets the
 * selection and folders but keeps the options and listeners.
 */
package com.lzy.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.lzy.imagepicker.bean.ImageFolder;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.view.CropImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 图片选择的共享状态：选项（数量限制、多选、拍照、裁剪）、当前选中的图片、图片文件夹，以及选中变化的监听
 */
public class ImagePicker {

    private static ImagePicker instance;

    private boolean multiMode = true;    //图片选择模式
    private int selectLimit = 9;         //最大选择图片数量
    private boolean crop = true;         //裁剪
    private boolean showCamera = true;   //显示相机
    private boolean saveRectangle = false;  //裁剪后的图片是否是矩形，否则跟随裁剪框的形状
    private int outPutX = 800;           //裁剪保存宽度
    private int outPutY = 800;           //裁剪保存高度
    private int focusWidth = 280;        //焦点框的宽度
    private int focusHeight = 280;       //焦点框的高度
    private CropImageView.Style style = CropImageView.Style.RECTANGLE; //裁剪框的形状
    private ImageLoader imageLoader;     //图片加载器
    /**
     * Set only by takePhoto; it holds the file handed to the camera app, so the result handler can
     * find the photo through getTakeImageFile.
     */
    private File takeImageFile;

    private ArrayList<ImageItem> selectedImages = new ArrayList<>();   //选中的图片集合
    private List<ImageFolder> imageFolders;      //所有的图片文件夹
    private int currentFolderIndex = 0;          //当前选中的文件夹位置 0表示所有图片
    private List<OnImageSelectionListener> imageSelectionListeners = new ArrayList<>();

    /** 图片选中、取消选中的监听 */
    public interface OnImageSelectionListener {
        void onImageSelected(int position, ImageItem item, boolean isAdd);
    }

    private ImagePicker() {
    }

    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public boolean isCrop() {
        return crop;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setSaveRectangle(boolean saveRectangle) {
        this.saveRectangle = saveRectangle;
    }

    public void setOutPutX(int outPutX) {
        this.outPutX = outPutX;
    }

    public void setOutPutY(int outPutY) {
        this.outPutY = outPutY;
    }

    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    public void setStyle(CropImageView.Style style) {
        this.style = style;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public File getTakeImageFile() {
        return takeImageFile;
    }

    public void setImageFolders(List<ImageFolder> imageFolders) {
        this.imageFolders = imageFolders;
    }

    public void setCurrentFolderIndex(int currentFolderIndex) {
        this.currentFolderIndex = currentFolderIndex;
    }

    /** 当前文件夹下的图片 */
    public ArrayList<ImageItem> getCurrentImages() {
        // Requires setImageFolders to have run since the last clear(), with the index inside the
        // list; otherwise this throws.
        return imageFolders.get(currentFolderIndex).images;
    }

    /**
     * 以传入的集合作为选中的图片（保留这个集合本身，调用者看到的就是选中的图片）
     */
    public void setImageItems(ArrayList<ImageItem> imageItems) {
        if (imageItems == null) return;
        this.selectedImages = imageItems;
    }

    public ArrayList<ImageItem> getSelectedImages() {
        return selectedImages;
    }

    public int getSelectedImageCount() {
        return selectedImages.size();
    }

    /** 按路径判断，传进来的图片可能是同一张图片的副本 */
    public boolean isImageSelected(ImageItem item) {
        return selectedImages.contains(item);
    }

    public void clearSelectedImages() {
        // Empties the current list in place, so any caller holding this list sees it empty too;
        // listeners are not told.
        selectedImages.clear();
    }

    /** 清空选中的图片、文件夹和当前文件夹位置 */
    public void clear() {
        // Unlike clearSelectedImages, this replaces the list with a new one, so lists already held
        // by callers keep their old contents.
        selectedImages = new ArrayList<>();
        imageFolders = null;
        currentFolderIndex = 0;
    }

    /** isAdd 为 true 时选中这张图片，否则取消选中 */
    public void addSelectedImageItem(int position, ImageItem item, boolean isAdd) {
        if (isAdd) {
            // The select limit is not checked here; the grid adapter's checkbox checks it before
            // calling.
            selectedImages.add(item);
        } else {
            selectedImages.remove(item);
        }
        notifyImageSelectionChanged(position, item, isAdd);
    }

    /** 选中这张图片并把它放到第一位（封面） */
    public void addSelectedImage(int position, ImageItem item) {
        // Removing first means an already selected item moves to the front instead of appearing
        // twice.
        selectedImages.remove(item);
        selectedImages.add(0, item);
        notifyImageSelectionChanged(position, item, true);
    }

    public void addOnImageSelectionListener(OnImageSelectionListener l) {
        imageSelectionListeners.add(l);
    }

    public void removeOnImageSelectionListener(OnImageSelectionListener l) {
        imageSelectionListeners.remove(l);
    }

    private void notifyImageSelectionChanged(int position, ImageItem item, boolean isAdd) {
        // Iterating over a copy lets a listener add or remove listeners during its callback
        // without a ConcurrentModificationException.
        for (OnImageSelectionListener l : new ArrayList<>(imageSelectionListeners)) {
            l.onImageSelected(position, item, isAdd);
        }
    }

    /**
     * 拍照的方法：照片存到 DCIM 下的新文件，结果在 requestCode 的 onActivityResult 中返回
     */
    public void takePhoto(Activity activity, int requestCode) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no app handles image capture, nothing happens and takeImageFile keeps its previous
        // value.
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            dir.mkdirs();
            String name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
            takeImageFile = new File(dir, "IMG_" + name + ".jpg");
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", takeImageFile);
                takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(takeImageFile);
            }
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            activity.startActivityForResult(takePictureIntent, requestCode);
        }
    }

    /** 扫描图片，让新拍的照片出现在相册中 */
    public static void scanFile(Context context, File file) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(Uri.fromFile(file));
        context.sendBroadcast(mediaScanIntent);
    }
}
