/*
 * Shows a goods item's stage timeline as a horizontal row of stages and a vertical list of the
 * selected stage's entries. The first load runs the stage request synchronously in load() and
 * keeps the parsed list in dataBean, which createSuccessView hands to loadData once the views
 * exist. A later "UpDateLogActivityMsg" command sends the same request asynchronously with this
 * fragment as listener, and onSuccess feeds loadData again. loadData sorts stages by start time,
 * marks the current one, wires both adapters and their click handlers, and reports through
 * getLogMsg whether anything was found.
 */
package com.fenmeto.qzynseller.ui.activity.commodity.Fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.base.BaseQuickAdapter;
import com.fenmeto.qzynseller.domian.interactor.OnClickView;
import com.fenmeto.qzynseller.domian.interactor.OnResponseListener;
import com.fenmeto.qzynseller.engine.net.DataInterface;
import com.fenmeto.qzynseller.engine.net.ResponseData;
import com.fenmeto.qzynseller.ui.activity.MultiPreviewActivity;
import com.fenmeto.qzynseller.ui.activity.commodity.adapter.CommodityLogAdapter;
import com.fenmeto.qzynseller.ui.entity.net.request.RequestParams;
import com.fenmeto.qzynseller.ui.entity.net.response.LogBean;
import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;
import com.fenmeto.qzynseller.ui.view.LoadingDialog;
import com.fenmeto.qzynseller.ui.view.TipsDialog;
import com.fenmeto.qzynseller.ui.view.TitleBar;
import com.fenmeto.qzynseller.utils.Base.LoadBaseFragment;
import com.fenmeto.qzynseller.utils.Utils;
import com.fenmeto.qzynseller.utils.ioUtils.UIUtils;
import com.fenmeto.qzynseller.utils.views.LoadingPager;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ViewInject;
import com.umeng.socialize.utils.DeviceConfig;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品轨迹
 */
public class CommodityLogFragment extends LoadBaseFragment implements OnResponseListener, LoadingDialog.OnCancelListener {
    /**
     * createSuccessView looks these views up again in the layout it inflates, so the injected
     * values are replaced there.
     */
    @ViewInject(R.id.fragment_commodity_log)
    private RecyclerView recyclerview;
    @ViewInject(R.id.fragment_commodity_log2)
    private RecyclerView recyclerview2;
    /**
     * Hidden when loadData gets stages and shown when it gets none, so it serves as the
     * empty-state view.
     */
    @ViewInject(R.id.view)
    private View ll_view;

    /**
     * Both lists use the same adapter class, told apart by the second constructor argument:
     * stageAdapter (1) drives the horizontal stage row, mAdapter (0) the vertical entry list.
     */
    private CommodityLogAdapter stageAdapter;
    private CommodityLogAdapter mAdapter;
    /**
     * Kept as a field because the scroll listener asks it for the first visible position.
     */
    private LinearLayoutManager manager;
    private List<String> jieduanlist = new ArrayList<>();
    private List<String> timelist = new ArrayList<>();
    /**
     * Result of the synchronous load(); it stays null when the request threw before parsing, and
     * loadData treats null like an empty list.
     */
    private List<LogBean.DataBean> dataBean;
    LoadingDialog deleteDialog = null;
    private String goodsid;

    /**
     * True only while a request started by loadNetsData is running, so only reloads show the
     * loading dialog.
     */
    private boolean isReloading = false;


    /**
     * The goods id is stored under the "type" key; load and loadNetsData both read it back from
     * there.
     */
    public static CommodityLogFragment newInstance(String goodsid) {
        CommodityLogFragment fragment = new CommodityLogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", goodsid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean loadBar(TitleBar bar) {
        return false;
    }

    /**
     * With a null listener gotonet returns the response directly. A nonzero errorcode gives EMPTY,
     * any exception gives ERROR, otherwise SUCCESS even if no stages were parsed, a case loadData
     * then shows through ll_view.
     */
    @Override
    protected LoadingPager.LoadResult load() {
        boolean isError = false;
        goodsid = getArguments().getString("type");
        RequestParams gm2 = new RequestParams();
        gm2.setGoodsid(goodsid);
        try {

            Response<ResponseBean> response = DataInterface.gotonet(gm2, 17, 1, null);
            if (response.get().errorcode == 0) {
                dataBean = JSON.parseArray(response.get().data, LogBean.DataBean.class);
            } else {
                return LoadingPager.LoadResult.EMPTY;
            }

        } catch (Exception e) {
            e.printStackTrace();
            isError = true;
        }

        return isError ? LoadingPager.LoadResult.ERROR : LoadingPager.LoadResult.SUCCESS;
    }

    @Override
    protected View createSuccessView() {
        View view = UIUtils.inflate(R.layout.fragment_commodity_log);
        recyclerview = (RecyclerView) view.findViewById(R.id.fragment_commodity_log);
        recyclerview2 = (RecyclerView) view.findViewById(R.id.fragment_commodity_log2);
        ll_view = view.findViewById(R.id.view);

        // initview must run before loadData, which sets data and listeners on the adapters it
        // creates.
        initview();
        loadData(dataBean);
        return view;
    }

