/*
 * Shows a seller's unfinished orders as a list whose row layout is picked by each order's status:
 * 0 pending payment, 1 awaiting shipment, 2 shipped, 3 review awaiting reply. getItemViewType
 * returns the status, convert hands the row to the matching init method, and each init method
 * builds a nested goods list plus click actions that open the detail, shipping, logistics or
 * review-reply screens. Only the pay reminder calls the network. It stores the tapped row in the
 * shared position field and sends the request with this adapter as listener. onSuccess then marks
 * that row as notified and redraws it.
 */
package com.fenmeto.qzynseller.ui.activity.orde.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.base.BaseMultiItemQuickAdapter;
import com.fenmeto.qzynseller.base.BaseQuickAdapter;
import com.fenmeto.qzynseller.base.BaseViewHolder;
import com.fenmeto.qzynseller.domian.Listening.OnClickEventListening;
import com.fenmeto.qzynseller.domian.interactor.OnResponseListener;
import com.fenmeto.qzynseller.engine.net.DataInterface;
import com.fenmeto.qzynseller.ui.activity.orde.OrderCheckWuliuActivity;
import com.fenmeto.qzynseller.ui.activity.orde.OrderDetailsActivity;
import com.fenmeto.qzynseller.ui.activity.orde.OrderResponseListActivity;
import com.fenmeto.qzynseller.ui.activity.orde.OrderWoYaoFaHuoActivity;
import com.fenmeto.qzynseller.ui.entity.net.request.RequestParams;
import com.fenmeto.qzynseller.ui.entity.net.response.OrderMsgBean;
import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;
import com.fenmeto.qzynseller.ui.view.LoadingDialog;
import com.fenmeto.qzynseller.ui.view.TipsDialog;
import com.fenmeto.qzynseller.utils.views.T;

/**
 * The adapter is its own network callback so the reminder reply comes back here. Of the callback
 * methods, only onSuccess has a body.
 */
public class MultipleItemUnFinishAdapter extends BaseMultiItemQuickAdapter<OrderMsgBean> implements OnResponseListener, LoadingDialog.OnCancelListener {
    private Context context;
    private int type = 0;
    /**
     * Holds one row at a time. The latest reminder tap overwrites it, onSuccess updates whichever
     * row it holds when the reply arrives, and it is then reset to 0.
     */
    private int position;

    /**
     * Passes null as the initial data to the base class and registers one layout per status 0 to
     * 3. These keys must match the values getItemViewType returns.
     */
    public MultipleItemUnFinishAdapter(Context context, int type) {
        super(context, null);
        this.context = context;
        this.type = type;
        addItmeType(0, R.layout.item_fragment_order_un_pay);
        addItmeType(1, R.layout.item_fragment_order_un_send_or_shouhou);
        addItmeType(2, R.layout.item_fragment_order_sended);
        addItmeType(3, R.layout.item_fragment_order_un_response);
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the order's own status, so a status outside 0–3 has no layout
        // registered above. With an empty list the type falls back to 0.
        return mData.size() != 0 ? mData.get(position).status : 0;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final OrderMsgBean item) {
        //初始化View
        switch (helper.getItemViewType()) {
            case 0:
                initUnPay(helper, item);
                break;
            case 1:
                initUnSend(helper, item);
                break;
            case 2:
                initSended(helper, item);
                break;
            case 3:
                initUnResponse(helper, item);
                break;
            // Any other type binds nothing.
            default:
                break;
        }

    }

    @Override
    protected int getDefItemViewTypeByAll(int position) {
        return 0;
    }

