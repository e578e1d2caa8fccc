/*
 * Shows a paged, pull-to-refresh list of the seller's collected helpers and lets a tap remove one
 * from the collection. The first page is fetched in load() by calling
 * DataInterface.gotoHelperBySeller with no listener and reading the returned Response directly;
 * the rows it stores in databean are what getAdapter hands to the adapter. Later refreshes and
 * load-more requests go through gotonet with this activity as listener, and onSuccess replaces or
 * appends rows. The page counter is shared by all three paths and holds the next page to ask for.
 */
package com.fenmeto.qzynseller.ui.activity.helpermanger;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenmeto.qzynseller.base.BaseQuickAdapter;
import com.fenmeto.qzynseller.domian.Listening.OnClickEventListening;
import com.fenmeto.qzynseller.domian.interactor.OnClickEvent;
import com.fenmeto.qzynseller.domian.interactor.OnClickView;
import com.fenmeto.qzynseller.domian.interactor.OnResponseListener;
import com.fenmeto.qzynseller.engine.net.DataInterface;
import com.fenmeto.qzynseller.ui.activity.orde.adapter.MultipleItemHelperhAdapter;
import com.fenmeto.qzynseller.ui.entity.UserDataBean;
import com.fenmeto.qzynseller.ui.entity.net.request.RequestParams;
import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;
import com.fenmeto.qzynseller.ui.view.LoadingDialog;
import com.fenmeto.qzynseller.ui.view.TitleBar;
import com.fenmeto.qzynseller.utils.Base.SwipyRefreshLayoutBaseActivity;
import com.fenmeto.qzynseller.utils.views.LoadingPager;
import com.fenmeto.qzynseller.utils.views.T;
import com.yolanda.nohttp.rest.Response;

import java.util.List;

/**
 * describe：合作助手收藏界面
 */
public class HelperCollectActivity extends SwipyRefreshLayoutBaseActivity implements OnResponseListener {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, HelperCollectActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean loadBar(TitleBar titleBar) {
        titleBar.setBackOnClick(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("收藏");
        // The right-hand title text opens the cooperation history screen, after super.singleClick
        // has run.
        titleBar.setTextRightOnClick("合作历史", new OnClickEventListening() {
            @Override
            public void singleClick(View v) {
                super.singleClick(v);
                HelperHistoryActivity.startActivity(context);
            }
        });
        return true;
    }

    @Override
    public void onRefresh() {
        // Refresh restarts at page 1; a successful reply then bumps page to 2, so the next
        // load-more asks for page 2.
        page = 1;
        gotonet(true);
    }

    @Override
    public void onLoadMore() {
        gotonet(false);
    }

    private List<UserDataBean> databean;
    /**
     * Next page to request; stays 1 until a page of rows has arrived.
     */
    private int page = 1;

    @Override
    protected LoadingPager.LoadResult load() {
        LoadingPager.LoadResult loadResult = null;
        boolean isError = false;
        RequestParams params = new RequestParams();
        // The initial load always asks for page 1, whatever page currently holds.
        params.setPage("1");
        try {
            Response<ResponseBean> response = DataInterface.gotoHelperBySeller(params, 4, 1, null);
            if (response.get().errorcode != 0) {
                // A nonzero errorcode counts as empty, not as an error; only a thrown exception,
                // such as a failed request or bad JSON, gives ERROR.
                return LoadingPager.LoadResult.EMPTY;//已拿到数据但数据没符合条件
            }
            databean = JSON.parseArray(response.get().data, UserDataBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            isError = true;
        }
        if (isError) {
            loadResult = LoadingPager.LoadResult.ERROR;//加载失败
        } else if (databean == null || databean.size() == 0) {
            loadResult = LoadingPager.LoadResult.EMPTY;//已拿到数据但数据为空
        } else {
            // page advances only when rows came back: a first load that returns three rows leaves
            // page at 2, an empty one leaves it at 1.
            page++;
        }
        if (loadResult == null) {
            loadResult = LoadingPager.LoadResult.SUCCESS;//已拿到数据且数据没问题
        }
        return loadResult;
    }

    /**
     * 联网请求
     *
     * @param isRefresh 是否刷新的请求
     */
    private void gotonet(boolean isRefresh) {
        RequestParams params = new RequestParams();
        // The current page goes out as a string, for example "2".
        params.setPage(page + "");
        // onSuccess treats type 1 as a refresh and type 2 as a load-more page, the same values
        // passed here.
        if (isRefresh) {
            DataInterface.gotoHelperBySeller(params, 4, 1, this);
        } else {
            DataInterface.gotoHelperBySeller(params, 4, 2, this);
        }
    }

    @Override
    public void onStarts() {

    }

    /**
     * 0证明成功
     */
    @Override
    public void onSuccess(ResponseBean response, int type) {
        // A reply with a nonzero errorcode changes nothing in the list.
        if (response.errorcode == 0) {
            List<UserDataBean> beans;
            if (type == 1) {
                page++;
                beans = JSON.parseArray(response.data, UserDataBean.class);
                // A refresh replaces all rows and reopens load-more with the base class's
                // page_size.
                adapter.setNewData(beans);
                adapter.openLoadMore(page_size, true);
            } else if (type == 2) {
                page++;
                beans = JSON.parseArray(response.data, UserDataBean.class);
                // An empty or null page shows a "no more data" toast and reports that loading more
                // has ended; a non-empty page is appended.
                if (beans == null || beans.size() == 0) {
                    T.showShort(context, "没有更多的数据!");
                    adapter.notifyDataChangedAfterLoadMore(false);
                } else {
                    adapter.notifyDataChangedAfterLoadMore(beans, true);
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
        // The refresh spinner is stopped only if it is running.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        final MultipleItemHelperhAdapter adapter = new MultipleItemHelperhAdapter(context, 7);
        // databean is whatever load() stored, which may be null when that load failed.
        adapter.setNewData(databean);
        adapter.setOnclickview(new OnClickView.OnClickViewAndP() {
            @Override
            public void onclickview(View view, final int position) {
                RequestParams params = new RequestParams();
                // position is the tapped row's index; its helper id is sent as the id of the
                // removal request.
                params.setId(((UserDataBean) adapter.getData().get(position)).getHelperid() + "");
                DataInterface.gotoHelperBySeller(params, 3, 3, new OnResponseListener() {
                    // Each removal request owns its own dialog, created when the request starts
                    // and dismissed when it finishes.
                    private LoadingDialog dialog;

                    @Override
                    public void onStarts() {
                        dialog = LoadingDialog.addLoadingDialog(context, dialog, new LoadingDialog.OnCancelListener() {
                            @Override
                            public void cancel() {

                            }
                        });
                    }

                    @Override
                    public void onSuccess(ResponseBean response, int type) {
                        if (response.errorcode == 0) {
                            // The row is removed only after the server reports errorcode 0, at the
                            // index captured when it was tapped.
                            adapter.remove(position);
                            T.showShort(context, "取消收藏成功");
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
                        // Dismissal is skipped when no dialog was created or it is already gone.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
            }
        });
        return adapter;
    }
}
