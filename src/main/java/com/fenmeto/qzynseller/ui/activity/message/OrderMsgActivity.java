package com.fenmeto.qzynseller.ui.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenmeto.qzynseller.base.BaseQuickAdapter;
import com.fenmeto.qzynseller.config.StaticClass;
import com.fenmeto.qzynseller.domian.interactor.OnClickEvent;
import com.fenmeto.qzynseller.domian.interactor.OnResponseListener;
import com.fenmeto.qzynseller.engine.net.DataInterface;
import com.fenmeto.qzynseller.ui.activity.message.adapter.OrderAndAfterMsgAdapter;
import com.fenmeto.qzynseller.ui.entity.message.OrderMsgBean;
import com.fenmeto.qzynseller.ui.entity.net.request.RequestParams;
import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;
import com.fenmeto.qzynseller.ui.view.TitleBar;
import com.fenmeto.qzynseller.utils.Base.SwipyRefreshLayoutBaseActivity;
import com.fenmeto.qzynseller.utils.views.LoadingPager;
import com.fenmeto.qzynseller.utils.views.T;
import com.yolanda.nohttp.rest.Response;

import java.util.List;

/**
 * 订单消息 / 售后消息
 */
public class OrderMsgActivity extends SwipyRefreshLayoutBaseActivity implements OnResponseListener {
    private String type;
    private int page = 1;
    private List<OrderMsgBean> orderMsgBeen;

    public static void startActivity(Context context, String type) {
        Intent intent = new Intent(context, OrderMsgActivity.class);
        intent.putExtra("data", type);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean loadBar(TitleBar bar) {
        type = getIntent().getStringExtra("data");
        bar.setBackOnClick(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                finish();
            }
        });
        if (type.equals(StaticClass.OrderMsg)) {
            bar.setTitle("订单消息");
        } else {
            bar.setTitle("售后消息");
        }
        return true;
    }

    @Override
    protected LoadingPager.LoadResult load() {
        try {
            Response<ResponseBean> response;
            if (type.equals(StaticClass.OrderMsg)) {
                response = DataInterface.gotoMsg(null, 3, 1, null);
            } else {
                response = DataInterface.gotoMsg(null, 4, 1, null);
            }
            if (response.get().errorcode == 0) {
                orderMsgBeen = JSON.parseArray(response.get().data, OrderMsgBean.class);
                if (orderMsgBeen.isEmpty()) {
                    return LoadingPager.LoadResult.EMPTY;
                }
                page++;
                return LoadingPager.LoadResult.SUCCESS;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return LoadingPager.LoadResult.ERROR;
        }
        return LoadingPager.LoadResult.EMPTY;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        OrderAndAfterMsgAdapter adapter = new OrderAndAfterMsgAdapter(context);
        adapter.setNewData(orderMsgBeen);
        return adapter;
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

    private void gotonet(boolean refresh) {
        RequestParams gm = new RequestParams();
        gm.setPage(String.valueOf(page));
        if (refresh) {
            if (type.equals(StaticClass.OrderMsg)) {
                DataInterface.gotoMsg(gm, 3, 1, this);
            } else {
                DataInterface.gotoMsg(gm, 4, 1, this);
            }
        } else {
            if (type.equals(StaticClass.OrderMsg)) {
                DataInterface.gotoMsg(gm, 3, 2, this);
            } else {
                DataInterface.gotoMsg(gm, 4, 2, this);
            }
        }
    }

    @Override
    public void onStarts() {

    }

    @Override
    public void onSuccess(ResponseBean responseBean, int requestType) {
        if (responseBean.errorcode == 0) {
            if (requestType == 1) {
                List<OrderMsgBean> orderMsgBeen = JSON.parseArray(responseBean.data, OrderMsgBean.class);
                if (orderMsgBeen.isEmpty()) {
                   loadingPager.showView(context, LoadingPager.LoadResult.EMPTY);
                } else {
                    adapter.setNewData(orderMsgBeen);
                    adapter.openLoadMore(page_size, true);
                    page++;
                }
            } else if (requestType == 2) {
                List<OrderMsgBean> orderMsgBeen = JSON.parseArray(responseBean.data, OrderMsgBean.class);
                if (!orderMsgBeen.isEmpty()) {
                    page++;
                    adapter.notifyDataChangedAfterLoadMore(orderMsgBeen, true);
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
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
    }
}
