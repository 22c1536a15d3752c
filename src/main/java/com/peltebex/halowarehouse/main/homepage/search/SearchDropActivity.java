/*
 * Runs a slide-down goods search screen over the caller, showing recent search history when the
 * box is empty and server results as the user types or submits. Typed text sends a tips request
 * (type goods_tips, TOAST_REQUEST_TAG), while the keyboard search action, a history tap or a tip
 * tap sends a full request (type goods, SEARCH_REQUEST_TAG). Both answers come back through
 * onResultWithData, which fills resultList for resultAdapter. The resultListView tag and the
 * one-shot skipNextSearch flag carry state between the text watcher and the click listeners.
 * Tapping a full result saves it to history on a background thread and opens GoodsDetailActivity.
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

import library.util.ToastUtil;
import library.base.bean.BaseHaloBean;
import library.http.HLRequestParamsEntity;
import library.http.HttpRequestManager;
import library.util.ClickUtil;
import library.util.KeyboardUtils;
import library.util.ListUtil;

public class SearchDropActivity extends BaseDialogActivity {

    private EditText searchEditText;
    private TextView cancelText;
    private ImageView deleteRecordButton;
    private ImageView clearButton;
    private LinearLayout recordsLayout;
    private ListView recordListView;
    private ListView resultListView;
    private DropSearchAdapter recordAdapter;
    private DropSearchAdapter resultAdapter;
    /**
     * Both lists are the adapters' own backing data, so they are changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<DropBeanDataList> recordList = new ArrayList<DropBeanDataList>();
    private List<DropBeanDataList> resultList = new ArrayList<DropBeanDataList>();
    /**
     * Tag for tips requests; onError2 clears the results only for this tag.
     */
    private static final String TOAST_REQUEST_TAG = "request_search_data_toast";
    private static final String SEARCH_REQUEST_TAG = "request_search_data";
    private static final String GOODS_TIPS_TYPE = "goods_tips";
    private static final String GOODS_TYPE = "goods";
    private DropBeanDataList selectedBean;
    /**
     * Chooses what loadData does: reload history when false, resend a tips request when true.
     */
    private boolean isSearching = false;
    /**
     * One-shot flag set just before a programmatic setText, so the next afterTextChanged runs a
     * full goods search (or the empty-text reset) instead of a tips request, then clears itself.
     */
    private boolean skipNextSearch = false;
    /**
     * Number of newest history rows read by showSearchRecords.
     */
    private static final int HISTORY_LIMIT = 3;
    SearchHotelToolbar toolbar;
    private LinearLayout container;
    /**
     * Handles what == 1, posted by the background history-save thread when the tapped result has
     * an empty name or id, by showing a toast on the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    ToastUtil.show(SearchDropActivity.this, "道具不能为空");
                    break;
            }
        }
    };
    /**
     * Keeps playExitAnimation from starting a second exit when cancel is tapped again during the
     * slide.
     */
    private boolean isExiting = false;
    private boolean defaultEditMode = false;

    /**
     * Opens the screen with request code 9 and a right-to-left slide transition; startWithEditMode
     * uses neither.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SearchDropActivity.class);
        activity.startActivityForResult(intent, 9);
        activity.overridePendingTransition(R.anim.slide_in_from_right,
                R.anim.slide_out_to_left);
    }

    /**
     * The extra is read in initViews and passed back to the toolbar when the exit animation
     * runs.
     */
    public static void startWithEditMode(Activity activity, boolean defaultEditMode) {
        Intent intent = new Intent(activity, SearchDropActivity.class);
        intent.putExtra("toolbar_default_edit_mode", defaultEditMode);
        activity.startActivity(intent);
    }

    @Override
    public void initBundle(Bundle bundle) {
        // Sets the layout that initViews later searches with findViewById, so this must run before
        // initData.
        setContentView(R.layout.activity_search_drop);
    }

    @Override
    public void initData() {
        // Views must be found before listeners are bound to them; the enter animation runs last on
        // the finished layout.
        initViews();
        bindListeners();
        playEnterAnimation();
    }

    private void initViews() {
        container = findViewById(R.id.container);

        defaultEditMode = getIntent().getBooleanExtra("toolbar_default_edit_mode", false);

        cancelText = findViewById(R.id.tv_search_cancel);
        recordListView = findViewById(R.id.lv_hotel_search_record);
        resultListView = findViewById(R.id.lv_hotel_info);
        recordsLayout = findViewById(R.id.ll_search_records);

        // History rows use the plain view type with no keyword, while resultAdapter gets its
        // keyword and view type per request.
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
        searchEditText.setHint(HaloHouseApplication.getInstance().getString(R.string.search_history_message));
        // Shows the toolbar search bar at once; playExitAnimation later passes defaultEditMode
        // instead of true.
        toolbar.setSearchBarShown(true, 500L, searchEditText);
    }

    private void bindListeners() {
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search action sets the tag to 1 (full results) even for empty input;
                // returning false leaves the editor's default handling of the action in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = searchEditText.getText().toString().trim();
                    resultListView.setTag(1);
                    if (!TextUtils.isEmpty(keyword)) {
                        resultAdapter.setKeyword(keyword);
                        resultAdapter.setViewType(DropSearchAdapter.TYPE_COMPLEX);
                        clearButton.setVisibility(View.VISIBLE);
                        // isSearching makes loadData resend a request; note loadData always sends
                        // goods_tips, not goods.
                        isSearching = true;

                        requestSearchTips(GOODS_TYPE);
                    } else {
                        isSearching = false;
                        ToastUtil.show(SearchDropActivity.this, "搜索内容不能为空");
                    }
                }
                return false;
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Set by a history tap, a tip tap or the clear button, all of which call setText,
                // which fires this watcher straight away, so the flag must be set before setText.
                if (skipNextSearch) {
                    if (!TextUtils.isEmpty(s.toString().trim())) {
                        resultAdapter.setKeyword(s.toString().trim());
                        resultAdapter
                                .setViewType(DropSearchAdapter.TYPE_COMPLEX);
                        clearButton.setVisibility(View.VISIBLE);

                        // A filled box here means a chosen name, so a full goods search with the
                        // complex view runs; the tag is set to 1 by the caller.
                        requestSearchTips(GOODS_TYPE);
                    } else {
                        resultList.clear();
                        resultAdapter.notifyDataSetChanged();

                        showSearchRecords();
                        // Cancelling pending requests keeps a late answer from replacing the
                        // history that was just shown.
                        HttpRequestManager.getInstance(SearchDropActivity.this).cancelRequests(getContext());
                        clearButton.setVisibility(View.INVISIBLE);
                    }
                    skipNextSearch = false;
                } else {
                    // Typed input only requests tips (type goods_tips, tag 0, view type 100).
                    // Empty input clears the result list, shows the history and cancels requests
                    // without sending a tips request.
                    if (!TextUtils.isEmpty(s.toString().trim())) {
                        resultAdapter.setKeyword(s.toString().trim());
                        resultListView.setTag(0);
                        resultAdapter
                                .setViewType(DropSearchAdapter.TYPE_SIMPLE);
                        clearButton.setVisibility(View.VISIBLE);
                        isSearching = true;
                        requestSearchTips(GOODS_TIPS_TYPE);
                    } else {
                        resultList.clear();
                        resultAdapter.notifyDataSetChanged();
                        isSearching = false;

                        showSearchRecords();
                        HttpRequestManager.getInstance(SearchDropActivity.this).cancelRequests(getContext());
                        clearButton.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        recordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Taps within 800 ms of the last accepted one are ignored.
                if (!ClickUtil.isFastClick(800)) {
                    KeyboardUtils.hideSoftInput(searchEditText);
                    if (recordList != null && recordList.size() > 0) {
                        selectedBean = recordList.get(position);
                        final String name = selectedBean.name;
                        final String hotelId = selectedBean.id + "";
                        isSearching = true;
                        // Marks the coming results as full results, so a tap on one of them opens
                        // its detail page.
                        resultListView.setTag(1);

                        // Filling the box with the history name then triggers a full goods search
                        // through the watcher's skip branch; setSelection puts the cursor at the
                        // end of the name.
                        skipNextSearch = true;
                        searchEditText.setText(name);
                        searchEditText.requestFocus();
                        searchEditText.setSelection(name.length());
                    }
                }
            }
        });
        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (!ClickUtil.isFastClick(800)) {
                    if (!ListUtil.isEmpty(resultList)) {
                        selectedBean = resultList.get(position);
                        final String name = selectedBean.name;
                        final String hotelId = selectedBean.id + "";

                        KeyboardUtils.hideSoftInput(searchEditText);
                        //按照搜索词搜索在列表中显示
                        if (1 == (int) resultListView.getTag()) {
                            // The history insert runs off the main thread; searchTime is the
                            // current time in milliseconds, stored as a string.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    DropBeanDataList bean = new DropBeanDataList();
                                    bean.name = name;
                                    bean.id = hotelId;
                                    bean.searchTime = Calendar.getInstance().getTimeInMillis() + "";

                                    Message msg = handler.obtainMessage();
                                    Bundle bundle = new Bundle();
                                    if (TextUtils.isEmpty(name) || TextUtils.isEmpty(hotelId)) {
                                        handler.sendEmptyMessage(1);
                                    } else {
                                        DropHistoryDbHelper.getInstance(SearchDropActivity.this).insert(bean);
                                        bundle.putString("name", name);
                                        bundle.putString("hotelId", hotelId);
                                        msg.setData(bundle);
                                        handler.sendMessageDelayed(msg, 100);
                                    }
                                }
                            }).start();
                            // The detail page opens on the main thread without waiting for the
                            // insert to finish.
                            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(hotelId)) {
                                GoodsDetailActivity.start(SearchDropActivity.this, hotelId);
                            }
                        } else {
                            // The skip branch of the watcher does not touch the tag, so it is set
                            // to 1 here after setText to mark the list as full results.
                            skipNextSearch = true;
                            searchEditText.setText(name);
                            searchEditText.requestFocus();
                            searchEditText.setSelection(name.length());

                            resultListView.setTag(1);
                        }
                    }

                }
            }
        });
        cancelText.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        super.loadData();
        // An idle screen reloads history; a screen with a search in progress asks the server again
        // for tips on the current text.
        if (!isSearching) {
            showSearchRecords();
        } else {
            requestSearchTips(GOODS_TIPS_TYPE);
        }
    }

    private void showSearchRecords() {
        // The list is emptied first so a reload never duplicates rows; the layout is shown before
        // the query and hidden again if it returns nothing.
        recordList.clear();
        stateLayout.showContentView();
        if (recordsLayout.getVisibility() == View.GONE) {
            recordsLayout.setVisibility(View.VISIBLE);
        }

        // Reads at most HISTORY_LIMIT (3) rows through the history helper.
        List<DropBeanDataList> list = DropHistoryDbHelper.getInstance(this).getLatest(HISTORY_LIMIT);
        if (!ListUtil.isEmpty(list)) {
            recordList.addAll(list);
            // With history rows present the result list is hidden, so one list shows at a time.
            if (resultListView.getVisibility() == View.VISIBLE) {
                resultListView.setVisibility(View.GONE);
            }
            if (recordsLayout.getVisibility() == View.GONE) {
                recordsLayout.setVisibility(View.VISIBLE);
            }
            // The adapter is notified only when rows exist; with none the whole records layout is
            // hidden instead.
            recordAdapter.notifyDataSetChanged();
        } else {
            if (recordsLayout.getVisibility() == View.VISIBLE) {
                recordsLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 请求匹配搜索结果列表
     */
    private void requestSearchTips(String type) {
        // The keyword is read from the box at send time, not passed in, so it matches the text
        // shown when the request leaves.
        String keyword = searchEditText.getText().toString().trim();
        HLRequestParamsEntity entity = new HLRequestParamsEntity()
                .add("keyword", keyword)
                .add("is_second", "0")
                .add("type", type)
                .build();
        // The tag picks the response branch: goods_tips maps to TOAST_REQUEST_TAG and every other
        // type to SEARCH_REQUEST_TAG.
        HttpRequestManager.getInstance(this).sendRequest(2001, 4002,
                GOODS_TIPS_TYPE.equals(type) ? TOAST_REQUEST_TAG : SEARCH_REQUEST_TAG,
                entity, ApiConfig.URL_SEARCH, DropBean.class, this);
    }

    @Override
    public void onResultWithData(String tag, int code, String message, BaseHaloBean bean) {
        super.onResultWithData(tag, code, message, bean);
        switch (tag) {
            case TOAST_REQUEST_TAG:
            case SEARCH_REQUEST_TAG:
                // Only iRet "1" counts as success; any other value hides history, empties the
                // result list and shows the no-result state.
                if ("1".equals(bean.iRet)) {
                    DropBean dropBean = (DropBean) bean;
                    showSearchResults(dropBean);
                } else {
                    if (recordsLayout.getVisibility() == View.VISIBLE) {
                        recordsLayout.setVisibility(View.GONE);
                    }
                    resultList.clear();
                    resultAdapter.notifyDataSetChanged();
                    stateLayout.showEmpty(R.drawable.blank_img_search, R.string.no_result_content, false);
                }
                break;
        }
    }

    @Override
    public void onError2(String tag, int code, String message, BaseHaloBean bean) {
        super.onError2(tag, code, message, bean);
        switch (tag) {
            // A failed tips request empties the result list; a failed full search keeps the rows
            // already shown.
            case TOAST_REQUEST_TAG:
                resultList.clear();
                resultAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 展示搜索结果
     */
    private void showSearchResults(DropBean outputBean) {
        // A missing bean or data object returns before the list is cleared, so earlier results
        // stay on screen.
        if (null == outputBean) return;
        if (null == outputBean.data) return;

        resultList.clear();
        {
            // A non-empty list shows the result list in place of history; an empty one hides both
            // lists and shows the empty state, e.g. a zero-item answer leaves only the blank
            // image.
            if (!ListUtil.isEmpty(outputBean.data.list)) {
                if (recordsLayout.getVisibility() == View.VISIBLE) {
                    recordsLayout.setVisibility(View.GONE);
                }
                if (resultListView.getVisibility() == View.GONE) {
                    resultListView.setVisibility(View.VISIBLE);
                }

                resultList.addAll(outputBean.data.list);
            } else {
                if (recordsLayout.getVisibility() == View.VISIBLE) {
                    recordsLayout.setVisibility(View.GONE);
                }
                if (resultListView.getVisibility() == View.VISIBLE) {
                    resultListView.setVisibility(View.GONE);
                }
                stateLayout.showEmpty(R.drawable.blank_img_search, R.string.no_result_content, false);
            }
        }

        if (null != resultAdapter) resultAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Asks for confirmation before history is deleted.
            case R.id.imageDeleteRecord:
                showClearHistoryDialog();
                break;
            case R.id.tv_search_cancel:
                // The keyboard is hidden before the container slides away.
                KeyboardUtils.hideSoftInput(searchEditText);
                playExitAnimation();
                break;
            case R.id.image_clear:
                // Clearing with an empty box does nothing; otherwise the skip flag routes
                // setText("") to the watcher's empty branch, which shows history, cancels requests
                // and hides this button.
                if (!TextUtils.isEmpty(searchEditText.getText().toString())) {
                    isSearching = false;

                    skipNextSearch = true;
                    searchEditText.setText("");

                    resultList.clear();
                    resultAdapter.notifyDataSetChanged();
                }
                break;
        }
    }


    private void showClearHistoryDialog() {
        KeyboardUtils.hideSoftInput(deleteRecordButton);
        // autoDismiss(false) means each button callback dismisses the dialog itself; back can
        // cancel it but a touch outside cannot.
        new MaterialDialog.Builder(this)
                .contentColorRes(R.color.app_theme_main_color)
                .widgetColorRes(R.color.app_theme_main_color)
                .cancelable(true)
                .autoDismiss(false)
                .canceledOnTouchOutside(false)
                .title((CharSequence) "确定删除历史记录吗?")
                .positiveText("确定")
                .negativeText("取消")
                .negativeColorRes(R.color.app_theme_main_color)
                .positiveColorRes(R.color.app_theme_main_color)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog,
                                        @NonNull DialogAction which) {
                        // After the helper's delete, showSearchRecords reloads and hides the
                        // records layout if the query now returns nothing.
                        DropHistoryDbHelper.getInstance(SearchDropActivity.this).delete(SearchDropActivity.this);
                        showSearchRecords();
                        dialog.dismiss();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .build().show();
    }

    private void playEnterAnimation() {
        // Slides the container from one own height above its place (y -1) down to rest (y 0) in
        // 500 ms.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1,
                Animation.RELATIVE_TO_SELF, 0);

        animation.setDuration(500);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The hardware layer is used only during the slide and dropped at the end.
                container.setLayerType(View.LAYER_TYPE_NONE, null);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        container.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        container.startAnimation(animation);
    }

    private void playExitAnimation() {
        // The clear button is disabled as soon as exit starts, even on a repeated call.
        clearButton.setOnClickListener(null);

        if (!isExiting) {
            isExiting = true;
            // Sets the toolbar search bar to defaultEditMode, the value read from the start
            // intent.
            toolbar.setSearchBarShown(defaultEditMode, 500L, searchEditText);

            // Reverses the enter slide: from rest (y 0) to one own height above (y -1).
            Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, -1);

            animation.setDuration(500);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    container.setLayerType(View.LAYER_TYPE_NONE, null);

                    // The activity finishes only after the slide ends.
                    finishWithoutAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            // Marked invisible first, so the container is not drawn again at rest once the slide
            // ends and before finish takes effect.
            container.setVisibility(View.INVISIBLE);
            container.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            container.startAnimation(animation);
        }
    }

    private void finishWithoutAnimation() {
        super.finish();

        // A zero transition stops the system from playing a second animation after the custom
        // slide.
        overridePendingTransition(0,0);
    }
}
