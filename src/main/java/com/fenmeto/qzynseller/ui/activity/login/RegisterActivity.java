/*
 * Runs seller registration for one of two user types: type 1111 also asks for a current address,
 * and type 2111 asks only for a hometown. The type and either a phone number or a UserRequestBean
 * arrive in the launching Intent. Area spinners fill on demand through chained network calls, a
 * province list followed by the city list of the first province. A 90-second countdown on the code
 * button stays in step across instances through StaticClass.millisecond. Registration is followed
 * by a login call, and on success all activities are closed and MainActivity is opened.
 */
package com.fenmeto.qzynseller.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenmeto.qzynseller.APP;
import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.config.NetConfig;
import com.fenmeto.qzynseller.config.StaticClass;
import com.fenmeto.qzynseller.domian.Listening.OnClickEventListening;
import com.fenmeto.qzynseller.domian.helper.LoginRegisterHelper;
import com.fenmeto.qzynseller.domian.helper.SaveMsgHelper;
import com.fenmeto.qzynseller.domian.helper.SaveUserHelper;
import com.fenmeto.qzynseller.domian.interactor.OnClickEvent;
import com.fenmeto.qzynseller.domian.interactor.OnResponseListener;
import com.fenmeto.qzynseller.engine.net.DataInterface;
import com.fenmeto.qzynseller.ui.activity.main.MainActivity;
import com.fenmeto.qzynseller.ui.entity.net.request.UserRequestBean;
import com.fenmeto.qzynseller.ui.entity.net.response.AreaResponBean;
import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;
import com.fenmeto.qzynseller.ui.view.LoadingDialog;
import com.fenmeto.qzynseller.ui.view.TipsDialog;
import com.fenmeto.qzynseller.ui.view.TitleBar;
import com.fenmeto.qzynseller.ui.view.Widget.Spinner.MaterialSpinner;
import com.fenmeto.qzynseller.utils.Base.BaseActivity;
import com.fenmeto.qzynseller.utils.Base.MyActivityManagerOut;
import com.fenmeto.qzynseller.utils.Utils;
import com.fenmeto.qzynseller.utils.ioUtils.UIUtils;
import com.fenmeto.qzynseller.utils.uiUtils.CommUtils;
import com.fenmeto.qzynseller.utils.views.T;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own network listener, Handler callback and loading-dialog cancel listener. Every
 * DataInterface.gotonet call passes this, and onSuccess branches on the request tag given as the
 * third argument.
 */
