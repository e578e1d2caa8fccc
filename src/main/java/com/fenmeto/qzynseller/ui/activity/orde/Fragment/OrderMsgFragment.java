/*
 * Shows the orders of one status in a pull-to-refresh list. loadNetData requests all order
 * statuses through DataInterface with this fragment as listener. onSuccess parses the reply into
 * OrderStatusBean entries, caches them in statusBeans, posts them on EventBus, and calls loadData
 * to show the entry whose status equals type. type starts at 0 and is changed by messages from the
 * parent tab page, which redisplay the cached list without a new request. Each request first
 * checks the network, and onFinished stops the refresh spinner.
 */
package com.fenmeto.qzynseller.ui.activity.orde.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.config.StaticClass;
import com.fenmeto.qzynseller.domian.interactor.OnClickEvent;
import com.fenmeto.qzynseller.domian.interactor.OnResponseListener;
import com.fenmeto.qzynseller.engine.net.DataInterface;
import com.fenmeto.qzynseller.ui.activity.orde.adapter.MultipleItemUnFinishAdapter;
import com.fenmeto.qzynseller.ui.entity.EventBusMsgBean;
import com.fenmeto.qzynseller.ui.entity.net.response.OrderStatusBean;
import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;
import com.fenmeto.qzynseller.ui.view.MultipleStatusView;
import com.fenmeto.qzynseller.utils.Base.BaseFragment;
import com.fenmeto.qzynseller.utils.netUtils.NetUtils;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ViewInject;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

@ContentView(R.layout.layout_multipeview)
public class OrderMsgFragment extends BaseFragment implements OnResponseListener, SwipeRefreshLayout.OnRefreshListener {

    @ViewInject(R.id.recyclerview)
    private RecyclerView recyclerView;
    @ViewInject(R.id.multiplestatusview)
    private MultipleStatusView multipleStatusView;
    @ViewInject(R.id.swipeLayout)
    private SwipeRefreshLayout swipeRefreshLayout;
    private MultipleItemUnFinishAdapter multipleItemUnFinishAdapter;
    /**
     * Order status whose entry is displayed; the parent page sends its tab index, which is used
     * directly as this status.
     */
    private int type=0;
    private boolean isRefresh = false;
    /**
     * Last successfully parsed reply, null until the first success; kept so a tab switch can
     * redisplay without another request.
     */
    private List<OrderStatusBean> statusBeans;

    public static OrderMsgFragment newInstance(){
        return new OrderMsgFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (getArguments() != null) {
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initRV must run before loadNetData, because the reply handlers use the adapter and views
        // it sets up.
        initRV();
        loadNetData();
    }

    private void initRV(){
        multipleItemUnFinishAdapter=new MultipleItemUnFinishAdapter(getContext(),type);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(multipleItemUnFinishAdapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Retry runs the full load, so it also posts the load commands for the sibling pages.
        multipleStatusView.setOnRetryClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                loadNetData();
            }
        });

    }
    /**
     * A null list leaves the view as it was. A matching entry with a null or empty list, or no
     * entry with the current type, shows the empty state.
     */
    private void loadData(List<OrderStatusBean> bean) {
        if (bean == null) {
            return;
        }
        boolean found = false;
        // Every entry with the current status is applied in turn, so if several match, the last
        // one's list stays shown. Example: with type 2 and entries of status 0, 1, 2, 3, 6, only
        // the third entry's list is loaded.
        for (int i = 0; i <bean.size() ; i++) {
            if(bean.get(i).status==type){//只显示当前状态的数据
                found = true;
                if(bean.get(i).data.list!=null&&bean.get(i).data.list.size()!=0){
                    recyclerView.setVisibility(View.VISIBLE);
                    multipleItemUnFinishAdapter.setNewData(bean.get(i).data.list);
                    multipleStatusView.showContent();
                }else{//为空
                    recyclerView.setVisibility(View.GONE);
                    multipleStatusView.showEmpty();
                }
            }
        }
        if (!found) {
            recyclerView.setVisibility(View.GONE);
            multipleStatusView.showEmpty();
        }


    }

    /**
     * Used for the first load, retry and pull-to-refresh. Of the two sibling commands, one is
     * posted wrapped in an EventBusMsgBean and the other as a plain string.
     */
    private void loadNetData(){
        if(NetUtils.checkNet(getContext())){
            DataInterface.gotoOrderNet(null, 200, 1000, this);
            //同时通知售后和已完成页面加载网络数据
            EventBus.getDefault().post(new EventBusMsgBean(StaticClass.LOAD_ORDER_AFTER_SALES));
            EventBus.getDefault().post(StaticClass.LOAD_ORDER_FINISHED);
        }else{
            multipleStatusView.showNoNetwork();
        }
    }
    /**
     * Same request without the sibling commands; it answers the LOAD_ORDER_NET_DATA string, so
     * handling that command posts no further load commands.
     */
    private void loadNetDataAgain(){
        if(NetUtils.checkNet(getContext())){
            DataInterface.gotoOrderNet(null, 200, 1000, this);

        }else{
            multipleStatusView.showNoNetwork();
        }
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        loadNetData();
    }

    @Override
    public void onStarts() {

    }

    @Override
    public void onSuccess(ResponseBean response, int requestId) {
        // A non-zero errorcode leaves the current view unchanged. Any exception thrown while
        // parsing, posting or displaying shows the error state.
        if(response.errorcode==0){
            try{
                statusBeans= JSON.parseArray(response.data, OrderStatusBean.class);
                if(statusBeans!=null){
                    // Posted before display, tagged StaticClass.OrderMsgFragment, which the parent
                    // page matches to fill its per-status counts.
                    EventBus.getDefault().post(new EventBusMsgBean(StaticClass.OrderMsgFragment,statusBeans));
                    loadData(statusBeans);
                }
            }catch (Exception e){
                multipleStatusView.showError();
            }
        }
    }

    @Override
    public void onFailed(Throwable throwable) {
        multipleStatusView.showError();
    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onFinished() {
        // Guarded because the layout may not be bound when the callback arrives.
        if (swipeRefreshLayout != null){
            swipeRefreshLayout.setRefreshing(false);
        }
        isRefresh  = false;

    }

    @Override
    public void dosomething(EventBusMsgBean bean) {
        super.dosomething(bean);
        if(bean.object instanceof  String ){
            if(String.valueOf(bean.object).equals(StaticClass.OrderUnFinishFragment)){
                // object2 carries the parent's tab index 0-3, unboxed by the cast; the cached list
                // is redisplayed, and before any successful load loadData returns at once.
                type = (int) bean.object2;
                loadData(statusBeans);
            }else if (String.valueOf(bean.object).equals(StaticClass.FAHUO_SUCCEDED)) {
                // object2 is the adapter position of the shipped order, and that row is dropped
                // from the adapter's data without a new request.
                multipleItemUnFinishAdapter.notifyItemRemoved((int) bean.object2);
                multipleItemUnFinishAdapter.getData().remove((int) bean.object2);

            }
        }
    }

    @Override
    public void dosomething(String command) {
        super.dosomething(command);
        if(command.equals(StaticClass.LOAD_ORDER_NET_DATA)){
            loadNetDataAgain();
        }
    }


}
