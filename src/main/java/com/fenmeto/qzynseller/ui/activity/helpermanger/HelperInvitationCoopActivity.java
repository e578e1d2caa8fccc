/*
 * Shows one helper's profile with the terms of a proposed cooperation, lets the seller adjust the
 * number of months, and sends either a new invitation or a renewal. The launching code picks the
 * mode through the "tag" extra: 333 with a UserDataBean or 344 with a MsgDataBean.AdditionBean,
 * both under the same "type" key. initData() reads the bean that matches the tag and fills the
 * views through the matching loadData overload. onClickView() builds the request from the month
 * counter. onStarts, onSuccess and onFinished then show the loading dialog, announce success on
 * EventBus and close the screen.
 */
package com.fenmeto.qzynseller.ui.activity.helpermanger;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.domian.interactor.OnClickEvent;
import com.fenmeto.qzynseller.domian.interactor.OnResponseListener;
import com.fenmeto.qzynseller.engine.net.DataInterface;
import com.fenmeto.qzynseller.ui.entity.UserDataBean;
import com.fenmeto.qzynseller.ui.entity.message.MsgDataBean;
import com.fenmeto.qzynseller.ui.entity.net.request.RequestParams;
import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;
import com.fenmeto.qzynseller.ui.view.LoadingDialog;
import com.fenmeto.qzynseller.ui.view.RatingBarByNet;
import com.fenmeto.qzynseller.ui.view.TitleBar;
import com.fenmeto.qzynseller.utils.Base.BaseActivity;
import com.fenmeto.qzynseller.utils.StringUtils;
import com.fenmeto.qzynseller.utils.ioUtils.GlideUtils;
import com.fenmeto.qzynseller.utils.views.T;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ViewInject;

import org.greenrobot.eventbus.EventBus;

/**
 * 邀请扶农师合作界面
 */
@ContentView(R.layout.activity_helper_invitation_coop)
public class HelperInvitationCoopActivity extends BaseActivity implements OnResponseListener {
    /**
     * Month counter. Its text is both the value that is sent and the number the plus and minus
     * buttons parse, so it has to hold a plain integer.
     */
    @ViewInject(R.id.activity_helper_invitation_coop_num)
    private TextView activityHelperInvitationCoopNum;
    @ViewInject(R.id.activity_invitation_coop_percent)
    private TextView activityInvitationCoopPercent;
    @ViewInject(R.id.activity_invitation_coop_shortest_coop_time)
    private TextView activityInvitationCoopShortestCoopTime;

    /**
     * ImageView that serves as the terms checkbox. Tapping it flips its selected state, and the
     * send branch requires it to be selected.
     */
    @ViewInject(R.id.activity_invitation_coop_checkn)
    ImageView cb_istongyitiaokuang;
    @ViewInject(R.id.helper_invitation)
    private TitleBar bar;
    @ViewInject(R.id.tv4)
    private TextView tv_defeng;
    @ViewInject(R.id.activity_helper_invitation_coop_fasongyaoqing)
    private TextView tv_tijiaoyaoqing;
    /*进来的方式不同  提交的链接不同
     *333 ---》这里是发送邀请合作
     *344 ---》这里是发送续约邀请
     */

    public static void startActivity(Context context, int tag, UserDataBean databean) {
        Intent intent = new Intent(context, HelperInvitationCoopActivity.class);

        intent.putExtra("type", databean);
        intent.putExtra("tag", tag);
        context.startActivity(intent);

    }

    /**
     * Renewal counterpart. initData() reads "type" with getParcelableExtra only when tag is 344.
     */
    public static void startActivity(Context context, int tag, MsgDataBean.AdditionBean databean) {
        Intent intent = new Intent(context, HelperInvitationCoopActivity.class);

        intent.putExtra("type", databean);
        intent.putExtra("tag", tag);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, because loadData writes into the views that initView
        // looks up.
        initbar();
        initView();
        initData();
    }

    /**
     * 初始化界面控件
     */
    private void initView() {

        // In the shared profile layout, the total-sales block and item_nongfu_rl are hidden and
        // the shop block is shown.
        findViewById(R.id.item_nongfu_total_sell).setVisibility(View.GONE);
        findViewById(R.id.farme_shop_ll).setVisibility(View.VISIBLE);
        findViewById(R.id.item_nongfu_rl).setVisibility(View.GONE);

        //头像
        circleImageView = (ImageView) findViewById(R.id.item_index_phb_im);
        //昵称
        tv_name = (TextView) findViewById(R.id.item_nongfu_name);
        //等级
        tv_level = (TextView) findViewById(R.id.item_nonfu_tv1);
        //实名
        tv_real = (TextView) findViewById(R.id.item_nongfu_tv2);
        //星星
        ratingBar = (RatingBarByNet) findViewById(R.id.ratingbar1);
        //家乡
        tv_home = (TextView) findViewById(R.id.helper_allnum);
        //总销量
        tv_sales = (TextView) findViewById(R.id.helper_bilie);
        //服务农户
        tv_allservice = (TextView) findViewById(R.id.helper_nonghunum);

    }

