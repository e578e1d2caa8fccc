/*
 * Shows and edits the user's profile: avatar, nickname, sex, hometown, masked phone, and the QQ,
 * WeChat and Weibo bindings. onCreate reads the launch tag, prepares the share SDK and requests
 * the profile with code 9. Requests that pass this activity as listener report back to onSuccess,
 * which branches on the code given as the third DataInterface argument: 2 for sex, 100 for avatar,
 * 8 for bind, 11 for unbind and 9 for profile. Each successful edit updates the cached user record
 * through SaveMsgHelper, or mBaseBean when the cache is empty, then stores it back and refreshes
 * the matching view. Edits made on other screens arrive through dosomething, which rereads the
 * cache.
 */
package com.fenmeto.qzynseller.ui.activity.me.BaseData;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.domian.Listening.OnClickEventListening;
import com.fenmeto.qzynseller.domian.helper.Compress;
import com.fenmeto.qzynseller.domian.helper.SaveMsgHelper;
import com.fenmeto.qzynseller.domian.interactor.OnClickEvent;
import com.fenmeto.qzynseller.domian.interactor.OnResponseListener;
import com.fenmeto.qzynseller.engine.net.DataInterface;
import com.fenmeto.qzynseller.engine.net.ResponseData;
import com.fenmeto.qzynseller.ui.activity.CameraActivity;
import com.fenmeto.qzynseller.ui.entity.EventBusMsgBean;
import com.fenmeto.qzynseller.ui.entity.UserDataBean;
import com.fenmeto.qzynseller.ui.entity.net.request.RequestParams;
import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;
import com.fenmeto.qzynseller.ui.view.CircleImageView;
import com.fenmeto.qzynseller.ui.view.LoadingDialog;
import com.fenmeto.qzynseller.ui.view.MultipleStatusView;
import com.fenmeto.qzynseller.ui.view.TipsDialog;
import com.fenmeto.qzynseller.ui.view.TitleBar;
import com.fenmeto.qzynseller.ui.view.Widget.popupwindow.CustomDialogFromBottom;
import com.fenmeto.qzynseller.utils.Base.BaseActivity;
import com.fenmeto.qzynseller.utils.ioUtils.GlideUtils;
import com.fenmeto.qzynseller.utils.ioUtils.L;
import com.fenmeto.qzynseller.utils.views.T;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ViewInject;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yolanda.nohttp.error.NetworkError;

import java.io.File;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料的主页
 */
@ContentView(R.layout.activity_me_base_data)
public class BaseDataActivity extends BaseActivity implements OnResponseListener, LoadingDialog.OnCancelListener {
    @ViewInject(R.id.base_data_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.activity_base_data_img)
    private CircleImageView imgtouxiang;
    @ViewInject(R.id.activity_base_data_tv2)
    private TextView textviewname;
    @ViewInject(R.id.activity_base_data_tv3)
    private TextView textsex;
    @ViewInject(R.id.activity_base_data_tv5)
    private TextView textjiaxiang;
    @ViewInject(R.id.activity_base_data_tv6)
    private TextView textphone;
    @ViewInject(R.id.multiplestatusview)
    private MultipleStatusView multipleStatusView;
    @ViewInject(R.id.base_data_qq)
    private TextView tv_qq;
    @ViewInject(R.id.base_data_wexin)
    private TextView tv_weixin;
    @ViewInject(R.id.base_data_weibo)
    private TextView tv_weibo;
    @ViewInject(R.id.activity_base_data_ll2)
    private LinearLayout activity_base_data_ll2;
    /**
     * Created in initShape during onCreate and null until then; onActivityResult and initOauth
     * both dereference it.
     */
    private UMShareAPI mShareAPI = null;
    private LoadingDialog dialog;

