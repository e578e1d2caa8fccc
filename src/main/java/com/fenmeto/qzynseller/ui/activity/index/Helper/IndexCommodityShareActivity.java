/*
 * Shows one seller's header card (name, time span, goods counts, rating, avatar) above a paged
 * list of goods, with a share dialog opened from the items. load() fetches the first page
 * synchronously into dataBeens, and getAdapter() builds the list from it and fills the header.
 * Refresh and load-more go through gotonet, and onSuccess handles their replies by tag: 1
 * refreshes the list and header, 2 appends. The title bar's right action opens
 * HelperSwichFarmerActivity, and its switch event arrives in dosomething(EventBusMsgBean).
 * Choosing an option in SelectShareDialog runs a ShareAction on one of four platforms.
 */
package com.fenmeto.qzynseller.ui.activity.index.Helper;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.base.BaseQuickAdapter;
import com.fenmeto.qzynseller.config.StaticClass;
import com.fenmeto.qzynseller.domian.interactor.OnClickEvent;
import com.fenmeto.qzynseller.domian.interactor.OnClickView;
import com.fenmeto.qzynseller.domian.interactor.OnResponseListener;
import com.fenmeto.qzynseller.engine.net.DataInterface;
import com.fenmeto.qzynseller.ui.activity.index.Helper.adapter.IndexCommodityShareAdapter;
import com.fenmeto.qzynseller.ui.entity.EventBusMsgBean;
import com.fenmeto.qzynseller.ui.entity.HelperShareBean;
import com.fenmeto.qzynseller.ui.entity.message.MsgDataBean;
import com.fenmeto.qzynseller.ui.entity.net.request.RequestParams;
import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;
import com.fenmeto.qzynseller.ui.view.RatingBarByNet;
import com.fenmeto.qzynseller.ui.view.TitleBar;
import com.fenmeto.qzynseller.ui.view.Widget.popupwindow.SelectShareDialog;
import com.fenmeto.qzynseller.utils.Base.SwipyRefreshLayoutBaseActivity;
import com.fenmeto.qzynseller.utils.JSONImpi;
import com.fenmeto.qzynseller.utils.Utils;
import com.fenmeto.qzynseller.utils.ioUtils.GlideUtils;
import com.fenmeto.qzynseller.utils.ioUtils.UIUtils;
import com.fenmeto.qzynseller.utils.views.LoadingPager;
import com.fenmeto.qzynseller.utils.views.T;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.yolanda.nohttp.rest.Response;

public class IndexCommodityShareActivity extends SwipyRefreshLayoutBaseActivity implements OnResponseListener, OnClickView.OnClickViewAndP, SelectShareDialog.shapeOnClick{