@ContentView(R.layout.activity_login_register)
public class RegisterActivity extends BaseActivity  implements LoadingDialog.OnCancelListener, Handler.Callback, OnResponseListener {
    @ViewInject(R.id.register_title)
    private TitleBar mTitleBar;//标题栏
    @ViewInject(R.id.register_tv0)
    private TextView mIntroText;
    @ViewInject(R.id.register_but1)
    private TextView mGetCode;//获取验证码按钮
    @ViewInject(R.id.register_password)
    private EditText mEditButton;
    @ViewInject(R.id.activity_register_sp1)
    private MaterialSpinner spHomeProvince;
    @ViewInject(R.id.activity_register_sp2)
    private MaterialSpinner spHomeCity;
    @ViewInject(R.id.activity_register_sp3)
    private MaterialSpinner spNowProvince;
    @ViewInject(R.id.activity_register_sp4)
    private MaterialSpinner spNowCity;
    @ViewInject(R.id.register_name)
    private EditText editTvName;
    @ViewInject(R.id.register_password)
    private EditText edtvpassword;
    @ViewInject(R.id.register_code)
    private EditText editTvCode;
    @ViewInject(R.id.login_ed1)
    private AutoCompleteTextView phoneEdit;
    @ViewInject(R.id.acitivyt_register_ll1)
    private LinearLayout mNowAddressLayout;
    @ViewInject(R.id.activity_register_tv11)
    private TextView mTermsText;
    private LoadingDialog mLoadingDialog;
    /**
     * Any value other than 1111 or 2111, including the -1 default, makes initText0 open
     * ShouYeActivity instead of setting up the form.
     */
    private int type = -1;//用户类型：1111 扶农师，2111 农户
    /**
     * The four area ids stay empty until a spinner or a loaded list sets them, and OnClick rejects
     * submission while a required one is empty.
     */
    private String homeProvinceId = "";//家乡省份id
    private String nowProvinceId = "";//现居住省份id
    private String homeCityId = "";//家乡城市id
    private String nowCityId = "";//现居住城市id
    /**
     * Taken from the Intent, or read from phoneEdit when a code is requested in the disanfangbean
     * case. The same value is then used for register, login and saving the user.
     */
    private String phone;
    private String name;
    private String password;
    //毫秒数倒计时
    private long millisecond = -1;
    private Handler handler;
    /**
     * Each tick subtracts a second and sends the result as msg.what, and it reposts only while the
     * result is still zero or more. Starting from 2000 it sends 1000, then 0, then -1000, and the
     * last value resets the button in handleMessage and ends the loop.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The cast fits in an int because the value never starts above 90000.
            handler.sendEmptyMessage((int) (millisecond -= 1000));
            if (millisecond >= 0) {
                handler.postDelayed(this, 1000);
            }
        }
    };
    /**
     * True while a spinner-triggered area load owns mLoadingDialog, so onStarts and onFinished
     * leave it alone. Only the city-list branches of onSuccess dismiss the dialog and clear this
     * flag.
     */
    private boolean areaLoading = false;//记录是否用我们请求了进度条
    /**
     * Non-null only when the Activity is started through the UserRequestBean overload. It then
     * shows phoneEdit, adds phone validation, supplies headpic, from and fromuser to the register
     * request, and is sent as the login request itself.
     */
    private UserRequestBean disanfangbean = null;
    @ViewInject(R.id.register_check)
    private ImageView registerCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initText0();
        initBar();
        initSpinner();
        initCheckBox();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The handler is created here instead of in onCreate, but before any post; onStop,
        // onSuccess and the runnable all use it after this point.
        if (handler == null) {
            handler = new Handler(this);
        }
        //距上次发送验证码不足90秒时继续倒计时
        if (System.currentTimeMillis() - StaticClass.millisecond < 90 * 1000) {
            millisecond = 90 * 1000 - (System.currentTimeMillis() - StaticClass.millisecond);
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
        // Ticks stop while the screen is hidden, so millisecond freezes, and onStart recomputes it
        // from the stored send time.
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        // Any area request still in flight is cancelled so it cannot call back into a destroyed
        // Activity.
        DataInterface.cancel(NetConfig.getAREA());
    }

