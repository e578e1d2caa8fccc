/*
 * Shows how the platform handled an after-sales order; callers start it with an order id in the
 * "orderId" extra. The layout holds a phone line, first and final message times with their rows, a
 * recycler view and a provide-material button. That button opens OrderRejectReasonActivity with an
 * empty order id. As the shared request listener, it shows a loading dialog while a request runs
 * and shows the server's message as a toast when errorcode is non-zero.
 */
package com.fenmeto.qzynseller.ui.activity.orde.afterSales;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.domian.interactor.OnResponseListener;
import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;
import com.fenmeto.qzynseller.ui.view.LoadingDialog;
import com.fenmeto.qzynseller.ui.view.TitleBar;
import com.fenmeto.qzynseller.utils.Base.BaseActivity;
import com.fenmeto.qzynseller.utils.views.T;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ViewInject;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * 平台处理详情页面
 */
@ContentView(R.layout.activity_order_after_sales_platform_hander_details)
public class  OrderPlatformHandleDetailsActivity extends BaseActivity implements OnResponseListener {
    @ViewInject(R.id.platform_handle_details_phone)
    TextView platformHandleDetailsPhone;

    @ViewInject(R.id.platform_details_recyclerView)
    RecyclerView platformDetailsRecyclerView;

    @ViewInject(R.id.platform_handle_details_provide_material)
    TextView platformHandleDetailsProvideMaterial;
    @ViewInject(R.id.platform_handle_details)
    TitleBar platformHandleDetails;
    @ViewInject(R.id.platform_handle_details_first_message_time)
    TextView platformHandleDetailsFirstMessageTime;
    @ViewInject(R.id.platform_handle_details_finish_message_time)
    TextView platformHandleDetailsFinishMessageTime;
    @ViewInject(R.id.platform_handle_details_first_message_ll)
    AutoLinearLayout platformHandleDetailsFirstMessageLl;
    @ViewInject(R.id.platform_handle_details_finish_message_ll)
    AutoLinearLayout platformHandleDetailsFinishMessageLl;


    /**
     * Static starter, so callers only need a context and the order id string.
     */
    public static final void startActivity(Context context, String orderId) {
        Intent intent = new Intent(context, OrderPlatformHandleDetailsActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
    }


    private void initData() {


    }

    /**
     * Bound to the provide-material button by the Event annotation. An empty string goes to
     * OrderRejectReasonActivity as its order id.
     */
    @Event({R.id.platform_handle_details_provide_material})
    private void onClickView(View view) {

        switch (view.getId()) {
            case R.id.platform_handle_details_provide_material:
                OrderRejectReasonActivity.startActivity(context, "");
                break;
        }


    }

    private LoadingDialog mLoadingDialong;//加载进度条

    /**
     * The loading dialog is created on the first request start and reused for later ones.
     */
    @Override
    public void onStarts() {
        if (mLoadingDialong == null) {
            LoadingDialog.Builder builder = new LoadingDialog.Builder(context);
            mLoadingDialong = builder.create();
        }
        mLoadingDialong.show();
    }

    @Override
    public void onSuccess(ResponseBean bean, int type) {
        // A zero errorcode is accepted with no further work; any other value shows bean.msg.
        if (bean.errorcode == 0) {
        } else {
            T.showShort(context, bean.msg);

        }
    }

    @Override
    public void onFailed(Throwable t) {

    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onFinished() {
        // Hides the dialog when a request ends, if onStarts ever created one.
        if (mLoadingDialong != null) {
            mLoadingDialong.dismiss();

        }
    }


}
