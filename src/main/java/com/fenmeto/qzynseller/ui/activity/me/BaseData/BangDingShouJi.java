/*
 * Runs the bind-phone screen: it shows either the masked number already bound or a form for
 * entering a new number and an SMS code. The send-code button validates the number and requests a
 * code; a successful reply starts a 90-second countdown, whose start time is kept in
 * StaticClass.millisecond so it survives leaving and reopening the screen. The submit button sends
 * the old number, the new number and the code. A successful reply updates the saved user, posts an
 * EventBus message and switches the screen back to the masked view.
 */
package com.fenmeto.qzynseller.ui.activity.me.BaseData;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.config.StaticClass;
import com.fenmeto.qzynseller.domian.Listening.OnClickEventListening;
import com.fenmeto.qzynseller.domian.helper.LoginRegisterHelper;
import com.fenmeto.qzynseller.domian.helper.SaveMsgHelper;
import com.fenmeto.qzynseller.domian.interactor.OnResponseListener;
import com.fenmeto.qzynseller.engine.net.DataInterface;
import com.fenmeto.qzynseller.ui.entity.EventBusMsgBean;
import com.fenmeto.qzynseller.ui.entity.User;
import com.fenmeto.qzynseller.ui.entity.net.request.RequestParams;
import com.fenmeto.qzynseller.ui.entity.net.request.UserRequestBean;
import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;
import com.fenmeto.qzynseller.ui.view.LoadingDialog;
import com.fenmeto.qzynseller.ui.view.TitleBar;
import com.fenmeto.qzynseller.utils.Base.BaseActivity;
import com.fenmeto.qzynseller.utils.uiUtils.CommUtils;
import com.fenmeto.qzynseller.utils.views.T;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ViewInject;
import com.zhy.autolayout.AutoLinearLayout;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_me_bang_ding_shou_ji)
public class BangDingShouJi extends BaseActivity implements OnResponseListener, LoadingDialog.OnCancelListener, Handler.Callback {

    @ViewInject(R.id.bar)
    private TitleBar mTitle;

    @ViewInject(R.id.ed1)
    private EditText ed1;

    @ViewInject(R.id.ed2)
    private EditText ed2;

    @ViewInject(R.id.but1)
    private Button but1;

    @ViewInject(R.id.activity_bang_ding_shou_ji_ll)
    private AutoLinearLayout ll;

    @ViewInject(R.id.activity_bang_ding_shou_ji_ll2)
    private AutoLinearLayout ll2;

    @ViewInject(R.id.tv)
    private TextView tv;

    private LoadingDialog dialog;

    /**
     * Number typed into ed1 at the last send-code click; submit and the success handler use this
     * value.
     */
    private String phone;

    /**
     * Currently bound number, read from the "phone" extra and replaced after a successful bind.
     */
    private String curPhone;

    /**
     * Set only after a code was sent successfully; submit is refused while it is empty.
     */
    private String codePhone;

    /**
     * Remaining countdown time in milliseconds; -1 means no countdown has run on this instance.
     */
    private long millisecond = -1;

    private Handler handler;

    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // Subtracts first, then sends the result as msg.what. From 90000 the messages are
            // 89000, 88000 … 0, and the last is -1000, which handleMessage treats as the signal to
            // restore the button.
            handler.sendEmptyMessage((int) (millisecond -= 1000));
            // At 0 one more tick is posted, so the negative message is always sent before the loop
            // stops.
            if (millisecond >= 0) {
                handler.postDelayed(this, 1000);
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (handler == null) {
            handler = new Handler(this);
        }
        // Resumes from the shared start time. For example, 30 s after the send the remaining time
        // is 60000 and ticking continues from there.
        if (System.currentTimeMillis() - StaticClass.millisecond < 90000) {
            millisecond = 90000 - (System.currentTimeMillis() - StaticClass.millisecond);
            handler.postDelayed(runnable, 0);
        } else if (millisecond >= 0) {
            // 倒计时在界面停止时走完：补上最后一次，按钮恢复
            millisecond = 0;
            handler.postDelayed(runnable, 0);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops ticking while the screen is hidden; onStart restarts it from the shared timestamp.
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * 跳转到当前页面
     *
     * @param context 上下文
     */
    public static final void startActivity(Context context, String phone) {
        Intent intent = new Intent(context, BangDingShouJi.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    /**
     * With a non-empty number it shows the bound view and masks the middle digits, e.g.
     * "13812345678" becomes "138****5678". The substring calls need at least 11 characters.
     */
    private void switPhone(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            ll2.setVisibility(View.VISIBLE);
            ll.setVisibility(View.GONE);
            tv.setText(phone.substring(0, 3) + "****" + phone.substring(7, 11));
        } else {
            ll.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.GONE);
        }
    }

    /**
     * 初始界面
     */
    private void initView() {
        initBar();
        curPhone = getIntent().getStringExtra("phone");
        switPhone(curPhone);
    }

    private void initBar() {
        mTitle.setBackOnClick(new OnClickEventListening() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                finish();
            }
        });
    }

