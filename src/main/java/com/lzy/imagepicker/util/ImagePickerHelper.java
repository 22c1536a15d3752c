/*
 * Static helpers that set flags on the shared ImagePicker, open the grid or preview screens, and
 * read the selected ImageItem list or paths from result intents. Each start method sets the picker
 * flags before launching, so the grid reads them on creation, and each uses the same slide-in
 * transition. Results come back under extra_result_items, or under extra_image_items from
 * previews. The sort helpers move the item flagged isSetFirst to the front of the list.
 */
package com.lzy.imagepicker.util;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.R;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.imp.GlideImageLoader;
import com.lzy.imagepicker.ui.HLImageGridActivity;
import com.lzy.imagepicker.ui.HLImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;

import java.util.ArrayList;

public class ImagePickerHelper {
    /**
     * Sets the Glide loader, multi mode, rectangular crop with an 800 x 800 px frame and 1000 x
     * 1000 px output, and the selection limit maxSize.
     */
    public static void configImagePicker(int maxSize){
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setMultiMode(true);
        imagePicker.setCrop(true);        //允许裁剪
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(maxSize);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);       //裁剪框的宽度。单位像素
        imagePicker.setFocusHeight(800);      //裁剪框的高度。单位像素
        imagePicker.setOutPutX(1000);          //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);         //保存文件的高度。单位像素
    }
    //选择图片
    public static void startImageSelect(Activity act,ArrayList<ImageItem> selectedItems,int maxSelectNum,int requestCode){
        // Opens the grid with the camera cell shown, multi mode on and crop off. The limit is
        // taken from maxSelectNum.
        ImagePicker.getInstance().setSelectLimit(maxSelectNum);
        ImagePicker.getInstance().setShowCamera(true);  // 显示拍照按钮
        ImagePicker.getInstance().setMultiMode(true);
        ImagePicker.getInstance().setCrop(false);        //不允许裁剪
        Intent intent = new Intent(act, HLImageGridActivity.class);
        // The grid copies this list into its own selection and strip.
        intent.putExtra("IMAGES",selectedItems);
        act.startActivityForResult(intent, requestCode);
        act.overridePendingTransition(R.anim.right_in,R.anim.left_out);
    }
    //预览图片
    public static void startImagePreview(Activity act,ArrayList<ImageItem> selectedItems,int position){
        // Opens the delete-capable preview at position over the given list, with request code
        // 1003.
        Intent intent = new Intent(act, HLImagePreviewDelActivity.class);
        intent.putExtra("extra_image_items", selectedItems);
        intent.putExtra("selected_image_position", position);
        intent.putExtra("extra_from_items", true);
        act.startActivityForResult(intent,1003);
        act.overridePendingTransition(R.anim.right_in,R.anim.left_out);
    }

    //选择图片
    public static void startImageGridWithLimit(Activity act, ArrayList<ImageItem> selectedItems,int maxSelectNum,int requestCode){
        // Sets only the limit. Camera, crop and mode keep whatever earlier calls left on the
        // shared picker.
        ImagePicker.getInstance().setSelectLimit(maxSelectNum);
        Intent intent = new Intent(act, HLImageGridActivity.class);
        intent.putExtra("IMAGES",selectedItems);
        act.startActivityForResult(intent, requestCode);
        act.overridePendingTransition(R.anim.right_in,R.anim.left_out);
    }
    //// 多张
    public static void startImageGrid(Activity act, ArrayList<ImageItem> selectedItems,int requestCode){
        // Hides the camera cell and turns crop off, but leaves the selection limit unchanged.
        ImagePicker.getInstance().setShowCamera(false);
        ImagePicker.getInstance().setCrop(false);        //不允许裁剪
        ImagePicker.getInstance().setMultiMode(true);
        Intent intent = new Intent(act, HLImageGridActivity.class);
        intent.putExtra("IMAGES",selectedItems);
        act.startActivityForResult(intent, requestCode);
        act.overridePendingTransition(R.anim.right_in,R.anim.left_out);
    }
    /**
     * Despite the name, multi mode is set true. isCrop and rectangle saving off are the only
     * differences from startImageGrid.
     */
    public static void startImageGridSingle(Activity act,int requestCode,boolean isCrop){
        ImagePicker.getInstance().setShowCamera(false);
        ImagePicker.getInstance().setCrop(isCrop);        //是否允许裁剪
        ImagePicker.getInstance().setSaveRectangle(false); //是否按矩形区域保存
        ImagePicker.getInstance().setMultiMode(true);
        // An empty IMAGES list is sent, so the grid starts with no preselected items.
        act.startActivityForResult(new Intent(act, HLImageGridActivity.class).putExtra("IMAGES", new ArrayList<ImageItem>()), requestCode);
        act.overridePendingTransition(R.anim.right_in,R.anim.left_out);
    }

    /**
     * Puts the flagged item first, followed by the unflagged items in their old order, and drops
     * any other flagged items. For example, [A, B*, C] gives [B, A, C]. A flagged item must exist:
     * without one, get(-1) throws.
     */
    public static ArrayList<ImageItem> sortWithFirstItem(ArrayList<ImageItem>ResultItems){
        ArrayList<ImageItem> images=new ArrayList<ImageItem>();
        int isSetFirstPosition=findSetFirstPosition(ResultItems);
        images.add(0, ResultItems.get(isSetFirstPosition));
        for (int index = 0; index < isSetFirstPosition; index++) {    //向数组中添加数据（剔除重复项）
            if (ResultItems.get(index).isSetFirst == false) {
                images.add(ResultItems.get(index));
            }
        }
        for (int index = isSetFirstPosition + 1; index < ResultItems.size(); index++) {
            if (ResultItems.get(index).isSetFirst == false) {
                images.add(ResultItems.get(index));
            }
        }
        return  images;
    }
    /**
     * Returns the index of the first item with isSetFirst, or -1 for an empty list or when no item
     * is flagged.
     */
    public static int findSetFirstPosition(ArrayList<ImageItem> ResultItems){
        int isSetFirstPosition=-1;
        for (int isSetFirstIndex = 0; isSetFirstIndex < ResultItems.size(); isSetFirstIndex++) {
            if (ResultItems.get(isSetFirstIndex).isSetFirst) {
                isSetFirstPosition = isSetFirstIndex;
                break;
            }
        }
        Log.e("getSetFirstPosition","getSetFirstPosition:"+isSetFirstPosition);
        return  isSetFirstPosition;
    }
    /**
     * 获取按第一张图标记规则排序后的图片列表
     */
    public static ArrayList<ImageItem> getSortedImageItems(Intent data) {
        ArrayList<ImageItem> images = new ArrayList<>();
        //选中的图片列表
        ArrayList<ImageItem> ResultItems = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
        int isSetFirstPosition=findSetFirstPosition(ResultItems);
        if (isSetFirstPosition!=-1){
            images.add(0,ResultItems.get(isSetFirstPosition));
            for (int index = 0; index < isSetFirstPosition; index++) {    //向数组中添加数据（剔除重复项）
                if (ResultItems.get(index).isSetFirst == false) {
                    images.add(ResultItems.get(index));
                }
            }
            for (int index = isSetFirstPosition + 1; index < ResultItems.size(); index++) {
                if (ResultItems.get(index).isSetFirst == false) {
                    images.add(ResultItems.get(index));
                }
            }
            images=data!=null?images:null;
        } else {
            images.addAll(ResultItems);
        }
        return images;
    }
    public static ArrayList<ImageItem> getImageItems(Intent data){
        // Returns null for null data and the raw extra_image_items list otherwise.
        return data != null ? (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items") : null;
    }
    /**
     * Returns null for null data, and an empty list when extra_image_items is missing or empty.
     */
    public static ArrayList<String> getImagePaths(Intent data){
        //选中的图片列表
        ArrayList<String> images = null;
        if (data != null) {
            images = new ArrayList<>();
            ArrayList<ImageItem> lisi = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
            if (lisi != null && lisi.size() > 0) {
                for (int index = 0; index < lisi.size(); index++) {
                    images.add(lisi.get(index).path);
                }
            }
        }
        return  images;
    }

    public static ArrayList<ImageItem>  getResultItems(Intent data){
        return data != null ? (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items") : null;
    }

    /**
     * Same mapping as getImagePaths, but reads extra_result_items.
     */
    public static ArrayList<String>  getResultPaths(Intent data){
        //选中的图片列表
        ArrayList<String> images = null;
        if (data != null) {
            images = new ArrayList<>();
            ArrayList<ImageItem> lisi = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (lisi != null && lisi.size() > 0) {
                for (int index = 0; index < lisi.size(); index++) {
                    images.add(lisi.get(index).path);
                }
            }
        }
        return  images;
    }

    /**
     * Returns null only for null data. Otherwise it takes index 0 of extra_result_items, which
     * must exist and hold at least one item.
     */
    public static ImageItem  getFirstResultItem(Intent data){
        return data != null ? ((ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items")).get(0) : null;
    }

    /**
     * Flags index 0 and clears the flag on every other item of extra_result_items in place, then
     * returns that same list. For example, [A*, B*] becomes A true, B false.
     */
    public static ArrayList<ImageItem>  getResultItemsAndMarkFirst(@NonNull Intent data){
        ArrayList<ImageItem> list = new ArrayList<>();
        ArrayList<ImageItem> lisi = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
        if (lisi.size() >= 1) {
            for (int index = 0; index < lisi.size(); index++) {
                if (index == 0) {
                    lisi.get(0).isSetFirst = true;
                } else {
                    lisi.get(index).isSetFirst = false;
                }
            }
        }
        Log.e("lisiSize", "lisiSize:" + lisi.size()+"\tlist:"+list.size());
        return lisi;
    }
}
