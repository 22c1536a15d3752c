/*
 * Lets the user pan and pinch an image under a fixed square frame and cut out the framed part. One
 * Matrix maps bitmap pixels to view pixels. onLayout sets the frame and places a newly set bitmap
 * once. Pinches and one-finger drags then change the matrix, and each change passes through
 * applyMatrix, which keeps the frame covered before giving the matrix to the inner ImageView.
 * dispatchDraw paints the mask over the image, and clip() redraws the bitmap through the same
 * matrix.
 */
package com.peltebex.app.cropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 头像裁剪：图片可拖动和缩放，方形裁剪框居中(左右各留 20dp)，框外加遮罩。
 * The image always covers the frame; clip() returns the part inside it.
 */
public class ClipImageLayout extends FrameLayout {
    private final ImageView imageView;
    /**
     * The single source of the image transform: the ImageView displays it, and clip() draws
     * through it, so what is seen is what is cut.
     */
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The frame in view coordinates. It stays empty until the first onLayout, so clip() needs a
     * layout pass first.
     */
    private final RectF clipRect = new RectF();
    private final float horizontalPadding;
    private Bitmap bitmap;
    /**
     * Keeps later layout passes from re-centring the image and undoing the user's pan and zoom.
     */
    private boolean placed;
    private float lastX;
    private float lastY;

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 20 dp converted to pixels; at density 3 this is 60 px on each side.
        horizontalPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Zooms around the pinch focus point. applyMatrix then scales up again if the
                // pinch shrank the image below the frame.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        setWillNotDraw(false);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
        // Clearing the flag and requesting layout makes the next onLayout centre and scale the new
        // bitmap.
        placed = false;
        requestLayout();
    }

    /**
     * 裁剪出框内的图片
     */
    public Bitmap clip() {
        // The output is exactly frame-sized. The cast truncates, so a 959.6 px frame gives 959 px.
        // With no layout yet, the width is 0 and createBitmap throws.
        Bitmap clipped = Bitmap.createBitmap((int) clipRect.width(), (int) clipRect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(clipped);
        // The order matters: the canvas is first shifted so the frame's top-left becomes (0,0),
        // then the view matrix is applied, so bitmap pixels land where they appear on screen.
        canvas.translate(-clipRect.left, -clipRect.top);
        canvas.concat(matrix);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return clipped;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The frame is a square as wide as the view minus both paddings. For example, 1080 − 2·60
        // = 960 px, centred vertically.
        float size = getWidth() - 2 * horizontalPadding;
        clipRect.set(horizontalPadding, (getHeight() - size) / 2, horizontalPadding + size, (getHeight() + size) / 2);
        // This waits until both a bitmap and a positive frame size exist; otherwise placement is
        // retried on a later layout.
        if (!placed && bitmap != null && size > 0) {
            // Start centred in the frame, scaled so the shorter side fills it.
            float scale = Math.max(size / bitmap.getWidth(), size / bitmap.getHeight());
            // For a 4000×3000 bitmap and a 960 px frame, scale = max(0.24, 0.32) = 0.32, giving
            // 1280×960. With the frame centred at x=540, the translate is 540 − 640 = −100, so 100
            // px sticks out on each side.
            matrix.setScale(scale, scale);
            matrix.postTranslate(clipRect.centerX() - bitmap.getWidth() * scale / 2, clipRect.centerY() - bitmap.getHeight() * scale / 2);
            applyMatrix();
            placed = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are still consumed with no bitmap, but nothing moves.
        if (bitmap == null) return true;
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags are applied only with one finger and outside a pinch, so two-finger motion
                // only scales.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    applyMatrix();
                }
                // The last position is updated even while scaling, so the first drag after a pinch
                // starts from the current finger position instead of jumping.
                lastX = event.getX();
                lastY = event.getY();
                break;
        }
        return true;
    }

    /**
     * Scales up and shifts the image where needed so it covers the frame, then shows it.
     */
    private void applyMatrix() {
        // Maps the bitmap's bounds through the matrix to get the image's on-screen rectangle.
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(image);
        // Scales up about the frame centre just enough for both sides to reach the frame. For
        // example, a 900×1200 image under a 960 frame gets ×1.0667. The rectangle is then mapped
        // again, because the scale moved it.
        if (image.width() < clipRect.width() || image.height() < clipRect.height()) {
            float scale = Math.max(clipRect.width() / image.width(), clipRect.height() / image.height());
            matrix.postScale(scale, scale, clipRect.centerX(), clipRect.centerY());
            image.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(image);
        }
        // Closes any gap on each axis. For example, an image left edge at 70 with the frame at 60
        // gives dx = −10. Once the image is at least frame-sized, at most one side can show a gap.
        float dx = image.left > clipRect.left ? clipRect.left - image.left : image.right < clipRect.right ? clipRect.right - image.right : 0;
        float dy = image.top > clipRect.top ? clipRect.top - image.top : image.bottom < clipRect.bottom ? clipRect.bottom - image.bottom : 0;
        matrix.postTranslate(dx, dy);
        imageView.setImageMatrix(matrix);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first, so the mask and border are painted over the image. The
        // four mask rectangles surround the frame without overlapping it.
        super.dispatchDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xAA000000);
        canvas.drawRect(0, 0, getWidth(), clipRect.top, paint);
        canvas.drawRect(0, clipRect.bottom, getWidth(), getHeight(), paint);
        canvas.drawRect(0, clipRect.top, clipRect.left, clipRect.bottom, paint);
        canvas.drawRect(clipRect.right, clipRect.top, getWidth(), clipRect.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(Color.WHITE);
        canvas.drawRect(clipRect, paint);
    }
}
