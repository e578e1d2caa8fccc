/*
 * Lists farmer invitation messages under request code 6, with paged refresh and load-more, and
 * lets each row accept or refuse. load() fetches page 1 directly for the pager state and stores it
 * for getAdapter(), while later pages arrive through gotonet() and onSuccess(). Row buttons post a
 * reply built from the row's messageid. A successful reply reloads the list from page 1, and
 * accepting an operate-11 invite also updates the saved user.
 */
package com.fenmeto.qzynseller.ui.activity.message;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.base.BaseQuickAdapter;
import com.fenmeto.qzynseller.domian.helper.SaveMsgHelper;
import com.fenmeto.qzynseller.domian.interactor.OnClickEvent;
import com.fenmeto.qzynseller.domian.interactor.OnClickView;
import com.fenmeto.qzynseller.domian.interactor.OnResponseListener;
import com.fenmeto.qzynseller.engine.net.DataInterface;
import com.fenmeto.qzynseller.ui.activity.message.adapter.InviteMsgAdapter;
import com.fenmeto.qzynseller.ui.entity.User;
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
 * 农户邀请消息
 */

public class InviteMsgActivity extends SwipyRefreshLayoutBaseActivity implements OnResponseListener {
    /**
     * Next page to request: 2 after load(), back to 1 on refresh, and advanced by every type 1 or
     * 2 reply.
     */
    private int page = 1;
    /**
     * First page from load(), which getAdapter() hands to the adapter.
     */
    private List<MsgDataBean> msgDataBean;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, InviteMsgActivity.class));
    }

    @Override
    protected boolean loadBar(TitleBar bar) {
        bar.setBackOnClick(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                finish();
            }
        });
        bar.setTitle("农户邀请");
        return true;
    }

    @Override
    protected LoadingPager.LoadResult load() {
        boolean failed = false;
        RequestParams gm = new RequestParams();
        gm.setPage("1");
        try {
            // A null listener means the Response is read right here rather than delivered to
            // onSuccess().
            Response<ResponseBean> response = DataInterface.gotoHelper(gm, 6, 1, null);
            ResponseBean bean = response.get();
            msgDataBean = JSON.parseArray(bean.data, MsgDataBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            failed = true;
        }
        LoadingPager.LoadResult result;
        // Exceptions give ERROR and a null list gives EMPTY; an empty but non-null list still
        // counts as SUCCESS.
        if (failed) {
            result = LoadingPager.LoadResult.ERROR;
        } else {
            if (msgDataBean != null) {
                page++;
                result = LoadingPager.LoadResult.SUCCESS;
            } else {
                result = LoadingPager.LoadResult.EMPTY;
            }
        }
        return result;
    }

    private void gotonet(boolean refresh) {
        RequestParams gm = new RequestParams();
        // Sends the current page, which is 1 just after onRefresh() and otherwise the page after
        // the last one loaded.
        gm.setPage("" + page);
        if (refresh) {
            DataInterface.gotoHelper(gm, 6, 1, InviteMsgActivity.this);
        } else {
            DataInterface.gotoHelper(gm, 6, 2, InviteMsgActivity.this);
        }
    }

    @Override
    public void onStarts() {

    }

    @Override
    public void onSuccess(ResponseBean response, int type) {
        // Type 1 replaces the list and 2 appends. Type 3 is an agreed invite with operate 11, and
        // type 5 a refused one or a reply to operate 16.
        if (response.errorcode == 0) {
            if (type == 1) {
                page++;
                List<MsgDataBean> dataBeens = JSON.parseArray(response.data, MsgDataBean.class);
                adapter.setNewData(dataBeens);
                // Opens load-more again using the inherited page_size once the list has been
                // replaced.
                adapter.openLoadMore(page_size, true);
            } else if (type == 2) {
                page++;
                List<MsgDataBean> dataBeens = JSON.parseArray(response.data, MsgDataBean.class);
                // A null or empty reply appends nothing and calls
                // notifyDataChangedAfterLoadMore(false) instead.
                if (dataBeens != null && dataBeens.size() != 0) {
                    adapter.notifyDataChangedAfterLoadMore(dataBeens, true);
                } else {
                    T.showShort(context, "没有更多的数据!");
                    adapter.notifyDataChangedAfterLoadMore(false);
                }
            } else if (type == 3) {
                // Reloads from page 1 so the invite that was just answered is fetched again.
                onRefresh();
                // After agreeing to an operate-11 invite, the stored user is marked as a partner
                // and saved back.
                User user = SaveMsgHelper.getUserMsg();
                user.setIs_partner(1);
                SaveMsgHelper.putUserMsg(user);
            } else if (type == 5) {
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
        // Clears the pull-to-refresh indicator if it is still spinning when a request ends.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        final InviteMsgAdapter madapter = new InviteMsgAdapter(context);
        madapter.setOnclickview(new OnClickView.OnClickViewAndP() {
            @Override
            public void onclickview(View view, int position) {
                // Built fresh for each click; the messageid ties the reply to the tapped row.
                RequestParams gm = new RequestParams();
                gm.setMessageid(madapter.getData().get(position).getMessageid());

                // msg_invite_but1 sends "n" and msg_invite_tongyi sends "y". Any other view leaves
                // reply unset, which the check below treats as not agreed.
                switch (view.getId()) {
                    case R.id.msg_invite_but1:
                        gm.setReply("n");
                        break;
                    case R.id.msg_invite_tongyi:
                        gm.setReply("y");
                        break;
                }
                int state = madapter.getData().get(position).getOperate();
                // Only operate 11 and 16 send a reply: 11 through request 7 (answered as type 3
                // when agreed, 5 when refused) and 16 through request 14 (answered as type 5).
                if (state == 11) {
                    DataInterface.gotoHelper(gm, 7, "y".equals(gm.getReply()) ? 3 : 5, InviteMsgActivity.this);
                } else if (state == 16) {
                    // Operate 16 always replies as type 5, whether "y" or "n" was chosen, so its
                    // success only triggers a refresh.
                    DataInterface.gotoHelper(gm, 14, 5, InviteMsgActivity.this);
                }

            }
        });
        // Seeds the adapter with the page-1 rows that load() stored.
        madapter.setNewData(msgDataBean);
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
        // Uses the current page, which the last successful list reply has already advanced.
        gotonet(false);
    }
}
