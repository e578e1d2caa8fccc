/*
 * Shows each category of an attestation as three lines of text: the type and class names joined by
 * a hyphen, the planted area labelled in mu, and the yearly output labelled in kilograms.
 */
package com.fenmeto.qzynseller.ui.activity.me.adapter;

import android.content.Context;

import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.base.BaseQuickAdapter;
import com.fenmeto.qzynseller.base.BaseViewHolder;
import com.fenmeto.qzynseller.ui.entity.net.response.AttestationDataBean;

import java.util.List;

public class AttestationMsgAdapter extends BaseQuickAdapter<AttestationDataBean.DataBean.CategoryBean> {
    public AttestationMsgAdapter(Context context,List<AttestationDataBean.DataBean.CategoryBean> data) {
        // Rows come from the list given at construction.
        super(context, R.layout.item_me_attestation_msg, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttestationDataBean.DataBean.CategoryBean item) {
        helper.setText(R.id.msg_1,item.getType_name()+"-"+item.getClass_name());
        helper.setText(R.id.msg_2,"种植面积:"+item.getArea()+"亩");
        helper.setText(R.id.msg_3,"年产量："+item.getOutput()+"公斤");
    }
}
