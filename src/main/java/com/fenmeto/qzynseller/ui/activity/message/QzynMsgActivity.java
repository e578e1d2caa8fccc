package com.fenmeto.qzynseller.ui.activity.message;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.base.BaseQuickAdapter;
import com.fenmeto.qzynseller.domian.interactor.OnClickEvent;
import com.fenmeto.qzynseller.domian.interactor.OnClickView;
import com.fenmeto.qzynseller.domian.interactor.OnResponseListener;
import com.fenmeto.qzynseller.engine.net.DataInterface;
import com.fenmeto.qzynseller.ui.activity.message.adapter.QzynMsgAdapter;
import com.fenmeto.qzynseller.ui.entity.message.MsgDataBean;
import com.fenmeto.qzynseller.ui.entity.net.request.RequestParams;
import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;
import com.fenmeto.qzynseller.ui.view.TitleBar;
import com.fenmeto.qzynseller.utils.Base.SwipyRefreshLayoutBaseActivity;
import com.fenmeto.qzynseller.utils.views.LoadingPager;
import com.fenmeto.qzynseller.utils.views.T;
import com.yolanda.nohttp.rest.Response;

import java.util.List;

/**
 * 系统消息
 */
public class QzynMsgActivity extends SwipyRefreshLayoutBaseActivity implements OnResponseListener {

    private List<MsgDataBean> dataBeens;

    private int page = 1;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, QzynMsgActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean loadBar(TitleBar bar) {
        bar.setBackOnClick(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                finish();
            }
        });
        bar.setTitle("青禾消息");
        return true;
    }

    @Override
    protected LoadingPager.LoadResult load() {
        LoadingPager.LoadResult result;
        boolean failed = false;
        RequestParams gm = new RequestParams();
        gm.setPage("1");
        try {
            Response<ResponseBean> response = DataInterface.gotoHelper(gm, 19, 1, null);
            dataBeens = JSON.parseArray(response.get().data, MsgDataBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            failed = true;
        }
        if (failed) {
            result = LoadingPager.LoadResult.ERROR;
        } else if (dataBeens != null) {
            page++;
            result = LoadingPager.LoadResult.SUCCESS;
        } else {
            result = LoadingPager.LoadResult.EMPTY;
        }
        return result;
    }

    private void gotonet(boolean refresh) {
        RequestParams gm = new RequestParams();
        gm.setPage(page+"");
        if (refresh) {
            DataInterface.gotoHelper(gm, 19, 1, this);
        } else {
            DataInterface.gotoHelper(gm, 19, 2, this);
        }
    }

    @Override
    public void onStarts() {

    }

    @Override
    public void onSuccess(ResponseBean responseBean, int requestType) {
        if (responseBean.errorcode == 0) {
            if (requestType == 1) {
                List<MsgDataBean> dataBeens = JSON.parseArray(responseBean.data, MsgDataBean.class);
                adapter.setNewData(dataBeens);
                adapter.openLoadMore(page_size, true);
                page++;
            } else if (requestType == 2) {
                page++;
                List<MsgDataBean> dataBeens = JSON.parseArray(responseBean.data, MsgDataBean.class);
                if (!dataBeens.isEmpty()) {
                    adapter.notifyDataChangedAfterLoadMore(dataBeens, true);
                } else {
                    T.showShort(context, "没有更多的数据!");
                    adapter.notifyDataChangedAfterLoadMore(false);
                }
            } else if (requestType == 3) {
                onRefresh();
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
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }


    @Override
    protected BaseQuickAdapter getAdapter() {
        final QzynMsgAdapter madapter = new QzynMsgAdapter(context);
        madapter.setOnclickview(new OnClickView.OnClickViewAndP() {
            @Override
            public void onclickview(View view, int position) {
                RequestParams gm = new RequestParams();
                gm.setMessageid(madapter.getData().get(position).getMessageid());
                switch (view.getId()) {
                    case R.id.msg_invite_but1:
                        gm.setReply("n");
                        break;
                    case R.id.msg_invite_tongyi:
                        gm.setReply("y");
                        break;
                }
                DataInterface.gotoHelper(gm, 7, 3, QzynMsgActivity.this);
            }
        });
        madapter.setNewData(dataBeens);
        return madapter;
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
}
