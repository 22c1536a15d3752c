/*
 * Provides the footer row that shows loading has finished: onCreateViewHolder inflates
 * layout_load_finish into a LoadEndViewHolder, and onBindViewHolder casts the holder and the item
 * before handing the item to the holder's bind.
 */
package com.peltebex.halowarehouse.main.rule;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.recyrule.ItemProvider;
import com.peltebex.halowarehouse.baserooter.recyrule.RecyclerItem;
import com.peltebex.halowarehouse.main.bean.LoadEndBean;
import com.peltebex.halowarehouse.main.viewholder.LoadEndViewHolder;

/**
 * 列表底部显示“加载完成”的条目
 */
public class LoadEndRule extends ItemProvider {


    private Activity activity;

    @Override
    protected @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Delegates to the protected createLoadEndHolder, so a subclass can supply a different
        // holder.
        return createLoadEndHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull RecyclerItem item) {
        // Both casts assume this provider serves only LoadEndBean items and its own holder;
        // anything else throws ClassCastException.
        bindLoadEnd((LoadEndViewHolder) holder, (LoadEndBean) item);
    }

    public LoadEndRule(Activity activity) {
        this.activity = activity;
    }


    /**
     * 创建“加载完成”的ViewHolder
     */
    @NonNull
    protected LoadEndViewHolder createLoadEndHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        // Inflated against parent with attachToRoot false, so the view takes layout params from
        // the RecyclerView while the RecyclerView adds the view itself.
        return new LoadEndViewHolder(inflater.inflate(R.layout.layout_load_finish, parent,false));
    }

    /**
     * 绑定数据到ViewHolder
     */
    protected void bindLoadEnd(@NonNull LoadEndViewHolder viewHolder, @NonNull LoadEndBean item) {
        // 判断数据是否是空的
        if (item != null) {
            // 调用ViewHolder绑定
            viewHolder.bind(item);
        }
    }
}
