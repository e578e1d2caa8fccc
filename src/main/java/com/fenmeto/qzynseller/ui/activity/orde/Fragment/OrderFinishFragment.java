/*
 * Lists finished orders on top of SwipyRefreshLayoutBaseFragment, which provides the
 * swipeRefreshLayout, adapter and page_size used here. The first screen comes from load(), which
 * calls gotoOrderNet with code 2 and no listener, takes the returned Response directly and stores
 * the parsed bean in orderFinishedBean for getAdapter. Refresh and load-more run through gotonet
 * with this fragment as listener. onSuccess then uses tag 1 to replace the list and tag 2 to
 * append a page. A refresh also posts an EventBusMsgBean that makes OrderAfterSalesFragment
 * reload.
 */
package com.fenmeto.qzynseller.ui.activity.orde.Fragment;

import com.alibaba.fastjson.JSON;
import com.fenmeto.qzynseller.base.BaseQuickAdapter;
import com.fenmeto.qzynseller.config.NetConfig;
import com.fenmeto.qzynseller.config.StaticClass;
import com.fenmeto.qzynseller.domian.interactor.OnResponseListener;
import com.fenmeto.qzynseller.engine.net.DataInterface;
import com.fenmeto.qzynseller.ui.activity.orde.adapter.OrderFinishedAdapter;
import com.fenmeto.qzynseller.ui.entity.EventBusMsgBean;
import com.fenmeto.qzynseller.ui.entity.net.request.RequestParams;
import com.fenmeto.qzynseller.ui.entity.net.response.OrderFinishedBean;
import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;
import com.fenmeto.qzynseller.ui.view.TitleBar;
import com.fenmeto.qzynseller.utils.Base.SwipyRefreshLayoutBaseFragment;
import com.fenmeto.qzynseller.utils.views.LoadingPager;
import com.fenmeto.qzynseller.utils.views.T;
import com.yolanda.nohttp.rest.Response;

import org.greenrobot.eventbus.EventBus;

public class OrderFinishFragment extends SwipyRefreshLayoutBaseFragment implements OnResponseListener<ResponseBean> {
    /**
     * The next page to request. Example: load succeeds and page becomes 2, load-more asks for page
     * 2 and success makes it 3, and pull-to-refresh resets it to 1 before tag 1 advances it back
     * to 2.
     */
    private int page = 1;

    public static OrderFinishFragment newInstance() {
        return new OrderFinishFragment();
    }
    @Override
    protected boolean loadBar(TitleBar bar) {
        return false;
    }

    @Override
    protected LoadingPager.LoadResult load() {
        boolean isError = false;
        try {
            Response<ResponseBean> response = DataInterface.gotoOrderNet(null, 2, 1, null);
            orderFinishedBean = JSON.parseObject(response.get().data, OrderFinishedBean.class);
        } catch (Exception e) {
            // Any exception, such as a failed request or bad JSON, yields ERROR instead of
            // reaching the caller.
            isError = true;
            e.printStackTrace();
        }

        LoadingPager.LoadResult result;
        if (isError) {
            result = LoadingPager.LoadResult.ERROR;
        } else {
            // A response that parses to null counts as EMPTY, and page is only advanced on
            // SUCCESS.
            if (orderFinishedBean != null) {
                page++;
                result = LoadingPager.LoadResult.SUCCESS;
            } else {
                result = LoadingPager.LoadResult.EMPTY;
            }
        }
        return result;
    }

    private void gotonet(boolean isRefresh) {
        if (isRefresh) {
            DataInterface.gotoOrderNet(null, 2, 1, this);
            // Wrapped in EventBusMsgBean because OrderAfterSalesFragment's dosomething reads
            // bean.object, unlike the raw string posted next.
            EventBus.getDefault().post(new EventBusMsgBean(StaticClass.LOAD_ORDER_AFTER_SALES));
            EventBus.getDefault().post(StaticClass.LOAD_ORDER_NET_DATA);
        } else {
            RequestParams gm2 = new RequestParams();
            // Only load-more sends a page number; refresh and reload send no parameters.
            gm2.setPage(String.valueOf(page));
            DataInterface.gotoOrderNet(gm2, 2, 2, this);
        }
    }

    //刷新单个
    private void gotoNetAgain() {
        // Reload without event posts, run when OrderAfterSalesFragment posts LOAD_ORDER_FINISHED,
        // so the two screens do not keep triggering each other.
        DataInterface.gotoOrderNet(null, 2, 1, this);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // Reads the bean stored by load(), so it relies on load having returned SUCCESS; a null
        // orderFinishedBean would throw here.
        return new OrderFinishedAdapter(getContext(), orderFinishedBean.list);
    }

    private OrderFinishedBean orderFinishedBean;

    @Override
    public void onRefresh() {
        page = 1;
        gotonet(true);
    }

    @Override
    public void onLoadMore() {
        gotonet(false);
    }

    @Override
    public void onStarts() {

    }

    @Override
    public void onSuccess(ResponseBean bean, int what) {
        if (bean.errorcode == 0) {
            if (what == 1) {
                page++;
                OrderFinishedBean finishedBean = JSON.parseObject(bean.data, OrderFinishedBean.class);
                // A null bean passes null as the new data instead of stopping.
                adapter.setNewData(finishedBean == null ? null : finishedBean.list);
                EventBus.getDefault().post(StaticClass.LOAD_ORDER_NET_DATA);
                // Turns load-more back on after each refresh, with page_size as the page length.
                adapter.openLoadMore(page_size, true);
            } else if (what == 2) {//加载更多
                page++;
                OrderFinishedBean finishedBean = JSON.parseObject(bean.data, OrderFinishedBean.class);

                // A missing or empty page ends load-more and shows a no-more-data message instead
                // of appending.
                if (finishedBean != null && finishedBean.list != null && finishedBean.list.size() > 0) {
                    adapter.notifyDataChangedAfterLoadMore(finishedBean.list, true);
                } else {
                    T.showShort(getContext(), "没有更多的数据!");
                    adapter.notifyDataChangedAfterLoadMore(false);
                }
            }
        }
    }

    @Override
    public void onFailed(Throwable throwable) {

    }

    @Override
    public void onCancelled() {
        // Cancels requests by the sign NetConfig.getOrderListFinished returns.
        DataInterface.cancel(NetConfig.getOrderListFinished());// 取消这个sign表示的请求。
    }

    @Override
    public void onFinished() {
        // The null check covers a response arriving when swipeRefreshLayout is null; the spinner
        // is only stopped if it is showing.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void dosomething(String command) {
        super.dosomething(command);
        if (command.equals(StaticClass.LOAD_ORDER_FINISHED))
            gotoNetAgain();
    }
}
