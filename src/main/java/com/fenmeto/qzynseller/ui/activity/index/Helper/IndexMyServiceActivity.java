/*
 * Shows one helper's profile (avatar, name, level, verification state, score and rating bar) above
 * a frame that switches between an introduction fragment and a cooperating-shops fragment. loadBar
 * reads the intent extras, and load() depends on them to fetch the profile with request code 1,
 * parse it into mBaseBean and save it through SaveMsgHelper. createSuccessView binds the views and
 * fills them through loadData. When dosomething receives StaticClass.HelperSetActivity, the same
 * request goes out again with this activity as listener. onStarts then shows a loading dialog,
 * onSuccess reparses and rebinds through loadData, and onFinished dismisses the dialog.
 */
package com.fenmeto.qzynseller.ui.activity.index.Helper;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.config.StaticClass;
import com.fenmeto.qzynseller.domian.Listening.OnClickEventListening;
import com.fenmeto.qzynseller.domian.helper.SaveMsgHelper;
import com.fenmeto.qzynseller.domian.interactor.OnResponseListener;
import com.fenmeto.qzynseller.engine.net.DataInterface;
import com.fenmeto.qzynseller.ui.activity.helpermanger.fragment.HelperIntroduceFragment;
import com.fenmeto.qzynseller.ui.activity.helpermanger.fragment.HelperShopCoopFragment;
import com.fenmeto.qzynseller.ui.entity.UserDataBean;
import com.fenmeto.qzynseller.ui.entity.message.MsgDataBean;
import com.fenmeto.qzynseller.ui.entity.net.request.RequestParams;
import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;
import com.fenmeto.qzynseller.ui.view.CircleImageView;
import com.fenmeto.qzynseller.ui.view.LoadingDialog;
import com.fenmeto.qzynseller.ui.view.RatingBarByNet;
import com.fenmeto.qzynseller.ui.view.TitleBar;
import com.fenmeto.qzynseller.utils.Base.LoadBaseActivity;
import com.fenmeto.qzynseller.utils.StringUtils;
import com.fenmeto.qzynseller.utils.ioUtils.GlideUtils;
import com.fenmeto.qzynseller.utils.ioUtils.UIUtils;
import com.fenmeto.qzynseller.utils.mananger.FragmentManangers;
import com.fenmeto.qzynseller.utils.views.LoadingPager;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页--化肥员详情页面
 */

public class IndexMyServiceActivity extends LoadBaseActivity implements OnResponseListener, View.OnClickListener {
    /**
     * Defaults to 1000 when the "type" extra is absent. With 1000 the title bar gets a ranking
     * link and R.id.aaa stays visible. Any other value titles the page with the helper's nickname
     * and hides R.id.aaa.
     */
    private int utype;//=1000 代表查看自己的服务, 否则查看其他服务号
    private UserDataBean mBaseBean;       //化肥员实体类
    private CircleImageView circleImageView;
    private TextView helper_name, helper_level, helper_isreal, helper_defeng, tv_introduce, tv_coop_shop;
    private RatingBarByNet ratingBar2;
    /**
     * Index 0 is the introduction fragment and index 1 the shop fragment, appended in that order
     * by the first loadData call; addFragment indexes into this list.
     */
    private List<Fragment> listFragment = new ArrayList<>();
    /**
     * The fragment now on screen, as returned by switchContent; it is null until the first
     * addFragment call.
     */
    private Fragment fragment = null;
    private MsgDataBean.AdditionBean additionBean;
    private HelperIntroduceFragment helperIntroduceFragment;
    private HelperShopCoopFragment helperShopCoopFragment;
    LoadingDialog dialog;
    /**
     * The extra keys "type" and "data" must match the ones read in loadBar. The addition is read
     * back with getParcelableExtra.
     */
    public static final void startActivity(final Context context, int utype, MsgDataBean.AdditionBean addition) {
        Intent intent = new Intent(context, IndexMyServiceActivity.class);
        intent.putExtra("type", utype);
        intent.putExtra("data", addition);
        context.startActivity(intent);
    }


    @Override
    public void dosomething(String msgType) {
        super.dosomething(msgType);
        // msgType is the receiver of equals, so it must not be null.
        if (msgType.equals(StaticClass.HelperSetActivity)) {
            RequestParams requestParams = new RequestParams();
            requestParams.setHelperid(additionBean.getHelperid());
            // Request code 1 routes the reply into onSuccess, the only code that branch acts on.
            DataInterface.gotoHelper(requestParams, 4, 1, this);
        }
    }

    @Override
    protected boolean loadBar(TitleBar bar) {
        // load() and dosomething dereference additionBean, so they rely on this method having run
        // and the "data" extra being present.
        additionBean = getIntent().getParcelableExtra("data");
        utype = getIntent().getIntExtra("type", 1000);
        if (utype == 1000) {
            bar.setTextRightOnClick("排行榜", new OnClickEventListening() {

                @Override
                public void singleClick(View v) {
                    super.singleClick(v);
                    IndexPaiHangBangActivity.startActivity(context);
                }
            });
            bar.setTitle("我的服务");
        } else {
            bar.setTitle(additionBean.getNickname());
        }
        bar.setBackOnClick(new OnClickEventListening() {
            @Override
            public void singleClick(View v) {
                super.singleClick(v);
                finish();
            }
        });
        return true;
    }

