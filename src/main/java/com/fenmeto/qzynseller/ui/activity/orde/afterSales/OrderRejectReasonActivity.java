/*
 * Screen for entering a rejection reason: a text box, an ImageViewUpload area and a submit button,
 * started with an order id in the "orderId" extra. Activity results are passed on to the image
 * view so it receives the images it asked for. Submit shows a toast with the number of images that
 * getImagesByNoId returns. It is also the request listener: a loading dialog covers each request,
 * and a non-zero errorcode shows the server's message.
 */
package com.fenmeto.qzynseller.ui.activity.orde.afterSales;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.domian.interactor.OnResponseListener;
import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;
import com.fenmeto.qzynseller.ui.view.ImageViewUpload;
import com.fenmeto.qzynseller.ui.view.LoadingDialog;
import com.fenmeto.qzynseller.ui.view.TitleBar;
import com.fenmeto.qzynseller.utils.Base.BaseActivity;
import com.fenmeto.qzynseller.utils.views.T;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ViewInject;

/**
 * 驳回理由
 */
@ContentView(R.layout.activity_order_after_sales_reject_reason)
public class OrderRejectReasonActivity extends BaseActivity implements OnResponseListener {
    @ViewInject(R.id.order_after_sales_reject_reason_titleBar)
    TitleBar titleBar;
    @ViewInject(R.id.order_after_sales_reject_reason_submit)
    TextView submit;
    @ViewInject(R.id.order_after_sales_reject_reason_editText)
    EditText editText;
    @ViewInject(R.id.order_after_sales_reject_reason_imageViewUpload)
    ImageViewUpload imageViewUpload;


    public static final void startActivity(Context context, String orderId) {
        Intent intent = new Intent(context, OrderRejectReasonActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }
    //onActivityResult  重写
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        imageViewUpload.setiActivityResult(requestCode,resultCode,data,-2);
    }

    private void initView() {
        // The image view is configured in onCreate, before any activity result can reach it.
        imageViewUpload.setShowImageview(6);
    }


    private void initData() {


    }

    @Event({R.id.order_after_sales_reject_reason_submit})
    private void onClickView(View view) {

        switch (view.getId()) {

            case R.id.order_after_sales_reject_reason_submit:
                // Concatenating with "" turns the image count into text for the toast.
                T.showShort(context, ""+ imageViewUpload.getImagesByNoId().size());


                break;
        }


    }

    private LoadingDialog mLoadingDialong;//加载进度条

    /**
     * Loading dialog built once on the first request and reused after that.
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
        // Zero errorcode needs no action here; any other value shows bean.msg.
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
        // Dismisses only a dialog that onStarts has created.
        if (mLoadingDialong != null) {
            mLoadingDialong.dismiss();

        }
    }


}
