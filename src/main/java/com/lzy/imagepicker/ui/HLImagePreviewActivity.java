/*
 * Previews images in a pager while letting the user pick them and mark one of them as the cover,
 * keeping the picker's selection, the toolbar and the bottom bar in step. onCreate reads the
 * origin flag and registers this activity with the picker as a selection listener, which onDestroy
 * removes again. It then sets the cover button for the current page and wires handlers for page
 * changes, the select checkbox and the cover button. Selection changes come back through
 * onImageSelected, which redraws the ok button and the size label. Leaving hands back either the
 * selected items or the origin flag through setResult.
 */
package com.lzy.imagepicker.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.R;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.util.ToastUtils;
import com.lzy.imagepicker.view.SuperCheckBox;

public class HLImagePreviewActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, ImagePicker.OnImageSelectionListener {

    /**
     * Intent extra key, read on start and sent back on exit, carrying whether the origin checkbox
     * is ticked.
     */
    public static final String EXTRA_IS_ORIGIN = "isOrigin";
    private SuperCheckBox selectCheckBox;
    private SuperCheckBox originCheckBox;
    private Button okButton;
    private View bottomBar;
    /**
     * Mirrors the origin checkbox. It is written only in onCheckedChanged and returned by both
     * back paths.
     */
    private boolean originSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to false when the caller passes no flag.
        originSelected = getIntent().getBooleanExtra(EXTRA_IS_ORIGIN, false);

        // Paired with removeOnImageSelectionListener in onDestroy.
        imagePicker.addOnImageSelectionListener(this);
        okButton = toolbar.findViewById(R.id.btn_ok);
        okButton.setVisibility(View.VISIBLE);
        okButton.setOnClickListener(this);

        bottomBar = findViewById(R.id.bottom_bar);
        bottomBar.setVisibility(View.VISIBLE);

        setFirstButton.setVisibility(View.VISIBLE);
        setFirstButton.setOnClickListener(this);
        selectCheckBox = findViewById(R.id.cb_check);
        originCheckBox = findViewById(R.id.cb_origin);
        originCheckBox.setText(getString(R.string.origin));
        originCheckBox.setOnCheckedChangeListener(this);
        // If this changes the checked state, onCheckedChanged runs and sets originSelected and the
        // size label, since the listener is already attached.
        originCheckBox.setChecked(originSelected);
        // With exactly one image selected, that image is flagged as the cover by default.
        if (imagePicker.getSelectedImageCount() == 1) {
            imagePicker.getSelectedImages().get(0).isSetFirst = true;
        }
        Log.e("isSetFirstposi", "mCurrentPosition:" + currentPosition + "\t\tisSetFirst:" + imageItems.get(currentPosition).isSetFirst);
        // Matching is by path against index 0 of the selection, so the first selected image is the
        // one shown as cover. The color #66ffffff has alpha 0x66, a dimmed white for the
        // already-cover state, while plain white means the button can still act.
        if (imagePicker.getSelectedImageCount() >= 1) {
            if ((imagePicker.getSelectedImages().get(0)).path.equals(imageItems.get(currentPosition).path)) {
                imageItems.get(currentPosition).isSetFirst = true;
                setFirstButton.setTextColor(Color.parseColor("#66ffffff"));
                setFirstButton.setText("已为封面");
            } else {
                imageItems.get(currentPosition).isSetFirst = false;
                setFirstButton.setTextColor(Color.parseColor("#ffffff"));
                setFirstButton.setText("设为封面");
            }
        }

        //初始化时主动调用一次，刷新按钮和原图大小的显示
        onImageSelected(0, null, false);

        //初始化当前页面的状态
        ImageItem item = imageItems.get(currentPosition);
        boolean isSelected = imagePicker.isImageSelected(item);
        // One-based counter, e.g. page index 2 of 5 images passes 3 and 5 to the format string.
        titleView.setText(getString(R.string.preview_image_count,
                currentPosition + 1, imageItems.size()));
        selectCheckBox.setChecked(isSelected);

