/*
 * Shows one order's details to the seller and offers the action that fits the order's status.
 * onCreate reads the order id and status from the intent, wires the fixed listeners, and then
 * requests the order with request code 1001. This activity is the OnResponseListener, so onSuccess
 * parses the reply into orderDetailsBean, and loadData fills in prices, times, goods and status
 * buttons. The remind-to-pay button sends a second request with code 1002; on success it greys the
 * button and posts LOAD_ORDER_NET_DATA on EventBus, which dosomething also handles.
 */
package com.fenmeto.qzynseller.ui.activity.orde;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenmeto.qzynseller.APP;
import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.config.StaticClass;
import com.fenmeto.qzynseller.domian.Listening.OnClickEventListening;
import com.fenmeto.qzynseller.domian.interactor.OnClickEvent;
import com.fenmeto.qzynseller.domian.interactor.OnResponseListener;
import com.fenmeto.qzynseller.engine.net.DataInterface;
import com.fenmeto.qzynseller.ui.activity.orde.adapter.OrderListDetailsAdapter;
import com.fenmeto.qzynseller.ui.entity.net.request.RequestParams;
import com.fenmeto.qzynseller.ui.entity.net.response.OrderDetailsBean;
import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;
import com.fenmeto.qzynseller.ui.view.LoadingDialog;
import com.fenmeto.qzynseller.ui.view.MultipleStatusView;
import com.fenmeto.qzynseller.ui.view.TipsDialog;
import com.fenmeto.qzynseller.ui.view.TitleBar;
import com.fenmeto.qzynseller.utils.Base.BaseActivity;
import com.fenmeto.qzynseller.utils.Utils;
import com.fenmeto.qzynseller.utils.netUtils.NetUtils;
import com.fenmeto.qzynseller.utils.views.RecycleViewDivider;
import com.fenmeto.qzynseller.utils.views.T;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ViewInject;
import com.zhy.autolayout.AutoRelativeLayout;

import org.greenrobot.eventbus.EventBus;

//订单详情页
@ContentView(R.layout.activity_order_details)
public class OrderDetailsActivity extends BaseActivity implements OnResponseListener, LoadingDialog.OnCancelListener {

    /**
     * Hidden in initview; the buyer name and status text are shown in action instead.
     */
    @ViewInject(R.id.layout_order_state_state)
    private TextView layoutOrderStateState;
    @ViewInject(R.id.layout_order_state_action)
    private TextView action;
    @ViewInject(R.id.activity_order_details_lianximaijia)
    private TextView tv_connect_buyer;
    @ViewInject(R.id.activity_order_details_chakanwuliu)
    private TextView tv_chakanWuliu;
    @ViewInject(R.id.activity_order_details_recyclerView)
    private RecyclerView mRecyclerview;
    @ViewInject(R.id.layout_pricebar_yunfei)
    private TextView layoutPricebarYunfei;
    @ViewInject(R.id.layout_pricebar_totalPrice)
    private TextView layoutPricebarTotalPrice;
    @ViewInject(R.id.activity_orderNo)
    private TextView activityOrderNo;
    @ViewInject(R.id.activity_order_details_payType)
    private TextView activityOrderDetailsPayType;
    @ViewInject(R.id.activity_order_details_createTime)
    private TextView activityOrderDetailsCreateTime;
    @ViewInject(R.id.activity_order_details_payTime)
    private TextView activityOrderDetailsPayTime;
    @ViewInject(R.id.activity_order_details_wuliu)
    private TextView activityOrderDetailsWuliu;
    @ViewInject(R.id.activity_order_details_currentState)
    private TextView activityOrderDetailsCurrentState;
    @ViewInject(R.id.activity_order_details_tixingmaijiazhifu)
    private TextView activityOrderDetailsTixingmaijiazhifu;
    @ViewInject(R.id.activity_order_details_huifumaijia)
    private TextView activityOrderDetailsHuifumaijia;
    @ViewInject(R.id.activity_order_details_check_evaluate)
    private TextView activityOrderDetailsCheckEvaluate;
    /**
     * Express details row; loadData hides it for unpaid (0) and paid (1) orders.
     */
    @ViewInject(R.id.activity_order_details_wuliuxinxi_ll)
    private AutoRelativeLayout atrl_express;
    @ViewInject(R.id.activity_order_details_remind)
    private TextView activityOrderDetailsRemind;
    @ViewInject(R.id.activity_order_details_titleBar)
    private TitleBar activity_order_details_titleBar;
    /**
     * Switches between the loading, content, empty, error and no-network states; its retry click
     * calls initNet again.
     */
    @ViewInject(R.id.multiplestatusview)
    private MultipleStatusView multiplestatusview;

