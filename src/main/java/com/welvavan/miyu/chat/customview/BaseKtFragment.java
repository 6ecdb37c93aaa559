package com.welvavan.miyu.chat.customview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welvavan.miyu.R;

/**
 * Fragment base with lazy loading and state views. lazyLoad() runs each time the fragment becomes
 * visible to the user (pager page selected or fragment shown); onInvisible() when it stops being
 * so. The loading and error views are laid over the view given to addView (or the fragment's
 * view), built in code.
 */
public abstract class BaseKtFragment extends Fragment {
    private View contentView;
    private View loadingView;
    private View errorView;

    protected abstract void lazyLoad();

    protected void onInvisible() {
    }

    /** Asks the fragment to reload its data; pages override it. */
    public void onFragmentRefresh() {
    }

    public boolean isFragmentVisible() {
        return getUserVisibleHint() && !isHidden();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        boolean was = isFragmentVisible();
        super.setUserVisibleHint(isVisibleToUser);
        visibilityChanged(was);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        visibilityChanged(getUserVisibleHint() && hidden);
    }

    void visibilityChanged(boolean wasVisible) {
        boolean visible = isFragmentVisible();
        if (visible == wasVisible) return;
        if (visible) lazyLoad();
        else onInvisible();
    }

    /** Names the view the loading and error views are laid over. */
    protected void addView(View view) {
        contentView = view;
    }

    protected void showLoadingView() {
        removeState(errorView);
        if (loadingView == null && getContext() != null) {
            LinearLayout box = stateBox(getContext(), 0);
            box.addView(new ProgressBar(getContext()));
            loadingView = box;
        }
        attach(loadingView);
    }

    protected void hideLoadingView() {
        removeState(loadingView);
    }

    /** hasData true removes the error view; false shows it, and a tap on it calls retry. */
    protected void showErrorView(boolean hasData, View.OnClickListener retry) {
        showErrorView(hasData, null, 0, 0, 0, retry);
    }

    protected void showErrorView(boolean hasData, String text, View.OnClickListener retry) {
        showErrorView(hasData, text, 0, 0, 0, retry);
    }

    /** As showErrorView, with light text for dark pages. */
    protected void showDarkErrorView(boolean hasData, View.OnClickListener retry) {
        showDarkErrorView(hasData, null, retry);
    }

    protected void showDarkErrorView(boolean hasData, String text, View.OnClickListener retry) {
        showErrorView(hasData, text, 0, 0, Color.parseColor("#99FFFFFF"), retry);
    }

    /** imageRes, bgColor and textColor of 0 keep the defaults (no image, clear, grey). */
    void showErrorView(boolean hasData, String text, int imageRes, int bgColor, int textColor,
                       View.OnClickListener retry) {
        removeState(errorView);
        removeState(loadingView);
        errorView = null;
        Context context = getContext();
        if (hasData || context == null) return;
        LinearLayout box = stateBox(context, bgColor);
        if (imageRes != 0) {
            ImageView image = new ImageView(context);
            image.setImageResource(imageRes);
            box.addView(image);
        }
        TextView tv = new TextView(context);
        tv.setText(TextUtils.isEmpty(text) ? context.getString(R.string.no_data_click) : text);
        tv.setTextColor(textColor != 0 ? textColor : Color.parseColor("#999999"));
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, PopLoading.dp(context, 12), 0, 0);
        box.addView(tv);
        box.setOnClickListener(retry);
        errorView = box;
        attach(box);
    }

    private static LinearLayout stateBox(Context context, int bgColor) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setBackgroundColor(bgColor);
        box.setClickable(true);
        return box;
    }

    private void attach(View state) {
        View host = contentView != null ? contentView : getView();
        if (!(host instanceof ViewGroup) || state == null || state.getParent() == host) return;
        removeState(state);
        ViewGroup group = (ViewGroup) host;
        try {
            group.addView(state, group instanceof LinearLayout ? 0 : group.getChildCount(),
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } catch (RuntimeException ignored) {
            // Containers that take a single child or no direct children get no state view.
        }
    }

    private static void removeState(View state) {
        if (state != null && state.getParent() instanceof ViewGroup) {
            ((ViewGroup) state.getParent()).removeView(state);
        }
    }
}
