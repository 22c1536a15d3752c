/*
 * Feedback form where the user picks a type, writes the feedback, gives a phone number or email
 * and may attach up to four pictures. Submitting validates the fields, stores type, content and
 * contact in submitInfoList, then drives the handler through a chain of messages: upload every
 * picked image, collect the returned ids, and once all ids are in, join them and post the feedback
 * request. The server response arrives in onResultWithData or onError2, which dismiss the progress
 * and re-enable the submit button. Picked pictures live in three lists indexed by the same
 * position (paths, picker items and recycler rows), and imageItems also ends with one add-more
 * row.
 */
package com.peltebex.halowarehouse.main.centre.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.peltebex.app.util.ViewFinder;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.session.ApiConfig;
import com.peltebex.halowarehouse.session.LoginStorage;
import com.peltebex.halowarehouse.baserooter.BaseDialogActivity;
import com.peltebex.halowarehouse.baserooter.recyrule.HeaderFooterAdapter;
import com.peltebex.halowarehouse.baserooter.recyrule.RecyclerItem;
import com.peltebex.halowarehouse.main.centre.UploadConfig;
import com.peltebex.halowarehouse.main.publish.bean.AddMoreImageBean;
import com.peltebex.halowarehouse.main.publish.bean.ChoosePhotoBean;
import com.peltebex.halowarehouse.main.publish.binder.AddMoreImageBinder;
import com.peltebex.halowarehouse.main.publish.binder.ChoosePhotoBinder;
import com.peltebex.halowarehouse.main.publish.register.BinderRegistry;
import com.lzy.imagepicker.util.ImagePickerHelper;
import com.lzy.imagepicker.bean.ImageItem;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import library.util.StringUtils;
import library.util.ToastUtil;
import library.util.DensityUtils;
import library.util.ListUtil;
import library.util.PhoneUtils;
import library.base.bean.BaseHaloBean;
import library.http.HLRequestParamsEntity;
import library.http.HttpRequestManager;

import org.json.JSONException;
import org.json.JSONObject;

import com.log.util.Logger;

/**
 * 意见反馈页面
 */
public class AdviceActivity extends BaseDialogActivity {

    /**
     * Message codes for handler. A normal submit goes upload, show progress, submit; hide progress
     * is posted only from the upload failure path.
     */
    private static final int MSG_UPLOAD_IMAGES = 0 ;
    private static final int MSG_SHOW_PROGRESS = 1 ;
    private static final int MSG_SUBMIT = 2 ;
    private static final int MSG_HIDE_PROGRESS = 3 ;

    private RadioButton productBtn;
    private RadioButton bugBtn;
    private EditText adviceInput;
    private TextView adviceNumber;
    private EditText phoneNumberInput;
    private ImageView addPic;
    private RecyclerView addPictureRecycler;

    private HeaderFooterAdapter adapter;
    private List<RecyclerItem> imageItems = new ArrayList<>();

