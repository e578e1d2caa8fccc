/*
 * Base activity whose success view is a pull-to-refresh RecyclerView list with paged loading. When
 * the pager asks for that view, it inflates the list layout and wires the refresh listener to this
 * activity. It then adds a divider, a vertical layout manager and the subclass's adapter with
 * load-more turned on. The adapter's load-more requests are forwarded to onLoadMore, and pull
 * gestures reach onRefresh.
 */
package com.fenmeto.qzynseller.utils.Base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.base.BaseQuickAdapter;
import com.fenmeto.qzynseller.utils.adapterUtils.WrapContentLinearLayoutManager;
import com.fenmeto.qzynseller.utils.ioUtils.UIUtils;
import com.fenmeto.qzynseller.utils.views.RecycleViewDivider;

/**
 * Activity的SwipyRefreshLayoutView的基类
 */
public abstract class SwipyRefreshLayoutBaseActivity extends LoadBaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected BaseQuickAdapter adapter;
    /**
     * Read when the list is set up and passed to openLoadMore, so a subclass must change it before
     * the success view is created.
     */
    protected int page_size = 9;//分页默认大小

    @Override
    protected View createSuccessView() {
        // Inflates a new layout on each call, so every success view gets its own list and adapter.
        View view = UIUtils.inflate(R.layout.layout_base_swiperefresh);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        initRecyclerView(recyclerView);
        return view;
    }

    private void initRecyclerView(RecyclerView recyclerView) {
        RecycleViewDivider divider = new RecycleViewDivider(
                context, LinearLayout.HORIZONTAL, 2);
        recyclerView.addItemDecoration(divider);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        adapter = getAdapter();
        adapter.setOnLoadMoreListener(this);
        adapter.openLoadMore(page_size, true);
        recyclerView.setAdapter(adapter);
    }

    protected abstract BaseQuickAdapter getAdapter();

    @Override
    public void onLoadMoreRequested() {
        onLoadMore();
    }

    public abstract void onLoadMore();

    @Override
    public abstract void onRefresh();

}
