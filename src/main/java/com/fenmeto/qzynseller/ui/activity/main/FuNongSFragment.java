/*
 * Shows a fixed menu screen: once its activity is created it sends one request through
 * DataInterface.gotoHelperBySellerToMsg, and each tap on a listed view opens the matching helper
 * activity. The request's callback does nothing beyond the base ResponseData handling, so the
 * reply changes nothing drawn by this class. Navigation is driven only by the layout and onClick.
 */
package com.fenmeto.qzynseller.ui.activity.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.engine.net.DataInterface;
import com.fenmeto.qzynseller.engine.net.ResponseData;
import com.fenmeto.qzynseller.ui.activity.helpermanger.HelperCollectActivity;
import com.fenmeto.qzynseller.ui.activity.helpermanger.HelperCoopShopDataActivity;
import com.fenmeto.qzynseller.ui.activity.helpermanger.HelperHandleRecordActivity;
import com.fenmeto.qzynseller.ui.activity.helpermanger.HelperInvitationRecordActivity;
import com.fenmeto.qzynseller.ui.activity.helpermanger.HelperShopActivity;
import com.fenmeto.qzynseller.ui.activity.helpermanger.MyHelperActivity;
import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;
import com.fenmeto.qzynseller.utils.Base.BaseFragment;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.Event;

@ContentView(R.layout.fragment_fu_nong)
public class FuNongSFragment extends BaseFragment {

    /**
     * Takes no arguments and sets none on the fragment.
     */
    public static FuNongSFragment newInstance() {
        return new FuNongSFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request is sent every time the activity is created, so a recreated fragment asks
        // again.
        initNets();
    }

    private void initNets() {
        // Sends null, 3 and 1 as given; the callback only defers to ResponseData.onSuccess.
        DataInterface.gotoHelperBySellerToMsg(
                null,
                3,
                1,
                new ResponseData() {
                    @Override
                    public void onSuccess(ResponseBean response, int code) {
                        super.onSuccess(response, code);
                    }
                });
    }


    @Event({R.id.fragment_my_helper, //我的农服
            R.id.fragment_helper_shop,//我的商铺
            R.id.fragment_help_handle_record, //扶农处理记录
            R.id.fragment_helper_invitation_record, //扶农邀请记录
            R.id.fragment_helper_collection,
            R.id.fragment_helper_shop_data
    })
    private void onClick(View view) {
        // Each case opens one activity through its static startActivity with the fragment's
        // context.
        switch (view.getId()) {
            case R.id.fragment_my_helper:
                MyHelperActivity.startActivity(getContext());

                break;
            case R.id.fragment_helper_shop:
                HelperShopActivity.startActivity(getContext());

                break;
            case R.id.fragment_help_handle_record:
                HelperHandleRecordActivity.startActivity(getContext());

                break;
            case R.id.fragment_helper_invitation_record:
                HelperInvitationRecordActivity.startActivity(getContext());

                break;
            case R.id.fragment_helper_collection:
                HelperCollectActivity.startActivity(getContext());

                break;
            case R.id.fragment_helper_shop_data:
                HelperCoopShopDataActivity.startActivity(getContext());
                break;

        }
    }
}
