/*
 * Shows one ranked list of helpers, chosen by the type argument, with pull-to-refresh and paged
 * loading. The first page comes from load(), which calls DataInterface.gotoHelper synchronously
 * with no listener and keeps the rows in beans; getAdapter then hands them to a new
 * HelperShopAdapter. Refreshes and later pages use the asynchronous form with this fragment as
 * listener. onSuccess tells them apart by loadType 1 (replace) or 2 (append). page is the shared
 * cursor: load moves it on after getting its rows, every good onSuccess reply moves it on, and
 * onRefresh resets it to 1.
 */
package com.fenmeto.qzynseller.ui.activity.helpermanger.fragment;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenmeto.qzynseller.base.BaseQuickAdapter;
import com.fenmeto.qzynseller.domian.interactor.OnResponseListener;
import com.fenmeto.qzynseller.engine.net.DataInterface;
import com.fenmeto.qzynseller.ui.activity.helpermanger.HelperDetailsActivity;
import com.fenmeto.qzynseller.ui.activity.helpermanger.adapter.HelperShopAdapter;
import com.fenmeto.qzynseller.ui.entity.EventBusMsgBean;
import com.fenmeto.qzynseller.ui.entity.UserDataBean;
import com.fenmeto.qzynseller.ui.entity.net.request.RequestParams;
import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;
import com.fenmeto.qzynseller.ui.view.TitleBar;
import com.fenmeto.qzynseller.utils.Base.SwipyRefreshLayoutBaseFragment;
import com.fenmeto.qzynseller.utils.views.LoadingPager;
import com.fenmeto.qzynseller.utils.views.T;
import com.yolanda.nohttp.rest.Response;

import java.util.List;

public class FengLeiFragment1 extends SwipyRefreshLayoutBaseFragment implements OnResponseListener {
    /**
     * Number of the next page to request: 1 before any load, 2 after the first page arrives.
     */
    private int page = 1;
    private int type;
    private List<UserDataBean> beans;

    public static FengLeiFragment1 newInstance(int type) {
        FengLeiFragment1 fragment = new FengLeiFragment1();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected boolean loadBar(TitleBar titleBar) {
        // Reads the rank type written by newInstance; load and gotonet send it as the rank.
        type = getArguments().getInt("type");
        return false;
    }

    @Override
    protected LoadingPager.LoadResult load() {
        // Always asks for page 1; on success page goes from 1 to 2, so the next load-more asks for
        // page 2.
        RequestParams gm = new RequestParams();
        gm.setPage("1");
        gm.setRank(type + "");
        try {
            // Blocking call whose Response is read directly. Any exception is printed and leaves
            // beans as it was.
            Response<ResponseBean> response = DataInterface.gotoHelper(gm, 3, 1, null);
            if (response.get().errorcode == 0) {
                beans = JSON.parseArray(response.get().data, UserDataBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null beans means no good reply has been parsed yet, which is shown as the error state.
        if (beans != null) {
            page++;
            return LoadingPager.LoadResult.SUCCESS;
        }
        return LoadingPager.LoadResult.ERROR;
    }

    private void gotonet(boolean refresh) {
        RequestParams gm = new RequestParams();
        gm.setPage(page + "");
        gm.setRank(type + "");
        // The loadType passed along tells onSuccess whether the reply replaces the list (1) or is
        // appended (2).
        if (refresh) {
            DataInterface.gotoHelper(gm, 3, 1, this);
        } else {
            DataInterface.gotoHelper(gm, 3, 2, this);
        }
    }


    @Override
    public void onStarts() {

    }

    @Override
    public void onSuccess(ResponseBean response, int loadType) {
        if (response.errorcode == 0) {
            List<UserDataBean> beans = JSON.parseArray(response.data, UserDataBean.class);
            // A refresh replaces all rows and re-enables load-more with page_size. For example,
            // after onRefresh resets page to 1, this reply moves it to 2.
            if (loadType == 1) {
                page++;
                adapter.setNewData(beans);
                adapter.openLoadMore(page_size, true);
            } else if (loadType == 2) {
                page++;
                // An empty or null page ends load-more with a toast (没有更多的数据, no more data); page
                // has still been advanced.
                if (beans != null && beans.size() != 0) {
                    adapter.notifyDataChangedAfterLoadMore(beans, true);
                } else {
                    T.showShort(getContext(), "没有更多的数据!");
                    adapter.notifyDataChangedAfterLoadMore(false);
                }
            }
        }
    }

    @Override
    public void onFailed(Throwable t) {

    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onFinished() {
        // Stops the spinner only if it is showing, so load-more replies leave it alone.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        final HelperShopAdapter mAdapter = new HelperShopAdapter(getContext());
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Reads the row from the adapter's current data, so the position stays correct
                // after refreshes and appends. The helper id is sent as a string.
                HelperDetailsActivity.startActivity(getContext(), mAdapter.getData().get(position).getHelperid() + "");
            }
        });
        // Seeds the adapter with the rows fetched in load(), so the first page shows without
        // another request.
        mAdapter.setNewData(beans);
        return mAdapter;
    }

    @Override
    public void onRefresh() {
        page = 1;
        gotonet(true);
    }

    @Override
    public void onLoadMore() {
        gotonet(false);
    }

    @Override
    public void dosomething(EventBusMsgBean msg) {
        super.dosomething(msg);
        // Reacts only to this event name with an object2 equal to this fragment's type; object2
        // must be an Integer or the cast throws. Nothing is reloaded while a pull-to-refresh is
        // running. The reload goes through onRefresh, whose reply replaces the rows (a reload by
        // loadingPager.showAgain would keep the success view built with the first rows).
        if (String.valueOf(msg.object).equals("HelperShopActivityOnClick")) {
            if (type == (int)msg.object2) {
                if (!swipeRefreshLayout.isRefreshing()) {
                    onRefresh();
                }
            }
        }
    }

}
