/*
 * Lets a seller edit a shop's return address: contact name, phone, street address, and a province,
 * city and area chosen from three cascading spinners. The FarmeShopBean passed in the "address"
 * extra fills the form and the six region fields, and those fields then track the current picks.
 * Each region list is fetched through DataInterface with this activity as listener, and onSuccess
 * tells the answers apart by type code: 1 province, 2 city, 3 area, 4 save. A list answer fills
 * its spinner and requests the level below it. Submit validates the form, writes it into the same
 * bean and saves it; a successful save posts the bean on EventBus and closes the screen.
 */
package com.fenmeto.qzynseller.ui.activity.orde.afterSales;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.config.StaticClass;
import com.fenmeto.qzynseller.domian.Listening.OnClickEventListening;
import com.fenmeto.qzynseller.domian.interactor.OnResponseListener;
import com.fenmeto.qzynseller.engine.net.DataInterface;
import com.fenmeto.qzynseller.ui.entity.EventBusMsgBean;
import com.fenmeto.qzynseller.ui.entity.net.response.AreaResponBean;
import com.fenmeto.qzynseller.ui.entity.net.response.FarmeShopBean;
import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;
import com.fenmeto.qzynseller.ui.view.LoadingDialog;
import com.fenmeto.qzynseller.ui.view.TipsDialog;
import com.fenmeto.qzynseller.ui.view.TitleBar;
import com.fenmeto.qzynseller.ui.view.Widget.Spinner.MaterialSpinner;
import com.fenmeto.qzynseller.utils.Base.BaseActivity;
import com.fenmeto.qzynseller.utils.views.T;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@ContentView(R.layout.activity_order_after_sales_edit_return_address)
public class OrderEditReturnAddressActivity extends BaseActivity implements OnResponseListener {
    @ViewInject(R.id.order_after_sales_edit_address_titleBar)
    TitleBar orderAfterSalesEditAddressTitleBar;

