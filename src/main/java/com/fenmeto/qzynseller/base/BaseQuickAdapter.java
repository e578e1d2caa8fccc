/*
 * Maps adapter positions to a header, data rows, an empty view and a trailing loading row, and
 * turns data-list changes into RecyclerView notifications offset by the header count. getItemCount
 * and getItemViewType share the rules in isEmptyShown and isLoadMore, so both agree on which
 * special rows exist. Paging runs as a cycle: binding the loading row calls the
 * RequestLoadMoreListener once, mLoadingMoreEnable blocks repeats, and
 * notifyDataChangedAfterLoadMore or setNewData ends the cycle. Click callbacks receive data
 * positions, computed at click time as the row's layout position minus the header.
 */
package com.fenmeto.qzynseller.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 通用适配器：单一行布局，子类只需实现 convert 绑定数据。
 * 支持一个头部 View、空数据时的空布局、分页加载更多的底部加载行，以及行点击和子 View 点击回调。
 * 列表中的顺序：头部（可选），然后是数据行或空布局，最后是加载行（可选）。
 */
public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * 特殊行的 viewType，避开子类数据行使用的 0~8
     */
    protected static final int HEADER_VIEW = 0x00000111;
    protected static final int LOADING_VIEW = 0x00000222;
    protected static final int EMPTY_VIEW = 0x00000555;

    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    /**
     * Holds the caller's list itself, not a copy, so add, remove and clearAddData also change that
     * list.
     */
    protected List<T> mData;

    private View mHeaderView;
    private View mEmptyView;

    /**
     * 分页大小：数据不足一页时不显示加载行
     */
    private int pageSize = -1;
    /**
     * 是否还有下一页
     */
    private boolean mNextLoadEnable = false;
    /**
     * 正在加载下一页（已回调，等待 notifyDataChangedAfterLoadMore）
     */
    private boolean mLoadingMoreEnable = false;
    private RequestLoadMoreListener mRequestLoadMoreListener;

    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;
    private OnRecyclerViewItemChildClickListener mChildClickListener;

    public BaseQuickAdapter(Context context, int layoutResId, List<T> data) {
        this.mContext = context;
        this.mLayoutResId = layoutResId;
        this.mLayoutInflater = LayoutInflater.from(context);
        // A null list becomes an empty ArrayList, so later size and add calls need no null checks.
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    /**
     * 绑定一行数据
     */
    protected abstract void convert(BaseViewHolder helper, T item);

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    /**
     * 换成新数据（null 视为空列表），并重新允许加载更多
     */
    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        // Paging resumes only if a listener is set. mLoadingMoreEnable is cleared so that a
        // request left pending from the old data does not block the next page.
        if (mRequestLoadMoreListener != null) {
            mNextLoadEnable = true;
        }
        mLoadingMoreEnable = false;
        notifyDataSetChanged();
    }

    /**
     * 追加一条数据到末尾
     */
    public void add(T item) {
        mData.add(item);
        // Adapter positions include the header: with a header and three items, the new fourth item
        // is notified at position 4.
        notifyItemInserted(mData.size() - 1 + getHeaderViewsCount());
    }

    /**
     * 在数据位置 position 插入一条
     */
    public void add(int position, T item) {
        mData.add(position, item);
        notifyItemInserted(position + getHeaderViewsCount());
    }

    /**
     * 追加多条数据
     */
    public void addData(List<T> data) {
        mData.addAll(data);
        // The start index is the old size plus the header: five items, a header and three added
        // gives 8 - 3 + 1 = 6, with a count of 3.
        notifyItemRangeInserted(mData.size() - data.size() + getHeaderViewsCount(), data.size());
    }

    /**
     * 删除数据位置 position 的一条
     */
    public void remove(int position) {
        mData.remove(position);
        notifyItemRemoved(position + getHeaderViewsCount());
    }

    /**
     * 清空数据
     */
    public void clearAddData() {
        mData.clear();
        notifyDataSetChanged();
    }

    public void addHeaderView(View header) {
        // Replaces any earlier header; at most one is shown.
        this.mHeaderView = header;
        notifyDataSetChanged();
    }

    /**
     * 数据为空时显示的 View
     */
    public void setEmptyView(View emptyView) {
        // Takes effect at the next refresh, since nothing is notified here.
        this.mEmptyView = emptyView;
    }

    public int getHeaderViewsCount() {
        return mHeaderView == null ? 0 : 1;
    }

    /**
     * 开启分页加载：滑到底部且数据至少一页时显示加载行并回调 RequestLoadMoreListener
     */
    public void openLoadMore(int pageSize, boolean isLoadMore) {
        // pageSize stays -1 until this is called, which keeps isLoadMore false.
        this.pageSize = pageSize;
        this.mNextLoadEnable = isLoadMore;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener) {
        this.mRequestLoadMoreListener = requestLoadMoreListener;
    }

    /**
     * 一页加载结束（数据已由调用者加入）。isNextLoad 为 false 时不再加载
     */
    public void notifyDataChangedAfterLoadMore(boolean isNextLoad) {
        mNextLoadEnable = isNextLoad;
        mLoadingMoreEnable = false;
        // Clearing mLoadingMoreEnable lets addLoadMore fire again the next time the loading row is
        // bound.
        notifyDataSetChanged();
    }

    /**
     * 追加一页数据并结束本次加载
     */
    public void notifyDataChangedAfterLoadMore(List<T> data, boolean isNextLoad) {
        mData.addAll(data);
        notifyDataChangedAfterLoadMore(isNextLoad);
    }

    private boolean isLoadMore() {
        // All four conditions must hold. For example, pageSize 10 with 7 items gives false, while
        // 10 items gives true.
        return mNextLoadEnable && pageSize != -1 && mRequestLoadMoreListener != null && mData.size() >= pageSize;
    }

    private boolean isEmptyShown() {
        return mData.size() == 0 && mEmptyView != null;
    }

    @Override
    public int getItemCount() {
        if (isEmptyShown()) {
            // The empty view replaces both the data rows and the loading row, so the count is the
            // header plus one.
            return getHeaderViewsCount() + 1;
        }
        // Example: a header, 10 items, pageSize 10 and paging on gives 1 + 10 + 1 = 12.
        return getHeaderViewsCount() + mData.size() + (isLoadMore() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        int headerCount = getHeaderViewsCount();
        if (position < headerCount) {
            return HEADER_VIEW;
        }
        if (isEmptyShown()) {
            return EMPTY_VIEW;
        }
        // Reached only when the loading row exists, since getItemCount otherwise stops at the last
        // data row. With a header and 10 items, position 11 gives 11 - 1 = 10, which is the
        // loading row.
        if (position - headerCount == mData.size()) {
            return LOADING_VIEW;
        }
        // Subclasses receive the data index, without the header offset.
        return getDefItemViewType(position - headerCount);
    }

    /**
     * 数据行的 viewType，position 为数据位置
     */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case HEADER_VIEW:
                detachFromParent(mHeaderView);
                return new BaseViewHolder(mContext, mHeaderView);
            case EMPTY_VIEW:
                detachFromParent(mEmptyView);
                return new BaseViewHolder(mContext, mEmptyView);
            case LOADING_VIEW:
                return new BaseViewHolder(mContext, createLoadingView(parent));
            default:
                return onCreateDefViewHolder(parent, viewType);
        }
    }

    /**
     * 数据行的 ViewHolder
     */
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    protected BaseViewHolder createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return new BaseViewHolder(mContext, mLayoutInflater.inflate(layoutResId, parent, false));
    }

    /**
     * 头部、空布局在 Adapter 重新挂到列表时会再次创建 ViewHolder，先从旧的父 View 上取下
     */
    private void detachFromParent(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * 底部加载行：居中的小圆圈和“正在加载...”
     */
    private View createLoadingView(ViewGroup parent) {
        LinearLayout layout = new LinearLayout(parent.getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        // This is 12dp in pixels: at density 2.0 the padding is 24px.
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ProgressBar progressBar = new ProgressBar(parent.getContext(), null, android.R.attr.progressBarStyleSmall);
        layout.addView(progressBar);
        TextView textView = new TextView(parent.getContext());
        textView.setText("正在加载...");
        textView.setPadding(padding, 0, 0, 0);
        layout.addView(textView);
        return layout;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Switches on the holder's type, not its position, so special rows never reach convert.
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
            case EMPTY_VIEW:
                break;
            case LOADING_VIEW:
                // Binding the loading row, which happens when it scrolls into view, is what
                // triggers the next-page request.
                addLoadMore();
                break;
            default:
                initItemClickListener(holder);
                // Position minus the header gives the data index: with a header, adapter position
                // 1 binds mData.get(0).
                convert(holder, mData.get(position - getHeaderViewsCount()));
                break;
        }
    }

    /**
     * 加载行显示出来时请求下一页，同一页只请求一次
     */
    private void addLoadMore() {
        if (isLoadMore() && !mLoadingMoreEnable) {
            // Stays true until notifyDataChangedAfterLoadMore or setNewData clears it, so
            // rebinding the loading row in the meantime requests nothing.
            mLoadingMoreEnable = true;
            mRequestLoadMoreListener.onLoadMoreRequested();
        }
    }

    /**
     * 行点击在 convert 之前设置，convert 里给 itemView 设的监听会覆盖它
     */
    private void initItemClickListener(final BaseViewHolder holder) {
        if (onRecyclerViewItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position is read at click time, so it reflects inserts and
                    // removes made after binding. Subtracting the header makes it a data index.
                    onRecyclerViewItemClickListener.onItemClick(v, holder.getLayoutPosition() - getHeaderViewsCount());
                }
            });
        }
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    public void setOnRecyclerViewItemChildClickListener(OnRecyclerViewItemChildClickListener childClickListener) {
        this.mChildClickListener = childClickListener;
    }

    public interface OnRecyclerViewItemClickListener {
        /**
         * @param position 数据位置（不含头部）
         */
        void onItemClick(View view, int position);
    }

    public interface OnRecyclerViewItemChildClickListener {
        /**
         * @param position 数据位置（不含头部）
         */
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    /**
     * 子 View 的点击监听，由 BaseViewHolder.setOnClickListener 记下所在行，点击时转给 OnRecyclerViewItemChildClickListener
     */
    public class OnItemChildClickListener implements View.OnClickListener {
        /**
         * Holds the row last passed to BaseViewHolder.setOnClickListener. One instance shared by
         * several rows reports the last of them.
         */
        public RecyclerView.ViewHolder mViewHolder;

        @Override
        public void onClick(View v) {
            if (mChildClickListener != null) {
                // Without a child listener set, clicks are ignored.
                mChildClickListener.onItemChildClick(BaseQuickAdapter.this, v, mViewHolder.getLayoutPosition() - getHeaderViewsCount());
            }
        }
    }
}
