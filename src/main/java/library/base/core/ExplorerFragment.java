/*
 * Fragment counterpart of ExplorerActivity. It collects extra views and appends them to the parent
 * of the tagged view in this fragment's own view tree. It reports the host activity as its
 * ResponseListener context. addExplorerView must run before attachExplorerViews, which walks the
 * list without a null check.
 */
package library.base.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import library.http.callback.ResponseListener;

/**
 * 此Fragment可将添加的Explorer布局挂到按Tag找到的布局的父布局中
 */
public abstract class ExplorerFragment extends BaseFragment implements ResponseListener {

    /**
     * 当前Fragment上的所有Explorer布局
     */
    protected List<View> explorerViews;
    /**
     * 按Tag找到的布局
     */
    protected View explorerView;

    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * 根据Tag查找布局，并把尚未添加的Explorer布局添加到其父布局中
     *
     * @param tag
     */
    public void attachExplorerViews(String tag) {
        // Searches only this fragment's view, which exists between onCreateView and onDestroyView.
        explorerView = getView().findViewWithTag(tag);
        if (explorerView != null) {
            ViewGroup viewGroup = (ViewGroup) explorerView.getParent();
            for (View view : explorerViews) {
                // indexOfChild returns -1 for a view that is not a child, so repeat calls add each
                // view only once.
                if (viewGroup.indexOfChild(view) == -1) {
                    viewGroup.addView(view);
                }
            }
        }
    }

    /**
     * 向Fragment中添加Explorer布局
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
