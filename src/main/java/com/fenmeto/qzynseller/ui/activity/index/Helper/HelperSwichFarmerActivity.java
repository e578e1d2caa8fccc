/*
 * Shows a paged list of farmer entries (MsgDataBean.AdditionBean) and lets the user make one of
 * them the current farmer. load() fetches page 1 synchronously for the first display, and
 * getAdapter() then builds the list from that result. Later requests go through gotonet or the
 * item tap, and onSuccess handles each reply by tag: 1 replaces the list, 2 appends to it, 4
 * applies a switch. The page field is shared by these paths and holds the next page to request.
 * After a successful switch, the chosen entry is posted on the default EventBus with type
 * TYPE_MY_FARMER_SHOP_SWITCH.
 */
package com.fenmeto.qzynseller.ui.activity.index.Helper;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenmeto.qzynseller.base.BaseQuickAdapter;
import com.fenmeto.qzynseller.config.StaticClass;
import com.fenmeto.qzynseller.domian.interactor.OnClickEvent;
import com.fenmeto.qzynseller.domian.interactor.OnResponseListener;
import com.fenmeto.qzynseller.engine.net.DataInterface;
import com.fenmeto.qzynseller.ui.activity.index.Helper.adapter.IndexMyFarmerAdapter;
import com.fenmeto.qzynseller.ui.entity.EventBusMsgBean;
import com.fenmeto.qzynseller.ui.entity.message.MsgDataBean;
import com.fenmeto.qzynseller.ui.entity.net.request.RequestParams;
import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;
import com.fenmeto.qzynseller.ui.view.LoadingDialog;
import com.fenmeto.qzynseller.ui.view.TitleBar;
import com.fenmeto.qzynseller.utils.Base.SwipyRefreshLayoutBaseActivity;
import com.fenmeto.qzynseller.utils.views.LoadingPager;
import com.fenmeto.qzynseller.utils.views.T;
import com.yolanda.nohttp.rest.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HelperSwichFarmerActivity extends SwipyRefreshLayoutBaseActivity implements OnResponseListener {
    private LoadingDialog dialog;
    /**
     * Next page to request. It is reset to 1 on refresh and advanced after each errorcode-0 page
     * reply, including an empty load-more page.
     */
    private int page = 1;
    /**
     * Result of the synchronous first load. getAdapter() seeds the list from it, so it only holds
     * data once load() has run.
     */
    private List<MsgDataBean.AdditionBean> nowbean;
    /**
     * Set from the adapter's postData callback. A tap on this same position sends no switch
     * request.
     */
    private int selectedPosition;
    /**
     * Row of the last tap that sent a switch request. The tag 4 reply marks this row as selected.
     */
    private int tappedPosition;

    public static void startActivity(Context mContext) {
        Intent intent = new Intent(mContext, HelperSwichFarmerActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected boolean loadBar(TitleBar mTitlebar) {
        mTitlebar.setTitle("我的农户");
        mTitlebar.setTitleRight("");
        mTitlebar.setBackOnClick(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                finish();
            }
        });
        return true;
    }

    @Override
    protected LoadingPager.LoadResult load() {
        boolean iserror = false;
        RequestParams params = new RequestParams();
        params.setPage(String.valueOf(page));
        params.setType("now");
        try {
            // With a null listener, gotoHelper returns the Response, so the reply is read and
            // parsed right here. A non-zero errorcode leaves nowbean untouched.
            Response<ResponseBean> responseBean = DataInterface.gotoHelper(params, 8, 1, null);
            if (responseBean.get().errorcode == 0) {
                nowbean = JSON.parseArray(responseBean.get().data, MsgDataBean.AdditionBean.class);
            }
        } catch (Exception e) {
            iserror = true;
            e.printStackTrace();
        }
        LoadingPager.LoadResult loadResult;
        // Any exception, including a parse failure, gives ERROR, and a null or empty list gives
        // EMPTY. Otherwise page goes from 1 to 2, so the first load-more asks for page 2.
        if (iserror) {
            loadResult = LoadingPager.LoadResult.ERROR;
        } else if (nowbean == null || nowbean.isEmpty()) {
            loadResult = LoadingPager.LoadResult.EMPTY;
        } else {
            page++;
            loadResult = LoadingPager.LoadResult.SUCCESS;
        }
        return loadResult;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        final IndexMyFarmerAdapter managerAdapter = new IndexMyFarmerAdapter(context, 1112);
        managerAdapter.setPostData(new IndexMyFarmerAdapter.postData() {
            @Override
            public void postData(int position, MsgDataBean.AdditionBean additionBean) {
                // Only the reported position is kept; the entry itself is not used.
                selectedPosition = position;
            }
        });
        managerAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap on the already selected row does nothing. For any other row, the position
                // is kept for the reply and that item's sellerid is sent.
                if (selectedPosition != position) {
                    tappedPosition = position;
                    RequestParams params = new RequestParams();
                    params.setSellerid(managerAdapter.getItem(position).getSellerid());
                    DataInterface.gotoHelper(params, 12, 4, HelperSwichFarmerActivity.this);
                }
            }
        });
        managerAdapter.setNewData(nowbean);
        return managerAdapter;
    }

    @Override
    public void onRefresh() {
        // A refresh starts over at page 1. Its tag 1 reply replaces the list and moves page on to
        // 2.
        page = 1;
        gotonet(true);
    }

    /**
     * Sends the same page and type request as load(), with this activity as listener. Refresh and
     * load-more differ only in the value passed third (1 or 2), which matches the tags onSuccess
     * branches on.
     */
    private void gotonet(boolean refresh) {
        RequestParams params = new RequestParams();
        params.setPage(String.valueOf(page));
        params.setType("now");
        if (refresh)
            DataInterface.gotoHelper(params, 8, 1, this);
        else
            DataInterface.gotoHelper(params, 8, 2, this);
    }

    @Override
    public void onLoadMore() {
        gotonet(false);
    }

    @Override
    public void onStarts() {
        // Shows a loading dialog when a request starts. Cancelling the dialog cancels all pending
        // DataInterface requests.
        dialog = LoadingDialog.addLoadingDialog(context, dialog, new LoadingDialog.OnCancelListener() {
            @Override
            public void cancel() {
                DataInterface.cancelAll();
            }
        });
    }

    @Override
    public void onSuccess(ResponseBean responseBean, int tag) {
        if (responseBean.errorcode == 0) {
            if (tag == 1) {
                List<MsgDataBean.AdditionBean> beans = null;
                try {
                    beans = JSON.parseArray(responseBean.data, MsgDataBean.AdditionBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A parse failure is only logged. beans stays null and still reaches setNewData.
                adapter.setNewData(beans);
                // Load-more is armed again after each refresh, using page_size.
                adapter.openLoadMore(page_size, true);
                page++;
            } else if (tag == 2) {
                List<MsgDataBean.AdditionBean> beans = null;
                try {
                    beans = JSON.parseArray(responseBean.data, MsgDataBean.AdditionBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // page advances even when the page comes back empty, so a later load-more asks for
                // the page after it.
                page++;
                if (beans == null || beans.size() == 0) {
                    T.showShort(context, "没有更多的数据!");
                    adapter.notifyDataChangedAfterLoadMore(false);
                } else {
                    adapter.notifyDataChangedAfterLoadMore(beans, true);
                }
            } else if (tag == 4) {
                ((MsgDataBean.AdditionBean) adapter.getData().get(tappedPosition)).setIs_select(1);
                ((MsgDataBean.AdditionBean) adapter.getData().get(selectedPosition)).setIs_select(0);
                // The tapped row has just been set to is_select 1 and the row at selectedPosition
                // to 0. Both rows are redrawn.
                adapter.notifyItemChanged(selectedPosition);
                adapter.notifyItemChanged(tappedPosition);
                // The new entry goes out as object2 and the switch type as object.
                // IndexCommodityShareActivity.dosomething reads exactly these two fields.
                EventBusMsgBean eventBusMsgBean = new EventBusMsgBean();
                eventBusMsgBean.object2=adapter.getData().get(tappedPosition);
                eventBusMsgBean.object=StaticClass.TYPE_MY_FARMER_SHOP_SWITCH;
                EventBus.getDefault().post(eventBusMsgBean);
            }
        }
    }

    @Override
    public void onFailed(Throwable e) {

    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onFinished() {
        // Runs after each request. It stops the refresh spinner and closes the loading dialog if
        // either is showing; the null checks cover a request that finishes before either view
        // exists.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(false);
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }
}