    @Override
    protected LoadingPager.LoadResult load() {
        boolean isError = false;
        try {
            RequestParams requestParams = new RequestParams();
            requestParams.setHelperid(additionBean.getHelperid());
            // With a null listener the call hands back the Response, whose result is read directly
            // with get().
            Response<ResponseBean> response = DataInterface.gotoHelper(requestParams, 4, 1, null);
            // Any exception from the request, get() or parsing is caught below and turns into
            // ERROR.
            mBaseBean = JSON.parseObject(response.get().data, UserDataBean.class);
            SaveMsgHelper.saveHelpInfoByShop(response.get().data);
        } catch (Exception e) {
            isError = true;
            e.printStackTrace();
        }
        // An exception gives ERROR. Otherwise a null parse result (for example null data) gives
        // EMPTY, and a parsed bean gives SUCCESS.
        return (isError) ? LoadingPager.LoadResult.ERROR : (mBaseBean != null) ? LoadingPager.LoadResult.SUCCESS : LoadingPager.LoadResult.EMPTY;
    }

    @Override
    protected View createSuccessView() {
        View view = UIUtils.inflate(R.layout.activity_index_service);
        circleImageView = (CircleImageView) view.findViewById(R.id.circleImageView);
        helper_name = (TextView) view.findViewById(R.id.helper_name);
        helper_level = (TextView) view.findViewById(R.id.helper_level);
        helper_isreal = (TextView) view.findViewById(R.id.helper_isreal);
        helper_defeng = (TextView) view.findViewById(R.id.helper_defeng);
        ratingBar2 = (RatingBarByNet) view.findViewById(R.id.ratingBar2);
        tv_introduce = (TextView) view.findViewById(R.id.activity_helper_details_helper_introduce);
        tv_coop_shop = (TextView) view.findViewById(R.id.activity_helper_details_helper_cooperation_shop);
        view.findViewById(R.id.activity_helper_details_helper_cooperation_shop).setOnClickListener(this);
        view.findViewById(R.id.activity_helper_details_helper_introduce).setOnClickListener(this);
        view.findViewById(R.id.activity_index_fw_shezhi).setOnClickListener(this);
        // Runs after the findViewById calls because loadData writes into those view fields.
        loadData(mBaseBean);
        if (utype != 1000) {
            view.findViewById(R.id.aaa).setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_index_fw_shezhi:
                // Passes the mBaseBean field filled by load() and replaced by each refresh in
                // onSuccess().
                HelperSetActivity.startActivity(context, mBaseBean);
                break;
            case R.id.activity_helper_details_helper_introduce:
                addFragment(0);
                setBackground(tv_introduce);
                break;
            case R.id.activity_helper_details_helper_cooperation_shop:
                addFragment(1);
                setBackground(tv_coop_shop);
                break;
        }

    }


    @Override
    public void onStarts() {
        // The current dialog is passed in and the returned one stored back, so onFinished
        // dismisses whatever this call produced; the cancel callback does nothing.
        dialog = LoadingDialog.addLoadingDialog(context, dialog, new LoadingDialog.OnCancelListener() {
            @Override
            public void cancel() {

            }
        });
    }

    @Override
    public void onSuccess(ResponseBean responseBean, int requestCode) {
        // Only a zero errorcode on request code 1 rebinds the page; every other reply is ignored.
        if (responseBean.errorcode == 0 && requestCode == 1) {
            mBaseBean = JSON.parseObject(responseBean.data, UserDataBean.class);
            SaveMsgHelper.saveHelpInfoByShop(responseBean.data);
            loadData(mBaseBean);
        }

    }

    /**
     * On the first call, creates both fragments and appends them as indexes 0 and 1. Later calls
     * only push the new bean into the introduction fragment, and the shop fragment keeps the
     * helperid it was built with. A fragment is attached only when neither is added yet, and the
     * introduction tab is highlighted every time.
     */
    private void loadData(UserDataBean bean) {
        GlideUtils.load(IndexMyServiceActivity.this, bean.getHeadpic(), circleImageView, R.drawable.img_nor);
        if (helperIntroduceFragment == null) {
            helperIntroduceFragment = HelperIntroduceFragment.newInstance(bean);
            listFragment.add(helperIntroduceFragment);
        } else {
            helperIntroduceFragment.loadData(bean);
        }

        if (helperShopCoopFragment == null) {
            helperShopCoopFragment = HelperShopCoopFragment.newInstance(bean.getHelperid());
            listFragment.add(helperShopCoopFragment);
        }
        if (!helperIntroduceFragment.isAdded() && !helperShopCoopFragment.isAdded()) {
            addFragment(0);
        }
        setBackground(tv_introduce);
        helper_name.setText(bean.getNickname());
        helper_level.setText(StringUtils.numberTransToStringHelper(bean.getLevel()));
        // Only real_status 2 counts as verified; any other value shows the unverified label.
        if (bean.getReal_status() == 2) {
            helper_isreal.setText("已认证");
        } else {
            helper_isreal.setText("未认证");
        }
        // A score of zero or below shows "0", while the rating bar always receives the raw score.
        if (bean.getScore() > 0) {
            helper_defeng.setText("" + bean.getScore());
        } else {
            helper_defeng.setText("0");
        }
        ratingBar2.setRating(bean.getScore());
    }

    @Override
    public void onFailed(Throwable throwable) {

    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onFinished() {
        // Dismisses the dialog that onStarts created for the refresh request.
        dialog.dismiss();
    }

    /**
     * position must be below listFragment.size(), or get() throws.
     */
    private void addFragment(int position) {
        // switchContent gets the shown fragment and the target and returns the one now shown,
        // which is kept for the next switch.
        fragment = FragmentManangers.switchContent(getSupportFragmentManager(), fragment, listFragment.get(position), R.id.activity_helper_details_helper_framelayout);
    }

    private void setBackground(TextView textView) {
        // Both tabs are reset to white before the chosen one turns gray, so exactly one tab stays
        // highlighted.
        tv_introduce.setBackgroundResource(R.color.white);
        tv_coop_shop.setBackgroundResource(R.color.white);
        textView.setBackgroundResource(R.color.gray_order);
    }

}
