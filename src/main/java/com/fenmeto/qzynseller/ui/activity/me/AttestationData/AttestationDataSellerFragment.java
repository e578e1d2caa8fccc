/*
 * Collects a seller's certification data (name, ID number, province and city, address, two image
 * uploaders and a list of planting-category rows), checks it, and submits it with
 * DataInterface.gotoMeMsg. The province and city lists load on demand. The first click on the
 * province spinner fetches provinces, and that response picks the first province and chains a
 * request for its cities. Choosing a province fetches that province's cities. Every reply comes
 * back through onSuccess, which branches on requestType. After a successful submission the stored
 * user is marked with real status 1 and an EventBus message carries the locally built bean. The
 * uploader callbacks write tag and selectedPosition, which onActivityResult reads to send an image
 * result back to the right uploader and slot.
 */
package com.fenmeto.qzynseller.ui.activity.me.AttestationData;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.domian.helper.LoginRegisterHelper;
import com.fenmeto.qzynseller.domian.helper.SaveMsgHelper;
import com.fenmeto.qzynseller.domian.interactor.OnClickEvent;
import com.fenmeto.qzynseller.domian.interactor.OnResponseListener;
import com.fenmeto.qzynseller.engine.net.DataInterface;
import com.fenmeto.qzynseller.ui.activity.me.adapter.AttestationDataAdatper;
import com.fenmeto.qzynseller.ui.entity.EventBusMsgBean;
import com.fenmeto.qzynseller.ui.entity.UserDataBean;
import com.fenmeto.qzynseller.ui.entity.net.request.RequestParams;
import com.fenmeto.qzynseller.ui.entity.net.response.AreaResponBean;
import com.fenmeto.qzynseller.ui.entity.net.response.AttestationDataBean;
import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;
import com.fenmeto.qzynseller.ui.entity.view.AttestationBean;
import com.fenmeto.qzynseller.ui.view.ImageViewUpload;
import com.fenmeto.qzynseller.ui.view.LoadingDialog;
import com.fenmeto.qzynseller.ui.view.Widget.Spinner.MaterialSpinner;
import com.fenmeto.qzynseller.utils.Base.BaseFragment;
import com.fenmeto.qzynseller.utils.views.RecycleViewDivider;
import com.fenmeto.qzynseller.utils.views.T;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 商家认证资料
 */

@ContentView(R.layout.activity_me_attestation_data)
public class AttestationDataSellerFragment extends BaseFragment implements OnResponseListener, LoadingDialog.OnCancelListener {
    @ViewInject(R.id.edit1)
    EditText ed_name;
    @ViewInject(R.id.edit2)
    EditText ed_num;
    @ViewInject(R.id.attestation_name)
    EditText et_dizhi;
    @ViewInject(R.id.attestation_data_image1)
    ImageViewUpload mimageViewUpload;
    @ViewInject(R.id.activity_attestation_data_rlv)
    RecyclerView mRecyclerData;
    @ViewInject(R.id.me_attestation_image2)
    ImageViewUpload meAttestationImage1;
    @ViewInject(R.id.activity_register_sp1)
    MaterialSpinner materialSpinner_province;
    @ViewInject(R.id.activity_register_sp2)
    MaterialSpinner materialSpinner_city;
    /**
     * One loading dialog is shared by every request in this fragment. addLoadingDialog receives
     * the current instance, and the dialog is closed either in onFinished or after a city list
     * arrives.
     */
    private LoadingDialog dialog;
    /**
     * Slot index reported by the last uploader callback. onActivityResult passes it on so the
     * returned image fills that slot.
     */
    private int selectedPosition;
    private String tag;
    /**
     * Set either by the city spinner or by the default in onSuccess. The submit check does not
     * test it, so it can still be null when sent.
     */
    private String city;
    /**
     * Set by a province selection or by the default after the province list loads. Submission is
     * refused while it is empty.
     */
    private String province;
    /**
     * Filled only at submit time. It is kept so the type 3 success branch can copy the real name
     * into the stored user and post the bean.
     */
    private AttestationDataBean.DataBean bean;

