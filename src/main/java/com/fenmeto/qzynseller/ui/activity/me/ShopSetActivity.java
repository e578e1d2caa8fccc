/*
 * Edits a shop's name, description and return address (contact name, phone, province, city, area
 * and street address) and saves them. The Intent's "type" extra selects the mode: 1111 loads and
 * saves using the seller id from "data", while 2111 sends no parameters. The activity is passed as
 * the listener to each DataInterface call, and onSuccess tells replies apart by requestType: 1
 * shop info, 6 save, 8 provinces, 2 cities, 3 areas. Picking a province starts a chain, city list
 * then area list, with each step preselecting its first entry. areaChainLoading keeps a single
 * loading dialog up across that chain. A successful save posts the store name on EventBus and
 * finishes.
 */
package com.fenmeto.qzynseller.ui.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.config.StaticClass;
import com.fenmeto.qzynseller.domian.Listening.OnClickEventListening;
import com.fenmeto.qzynseller.domian.helper.LoginRegisterHelper;
import com.fenmeto.qzynseller.domian.helper.SaveMsgHelper;
import com.fenmeto.qzynseller.domian.interactor.OnClickEvent;
import com.fenmeto.qzynseller.domian.interactor.OnResponseListener;
import com.fenmeto.qzynseller.engine.net.DataInterface;
import com.fenmeto.qzynseller.ui.entity.EventBusMsgBean;
import com.fenmeto.qzynseller.ui.entity.UserDataBean;
import com.fenmeto.qzynseller.ui.entity.net.request.RequestParams;
import com.fenmeto.qzynseller.ui.entity.net.response.AreaResponBean;
import com.fenmeto.qzynseller.ui.entity.net.response.FarmeShopBean;
import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;
import com.fenmeto.qzynseller.ui.view.LoadingDialog;
import com.fenmeto.qzynseller.ui.view.MultipleStatusView;
import com.fenmeto.qzynseller.ui.view.TitleBar;
import com.fenmeto.qzynseller.ui.view.Widget.Spinner.MaterialSpinner;
import com.fenmeto.qzynseller.utils.Base.BaseActivity;
import com.fenmeto.qzynseller.utils.views.T;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ViewInject;
import com.yolanda.nohttp.error.NetworkError;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@ContentView(R.layout.activity_me_shopset)
public class ShopSetActivity extends BaseActivity implements OnResponseListener {

    @ViewInject(R.id.activity_me_return_goods_address_choose_area)
    private MaterialSpinner areaSpinner;

    @ViewInject(R.id.activity_me_return_goods_address_choose_city)
    private MaterialSpinner citySpinner;

    @ViewInject(R.id.activity_me_return_goods_address_choose_province)
    private MaterialSpinner provinceSpinner;

