/*
 * Lets the user pick a home province and city from two spinners filled from the server, then saves
 * the pair and finishes. Tapping the empty province spinner loads the province list, choosing a
 * province requests its cities, and the city spinner stays closed until a province id is set. The
 * ids (DiQuId, DiQuCs) and the matching beans (curProvince, curCity) are written together, so the
 * ids that are sent and the names that are cached come from the same choice. After a save,
 * onSuccess updates the cached user info, posts an EventBus message and closes the screen.
 */
package com.fenmeto.qzynseller.ui.activity.me.BaseData;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.domian.Listening.OnClickEventListening;
import com.fenmeto.qzynseller.domian.helper.SaveMsgHelper;
import com.fenmeto.qzynseller.domian.interactor.OnClickEvent;
import com.fenmeto.qzynseller.domian.interactor.OnResponseListener;
import com.fenmeto.qzynseller.engine.net.DataInterface;
import com.fenmeto.qzynseller.ui.entity.EventBusMsgBean;
import com.fenmeto.qzynseller.ui.entity.UserDataBean;
import com.fenmeto.qzynseller.ui.entity.net.request.RequestParams;
import com.fenmeto.qzynseller.ui.entity.net.response.AreaResponBean;
import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;
import com.fenmeto.qzynseller.ui.view.LoadingDialog;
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

