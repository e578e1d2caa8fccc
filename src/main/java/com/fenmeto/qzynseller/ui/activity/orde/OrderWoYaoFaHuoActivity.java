/*
 * Screen where the seller ships one order, identified by the orderId extra that startActivity puts
 * in the intent. initView starts two requests at once: order details (code 201, tag 1001), which
 * initData uses to fill the fee, total, address and goods list, and the courier list (code 77, tag
 * 1), which fills the spinner and makes its first entry the default. The submit button opens a
 * confirm dialog. On yes it checks the courier name and tracking number and sends them with the
 * order id (code 1003, tag 2). A successful send posts LOAD_ORDER_NET_DATA and closes the screen.
 * onStarts and onFinished share one LoadingDialog for all requests.
 */
package com.fenmeto.qzynseller.ui.activity.orde;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.fenmeto.qzynseller.ui.entity.ExpressBean;
import com.fenmeto.qzynseller.ui.entity.net.request.RequestParams;
import com.fenmeto.qzynseller.ui.entity.net.response.OrderDetailsBean;
import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;
import com.fenmeto.qzynseller.ui.view.LoadingDialog;
import com.fenmeto.qzynseller.ui.view.TipsDialog;
import com.fenmeto.qzynseller.ui.view.TitleBar;
import com.fenmeto.qzynseller.ui.view.Widget.Spinner.MaterialSpinner2;
import com.fenmeto.qzynseller.utils.Base.BaseActivity;
import com.fenmeto.qzynseller.utils.views.T;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ViewInject;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我要发货页面
 */
@ContentView(R.layout.activity_order_wo_yao_fa_huo)
public class OrderWoYaoFaHuoActivity extends BaseActivity implements OnResponseListener {
    @ViewInject(R.id.activity_order_wo_yao_fa_huo_peopleName)
    private TextView tv_peopleName;
    @ViewInject(R.id.activity_order_wo_yao_fa_huo_titl)
    TitleBar bar;
    @ViewInject(R.id.layout_order_state_action)
    private TextView tv_action;
    @ViewInject(R.id.layout_order_state_state)
    private TextView tv_state;

    @ViewInject(R.id.layout_pricebar_yunfei)
    private TextView tv_yunfei;
    @ViewInject(R.id.layout_pricebar_totalPrice)
    private TextView tv_total_price;

    @ViewInject(R.id.activity_order_wo_yao_fa_address)
    private TextView tv_address;
    @ViewInject(R.id.activity_order_wo_yao_fa_huo_recyclerView)
    private RecyclerView mRecyclerview;
    @ViewInject(R.id.activity_order_wo_yao_fa_huo_wuliu_danhao_et)
    private EditText et_wuliudanhao;
    @ViewInject(R.id.activity_order_wo_yao_fa_huo_spinner)
    MaterialSpinner2 activityOrderWoYaoFaHuoSpinner;
    /**
     * Set to this in onCreate before initView, because the dialogs and adapters built later use
     * it.
     */
    private Context context;
    private OrderListDetailsAdapter mOrderListAdapter;
    /**
     * Read from the intent in initView; it is null if the screen was started without the extra.
     */
    private String orderId;
    /**
     * Stays null until the tag 1001 response arrives, which is why initData is only called from
     * onSuccess.
     */
    private OrderDetailsBean orderDetailsBean;
    /**
     * Built on the first request in onStarts and reused for every later one.
     */
    private LoadingDialog mLoadingDialong;

    public static final void startActivity(Context context, String orderId) {
        Intent i = new Intent(context, OrderWoYaoFaHuoActivity.class);
        // The key must match getStringExtra("orderId") in initView.
        i.putExtra("orderId", orderId);
        context.startActivity(i);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        initView();
    }