    private void initbar() {
        bar.setBackOnClick(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        // A missing tag defaults to 333. A tag that is neither 333 nor 344 leaves the title unset,
        // both beans null and the views unfilled.
        tag = getIntent().getIntExtra("tag", 333);
        if (tag == 333) {
            bar.setTitle("邀请");
            databean = (UserDataBean) getIntent().getSerializableExtra("type");
            loadData(databean);
        } else if (tag == 344) {
            bar.setTitle("续约邀请");
            bean = getIntent().getParcelableExtra("type");
            loadData(bean);
        }
    }

    /**
     * Only the bean that matches tag is set; the other stays null for the life of the screen.
     */
    private UserDataBean databean;
    private int tag;
    private MsgDataBean.AdditionBean bean;

    /**
     * Renewal-mode fill. The counter starts at the bean's minimum months, which is also the floor
     * the minus button enforces.
     */
    private void loadData(MsgDataBean.AdditionBean databean) {
        if (databean != null) {
            activityHelperInvitationCoopNum.setText(databean.getMin_month() + "");

            GlideUtils.getInstance().LoadContextCircleBitmap(context, databean.getHeadpic(), circleImageView,
                    R.drawable.toux, R.drawable.toux);
            tv_name.setText(databean.getNickname());
            tv_level.setText(StringUtils.numberTransToStringHelper(databean.getLevel()));
            // Only real-name status 2 counts as verified. Any other value shows 未认证 on a gray
            // background.
            if (databean.getIsrealname() != 2) {
                tv_real.setText("未认证");
                tv_real.setBackgroundResource(R.drawable.shape_corners_and_solid_gray);
            } else if (databean.getIsrealname() == 2) {
                tv_real.setText("已认证");
                tv_real.setBackgroundResource(R.drawable.button_circular_serach2);
            }
            ratingBar.setRating( databean.getScore());
            tv_defeng.setText(""+databean.getScore());
            // Province and city are joined with no separator and shown in red.
            tv_home.setText(databean.getProvince_name()+databean.getCity_name());
            tv_home.setTextColor(ContextCompat.getColor(context, R.color.red));
            init(tv_sales, "总销量：", "" + databean.getAll_sales());
            init(tv_allservice, "服务农户：", "" + databean.getService());

            activityInvitationCoopShortestCoopTime.setText(databean.getMin_month() + "个月");
            activityInvitationCoopPercent.setText(databean.getProfit() + "%");

        }
    }

    /**
     * Invitation-mode fill from UserDataBean. It reads month, real_status, the home_* names, sales
     * and all_service, and its labels use an ASCII colon where the other overload uses a
     * full-width one.
     */
    private void loadData(UserDataBean databean) {
        if (databean != null) {
            activityHelperInvitationCoopNum.setText(databean.getMonth() + "");
            GlideUtils.getInstance().LoadContextCircleBitmap(context, databean.getHeadpic(), circleImageView,
                    R.drawable.toux, R.drawable.toux);
            tv_name.setText(databean.getNickname());
            // The level goes through StringUtils, as in the AdditionBean overload.
            tv_level.setText(StringUtils.numberTransToStringHelper(databean.getLevel()));
            if (databean.getReal_status() != 2) {
                tv_real.setText("未认证");
                tv_real.setBackgroundResource(R.drawable.shape_corners_and_solid_gray);
            } else if (databean.getReal_status() == 2) {
                tv_real.setText("已认证");
                tv_real.setBackgroundResource(R.drawable.button_circular_serach2);
            }
            ratingBar.setRating( databean.getScore());
            tv_defeng.setText(""+databean.getScore());
            tv_home.setText(databean.getHome_province_name()+databean.getHome_city_name());
            tv_home.setTextColor(ContextCompat.getColor(context, R.color.red));
            init(tv_sales, "总销量:", "" + databean.getSales());
            init(tv_allservice, "服务农户:", "" + databean.getAll_service());
            activityInvitationCoopShortestCoopTime.setText(databean.getMonth() + "个月");
            activityInvitationCoopPercent.setText(databean.getProfit() + "%");

        }
    }

    private TextView tv_home;
    private TextView tv_sales;
    private TextView tv_allservice;
    private TextView tv_level;
    private TextView tv_name;
    private TextView tv_real;
    private RatingBarByNet ratingBar;
    private ImageView circleImageView;

    /**
     * Wraps the label in a black font tag and the value in a red one. For example, label 总销量： and
     * value 120 show 总销量： in black followed by 120 in red.
     */
    private void init(TextView tv, String label, String value) {
        String message = "<font color= 'black'>" + label + "</font><font color='red'>" + value + "</font>";
        tv.setText(Html.fromHtml(message));
    }

    @Event({R.id.activity_helper_invitation_coop_jian, R.id.activity_helper_invitation_coop_add,
            R.id.activity_invitation_coop_checkn, R.id.activity_helper_invitation_coop_fasongyaoqing})
    private void onClickView(View view) {
        switch (view.getId()) {
            case R.id.activity_helper_invitation_coop_fasongyaoqing:
                // Whatever the counter shows is sent as the month. The minus button keeps it at or
                // above the minimum.
                String month = activityHelperInvitationCoopNum.getText().toString().trim();
                if (!cb_istongyitiaokuang.isSelected()) {
                    T.showShort(context, "尚未同意条款!");
                    return;
                }
                RequestParams params = new RequestParams();
                params.setMonth(month);
                // An invitation (333) sends helperid with request code 1, and a renewal (344)
                // sends pactid with request code 3. onSuccess tells the two apart by these codes.
                if (tag == 333) {
                    params.setHelperid("" + databean.getHelperid());
                    DataInterface.gotoHelperBySeller(params, 5, 1, this);
                } else if (tag == 344) {
                    params.setPactid(bean.getPactid());
                    DataInterface.gotoHelperBySeller(params, 12, 3, this);
                }
                break;
            case R.id.activity_helper_invitation_coop_jian:
                // Parses the counter text, which loadData set from the bean's months.
                int months = Integer.parseInt(activityHelperInvitationCoopNum.getText().toString().trim());
                int min_month;
                // Tag 333 reads the minimum from the UserDataBean. Any other tag reads it from the
                // renewal bean.
                if (tag == 333) {
                    min_month=databean.getMonth();
                } else{
                    min_month=bean.getMin_month();
                }
                    // A minimum of 0 is treated as 1, so the counter never goes below one month.
                    // For example, with a minimum of 3, a counter of 5 drops to 4, while at 3 the
                    // toast appears and the value stays.
                    min_month=min_month==0?1:min_month;
                if (months>min_month){
                    activityHelperInvitationCoopNum.setText((--months) + "");
                }else{
                    T.showShort(context, "不能低于最小合作周期");
                }
                break;
            case R.id.activity_helper_invitation_coop_add:
                // No upper bound applies when increasing.
                int num = Integer.parseInt(activityHelperInvitationCoopNum.getText().toString().trim());
                activityHelperInvitationCoopNum.setText((++num) + "");
                break;
            case R.id.activity_invitation_coop_checkn:
                cb_istongyitiaokuang.setSelected(!cb_istongyitiaokuang.isSelected());

                break;
            default:

                break;
        }
    }

   private LoadingDialog dialog;
    
    @Override
    public void onStarts() {
        // Shows the loading dialog as the request starts. The cancel callback is empty.
        dialog = LoadingDialog.addLoadingDialog(context, dialog, new LoadingDialog.OnCancelListener() {
            @Override
            public void cancel() {

            }
        });
    }

    @Override
    public void onSuccess(ResponseBean response, int requestCode) {
        // Both success codes gray and disable the send button, post a string on EventBus
        // (is_invite for a new invitation, is_xuyue for a renewal) for any subscribers, and close
        // the screen. A nonzero error code does nothing here.
        if (response.errorcode == 0) {
            if (requestCode == 1) {
                T.showShort(context, "邀请发送成功");
                tv_tijiaoyaoqing.setBackgroundResource(R.drawable.shape_corners_and_solid_gray);
                tv_tijiaoyaoqing.setEnabled(false);
                EventBus.getDefault().post("is_invite");
                finish();
            }else if (requestCode==3){
                T.showShort(context, "邀请发送成功");
                tv_tijiaoyaoqing.setBackgroundResource(R.drawable.shape_corners_and_solid_gray);
                tv_tijiaoyaoqing.setEnabled(false);
                EventBus.getDefault().post("is_xuyue");
                finish();
            }
        }
    }

    @Override
    public void onFailed(Throwable exception) {

    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onFinished() {
        // Relies on onStarts having created the dialog for this request. It is dismissed whatever
        // the outcome.
        dialog.dismiss();
    }
}
