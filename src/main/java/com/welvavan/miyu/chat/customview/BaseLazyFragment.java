package com.welvavan.miyu.chat.customview;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


/**
 * Lazy-loading fragment base for pages built from a layout id: createView inflates the layout
 * once into rootView and calls initView; later calls hand back the same view. isVisible follows
 * the page's visibility to the user.
 */
public abstract class BaseLazyFragment extends BaseKtFragment {
    protected View rootView;
    protected boolean isVisible;
    /** The page's list, which subclasses look up in initView. */
    protected LRecyclerView mLRecyclerView;

    protected View createView(int layoutId, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(layoutId, container, false);
            addView(rootView);
            isVisible = isFragmentVisible();
            initView();
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    protected void initView() {
    }

    @Override
    void visibilityChanged(boolean wasVisible) {
        isVisible = isFragmentVisible();
        super.visibilityChanged(wasVisible);
    }

    /** Moves the page's list back to its first item. */
    protected void setScrollTop() {
        if (mLRecyclerView != null) mLRecyclerView.scrollToPosition(0);
    }

    protected void showErrorView(boolean hasData, String text, int imageRes, View.OnClickListener retry) {
        showErrorView(hasData, text, imageRes, 0, 0, retry);
    }

    @Override
    protected void showErrorView(boolean hasData, String text, int imageRes, int bgColor, int textColor,
                                 View.OnClickListener retry) {
        super.showErrorView(hasData, text, imageRes, bgColor, textColor, retry);
    }

    /** The error view of pages whose list holds a special first row; hasData true hides it. */
    protected void showSpecialView(boolean hasData, String text, int imageRes, int bgColor, int textColor,
                                   View.OnClickListener retry) {
        showErrorView(hasData, text, imageRes, bgColor, textColor, retry);
    }
}
