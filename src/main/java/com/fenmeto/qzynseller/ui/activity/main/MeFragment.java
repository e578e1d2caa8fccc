/*
 * Shows the seller's profile tab: nickname, verification state, avatar and two count lines whose
 * wording depends on the type argument (1111 or 2111), plus links to the profile, verification,
 * ShopSetActivity and income screens. onActivityCreated reads the type and fills the header from
 * the cached UserDataBean before requesting a fresh one, which onSuccess caches and shows. Each
 * onResume then refreshes the counts from APP.commodityAmountBean and the state text from
 * APP.is_real. Event-bus messages update the avatar, name and counts while the tab is alive, and a
 * loading dialog spans each request from onStarts to onFinished.
 */
package com.fenmeto.qzynseller.ui.activity.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenmeto.qzynseller.APP;
import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.config.StaticClass;
import com.fenmeto.qzynseller.domian.helper.SaveMsgHelper;
import com.fenmeto.qzynseller.domian.interactor.OnResponseListener;
import com.fenmeto.qzynseller.engine.net.DataInterface;
import com.fenmeto.qzynseller.ui.activity.login.ShouYeActivity;
import com.fenmeto.qzynseller.ui.activity.me.AttestationData.AttestationDataMsgActivity;
import com.fenmeto.qzynseller.ui.activity.me.BaseData.BaseDataActivity;
import com.fenmeto.qzynseller.ui.activity.me.ShopSetActivity;
import com.fenmeto.qzynseller.ui.activity.me.myIncome.MyIncomeActivity;
import com.fenmeto.qzynseller.ui.entity.EventBusMsgBean;
import com.fenmeto.qzynseller.ui.entity.UserDataBean;
import com.fenmeto.qzynseller.ui.entity.net.response.CommodityAmountBean;
import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;
import com.fenmeto.qzynseller.ui.view.CircleImageView;
import com.fenmeto.qzynseller.ui.view.LoadingDialog;
import com.fenmeto.qzynseller.utils.Base.BaseFragment;
import com.fenmeto.qzynseller.utils.ioUtils.GlideUtils;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_me)
public class MeFragment extends BaseFragment implements OnResponseListener, LoadingDialog.OnCancelListener {
    /**
     * 图片
     **/
    @ViewInject(R.id.me_headpic)
    private CircleImageView me_img;
    /**
     * 名称
     **/
    @ViewInject(R.id.me_name)
    private TextView tv_name;
    /**
     * 状态
     **/
    @ViewInject(R.id.me_state)
    private TextView tv_state;
    /**
     * 详情1
     **/
    @ViewInject(R.id.me_commdiy_num)
    private TextView tv_num;
    /**
     * 详情2
     **/
    @ViewInject(R.id.me_commdiy_sj)
    private TextView tv_sj;
    /**
     * 退货
     */
    @ViewInject(R.id.fragment_me_tuihuo)
    private LinearLayout ll_return;
    /**
     * Type argument copied in initdata; loadCount shows counts only for 1111 or 2111.
     */
    private int uType;


    /**
     * The type is stored in the arguments, which initdata reads back.
     */
    public static MeFragment newInstance(int type) {
        MeFragment meFragment = new MeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        meFragment.setArguments(bundle);
        return meFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initdata();
        initnet();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadCount();
        loadUserInfo();
    }

    private void loadUserInfo() {
        // Runs on every resume, after onActivityCreated showed the cached UserDataBean, so
        // APP.is_real sets the state text until the network reply calls loadData again. Value 2 is
        // treated as verified, as real_status 2 is in loadData.
        if (APP.is_real == 2) {
            tv_state.setText("已认证");
        } else {
            tv_state.setText("未认证");
        }
    }

