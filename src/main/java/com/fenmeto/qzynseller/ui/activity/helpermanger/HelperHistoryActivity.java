/*
 * Shows the seller's cooperation history with helpers (titled 合作历史) as a paged list with
 * pull-to-refresh. load() fetches page 1 through DataInterface.gotoHelperBySeller, reading the
 * Response directly, and getAdapter() seeds the adapter with that result. Refresh and load-more
 * then go through gotonet(), which sends the same request with this activity as listener.
 * onSuccess replaces the list for request code 1 and appends for code 2. The page field, shared by
 * these paths, holds the next page to ask for.
 */
package com.fenmeto.qzynseller.ui.activity.helpermanger;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenmeto.qzynseller.base.BaseQuickAdapter;
import com.fenmeto.qzynseller.domian.interactor.OnClickEvent;
import com.fenmeto.qzynseller.domian.interactor.OnResponseListener;
import com.fenmeto.qzynseller.engine.net.DataInterface;
import com.fenmeto.qzynseller.ui.activity.orde.adapter.MultipleItemHelperhAdapter;
import com.fenmeto.qzynseller.ui.entity.message.MsgDataBean;
import com.fenmeto.qzynseller.ui.entity.net.request.RequestParams;
import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;
import com.fenmeto.qzynseller.ui.view.TitleBar;
import com.fenmeto.qzynseller.utils.Base.SwipyRefreshLayoutBaseActivity;
import com.fenmeto.qzynseller.utils.views.LoadingPager;
import com.fenmeto.qzynseller.utils.views.T;
import com.yolanda.nohttp.rest.Response;

import java.util.List;

/*合作历史*/
public class HelperHistoryActivity extends SwipyRefreshLayoutBaseActivity implements OnResponseListener {
    public static final void startActivity(Context context) {
        Intent intent = new Intent(context, HelperHistoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean loadBar(TitleBar bar) {
        bar.setBackOnClick(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                finish();
            }
        });
        bar.setTitle("合作历史");
        return true;
    }

    /**
     * First page parsed in load(). It is null when the call throws or the reply carries a nonzero
     * error code.
     */
    private List<MsgDataBean.AdditionBean> databean;

    private int page = 1;

    @Override
    protected LoadingPager.LoadResult load() {
        boolean isError = false;
        RequestParams params = new RequestParams();
        params.setPage("1");
        try {
            // Any nonzero error code returns EMPTY straight away, whereas the operation-record
            // screen treats only 2040 that way.
            Response<ResponseBean> result = DataInterface.gotoHelperBySeller(params, 10, 1, null);
            if (result.get().errorcode == 0) {
                databean = JSON.parseArray(result.get().data, MsgDataBean.AdditionBean.class);
            } else {
                return LoadingPager.LoadResult.EMPTY;
            }

        } catch (Exception e) {
            e.printStackTrace();
            isError = true;
        }
        // Here an empty list gives EMPTY. Only a non-empty list gives SUCCESS, and it moves page
        // from 1 to 2 for the first load-more.
        return isError ? LoadingPager.LoadResult.ERROR
                : databean != null ? (!databean.isEmpty() ? (page++ == 0 ? LoadingPager.LoadResult.SUCCESS : LoadingPager.LoadResult.SUCCESS) : LoadingPager.LoadResult.EMPTY
        ) : LoadingPager.LoadResult.EMPTY;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        MultipleItemHelperhAdapter adapter = new MultipleItemHelperhAdapter(context, 8);
        adapter.setNewData(databean);
        return adapter;
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the refresh reload from the first page instead of continuing from
        // where load-more stopped.
        page = 1;
        gotonet(true);
    }

    /**
     * Request code 1 for refresh and 2 for load-more match the branches in onSuccess. The current
     * page is sent in both cases.
     */
    private void gotonet(boolean refresh) {
        RequestParams params = new RequestParams();
        params.setPage("" + page);
        if (refresh) {
            DataInterface.gotoHelperBySeller(params, 10, 1, this);
        } else DataInterface.gotoHelperBySeller(params, 10, 2, this);
    }

    @Override
    public void onLoadMore() {
        gotonet(false);
    }

    @Override
    public void onStarts() {

    }

    @Override
    public void onSuccess(ResponseBean response, int requestCode) {
        if (response.errorcode == 0) {
            if (requestCode == 1) {
                List<MsgDataBean.AdditionBean> beans = JSON.parseArray(response.data, MsgDataBean.AdditionBean.class);
                // A null or empty reply shows EMPTY and leaves page as is. Otherwise the list is
                // replaced, load-more is re-armed with the base page_size, and page moves to 2
                // after a refresh.
                if (beans != null && !beans.isEmpty()) {
                    adapter.setNewData(beans);
                    adapter.openLoadMore(page_size, true);
                    page++;
                } else {
                    //加载数据为空
                    loadingPager.showView(this, LoadingPager.LoadResult.EMPTY);
                }
            } else if (requestCode == 3) {
                if (cancelPosition != -1)
                    adapter.remove(cancelPosition);
                if (adapter.getData().isEmpty()) {
                    loadingPager.showView(HelperHistoryActivity.this, LoadingPager.LoadResult.EMPTY);
                }
            } else if (requestCode == 2) {
                // page advances before the reply is checked. For example, after asking for page 3
                // and getting nothing back, page is 4 and the adapter stops offering load-more.
                page++;
                List<MsgDataBean.AdditionBean> beans = JSON.parseArray(response.data, MsgDataBean.AdditionBean.class);

                if (beans == null || beans.size() == 0) {
                    T.showShort(context, "没有更多的数据!");
                    adapter.notifyDataChangedAfterLoadMore(false);
                    return;
                }
                adapter.notifyDataChangedAfterLoadMore(beans, true);
            }
        }
    }


    @Override
    public void onFailed(Throwable exception) {

    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onFinished() {
        // Runs after each request so the spinner stops whatever the outcome. There is no null
        // check here, so swipeRefreshLayout has to be set before any request finishes.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        cancelPosition = -1;
    }
    private int cancelPosition = -1;
}
