/*
 * Binds seller-management rows: avatar with the shop drawable as fallback, nickname, total and
 * listed goods counts, and a star rating with its numeric score beside it. Each row wires two
 * buttons. The call icon dials the item's phone through Utils.CallPhone. The image_set view opens
 * ShopSetActivity with 1111 and the item's seller id.
 */
package com.fenmeto.qzynseller.ui.activity.index.Helper.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.base.BaseQuickAdapter;
import com.fenmeto.qzynseller.base.BaseViewHolder;
import com.fenmeto.qzynseller.domian.interactor.OnClickEvent;
import com.fenmeto.qzynseller.ui.activity.me.ShopSetActivity;
import com.fenmeto.qzynseller.ui.entity.message.MsgDataBean;
import com.fenmeto.qzynseller.ui.view.RatingBarByNet;
import com.fenmeto.qzynseller.utils.Utils;

public class IndexHelperManagerAdapter extends BaseQuickAdapter<MsgDataBean.AdditionBean> {
    // 上下文
    private Context context;

    public IndexHelperManagerAdapter(Context context) {
        super(context, R.layout.item_index_famermanager, null);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MsgDataBean.AdditionBean item) {
        // Visibility and the icon drawable are set on every bind rather than left to the layout,
        // so recycled views always end up in the same state.
        helper.getView(R.id.item_nonfu_tv1).setVisibility(View.GONE);
        helper.getView(R.id.item_nongfu_tv2).setVisibility(View.GONE);
        final ImageView callIcon = helper.getView(R.id.item_index_phb_im2);
        helper.setImageUrl(R.id.item_index_phb_im,item.getHeadpic(),R.drawable.shop);
        callIcon.setVisibility(View.VISIBLE);
        callIcon.setImageResource(R.drawable.call);
        // Listeners capture this bind's item, so a recycled row dials the phone of the item it
        // currently shows.
        callIcon.setOnClickListener(new OnClickEvent() {
            @Override public void singleClick(View v) {
                Utils.CallPhone(context, item.getPhone());

            }
        });
        helper.getView(R.id.item_index_my_nongfu_ll).setVisibility(View.VISIBLE);
        helper.setText(R.id.item_nongfu_name, item.getNickname());
        helper.setText(R.id.item_nongfu_tv3, "商品数量：" + item.getAll_count());
        helper.setText(R.id.item_nongfu_tv4, "已上架：" + item.getUp_count());
        RatingBarByNet bar=helper.getView(R.id.ratingbar1);
        bar.setStar(item.getScore());
        helper.setText(R.id.tv4,""+item.getScore());
        helper.getView(R.id.image_set).setOnClickListener(new OnClickEvent() {
            @Override public void singleClick(View v) {
                ShopSetActivity.startActivity(context,1111, item.getSellerid());
            }
        });
    }

}
