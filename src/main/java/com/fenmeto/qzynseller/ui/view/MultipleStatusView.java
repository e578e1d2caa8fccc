/*
 * RelativeLayout that switches between its inflated children and four status pages: loading,
 * empty, error and no network. Each show method creates its status view on first use, adds it to
 * the layout, then calls showStatus. showStatus records the status and sets visibility so that
 * either all content children or exactly one status view is visible. The three text status pages
 * forward taps to the retry listener.
 */
package com.fenmeto.qzynseller.ui.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmeto.qzynseller.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 多状态布局：布局里写的子 View 是内容，另有加载中、空数据、出错、无网络四个状态页，同一时间只显示一种。
 * 状态值见 getViewStatus()。空数据、出错、无网络页点击后回调 setOnRetryClickListener 设置的监听。
 */
public class MultipleStatusView extends RelativeLayout {
    public static final int STATUS_CONTENT = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_EMPTY = 2;
    public static final int STATUS_ERROR = 3;
    public static final int STATUS_NO_NETWORK = 4;

    /**
     * Starts as content, matching the inflated children being visible before any show call.
     */
    private int mViewStatus = STATUS_CONTENT;
    /**
     * Filled once in onFinishInflate, before any status view exists, so status views added later
     * are never treated as content.
     */
    private final List<View> mContentViews = new ArrayList<>();
    private View mLoadingView, mEmptyView, mErrorView, mNoNetworkView;
    private View.OnClickListener mOnRetryClickListener;

    public MultipleStatusView(Context context) {
        super(context);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 布局里的子 View 都算内容
        for (int i = 0; i < getChildCount(); i++) {
            mContentViews.add(getChildAt(i));
        }
    }

    /**
     * 0 内容，1 加载中，2 空数据，3 出错，4 无网络
     */
    public int getViewStatus() {
        return mViewStatus;
    }

    public void setOnRetryClickListener(View.OnClickListener onRetryClickListener) {
        this.mOnRetryClickListener = onRetryClickListener;
    }

    public void showContent() {
        showStatus(STATUS_CONTENT, null);
    }

    public void showLoading() {
        // Each status view is built and added only once, then reused; later calls only switch
        // visibility.
        if (mLoadingView == null) {
            ProgressBar progressBar = new ProgressBar(getContext());
            mLoadingView = addStatusView(progressBar);
        }
        showStatus(STATUS_LOADING, mLoadingView);
    }

    public void showEmpty() {
        if (mEmptyView == null) {
            mEmptyView = addStatusView(createTipView("暂无数据"));
        }
        showStatus(STATUS_EMPTY, mEmptyView);
    }

    public void showError() {
        if (mErrorView == null) {
            mErrorView = addStatusView(createTipView("加载失败，点击重试"));
        }
        showStatus(STATUS_ERROR, mErrorView);
    }

    public void showNoNetwork() {
        if (mNoNetworkView == null) {
            mNoNetworkView = addStatusView(createTipView("网络不可用，点击重试"));
        }
        showStatus(STATUS_NO_NETWORK, mNoNetworkView);
    }

    /**
     * 只显示 statusView（为 null 时显示内容），其余都隐藏
     */
    private void showStatus(int status, View statusView) {
        mViewStatus = status;
        for (View v : mContentViews) {
            // Content children become GONE, not INVISIBLE, under a status page so they take no
            // layout space.
            v.setVisibility(status == STATUS_CONTENT ? View.VISIBLE : View.GONE);
        }
        // Entries for status views never created are null and skipped; when statusView is null
        // every created status view is hidden.
        View[] statusViews = {mLoadingView, mEmptyView, mErrorView, mNoNetworkView};
        for (View v : statusViews) {
            if (v != null) {
                v.setVisibility(v == statusView ? View.VISIBLE : View.GONE);
            }
        }
    }

    private TextView createTipView(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_text));
        tv.setGravity(Gravity.CENTER);
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it can be set after the tip view exists;
                // with none set a tap does nothing.
                if (mOnRetryClickListener != null) {
                    mOnRetryClickListener.onClick(v);
                }
            }
        });
        return tv;
    }

    private View addStatusView(View view) {
        RelativeLayout.LayoutParams lp;
        if (view instanceof TextView) {
            // 整页可点重试
            lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        } else {
            // Non-text views, here only the ProgressBar, keep their natural size and are centered.
            lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(CENTER_IN_PARENT);
        }
        // Status views are added after the content children, so they come later in drawing order
        // and draw on top.
        addView(view, lp);
        return view;
    }
}
