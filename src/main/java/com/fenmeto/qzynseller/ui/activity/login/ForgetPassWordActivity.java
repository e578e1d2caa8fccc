/*
 * Runs the reset-password screen for a phone number and role type passed in the intent. It
 * requests an SMS code, then submits the code with a new password, both through DataInterface with
 * this activity as the response listener. All three buttons share one click handler that validates
 * the inputs and picks which request to send. Replies come back to onSuccess keyed by request
 * type: 1 for the code, 2 for the reset. After a code is sent, a Runnable on the Handler runs a
 * 90-second countdown that locks the code button, and StaticClass.millisecond keeps the send time
 * so onStart can resume the countdown when the screen comes back.
 */
package com.fenmeto.qzynseller.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.config.StaticClass;
import com.fenmeto.qzynseller.domian.Listening.OnClickEventListening;
import com.fenmeto.qzynseller.domian.helper.LoginRegisterHelper;
import com.fenmeto.qzynseller.domian.helper.SaveMsgHelper;
import com.fenmeto.qzynseller.domian.interactor.OnResponseListener;
import com.fenmeto.qzynseller.engine.net.DataInterface;
import com.fenmeto.qzynseller.ui.entity.User;
import com.fenmeto.qzynseller.ui.entity.net.request.UserRequestBean;
import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;
import com.fenmeto.qzynseller.ui.view.LoadingDialog;
import com.fenmeto.qzynseller.ui.view.TitleBar;
import com.fenmeto.qzynseller.utils.Base.BaseActivity;
import com.fenmeto.qzynseller.utils.Utils;
import com.fenmeto.qzynseller.utils.ioUtils.UIUtils;
import com.fenmeto.qzynseller.utils.uiUtils.CommUtils;
import com.fenmeto.qzynseller.utils.views.T;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  忘记密码
 */
@ContentView(R.layout.activity_login_forget_pass_word)
public class ForgetPassWordActivity extends BaseActivity implements Handler.Callback, OnResponseListener, LoadingDialog.OnCancelListener {


    /*验证码栏*/
    @ViewInject(R.id.register_code)
    EditText codeEdit;

    /*输入的验证码*/
    private String code;

    /*按钮栏*/
    @ViewInject(R.id.register_but1)
    TextView getCodeButton;

    /*重设密码*/
    @ViewInject(R.id.forget_password)
    EditText passwordEdit;

    /*重设的密码*/
    private String password;

    /**
     * Created in onStart with this activity as its callback, so countdown ticks arrive in
     * handleMessage. onSuccess and onStop use it without a null check, so both rely on onStart
     * having run first.
     */
    private Handler handler;
    /**
     * Any negative value counts as idle. A countdown that runs to the end leaves this at -1000,
     * and onStart treats only a value of zero or more as a countdown that was cut off.
     */
    private long millisecond = -1; // 发送验证码之后，剩余的毫秒数（-1：没有倒计时）
    /**
     * Built once in onStarts and shown again for each later request; onFinished dismisses it.
     */
    private LoadingDialog mLoadingDialog;

    @ViewInject(R.id.forgetpassword_title)
    TitleBar mTitleBar;
    /*验证码倒计时，每秒执行一次*/
    private Runnable runnable = new Runnable() {
        @Override
        public void run () {
            // Each tick first subtracts 1000, then sends the new remainder as the message code,
            // and reposts only while that remainder is zero or more. Starting from 90000, the
            // button shows 89000 down to 0, then a final -1000 message re-enables it and the loop
            // ends.
            handler.sendEmptyMessage((int) (millisecond = millisecond - 1000));
            if (millisecond >= 0) {
                handler.postDelayed(this, 1000);
            }
        }
    };
    /**
     * Role code from the intent. initData accepts only 1111 and 2111.
     */
    private int type = -1;
    /**
     * Phone number from the intent. Both requests use it, since this page has no phone input.
     */
    private String phone = "";