    /**
     * The arguments bundle is empty. The fragment takes no input and builds all of its state from
     * user actions.
     */
    public static AttestationDataSellerFragment newInstance() {
        AttestationDataSellerFragment fragment = new AttestationDataSellerFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs before initSpinner, and both use views that are already injected by the
        // time onActivityCreated runs.
        initData();
        initSpinner();
    }

    private void initSpinner() {
        materialSpinner_province.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                // Provinces are fetched only while the spinner has no items. After a successful
                // load, further clicks just open the list. A failed load leaves the count at 0, so
                // the next click retries.
                if (materialSpinner_province.getAdapterCount() == 0) {
                    dialog = LoadingDialog.addLoadingDialog(getContext(), dialog, AttestationDataSellerFragment.this);
                    // The reply is handled by the requestType 1 branch of onSuccess.
                    DataInterface.gotonet(0, 8, 1, AttestationDataSellerFragment.this); //获取省份
                }
            }
        });
        materialSpinner_province.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<AreaResponBean.DataBean>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, AreaResponBean.DataBean item) {
                // The province name is taken at once. City keeps the old province's value until
                // the new city list arrives and onSuccess sets it to that list's first entry (none
                // for an empty list).
                dialog = LoadingDialog.addLoadingDialog(getContext(), dialog, AttestationDataSellerFragment.this);
                DataInterface.gotonet(item.getId(), 8, 2, AttestationDataSellerFragment.this); //获取对应城市
                province = item.getName();
            }
        });

        materialSpinner_city.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<AreaResponBean.DataBean>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, AreaResponBean.DataBean item) {
                // The name is taken from the city item the user picks, and it overrides the
                // default set when the list loaded.
                city = item.getName();
            }
        });
    }

    private void initData() {
        // Each uploader has two image slots in two columns. Its tag string must match the literals
        // checked in onActivityResult, or results for that uploader are dropped.
        meAttestationImage1.setShowImageview(2);
        meAttestationImage1.setSpanCount(2);
        meAttestationImage1.setTag("meAttestationImage1");
        // Records which uploader and slot started the image pick, because onActivityResult
        // receives only the request and result codes.
        meAttestationImage1.setChangeData(new ImageViewUpload.changeData() {
            @Override
            public void changedata(Object position, Object tag) {
                selectedPosition = (int) position;
                AttestationDataSellerFragment.this.tag = (String) tag;
            }
        });
        mimageViewUpload.setShowImageview(2);
        mimageViewUpload.setTag("mimageViewUpload");
        mimageViewUpload.setSpanCount(2);
        mimageViewUpload.setChangeData(new ImageViewUpload.changeData() {
            @Override
            public void changedata(Object position, Object tag) {
                selectedPosition = (int) position;
                AttestationDataSellerFragment.this.tag = (String) tag;
            }
        });

        // The list starts with one empty row. The row at the last position acts as the add button
        // and every other row acts as its delete button.
        mDataAdatper = new AttestationDataAdatper(getContext());
        mRecyclerData.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerData.setAdapter(mDataAdatper);
        RecycleViewDivider recycleViewDivider = new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL, 20);
        mRecyclerData.addItemDecoration(recycleViewDivider);
        mDataAdatper.add(new AttestationBean());
        mDataAdatper.setOnclickview(new AttestationDataAdatper.OnClickView() {
            @Override
            public void onclickview(int position) {
                // Clicking the last row first checks every row in order. The first row that
                // getnull reports as incomplete is flagged with isnull, redrawn and announced with
                // a toast, and nothing is added. For example, with rows 0 and 1 where row 0 is
                // blank, row 0 is flagged and no third row appears.
                if (position == mDataAdatper.getData().size() - 1) {
                    for (int i = 0; i < mDataAdatper.getData().size(); i++) {
                        if (mDataAdatper.getData().get(i).getnull()) {
                            mDataAdatper.getData().get(i).isnull = true;
                            mDataAdatper.notifyItemChanged(i);
                            T.showShort(getContext(), "请先填写完之前的规格");
                            return;
                        }
                    }
                    // The clicked row is marked with setIs(true) before a new empty row is
                    // appended, so the new row becomes the last one and takes over the add role.
                    mDataAdatper.getData().get(position).setIs(true);
                    mDataAdatper.notifyItemChanged(position);
                    mDataAdatper.add(new AttestationBean());
                    // The target is the list size, one past the last index, so the scroll reaches
                    // the row just appended.
                    mRecyclerData.smoothScrollToPosition(mDataAdatper.getData().size());
                } else {
                    // Any row that is not last is removed at once, with no check on its content.
                    mDataAdatper.remove(position);
                }
            }
        });

    }

    private AttestationDataAdatper mDataAdatper;

    @Event(R.id.but2)
    private void onClickView(View view) {
        switch (view.getId()) {
            case R.id.but2: //验证数据发送
                String name = ed_name.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ed_name.requestFocus();
                    ed_name.setError("不能为空");
                    break;
                }
                if (TextUtils.isEmpty(province)) {
                    T.showShort(getContext(), "请选择省份");
                    break;
                }

                String dizhi = et_dizhi.getText().toString();
                if (TextUtils.isEmpty(dizhi)) {
                    T.showShort(getContext(), "请填写详细地址");
                    break;
                }

                final String num = ed_num.getText().toString();
                // verifyNum returns a non-empty message when the number is invalid. The same
                // message is shown as the field error.
                if (!TextUtils.isEmpty(LoginRegisterHelper.verifyNum(num))) {
                    ed_num.requestFocus();
                    ed_num.setError(LoginRegisterHelper.verifyNum(num));
                    break;
                }

                // Each uploader must hold at least one image. The ID-card uploader is checked
                // before the land uploader.
                if (meAttestationImage1.getImagesisALLNull()) {
                    T.showShort(getContext(), "请提供身份证图片");
                    break;
                }
                if (mimageViewUpload.getImagesisALLNull()) {
                    T.showShort(getContext(), "请提供土地证图片");
                    break;
                }
                // This is the same completeness check as on the add click. Return leaves the
                // method before any request is built.
                for (int i = 0; i < mDataAdatper.getData().size(); i++) {
                    if (mDataAdatper.getData().get(i).getnull()) {
                        mDataAdatper.getData().get(i).isnull = true;
                        mDataAdatper.notifyItemChanged(i);
                        T.showShort(getContext(), "请填写种植类型");
                        return;
                    }
                }

                //请求参数
                RequestParams requestParams = new RequestParams();
                requestParams.setReal_name(name);
                requestParams.setNumber(num);
                requestParams.setProvince(province);
                requestParams.setCity(city);
                requestParams.setAddress(dizhi);

                // Each row is copied twice. The RequestParams list is sent as a JSON string in the category
                // field. The CategoryBean list goes into the local bean shown after success.
                List<RequestParams> list = new ArrayList<>();
                List<AttestationDataBean.DataBean.CategoryBean> list_bean = new ArrayList<>();
                for (AttestationBean bean : mDataAdatper.getData()) {
                    RequestParams params = new RequestParams();
                    AttestationDataBean.DataBean.CategoryBean category = new AttestationDataBean.DataBean.CategoryBean();
                    category.setArea(bean.getarea());
                    category.setClassid(bean.getclassid());
                    category.setTypeid(bean.gettypeid());
                    category.setOutput(bean.getoutput());
                    list_bean.add(category);

                    params.setTypeid(bean.gettypeid());
                    params.setClassid(bean.getclassid());
                    params.setOutput(bean.getoutput());
                    params.setArea(bean.getarea());
                    list.add(params);
                }
                // Categories go into the request as a JSON array string. The image lists of both
                // uploaders are serialised the same way.
                requestParams.setCategory(JSON.toJSONString(list));

                requestParams.setImage_idcard(JSON.toJSONString(meAttestationImage1.getImages()));
                requestParams.setImage_land(JSON.toJSONString(mimageViewUpload.getImages()));

                // This bean is built from the same validated values and stored in the field. The
                // type 3 success branch reads it only after the server accepts the data.
                bean = new AttestationDataBean.DataBean();
                bean.setReal_name(name);
                bean.setNumber(num);
                bean.setProvinc(province);
                bean.setCity(city);
                bean.setAddress(dizhi);
                bean.setCategory(list_bean);

                dialog = LoadingDialog.addLoadingDialog(getContext(), dialog, AttestationDataSellerFragment.this);
                // The reply is handled by the requestType 3 branch of onSuccess.
                DataInterface.gotoMeMsg(requestParams, 3, 3, AttestationDataSellerFragment.this);//申请商家认证
                break;
        }

    }

    @Override
    public void onStarts() {

    }

    @Override
    public void onSuccess(ResponseBean response, int requestType) {
        // Only errorcode 0 is acted on. For any other code nothing changes here, and the dialog is
        // left to onFinished.
        if (response.errorcode == 0) {
            if (requestType == 3) {
                //申请商家认证的回调
                UserDataBean user = SaveMsgHelper.getUserInfo();
                // The stored user is updated before the event is posted, so a subscriber that
                // reads SaveMsgHelper already sees real status 1 and the submitted name.
                user.setReal_status(1);
                user.setReal_name(bean.getReal_name());
                SaveMsgHelper.putUserInfo(user);
                EventBusMsgBean eventBusMsgBean = new EventBusMsgBean();
                eventBusMsgBean.object = "AttestationDataSeller";
                eventBusMsgBean.object2 = bean;
                EventBus.getDefault().post(eventBusMsgBean);
            } else if (requestType == 1) {
                //获取省份数据
                List<AreaResponBean.DataBean> parseArray = JSON.parseArray(response.data, AreaResponBean.DataBean.class);
                // The first province becomes the default and its cities are requested straight
                // away. No new dialog is opened, so the one opened by the click stays up through
                // the chained city request.
                materialSpinner_province.setItems(parseArray);
                province = parseArray.get(0).getName();
                DataInterface.gotonet(parseArray.get(0).getId(), 8, 2, AttestationDataSellerFragment.this);

            } else if (requestType == 2) {
                //获取城市数据
                List<AreaResponBean.DataBean> parseArray = JSON.parseArray(response.data, AreaResponBean.DataBean.class);
                // A null parse result, for example from empty response data, is treated as an
                // empty list so setItems and the default below still run.
                if (parseArray == null) parseArray = new ArrayList<>();
                materialSpinner_city.setItems(parseArray);
                // Same default for city (none for a province with no cities). The loading dialog
                // opened for the province chain is closed here.
                city = parseArray.isEmpty() ? null : parseArray.get(0).getName();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    }

    /**
     * Failures change no state. The dialog is closed only through onFinished.
     */
    @Override
    public void onFailed(Throwable t) {
    }

    @Override
    public void cancel() {

    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onFinished() {
        // Closes the shared dialog when a request finishes. The isShowing check avoids a second
        // dismiss after the city branch has already closed it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // tag is assigned only by the uploader callbacks, so it names the uploader that launched
        // this result. It is null when none did in this instance (a recreated fragment).
        if ("meAttestationImage1".equals(tag)) {
            // selectedPosition picks the slot in the matching uploader that this result fills.
            meAttestationImage1.setiActivityResult(requestCode, resultCode, data, selectedPosition);
        } else if ("mimageViewUpload".equals(tag)) {
            mimageViewUpload.setiActivityResult(requestCode, resultCode, data, selectedPosition);
        }
    }
}
