/*
 * Shows or hides a search bar with a short fade, focusing a given EditText and raising the
 * keyboard when shown, and hiding the keyboard when hidden. setSearchBarShown stores the requested
 * state in shown and ignores calls that repeat it. The delayed focus task reads shown again, so a
 * hide arriving within 100 ms stops the keyboard from opening. Touches that fall through its
 * children are consumed by the parent layout.
 */
package com.peltebex.halowarehouse.main.homepage.search.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;

import library.util.KeyboardUtils;

public class SearchHotelToolbar extends NoTouchRelativeLayout {
    /**
     * Last requested state; it starts false, so a first call asking to hide does nothing.
     */
    private boolean shown;

    public SearchHotelToolbar(Context context) {
        super(context);
    }

    public SearchHotelToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchHotelToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setSearchBarShown(boolean shown, long duration, final EditText editText) {
        if (this.shown == shown) {
            return;
        }

        // The fade takes duration divided by 1.7, so 340 ms gives 200 ms, while a duration of 0 or
        // 1 gives 0 and skips the fade.
        long durationAlpha = (long) (duration / 1.7f);
        this.shown = shown;

        if (shown) {
            setVisibility(VISIBLE);

            // new Handler() binds to the calling thread's Looper, so this method must run on a
            // thread that has one, normally the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!SearchHotelToolbar.this.shown) {
                        return;
                    }
                    editText.requestFocus();
                    KeyboardUtils.showKeyboard(editText);
                }
            }, 100);

        } else {
            KeyboardUtils.hideKeyboard(editText);
            setVisibility(GONE);
        }

        if (durationAlpha > 0) {
            Animation hideAnimation = new AlphaAnimation(1, 0);
            hideAnimation.setDuration(durationAlpha);

            Animation showAnimation = new AlphaAnimation(0, 1);
            showAnimation.setDuration(durationAlpha);
            // The show fade starts after 70% of its own length, so 200 ms gives a 140 ms offset.
            showAnimation.setStartOffset((long) (durationAlpha * 0.7f));

            showAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    setLayerType(View.LAYER_TYPE_NONE, null);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    setLayerType(View.LAYER_TYPE_NONE, null);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            // The hardware layer lasts for the fade. Both animations have listeners that
            // reset it to none.
            setLayerType(View.LAYER_TYPE_HARDWARE, null);

            if (shown) {
                setAnimation(showAnimation);
            } else {
                setAnimation(hideAnimation);
            }
            showAnimation.startNow();
        }
    }

}
