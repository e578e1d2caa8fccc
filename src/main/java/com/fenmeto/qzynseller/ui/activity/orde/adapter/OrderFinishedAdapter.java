/*
 * Binds finished orders to one layout in which each row has a nested goods list and two buttons,
 * only one of which is shown. Status 10 sets review labels, shows the view-review button and makes
 * goods taps open the order detail screen. Status 8 sets refund labels, shows the after-sales
 * button and makes goods taps open the after-sales detail screen. For any other status only the
 * goods list is filled; labels, button visibility and click handlers keep what the recycled view
 * had.
 */
package com.fenmeto.qzynseller.ui.activity.orde.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.base.BaseQuickAdapter;
import com.fenmeto.qzynseller.base.BaseViewHolder;
import com.fenmeto.qzynseller.domian.Listening.OnClickEventListening;
import com.fenmeto.qzynseller.ui.activity.orde.OrderDetailsActivity;
import com.fenmeto.qzynseller.ui.activity.orde.OrderResponseListActivity;
import com.fenmeto.qzynseller.ui.activity.orde.afterSales.OrderAfterSalesDetailsActivity;
import com.fenmeto.qzynseller.ui.entity.net.response.OrderFinishedBean;

import java.util.List;

public class OrderFinishedAdapter extends BaseQuickAdapter<OrderFinishedBean.OrderMsgBean> {
    private Context context;

    /**
     * The given list becomes the adapter's data through the base class.
     */
    public OrderFinishedAdapter(Context context, List<OrderFinishedBean.OrderMsgBean> beanList) {
        super(context, R.layout.item_fragment_order_finished, beanList);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderFinishedBean.OrderMsgBean item) {
        if (item != null) {
            RecyclerView recyclerView = helper.getView(R.id.item_fragment_recycleView);
            // Mode 2 fills goods rows without the bottom-pinned layout.
            OrderListDetailsAdapter orderListAdapter = new OrderListDetailsAdapter(context, item.goods , 2);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(orderListAdapter);

            final TextView tv_check_evaluate = helper.getView(R.id.item_fragment_order_finished_check_evaluate);
            final TextView tv_check_afterSales = helper.getView(R.id.item_fragment_order_finished_check_afterSales);
            TextView tv_action = helper.getView(R.id.layout_order_state_action);
            TextView tv_state = helper.getView(R.id.layout_order_state_state);

            // Each branch sets both buttons' visibility, so a recycled view never shows both
            // buttons.
            if (item.status == 10) {
                //已评价
                tv_action.setText(item.buyername + "已评价");
                tv_state.setText("双方已评价");
                tv_check_evaluate.setVisibility(View.VISIBLE);
                tv_check_afterSales.setVisibility(View.GONE);
                //查看评价
                tv_check_evaluate.setOnClickListener(new OnClickEventListening() {
                    @Override
                    public void singleClick(View v) {
                        super.singleClick(v);
                        OrderResponseListActivity.startActivity(context, item.id);
                    }
                });
                orderListAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Passes 10, this row's status, to the detail screen.
                        OrderDetailsActivity.startActivity(context, item.id, 10);
                    }
                });
            } else if (item.status == 8) {
                //售后
                tv_action.setText(item.buyername + "申请退款");
                tv_state.setText("退款成功");
                tv_check_evaluate.setVisibility(View.GONE);
                tv_check_afterSales.setVisibility(View.VISIBLE);
                tv_check_afterSales.setOnClickListener(new OnClickEventListening() {
                    @Override
                    public void singleClick(View v) {
                        super.singleClick(v);
                        //查看售后详情
                        OrderAfterSalesDetailsActivity.startActivity(context, item.id);
                    }
                });

                orderListAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // In a refunded order, a goods tap opens the same after-sales screen as
                        // the button, not the order detail.
                        OrderAfterSalesDetailsActivity.startActivity(context, item.id);
                    }
                });
            }
        }
    }
}
