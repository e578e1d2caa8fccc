/*
 * Edits the user's nickname: the field is prefilled from the "nickname" extra, the entry is
 * checked for length, and it is sent as the "nickname" request. On success the cached user info is
 * updated, EventBus messages are posted, and the screen closes.
 */
package com.fenmeto.qzynseller.ui.activity.me.BaseData;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.fenmeto.qzynseller.APP;
import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.config.NetConfig;
import com.fenmeto.qzynseller.domian.Listening.OnClickEventListening;
import com.fenmeto.qzynseller.domian.helper.SaveMsgHelper;
import com.fenmeto.qzynseller.domian.interactor.OnResponseListener;
import com.fenmeto.qzynseller.engine.net.DataInterface;
import com.fenmeto.qzynseller.ui.entity.EventBusMsgBean;
import com.fenmeto.qzynseller.ui.entity.UserDataBean;
import com.fenmeto.qzynseller.ui.entity.net.request.RequestParams;
import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;
import com.fenmeto.qzynseller.ui.view.LoadingDialog;
import com.fenmeto.qzynseller.ui.view.TitleBar;
import com.fenmeto.qzynseller.utils.Base.BaseActivity;
import com.fenmeto.qzynseller.utils.views.T;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ViewInject;

import org.greenrobot.eventbus.EventBus;

@ContentView(R.layout.activity_me_xiu_gai_ni_cheng)
public class XiuGaiNiChengActivity extends BaseActivity implements OnResponseListener, LoadingDialog.OnCancelListener {
    @ViewInject(R.id.activity_xiu_gai_ni_cheng_title)
    TitleBar mTitle;
    @ViewInject(R.id.activity_xiu_gai_ni_cheng_ed1)
    EditText edNickname;
    /**
     * The text as of the last submit click. onSuccess caches and broadcasts this value.
     */
    private String name;
    private String nickname;
    private int type;
    private LoadingDialog mLoadingDialong;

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
     * Stores the current name under the "nickname" extra and opens the screen with request code 5.
     * The context must be an Activity for the cast.
     */
    public static final void startActivityForResult(Context context, int type, String name) {
        Intent intent = new Intent(context, XiuGaiNiChengActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("nickname", name);
        ((Activity) context).startActivityForResult(intent, 5);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initBar();
    }

    private void initData() {
        type = getIntent().getIntExtra("type", -1);
        nickname = getIntent().getStringExtra("nickname");
        // A missing extra gives null, which String.valueOf turns into the literal text "null" in
        // the field.
        edNickname.setText( String.valueOf(nickname));
    }

    @Event(R.id.activity_xiu_gai_ni_cheng_but1)
    private void onClickView(View view) {
        name = edNickname.getText().toString();
        switch (view.getId()) {
            case R.id.activity_xiu_gai_ni_cheng_but1:
                if (TextUtils.isEmpty(name)) {
                    edNickname.setError("不能为空");
                    break;
                }
                // Counts Java chars, so 3 is rejected, 4 and 15 pass, and 16 is rejected.
                if (name.length() < 4 || name.length() > 15) {
                    edNickname.setError("昵称字数在4到15个字符之间");
                    break;
                }

                // The nickname is sent as a plain value, not wrapped in JSON.
                DataInterface.gotonet(new RequestParams("nickname", name), 10, 1, this);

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

    @Override
    public void onSuccess(ResponseBean bean, int requestType) {
        if (bean.errorcode == 0) {
            T.showShort(context, "修改成功!");
            // The "nickname" event is posted only when cached user info exists. The second event
            // is always posted.
            UserDataBean user = SaveMsgHelper.getUserInfo();
            if (user != null) {
                user.setNickname(name);
                SaveMsgHelper.putUserInfo(user);
                EventBus.getDefault().post(new EventBusMsgBean("nickname",name));
            }

            EventBus.getDefault().post(new EventBusMsgBean("XiuGaiNiChengActivity",name));
            finish();
        }
    }


    /**
     * Only logs the error. The user sees no message, and the dialog is closed in onFinished.
     */
    @Override
    public void onFailed(Throwable throwable) {
        throwable.printStackTrace();
    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onFinished() {
        if (mLoadingDialong != null && mLoadingDialong.isShowing())
            mLoadingDialong.dismiss();
    }

    /**
     * Cancels only requests whose tag is NetConfig.getNAME() plus the current APP.token.
     */
    @Override
    public void cancel() {
        DataInterface.cancel(NetConfig.getNAME() + APP.token);
    }
}