    private void initview() {
        mAdapter = new CommodityLogAdapter(getContext(), 0);
        manager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(mAdapter);
        // Scrolling this list is watched so a row can be aligned to the top once scrolling stops.
        recyclerview.addOnScrollListener(new RecyclerViewListener());

        stageAdapter = new CommodityLogAdapter(getContext(), 1);

        LinearLayoutManager stageManager = new LinearLayoutManager(getContext());
        stageManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview2.setLayoutManager(stageManager);
        recyclerview2.setAdapter(stageAdapter);

    }

    /**
     * Null or empty input only reports 2 and shows ll_view; otherwise the list is sorted, marked
     * and bound to both adapters, and the click handlers capture this same list.
     */
    private void loadData(final List<LogBean.DataBean> bean) {
        if (bean != null && bean.size() != 0) {
            if (getLogMsg != null)
                getLogMsg.isnull(1);
            ll_view.setVisibility(View.GONE);
            // Sorting must come first: finddata compares each stage with the next one and needs
            // ascending start times.
            bubbleSort(bean);
            finddata(bean);//判断目前状态
            initList(bean);
            stageAdapter.setNewData(bean);
            // The entry list opens on the earliest stage after sorting.
            mAdapter.setNewData(bean.get(0).getContent());
            mAdapter.setClickView(new OnClickView.OnClickViewAndP() {
                @Override
                public void onclickview(View view, int p) {
                    if (view.getId() == R.id.item_commoditylog_delete) {
                        final TipsDialog dialog = new TipsDialog(getContext());
                        dialog.setTextMessage("\u786e\u8ba4\u5220\u9664!")
                                .setRightTextClickListener("\u662f", new TipsDialog.OnRightTextClickListener() {
                                    @Override
                                    public void rightClick() {
                                        // Cancelling this dialog aborts every pending request
                                        // through DataInterface.cancelAll, not only this delete.
                                        deleteDialog = LoadingDialog.addLoadingDialog(DeviceConfig.context, deleteDialog, new LoadingDialog.OnCancelListener() {
                                            @Override
                                            public void cancel() {
                                                DataInterface.cancelAll();
                                            }
                                        });
                                        RequestParams gm = new RequestParams();
                                        // p is the clicked entry's position in mAdapter; the
                                        // entry's id is sent with request code 161.
                                        LogBean.DataBean.Contents content = (LogBean.DataBean.Contents) mAdapter.getData().get(p);
                                        gm.setId(content.getid());
                                        DataInterface.gotonet(gm, 161, 1, new ResponseData() {
                                            @Override
                                            public void onSuccess(ResponseBean bean, int what) {
                                                super.onSuccess(bean, what);
                                                if (bean.errorcode == 0) {
                                                    // The row is removed only on errorcode 0; any other
                                                    // answer leaves the list unchanged.
                                                    mAdapter.remove(p);
                                                }
                                            }

                                            @Override
                                            public void onFinished() {
                                                super.onFinished();
                                                if (deleteDialog != null) {
                                                    if (deleteDialog.isShowing()) {
                                                        deleteDialog.dismiss();
                                                    }

                                                }
                                            }
                                        });

                                    }
                                }).setLeftTextMessage("\u5426");
                        dialog.show();
                    } else {
                        //点击图片
                        List<LogBean.DataBean.Contents> contents = mAdapter.getData();
                        ArrayList<String> src = new ArrayList<>();
                        // Every image of the clicked entry goes to the preview, in stored order.
                        for (int i = 0; i < contents.get(p).getImage().size(); i++) {

                            src.add(contents.get(p).getImage().get(i).getSrc());
                        }
                        MultiPreviewActivity.startAcitivy(getContext(), src);
                    }
                }
            });

            stageAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {

                @Override
                public void onItemClick(View v, int position) {
                    // Clearing every flag before setting one keeps a single selected stage; the
                    // whole range is refreshed because the previously selected row can be
                    // anywhere.
                    for (int i = 0; i < stageAdapter.getData().size(); i++) {
                        ((LogBean.DataBean) stageAdapter.getData().get(i)).isonclick = false;
                    }
                    bean.get(position).isonclick = true;
                    stageAdapter.notifyItemRangeChanged(0, stageAdapter.getData().size());
                    mAdapter.setNewData(bean.get(position).getContent());
                }
            });


        } else {
            if (getLogMsg != null) {
                getLogMsg.isnull(2);
            }
            ll_view.setVisibility(View.VISIBLE);
        }


    }

    /**
     * For each stage in sorted order, appends the date string Utils builds from its start and
     * appends its step.
     */
    private void initList(List<LogBean.DataBean> bean) {
        for (LogBean.DataBean data : bean) {
            timelist.add(Utils.getDateToStringHaveTime(data.getStart(), 1));
            jieduanlist.add(data.getStep());
        }
    }

    @Override
    public void dosomething(String command) {
        super.dosomething(command);
        // Starts the asynchronous reload; other commands only reach the superclass.
        if (command.equals("UpDateLogActivityMsg")) {
            loadNetsData();
        }
    }

    private void loadNetsData() {
        isReloading = true;
        goodsid = getArguments().getString("type");
        RequestParams gm2 = new RequestParams();
        gm2.setGoodsid(goodsid);
        DataInterface.gotonet(gm2, 17, 1, this);
    }

    LoadingDialog mLoadingDialong = null;

    @Override
    public void onStarts() {
        if (isReloading) {
            mLoadingDialong = LoadingDialog.addLoadingDialog(getContext(), mLoadingDialong, this);
        }
    }

    @Override
    public void onSuccess(ResponseBean bean, int what) {

        // Only what == 1, the value loadNetsData passes to gotonet, is handled. Empty data calls
        // loadData(null), which shows the empty view and reports 2.
        if (bean.errorcode == 0 && what == 1) {
            if (TextUtils.isEmpty(bean.data)) {
                loadData(null);
            } else {
                loadData(JSON.parseArray(bean.data, LogBean.DataBean.class));

            }
        }
    }

    @Override
    public void onFailed(Throwable error) {

    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onFinished() {
        if (isReloading) {
            if (mLoadingDialong != null && mLoadingDialong.isShowing()) {
                mLoadingDialong.dismiss();
            }
        }
        // Reset after every finish, so a later request that is not a reload shows no dialog.
        isReloading = false;
    }

    @Override
    public void cancel() {
    }

    //视图跳转
    private boolean move = false;
    /**
     * Together with move, asks for a follow-up alignment: once the list settles, the row at mIndex
     * is brought to the top.
     */
    private int mIndex = 0;

    class RecyclerViewListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (move && newState == RecyclerView.SCROLL_STATE_IDLE) {
                move = false;
                // Example: mIndex 7 with first visible 4 gives n = 3, the fourth child on screen,
                // and smoothScrollBy(0, top) lifts it by its top offset to the top edge. A
                // negative n or one past the on-screen children means the row is not laid out, so
                // nothing happens.
                int n = mIndex - manager.findFirstVisibleItemPosition();
                if (0 <= n && n < recyclerview.getChildCount()) {
                    int top = recyclerview.getChildAt(n).getTop();
                    recyclerview.smoothScrollBy(0, top);
                }
            }
        }
    }


    public void setGetLogMsg(getLogMsg getLogMsg) {
        this.getLogMsg = getLogMsg;
    }

    private getLogMsg getLogMsg;

    /**
     * loadData calls isnull with 1 when stages were found and 2 when the list was null or empty.
     */
    public static interface getLogMsg {
        //判断是否为空
        public void isnull(int isnull);

    }


    /**
     * Expects ascending starts. Each stage before the current one gets only isbg; the stage whose
     * start is before now and whose next start is after now gets isOk, isonclick and isbg and ends
     * the walk. The last stage gets all three when reached. Example: starts 100, 200, 300 and now
     * 250 mark stage 0 with isbg and stage 1 with all three, leaving stage 2 untouched; now 350 or
     * now 50 mark stages 0 and 1 with isbg and stage 2 with all three.
     */
    public void finddata(List<LogBean.DataBean> beanList) {
        for (int i = 0; i < beanList.size(); i++) {
            long shangge = beanList.get(i).getStart();
            long currtime = System.currentTimeMillis();
            if (beanList.size() - 1 == i) {
                beanList.get(i).isOk = true;
                beanList.get(i).isonclick = true;
                beanList.get(i).isbg = true;
            } else {
                long xiage = beanList.get(i + 1).getStart();
                if (shangge < currtime && currtime < xiage) {
                    beanList.get(i).isOk = true;
                    beanList.get(i).isonclick = true;
                    beanList.get(i).isbg = true;
                    break;
                } else {
                    beanList.get(i).isbg = true;
                }
            }
        }

    }


    //按照商品上传时间进行排序
    public static void bubbleSort(List<LogBean.DataBean> beanList) {
        // Exchange sort: pass i compares position i with every later one and swaps when the later
        // start is smaller, leaving the smallest remaining start at i. Example: 300, 100, 200
        // becomes 100, 300, 200 after pass 0 and 100, 200, 300 after pass 1. Sizes 0 and 1 skip
        // the loop; equal starts can still change order, as 2a, 2b, 1 ends as 1, 2b, 2a.
        int size = beanList.size();
        for (int i = 0; i < size - 1; i++) {
            for (int j = i + 1; j < size; j++) {
                if (beanList.get(j).getStart() < beanList.get(i).getStart()) {
                    LogBean.DataBean tempValue = beanList.get(i);

                    beanList.set(i, beanList.get(j));
                    beanList.set(j, tempValue);
                }
            }
        }
    }

}
