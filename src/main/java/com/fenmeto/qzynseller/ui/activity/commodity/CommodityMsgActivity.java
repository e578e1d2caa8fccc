/*
 * Shows one commodity in two switchable fragments: a detail tab at list index 0 and a trade-log
 * tab at index 1. The starting tab comes from the int extra type (3 or 4), and after that the two
 * tab buttons set it. The detail fragment hands back the loaded bean and forwards its clicks, and
 * the log fragment reports a value through isnull. The title bar's right action reads type
 * together with those callback values to pick the edit or log screen to open. Share picks go out
 * through the Umeng ShareAction, and platform results come back through onActivityResult.
 */
package com.fenmeto.qzynseller.ui.activity.commodity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.config.StaticClass;
import com.fenmeto.qzynseller.domian.Listening.OnClickEventListening;
import com.fenmeto.qzynseller.domian.interactor.OnClickEvent;
import com.fenmeto.qzynseller.ui.activity.commodity.Fragment.CommodityLogFragment;
import com.fenmeto.qzynseller.ui.activity.commodity.Fragment.CommodityMsgFragment;
import com.fenmeto.qzynseller.ui.entity.net.response.CommdityMsgBean;
import com.fenmeto.qzynseller.ui.view.TitleBar;
import com.fenmeto.qzynseller.ui.view.Widget.popupwindow.SelectCommdityMsgDialog;
import com.fenmeto.qzynseller.ui.view.Widget.popupwindow.SelectShareDialog;
import com.fenmeto.qzynseller.utils.Base.BaseActivity;
import com.fenmeto.qzynseller.utils.mananger.FragmentManangers;
import com.fenmeto.qzynseller.utils.views.T;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ViewInject;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description：商品详细Activity <br>
 */

