/*
 * Lists the cooperation records of one helper, whose id arrives as the type argument. initData
 * builds the HelperShopCoopAdapter and then calls onRefresh, which resets page to 1 and sends the
 * request chosen by APP.type in gotonet. onSuccess parses each good reply with loadType 1 or 2
 * into MsgDataBean.AdditionBean rows and replaces the whole list. Failures and nonzero error codes
 * leave the list as it was.
 */
package com.fenmeto.qzynseller.ui.activity.helpermanger.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.fenmeto.qzynseller.APP;
import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.domian.interactor.OnResponseListener;
import com.fenmeto.qzynseller.engine.net.DataInterface;
import com.fenmeto.qzynseller.ui.activity.helpermanger.adapter.HelperShopCoopAdapter;
import com.fenmeto.qzynseller.ui.entity.message.MsgDataBean;
import com.fenmeto.qzynseller.ui.entity.net.request.RequestParams;
import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;
import com.fenmeto.qzynseller.utils.Base.BaseFragment;

import java.util.List;

public class HelperShopCoopFragment extends BaseFragment implements OnResponseListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Helper id read from the arguments in onAttach; it stays null if no arguments were set, and
     * it is sent as it is in the request.
     */
    private String helperid;
    private RecyclerView mRecyclerView;
    /**
     * Page number sent with each request; onRefresh sets it back to 1, and nothing here moves it
     * on.
     */
    private int page = 1;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            // Stored under the key type by newInstance, though it holds the helper id.
            helperid = getArguments().getString("type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
         // The RecyclerView is looked up here so initData, run later from onActivityCreated, can
         // attach the adapter.
         View view = LayoutInflater.from(getContext()).inflate(R.layout.item_base_layout2, container, false);
         mRecyclerView = (RecyclerView) view.findViewById(R.id.item_fragment_recycleViewaa);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    public static HelperShopCoopFragment newInstance(String helperid) {
        HelperShopCoopFragment fragment = new HelperShopCoopFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", helperid);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * APP.type 1111 requests with loadType 2 and 2111 with loadType 1, both with the helper id.
     * Any other value sends no request, so the list stays empty.
     */
    private void gotonet(int type) {
        RequestParams gm = new RequestParams();
        gm.setPage("" + page);
        if (APP.type == 1111) {
            gm.setHelperid(helperid);
            DataInterface.gotoHelper(gm, 13, 2, this);
        } else if (APP.type == 2111) {
            gm.setHelperid(helperid);
            DataInterface.gotoHelperBySeller(gm, 11, 1, this);
        }
    }

    /**
     * Replaces every row with the parsed list, so each reply shows only its own rows.
     */
    private void loadData(List<MsgDataBean.AdditionBean> beans) {
        adapter.setNewData(beans);
    }

    private HelperShopCoopAdapter adapter;

    private void initData() {
        // The adapter is created before onRefresh sends the request, because onSuccess writes into
        // it through loadData.
        adapter = new HelperShopCoopAdapter(getContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        onRefresh();
    }

    @Override
    public void onStarts() {

    }

    @Override
    public void onSuccess(ResponseBean response, int loadType) {
        // Replies with a nonzero errorcode are dropped without touching the list.
        if (response.errorcode == 0) {
            if (loadType == 1) {
                List<MsgDataBean.AdditionBean> beans = JSON.parseArray(response.data, MsgDataBean.AdditionBean.class);
                loadData(beans);
            } else if (loadType == 2) {
                List<MsgDataBean.AdditionBean> beans = JSON.parseArray(response.data, MsgDataBean.AdditionBean.class);
                loadData(beans);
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

    }

    @Override
    public void onRefresh() {
        page = 1;
        gotonet(1);
    }
}
