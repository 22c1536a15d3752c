/*
 * Supplies photo rows to a multi-type list by inflating item_choose_image into a ChoosePhotoHolder
 * and binding each ChoosePhotoBean through it. The activity, listener, shared image list and type
 * string set on the binder are handed to every bind. The holder reports delete and preview events
 * back through ChoosePhotoListener.
 */
package com.peltebex.halowarehouse.main.publish.binder;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.recyrule.ItemProvider;
import com.peltebex.halowarehouse.baserooter.recyrule.RecyclerItem;
import com.peltebex.halowarehouse.main.publish.bean.ChoosePhotoBean;
import com.peltebex.halowarehouse.main.publish.viewholder.ChoosePhotoHolder;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public class ChoosePhotoBinder extends ItemProvider {

    private ChoosePhotoListener listener;
    private Activity activity;
    //查看图片使用
    private ArrayList<ImageItem> images;
    /**
     * Passed to the holder's string switch, so it must be set before binding, because a Java
     * switch on a null String throws NullPointerException. TYPE_ADVICE always hides the
     * first-photo label, while TYPE_ADD_PUBLISH follows the bean.
     */
    private String type;
    public static final String TYPE_ADVICE = "type_advice";
    public static final String TYPE_ADD_PUBLISH = "type_add_publish";

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull RecyclerItem item) {
        bindItem((ChoosePhotoHolder) holder, (ChoosePhotoBean) item);
    }

    public void setListener(ChoosePhotoListener listener) {
        this.listener = listener;
    }

    public void setImages(ArrayList<ImageItem> images) {
        // Stored by reference, so later changes the caller makes to this list are what the holder
        // hands to onMultiClick.
        this.images = images;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ChoosePhotoBinder(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    protected ChoosePhotoHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ChoosePhotoHolder(inflater.inflate(R.layout.item_choose_image, parent, false));
    }

    protected void bindItem(@NonNull ChoosePhotoHolder holder, @NonNull ChoosePhotoBean choosePhotoBean) {
        // Rows bind only once a listener is set.
        if (choosePhotoBean != null && listener != null) {
            holder.bind(activity, choosePhotoBean, listener, images, type);
        }

    }


    //interface
    public interface ChoosePhotoListener {
        void onDeleteClick(View v, int position);

        void onPhotoClick(View v, int position);

        void onMultiClick(View v, int position, ArrayList<ImageItem> images);
    }
}
