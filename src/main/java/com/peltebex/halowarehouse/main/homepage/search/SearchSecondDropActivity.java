/*
 * Drives a search screen for goods: a query box, a list of up to three recent picks read from
 * DropHistoryDbHelper, and a result list fed by HTTP replies. Each typed edit sends a tips request
 * with the simple row style. Pressing the keyboard's search key, or picking a history row or a
 * tip, sends a full goods request with the complex row style. The flag skipNextSearch and the
 * result list's integer tag carry the mode between the text watcher and the click handlers.
 * Tapping a full result saves it to history on a worker thread and opens GoodsDetailActivity;
 * cancel plays a slide-up animation before finishing.
 */
package com.peltebex.halowarehouse.main.homepage.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.peltebex.halowarehouse.HaloHouseApplication;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.BaseDialogActivity;
import com.peltebex.halowarehouse.main.homepage.adapter.DropSearchAdapter;
import com.peltebex.halowarehouse.main.homepage.bean.DropBean;
import com.peltebex.halowarehouse.main.homepage.bean.DropBeanDataList;
import com.peltebex.halowarehouse.main.homepage.search.db.DropHistoryDbHelper;
import com.peltebex.halowarehouse.main.homepage.search.view.SearchHotelToolbar;
import com.peltebex.halowarehouse.market.GoodsDetailActivity;
import com.peltebex.halowarehouse.session.ApiConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import library.base.bean.BaseHaloBean;
import library.http.HLRequestParamsEntity;
import library.http.HttpRequestManager;
import library.util.ToastUtil;
import library.util.ClickUtil;
import library.util.KeyboardUtils;
import library.util.ListUtil;

/**
 * @describe 搜索道具
 */

public class SearchSecondDropActivity extends BaseDialogActivity {


    private ImageView clearButton;
    private ImageView deleteRecordButton;
    private EditText searchEditText;
    private LinearLayout recordLayout;
    private ListView recordListView;
    private ListView resultListView;
    private TextView cancelView;
    private DropSearchAdapter recordAdapter;
    private DropSearchAdapter resultAdapter;
    private List<DropBeanDataList> recordList = new ArrayList<>();
    private List<DropBeanDataList> resultList = new ArrayList<>();
    /**
     * Receives the same EditText at start and at exit, so the search bar is shown on entry and
     * restored to defaultEditMode on exit.
     */
    SearchHotelToolbar toolbar;
    private LinearLayout container;
    /**
     * Set when the box holds a query; loadData reads it to choose between reloading history and
     * re-sending a tips request.
     */
    private boolean hasSearchText = false;
    /**
     * Set just before the code itself writes into the search box, so the next afterTextChanged
     * sends a full goods request instead of a tips request. It is reset inside that same callback.
     */
    private boolean skipNextSearch = false;
    //请求类型
    private static final String TOAST_REQUEST_TAG = "request_search_data_toast";
    /**
     * onResultWithData handles both tags alike, but onError2 clears the list only for the tips
     * tag.
     */
    private static final String SEARCH_REQUEST_TAG = "request_search_data";
    //搜索类型
    private static final String GOODS_TIPS_TYPE = "goods_tips";
    private static final String GOODS_TYPE = "goods";
    /**
     * Maximum number of history rows read back for the record list.
     */
    private static final int HISTORY_LIMIT = 3;

    /**
     * Request code 9 is what the caller sees in its onActivityResult; the slide transition is set
     * right after launch so it applies to this start.
     */
    public static void startForResult(Activity activity) {
        activity.startActivityForResult(new Intent(activity, SearchSecondDropActivity.class), 9);
        activity.overridePendingTransition(R.anim.slide_in_from_right,R.anim.slide_out_to_left);
    }

    /**
     * Opens without waiting for a result; the flag is read back in initViews and used when
     * the exit animation restores the toolbar.
     */
    public static void startWithEditMode(Activity activity, boolean defaultEditMode) {
        Intent intent = new Intent(activity, SearchSecondDropActivity.class);
        intent.putExtra("toolbar_default_edit_mode", defaultEditMode);
        activity.startActivity(intent);
    }

    /**
     * Only inflates the layout; views are looked up later in initData through initViews.
     */
    @Override
    public void initBundle(Bundle bundle) {
        setContentView(R.layout.activity_search_drop);
    }

