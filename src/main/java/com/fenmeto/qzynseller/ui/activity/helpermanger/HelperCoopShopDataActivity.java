/*
 * Shows the seller's shop statistics: overall totals, plus weekly figures with their percentage
 * change and an up or down arrow. onCreate wires the back button and a retry handler, then initNet
 * sends one request through DataInterface.gotoHelperBySellerToMsg and moves multipleStatusView
 * from loading to content, empty, error or no-network. On a good reply the JSON is parsed into a
 * ShopDataBean and loadData copies its summary and weekly parts into the injected views. The retry
 * handler calls initNet again, so each retry shows the loading state and repeats the whole
 * request.
 */
package com.fenmeto.qzynseller.ui.activity.helpermanger;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.domian.interactor.OnClickEvent;
import com.fenmeto.qzynseller.engine.net.DataInterface;
import com.fenmeto.qzynseller.engine.net.ResponseData;
import com.fenmeto.qzynseller.ui.entity.ShopDataBean;
import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;
import com.fenmeto.qzynseller.ui.view.MultipleStatusView;
import com.fenmeto.qzynseller.ui.view.TitleBar;
import com.fenmeto.qzynseller.utils.Base.BaseActivity;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ViewInject;
import com.yolanda.nohttp.error.NetworkError;

@ContentView(R.layout.activity_helper_coop_shop_data)
public class HelperCoopShopDataActivity extends BaseActivity {
    @ViewInject(R.id.activity_helper_collection_titleBar)
    private TitleBar bar;
    @ViewInject(R.id.helper_coop_shop_data_1)
    private TextView helper_coop_shop_data_liulangl;
    @ViewInject(R.id.helper_coop_shop_sales)
    private TextView helper_coop_shop_sales;
    @ViewInject(R.id.goods_hits)
    private TextView goods_hits;
    @ViewInject(R.id.sales)
    private TextView sales;
    @ViewInject(R.id.activity_helper_coop_data_deal_amount)
    private TextView activityHelperCoopDataDealAmount;
    @ViewInject(R.id.activity_helper_coop_data_deal_percent)
    private TextView activityHelperCoopDataDealPercent;
    @ViewInject(R.id.activity_helper_coop_data_shop_preview_amount)
    private TextView activityHelperCoopDataShopPreviewAmount;
    @ViewInject(R.id.activity_helper_coop_data_shop_preview_percent)
    private TextView activityHelperCoopDataShopPreviewPercent;
    @ViewInject(R.id.activity_helper_coop_data_goods_preview_amount)
    private TextView activityHelperCoopDataGoodsPreviewAmount;
    @ViewInject(R.id.activity_helper_coop_data_goods_preview_percent)
    private TextView activityHelperCoopDataGoodsPreviewPercent;

    @ViewInject(R.id.activity_helper_coop_data_deal_amount_image)
    private ImageView activity_helper_coop_data_deal_amount_image;

    @ViewInject(R.id.activity_helper_coop_data_shop_preview_image)
    private ImageView activity_helper_coop_data_shop_preview_image;

    @ViewInject(R.id.activity_helper_coop_data_goods_preview_image)
    private ImageView activityHelperCoopDataGoodsPreviewImage;

