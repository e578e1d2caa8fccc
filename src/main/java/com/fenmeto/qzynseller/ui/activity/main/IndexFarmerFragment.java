/*
 * Shows a seller's home dashboard: shop header, today's, month, quarter and year figures with
 * their rates, product counts, and shortcuts into the product screens. On creation the header is
 * filled from the saved user info. onStart then either triggers onRefresh or, once a home request
 * has succeeded, only redraws the counts kept in APP. onRefresh sends two requests: the home reply
 * updates needHomeRequest, the saved user and the screen, while the count reply is posted over
 * EventBus and copied into APP.commodityAmountBean. dosomething handles EventBus messages for the
 * count, head picture and shop name.
 */
package com.fenmeto.qzynseller.ui.activity.main;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.fenmeto.qzynseller.APP;
import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.config.StaticClass;
import com.fenmeto.qzynseller.domian.helper.SaveMsgHelper;
import com.fenmeto.qzynseller.engine.net.DataInterface;
import com.fenmeto.qzynseller.engine.net.ResponseData;
import com.fenmeto.qzynseller.ui.activity.commodity.AddCommodityActivity;
import com.fenmeto.qzynseller.ui.activity.commodity.CommodityBankActivity;
import com.fenmeto.qzynseller.ui.entity.EventBusMsgBean;
import com.fenmeto.qzynseller.ui.entity.UserDataBean;
import com.fenmeto.qzynseller.ui.entity.net.response.CommodityAmountBean;
import com.fenmeto.qzynseller.ui.entity.net.response.HomeFarmerBean;
import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;
import com.fenmeto.qzynseller.ui.view.RatingBarByNet;
import com.fenmeto.qzynseller.utils.Base.BaseFragment;
import com.fenmeto.qzynseller.utils.StringUtils;
import com.fenmeto.qzynseller.utils.Utils;
import com.fenmeto.qzynseller.utils.views.T;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ViewInject;

import org.greenrobot.eventbus.EventBus;

