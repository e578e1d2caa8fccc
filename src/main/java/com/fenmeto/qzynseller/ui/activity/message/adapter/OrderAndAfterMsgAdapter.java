/*
 * Lists order and after-sale messages, each row showing the message text, its time formatted with
 * Utils code 3, and a nested vertical list of the entries in item.addition. Every bind creates a
 * fresh WrapContentLinearLayoutManager and a fresh OrderAndAfterMsgItenAdapter for the row's
 * RecyclerView. Because of this, a recycled row never shows the previous item's products.
 */
package com.fenmeto.qzynseller.ui.activity.message.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.base.BaseQuickAdapter;
import com.fenmeto.qzynseller.base.BaseViewHolder;
import com.fenmeto.qzynseller.ui.entity.message.OrderMsgBean;
import com.fenmeto.qzynseller.utils.Utils;
import com.fenmeto.qzynseller.utils.adapterUtils.WrapContentLinearLayoutManager;

public class OrderAndAfterMsgAdapter extends BaseQuickAdapter<OrderMsgBean> {
    private Context context;
    public OrderAndAfterMsgAdapter(Context context){
        super(context,R.layout.item_list_order_msg,null);
        this.context = context;
    }
    @Override
    protected void convert(BaseViewHolder helper, OrderMsgBean item) {
        helper.setText(R.id.item_order_msg_content,item.msg);
        helper.setText(R.id.item_order_msg_time, Utils.getDateToStringHaveTime(item.created_at,3));
        RecyclerView recyclerView = helper.getView(R.id.recyclerview);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));

        // The child adapter is built anew on each bind, and setAdapter replaces whatever adapter
        // the recycled row held.
        OrderAndAfterMsgItenAdapter msgAdapter = new OrderAndAfterMsgItenAdapter(context);
        msgAdapter.setNewData(item.addition);
        recyclerView.setAdapter(msgAdapter);
    }
}
