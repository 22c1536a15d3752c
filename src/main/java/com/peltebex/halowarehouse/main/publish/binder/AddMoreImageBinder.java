/*
 * Supplies the add-more row to a multi-type list by inflating item_pic_foot_view into an
 * AddMoreImageHolder. Each AddMoreImageBean is bound through that holder, which receives the
 * stored activity, click listener and display type.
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
import com.peltebex.halowarehouse.main.publish.bean.AddMoreImageBean;
import com.peltebex.halowarehouse.main.publish.viewholder.AddMoreImageHolder;

public class AddMoreImageBinder extends ItemProvider {
    private AddMoreClickListener listener;
    private Activity activity;
    public static final int TYPE_ADD_IMAGE = 1003;
    public static final int TYPE_PHOTO = 1002;
    /**
     * Selects the holder's icon and is expected to be TYPE_ADD_IMAGE or TYPE_PHOTO. The default 0
     * matches neither, leaving the icon as the layout or a previous bind set it.
     */
    private int type;

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull RecyclerItem item) {
        bindItem((AddMoreImageHolder) holder, (AddMoreImageBean) item);
    }

    public void setListener(AddMoreClickListener listener) {
        this.listener = listener;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AddMoreImageBinder(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    protected AddMoreImageHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new AddMoreImageHolder(inflater.inflate(R.layout.item_pic_foot_view, parent, false));
    }

    protected void bindItem(@NonNull AddMoreImageHolder holder, @NonNull AddMoreImageBean addMoreImageBean) {
        // Without a listener the holder is not bound at all, so setListener must be called before
        // rows are bound or recycled views keep their earlier content and clicks.
        if (addMoreImageBean != null && listener != null) {
            holder.bind(activity, addMoreImageBean, listener, type);
        }

    }


    //interface
    public interface AddMoreClickListener {
        void onItemClick(View v, int position);
    }
}
