/*
 * Binds platform message rows in item_qzynmsg. Each row shows an image loaded from the item's
 * image value, the content text, and the created time formatted by Utils with code 2.
 * setOnclickview stores a listener in the public onclickview field.
 */
package com.fenmeto.qzynseller.ui.activity.message.adapter;

import android.content.Context;

import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.base.BaseQuickAdapter;
import com.fenmeto.qzynseller.base.BaseViewHolder;
import com.fenmeto.qzynseller.domian.interactor.OnClickView;
import com.fenmeto.qzynseller.ui.entity.message.MsgDataBean;
import com.fenmeto.qzynseller.utils.Utils;

public class QzynMsgAdapter extends BaseQuickAdapter<MsgDataBean> {
    private Context context;
    public OnClickView.OnClickViewAndP onclickview;
    public QzynMsgAdapter(Context context){
        super(context,R.layout.item_qzynmsg,null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgDataBean item) {
        helper.setImageUrl(R.id.msg_qzyn_context2, item.getImage());
        helper.setText(R.id.msg_qzyn_context3, item.getContent());
        helper.setText(R.id.msg_qzyn_time, Utils.getDateToStringHaveTime(item.getCreated_at(), 2));
    }
    public void  setOnclickview(OnClickView.OnClickViewAndP v){
        this.onclickview = v;
    }
}