    private void initdata() {
        uType = getArguments().getInt("type");
        if (uType == 2111 || uType == 1111) {

        } else {
            // An unknown type opens ShouYeActivity but leaves this fragment running; initnet still
            // runs afterwards, and loadCount shows no counts.
            ShouYeActivity.startActivity(getContext());
            return;
        }
        if (uType == 1111) {
            // The fragment_me_tuihuo row, which opens ShopSetActivity, is shown only for type
            // 2111.
            ll_return.setVisibility(View.GONE);
        } else if (uType == 2111) {
            ll_return.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the cached user info, then requests it with request code 1; onSuccess caches the
     * result and shows it.
     */
    private void initnet() {
        UserDataBean bean = SaveMsgHelper.getUserInfo();
        if (bean != null) {
            loadData(bean);
        }
        DataInterface.gotonet(null, 102, 1, this);
    }

    private void loadData(UserDataBean bean) {
        tv_name.setText(bean.getNickname());
        // Makes the state label visible, since loadUserInfo only changes its text.
        tv_state.setVisibility(View.VISIBLE);
        if (bean.getReal_status() == 2) {
            tv_state.setText("已认证");
        } else {
            tv_state.setText("未认证");
        }
        // The avatar comes from SaveMsgHelper.getHeadpic(), not from the bean, with
        // R.drawable.toux as the placeholder.
        GlideUtils.load(this, SaveMsgHelper.getHeadpic(), me_img, R.drawable.toux);
    }

    private void loadCount() {
        // Reads the shared APP.commodityAmountBean: type 1111 shows sales and services_count, and
        // type 2111 shows all_count and up_count.
        if (uType == 1111) {
            loadHelperData(String.valueOf(APP.commodityAmountBean.sales), String.valueOf(APP.commodityAmountBean.services_count));
        } else if (uType == 2111) {
            loadSellerData(String.valueOf(APP.commodityAmountBean.all_count), String.valueOf(APP.commodityAmountBean.up_count));
        }
    }

    private void loadSellerData(String allCount, String upCount) {
        tv_num.setText("商品库总数：" + allCount);
        tv_sj.setText("上架商品数：" + upCount);
    }

    private void loadHelperData(String sales, String servicesCount) {
        tv_num.setText("总销量：" + sales);
        tv_sj.setText("服务农户：" + servicesCount);
    }

    @Event(value = {R.id.attestation_data, R.id.base_data, R.id.fragment_me_tuihuo, R.id.my_income, R.id
            .fragment_me_setting})
    private void onClickView(View view) {
        switch (view.getId()) {
            case R.id.attestation_data:
                AttestationDataMsgActivity.startActivity(getContext(), uType);
                break;
            case R.id.base_data:
                BaseDataActivity.startActivity(getContext(), uType);
                break;
            case R.id.fragment_me_tuihuo:
                ShopSetActivity.startActivity(getContext(), uType, null);
                break;
            case R.id.my_income://账户资金
                MyIncomeActivity.startActivity(getContext());
                break;
            case R.id.fragment_me_setting://设置
                break;
        }
    }

    @Override
    public void dosomething(EventBusMsgBean bean) {
        super.dosomething(bean);
        if (bean.object instanceof String) {
            // Each tag updates one part of the header, and object2 carries the new value.
            if (String.valueOf(bean.object).equals("BaseDataActivity_Headpic")) {
                //数据更新
                GlideUtils.load(this, String.valueOf(bean.object2), me_img, R.drawable.toux);
            } else if (String.valueOf(bean.object).equals(StaticClass.MainActivity_CommondNum)) {
                // Only type 2111 applies the pushed counts, and object2 must be a
                // CommodityAmountBean, or the cast throws ClassCastException.
                if (uType == 2111) {
                    CommodityAmountBean commodityAmountBean = (CommodityAmountBean) bean.object2;
                    loadSellerData(String.valueOf(commodityAmountBean.all_count), String.valueOf(commodityAmountBean
                            .up_count));
                }
            } else if (String.valueOf(bean.object).equals(StaticClass.ShopSetActivity_name) && uType == 2111) {
                // A ShopSetActivity name change applies only for type 2111, while a "nickname"
                // message renames the header for either type.
                tv_name.setText(String.valueOf(bean.object2));
            } else if (String.valueOf(bean.object).equals("nickname")) {
                tv_name.setText(String.valueOf(bean.object2));
            }
        }
    }

    /**
     * dialog
     */
    private LoadingDialog dialog;

    @Override
    public void onStarts() {
        // addLoadingDialog receives the current dialog and its result replaces it. The inline
        // listener, not this fragment's own cancel(), calls DataInterface.cancelAll from its
        // cancel().
        dialog = LoadingDialog.addLoadingDialog(getContext(), dialog, new LoadingDialog.OnCancelListener() {
            @Override
            public void cancel() {
                DataInterface.cancelAll();
            }
        });
    }

    /**
     * 基础资料
     */
    private UserDataBean mBaseBean = null;

    @Override
    public void onSuccess(ResponseBean response, int requestCode) {
        // Only request code 1 is handled: the fresh user info replaces the cache and the header.
        if (response.errorcode == 0) {
            switch (requestCode) {
                case 1:
                    mBaseBean = JSON.parseObject(response.data, UserDataBean.class);
                    SaveMsgHelper.putUserInfo(mBaseBean);
                    loadData(mBaseBean);
                    break;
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
        // The null check covers onFinished arriving before any dialog was created.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void cancel() {

    }
}