    /**
     * Built on the first call-buyer click and reused afterwards, so its message keeps the phone
     * number read at that first click.
     */
    private TipsDialog tipsDialog;
    private String buyerName; //买家名称(用户名)

    private Context context;// 上下文对象
    /**
     * Status passed by the caller; it stays -1 until initData reads it, and loadData picks labels
     * and buttons from this value rather than from the fetched order.
     */
    private int type_order_status = -1;  // 订单状态
    private String orderId = ""; // 订单id
    /**
     * Null until a 1001 reply parses; loadData and the click listeners read its fields.
     */
    private OrderDetailsBean orderDetailsBean;
    /**
     * Set when the reminder request is sent; onStarts shows the loading dialog only while it is
     * true, and onFinished clears it.
     */
    private boolean isShowDilog = false;
    /**
     * Reminder loading dialog; LoadingDialog.addLoadingDialog fills it in onStarts, and onFinished
     * dismisses it.
     */
    LoadingDialog dialog;

    private LoadingDialog mLoadingDialong;

    /**
     * The keys 'orderId' and 'type' must match the keys initData reads back.
     */
    public static void startActivity(Context context, String orderId, int type_order_status) {
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("type", type_order_status);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: initData sets context and orderId before initview's listeners use context
        // and before initNet sends orderId.
        initData();
        initview();
        initNet();

    }