    @ViewInject(R.id.activity_me_return_goods_address_update_titleBar)
    private TitleBar activityMeReturnGoodsAddressUpdateTitleBar;
    @ViewInject(R.id.activity_me_return_goods_address_update_address)
    private EditText activityMeReturnGoodsAddressUpdateAddress;
    @ViewInject(R.id.activity_me_return_goods_address_update_phone)
    private EditText activityMeReturnGoodsAddressUpdatePhone;
    @ViewInject(R.id.activity_me_return_goods_address_update_name)
    private EditText activityMeReturnGoodsAddressUpdateName;
    @ViewInject(R.id.multiplestatusview)
    private MultipleStatusView multiplestatusview;
    @ViewInject(R.id.activity_add_commodity_ed_miaoshu)
    private EditText activity_add_commodity_ed_miaoshu;
    private String provinceId;//省份id
    private String cityId;  //城市id
    private String areaId;//区id
    private String userId;
    /**
     * Read from the "type" extra, with -1 when absent. Any value other than 1111 or 2111 sends no
     * shop request, so the loading page stays up.
     */
    private int utype;//判断类型
    @ViewInject(R.id.editText)
    private EditText ed_store_name;
    @ViewInject(R.id.bukengxiugai)
    private TextView bukengxiugai;
    private LoadingDialog dialog;
    /**
     * Holds the loaded name, replaced at save time by the field's text only if the field is
     * enabled. It is also the value posted after a successful save.
     */
    private String store_name;
    /**
     * Set by a province tap or selection and cleared only when the area reply arrives. While it is
     * true, onStarts adds no dialog and onFinished leaves the open one showing.
     */
    private boolean areaChainLoading=false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar();
        initNets();
        initSpinner();
        // Retry reruns initNets, which rereads the extras and shows the loading page again.
        multiplestatusview.setOnRetryClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                initNets();
            }
        });
    }


    /**
     * Uses the same "data" and "type" keys that initNets reads back.
     */
    public static void startActivity(Context context,int uType,String userId){
        Intent intent=new Intent(context,ShopSetActivity.class);
        intent.putExtra("data",userId);
        intent.putExtra("type",uType);
        context.startActivity(intent);
    }
    private void initBar(){
        activityMeReturnGoodsAddressUpdateTitleBar.setBackOnClick(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                finish();
            }
        });
    }

    private void initNets(){
        // The loading page also keeps onStarts from adding a dialog for this first request.
        multiplestatusview.showLoading();
        userId = getIntent().getStringExtra("data");
        utype = getIntent().getIntExtra("type",-1);
        // Mode 1111 sends the seller id with code 10. Mode 2111 sends null params with code 7.
        // Both replies arrive as requestType 1.
        if (utype != -1) {
            if (utype == 1111) {
                RequestParams requestParams=new RequestParams();
                requestParams.setSellerid(userId);
                DataInterface.gotoMeMsg(requestParams, 10, 1, this);
            }
        }
        if (utype != -1) {
            if (utype == 2111) {


                DataInterface.gotoMeMsg(null, 7, 1, this);
            }
        }
    }

    //加载店铺信息
    private void loadData(FarmeShopBean data) {
        provinceSpinner.setText(data.getReturn_province_name());
        citySpinner.setText(data.getReturn_city_name());
        areaSpinner.setText(data.getReturn_area_name());
        // The ids are kept apart from the spinner text, so a save can succeed without the user
        // opening any spinner.
        provinceId = data.getReturn_provinceid();
        cityId = data.getReturn_cityid();
        areaId = data.getReturn_areaid();
        // An isrealname of 1 or 2 locks the store name field and makes bukengxiugai visible. Any
        // other value keeps the field editable and turns that view into a gray suffix label.
        if(data.getIsrealname()==2||data.getIsrealname()==1){
            ed_store_name.setEnabled(false);
            bukengxiugai.setVisibility(View.VISIBLE);
        }else{
            ed_store_name.setEnabled(true);
            bukengxiugai.setText("的农家院");
            bukengxiugai.setTextColor(ContextCompat.getColor(context,R.color.gray_text));
        }
        ed_store_name.setText(data.getStore_name());
        store_name = data.getStore_name();
        activity_add_commodity_ed_miaoshu.setText(data.getContent());
        activityMeReturnGoodsAddressUpdateName.setText(data.getReturn_name());
        activityMeReturnGoodsAddressUpdatePhone.setText(data.getReturn_phone());
        activityMeReturnGoodsAddressUpdateAddress.setText(data.getAddress());
        // Mirrors the farmer's own store name into the cached user info as its nickname.
        if (utype == 2111) {
            UserDataBean userDataBean= SaveMsgHelper.getUserInfo();
            userDataBean.setNickname(data.getStore_name());
            SaveMsgHelper.putUserInfo(userDataBean);
        }
    }
    private void initSpinner() {
        provinceSpinner.setOnClickListener(new OnClickEventListening() {
            @Override
            public void singleClick(View v) {
                super.singleClick(v);
                // The province list is fetched only on a tap while the spinner is empty.
                // areaChainLoading marks the chained load as running, so onStarts and onFinished leave
                // the dialog to it.
                if(provinceSpinner.getAdapterCount()==0) {
                    areaChainLoading = true;
                    dialog = LoadingDialog.addLoadingDialog(context, dialog, new LoadingDialog.OnCancelListener() {
                        @Override
                        public void cancel() {
                            DataInterface.cancelAll();
                        }
                    });
                    DataInterface.gotonet(0, 8, 8, ShopSetActivity.this);
                }
            }
        });


        // Only provinceId changes here. cityId and areaId keep their old values until the chained
        // replies overwrite them.
        provinceSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<AreaResponBean.DataBean>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, AreaResponBean.DataBean item) {
                provinceId = item.getId();
                areaChainLoading = true;
                dialog = LoadingDialog.addLoadingDialog(context, dialog, new LoadingDialog.OnCancelListener() {
                    @Override
                    public void cancel() {
                        DataInterface.cancelAll();
                    }
                });
                DataInterface.gotonet(provinceId, 8, 2, ShopSetActivity.this);
            }
        });

        // Sets no areaChainLoading flag, so this request's dialog is handled by onStarts and onFinished
        // like any other request.
        citySpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<AreaResponBean.DataBean>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, AreaResponBean.DataBean item) {
                cityId = item.getId();
                DataInterface.gotonet(cityId, 8, 3, ShopSetActivity.this);
            }
        });

        areaSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<AreaResponBean.DataBean>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, AreaResponBean.DataBean item) {
                // Picking an area only records the id and starts no request.
                areaId = item.getId();
            }
        });
    }

    /**
     * Returns true only when verifyPhone yields an empty message. Otherwise that message becomes
     * the phone field's error and the field takes focus.
     */
    private boolean examineError( String phone){
        boolean valid = false;
        String msgphone = LoginRegisterHelper.verifyPhone(phone);
        if (!TextUtils.isEmpty(msgphone)) {
            activityMeReturnGoodsAddressUpdatePhone.requestFocus();
            activityMeReturnGoodsAddressUpdatePhone.setError(msgphone);
        }else
            valid = true;
        return valid;
    }

    @Event({R.id.activity_me_return_goods_address_update_querentianjia})
    private void onClickView(View view) {
        switch (view.getId()) {
            case R.id.activity_me_return_goods_address_update_querentianjia:
                String name = activityMeReturnGoodsAddressUpdateName.getText().toString().trim();
                String phone = activityMeReturnGoodsAddressUpdatePhone.getText().toString().trim();
                String address = activityMeReturnGoodsAddressUpdateAddress.getText().toString().trim();
                String content = activity_add_commodity_ed_miaoshu.getText().toString().trim();
                // store_name is read only while the field is enabled. When the field is locked,
                // the saved value is the loaded one.
                if (ed_store_name.isEnabled()) {
                    store_name = ed_store_name.getText().toString();
                }
                if (TextUtils.isEmpty(content)){
                    T.showShort(context, "请简要介绍下店铺!");
                    return;
                }
                if (TextUtils.isEmpty(name)) {
                    T.showShort(context, "请输入退货人姓名");
                    return;
                }
                // Checks stop at the first failure, in this order: description, name, phone,
                // province, city, area, then street address. A failed phone check returns without
                // a toast because the field error already shows.
                if (examineError(phone)) {
                    if (TextUtils.isEmpty(phone)) {
                        T.showShort(context, "请输入退货人手机号码");
                        return;
                    }
                    if (TextUtils.isEmpty(provinceId)) {
                        T.showShort(context, "请设置省份");
                        return;
                    }
                    if (TextUtils.isEmpty(cityId)) {
                        T.showShort(context, "请设置城市");
                        return;
                    }
                    if (TextUtils.isEmpty(areaId)) {
                        T.showShort(context, "请设置地区");
                        return;
                    }
                    if (TextUtils.isEmpty(address)) {
                        T.showShort(context, "请输入详细地址");
                        return;
                    }
                } else {
                    return;
                }
                RequestParams requestParams=new RequestParams();
                requestParams.setStore_name(store_name);
                requestParams.setContent(content);
                requestParams.setReturn_provinceid(provinceId);
                requestParams.setReturn_cityid(cityId);
                requestParams.setReturn_areaid(areaId);
                requestParams.setReturn_name(name);
                requestParams.setReturn_phone(phone);
                requestParams.setAddress(address);
                // Mode 1111 adds the seller id and uses code 11. Other modes use code 8. Both
                // replies arrive as requestType 6.
                if(utype==1111) {
                    requestParams.setSellerid(userId);
                    DataInterface.gotoMeMsg(requestParams,11, 6, this);
                }else {
                    DataInterface.gotoMeMsg(requestParams, 8, 6, this);
                }
                break;
        }
    }


    @Override
    public void onStarts() {
        // No dialog is shown while the status view shows its loading page or while a spinner chain
        // is loading.
        if (multiplestatusview.getViewStatus() == MultipleStatusView.STATUS_LOADING || areaChainLoading) {
        } else {//加载弹出蒙板

            dialog = LoadingDialog.addLoadingDialog(context, dialog, new LoadingDialog.OnCancelListener() {
                @Override
                public void cancel() {
                    DataInterface.cancelAll();
                }
            });
        }
    }

    @Override
    public void onSuccess(ResponseBean bean, int requestType) {
        // A nonzero errorcode shows the error page for any request type, including saves and area
        // lists.
        if (bean.errorcode == 0) {
            if (requestType == 1) {//店铺信息请求
                boolean isok = false;
                FarmeShopBean farmeShopBean = null;
                try {
                    farmeShopBean = JSON.parseObject(bean.data, FarmeShopBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    isok = true;
                }
                if (isok) {
                    multiplestatusview.showError();
                }
                if (farmeShopBean == null) {
                    multiplestatusview.showEmpty();
                } else {
                    loadData(farmeShopBean);//加载数据
                    multiplestatusview.showContent();
                }
                return;
            }
            if (requestType == 6) {
                T.showShort(context, "保存成功!");
                // Posts the value kept in store_name, which is the loaded name when the field is
                // locked.
                EventBus.getDefault().post(new EventBusMsgBean(StaticClass.ShopSetActivity_name, store_name));
                finish();
                return;
            }
                // Any requestType other than 1 and 6 reaches here, and bean.data is read as a list
                // of area entries.
                List<AreaResponBean.DataBean> databean = JSON.parseArray(bean.data,AreaResponBean.DataBean.class);
                if (databean == null) databean = new ArrayList<>();
                // An empty or missing list (a province with no cities, a city with no areas) leaves
                // nothing chosen, so saving asks for a choice.
                if (requestType == 2) {
                    citySpinner.setItems(databean);
                    //模拟一次
                    cityId = databean.isEmpty() ? null : databean.get(0).getId();
                    // When cityId is null the same bean is passed back as type 3 and parses to the
                    // same empty list. The area spinner is emptied, areaId becomes null, the
                    // dialog closes and areaChainLoading clears.
                    if (cityId != null) {
                        DataInterface.gotonet(cityId, 8, 3, this);
                    } else {
                        // No area list follows, so the chain ends here as with an empty area list.
                        onSuccess(bean, 3);
                    }
                } else if (requestType == 3) {
                    areaSpinner.setItems(databean);
                    //模拟一次
                    areaId = databean.isEmpty() ? null : databean.get(0).getId();
                    // Ends the chain: the dialog kept open since the province step closes here.
                    // Clearing the flag returns onStarts and onFinished to one dialog per request.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    areaChainLoading=false;
                } else if (requestType == 8) {
                    provinceSpinner.setItems(databean);
                    //模拟一次
                    provinceId = databean.get(0).getId();
                    DataInterface.gotonet(provinceId, 8, 2, this);
                }
        } else {
            multiplestatusview.showError();
        }
    }

    @Override
    public void onFailed(Throwable throwable) {
        // A NetworkError shows the no-network page; any other failure shows the generic error
        // page.
        if (throwable instanceof NetworkError) {
           multiplestatusview.showNoNetwork();
        } else {
            multiplestatusview.showError();
        }
    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onFinished() {
        // While a chain runs, this leaves the dialog up between its requests.
        if (!areaChainLoading&&dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the foreground aborts pending requests, including any area chain in progress.
        DataInterface.cancelAll();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        DataInterface.cancelAll();//退出界面取消网络请求
    }
}
