/*
 * Runs the login screen for one of two account kinds picked by the launching intent's "type"
 * extra, 1111 or 2111; any other value sends the user to ShouYeActivity and closes this one. A
 * phone number typed into the auto-complete field is checked by LoginRegisterHelper and then sent
 * through DataInterface.gotonet. The three icon buttons instead start a UMShareAPI authorization,
 * and the fetched profile is packed into a UserRequestBean and sent the same way. The activity is
 * the OnResponseListener for both requests: onStarts shows the loading dialog, onFinished
 * dismisses it, and onSuccess routes by errorcode and requestCode. The phone, user and utype
 * fields are written before a request and read again when its response arrives.
 */
package com.fenmeto.qzynseller.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import com.fenmeto.qzynseller.APP;
import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.config.NetConfig;
import com.fenmeto.qzynseller.domian.Listening.OnClickEventListening;
import com.fenmeto.qzynseller.domian.helper.LoginRegisterHelper;
import com.fenmeto.qzynseller.domian.helper.SaveMsgHelper;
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
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ViewInject;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面
 */
@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity implements OnResponseListener, LoadingDialog.OnCancelListener {

    @ViewInject(R.id.login_titlebar)
    private TitleBar mTitleBar;
    @ViewInject(R.id.login_ed1)
    private AutoCompleteTextView autoCompleteTextView;

    // 标记进入的登录界面的类型
    private int type = -1;

    /**
     * Set from the input field on every click, icons included, and read again in onSuccess to pass
     * on to Login2Activity or RegisterActivity.
     */
    private String phone;
    /**
     * The previous instance is passed back into LoadingDialog.addLoadingDialog and the returned
     * one is kept.
     */
    private LoadingDialog mLoadingDialog;

    /**
     * Built from the third-party profile in umAuthInfoListener and handed to RegisterActivity when
     * the server answers 1006 for requestCode 5.
     */
    private UserRequestBean user;
    /**
     * Platform tag, "weibo", "qq" or "weixin", set next to user and saved with the third-party
     * login data on success.
     */
    private String utype;
    /**
     * Callers choose the login kind through type; initData accepts only 1111 and 2111.
     */
    public static void startActivity(Context context,int type){
        Intent intent=new Intent(context,LoginActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the request tagged by NetConfig.getISHELPER(), the same call cancel() makes when
        // the loading dialog is cancelled.
        DataInterface.cancel(NetConfig.getISHELPER());
    }

    private void initData() {
        // Example: 2111 gives the title 农户登录. Any other value, including the -1 default when the
        // extra is missing, leads to ShouYeActivity, and the return skips the listener and adapter
        // setup because the activity is finishing.
        type = getIntent().getIntExtra("type", -1);
        if (type == 1111) {
            mTitleBar.setTitle("扶农师登录");
        } else if (type == 2111) {
            mTitleBar.setTitle("农户登录");
        } else {
            ShouYeActivity.startActivity(context);
            finish();
            return;
        }
        mTitleBar.setBackOnClick(new OnClickEventListening() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                finish();
            }
        });

        //自动提示登陆过那些账号
        final List<String> loginNames = SaveMsgHelper.getLoginNameList(type);
        // Saved names are kept per type, so each login kind suggests only its own accounts; on
        // null no adapter is set and no suggestions appear.
        if (loginNames != null) {
            final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.item_auto_complete_textview, loginNames);
            autoCompleteTextView.setAdapter(adapter);
            autoCompleteTextView.setThreshold(0);//设置输入一个字符，提示已保存的用户名
            autoCompleteTextView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes loginNames directly because the adapter was built on
                    // that same list.
                    autoCompleteTextView.setText(loginNames.get(position));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }

    /**
     * on click event
     */
    @Event(value = {R.id.email_sign_in_button, R.id.Cimageview1, R.id.Cimageview2, R.id.Cimageview3})
    private void onClick(View view) {
        // Read before the switch, so phone also holds the field text when a third-party icon is
        // pressed.
        phone = autoCompleteTextView.getText().toString();
        switch (view.getId()) {

            case R.id.email_sign_in_button:
                // The server check runs only after local validation passes; otherwise the field
                // shows the error.
                if (examineError(phone)) {
                    examineType(phone);
                }
                break;

            case R.id.Cimageview1:
                // qq
                initLOGIN(SHARE_MEDIA.QQ);
                break;

            case R.id.Cimageview2:
                // 微信
                initLOGIN(SHARE_MEDIA.WEIXIN);
                break;

            case R.id.Cimageview3:
                // 新浪微博
                initLOGIN(SHARE_MEDIA.SINA);
                break;
            default:
                break;
        }
    }

    private void examineType(String phone) {
        //验证用户是否注册
        if (type == 1111) {
            // Records the kind in the global APP.type before sending; the else branch covers 2111,
            // the only other value initData lets through.
            APP.type = 1111;
            DataInterface.gotonet(phone, 1, 1, this);
        }else{
            APP.type = 2111;
            DataInterface.gotonet(phone, 2, 2, this);
        }

    }

    /**
     * 验证手机号是否合法
     */
    private boolean examineError(String phone) {
        // A null or empty message from verifyPhone means the number is valid; any text is shown as
        // the field's error, and focus moves to the field.
        String phoneError = LoginRegisterHelper.verifyPhone(phone);
        boolean valid = true;
        if (!(TextUtils.isEmpty(phoneError))) {
            // 显示错误信息并获取焦点
            autoCompleteTextView.requestFocus();
            autoCompleteTextView.setError(phoneError);
            valid = false;
        }
        return valid;
    }

    @Override
    public void onStarts() {
        mLoadingDialog = LoadingDialog.addLoadingDialog(context, mLoadingDialog, this);
    }

    @Override
    public void onSuccess(ResponseBean response, int requestCode) {


        // Errorcode 0 with requestCode 5 saves the third-party login, opens MainActivity and
        // finishes the tracked activities. Errorcode 0 for a phone request goes to Login2Activity
        // with the number, and 1002 goes to RegisterActivity with the phone.
        if (response.errorcode == 0) {
            if (requestCode == 5) {
                //第三方登陆成功
                SaveUserHelper.saveLoginMsgBeanByThird(response.data, utype,type);
                MainActivity.startActivity(this, type);
                MyActivityManagerOut.getInstance().finishAllActivity();
            } else {
                //手机号登陆成功
                Login2Activity.startActivity(context, type, phone);
            }
        } else if (response.errorcode == 1002) {
            //还没有注册过账号
            RegisterActivity.startActivity(context, type, phone);
        } else if (response.errorcode == 1006) {
            // 1006 acts only for the third-party request and registers with the profile in user;
            // every other errorcode leaves the screen unchanged.
            if (requestCode == 5){
                //第三方返回未注册
                RegisterActivity.startActivity(context, type, user);
            }
        }

    }

    @Override
    public void onFailed(Throwable error) {

    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onFinished() {
        // Dismisses the dialog that onStarts created for this request.
        mLoadingDialog.dismiss();
    }

    @Override
    public void cancel() {
        // Called by LoadingDialog when the user cancels it; drops the request under the same tag
        // that onDestroy uses.
        DataInterface.cancel(NetConfig.getISHELPER());
    }


    /**
     * 第三方登录
     */
    private UMShareAPI mShareAPI = null;

    private void initShareAPI() {
        //获取实例
        mShareAPI = UMShareAPI.get(this);
    }

    /**
     * Runs on each icon press, so every attempt gets the instance from UMShareAPI.get before
     * authorization starts.
     */
    private void initLOGIN(SHARE_MEDIA shareMedia) {

        // This is where mShareAPI is first assigned; the authorization callbacks use this field.
        initShareAPI();
        //授权
        mShareAPI.doOauthVerify(this, shareMedia, umAuthListener);

    }
    //授权，获取第三方资料
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Authorization alone does not give the profile; a second call, handled by
            // umAuthInfoListener, fetches it.
            Toast.makeText(getApplicationContext(), "授权成功！", Toast.LENGTH_SHORT).show();
            //开始获取
            mShareAPI.getPlatformInfo(LoginActivity.this, platform, umAuthInfoListener);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            t.printStackTrace();
            Toast.makeText(getApplicationContext(), "很遗憾，授权失败！", Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "您取消了授权！", Toast.LENGTH_SHORT).show();
        }
    };


    //获取用户资料，及通知后台
    private UMAuthListener umAuthInfoListener = new UMAuthListener() {

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (data != null) {
                // A new bean is made on each callback so values from an earlier platform do not
                // carry over.
                user = new UserRequestBean();
                if (platform == SHARE_MEDIA.SINA) {
                    // Sina data arrives as a JSON string under "result". On a JSONException, any
                    // field set before the failure stays, the rest stay unset, and the request is
                    // still sent.
                    String result = String.valueOf(data.get("result"));
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        user.setHeadpic(jsonObject.getString("profile_image_url"));
                        user.setUser(jsonObject.getString("id"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    utype = "weibo";
                } else if (platform == SHARE_MEDIA.QQ) {
                    //openid能代表用户唯一标识
                    String openid = data.get("openid");

                    user.setUser(openid);
                    user.setHeadpic(data.get("profile_image_url"));
                    utype = "qq";
                } else if (platform == SHARE_MEDIA.WEIXIN) {

                    String openid = data.get("openid");

                    user.setUser(openid);
                    // For WEIXIN the avatar comes under headimgurl rather than profile_image_url.
                    user.setHeadpic(data.get("headimgurl"));
                    utype = "weixin";
                }
                // utype was just set by the matching branch; for any other platform it keeps its
                // previous value.
                user.setFrom(utype);
                user.setRegid(APP.Registrationid);
                // The 5 passed here is the requestCode that onSuccess checks to tell third-party
                // results from phone results.
                DataInterface.gotonet(user, 3, 5, LoginActivity.this);


            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "很遗憾获取资料失败！", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "您已取消授权！", Toast.LENGTH_SHORT).show();
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to UMShareAPI so it can complete the authorization that initLOGIN
        // started with doOauthVerify.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
