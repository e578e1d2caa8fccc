/*
 * Lists a helper's farmers in two groups: the currently cooperating ones ("now") in a nested
 * RecyclerView inside the header, and the ended ones ("past") as the main paged list. load() makes
 * two requests (request 8, once per type), and getAdapter puts nowbean into the header and
 * pastbean into the main adapter. Refresh and load-more go through gotonet and only ever fetch
 * "past" pages, answered in onSuccess under codes 1 and 2. The title bar's right button toggles
 * the ischeck flag on every row of the header adapter.
 */
package com.fenmeto.qzynseller.ui.activity.index.Helper;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.base.BaseQuickAdapter;
import com.fenmeto.qzynseller.config.NetConfig;
import com.fenmeto.qzynseller.domian.interactor.OnClickEvent;
import com.fenmeto.qzynseller.domian.interactor.OnResponseListener;
import com.fenmeto.qzynseller.engine.net.DataInterface;
import com.fenmeto.qzynseller.ui.activity.index.Helper.adapter.IndexMyFarmerAdapter;
import com.fenmeto.qzynseller.ui.entity.message.MsgDataBean;
import com.fenmeto.qzynseller.ui.entity.net.request.RequestParams;
import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;
import com.fenmeto.qzynseller.ui.view.TitleBar;
import com.fenmeto.qzynseller.utils.Base.SwipyRefreshLayoutBaseActivity;
import com.fenmeto.qzynseller.utils.ioUtils.UIUtils;
import com.fenmeto.qzynseller.utils.views.LoadingPager;
import com.fenmeto.qzynseller.utils.views.RecycleViewDivider;
import com.fenmeto.qzynseller.utils.views.T;
import com.yolanda.nohttp.rest.Response;

import java.util.List;

/**
 * 化肥员的农户列表
 */

public class MyFarmerActivity extends SwipyRefreshLayoutBaseActivity implements OnResponseListener {

