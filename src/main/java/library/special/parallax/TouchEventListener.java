/*
 * Callback contract for receiving raw MotionEvent objects from a touch source.
 */
package library.special.parallax;

import android.view.MotionEvent;

public interface TouchEventListener {
    void onTouchEvent(MotionEvent event);
}