    /**
     * Views must be bound before listeners are attached and before the container is animated,
     * hence this order.
     */
    @Override
    public void initData() {
        initViews();
        setListeners();
        playEnterAnimation();
    }

    /**
     * Both adapters wrap the activity's own lists, so later code edits recordList and resultList
     * in place and only calls notifyDataSetChanged.
     */
    private void initViews() {
        container = findViewById(R.id.container);
        // The edit-mode flag is stored here and read again only by playExitAnimation.
        defaultEditMode = getIntent().getBooleanExtra("toolbar_default_edit_mode", false);
        cancelView = findViewById(R.id.tv_search_cancel);
        recordListView = findViewById(R.id.lv_hotel_search_record);
        resultListView = findViewById(R.id.lv_hotel_info);
        recordLayout = findViewById(R.id.ll_search_records);
        // History rows use the plain style with no keyword; the result adapter switches its style
        // and keyword per request.
        recordAdapter = new DropSearchAdapter(this, recordList);
        recordAdapter.setKeyword(null);
        recordAdapter.setViewType(DropSearchAdapter.TYPE_PLAIN);
        resultAdapter = new DropSearchAdapter(this, resultList);
        recordListView.setAdapter(recordAdapter);
        resultListView.setAdapter(resultAdapter);
        toolbar = findViewById(R.id.toolbar);
        clearButton = findViewById(R.id.image_clear);
        clearButton.setOnClickListener(this);
        deleteRecordButton = findViewById(R.id.imageDeleteRecord);
        deleteRecordButton.setOnClickListener(this);
        searchEditText = findViewById(R.id.et_search_hotel);
        searchEditText.setHint(HaloHouseApplication.getInstance().getString(R.string.search_second_history_message));
        toolbar.setSearchBarShown(true, 500, searchEditText);
    }

