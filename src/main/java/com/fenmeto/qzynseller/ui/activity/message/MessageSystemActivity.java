package com.fenmeto.qzynseller.ui.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.config.StaticClass;
import com.fenmeto.qzynseller.domian.interactor.OnClickEvent;
import com.fenmeto.qzynseller.ui.entity.EventBusMsgBean;
import com.fenmeto.qzynseller.ui.entity.message.MsgCountBean;
import com.fenmeto.qzynseller.ui.view.TitleBar;
import com.fenmeto.qzynseller.utils.Base.BaseActivity;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ViewInject;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息中心
 */
@ContentView(R.layout.activity_message_system)
public class MessageSystemActivity extends BaseActivity {
    @ViewInject(R.id.msg_order_count)
    TextView msg_tv_order_size;//订单消息数字
    @ViewInject(R.id.msg_tv_1)
    TextView msg_tv_message_size;//系统消息数字
    @ViewInject(R.id.msg_tv_2)
    TextView msg_tv_invite_size;//邀请农户消息
    @ViewInject(R.id.msg_tv_3)
    TextView msg_tv_stop_size;

    @ViewInject(R.id.meg_helper)
    LinearLayout ll_msg_helper;
    @ViewInject(R.id.meg_seller)
    LinearLayout ll_msg_seller;

    @ViewInject(R.id.me_fragment_title)
    TitleBar titleBar;

    @ViewInject(R.id.msg_after_msg)
    TextView msgAfterMsg;
    @ViewInject(R.id.msg_ckfunongs)
    TextView msgCkfunongs;
    @ViewInject(R.id.msg_zzhez)
    TextView msgZzhez;

    //=1111 小助手    =2111 卖家
    private int userType = -1;
    private MsgCountBean msgCountBean;

    public static final void startActivity(Context context, int type, MsgCountBean bean) {
        Intent intent = new Intent(context, MessageSystemActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("1", bean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar();
        userType = getIntent().getIntExtra("type", -1);
        msgCountBean = getIntent().getParcelableExtra("1");
        initText();
    }

    private void initBar() {
        titleBar.setBackOnClick(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                finish();
            }
        });
    }

    //初始化消息
    private void initText() {
        if (msgCountBean == null) {
            msgCountBean = new MsgCountBean();
        }
        if (msgCountBean.getMessage() == 0) {
            msg_tv_message_size.setText("");
        } else {
            msg_tv_message_size.setText("+" + msgCountBean.getMessage());
        }
        if (userType == 1111) {
            ll_msg_helper.setVisibility(View.VISIBLE);
            ll_msg_seller.setVisibility(View.GONE);

            if (msgCountBean.getInvite() == 0) {
                msg_tv_invite_size.setText("");
            } else {
                msg_tv_invite_size.setText("+" + msgCountBean.getInvite());
            }
            if (msgCountBean.getStop() == 0) {
                msg_tv_stop_size.setText("");
            } else {
                msg_tv_stop_size.setText("+" + msgCountBean.getStop());
            }
        } else if (userType == 2111) {
            ll_msg_helper.setVisibility(View.GONE);
            ll_msg_seller.setVisibility(View.VISIBLE);
            //初始化消息个数
            if (msgCountBean.getOrder() == 0) {
                msg_tv_order_size.setText("");
            } else {
                msg_tv_order_size.setText("+" + msgCountBean.getOrder());
            }
            if (msgCountBean.getAfter_sale() == 0) {
                msgAfterMsg.setText("");
            } else {
                msgAfterMsg.setText("+" + msgCountBean.getAfter_sale());
            }


            if (msgCountBean.getInvite() == 0) {
                msgCkfunongs.setText("");
            } else {
                msgCkfunongs.setText("+" + msgCountBean.getInvite());
            }

            if (msgCountBean.getStop() == 0) {
                msgZzhez.setText("");
            } else {
                msgZzhez.setText("+" + msgCountBean.getStop());
            }


        }
    }

    @Event({R.id.msg_ll1, R.id.msg_ll2, R.id.msg_ll3, R.id.msg_ll4, R.id.msg_ll5, R.id.msg_ll6, R.id.msg_ll7})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.msg_ll1://系统消息
                QzynMsgActivity.startActivity(context);
                String str_msg_tv_message_size = msg_tv_message_size.getText().toString().trim();
                if (!TextUtils.isEmpty(str_msg_tv_message_size)) {
                    EventBus.getDefault().post(new EventBusMsgBean(StaticClass.MESSAGE_AMOUNT_REMOVE, str_msg_tv_message_size));
                    msg_tv_message_size.setText("");
                }
                break;
            case R.id.msg_ll2:
                InviteMsgActivity.startActivity(context);
                String str_msg_tv_invite_size = msg_tv_invite_size.getText().toString().trim();
                if (!TextUtils.isEmpty(str_msg_tv_invite_size)) {
                    EventBus.getDefault().post(new EventBusMsgBean(StaticClass.MESSAGE_AMOUNT_REMOVE, str_msg_tv_invite_size));
                    msg_tv_invite_size.setText("");
                }
                break;
            case R.id.msg_ll3:
                HelperStopMsgActivity.startActivity(context, 1111);
                String str_msg_tv_stop_size = msg_tv_stop_size.getText().toString().trim();
                if (!TextUtils.isEmpty(str_msg_tv_stop_size)) {
                    EventBus.getDefault().post(new EventBusMsgBean(StaticClass.MESSAGE_AMOUNT_REMOVE, str_msg_tv_stop_size));
                    msg_tv_stop_size.setText("");
                }
                break;
            case R.id.msg_ll4://订单消息
                OrderMsgActivity.startActivity(context, StaticClass.OrderMsg);
                String str_order = msg_tv_order_size.getText().toString().trim();
                if (!TextUtils.isEmpty(str_order)) {
                    EventBus.getDefault().post(new EventBusMsgBean(StaticClass.MESSAGE_AMOUNT_REMOVE, str_order));
                    msg_tv_order_size.setText("");
                }
                break;
            case R.id.msg_ll5:
                OrderMsgActivity.startActivity(context, StaticClass.AfterMsg);
                String str_after = msgAfterMsg.getText().toString().trim();
                if (!TextUtils.isEmpty(str_after)) {
                    EventBus.getDefault().post(new EventBusMsgBean(StaticClass.MESSAGE_AMOUNT_REMOVE, str_after));
                    msgAfterMsg.setText("");
                }
                break;
            case R.id.msg_ll6:
                HelperFeedbackMsgActivity.startActivity(context);
                String str_msgCkfunongs = msgCkfunongs.getText().toString().trim();
                if (!TextUtils.isEmpty(str_msgCkfunongs)) {
                    EventBus.getDefault().post(new EventBusMsgBean(StaticClass.MESSAGE_AMOUNT_REMOVE, str_msgCkfunongs));
                    msgCkfunongs.setText("");
                }
                break;
            case R.id.msg_ll7:
                HelperStopMsgActivity.startActivity(context, 2111);
                String str_msgZzhez = msgZzhez.getText().toString().trim();
                if (!TextUtils.isEmpty(str_msgZzhez)) {
                    EventBus.getDefault().post(new EventBusMsgBean(StaticClass.MESSAGE_AMOUNT_REMOVE, str_msgZzhez));
                    msgZzhez.setText("");
                }
                break;
        }
    }

    @Override
    public void dosomething(String message) {
        super.dosomething(message);

    }
}
