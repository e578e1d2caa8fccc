/*
 * Edits a helper's settings: months of cooperation (1 to 12 through the buttons), a profit figure
 * (0 to 10), a text description and a grid of images. The form is filled from the UserDataBean
 * passed as the "type" extra. Save sends request type 1, and confirming an image removal sends
 * request type 2. onSuccess updates the held bean from the sent values or drops the removed image,
 * then posts StaticClass.HelperSetActivity on the default EventBus. A loading dialog is created in
 * onStarts and dismissed in onFinished.
 */
package com.fenmeto.qzynseller.ui.activity.index.Helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.config.StaticClass;
import com.fenmeto.qzynseller.domian.interactor.OnClickEvent;
import com.fenmeto.qzynseller.domian.interactor.OnResponseListener;
import com.fenmeto.qzynseller.engine.net.DataInterface;
import com.fenmeto.qzynseller.ui.entity.UserDataBean;
import com.fenmeto.qzynseller.ui.entity.net.request.RequestParams;
import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;
import com.fenmeto.qzynseller.ui.entity.view.AddImageViewBean;
import com.fenmeto.qzynseller.ui.view.ImageViewUpload;
import com.fenmeto.qzynseller.ui.view.LoadingDialog;
import com.fenmeto.qzynseller.ui.view.TipsDialog;
import com.fenmeto.qzynseller.ui.view.TitleBar;
import com.fenmeto.qzynseller.utils.Base.BaseActivity;
import com.fenmeto.qzynseller.utils.ioUtils.L;
import com.fenmeto.qzynseller.utils.views.T;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@ContentView(R.layout.activity_helper_set)
public class HelperSetActivity extends BaseActivity implements OnResponseListener {

    @ViewInject(R.id.helper_set_titebar)
    private TitleBar helperSetTitebar;
    @ViewInject(R.id.activity_helper_invitation_coop_jian)
    private TextView activityHelperInvitationCoopJian;
    @ViewInject(R.id.activity_helper_invitation_coop_num)
    private TextView activityHelperInvitationCoopNum;
    @ViewInject(R.id.activity_helper_invitation_coop_add)
    private TextView activityHelperInvitationCoopAdd;
    @ViewInject(R.id.activity_helper_invitation_coop_jian1)
    private TextView activityHelperInvitationCoopJian1;
    @ViewInject(R.id.activity_helper_invitation_coop_num1)
    private TextView activityHelperInvitationCoopNum1;
    @ViewInject(R.id.activity_helper_invitation_coop_add1)
    private TextView activityHelperInvitationCoopAdd1;
    @ViewInject(R.id.activity_add_commodity_ed_miaoshu)
    private EditText activityAddCommodityEdMiaoshu;
    @ViewInject(R.id.imageviewcheck_upload)
    private ImageViewUpload imageviewcheckUpload;
    /**
     * Created or reused by onStarts and dismissed by onFinished.
     */
    private LoadingDialog dialog;

    /**
     * Grid position of the image whose removal was last confirmed, or -1 when none is pending. It
     * tells the type 2 reply which cell to drop.
     */
    private int selectImage = -1;
    /**
     * Both counters start here, are overwritten by loadData, and are changed only by the plus and
     * minus buttons.
     */
    private int cooperationNum = 1;
    private int profitNum = 0;
    private UserDataBean bean = null;

