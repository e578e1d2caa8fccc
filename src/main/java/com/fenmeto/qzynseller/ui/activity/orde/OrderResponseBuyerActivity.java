/*
 * Shows one buyer's comment on an order item and, in reply mode, lets the seller send a reply to
 * it. startActivity packs the mode and the order, item and comment ids into the Intent; onCreate
 * reads the mode in initView, then initData reads the ids and requests the comment details only
 * when both the order and item ids are non-empty. Results come back through the OnResponseListener
 * callbacks. onSuccess routes by the what code either to showView, which fills the layout and
 * image grid, or to the reply-success path, which posts LOAD_ORDER_NET_DATA on EventBus and closes
 * the screen. onStarts and onFinished open and close a shared loading dialog around each request.
 */
package com.fenmeto.qzynseller.ui.activity.orde;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.config.StaticClass;
import com.fenmeto.qzynseller.domian.Listening.OnClickEventListening;
import com.fenmeto.qzynseller.domian.interactor.OnResponseListener;
import com.fenmeto.qzynseller.engine.net.DataInterface;
import com.fenmeto.qzynseller.ui.activity.orde.adapter.ImageLoadAndShowAdapter;
import com.fenmeto.qzynseller.ui.entity.net.request.RequestParams;
import com.fenmeto.qzynseller.ui.entity.net.response.CommentDetailsBean;
import com.fenmeto.qzynseller.ui.entity.net.response.ImageBean;
import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;
import com.fenmeto.qzynseller.ui.view.GlideRoundTransform;
import com.fenmeto.qzynseller.ui.view.LoadingDialog;
import com.fenmeto.qzynseller.ui.view.RatingBarByNet;
import com.fenmeto.qzynseller.ui.view.TitleBar;
import com.fenmeto.qzynseller.utils.Base.BaseActivity;
import com.fenmeto.qzynseller.utils.views.T;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ViewInject;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

@ContentView(R.layout.activity_order_response_buyer)
public class OrderResponseBuyerActivity extends BaseActivity implements OnResponseListener {
    @ViewInject(R.id.activity_order_response_titleBar)
    TitleBar titleBar;
    @ViewInject(R.id.activity_order_response_mainLl)
    AutoLinearLayout mainLl;
    @ViewInject(R.id.layout_order_state_state)
    TextView layoutOrderStateState;
    @ViewInject(R.id.layout_order_state_action)
    TextView layoutOrderStateAction;
    @ViewInject(R.id.activity_order_response_buyer_ratingBar)
    RatingBarByNet activityOrderResponseBuyerRatingBar;
    @ViewInject(R.id.item_order_list_response_list_image)
    ImageView iv_goodsImage;
    @ViewInject(R.id.item_order_list_response_list_goods_name)
    TextView tv_goodsName;
    @ViewInject(R.id.activity_order_response_evaluate)
    TextView activityOrderResponseEvaluate;
    @ViewInject(R.id.activity_order_response_response_buyer)
    EditText editText;
    @ViewInject(R.id.activity_order_response_buyer_image_recyclerView)
    RecyclerView recyclerViewImage;
    @ViewInject(R.id.activity_order_response_fabiaopingjia)
    TextView activity_order_response_fabiaopingjia;
    @ViewInject(R.id.activity_order_response_response_who)
    TextView textViewWho;


    /**
     * Created for the first non-empty image list in initRecycler and reused afterwards, so a later
     * list replaces the data in the existing grid instead of building a new one.
     */
    private ImageLoadAndShowAdapter imageLoadAndShowAdapter;
    /**
     * Holds the dialog between onStarts and onFinished; it is null until the first request starts,
     * which is why onFinished checks it.
     */
    private LoadingDialog loadingDialog;
    private String orderId;
    /**
     * Only needed for sending a reply; onClickView refuses to send while it is empty.
     */
    private String commentId;
    private int activityType = 0;
    private String itemId;

