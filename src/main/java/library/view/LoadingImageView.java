/*
 * An image frame that shows an overlay with a size-dependent placeholder while a remote or
 * resource image loads through Picasso or Glide. Every load method first calls setImageLoading,
 * which cancels any pending overlay hide, shows the overlay and picks the placeholder. The load
 * then targets the inner image view. Some variants report success or failure to a stored listener
 * or to one passed in. Only the Picasso-with-listener success path and the delayed runnable after
 * a Glide fade load hide the overlay; the other methods leave it visible.
 */
package library.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.peltebex.halowarehouse.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Callback;

public class LoadingImageView extends FrameLayout {
    /**
     * Picks the placeholder in setImageLoading. NOTHING has no case there, so the loading image
     * keeps whatever drawable it already had.
     */
    public enum Type{
        BIG, SMALL,SMALLER,NOTHING
    }
    private ImageView image,loadingImage;
    private LoadListener listener;
    private FrameLayout tagLayout;
    /**
     * new Handler() binds to the Looper of the thread that constructs the view, so the hide
     * runnable runs on that thread.
     */
    private final Handler hideTagHandler = new Handler();
    private final Runnable hideTagRunnable = new Runnable() {
        @Override
        public void run() {
            tagLayout.setVisibility(GONE);
        }
    };

    /**
     * Only loadPicassoImage and loadPicassoImageDefault report to this stored listener; the other
     * listener variants use the one passed as an argument.
     */
    public void setOnLoadListener(LoadListener listener) {
        this.listener = listener;
    }

    public LoadingImageView(Context context) {
        this(context, null, 0);
    }

