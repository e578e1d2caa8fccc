/*
 * Shows the seller's helper operation records (titled 扶农师操作记录) as a paged list with
 * pull-to-refresh. load() fetches page 1 through DataInterface.gotoHelperBySeller with no listener
 * and reads the Response directly, and getAdapter() seeds the adapter with that result. After
 * that, refresh and load-more go through gotonet(), which sends the same request with this
 * activity as listener. onSuccess handles request code 1 by replacing the list and code 2 by
 * appending to it. The page field is shared by all these paths: it holds the next page to ask for
 * and advances after a reply arrives.
 */
package com.fenmeto.qzynseller.ui.activity.helpermanger;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenmeto.qzynseller.base.BaseQuickAdapter;
import com.fenmeto.qzynseller.domian.interactor.OnClickEvent;
import com.fenmeto.qzynseller.domian.interactor.OnResponseListener;
import com.fenmeto.qzynseller.engine.net.DataInterface;
import com.fenmeto.qzynseller.ui.activity.orde.adapter.MultipleItemHelperhAdapter;
import com.fenmeto.qzynseller.ui.entity.net.request.RequestParams;
import com.fenmeto.qzynseller.ui.entity.net.response.CommdityMsgBean;
import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;
import com.fenmeto.qzynseller.ui.view.TitleBar;
import com.fenmeto.qzynseller.utils.Base.SwipyRefreshLayoutBaseActivity;
import com.fenmeto.qzynseller.utils.ioUtils.UIUtils;
import com.fenmeto.qzynseller.utils.views.LoadingPager;
import com.fenmeto.qzynseller.utils.views.T;
import com.yolanda.nohttp.rest.Response;

import java.util.List;

public class HelperHandleRecordActivity extends SwipyRefreshLayoutBaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, OnResponseListener {


    public static void startActivity(Context context) {
        Intent intent = new Intent(context, HelperHandleRecordActivity.class);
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
        bar.setTitle("扶农师操作记录");
        return true;
    }
    /**
     * Next page number to request. 1 means the list restarts from its first page, and it becomes 2
     * once that page has been shown.
     */
    private int page = 1;

    /**
     * First page parsed in load(). It stays null if the call throws or returns an error code other
     * than 0, which makes load() report EMPTY. getAdapter() seeds the adapter with it.
     */
    private List<CommdityMsgBean.DataBean> dataBeen;

    @Override
    protected LoadingPager.LoadResult load() {
        boolean isError = false;
        try {
            RequestParams params = new RequestParams();
            params.setPage("1");
            // With no listener, the Response is read here directly. The 2040 toast below is
            // therefore posted through runInMainThread instead of being shown straight from
            // load().
            Response<ResponseBean> result = DataInterface.gotoHelperBySeller(params, 13, 1, null);
            if (result.get().errorcode == 0) {
             dataBeen = JSON.parseArray(result.get().data, CommdityMsgBean.DataBean.class);
            } else if (result.get().errorcode == 2040) {
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        T.showShort(context, "没有合作的扶农师!");
                    }
                });
                return LoadingPager.LoadResult.EMPTY;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isError = true;
        }
        // An exception gives ERROR. Otherwise any non-null list gives SUCCESS, even an empty one,
        // and page moves from 1 to 2, so the first load-more asks for the second page.
        return isError ? LoadingPager.LoadResult.ERROR
                : dataBeen != null ? (page++ == 0 ? LoadingPager.LoadResult.SUCCESS : LoadingPager.LoadResult.SUCCESS) : LoadingPager.LoadResult.EMPTY;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        MultipleItemHelperhAdapter mAdapter = new MultipleItemHelperhAdapter(context, 5);
        mAdapter.setNewData(dataBeen);
        return mAdapter;
    }


    @Override
    public void onRefresh() {
        // Resetting page before the request makes a refresh fetch page 1 again, however far
        // load-more has got.
        page = 1;
        gotonet(true);
    }

    @Override
    public void onLoadMore() {
        gotonet(false);
    }

    /**
     * Request code 1 (refresh) and 2 (load-more) are the values onSuccess branches on. Both send
     * the current page.
     */
    private void gotonet(boolean refresh) {
        RequestParams params = new RequestParams();
        params.setPage("" + page);
        if (refresh)
            DataInterface.gotoHelperBySeller(params, 13, 1, this);
        else DataInterface.gotoHelperBySeller(params, 13, 2, this);
    }

    @Override
    public void onStarts() {

    }

    @Override
    public void onSuccess(ResponseBean response, int requestCode) {
        if (response.errorcode == 0) {
            if (requestCode == 1) {
                try {
                    List<CommdityMsgBean.DataBean> beans = JSON.parseArray(response.data, CommdityMsgBean.DataBean.class);
                    // If the parse returns null, isEmpty throws and the catch below shows ERROR.
                    // An empty list shows EMPTY and leaves page unchanged.
                    if (beans.isEmpty()) {
                        //加载数据为空
                        loadingPager.showView(context, LoadingPager.LoadResult.EMPTY);
                    } else {
                        loadingPager.showView(context, LoadingPager.LoadResult.SUCCESS);
                        adapter.setNewData(beans);
                        // Load-more is re-armed with the base class's page_size, and page
                        // advances, so a refresh that fetched page 1 leaves page at 2.
                        adapter.openLoadMore(page_size, true);
                        page++;
                    }

                } catch (Exception e) {
                    loadingPager.showView(context, LoadingPager.LoadResult.ERROR);
                }

            } else if (requestCode == 2) {
                // page advances before the reply is checked, so an empty page still counts. For
                // example, if asking for page 2 returns nothing, page becomes 3 and the adapter is
                // told no more data follows.
                page++;
                List<CommdityMsgBean.DataBean> beans = JSON.parseArray(response.data, CommdityMsgBean.DataBean.class);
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
        // Runs after each request whatever its outcome, so the spinner stops even when onSuccess
        // did nothing. The null check keeps this from throwing when the view is unset.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(false);
    }

}
