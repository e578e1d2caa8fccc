/*
 * Lists a seller's goods in pages and lets the user open, check logs for, put on sale, take off
 * sale or delete them, depending on an integer type passed in the launching Intent. load() fetches
 * the first page, and createSuccessView() then builds the list from that result, so the view must
 * be built only after a successful load. Later requests go through DataInterface.gotonet with this
 * activity as listener. onSuccess tells results apart by the integer tag passed with each request:
 * 1 for refresh, 11 for load-more, 2 and 3 for status changes, 5 for the log lookup and 6 for
 * delete. onStarts and onFinished bracket every request to show and hide the progress indicators.
 */
package com.fenmeto.qzynseller.ui.activity.commodity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenmeto.qzynseller.APP;
import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.base.BaseQuickAdapter;
import com.fenmeto.qzynseller.config.StaticClass;
import com.fenmeto.qzynseller.domian.Listening.OnClickEventListening;
import com.fenmeto.qzynseller.domian.interactor.OnClickEvent;
import com.fenmeto.qzynseller.domian.interactor.OnResponseListener;
import com.fenmeto.qzynseller.engine.net.DataInterface;
import com.fenmeto.qzynseller.ui.activity.commodity.adapter.CommodityBankListAdapter;
import com.fenmeto.qzynseller.ui.entity.net.request.RequestParams;
import com.fenmeto.qzynseller.ui.entity.net.request.GoodsStatusRequest;
import com.fenmeto.qzynseller.ui.entity.net.response.CommdityMsgBean;
import com.fenmeto.qzynseller.ui.entity.net.response.LogBean;
import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;
import com.fenmeto.qzynseller.ui.view.LoadingDialog;
import com.fenmeto.qzynseller.ui.view.TitleBar;
import com.fenmeto.qzynseller.utils.Base.LoadBaseActivity;
import com.fenmeto.qzynseller.utils.adapterUtils.WrapContentLinearLayoutManager;
import com.fenmeto.qzynseller.utils.ioUtils.UIUtils;
import com.fenmeto.qzynseller.utils.views.LoadingPager;
import com.fenmeto.qzynseller.utils.views.RecycleViewDivider;
import com.fenmeto.qzynseller.utils.views.T;
import com.yolanda.nohttp.rest.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommodityBankActivity extends LoadBaseActivity implements OnResponseListener, LoadingDialog.OnCancelListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    private RecyclerView mRecyclerview;
    private int TYPE;
    private List<CommdityMsgBean.DataBean> commdityBeen;
    private CommodityBankListAdapter mCommodityBankListAdapter;
    private TextView button;
    private SwipeRefreshLayout mSwipe;
    private String selectgoodid;//日志存储选中的商品的id
    private int page = 1;
    private int page_size = 9;
    private LoadingDialog mLoadingDialong;


    /**
     * Stores the mode under the "type" extra, which loadBar reads back into TYPE; every later
     * branch in this screen depends on that value.
     */
    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, CommodityBankActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected boolean loadBar(TitleBar mTitleBar) {
        // A missing extra gives -1, which matches no branch, so the title is left unset, the
        // button hidden and item clicks ignored.
        TYPE = getIntent().getIntExtra("type", -1);
        if (TYPE == 110 || TYPE == 111 || TYPE == 114) {
            mTitleBar.setTitle("商品库");
        } else if (TYPE == 112) {
            mTitleBar.setTitle("选择商品上架");
        } else if (TYPE == 113) {
            mTitleBar.setTitle("选择商品下架");
        } else if (TYPE == 117) {
            mTitleBar.setTitle("选择商品删除");
        }
        mTitleBar.setBackOnClick(new OnClickEventListening() {
            @Override
            public void singleClick(View v) {
                super.singleClick(v);
                finish();
            }
        });
        return true;
    }


    @Override
    protected LoadingPager.LoadResult load() {
        // Always asks for page 1 whatever page holds; on a non-empty result page becomes 2, so the
        // first load-more asks for the second page.
        boolean isError = false;
        try {
            RequestParams requestParams = new RequestParams();
            requestParams.setPage(String.valueOf(1));
            if (TYPE == 110 || TYPE == 111 || TYPE == 114) {
                requestParams.setType("all");
            } else if (TYPE == 112) {
                requestParams.setType("down");
            } else if (TYPE == 113) {
                requestParams.setType("up");
            } else if (TYPE == 117) {
                requestParams.setType("all");
            }
            Response<ResponseBean> responseBeanResponse = DataInterface.gotonet(requestParams, 9, 1, null);
            // A non-zero error code is shown as an empty list rather than an error; only a thrown
            // exception, such as a parse failure, leads to ERROR.
            if (responseBeanResponse.get().errorcode != 0) {
                return LoadingPager.LoadResult.EMPTY;
            } else {
                commdityBeen = JSON.parseArray(responseBeanResponse.get().data, CommdityMsgBean.DataBean.class);
            }
        } catch (Exception e) {
            isError = true;
            e.printStackTrace();
        }
        if (isError) {
            return LoadingPager.LoadResult.ERROR;
        }
        // A null or empty parsed list also ends as EMPTY, and page is then left unchanged.
        if (commdityBeen != null && !commdityBeen.isEmpty()) {
            page++;
            return LoadingPager.LoadResult.SUCCESS;
        }
        return LoadingPager.LoadResult.EMPTY;
    }

    @Override
    protected View createSuccessView() {

        View view = UIUtils.inflate(R.layout.activity_commodity_bank);
        mRecyclerview = (RecyclerView) view.findViewById(R.id.item_fragment_recycleView);
        button = (TextView) view.findViewById(R.id.activity_commodity_shangxiajia);
        mSwipe = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        view.findViewById(R.id.activity_commodity_shangxiajia).setOnClickListener(this);
        // initButton and initRecycler read TYPE, and initRecycler also reads commdityBeen from
        // load(), so both must run after load has finished.
        initButton();
        initSwipeRefresh();
        initRecycler();
        // Tapping the loading pager, shown for an empty or error result, retries through
        // onRefresh, which resets paging to page 1.
        loadingPager.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                onRefresh();
            }
        });
        return view;
    }

    /**
     * 初始化下滑刷新
     */
    private void initSwipeRefresh() {
        mSwipe.setOnRefreshListener(this);
    }

    /**
     * 判断是否显示操作按钮
     */
    private void initButton() {
        /**
         * 可操作的类型
         */
        if (TYPE == 112 || TYPE == 113 || TYPE == 117) {
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
        }
        if (TYPE == 112) {
            button.setText("上架");
        } else if (TYPE == 113) {
            button.setText("下架");
        } else if (TYPE == 117) {
            button.setText("删除");
        }
    }

    private void initRecycler() {
        // The adapter gets TYPE too, and onClick later asks it for the goods ids it returns from
        // getGoodids.
        mCommodityBankListAdapter = new CommodityBankListAdapter(context, TYPE);
        mRecyclerview.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        RecycleViewDivider divider = new RecycleViewDivider(context);
        mRecyclerview.addItemDecoration(divider);
        mRecyclerview.setAdapter(mCommodityBankListAdapter);
        // page_size is 9, the same value passed as the second argument of each list request in
        // gotonet and load.
        mCommodityBankListAdapter.openLoadMore(page_size, true);
        mCommodityBankListAdapter.setOnLoadMoreListener(this);
        mCommodityBankListAdapter.setOnclickview(new CommodityBankListAdapter.OnClickView() {
            @Override
            public void onclickview(int position) {
                // Mode 110 opens the item's details, 111 asks for the item's log, and 114 opens
                // the edit screen. The edit screen gets mode 118 when the item's status is 2 and
                // mode 114 otherwise.
                if (TYPE == 110) {
                    CommodityMsgActivity.startActivity(context, 3, mCommodityBankListAdapter.getData().get(position));
                } else if (TYPE == 111) {
                    RequestParams requestParams = new RequestParams();
                    // The id is stored before the request goes out because the tag-5 branch of
                    // onSuccess reads selectgoodid to open the add-log or update-log screen.
                    selectgoodid = mCommodityBankListAdapter.getData().get(position).getGoodsid();
                    requestParams.setGoodsid(selectgoodid);
                    DataInterface.gotonet(requestParams, 16, 5, CommodityBankActivity.this);

                } else if (TYPE == 114) {
                    if (mCommodityBankListAdapter.getItem(position).getStatus() == 2) {
                        AddCommodityActivity.startActivity(context, 118, mCommodityBankListAdapter.getData().get(position).getGoodsid());
                    } else {
                        AddCommodityActivity.startActivity(context, 114, mCommodityBankListAdapter.getData().get(position).getGoodsid());
                    }
                }
            }
        });
        mCommodityBankListAdapter.setNewData(commdityBeen);
    }


    /**
     * Set while a load-more request is pending, so onStarts skips the blocking dialog; onFinished
     * clears it.
     */
    boolean isloadMoredata = false;

    @Override
    public void onStarts() {
        // A pull-to-refresh or load-more already shows its own indicator, so the cancellable
        // dialog appears only for other requests. Cancelling that dialog cancels all pending
        // requests.
        if (!mSwipe.isRefreshing() && !isloadMoredata) {
            mLoadingDialong = LoadingDialog.addLoadingDialog(context, mLoadingDialong, new LoadingDialog.OnCancelListener() {
                @Override
                public void cancel() {
                    DataInterface.cancelAll();
                }
            });
        }
    }

    @Override
    public void onSuccess(ResponseBean object, int what) {
        if (object.errorcode == 0) {
            if (2 == what || 3 == what) {
                T.showShort(context, "操作成功");
                if (2 == what) {
                    // The global up_count follows the change. Putting goods on sale adds one for
                    // each bean with status 0, and taking goods off sale removes one for each bean
                    // with status 1. Beans in any other status leave the count alone.
                    for (CommdityMsgBean.DataBean dataBean : mCommodityBankListAdapter.getCommdityBeens()) {
                        if (dataBean.getStatus() == 0) {
                            APP.commodityAmountBean.up_count++;
                        }
                    }
                } else if (3 == what) {
                    for (CommdityMsgBean.DataBean dataBean : mCommodityBankListAdapter.getCommdityBeens()) {
                        if (dataBean.getStatus() == 1) {
                            APP.commodityAmountBean.up_count--;
                        }
                    }
                }
                //商品状态改变,应该将该对象从列表中移除
                for (CommdityMsgBean.DataBean dataBean : mCommodityBankListAdapter.getCommdityBeens()) {
                    int remove = mCommodityBankListAdapter.getData().indexOf(dataBean);
                    mCommodityBankListAdapter.getData().remove(remove);
                    mCommodityBankListAdapter.notifyItemRemoved(remove);
                }
                if (mCommodityBankListAdapter.getData().isEmpty()) {
                    // Once the last row is gone, the pager switches to its empty view instead of
                    // an empty list.
                    loadingPager.showView(this, LoadingPager.LoadResult.EMPTY);
                }
            } else if (1 == what) {
                List<CommdityMsgBean.DataBean> goods = null;
                try {
                    goods = JSON.parseArray(object.data, CommdityMsgBean.DataBean.class);
                    // page is bumped as soon as parsing succeeds, even if the list is empty. After
                    // a refresh it becomes 2, so the next load-more asks for the second page.
                    page++;
                } catch (Exception e) {
                    e.printStackTrace();
                    loadingPager.showView(this, LoadingPager.LoadResult.ERROR);
                    return;
                }
                if (goods != null && !goods.isEmpty()) {
                    mCommodityBankListAdapter.setNewData(goods);
                } else {
                    loadingPager.showView(this, LoadingPager.LoadResult.EMPTY);
                }
                // Load-more is opened again after each refresh, since the new first page replaces
                // whatever paging state the old list had.
                mCommodityBankListAdapter.openLoadMore(page_size, true);
            } else if (what == 11) {
                boolean isError = false;
                List<CommdityMsgBean.DataBean> goods = null;
                try {
                    goods = JSON.parseArray(object.data, CommdityMsgBean.DataBean.class);
                    page++;
                } catch (Exception e) {
                    e.printStackTrace();
                    isError = true;
                }
                if (isError) {
                    loadingPager.showView(this, LoadingPager.LoadResult.ERROR);
                } else {
                    // An empty or null next page means the end of the list: load-more is told that
                    // no more data follows and a toast says so. Otherwise the rows are appended
                    // and load-more stays enabled.
                    if (goods == null || goods.size() == 0) {
                        T.showShort(context, "没有更多的数据!");
                        mCommodityBankListAdapter.notifyDataChangedAfterLoadMore(false);
                    } else {
                        mCommodityBankListAdapter.notifyDataChangedAfterLoadMore(goods, true);
                    }

                }
            } else if (5 == what) {
                List<LogBean.DataBean> dataBeen = JSON.parseArray(object.data, LogBean.DataBean.class);
                // No existing log entries for the chosen item opens the add-log screen; any
                // entries open the update-log screen. Both use the id stored by the tag-5 click.
                if (dataBeen == null || dataBeen.size() == 0) {
                    AddLogActivity.startActivity(context, selectgoodid);
                } else {
                    //更新日志
                    UpDateLogActivity.startActivity(context, selectgoodid);
                }
            } else if (6 == what) {
                T.showShort(context, "删除成功!");
                /*商品数量变化*/
                for (CommdityMsgBean.DataBean dataBean : mCommodityBankListAdapter.getCommdityBeens()) {
                    if (dataBean.getStatus() == 1) {
                        APP.commodityAmountBean.up_count--;
                    }
                    APP.commodityAmountBean.all_count--;
                }
                for (CommdityMsgBean.DataBean dataBean : mCommodityBankListAdapter.getCommdityBeens()) {
                    int remove = mCommodityBankListAdapter.getData().indexOf(dataBean);
                    mCommodityBankListAdapter.getData().remove(remove);
                    mCommodityBankListAdapter.notifyItemRemoved(remove);
                }
                // After the rows are removed, COMMDITY_DELECT is posted on the default EventBus so
                // that subscribers can react to the deletion.
                EventBus.getDefault().post(StaticClass.COMMDITY_DELECT);
            }
        }
    }

    @Override
    public void onFailed(Throwable failed) {

    }

    @Override
    public void onCancelled() {
    }

    @Override
    public void onFinished() {
        // Runs after every request, whatever its result, so the load-more flag and both progress
        // indicators are reset here rather than in onSuccess.
        isloadMoredata = false;
        if (mLoadingDialong != null && mLoadingDialong.isShowing()) {
            mLoadingDialong.dismiss();
        }
        if (mSwipe != null && mSwipe.isRefreshing()) {
            mSwipe.setRefreshing(false);
        }
    }

    @Override
    public void cancel() {

    }

    @Override
    public void onRefresh() {
        // page is reset before the request because gotonet sends its current value; the tag-1
        // response then replaces the whole list.
        page = 1;
        gotonet(true);

    }

    @Override
    public void dosomething(String command) {
        super.dosomething(command);
        // Lets another screen force a reload by sending this command string, or by closing a
        // deleted item.
        if (command.equals(StaticClass.COMMDITY_ONREFRESH) || command.equals(StaticClass.COMMDITY_CLOSE)) {
            onRefresh();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The flag must be set before gotonet so that onStarts, called as the request starts,
        // already sees it and skips the dialog.
        isloadMoredata = true;
        gotonet(false);
    }

    private void gotonet(boolean isRefresh) {
        RequestParams requestParams = new RequestParams();
        requestParams.setPage(String.valueOf(page));
        // The list filter follows the mode: 112 lists goods of type "down", 113 lists "up", and
        // the other known modes list "all". These are the same choices load() makes.
        if (TYPE == 110 || TYPE == 111 || TYPE == 114 || TYPE == 117) {
            requestParams.setType("all");
        } else if (TYPE == 112) {
            requestParams.setType("down");
        } else if (TYPE == 113) {
            requestParams.setType("up");
        }
        // The tag decides how onSuccess uses the page: 1 replaces the adapter data and 11 appends
        // to it.
        if (isRefresh) {
            DataInterface.gotonet(requestParams, 9, 1, this);
        } else {
            DataInterface.gotonet(requestParams, 9, 11, this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_commodity_shangxiajia) {
            /**
             * 上下架,判断是否有商品
             */
            if (mCommodityBankListAdapter.getGoodids().size() == 0) {
                T.showShort(context, "请选择商品");
            } else if (TYPE == 112) {
                /**
                 * 上架商品
                 */
                if (APP.is_real != 2 && APP.type == 2111) {
                    T.showShort(context, "请先认证");
                } else {
                    if (mCommodityBankListAdapter.getGoodids().size() != 0) {
                        //商品上架
                        GoodsStatusRequest upGoodsStatusRequest = new GoodsStatusRequest("up", mCommodityBankListAdapter.getGoodids());
                        DataInterface.gotonet(upGoodsStatusRequest, 11, 2, this);
                    } else {
                        T.showShort(context, "请选择商品");
                    }
                }
            } else if (TYPE == 113) {
                /**
                 * 下架商品
                 */
                if (mCommodityBankListAdapter.getGoodids().size() != 0) {
                    //商品下架
                    GoodsStatusRequest downGoodsStatusRequest = new GoodsStatusRequest("down", mCommodityBankListAdapter.getGoodids());
                    DataInterface.gotonet(downGoodsStatusRequest, 11, 3, this);
                } else {
                    T.showShort(context, "请选择商品");
                }
            } else if (TYPE == 117) {
                RequestParams requestParams = new RequestParams();
                // Delete sends the ids as a json list with tag 6 and asks for no confirmation
                // before sending.
                requestParams.setJsonlist(mCommodityBankListAdapter.getGoodids());
                DataInterface.gotonet(requestParams, 18, 6, this);
            }
        }
    }
}
