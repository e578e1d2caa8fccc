/*
 * Lists stop-cooperation messages under request code 10, using the same first-load, refresh and
 * load-more paging as the other message screens. Each row can also start a call or answer the stop
 * request. load() fetches page 1 directly for the pager state and keeps it for getAdapter(), while
 * gotonet() requests later pages with this activity as listener. A row answer posts request 104,
 * which is echoed back as type 3, and a successful type-3 reply reloads from page 1. getAdapter()
 * passes on utype, so it depends on loadBar() having read utype from the intent first.
 */
package com.fenmeto.qzynseller.ui.activity.message;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.base.BaseQuickAdapter;
import com.fenmeto.qzynseller.domian.interactor.OnClickEvent;
import com.fenmeto.qzynseller.domian.interactor.OnClickView;
import com.fenmeto.qzynseller.domian.interactor.OnResponseListener;
import com.fenmeto.qzynseller.engine.net.DataInterface;
import com.fenmeto.qzynseller.ui.activity.message.adapter.StopMsgAdapter;
import com.fenmeto.qzynseller.ui.entity.message.MsgDataBean;
import com.fenmeto.qzynseller.ui.entity.message.StopMsgBean;
import com.fenmeto.qzynseller.ui.entity.net.request.RequestParams;
import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;
import com.fenmeto.qzynseller.ui.view.TitleBar;
import com.fenmeto.qzynseller.utils.Base.SwipyRefreshLayoutBaseActivity;
import com.fenmeto.qzynseller.utils.Utils;
import com.fenmeto.qzynseller.utils.views.LoadingPager;
import com.fenmeto.qzynseller.utils.views.T;
import com.yolanda.nohttp.rest.Response;

import java.util.List;

/**
 * 终止合作消息
 */

public class HelperStopMsgActivity extends SwipyRefreshLayoutBaseActivity implements OnResponseListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Holds the launch intent's "type" extra, or 2111 when that extra is absent; it is only passed
     * on to StopMsgAdapter.
     */
    private int utype;

    /**
     * type is stored as the "type" extra, which loadBar() reads back into utype.
     */
    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, HelperStopMsgActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected boolean loadBar(TitleBar bar) {
        utype = getIntent().getIntExtra("type", 2111);
        bar.setBackOnClick(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                finish();
            }
        });
        bar.setTitle("终止合作");
        return true;
    }

    /**
     * Next page to fetch. It starts at 1, load() and type 1 or 2 replies advance it, and
     * onRefresh() resets it.
     */
    private int page = 1;
    private List<StopMsgBean> dataBeens;

    @Override
    protected LoadingPager.LoadResult load() {
        boolean failed = false;
        RequestParams gm = new RequestParams();
        gm.setPage("1");
        try {
            // A null listener means the Response is read right here instead of arriving through
            // onSuccess().
            Response<ResponseBean> response = DataInterface.gotoHelper(gm, 10, 1, null);
            dataBeens = JSON.parseArray(response.get().data, StopMsgBean.class);
        } catch (Exception e) {
            failed = true;
            e.printStackTrace();
        }
        LoadingPager.LoadResult result;
        // An exception gives ERROR and a null list gives EMPTY; an empty non-null list still
        // counts as SUCCESS.
        if (failed) {
            result = LoadingPager.LoadResult.ERROR;
        } else {
            if (dataBeens != null) {
                page++;
                result = LoadingPager.LoadResult.SUCCESS;
            } else {
                result = LoadingPager.LoadResult.EMPTY;
            }
        }
        return result;
    }


    /**
     * refresh picks type 1 (pull-to-refresh) or 2 (load-more); the type comes back in onSuccess.
     */
    private void gotonet(boolean refresh) {
        RequestParams gm = new RequestParams();
        // Sends whatever page currently holds: 1 right after onRefresh(), otherwise the page after
        // the last one loaded.
        gm.setPage("" + page);
        if (refresh) {
            DataInterface.gotoHelper(gm, 10, 1, this);
        } else {
            DataInterface.gotoHelper(gm, 10, 2, this);
        }
    }

    @Override
    public void onStarts() {

    }

    @Override
    public void onSuccess(ResponseBean response, int type) {
        // Replies with a non-zero error code are ignored, so a failed row answer leaves the list
        // unchanged.
        if (response.errorcode == 0) {
            if (type == 1) {
                page++;
                List<StopMsgBean> dataBeens = JSON.parseArray(response.data, StopMsgBean.class);
                adapter.setNewData(dataBeens);
                adapter.openLoadMore(page_size, true);
            } else if (type == 2) {
                // page moves on even when the reply turns out empty, so a later load-more asks for
                // the page after that one.
                page++;
                List<StopMsgBean> dataBeens = JSON.parseArray(response.data, StopMsgBean.class);
                if (dataBeens != null && dataBeens.size() != 0) {
                    adapter.notifyDataChangedAfterLoadMore(dataBeens, true);
                } else {
                    T.showShort(context, "没有更多的数据!");
                    adapter.notifyDataChangedAfterLoadMore(false);
                }
            } else if (type == 3) {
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
        // Clears the pull-to-refresh indicator if it is still spinning when the request finishes.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // Passes on the utype that loadBar() read, which is 2111 if the launching intent carried
        // no type extra.
        final StopMsgAdapter madapter = new StopMsgAdapter(context, utype);
        madapter.setOnclickview(new OnClickView.OnClickViewAndP() {
            @Override
            public void onclickview(View view, int position) {
                switch (view.getId()) {
                    case R.id.msg_invite_but1:
                    {
                        // Rows without an addition are skipped, so the phone is only read when the
                        // addition exists.
                        MsgDataBean.AdditionBean bean = madapter.getData().get(position).getAddition();
                        if (bean != null) {
                            Utils.CallPhone(HelperStopMsgActivity.this.context, madapter.getData().get(position).getAddition().getPhone());
                        }
                    }
                    break;
                    case R.id.msg_invite_tongyi:
                    {

                        RequestParams gm = new RequestParams();
                        // The row's pactid tells the server which agreement this answer is about.
                        gm.setPactid(madapter.getData().get(position).getPactid());
                        // Operates 41 and 31 map to "yes" and 42 and 32 map to "cancel"; any other
                        // operate still sends the request with no type set. Example: a row with
                        // operate 42 posts its pactid plus type "cancel" to request 104.
                        if (madapter.getData().get(position).getOperate() == 41) {
                            gm.setType("yes");

                        } else if (madapter.getData().get(position).getOperate() == 42) {
                            gm.setType("cancel");

                        } else if (madapter.getData().get(position).getOperate() == 31) {
                            gm.setType("yes");
                        } else if (madapter.getData().get(position).getOperate() == 32) {
                            gm.setType("cancel");
                        }
                        // Echo type 3 routes the server's reply to the refresh branch of
                        // onSuccess().
                        DataInterface.gotonet(gm, 104, 3, HelperStopMsgActivity.this);
                    }
                    break;
                }
            }
        });
        // Seeds the adapter with the page-1 rows that load() stored.
        madapter.setNewData(dataBeens);
        return madapter;
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the type-1 reply replace the whole list.
        page = 1;
        gotonet(true);
    }

    @Override
    public void onLoadMore() {
        gotonet(false);
    }
}
