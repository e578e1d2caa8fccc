/*
 * Decides which fragment fills content_view by asking the server for the attestation state, with
 * detail "1", on create and on each retry. When real_status is 0, the reply leads to the entry
 * form for the type taken from the "tag" extra (1111 helper, 2111 seller); any other status leads
 * to AttestationMsgFragment. Fragments talk back through EventBus tags that either reload the
 * state or switch back to the entry form. MultipleStatusView shows loading before each request and
 * content, error, no-network or empty afterwards. Activity results are relayed to any entry
 * fragment created so far.
 */
package com.fenmeto.qzynseller.ui.activity.me.AttestationData;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.fenmeto.qzynseller.ui.entity.net.response.AttestationDataBean;
import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;
import com.fenmeto.qzynseller.ui.view.MultipleStatusView;
import com.fenmeto.qzynseller.ui.view.TitleBar;
import com.fenmeto.qzynseller.utils.Base.BaseActivity;
import com.fenmeto.qzynseller.utils.mananger.FragmentManangers;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ViewInject;
import com.yolanda.nohttp.error.NetworkError;

@ContentView(R.layout.activity_attestation_data2)
public class AttestationDataMsgActivity extends BaseActivity implements OnResponseListener {

    @ViewInject(R.id.bar)
    private TitleBar bar;
    @ViewInject(R.id.bar)
    private TitleBar mTitleBar;
    @ViewInject(R.id.multiplestatusview)
    private MultipleStatusView multipleStatusView;
    private AttestationDataSellerFragment mSellerFragment;
    private AttestationDataHelperFragment mHelperFragment;
    private AttestationMsgFragment mMsgFragment;

    /**
     * Pass 1111 or 2111. Any other value leaves the title unset, and a status of 0 then shows no
     * form.
     */
    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, AttestationDataMsgActivity.class);
        intent.putExtra("tag", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar();
        // Retry from the error, empty or no-network view repeats the same request.
        multipleStatusView.setOnRetryClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                initNets();
            }
        });
        initNets();
    }

    private void initNets() {
        // Loading stays visible until onSuccess or onFailed switches the view.
        multipleStatusView.showLoading();
        RequestParams params = new RequestParams();
        params.setDetail("1");
        DataInterface.gotoMeMsg(params, 2, 1, this);
    }

    // 1111: helper attestation, 2111: seller attestation
    private int useType = -1;

    private void initBar() {
        // Falls back to -1 when the extra is missing; the value is kept for later fragment
        // choices.
        useType = getIntent().getIntExtra("tag", -1);
        if (useType == 1111) {
            bar.setTitle("扶农师认证");
        } else if (useType == 2111) {
            bar.setTitle("商家认证");
        }

        mTitleBar.setBackOnClick(new OnClickEventListening() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                finish();
            }
        });
    }
    /**
     * Creates a new fragment on every call and keeps the reference so onActivityResult can reach
     * it. Other type values leave content_view as it was.
     */
    private void gotoFragment(int useType) {
        if (useType == 2111) {
            mSellerFragment = AttestationDataSellerFragment.newInstance();
            FragmentManangers.replaceFragment(getSupportFragmentManager(), mSellerFragment, R.id.content_view);
        } else if (useType == 1111) {
            mHelperFragment = AttestationDataHelperFragment.newInstance();
            FragmentManangers.replaceFragment(getSupportFragmentManager(), mHelperFragment, R.id.content_view);
        }
    }

    private void loadData(AttestationDataBean.DataBean bean) {
        // Status 0 shows the entry form. Any other status, such as the 1 the helper form stores
        // after submitting, shows the info fragment with the bean and type.
        int state = bean.getReal_status();
        if (state == 0) {
            gotoFragment(useType);
        } else {
            mMsgFragment = AttestationMsgFragment.newInstance(bean, useType);
            FragmentManangers.replaceFragment(getSupportFragmentManager(), mMsgFragment, R.id.content_view);
        }
    }

    @Override
    public void dosomething(EventBusMsgBean objEvent) {
        super.dosomething(objEvent);
        // String concatenation turns a null object into "null", which matches no case, so unknown
        // or missing tags are ignored.
        switch (objEvent.object + "") {
            case "AttestationDataSeller":
                initNets();
                break;
            case "AttestationDataHelperFragment":
                initNets();
                break;
            case "AttestationMsgFragment":
                // object2 must be an Integer; the cast unboxes it into the type used to pick the
                // entry form.
                int useType = (Integer) objEvent.object2;
                gotoFragment(useType);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a switch both references can be set, and each one receives the result.
        if (mSellerFragment != null) {
            mSellerFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (mHelperFragment != null) {
            mHelperFragment.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onStarts() {

    }

    @Override
    public void onSuccess(ResponseBean bean, int requestCode) {
        // A non-zero error code shows the error view, whose retry loads again.
        if (bean.errorcode == 0 && requestCode == 1) {
            // bean.data is parsed straight into the fields the fragments read.
            AttestationDataBean.DataBean dataBean = JSON.parseObject(bean.data, AttestationDataBean.DataBean.class);
            // Only status 2 is written into the stored user info. The helper form stores status 1
            // itself after submitting.
            if (dataBean.getReal_status() == 2) {
                UserDataBean beans = SaveMsgHelper.getUserInfo();
                beans.setReal_status(dataBean.getReal_status());
                beans.setReal_name(dataBean.getReal_name());
                SaveMsgHelper.putUserInfo(beans);
            }
            loadData(dataBean);
            // Content is shown only after loadData has placed a fragment.
            multipleStatusView.showContent();
        } else {
            multipleStatusView.showError();
        }
    }

    @Override
    public void onFailed(Throwable throwable) {
        // A NetworkError shows the no-network view; any other failure shows the empty view. Both
        // offer the retry set in onCreate.
        if (throwable instanceof NetworkError) {
            multipleStatusView.showNoNetwork();
        } else {
            multipleStatusView.showEmpty();
        }
    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onFinished() {

    }
}
