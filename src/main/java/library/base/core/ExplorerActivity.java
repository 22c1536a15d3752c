/*
 * Adds to BaseActivity a list of extra views and acts as a ResponseListener. attachExplorerViews
 * inserts those views into the parent of the view found by tag in the root layout. onDestroy
 * cancels this listener's HTTP requests after the base teardown. addExplorerView must run at least
 * once before attachExplorerViews, which walks the list without a null check.
 */
package library.base.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import com.peltebex.app.util.ViewFinder;
import library.http.HttpRequestManager;
import library.http.callback.ResponseListener;

/**
 * 此Activity可将添加的Explorer布局挂到按Tag找到的布局的父布局中
 */
public abstract class ExplorerActivity extends BaseActivity implements ResponseListener {

    /**
     * 当前Activity上的所有Explorer布局
     */
    protected List<View> explorerViews;
    /**
     * 按Tag找到的布局
     */
    protected View explorerView;

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // Pending requests are cancelled after super.onDestroy.
        super.onDestroy();
        //cancel requests of this listener
        HttpRequestManager.getInstance(this).cancelRequests(this);
    }

    /**
     * 根据Tag查找布局，并把Explorer布局添加到其父布局中
     *
     * @param tag
     */
    public void attachExplorerViews(String tag) {
        // Only the first view with a matching tag is used; if none matches, nothing is added.
        explorerView = ViewFinder.getRootView(this).findViewWithTag(tag);
        if (explorerView != null) {
            // The parent is cast to ViewGroup, and each explorer view is appended after its
            // existing children.
            ViewGroup viewGroup = (ViewGroup) explorerView.getParent();
            for (View view : explorerViews) {
                // Unlike ExplorerFragment, no check skips views that are already in the parent.
                viewGroup.addView(view);
            }
        }

    }

    /**
     * 向Activity中添加Explorer布局
     *
     * @param view
     */
    public void addExplorerView(View view) {
        // The list stays null until the first view is added.
        if (explorerViews == null) {
            explorerViews = new ArrayList<>();
        }
        explorerViews.add(view);
    }
}
