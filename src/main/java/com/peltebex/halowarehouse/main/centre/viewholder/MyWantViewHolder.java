/*
 * Binds a listing the user has marked as wanted. It shows the owner's avatar and name, price,
 * description, region and update time, plus a horizontal strip of images backed by a nested
 * adapter. A deleted listing shows a marker and answers taps with a toast instead of opening the
 * detail page. The contact button's label depends on is_wareroom and opens a dialog that hands the
 * number to the dialer. 不想要 reports the item through the listener's onItemAction.
 */
package com.peltebex.halowarehouse.main.centre.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.peltebex.halowarehouse.HaloHouseApplication;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.recyrule.HeaderFooterAdapter;
import com.peltebex.halowarehouse.baserooter.recyrule.RecyclerItem;
import com.peltebex.halowarehouse.main.centre.bean.MyWantItem;
import com.peltebex.halowarehouse.main.centre.binder.MyWantBinder;
import com.peltebex.halowarehouse.main.centre.register.BinderRegistry;
import com.peltebex.halowarehouse.market.GoodsDetailActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import library.util.ToastUtil;
import library.util.ClickUtil;
import library.util.DensityUtils;
import library.util.TextViewUtil;

public class MyWantViewHolder extends RecyclerView.ViewHolder {

    private CircleImageView avatarView;
    private RecyclerView recyclerView;
    private TextView titleView;
    private TextView dropCountView;
    private TextView priceView;
    private TextView descriptionView;
    private TextView locationView;
    private TextView doNotWantView;
    private TextView callPersonView;
    private ImageView deleteIcon;
    private LinearLayout contentLayout;

    /**
     * This list is shared with the adapter. bind refills it in place, so the adapter sees the new
     * images after notifyDataSetChanged.
     */
    private List<RecyclerItem> images = new ArrayList<>();
    private HeaderFooterAdapter adapter;

    public MyWantViewHolder(View itemView) {
        super(itemView);
        avatarView = itemView.findViewById(R.id.userIcon);
        recyclerView = itemView.findViewById(R.id.recyclerView);
        titleView = itemView.findViewById(R.id.tvTitle);
        dropCountView = itemView.findViewById(R.id.tvDropCount);
        priceView = itemView.findViewById(R.id.tvPrice);
        descriptionView = itemView.findViewById(R.id.tvDescription);
        locationView = itemView.findViewById(R.id.tvLocation);
        doNotWantView = itemView.findViewById(R.id.tvDoNotWant);
        callPersonView = itemView.findViewById(R.id.tvCallPerson);
        deleteIcon = itemView.findViewById(R.id.image_delete);
        contentLayout = itemView.findViewById(R.id.llContent);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        adapter = new HeaderFooterAdapter(itemView.getContext(), images);
        // The item view's context must be an Activity, or this cast throws ClassCastException.
        BinderRegistry.registerImage(adapter, (Activity) itemView.getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Adds a 15 dp left inset only to the first image, so the strip starts indented while
        // later images sit flush.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildLayoutPosition(view);
                if (position == 0) {
                    outRect.left = DensityUtils.dp2px(view.getContext(), 15.0F);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public void bind(final Activity activity, final MyWantItem item, final MyWantBinder.MyWantItemListener listener) {
        // Requires item.images to be non-null; addAll on null throws NullPointerException.
        images.clear();
        images.addAll(item.images);
        adapter.notifyDataSetChanged();
        String time = item.updated_at;
        String area = item.region_name;
        String description = item.content;
        String price = item.sell_price;
        final String isDeleted = item.is_deleted;
        final String phone = item.phone;
        final String isWarehouse = item.is_wareroom;

        // updated_at goes into locationView and region_name into dropCountView.
        TextViewUtil.setText(locationView, time);
        TextViewUtil.setText(descriptionView, description);
        TextViewUtil.setText(priceView, price);
        TextViewUtil.setText(dropCountView, area);

        // With no user, the avatar and title keep whatever the recycled holder showed before.
        if (item.user != null) {
            String imageUrl = item.user.avatar;
            String nickName = item.user.username;
            TextViewUtil.setText(titleView, nickName);
            //显示原始头像.
            Glide.with(HaloHouseApplication.getInstance()).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().dontAnimate().error(R.drawable.small_img_default_avatar).into(avatarView);
        }
        // is_deleted "1" shows the marker and replaces navigation with a toast. Any other value
        // opens the detail page.
        if ("1".equals(isDeleted)) {
            deleteIcon.setVisibility(View.VISIBLE);
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick(800)) {
                        return;
                    }
                    ToastUtil.show(activity, "该发布已经失效");
                }
            });
        } else {
            // INVISIBLE keeps the icon's space, so the layout does not shift between deleted and
            // live rows.
            deleteIcon.setVisibility(View.INVISIBLE);
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick(800)) {
                        return;
                    }
                    GoodsDetailActivity.start(activity, item.id);
                }
            });
        }
        // "0" labels the button 联系卖家. Any other value, including null, gives 联系仓主; both lead to
        // the same call dialog.
        if ("0".equals(isWarehouse)) {
            TextViewUtil.setText(callPersonView, "联系卖家");
        } else {
            TextViewUtil.setText(callPersonView, "联系仓主");
        }

        callPersonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick(800)) {
                    return;
                }
                showCallDialog(activity, phone);
            }
        });
        doNotWantView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick(800)) {
                    return;
                }
                if (null != listener) {
                    listener.onItemAction(item);
                }
            }
        });
    }

    /**
     * autoDismiss is off, so each button callback dismisses the dialog itself.
     */
    private void showCallDialog(final Context context, final String phone) {
        new MaterialDialog.Builder(context)
                .contentColorRes(R.color.black)
                .widgetColorRes(R.color.app_theme_main_color)
                .cancelable(true)
                .autoDismiss(false)
                .canceledOnTouchOutside(true)
                .title((CharSequence) "致电商家：")
                .content(phone)
                .positiveColor(ContextCompat.getColor(context, R.color.app_theme_main_color))
                .negativeColor(ContextCompat.getColor(context, R.color.app_theme_main_color))
                .positiveText("拨打电话")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // ACTION_DIAL only opens the dialer with the number filled in. The user
                        // still places the call, so no call permission is needed.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri uri = Uri.parse("tel:" + phone);
                        intent.setData(uri);
                        context.startActivity(intent);
                        dialog.dismiss();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .build()
                .show();
    }
}
