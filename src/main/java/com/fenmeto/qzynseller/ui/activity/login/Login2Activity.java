/*
 * Handles the password step of login for a phone number and role type passed in the intent.
 * initData sets titles for the role and wires the back button. It also wires a forgot-password
 * link that passes the same type and phone to ForgetPassWordActivity. The sign-in button checks
 * the password locally, then sends a login request through DataInterface with this activity as
 * listener. On success, the returned data is saved, MainActivity is opened, and
 * MyActivityManagerOut is asked to finish all activities.
 */
package com.fenmeto.qzynseller.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenmeto.qzynseller.APP;
import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.domian.Listening.OnClickEventListening;
import com.fenmeto.qzynseller.domian.helper.LoginRegisterHelper;
import com.fenmeto.qzynseller.domian.helper.SaveUserHelper;
import com.fenmeto.qzynseller.domian.interactor.OnResponseListener;
import com.fenmeto.qzynseller.engine.net.DataInterface;
import com.fenmeto.qzynseller.ui.activity.main.MainActivity;
import com.fenmeto.qzynseller.ui.entity.net.request.UserRequestBean;
import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;
import com.fenmeto.qzynseller.ui.view.LoadingDialog;
import com.fenmeto.qzynseller.ui.view.TitleBar;
import com.fenmeto.qzynseller.utils.Base.BaseActivity;
import com.fenmeto.qzynseller.utils.Base.MyActivityManagerOut;
import com.fenmeto.qzynseller.utils.Utils;
import com.fenmeto.qzynseller.utils.ioUtils.UIUtils;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ViewInject;

/**
 *  验证密码页面
 */
@ContentView(R.layout.activity_login2)
public class Login2Activity extends BaseActivity implements OnResponseListener, LoadingDialog.OnCancelListener {
    @ViewInject(R.id.login2_titlebar)
    private TitleBar mTitleBar;

    @ViewInject(R.id.login2_password)
    private EditText mPasswordEdit;

    /**
     * Reassigned from LoadingDialog.addLoadingDialog each time a request starts, then dismissed in
     * onFinished.
     */
    LoadingDialog mLoadingDialog;

    @ViewInject(R.id.login2_tv0)
    private TextView mWelcomeText;
    @ViewInject(R.id.login2_tv1)
    private TextView mForgetPasswordText;

    /**
     * Role code from the intent; initData accepts only 1111 and 2111.
     */
    private int type = -1;

    private String phone = "";

    /**
     * 密码
     */
    String password = "";


    /**
     * @param context context
     * @param type    登录之后的用户身份
     */
    public static void startActivity (Context context, int type,String phone) {
        Intent intent = new Intent(context, Login2Activity.class);
        intent.putExtra("type", type);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();
    }

    private void initData () {
        type = getIntent().getIntExtra("type", -1);
        // Any other type sends the user to the home screen and closes this one.
        if (type == 1111) {
            mTitleBar.setTitle(String.format(UIUtils.getString(R.string.login), "扶农师"));
            mWelcomeText.setText(String.format(UIUtils.getString(R.string.register3), "扶农师"));
        } else if (type == 2111) {
            mTitleBar.setTitle(String.format(UIUtils.getString(R.string.login), "农户"));
            mWelcomeText.setText(String.format(UIUtils.getString(R.string.register3), "农户"));
        } else {
            ShouYeActivity.startActivity(context);
            finish();
            return;
        }
        // The phone is read only once the type is accepted. An empty value sends the user home but
        // leaves this activity open.
        phone = getIntent().getStringExtra("phone");
        if (TextUtils.isEmpty(phone)) {
            ShouYeActivity.startActivity(context);
            return;
        }

        mTitleBar.setBackOnClick(new OnClickEventListening() {
            @Override
            public void onClick (View v) {
                super.onClick(v);
                Login2Activity.this.finish();
            }
        });

        // Passes the same role and phone on, so the reset page needs no extra input to find the
        // account.
        mForgetPasswordText.setOnClickListener(new OnClickEventListening() {
            @Override
            public void singleClick (View v) {
                super.singleClick(v);
                ForgetPassWordActivity.startActivity(context, type,phone);
            }
        });
    }

    @Event(value ={ R.id.email_sign_in_button,R.id.activity_layout_password2})
    private void onClickView (View view) {
         switch (view.getId()){
             // Toggles the view's selected state, then shows or hides the password to match it.
             case R.id.activity_layout_password2:
                 //密码隐藏状态改变
                 view.setSelected(!view.isSelected());
                 if (view.isSelected()){
                     //显示
                     mPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                 }else{
                     //隐藏
                     mPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                 }
                 Utils.setEditTextCursorLocation(mPasswordEdit);
                 break;

             case R.id.email_sign_in_button:
                 password = mPasswordEdit.getText().toString();
                 // The request is sent only when examineError finds no problem.
                 if (examineError(password)) {
                     login(phone, password);
                 }
                 break;
         }
    }




    /**
     * 登录
     */
    private void login (String phone, String password) {
        UserRequestBean requestBean = new UserRequestBean();
        requestBean.setPassword(password);
        // The phone goes in the user field, and APP.Registrationid is sent as regid.
        requestBean.setUser(phone);
        requestBean.setRegid(APP.Registrationid);
        // Request type 3. onSuccess does not check it, because this is the only request made here.
        DataInterface.gotonet(requestBean, 3, 3, this);
    }

    private boolean examineError (String password) {
        boolean valid = false;
        String passwordError = LoginRegisterHelper.verifyPassword(password);
        // An empty error string from verifyPassword means the password is acceptable, so
        // examineError returns true; otherwise it shows the error on the field.
        if (!TextUtils.isEmpty(passwordError)) {
            mPasswordEdit.setError(passwordError);
            mPasswordEdit.requestFocus();
            valid = false;
        } else {
            valid = true;
        }
        return valid;
    }

    @Override
    public void onStarts () {
        // The returned dialog is stored so onFinished can dismiss it.
        mLoadingDialog = LoadingDialog.addLoadingDialog(context, mLoadingDialog, this);
    }

    @Override
    public void onSuccess (ResponseBean bean, int requestType) {
        if (bean.errorcode == 0) {
            // The user data is saved under this phone and role before MainActivity is started.
            SaveUserHelper.saveLoginMsgBeanByphone(bean.data, phone, type); // 保存用户信息
            MainActivity.startActivity(this, type);
            // Called only after MainActivity has been started.
            MyActivityManagerOut.getInstance().finishAllActivity();
        } else if (bean.errorcode == 1003) {
            mPasswordEdit.setError(bean.msg);
            mPasswordEdit.requestFocus();
            mPasswordEdit.setText("");
        }
    }

    @Override
    public void onFailed (Throwable ex) {

    }

    @Override
    public void onCancelled () {

    }


    @Override
    public void onFinished () {
        // Relies on onStarts having assigned the dialog.
        mLoadingDialog.dismiss();
    }

    @Override
    public void cancel () {
        // This activity is the loading dialog's cancel listener, so cancelling the dialog calls
        // DataInterface.cancelAll.
        DataInterface.cancelAll();
    }
}
