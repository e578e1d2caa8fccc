/*
 * Shows a helper ranking as a header with the current user's avatar, name and rank above a paged
 * list of top entries. load() fetches page 1 (request 17, with seller set) and parses it into
 * databean. getAdapter then builds the header and list from databean. Pull-to-refresh and
 * load-more send request 17 through gotonet with this activity as listener, and request code 1 or
 * 2 tells onSuccess whether to replace or append. page holds the next page to ask for.
 */
package com.fenmeto.qzynseller.ui.activity.index.Helper;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.base.BaseQuickAdapter;
import com.fenmeto.qzynseller.domian.interactor.OnClickEvent;
import com.fenmeto.qzynseller.domian.interactor.OnResponseListener;
import com.fenmeto.qzynseller.engine.net.DataInterface;
import com.fenmeto.qzynseller.ui.activity.index.Helper.adapter.IndexPaiHangBangAdapter;
import com.fenmeto.qzynseller.ui.entity.HelperPaiHangBean;
import com.fenmeto.qzynseller.ui.entity.net.request.RequestParams;
import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;
import com.fenmeto.qzynseller.ui.view.TitleBar;
import com.fenmeto.qzynseller.utils.Base.SwipyRefreshLayoutBaseActivity;
import com.fenmeto.qzynseller.utils.JSONImpi;
import com.fenmeto.qzynseller.utils.views.LoadingPager;
import com.fenmeto.qzynseller.utils.views.T;
import com.yolanda.nohttp.rest.Response;

public class IndexPaiHangBangActivity extends SwipyRefreshLayoutBaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnResponseListener {
    /**
     * Reset to 1 by onRefresh and raised after each successful first load, refresh or load-more,
     * so it is 2 once page 1 has shown.
     */
    private int page = 1;
    private HelperPaiHangBean databean;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, IndexPaiHangBangActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean loadBar(TitleBar bar) {
        bar.setTitle("排行榜");
        bar.setBackOnClick(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                finish();
            }
        });
        return true;
    }

    @Override
    protected LoadingPager.LoadResult load() {
        boolean isError = false;
        Response<ResponseBean> response = null;
        RequestParams requestParams = new RequestParams();
        // The first load always asks for page 1, whatever page holds.
        requestParams.setPage(String.valueOf(1));
        requestParams.setSeller(String.valueOf(1));
        try {
            response = DataInterface.gotoHelper(requestParams, 17, 1, null);
            if (response.get().errorcode == 0) {
                databean = JSON.parseObject(response.get().data, HelperPaiHangBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            isError = true;
        }
        if (isError) {
            return LoadingPager.LoadResult.ERROR;
        } else if (databean != null && !databean.top.isEmpty()) {
            page++;
            return LoadingPager.LoadResult.SUCCESS;
        } else {
            return LoadingPager.LoadResult.EMPTY;
        }
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        IndexPaiHangBangAdapter mAdapter = new IndexPaiHangBangAdapter(context);
        // getAdapter uses the databean that load() filled, including its me entry for the header.
        mAdapter.addHeaderView(getHeaderView(databean));
        mAdapter.setNewData(databean.top);
        return mAdapter;
    }

    @Override
    public void onRefresh() {
        page = 1;
        gotonet(true);
    }
    @Override
    public void onLoadMore() {
        gotonet(false);
    }
    /**
     * Only the page is set here, and the boolean picks request code 1 (replace) or 2 (append) for
     * onSuccess.
     */
    private void gotonet(boolean isOnRefresh) {
        RequestParams requestParams = new RequestParams();
        requestParams.setPage(String.valueOf(page));
        if (isOnRefresh) {
            DataInterface.gotoHelper(requestParams, 17, 1, this);
        } else {
            DataInterface.gotoHelper(requestParams, 17, 2, this);
        }
    }
    public View getHeaderView(HelperPaiHangBean databean) {
        View view = getLayoutInflater().inflate(R.layout.layout_paihangbang_header, null);
        // Full width; the height fits the content.
        view.setLayoutParams(new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT, DrawerLayout.LayoutParams.WRAP_CONTENT));
        ImageView headImage = (ImageView) view.findViewById(R.id.layout_paihangbang_header_circleImage);
        TextView layout_paihangbang_header_name = (TextView) view.findViewById(R.id.layout_paihangbang_header_name);
        Glide.with(context).load(databean.me.getHeadpic()).error(R.drawable.toux).crossFade().into(headImage);
        layout_paihangbang_header_name.setText(databean.me.getNickname());
        TextView layout_paihangbang_header_state = (TextView) view.findViewById(R.id.layout_paihangbang_header_state);
        // A rank of 37 reads "你的排名在第37名"; any rank above 100, such as 101, shows the fixed text
        // for beyond 100.
        if (databean.me.getRank()>100){
            layout_paihangbang_header_state.setText("你的排名在100名以后");
        }else {
            layout_paihangbang_header_state.setText("你的排名在第" + databean.me.getRank() + "名");
        }

        return view;
    }
    @Override
    public void onStarts() {

    }

    @Override
    public void onSuccess(ResponseBean responseBean, int requestCode) {
        // Refresh: page is set to 1, page 1 is requested, and success moves page to 2. An empty
        // top list leaves the current rows untouched. Load-more raises page even when nothing
        // comes back, then shows a toast and closes load-more. Replies with a nonzero errorcode
        // change nothing.
        if (responseBean.errorcode == 0) {
            if (requestCode == 1) {
                page++;
                HelperPaiHangBean rankBean = JSONImpi.JSONObject(responseBean.data, HelperPaiHangBean.class);
                if (rankBean == null || rankBean.top == null || rankBean.top.size() == 0)
                    return;
                adapter.setNewData(rankBean.top);

            } else if (requestCode == 2) {
                page++;
                HelperPaiHangBean rankBean = JSONImpi.JSONObject(responseBean.data, HelperPaiHangBean.class);
                if (rankBean != null) {
                    if (rankBean.top == null || rankBean.top.size() == 0) {
                        T.showShort(context,"没有更多的数据!");
                        adapter.notifyDataChangedAfterLoadMore(false);
                    } else {
                        adapter.notifyDataChangedAfterLoadMore(rankBean.top, true);
                    }
                }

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
        // Stops the refresh spinner after refresh and load-more requests alike.
        swipeRefreshLayout.setRefreshing(false);
    }
}