    private void initview() {
        // Buyer name and status text go into action, drawn in red.
        action.setTextColor(context.getResources().getColor(R.color.red));
        layoutOrderStateState.setVisibility(View.GONE);
        tv_connect_buyer.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        tv_chakanWuliu.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_chakanWuliu.setOnClickListener(new OnClickEventListening() {
            @Override
            public void singleClick(View v) {
                // Passes the courier name and code from orderDetailsBean, which is filled only
                // after the 1001 reply has parsed.
                super.singleClick(v);
                //跳转到物流界面
                OrderCheckWuliuActivity.startActivity(context, orderDetailsBean.expressname, orderDetailsBean.expresscode);
            }
        });

        activity_order_details_titleBar.setBackOnClick(new OnClickEventListening() {
            @Override
            public void singleClick(View v) {
                super.singleClick(v);
                finish();
            }
        });

        multiplestatusview.setOnRetryClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                // A retry repeats the whole request, including the switch to the loading view.
                initNet();
            }
        });
    }

    private void initNet() {
        // Loading view first; it is replaced here by no-network, or later by onSuccess or
        // onFailed.
        multiplestatusview.showLoading();
        if(NetUtils.checkNet(this)){
            RequestParams gm2 = new RequestParams();
            gm2.setId(orderId);
            gm2.setToken(APP.token);
            // 1001 comes back as requestCode in onSuccess, where it separates this detail load
            // from the reminder request.
            DataInterface.gotoOrderNet(gm2, 201, 1001, this);
        }else{
            multiplestatusview.showNoNetwork();
        }
    }

    private void initData() {
        context = this;
        // A missing 'type' extra gives -1, which matches no branch in loadData, so the action text
        // stays unset.
        type_order_status = getIntent().getIntExtra("type", -1);
        orderId = getIntent().getStringExtra("orderId");
    }

    /**
     * Called only from onSuccess, once a 1001 reply has parsed into a non-null orderDetailsBean;
     * every field it shows comes from that object.
     */
    private void loadData() {
        initRecycler();

        tv_connect_buyer.setOnClickListener(new OnClickEventListening() {
            @Override
            public void singleClick(View v) {
                super.singleClick(v);
                // The dialog is created lazily on the first click; later clicks only show it
                // again.
                if (tipsDialog == null) {
                    tipsDialog = new TipsDialog(context);
                    tipsDialog.setTextMessage("是否要呼叫：" + orderDetailsBean.phone);
                    tipsDialog.setRightTextClickListener("是", new TipsDialog.OnRightTextClickListener() {
                        @Override
                        public void rightClick() {
                            Utils.CallPhone(OrderDetailsActivity.this, orderDetailsBean.phone);
                            tipsDialog.dismiss();
                        }
                    });
                    tipsDialog.setLeftTextClickListener("否", new TipsDialog.OnLeftTextClickListener() {
                        @Override
                        public void leftClick() {
                            tipsDialog.dismiss();
                        }
                    });
                }
                tipsDialog.show();
            }
        });
        // Prefix for each status label; for a name 'abc' the unpaid text becomes '用户abc未付款'.
        String name = "用户" + orderDetailsBean.name;
        layoutPricebarYunfei.setText("¥ " + orderDetailsBean.postfee);
        layoutPricebarTotalPrice.setText("¥ " + orderDetailsBean.pay);
        activityOrderNo.setText("订单编号：" + orderDetailsBean.id);

        // paytype 1 and 2 each name a payment method; any other value, including 0, shows the
        // unpaid label.
        if (orderDetailsBean.paytype == 1) {
            activityOrderDetailsPayType.setText("支付方式： 微信支付");
        } else if (orderDetailsBean.paytype == 2) {
            activityOrderDetailsPayType.setText("支付方式： 支付宝支付");
        } else {
            activityOrderDetailsPayType.setText("支付方式： 未支付");
        }

        String createTime = "";
        String payTime = "";
        // A zero timestamp is treated as unset and leaves an empty value after the label instead
        // of formatting time zero; the pay time below follows the same rule.
        if (orderDetailsBean.create_time != 0) {
            createTime = Utils.getDateToStringHaveTime(orderDetailsBean.create_time, 2);
        }
        activityOrderDetailsCreateTime.setText("订单创建时间： " + createTime);

        if (orderDetailsBean.paytime != 0) {
            payTime = Utils.getDateToStringHaveTime(orderDetailsBean.paytime, 2);
        }
        activityOrderDetailsPayTime.setText("订单支付时间： " + payTime);
        activityOrderDetailsWuliu.setText(orderDetailsBean.expresscode);

        // Status 0 means unpaid: show the remind button and remind text and hide the express row.
        if (type_order_status == 0) {
            action.setText(name + "未付款");
            //提醒买家支付

            activityOrderDetailsTixingmaijiazhifu.setVisibility(View.VISIBLE);
            atrl_express.setVisibility(View.GONE);
            activityOrderDetailsRemind.setVisibility(View.VISIBLE);

            // paynotify 1 means a reminder was already sent, so the button is greyed and disabled
            // and gets no click handler.
            if (orderDetailsBean.paynotify == 1) {
                activityOrderDetailsTixingmaijiazhifu.setText("已经提醒买家支付");
                activityOrderDetailsTixingmaijiazhifu.setBackgroundResource(R.drawable.shape_corners_and_solid_gray);
                activityOrderDetailsTixingmaijiazhifu.setEnabled(false);
            } else {
                activityOrderDetailsTixingmaijiazhifu.setText("提醒买家支付");
                activityOrderDetailsTixingmaijiazhifu.setOnClickListener(new OnClickEventListening() {
                    @Override
                    public void singleClick(View v) {
                        super.singleClick(v);
                        RequestParams gm2 = new RequestParams();
                        gm2.setOrderid(orderDetailsBean.id);
                        // The reminder request carries only the order id, with 1002 as the
                        // requestCode that onSuccess checks.
                        DataInterface.gotoOrderNet(gm2, 203, 1002, OrderDetailsActivity.this);
                        isShowDilog = true;
                    }
                });
            }
        } else if (type_order_status == 1) {
            // Status 1 means paid: the same button becomes ship-now and opens
            // OrderWoYaoFaHuoActivity for this order id.
            action.setText(name + "已付款");
            //立即发货
            activityOrderDetailsTixingmaijiazhifu.setVisibility(View.VISIBLE);
            activityOrderDetailsTixingmaijiazhifu.setText("立即发货");
            atrl_express.setVisibility(View.GONE);
            activityOrderDetailsTixingmaijiazhifu.setOnClickListener(new OnClickEventListening() {
                @Override
                public void singleClick(View v) {
                    super.singleClick(v);
                    OrderWoYaoFaHuoActivity.startActivity(context, orderId);
                }
            });
        } else if (type_order_status == 2) {
            // Status 2 only sets the label; no button is shown.
            action.setText(name + "待收货");
        } else if (type_order_status == 3) {
            // For status 3, is_comment 0 only sets the label, 1 also shows the reply button, and
            // any other value leaves the label unset.
            if (orderDetailsBean.is_comment == 0) {
                action.setText(name + "未评价");
            } else if (orderDetailsBean.is_comment == 1){
                action.setText(name + "待回复");
                activityOrderDetailsHuifumaijia.setVisibility(View.VISIBLE);
                activityOrderDetailsHuifumaijia.setOnClickListener(new OnClickEventListening() {
                    @Override
                    public void singleClick(View v) {
                        super.singleClick(v);
                        OrderResponseListActivity.startActivity(context, orderId);
                    }
                });
            }
        } else if (type_order_status == 10) {
            // Status 10 shows the check-evaluation button, which opens the same
            // OrderResponseListActivity as the reply button does.
            activityOrderDetailsCheckEvaluate.setVisibility(View.VISIBLE);
            action.setText(name + "已完成订单");
            activityOrderDetailsCheckEvaluate.setOnClickListener(new OnClickEventListening() {
                @Override
                public void singleClick(View v) {
                    super.singleClick(v);
                    OrderResponseListActivity.startActivity(context, orderId);
                }
            });
        }
    }

    private void initRecycler() {
        // The adapter gets the order's goods list, and a vertical LinearLayoutManager stacks the
        // items.
        OrderListDetailsAdapter adapter = new OrderListDetailsAdapter(context, orderDetailsBean.goods, 2);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        RecycleViewDivider divider = new RecycleViewDivider(context);
        mRecyclerview.addItemDecoration(divider);
        mRecyclerview.setAdapter(adapter);
    }

    /**
     * Maps status codes 0 to 8 to labels: 0, 5, 7 and 8 unpaid; 1, 2 and 6 paid; 3 received; 4
     * evaluated. Any other value leaves leftText unchanged.
     */
    private void judgeAction(int status, String name, TextView leftText) {
        if (status == 0) {
            leftText.setText(name + "未付款");
        } else if (status == 1) {
            leftText.setText(name + "已支付");
        } else if (status == 2) {
            leftText.setText(name + "已支付");
        } else if (status == 3) {
            leftText.setText(name + "已收货");
        } else if (status == 4) {
            leftText.setText(name + "已评价");
        } else if (status == 5) {
            leftText.setText(name + "未付款");
        } else if (status == 6) {
            leftText.setText(name + "已支付");
        } else if (status == 7) {
            leftText.setText(name + "未付款");
        } else if (status == 8) {
            leftText.setText(name + "未付款");
        }
    }


    @Override
    public void cancel() {

    }

    @Override
    public void onStarts() {
        // Only the reminder request sets the flag, so the detail request relies on the
        // multi-status loading view instead of this dialog.
        if (isShowDilog) {
            dialog = LoadingDialog.addLoadingDialog(context, dialog, new LoadingDialog.OnCancelListener() {
                @Override
                public void cancel() {

                }
            });
        }
    }

    @Override
    public void onSuccess(ResponseBean bean, int requestCode) {

        // errorcode 0 marks success; requestCode then separates the detail load (1001) from the
        // reminder (1002).
        if (bean.errorcode == 0) {
            if(1001==requestCode){
                try {
                    // If parsing throws, the error view is shown and orderDetailsBean keeps its
                    // earlier value, which the null check below then acts on.
                    orderDetailsBean = JSON.parseObject(bean.data, OrderDetailsBean.class);
                } catch (Exception e) {

                    e.printStackTrace();
                    multiplestatusview.showError();
                }
                // A parsed order shows the content and fills the views; otherwise the empty view
                // appears.
                if(orderDetailsBean != null){
                    multiplestatusview.showContent();
                    loadData();
                }else{
                    multiplestatusview.showEmpty();
                }

            }else if (1002 == requestCode){
                // Reminder succeeded: the button is greyed and disabled as in the paynotify 1
                // case, and LOAD_ORDER_NET_DATA is posted on EventBus.
                T.showShort(context,"提醒成功！");
                activityOrderDetailsTixingmaijiazhifu.setBackgroundResource(R.drawable.shape_corners_and_solid_gray);
                activityOrderDetailsTixingmaijiazhifu.setEnabled(false);
                EventBus.getDefault().post(StaticClass.LOAD_ORDER_NET_DATA);
            }

        } else {
            // Only the detail request switches to the error view; for both requests the server
            // message is shown as a toast.
            if(requestCode == 1001){
                multiplestatusview.showError();
            }
            T.showShort(context, bean.msg);
        }
    }

    @Override
    public void onFailed(Throwable throwable) {
        // A network failure shows the error view, whichever request failed.
        multiplestatusview.showError();
    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onFinished() {
        // The dialog exists only if onStarts created it for a reminder, hence the null check; the
        // flag is then reset so later requests show no dialog.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        isShowDilog = false;
    }




    @Override
    public void dosomething(String message) {
        super.dosomething(message);

        // Same greying as a successful reminder, applied when LOAD_ORDER_NET_DATA arrives through
        // dosomething.
        if(message.equals(StaticClass.LOAD_ORDER_NET_DATA)){
            activityOrderDetailsTixingmaijiazhifu.setBackgroundResource(R.drawable.shape_corners_and_solid_gray);
            activityOrderDetailsTixingmaijiazhifu.setEnabled(false);
        }
    }
}
