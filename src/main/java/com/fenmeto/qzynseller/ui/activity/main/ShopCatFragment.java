/*
 * Shows two commodity counts for the shop being served and opens the commodity screens from a grid
 * of buttons. onResume decides between a network request and the copy cached in
 * APP.commodityAmountBean, depending on needCountRequest. A request is sent only when the stored
 * user's is_partner flag is 1. A parsed reply writes both counts into that shared object, clears
 * the flag and fills the two text views. A shop-switch event in dosomething sets the flag again,
 * so the next resume refetches. Each button click checks the same partner flag before starting
 * CommodityBankActivity or AddCommodityActivity with a per-button integer code.
 */
package com.fenmeto.qzynseller.ui.activity.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenmeto.qzynseller.APP;
import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.config.StaticClass;
import com.fenmeto.qzynseller.domian.helper.SaveMsgHelper;
import com.fenmeto.qzynseller.engine.net.DataInterface;
import com.fenmeto.qzynseller.engine.net.ResponseData;
import com.fenmeto.qzynseller.ui.activity.commodity.AddCommodityActivity;
import com.fenmeto.qzynseller.ui.activity.commodity.CommodityBankActivity;
import com.fenmeto.qzynseller.ui.entity.EventBusMsgBean;
import com.fenmeto.qzynseller.ui.entity.User;
import com.fenmeto.qzynseller.ui.entity.net.response.CommodityAmountBean;
import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;
import com.fenmeto.qzynseller.utils.Base.BaseFragment;
import com.fenmeto.qzynseller.utils.views.T;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_shopcat)
public class ShopCatFragment extends BaseFragment{
    @ViewInject(R.id.fragment_shopcat_commodityAmount)
    private TextView commodity_num;

    @ViewInject(R.id.fragment_shopcat_commodityAddedAmount)
    private TextView commodity_shangjianum;
    private int is_p;
    /**
     * Stays true until the first count request parses successfully. After that, onResume shows the
     * counts cached in APP.commodityAmountBean instead of requesting again (until the farmer served
     * is switched).
     */
    private boolean needCountRequest=true;
    public static ShopCatFragment newInstance() {
        return new ShopCatFragment();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(needCountRequest) {
            User user = SaveMsgHelper.getUserMsg();
            // Without partner status nothing is sent and needCountRequest stays true, so every
            // later resume checks the user again.
            if (user.getIs_partner() == 1) {
                DataInterface.gotoHelperBySeller(null, 17, 9, new ResponseData() {
                    @Override
                    public void onSuccess(ResponseBean response, int requestType) {
                        super.onSuccess(response, requestType);
                        // A null parse result leaves the flag set, so the next resume retries. The
                        // counts are copied field by field into APP.commodityAmountBean instead of
                        // replacing the shared object.
                        CommodityAmountBean commodityAmountBean = JSON.parseObject(response.data, CommodityAmountBean.class);
                        if (commodityAmountBean != null) {
                            needCountRequest = false;
                            APP.commodityAmountBean.all_count = commodityAmountBean.all_count;
                            APP.commodityAmountBean.up_count = commodityAmountBean.up_count;
                            showShopAmount(commodityAmountBean);
                        }
                    }
                });
            }
        }else{
            // Reuses the counts stored by the last successful request, with no network call.
            showShopAmount(APP.commodityAmountBean);
        }
    }

    /**
     * Switching the farmer served makes the next onResume request the new shop's counts.
     */
    @Override
    public void dosomething(EventBusMsgBean bean) {
        super.dosomething(bean);
        if (StaticClass.TYPE_MY_FARMER_SHOP_SWITCH.equals(bean.object)) {
            needCountRequest = true;
        }
    }

    @Event({R.id.fragment_shopcat_Addcommodity,
            R.id.fragment_shopcat_commodityBank,R.id.fragment_shopcat_commodityshangjia,
            R.id.fragment_shopcat_commodityxiajia,R.id.fragment_shopcat_commoditydelet,
            R.id.fragment_shopcat_commodityEdit,R.id.fragment_shopcat_commodityLogUpate,
            R.id.fragment_shopcat_commodityyushou

    })
    private void onClickView(View view) {
        User user = SaveMsgHelper.getUserMsg();
        // Every button requires partner status. Otherwise a short toast is shown and no screen
        // opens.
        if(user.getIs_partner()!=1){
            T.showShort(getContext(), "当前没有服务的农户!");
            return;
        }
        // Each button passes its own integer code to the screen it starts. The add button passes
        // the activity as context, while the presale button passes getContext().
        switch (view.getId()) {
            case R.id.fragment_shopcat_commodityBank:
                CommodityBankActivity.startActivity(getContext(),110);
                break;
            case R.id.fragment_shopcat_Addcommodity:
                AddCommodityActivity.startActivity(getActivity(),100);
                break;
            case R.id.fragment_shopcat_commodityshangjia:
                CommodityBankActivity.startActivity(getContext(),112);
                break;
            case R.id.fragment_shopcat_commodityLogUpate:
                CommodityBankActivity.startActivity(getContext(),111);
                break;
            case R.id.fragment_shopcat_commodityEdit:
                CommodityBankActivity.startActivity(getContext(),114);
                break;
            case R.id.fragment_shopcat_commodityxiajia:
                CommodityBankActivity.startActivity(getContext(),113);
                break;
            case R.id.fragment_shopcat_commoditydelet:
                CommodityBankActivity.startActivity(getContext(),117);
                break;
            case R.id.fragment_shopcat_commodityyushou:
                AddCommodityActivity.startActivity(getContext(), 119);
                break;
        }
    }

    /**
     * String.valueOf is needed because setText(int) would treat the count as a string resource id
     * and fail to find it.
     */
    private void  showShopAmount(CommodityAmountBean shopAmountBean){
        commodity_num.setText(String.valueOf(shopAmountBean.all_count));
        commodity_shangjianum.setText(String.valueOf(shopAmountBean.up_count));
    }
}
