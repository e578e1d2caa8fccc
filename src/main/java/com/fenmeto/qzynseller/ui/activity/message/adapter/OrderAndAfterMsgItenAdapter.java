/*
 * Renders one entry inside an order message's nested list: the addition entry's image, with
 * img_nor as the fallback drawable, and its name. OrderAndAfterMsgAdapter creates a new instance
 * for each row and supplies the data.
 */
package com.fenmeto.qzynseller.ui.activity.message.adapter;

import android.content.Context;

import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.base.BaseQuickAdapter;
import com.fenmeto.qzynseller.base.BaseViewHolder;
import com.fenmeto.qzynseller.ui.entity.message.MsgDataBean;

public class OrderAndAfterMsgItenAdapter extends BaseQuickAdapter<MsgDataBean.AdditionBean> {
    public OrderAndAfterMsgItenAdapter(Context context){
        super(context,R.layout.item_order_msg,null);
    }
    @Override
    protected void convert(BaseViewHolder helper, MsgDataBean.AdditionBean item) {
        helper.setImageUrl(R.id.item_order_list_image,item.getImage(),R.drawable.img_nor);
        helper.setText(R.id.item_order_list_text,item.getName());
    }
}
