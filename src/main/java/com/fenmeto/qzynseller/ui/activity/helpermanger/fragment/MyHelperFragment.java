/*
 * Shows the seller's current helper contract, built from the parcelable AdditionBean that
 * newInstance stores in the fragment arguments. onAttach reads the bean back, and
 * onActivityCreated underlines the phone field and fills every view from it. Taps on the six bound
 * views either open a related screen or send a stop request. onSuccess greys out the stop and
 * renew buttons once that request is accepted, and dosomething("is_xuyue") greys out the renew
 * button alone.
 */
package com.fenmeto.qzynseller.ui.activity.helpermanger.fragment;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.domian.interactor.OnClickEvent;
import com.fenmeto.qzynseller.domian.interactor.OnResponseListener;
import com.fenmeto.qzynseller.engine.net.DataInterface;
import com.fenmeto.qzynseller.ui.activity.helpermanger.HelperCoopShopDataActivity;
import com.fenmeto.qzynseller.ui.activity.helpermanger.HelperDetailsActivity;
import com.fenmeto.qzynseller.ui.activity.helpermanger.HelperEvaluateActivity;
import com.fenmeto.qzynseller.ui.activity.helpermanger.HelperHandleRecordActivity;
import com.fenmeto.qzynseller.ui.activity.helpermanger.HelperInvitationCoopActivity;
import com.fenmeto.qzynseller.ui.entity.message.MsgDataBean;
import com.fenmeto.qzynseller.ui.entity.net.request.RequestParams;
import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;
import com.fenmeto.qzynseller.ui.view.RatingBarByNet;
import com.fenmeto.qzynseller.utils.Base.BaseFragment;
import com.fenmeto.qzynseller.utils.StringUtils;
import com.fenmeto.qzynseller.utils.Utils;
import com.fenmeto.qzynseller.utils.ioUtils.GlideUtils;
import com.fenmeto.qzynseller.utils.views.T;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_seller_myhelper)
public class MyHelperFragment extends BaseFragment implements OnResponseListener {
    @ViewInject(R.id.ratingbar1)
    private RatingBarByNet rating_bar;
    @ViewInject(R.id.farme_shop_ll)
    private LinearLayout shop_ll;
    @ViewInject(R.id.item_nongfu_name)
    private TextView name_tv;
    @ViewInject(R.id.tv4)
    private TextView defeng_tv;
    @ViewInject(R.id.item_nonfu_tv1)
    private TextView level_tv;
    @ViewInject(R.id.item_nongfu_tv2)
    private TextView real_tv;
    @ViewInject(R.id.item_nongfu_tv3)
    private TextView sales_tv;
    @ViewInject(R.id.item_nongfu_tv4)
    private TextView service_tv;
    @ViewInject(R.id.activity_my_funongshi_phone)
    private TextView tv_phone;
    @ViewInject(R.id.myfunongshi_time)
    private TextView time_tv;
    @ViewInject(R.id.activity_my_funongshi_fengcheng)
    private TextView fengchengbili_tv;
    @ViewInject(R.id.item_index_phb_im)
    private ImageView headpic_img;
    @ViewInject(R.id.myfunongshi_stops)
    private TextView but_stop;
    @ViewInject(R.id.myfunongshi_xuyue)
    private TextView but_xuyue;

    private MsgDataBean.AdditionBean bean;

