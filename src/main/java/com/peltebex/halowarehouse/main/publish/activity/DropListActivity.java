/*
 * Shows a list dialog that either picks one warehouse or picks several prop categories, depending
 * on the type extra that start or startWithSelection puts in the Intent. loadData calls
 * requestList, which sets the title and sends the request for that type. onResultWithData fills
 * dataList, the same list object DropListAdapter draws from, and in category mode it marks the ids
 * passed under SELECTED_ID as selected. In warehouse mode a tap returns the tapped row at once
 * with result code 8196. In category mode taps toggle rows, and the right title button returns the
 * joined selection with result code 8197.
 */
package com.peltebex.halowarehouse.main.publish.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.peltebex.app.util.ViewFinder;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.BaseDialogActivity;
import com.peltebex.halowarehouse.main.bean.WareHouseBean;
import com.peltebex.halowarehouse.main.publish.adapter.DropListAdapter;
import com.peltebex.halowarehouse.main.publish.bean.DropListBean;
import com.peltebex.halowarehouse.session.ApiConfig;

import java.util.ArrayList;
import java.util.List;

import library.util.StringUtils;
import library.util.ToastUtil;
import library.base.bean.BaseHaloBean;
import library.http.HLRequestParamsEntity;
import library.http.HttpRequestManager;
import library.util.ListUtil;

/**
 * 选择仓库或道具分类
 */
public class DropListActivity extends BaseDialogActivity {

    //获取切换的仓库
    public final static String WARE_HOUSE_LIST_ITEM = "ware_house_list_item";
    /**
     * Extra key for the list of selected category ids. It is read on load to preselect rows and
     * written back with the result, which a caller can pass to startWithSelection again.
     */
    public final static String SELECTED_ID = "selected_id";

    private ListView listView;
    private DropListAdapter adapter;
    /**
     * Shared by reference with the adapter, so it is cleared and refilled in place. The adapter
     * would not see a newly assigned list object.
     */
    private List<DropListBean> dataList = new ArrayList<>();

    /**
     * Tags each request so onResultWithData can tell this screen's responses apart from others
     * reaching the same callback.
     */
    private static final String requestWareHouseKey = "request_my_ware_house_list";
    private static final String requestDropListKey = "request_drop_list_data";

    //类型
    public final static String TYPE_WARE_HOUSE = "type_ware_house";
    public final static String TYPE_CHOOSE = "type_choose";

    /**
     * Intent extra holding TYPE_WARE_HOUSE or TYPE_CHOOSE. initData, the item click handler,
     * initEvent, requestList and onResultWithData all switch on it.
     */
    private static final String typeKey = "type";

    public static void start(Activity activity, String type) {
        Intent intent = new Intent(activity, DropListActivity.class);
        intent.putExtra(typeKey, type);
        activity.startActivityForResult(intent, 9);

        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    /**
     * Same as start, but it also passes earlier chosen category ids, which onResultWithData uses
     * to mark matching rows as selected.
     */
    public static void startWithSelection(Activity activity, String type, ArrayList<String> selectedId) {
        Intent intent = new Intent(activity, DropListActivity.class);
        intent.putExtra(typeKey, type);
        intent.putStringArrayListExtra(SELECTED_ID, selectedId);
        activity.startActivityForResult(intent, 9);

        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    @Override
    public void initBundle(Bundle bundle) {
        setContentView(R.layout.activity_drop_list);
    }

    @Override
    public void initData() {
        // Looked up through decorView, so the layout set in initBundle must already be in place.
        listView = ViewFinder.findView(decorView, R.id.listView);

        adapter = new DropListAdapter(this, dataList);
        listView.setAdapter(adapter);

        String type = getIntent().getStringExtra(typeKey);

        // Maps the activity type to the adapter's own type constant. The adapter's getView
        // switches on it, so this has to happen before any rows are drawn.
        switch (type) {
            case TYPE_WARE_HOUSE:
                adapter.setType(DropListAdapter.WARE_HOUSE_TYPE);
                break;
            case TYPE_CHOOSE:
                adapter.setType(DropListAdapter.CHOOSE_TYPE);
                break;
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes dataList directly because the adapter draws from this same
                // list.
                DropListBean item = dataList.get(i);
                switch (type) {
                    case TYPE_WARE_HOUSE:
                        Intent intent = new Intent(DropListActivity.this, PublishDropActivity.class);
                        intent.putExtra(WARE_HOUSE_LIST_ITEM, item);
                        // 8196 tells the caller that a single warehouse came back under
                        // WARE_HOUSE_LIST_ITEM.
                        setResult(8196, intent);

                        finish();
                        break;
                    case TYPE_CHOOSE:

                        // Toggles the row's own view and copies the new state into the bean.
                        // getView restores the state from isSelected when rows are recycled, and
                        // the confirm button reads the beans, so both have to agree.
                        DropListAdapter.ViewHolder viewHolder = (DropListAdapter.ViewHolder) view.getTag();
                        viewHolder.typeTitleText.setSelected(!viewHolder.typeTitleText.isSelected());
                        item.isSelected = viewHolder.typeTitleText.isSelected();
                        break;
                }
            }
        });
    }