    /**
     * 初始化待付款View
     */
    private void initUnPay(final BaseViewHolder helper, final OrderMsgBean item) {
        if (item != null) {
            helper.setText(R.id.layout_order_state_action, item.buyername + "已下单");
            RecyclerView recyclerView = helper.getView(R.id.item_fragment_recycleView);
            helper.setText(R.id.layout_pricebar_totalPrice, "¥ " + item.getzjg());
            helper.setText(R.id.layout_pricebar_yunfei, "运费：¥ " + item.postfee);
            // Mode 2 fills each goods row without the bottom-pinned layout of mode 1. A new nested
            // adapter is built on every bind, so the goods always belong to the order currently
            // bound to this holder.
            OrderListDetailsAdapter orderListAdapter = new OrderListDetailsAdapter(context, item.goods, 2);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(orderListAdapter);

            //RecycleView的点击事件
            orderListAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    //点击进入订单详情
                    OrderDetailsActivity.startActivity(context, item.id, 0);
                }
            });
            TextView tv_remind = helper.getView(R.id.item_fragment_total_order_unfinish_tixingzhifu);
            // paynotify 1 means a reminder was already sent, so the button is greyed out and
            // disabled. Both branches set enabled state, background and text, because a recycled
            // view still carries the previous row's values.
            if (item.paynotify == 1) {
                tv_remind.setBackgroundResource(R.drawable.shape_corners_and_solid_gray);
                tv_remind.setEnabled(false);
                tv_remind.setText("已经提醒支付");
            } else {
                tv_remind.setEnabled(true);
                tv_remind.setBackgroundResource(R.drawable.shape_corners_and_solid_red);
                tv_remind.setText("提醒支付");
                tv_remind.setOnClickListener(new OnClickEventListening() {
                    @Override
                    public void singleClick(View v) {
                        super.singleClick(v);
                        //提醒买家付款
                        position = helper.getLayoutPosition();
                        // A new dialog is made per tap. Only the right button sends the reminder;
                        // the left one just closes the dialog.
                        final TipsDialog dialog = new TipsDialog(context);
                        dialog.setTextMessage("是否提醒买家支付");
                        dialog.setLeftTextMessage("否");
                        dialog.setRightTextMessage("是");
                        dialog.setLeftTextClickListener(new TipsDialog.OnLeftTextClickListener() {
                            @Override
                            public void leftClick() {
                                dialog.dismiss();
                            }
                        });
                        dialog.setRightTextClickListener(new TipsDialog.OnRightTextClickListener() {
                            @Override
                            public void rightClick() {
                                //提醒买家付款接口
                                RequestParams requestParams = new RequestParams();
                                requestParams.setOrderid(item.id);

                                DataInterface.gotoOrderNet(requestParams, 203, 1002, MultipleItemUnFinishAdapter.this);
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                });
            }
        }
    }

    /**
     * 初始化待发货View
     */
    private void initUnSend(final BaseViewHolder helper, final OrderMsgBean item) {
        if (item != null) {
            helper.setText(R.id.layout_order_state_action, item.buyername + "已支付");
            helper.setText(R.id.layout_order_state_state, "等待发货");
            // Set visible on every bind; nothing in this adapter hides it.
            helper.getView(R.id.item_order_rl1).setVisibility(View.VISIBLE);
            RecyclerView recyclerView = helper.getView(R.id.item_fragment_recycleView);
            OrderListDetailsAdapter orderListAdapter = new OrderListDetailsAdapter(context, item.goods, 2);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(orderListAdapter);
            //RecycleView的点击事件
            orderListAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    //点击进入订单详情
                    OrderDetailsActivity.startActivity(context, item.id, 1);
                }
            });

            // Shipping also goes through a confirm dialog. Only the right button opens the ship
            // screen for this order.
            helper.getView(R.id.item_fragment_un_send_woyaofahuo).setOnClickListener(new OnClickEventListening() {
                @Override
                public void singleClick(View v) {
                    super.singleClick(v);
                    final TipsDialog dialog = new TipsDialog(context);
                    dialog.setTextMessage("是否发货");
                    dialog.setLeftTextMessage("否");
                    dialog.setRightTextMessage("是");
                    dialog.setLeftTextClickListener(new TipsDialog.OnLeftTextClickListener() {
                        @Override
                        public void leftClick() {
                            dialog.dismiss();
                        }
                    });
                    dialog.setRightTextClickListener(new TipsDialog.OnRightTextClickListener() {
                        @Override
                        public void rightClick() {
                            //前往发货
                            OrderWoYaoFaHuoActivity.startActivity(context, item.id);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });
        }
    }

    /**
     * 初始化已发货
     */
    private void initSended(final BaseViewHolder helper, final OrderMsgBean item) {
        if (item != null) {
            helper.setText(R.id.layout_order_state_action, item.buyername + "已支付");
            helper.setText(R.id.layout_order_state_state, "等待买家收货");
            TextView tv = helper.getView(R.id.activity_sended_wuliuid);
            tv.setText(item.expresscode);
            // setFlags replaces the whole flag set instead of adding to it, so underline becomes
            // the paint's only flag.
            tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            OrderListDetailsAdapter orderListAdapter = new OrderListDetailsAdapter(context, item.goods, 2);
            RecyclerView recyclerView = helper.getView(R.id.item_fragment_recycleView);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(orderListAdapter);
            //RecycleView的点击事件
            orderListAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    //点击进入订单详情
                    OrderDetailsActivity.startActivity(context, item.id, 2);
                }
            });
            //点击查看物流
            helper.getView(R.id.item_fragemnt_dai_shouhuo_chakanwuliu).setOnClickListener(new OnClickEventListening() {
                @Override
                public void singleClick(View v) {
                    super.singleClick(v);
                    // Passes the courier name and the tracking number, which is the same number
                    // shown underlined above.
                    OrderCheckWuliuActivity.startActivity(context, item.expressname, item.expresscode);
                }
            });
        }
    }

    /**
     * 初始化待回复View
     */
    private void initUnResponse(final BaseViewHolder helper, final OrderMsgBean item) {
        if (item != null) {
            RecyclerView recyclerView = helper.getView(R.id.item_fragment_recycleView);
            helper.setText(R.id.layout_order_state_action, item.buyername + "已评价");
            helper.setText(R.id.layout_order_state_state, "等待回复");
            OrderListDetailsAdapter orderListAdapter = new OrderListDetailsAdapter(context, item.goods, 2);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(orderListAdapter);
            //RecycleView的点击事件
            orderListAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    OrderDetailsActivity.startActivity(context, item.id, 3);
                }
            });

            TextView tv = helper.getView(R.id.item_fragment_un_response_response);
            tv.setOnClickListener(new OnClickEventListening() {
                @Override
                public void singleClick(View v) {
                    super.singleClick(v);
                    //回复评价
                    OrderResponseListActivity.startActivity(context, item.id);
                }
            });
        }
    }

    /**
     * Maps a status from 0 to 8 to an action label prefixed with the buyer name and a state label.
     * For example, status 6 with name "A" gives "A已支付" and "申请退款". Statuses 0, 5 and 8 give the
     * same pair, and any other status leaves both views unchanged.
     */
    private void judgeAction(int status, String name, TextView leftText, TextView tv_rightText) {
        if (status == 0) {
            leftText.setText(name + "未付款");
            tv_rightText.setText("等待付款");
        } else if (status == 1) {
            leftText.setText(name + "已支付");
            tv_rightText.setText("等待发货");
        } else if (status == 2) {
            leftText.setText(name + "已支付");
            tv_rightText.setText("等待买家收货");
        } else if (status == 3) {
            leftText.setText(name + "已收货");
            tv_rightText.setText("等待回复");
        } else if (status == 4) {
            leftText.setText(name + "已评价");
            tv_rightText.setText("等待回复");
        } else if (status == 5) {
            leftText.setText(name + "未付款");
            tv_rightText.setText("等待付款");
        } else if (status == 6) {
            leftText.setText(name + "已支付");
            tv_rightText.setText("申请退款");
        } else if (status == 7) {
            leftText.setText(name + "未付款");
            tv_rightText.setText("退款中");
        } else if (status == 8) {
            leftText.setText(name + "未付款");
            tv_rightText.setText("等待付款");
        }
    }

    @Override
    public void onStarts() {

    }

    @Override
    public void onSuccess(ResponseBean bean, int requestCode) {
        // Acts only on errorcode 0 for request 1002. It sets paynotify on the stored row and
        // notifies that row, so initUnPay rebinds it with the disabled button, then resets
        // position to 0.
        if (bean.errorcode == 0) {
            if (1002 == requestCode) {
                //提醒买家付款
                if (bean.errorcode == 0) {
                    T.showShort(context, "提醒成功！");
                    mData.get(position).paynotify = 1;
                    notifyItemChanged(position);
                    position = 0;
                } else {
                    T.showShort(context, bean.errorcode + ":" + bean.msg);
                }
            }
        }
    }

    /**
     * Failures are not shown to the user, and the row keeps its enabled reminder button.
     */
    @Override
    public void onFailed(Throwable throwable) {

    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onFinished() {

    }

    @Override
    public void cancel() {

    }
}