    /**
     * type picks the mode: 1 to reply, 2 to view. The extra keys here must match the ones read in
     * initView and initData.
     */
    public static final void startActivity(Context context, int type, String orderId, String itemId, String commentId) {
        Intent intent = new Intent(context, OrderResponseBuyerActivity.class);
        intent.putExtra("typeResponseBuyer", type);
        intent.putExtra("orderId", orderId);
        intent.putExtra("itemId", itemId);
        intent.putExtra("commentId", commentId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView sets activityType before initData starts the request, so showView can rely on
        // the mode when the response arrives.
        initView();
        initData();
    }

    private void initView() {
        titleBar.setBackOnClick(new OnClickEventListening() {
            @Override
            public void singleClick(View v) {
                super.singleClick(v);
                OrderResponseBuyerActivity.this.finish();
            }
        });
        activityOrderResponseBuyerRatingBar.setmClickable(false);

        // The default 0 matches neither branch below, so an Intent without the extra leaves the
        // title and reply label unset and the reply field enabled.
        activityType = getIntent().getIntExtra("typeResponseBuyer", 0);
        if (activityType == 1) {//1代表回复买家
            titleBar.setTitle("回复买家");
            textViewWho.setText("卖家回复：");
        } else if (activityType == 2) {//2代表查看评论
            titleBar.setTitle("查看评论");
            // In view mode the reply is read-only and the send button is gone, so onClickView
            // cannot be triggered.
            editText.setEnabled(false);
            activity_order_response_fabiaopingjia.setVisibility(View.GONE);
            textViewWho.setText("我的回复：");
        }
    }

    private void initData() {
        orderId = getIntent().getStringExtra("orderId");
        itemId = getIntent().getStringExtra("itemId");
        commentId = getIntent().getStringExtra("commentId");
        // Each missing id shows a short message and skips the request, so showView never runs and
        // mainLl is never made visible by this screen.
        if (TextUtils.isEmpty(orderId)) {
            T.showShort(context, "orderId  is  null");
        } else if (TextUtils.isEmpty(itemId)) {
            T.showShort(context, "itemId  is  null");
        } else {
            RequestParams gm = new RequestParams();
            gm.setOrderid(orderId);
            gm.setItemid(itemId);
            // The 1 comes back as what in onSuccess and selects the branch that parses
            // CommentDetailsBean.
            DataInterface.gotoOrderNet(gm, 24, 1, this);
        }
    }

    private void showView(CommentDetailsBean commentDetailsBean) {
        if (commentDetailsBean != null) {
            mainLl.setVisibility(View.VISIBLE);
            // Only the bean itself is null-checked; goods and comment are expected to be present
            // in every parsed response.
            layoutOrderStateAction.setText(commentDetailsBean.goods.buyername + "已评价商品");
            if (activityType == 1) {
                layoutOrderStateState.setText("等待回复买家");
            } else if (activityType == 2) {
                layoutOrderStateState.setText("已回复");
                layoutOrderStateState.setTextColor(context.getResources().getColor(R.color.gray_text));
                // The + "" turns a null reply into the text "null" instead of passing null to
                // setText; the name and comment text below use the same pattern.
                editText.setText(commentDetailsBean.comment.reply + "");
            }
            activityOrderResponseBuyerRatingBar.setRating(commentDetailsBean.comment.star);
            Glide.with(context).load(commentDetailsBean.goods.image).placeholder(R.drawable.imageload).
                    transform(new GlideRoundTransform(context, 10)).into(iv_goodsImage);
            tv_goodsName.setText(commentDetailsBean.goods.name+"");
            activityOrderResponseEvaluate.setText(commentDetailsBean.comment.text+"");
            // An absent or empty image list skips initRecycler, so no adapter or layout manager is
            // attached to the grid.
            if (commentDetailsBean.image != null && commentDetailsBean.image.size() != 0) {
                initRecycler(commentDetailsBean.image);
            }
        }
    }


    private void initRecycler(List<ImageBean> list) {
        if (imageLoadAndShowAdapter == null) {
            imageLoadAndShowAdapter = new ImageLoadAndShowAdapter(context, list);
            // Three images per row; for example, five images fill one full row and two cells of a
            // second row.
            recyclerViewImage.setLayoutManager(new GridLayoutManager(context, 3));
            recyclerViewImage.setAdapter(imageLoadAndShowAdapter);
        } else {
            imageLoadAndShowAdapter.setNewData(list);
        }
    }

    @Event(R.id.activity_order_response_fabiaopingjia)
    private void onClickView(View view) {
        switch (view.getId()) {
            case R.id.activity_order_response_fabiaopingjia:
                String reply = editText.getText().toString().trim();
                // commentId is checked before the reply text, so a missing id is reported even
                // when the reply is also empty. Because the text is trimmed first, input of only
                // spaces becomes "" and is rejected.
                if (TextUtils.isEmpty(commentId)) {
                    T.showShort(context, "commentId is null");
                }else if(TextUtils.isEmpty(reply)){
                    T.showShort(context,"回复不能为空！");
                } else {
                    RequestParams gm = new RequestParams();
                    gm.setCommentid(commentId);
                    gm.setReply(reply);
                    // The 2 comes back as what in onSuccess and selects the reply-success branch.
                    DataInterface.gotoOrderNet(gm, 25, 2, this);
                }
                break;
        }
    }

    @Override
    public void onStarts() {
        // The current dialog is passed in and the returned one is stored; cancelling it calls
        // DataInterface.cancel with an empty tag.
        loadingDialog = LoadingDialog.addLoadingDialog(context, loadingDialog, new LoadingDialog.OnCancelListener() {
            @Override
            public void cancel() {
                DataInterface.cancel("");
            }
        });
    }

    @Override
    public void onSuccess(ResponseBean responseBean, int what) {
        // A non-zero errorcode shows the server's msg whatever the what code, for both the details
        // load and the reply.
        if (responseBean.errorcode == 0) {
            if (what == 1) {
                CommentDetailsBean commentDetailsBean = JSON.parseObject(responseBean.data, CommentDetailsBean.class);
                showView(commentDetailsBean);
            } else if (what == 2) {
                T.showShort(context,"回复成功");
                // The reload command is posted before finish so that screens listening for it can
                // refresh their order data.
                EventBus.getDefault().post(StaticClass.LOAD_ORDER_NET_DATA);
                finish();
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
        // The check covers the case where onFinished runs before onStarts has ever created a
        // dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