    public LoadingImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // With attachToRoot true, inflate returns this view itself, so the lookups search the
        // inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_loading_image, this, true);
        image = view.findViewById(R.id.image_wedding);
        loadingImage = view.findViewById(R.id.loading_image);
        tagLayout= view.findViewById(R.id.fr_tag);

    }

    /**
     * 加载网络图片(通过Picasso实现)，加载结果回调给传入的Listener
     * @param url
     * @param type
     * @param loadListener
     */
    public void loadPicassoImageWithListener(String url,final Type type,final LoadListener loadListener){
        // When the url is null or empty, no request is made and the overlay stays visible with its
        // placeholder.
        setImageLoading(type);
        if(!TextUtils.isEmpty(url))
            Picasso.with(getContext()).load(url).config(Bitmap.Config.RGB_565).into(image, new Callback() {
                @Override
                public void onSuccess() {
                    // The overlay is hidden on success only when a listener was given; with a null
                    // listener it stays visible.
                    if(loadListener != null){
                        loadListener.onSuccess();
                        tagLayout.setVisibility(GONE);
                    }
                }
                @Override
                public void onError() {
                    if(loadListener != null){
                        loadListener.onError();
                    }
                }
            });
    }

    /**
     * 加载网络图片(通过Picasso实现)
     *
     * @param url
     * @param type
     */
    public void loadPicassoImage(String url, Type type) {
        // Neither callback here changes the overlay, so it stays shown after the image arrives.
        setImageLoading(type);
        if(!TextUtils.isEmpty(url))
            Picasso.with(getContext()).load(url).config(Bitmap.Config.RGB_565).into(image, new Callback() {
                @Override
                public void onSuccess() {
                    if(listener != null){
                        listener.onSuccess();
                    }
                }

                @Override
                public void onError() {
                    if(listener != null){
                        listener.onError();
                    }
                }
            });
    }

    /**
     * 加载网络图片(通过Picasso实现)
     * @param url
     * @param type
     */
    public void loadPicassoImageDefault(String url, final Type type) {
        setImageLoading(type);
        if (!TextUtils.isEmpty(url)) {
            // Unlike the other Picasso methods, this one does not set a bitmap config, so
            // Picasso's default is used.
            Picasso.with(getContext()).load(url).into(image, new Callback() {
                @Override
                public void onSuccess() {
                    if(listener != null){
                        listener.onSuccess();
                    }
                }

                @Override
                public void onError() {
                    if(listener != null){
                        listener.onError();
                    }
                }
            });
        }
    }

    /**
     * 设置图片加载中的图片
     * @param type
     */
    public void setImageLoading(Type type){
        // Cancelling first stops a hide posted by an earlier fade load from removing the overlay
        // of this new load.
        hideTagHandler.removeCallbacks(hideTagRunnable);
        tagLayout.setVisibility(VISIBLE);
        // A type without a case here, NOTHING, leaves the current placeholder unchanged.
        switch (type){
            case BIG:
                loadingImage.setImageResource(R.drawable.img_placeholder_big);
                break;
            case SMALL:
                loadingImage.setImageResource(R.drawable.img_placeholder_small);
                break;
            case SMALLER:
                loadingImage.setImageResource(R.drawable.img_placeholder_smaller);
                break;
        }
    }

    /**
     * 设置背景的方法
     * @param resId
     * @param loadSelected
     */
    public void applyBackgroundState(int resId,String loadSelected){
        image.setBackgroundResource(resId);
        // Only the exact string "1" selects the image. Null or any other value deselects it, and
        // calling equals on the literal avoids a NullPointerException on null.
        if("1".equals(loadSelected)){
            image.setSelected(true);
        }else{
            image.setSelected(false);
        }
    }


    public void loadResourceImage( int resourceId, Type type ){
        setImageLoading(type);
        // Passing the application context ties the request to the application lifecycle rather
        // than to an Activity's. The same color resource serves as both placeholder and error
        // image.
        Glide.with(getContext().getApplicationContext()).load(resourceId).placeholder(R.color.tran_0).dontAnimate().fitCenter()
                .error(R.color.tran_0)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(image);
    }

    public void loadGlideImage( String url, Type type ){
        setImageLoading(type);

        Glide.with(getContext().getApplicationContext()).load(url).placeholder(R.color.tran_0).dontAnimate().fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.color.tran_0).into(image);


    }


    /**
     * None of the load methods in this class set the image visible again, so later loads into this
     * view stay hidden.
     */
    public void hideImage(){
        image.setVisibility(GONE);
        tagLayout.setVisibility(VISIBLE);
    }


    public void loadGlideImageWithFade( String url, Type type ){
        setImageLoading(type);
        Glide.with(getContext().getApplicationContext()).load(url).fitCenter().placeholder(R.color.tran_0)
                .error(R.color.tran_0)
                .dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new com.bumptech.glide.request.target.GlideDrawableImageViewTarget(image,1) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, com.bumptech.glide.request.animation.GlideAnimation<? super GlideDrawable> transition) {
                        super.onResourceReady(resource, transition);
                        // Runs only on success. On failure the overlay is not hidden, because no
                        // hide is posted.
                        image.setBackgroundColor(getResources().getColor(R.color.white));
                        // The overlay is removed 300 ms after the image is set. A pending removal
                        // is cancelled if another load starts within that time.
                        hideTagHandler.postDelayed(hideTagRunnable, 300);

                    }
                });
    }




    /**
     * Success and failure are reported to the listener. The overlay is not hidden here.
     */
    public void loadGlideImageWithListener( String url, Type type ,final  LoadListener loadListener){
        setImageLoading(type);
        Glide.with(getContext().getApplicationContext()).load(url).fitCenter().placeholder(R.color.tran_0)
                .error(R.color.tran_0)
                .dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new com.bumptech.glide.request.target.GlideDrawableImageViewTarget(image,1) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, com.bumptech.glide.request.animation.GlideAnimation<? super GlideDrawable> transition) {
                        super.onResourceReady(resource, transition);
                        if(loadListener != null){
                            loadListener.onSuccess();
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // The super call runs first so the error drawable is set before the
                        // listener is told.
                        super.onLoadFailed(e, errorDrawable);
                        if(loadListener != null){
                            loadListener.onError();
                        }
                    }
                });
    }


    /******************************************** Listener ***************************************/
    public interface LoadListener{
        void onSuccess();
        void onError();
    }


}
