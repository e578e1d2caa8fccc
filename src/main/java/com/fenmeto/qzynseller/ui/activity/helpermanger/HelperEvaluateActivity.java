/*
 * Shows a helper's cooperation terms from the AdditionBean passed to startActivity and lets the
 * seller rate the helper on manner, frequency and quality. onCreate sends request code 1 to learn
 * from is_score whether rating is still open. initData then fills the views, keeps the submit
 * button disabled and registers rating listeners that write into gm2. The code-1 response drives
 * loadData, which locks or unlocks the bars and the button. Pressing the button sends gm2 as code
 * 2, and a successful reply closes the screen. onStarts and onFinished show and dismiss a shared
 * loading dialog.
 */
package com.fenmeto.qzynseller.ui.activity.helpermanger;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.domian.interactor.OnClickEvent;
import com.fenmeto.qzynseller.domian.interactor.OnResponseListener;
import com.fenmeto.qzynseller.engine.net.DataInterface;
import com.fenmeto.qzynseller.ui.entity.message.MsgDataBean;
import com.fenmeto.qzynseller.ui.entity.net.request.RequestParams;
import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;
import com.fenmeto.qzynseller.ui.view.LoadingDialog;
import com.fenmeto.qzynseller.ui.view.RatingBarByNet;
import com.fenmeto.qzynseller.ui.view.TitleBar;
import com.fenmeto.qzynseller.utils.Base.BaseActivity;
import com.fenmeto.qzynseller.utils.StringUtils;
import com.fenmeto.qzynseller.utils.Utils;
import com.fenmeto.qzynseller.utils.ioUtils.GlideUtils;
import com.fenmeto.qzynseller.utils.views.T;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ViewInject;
import com.zhy.autolayout.AutoRelativeLayout;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_helper_evaluate)
public class HelperEvaluateActivity extends BaseActivity implements OnResponseListener {

    @ViewInject(R.id.helper_bilie)
    private TextView tv_fengcheng;
    @ViewInject(R.id.helper_nonghunum)
    private TextView tv_fuwu_num;
    @ViewInject(R.id.helper_allnum)
    private TextView tv_all_num;
    @ViewInject(R.id.helper_home)
    private TextView tv_home;
    @ViewInject(R.id.helper_fuwuzouqi)
    private TextView tv_minzouqi;
    @ViewInject(R.id.activity_helper_evaluate_sign)
    private TextView activityHelperEvaluateSign;
    @ViewInject(R.id.layout_place_shortest_time_ll)
    private AutoRelativeLayout layoutPlaceShortestTimeLl;
    @ViewInject(R.id.tv4)
    private TextView tv_defeng;
    @ViewInject(R.id.ratingbar1)
    private RatingBarByNet ratingbar;
    @ViewInject(R.id.taidufeng)
    private RatingBarByNet mannerRatingBar;
    @ViewInject(R.id.pinglvpinfen)
    private RatingBarByNet frequencyRatingBar;
    @ViewInject(R.id.zhilaingpinfeng)
    private RatingBarByNet qualityRatingBar;
    @ViewInject(R.id.activity_helper_evaluate_fasongyaoqing)
    private TextView activityHelperEvaluateFasongyaoqing;

    @ViewInject(R.id.item_index_phb_im)
    private ImageView itemIndexPhbIm;//用户头像

    @ViewInject(R.id.item_nongfu_name)
    private TextView itemNongfuName;
    @ViewInject(R.id.item_nonfu_tv1)
    private TextView itemNonfuTv1;
    @ViewInject(R.id.item_nongfu_tv2)
    private TextView itemNongfuTv2;
    @ViewInject(R.id.item_nongfu_i)
    private LinearLayout itemNongfuI;
    @ViewInject(R.id.item_nongfu_total_sell)
    private RelativeLayout itemNongfuTotalSell;
    @ViewInject(R.id.farme_shop_ll)
    private LinearLayout farmeShopLl;
    @ViewInject(R.id.pingfeng)
    private TitleBar bar;
    @ViewInject(R.id.activity_helper_evaluate_already)
    private TextView activityHelperEvaluateAlready;
    /**
     * Collects the three ratings for submission. It is created in initData and set only by the
     * rating change listeners, so a bar the user never changes contributes no value.
     */
    private RequestParams gm2;
    private LoadingDialog dialog;

