/*
 * Shows a three-column grid of device images grouped by folder, a horizontal strip of the selected
 * images, and footer buttons for folder, preview and finish, all built on the shared ImagePicker
 * instance. onCreate resets the picker, registers this activity as its selection listener and
 * seeds the selection from the IMAGES extra. Once storage permission is held it starts
 * ImageDataSource, whose onImagesLoaded callback fills the grid. Each selection change comes
 * through onImageSelected, which refreshes the button texts, the commit tag and the touched grid
 * cell. Results return with code 1004 and the items under extra_result_items; previews use request
 * code 1003 and the camera uses 1001.
 */
package com.lzy.imagepicker.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.imagepicker.DataHolder;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.R;
import com.lzy.imagepicker.ImageDataSource;
import com.lzy.imagepicker.adapter.ImageFolderAdapter;
import com.lzy.imagepicker.adapter.ImageRecyclerAdapter;
import com.lzy.imagepicker.bean.ImageFolder;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.view.ImageFolderPopup;

import java.util.ArrayList;
import java.util.List;

public class HLImageGridActivity extends ImageBaseActivity implements View.OnClickListener, ImageRecyclerAdapter.OnItemClickListener,
        ImageDataSource.ImageLoadListener, ImagePicker.OnImageSelectionListener {

    /**
     * Tag values that onImageSelected puts on tvCommit. onClick finishes with a result only while
     * the tag is TAG_CAN_CLICK.
     */
    private static final String TAG_NOT_CLICK = "not_click";
    private static final String TAG_CAN_CLICK = "can_click";
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult to tell storage
     * requests from camera requests.
     */
    public final static int REQUEST_PERMISSION_STORAGE = 0x01;
    public final static int REQUEST_PERMISSION_CAMERA = 0x02;

    /**
     * TAKE asks the screen to open the camera at once and is also the key under which takePhoto is
     * saved across recreation. IMAGES carries the ImageItem list that is already selected.
     */
    public static final String EXTRAS_TAKE_PICKERS = "TAKE";
    public static final String EXTRAS_IMAGES = "IMAGES";


    private ImagePicker imagePicker;
    private GridView gridView;
    private View footerBar;
    private Button btnOk;
    private Button btnDir;
    private Button btnPreview;
    private ImageFolderAdapter folderAdapter;   //图片文件夹的适配器
    private ImageFolderPopup folderPopup;  //图片文件夹的PopupWindow
    private List<ImageFolder> imageFolders;                 //所有的图片文件夹
    private RecyclerView recyclerView;
    private ImageRecyclerAdapter imageAdapter;              //图片九宫格展示的适配器
    private TextView tvCommit;
    private RecyclerView horizontalRecyclerView;
    private ImageSelectedAdapter selectedAdapter;

    /**
     * Filled from a preview result with code 1005 and forwarded to every preview screen this
     * activity starts.
     */
    private boolean isOrigin = false;  //是否选中原图
    /**
     * When true, a camera result without an image closes the screen instead of leaving the grid
     * open.
     */
    private boolean takePhoto = false;

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restoring this flag means a cancelled capture still closes the screen after the activity
        // is recreated.
        takePhoto = savedInstanceState.getBoolean(EXTRAS_TAKE_PICKERS, false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(EXTRAS_TAKE_PICKERS, takePhoto);
    }

    /**
     * This same list object goes to ImagePicker.setImageItems and to the strip adapter. Its size
     * sets the strip's scroll target in onImageSelected.
     */
    private ArrayList<ImageItem> currentImages=new ArrayList<ImageItem>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //接收Activity传递的参数
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hl_image_grid);
        imagePicker = ImagePicker.getInstance();
        // The picker is one shared instance, so it is reset before this screen seeds it and
        // listens to it.
        imagePicker.clear();
        imagePicker.addOnImageSelectionListener(this);
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            // Without camera permission the capture is deferred to onRequestPermissionsResult.
            // Either way request code 1001 is what onActivityResult matches.
            takePhoto = intent.getBooleanExtra(EXTRAS_TAKE_PICKERS, false); //是否是直接打开相机
            if (takePhoto) {
                if (!hasPermission(Manifest.permission.CAMERA)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA);
                } else {
                    imagePicker.takePhoto(this, 1001);
                }
            }
            currentImages.clear();
            // The caller's IMAGES items are copied into currentImages, so the picker and the strip
            // hold this list and not the caller's list object.
            currentImages.addAll((ArrayList<ImageItem>)intent.getSerializableExtra(EXTRAS_IMAGES));
            imagePicker.setImageItems(currentImages);
            // Builds the selected-image strip over the same currentImages list.
            initHorizontalList(currentImages);
        }
        recyclerView = findViewById(R.id.recycler);
        ((TextView) findViewById(R.id.tv_des)).setText("云仓");
        //返回按钮
        findViewById(R.id.btn_back).setOnClickListener(this);
        btnOk = findViewById(R.id.btn_ok);
        tvCommit = findViewById(R.id.commit);
        tvCommit.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        btnDir = findViewById(R.id.btn_dir);
        btnDir.setOnClickListener(this);
        btnPreview = findViewById(R.id.btn_preview);
        btnPreview.setOnClickListener(this);
        gridView = findViewById(R.id.gridview);
        footerBar = findViewById(R.id.footer_bar);
        // Single mode hides both OK and preview. A tap on an image then returns at once (see
        // onItemClick).
        if (imagePicker.isMultiMode()) {
            btnPreview.setVisibility(View.VISIBLE);
        } else {
            btnOk.setVisibility(View.GONE);
            btnPreview.setVisibility(View.GONE);
        }
        // Both adapters start with no data. onImagesLoaded and the folder button fill them later.
        folderAdapter = new ImageFolderAdapter(this, null);
        imageAdapter = new ImageRecyclerAdapter(this, null);
        // Called with count 0 and no item to set the initial button texts and the commit tag
        // before any real selection event arrives.
        onImageSelected(0, null, false);
        // Above API 16 the storage permission is checked at runtime. Below that, images load
        // directly. ImageDataSource reports back through onImagesLoaded on this activity.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {  //有权限，直接初始化数据
                new ImageDataSource(this, null, this);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_STORAGE);
            }
        } else {
            new ImageDataSource(this, null, this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_STORAGE) {
            // Only one permission is requested per code, so the first grant result decides.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {   //允许了存储权限，加载图片
                new ImageDataSource(this, null, this);
            } else {
                showToast("权限被禁止，无法选择本地图片");
            }
        } else if (requestCode == REQUEST_PERMISSION_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {   //允许了相机权限，直接启动相机
                imagePicker.takePhoto(this, 1001);
            } else {
                showToast("权限被禁止，无法打开相机");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops the shared picker from calling onImageSelected on this destroyed
        // activity.
        imagePicker.removeOnImageSelectionListener(this);
        super.onDestroy();
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.commit) {  //返回已选择的图片数据
            // Only the TAG_CAN_CLICK case has a branch, so a tap while TAG_NOT_CLICK is set does
            // nothing.
            switch ((String) tvCommit.getTag()) {
                case TAG_CAN_CLICK:
                    Intent intent = new Intent();
                    intent.putExtra("extra_result_items", imagePicker.getSelectedImages());
                    // 1004 is the result code callers check. The items are read back by
                    // ImagePickerHelper.getResultItems or getResultPaths.
                    setResult(1004, intent);   //返回数据
                    finish();
                    break;
            }
        } else if (id == R.id.btn_dir) {  //点击文件夹按钮
            // imageFolders stays null until onImagesLoaded runs, for example while storage
            // permission is still pending.
            if (imageFolders == null) {
                Log.i("HLImageGridActivity", "您的手机没有图片");
                return;
            }
            // Each tap builds a new popup with a fresh click listener and the current footer
            // height.
            initFolderPopup();   //创建popupWindow
            folderAdapter.setData(imageFolders);
            if (folderPopup.isShowing()) {
                folderPopup.dismiss();
            } else {
                folderPopup.showAtLocation(footerBar, Gravity.NO_GRAVITY, 0, 0);
                int getSelectIndex = folderAdapter.getSelectIndex();
                // The popup index is one less than the adapter's selected index, except at 0. For
                // example, 0 stays 0 and 3 becomes 2.
                int   indexListInt=getSelectIndex==0?getSelectIndex:getSelectIndex-1;
                folderPopup.setCurrentIndex(indexListInt);
            }
        } else if (id == R.id.btn_preview) {
            Intent intent = new Intent(this, HLImagePreviewActivity.class);
            // Previews only the selected images, starting at the first. isOrigin rides along so
            // the preview can send it back with code 1005.
            intent.putExtra("selected_image_position", 0);
            intent.putExtra("extra_image_items", imagePicker.getSelectedImages());
            intent.putExtra("isOrigin", isOrigin);
            intent.putExtra("extra_from_items", true);
            startActivityForResult(intent, 1003);  //进入预览界面
        } else if (id == R.id.btn_back) {
            finish();
        }
    }
    //初始化弹出框
    private void initFolderPopup() {
        folderPopup = new ImageFolderPopup(this, folderAdapter);
        folderPopup.setOnFolderClickListener(new ImageFolderPopup.OnFolderClickListener() {
            @Override
            public void onFolderClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is stored both in the adapter and in the picker, so both
                // agree on which folder is current.
                folderAdapter.setSelectIndex(position);
                imagePicker.setCurrentFolderIndex(position);
                folderPopup.dismiss();
                ImageFolder imageFolder = (ImageFolder) parent.getAdapter().getItem(position);
                if (null != imageFolder) {
                    imageAdapter.setImages(imageFolder.images);
                    btnDir.setText(imageFolder.name);  //当文件夹变化的时候，选择查看的文件夹也发生改变
                }
                // Returns the grid to the top so a newly chosen folder is not shown mid-scroll.
                recyclerView.smoothScrollToPosition(0);//滑动到顶部
            }
        });
        // footerBar.getHeight() is read at tap time, after layout, so it holds the footer's real
        // height.
        folderPopup.setPopupHeight(footerBar.getHeight());
    }

    @Override
    public void onImagesLoaded(List<ImageFolder> imageFolders) {
        this.imageFolders = imageFolders;
        imagePicker.setImageFolders(imageFolders);
        // With no folders the grid adapter gets null instead of an image list.
        if (imageFolders.size() == 0) {
            imageAdapter.setImages(null);
        } else {
            // The first folder is shown by default.
            imageAdapter.setImages(imageFolders.get(0).images);
        }
        imageAdapter.setOnItemClickListener(this);
        // The layout manager and adapter are attached only here, so the grid stays blank until
        // images are loaded.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(imageAdapter);
        folderAdapter.setData(imageFolders);
    }

    @Override
    public void onItemClick(View view, ImageItem imageItem, int position) {
        //显示拍照按钮时，第一项是拍照
        if (imagePicker.isShowCamera()) {
            // With the camera cell at adapter index 0, the image index is one lower. For example,
            // a tap at position 3 means image 2.
            --position;
        }
        if (imagePicker.isMultiMode()) {
            Intent intent = new Intent(this, HLImagePreviewActivity.class);
            intent.putExtra("selected_image_position", position);
            // The current folder's images go through DataHolder under
            // dh_current_image_folder_items; only the position and isOrigin travel in the intent.
            DataHolder.getInstance().save("dh_current_image_folder_items", imagePicker.getCurrentImages()); //使用单例模式
            intent.putExtra("isOrigin", isOrigin);  //是否选中原图
            startActivityForResult(intent, 1003);  //如果是多选，点击图片进入预览界面
        } else {
            // Single mode replaces any earlier selection with the tapped image. Both crop branches
            // below return the same result with 1004.
            imagePicker.clearSelectedImages();
            imagePicker.addSelectedImageItem(position, imagePicker.getCurrentImages().get(position), true);
            if (imagePicker.isCrop()) {
                Intent intent = new Intent();
                intent.putExtra("extra_result_items", imagePicker.getSelectedImages());
                setResult(1004, intent);
                finish();
            } else {
                Intent intent = new Intent();
                intent.putExtra("extra_result_items", imagePicker.getSelectedImages());
                setResult(1004, intent);   //单选不需要裁剪，返回数据
                finish();
            }
        }
    }
    @SuppressLint("StringFormatMatches")
    @Override  //图片选中的监听回调
    public void onImageSelected(int count, ImageItem item, boolean click) {
        // The count argument is not used; the picker's own count drives the texts. For example, 2
        // selected with a limit of 9 fills select_complete with 2 and 9.
        if (imagePicker.getSelectedImageCount() > 0) {
            btnOk.setText(getString(R.string.select_complete, imagePicker.getSelectedImageCount(), imagePicker.getSelectLimit()));
            tvCommit.setTextColor(Color.parseColor("#ffffff"));
            tvCommit.setText(getString(R.string.select_complete, imagePicker.getSelectedImageCount(), imagePicker.getSelectLimit()));
            // This tag is what lets onClick on the commit view return a result.
            tvCommit.setTag(TAG_CAN_CLICK);
            btnOk.setEnabled(true);
            btnPreview.setEnabled(true);
        } else {
            btnOk.setText(getString(R.string.complete));
            tvCommit.setTextColor(Color.parseColor("#66ffffff"));
            tvCommit.setTag(TAG_NOT_CLICK);
            tvCommit.setText(getString(R.string.complete));
            btnOk.setEnabled(false);
            btnPreview.setEnabled(false);
        }
        btnPreview.setText(getResources().getString(R.string.preview_count, imagePicker.getSelectedImageCount()));
        selectedAdapter.notifyDataSetChanged();
        // With more than three items the strip scrolls to the last one; otherwise it scrolls to
        // index 3. For example, 5 items go to index 4 and 2 items go to 3.
        horizontalRecyclerView.scrollToPosition(currentImages.size()>3?currentImages.size()-1:3);
        if(imagePicker.getSelectedImageCount()>=1){
            // The first selected image is flagged isSetFirst, which the sort helpers in
            // ImagePickerHelper use to put it first. Flags on other items are not cleared here.
            imagePicker.getSelectedImages().get(0).isSetFirst=true;
        }
        Log.e("currentImages","mCurrentImages:"+currentImages.size());
        // The search skips the camera cell when it is shown and refreshes only the first cell
        // whose path matches the changed item.
        for (int index = imagePicker.isShowCamera()?1:0; index < imageAdapter.getItemCount(); index++) {
            if (imageAdapter.getItem(index).path != null && imageAdapter.getItem(index).path.equals(item.path)) {
                imageAdapter.notifyItemChanged(index);  //这里可不用整个更新，只更新单个Item
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with extras and code 1005 only updates isOrigin and keeps the screen. Any other
        // result with extras closes it, forwarding the data as 1004 when it carries
        // extra_result_items.
        if (data != null && data.getExtras() != null) {
            if (resultCode == 1005) {
                isOrigin = data.getBooleanExtra("isOrigin", false);

            } else {
                if (data.getSerializableExtra("extra_result_items") != null) {
                    setResult(1004, data);   //返回数据
                }
                finish();
            }
        } else {
            // A camera capture comes back without extras. The new file is scanned, wrapped in an
            // ImageItem with its absolute path and added as selected at position 0.
            if (resultCode == RESULT_OK && requestCode == 1001) {
                ImagePicker.scanFile(this, imagePicker.getTakeImageFile());
                ImageItem imageItem = new ImageItem();
                String absolutePath = imagePicker.getTakeImageFile().getAbsolutePath();
                imageItem.path =absolutePath;
                imagePicker.addSelectedImageItem(0, imageItem, true);
                // With crop on, the selection returns at once. Otherwise the screen stays open
                // with the photo added to the selection.
                if (imagePicker.isCrop()) {
                    Intent intent = new Intent();
                    intent.putExtra("extra_result_items", imagePicker.getSelectedImages());
                    setResult(1004, intent);         //返回数据
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("extra_result_items", imagePicker.getSelectedImages());
                    // currentImages now refers to the picker's selected list, which
                    // onImageSelected reads for the strip's scroll target.
                    currentImages=imagePicker.getSelectedImages();
                    selectedAdapter.notifyDataSetChanged();
                }
            } else {
                // When the screen was opened straight to the camera and no image came back, there
                // is no grid task left, so it closes.
                if (takePhoto) finish();  //直接拍照却没有得到图片时，关闭界面
            }
        }
    }

    /**
     * Sets up a horizontal linear layout for the selected-image strip.
     */
    private void initHorizontalList(ArrayList<ImageItem> currentImages) {
        horizontalRecyclerView = findViewById(R.id.id_recyclerview_horizontal);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        horizontalRecyclerView.setLayoutManager(linearLayoutManager);
        //添加适配器
        selectedAdapter = new ImageSelectedAdapter(this,currentImages);
        horizontalRecyclerView.setAdapter(selectedAdapter);
    }

    /**
     * 底部已选择的图片显示
     */
    public class ImageSelectedAdapter extends RecyclerView.Adapter<ImageSelectedAdapter.SelectedViewHolder> {

        private List<ImageItem> items;
        private LayoutInflater inflater;
        private Context context;

        /**
         * The adapter keeps the list reference it is given, so later changes to that list appear
         * after notifyDataSetChanged.
         */
        public ImageSelectedAdapter(Context context, List<ImageItem> items) {
            this.inflater = LayoutInflater.from(context);
            this.items = items;
             this.context=context;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return items == null ? 0 : items.size();
        }

        @Override
        public SelectedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.mis_item_select, parent, false);
            SelectedViewHolder holder = new SelectedViewHolder(view);
            holder.ivContent = view.findViewById(R.id.iv_content);
            holder.ivDelete = view.findViewById(R.id.iv_delete);
            holder.flContent = view.findViewById(R.id.fl_content);
            holder.tvCover = view.findViewById(R.id.tv_cover);
            return holder;
        }

        /**
         * Rounds to the nearest pixel. For example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28
         * px.
         */
        public  int dp2px(Context context,float dpValue) {
            final float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dpValue * scale + 0.5f);
        }

        @Override
        public void onBindViewHolder(SelectedViewHolder holder, final int position) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)holder.flContent.getLayoutParams();
            // Both branches set the margin and the cover label because holders are recycled. The
            // item at position 0 gets a 10 dp left margin and the visible cover label.
            if(position==0){     //这里是为了设置该imageItem中哪张作为封面
                layoutParams.leftMargin = dp2px(context,10);
                holder.tvCover.setVisibility(View.VISIBLE);
            }else {
                layoutParams.leftMargin = 0;
                holder.tvCover.setVisibility(View.GONE);
            }
            holder.flContent.setLayoutParams(layoutParams);
            // The path string goes to Glide as-is, with center crop and no animation, and is
            // transparent while loading and on error.
            Glide.with(context)
                    .load(items.get(position).path)
                    .placeholder(R.color.transparent)
                    .dontAnimate()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.color.transparent)
                    .into(holder.ivContent);
         // Delete passes false to addSelectedImageItem for this item. The position used is the one
         // captured when the row was bound.
         holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imagePicker.addSelectedImageItem(position,items.get(position), false);
                }
            });
        }

        public class SelectedViewHolder extends RecyclerView.ViewHolder {
            ImageView ivContent;
            ImageView ivDelete;
            TextView tvIndex;
            FrameLayout flContent;
            TextView tvCover;
            public SelectedViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
