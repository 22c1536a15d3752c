/*
 * RecyclerView adapter whose rows are grouped into sections that get sticky headers.
 * addSectionItems keeps the sections and appends each section's items, in order, to the given row
 * list. Header ids and header text are both worked out by walking the section sizes. The sections
 * must be set before any header is asked for.
 */
package com.peltebex.halowarehouse.main.homepage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.recyrule.HeaderFooterAdapter;
import com.peltebex.halowarehouse.main.homepage.bean.WareHouseLeftItemBean;

import java.util.List;

/**
 * Supplies section headers: getHeaderId gives each row its header id, and the two header methods inflate and bind
 * a header view.
 */
public class LeftMenuAdapter extends HeaderFooterAdapter implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    private Context context2;

    private List<WareHouseLeftItemBean> sections;

    public LeftMenuAdapter(Context context, List datas) {
        super(context, datas);
        context2 = context;
    }

    /**
     * A null section list changes nothing; rows are appended in section order, which
     * getSectionIndex relies on to map a position to a section.
     */
    public void addSectionItems(List datas, List<WareHouseLeftItemBean> list) {
        if (list != null) {
            this.sections = list;
            for (int i = 0; i < sections.size(); i++) {
                if (datas!=null){
                    datas.addAll(this.sections.get(i).getItem());
                }

            }
            notifyDataSetChanged();
        }
    }

    public List<WareHouseLeftItemBean> getSections() {
        return sections;
    }

    @Override
    public long getHeaderId(int position) {
        // Every row in one section gets the same id, so the library draws one header per section.
        return getSectionIndex(position);
    }

    /**
     * @param index
     * @return the section index for the section that contains the item at the
     * provided position
     */
    public int getSectionIndex(int index) {
        // Adds up section sizes until the running total passes the index. For example, with sizes
        // 3 and 2 and index 4, the totals 3 and then 5 leave i at 2, so it returns 1; index 2
        // stops after the first total of 3 and returns 0.
        int pos = 0;
        int i;
        for (i = 0; i < sections.size() && index >= pos; i++) {
            pos += sections.get(i).getItem().size();
        }
        return i - 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // Header views are inflated with the context saved in the constructor.
        View itemView = LayoutInflater.from(context2).inflate(R.layout.right_menu_item, parent, false);
        return new LeftMenuViewHolder(itemView);
    }

    //把左边的列表数据，赋值给leftmenuviewholder中的文本框
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((LeftMenuViewHolder) viewHolder).menuText.setText(sections.get(getSectionIndex(position)).cate);
    }

    /**
     * Header holder whose only text view receives the section's cate label.
     */
    private class LeftMenuViewHolder extends RecyclerView.ViewHolder {
        public TextView menuText;

        public LeftMenuViewHolder(View itemView) {
            super(itemView);
            menuText = itemView.findViewById(R.id.tvRightMenu);
        }

    }
}
