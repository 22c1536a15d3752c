/*
 * Switches a FrameLayout between its own content children and generated state screens. The first
 * state shown after the content records each content child's visibility and hides it. One lazily
 * built state view is then refilled for each state, or a caller's custom view is shown instead.
 * showContentView hides both, restores the recorded visibilities, and clears the record. A single
 * click listener on the action text reads actionIsLogin to choose the callback.
 */
package com.peltebex.app.layoutview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.peltebex.halowarehouse.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 状态布局：在内容、加载、错误、无网络、空数据、未登录和自定义视图之间切换。
 * The children declared in XML (or added later) are the content. Every other state is drawn by one
 * state view (loading bar, image, title, message and an action text), filled for that state. The
 * action of the login tip calls {@link RefreshListener#onLogin()}, every other action
 * {@link RefreshListener#onRefresh()}.
 */
public class StateLayout extends FrameLayout {
    private RefreshListener refreshListener;
    private boolean useAnimation;

    private View stateView;
    private ProgressBar loadingBar;
    private ImageView stateImage;
    private TextView titleText;
    private TextView messageText;
    private TextView actionText;
    /**
     * Written on every showState, so the shared action listener always matches the state now on
     * screen.
     */
    private boolean actionIsLogin;

    private View customView;
    /**
     * Starts true because the XML children are visible at first; it decides whether coverContent
     * records or skips.
     */
    private boolean contentShown = true;
    /**
     * Visibility each content child had before a state covered it, given back by showContentView.
     */
    private final Map<View, Integer> contentVisibility = new HashMap<>();

    public StateLayout(Context context) {
        super(context);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setUseAnimation(boolean useAnimation) {
        this.useAnimation = useAnimation;
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void showContentView() {
        hideCustomView();
        // The state view is only hidden, not removed, so the next state reuses it.
        if (stateView != null) stateView.setVisibility(GONE);
        // Skipped when the content is already showing, so a second call does not replay an empty
        // record or run the fade again.
        if (!contentShown) {
            for (Map.Entry<View, Integer> entry : contentVisibility.entrySet()) {
                // Only children that were VISIBLE get the fade-in; INVISIBLE or GONE children just
                // return to their old value.
                if (entry.getValue() == VISIBLE) {
                    reveal(entry.getKey());
                } else {
                    entry.getKey().setVisibility(entry.getValue());
                }
            }
            // Cleared so the next covering records fresh values.
            contentVisibility.clear();
            contentShown = true;
        }
    }

    public void showLoading() {
        // All zeros show just the progress bar: no image, title, message or action.
        showState(true, 0, 0, 0, 0, false);
    }

    public void showErrorView() {
        showState(false, R.drawable.state_img_error, R.string.state_load_error, 0, R.string.state_retry, false);
    }

    public void showNoNetwork() {
        showState(false, R.drawable.state_img_no_network, R.string.state_no_network, 0, R.string.state_retry, false);
    }

    /**
     * 空数据
     *
     * @param drawableRes 图片
     * @param stringRes   提示
     * @param showRetry   是否显示“点击重试”
     */
    public void showEmpty(int drawableRes, int stringRes, boolean showRetry) {
        // A 0 action hides the retry text, so showRetry false leaves no clickable action.
        showState(false, drawableRes, stringRes, 0, showRetry ? R.string.state_retry : 0, false);
    }

    /**
     * 空数据：标题、图片、说明
     */
    public void showEmpty(int titleRes, int drawableRes, int messageRes) {
        // Unlike the other overload, this one has no action, so the user cannot start a refresh
        // from this screen.
        showState(false, drawableRes, titleRes, messageRes, 0, false);
    }

    /**
     * 未登录：标题、图片、操作文字；点击操作文字回调 onLogin
     */
    public void showActionTip(int titleRes, int drawableRes, int actionRes) {
        // true routes the action click to onLogin instead of onRefresh.
        showState(false, drawableRes, titleRes, 0, actionRes, true);
    }

    /**
     * Shows the given view in place of the content. A view without a parent is added to this
     * layout; otherwise it should be a direct child.
     */
    public void showCustomView(View view) {
        // Covering comes before adding, so a view added here is not recorded as content and is not
        // shown again by showContentView.
        coverContent();
        if (stateView != null) stateView.setVisibility(GONE);
        hideCustomView();
        if (view.getParent() == null) addView(view);
        customView = view;
        reveal(view);
    }

    private void showState(boolean loading, int drawableRes, int titleRes, int messageRes, int actionRes, boolean login) {
        // Any earlier custom view is hidden first, so only one non-content view is visible at a
        // time.
        coverContent();
        hideCustomView();
        if (stateView == null) {
            // Inflated with this layout as parent so its XML layout params apply, and added once.
            // Being added after the content, it draws above it.
            stateView = LayoutInflater.from(getContext()).inflate(R.layout.layout_state_view, this, false);
            loadingBar = stateView.findViewById(R.id.pb_state_loading);
            stateImage = stateView.findViewById(R.id.iv_state_image);
            titleText = stateView.findViewById(R.id.tv_state_title);
            messageText = stateView.findViewById(R.id.tv_state_message);
            actionText = stateView.findViewById(R.id.tv_state_action);
            actionText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (refreshListener == null) return;
                    if (actionIsLogin) {
                        refreshListener.onLogin();
                    } else {
                        refreshListener.onRefresh();
                    }
                }
            });
            addView(stateView);
        }
        loadingBar.setVisibility(loading ? VISIBLE : GONE);
        if (drawableRes != 0) {
            stateImage.setImageResource(drawableRes);
            stateImage.setVisibility(VISIBLE);
        } else {
            stateImage.setVisibility(GONE);
        }
        setTextOrHide(titleText, titleRes);
        setTextOrHide(messageText, messageRes);
        setTextOrHide(actionText, actionRes);
        // Set after the texts are filled; the listener reads it at click time.
        actionIsLogin = login;
        reveal(stateView);
    }

    private void coverContent() {
        // Only the move from content to a state records. State-to-state switches return here, so
        // the saved values are not overwritten with the GONE set below.
        if (!contentShown) return;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The state view is left out so it is neither recorded nor hidden as content.
            if (child != stateView) {
                contentVisibility.put(child, child.getVisibility());
                child.setVisibility(GONE);
            }
        }
        contentShown = false;
    }

    private void hideCustomView() {
        if (customView != null) {
            customView.setVisibility(GONE);
            customView = null;
        }
    }

    private void setTextOrHide(TextView textView, int stringRes) {
        if (stringRes != 0) {
            textView.setText(stringRes);
            textView.setVisibility(VISIBLE);
        } else {
            textView.setVisibility(GONE);
        }
    }

    private void reveal(View view) {
        view.setVisibility(VISIBLE);
        // With animation on, each reveal fades from transparent to opaque over 300 ms; with it
        // off, the view just appears.
        if (useAnimation) {
            AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(300);
            view.startAnimation(fadeIn);
        }
    }

    /**
     * 状态视图的操作回调：重试与登录
     */
    public interface RefreshListener {
        void onRefresh();

        void onLogin();
    }
}