    /**
     * Header views are bound in getHeaderView(), and loadDataByAdditionBean writes into them, so
     * the header must be inflated before any seller data is shown.
     */
    private RatingBarByNet ratingbar;
    private ImageView img_toux;
    private TextView tv_time;
    private TextView tv_name;
    private TextView tv_amount;
    private TextView tv_amount_shangjia;
    private TextView tv_defeng;
    /**
     * First-load result. getAdapter() and the LoadingPager_SucceedView event both read its list
     * and seller, and refresh replies do not overwrite it.
     */
    private HelperShareBean dataBeens;
    /**
     * Next page to request. A successful load() or tag 1 reply leaves it at 2.
     */
    private int page=1;
    /**
     * Becomes true once loadBar has run, and gates the re-seeding of the list in
     * dosomething(String).
     */
    private boolean isloadView=false;
    public static void startActivity(Context context){
        Intent intent=new Intent(context, IndexCommodityShareActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean loadBar(TitleBar bar) {
        bar.setTitle("分享商品");
        bar.setTextRightOnClick("切换店铺", new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                HelperSwichFarmerActivity.startActivity(context);
            }
        });
        bar.setBackOnClick(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                finish();
            }
        });
        isloadView=true;
        return true;
    }

    @Override
    protected LoadingPager.LoadResult load() {
        boolean isError=false;
        RequestParams requestParams=new RequestParams();
        // The first load always asks for page 1 with seller "1", the same request a refresh sends.
        requestParams.setPage("1");
        requestParams.setSeller("1");
        try {
            Response<ResponseBean> response=DataInterface.gotoHelper(requestParams,16,1,null);
            if(response.get().errorcode==0){
                   dataBeens= JSON.parseObject(response.get().data,HelperShareBean.class);
            }else if(response.get().errorcode==StaticClass.meiyounonghu){
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        T.showShort(context,response.get().msg+"");
                    }
                });
                return LoadingPager.LoadResult.EMPTY;
            }
        }catch (Exception e){
            e.printStackTrace();
            isError=true;
        }
        LoadingPager.LoadResult loadResult;
        // SUCCESS requires a parsed bean that has a seller. A bean with goods but no seller counts
        // as EMPTY. On success, page becomes 2.
        if(isError){
            loadResult= LoadingPager.LoadResult.ERROR;
        }else if(dataBeens!=null&&dataBeens.seller!=null){
            page++;
            loadResult= LoadingPager.LoadResult.SUCCESS;
        }else{
            loadResult= LoadingPager.LoadResult.EMPTY;
        }
        return loadResult;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        IndexCommodityShareAdapter mAdapter=new IndexCommodityShareAdapter(context);
        mAdapter.setOnClickViewAndP(this);

        // First-load goods are set only when the list is non-empty. The header is added afterwards
        // and filled with the seller.
        if(dataBeens.list!=null && dataBeens.list.size()!=0){//第一次进入加载的商品
            mAdapter.setNewData(dataBeens.list);
        }
        mAdapter.addHeaderView(getHeaderView());
        // Must come after getHeaderView(), which binds the views this call writes to.
        loadDataByAdditionBean(dataBeens.seller);
        return  mAdapter;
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
     * Only a refresh sets seller "1"; load-more sends just the page. The third argument, 1 or 2,
     * matches the tags onSuccess branches on.
     */
    private void gotonet(boolean refresh) {
        RequestParams params = new RequestParams();
        params.setPage(String.valueOf(page));
        if (refresh) {
            params.setSeller("1");
            DataInterface.gotoHelper(params, 16, 1, this);
        }else {
            DataInterface.gotoHelper(params, 16, 2, this);
        }
    }

    /**
     * Fills the header from one seller entry; a null entry leaves the header unchanged. The time
     * line joins the formatted start and end times with "---". The score is shown both on the
     * rating bar and as text.
     */
    private void loadDataByAdditionBean(MsgDataBean.AdditionBean beanSeller){
        if(beanSeller!=null){
            tv_name.setText(beanSeller.getNickname());
            tv_time.setText(Utils.
                    getDateToStringHaveTime(beanSeller.getStarted_at(), 1)+"---"+Utils.
                    getDateToStringHaveTime(beanSeller.getEnded_at(), 1));
            tv_amount_shangjia.setText("已上架： "+beanSeller.getUp_count());
            tv_amount.setText("商品库数量："+beanSeller.getAll_count());
            ratingbar.setRating(beanSeller.getScore());
            tv_defeng.setText(String.valueOf(beanSeller.getScore()));
            GlideUtils.getInstance().LoadContextCircleBitmap(context,
                    beanSeller.getHeadpic(), img_toux,
                    R.drawable.toux, R.drawable.toux);
        }
    }
    /**
     * Inflates the farmer item layout as a full-width header, shows the blocks this screen uses
     * and hides the rest. It then keeps references to the views the seller data goes into; each
     * call replaces those references.
     */
    private View getHeaderView(){
        View view= getLayoutInflater().inflate(R.layout.item_index_my_nongfu,null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        view.findViewById(R.id.item_index_my_nongfu_rl1).setVisibility(View.VISIBLE);
        view.findViewById(R.id.item_index_my_nongfu_commodity_all).setVisibility(View.VISIBLE);
        view.findViewById(R.id.item_index_phb_coomodity_resposity).setVisibility(View.VISIBLE);
        view.findViewById(R.id.item_index_my_nongfu_rl1_righ_text).setVisibility(View.GONE);
        view.findViewById(R.id.item_nongfu_total_sell).setVisibility(View.GONE);
        view.findViewById(R.id.item_nonfu_tv1).setVisibility(View.GONE);
        view.findViewById(R.id.item_nongfu_tv2).setVisibility(View.GONE);
        ratingbar = (RatingBarByNet) view.findViewById(R.id.ratingbar1);
        img_toux = (ImageView) view.findViewById(R.id.item_index_phb_im);
        tv_time = (TextView) view.findViewById(R.id.item_index_my_nongfu_rl1_left_text);
        tv_name = (TextView) view.findViewById(R.id.item_nongfu_name);
        tv_defeng = (TextView) view.findViewById(R.id.tv4);
        tv_amount= (TextView) view.findViewById(R.id.item_index_phb_coomodity_resposity_amount);
        tv_amount_shangjia= (TextView) view.findViewById(R.id.item_index_phb_coomodity_resposity_shangjia);
        return view;
    }

    @Override
    public void onStarts() {

    }

    @Override
    public void onSuccess(ResponseBean responseBean, int tag) {
        if (responseBean.errorcode == 0) {
            if(tag==1){
                // The refresh fetched page 1, so the next load-more asks for page 2.
                page++;
                // This local shadows the field, so the field keeps the first-load data. An empty
                // goods list leaves the old goods on screen, and the header is refilled only when
                // a seller is present.
                HelperShareBean dataBeens = JSONImpi.JSONObject(responseBean.data, HelperShareBean.class);
                if (dataBeens != null && dataBeens.list != null && dataBeens.list.size() != 0) {
                    adapter.setNewData(dataBeens.list);
                }
                if(dataBeens != null && dataBeens.seller!=null){
                    loadDataByAdditionBean(dataBeens.seller);
                }
            }else if(tag==2){
                // page advances even for an empty reply. A null bean leaves the list and load-more
                // state untouched.
                page++;
                HelperShareBean dataBeens = JSONImpi.JSONObject(responseBean.data, HelperShareBean.class);
                if (dataBeens != null) {
                    if (dataBeens.list != null && dataBeens.list.size() != 0) {
                        adapter.notifyDataChangedAfterLoadMore(dataBeens.list, true);
                    } else {
                        T.showShort(context, "没有更多的数据!");
                        adapter.notifyDataChangedAfterLoadMore(false);
                    }
                }
            }
        }
    }

    @Override
    public void onFailed(Throwable e) {

    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onFinished() {
        // Only the refresh spinner is stopped here; onStarts shows no dialog.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void dosomething(EventBusMsgBean event) {
        super.dosomething(event);
        // Only the farmer switch (object TYPE_MY_FARMER_SHOP_SWITCH) is handled. object2 is then
        // taken as the new seller, the header is refilled, page is reset, and
        // loadingPager.showAgain() reloads.
        if(event.object instanceof String){//如果是String 类型则判断是什么请求返回的事件
            if(String.valueOf(event.object).equals(StaticClass.TYPE_MY_FARMER_SHOP_SWITCH)){
                // HelperSwichFarmerActivity puts the tapped AdditionBean in object2, which this
                // cast relies on.
                MsgDataBean.AdditionBean seller= (MsgDataBean.AdditionBean) event.object2;
                loadDataByAdditionBean(seller);
                // load() always requests page 1 and, on success, moves page on to 2, so the next
                // load-more continues after the reloaded page.
                page=1;
                loadingPager.showAgain();
            }
        }
    }

    @Override
    public void dosomething(String event) {
        super.dosomething(event);
        // On LoadingPager_SucceedView, the list is reset to the first-load goods, but only once
        // loadBar has run.
        if(event.equals("LoadingPager_SucceedView")&&isloadView){
            adapter.setNewData(dataBeens.list);
        }
    }

    /**
     * Created on the first tap and reused afterwards. onBackPressed closes it before leaving the
     * screen.
     */
    private SelectShareDialog mshareWidget = null;
    @Override
    public void onclickview(View view, int position) {
        if(mshareWidget==null){
            mshareWidget=new SelectShareDialog(this);
        }
        // The listener is set again on every tap; the tapped position is not passed on.
        mshareWidget.setShapeOnClick(this);
        mshareWidget.show();
    }

    @Override
    public void shape(int type) {
        // Every option shares the app icon as its image. Type 0 to 3 picks WEIXIN_CIRCLE, QQ, SINA
        // or WEIXIN, and any other value does nothing. Only the QQ share sets a title.
        UMImage image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        switch (type){
            case 0:
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener)
                        .withText("这个是测试绿野集市卖家版本的朋友圈分享功能!").withTargetUrl("")
                        .withMedia(image)
                        .share();
                break;
            case 1:
                new ShareAction(this).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener)
                        .withText("这个是测试绿野集市卖家版本的QQ分享功能!").withTitle("这个是测试分享").withTargetUrl("")
                        .withMedia(image)
                        .share();
                break;
            case 2:
                new ShareAction(this).setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener)
                        .withText("这个是测试绿野集市卖家版本的新浪分享功能!").withTargetUrl("")
                        .withMedia(image)
                        .share();
                break;
            case 3:
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener)
                        .withText("这个是测试绿野集市卖家版本的朋友圈分享功能!").withTargetUrl("")
                        .withMedia(image)
                        .share();
                break;
        }
    }

    /**
     * Reports the share result, error or cancel as a toast that names the platform.
     */
    UMShareListener umShareListener=new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(IndexCommodityShareActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(IndexCommodityShareActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(IndexCommodityShareActivity.this, platform + " 分享取消啦", Toast.LENGTH_SHORT).show();
        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also handed to UMShareAPI.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open share dialog; only a press with no dialog showing leaves the
        // screen.
        if(mshareWidget!=null&&mshareWidget.isShowing()){
            mshareWidget.dismiss();
        }else{
            super.onBackPressed();
        }
    }
}
