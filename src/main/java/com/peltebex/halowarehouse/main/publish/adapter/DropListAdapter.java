/*
 * Draws the rows of DropListActivity's list from a DropListBean list that the activity owns and
 * refills. Each row layout has two title views and a divider. setType picks which title is shown:
 * a plain one for warehouses, or a selectable one for categories whose selected state mirrors the
 * bean's isSelected.
 */
package com.peltebex.halowarehouse.main.publish.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.main.publish.bean.DropListBean;

import java.util.List;

import library.util.ListUtil;
import library.util.TextViewUtil;

public class DropListAdapter extends BaseAdapter {

    //切换仓库
    public static final String WARE_HOUSE_TYPE = "choose_ware_house";
    //选择道具分类
    public static final String CHOOSE_TYPE = "choose_type";
    private Activity activity;
    private List<DropListBean> items;
    private LayoutInflater inflater;

    /**
     * Must be called before the first getView. The switch on type there needs a non-null value,
     * and it expects one of the two constants above.
     */
    public void setType(String type) {
        this.type = type;
    }

    private String type;

    public DropListAdapter(Activity activity, List<DropListBean> items) {
        this.activity = activity;
        this.items = items;
        this.inflater = LayoutInflater.from(this.activity);
    }

    @Override
    public int getCount() {
        return ListUtil.getSize(items);
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder;

        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.item_drop_type, viewGroup, false);

            viewHolder.titleText = view.findViewById(R.id.tvTitle);
            viewHolder.typeTitleText = view.findViewById(R.id.tvTypeTitle);
            viewHolder.divider = view.findViewById(R.id.line);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // The last row hides its divider; with five items, only position 4 does. Other rows set it
        // visible again because a recycled view may still be GONE.
        if (i == items.size() - 1) {
            viewHolder.divider.setVisibility(View.GONE);
        }else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
        final DropListBean item = items.get(i);

        final String title = item.name;

        // The unused title is made INVISIBLE rather than GONE, so it keeps its space in the row.
        switch (type) {
            case WARE_HOUSE_TYPE:
                viewHolder.titleText.setVisibility(View.VISIBLE);
                viewHolder.typeTitleText.setVisibility(View.INVISIBLE);

                TextViewUtil.setTextOrHideOrInvisible(viewHolder.titleText, title, false);
                break;
            case CHOOSE_TYPE:
                viewHolder.titleText.setVisibility(View.INVISIBLE);
                viewHolder.typeTitleText.setVisibility(View.VISIBLE);

                TextViewUtil.setTextOrHideOrInvisible(viewHolder.typeTitleText, title, false);
                // Reapplied on every bind so a recycled view shows this item's state, not the
                // state of the previous item.
                viewHolder.typeTitleText.setSelected(item.isSelected);
                break;
        }


        return view;
    }

    /**
     * Public with public fields because DropListActivity reads it back from the row's tag to
     * toggle typeTitleText.
     */
    public class ViewHolder {
        public TextView titleText;
        public TextView typeTitleText;
        public View divider;
    }
}