@ContentView(R.layout.activity_commodity_msg)
public class CommodityMsgActivity extends BaseActivity implements CommodityMsgFragment.getMsg,
        CommodityLogFragment.getLogMsg, CommodityMsgFragment.clickview,
        SelectShareDialog.shapeOnClick {
    @ViewInject(R.id.activity_commodity_msg_title)
    private TitleBar mTitleBar;

    @ViewInject(R.id.activity_commodity_msg_but1)
    TextView tvMsg;

    @ViewInject(R.id.activity_commodity_msg_but2)
    TextView tvLog;

    private CommodityMsgFragment msgFragment;    // 商品信息
    private CommodityLogFragment logFragment;    // 交易记录

    private List<Map<String, Fragment>> mFragments = new ArrayList<>();

    /**
     * Stays -1 until initDatas reads the extra, and the tab buttons overwrite it later. 3 means
     * the detail tab and 4 the log tab; any other value shows no fragment and makes the right
     * title action do nothing.
     */
    private int type = -1;
    /**
     * Read from the intent and dereferenced without a null check in initMananger and initBar, so
     * callers must pass a commodity.
     */
    private CommdityMsgBean.DataBean commodity; // 商品bean
    /**
     * Null until the detail fragment calls getmsg; the edit action and the detail dialog both wait
     * on it.
     */
    private CommdityMsgBean.DataBean bean = null;

    private SelectShareDialog selectShareDialog;
    private SelectCommdityMsgDialog selectCommdityMsgDialog;

    /**
     * Stays 0 until the log fragment calls isnull. A value of 1 opens UpDateLogActivity, 2 opens
     * AddLogActivity, and anything else means the log data has not arrived yet.
     */
    private int isnull = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    /**
     * The extra keys "type" and "commodity" must match the ones initDatas reads back; commodity
     * travels as a Parcelable extra.
     */
    public static final void startActivity(Context context, int type, CommdityMsgBean.DataBean
            commodity) {
        Intent intent = new Intent(context, CommodityMsgActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("commodity", commodity);
        context.startActivity(intent);
    }

    /**
     * 数据、控件处理
     */
    private void initData() {
        // The order matters: initDatas fills type and commodity before the fragments and the title
        // bar read them.
        initDatas();
        initMananger();
        initBar();
    }

    private void initDatas() {
        // Defaults to -1 when the caller gave no type, which leaves the container empty.
        type = getIntent().getIntExtra("type", -1);
        commodity = getIntent().getParcelableExtra("commodity"); // 商品bean
    }

    /**
     * 事务处理
     */
    private void initMananger() {
        // Both fragments get the same goods id. Their insertion order fixes the indexes used by
        // every switchContentByMain call: 0 for detail and 1 for log.
        msgFragment = CommodityMsgFragment.newInstance(commodity.getGoodsid());
        // setOnClickview returns the fragment, so the chain registers this activity both as its
        // click receiver and as its data receiver.
        msgFragment.setOnClickview(this).setMsg(CommodityMsgActivity.this);
        mFragments.add(getFragmentMap(msgFragment, "CommodityMsgFragment"));
        logFragment = CommodityLogFragment.newInstance(commodity.getGoodsid());
        logFragment.setGetLogMsg(CommodityMsgActivity.this);
        mFragments.add(getFragmentMap(logFragment, "CommodityLogFragment"));
        // Shows the tab named by the launch type and highlights its button.
        if (type == 3) {
            FragmentManangers.switchContentByMain(getSupportFragmentManager(),
                    mFragments, 0, R.id.activity_commodity_msg_fl);
            setBackground(tvMsg);
        } else if (type == 4) {
            FragmentManangers.switchContentByMain(getSupportFragmentManager(),
                    mFragments, 1, R.id.activity_commodity_msg_fl);
            setBackground(tvLog);
        }
    }

    /**
     * 标题处理
     */
    private void initBar() {
        mTitleBar.setTitle(commodity.getName());
        mTitleBar.setBackOnClick(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                finish();
            }

        });
        mTitleBar.setTextRightOnClick(new OnClickEventListening() {
            @Override
            public void singleClick(View v) {
                super.singleClick(v);
                //增加编辑
                if (type == 3) {
                    if (bean == null) {
                        T.showShort(context, "数据加载中");
                    } else if (bean.getStatus() == 2) {
                        AddCommodityActivity.startActivity(context, 118, bean.getGoodsid());
                    } else {
                        AddCommodityActivity.startActivity(context, type, bean.getGoodsid());
                    }
                } else if (type == 4) {
                    if (isnull == 1) {
                        UpDateLogActivity.startActivity(context, commodity.getGoodsid());
                    } else if (isnull == 2) {
                        AddLogActivity.startActivity(context, commodity.getGoodsid());
                    } else {
                        T.showShort(context, "数据加载中");
                    }
                }
            }
        });
    }

    /**
     * Each tab click also rewrites type, so the right title action always follows the visible tab.
     */
    @Event({R.id.activity_commodity_msg_but1, R.id.activity_commodity_msg_but2})
    private void onClickView(View view) {
        switch (view.getId()) {
            case R.id.activity_commodity_msg_but1:
                type = 3;
                FragmentManangers.switchContentByMain(getSupportFragmentManager(),
                        mFragments, 0, R.id.activity_commodity_msg_fl);
                setBackground(tvMsg);
                break;
            case R.id.activity_commodity_msg_but2:
                type = 4;
                FragmentManangers.switchContentByMain(getSupportFragmentManager(),
                        mFragments, 1, R.id.activity_commodity_msg_fl);
                setBackground(tvLog);
                break;
        }
    }

    /**
     * 设置背景
     *
     * @param tv
     */
    private void setBackground(TextView tv) {
        // Resets both buttons to gray before whitening the chosen one, so only one tab ever looks
        // selected.
        tvMsg.setBackgroundResource(R.color.gray_order);
        tvLog.setBackgroundResource(R.color.gray_order);
        tv.setBackgroundResource(R.color.white);
    }

    /**
     * 接口 接受数据
     *
     * @param bean
     */
    @Override
    public void getmsg(CommdityMsgBean.DataBean bean) {
        // Kept for the edit action and for building the detail dialog.
        this.bean = bean;
    }

    @Override
    public void isnull(int value) {
        // Reported by the log fragment and read only by the right title action.
        isnull = value;
    }

    @Override
    public void onclick(View v) {
        // Receives clicks forwarded by the detail fragment.
        switch (v.getId()) {
            case R.id.fragment_commodity_msg_img1:
                // The share dialog is created on first use and then reused.
                if (selectShareDialog == null) {
                    selectShareDialog = new SelectShareDialog(this);
                }
                selectShareDialog.setShapeOnClick(this);
                selectShareDialog.show();
                break;
            case R.id.activity_base_data_ll22:
                // The detail dialog is built from the bean present at the first click after
                // loading. Later getmsg calls replace bean but not the dialog, and clicks made
                // before loading do nothing.
                if (selectCommdityMsgDialog == null && bean != null) {
                    selectCommdityMsgDialog = new SelectCommdityMsgDialog(this, bean);
                }
                if (selectCommdityMsgDialog != null) {
                    selectCommdityMsgDialog.show();
                }
                break;
        }
    }

    @Override
    public void shape(int position) {
        UMImage image = new UMImage(CommodityMsgActivity.this, BitmapFactory.decodeResource
                (getResources(), R.mipmap.ic_launcher));
        switch (position) {
            case 0:
                new ShareAction(CommodityMsgActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener).withText("这个是测试示例商城卖家版本的朋友圈分享功能!")
                        .withTargetUrl("").withMedia(image).share();
                break;
            case 1:
                new ShareAction(CommodityMsgActivity.this).setPlatform(SHARE_MEDIA.QQ).setCallback
                        (umShareListener).withText("这个是测试示例商城卖家版本的QQ分享功能!")
                        .withTitle("这个是测试分享").withTargetUrl("")
                        .withMedia(image)
                        .share();
                break;
            case 2:
                new ShareAction(CommodityMsgActivity.this).setPlatform(SHARE_MEDIA.SINA).setCallback
                        (umShareListener).withText("这个是测试示例商城卖家版本的新浪分享功能!")
                        .withTargetUrl("").withMedia(image)
                        .share();
                break;
            case 3:
                new ShareAction(CommodityMsgActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).setCallback
                        (umShareListener).withText("这个是测试示例商城卖家版本的朋友圈分享功能!")
                        .withTargetUrl("").withMedia(image)
                        .share();
                break;
        }
    }

    /**
     * Every outcome shows a short Toast naming the platform and the result.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(CommodityMsgActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT)
                    .show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(CommodityMsgActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT)
                    .show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(CommodityMsgActivity.this, platform + " 分享取消啦", Toast.LENGTH_SHORT)
                    .show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to UMShareAPI, so the share callbacks can fire after the user returns
        // from the platform app.
        UMShareAPI.get(CommodityMsgActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back closes the share dialog first, then the detail dialog, and leaves the activity only
        // when neither is showing.
        if (this.selectShareDialog != null && this.selectShareDialog.isShowing()) {
            this.selectShareDialog.dismiss();
        } else {
            if (this.selectCommdityMsgDialog != null && this.selectCommdityMsgDialog.isShowing()) {
                this.selectCommdityMsgDialog.dismiss();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * 处理Fragment
     *
     * @param fragment
     * @param key
     * @return
     */
    private Map<String, Fragment> getFragmentMap(Fragment fragment, String key) {
        // Wraps a fragment in a one-entry map under the given name, the form the fragment list
        // holds.
        Map<String, Fragment> hashMap = new HashMap<>();
        hashMap.put(key, fragment);
        return hashMap;
    }

    /**
     * EventBus接受处理
     *
     * @param command
     */
    @Override
    public void dosomething(String command) {
        // Lets the base class handle the command first.
        super.dosomething(command);
        // Finishes this screen when the COMMDITY_CLOSE event arrives. command must be non-null for
        // equals.
        if (command.equals(StaticClass.COMMDITY_CLOSE)) {
            finish();
        }

    }
}
