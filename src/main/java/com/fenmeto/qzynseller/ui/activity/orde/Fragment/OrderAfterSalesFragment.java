/*
 * Shows the seller's after-sales orders in a pull-to-refresh list, loaded through
 * DataInterface.gotoOrderNet with code 26 and tag 1, with this fragment as the response listener.
 * onActivityCreated hooks up the refresh listener and starts the first load. onStarts and
 * onFinished turn the refresh spinner on and off around each request, and onSuccess parses the
 * data into an OrderDataBean and passes it to showView. A full load also posts two StaticClass
 * values on the default EventBus. A LOAD_ORDER_AFTER_SALES message reloads through
 * getNetDataAgain, which posts nothing, so a message received here sends out no further messages.
 * In each row, both the nested goods list and the detail button open
 * OrderAfterSalesDetailsActivity for that order's id.
 */
package com.fenmeto.qzynseller.ui.activity.orde.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.base.BaseQuickAdapter;
import com.fenmeto.qzynseller.base.BaseViewHolder;
import com.fenmeto.qzynseller.config.StaticClass;
import com.fenmeto.qzynseller.domian.Listening.OnClickEventListening;
import com.fenmeto.qzynseller.domian.interactor.OnResponseListener;
import com.fenmeto.qzynseller.engine.net.DataInterface;
import com.fenmeto.qzynseller.ui.activity.orde.adapter.OrderListDetailsAdapter;
import com.fenmeto.qzynseller.ui.activity.orde.afterSales.OrderAfterSalesDetailsActivity;
import com.fenmeto.qzynseller.ui.entity.EventBusMsgBean;
import com.fenmeto.qzynseller.ui.entity.net.response.OrderDataBean;
import com.fenmeto.qzynseller.ui.entity.net.response.OrderMsgBean;
import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;
import com.fenmeto.qzynseller.utils.Base.BaseFragment;
import com.fenmeto.qzynseller.utils.JSONImpi;
import com.fenmeto.qzynseller.utils.views.T;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ViewInject;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单售后管理-待处理
 */
