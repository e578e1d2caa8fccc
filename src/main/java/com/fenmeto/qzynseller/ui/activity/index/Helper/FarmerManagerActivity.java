/*
 * Shows a paged list of helper entries in a swipe-refresh list. load() fetches the first page
 * synchronously for the loading pager, passing a null listener and reading the returned Response.
 * Pull-to-refresh and load-more send asynchronous requests with request types 1 and 2, and
 * onSuccess either replaces the adapter data or appends to it. The page field is shared by all of
 * these: it names the next page to ask for and is advanced after each successful reply.
 */
package com.fenmeto.qzynseller.ui.activity.index.Helper;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenmeto.qzynseller.base.BaseQuickAdapter;
import com.fenmeto.qzynseller.domian.interactor.OnClickEvent;
import com.fenmeto.qzynseller.domian.interactor.OnResponseListener;
import com.fenmeto.qzynseller.engine.net.DataInterface;
import com.fenmeto.qzynseller.ui.activity.index.Helper.adapter.IndexHelperManagerAdapter;
import com.fenmeto.qzynseller.ui.entity.message.MsgDataBean;
import com.fenmeto.qzynseller.ui.entity.net.request.RequestParams;
import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;
import com.fenmeto.qzynseller.ui.view.TitleBar;
import com.fenmeto.qzynseller.utils.Base.SwipyRefreshLayoutBaseActivity;
import com.fenmeto.qzynseller.utils.views.LoadingPager;
import com.fenmeto.qzynseller.utils.views.T;
import com.yolanda.nohttp.rest.Response;

import java.util.List;

public class FarmerManagerActivity extends SwipyRefreshLayoutBaseActivity implements OnResponseListener {
    private List<MsgDataBean.AdditionBean> bean;
    /**
     * Number of the next page to request. It is advanced after the first page and after each
     * refresh or load-more reply.
     */
    private int page = 1;

    public static final void startActivity(Context context) {
        context.startActivity(new Intent(context, FarmerManagerActivity.class));
    }

    @Override
    protected boolean loadBar(TitleBar bar) {
        bar.setBackOnClick(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                finish();
            }
        });
        bar.setTitle("扶农管理");
        return true;
    }

    /**
     * 加载第一页数据
     */
    @Override
    protected LoadingPager.LoadResult load() {
        // An exception gives ERROR. A reply with a non-zero errorcode leaves bean null, which
        // gives EMPTY.
        boolean hasError = false;
        RequestParams gm2 = new RequestParams();
        gm2.setPage("" + page);
        try {
            Response<ResponseBean> response = DataInterface.gotoHelper(gm2, 18, 1, null);
            if (response.get().errorcode == 0) {
                bean = JSON.parseArray(response.get().data, MsgDataBean.AdditionBean.class);
            }
        } catch (Exception e) {
            hasError = true;
            e.printStackTrace();
        }
        // page moves past 1 only when the first page had rows. For example, ten rows make page 2,
        // so the first load-more asks for page 2.
        if (!hasError && bean != null && !bean.isEmpty()) {
            page++;
        }
        return hasError ? LoadingPager.LoadResult.ERROR : (bean != null && !bean.isEmpty()) ? LoadingPager.LoadResult.SUCCESS : LoadingPager.LoadResult.EMPTY;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        IndexHelperManagerAdapter managerAdapter = new IndexHelperManagerAdapter(context);
        // The adapter starts with the list that load() stored in bean.
        managerAdapter.setNewData(bean);
        return managerAdapter;
    }

    /**
     * 刷新数据
     */
    @Override
    public void onRefresh() {
        // page is reset before gotonet so the request asks for page 1. onSuccess then raises it to
        // 2.
        page = 1;
        gotonet(true);
    }

    private void gotonet(boolean refresh) {
        RequestParams gm = new RequestParams();
        gm.setPage(String.valueOf(page));
        // The request type chosen here is what onSuccess branches on: 1 replaces the list and 2
        // appends to it.
        if (refresh)
            DataInterface.gotoHelper(gm, 18, 1, this);
        else
            DataInterface.gotoHelper(gm, 18, 2, this);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        gotonet(false);
    }

    @Override
    public void onStarts() {

    }

    @Override
    public void onSuccess(ResponseBean response, int requestType) {
        if (response.errorcode == 0) {
            if (requestType == 1) {
                // After a refresh the next load-more asks for the following page. For example,
                // refreshing page 1 sets page to 2.
                page++;
                List<MsgDataBean.AdditionBean> beans = JSON.parseArray(response.data, MsgDataBean.AdditionBean.class);
                adapter.setNewData(beans);
                // Load-more is re-enabled with the base class's page_size after the list is
                // replaced.
                adapter.openLoadMore(page_size, true);
            } else if (requestType == 2) {
                // page advances even when the reply turns out empty. For example, an empty page 3
                // still moves page to 4.
                page++;
                List<MsgDataBean.AdditionBean> beans = JSON.parseArray(response.data, MsgDataBean.AdditionBean.class);
                if (beans == null || beans.size() == 0) {
                    // An empty reply tells the adapter there is nothing more and shows a toast.
                    adapter.notifyDataChangedAfterLoadMore(false);
                    T.showShort(context, "没有更多的数据");
                } else
                    adapter.notifyDataChangedAfterLoadMore(beans, true);
            }
        }
    }

    @Override
    public void onFailed(Throwable throwable) {

    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onFinished() {
        // Called after both success and failure, so the refresh spinner stops either way.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(false);
    }
}