    private void initCheckBox() {
        registerCheck.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                // The selected state of the image is the terms checkbox, and OnClick reads it
                // before registering.
                registerCheck.setSelected(!registerCheck.isSelected());
            }
        });
    }

    private void initSpinner() {
        spHomeProvince.setOnClickListener(new OnClickEventListening() {
            @Override
            public void singleClick(View v) {
                super.singleClick(v);
                // The list is fetched only when the spinner is still empty, so later clicks reuse
                // the loaded items.
                if (spHomeProvince.getAdapterCount()==0) {
                    areaLoading = true;
                    // Setting areaLoading before the request makes onStarts skip its own dialog,
                    // leaving this one, whose cancel stops every pending request.
                    mLoadingDialog = LoadingDialog.addLoadingDialog(context, mLoadingDialog, new LoadingDialog.OnCancelListener() {
                        @Override
                        public void cancel() {
                            DataInterface.cancelAll();
                        }
                    });
                    // Tag 1 asks for home provinces, and onSuccess then chains to tag 11 for the
                    // cities of the first province.
                    DataInterface.gotonet(0,8,1,RegisterActivity.this);
                }
            }
        });
        spHomeProvince.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<AreaResponBean.DataBean>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, AreaResponBean.DataBean item) {
                homeProvinceId=item.getId();
                // Choosing a province reloads the city list, and the tag-11 result resets
                // homeCityId to the first city, or to "" when there are none.
                DataInterface.gotonet(homeProvinceId,8,11,RegisterActivity.this);
            }
        });
        spNowProvince.setOnClickListener(new OnClickEventListening() {
            @Override
            public void singleClick(View v) {
                super.singleClick(v);
                if (spNowProvince.getAdapterCount()==0) {
                    areaLoading = true;
                    mLoadingDialog = LoadingDialog.addLoadingDialog(context, mLoadingDialog, new LoadingDialog.OnCancelListener() {
                        @Override
                        public void cancel() {
                            DataInterface.cancelAll();
                        }
                    });
                    // Tag 2 is the current-address version of the province request and chains to
                    // tag 22.
                    DataInterface.gotonet(0,8,2,RegisterActivity.this);
                }
            }
        });
        spNowProvince.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<AreaResponBean.DataBean>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, AreaResponBean.DataBean item) {
                nowProvinceId=item.getId();
                DataInterface.gotonet(nowProvinceId,8,22,RegisterActivity.this);
            }
        });
        // City choices only record the id, with no further request.
        spHomeCity.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<AreaResponBean.DataBean>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, AreaResponBean.DataBean item) {
                homeCityId=item.getId();
            }
        });
        spNowCity.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<AreaResponBean.DataBean>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, AreaResponBean.DataBean item) {
                nowCityId=item.getId();
            }
        });
    }

    /**
     * 启动Activity方法
     *
     * @param context
     */
    public static void startActivity(Context context, int type, String phone) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    /**
     * 启动Activity方法
     *  @param context
     * @param bean
     */
    public static void startActivity(Context context, int type, UserRequestBean bean) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("disanfang", bean);
        context.startActivity(intent);
    }

    private void initText0() {
        phone=getIntent().getStringExtra("phone");
        type=getIntent().getIntExtra("type",-1);
        // The extra is read twice, once to test for null and once to store it.
        if (getIntent().getParcelableExtra("disanfang") != null) {
            disanfangbean = getIntent().getParcelableExtra("disanfang");
            phoneEdit.setVisibility(View.VISIBLE);
        }
        // Type 1111 shows the current-address block, which OnClick requires for this type only,
        // while type 2111 hides it.
        if (type ==1111) {
            mIntroText.setText(String.format(UIUtils.getString(R.string.register1),"扶农师"));
            mNowAddressLayout.setVisibility(View.VISIBLE);
            mTermsText.setText("同意《绿禾扶农师条例》");
            setTextColor();
            mTitleBar.setTitle(String.format(UIUtils.getString(R.string.register4),"扶农师"));
            mTermsText.setOnClickListener(new OnClickEventListening() {
                @Override
                public void singleClick(View v) {
                    super.singleClick(v);
                }
            });
        } else if(type==2111){
            mIntroText.setText(String.format(UIUtils.getString(R.string.register1),"农户"));
            mNowAddressLayout.setVisibility(View.GONE);
            mTermsText.setText("同意《绿禾农户条例》");
            setTextColor();
            mTitleBar.setTitle(String.format(UIUtils.getString(R.string.register4),"农户"));
            mTermsText.setOnClickListener(new OnClickEventListening() {
                @Override
                public void singleClick(View v) {
                    super.singleClick(v);
                }
            });
        }else{
            // An unknown type opens the selection screen and returns early, so mGetCode is never
            // marked selected.
            ShouYeActivity.startActivity(context);
            return;
        }
        // This runs only for the two known types.
        mGetCode.setSelected(true);
    }
    /**
     * Colors the terms text red from index 2 to the end. For "同意《绿禾农户条例》" the leading "同意" keeps
     * its color and the bracketed title turns red. It must run after setText because it rebuilds
     * the span from the current text.
     */
    public void setTextColor(){
        SpannableStringBuilder builder = new SpannableStringBuilder(mTermsText.getText().toString());
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
        builder.setSpan(redSpan, 2, mTermsText.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTermsText.setText(builder);
    }
    private void initBar() {
        mTitleBar.setBackOnClick(new OnClickEventListening() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                finish();
            }
        });
    }

    /**
     * 检查
     *
     * @param phone
     * @return
     */
    private boolean examineError(String phone) {
        boolean isValid = true;
        String phoneError = LoginRegisterHelper.verifyPhone(phone);
        if (!TextUtils.isEmpty(phoneError)) {
            phoneEdit.requestFocus();
            phoneEdit.setError(phoneError);
            isValid = false;
        }
        return isValid;
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @Event({R.id.register_but1, R.id.register_but2, R.id.activity_login_register_pasw2})
    private void OnClick(View view) {
        switch (view.getId()) {
            case R.id.register_but1://获取验证码
                // Only the disanfangbean path validates the phone. The Intent phone is sent as it
                // is.
                if (disanfangbean != null) {
                    phone = phoneEdit.getText().toString();
                    if (examineError(phone)) {
                        gotoPostCode(phone);
                    }
                } else {
                    gotoPostCode(phone);
                }
                break;
            case R.id.register_but2://注册按钮
                String code = editTvCode.getText().toString();
                name = editTvName.getText().toString();
                password = edtvpassword.getText().toString();
                String codeError = LoginRegisterHelper.verifyCode(code);
                String passwordError = LoginRegisterHelper.verifyPassword(password);
                // Fields are checked in a fixed order: phone (disanfangbean case only), code,
                // name, password, hometown, current address, then terms. Each failure breaks out,
                // so only the first problem is reported. The phone checked here is the one stored
                // when a code was last requested.
                if (disanfangbean != null) {
                    if (!examineError(phone)) {
                        break;
                    }
                }
                if (!TextUtils.isEmpty(codeError)) {
                    editTvCode.requestFocus();
                    editTvCode.setError(codeError);
                    break;
                } else if (TextUtils.isEmpty(name)) {
                    editTvName.requestFocus();
                    editTvName.setError("名字不能为空!");
                    break;
                } else if (!TextUtils.isEmpty(passwordError)) {
                    edtvpassword.requestFocus();
                    edtvpassword.setError(passwordError);
                    break;
                }else if (TextUtils.isEmpty(homeProvinceId) ||TextUtils.isEmpty(homeCityId)) {
                    T.showShort(context,"请选择家乡地址");
                    break;
                } else if (type ==1111&&(TextUtils.isEmpty(nowProvinceId) ||TextUtils.isEmpty(nowCityId))) {
                    T.showShort(context,"请选择现居住地址");
                    break;
                }
                if (!registerCheck.isSelected()){
                    T.showShort(context,"请同意条款");
                    break;
                }
                gotoPost(phone,code,password);
            break;
            case R.id.activity_login_register_pasw2:
                // The toggle's selected state decides whether the password shows as plain text or
                // is masked.
                view.setSelected(!view.isSelected());
                if (view.isSelected()) {
                    edtvpassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                } else {
                    edtvpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());

                }
                // Replacing the transformation method moves the cursor, so the helper puts it back
                // in the field.
                Utils.setEditTextCursorLocation(edtvpassword);
                break;
        }
    }

    /**
     * 获取验证码
     *
     * @param phone
     */
    private void gotoPostCode(String phone) {
        UserRequestBean bean = new UserRequestBean();
        bean.setPhone(phone);
        DataInterface.gotonet(bean, 5, 3, this);
    }

    /**
     * @param phone
     * @param code
     * @param password 传递注册信息
     */
    private void gotoPost(String phone, String code, String password) {
        //清除验证码
        SaveMsgHelper.removeCode();
        UserRequestBean userRequestBean = new UserRequestBean();
        userRequestBean.setCode(code);
        userRequestBean.setPassword(password);
        // Third-party fields are copied only when disanfangbean exists. The user is always the
        // phone entered on this screen.
        if (disanfangbean != null) {
            userRequestBean.setHeadpic(disanfangbean.getheadpic());
            userRequestBean.setFrom(disanfangbean.getfrom());
            userRequestBean.setFromuser(disanfangbean.getUser());
        }
        userRequestBean.setUser(phone);
        userRequestBean.setNickname(name);
        userRequestBean.setHome_city(homeCityId);
        userRequestBean.setHome_province(homeProvinceId);
        // The current address is sent only for type 1111, matching the validation in OnClick.
        if (type == 1111) {
            userRequestBean.setNow_city(nowCityId);
            userRequestBean.setNow_province(nowProvinceId);
        }
        DataInterface.gotonet(userRequestBean, 4, 4, this);
    }

    @Override
    public void onStarts() {
    if (!areaLoading){
        mLoadingDialog = LoadingDialog.addLoadingDialog(context, mLoadingDialog, this);
    }
    }

    @Override
    public void onFailed(Throwable throwable) {
        throwable.printStackTrace();
    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onFinished() {
        // Mirrors onStarts. While an area load is running, the city-list branch of onSuccess
        // dismisses the dialog instead.
        if (!areaLoading&&mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }

        }
    }

    @Override
    public void cancel() {
        DataInterface.cancel(NetConfig.getAREA());
    }

    @Override
    public boolean handleMessage(Message msg) {
        long remaining = msg.what;
        if (remaining < 0) {
            mGetCode.setBackgroundResource(R.drawable.shape_button_circular);
            mGetCode.setEnabled(true);
            mGetCode.setText("获取验证码");
        } else {
            mGetCode.setBackgroundResource(R.drawable.shape_button_circular_2);
            mGetCode.setText(String.format("%s S", CommUtils.timeFormatMinte(remaining)));
            mGetCode.setEnabled(false);
        }
        // Returning false lets the Handler run its own handleMessage after this one, as
        // Handler.Callback specifies.
        return false;
    }

    @Override
    public void onSuccess(ResponseBean msgBean, int requestType) {
        if (msgBean.errorcode == 0) {
            if (requestType == 3) {
                // The send time is saved statically so that onStart in a later instance can resume
                // the same 90-second window.
                millisecond = 90 * 1000;
                StaticClass.millisecond = System.currentTimeMillis();
                handler.postDelayed(runnable, 0);
                CommUtils.hideSoftInputFromWindow(this);
                T.showShort(this, "发送成功");
            } else if (requestType == 4) {//开始登录
                if (disanfangbean != null) {
                    // After registration, the app logs in straight away with tag 14, using either
                    // the third-party bean or the new phone and password plus APP.Registrationid.
                    DataInterface.gotonet(disanfangbean, 3, 14, this);
                } else {
                    UserRequestBean bean = new UserRequestBean();
                    bean.setPassword(password);
                    bean.setUser(phone);
                    bean.setRegid(APP.Registrationid);
                    DataInterface.gotonet(bean, 3, 14, this);
                }
            } else if (requestType==14){
                // The login data is saved under the phone and type before MainActivity opens.
                // finishAllActivity then clears the login screens from the stack.
                SaveUserHelper.saveLoginMsgBeanByphone(msgBean.data,phone,type);
                MainActivity.startActivity(this,type);
                MyActivityManagerOut.getInstance().finishAllActivity();
            } else {
                List<AreaResponBean.DataBean> beans = JSON.parseArray(msgBean.data, AreaResponBean.DataBean.class);
                // A null parse result is replaced with an empty list so that setItems always gets
                // a list.
                if (beans == null) beans = new ArrayList<>();
                // The province branch selects the first province and requests its cities at once,
                // so one click fills both spinners.
                if (requestType==1){//家乡省份
                    spHomeProvince.setItems(beans);
                    homeProvinceId=beans.get(0).getId();
                    DataInterface.gotonet(homeProvinceId,8,11,this);
                } else if (requestType==11){
                    spHomeCity.setItems(beans);
                    // An empty city list leaves the id empty, and OnClick then asks the user to
                    // pick a hometown.
                    homeCityId=beans.isEmpty() ? "" : beans.get(0).getId();//没有城市时不选，注册时提示
                    if (mLoadingDialog != null) {
                        if (mLoadingDialog.isShowing()) {
                            mLoadingDialog.dismiss();
                        }
                    }
                    // Clearing the flag only after the city list arrives keeps the shared dialog
                    // from interfering across the two chained requests.
                    areaLoading=false;
                }else if (requestType==2){//现居住省份
                    spNowProvince.setItems(beans);
                    nowProvinceId=beans.get(0).getId();
                    DataInterface.gotonet(nowProvinceId,8,22,this);
                } else if (requestType==22){
                    spNowCity.setItems(beans);
                    nowCityId=beans.isEmpty() ? "" : beans.get(0).getId();
                    if (mLoadingDialog != null) {
                        if (mLoadingDialog.isShowing()) {
                            mLoadingDialog.dismiss();
                        }
                    }
                    areaLoading=false;
                }
            }
        } else if (msgBean.errorcode == 3003) {
            TipsDialog tipsDialog = new TipsDialog(context);
            tipsDialog.getRightText().setVisibility(View.GONE);
            tipsDialog.setTextMessage("您的手机号已注册，请绑定新的手机号或者使用新手机号进行登录");
            tipsDialog.setLeftTextClickListener("我知道了", new TipsDialog.OnLeftTextClickListener() {
                @Override
                public void leftClick() {
                    tipsDialog.dismiss();
                }
            });
            tipsDialog.show();
        } else if (requestType == 3) {
            T.showShort(this, "验证码发送失败");
        }
    }
}
