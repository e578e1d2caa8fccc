/*
 * Loads the seller's current helper with a kind 8 request sent with no parameters and shows the
 * outcome in a MultipleStatusView. A successful reply is parsed into one AdditionBean and passed
 * to loadData(), which either embeds MyHelperFragment or asks the user to go to the helper shop.
 * The retry button in the status view reruns the same request.
 */
package com.fenmeto.qzynseller.ui.activity.helpermanger;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.domian.interactor.OnClickEvent;
import com.fenmeto.qzynseller.engine.net.DataInterface;
import com.fenmeto.qzynseller.engine.net.ResponseData;
import com.fenmeto.qzynseller.ui.activity.helpermanger.fragment.MyHelperFragment;
import com.fenmeto.qzynseller.ui.entity.message.MsgDataBean;
import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;
import com.fenmeto.qzynseller.ui.view.MultipleStatusView;
import com.fenmeto.qzynseller.ui.view.TipsDialog;
import com.fenmeto.qzynseller.ui.view.TitleBar;
import com.fenmeto.qzynseller.utils.Base.BaseActivity;
import com.fenmeto.qzynseller.utils.mananger.FragmentManangers;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ViewInject;
import com.yolanda.nohttp.error.NetworkError;

@ContentView(R.layout.activity_my_fu_nong_shi)
public class MyHelperActivity extends BaseActivity {
    @ViewInject(R.id.activity_my_fu_nong_shi_title)private TitleBar bar;
    @ViewInject(R.id.multiplestatusview)private MultipleStatusView multipleStatusView;
    /**
     * The last parsed helper, set from each successful reply before loadData() runs.
     */
    private MsgDataBean.AdditionBean bean;

    public static void startActivity(Context context){
        Intent intent = new Intent(context, MyHelperActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initbar();
        // Retry reruns initNets(), which shows the loading view again before sending the new
        // request.
        multipleStatusView.setOnRetryClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                initNets();
            }
        });
        initNets();
    }

    /**
     * Each callback calls its ResponseData super method first, then sets the status view from the
     * result.
     */
    private void initNets() {
        // The loading view is shown first. The callbacks replace it with content, error,
        // no-network or empty.
        multipleStatusView.showLoading();
        DataInterface.gotoHelperBySeller(null, 8, 1,
                new ResponseData() {
                    @Override
                    public void onSuccess(ResponseBean response, int type) {
                        super.onSuccess(response, type);
                        // With errorcode 0 the data is parsed as a single bean and handed to
                        // loadData() even when it is null; any other code shows the error view.
                        if (response.errorcode ==0){
                            try {
                                bean = JSON.parseObject(response.data, MsgDataBean.AdditionBean.class);
                                loadData(bean);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            multipleStatusView.showError();
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        super.onFailed(throwable);
                        // Only a NetworkError leads to the no-network view.
                        if (throwable instanceof NetworkError) {
                            multipleStatusView.showNoNetwork();
                        } else {//注意:服务器异常和其他异常，此处也按暂无数据处理
                            multipleStatusView.showEmpty();
                        }
                    }
                });
    }

    private void initbar() {
        bar.setBackOnClick(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                finish();
            }
        });
    }

    /**
     * A non-null bean puts MyHelperFragment into content_view with no previous fragment to
     * replace and shows the content. A null bean opens the invitation dialog instead.
     */
    private void loadData(MsgDataBean.AdditionBean bean) {
        if (bean!=null){
            FragmentManangers.switchContent(getSupportFragmentManager(),null, MyHelperFragment.newInstance(bean),R.id.content_view);
            multipleStatusView.showContent();
        }else {
            // Both buttons finish this activity: "好的" first opens HelperShopActivity, while "现在不"
            // only closes the dialog. The status view is not changed in this branch.
            final TipsDialog dialog = new TipsDialog(context);
            dialog.setTextMessage("您当前没有作的扶农师，请到扶农师商城邀请!")
                    .setRightTextClickListener("好的", new TipsDialog.OnRightTextClickListener() {
                        @Override
                        public void rightClick() {
                            // The shop is started before this activity finishes, so pressing back
                            // in the shop does not return here.
                            HelperShopActivity.startActivity(context);
                            dialog.dismiss();
                            finish();
                        }
                    }).setLeftTextClickListener("现在不", new TipsDialog.OnLeftTextClickListener() {
                @Override
                public void leftClick() {
                    dialog.dismiss();
                    finish();
                }
            }).show();
        }
    }
}
