/*
 * Hosts the in-progress order page: five tab rows, each with a label and a count, above a
 * container holding either the order list fragment or the after-sales fragment. initView fills
 * three parallel view lists in the same tab order, creates the two child fragments and shows the
 * first. A tab click picks an index from 0 to 4. Indexes 0-3 show the order list and post that
 * index as the status to display, while index 4 shows the after-sales fragment. Counts arrive when
 * the order list fragment posts its parsed statuses, and loadData writes them into the matching
 * count labels.
 */
package com.fenmeto.qzynseller.ui.activity.orde.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.config.StaticClass;
import com.fenmeto.qzynseller.ui.entity.EventBusMsgBean;
import com.fenmeto.qzynseller.ui.entity.net.response.OrderStatusBean;
import com.fenmeto.qzynseller.utils.Base.BaseFragment;
import com.fenmeto.qzynseller.utils.mananger.FragmentManangers;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ViewInject;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@ContentView(R.layout.fragment_order_manage_doing)
public class OrderUnFinishFragment extends BaseFragment {
    @ViewInject(R.id.fragment_order_manage_doing_un_pay)
    private TextView tvFragmentOrderManageDoingUnPay;//待付款

    /**
     * Child currently shown in order_manage_context, null before the first switch; it is passed to
     * switchContent and replaced by its result on each switch.
     */
    private Fragment fragment;

    @ViewInject(R.id.fragment_order_manage_doing_un_pay_amount)
    private TextView tvFragmentOrderManageDoingUnPayAmount;//待付款数量
    @ViewInject(R.id.ll_fragment_order_manage_doing_un_response)
    private AutoLinearLayout llFragmentOrderManageDoingUnResponse;
    @ViewInject(R.id.fragment_order_manage_doing_sended)
    private TextView tvFragmentOrderManageDoingSended;//待收货
    @ViewInject(R.id.fragment_order_manage_doing_un_send)
    private TextView tvFragmentOrderManageDoingUnSend;//待发货

    @ViewInject(R.id.fragment_order_manage_doing_sended_amount)
    private TextView tvFragmentOrderManageDoingSendedAmount;//待收货数量
    @ViewInject(R.id.fragment_order_manage_doing_shouhou)
    private TextView tvFragmentOrderManageDoingShouhou;//待售后
    @ViewInject(R.id.fragment_order_manage_doing_un_send_amount)
    private TextView tvFragmentOrderManageDoingUnSendAmount;//待发货数量
    @ViewInject(R.id.fragment_order_manage_doing_un_response_amount)
    private TextView tvFragmentOrderManageDoingUnResponseAmount;
    @ViewInject(R.id.fragment_order_manage_doing_un_response)
    private TextView tvFragmentOrderManageDoingUnResponse;//待客服回复

    @ViewInject(R.id.ll_fragment_order_manage_doing_unpay)
    private AutoLinearLayout llFragmentOrderManageDoingUnpay;
    @ViewInject(R.id.ll_fragment_order_manage_doing_un_send)
    private AutoLinearLayout llFragmentOrderManageDoingUnSend;
    @ViewInject(R.id.ll_fragment_order_manage_doing_shouhou)
    private AutoLinearLayout llFragmentOrderManageDoingShouhou;
    @ViewInject(R.id.ll_fragment_order_manage_doing_sended)
    private AutoLinearLayout llFragmentOrderManageDoingSended;
    @ViewInject(R.id.fragment_order_manage_doing_shouhou_amount)
    private TextView tvFragmentOrderManageDoingShouhouAmount;//售后数量

    /**
     * These three lists share one index per tab: 0 unpay, 1 unsend, 2 sended, 3 unresponse, 4
     * shouhou. setBackground indexes all three with the same position.
     */
    private List<TextView> listTextView=new ArrayList<>();
    private List<AutoLinearLayout> listLl=new ArrayList<>();
    private List<TextView> listTextViewAmount=new ArrayList<>();


    /**
     * Selected tab index 0-4; it starts at 0, so initView highlights the first tab, matching the
     * child's initial type of 0.
     */
    private int tab=0;
    /**
     * Index 0 is the order list and index 1 is after-sales; switchFragment indexes into this list.
     */
    private List<Fragment> fragments=new ArrayList<>();