    /**
     * Wires the keyboard search action, the text watcher and both list click handlers. They share
     * hasSearchText, skipNextSearch and the result list's tag, where 0 means tips are shown and 1
     * means full results are shown.
     */
    private void setListeners() {
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key is handled; returning false leaves the default IME behaviour
                // in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    final String searchKey = searchEditText.getText().toString().trim();
                    // The tag is set to 1 before the text check, so full-result mode is marked
                    // even when the box is empty and only the toast appears.
                    resultListView.setTag(1);
                    if (!TextUtils.isEmpty(searchKey)) {
                        resultAdapter.setKeyword(searchKey);
                        resultAdapter.setViewType(DropSearchAdapter.TYPE_COMPLEX);
                        clearButton.setVisibility(View.VISIBLE);
                        hasSearchText = true;
                        requestSearchData(GOODS_TYPE);
                    } else {
                        hasSearchText = false;
                        ToastUtil.show(SearchSecondDropActivity.this, "搜索内容不能为空");
                    }
                }
                return false;
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Write made by the code itself (history pick, tip pick or clear button): a
                // non-empty text sends a full goods request, and an empty text restores the
                // history view.
                if (skipNextSearch) {
                    if (!TextUtils.isEmpty(s.toString().trim())) {
                        resultAdapter.setKeyword(s.toString().trim());
                        resultAdapter.setViewType(DropSearchAdapter.TYPE_COMPLEX);
                        clearButton.setVisibility(View.VISIBLE);
                        //搜索搜索道具结果
                        requestSearchData(GOODS_TYPE);
                    } else {
                        //清空数据，并恢复展示搜索历史记录信息
                        resultList.clear();
                        resultAdapter.notifyDataSetChanged();
                        loadSearchHistory();
                        //取消请求
                        HttpRequestManager.getInstance(SearchSecondDropActivity.this).cancelRequests(getContext());
                        clearButton.setVisibility(View.INVISIBLE);
                    }
                    // Reset after a single callback, so the next typed character returns to the
                    // tips path.
                    skipNextSearch = false;
                } else {
                    if (!TextUtils.isEmpty(s.toString().trim())) {
                        resultAdapter.setKeyword(s.toString().trim());
                        // Tag 0 tells the result click handler that the rows are tips, so tapping
                        // one fills the box instead of opening details.
                        resultListView.setTag(0);
                        resultAdapter.setViewType(DropSearchAdapter.TYPE_SIMPLE);
                        clearButton.setVisibility(View.VISIBLE);
                        hasSearchText = true;
                        // A tips request is sent after every typed edit that leaves text in the box.
                        requestSearchData(GOODS_TIPS_TYPE);
                    } else {
                        // Emptying the box cancels pending requests and brings back the history list.
                        resultList.clear();
                        resultAdapter.notifyDataSetChanged();
                        hasSearchText = false;
                        loadSearchHistory();
                        HttpRequestManager.getInstance(SearchSecondDropActivity.this).cancelRequests(getContext());
                        clearButton.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        // Taps count only when ClickUtil.isFastClick(800) returns false.
        recordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if (!ClickUtil.isFastClick(800)) {
                    KeyboardUtils.hideSoftInput(searchEditText);
                    // Picking a history row writes its name into the box. Because skipNextSearch
                    // is set first, that write sends a full goods request, for example for "lamp".
                    // The tag is also set to 1 beforehand, so any result tapped afterwards opens
                    // details.
                    if (recordList != null && recordList.size() > 0) {
                        selectedItem = recordList.get(arg2);
                        final String itemName = selectedItem.name;
                        // itemName and itemId are unused here; only the text write and the flags
                        // act.
                        final String itemId = selectedItem.id + "";
                        hasSearchText = true;
                        resultListView.setTag(1);
                        skipNextSearch = true;
                        searchEditText.setText(itemName);
                        searchEditText.requestFocus();
                        searchEditText.setSelection(itemName.length());
                    }
                }
            }
        });
        // What a tap does depends on the tag: with 1 the item is saved and its detail page opens,
        // and with 0 the tip's name goes into the box to start a full search.
        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if (!ClickUtil.isFastClick(800)) {
                    if (!ListUtil.isEmpty(resultList)) {
                        selectedItem = resultList.get(arg2);
                        final String itemName = selectedItem.name;
                        final String itemId = selectedItem.id + "";
                        KeyboardUtils.hideSoftInput(searchEditText);
                        if (1 == (int) resultListView.getTag()) {
                            // The history insert runs off the main thread, while the detail page
                            // opens right away without waiting for it. The id is stored as a
                            // string built from item.id.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    DropBeanDataList item = new DropBeanDataList();
                                    item.name = itemName;
                                    item.id = itemId;
                                    item.searchTime = Calendar.getInstance().getTimeInMillis() + "";
                                    DropHistoryDbHelper.getInstance(SearchSecondDropActivity.this).insert(item);
                                    Message msg = messageHandler.obtainMessage();
                                    Bundle bundle = new Bundle();
                                    // Only an empty name or id reaches messageHandler as what 1,
                                    // which shows a toast. The bundle message keeps the what value
                                    // that obtainMessage gives and is not matched by the handler's
                                    // switch.
                                    if (!TextUtils.isEmpty(itemName) && !TextUtils.isEmpty(itemId)) {
                                        bundle.putString("name", itemName);
                                        bundle.putString("hotelId", itemId);
                                        msg.setData(bundle);
                                        messageHandler.sendMessageDelayed(msg, 100);
                                    } else {
                                        messageHandler.sendEmptyMessage(1);
                                    }
                                }
                            }).start();
                            //跳转到道具详情
                            GoodsDetailActivity.start(SearchSecondDropActivity.this, itemId);
                        } else {
                            // The flag is set before setText, because setText runs
                            // afterTextChanged at once. The tag is then set to 1 after that call,
                            // so the next tap on a row opens details.
                            skipNextSearch = true;
                            searchEditText.setText(itemName);
                            searchEditText.requestFocus();
                            searchEditText.setSelection(itemName.length());
                            resultListView.setTag(1);
                        }
                    }
                }
            }
        });
        cancelView.setOnClickListener(this);
    }

    /**
     * The base class calls this to load content. Without text it shows history, and with text it
     * sends a tips request.
     */
    @Override
    public void loadData() {
        super.loadData();
        if (!hasSearchText) {
            loadSearchHistory();
        } else {
            requestSearchData(GOODS_TIPS_TYPE);
        }
    }

    /**
     * Called at start, after the box is emptied and after history is deleted. It clears recordList
     * and then refills it with the newest HISTORY_LIMIT rows.
     */
    private void loadSearchHistory() {
        recordList.clear();
        stateLayout.showContentView();
        if (recordLayout.getVisibility() == View.GONE) {
            recordLayout.setVisibility(View.VISIBLE);
        }
        //先查询数据中的数据信息
        List<DropBeanDataList> fromDb = DropHistoryDbHelper.getInstance(this).getLatest(HISTORY_LIMIT);
        // When there are stored rows, history replaces the result list on screen. When there are
        // none, the whole record section is hidden.
        if (!ListUtil.isEmpty(fromDb)) {
            recordList.addAll(fromDb);
            if (resultListView.getVisibility() == View.VISIBLE) {
                resultListView.setVisibility(View.GONE);
            }
            if (recordLayout.getVisibility() == View.GONE) {
                recordLayout.setVisibility(View.VISIBLE);
            }

            recordAdapter.notifyDataSetChanged();
        } else {
            //关闭历史记录
            if (recordLayout.getVisibility() == View.VISIBLE) {
                recordLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 搜索道具数据
     */
    private void requestSearchData(String type) {
        // Reads the current box text directly, so the keyword always matches what is on screen
        // when the request is sent. is_second is always sent as "1".
        String searchKey = searchEditText.getText().toString().trim();
        HLRequestParamsEntity params = new HLRequestParamsEntity()
                .add("keyword", searchKey)
                .add("is_second", "1")
                .add("type", type)
                .build();
        // The tag depends on the type: a tips type becomes TOAST_REQUEST_TAG, and anything else
        // becomes SEARCH_REQUEST_TAG. The numbers 2001 and 4002 are passed through to
        // HttpRequestManager unchanged.
        HttpRequestManager.getInstance(this).sendRequest(2001, 4002, GOODS_TIPS_TYPE.equals(type) ? TOAST_REQUEST_TAG : SEARCH_REQUEST_TAG, params, ApiConfig.URL_SEARCH, DropBean.class, this);
    }

    /**
     * Both request tags share this path. A reply is treated as success only when iRet equals "1";
     * any other value empties the results, hides history and shows the empty state.
     */
    @Override
    public void onResultWithData(String requestTag, int status, String msg, BaseHaloBean baseBean) {
        super.onResultWithData(requestTag, status, msg, baseBean);
        switch (requestTag) {
            case TOAST_REQUEST_TAG:
            case SEARCH_REQUEST_TAG:
                if ("1".equals(baseBean.iRet)) {
                    showSearchResults((DropBean) baseBean);
                } else {
                    if (recordLayout.getVisibility() == View.VISIBLE) {
                        recordLayout.setVisibility(View.GONE);
                    }
                    resultList.clear();
                    resultAdapter.notifyDataSetChanged();
                    //没有找到数据
                    stateLayout.showEmpty(R.drawable.blank_img_search, R.string.no_result_content, false);
                }
                break;
        }
    }

    /**
     * Only tips failures clear the list. A failed full search keeps whatever rows were already
     * shown.
     */
    @Override
    public void onError2(String requestTag, int status, String msg, BaseHaloBean baseBean) {
        super.onError2(requestTag, status, msg, baseBean);
        switch (requestTag) {
            case TOAST_REQUEST_TAG:
                resultList.clear();
                resultAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 展示搜索出来的道具列表
     */
    private void showSearchResults(DropBean bean) {
        // A null bean or null data leaves every view untouched. Otherwise resultList is always
        // cleared first, so old rows never mix with new ones.
        if (bean != null && bean.data != null) {
            resultList.clear();
            // A non-empty list hides history and shows the result list. An empty one hides history
            // and shows the empty-state image instead.
            if (!ListUtil.isEmpty(bean.data.list)) {
                if (recordLayout.getVisibility() == View.VISIBLE) {
                    recordLayout.setVisibility(View.GONE);
                }
                if (resultListView.getVisibility() == View.GONE) {
                    resultListView.setVisibility(View.VISIBLE);
                }
                resultList.addAll(bean.data.list);
            } else {
                if (recordLayout.getVisibility() == View.VISIBLE) {
                    recordLayout.setVisibility(View.GONE);
                }
                if (resultListView.getVisibility() == View.GONE) {
                    resultListView.setVisibility(View.GONE);
                }
                stateLayout.showEmpty(R.drawable.blank_img_search, R.string.no_result_content, false);
            }
            if (resultAdapter != null) {
                resultAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Handles the delete-history icon, the cancel text and the clear icon, each of which was
     * registered with this activity as its click listener.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.imageDeleteRecord:
                showClearHistoryDialog();
                break;
            case R.id.tv_search_cancel:
                KeyboardUtils.hideSoftInput(searchEditText);
                playExitAnimation();
                break;
            case R.id.image_clear:
                // Clearing sets skipNextSearch before emptying the text. The watcher's empty
                // branch then reloads history and cancels pending requests, and resets the flag.
                if (!TextUtils.isEmpty(searchEditText.getText().toString())) {
                    hasSearchText = false;
                    skipNextSearch = true;
                    searchEditText.setText("");
                    resultList.clear();
                    resultAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * 清空搜索记录
     */
    private void showClearHistoryDialog() {
        // The keyboard is hidden first so it does not cover the dialog.
        KeyboardUtils.hideSoftInput(deleteRecordButton);
        MaterialDialog.Builder dialog = new MaterialDialog.Builder(this);
        // autoDismiss(false) means neither button closes the dialog by itself, so each callback
        // calls dismiss.
        dialog.contentColorRes(R.color.app_theme_main_color).widgetColorRes(R.color.app_theme_main_color).cancelable(true).autoDismiss(false).canceledOnTouchOutside(false).title((CharSequence) "确定删除历史记录吗?").positiveText("确定").negativeText("取消").negativeColorRes(R.color.app_theme_main_color).positiveColorRes(R.color.app_theme_main_color).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // Deletes the stored history and then reloads it; with no rows left,
                // loadSearchHistory hides the record section.
                DropHistoryDbHelper.getInstance(SearchSecondDropActivity.this).delete(SearchSecondDropActivity.this);
                loadSearchHistory();
                dialog.dismiss();
            }
        }).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
            }
        });
        MaterialDialog mDialog = dialog.build();
        mDialog.show();
    }

    /**
     * Slides the container from one own-height above its place down to its resting position over
     * 500 ms.
     */
    private void playEnterAnimation() {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(500);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                container.setLayerType(View.LAYER_TYPE_NONE, null);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // A hardware layer is used for the length of the slide and is removed again in
        // onAnimationEnd.
        container.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        container.startAnimation(animation);
    }

    /**
     * Restores the toolbar and slides the container up by its own height. Once the animation ends,
     * the activity finishes with no window transition.
     */
    private void playExitAnimation() {
        // Detaching the clear listener stops a tap during the exit from changing the text.
        clearButton.setOnClickListener(null);

        // The exiting flag makes repeated cancel taps start only one exit animation and one
        // finish.
        if (!exiting) {
            exiting = true;

            toolbar.setSearchBarShown(defaultEditMode, 500, searchEditText);

            Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
            animation.setDuration(500);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    container.setLayerType(View.LAYER_TYPE_NONE, null);
                    finishWithoutAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            container.setVisibility(View.INVISIBLE);
            container.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            container.startAnimation(animation);
        }
    }

    /**
     * Calls super.finish directly, then overridePendingTransition(0, 0) so no system transition
     * plays on top of the slide.
     */
    private void finishWithoutAnimation() {
        super.finish();
        overridePendingTransition(0, 0);
    }
    /**
     * Holds the last tapped history or result row; the click handlers set it, but nothing shown
     * reads it.
     */
    private DropBeanDataList selectedItem;
    /**
     * Becomes true on the first exit and is never reset, which keeps finishing to a single call.
     */
    private boolean exiting = false;
    /**
     * Comes from the "toolbar_default_edit_mode" extra and defaults to false when launched through
     * startForResult.
     */
    private boolean defaultEditMode = false;
    //道具为空时弹出提示的handler
    private Handler messageHandler = new Handler() {
        // Created without a looper argument during field setup, so it runs on the thread that
        // builds the activity. It posts messages back from the history worker thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    ToastUtil.show(SearchSecondDropActivity.this, "道具不能为空");
                    break;
            }
        }
    };
}