@ContentView(R.layout.fragment_index_helpe2r)
public class IndexFarmerFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @ViewInject(R.id.fragment_shopcat_commodityAddedAmount_image)
    private ImageView fragmentShopcatCommodityAddedAmountImage;
    @ViewInject(R.id.fragment_shopcat_commodityAddedAmount)
    private TextView fragmentShopcatCommodityAddedAmount;
    @ViewInject(R.id.fragment_index_sr)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.item_nongfu_total_sell)
    private RelativeLayout totalSellLayout;

    @ViewInject(R.id.item_nonfu_tv1)
    private TextView itemNonfuTv1;


    @ViewInject(R.id.item_index_phb_im)
    private ImageView item_index_phb_im;// 头像

    @ViewInject(R.id.item_nongfu_name)
    private TextView itemNongfuName; //  店铺名称

    @ViewInject(R.id.item_nongfu_tv2)
    private TextView itemNongfuTv2; //  级别

    @ViewInject(R.id.ratingbar1)
    private RatingBarByNet ratingbar1; //  星级评分

    @ViewInject(R.id.item_nongfu_tv3)
    private TextView tv_allsoce; //  商品数量

    @ViewInject(R.id.item_nongfu_tv4)
    private TextView tv_service; //  上架数量

    @ViewInject(R.id.fragment_shopcat_commodityAmount)
    private TextView fragmentShopcatCommodityAmount; // 今日营业额度值
    @ViewInject(R.id.tv_month)
    private TextView tvMonth; // 本月
    @ViewInject(R.id.tv_month_uprate)
    private TextView tvMonthUprate;
    @ViewInject(R.id.iv_month) // 上升还是下降
    private ImageView ivMonth;
    @ViewInject(R.id.tv_quarter) // 季度
    private TextView tvQuarter;
    @ViewInject(R.id.tv_quarter_uprate) //季度增长
    private TextView tvQuarterUprate;
    @ViewInject(R.id.iv_quarter)
    private ImageView ivQuarter;
    @ViewInject(R.id.tv_year)
    private TextView tvYear;
    @ViewInject(R.id.tv_year_uprate)
    private TextView tvYearUprate;
    @ViewInject(R.id.iv_year)
    private ImageView ivYear;

    @ViewInject(R.id.tv4)
    private TextView tv4;

    /**
     * Starts true so the first onStart fetches; set false only after a home reply with errorcode 0
     * parses to a non-null bean, after which onStart skips the request.
     */
    private boolean needHomeRequest = true;

    /**
     * Stores type in the arguments under the key "type".
     */
    public static IndexFarmerFragment newInstance(int type) {
        IndexFarmerFragment fragment = new IndexFarmerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // GONE removes itemNonfuTv1 from the layout entirely, unlike the INVISIBLE used for the
        // rate arrows.
        totalSellLayout.setVisibility(View.VISIBLE);
        itemNonfuTv1.setVisibility(View.GONE);
        initSwipeRefresh();
        // Fills the header from the locally saved user before any request returns.
        initData();
    }

    private void initData() {
        UserDataBean userData = SaveMsgHelper.getUserInfo();
        Glide.with(this).load(userData.getHeadpic()).error(R.drawable.toux).into(item_index_phb_im);
        // saveUser writes the shop name into this field, so once a home reply has been saved this
        // shows the shop name.
        itemNongfuName.setText(String.valueOf(userData.getNickname()));
        // The score drives both the star bar and the number in tv4, the same pair showDataByToux
        // later fills from star.
        ratingbar1.setRating(userData.getScore());
        tv4.setText(String.valueOf(userData.getScore()));
        itemNongfuTv2.setText(StringUtils.numberTransToStringFarmer(userData.getLevel()));
    }


    @Override
    public void onStart() {
        super.onStart();

        if (needHomeRequest) {
            // Posted to the view's queue so the spinner is turned on after the current pass, while
            // onRefresh itself runs right away.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                }
            });
            onRefresh();
        } else {
            // Only the two counts are redrawn here, from the copy kept in APP.
            showShopAmount(APP.commodityAmountBean);
        }
    }

    private void initSwipeRefresh() {
        // Pull-to-refresh calls onRefresh directly, regardless of needHomeRequest.
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Event({R.id.fragment_shopcat_commodityBank, R.id.fragment_shopcat_Addcommodity, R.id.fragment_shopcat_commodityEdit
            , R.id.fragment_shopcat_commoditydelet, R.id.fragment_shopcat_commodityshangjia, R.id.fragment_shopcat_commodityLogUpate, R.id.fragment_shopcat_commodityxiajia
            , R.id.fragment_shopcat_commodityyushou})
    private void onClickView(View view) {
        // Each entry opens CommodityBankActivity or AddCommodityActivity with its own int; that
        // int is the only argument telling one bank screen from another, so the pairs must stay
        // matched.
        switch (view.getId()) {
            case R.id.fragment_shopcat_commodityBank: // 商品库
                CommodityBankActivity.startActivity(getContext(), 110);
                break;
            case R.id.fragment_shopcat_Addcommodity: //添加商品
                // This case passes getActivity() where the others pass getContext().
                AddCommodityActivity.startActivity(getActivity(), 100);
                break;
            case R.id.fragment_shopcat_commodityEdit: //修改商品
                CommodityBankActivity.startActivity(getContext(), 114);
                break;
            case R.id.fragment_shopcat_commoditydelet://删除商品
                CommodityBankActivity.startActivity(getContext(), 117);
                break;
            case R.id.fragment_shopcat_commodityshangjia://上架商品
                CommodityBankActivity.startActivity(getContext(), 112);
                break;
            case R.id.fragment_shopcat_commodityLogUpate://商品日志
                CommodityBankActivity.startActivity(getContext(), 111);
                break;
            case R.id.fragment_shopcat_commodityxiajia://商品下架
                CommodityBankActivity.startActivity(getContext(), 113);
                break;
            case R.id.fragment_shopcat_commodityyushou://商品预售
                AddCommodityActivity.startActivity(getContext(), 119);
                break;
        }
    }

    @Override
    public void onRefresh() {
        //首页数据
        DataInterface.gotoHelperBySeller(
                null,
                16,
                1,
                new ResponseData() {
                    @Override
                    public void onSuccess(ResponseBean response, int code) {
                        super.onSuccess(response, code);
                        // Only errorcode 0 with code 1 is acted on; any other errorcode shows
                        // response.msg as a short toast, and other codes are ignored.
                        if (response.errorcode == 0) {
                            switch (code) {
                                case 1:
                                    HomeFarmerBean homeBean = JSON.parseObject(response.data, HomeFarmerBean.class);
                                    if (homeBean != null) {
                                        // Cleared before the isAdded check, so a reply that
                                        // arrives after the fragment is detached still stops the
                                        // next onStart from fetching; the user info is saved in
                                        // either case.
                                        needHomeRequest = false;
                                        saveUser(homeBean);
                                        if (isAdded()) {
                                            showData(homeBean);
                                        }
                                    }
                                    break;
                            }
                        } else {
                            T.showShort(getContext(), response.msg);
                        }
                    }

                    @Override
                    public void onFinished() {
                        // Skipped when the view is null; otherwise the spinner is turned off
                        // through a post, the same way it was turned on.
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.post(new Runnable() {

                                @Override
                                public void run() {
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                            });
                        }
                    }
                });
        //商品数量
        DataInterface.gotoHelperBySeller(
                null,
                17,
                9,
                new ResponseData() {
                    @Override
                    public void onSuccess(ResponseBean response, int code) {
                        super.onSuccess(response, code);
                        // Unlike the home reply, neither errorcode nor code is checked; any reply
                        // whose data parses to a non-null bean is used.
                        CommodityAmountBean shopAmountBean = JSON.parseObject(response.data, CommodityAmountBean.class);
                        if (shopAmountBean != null) {
                            // Blocks the thread running this callback for 100 ms before the post.
                            SystemClock.sleep(100);
                            // The count reaches this screen through dosomething, which matches on
                            // MainActivity_CommondNum, not through a direct call to
                            // showShopAmount.
                            EventBus.getDefault().post(new EventBusMsgBean(StaticClass.MainActivity_CommondNum, shopAmountBean));
                            // Copied into APP.commodityAmountBean for onStart to show once
                            // needHomeRequest is false.
                            APP.commodityAmountBean.all_count = shopAmountBean.all_count;
                            APP.commodityAmountBean.up_count = shopAmountBean.up_count;
                        }
                    }
                });
    }


    /**
     * Loads the saved user, or a new one if none is saved, overwrites real-name status, head
     * picture, nickname and phone from the reply, and writes it back; other saved fields are kept.
     * The shop name goes into the nickname field.
     */
    private void saveUser(HomeFarmerBean homeBean) {
        UserDataBean userInfo = SaveMsgHelper.getUserInfo();
        if (userInfo == null) userInfo = new UserDataBean();
        userInfo.setReal_status(homeBean.isrealname);
        userInfo.setHeadpic(homeBean.headpic);
        userInfo.setNickname(homeBean.shopname);
        userInfo.setPhone(homeBean.phone);
        SaveMsgHelper.putUserInfo(userInfo);
    }


    /**
     * Fills the header from a home reply; star feeds both the rating bar and tv4, just as initData
     * does with the saved score.
     */
    private void showDataByToux(HomeFarmerBean homeBean) {
        Glide.with(this).load(homeBean.headpic).error(R.drawable.toux).into(item_index_phb_im);
        itemNongfuName.setText(String.valueOf(homeBean.shopname));
        ratingbar1.setRating(homeBean.star);
        tv4.setText(String.valueOf(homeBean.star));
        itemNongfuTv2.setText(StringUtils.numberTransToStringFarmer(homeBean.level));
    }


    /**
     * Draws the header, today's figure, and the month, quarter and year blocks, each with its rate
     * and arrow.
     */
    private void showData(HomeFarmerBean homeBean) {

        showDataByToux(homeBean);
        fragmentShopcatCommodityAmount.setText(String.valueOf(homeBean.data.today));

        // Each rate picks its arrow by sign. Positive shows data_up in red. Zero hides the arrow
        // with INVISIBLE, so the layout keeps its space. Negative shows data_down in green. The
        // arrow is made visible first, so a refresh after a zero rate shows it again.
        Double today_uprate = homeBean.data.uprate;
        fragmentShopcatCommodityAddedAmountImage.setVisibility(View.VISIBLE);
        if (today_uprate > 0) {
            fragmentShopcatCommodityAddedAmountImage.setImageResource(R.drawable.data_up);
            fragmentShopcatCommodityAddedAmount.setTextColor(getContext().getResources().getColor(R.color.red)); // 红色
        } else if (today_uprate == 0) {
            fragmentShopcatCommodityAddedAmountImage.setVisibility(View.INVISIBLE);
        } else {
            fragmentShopcatCommodityAddedAmount.setTextColor(ContextCompat.getColor(getContext(), R.color.green_mid));
            fragmentShopcatCommodityAddedAmountImage.setImageResource(R.drawable.data_down);
        }
        // Doubles print with a decimal point, so a rate of 12 shows as "12.0%" and -3.5 as
        // "-3.5%".
        fragmentShopcatCommodityAddedAmount.setText(today_uprate + "%");

        tvMonth.setText(String.valueOf(homeBean.data.month));
        double month_uprate = homeBean.data.month_uprate;
        ivMonth.setVisibility(View.VISIBLE);
        // Unlike today's block, the colour here goes on the month amount tvMonth, not on the rate
        // text; a rate of -2.5 turns tvMonth green with the data_down arrow, and tvMonthUprate
        // reads "-2.5%".
        if (month_uprate > 0) {
            ivMonth.setImageResource(R.drawable.data_up);
            tvMonth.setTextColor(getContext().getResources().getColor(R.color.red)); // 红色
        } else if (month_uprate == 0) {
            ivMonth.setVisibility(View.INVISIBLE);
        } else {
            tvMonth.setTextColor(getContext().getResources().getColor(R.color.green_mid)); // 绿色
            ivMonth.setImageResource(R.drawable.data_down);
        }
        tvMonthUprate.setText(month_uprate + "%");

        // Same sign rules as the month block, applied to the quarter views.
        tvQuarter.setText(homeBean.data.quarter + "");
        double quarter_uprate = homeBean.data.quarter_uprate;
        ivQuarter.setVisibility(View.VISIBLE);
        if (quarter_uprate > 0) {
            ivQuarter.setImageResource(R.drawable.data_up);
            tvQuarter.setTextColor(getContext().getResources().getColor(R.color.red)); // 红色
        } else if (quarter_uprate == 0) {
            ivQuarter.setVisibility(View.INVISIBLE);
        } else {
            tvQuarter.setTextColor(getContext().getResources().getColor(R.color.green_mid));
            ivQuarter.setImageResource(R.drawable.data_down);
        }
        tvQuarterUprate.setText(quarter_uprate + "%");


        // Same sign rules again, applied to the year views.
        tvYear.setText(homeBean.data.year + "");
        double year_uprate = homeBean.data.year_uprate;
        ivYear.setVisibility(View.VISIBLE);
        if (year_uprate > 0) {
            ivYear.setImageResource(R.drawable.data_up);
            tvYear.setTextColor(getContext().getResources().getColor(R.color.red)); // 红色
        } else if (year_uprate == 0) {
            ivYear.setVisibility(View.INVISIBLE);
        } else {
            tvYear.setTextColor(getContext().getResources().getColor(R.color.green_mid));
            ivYear.setImageResource(R.drawable.data_down);
        }
        tvYearUprate.setText(year_uprate + "%");


    }


    private void showShopAmount(CommodityAmountBean shopAmountBean) {
        // Each count is shown after its label through Utils.initTextColor.
        Utils.initTextColor(tv_allsoce, "商品库数量：", String.valueOf(shopAmountBean.all_count));
        Utils.initTextColor(tv_service, "上架数量：", String.valueOf(shopAmountBean.up_count));
    }




    @Override
    public void dosomething(EventBusMsgBean bean) {
        super.dosomething(bean);
        // Only String tags are handled; object2 carries the payload, whose type depends on the
        // tag.
        if (bean.object instanceof String) {

            if (String.valueOf(bean.object).equals("BaseDataActivity_Headpic")) {
                // object2 is taken as the new head picture address; unlike the other loads, no
                // error image is set here.
                Glide.with(this).load(String.valueOf(bean.object2)).into(item_index_phb_im);
            } else if (String.valueOf(bean.object).equals(StaticClass.MainActivity_CommondNum)) {
                // object2 must be a CommodityAmountBean, as posted by onRefresh's count request.
                showShopAmount((CommodityAmountBean) bean.object2);
            } else if (String.valueOf(bean.object).equals(StaticClass.ShopSetActivity_name)) {
                // object2 becomes the shop name shown in the header.
                itemNongfuName.setText(String.valueOf(bean.object2));
            }

        }
    }

}
