/*
 * Shows images in a pager where the user can delete the current one or mark one as the cover, then
 * hands the edited list back. onCreate hides the selection checkbox, shows the delete and cover
 * buttons, and adds a page listener that keeps the cover label and the title in step. Deleting
 * goes through a confirmation dialog that removes the current item, makes the first remaining item
 * the cover and refreshes the adapter. Back, from the toolbar or the device, returns the list
 * under extra_image_items with result code 1005.
 */
package com.lzy.imagepicker.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lzy.imagepicker.R;
import com.lzy.imagepicker.bean.ImageItem;

//展示和删除图片，并可设置封面
public class HLImagePreviewDelActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Kept as a field so toggleBars can hide and show it.
     */
    private View bottomBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView delButton = findViewById(R.id.btn_del);
        delButton.setOnClickListener(this);
        delButton.setVisibility(View.VISIBLE);

        bottomBar = findViewById(R.id.bottom_bar);
        bottomBar.setVisibility(View.VISIBLE);

        // Selection checkbox hidden: on this screen images are only deleted or set as cover.
        findViewById(R.id.cb_check).setVisibility(View.GONE);

        /* 返回按钮 */
        toolbar.findViewById(R.id.btn_back).setOnClickListener(this);

        // Its click listener is attached inside onPageScrolled below.
        setFirstButton.setVisibility(View.VISIBLE);

        titleView.setText(getString(R.string.preview_image_count, currentPosition + 1, imageItems.size()));


        // The label follows the isSetFirst flag the item arrived with, and the size check avoids
        // indexing an empty list.
        if (imageItems.size() >= 1) {
            if (imageItems.get(currentPosition).isSetFirst) {
                imageItems.get(currentPosition).isSetFirst = true;
                setFirstButton.setTextColor(Color.parseColor("#66ffffff"));
                setFirstButton.setText("已为封面");
            } else {
                imageItems.get(currentPosition).isSetFirst = false;
                setFirstButton.setTextColor(Color.parseColor("#ffffff"));
                setFirstButton.setText("设为封面");
            }
        }


        //滑动ViewPager的时候，根据外界的数据改变当前的封面状态和当前的图片的位置
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                if (imageItems.size() >= 1) {
                    // The label reads currentPosition, which onPageSelected updates, while the
                    // click handler below uses the scrolled position.
                    if (imageItems.get(currentPosition).isSetFirst) {
                        setFirstButton.setTextColor(Color.parseColor("#66ffffff"));
                        setFirstButton.setText("已为封面");
                    } else {
                        imageItems.get(currentPosition).isSetFirst = false;
                        setFirstButton.setTextColor(Color.parseColor("#ffffff"));
                        setFirstButton.setText("设为封面");
                    }
                }
                setFirstButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears every flag so exactly one item is the cover, e.g. tapping on page
                        // 2 leaves only item 2 flagged.
                        if (!imageItems.get(position).isSetFirst) {
                            for (ImageItem temp : imageItems) {
                                temp.isSetFirst = false;
                            }
                            imageItems.get(position).isSetFirst = true;
                            setFirstButton.setTextColor(Color.parseColor("#66ffffff"));
                            setFirstButton.setText("已为封面");
                        }
                    }
                });


            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the index used by delete and the one-based title on the settled page.
                currentPosition = position;
                titleView.setText(getString(R.string.preview_image_count, currentPosition + 1, imageItems.size()));
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_del) {
            showDeleteDialog();
        } else if (v.getId() == R.id.btn_back) {
            onBackPressed();
        }

    }

    /**
     * autoDismiss is false, so each button callback dismisses the dialog itself.
     */
    private void showDeleteDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.contentColorRes(R.color.app_theme_main_color)
                .widgetColorRes(R.color.app_theme_main_color)
                .cancelable(true)
                .autoDismiss(false)
                .canceledOnTouchOutside(false)
                .title((CharSequence) "确定删除该图片吗?")
                .positiveText("确定")
                .negativeText("取消")
                .negativeColorRes(R.color.app_theme_main_color)
                .positiveColorRes(R.color.app_theme_main_color)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // After removal the cover moves to index 0 whichever item was deleted.
                        // Removing the cover at index 2 from 4 items leaves 3, with index 0
                        // flagged.
                        imageItems.remove(currentPosition);
                        if (imageItems.size() > 0) {
                            for (ImageItem temp : imageItems) {
                                temp.isSetFirst = false;
                            }
                            imageItems.get(0).isSetFirst = true;
                            // The adapter gets the shortened list and redraws, and the title is
                            // rebuilt with the new count.
                            imageAdapter.setImages(imageItems);
                            imageAdapter.notifyDataSetChanged();
                            titleView.setText(getString(R.string.preview_image_count, currentPosition + 1, imageItems.size()));
                        } else {
                            // Deleting the last image leaves through onBackPressed, returning the
                            // empty list.
                            onBackPressed();
                        }
                        dialog.dismiss();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                });
        builder.build().show();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The whole edited list, with its cover flags, goes back to the caller.
        intent.putExtra("extra_image_items", imageItems);
        setResult(1005, intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void toggleBars() {
        // Animations are set before hiding or showing, and the status bar color follows the bars'
        // visibility.
        if (toolbar.getVisibility() == View.VISIBLE) {
            toolbar.setAnimation(AnimationUtils.loadAnimation(this, R.anim.top_out));
            toolbar.setVisibility(View.GONE);
            bottomBar.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_out));
            bottomBar.setVisibility(View.GONE);
            statusBarHelper.setColor(R.color.transparent);
        } else {
            toolbar.setAnimation(AnimationUtils.loadAnimation(this, R.anim.top_in));
            toolbar.setVisibility(View.VISIBLE);
            bottomBar.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
            bottomBar.setVisibility(View.VISIBLE);
            statusBarHelper.setColor(R.color.status_bar);
        }
    }

}
