/*
 * Edits a trade log entry for the goods id passed in under the extra key "type". On start it sends
 * request type 1 to load the log stages into the spinner. Submitting sends request type 4 with the
 * text, the id of the selected stage and the images. Success clears the inputs, posts
 * "UpDateLogActivityMsg" on EventBus and finishes. Both requests report back to this activity,
 * which shows a loading dialog in onStarts and dismisses it in onFinished.
 */
package com.fenmeto.qzynseller.ui.activity.commodity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.domian.interactor.OnClickEvent;
import com.fenmeto.qzynseller.domian.interactor.OnResponseListener;
import com.fenmeto.qzynseller.engine.net.DataInterface;
import com.fenmeto.qzynseller.ui.entity.net.request.RequestParams;
import com.fenmeto.qzynseller.ui.entity.net.response.LogBean;
import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;
import com.fenmeto.qzynseller.ui.view.ImageViewUpload;
import com.fenmeto.qzynseller.ui.view.LoadingDialog;
import com.fenmeto.qzynseller.ui.view.TipsDialog;
import com.fenmeto.qzynseller.ui.view.TitleBar;
import com.fenmeto.qzynseller.ui.view.Widget.Spinner.MaterialSpinner;
import com.fenmeto.qzynseller.utils.Base.BaseActivity;
import com.fenmeto.qzynseller.utils.views.T;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ViewInject;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description：修改商品交易日志 <br>
 */
@ContentView(R.layout.activity_commodity_up_date_log)
public class UpDateLogActivity extends BaseActivity implements OnResponseListener, LoadingDialog
        .OnCancelListener {

    @ViewInject(R.id.acitivity_update_log_title)
    TitleBar bar;            //标题栏

    @ViewInject(R.id.activity_up_logo_sp1)
    MaterialSpinner uplogspinner;//日志选择

    @ViewInject(R.id.activity_add_commodity_ed_miaoshu)
    EditText text;            //日志内容

    @ViewInject(R.id.activity_commodity_date_log_upload)
    ImageViewUpload imageViewUpload;//图片上传

    /**
     * Filled from the "type" extra in initNets.
     */
    private String goodid;           //商品id

    /**
     * Null until the type 1 request succeeds; getnet sends nothing while it is null or empty.
     */
    private List<LogBean.DataBean> beans; //spinner数据

    /**
     * Index of the last accepted spinner choice; it starts at 0, so a submit with no pick uses the
     * first stage.
     */
    private int pointer;             //spinner占位

    private LoadingDialog mDialog = null; //加载中。。。

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initNets();                // 网络处理
        initData();                // 数据处理
    }

    /**
     * 启动
     *
     * @param context
     * @param goodsid
     */
    public static final void startActivity(Context context, String goodsid) {
        Intent intent = new Intent(context, UpDateLogActivity.class);
        // The goods id travels under the key "type", the same key initNets reads.
        intent.putExtra("type", goodsid);
        context.startActivity(intent);
    }

    /*
        ImageViewUpload图片返回
         */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands picker results to the upload view so the chosen images appear in it.
        imageViewUpload.setiActivityResult(requestCode, resultCode, data, -2);
    }

    /**
     * 网路及标题栏处理
     */
    private void initNets() {
        goodid = getIntent().getStringExtra("type");
        RequestParams params = new RequestParams();
        params.setGoodsid(goodid);
        // The third argument, 1, comes back as requestType in onSuccess and marks the stage-list
        // load.
        DataInterface.gotonet(params, 16, 1, this);
        bar.setBackOnClick(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                finish();
            }
        });
    }


    /**
     * 数据及样式处理
     */
    private void initData() {
        text.setBackgroundResource(R.color.background);
        uplogspinner.setBackgroundResource(R.color.background);
        uplogspinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener
                <LogBean.DataBean>() {
            @Override
            public void onItemSelected(MaterialSpinner view, final int position, long id,
                                       LogBean.DataBean item) {
                // A pick is accepted at once only when the trimmed text is empty and no image has
                // been chosen; otherwise the dialog asks first.
                if (TextUtils.isEmpty(text.getText().toString().trim()) && imageViewUpload
                        .getImagesWithUrl().size() == 0) {
                    pointer = position;
                } else {
                    final TipsDialog dialog = new TipsDialog(UpDateLogActivity.this);
                    dialog.setTextMessage("当前内容未保存,是否返回修改?").setRightTextClickListener("是", new TipsDialog
                            .OnRightTextClickListener() {
                        @Override
                        public void rightClick() {
                            // "是" puts the spinner back on the last accepted index and leaves
                            // pointer unchanged.
                            uplogspinner.setSelectedIndex(pointer);
                            dialog.dismiss();
                        }
                    }).setLeftTextClickListener("否", new TipsDialog.OnLeftTextClickListener() {
                        @Override
                        public void leftClick() {
                            // "否" discards the typed text and the selected images and keeps the newly
                            // picked stage.
                            pointer = position;
                            text.setText("");
                            imageViewUpload.romeAllData();
                            imageViewUpload.getmSelectPath().clear();
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });
        imageViewUpload.setShowImageview(6);
    }

    /**
     * 提交修改
     *
     * @param view
     */
    @Event({R.id.activity_update_log})
    private void onClickView(View view) {
        switch (view.getId()) {
            case R.id.activity_update_log:

                // Uses the untrimmed text, so whitespace-only content passes this check.
                if (TextUtils.isEmpty(text.getText().toString())) {
                    T.showShort(context, "内容至少写一些!");
                    return;
                }
                getnet();
                break;
        }
    }

    /**
     * 发送网路请求
     */
    private void getnet() {
        // Nothing is sent until the log list has loaded with a stage, since pointer indexes into
        // beans.
        if (beans != null && !beans.isEmpty()) {
            RequestParams params = new RequestParams();
            params.setContent(text.getText().toString());
            // pointer turns the spinner choice into the stage's id.
            params.setLogid(beans.get(pointer).getId());
            params.setImage(imageViewUpload.getImagesByNoId());
            // Request type 4 marks the submit in onSuccess.
            DataInterface.gotonet(params, 14, 4, this);
        }
    }

    /**
     * 网络返回处理
     */
    @Override

    public void onStarts() {
        // Reuses the existing dialog if there is one and registers this activity as its cancel
        // listener.
        mDialog = LoadingDialog.addLoadingDialog(context, mDialog, this);
    }

    @Override
    public void onSuccess(ResponseBean response, int requestType) {
        // A nonzero errorcode is ignored, so the screen stays as it was.
        if (response.errorcode == 0) {
            if (requestType == 1) {
                // The response data is a JSON array of stages, and the spinner shows them in this
                // same order.
                beans = JSON.parseArray(response.data, LogBean.DataBean.class);
                uplogspinner.setItems(beans);
            } else if (4 == requestType) {
                text.setText("");
                imageViewUpload.getmSelectPath().clear();
                imageViewUpload.romeAllData();
                // Posts the string so EventBus subscribers can react before this screen closes.
                EventBus.getDefault().post("UpDateLogActivityMsg");
                finish();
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
        // Runs after each request, which closes the dialog opened in onStarts.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void cancel() {

    }
}
