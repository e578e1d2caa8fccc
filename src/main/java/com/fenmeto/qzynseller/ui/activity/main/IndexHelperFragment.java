/*
 * Shows a helper's home dashboard: a profile card, the store name, sales and service counts, and
 * today, month, quarter and year figures with their rise or fall rates. On creation the card is
 * filled from the stored user info. onResume then starts a full refresh, which sends two requests
 * with codes 1 and 3 that both come back to this fragment's onSuccess, while needHomeRequest is
 * still true; after that it only fetches the counts again. EventBus messages passed to dosomething
 * update the avatar, the nickname or the counts, or start a refresh after a shop switch. Fetched
 * counts are copied into APP.commodityAmountBean and posted on the bus under
 * StaticClass.MainActivity_ServiceNum.
 */
package com.fenmeto.qzynseller.ui.activity.main;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenmeto.qzynseller.APP;
import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.config.StaticClass;
import com.fenmeto.qzynseller.domian.helper.SaveMsgHelper;
import com.fenmeto.qzynseller.domian.interactor.OnResponseListener;
import com.fenmeto.qzynseller.engine.net.DataInterface;
import com.fenmeto.qzynseller.engine.net.ResponseData;
import com.fenmeto.qzynseller.ui.activity.index.Helper.FarmerManagerActivity;
import com.fenmeto.qzynseller.ui.activity.index.Helper.HelperSwichFarmerActivity;
import com.fenmeto.qzynseller.ui.activity.index.Helper.IndexCommodityShareActivity;
import com.fenmeto.qzynseller.ui.activity.index.Helper.IndexMyServiceActivity;
import com.fenmeto.qzynseller.ui.activity.index.Helper.MyFarmerActivity;
import com.fenmeto.qzynseller.ui.entity.EventBusMsgBean;
import com.fenmeto.qzynseller.ui.entity.HelperHomeBean;
import com.fenmeto.qzynseller.ui.entity.UserDataBean;
import com.fenmeto.qzynseller.ui.entity.message.MsgDataBean;
import com.fenmeto.qzynseller.ui.entity.net.response.CommodityAmountBean;
import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;
import com.fenmeto.qzynseller.ui.view.RatingBarByNet;
import com.fenmeto.qzynseller.utils.Base.BaseFragment;
import com.fenmeto.qzynseller.utils.StringUtils;
import com.fenmeto.qzynseller.utils.Utils;
import com.fenmeto.qzynseller.utils.ioUtils.GlideUtils;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ViewInject;

import org.greenrobot.eventbus.EventBus;