@ContentView(R.layout.activity_me_xiu_gai_jia_xiang)
public class XiuGaiJiaXiangActivity extends BaseActivity implements OnResponseListener, LoadingDialog.OnCancelListener {
    @ViewInject(R.id.activity_xiu_gai_jiaxiang_title)
    TitleBar mTitle;
    @ViewInject(R.id.activity_add_commodity_sp1)
    private MaterialSpinner spinner;//户籍
    @ViewInject(R.id.activity_add_commodity_sp2)
    MaterialSpinner spinner2;
    /**
     * Id of the chosen province. Empty means none is chosen; both the save button and the city
     * spinner check for this.
     */
    private String DiQuId = "";
    /**
     * Id of the chosen city. Empty blocks saving.
     */
    private String DiQuCs = "";
    private LoadingDialog mLoadingDialong;
    /**
     * Set at the same moment as DiQuId. After a save, its name and id are copied into the cached
     * user info.
     */
    AreaResponBean.DataBean curProvince;//暂时保存的户籍
    AreaResponBean.DataBean curCity;//暂时保存的户籍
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
     * Opens the screen with request code 6. The context is cast to Activity, so any other Context
     * throws ClassCastException.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, XiuGaiJiaXiangActivity.class);
        ((Activity) context).startActivityForResult(intent, 6);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar();
        initSpinner();
    }

    /**
     * Checks the province first, then the city, so only one prompt shows at a time. The body sent
     * under the key "home" is the JSON of a RequestParams holding both ids, with tag 3, which
     * onSuccess treats as the save.
     */
    @Event(R.id.activity_xiu_gai_ni_cheng_but1)
    private void onClickView(View view) {
        switch (view.getId()) {
            case R.id.activity_xiu_gai_ni_cheng_but1:
                if (TextUtils.isEmpty(DiQuId)) {
                    T.showShort(context, "请选省份");
                    break;
                }
                if (TextUtils.isEmpty(DiQuCs)) {
                    T.showShort(context, "请选择城市");
                    break;
                }
                RequestParams home = new RequestParams();
                home.setHome_province(DiQuId);
                home.setHome_city(DiQuCs);
                DataInterface.gotonet(new RequestParams("home", JSON.toJSONString(home)), 10, 3, this);
                break;
        }
    }

    private void initSpinner() {
        spinner.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                // Fetches only while the spinner is empty, so the province list is requested once
                // and later taps reuse it.
                if (spinner.getAdapterCount() == 0) {
                    DataInterface.gotonet(0, 8, 1, XiuGaiJiaXiangActivity.this);
                }
            }
        });
        // Picking a province at once requests its cities (tag 2). In onSuccess that replaces
        // spinner2's items and resets the city to the first entry of the new list.
        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<AreaResponBean.DataBean>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, AreaResponBean.DataBean item) {
                DiQuId = item.getId();
                curProvince = item;
                DataInterface.gotonet(DiQuId, 8, 2, XiuGaiJiaXiangActivity.this);
            }
        });
        spinner2.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                // Without a province id there is no city list to ask for, so the user gets a
                // prompt instead.
                if (TextUtils.isEmpty(DiQuId)) {
                    T.showShort(context, "请先选择省份地址!");
                } else {
                    if (spinner2.getAdapterCount() == 0)
                        DataInterface.gotonet(DiQuId, 8, 2, XiuGaiJiaXiangActivity.this);
                }
            }
        });
        spinner2.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<AreaResponBean.DataBean>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, AreaResponBean.DataBean item) {
                DiQuCs = item.getId();
                curCity = item;
            }
        });
    }

    /**
     * The dialog is built on first use and then reused. Cancelling it calls cancel() through the
     * registered listener.
     */
    @Override
    public void onStarts() {
        if (mLoadingDialong == null) {
            LoadingDialog.Builder builder = new LoadingDialog.Builder(this);
            builder.setCancelListener(this);
            mLoadingDialong = builder.create();
        }
        mLoadingDialong.show();
    }

    /**
     * A non-zero errorcode only shows the server message. Tag 3 is the save, and any other tag
     * carries an area list in data.
     */
    @Override
    public void onSuccess(ResponseBean bean, int requestType) {
        if (bean.errorcode== 0) {
            if (3 == requestType) {
                T.showShort(context, "修改成功!");
                // If no user info is cached, nothing is updated locally, but the event is still
                // posted.
                UserDataBean beans = SaveMsgHelper.getUserInfo();
                if (beans != null) {
                    beans.setHome_province_name(curProvince.getName());
                    beans.setHome_province(curProvince.getId());
                    beans.setHome_city_name(curCity.getName());
                    beans.setHome_city(curCity.getId());
                    SaveMsgHelper.putUserInfo(beans);
                }
                // The payload joins the two names with "---", so province A and city B give
                // "A---B".
                EventBus.getDefault().post(new EventBusMsgBean("XiuGaiJiaXiangActivity1", curProvince.getName()+"---"+curCity.getName()));
                finish();

            } else {
                // A null parse result becomes an empty list, so the cases below always get a list.
                List<AreaResponBean.DataBean> beans = JSON.parseArray(bean.data, AreaResponBean.DataBean.class);
                if (beans == null) beans = new ArrayList<>();
                switch (requestType) {
                    // An empty or missing list (a province with no cities) leaves nothing chosen, so
                    // saving asks for a choice instead of keeping the previous province's city.
                    case 1:
                        // The first province is preselected, e.g. for the list [P1, P2] DiQuId
                        // becomes P1's id, so saving works without an explicit pick.
                        spinner.setItems(beans);
                        DiQuId = beans.isEmpty() ? "" : beans.get(0).getId();
                        curProvince = beans.isEmpty() ? null : beans.get(0);
                        break;
                    case 2:
                        // Same rule for cities: the first city becomes the current choice.
                        spinner2.setItems(beans);
                        DiQuCs = beans.isEmpty() ? "" : beans.get(0).getId();
                        curCity = beans.isEmpty() ? null : beans.get(0);
                        break;
                }
            }

        } else {
            T.showShort(context,bean.msg);
        }
    }

    /**
     * Failures and cancellations do nothing here. Dismissing the dialog is left to onFinished.
     */
    @Override
    public void onFailed(Throwable throwable) {

    }

    @Override
    public void onCancelled() {

    }

    /**
     * Dismisses only while the dialog is showing, so a finish without an earlier onStarts is
     * harmless.
     */
    @Override
    public void onFinished() {
        if (mLoadingDialong != null && mLoadingDialong.isShowing())
            mLoadingDialong.dismiss();
    }

    /**
     * Cancels every outstanding request through DataInterface, not just this screen's.
     */
    @Override
    public void cancel() {
        DataInterface.cancelAll();
    }
}
