/*
 * Shows one after-sales request for an order and lets the seller act on it. onCreate reads the
 * order id from the intent and getNetData sends request code 1; onSuccess parses the reply into
 * orderAfterSalesDetailsBean and showView renders it. Agreeing to a refund sends code 2, while
 * agreeing to a return first fetches the shop address (code 4), shows it in a dialog and sends
 * code 3 from there; codes 2 and 3 reload the detail on success. onStarts opens a shared loading
 * dialog that onFinished closes, and an event-bus message can replace the address and reopen the
 * dialog.
 */
package com.fenmeto.qzynseller.ui.activity.orde.afterSales;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.base.BaseQuickAdapter;
import com.fenmeto.qzynseller.base.BaseViewHolder;
import com.fenmeto.qzynseller.config.StaticClass;
import com.fenmeto.qzynseller.domian.Listening.OnClickEventListening;
import com.fenmeto.qzynseller.domian.interactor.OnResponseListener;
import com.fenmeto.qzynseller.engine.net.DataInterface;
import com.fenmeto.qzynseller.ui.activity.orde.adapter.ImageLoadAndShowAdapter;
import com.fenmeto.qzynseller.ui.activity.orde.adapter.OrderListDetailsAdapter;
import com.fenmeto.qzynseller.ui.entity.EventBusMsgBean;
import com.fenmeto.qzynseller.ui.entity.net.request.RequestParams;
import com.fenmeto.qzynseller.ui.entity.net.response.FarmeShopBean;
import com.fenmeto.qzynseller.ui.entity.net.response.OrderAfterSalesDetailsBean;
import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;
import com.fenmeto.qzynseller.ui.view.LoadingDialog;
import com.fenmeto.qzynseller.ui.view.TipsDialog;
import com.fenmeto.qzynseller.ui.view.TitleBar;
import com.fenmeto.qzynseller.utils.Base.BaseActivity;
import com.fenmeto.qzynseller.utils.JSONImpi;
import com.fenmeto.qzynseller.utils.Utils;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ViewInject;
import com.fenmeto.qzynseller.utils.views.T;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

/**
 * Class: 订单售后详情 <br/>
 * Description: 订单售后详情
 */
@ContentView(R.layout.activity_order_after_sales_details)
public class OrderAfterSalesDetailsActivity extends BaseActivity implements OnResponseListener {

    @ViewInject(R.id.order_after_sales_titleBar)
    TitleBar orderAfterSalesTitleBar;
    @ViewInject(R.id.order_after_sales_mainLinearayout)
    AutoLinearLayout mainLinearLayout;

    /**
     * A new dialog is built on each showAddressDialog call; the field lets its own button
     * listeners dismiss it.
     */
    private OrderReturnedAddressDialog returnedAddressDialog;
    /**
     * Passed back into addLoadingDialog on every request start. onFinished dismisses it without a
     * null check, so it relies on onStarts having run first.
     */
    private LoadingDialog loadingDialog;
    /**
     * Null until the first successful code-1 reply; the click handlers read the buyer's phone from
     * it.
     */
    private OrderAfterSalesDetailsBean orderAfterSalesDetailsBean;
    /**
     * Read from the "orderId" extra and sent with the load, refund and return requests.
     */
    private String orderId;
    /**
     * Created by the first showView; later renders update its status and data instead of replacing
     * it.
     */
    private OrderAfterSalesLogAdapter afterSalesLogAdapter;
    /**
     * Filled by the code-4 reply or by a CHANGE_RETURN_ADDRESS event, then shown in the address
     * dialog and handed to the edit screen.
     */
    private FarmeShopBean farmeShopBean;

    @ViewInject(R.id.layout_order_state_action)
    TextView layoutOrderStateAction;
    @ViewInject(R.id.layout_order_state_state)
    TextView layoutOrderStateState;
    @ViewInject(R.id.activity_order_shou_hou_details_recyclerView)
    RecyclerView log_recyclerView;
    @ViewInject(R.id.activity_order_shou_hou_details_orderDetails_recyclerView)
    RecyclerView goodsRecyclerView;
    @ViewInject(R.id.layout_pricebar_yunfei)
    TextView layoutPricebarYunfei;
    @ViewInject(R.id.layout_pricebar_totalPrice)
    TextView layoutPricebarTotalPrice;
    @ViewInject(R.id.activity_order_shou_hou_details_return_reason)
    TextView tv_return_reason;
    @ViewInject(R.id.returned_reson_recyclerView)
    RecyclerView returnedResonRecyclerView;
    @ViewInject(R.id.reject_reson_recyclerView)
    RecyclerView rejectResonRecyclerView;
    @ViewInject(R.id.activity_order_shou_hou_details_reject_reason)
    TextView tv_reject_reason;