    @Override
    public void initEvent() {
        super.initEvent();

        String type = getIntent().getStringExtra(typeKey);

        switch (type) {
            case TYPE_WARE_HOUSE:
                // Warehouse mode offers only the back button. Category mode hides it and uses the
                // left and right titles as cancel and confirm.
                leftTitle.setVisibility(View.INVISIBLE);
                backButton.setVisibility(View.VISIBLE);
                break;
            case TYPE_CHOOSE:
                backButton.setVisibility(View.INVISIBLE);
                leftTitle.setVisibility(View.VISIBLE);
                leftTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
                leftTitle.setText("取消");

                rightTitle.setText("确定");
                rightTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // With an empty list a confirm tap does nothing. With rows but none
                        // selected, it shows a toast and the dialog stays open.
                        if (ListUtil.getSize(dataList) > 0) {
                            ArrayList<String> selectedIds = new ArrayList<>();

                            ArrayList<String> names = new ArrayList<>();

                            for (int i = 0; i < dataList.size(); i++) {
                                if (dataList.get(i).isSelected) {
                                    selectedIds.add(dataList.get(i).id);
                                    names.add(dataList.get(i).name);
                                }
                            }

                            // The result bean carries the comma-joined names and the ids in
                            // StringUtils.listToString form. The raw id list goes alongside under
                            // SELECTED_ID, and 8197 marks this as a category result.
                            if (ListUtil.getSize(selectedIds) > 0) {
                                Intent intent = new Intent(DropListActivity.this, PublishDropActivity.class);
                                intent.putExtra(WARE_HOUSE_LIST_ITEM,
                                        new DropListBean(joinNames(names), StringUtils.listToString(selectedIds)));
                                intent.putStringArrayListExtra(SELECTED_ID, selectedIds);
                                setResult(8197, intent);

                                finish();
                            } else {
                                ToastUtil.show(DropListActivity.this, "还没有选择道具分类");
                            }
                        }
                    }
                });
                break;
        }
    }

    /**
     * Joins names with commas and no spaces. For example, [A] gives A, [A, B, C] gives A,B,C, and
     * an empty list gives an empty string.
     */
    private String joinNames(List<String> names) {

        StringBuffer namesBuffer = new StringBuffer();

        if (ListUtil.getSize(names) == 1) {
            namesBuffer.append(names.get(0));
        } else if (ListUtil.getSize(names) > 1) {
            for (int i = 0; i < names.size(); i++) {
                if (i == 0) {
                    namesBuffer.append(names.get(0));
                } else {
                    namesBuffer.append(",").append(names.get(i));
                }
            }
        }

        return namesBuffer.toString();
    }

    @Override
    public void loadData() {
        super.loadData();

        // The first load shows progress, which makes requestList use cache flag 3001.
        requestList(true);
    }

    private void requestList(boolean isShowProgress) {
        // The cache flag is 3001 when progress is shown and 3002 otherwise. The other codes are
        // the same for both requests.
        int cacheFlag = 3001;
        if (!isShowProgress) cacheFlag = 3002;

        String type = getIntent().getStringExtra(typeKey);

        switch (type) {
            case TYPE_WARE_HOUSE:
                centerTitle.setText("选择仓库");
                HLRequestParamsEntity params = new HLRequestParamsEntity().build();

                // Warehouses are requested from the user's warehouse-room endpoint and parsed as
                // WareHouseBean.
                HttpRequestManager.getInstance(this).sendRequestWithCodes(
                        2001,
                        4002,
                        cacheFlag,
                        5002,
                        requestWareHouseKey,
                        params,
                        ApiConfig.URL_USER_WAREROOM,
                        WareHouseBean.class,
                        this
                );
                break;
            case TYPE_CHOOSE:
                centerTitle.setText("道具分类");
                HLRequestParamsEntity params2 = new HLRequestParamsEntity().build();

                // The category request also uses WareHouseBean as its response type, so
                // onResultWithData can cast both responses the same way.
                HttpRequestManager.getInstance(this).sendRequestWithCodes(
                        2001,
                        4002,
                        cacheFlag,
                        5002,
                        requestDropListKey,
                        params2,
                        ApiConfig.URL_CATEGORY,
                        WareHouseBean.class,
                        this
                );
                break;
        }

    }

    @Override
    public void onResultWithData(String key, int status, String message, BaseHaloBean data) {
        super.onResultWithData(key, status, message, data);

        // Only responses to this screen's two request keys are handled here; other keys are left
        // to the superclass.
        if (requestWareHouseKey.equals(key) || requestDropListKey.equals(key)) {

            // An iRet of "1" means success. Any other value shows the server's info text as a
            // toast and leaves the list unchanged.
            if ("1".equals(data.iRet)) {
                WareHouseBean bean = (WareHouseBean) data;

                // A response without a data body returns before the list is cleared, so the
                // current rows stay.
                if (bean == null || bean.data == null) {
                    return;
                }

                dataList.clear();

                String type = getIntent().getStringExtra(typeKey);
                switch (type) {
                    case TYPE_WARE_HOUSE:
                        dataList.addAll(bean.data.list);
                        adapter.notifyDataSetChanged();
                        break;
                    case TYPE_CHOOSE:
                        if (ListUtil.getSize(bean.data.list) > 0) {
                            // Marks every row whose id equals any id passed in at launch. Ids that
                            // match no row are ignored, and repeated ids only mark the same row
                            // again. For example, passed ids 3 and 7 against rows with ids 1, 3
                            // and 5 mark only row 3.
                            ArrayList<String> selectId = getIntent().getStringArrayListExtra(SELECTED_ID);
                            if (ListUtil.getSize(selectId) > 0) {
                                for (int m = 0; m < selectId.size(); m++) {
                                    for (int i = 0; i < bean.data.list.size(); i++) {
                                        if (bean.data.list.get(i).id.equals(selectId.get(m))) {
                                            bean.data.list.get(i).isSelected = true;
                                        }
                                    }
                                }
                            }
                            dataList.addAll(bean.data.list);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                }
            } else {
                ToastUtil.show(this, data.info);
            }
        }
    }
}