    /**
     * Set only by load(), and read by the title-bar toggle and getHeaderView.
     */
    private List<MsgDataBean.AdditionBean> nowbean;
    private List<MsgDataBean.AdditionBean> pastbean;
    /**
     * Created in getHeaderView only when nowbean is non-empty, and null otherwise.
     */
    private IndexMyFarmerAdapter nowdataAdapter;
    /**
     * Shared by load() and gotonet. It starts at 1, is reset by onRefresh and is raised after each
     * successful response.
     */
    private int page = 1;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, MyFarmerActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests registered under the NetConfig.seller_list() key once the activity is
        // destroyed.
        DataInterface.cancel(NetConfig.seller_list());
    }

    @Override
    protected boolean loadBar(final TitleBar mTitlebar) {
        mTitlebar.setTitle("我的农户");
        mTitlebar.setTextRightOnClick("取消合作", new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                // This guard also keeps nowdataAdapter from being touched when it was never
                // created.
                if (nowbean == null || nowbean.isEmpty()) {
                    T.showShort(context, "当前没有合作的农户");
                    return;
                }
                // The toggle state lives in the button text. "取消合作" sets every flag and switches
                // the label to "完成", and pressing again clears the flags and restores the label.
                if (mTitlebar.getTitleRight().equals("取消合作")) {
                    mTitlebar.setTitleRight("完成");
                    for (Object bean : nowdataAdapter.getData()) {
                        if (bean instanceof MsgDataBean.AdditionBean) {
                            ((MsgDataBean.AdditionBean) bean).ischeck = true;
                        }
                    }
                } else {
                    mTitlebar.setTitleRight("取消合作");
                    // Unlike the loop above, this one casts each item directly, so it needs every
                    // item to be an AdditionBean.
                    for (Object bean : nowdataAdapter.getData()) {
                        ((MsgDataBean.AdditionBean) bean).ischeck = false;
                    }
                }
                // Rebinds every header row so each one reflects its new ischeck value.
                nowdataAdapter.notifyItemRangeChanged(0, nowdataAdapter.getData().size());
            }
        });
        mTitlebar.setBackOnClick(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                MyFarmerActivity.this.finish();
            }
        });
        return true;
    }

    @Override
    protected LoadingPager.LoadResult load() {
        boolean iserror = false;
        RequestParams requestParams = new RequestParams();
        requestParams.setPage(String.valueOf(page));
        // The same params object serves both requests: type "now" first, then "past", with the
        // same page number.
        requestParams.setType("now");
        try {
            Response<ResponseBean> response = DataInterface.gotoHelper(requestParams, 8, 1, null);
            if (response.get().errorcode == 0) {
                nowbean = JSON.parseArray(response.get().data, MsgDataBean.AdditionBean.class);
            }
        } catch (Exception e) {
            // A failure in either request makes the whole load ERROR, even if the other one
            // succeeded.
            iserror = true;
            e.printStackTrace();
        }
        //获取已截止的农户
        try {
            requestParams.setType("past");
            Response<ResponseBean> response = DataInterface.gotoHelper(requestParams, 8, 3, null);
            if (response.get().errorcode == 0) {
                pastbean = JSON.parseArray(response.get().data, MsgDataBean.AdditionBean.class);
            }
        } catch (Exception e) {
            iserror = true;
            e.printStackTrace();
        }
        if (iserror) {
            return LoadingPager.LoadResult.ERROR;
        } else if ((nowbean == null || nowbean.isEmpty()) && (pastbean == null || pastbean.isEmpty())) {
            return LoadingPager.LoadResult.EMPTY;
        } else {
            page++;
            return LoadingPager.LoadResult.SUCCESS;
        }
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // The main list shows the ended farmers, while the header holds the current ones in a
        // second adapter built with a different constructor value.
        IndexMyFarmerAdapter managerAdapter = new IndexMyFarmerAdapter(context, 1114);
        managerAdapter.addHeaderView(getHeaderView(nowbean));
        managerAdapter.setNewData(pastbean);
        return managerAdapter;
    }

    private View getHeaderView(List<MsgDataBean.AdditionBean> databean) {
        View view = UIUtils.inflate(R.layout.item_base_layout2);
        TextView tv_title = (TextView) view.findViewById(R.id.item_index_nongfu_title);
        RecyclerView recyclerview = (RecyclerView) view.findViewById(R.id.item_fragment_recycleViewaa);
        if (databean != null && !databean.isEmpty()) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText("正在合作中");
            recyclerview.setLayoutManager(new LinearLayoutManager(context));
            RecycleViewDivider divider = new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, 1);
            recyclerview.addItemDecoration(divider);
            nowdataAdapter = new IndexMyFarmerAdapter(context, 1113);
            nowdataAdapter.setNewData(databean);
            recyclerview.setAdapter(nowdataAdapter);
        } else {
            tv_title.setVisibility(View.GONE);
            recyclerview.setVisibility(View.GONE);
        }
        TextView tv_title2 = (TextView) view.findViewById(R.id.item_index_nongfu_title2);
        // Reads the pastbean field rather than the parameter.
        if (pastbean != null && !pastbean.isEmpty()) {
            tv_title2.setVisibility(View.VISIBLE);
            tv_title2.setText("已截止");
        } else {
            tv_title2.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onRefresh() {
        page = 1;
        gotonet(true);
    }

    private void gotonet(boolean refresh) {
        RequestParams requestParams = new RequestParams();
        requestParams.setPage(String.valueOf(page));
        // Refresh and load-more reload only the "past" list, so the header's current farmers keep
        // what load() fetched.
        requestParams.setType("past");
        if (refresh)
            DataInterface.gotoHelper(requestParams, 8, 1, this);
        else
            DataInterface.gotoHelper(requestParams, 8, 2, this);
    }

    @Override
    public void onLoadMore() {
        gotonet(false);
    }

    @Override
    public void onStarts() {

    }

    /**
     * A parse failure leaves beans null. Code 1 replaces the list and reopens load-more, with page
     * moving to 2. Code 2 appends, and page advances even when nothing came back.
     */
    @Override
    public void onSuccess(ResponseBean responseBean, int requestCode) {
        if (responseBean.errorcode == 0) {
            List<MsgDataBean.AdditionBean> beans = null;

            try {
                beans = JSON.parseArray(responseBean.data, MsgDataBean.AdditionBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (requestCode == 1) {
                adapter.setNewData(beans);
                // page_size comes from the base class. Load-more is reopened because a refresh
                // starts the list over.
                adapter.openLoadMore(page_size, true);
                page++;
            } else if (requestCode == 2) {
                page++;
                if (beans != null && beans.size() != 0) {
                    adapter.notifyDataChangedAfterLoadMore(beans, true);
                } else {
                    T.showShort(context, "没有更多的数据!");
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
        // Stops the spinner only when the layout exists and is still refreshing.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
