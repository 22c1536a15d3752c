/*
 * Dialog shown after publishing that presents the item's cover and shares it to WeChat friends or
 * Moments. initView binds the views and sizes the card from the screen width, and applyLayout then
 * wires every listener. applyLayout copies the title, content, cover and link from the data given
 * to setData, so setData must be called before applyLayout runs. The cover is loaded twice: once
 * into the visible poster, and once as a bitmap kept for the share thumbnail. The two share
 * buttons work only after that bitmap has arrived, and dismissing the dialog recycles it. The
 * static scaleBitmap and the private composePoster and captureView are bitmap helpers; none of
 * them is called from the listeners wired in applyLayout.
 */
package com.peltebex.halowarehouse.main.publish.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.log.util.Logger;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.main.publish.bean.PublishSuccessBean;
import com.peltebex.halowarehouse.market.GoodsDetailActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import library.base.dialog.BaseDialog;
import library.util.tools.BitmapUtil;
import library.util.ClickUtil;
import library.util.DensityUtils;
import library.util.SizeUtil;
import library.view.LoadingImageView;

public class PosterShareDialog extends BaseDialog {
    private ImageView bgImage;
    private LoadingImageView posterImage;
    private LinearLayout friendsLayout;
    private LinearLayout momentsLayout;
    private PublishSuccessBean publishData;
    private String title;
    private String content;
    private String coverUrl;
    /**
     * Thumbnail for the share cards. It stays null until Glide finishes loading the cover, and it
     * is recycled on dismiss.
     */
    private Bitmap shareBitmap;
    private CardView cardView;
    private String shareUrl;
    private ImageView closeButton;

    public PosterShareDialog(Activity activity, int resId) {
        super(activity, resId);
    }

    public void setData(PublishSuccessBean data) {
        publishData = data;
    }

    @Override
    protected void initView(View view) {
        cardView = view.findViewById(R.id.cardView);
        bgImage = view.findViewById(R.id.imageBg);
        posterImage = view.findViewById(R.id.imageView);
        momentsLayout = view.findViewById(R.id.ll_moments);
        friendsLayout = view.findViewById(R.id.ll_friends);
        closeButton = view.findViewById(R.id.iv_close);

        // The card is sized here, as soon as the views are bound, from the screen width only.
        layoutCard();
    }