@ContentView(R.layout.fragment_index_farmer)
public class IndexHelperFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnResponseListener {
    @ViewInject(R.id.item_index_phb_im)
    private ImageView im_toux;
    @ViewInject(R.id.item_nongfu_name)
    private TextView tv_name;
    @ViewInject(R.id.item_nonfu_tv1)
    private TextView tv_level;
    @ViewInject(R.id.item_nongfu_tv2)
    private TextView tv_real;
    @ViewInject(R.id.item_nongfu_tv3)
    private TextView tv_allsoce;
    @ViewInject(R.id.item_nongfu_tv4)
    private TextView tv_service;
    @ViewInject(R.id.frame_name)
    private TextView frame_name;
    @ViewInject(R.id.item_nongfu_i)
    private LinearLayout nongfuLayout;
    @ViewInject(R.id.farme_shop_ll)
    private LinearLayout farmeShopLayout;
    @ViewInject(R.id.item_nongfu_total_sell)
    private RelativeLayout totalSellLayout;
    @ViewInject(R.id.tv4)
    private TextView tv_defeng;
    @ViewInject(R.id.ratingbar1)
    private RatingBarByNet ratingbar;
    @ViewInject(R.id.index_farmer)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.aaaaa)
    private LinearLayout currentShopLayout;
    @ViewInject(R.id.fragment_shopcat_commodityAmount)
    private TextView fragment_shopcat_commodityAmount;

    @ViewInject(R.id.tvMonth)
    private TextView tvMonth;

    @ViewInject(R.id.tvMonthUprate)
    private TextView tvMonthUprate;

    @ViewInject(R.id.tvQuarter)
    private TextView tvQuarter;

    @ViewInject(R.id.tvQuarterUprate)
    private TextView tvQuarterUprate;

    @ViewInject(R.id.tvYear)
    private TextView tvYear;

    @ViewInject(R.id.tvYearUprate)
    private TextView tvYearUprate;

    @ViewInject(R.id.ivMonth)
    private ImageView ivMonth;

    @ViewInject(R.id.ivQuarter)
    private ImageView ivQuarter;

    @ViewInject(R.id.ivYear)
    private ImageView ivYear;

    @ViewInject(R.id.fragment_shopcat_commodityAddedAmount)
    private TextView fragment_shopcat_commodityAddedAmount;
    @ViewInject(R.id.fragment_shopcat_commodityAddedAmount_image)
    private ImageView fragment_shopcat_commodityAddedAmount_image;

    /**
     * Set only by loadDataByAdditionBean from a successful home response, so it stays null until
     * request code 1 succeeds; the service button passes it on as it is.
     */
    private MsgDataBean.AdditionBean additionBean;
    /**
     * Stays true until a home response with errorcode 0 arrives. It decides in onResume between a
     * full refresh and a counts-only request.
     */
    private boolean needHomeRequest = true;
    public IndexHelperFragment() {
    }

    public static IndexHelperFragment newInstance() {
        return new IndexHelperFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The refresh listener is attached before the cached profile is drawn, so the onRefresh
        // that onResume triggers next finds the swipe layout already wired.
        initswipeRefresh();
        // Draws the card from the stored profile so the screen has content before any network
        // answer.
        initDataByUserInfo();
    }


    private void initData() {
        // A partner flag of exactly 1 shows the current-shop block. Any other value makes it
        // INVISIBLE, which keeps its space in the layout. This runs after each successful home
        // response.
        if(SaveMsgHelper.getUserMsg().getIs_partner() == 1){
            currentShopLayout.setVisibility(View.VISIBLE);
        }else{
            currentShopLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!needHomeRequest) {
            // Counts-only path: only request code 3 is sent, and it uses its own listener, so this
            // fragment's onFinished is not reached through it. A non-zero errorcode turns into a
            // null bean and changes nothing.
            DataInterface.gotoMeMsg(null, 9, 3, new ResponseData() {
                @Override
                public void onSuccess(ResponseBean response, int requestCode) {
                    super.onSuccess(response, requestCode);
                    CommodityAmountBean commodityAmountBean = response.errorcode == 0 ? JSON.parseObject(response.data, CommodityAmountBean.class) : null;
                    if (commodityAmountBean != null) {
                        // Blocks the callback thread for 100 ms before posting, the same as in
                        // onSuccess case 3.
                        SystemClock.sleep(100);
                        EventBus.getDefault().post(new EventBusMsgBean(StaticClass.MainActivity_ServiceNum, commodityAmountBean));
                        loadHelperData(commodityAmountBean);
                    }
                }
            });
        } else {
            // setRefreshing is queued on the view's message queue, while onRefresh below runs
            // right away without waiting for it.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                }
            });
            onRefresh();
        }
    }

    private void initswipeRefresh() {
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Each listed id is routed to this method and dispatched by the switch; an id without a case
     * is ignored.
     */
    @Event({R.id.index_farmer_qiehuan,
            R.id.fragment_funong_shi,
            R.id.fragment_funong_shangcheng,
            R.id.fragment_funong_stayservice,
            R.id.fragment_shopcat_commodityBank,
            R.id.fragment_funong_set,
    })
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.index_farmer_qiehuan:
                HelperSwichFarmerActivity.startActivity(getContext());
                break;
            case R.id.fragment_funong_shi:
                // additionBean is handed over even when it is still null because no home response
                // has succeeded yet.
                IndexMyServiceActivity.startActivity(getContext(), 1000, additionBean);
                break;
            case R.id.fragment_funong_shangcheng:
                MyFarmerActivity.startActivity(getContext());
                break;
            case R.id.fragment_funong_set:
                FarmerManagerActivity.startActivity(getContext());
                break;
            case R.id.fragment_shopcat_commodityBank:
                IndexCommodityShareActivity.startActivity(getContext());
                break;
        }
    }

    /**
     * Events are told apart by the String key in object; object2 carries the payload.
     */
    @Override
    public void dosomething(EventBusMsgBean bean) {
        super.dosomething(bean);
        // Messages whose key is not a String, or whose key matches none of the four names, are
        // ignored.
        if (bean.object instanceof String) {
            if (String.valueOf(bean.object).equals("BaseDataActivity_Headpic")) {
                GlideUtils.load(this, String.valueOf(bean.object2), im_toux, R.drawable.toux);
            } else if (String.valueOf(bean.object).equals(StaticClass.MainActivity_ServiceNum)) {
                // object2 must be a CommodityAmountBean here, otherwise the cast throws.
                loadHelperData((CommodityAmountBean) bean.object2);
            } else if (String.valueOf(bean.object).equals(StaticClass.TYPE_MY_FARMER_SHOP_SWITCH)) {
                // A shop switch gets the same treatment as a first resume: the spinner is shown
                // and both requests are sent again.
                swipeRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(true);
                    }
                });
                onRefresh();
            } else if (String.valueOf(bean.object).equals("nickname")) {
                tv_name.setText(String.valueOf(bean.object2));
            }
        }
    }

    @Override
    public void onRefresh() {
        // Both requests name this fragment as listener, and the request codes 1 and 3 tell their
        // answers apart in onSuccess. The spinner is stopped in onFinished.
        DataInterface.gotoHelper(null, 15, 1, this);
        DataInterface.gotoMeMsg(null, 9, 3, this);
    }

    @Override
    public void onStarts() {

    }

    @Override
    public void onSuccess(ResponseBean response, int requestCode) {
        // Responses with a non-zero errorcode are ignored. They change no view and do not clear
        // needHomeRequest.
        if (response.errorcode == 0) {
            switch (requestCode) {
                case 1:
                    try {
                        // The flag is cleared before parsing, so later resumes only fetch counts
                        // even if a step below throws.
                        needHomeRequest = false;
                        HelperHomeBean homeBean = JSON.parseObject(response.data, HelperHomeBean.class);
                        // savedata reads homeBean.user first, so a missing user object throws
                        // here. The catch then leaves the card, store name and figures as they
                        // were.
                        savedata(homeBean);
                        loadDataByAdditionBean(homeBean.user);
                        frame_name.setText(homeBean.data.store_name);
                        initData();
                        // A null rate inside data fails when it is unboxed in loadUserMsg, and
                        // that failure is caught just below.
                        loadUserMsg(homeBean.data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    // Unlike case 1 this path has no try block, so a parse error is not caught
                    // here.
                    CommodityAmountBean commodityAmountBean = JSON.parseObject(response.data, CommodityAmountBean.class);
                    if (commodityAmountBean != null) {
                        SystemClock.sleep(100);
                        EventBus.getDefault().post(new EventBusMsgBean(StaticClass.MainActivity_ServiceNum, commodityAmountBean));
                        loadHelperData(commodityAmountBean);
                    }
                    break;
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
        // Only turns the spinner off when it is showing, whichever request finishes.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * For each period, the sign of its rate picks the look. Above zero shows the up icon in red,
     * below zero shows the down icon in green, and exactly zero hides the icon. Each icon is made
     * visible first, so a refresh after a zero rate shows it again. The rate is printed with "%"
     * appended, so 12.5 shows as "12.5%" and -3.0 as "-3.0%".
     */
    private void loadUserMsg(HelperHomeBean.HomeHelperDataBean data) {
        fragment_shopcat_commodityAmount.setText(String.valueOf(data.today));
        // Unboxing a null Double here throws a NullPointerException, which the caller's catch
        // handles.
        Double today_uprate = data.uprate;
        fragment_shopcat_commodityAddedAmount_image.setVisibility(View.VISIBLE);
        if (today_uprate > 0) {
            fragment_shopcat_commodityAddedAmount_image.setImageResource(R.drawable.data_up);
            fragment_shopcat_commodityAddedAmount.setTextColor(getContext().getResources().getColor(R.color.red));
        } else if (today_uprate == 0) {
            fragment_shopcat_commodityAddedAmount_image.setVisibility(View.INVISIBLE);
        } else {
            fragment_shopcat_commodityAddedAmount.setTextColor(ContextCompat.getColor(getContext(),R.color.green_mid));
            fragment_shopcat_commodityAddedAmount_image.setImageResource(R.drawable.data_down);
        }
        fragment_shopcat_commodityAddedAmount.setText(today_uprate + "%");




        // For the month, quarter and year rows the colour is set on the count text, whereas for
        // today it is set on the rate text. The rate views always stay in their default colour.
        tvMonth.setText(String.valueOf(data.month));
        double month_uprate = data.month_uprate;
        ivMonth.setVisibility(View.VISIBLE);
        if (month_uprate > 0) {
            ivMonth.setImageResource(R.drawable.data_up);
            tvMonth.setTextColor(getContext().getResources().getColor(R.color.red));
        } else if (month_uprate == 0) {
            ivMonth.setVisibility(View.INVISIBLE);
        } else {
            tvMonth.setTextColor(getContext().getResources().getColor(R.color.green_mid));
            ivMonth.setImageResource(R.drawable.data_down);
        }
        tvMonthUprate.setText(month_uprate+"%");

        tvQuarter.setText(""+data.quarter);
        double quarter_uprate = data.quarter_uprate;
        ivQuarter.setVisibility(View.VISIBLE);
        if (quarter_uprate > 0) {
            ivQuarter.setImageResource(R.drawable.data_up);
            tvQuarter.setTextColor(getContext().getResources().getColor(R.color.red));
        } else if (quarter_uprate == 0) {
            ivQuarter.setVisibility(View.INVISIBLE);
        } else {
            tvQuarter.setTextColor(getContext().getResources().getColor(R.color.green_mid));
            ivQuarter.setImageResource(R.drawable.data_down);
        }
        tvQuarterUprate.setText(quarter_uprate+"%");

        tvYear.setText(""+data.year);
        double year_uprate = data.year_uprate;
        ivYear.setVisibility(View.VISIBLE);
        if (year_uprate > 0) {
            ivYear.setImageResource(R.drawable.data_up);
            tvYear.setTextColor(getContext().getResources().getColor(R.color.red));
        } else if (year_uprate == 0) {
            ivYear.setVisibility(View.INVISIBLE);
        } else {
            tvYear.setTextColor(getContext().getResources().getColor(R.color.green_mid));
            ivYear.setImageResource(R.drawable.data_down);
        }
        tvYearUprate.setText(year_uprate+"%");
    }

    /**
     * Writes into the shared APP.commodityAmountBean, which must already exist, so other screens
     * reading it see the new numbers. Each label is then built with its value, for example sales
     * 120 gives "总销量：" followed by "120".
     */
    private void loadHelperData(CommodityAmountBean commodityAmountBean) {
        APP.commodityAmountBean.sales = commodityAmountBean.sales;
        APP.commodityAmountBean.services_count = commodityAmountBean.services_count;
        Utils.initTextColor(tv_allsoce, "总销量：", String.valueOf(commodityAmountBean.sales));
        Utils.initTextColor(tv_service, "服务农户：", String.valueOf(commodityAmountBean.services_count));
    }

    /**
     * Merges four fields from the home response into the stored profile, creating one if none is
     * stored. Other stored fields, such as the score and sales, keep their old values. The
     * realname value is stored as real_status, which initDataByUserInfo checks against 2 on the
     * next start.
     */
    private void savedata(HelperHomeBean homeBean) {
        UserDataBean userDataBean = SaveMsgHelper.getUserInfo();
        if (userDataBean == null) {
            userDataBean = new UserDataBean();
        }
        userDataBean.setNickname(homeBean.user.getNickname());
        userDataBean.setLevel(homeBean.user.getLevel());
        userDataBean.setReal_status(homeBean.user.getIsrealname());
        userDataBean.setHeadpic(homeBean.user.getHeadpic());
        SaveMsgHelper.putUserInfo(userDataBean);
    }

    /**
     * Reads the stored profile without a null check, so a profile must already be saved when the
     * fragment is created. Sales and service counts come from that profile until request code 3
     * answers.
     */
    private void initDataByUserInfo() {
        UserDataBean bean = SaveMsgHelper.getUserInfo();
        // Hides the two layouts that do not belong to the helper view and shows the total-sales
        // row. loadDataByAdditionBean repeats this so both paths end with the same layout.
        nongfuLayout.setVisibility(View.GONE);
        farmeShopLayout.setVisibility(View.GONE);
        totalSellLayout.setVisibility(View.VISIBLE);
        GlideUtils.load(this, bean.getHeadpic(), im_toux, R.drawable.toux);
        tv_name.setText(bean.getNickname());
        tv_level.setText(StringUtils.numberTransToStringHelper(bean.getLevel()));
        // Only status 2 counts as verified, giving a red "已认证" badge. Every other value, including
        // 0, gives a grey "未认证" badge.
        if (bean.getReal_status() == 2) {
            tv_real.setBackgroundResource(R.drawable.shape_corners_and_solid_red);
            tv_real.setText("已认证");
        } else {
            tv_real.setBackgroundResource(R.drawable.shape_corners_and_solid_gray);
            tv_real.setText("未认证");
        }
        ratingbar.setRating(bean.getScore());
        tv_defeng.setText(String.valueOf(bean.getScore()));
        Utils.initTextColor(tv_allsoce, "总销量：", String.valueOf(bean.getSales()));
        Utils.initTextColor(tv_service, "服务农户：", String.valueOf(bean.getAll_service()));
    }

    /**
     * Redraws the same card from the server's user object and keeps that object for the service
     * button. The sales and service labels are left alone here, because they come from request
     * code 3 through loadHelperData.
     */
    private void loadDataByAdditionBean(MsgDataBean.AdditionBean bean) {
        additionBean = bean;
        nongfuLayout.setVisibility(View.GONE);
        farmeShopLayout.setVisibility(View.GONE);
        totalSellLayout.setVisibility(View.VISIBLE);
        GlideUtils.load(this, bean.getHeadpic(), im_toux, R.drawable.toux);
        tv_name.setText(bean.getNickname());
        tv_level.setText(StringUtils.numberTransToStringHelper(bean.getLevel()));
        // The server field is isrealname, but the rule is the same as for the stored real_status:
        // only 2 counts as verified.
        if (bean.getIsrealname() == 2) {
            tv_real.setBackgroundResource(R.drawable.shape_corners_and_solid_red);
            tv_real.setText("已认证");
        } else {
            tv_real.setBackgroundResource(R.drawable.shape_corners_and_solid_gray);
            tv_real.setText("未认证");
        }
        ratingbar.setRating(bean.getScore());
        tv_defeng.setText(String.valueOf(bean.getScore()));
    }
}
