/*
 * Changes the account password: validates the old and new entries, sends both as JSON under the
 * key "password", and on success stores the new password in the saved User and finishes. Two
 * toggle views switch each field between masked and plain text. The password field carries the
 * new-password text from the click handler to onSuccess.
 */
package com.fenmeto.qzynseller.ui.activity.me.BaseData;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.fenmeto.qzynseller.APP;
import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.config.NetConfig;
import com.fenmeto.qzynseller.domian.Listening.OnClickEventListening;
import com.fenmeto.qzynseller.domian.helper.LoginRegisterHelper;
import com.fenmeto.qzynseller.domian.helper.SaveMsgHelper;
import com.fenmeto.qzynseller.domian.interactor.OnResponseListener;
import com.fenmeto.qzynseller.engine.net.DataInterface;
import com.fenmeto.qzynseller.ui.entity.User;
import com.fenmeto.qzynseller.ui.entity.net.request.RequestParams;
import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;
import com.fenmeto.qzynseller.ui.view.LoadingDialog;
import com.fenmeto.qzynseller.ui.view.TitleBar;
import com.fenmeto.qzynseller.utils.Base.BaseActivity;
import com.fenmeto.qzynseller.utils.Utils;
import com.fenmeto.qzynseller.utils.views.T;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_me_xiu_gai_mi_ma)
public class XiuGaiMiMaActivity extends BaseActivity implements OnResponseListener, LoadingDialog.OnCancelListener {
    @ViewInject(R.id.activity_xiu_gai_ni_cheng_title)
    TitleBar mTitle;
    @ViewInject(R.id.activity_xiu_gai_ni_cheng_ed1)
    EditText edPassword;
    @ViewInject(R.id.activity_xiu_gai_ni_cheng_ed2)
    EditText edNewPassword;
    private LoadingDialog mLoadingDialong;
    /**
     * New-password text from the latest click, written into the saved User after a successful
     * response.
     */
    private String password;
    private void initBar() {
        mTitle.setBackOnClick(new OnClickEventListening() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                finish();
            }
        });
    }

    /**
     * Starts the screen without expecting a result.
     */
    public static final void startActivity(Context context) {
        Intent intent = new Intent(context, XiuGaiMiMaActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar();
    }

    /**
     * One handler serves the submit button and both visibility toggles. Both fields are read and
     * validated on every click, but only the submit branch uses the results.
     */
    @Event(value = {R.id.activity_xiu_gai_ni_cheng_but1, R.id.activity_xiu_gai_ni_cheng_cb_forget, R.id.activity_xiu_gai_ni_cheng_cb_forget2})
    private void onClickView(View view) {
        String oldPassword = edPassword.getText().toString();
        String newPassword = edNewPassword.getText().toString();
        password = newPassword;
        // A non-empty result is treated as the error message to show on that field.
        String oldPasswordError = LoginRegisterHelper.verifyPassword(oldPassword);
        String newPasswordError = LoginRegisterHelper.verifyPassword(newPassword);
        switch (view.getId()) {
            case R.id.activity_xiu_gai_ni_cheng_but1:
                // The old password is checked before the new one, so the focus and error land on
                // the first bad field.
                if (!TextUtils.isEmpty(oldPasswordError)) {
                    edPassword.requestFocus();
                    edPassword.setError(oldPasswordError);
                    break;
                }
                if (!TextUtils.isEmpty(newPasswordError)) {
                    edNewPassword.requestFocus();
                    edNewPassword.setError(newPasswordError);
                    break;
                }
                // The keys are non-null literals, so the checked JSONException is not expected
                // from these puts.
                JSONObject object = new JSONObject();
                try {
                    object.put("new_password", newPassword);
                    object.put("password", oldPassword);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Tag 1 is the only request this screen sends.
                DataInterface.gotonet(new RequestParams("password", object.toString()), 10, 1, this);
                break;
            case R.id.activity_xiu_gai_ni_cheng_cb_forget:
                // The view's selected state tracks visibility: selected shows plain text,
                // unselected masks it again.
                view.setSelected(!view.isSelected());
                if (view.isSelected()) {
                    edPassword.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                } else {
                    edPassword.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                }
                // Runs after the transformation method changes, which can move the cursor in the
                // field.
                Utils.setEditTextCursorLocation(edPassword);
                break;
            case R.id.activity_xiu_gai_ni_cheng_cb_forget2:
                view.setSelected(!view.isSelected());
                if (view.isSelected()) {
                    edNewPassword.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                } else {
                    edNewPassword.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                }
                Utils.setEditTextCursorLocation(edNewPassword);
                break;

        }
    }

    @Override
    public void onStarts() {
        if (mLoadingDialong == null) {
            LoadingDialog.Builder builder = new LoadingDialog.Builder(this);
            builder.setCancelListener(this);
            mLoadingDialong = builder.create();
        }
        mLoadingDialong.show();
    }

    /**
     * requestType is not checked because only one kind of request is sent. A non-zero errorcode
     * does nothing here.
     */
    @Override
    public void onSuccess(ResponseBean bean, int requestType) {
        if (bean.errorcode == 0) {
            T.showShort(context, "修改成功!");
            User user = SaveMsgHelper.getUserMsg();
            user.setPasswords(password);
            SaveMsgHelper.putUserMsg(user);
            finish();
        }
    }

    @Override
    public void onFailed(Throwable throwable) {

    }

    @Override
    public void onCancelled() {

    }

    /**
     * Closes the dialog shown in onStarts when the request ends.
     */
    @Override
    public void onFinished() {
        mLoadingDialong.dismiss();
    }

    /**
     * Cancels only requests tagged with NetConfig.getNAME() joined to the current APP.token.
     */
    @Override
    public void cancel() {
        DataInterface.cancel(NetConfig.getNAME() + APP.token);
    }

}
