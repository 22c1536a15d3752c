package library.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * Puts server text into a TextView, with a rule for text that is missing.
 */
public class TextViewUtil {

    private TextViewUtil() {
    }

    /**
     * Sets the text; null shows as empty.
     */
    public static void setText(TextView textView, String text) {
        textView.setText(text == null ? "" : text);
    }

    /**
     * Shows the text, or hides the view (GONE) when the text is empty.
     */
    public static void setTextOrHide(TextView textView, String text) {
        setTextOrHideOrInvisible(textView, text, true);
    }

    /**
     * Shows the text; when it is empty the view is hidden, GONE if {@code gone} or else
     * INVISIBLE (it keeps its room in the layout).
     */
    public static void setTextOrHideOrInvisible(TextView textView, String text, boolean gone) {
        if (TextUtils.isEmpty(text)) {
            textView.setText("");
            textView.setVisibility(gone ? View.GONE : View.INVISIBLE);
        } else {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the text; when it is empty the view is hidden (GONE) if {@code hideWhenEmpty}, else
     * it stays shown and empty, so its hint is seen.
     */
    public static void setTextWithOption(TextView textView, String text, boolean hideWhenEmpty) {
        if (TextUtils.isEmpty(text) && hideWhenEmpty) {
            textView.setText("");
            textView.setVisibility(View.GONE);
        } else {
            setText(textView, text);
            textView.setVisibility(View.VISIBLE);
        }
    }
}
