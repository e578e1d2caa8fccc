/*
 * Shows a paged list of the seller's invitation records, all fetched through
 * DataInterface.gotoHelperBySeller with request kind 6. load() fetches page 1 synchronously for
 * the loading pager and keeps the rows in additionBeen, which getAdapter() hands to the adapter.
 * Pull-to-refresh and load-more then go through gotonet(), which tags each request with 1 or 2 so
 * onSuccess() knows whether to replace or append. The page counter is shared by all of these paths
 * and holds the next page to request. Tapping a row sends a kind 7 request for that message and
 * removes the row once it succeeds.
 */
package com.fenmeto.qzynseller.ui.activity.helpermanger;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenmeto.qzynseller.base.BaseQuickAdapter;
import com.fenmeto.qzynseller.domian.interactor.OnClickEvent;
import com.fenmeto.qzynseller.domian.interactor.OnClickView;
import com.fenmeto.qzynseller.domian.interactor.OnResponseListener;
import com.fenmeto.qzynseller.engine.net.DataInterface;
import com.fenmeto.qzynseller.ui.activity.orde.adapter.MultipleItemHelperhAdapter;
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

public class HelperInvitationRecordActivity extends SwipyRefreshLayoutBaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, OnResponseListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Rows from the synchronous first load; it stays null if that load threw before parsing or the
     * server reported an error.
     */
    private List<MsgDataBean.AdditionBean> additionBeen;
    /**
     * Next page number to request: it starts at 1, onRefresh() resets it to 1, and each successful
     * response bumps it, so after a good first load it is 2.
     */
    private int page = 1;
    public static void startActivity(Context context){
        context.startActivity(new Intent(context,HelperInvitationRecordActivity.class));
    }

    @Override
    protected boolean loadBar(TitleBar bar) {
        bar.setBackOnClick(new OnClickEvent(){

            @Override
            public void singleClick(View v) {
                finish();
            }
        });
        bar.setTitle("邀请记录");
        return true;
    }

    /**
     * Runs the page-1 request blocking, with no listener, and maps the outcome onto the pager: a
     * thrown exception gives ERROR, a non-zero errorcode gives EMPTY at once without touching
     * page, a non-empty list gives SUCCESS, and a null or empty list gives EMPTY.
     */
    @Override
    protected LoadingPager.LoadResult load() {
        boolean error = false;
        final RequestParams params = new RequestParams();
        params.setPage("1");
        try {
            Response<ResponseBean> response = DataInterface.gotoHelperBySeller(params, 6, 1,null);
            if (response.get().errorcode != 0) {
                return LoadingPager.LoadResult.EMPTY;
            }
            additionBeen = JSON.parseArray(response.get().data, MsgDataBean.AdditionBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            error = true;
        }
        LoadingPager.LoadResult result;
        if (error) {
            result = LoadingPager.LoadResult.ERROR;
        } else if (additionBeen != null && !additionBeen.isEmpty()) {
            // Only a non-empty first page moves page from 1 to 2, so the first load-more asks for
            // page 2.
            page++;
            result = LoadingPager.LoadResult.SUCCESS;
        } else {
            result = LoadingPager.LoadResult.EMPTY;
        }
        return result;
    }

    /**
     * 获取数据
     * @param refresh 是否刷新
     */
    private void gotonet(boolean refresh) {
        // The page parameter is sent as text from the current counter, so a refresh caller must
        // reset page to 1 first, as onRefresh() does; the fourth argument, 1 or 2, comes back as
        // the type in onSuccess().
        final RequestParams params = new RequestParams();
        params.setPage("" + page);
        if (refresh){
            DataInterface.gotoHelperBySeller(params, 6, 1, this);
        }else {
            DataInterface.gotoHelperBySeller(params, 6, 2, this);
        }
    }
    @Override
    public void onStarts() {

    }

    /**
     * Only responses with errorcode 0 are handled here; for any other code only onFinished()
     * reacts.
     */
    @Override
    public void onSuccess(ResponseBean response, int type) {
        if (response.errorcode ==0) {
            if (type ==1){
                // Refresh result for page 1: page becomes 2 whether or not rows came back.
                page++;
                List<MsgDataBean.AdditionBean> beanList = JSON.parseArray(response.data, MsgDataBean.AdditionBean.class);
                if (beanList == null || beanList.isEmpty()){
                    loadingPager.showView(this, LoadingPager.LoadResult.EMPTY);
                }else {
                    adapter.setNewData(beanList);
                    // Replaces all rows and turns load-more back on with the base class page_size.
                    adapter.openLoadMore(page_size,true);
                }
            }else if (type ==2){
                List<MsgDataBean.AdditionBean> beanAdds = JSON.parseArray(response.data, MsgDataBean.AdditionBean.class);
                // The counter advances before the list is checked, so even an empty page moves it
                // on; for example, a load-more for page 3 leaves page at 4.
                page++;
                if (beanAdds ==null || beanAdds.size()==0) {
                    T.showShort(HelperInvitationRecordActivity.this, "没有更多的数据!");
                    // A null or empty page shows a toast and reports to the adapter with false; a
                    // non-empty page is appended with true.
                    adapter.notifyDataChangedAfterLoadMore(false);
                } else {
                    adapter.notifyDataChangedAfterLoadMore(beanAdds,true);
                }
            }
        }
    }

    @Override
    public void onFailed(Throwable error) {

    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onFinished() {
        // Runs after refresh and load-more requests alike, so the spinner is stopped only when it
        // is actually showing.
        if (swipeRefreshLayout!=null&&swipeRefreshLayout.isRefreshing()){
            swipeRefreshLayout.setRefreshing(false);
        }

    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // The adapter is built for kind 6 rows and starts with whatever load() left in
        // additionBeen.
        final MultipleItemHelperhAdapter adapter = new MultipleItemHelperhAdapter(context, 6);
        adapter.setNewData(additionBeen);
        adapter.setOnclickview(new OnClickView.OnClickViewAndP() {
            @Override
            public void onclickview(View view,final int p) {
                final RequestParams params = new RequestParams();
                // The message id is read from the row at the clicked position and sent as a kind 7
                // request whose callback type is 3.
                params.setMessageid(((MsgDataBean.AdditionBean) adapter.getData().get(p)).getMassageid());
                DataInterface.gotoHelperBySeller(params, 7, 3, new OnResponseListener() {
                    private LoadingDialog dialog;

                    @Override
                    public void onStarts() {
                        // The loading dialog is created when the request starts and kept so that
                        // onFinished() can dismiss it.
                        dialog = LoadingDialog.addLoadingDialog(context, dialog, new LoadingDialog.OnCancelListener() {
                            @Override
                            public void cancel() {

                            }
                        });
                    }

                    @Override
                    public void onSuccess(ResponseBean response, int type) {
                        if (response.errorcode == 0) {
                            // Removes the row at the position captured at click time, and only
                            // after the server returns errorcode 0.
                            adapter.remove(p);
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
                        if (dialog!=null&&dialog.isShowing()){
                            dialog.dismiss();
                        }
                    }
                });
            }
        });
        return adapter;
    }

    @Override
    public void onRefresh() {
        // Refresh restarts from page 1; onSuccess() then moves page to 2.
        page=1;
        gotonet(true);
    }
    @Override
    public void onLoadMore() {
        // Load-more asks for the current page, which earlier responses have already advanced.
        gotonet(false);
    }
}