    private void initView() {
        tv_action.setText("用户已支付订单");
        tv_state.setText("等待发货");

        //物流
        activityOrderWoYaoFaHuoSpinner.setOnItemSelectedListener(new MaterialSpinner2.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner2 view, int position, long id, Object item) {
                // The spinner's items are the ExpressBean list set in onSuccess, so the cast
                // matches what it holds.
                ExpressBean bean = (ExpressBean) item;
                // Replaces the first-courier default set when the list arrived.
                expressCom = bean.expresscom;
                expressName = bean.expressname;
            }
        });

        // Back on the title bar closes this screen.
        bar.setBackOnClick(new OnClickEventListening() {
            @Override
            public void singleClick(View v) {
                super.singleClick(v);
                finish();
            }
        });
        orderId = getIntent().getStringExtra("orderId");

        RequestParams gm2 = new RequestParams();
        gm2.setId(orderId);
        // Sends APP.token together with the order id.
        gm2.setToken(APP.token);
        // Tag 1001 tells onSuccess to parse order details, not couriers or the submit result.
        DataInterface.gotoOrderNet(gm2, 201, 1001, this);
        bar.setBackOnClick(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                finish();
            }
        });

        //获取物流
        DataInterface.gotonet(null, 77, 1, this);

    }

    private void initData() {
        // The fee and total get a yuan sign prefix and are shown as the server sent them, without
        // formatting.
        tv_yunfei.setText("¥ " + orderDetailsBean.postfee);
        tv_total_price.setText("¥ " + orderDetailsBean.pay);
        // Name and phone share one view, separated by spaces.
        tv_peopleName.setText(orderDetailsBean.name + "       " + orderDetailsBean.phone);
        tv_address.setText(orderDetailsBean.address);

        // Same goods adapter as the after-sales list, but built in mode 1 there uses 2.
        mOrderListAdapter = new OrderListDetailsAdapter(context, orderDetailsBean.goods, 1);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerview.setAdapter(mOrderListAdapter);
    }

    //监听点击
    @Event({R.id.activity_order_wo_yao_fa_huo_tijiaowuliuxinxi})
    private void onClickView(View view) {
        switch (view.getId()) {
            case R.id.activity_order_wo_yao_fa_huo_tijiaowuliuxinxi:
                // Declared final so both button listeners can dismiss it.
                final TipsDialog dialog = new TipsDialog(context);
                dialog.setTextMessage("是否提交物流信息")
                        .setLeftTextClickListener("否", new TipsDialog.OnLeftTextClickListener() {
                            @Override
                            public void leftClick() {
                                dialog.dismiss();
                            }
                        })
                        .setRightTextClickListener("是", new TipsDialog.OnRightTextClickListener() {
                            @Override
                            public void rightClick() {
                                // Read when the user confirms, so anything typed up to the yes tap
                                // is what gets sent.
                                String expressCode = et_wuliudanhao.getText().toString().trim();
                                // This local shadows the field; the name sent comes from the
                                // spinner's shown text, while the company code comes from the
                                // expressCom field.
                                String expressName = activityOrderWoYaoFaHuoSpinner.getText().toString().trim();
                                // The courier is checked before the tracking number, so only one
                                // missing-field message shows at a time.
                                if (TextUtils.isEmpty(expressName))
                                    T.showShort(context, "请选择物流公司！");
                                else if (TextUtils.isEmpty(expressCode))
                                    T.showShort(context, "请填写快递单号！");
                                else {
                                    RequestParams gm2 = new RequestParams();
                                    gm2.setOrderid(orderId);
                                    gm2.setExpressname(expressName);
                                    gm2.setExpresscode(expressCode);
                                    gm2.setExpresscom(expressCom);
                                    // Tag 2 makes onSuccess treat the response as a successful
                                    // shipment.
                                    DataInterface.gotoOrderNet(gm2, 1003, 2, OrderWoYaoFaHuoActivity.this);
                                }
                                // The dialog closes whether validation passed or not.
                                dialog.dismiss();
                            }
                        });

                dialog.show();

                break;
        }
    }

    /**
     * Null until the courier list arrives; after that it holds the first courier or the last one
     * picked.
     */
    private String expressCom;//物流公司
    private String expressName;

    @Override
    public void onStarts() {
        if (mLoadingDialong == null) {
            LoadingDialog.Builder builder = new LoadingDialog.Builder(context);
            mLoadingDialong = builder.create();
        }
        // Every request shows the same dialog, including the two started together in initView.
        mLoadingDialong.show();
    }

    @Override
    public void onSuccess(ResponseBean bean, int what) {
        // Errorcode 0 is handled by tag; any other code passes bean.msg to T.showShort.
        switch (bean.errorcode) {
            case 0:
                if (what == 1) {
                    //物流
                    List<ExpressBean> list = JSON.parseArray(bean.data, ExpressBean.class);
                    activityOrderWoYaoFaHuoSpinner.setItems(list);


                    // Defaults to the first courier, so a seller who never touches the spinner
                    // still sends a company code.
                    expressCom = list.get(0).expresscom;
                    expressName = list.get(0).expressname;
                } else if (1001 == what) {
                    orderDetailsBean = JSON.parseObject(bean.data, OrderDetailsBean.class);
                    initData();
                } else if (what == 2) {
                    T.showShort(context, "发货成功");
                    // Raw string post that order lists listening for this value use to reload.
                    EventBus.getDefault().post(StaticClass.LOAD_ORDER_NET_DATA);
                    finish();
                }
                break;
            default:
                T.showShort(context, bean.msg);
                break;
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
        // Relies on onStarts having created the dialog before any request finishes.
        mLoadingDialong.dismiss();
    }
}