    /**
     * Puts the bean in a Serializable extra under "address", the key that initData reads back.
     */
    public static final void startActivity(Context context, FarmeShopBean bean) {
        Intent intent = new Intent(context, OrderEditReturnAddressActivity.class);
        intent.putExtra("address", bean);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

  
    private void initView() {
        // The back arrow goes through onBackPressed, so it shows the same confirmation as the
        // system back key.
        orderAfterSalesEditAddressTitleBar.setBackOnClick(new OnClickEventListening() {
            @Override
            public void singleClick(View v) {
                super.singleClick(v);
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Leaving always asks first. "Yes" posts CHANGE_RETURN_ADDRESS with the bean as it stands
        // and then finishes; the bean is unchanged unless a submit has already written the form
        // into it. "No" only dismisses the dialog, so the screen stays open.
        final TipsDialog backTipsDialog = new TipsDialog(context);
        backTipsDialog.setTextMessage("您确定要退出当前编辑吗？");
        backTipsDialog.setLeftTextClickListener("是", new TipsDialog.OnLeftTextClickListener() {
            @Override
            public void leftClick() {
                EventBus.getDefault().post(new EventBusMsgBean(StaticClass.CHANGE_RETURN_ADDRESS, farmeShopBean));
                backTipsDialog.dismiss();
                finish();
            }
        }).setRightTextClickListener("否", new TipsDialog.OnRightTextClickListener() {
            @Override
            public void rightClick() {
                backTipsDialog.dismiss();
            }
        }).show();
    }

    @ViewInject(R.id.edit_address_name)
    EditText tv_name;
    @ViewInject(R.id.edit_address_phone)
    EditText tv_phone;
    @ViewInject(R.id.edit_address_province)
    MaterialSpinner spinnerProvince;
    @ViewInject(R.id.edit_address_city)
    MaterialSpinner spinnerCity;
    @ViewInject(R.id.edit_address_area)
    MaterialSpinner spinnerArea;
    @ViewInject(R.id.edit_address_details)
    EditText tv_adress;
    @ViewInject(R.id.edit_address_submit)
    TextView tv_submit;
    /**
     * Current pick for each level. Seeded from the bean, replaced by spinner picks and by the
     * onSuccess cascade, and copied into the bean only at submit.
     */
    private FarmeShopBean farmeShopBean;
    private String provinceId;
    private String provinceName;
    private String cityId;
    private String cityName;
    private String areaId;
    private String areaName;

    private void initData() {
        // Needs the "address" extra; with no bean, the first getter throws. Setting the spinner
        // texts directly shows the saved names before any list has loaded.
        farmeShopBean = (FarmeShopBean) getIntent().getSerializableExtra("address");
        provinceId = farmeShopBean.getReturn_provinceid();
        cityId = farmeShopBean.getReturn_cityid();
        areaId = farmeShopBean.getReturn_areaid();
        provinceName = farmeShopBean.getReturn_province_name();
        cityName = farmeShopBean.getReturn_city_name();
        areaName = farmeShopBean.getReturn_area_name();
        spinnerProvince.setText(provinceName);
        spinnerCity.setText(cityName);
        spinnerArea.setText(areaName);
        initSpinner();

        tv_name.setText(farmeShopBean.getReturn_name() + "");
        tv_phone.setText(farmeShopBean.getReturn_phone() + "");
        tv_adress.setText(farmeShopBean.getAddress() + "");


    }


    /**
     * Starts the load chain with the province request (type 1) and installs the pick listeners. A
     * province or city pick sets item_select, so the answers that follow choose the first entry of
     * each lower level instead of restoring saved names.
     */
    private void initSpinner() {
        //获取省
        DataInterface.gotonet(0, 8, 1, this);
        //省级别选择滑动事件
        spinnerProvince.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<AreaResponBean.DataBean>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, AreaResponBean.DataBean item) {

                item_select = true;
                provinceName = item.toString();
                provinceId = item.getId();
                DataInterface.gotonet(provinceId, 8, 2, OrderEditReturnAddressActivity.this);

            }
        });
        //市级别选择滑动事件
        spinnerCity.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<AreaResponBean.DataBean>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, AreaResponBean.DataBean item) {
                item_select = true;
                cityName = item.toString();
                cityId = item.getId();
                DataInterface.gotonet(cityId, 8, 3, OrderEditReturnAddressActivity.this);

            }
        });
        //区地区级别选择滑动事件
        spinnerArea.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<AreaResponBean.DataBean>() {
            // An area pick only records the choice. There is no lower level to request, and
            // item_select is left as it is.
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, AreaResponBean.DataBean item) {

                areaName = item.toString();
                areaId = item.getId();


            }
        });
    }


    @Event(R.id.edit_address_submit)
    private void onClickView(View view) {

        switch (view.getId()) {
            case R.id.edit_address_submit:
                String name = tv_name.getText().toString().trim();
                String phone = tv_phone.getText().toString().trim();
                String adress = tv_adress.getText().toString().trim();

                if (TextUtils.isEmpty(name)) {
                    T.showShort(context,"收货人姓名不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    T.showShort(context,"收货人手机号码不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(adress)) {
                    T.showShort(context,"收货人详细地址不能为空！");

                    return;
                }

                if (TextUtils.isEmpty(provinceName)) {
                    T.showShort(context,"省份名字为空！");

                    return;
                }
                if (TextUtils.isEmpty(provinceId)) {
                    T.showShort(context,"省份Id为空！");

                    return;
                }
                if (TextUtils.isEmpty(cityName)) {
                    T.showShort(context,"城市名字为空！");

                    return;
                }
                if (TextUtils.isEmpty(cityId)) {
                    T.showShort(context,"城市Id为空！");

                    return;
                }
                if (TextUtils.isEmpty(areaName)) {
                    T.showShort(context,"地区名字为空！");

                    return;
                }
                if (TextUtils.isEmpty(areaId)) {
                    T.showShort(context,"地区Id为空！");

                    return;
                }

                // The received bean is updated in place, saved and then posted, so listeners get
                // this same object.
                farmeShopBean.setReturn_name(name);
                farmeShopBean.setReturn_phone(phone);
                farmeShopBean.setReturn_province_name(provinceName);
                farmeShopBean.setReturn_provinceid(provinceId);
                farmeShopBean.setReturn_city_name(cityName);
                farmeShopBean.setReturn_cityid(cityId);
                farmeShopBean.setReturn_area_name(areaName);
                farmeShopBean.setReturn_areaid(areaId);
                farmeShopBean.setAddress(adress);

                // Saved to the shop's address store first; onSuccess (type 4) then posts it and
                // closes the screen.
                DataInterface.gotoMeMsg(farmeShopBean, 8, 4, this);
                break;

            default:
                break;
        }


    }

    /**
     * Built on the first request and reused after that; onFinished hides it.
     */
    private LoadingDialog mLoadingDialong;//加载进度条

    @Override
    public void onStarts() {
        if (mLoadingDialong == null) {
            LoadingDialog.Builder builder = new LoadingDialog.Builder(context);
            mLoadingDialong = builder.create();
        }
        mLoadingDialong.show();
    }

    /**
     * Set by a province or city pick and cleared once the area list (or an empty city list)
     * arrives. One pick therefore cascades through both city and area.
     */
    private boolean item_select;

    /**
     * A non-zero errorcode only shows the server's message. Trace on open: type 1 fills the
     * provinces and asks for the saved province's cities. Type 2, with item_select false, restores
     * the saved city name and asks for its areas, and type 3 restores the area name. After the
     * user picks a province, type 2 instead selects the first city and asks for its areas, and
     * type 3 selects the first area and clears the flag.
     */
    @Override
    public void onSuccess(ResponseBean bean, int type) {
        if (bean.errorcode == 0) {
            // The save answer from submit returns early, because its data is not an area list.
            if (type == 4) {
                EventBus.getDefault().post(new EventBusMsgBean(StaticClass.CHANGE_RETURN_ADDRESS, farmeShopBean));
                finish();
                return;
            }
            // With item_select set, an empty or missing list leaves the levels below it unset, so
            // submit asks for them.
            List<AreaResponBean.DataBean> data = JSON.parseArray(bean.data, AreaResponBean.DataBean.class);
            // A null parse result becomes an empty list, so setItems and the isEmpty checks below
            // always get a list.
            if (data == null) data = new ArrayList<>();

            if (type == 1) {
                spinnerProvince.setItems(data);
                spinnerProvince.setText("" + provinceName);
                // Asks for the cities of the current provinceId, so the city spinner loads even
                // when no province has been picked.
                DataInterface.gotonet(provinceId, 8, 2, this);


            } else if (type == 2) {
                spinnerCity.setItems(data);
                // With no cities, no area request can follow, so city and area are cleared and the
                // flag is reset here rather than in type 3.
                if (item_select && data.isEmpty()) {
                    spinnerCity.setText("");
                    spinnerArea.setText("");
                    cityName = cityId = areaName = areaId = "";
                    item_select = false;
                } else if (item_select) {

                    // Takes the first city as the default and requests its areas.
                    spinnerCity.setText("" + data.get(0).getName());
                    DataInterface.gotonet(data.get(0).getId(), 8, 3, this);
                    cityName = data.get(0).getName();
                    cityId = data.get(0).getId();

                } else {
                    // Initial load path: keeps the saved city and loads its areas.
                    spinnerCity.setText("" + cityName);
                    DataInterface.gotonet(cityId, 8, 3, this);
                }
            } else if (type == 3) {

                spinnerArea.setItems(data);
                if (item_select && data.isEmpty()) {
                    spinnerArea.setText("");
                    areaName = areaId = "";
                } else if (item_select) {
                    spinnerArea.setText("" + data.get(0).getName());
                    areaName = data.get(0).getName();
                    areaId = data.get(0).getId();
                } else {
                    spinnerArea.setText("" + areaName);
                }

                // Reset after every area answer, which ends one cascade.
                item_select = false;
            }


        } else {
            T.showShort(context, bean.msg);
        }
    }

    @Override
    public void onFailed(Throwable t) {

    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onFinished() {
        // Only dismisses a dialog that onStarts has built.
        if (mLoadingDialong != null) {
            mLoadingDialong.dismiss();

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