    /**
     * Switches the screen between loading, content, empty, error and no-network states.
     */
    @ViewInject(R.id.multiplestatusview)
    private MultipleStatusView multipleStatusView;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, HelperCoopShopDataActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initbar();
        // Retry reruns the same request path as the first load, including the switch back to
        // loading.
        multipleStatusView.setOnRetryClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                initNet();
            }
        });
        initNet();
    }

    private void initNet() {
        // Loading is shown before each request, retries included.
        multipleStatusView.showLoading();
        DataInterface.gotoHelperBySellerToMsg(null, 2, 1, new ResponseData() {

            @Override
            public void onFailed(Throwable throwable) {
                super.onFailed(throwable);
                // Only a NetworkError shows the no-network state; any other failure shows the
                // empty state rather than the error state.
                if (throwable instanceof NetworkError) {
                    multipleStatusView.showNoNetwork();
                } else {
                    multipleStatusView.showEmpty();
                }
            }

            @Override
            public void onSuccess(ResponseBean response, int type) {
                super.onSuccess(response, type);
                // Outcomes of a reply: a nonzero errorcode gives error, JSON that parses to null
                // gives empty, an exception while parsing or filling the views gives error, and
                // anything else shows content.
                if (response.errorcode == 0) {
                    try {
                        ShopDataBean shopdata = JSON.parseObject(response.data, ShopDataBean.class);
                        if (shopdata == null) {
                            multipleStatusView.showEmpty();
                            return;
                        }
                        loadData(shopdata);
                        // Content is shown only after loadData has filled every view without
                        // throwing.
                        multipleStatusView.showContent();
                    } catch (Exception e) {
                        e.printStackTrace();
                        multipleStatusView.showError();
                    }
                } else {
                    multipleStatusView.showError();
                }
            }
        });
    }

    private void loadData(ShopDataBean shopdata) {

        // String.valueOf turns each summary value into text before setText, so 0 shows as "0"; for
        // an int this also keeps setText from reading it as a string resource id.
        helper_coop_shop_data_liulangl.setText(String.valueOf(shopdata.getSummary().getSeller_hits()));
        helper_coop_shop_sales.setText(String.valueOf(shopdata.getSummary().getQuantity()));
        goods_hits.setText(String.valueOf(shopdata.getSummary().getGoods_hits()));
        // The turnover gets a currency prefix, e.g. 120.00 shows as "¥ 120.00".
        sales.setText("¥ " + shopdata.getSummary().getSales());
        // Weekly amounts are passed to setText as returned, unlike the summary values above.
        activityHelperCoopDataDealAmount.setText(shopdata.getWeekly().getTurnover());
        // The change gets a percent sign: -3 shows as "-3%" with data_down, 5 as "5%" with
        // data_up; at exactly 0 neither branch runs, so the arrow keeps whatever background it
        // already had.
        activityHelperCoopDataDealPercent.setText(shopdata.getWeekly().getTurnover_inc() + "%");
        if (shopdata.getWeekly().getTurnover_inc() < 0) {
            activity_helper_coop_data_deal_amount_image.setBackgroundResource(R.drawable.data_down);
        } else if (shopdata.getWeekly().getTurnover_inc() > 0) {
            activity_helper_coop_data_deal_amount_image.setBackgroundResource(R.drawable.data_up);
        }
        activityHelperCoopDataShopPreviewAmount.setText(shopdata.getWeekly().getSeller_hits());
        // Same rule for shop visits: a negative change gets data_down, a positive one data_up, and
        // zero leaves the arrow as it was.
        activityHelperCoopDataShopPreviewPercent.setText(shopdata.getWeekly().getSeller_inc() + "%");
        if (shopdata.getWeekly().getSeller_inc() < 0) {
            activity_helper_coop_data_shop_preview_image.setBackgroundResource(R.drawable.data_down);
        } else if (shopdata.getWeekly().getSeller_inc() > 0) {
            activity_helper_coop_data_shop_preview_image.setBackgroundResource(R.drawable.data_up);
        }

        activityHelperCoopDataGoodsPreviewAmount.setText(shopdata.getWeekly().getGoods_hits());
        // Same rule again for goods visits, with the percent sign appended to the raw change
        // value.
        activityHelperCoopDataGoodsPreviewPercent.setText(shopdata.getWeekly().getGoods_inc() + "%");
        if (shopdata.getWeekly().getGoods_inc() < 0) {
            activityHelperCoopDataGoodsPreviewImage.setBackgroundResource(R.drawable.data_down);
        } else if (shopdata.getWeekly().getGoods_inc() > 0) {
            activityHelperCoopDataGoodsPreviewImage.setBackgroundResource(R.drawable.data_up);
        }
    }

    private void initbar() {
        // Back simply closes the screen.
        bar.setBackOnClick(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                HelperCoopShopDataActivity.this.finish();
            }
        });
    }
}
