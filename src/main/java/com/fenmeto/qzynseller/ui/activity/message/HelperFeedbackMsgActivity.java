/*
 * Shows a paged list of feedback messages fetched with DataInterface.gotoHelperBySellerToMsg using
 * request code 1. load() fetches page 1 directly to pick the pager state and keeps that list for
 * getAdapter(), which seeds the adapter with it. Pull-to-refresh and load-more then go through
 * gotonet() with this activity as listener. onSuccess() replaces or appends rows depending on the
 * echoed type, and the shared page counter names the next page to ask for.
 */
package com.fenmeto.qzynseller.ui.activity.message;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenmeto.qzynseller.base.BaseQuickAdapter;
import com.fenmeto.qzynseller.domian.interactor.OnClickEvent;
import com.fenmeto.qzynseller.domian.interactor.OnResponseListener;
import com.fenmeto.qzynseller.engine.net.DataInterface;
import com.fenmeto.qzynseller.ui.activity.message.adapter.HelperFeedbackMsgAdapter;
import com.fenmeto.qzynseller.ui.entity.message.MsgDataBean;
import com.fenmeto.qzynseller.ui.entity.net.request.RequestParams;
import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;
import com.fenmeto.qzynseller.ui.view.TitleBar;
import com.fenmeto.qzynseller.utils.Base.SwipyRefreshLayoutBaseActivity;
import com.fenmeto.qzynseller.utils.views.LoadingPager;
import com.fenmeto.qzynseller.utils.views.T;
import com.yolanda.nohttp.rest.Response;

import java.util.List;

/**
 * 扶农师反馈消息
 */

public class HelperFeedbackMsgActivity extends SwipyRefreshLayoutBaseActivity implements OnResponseListener {
    /**
     * Next page to request. load() and each successful reply advance it, and onRefresh() resets it
     * to 1. Example: after load() it is 2, so the first load-more asks for page 2.
     */
    private int page = 1;
    /**
     * Page-1 rows kept by load() for getAdapter(); later pages go straight into the adapter and
     * are never stored here.
     */
    private List<MsgDataBean> msgDataBeens;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, HelperFeedbackMsgActivity.class));
    }

    @Override
    protected boolean loadBar(TitleBar bar) {
        bar.setTitle("扶农师反馈");
        bar.setBackOnClick(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                finish();
            }
        });
        return true;
    }

    @Override
    protected LoadingPager.LoadResult load() {
        boolean failed = false;
        try {
            RequestParams gm = new RequestParams();
            gm.setPage(String.valueOf(1));
            // With a null listener, the returned Response is read at once below rather than
            // arriving through onSuccess().
            Response<ResponseBean> response = DataInterface.gotoHelperBySellerToMsg(gm, 1, 1, null);
            ResponseBean bean = response.get();
            msgDataBeens = JSON.parseArray(bean.data, MsgDataBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            failed = true;
        }
        LoadingPager.LoadResult result;
        // Any exception, including a null bean or unparsable data, gives ERROR. A null list gives
        // EMPTY, while an empty but non-null list still counts as SUCCESS.
        if (failed) {
            result = LoadingPager.LoadResult.ERROR;
        } else {
            if (msgDataBeens != null) {
                page++;
                result = LoadingPager.LoadResult.SUCCESS;
            } else {
                result = LoadingPager.LoadResult.EMPTY;
            }
        }

        return result;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        HelperFeedbackMsgAdapter madapter = new HelperFeedbackMsgAdapter(context);
        // Relies on load() having already stored the first page; if it has not, the adapter is
        // given null.
        madapter.setNewData(msgDataBeens);
        return madapter;
    }

    @Override
    public void onRefresh() {
        // Starting again at page 1 pairs with type 1, which replaces the list instead of appending
        // to it.
        page = 1;
        gotonet(true);
    }

    @Override
    public void onLoadMore() {
        gotonet(false);
    }

    /**
     * refresh is true for pull-to-refresh. The 1 or 2 passed third comes back as type in onSuccess.
     */
    private void gotonet(boolean refresh){
        RequestParams gm = new RequestParams();
        gm.setPage(String.valueOf(page));
        if (refresh) {
            DataInterface.gotoHelperBySellerToMsg(gm, 1, 1, this);
        } else {
            DataInterface.gotoHelperBySellerToMsg(gm, 1, 2, this);
        }
    }

    @Override
    public void onStarts() {

    }

    @Override
    public void onSuccess(ResponseBean response, int type) {
        // A non-zero error code is dropped silently, leaving both the list and page as they were.
        if (response.errorcode == 0) {

            // This is advanced before the type check, so an empty load-more reply also moves page
            // forward.
            page++;
            List<MsgDataBean> msgDataBeens = JSON.parseArray(response.data, MsgDataBean.class);
            if (type == 1) {
                adapter.setNewData(msgDataBeens);
                adapter.openLoadMore(page_size, true);
            } else if (type == 2) {
                // A null or empty page appends nothing and calls
                // notifyDataChangedAfterLoadMore(false) instead.
                if (msgDataBeens!=null&&msgDataBeens.size()!=0){
                    adapter.notifyDataChangedAfterLoadMore(msgDataBeens,true);
                }else {
                    T.showShort(this,"没有更多的数据!");
                    adapter.notifyDataChangedAfterLoadMore(false);
                }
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
        // Stops the pull-to-refresh indicator if it is still showing; onFailed() itself does
        // nothing with the UI.
        if (swipeRefreshLayout.isRefreshing()){
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