    /**
     * The bean is stored under "type" as a Parcelable and read back with getParcelableExtra in
     * initData.
     */
    public static final void startActivity(Context context, MsgDataBean.AdditionBean bean) {
        Intent intent = new Intent(context, HelperEvaluateActivity.class);
        intent.putExtra("type", bean);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // bar is used right after super.onCreate, so its injection must be complete by then.
        super.onCreate(savedInstanceState);
        bar.setBackOnClick(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                finish();
            }
        });
        initNets();
        initData();
    }

    /**
     * 网络请求
     */
    private void initNets() {
        // No params are sent: operation 14 with request code 1, whose response onSuccess parses
        // for is_score.
        DataInterface.gotoHelperBySeller(null, 14, 1, this);
    }

    /**
     * 设置数据
     */
    private void initData() {
        gm2 = new RequestParams();
        farmeShopLl.setVisibility(View.VISIBLE);
        itemNongfuTotalSell.setVisibility(View.GONE);
        activityHelperEvaluateAlready.setVisibility(View.INVISIBLE);
        // Submission stays disabled and gray until a code-1 response makes loadData enable it, so
        // no rating can be sent before the status is known.
        activityHelperEvaluateFasongyaoqing.setEnabled(false);
        activityHelperEvaluateFasongyaoqing.setBackgroundResource(R.drawable.shape_corners_and_solid_gray);
        MsgDataBean.AdditionBean bean = getIntent().getParcelableExtra("type");
        itemNongfuI.setVisibility(View.GONE);

        GlideUtils.getInstance().LoadContextCircleBitmap(context, bean.getHeadpic(), itemIndexPhbIm, R.drawable.toux, R.drawable.toux);
        itemNongfuName.setText(bean.getNickname());
        itemNonfuTv1.setText(StringUtils.numberTransToStringHelper(bean.getLevel()));
        // isrealname 2 shows the verified label; every other value shows unverified on gray.
        if (bean.getIsrealname() == 2) {
            itemNongfuTv2.setText("已认证");
            itemNongfuTv2.setBackgroundResource(R.drawable.button_circular_serach2);
        } else {
            itemNongfuTv2.setBackgroundResource(R.drawable.shape_corners_and_solid_gray);
            itemNongfuTv2.setText("未认证");
        }
        ratingbar.setRating(bean.getScore());
        tv_defeng.setText(String.valueOf(bean.getScore()));

        // String.valueOf turns a null name into the text "null", and province and city are joined
        // with no separator.
        StringBuffer sb = new StringBuffer();
        sb.append(String.valueOf(bean.getProvince_name()));
        sb.append(String.valueOf(bean.getCity_name()));
        tv_home.setText(sb.toString());

        // Start and end times go through the same formatter with mode 0 and are joined by "---".
        activityHelperEvaluateSign.setText(Utils.getDateToStringHaveTime(bean.getStarted_at(), 0) + "---" + Utils.getDateToStringHaveTime(bean.getEnded_at(), 0));
        Utils.initTextColor(tv_minzouqi, "最短合作周期：", bean.getMin_month() + "个月");
        Utils.initTextColor(tv_all_num, "总销量：", bean.getAll_sales() + "");
        Utils.initTextColor(tv_fuwu_num, "服务农户：", bean.getService() + "");
        // Each line pairs a label with a value, for example pact_profit 30 shows as 30%, and
        // min_month 6 gets the month suffix.
        Utils.initTextColor(tv_fengcheng, "分成比例：", bean.getPact_profit() + "%");

        mannerRatingBar.setOnRatingChangeListener(new RatingBarByNet.OnRatingChangeListener() {
            @Override
            public void onRatingChange(int ratingCount) {
                // Ratings are stored as strings, for example 4 stars becomes "4" in the manner
                // field.
                gm2.setManner(String.valueOf(ratingCount));
            }
        });
        frequencyRatingBar.setOnRatingChangeListener(new RatingBarByNet.OnRatingChangeListener() {
            @Override
            public void onRatingChange(int ratingCount) {
                gm2.setFrequency(String.valueOf(ratingCount));
            }
        });
        qualityRatingBar.setOnRatingChangeListener(new RatingBarByNet.OnRatingChangeListener() {
            @Override
            public void onRatingChange(int ratingCount) {
                gm2.setQuality(String.valueOf(ratingCount));
            }
        });
    }

    /**
     * state is the server's is_score. 0 locks all three bars, shows the already-rated label and
     * grays the button; any other value, for example 1, unlocks the bars, hides the label and
     * turns the button red.
     */
    private void loadData(int state) {
        if (state == 0) {
            mannerRatingBar.setmClickable(false);
            frequencyRatingBar.setmClickable(false);
            qualityRatingBar.setmClickable(false);
            activityHelperEvaluateAlready.setVisibility(View.VISIBLE);
            activityHelperEvaluateFasongyaoqing.setEnabled(false);
            activityHelperEvaluateFasongyaoqing.setBackgroundResource(R.drawable.shape_corners_and_solid_gray);
        } else {
            mannerRatingBar.setmClickable(true);
            frequencyRatingBar.setmClickable(true);
            qualityRatingBar.setmClickable(true);
            activityHelperEvaluateAlready.setVisibility(View.INVISIBLE);
            activityHelperEvaluateFasongyaoqing.setEnabled(true);
            activityHelperEvaluateFasongyaoqing.setBackgroundResource(R.drawable.shape_corners_and_solid_red);
        }
    }

    @Event({R.id.activity_helper_evaluate_fasongyaoqing})
    private void onClickView(View view) {
        switch (view.getId()) {
            case R.id.activity_helper_evaluate_fasongyaoqing:
                // Sends whatever gm2 holds as operation 15 with request code 2; the button only
                // responds after loadData has enabled it.
                DataInterface.gotoHelperBySeller(gm2, 15, 2, this);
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
    public void onSuccess(ResponseBean response, int requestCode) {
        // Responses with a non-zero errorcode are ignored, leaving the disabled button from
        // initData in place.
        if (response.errorcode == 0) {
            if (requestCode == 1) {
                try {
                    // A missing or non-integer is_score throws JSONException, which is only
                    // logged, so loadData is not called and the button stays disabled.
                    JSONObject json = new JSONObject(response.data);
                    int state = json.getInt("is_score");
                    loadData(state);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 2) {
                // After a successful submit, the button is disabled before finish() closes the
                // screen.
                T.showShort(context, "评分成功!");
                layoutPlaceShortestTimeLl.setVisibility(View.VISIBLE);
                activityHelperEvaluateFasongyaoqing.setEnabled(false);
                activityHelperEvaluateFasongyaoqing.setBackgroundResource(R.drawable.shape_corners_and_solid_gray);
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
        // The null check covers onFinished arriving when onStarts never created a dialog.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
