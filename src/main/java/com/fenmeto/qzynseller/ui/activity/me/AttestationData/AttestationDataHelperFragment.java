/*
 * Collects a real name, an ID number and ID card images, checks them, and submits them in one
 * request. On a successful reply it records real status 1 and the name in the stored user info and
 * posts an EventBus message carrying the submitted data. The fragment is its own response
 * listener: onStarts opens a cancelable loading dialog, onFinished closes it, and onSuccess reads
 * the bean field that the submit path fills just before sending. Image picker results reach the
 * upload view through onActivityResult.
 */
package com.fenmeto.qzynseller.ui.activity.me.AttestationData;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.domian.helper.LoginRegisterHelper;
import com.fenmeto.qzynseller.domian.helper.SaveMsgHelper;
import com.fenmeto.qzynseller.domian.interactor.OnResponseListener;
import com.fenmeto.qzynseller.engine.net.DataInterface;
import com.fenmeto.qzynseller.ui.entity.EventBusMsgBean;
import com.fenmeto.qzynseller.ui.entity.UserDataBean;
import com.fenmeto.qzynseller.ui.entity.net.request.RequestParams;
import com.fenmeto.qzynseller.ui.entity.net.request.Image;
import com.fenmeto.qzynseller.ui.entity.net.response.AttestationDataBean;
import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;
import com.fenmeto.qzynseller.ui.view.ImageViewUpload;
import com.fenmeto.qzynseller.ui.view.LoadingDialog;
import com.fenmeto.qzynseller.utils.Base.BaseFragment;
import com.fenmeto.qzynseller.utils.views.T;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ViewInject;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

@ContentView(R.layout.fragment_me_attestation_helper)
public class AttestationDataHelperFragment extends BaseFragment implements OnResponseListener {

    @ViewInject(R.id.attestation_data_upload)
    ImageViewUpload imageviewUpload;
    @ViewInject(R.id.attestation_name)
    EditText et_name;
    @ViewInject(R.id.attestation_haoma)
    EditText ed_num;
    /**
     * Filled on submit and read back in onSuccess, so the success handling depends on the submit
     * path having set it first.
     */
    private AttestationDataBean.DataBean bean;
    LoadingDialog dialog;


    public static AttestationDataHelperFragment newInstance() {
        return new AttestationDataHelperFragment();
    }

    private void initDatas() {
        // Runs from onActivityCreated, which comes after the fragment's view is created, so the
        // upload view can be configured here.
        imageviewUpload.setShowImageview(2);
        imageviewUpload.setSpanCount(2);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initDatas();
    }

    @Event(R.id.attestation_data_tijiao)
    private void OnClickView(View view) {
        // Only the submit button is bound through @Event, so the default branch does nothing.
        switch (view.getId()) {
            case R.id.attestation_data_tijiao:
                // Checks run in order: name, then number, then images. The first failure marks the
                // field or shows a toast and returns before any request is built.
                String name = et_name.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    et_name.requestFocus();
                    et_name.setError("不能为空");
                    return;
                } else {
                    String number = ed_num.getText().toString();
                    // verifyNum returns an error text; null or empty means the number passed, and
                    // anything else becomes the field error.
                    if (!TextUtils.isEmpty(LoginRegisterHelper.verifyNum(number))) {
                        ed_num.requestFocus();
                        ed_num.setError(LoginRegisterHelper.verifyNum(number));
                        return;
                    } else {
                        // an ID card picture has to be uploaded before submitting
                        if (imageviewUpload.getImagesisALLNull()) {
                            T.showShort(getContext(), "请提供身份证图片");
                            return;
                        }

                        // The bean mirrors the submitted name and number plus the stored phone, so
                        // onSuccess can post it without parsing the reply.
                        bean = new AttestationDataBean.DataBean();
                        bean.setReal_name(name);
                        bean.setNumber(number);
                        bean.setPhone(SaveMsgHelper.getUserMsg().getPhone());
                        RequestParams params = new RequestParams();
                        params.setReal_name(name);
                        params.setNumber(number);
                        // The upload view's image list is sent as one JSON string.
                        params.setImage_idcard(JSON.toJSONString(imageviewUpload.getImages()));
                        DataInterface.gotoMeMsg(params, 3, 1, this);
                    }
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the upload view unfiltered; the host activity also forwards its own
        // results here.
        imageviewUpload.setiActivityResult(requestCode, resultCode, data, -2);
    }

    @Override
    public void onStarts() {
        // The returned dialog replaces the field. Cancelling it cancels all pending requests
        // through DataInterface.cancelAll.
        dialog = LoadingDialog.addLoadingDialog(getContext(), dialog, new LoadingDialog.OnCancelListener() {
            @Override
            public void cancel() {
                DataInterface.cancelAll();
            }
        });
    }

    @Override
    public void onSuccess(ResponseBean response, int requestCode) {
        // Any other error code or request code leaves the stored user and the UI unchanged.
        if (response.errorcode == 0 && requestCode == 1) {

            UserDataBean user = SaveMsgHelper.getUserInfo();
            user.setReal_status(1);
            user.setReal_name(bean.getReal_name());
            SaveMsgHelper.putUserInfo(user);


            bean.setReal_status(1);
            // The tag string matches a case in the host activity's dosomething, which then reloads
            // the attestation state from the server.
            EventBus.getDefault().post(new EventBusMsgBean("AttestationDataHelperFragment", bean));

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
        // Dismisses only a dialog that exists and is showing, so a finish without a prior start
        // does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


}