    /**
     * Last known profile, set from the code-9 response and replaced after every edit. The
     * hometown, phone and binding click handlers read it, so the profile load must have succeeded
     * before those rows are tapped.
     */
    private UserDataBean mBaseBean;
    private String imageurl;
    /**
     * Platform key, one of the three constants below, recorded by the auth listeners before the
     * bind or unbind request so that bangding and jiebang know which flag and label to change. It
     * keeps its last value if an auth callback names some other platform.
     */
    private String bindType;
    private static final String qq = "qq";
    private static final String weixin = "weixin";
    private static final String weibo = "weibo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar();
        // The retry button on the error or no-network page reruns the profile request.
        multipleStatusView.setOnRetryClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                getBaseData();
            }
        });
        initData();
        initShape();
        // Runs last so the tag, title bar and share SDK are ready before the reply can arrive.
        getBaseData();
    }

    /**
     * The type travels in the "tag" extra, which initData reads back with -1 as the default.
     */
    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, BaseDataActivity.class);
        intent.putExtra("tag", type);
        context.startActivity(intent);
    }

    private void initData() {
        type = getIntent().getIntExtra("tag", -1);
        // Tag 2111 hides and disables the nickname row; any other value, including the
        // missing-extra -1, shows it.
        if (type == 2111) {
            activity_base_data_ll2.setVisibility(View.GONE);
            activity_base_data_ll2.setEnabled(false);
        } else {
            activity_base_data_ll2.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Switching to the full-page loading state first also keeps onStarts from adding a loading
     * dialog on top; the reply comes back to onSuccess with code 9.
     */
    private void getBaseData() {
        multipleStatusView.showLoading();
        DataInterface.gotonet(null, 102, 9, this);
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

    @Event(value = {R.id.activity_base_data_but2, R.id.activity_base_data_ll1, R.id.activity_base_data_ll2,
            R.id.activity_base_data_ll3, R.id.activity_base_data_ll4, R.id.activity_base_data_ll5,
            R.id.activity_base_data_ll6, R.id.activity_base_data_ll7, R.id.activity_base_data_ll8,
            R.id.activity_base_data_ll9})
    private void onClickView(View view) {
        switch (view.getId()) {
            case R.id.activity_base_data_ll1:
                // The camera route returns under CameraActivity's request code and the album route
                // under code 9; onActivityResult hands both to loadimge.
                CustomDialogFromBottom customDialogFromBottom_avater = new CustomDialogFromBottom(context);
                customDialogFromBottom_avater.setOncText1ClickListener(
                        "拍照",
                        new CustomDialogFromBottom.OncText1ClickListener() {
                            @Override
                            public void onText1Click() {
                                CameraActivity.startActivityForResult(BaseDataActivity.this);
                            }
                        }
                ).setOncText2ClickListener(
                        "从相册选择",
                        new CustomDialogFromBottom.OncText2ClickListener() {
                            @Override
                            public void onText2Click() {
                                MultiImageSelector.create()
                                        .showCamera(true) // 显示相机
                                        .single() // 单选
                                        .start(BaseDataActivity.this, 9);
                            }
                        }
                );
                customDialogFromBottom_avater.show();
                break;
            case R.id.activity_base_data_ll2:
                // Passes the launch type and the nickname now on screen; the new name comes back
                // as a "XiuGaiNiChengActivity" event in dosomething.
                XiuGaiNiChengActivity.startActivityForResult(context, type,textviewname.getText().toString());
                break;
            case R.id.activity_base_data_ll3:
                final CustomDialogFromBottom customDialogFromBottom_sex = new CustomDialogFromBottom(context);
                customDialogFromBottom_sex.setOncText1ClickListener(
                        "男",
                        new CustomDialogFromBottom.OncText1ClickListener() {
                            @Override
                            public void onText1Click() {
                                // Sex codes are 1 for male and 2 for female, the same values
                                // loadData and xiugaixinbie read.
                                gotoxiebie(1);
                                customDialogFromBottom_sex.dismiss();
                            }
                        }
                ).setOncText2ClickListener(
                        "女",
                        new CustomDialogFromBottom.OncText2ClickListener() {
                            @Override
                            public void onText2Click() {
                                gotoxiebie(2);
                                customDialogFromBottom_sex.dismiss();
                            }
                        }
                ).setOncText3ClickListener(
                        "取消",
                        new CustomDialogFromBottom.OncText3ClickListener() {
                            @Override
                            public void onText3Click() {
                                customDialogFromBottom_sex.dismiss();
                            }
                        }
                );
                customDialogFromBottom_sex.show();

                break;
            case R.id.activity_base_data_ll4:
                XiuGaiMiMaActivity.startActivity(context);
                break;
            case R.id.activity_base_data_ll5:
                // Hometown can be edited only while real_status is neither 1 nor 2; for those two
                // values a toast says it is locked after verification.
                if (mBaseBean.getReal_status() != 2 && mBaseBean.getReal_status() != 1)
                    XiuGaiJiaXiangActivity.startActivity(context);
                else
                    T.showShort(context, "您已经通过认证，家乡不可修改");
                break;
            case R.id.activity_base_data_ll6:
                BangDingShouJi.startActivity(context, mBaseBean.getPhone());
                break;
            case R.id.activity_base_data_ll7:
                //微信绑定/取消
                dobangding(mBaseBean.getIs_weixin(), "是否取消绑定微信", SHARE_MEDIA.WEIXIN);
                break;
            case R.id.activity_base_data_ll8:
                //QQ绑定/取消
                dobangding(mBaseBean.getIs_qq(),"是否取消绑定QQ",SHARE_MEDIA.QQ);
                break;
            case R.id.activity_base_data_ll9:
                //微博绑定/取消
                dobangding(mBaseBean.getIs_weibo(),"是否取消绑定微博",SHARE_MEDIA.SINA);
                break;
            case R.id.activity_base_data_but2:
                // Uses its own callback instead of onSuccess; when that callback succeeds it only
                // posts the string "OUT" on the default EventBus for subscribers to act on.
                DataInterface.gotonet(null, 51, 4, new ResponseData() {
                    @Override
                    public void onSuccess(ResponseBean response, int requestCode) {
                        super.onSuccess(response, requestCode);
                        EventBus.getDefault().post("OUT");
                    }
                });
                break;
            default:
                break;
        }
    }
    /**
     * A flag of 0 starts OAuth to bind. Any other value first asks for confirmation and then
     * removes the authorisation, which leads to the server unbind.
     */
    private void dobangding(int bound,String msg,SHARE_MEDIA platform){
        if (bound == 0) {
            initOauth(platform,true);
        } else {
            // Only the right-hand "是" button is wired; it starts the deauthorisation and closes
            // the dialog.
            TipsDialog tipsDialog=new TipsDialog(context);
            tipsDialog.setTextMessage(msg).setRightTextClickListener("是", new TipsDialog.OnRightTextClickListener() {
                @Override
                public void rightClick() {
                    initOauth(platform,false);
                    tipsDialog.dismiss();
                }
            });
            tipsDialog.show();


        }

    }

    /**
     * Remembered before the request because the sex reply is not read for a value; xiugaixinbie
     * uses it when code 2 succeeds.
     */
    private int sexstate;

    private void gotoxiebie(int sex) {
        sexstate = sex;
        RequestParams gm = new RequestParams("sex", String.valueOf(sex));
        // The reply arrives in onSuccess with code 2.
        DataInterface.gotonet(gm, 10, 2, this);
    }

    @Override
    public void onStarts() {
        // The blocking dialog is added only while the status view is not showing its loading page.
        if (multipleStatusView.getViewStatus() != MultipleStatusView.STATUS_LOADING)
            dialog = LoadingDialog.addLoadingDialog(context, dialog, this);
    }

    @Override
    public void onFailed(Throwable arg0) {
        // Any failure, including one from an edit request, replaces the page. NetworkError shows
        // the no-network state and every other throwable shows the error page; both offer the
        // retry set up in onCreate.
        arg0.printStackTrace();
        if (arg0 instanceof NetworkError) {
            multipleStatusView.showNoNetwork();
        } else {
            multipleStatusView.showError();
        }
    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onFinished() {
        // Closes only the dialog that onStarts may have opened; the status view's loading page is
        // left to onSuccess or onFailed.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    public void cancel() {
        // Called when the loading dialog is cancelled; it stops every pending DataInterface
        // request, not just the latest one.
        DataInterface.cancelAll();
    }

    /**
     * Launch tag from the intent, -1 when absent; set in initData and forwarded to the nickname
     * screen.
     */
    private int type;

    @Override
    public void onSuccess(ResponseBean bean, int t1) {
        // A nonzero errorcode is ignored without a toast. For code 9 this means the loading page
        // stays up, although onFinished still closes any dialog.
        if (bean.errorcode == 0) {
            if (2 == t1)
                xiugaixinbie();
            if (t1 == 100)
                xiugaitoux(bean.data);
            else if (t1 == 8) {
                bangding();
            } else if (9 == t1) {
                // The profile is parsed from the data string, cached and drawn before the content
                // page is shown.
                mBaseBean = JSON.parseObject(bean.data, UserDataBean.class);
                SaveMsgHelper.putUserInfo(mBaseBean);
                loadData(mBaseBean);
                multipleStatusView.showContent();
            }else if (t1==11){
                jiebang();
            }
        }

    }

    /**
     * Edits the cached record if there is one, otherwise mBaseBean, so after the write the field
     * and the cache hold the same object.
     */
    private void xiugaixinbie() {
        if (sexstate == 1)
            textsex.setText("男");
        else if (sexstate == 2) {
            textsex.setText("女");
        } else
            textsex.setText("");
        T.showShort(context, "修改性别成功!");

        UserDataBean beans = SaveMsgHelper.getUserInfo();
        if (beans == null)
            beans = mBaseBean;
        beans.setSex(sexstate);
        mBaseBean = beans;
        SaveMsgHelper.putUserInfo(beans);
    }

    /**
     * The upload reply is a JSON object whose headpic field holds the new image address. If
     * parsing fails the error is only printed, and neither the view nor the cache changes.
     */
    private void xiugaitoux(String data) {
        try {
            String headpic = new JSONObject(data).getString("headpic");
            GlideUtils.load(this, headpic, imgtouxiang, R.drawable.toux);
            //改变本地的头像
            UserDataBean userDataBean = SaveMsgHelper.getUserInfo();
            if (userDataBean == null)
                userDataBean = mBaseBean;
            userDataBean.setHeadpic(headpic);
            mBaseBean = userDataBean;
            SaveMsgHelper.putUserInfo(userDataBean);
            //通知其他页面更换头像
            EventBus.getDefault().post(new EventBusMsgBean("BaseDataActivity_Headpic", headpic));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty bindType skips everything. Any value other than the three keys still shows the
     * toast and writes the cache back unchanged.
     */
    private void bangding() {
        //绑定成功
        if (!TextUtils.isEmpty(bindType)) {
            UserDataBean beans = SaveMsgHelper.getUserInfo();
            if (beans == null)
                beans = mBaseBean;
            switch (bindType) {
                case qq:
                    beans.setIs_qq(1);
                    tv_qq.setText("绑定成功");
                    break;
                case weixin:
                    beans.setIs_weixin(1);
                    tv_weixin.setText("绑定成功");
                    break;
                case weibo:
                    beans.setIs_weibo(1);
                    tv_weibo.setText("绑定成功");
                    break;
                default:
                    break;
            }
            // The toast uses the raw key, so bindType "qq" gives "绑定qq成功".
            T.showShort(context, "绑定" + bindType + "成功");
            mBaseBean = beans;
            SaveMsgHelper.putUserInfo(beans);
        }
    }

    /**
     * Mirror of bangding for code 11: it sets the chosen flag to 0 and shows the not-bound label.
     */
    private void jiebang() {
        if (!TextUtils.isEmpty(bindType)) {
            UserDataBean beans = SaveMsgHelper.getUserInfo();
            if (beans == null)
                beans = mBaseBean;
            switch (bindType) {
                case qq:
                    beans.setIs_qq(0);
                    tv_qq.setText("未绑定");
                    break;
                case weixin:
                    beans.setIs_weixin(0);
                    tv_weixin.setText("未绑定");
                    break;
                case weibo:
                    beans.setIs_weibo(0);
                    tv_weibo.setText("未绑定");
                    break;
                default:
                    break;
            }
            T.showShort(context, "解绑" + bindType + "成功");
            mBaseBean = beans;
            SaveMsgHelper.putUserInfo(beans);
        }
    }

    /**
     * A null record leaves every view unchanged.
     */
    private void loadData(UserDataBean bean) {
        if (bean != null) {
            GlideUtils.getInstance().LoadContextCircleBitmap(context, bean.getHeadpic(), imgtouxiang, R.drawable.toux, R.drawable.toux);
            textviewname.setText(TextUtils.isEmpty(bean.getNickname()) ? "" : bean.getNickname());
            if (bean.getSex() == 2)
                textsex.setText("女");
            else if (bean.getSex() == 1)
                textsex.setText("男");
            else
                textsex.setText("");
            // Both names are needed: province "A" with city "B" shows as "A-B". If either name is
            // empty the field is blanked.
            if (!TextUtils.isEmpty(bean.getHome_province_name()) && !TextUtils.isEmpty(bean.getHome_city_name()))
                textjiaxiang.setText((bean.getHome_province_name() + "-" + bean.getHome_city_name()));
            else
                textjiaxiang.setText("");
            // Keeps the first three characters and characters 8 to 11 and masks the middle, so
            // "12345678901" becomes "123****8901". The phone must have at least 11 characters or
            // substring throws.
            textphone.setText(bean.getPhone().substring(0, 3) + "****" + bean.getPhone().substring(7, 11));
            // Any flag other than 0 is shown as bound.
            tv_weixin.setText(bean.getIs_weixin() == 0 ? "未绑定" : "绑定成功");
            tv_qq.setText(bean.getIs_qq() == 0 ? "未绑定" : "绑定成功");
            tv_weibo.setText(bean.getIs_weibo() == 0 ? "未绑定" : "绑定成功");
        }

    }

    @Override
    public void dosomething(EventBusMsgBean bean) {
        super.dosomething(bean);
        // Only events whose object is a String are handled. object2 carries the new value shown on
        // screen, and the rest of the record is reread from the cache that the other screen wrote.
        if (bean.object instanceof String) {
            switch (String.valueOf(bean.object)) {
                case "XiuGaiNiChengActivity":
                    //昵称已修改
                    mBaseBean = SaveMsgHelper.getUserInfo();//从缓存重新读取
                    textviewname.setText(String.valueOf(bean.object2));
                    break;
                case "XiuGaiJiaXiangActivity1":
                    mBaseBean = SaveMsgHelper.getUserInfo();//从缓存重新读取
                    textjiaxiang.setText(String.valueOf(bean.object2));
                    break;

                case "BangDingShouJi":
                    //绑定手机成功
                    String phone = String.valueOf(bean.object2);
                    // Same 11-character mask as loadData. The new number comes from the event and
                    // goes into the record re-read from the cache.
                    textphone.setText(phone.substring(0, 3) + "****" + phone.substring(7, 11));
                    mBaseBean = SaveMsgHelper.getUserInfo();//从缓存重新读取
                    mBaseBean.setPhone(phone);
                    SaveMsgHelper.putUserInfo(mBaseBean);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Compress turns the file into a base64 string. An empty result counts as failure and sends
     * nothing; otherwise the upload reply comes back with code 100.
     */
    private void loadimge(String path) {
        imageurl = path;
        File file = new File(imageurl);
        String base64 = Compress.customCompressImage(file);
        if (TextUtils.isEmpty(base64))
            T.showShort(this, "图片压缩失败");
        else
            DataInterface.gotonet(new RequestParams("headpic", base64), 10, 100, this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to the share SDK before the image request codes are checked.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
        // Code 9 matches the album picker started in single mode, so only the first path is used.
        if (requestCode == 9 && resultCode == RESULT_OK) {
            List<String> paths = data.getStringArrayListExtra("select_result");
            if (paths != null && paths.size() != 0)
                loadimge(paths.get(0));
            else
                T.showShort(this, "选取相片失败,请重试");
        } else if (requestCode == CameraActivity.REQUEST_IMAGEPAI && resultCode == RESULT_OK) {
            // The camera screen returns a single path under the same "select_result" key that the
            // album picker uses for its list.
            loadimge(data.getStringExtra("select_result"));

        }

    }

    private void initShape() {
        mShareAPI = UMShareAPI.get(this);
    }

    /**
     * true starts OAuth with umAuthListener, which then asks the server to bind; false deletes the
     * authorisation with umdelAuthListener, which then asks the server to unbind.
     */
    private void initOauth(SHARE_MEDIA platform, boolean bind) {
        if (bind) {

            mShareAPI.doOauthVerify(this, platform, umAuthListener);
        } else {
            mShareAPI.deleteOauth(this, platform, umdelAuthListener);
        }

    }

    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, final Map<String, String> data) {
            // A null map sends nothing. For Weibo the account id comes from "uid", and if that
            // read throws it is taken from the "id" field of the JSON in "result".
            if (data != null) {
                RequestParams gm = new RequestParams();
                if (platform == SHARE_MEDIA.SINA) {
                    bindType = weibo;
                    gm.setType("weibo");
                    try {
                        gm.setCode(data.get("uid"));
                    } catch (Exception e) {
                        try {
                            String result = String.valueOf(data.get("result"));
                            JSONObject json = new JSONObject(result);
                            gm.setCode(json.getString("id"));
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }

                    }
                } else if (platform == SHARE_MEDIA.QQ) {
                    // QQ and WeChat both send the "openid" entry as the code.
                    String openid = data.get("openid");
                    gm.setType("qq");
                    bindType = qq;
                    gm.setCode(openid);
                } else if (platform == SHARE_MEDIA.WEIXIN) {
                    String openid = data.get("openid");
                    gm.setType("weixin");
                    bindType = weixin;
                    gm.setCode(openid);
                }
                // The reply arrives as code 8, and onSuccess then calls bangding. A platform other
                // than the three leaves the type and code unset and bindType unchanged.
                DataInterface.gotoMeMsg(gm, 6, 8, BaseDataActivity.this);
            }


        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Auth errors are only printed, so the binding labels stay as they were.
            t.printStackTrace();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "授权取消", Toast.LENGTH_SHORT).show();
        }
    };
    private UMAuthListener umdelAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Runs after the local authorisation is removed. The server unbind request carries
            // only the type and no account id, and it replies with code 11.
            RequestParams gm = new RequestParams();
            if (platform == SHARE_MEDIA.QQ) {
                gm.setType("qq");
                bindType = qq;
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                gm.setType("weixin");
                bindType = weixin;
            }else if (platform == SHARE_MEDIA.SINA){
                gm.setType("weibo");
                bindType = weibo;
            }
            DataInterface.gotoMeMsg(gm, 5, 11, BaseDataActivity.this);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Failures and cancels are only logged, so the server binding and the screen stay
            // unchanged.
            L.i("删除授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            L.i("取消删除授权");
        }
    };
}