    public static void startActivity(Context context, UserDataBean bean) {
        Intent intent = new Intent(context, HelperSetActivity.class);
        intent.putExtra("type", bean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        initBar();
        initButton();
        initImageViewUpload();
        activityAddCommodityEdMiaoshu.setBackgroundResource(R.color.background);
    }

    /**
     * The grid uses four columns. Removing an image needs the user's confirmation and a server
     * reply before the image leaves the grid.
     */
    private void initImageViewUpload() {
        imageviewcheckUpload.setShowImageview(6);
        imageviewcheckUpload.setSpanCount(4);
        imageviewcheckUpload.setCancel(new ImageViewUpload.OnClickOnCancel() {
            @Override
            public void cancel(final String id, final int position) {
                // Only the right-hand "确定" action sends the removal. Closing the dialog any other
                // way sends nothing.
                final TipsDialog dialog = new TipsDialog(HelperSetActivity.this);
                dialog.setRightTextClickListener("确定", new TipsDialog.OnRightTextClickListener() {
                    @Override
                    public void rightClick() {
                        // The position is stored before the request is sent, so it is set by the
                        // time onSuccess handles type 2.
                        selectImage = position;
                        RequestParams gm = new RequestParams();
                        gm.setId(id);
                        DataInterface.gotoHelper(gm, 2, 2, HelperSetActivity.this);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded, unfiltered, to the upload view.
        imageviewcheckUpload.setiActivityResult(requestCode, resultCode, data, -2);
    }


    /**
     * The buttons keep months within 1 to 12 and profit within 0 to 10. For example, plus at 12
     * and minus at 1 do nothing.
     */
    private void initButton() {
        activityHelperInvitationCoopJian.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                if (cooperationNum > 1) {
                    cooperationNum = cooperationNum - 1;
                    activityHelperInvitationCoopNum.setText(cooperationNum + "");
                }
            }
        });
        activityHelperInvitationCoopAdd.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                if (cooperationNum < 12) {
                    cooperationNum = cooperationNum + 1;
                    activityHelperInvitationCoopNum.setText(cooperationNum + "");
                }
            }
        });
        activityHelperInvitationCoopJian1.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                if (profitNum > 0) {
                    profitNum = profitNum - 1;
                    activityHelperInvitationCoopNum1.setText(profitNum + "");
                }
            }
        });
        activityHelperInvitationCoopAdd1.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                if (profitNum < 10) {
                    profitNum = profitNum + 1;
                    activityHelperInvitationCoopNum1.setText(profitNum + "");
                }
            }
        });
    }

    private void initBar() {
        helperSetTitebar.setTitle("设置");
        helperSetTitebar.setBackOnClick(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        // Reads the same "type" extra that startActivity writes.
        bean= (UserDataBean) getIntent().getSerializableExtra("type");
        loadData(bean);
    }

    private void loadData(UserDataBean bean) {
        // Values from the bean are not clamped. A month of 0 shows 0 until plus is tapped, which
        // makes it 1.
        cooperationNum = bean.getMonth();
        profitNum = bean.getProfit();
        activityHelperInvitationCoopNum.setText(String.valueOf(cooperationNum));
        activityHelperInvitationCoopNum1.setText(String.valueOf(profitNum));
        activityAddCommodityEdMiaoshu.setText(bean.getContent());
        List<AddImageViewBean> addImageViewBeen = new ArrayList<>();
        // With no images, the method returns after the text fields are filled, and the grid stays
        // as initImageViewUpload left it.
        if (bean.getContent_image()==null||bean.getContent_image().size()==0){
            return;
        }
        for (int i = 0; i < bean.getContent_image().size(); i++) {
            // Each existing image is wrapped with its src, id and the flag true.
            AddImageViewBean addImageViewBean = new AddImageViewBean(bean.getContent_image().get(i).getSrc(), bean.getContent_image().get(i).getId(), true);
            addImageViewBeen.add(addImageViewBean);
        }
        imageviewcheckUpload.setShowImageview(addImageViewBeen);
    }

    /**
     * Kept as a field so onSuccess can copy the sent values back into bean.
     */
    private RequestParams gm;

    @Event(value = {R.id.email_sign_in_button})
    private void onClickView(View view) {
        switch (view.getId()) {
            case R.id.email_sign_in_button://保存
                String hezuonum = activityHelperInvitationCoopNum.getText().toString().trim();
                String shouyinum = activityHelperInvitationCoopNum1.getText().toString().trim();
                String content = activityAddCommodityEdMiaoshu.getText().toString();
                if (TextUtils.isEmpty(content)){
                    activityAddCommodityEdMiaoshu.requestFocus();
                    activityAddCommodityEdMiaoshu.setError("不可为空");
                }
                // Saving needs at least one image with a URL. Otherwise a toast is shown and
                // nothing is sent.
                if (imageviewcheckUpload.getImagesWithUrl().size()==0){
                    T.showShort(HelperSetActivity.this,"请选择最少一张图片!");
                    break;
                }
                gm = new RequestParams();
                gm.setMonth(hezuonum);
                gm.setProfit(shouyinum);
                gm.setContent(content);
                // The images are sent as a JSON string. onSuccess parses that same string back as
                // a list of UserDataBean.Image.
                gm.setContent_image(JSON.toJSONString(imageviewcheckUpload.getImages()));
                DataInterface.gotoHelper(gm, 1, 1, this);
                break;
        }
    }

    @Override
    public void onStarts() {
        dialog = LoadingDialog.addLoadingDialog(context, dialog, new LoadingDialog.OnCancelListener() {
            @Override
            public void cancel() {
            }
        });
    }

    @Override
    public void onSuccess(ResponseBean response, int requestType) {
        if (response.errorcode == 0) {
            if (requestType == 1) {
                // The text came from the counter views, which the code only ever sets to digits,
                // so it parses as an integer.
                bean.setMonth(Integer.valueOf(gm.getMonth()));
                bean.setProfit(Integer.valueOf(gm.getProfit()));
                bean.setContent(gm.getContent());
                bean.setContent_image(JSON.parseArray(gm.getContent_image(), UserDataBean.Image.class));
                T.showShort(context, "保存成功");
                // The activity finishes first and the EventBus post follows, so listeners see an
                // updated bean.
                finish();
                EventBus.getDefault().post(StaticClass.HelperSetActivity);
            } else if (requestType == 2) {
                // A type 2 reply with no pending position is only logged.
                if (selectImage == -1) {
                    L.i("图片指针为负数!");
                    return;
                }
                imageviewcheckUpload.setBackData(selectImage);
                // Cleared so a later reply cannot remove the same cell twice.
                selectImage = -1;
                EventBus.getDefault().post(StaticClass.HelperSetActivity);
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
        // Paired with onStarts, which creates or reuses this dialog before each request.
        dialog.dismiss();
    }
}
