/*
 * Shows text like a typewriter, one more character every 100 ms. print resets the state, and a
 * single reposting Runnable moves the printed count forward until the whole string is on screen.
 */
package com.peltebex.app;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 打字机效果：文字逐字显示
 */
public class PrintTextView extends TextView {
    private static final long CHAR_DELAY = 100;
    private String printText;
    private int printed;
    private final Runnable printNext = new Runnable() {
        @Override
        public void run() {
            // Each run shows one more character. For "abc": "a" at 100 ms, "ab" at 200 ms, and
            // "abc" at 300 ms, when printed equals the length and no further post is made.
            printed++;
            setText(printText.substring(0, printed));
            if (printed < printText.length()) postDelayed(this, CHAR_DELAY);
        }
    };

    public PrintTextView(Context context) {
        super(context);
    }

    public PrintTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts showing text one character at a time; a print still running is replaced.
     */
    public void print(String text) {
        // Cancelling the pending step first stops an earlier print from advancing through the new
        // text with its old count.
        removeCallbacks(printNext);
        printText = text;
        printed = 0;
        setText("");
        // An empty string posts nothing and leaves the view blank. A null text fails at length()
        // here, so callers must pass a string.
        if (text.length() > 0) postDelayed(printNext, CHAR_DELAY);
    }
}