    @Override
    protected void applyLayout() {
        // If the data is missing, every share field stays null, so no cover loads and the share
        // buttons never become active.
        if (publishData != null && publishData.data != null) {
            title = publishData.data.title;
            content = publishData.data.content;
            coverUrl = publishData.data.cover;
            shareUrl = publishData.data.share_url;
        }

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // With an empty cover URL, shareBitmap is never set, so both share buttons silently do
        // nothing.
        if (!TextUtils.isEmpty(coverUrl)) {
            Glide
                    .with(activity)
                    .load(coverUrl)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // Keeps only the copy passed through BitmapUtil.scale with 300 by 300.
                            // The share thumbnail is built from this copy, not from the full
                            // image.
                            shareBitmap = BitmapUtil.scale(resource, 300, 300, true);
                        }
                    });
            posterImage.loadGlideImage(coverUrl, LoadingImageView.Type.SMALL);
        }

        friendsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Waits for the cover bitmap, so taps made before the load completes are ignored
                // and the dialog stays open.
                if (shareBitmap != null) {
                    UMWeb md = new UMWeb(shareUrl);
                    // The empty-string concatenation turns a null title or content into the text
                    // "null" instead of passing null.
                    md.setTitle("" + title);
                    md.setDescription("" + content);
                    md.setThumb(new UMImage(activity, shareBitmap));
                    new ShareAction(activity)
                            .setPlatform(SHARE_MEDIA.WEIXIN)
                            .setCallback(shareListener)
                            .withText(title + "\n" + content)
                            .withMedia(md)
                            .share();
                    dismiss();
                }
            }
        });
        momentsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same as the friends button, except the target is WEIXIN_CIRCLE.
                if (shareBitmap != null) {
                    UMWeb md = new UMWeb(shareUrl);
                    md.setTitle("" + title);
                    md.setDescription("" + content);
                    md.setThumb(new UMImage(activity, shareBitmap));
                    new ShareAction(activity)
                            .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(shareListener)
                            .withText(title + "\n" + content)
                            .withMedia(md)
                            .share();
                    dismiss();
                }
            }
        });

        // Frees the thumbnail when the dialog closes; this also runs after a share, because each
        // share button dismisses the dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (shareBitmap != null) {
                    shareBitmap.recycle();
                }
            }
        });

        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within 800 are filtered out by ClickUtil.isFastClick, so a double tap opens
                // the detail screen only once.
                if (!ClickUtil.isFastClick(800)) {
                    GoodsDetailActivity.start(activity, publishData.data.id);
                    // Finishing the host activity means that going back from the detail screen
                    // does not return to the publish screen.
                    activity.finish();
                }
            }
        });
    }

    /**
     * Scales the bitmap uniformly so that it fits inside dstWidth by dstHeight, using the smaller
     * of the two ratios. For example, 600x300 into 300x300 gives ratios of 0.5 and 1.0, so 0.5 is
     * applied and the result is 300x150. The source is recycled whenever a new bitmap is returned,
     * so callers must not touch bm afterwards.
     */
    public static Bitmap scaleBitmap(Bitmap bm, int dstWidth, int dstHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = (float) dstWidth / width;
        float scaleHeight = (float) dstHeight / height;
        Matrix matrix = new Matrix();

        if (scaleHeight > scaleWidth) {
            // 缩放比例
            matrix.postScale(scaleWidth, scaleWidth);
        } else {
            matrix.postScale(scaleHeight, scaleHeight);
        }

        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);

        if (bm != newbm) {
            bm.recycle();
        }

        return newbm;
    }

    // 将海报与二维码上下拼接，并在底部绘制提示文字
    private Bitmap composePoster(Bitmap poster, Bitmap code) {
        // The output is full screen width and as tall as both images plus 70dp. This leaves a 20dp
        // margin above the poster, a 20dp gap before the code, and room for the caption.
        int width = DensityUtils.getScreenWidth(activity);
        Bitmap output = Bitmap.createBitmap(
                width,
                poster.getHeight() + code.getHeight() + DensityUtils.dp2px(activity, 70f),
                Bitmap.Config.ARGB_8888
        );

        Canvas canvas = new Canvas(output);
        canvas.drawBitmap(poster, (width - poster.getWidth()) / 2, DensityUtils.dp2px(activity, 20f), null);
        // The code's top edge is 40dp plus the poster height, which is 20dp below the poster's
        // bottom edge, since the poster starts at 20dp.
        canvas.drawBitmap(code, (width - code.getWidth()) / 2, DensityUtils.dp2px(activity, 40f) + poster.getHeight(), null);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ContextCompat.getColor(activity, R.color.white));
        paint.setTextSize(DensityUtils.dp2px(activity, 13f));
        paint.setTextAlign(Paint.Align.CENTER);
        // The text is centred on the middle of the screen, with its baseline 5dp below the code's
        // bottom edge (65dp against the code's 40dp offset plus its height).
        canvas.drawText("长按二维码查看", (float) (width / 2), (float) (DensityUtils.dp2px(activity, 65f) + code.getHeight() + poster.getHeight()), paint);

        // Both inputs are recycled here, so callers must treat poster and code as consumed.
        poster.recycle();
        code.recycle();
        return output;
    }

    private Bitmap captureView(View view) {
        view.setDrawingCacheEnabled(true);
        Bitmap drawingCache = view.getDrawingCache();
        // Copies the drawing cache, because disabling the cache on the next line releases it.
        Bitmap bitmap = Bitmap.createBitmap(drawingCache);
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    // 按屏幕宽度设置卡片与背景图的尺寸
    private void layoutCard() {
        int width = DensityUtils.getScreenWidth(activity);

        // These casts require both views to sit directly inside a FrameLayout; otherwise a
        // ClassCastException is thrown.
        FrameLayout.LayoutParams cardLayoutParams = (FrameLayout.LayoutParams) cardView.getLayoutParams();
        FrameLayout.LayoutParams bgLayoutParams = (FrameLayout.LayoutParams) bgImage.getLayoutParams();

        // The card takes 350/750 of the screen width; for example, a 1080-pixel screen gives 504.
        cardLayoutParams.width = (int) (width * 350f / 750);
        cardLayoutParams.height = SizeUtil.getScaledHeight(540, 540, cardLayoutParams.width);

        bgLayoutParams.width = (int) (width * 350f / 750);
        // The background height is computed from the card's width, so the two always get the same
        // height.
        bgLayoutParams.height = SizeUtil.getScaledHeight(540, 540, cardLayoutParams.width);
        bgLayoutParams.setMargins(0, DensityUtils.dp2px(activity, 25f), 0, 0);
    }


    /**
     * Only a successful result is acted on, and only by logging the platform; start, error and
     * cancel are ignored.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Logger.e("plat", "platform" + platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

}