    private boolean examineError(String phone) {
        String msg = LoginRegisterHelper.verifyPhone(phone);
        if (!TextUtils.isEmpty(msg)) {
            ed1.requestFocus();
            ed1.setError(msg);
            return false;
        }
        return true;
    }

    /**
     * The "but1" case requests a code for ed1's number, "but2" submits the bind, and "but3"
     * switches to the entry form without clearing curPhone.
     */
    @Event({R.id.but2, R.id.but3, R.id.but1})
    private void onClickView(View view) {
        switch (view.getId()) {
            case R.id.but1:
                phone = ed1.getText().toString();
                if (examineError(phone)) {
                    gotoPostCode(phone);
                }
                break;
            case R.id.but2:
                if (TextUtils.isEmpty(codePhone)) {
                    T.showShort(context, "请获取验证码!");
                    return;
                }

                // The server receives the bound number as phone and the newly entered one as
                // new_phone; the typed code is trimmed.
                RequestParams gm2 = new RequestParams();
                gm2.setCode(ed2.getText().toString().trim());
                gm2.setPhone(curPhone);
                gm2.setNew_phone(phone);
                // The third argument, 2, comes back as the requestCode that onSuccess uses to
                // recognise the bind reply.
                DataInterface.gotonet(gm2, 103, 2, this);
                break;
            case R.id.but3:
                ll2.setVisibility(View.GONE);
                ll.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void gotoPostCode(String phone) {
        UserRequestBean gm = new UserRequestBean();
        gm.setPhone(phone);
        // The third argument, 3, is the requestCode that onSuccess matches to start the countdown.
        DataInterface.gotonet(gm, 5, 3, this);
    }

    @Override
    public void cancel() {

    }

    /**
     * Called when a request begins; onFinished dismisses the same dialog.
     */
    @Override
    public void onStarts() {
        dialog = LoadingDialog.addLoadingDialog(context, dialog, new LoadingDialog.OnCancelListener() {

            @Override
            public void cancel() {

            }
        });
    }

    @Override
    public void onSuccess(ResponseBean response, int requestCode) {
        // Replies with a non-zero errorcode fall through with no message shown.
        if (response.errorcode == 0) {
            if (requestCode == 3) {
                T.showShort(context, "验证码发送成功");
                codePhone = phone; // 记下验证码发往的号码；验证码由服务器核对
                // Restarts the countdown from the full 90 seconds and stores the start time so
                // onStart can resume it later.
                millisecond = 90000;
                StaticClass.millisecond = System.currentTimeMillis();
                handler.postDelayed(runnable, 0);
                CommUtils.hideSoftInputFromWindow(this);
            }
            else if (requestCode == 2) {
                // The stored user is updated only if one is saved; the event is posted either way.
                User user = SaveMsgHelper.getUserMsg();
                if (user != null) {
                    user.setPhone(this.phone);
                    SaveMsgHelper.putUserMsg(user);
                }
                // Broadcasts the new number under the "BangDingShouJi" tag for subscribers
                // elsewhere.
                EventBus.getDefault().post(new EventBusMsgBean("BangDingShouJi", this.phone));
                curPhone = phone;
                switPhone(phone);
            }
            else if (requestCode == 3){
                T.showShort(this,"验证码发送失败");
            }
        }
    }
    @Override
    public void onFailed(Throwable throwable) {
    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onFinished() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {

        // Negative values come only from the final tick and restore the clickable button. Any
        // value from 0 upward shows the formatted remaining time on a disabled button.
        if (msg.what < 0) {
            but1.setBackgroundResource(R.drawable.shape_button_circular);
            but1.setEnabled(true);
            but1.setText("获取验证码");

        } else {
            but1.setBackgroundResource(R.drawable.shape_button_circular_2);
            but1.setText(String.format("%s S", CommUtils.timeFormatMinte(msg.what)));
            but1.setEnabled(false);
        }

        // Returning false lets the Handler pass the message on to its own handleMessage as well.
        return false;
    }
}