    @ViewInject(R.id.activity_order_shou_hou_details_phone)
    TextView activityOrderShouHouDetailsPhone;
    @ViewInject(R.id.activity_order_shou_hou_details_dianhuagoutong)
    TextView tv_call;
    @ViewInject(R.id.order_after_sale_remind)
    TextView tv_return_remind;
    @ViewInject(R.id.order_returned_ll)
    AutoLinearLayout orderReturnedLl;
    @ViewInject(R.id.order_reject_ll)
    AutoLinearLayout orderRejectLl;
    @ViewInject(R.id.order_connect_buyer)
    TextView tv_orderConnectBuyer;
    @ViewInject(R.id.order_agree_return_money)
    TextView tv_orderAgreeReturnMoney;

    /**
     * Puts the id under the "orderId" key, which onCreate reads back with getStringExtra.
     */
    public static final void startActivity(Context context, String orderId) {
        Intent intent = new Intent(context, OrderAfterSalesDetailsActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra returns null when the extra is absent, so the load request would then
        // carry a null id.
        orderId = getIntent().getStringExtra("orderId");
        orderAfterSalesTitleBar.setBackOnClick(new OnClickEventListening() {
            @Override
            public void singleClick(View v) {
                super.singleClick(v);
                finish();
            }
        });
        // Nothing is rendered here; showView runs only once the code-1 reply arrives in onSuccess.
        getNetData();
    }

    /**
     * Sends order call 27 tagged with request code 1. The refund and return success branches call
     * it again to refresh the screen.
     */
    private void getNetData() {
        RequestParams requestParams = new RequestParams();
        requestParams.setOrderid(orderId);
        DataInterface.gotoOrderNet(requestParams, 27, 1, this);
    }

    private void showView() {
        if (orderAfterSalesDetailsBean != null) {
            mainLinearLayout.setVisibility(View.VISIBLE);
            layoutOrderStateAction.setTextColor(context.getResources().getColor(R.color.red));
            layoutOrderStateState.setTextColor(context.getResources().getColor(R.color.gray_text));
            // Prefixing "" makes the concatenation print the text "null" rather than throw if the
            // formatter returns null; style 2 is also used for each log row's time.
            layoutOrderStateState.setText("" + Utils.getDateToStringHaveTime(orderAfterSalesDetailsBean.refound_time, 2));
            // The log adapter is built only on the first render. Later reloads swap the list and
            // refound_status for the last-row colour.
            if (afterSalesLogAdapter == null) {
                afterSalesLogAdapter = new OrderAfterSalesLogAdapter(context, orderAfterSalesDetailsBean.log, orderAfterSalesDetailsBean.refound_status);
                log_recyclerView.setLayoutManager(new LinearLayoutManager(context));
                log_recyclerView.setAdapter(afterSalesLogAdapter);
            } else {
                afterSalesLogAdapter.refound_status = orderAfterSalesDetailsBean.refound_status;
                afterSalesLogAdapter.setNewData(orderAfterSalesDetailsBean.log);
            }
            // Both status 6 and status 8 show the refund block through returnMoney; 6 also shows
            // the remind, agree-refund and contact-buyer buttons, while 8 hides them. Any other
            // status leaves these views as the layout or an earlier render left them.
            if (orderAfterSalesDetailsBean.status == 6) {
                returnMoney();
                tv_return_remind.setVisibility(View.VISIBLE);
                tv_orderAgreeReturnMoney.setVisibility(View.VISIBLE);
                tv_orderConnectBuyer.setVisibility(View.VISIBLE);
            } else if (orderAfterSalesDetailsBean.status == 8) {
                returnMoney();
                tv_return_remind.setVisibility(View.GONE);
                tv_orderAgreeReturnMoney.setVisibility(View.GONE);
                tv_orderConnectBuyer.setVisibility(View.GONE);
            }
            // Unlike the log list, the goods adapter is rebuilt on every render; mode 2 is passed
            // to OrderListDetailsAdapter.
            goodsRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            goodsRecyclerView.setAdapter(new OrderListDetailsAdapter(context, orderAfterSalesDetailsBean.goods, 2));
            // Freight and paid amount are printed as received, only prefixed with the ¥ sign; no
            // rounding or formatting is applied.
            layoutPricebarYunfei.setText("¥ " + orderAfterSalesDetailsBean.postfee);
            layoutPricebarTotalPrice.setText("¥ " + orderAfterSalesDetailsBean.pay);
            tv_return_reason.setText("" + orderAfterSalesDetailsBean.refound_reason);
            // The 3-column image grid is set only when refund images exist. With none, the
            // recycler keeps whatever adapter it already had.
            if (orderAfterSalesDetailsBean.refound_img != null && orderAfterSalesDetailsBean.refound_img.size() > 0) {
                returnedResonRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                returnedResonRecyclerView.setAdapter(new ImageLoadAndShowAdapter(context, orderAfterSalesDetailsBean.refound_img));
            }
            activityOrderShouHouDetailsPhone.setText("" + orderAfterSalesDetailsBean.phone);
            // The listener is rebound on each render and reads the field when clicked, so it
            // always dials the phone from the latest loaded detail.
            tv_call.setOnClickListener(new OnClickEventListening() {
                @Override
                public void singleClick(View v) {
                    super.singleClick(v);
                    Utils.CallPhone(OrderAfterSalesDetailsActivity.this.context, orderAfterSalesDetailsBean.phone);
                }
            });
        }
    }

    @Override
    public void onStarts() {
        // Every request start goes through here; cancelling the loading dialog runs
        // DataInterface.cancelAll, which stops all pending requests, not only the current one.
        loadingDialog = LoadingDialog.addLoadingDialog(context, loadingDialog,
                new LoadingDialog.OnCancelListener() {
                    @Override
                    public void cancel() {
                        DataInterface.cancelAll();
                    }
                });
    }

    @Override
    public void onSuccess(ResponseBean response, int requestCode) {
        // An errorcode of 0 means success, and any other value shows the server message as a
        // toast. Request codes: 1 loads the detail, 2 agrees to a refund, 3 agrees to a return,
        // 4 fetches the shop address.
        if (response.errorcode == 0) {
            if (requestCode == 1) {
                // If parsing yields null, showView skips everything and the screen stays as it
                // was.
                orderAfterSalesDetailsBean = JSONImpi.JSONObject(response.data, OrderAfterSalesDetailsBean.class);
                showView();
            } else if (requestCode == 2) {
                T.showShort(context, "同意退款成功！");
                // Reloading through code 1 re-renders the status block so the buttons match the
                // new state.
                getNetData();
            } else if (requestCode == 3) {
                T.showShort(context, "同意退货成功！");
                getNetData();
            } else if (requestCode == 4) {
                farmeShopBean = JSONImpi.JSONObject(response.data, FarmeShopBean.class);
                if (farmeShopBean != null) {
                    // The reply is parsed first, and the dialog opens only for a non-null address;
                    // otherwise a toast reports the failure.
                    showAddressDialog();
                } else {
                    T.showShort(context, "获取当前地铺地址失败！");
                }
            }
        } else {
            T.showShort(context, response.msg);
        }
    }

    /**
     * Failures show nothing here; the loading dialog is closed only in onFinished.
     */
    @Override
    public void onFailed(Throwable throwable) {

    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onFinished() {
        loadingDialog.dismiss();
    }

    @Event(value = {R.id.order_reject_return_goods, R.id.order_agree_return_goods, R.id.order_confirm_accept_goods, R.id.order_after_sale_remind, R.id.order_connect_buyer, R.id.order_agree_return_money, R.id.order_reject_return_money, R.id.order_ring_up_platform})
    private void onClickView(View view) {
        switch (view.getId()) {
            // 联系买家
            case R.id.order_connect_buyer:
                // The detail must already be loaded, since the bean is dereferenced before the
                // empty-phone check.
                if (!TextUtils.isEmpty(orderAfterSalesDetailsBean.phone)) {
                    Utils.CallPhone(context, orderAfterSalesDetailsBean.phone);
                }
                break;
            // 同意退款
            case R.id.order_agree_return_money:
                // Each action below opens a two-button dialog: the left button only closes it, and
                // the right button closes it and carries out the action.
                final TipsDialog tipsDialogAgreeReturnMoney = new TipsDialog(context);
                tipsDialogAgreeReturnMoney.setTextMessage("是否确定同意退款");
                tipsDialogAgreeReturnMoney.setLeftTextClickListener("取消", new TipsDialog.OnLeftTextClickListener() {
                    @Override
                    public void leftClick() {
                        tipsDialogAgreeReturnMoney.dismiss();
                    }
                }).setRightTextClickListener("确定", new TipsDialog.OnRightTextClickListener() {
                    @Override
                    public void rightClick() {
                        tipsDialogAgreeReturnMoney.dismiss();
                        RequestParams requestParams = new RequestParams();
                        // Order call 28 with request code 2; String.valueOf turns a null id into
                        // the text "null", while getNetData passes the id through unchanged.
                        requestParams.setOrderid(String.valueOf(orderId));
                        DataInterface.gotoOrderNet(requestParams, 28, 2, OrderAfterSalesDetailsActivity.this);
                    }
                });
                tipsDialogAgreeReturnMoney.show();
                break;
            // 拒绝退货
            case R.id.order_reject_return_goods:
                // Opens the rejection-reason screen with an empty string rather than the order id.
                OrderRejectReasonActivity.startActivity(context, "");
                break;
            // 同意退货
            case R.id.order_agree_return_goods:
                final TipsDialog tipsDialogAgreeReturnGoods = new TipsDialog(context);
                tipsDialogAgreeReturnGoods.setTextMessage("是否确定同意退货");
                tipsDialogAgreeReturnGoods.setLeftTextClickListener("取消", new TipsDialog.OnLeftTextClickListener() {
                    @Override
                    public void leftClick() {
                        tipsDialogAgreeReturnGoods.dismiss();
                    }
                }).setRightTextClickListener("确定", new TipsDialog.OnRightTextClickListener() {
                    @Override
                    public void rightClick() {
                        tipsDialogAgreeReturnGoods.dismiss();
                        // Confirming does not agree to the return yet: it requests the shop
                        // address as code 4, and the return itself is sent from the address
                        // dialog's right button.
                        DataInterface.gotoMeMsg(null, 7, 4, OrderAfterSalesDetailsActivity.this);
                    }
                });
                tipsDialogAgreeReturnGoods.show();
                break;
            // 确认收货
            case R.id.order_confirm_accept_goods:
                final TipsDialog tipsDialogConfirmAcceptGoods = new TipsDialog(context);
                tipsDialogConfirmAcceptGoods.setTextMessage("是否确定收货");
                tipsDialogConfirmAcceptGoods.setLeftTextClickListener("取消", new TipsDialog.OnLeftTextClickListener() {
                    @Override
                    public void leftClick() {
                        tipsDialogConfirmAcceptGoods.dismiss();
                    }
                }).setRightTextClickListener("确定", new TipsDialog.OnRightTextClickListener() {
                    @Override
                    public void rightClick() {
                        tipsDialogConfirmAcceptGoods.dismiss();

                    }
                });
                tipsDialogConfirmAcceptGoods.show();
                break;
            // 平台介入
            case R.id.order_ring_up_platform:
                // Opens the platform-intervention screen for the same order id.
                OrderPlatformHandleDetailsActivity.startActivity(context, orderId);
                break;
            default:
                break;
        }
    }

    /**
     * Requires a non-null farmeShopBean and builds a fresh dialog on every call. Left closes it,
     * right closes it and sends the return request, and edit opens the edit screen with the
     * current address; dosomething reopens the dialog when a CHANGE_RETURN_ADDRESS message
     * arrives.
     */
    private void showAddressDialog() {
        if (farmeShopBean != null) {
            returnedAddressDialog = new OrderReturnedAddressDialog(context, farmeShopBean);
            returnedAddressDialog.setOnLeftTextClickListener(new OrderReturnedAddressDialog.OnLeftTextClickListener() {
                @Override
                public void leftClick() {
                    returnedAddressDialog.dismiss();
                }
            });
            returnedAddressDialog.setOnRightTextClickListener(new OrderReturnedAddressDialog.OnRightTextClickListener() {
                @Override
                public void rightClick() {
                    returnedAddressDialog.dismiss();
                    RequestParams requestParams = new RequestParams();
                    requestParams.setOrderid(orderId);
                    // The result of agreeing to the return arrives as requestCode 3, which reloads
                    // the detail.
                    DataInterface.gotoOrderNet(requestParams, 28, 3, OrderAfterSalesDetailsActivity.this);
                }
            });
            returnedAddressDialog.setOnEditClickListener(new OrderReturnedAddressDialog.OnEditClickListener() {
                @Override
                public void editClick() {
                    OrderEditReturnAddressActivity.startActivity(context, farmeShopBean);
                    returnedAddressDialog.dismiss();
                }
            });
            // Back presses and outside touches cannot close it, so the user must choose one of its
            // buttons.
            returnedAddressDialog.setCancelable(false);
            returnedAddressDialog.show();
        }
    }

    /**
     * 退款类型
     */
    private void returnMoney() {
        // Shows the refund block and hides the rejection block; buyername must be non-null because
        // trim is called on it.
        orderReturnedLl.setVisibility(View.VISIBLE);
        orderRejectLl.setVisibility(View.GONE);
        layoutOrderStateAction.setText(orderAfterSalesDetailsBean.buyername.trim() + "申请退款");
    }

    @Override
    public void dosomething(EventBusMsgBean bean) {
        super.dosomething(bean);
        // Comparing String.valueOf(bean.object) avoids a null dereference; for this message
        // object2 must hold a FarmeShopBean, or the cast throws.
        if (String.valueOf(bean.object).equals(StaticClass.CHANGE_RETURN_ADDRESS)) {
            farmeShopBean = (FarmeShopBean) bean.object2;
            showAddressDialog();
        }
    }

    /**
     * Draws the log as a vertical timeline; convert styles a row by where it sits in mData.
     */
    private class OrderAfterSalesLogAdapter extends BaseQuickAdapter<OrderAfterSalesDetailsBean.LogBean> {
        /**
         * Set at construction and overwritten by showView on reloads; only the last row reads it,
         * 0 giving red text and any other value grey.
         */
        private int refound_status;

        public OrderAfterSalesLogAdapter(Context context, List<OrderAfterSalesDetailsBean.LogBean> data, int refound_status) {
            super(context, R.layout.item_order_after_sales_log, data);
            this.refound_status = refound_status;
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderAfterSalesDetailsBean.LogBean item) {
            // Picks the style from the row position. For three entries, row 0 gets the small
            // shouhou_1 dot with the top connector hidden, row 1 keeps its inflated look, and row
            // 2 gets the large shouhou_2 icon with its text coloured by refound_status.
            int position = helper.getLayoutPosition();
            View top_view = helper.getView(R.id.top_view);
            ImageView imageView = helper.getView(R.id.imageView_view);
            View bottomView = helper.getView(R.id.boottom_view);
            View bottomLine = helper.getView(R.id.bottom_line);
            TextView tv_description = helper.getView(R.id.order_after_sale_log_message);
            tv_description.setText("" + item.description);
            // A single entry is checked first, so it gets the large end icon with every connector
            // hidden and no colour change, even though it is also position 0.
            if (mData.size() == 1) {// 只有一条数据
                top_view.setVisibility(View.INVISIBLE);
                bottomLine.setVisibility(View.INVISIBLE);
                bottomView.setVisibility(View.INVISIBLE);
                // LinearLayout.LayoutParams takes raw pixels, so the icon is 30 by 30 pixels
                // whatever the screen density.
                imageView.setLayoutParams(new LinearLayout.LayoutParams(30, 30));
                imageView.setImageResource(R.drawable.shouhou_2);
            } else if (position == 0) {// 第一条
                top_view.setVisibility(View.INVISIBLE);
                bottomView.setVisibility(View.VISIBLE);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(12, 12));
                imageView.setImageResource(R.drawable.shouhou_1);
            } else if (position == mData.size() - 1) {// 最后一条
                bottomView.setVisibility(View.INVISIBLE);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(30, 30));
                imageView.setImageResource(R.drawable.shouhou_2);
                bottomLine.setVisibility(View.INVISIBLE);
                if (refound_status == 0) {
                    tv_description.setTextColor(OrderAfterSalesDetailsActivity.this.context.getResources().getColor(R.color.red));
                } else {
                    tv_description.setTextColor(OrderAfterSalesDetailsActivity.this.context.getResources().getColor(R.color.gray_text));
                }
            }
            // The time uses the same style-2 date format as the header's refund time.
            helper.setText(R.id.order_after_sale_log_time, Utils.getDateToStringHaveTime(item.log_time, 2));
        }
    }
}