    public static OrderUnFinishFragment newInstance() {

        return new OrderUnFinishFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }
    public void initView() {
        listTextView.add(tvFragmentOrderManageDoingUnPay);
        listTextView.add(tvFragmentOrderManageDoingUnSend);
        listTextView.add(tvFragmentOrderManageDoingSended);
        listTextView.add(tvFragmentOrderManageDoingUnResponse);
        listTextView.add(tvFragmentOrderManageDoingShouhou);

        listLl.add(llFragmentOrderManageDoingUnpay);
        listLl.add(llFragmentOrderManageDoingUnSend);
        listLl.add(llFragmentOrderManageDoingSended);
        listLl.add(llFragmentOrderManageDoingUnResponse);
        listLl.add(llFragmentOrderManageDoingShouhou);

        listTextViewAmount.add(tvFragmentOrderManageDoingUnPayAmount);
        listTextViewAmount.add(tvFragmentOrderManageDoingUnSendAmount);
        listTextViewAmount.add(tvFragmentOrderManageDoingSendedAmount);
        listTextViewAmount.add(tvFragmentOrderManageDoingUnResponseAmount);
        listTextViewAmount.add(tvFragmentOrderManageDoingShouhouAmount);

        // A single OrderMsgFragment serves all four order tabs; only its type changes between
        // them.
        fragments.add(OrderMsgFragment.newInstance());
        fragments.add(OrderAfterSalesFragment.newInstance());
        switchFragment(0);
        setBackground(tab);
    }
    @Event(value = {R.id.ll_fragment_order_manage_doing_unpay,R.id.ll_fragment_order_manage_doing_un_send,
            R.id.ll_fragment_order_manage_doing_sended,R.id.ll_fragment_order_manage_doing_un_response,
            R.id.ll_fragment_order_manage_doing_shouhou})
    private void onClickView(View view) {
        // A view id that matches no case leaves tab at its previous value.
        switch (view.getId()) {//5个tab,索引0-4
            case R.id.ll_fragment_order_manage_doing_unpay:
                tab=0;
                break;
            case R.id.ll_fragment_order_manage_doing_un_send:
                tab=1;
                break;
            case R.id.ll_fragment_order_manage_doing_sended:
                tab=2;
                break;
            case R.id.ll_fragment_order_manage_doing_un_response:
                tab=3;
                break;
            case R.id.ll_fragment_order_manage_doing_shouhou:
                tab=4;
                break;
        }
        // Example: tapping the sended row sets tab 2, which is posted, and OrderMsgFragment then
        // shows the entry with status 2.
        if(tab!=4){//前4个进入fragment1，同时修改对应的类型
            switchFragment(0);
            EventBus.getDefault().post(new EventBusMsgBean(StaticClass.OrderUnFinishFragment,tab));
        }else{//退换货进入fragment2
            switchFragment(1);
        }
        setBackground(tab);


    }

    //切换订单页面或售后页面
    private boolean switchFragment(int index) {
        // An out-of-range index leaves the current child in place and returns false. Otherwise the
        // result reports whether the target is added right after the switch, and the callers here
        // ignore it.
        boolean added = false;
        if (index < fragments.size() && index >= 0) {
            fragment = FragmentManangers.switchContent(getChildFragmentManager(), fragment,
                    fragments.get(index), R.id.order_manage_context);
            added = fragments.get(index).isAdded();
        }
        return added;
    }
    private void setBackground(int position){
        // Every tab is reset first, so only position ends up highlighted. position must be 0-4,
        // since each list has five entries.
        for (int i = 0; i <listLl.size() ; i++) {
            listLl.get(i).setBackgroundColor(ContextCompat.getColor(getContext(),R.color.gray_order));
            listTextView.get(i).setSelected(false);
            listTextViewAmount.get(i).setSelected(false);
        }
        listTextView.get(position).setSelected(true);
        listLl.get(position).setBackgroundColor(ContextCompat.getColor(getContext(),R.color.white));
        listTextViewAmount.get(position).setSelected(true);

    }


    @Override
    public void dosomething(EventBusMsgBean bean) {
        super.dosomething(bean);
        if(bean.object instanceof  String ){
            // Matches the tag OrderMsgFragment uses when it posts its parsed list from onSuccess;
            // object2 is that list.
            if(String.valueOf(bean.object).equals(StaticClass.OrderMsgFragment)){
                loadData((List<OrderStatusBean>) bean.object2);
            }
        }
    }

    private void loadData(List<OrderStatusBean> bean) {
        // A null or empty list leaves the previous counts in place.
        if(bean==null||bean.size()==0){
            return;
        }else{

            // Statuses 0-3 fill the counts of the first four tabs in order, and status 6 fills the
            // after-sales count of tab 4. Any other status is ignored, and a repeated status
            // leaves the last entry's count shown.
            for (int i = 0; i <bean.size() ; i++) {
                if(bean.get(i).status==0){
                    tvFragmentOrderManageDoingUnPayAmount.setText(""+bean.get(i).data.count);
                }else if(bean.get(i).status==1){
                    tvFragmentOrderManageDoingUnSendAmount.setText(""+bean.get(i).data.count);
                }else if(bean.get(i).status==2){
                    tvFragmentOrderManageDoingSendedAmount.setText(""+bean.get(i).data.count);
                }else if(bean.get(i).status==3){
                    tvFragmentOrderManageDoingUnResponseAmount.setText(""+bean.get(i).data.count);
                }else if(bean.get(i).status==6){
                    tvFragmentOrderManageDoingShouhouAmount.setText(""+bean.get(i).data.count);
                }
            }
        }

    }

}
