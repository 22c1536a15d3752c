/*
 * Wraps the text in a SpannableString with a ForegroundColorSpan on each match of the keyword,
 * then makes the view visible and shows the spanned text.
 */
package library.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that can color every occurrence of a keyword in its text.
 */
public class ColorTextView extends TextView {
    public ColorTextView(Context context) {
        super(context);
    }

    public ColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows text with each occurrence of keyword in the given color.
     */
    public void setHighlightText(String text, String keyword, int color) {
        SpannableString spannable = new SpannableString(text);
        if (!TextUtils.isEmpty(keyword)) {
            // Each search resumes after the previous match, so matches never overlap: "aa" in
            // "aaaa" colors [0,2) and [2,4). The empty-keyword check matters, since indexOf("")
            // would return the same index forever.
            int start = text.indexOf(keyword);
            while (start >= 0) {
                spannable.setSpan(new ForegroundColorSpan(color), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = text.indexOf(keyword, start + keyword.length());
            }
        }
        setVisibility(VISIBLE);
        setText(spannable);
    }
}
