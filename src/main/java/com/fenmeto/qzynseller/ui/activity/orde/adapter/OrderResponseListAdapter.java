/*
 * Lists the goods of one order for review handling. Each row shows the goods image, name and spec,
 * the buyer's review, the seller's reply and an action button. The order id comes in at
 * construction. A button tap opens OrderResponseBuyerActivity with the order id, goods item id and
 * comment id: mode 1 (reply) when no reply exists, mode 2 (view) when one does.
 */
package com.fenmeto.qzynseller.ui.activity.orde.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.base.BaseQuickAdapter;
import com.fenmeto.qzynseller.base.BaseViewHolder;
import com.fenmeto.qzynseller.domian.Listening.OnClickEventListening;
import com.fenmeto.qzynseller.ui.activity.orde.OrderResponseBuyerActivity;
import com.fenmeto.qzynseller.ui.entity.net.response.CommentBean;
import com.fenmeto.qzynseller.ui.view.GlideRoundTransform;

public class OrderResponseListAdapter extends BaseQuickAdapter<CommentBean.CommentGoods> {
    private Context context;
    private String orderId;

    public OrderResponseListAdapter(Context context, String orderId) {
        // Passes null as the initial data to the base class. The order id is kept for every button
        // tap.
        super(context, R.layout.item_order_response_list, null);
        this.context = context;
        this.orderId = orderId;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CommentBean.CommentGoods item) {
        ImageView iv = helper.getView(R.id.item_order_list_response_list_image);
        // Shows the imageload drawable until the goods image arrives, with corners rounded by
        // GlideRoundTransform.
        Glide.with(context).load(item.image)
                .transform(new GlideRoundTransform(context, 10))
                .placeholder(R.drawable.imageload)
                .into(iv);
        helper.setText(R.id.item_order_list_response_list_goods_name, item.name);
        helper.setText(R.id.item_order_list_response_list_goods_sku, "规格： " + item.sku);

        TextView tv_action = helper.getView(R.id.item_order_list_response_list_action);
        TextView tv_buyer_evaluate = helper.getView(R.id.item_order_list_response_list_evaluate_buyer);
        TextView tv_me_evaluate = helper.getView(R.id.item_order_list_response_list_evaluate_me);

        // is_comment 1 means the buyer reviewed and enables the button. With an empty reply the
        // button reads reply in blue and only the buyer's text shows; with a reply, both texts show
        // and the button opens the details. is_comment 0 disables the button and hides both texts.
        // Other values leave it untouched.
        if (item.is_comment == 1) {
            tv_action.setEnabled(true);
            if (TextUtils.isEmpty(item.comment.reply)) {
                tv_action.setText("回复");
                tv_action.setTextColor(context.getResources().getColor(R.color.white));
                tv_action.setBackgroundResource(R.drawable.shape_corners_and_solid_blue);
                tv_buyer_evaluate.setVisibility(View.VISIBLE);
                tv_buyer_evaluate.setText(item.comment.text);
                tv_me_evaluate.setVisibility(View.GONE);
            } else {
                tv_action.setText("查看详细评价");
                tv_action.setTextColor(context.getResources().getColor(R.color.blue_text));
                tv_action.setBackgroundResource(R.drawable.selector_btn_blue_alpha);
                tv_buyer_evaluate.setVisibility(View.VISIBLE);
                tv_buyer_evaluate.setText(item.comment.text);
                tv_me_evaluate.setVisibility(View.VISIBLE);
                tv_me_evaluate.setText(item.comment.reply);
            }
        } else if (item.is_comment == 0) {
            tv_action.setText("买家暂未评价");
            tv_action.setTextColor(context.getResources().getColor(R.color.gray_text));
            tv_action.setBackgroundResource(R.drawable.selector_btn_gray_alpha);
            tv_action.setEnabled(false);
            tv_buyer_evaluate.setVisibility(View.GONE);
            tv_me_evaluate.setVisibility(View.GONE);
        }

        // The listener is set for every row, but a disabled button (is_comment 0) does not deliver
        // clicks, so only enabled rows reach it.
        tv_action.setOnClickListener(new OnClickEventListening() {
            @Override
            public void singleClick(View v) {
                super.singleClick(v);
                //回复 || 查看
                if (TextUtils.isEmpty(item.comment.reply)) {
                    //回复
                    OrderResponseBuyerActivity.startActivity(context, 1, orderId, item.itemid, item.comment.commentid);
                } else {
                    //查看 已评价 详情
                    OrderResponseBuyerActivity.startActivity(context, 2, orderId, item.itemid, item.comment.commentid);
                }
            }
        });
    }
}