    /**
     * @param context context
     * @param type    登录之后的用户身份
     */
    public static final void startActivity(Context context, int type,String phone) {
        // "type" and "phone" are the extra keys that initData reads back.
        Intent intent = new Intent(context, ForgetPassWordActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("phone",phone);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Kept across stop and start, so the same Handler serves a resumed countdown.
        if (handler == null) {
            handler = new Handler(this);
        }
        // Works out the time left from the shared send time. For example, a code sent 30000 ms ago
        // gives 90000 - 30000 = 60000 ms left, and the runnable starts ticking from there.
        if (System.currentTimeMillis() - StaticClass.millisecond < 90 * 1000) {
            millisecond = 90 * 1000 - (System.currentTimeMillis() - StaticClass.millisecond);
            handler.postDelayed(runnable, 0);
        } else if (millisecond >= 0) {
            // 倒计时在界面停止时走完：补上最后一次，按钮恢复
            millisecond = 0;
            // With millisecond at 0, one run drops it to -1000, sends the message that restores
            // the button, and does not post again.
            handler.postDelayed(runnable, 0);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the ticks while the screen is hidden. onStart recomputes the time left from the
        // saved send time.
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }


    private void initData() {
        type = getIntent().getIntExtra("type", -1);
        phone= getIntent().getStringExtra("phone");
        if (type == 1111) {
            mTitleBar.setTitle(String.format(UIUtils.getString(R.string.forgetpassword), "扶农师"));
        } else if (type == 2111) {
            mTitleBar.setTitle(String.format(UIUtils.getString(R.string.forgetpassword), "农户"));
        } else {
            // An unknown role sends the user to the home screen and skips initBar; this activity
            // is not finished here.
            ShouYeActivity.startActivity(context);
            return;
        }
        if(TextUtils.isEmpty(phone)) {
            ShouYeActivity.startActivity(context);
            return;
        }

        initBar();

    }

    private void initBar() {
        mTitleBar.setBackOnClick(new OnClickEventListening() {
            @Override
            public void onClick (View v) {
                super.onClick(v);
                finish();
            }
        });
    }


    @Event({R.id.register_but1, R.id.activity_login_forget_2, R.id.forgentpassword_but2})
    private void onClick (View view) {
        // All three validators run on every click, even the visibility toggle. Each returns an
        // empty string when its input is acceptable.
        code = codeEdit.getText().toString();
        password = passwordEdit.getText().toString();
        String passwordError = LoginRegisterHelper.verifyPassword(password);
        String phoneError = LoginRegisterHelper.verifyPhone(phone);
        String codeError = LoginRegisterHelper.verifyCode(code);


        switch (view.getId()) {
            case R.id.activity_login_forget_2:
                //密码隐藏状态改变
                view.setSelected(!view.isSelected());
                if (view.isSelected()) {
                    //显示
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //隐藏
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                Utils.setEditTextCursorLocation(passwordEdit);
                break;
            case R.id.register_but1:
                // The phone comes from the intent, so a bad number can only be reported on the
                // code button itself.
                if (TextUtils.isEmpty(phoneError)) {
                    gotoPostCode(phone);
                } else {
                    getCodeButton.requestFocus();
                    getCodeButton.setError(phoneError);
                }
                break;
            case R.id.forgentpassword_but2:
                // The code is checked before the password, so only the first failing field shows
                // an error.
                if (!TextUtils.isEmpty(codeError)) {
                    codeEdit.requestFocus();
                    codeEdit.setError(codeError);
                } else if (!TextUtils.isEmpty(passwordError)) {
                    passwordEdit.requestFocus();
                    passwordEdit.setError(passwordError);

                } else {
                    // 服务器修改密码
                    gotoXiuGai(phone, password, code);
                }
                break;
        }
    }

    /**
     * 修改密码
     */
    private void gotoXiuGai (String phone, String password, String code) {
        UserRequestBean requestBean = new UserRequestBean();
        requestBean.setPassword(password);
        requestBean.setPhone(phone);
        requestBean.setCode(code);
        // Request type 2 is echoed back to onSuccess, which uses it to tell this reply from a code
        // request.
        DataInterface.gotonet(requestBean, 41, 2, this); // 2 for Forgetpassword

    }

    @Override
    public boolean handleMessage (Message msg) {
        // A negative code means the countdown has ended.
        if (msg.what < 0) {
            getCodeButton.setBackgroundResource(R.drawable.shape_button_circular);
            getCodeButton.setEnabled(true);
            getCodeButton.setText("获取验证码");
        } else {
            getCodeButton.setBackgroundResource(R.drawable.shape_button_circular_2);
            // The remaining milliseconds are passed to CommUtils for display.
            getCodeButton.setText(CommUtils.timeFormatMinte(msg.what) + " S");
            getCodeButton.setEnabled(false);
        }
        // Returning false lets the Handler also run its own handleMessage after this one.
        return false;
    }

    /**
     * 去系统获取验证码
     */
    private void gotoPostCode (String phone) {
        UserRequestBean requestBean = new UserRequestBean();
        requestBean.setPhone(phone);
        DataInterface.gotonet(requestBean, 5, 1, this);// 1 for postcode

    }

    @Override
    public void onStarts () {
        if (mLoadingDialog == null) {
            LoadingDialog.Builder builder = new LoadingDialog.Builder(this);
            builder.setCancelListener(this);
            mLoadingDialog = builder.create();
        }
        mLoadingDialog.show();
    }

    @Override
    public void onFailed (Throwable ex) {

    }

    @Override
    public void onCancelled () {

    }

    @Override
    public void onFinished () {
        // Relies on onStarts having already built the dialog.
        mLoadingDialog.dismiss();
    }


    @Override
    public void cancel () {

    }

    @Override
    public void onSuccess (ResponseBean msgBean, int requestType) {
        // Only errorcode 0 counts as success.
        if (msgBean.errorcode == 0) {
            if (requestType == 1) {
                T.showShort(this, "发送成功");
                // Sets both the local count and the shared timestamp, so the countdown starts now
                // and onStart can rebuild it if the screen is left and reopened.
                millisecond = 90 * 1000;
                StaticClass.millisecond = System.currentTimeMillis(); // 记录
                handler.postDelayed(runnable, 0);
                CommUtils.hideSoftInputFromWindow(this);

            } else if (2 == requestType) {
                T.showShort(context, "修改成功");
                User user = SaveMsgHelper.getUserMsg();
                // If no user record is saved yet, a new one is created so the phone and new
                // password are still stored.
                if (user == null) user = new User();
                user.setPhone(phone);
                user.setPasswords(password);
                SaveMsgHelper.putUserMsg(user);

                finish();
            }
        }else{
            // A failed reset (type 2) shows no message; only a failed code request does.
            if (requestType == 1) {
                T.showShort(context, "验证码发送失败");
            }
        }
    }


}