    /**
     * "1" for a product feature problem, "2" for a bug. It stays null until a radio button is
     * checked, and validateAndSubmit rejects null.
     */
    private String replyType ; //反馈类型 反馈类型：1-产品功能问题，2-bug 反馈
    /**
     * Picker items handed back to the picker as the current selection, kept in step with images by
     * index.
     */
    private ArrayList<ImageItem> selectedImages = new ArrayList<>();
    /**
     * Local paths of the picked images. onActivityResult replaces the whole list, and each
     * non-empty entry is uploaded on submit.
     */
    private ArrayList<String> images = new ArrayList<>();
    /**
     * Ids returned by successful uploads, in the order the uploads finish rather than the order
     * the images were picked.
     */
    private ArrayList<String> imageIds = new ArrayList<>();
    /**
     * Returned by the upload cancellation signal each time the upload manager checks it. While it
     * is false, uploads are not cancelled.
     */
    private boolean cancelUpload;
    /**
     * Positional arguments for requestSubmit: type, content and contact from validateAndSubmit,
     * then the joined image ids added in MSG_SUBMIT. It must hold exactly these four, in this
     * order.
     */
    private List<String> submitInfoList = new ArrayList<>();
    /**
     * Tag that routes the server response to its case in onResultWithData.
     */
    private static final String REQUEST_TAG = "request_submit_advice_data";

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // Progress is shown through its own message, so it runs after this case finishes.
                // Ids from an earlier attempt are cleared, then one upload starts for each
                // non-empty path. With no images the chain goes straight to submit.
                case MSG_UPLOAD_IMAGES:
                    handler.sendEmptyMessage(MSG_SHOW_PROGRESS);
                    imageIds.clear();
                    if (ListUtil.getSize(images) > 0){
                        for (int i = 0; i < images.size(); i ++){
                            if (!TextUtils.isEmpty(images.get(i))){
                                // Each upload gets the total image count so its callback can tell
                                // when the last id has arrived. For example, with 3 images the
                                // third success makes imageIds.size() equal 3 and posts
                                // MSG_SUBMIT.
                                uploadImage(images.get(i), ListUtil.getSize(images));
                            }
                        }
                    }else{
                        handler.sendEmptyMessage(MSG_SUBMIT);
                    }
                    break;
                case MSG_SHOW_PROGRESS:
                    showProgress("正在提交反馈，请耐心等待");
                    break;
                case MSG_SUBMIT:
                    // Collapses the ids into one string in the format StringUtils.join produces,
                    // and appends it as the fourth entry after type, content and contact.
                    String ids = StringUtils.join(imageIds);
                    submitInfoList.add(ids);
                    if (!ListUtil.isEmpty(submitInfoList)){
                        // Disables submit while the request is in flight; onResultWithData and
                        // onError2 enable it again.
                        rightTitle.setEnabled(false);
                    }
                    requestSubmit(submitInfoList.get(0), submitInfoList.get(1), submitInfoList.get(2), submitInfoList.get(3));
                    break;
                case MSG_HIDE_PROGRESS:
                    // Also cancels countDownTimer when it has been set.
                    dismissProgress();
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    break;
            }
        }
    };

    @Override
    public void initBundle(Bundle savedInstanceState) {
        setContentView(R.layout.activity_advice);
    }

    @Override
    public void initView() {
        super.initView();
        productBtn = ViewFinder.findView(decorView, R.id.rBtnProduct);
        bugBtn = ViewFinder.findView(decorView, R.id.rBtnBug);
        productBtn.setOnClickListener(this);
        bugBtn.setOnClickListener(this);

        adviceInput = ViewFinder.findView(decorView, R.id.etAdvice);
        adviceNumber = ViewFinder.findView(decorView, R.id.tvCount);
        phoneNumberInput = ViewFinder.findView(decorView, R.id.etPhone);
        addPic = ViewFinder.findView(decorView, R.id.addPic);
        addPictureRecycler = ViewFinder.findView(decorView, R.id.recyclerAddPicture);
        // Horizontal strip of picked thumbnails, shown in place of the single addPic button once
        // at least one image is picked.
        addPictureRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        addPictureRecycler.setItemAnimator(new DefaultItemAnimator());
        addPictureRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only the item at position 0 gets a 12 dp left offset; the other items get none.
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.left = DensityUtils.dp2px(view.getContext(), 12);
                }
            }
        });
        // Must exist before initPicList, which registers the binders on it and attaches it to
        // the RecyclerView.
        adapter = new HeaderFooterAdapter<>(this, imageItems);
        initPicList();
        addPic.setOnClickListener(this);
    }

    /**
     * Registers the photo binder and the add-more binder on adapter, attaches adapter to the
     * recycler, and wires the focus and character counter for the feedback text.
     */
    private void initPicList() {
        ChoosePhotoBinder choosePhotoBinder = new ChoosePhotoBinder(this);
        //自定义type
        choosePhotoBinder.setType(ChoosePhotoBinder.TYPE_ADVICE);
        final AddMoreImageBinder addMoreImageBinder = new AddMoreImageBinder(this);
        choosePhotoBinder.setListener(new ChoosePhotoBinder.ChoosePhotoListener() {
            // Removes the same index from images, imageItems and selectedImages so the three lists
            // stay aligned.
            @Override
            public void onDeleteClick(View view, int position) {
                //刷新图片
                images.remove(position);
                imageItems.remove(position);
                selectedImages.remove(position);
                // After a removal the add-more row sits at index images.size(), and it is shown
                // again because fewer than four images remain. For example, deleting one of 4
                // leaves 3 paths and 4 rows, so imageItems.get(3) is the add-more row.
                AddMoreImageBean addMoreImageBean = (AddMoreImageBean) imageItems.get(ListUtil.getSize(images));
                addMoreImageBean.isShow = true;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onMultiClick(View view, int position, ArrayList<ImageItem> selectedImages) {

            }

            @Override
            public void onPhotoClick(View view, int position) {

            }
        });
        addMoreImageBinder.setType(AddMoreImageBinder.TYPE_ADD_IMAGE);
        addMoreImageBinder.setListener(new AddMoreImageBinder.AddMoreClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Reopens the picker with the current selection, a limit of 4 images and request
                // code 4099, which onActivityResult checks.
                ImagePickerHelper.startImageGridWithLimit(AdviceActivity.this, selectedImages, 4, 4099);
            }
        });
        BinderRegistry.register(adapter, choosePhotoBinder, addMoreImageBinder);
        addPictureRecycler.setAdapter(adapter);

        adviceInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The counter is visible only while the feedback field has focus. INVISIBLE keeps
                // its layout space when focus leaves.
                if (hasFocus){
                    adviceNumber.setVisibility(View.VISIBLE);
                }else {
                    adviceNumber.setVisibility(View.INVISIBLE);
                }
            }
        });
        adviceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Remaining characters out of 200, counted on the trimmed text. For example, 205
                // characters gives -5: the number turns red and a warning toast appears on every
                // further change while it stays negative.
                int holderNumber = 200 - s.toString().trim().length();
                if (holderNumber >= 0) {
                    adviceNumber.setTextColor(Color.parseColor("#333333"));
                } else {
                    adviceNumber.setTextColor(Color.parseColor("#fe3e62"));
                    ToastUtil.show(AdviceActivity.this, "标题字数超过200个字了");
                }
                adviceNumber.setText(holderNumber + "");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        centerTitle.setText("意见反馈");
        rightTitle.setText("提交");
        rightTitle.setOnClickListener(this);

        RadioGroup radioGroup = findViewById(R.id.radioGroup);
        // This listener is the only place replyType is set. Both direct clicks and checkReplyType
        // reach it through the group's checked state.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rBtnProduct:
                        replyType = "1";
                        break;
                    case R.id.rBtnBug:
                        replyType = "2";
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            // Clicks on the radio buttons go through radioGroup.check, which fires the
            // checked-change listener set in initData.
            case R.id.rBtnProduct:
                checkReplyType(R.id.rBtnProduct);
                break;
            case R.id.rBtnBug:
                checkReplyType(R.id.rBtnBug);
                break;
            case R.id.addPic:
                // Same picker launch as the add-more row: at most 4 images, request code 4099.
                ImagePickerHelper.startImageGridWithLimit(this, selectedImages, 4, 4099);
                break;
            case R.id.topBarRightTitle:
                // The top bar's right title acts as the submit button.
                validateAndSubmit();
                break;
        }
    }

    /**
     * Checks, in this order, that a type is chosen, that the content is non-empty, that a contact
     * is given, and that the contact is an email or a phone number. The first failure shows a
     * toast and stops. On success it resets submitInfoList to type, content and contact and starts
     * the upload chain.
     */
    private void validateAndSubmit() {
        String adviceContent = adviceInput.getText().toString().trim();
        String phoneNumber = phoneNumberInput.getText().toString().trim();
        if (TextUtils.isEmpty(replyType)) {
            ToastUtil.show(this, "请选择反馈类型");
            return;
        }
        if (TextUtils.isEmpty(adviceContent)) {
            ToastUtil.show(this, "请填写您的意见");
            return;
        }
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.show(this, "请填写您的联系方式或者邮箱");
            return;
        }
        if (!PhoneUtils.isEmail(phoneNumber) && !PhoneUtils.isPhone(phoneNumber)){
            ToastUtil.show(this, "请输入正确的手机号或者邮箱");
            return;
        }
        Logger.e("submitInfo", "submitInfo:\n" +
                "imageUrlsSize:" + ListUtil.getSize(images) + "\n" +
                "mType:" + replyType + "\n" +
                "advice:" + adviceContent + "\n" +
                "phone:" + phoneNumber);
        // Cleared first so that entries from an earlier failed attempt do not sit ahead of the new
        // ones and shift the positions MSG_SUBMIT reads.
        submitInfoList.clear();
        submitInfoList.add(replyType);
        submitInfoList.add(adviceContent);
        submitInfoList.add(phoneNumber);
        handler.sendEmptyMessage(MSG_UPLOAD_IMAGES);
    }

    private void checkReplyType(int checkId){
        RadioGroup radioGroup = findViewById(R.id.radioGroup);
        radioGroup.check(checkId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker request code used above, together with result code 1004, is handled;
        // other results leave the lists unchanged.
        if (requestCode == 4099 && resultCode == 1004){
            images.clear();
            // imageItems must be empty here because refreshImageList only appends rows.
            imageItems.clear();
            selectedImages.clear();
            images = ImagePickerHelper.getResultPaths(data);
            selectedImages = ImagePickerHelper.getResultItems(data);

            refreshImageList();
        }
    }

    /**
     * Rebuilds rows from images. With 1 to 3 images it adds one photo row each plus a visible
     * add-more row. With 4 it adds the photo rows plus a hidden add-more row. With 0 it shows the
     * standalone addPic button and hides the strip. The add-more row is always last, which
     * onDeleteClick relies on. A count above 4 matches no branch and adds no rows.
     */
    private void refreshImageList(){
        int selectedNum = ListUtil.getSize(images);
        Logger.e("imageUrlSize", "imageUrlSize:" + selectedNum);
        if (selectedNum > 0 && selectedNum < 4) {
            addPic.setVisibility(View.GONE);
            addPictureRecycler.setVisibility(View.VISIBLE);
            for (int i = 0; i < images.size(); i++) {
                String imagePath = images.get(i);
                ChoosePhotoBean choosePhotoBean = new ChoosePhotoBean();
                choosePhotoBean.imgUrl = imagePath;
                imageItems.add(choosePhotoBean);
            }
            imageItems.add(new AddMoreImageBean(true));
        } else if (selectedNum == 0) {
            addPic.setVisibility(View.VISIBLE);
            addPictureRecycler.setVisibility(View.GONE);
        } else if (selectedNum == 4) {
            addPic.setVisibility(View.GONE);
            addPictureRecycler.setVisibility(View.VISIBLE);
            for (int i = 0; i < images.size(); i++) {
                String imagePath = images.get(i);
                ChoosePhotoBean choosePhotoBean = new ChoosePhotoBean();
                choosePhotoBean.imgUrl = imagePath;
                imageItems.add(choosePhotoBean);
            }
            imageItems.add(new AddMoreImageBean(false));
        }
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Uploads one file using the stored upload token and a module parameter of "feedback". The
     * completion callback stores the returned id and posts MSG_SUBMIT once imageSize ids exist. A
     * response that is not OK, a missing JSON body or a missing key calls onUploadFailed instead.
     */
    private void uploadImage(String imagePath, final int imageSize){
        String token = LoginStorage.getUserTokenValue(this, "up_token");
        UpProgressHandler upProgressHandler = new UpProgressHandler() {
            @Override
            public void progress(String s, double v) {
                Logger.e("imagepercent", (100 * v) + "%");
            }
        };
        UpCompletionHandler upCompletionHandler = new UpCompletionHandler() {
            @Override
            public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
                try {
                    if (responseInfo != null && responseInfo.isOK() && jsonObject != null){
                        // These values are read only so that getString throws JSONException when a
                        // key is missing. A response without path or base_url is then handled as a
                        // failed upload.
                        jsonObject.getString("path");
                        jsonObject.getString("base_url");
                        String imageId = jsonObject.getString("id");
                        imageIds.add(imageId);
                        if (imageIds.size() == imageSize){
                            Message msg = handler.obtainMessage();
                            msg.what = MSG_SUBMIT;
                            handler.sendMessage(msg);
                        }
                    }else{
                        onUploadFailed();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onUploadFailed();
                }
            }
        };
        UpCancellationSignal cancellationSignal = new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                Logger.e("isProgressCancel", cancelUpload + "");
                return cancelUpload;
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("x:module", "feedback");
        // Passes the module parameter, the progress logger and the cancelUpload signal to this
        // upload.
        UploadOptions uploadOptions = new UploadOptions(params, null, false, upProgressHandler, cancellationSignal);
        Configuration config = UploadConfig.builder()
                .connectTimeout(10)
                .responseTimeout(60)
                .build();
        // A new upload manager is built for each image.
        UploadManager uploadManager = new UploadManager(config);
        // Without a token no upload starts, and the failure path runs right away.
        if (!TextUtils.isEmpty(token)) {
            uploadManager.put(imagePath, null, token, upCompletionHandler, uploadOptions);
        } else {
            onUploadFailed();
        }
    }

    /**
     * Drops the collected ids, re-enables submit, hides the progress through the handler and asks
     * the user to retry. submitInfoList keeps its entries and is rebuilt on the next submit.
     */
    private void onUploadFailed(){
        imageIds.clear();
        rightTitle.setEnabled(true);
        handler.sendEmptyMessage(MSG_HIDE_PROGRESS);
        ToastUtil.show(AdviceActivity.this, "图片上传失败,请重试");
    }

    /**
     * Sends the four fields as one request tagged REQUEST_TAG, with this activity as the callback.
     * The result comes back through onResultWithData or onError2.
     */
    private void requestSubmit(String type, String content, String contact, String imageIds){
        HLRequestParamsEntity params = new HLRequestParamsEntity()
                .add("type", type)
                .add("content", content)
                .add("contact", contact)
                .add("image_ids", imageIds).build();
        HttpRequestManager.getInstance(this).sendRequest(2002, 4001, REQUEST_TAG, params, ApiConfig.URL_FEEDBACK, BaseHaloBean.class, this);
    }

    @Override
    public void onResultWithData(String tag, int status, String message, BaseHaloBean result) {
        super.onResultWithData(tag, status, message, result);
        switch (tag){
            case REQUEST_TAG:
                dismissProgress();
                rightTitle.setEnabled(true);
                // An iRet of "1" means success: the server's info is shown and the page closes.
                // Otherwise the same info is shown and the form stays open for another try.
                if ("1".equals(result.iRet)){
                    ToastUtil.show(AdviceActivity.this, result.info);
                    finish();
                }else{
                    ToastUtil.show(AdviceActivity.this, result.info);
                }
                break;
        }
    }

    @Override
    public void onError2(String tag, int status, String msg, BaseHaloBean bean) {
        // Hides the progress and re-enables the button so the user can submit again after a
        // request error.
        super.onError2(tag, status, msg, bean);
        dismissProgress();
        rightTitle.setEnabled(true);
    }
}
