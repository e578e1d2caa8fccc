/*
 * Shows a buyer's comments for one order: the buyer's name, three star ratings and a list of
 * per-item comments. startActivity stores the order id under the "type" extra. onCreate reads it
 * back before initView builds the list adapter with that id, and initData then requests the data.
 * onSuccess parses the response into a CommentBean, and showView fills the header and hands the
 * list to the adapter. dosomething reruns initData when the reload command arrives, so the same
 * adapter is refilled in place.
 */
package com.fenmeto.qzynseller.ui.activity.orde;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.config.StaticClass;
import com.fenmeto.qzynseller.domian.Listening.OnClickEventListening;
import com.fenmeto.qzynseller.domian.interactor.OnResponseListener;
import com.fenmeto.qzynseller.engine.net.DataInterface;
import com.fenmeto.qzynseller.ui.activity.orde.adapter.OrderResponseListAdapter;
import com.fenmeto.qzynseller.ui.entity.net.request.RequestParams;
import com.fenmeto.qzynseller.ui.entity.net.response.CommentBean;
import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;
import com.fenmeto.qzynseller.ui.view.LoadingDialog;
import com.fenmeto.qzynseller.ui.view.RatingBarByNet;
import com.fenmeto.qzynseller.ui.view.TitleBar;
import com.fenmeto.qzynseller.utils.Base.BaseActivity;
import com.fenmeto.qzynseller.utils.views.T;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ViewInject;
import com.zhy.autolayout.AutoLinearLayout;


@ContentView(R.layout.activity_order_response_list)
public class OrderResponseListActivity extends BaseActivity implements OnResponseListener {

    @ViewInject(R.id.activity_order_resposne_list_titleBar)
    TitleBar activityOrderResposneListTitleBar;
    @ViewInject(R.id.activity_order_resposne_list_mainLl)
    AutoLinearLayout mainLl;
    @ViewInject(R.id.activity_order_resposne_list_buyerName)
    TextView tv_buyerName;
    @ViewInject(R.id.activity_order_response_list_ratingBar_service)
    RatingBarByNet ratingBarService;
    @ViewInject(R.id.activity_order_response_list_ratingBar_express)
    RatingBarByNet ratingBarExpress;
    @ViewInject(R.id.activity_order_response_list_ratingBar_quality)
    RatingBarByNet ratingBarQuality;
    @ViewInject(R.id.activity_order_resposne_list_recyclerView)
    RecyclerView activityOrderResposneListRecyclerView;


    /**
     * Read from the "type" extra and also handed to the adapter, so it must be set before initView
     * runs.
     */
    private String orderId;
    private LoadingDialog loadingDialog;
    private OrderResponseListAdapter adapter;

    public static final void startActivity(Context context, String orderId) {
        Intent intent = new Intent(context, OrderResponseListActivity.class);
        // The order id goes under the key "type", which onCreate reads back; the two keys must
        // change together.
        intent.putExtra("type", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initView because the OrderResponseListAdapter constructor takes orderId.
        orderId = getIntent().getStringExtra("type");
        initView();
        initData();
    }

    private void initView() {
        activityOrderResposneListTitleBar.setBackOnClick(new OnClickEventListening() {
            @Override
            public void singleClick(View v) {
                super.singleClick(v);
                OrderResponseListActivity.this.finish();
            }
        });
        ratingBarService.setmClickable(false);
        ratingBarExpress.setmClickable(false);
        ratingBarQuality.setmClickable(false);

        adapter = new OrderResponseListAdapter(context, orderId);
        // A vertical list, one row per commented item.
        activityOrderResposneListRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        activityOrderResposneListRecyclerView.setAdapter(adapter);
    }

    private void initData() {
        RequestParams gm = new RequestParams();
        gm.setOrderid(orderId);
        // The 1 comes back as what in onSuccess and selects the CommentBean branch. dosomething
        // calls this again to reload.
        DataInterface.gotoOrderNet(gm, 23, 1, this);
    }

    private void showView(CommentBean commentBean) {
        if (commentBean != null) {
            mainLl.setVisibility(View.VISIBLE);
            tv_buyerName.setText(commentBean.name);
            // The three bars map the star fields server, express and quality in that order.
            ratingBarService.setRating(commentBean.star.server);
            ratingBarExpress.setRating(commentBean.star.express);
            ratingBarQuality.setRating(commentBean.star.quality);
            // The adapter built in initView is kept; each successful response passes the whole
            // list to setNewData, including reloads triggered through dosomething.
            adapter.setNewData(commentBean.list);
        }
    }


    @Event(R.id.activity_order_response_fabiaopingjia)
    private void onClickView(View view) {
        switch (view.getId()) {
            case R.id.activity_order_response_fabiaopingjia:
                break;
        }
    }

    @Override
    public void onStarts() {
        // The cancel callback is empty, so cancelling the dialog does not cancel the request.
        loadingDialog = LoadingDialog.addLoadingDialog(context, loadingDialog, new LoadingDialog.OnCancelListener() {
            @Override
            public void cancel() {

            }
        });
        // Shown explicitly here each time a request starts.
        loadingDialog.show();
    }

    @Override
    public void onSuccess(ResponseBean responseBean, int what) {
        // A non-zero errorcode shows the server's msg; only what 1 is handled, because initData is
        // the only request this screen sends.
        if (responseBean.errorcode == 0) {
            if (what == 1) {
                CommentBean commentBean = JSON.parseObject(responseBean.data, CommentBean.class);
                showView(commentBean);
            }
        } else {
            T.showShort(context, responseBean.msg);
        }
    }

    @Override
    public void onFailed(Throwable ex) {

    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onFinished() {
        loadingDialog.dismiss();
    }

    @Override
    public void dosomething(String command) {
        // The base class handling runs first, before the reload check.
        super.dosomething(command);
        // Reloads when LOAD_ORDER_NET_DATA arrives, for example after OrderResponseBuyerActivity
        // posts a reply. command must be non-null for equals.
        if (command.equals(StaticClass.LOAD_ORDER_NET_DATA)) {
            initData();
        }
    }
}