    /**
     * Creates the fragment this screen expects: the bean goes into the arguments under "type", the
     * key onAttach reads it back from.
     */
    public static MyHelperFragment newInstance(MsgDataBean.AdditionBean bean) {
        MyHelperFragment fragment = new MyHelperFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("type", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Without arguments, bean stays null and loadData leaves every view at its layout default.
        if (getArguments() != null) {
            bean = getArguments().getParcelable("type");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here because the injected views exist by this point. loadData also sets the phone
        // view's click listener.
        initView();
        loadData(bean);
    }

    private void initView() {
        // Underlines the phone number, because loadData makes that view tappable to place a call.
        tv_phone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
    }

    /**
     * Each listed id has a matching case below. Ids not listed here never reach this method.
     */
    @Event(value = {R.id.activity_my_helper_details, R.id.activity_my_helper_handle_record, R.id.activity_my_helper_cooperation_data,
            R.id.activity_my_helper_evaluate, R.id.myfunongshi_stops, R.id.myfunongshi_xuyue})
    private void onClickView(View view) {
        switch (view.getId()) {
            case R.id.activity_my_helper_details://帮农师详情
                HelperDetailsActivity.startActivity(getContext(), bean.getHelperid());
                break;
            case R.id.activity_my_helper_handle_record://处理条记
                HelperHandleRecordActivity.startActivity(getContext());
                break;
            case R.id.activity_my_helper_cooperation_data://合作数据
                HelperCoopShopDataActivity.startActivity(getContext());
                break;
            case R.id.activity_my_helper_evaluate://帮农评价
                HelperEvaluateActivity.startActivity(getContext(),bean);
                break;
            case R.id.myfunongshi_stops://结束和终止
                // Builds the stop request from the contract's pact id. onSuccess reacts to
                // requestType 3, the same value passed as the third argument here.
                RequestParams gm = new RequestParams();
                gm.setPactid(bean.getPactid());
                DataInterface.gotoHelperBySeller(gm, 9, 3, this);
                break;
            case R.id.myfunongshi_xuyue://续约
                // Renewal is handled on the invitation screen, which receives the whole bean.
                HelperInvitationCoopActivity.startActivity(getContext(),344,bean);
                break;
        }
    }

    /**
     * Handles actions delivered through the base fragment. Only "is_xuyue" is acted on: it greys
     * out and disables the renew button. Every other action is left to the base class.
     */
    @Override
    public void dosomething(String action) {
        super.dosomething(action);
        if (action.equals("is_xuyue")){
            but_xuyue.setBackgroundResource(R.drawable.shape_corners_and_solid_gray);
            but_xuyue.setEnabled(false);
        }
    }

    /**
     * The parameter is final so the anonymous phone listener below can read it when it is tapped
     * later.
     */
    private void loadData(final MsgDataBean.AdditionBean bean) {
        if (bean != null) {
            // The shop block is hidden whenever a bean is present.
            shop_ll.setVisibility(View.GONE);
            GlideUtils.getInstance().LoadContextCircleBitmap(getContext(), bean.getHeadpic(), headpic_img, R.drawable.img_nor, R.drawable.img_nor);//头像
            name_tv.setText(bean.getNickname());//昵称
            // The numeric level is turned into display text by the StringUtils helper.
            level_tv.setText(StringUtils.numberTransToStringHelper(bean.getLevel()));
            //是否实名认证
            if (bean.getIsrealname() == 2) {
                real_tv.setText("已认证");
                real_tv.setBackgroundResource(R.drawable.button_circular_serach2);
            } else {
                real_tv.setBackgroundResource(R.drawable.shape_corners_and_solid_gray);
                real_tv.setText("未认证");
            }

            rating_bar.setRating(bean.getScore());//帮农评级
            // The score is shown twice, once as stars on the rating bar and once as text built by
            // string concatenation.
            defeng_tv.setText("" + bean.getScore());
            Utils.initTextColor(sales_tv, "总销量：", bean.getAll_sales() + "");
            Utils.initTextColor(service_tv, "服务农户：", bean.getService() + "");
            fengchengbili_tv.setText(bean.getPact_profit() + "%");
            tv_phone.setText(bean.getPhone());
            // The start and end times are each formatted separately and joined with "---" into a
            // single range.
            time_tv.setText(Utils.getDateToStringHaveTime(bean.getStarted_at(), 0) + "---" + Utils.getDateToStringHaveTime(bean.getEnded_at(), 0));
            //点击拨打电话
            tv_phone.setOnClickListener(new OnClickEvent() {
                @Override
                public void singleClick(View v) {
                    // A null or empty phone shows a toast instead of trying to dial.
                    if (TextUtils.isEmpty(bean.getPhone())) {
                        T.showShort(getContext(), "当前扶农师没有设置电话号码!");
                    } else
                        Utils.CallPhone(getContext(), bean.getPhone());
                }
            });

            // The stop button turns red only when status is 1 and apply is 0. For example, status
            // 1 with apply 1 falls into the else branch, and both buttons are disabled and grey.
            if (bean.getStatus() == 1 && bean.getApply() == 0) {
                but_stop.setBackgroundResource(R.drawable.shape_corners_and_solid_red);
            } else {
                but_stop.setEnabled(false);
                but_stop.setBackgroundResource(R.drawable.shape_corners_and_solid_gray);
                but_xuyue.setEnabled(false);
                but_xuyue.setBackgroundResource(R.drawable.shape_corners_and_solid_gray);
            }
        }
    }

    @Override
    public void onStarts() {

    }

    @Override
    public void onSuccess(ResponseBean response, int requestType) {
        // Only a zero errorcode on requestType 3 changes the UI. It leaves the buttons in the same
        // disabled state loadData gives an inactive contract.
        if (response.errorcode == 0) {
            if (requestType == 3) {
                T.showShort(getContext(), "请求提交成功请耐心等待!");
                but_stop.setEnabled(false);
                but_stop.setBackgroundResource(R.drawable.shape_corners_and_solid_gray);
                but_xuyue.setEnabled(false);
                but_xuyue.setBackgroundResource(R.drawable.shape_corners_and_solid_gray);
            }
        }
    }


    /**
     * A failed stop request leaves both buttons as they were, so the user can tap stop again.
     */
    @Override
    public void onFailed(Throwable throwable) {

    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onFinished() {

    }
}
