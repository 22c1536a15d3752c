/*
 * A lazily created singleton that holds image lists by string key. retrieve returns the very list
 * object that was saved, or null for an unknown key. save replaces any list already stored under
 * the same key.
 */
package com.lzy.imagepicker;

import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 在界面之间传递大量图片数据（避免放进 Intent）
 */
public class DataHolder {

    public static final String DH_CURRENT_IMAGE_FOLDER_ITEMS = "dh_current_image_folder_items";

    private static DataHolder instance;
    private Map<String, ArrayList<ImageItem>> data = new HashMap<>();

    public static synchronized DataHolder getInstance() {
        if (instance == null) {
            instance = new DataHolder();
        }
        return instance;
    }

    public void save(String id, ArrayList<ImageItem> object) {
        data.put(id, object);
    }

    public ArrayList<ImageItem> retrieve(String id) {
        return data.get(id);
    }
}
