/*
 * Fragment version of the refreshable list base. The success view's layout is inflated once and
 * reused, and it is detached from any previous parent before being returned. Each call rewires the
 * refresh listener and reapplies the layout manager, adapter and load-more setup. The divider is
 * added only to a list that has none, so reuse does not stack dividers.
 */
package com.fenmeto.qzynseller.utils.Base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.base.BaseQuickAdapter;
import com.fenmeto.qzynseller.utils.adapterUtils.WrapContentLinearLayoutManager;
import com.fenmeto.qzynseller.utils.ioUtils.UIUtils;
import com.fenmeto.qzynseller.utils.views.RecycleViewDivider;

public abstract class SwipyRefreshLayoutBaseFragment extends LoadBaseFragment implements BaseQuickAdapter.RequestLoadMoreListener,  SwipeRefreshLayout.OnRefreshListener {
    protected RecyclerView recyclerView;
    /**
     * Hides the inherited rootView, so this field caches only the list layout, separately from the
     * fragment's root.
     */
    private View rootView;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected BaseQuickAdapter adapter;
    /**
     * Passed to openLoadMore during setup, so changes must be made before the success view is
     * created.
     */
    protected int page_size = 9;//分页默认大小

    @Override
    protected View createSuccessView() {
        if (rootView == null) {
            rootView = UIUtils.inflate(R.layout.layout_base_swiperefresh);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Runs on every call, so a fresh adapter from getAdapter is applied each time; the cached
        // list keeps its one divider.
        initRecyclerView(recyclerView);
        return rootView;
    }

    private void initRecyclerView(RecyclerView recyclerView) {
        RecycleViewDivider divider = new RecycleViewDivider(
                getContext());
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(divider);
        }
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext(),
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

}