        //滑动ViewPager的时候，根据外界的数据改变当前的选中状态和当前的图片的位置
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {
                // Runs on every scroll frame, not once per page, so the cover label and a new
                // click listener are rebuilt repeatedly. The position argument is the leftmost
                // visible page while dragging.
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                if (imagePicker.getSelectedImageCount() >= 1) {
                    if ((imagePicker.getSelectedImages().get(0)).path.equals(imageItems.get(position).path)) {
                        imageItems.get(position).isSetFirst = true;
                        setFirstButton.setTextColor(Color.parseColor("#66ffffff"));
                        setFirstButton.setText("已为封面");
                    } else {
                        imageItems.get(position).isSetFirst = false;
                        setFirstButton.setTextColor(Color.parseColor("#ffffff"));
                        setFirstButton.setText("设为封面");
                    }
                }
                // Replaces the listener set in onCreate, so after any scroll a tap on the cover
                // button lands here rather than in this activity's onClick. The final position is
                // captured for the callback.
                setFirstButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int mSelectLimit = imagePicker.getSelectLimit();
                        // The page is neither selected nor the cover, so marking it as cover also
                        // selects it, subject to the limit.
                        if (!imagePicker.isImageSelected(imageItems.get(position)) && !imageItems.get(position).isSetFirst) {//没有在已选中列表里面，设为封面
                            // A full selection blocks this, e.g. with a limit of 9 and 9 selected,
                            // only the limit toast is shown.
                            if (selectedImages.size() >= mSelectLimit) {
                                ToastUtils.showToast(HLImagePreviewActivity.this, getString(R.string.select_limit, mSelectLimit));
                            } else {
                                // Clearing every flag first leaves at most one item in imageItems
                                // marked as cover.
                                for (ImageItem temp : imageItems) {
                                    temp.isSetFirst = false;
                                }
                                imageItems.get(position).isSetFirst = true;
                                setFirstButton.setTextColor(Color.parseColor("#66ffffff"));
                                setFirstButton.setText("已为封面");
                                // Ticks the checkbox to match the image being added to the picker
                                // just below.
                                selectCheckBox.setChecked(true);
                                ImageItem item = imageItems.get(currentPosition);
                                imagePicker.addSelectedImage(currentPosition, item);
                                Log.e("selectedCount", "" + imagePicker.getSelectedImageCount());
                            }
                        } else {
                            // Already selected but not yet the cover, so no limit check is needed
                            // before moving the cover flag here.
                            if (imagePicker.isImageSelected(imageItems.get(position)) && !imageItems.get(position).isSetFirst) {
                                for (ImageItem temp : imageItems) {
                                    temp.isSetFirst = false;
                                }
                                imageItems.get(position).isSetFirst = true;
                                setFirstButton.setTextColor(Color.parseColor("#66ffffff"));
                                setFirstButton.setText("已为封面");
                                ImageItem item = imageItems.get(currentPosition);
                                imagePicker.addSelectedImage(currentPosition, item);
                            }
                        }
                    }
                });


            }

            @Override
            public void onPageSelected(int position) {
                // The only place currentPosition follows the pager, so the checkbox and title then
                // describe the settled page.
                currentPosition = position;
                ImageItem item = imageItems.get(currentPosition);
                boolean isSelected = imagePicker.isImageSelected(item);
                selectCheckBox.setChecked(isSelected);
                titleView.setText(getString(R.string.preview_image_count,
                        currentPosition + 1, imageItems.size()));
            }
        });
        // A click listener rather than the checked-change one: CompoundButton toggles before
        // calling it, so isChecked() already reports the state after the tap.
        selectCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageItem item = imageItems.get(currentPosition);
                int mSelectLimit = imagePicker.getSelectLimit();
                // Ticking past the limit is undone by unchecking, and the picker is not told.
                if (selectCheckBox.isChecked() && selectedImages.size() >= mSelectLimit) {
                    ToastUtils.showToast(HLImagePreviewActivity.this, getString(R.string.select_limit, mSelectLimit));
                    selectCheckBox.setChecked(false);
                } else {
                    imagePicker.addSelectedImageItem(currentPosition, item, selectCheckBox.isChecked());
                    Log.e("ischeck", selectCheckBox.isChecked() + "");
                    // Unticking the cover image also drops its cover flag and resets the button.
                    if (!selectCheckBox.isChecked() && imageItems.get(currentPosition).isSetFirst) {
                        setFirstButton.setTextColor(Color.parseColor("#ffffff"));
                        setFirstButton.setText("设为封面");
                        imageItems.get(currentPosition).isSetFirst = false;
                    }
                }

            }

        });

    }

    //选中的图片改变的时候，更新显示
    @Override
    public void onImageSelected(int position, ImageItem item, boolean isAdd) {
        // 当第一次选择图片的时候进行设置
        if (isAdd && imagePicker.getSelectedImageCount() == 1) {
            // The first image added to an empty selection becomes the cover. The call from
            // onCreate passes isAdd false, so it skips this and only refreshes the button and
            // label.
            imagePicker.getSelectedImages().get(0).isSetFirst = true;
            setFirstButton.setTextColor(Color.parseColor("#66ffffff"));
            setFirstButton.setText("已为封面");
        }
        // Ok is enabled only with a non-empty selection, and its label shows the count and limit,
        // e.g. 3 and 9.
        if (imagePicker.getSelectedImageCount() > 0) {
            okButton.setTextColor(Color.parseColor("#ffffff"));
            okButton.setText(getString(R.string.select_complete,
                    imagePicker.getSelectedImageCount(), imagePicker.getSelectLimit()));
            okButton.setEnabled(true);
        } else {
            okButton.setTextColor(Color.parseColor("#66ffffff"));
            okButton.setText(getString(R.string.complete));
            okButton.setEnabled(false);
        }
        // Recomputed only while origin is ticked. Two items of 1,000 and 2,000 bytes give 3,000
        // before Formatter turns it into a readable size.
        if (originCheckBox.isChecked()) {
            long sizeOfAll = 0;
            for (ImageItem item1 : selectedImages) {
                sizeOfAll += item1.size;
            }
            String fileSize = Formatter.formatFileSize(this, sizeOfAll);
            originCheckBox.setText(getString(R.string.origin_size, fileSize));
        }
    }

    @Override
    public void onClick(View v) {
        // Ok returns the picker's selection with code 1004, while the back button returns only the
        // origin flag with code 1005.
        if (v.getId() == R.id.btn_ok) {
            Intent intent = new Intent();
            intent.putExtra("extra_result_items", imagePicker.getSelectedImages());
            setResult(1004, intent);
            finish();
        } else if (v.getId() == R.id.btn_back) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_IS_ORIGIN, originSelected);
            setResult(1005, intent);
            finish();
        } else if (v.getId() == R.id.tvSetFirst) {
        }
    }

    @Override
    public void onBackPressed() {
        // Device back sends the same result as the toolbar back button.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_IS_ORIGIN, originSelected);
        setResult(1005, intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the origin checkbox is routed here; the select checkbox uses its click listener.
        if (buttonView.getId() == R.id.cb_origin) {
            if (isChecked) {
                long sizeOfAll = 0;
                for (ImageItem item : selectedImages) {
                    sizeOfAll += item.size;
                }
                String fileSize = Formatter.formatFileSize(this, sizeOfAll);
                originSelected = true;
                originCheckBox.setText(getString(R.string.origin_size, fileSize));
            } else {
                originSelected = false;
                originCheckBox.setText(getString(R.string.origin));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration from onCreate before the base teardown.
        imagePicker.removeOnImageSelectionListener(this);
        super.onDestroy();
    }

    @Override
    public void toggleBars() {
        // Each animation is set before the visibility change, so the toolbar slides and the bottom
        // bar fades. The status bar goes transparent while they are hidden and returns to its
        // color when they are shown.
        if (toolbar.getVisibility() == View.VISIBLE) {
            toolbar.setAnimation(AnimationUtils.loadAnimation(this, R.anim.top_out));
            bottomBar.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_out));
            toolbar.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            statusBarHelper.setColor(R.color.transparent);
        } else {
            toolbar.setAnimation(AnimationUtils.loadAnimation(this, R.anim.top_in));
            bottomBar.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
            toolbar.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
            statusBarHelper.setColor(R.color.status_bar);
        }

    }

}