@ContentView(R.layout.layout_base_swiperefresh)
public class OrderAfterSalesFragment extends BaseFragment implements OnResponseListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @ViewInject(R.id.swipeLayout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.recyclerview)
    private RecyclerView recyclerView;
    /**
     * Created on the first successful response and reused afterwards, so a refresh swaps its rows
     * instead of building a new adapter.
     */
    private OrderShouhouAdapter mAdapter;

    public OrderAfterSalesFragment() {
        // Required empty public constructor
    }

    public static OrderAfterSalesFragment newInstance() {
        return new OrderAfterSalesFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        swipeRefreshLayout.setOnRefreshListener(this);
        // First load; later loads come from pull-to-refresh or from an EventBus message in
        // dosomething.
        getNetData();

    }

    /**
     * 获取网络数据 让不同模块刷新
     */
    private void getNetData() {
        // Tag 1 is the only tag onSuccess parses, so this request must keep it.
        DataInterface.gotoOrderNet(null, 26, 1, this);
        // These are raw StaticClass values, not EventBusMsgBean objects; OrderFinishFragment
        // reloads when its string dosomething receives LOAD_ORDER_FINISHED.
        EventBus.getDefault().post(StaticClass.LOAD_ORDER_FINISHED);
        EventBus.getDefault().post(StaticClass.LOAD_ORDER_NET_DATA);
    }

    /**
     * 重新获取网络数据
     */
    private void getNetDataAgain() {
        // Same request as getNetData but without the event posts, used when another screen asks
        // this list to reload.
        DataInterface.gotoOrderNet(null, 26, 1, this);
    }

    /**
     * 适配器展示
     */
    private void showView(OrderDataBean orderDataBean) {
        // Set on every call, including each refresh, not only when the adapter is created.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        if (mAdapter == null) {
            // If the list is empty, the empty view set below fills the whole list area.
            mAdapter = new OrderShouhouAdapter(orderDataBean.list);
            View emptyView = View.inflate(getContext(), R.layout.custom_empty_view, null);
            emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mAdapter.setEmptyView(emptyView);
            recyclerView.setAdapter(mAdapter);
        } else {
            // Later responses replace the whole list; there is no paging because
            // onLoadMoreRequested is empty.
            mAdapter.setNewData(orderDataBean.list);
        }
    }


    @Override
    public void onStarts() {
        // Paired with onFinished, so the spinner shows for button-less reloads triggered by
        // EventBus too.
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void onSuccess(ResponseBean bean, int what) {
        // Any non-zero errorcode passes bean.msg to T.showShort; a zero code with a tag other than
        // 1 is ignored.
        if (bean.errorcode == 0) {
            if (what == 1) {
                OrderDataBean orderDataBean = JSONImpi.JSONObject(bean.data, OrderDataBean.class);
                showView(orderDataBean);
            }
        } else {
            T.showShort(getContext(), bean.msg);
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
        //返回数据后将下拉加载的小圆圈取消
        swipeRefreshLayout.setRefreshing(false);
    }

    //下拉刷新监听
    @Override
    public void onRefresh() {
        // Pull-to-refresh goes through getNetData, so it also posts both EventBus values to other
        // screens.
        getNetData();
    }

    @Override
    public void onLoadMoreRequested() {
        //加载更多

    }

    @Override
    public void dosomething(EventBusMsgBean bean) {
        super.dosomething(bean);
        // String.valueOf turns a null object into the text "null", so the comparison runs without
        // a null check and simply does not match.
        if (String.valueOf(bean.object).equals(StaticClass.LOAD_ORDER_AFTER_SALES))
            getNetDataAgain();
    }


    /**
     * Binds each OrderMsgBean to an item_order_shouhou row: status text, a nested goods list and a
     * detail button.
     */
    private class OrderShouhouAdapter extends BaseQuickAdapter<OrderMsgBean> {
        public OrderShouhouAdapter(List<OrderMsgBean> orderMsgBeanList) {
            super(OrderAfterSalesFragment.this.getContext(), R.layout.item_order_shouhou, orderMsgBeanList);
        }

        @Override
        protected void convert(BaseViewHolder helper, final OrderMsgBean item) {
            // Status 6 gets the paid / refund-request texts; every other status, whatever its
            // value, gets the received / return-request texts.
            if (item.status == 6) {
                helper.setText(R.id.layout_order_state_action, "用户" + item.buyername + "已支付");
                helper.setText(R.id.layout_order_state_state, "申请退款");
            } else {
                helper.setText(R.id.layout_order_state_action, "用户" + item.buyername + "已收货");
                helper.setText(R.id.layout_order_state_state, "申请退货");
            }
            //设置订单列表
            RecyclerView recyclerView = helper.getView(R.id.order_shouhou_recyclerView);
            // A new nested adapter is built on every bind, in mode 2, from this order's goods.
            OrderListDetailsAdapter goodsAdapter = new OrderListDetailsAdapter(OrderAfterSalesFragment.this.getContext(), item.goods, 2);
            recyclerView.setLayoutManager(new LinearLayoutManager(OrderAfterSalesFragment.this.getContext()));
            recyclerView.setAdapter(goodsAdapter);
            goodsAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The tapped position is not used; any goods row opens the details of the
                    // whole order.
                    OrderAfterSalesDetailsActivity.startActivity(OrderAfterSalesFragment.this.getContext(), item.id);
                }
            });

            helper.getView(R.id.order_shouhou_xiangqing).setOnClickListener(new OnClickEventListening() {
                @Override
                public void singleClick(View v) {
                    super.singleClick(v);
                    // Same target as a goods-row tap, reached through OnClickEventListening's
                    // singleClick.
                    OrderAfterSalesDetailsActivity.startActivity(OrderAfterSalesFragment.this.getContext(), item.id);
                }
            });
        }
    }

}
