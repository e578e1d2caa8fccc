/*
 * Binds rows of a commodity log list in one of three layouts, chosen once by the constructor's
 * type rather than per item, so every row in one adapter instance uses the same layout. Type 0
 * shows a log entry with its text, time, delete button and a four-column image grid; that grid is
 * driven by a second CommodityLogAdapter built with type 2 for the image cells. Type 1 draws one
 * step of a progress timeline. Taps from an entry row, its delete button or its images all reach
 * the single clickView callback with the outer row position, so the listener must tell them apart
 * by the view it receives.
 */
package com.fenmeto.qzynseller.ui.activity.commodity.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.base.BaseMultiItemQuickAdapter;
import com.fenmeto.qzynseller.base.BaseQuickAdapter;
import com.fenmeto.qzynseller.base.BaseViewHolder;
import com.fenmeto.qzynseller.base.entity.MultiItemEntity;
import com.fenmeto.qzynseller.domian.interactor.OnClickEvent;
import com.fenmeto.qzynseller.domian.interactor.OnClickView;
import com.fenmeto.qzynseller.ui.entity.net.response.LogBean;
import com.fenmeto.qzynseller.utils.Utils;
import com.fenmeto.qzynseller.utils.views.FullyGridLayoutManager;

public class CommodityLogAdapter extends BaseMultiItemQuickAdapter {

    private Context context;
    /**
     * Layout key for every row: 0 is a log entry, 1 a timeline step, 2 an image cell. It must
     * match the class of the items added, because convert casts without checking and a mismatch
     * throws ClassCastException.
     */
    private int type = 0;

    public CommodityLogAdapter(Context context, int type) {
        super(context, null);
        this.context = context;
        this.type = type;
        addItmeType(0, R.layout.item_commoditylog);
        addItmeType(1, R.layout.item_commodity_log2);
        addItmeType(2, R.layout.item_iamgeview);
    }


    @Override
    protected int getDefItemViewTypeByAll(int position) {
        // Position is ignored, so helper.getItemViewType() in convert always equals the
        // constructor's type.
        return type;
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
                initLogContext(helper, item);
                break;
            case 1:
                initLogJieDuan(helper, item);
                break;
            case 2:
                LogBean.DataBean.Contents.Images images = (LogBean.DataBean.Contents.Images) item;
                // An image with an empty or null src hides its cell instead of loading anything.
                if (TextUtils.isEmpty(images.getSrc())) {
                    helper.getView(R.id.item_aaa).setVisibility(View.GONE);
                } else {
                    helper.setImageUrl(R.id.item_aaa, images.getSrc(), R.drawable.img_nor);
                }
                break;

        }
    }

    /**
     * 日志内容及图片
     */
    private void initLogContext(final BaseViewHolder helper, MultiItemEntity item) {

        if (item == null) {
            return;
        }
        LogBean.DataBean.Contents dataBean = (LogBean.DataBean.Contents) item;
        if (dataBean == null) {
            return;
        }
        helper.setText(R.id.item_log2, dataBean.getContent());
        // create_time goes to the formatter as stored, with mode 0, unlike the timeline's start
        // value, which is divided by 1000 first.
        helper.setText(R.id.item_log11, Utils.getDateToStringHaveTime(dataBean.getCreate_time(), 0));
        // The delete button reports the outer row position through the shared callback.
        helper.getView(R.id.item_commoditylog_delete).setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                if (clickView != null) {
                    clickView.onclickview(v, helper.getLayoutPosition());
                }
            }
        });
        // Without images the text is centred vertically, the grid is hidden and the method
        // returns, so the image and row click listeners below are attached only to entries that
        // have images.
        if (dataBean.getImage() == null || dataBean.getImage().size() == 0) {
            ((TextView) helper.getView(R.id.item_log2)).setGravity(Gravity.CENTER_VERTICAL);
            helper.getView(R.id.item_log_image).setVisibility(View.GONE);
            return;
        } else {
            ((TextView) helper.getView(R.id.item_log2)).setGravity(Gravity.TOP | Gravity.START);
            helper.getView(R.id.item_log_image).setVisibility(View.VISIBLE);
        }
        RecyclerView imageGrid = helper.getView(R.id.item_log_image);
        // A fresh type-2 adapter is built on every bind, so the grid never keeps images from a
        // recycled row; its cells use the image layout and are placed four per row.
        CommodityLogAdapter imageAdapter = new CommodityLogAdapter(context, 2);
        FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(context, 4);
        imageGrid.setLayoutManager(fullyGridLayoutManager);
        imageGrid.setAdapter(imageAdapter);
        imageAdapter.addData(dataBean.getImage());

        // An image tap reports the outer row position, not the index of the image inside the grid.
        imageAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (clickView != null)
                    clickView.onclickview(view, helper.getLayoutPosition());
            }
        });
        helper.itemView.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                if (clickView != null)
                    clickView.onclickview(v, helper.getLayoutPosition());
            }
        });
    }

    /**
     * Single callback for every tap; it stays null until setClickView is called, and every call
     * site checks for null.
     */
    private OnClickView.OnClickViewAndP clickView;

    public void setClickView(OnClickView.OnClickViewAndP clickView) {
        this.clickView = clickView;
    }

    /**
     * 进度演示
     */
    private void initLogJieDuan(BaseViewHolder helper, MultiItemEntity item) {
        LogBean.DataBean dataBean = (LogBean.DataBean) item;
        helper.setText(R.id.item_log2_tv1, dataBean.getStep());
        // Reset on each bind because holders are recycled; only isOk makes it visible again below.
        helper.getView(R.id.log2_img).setVisibility(View.GONE);
        // isonclick wins over isbg for the marker: a step with both set gets dq3, though its lines
        // and texts still turn red because of isbg.
        if (dataBean.isonclick) {
            helper.setBackgroundRes(R.id.log_image_1, R.drawable.dq3);
        } else if (dataBean.isbg) {
            helper.setBackgroundRes(R.id.log_image_1, R.drawable.dq1);
        } else {
            helper.setBackgroundRes(R.id.log_image_1, R.drawable.dq);
        }
        if (dataBean.isbg) {
            helper.getView(R.id.item_log2_v1).setBackgroundColor(ContextCompat.getColor(context, R.color.red));
            helper.getView(R.id.item_log2_v2).setBackgroundColor(ContextCompat.getColor(context, R.color.red));
            helper.getView(R.id.item_log2_v3).setBackgroundColor(ContextCompat.getColor(context, R.color.red));
            helper.getTextView(R.id.item_log2_tv1).setTextColor(ContextCompat.getColor(context, R.color.red));
            helper.getTextView(R.id.item_log2_tv2).setTextColor(ContextCompat.getColor(context, R.color.red));
        } else {
            helper.getView(R.id.item_log2_v1).setBackgroundColor(ContextCompat.getColor(context, R.color.gray_text));
            helper.getView(R.id.item_log2_v2).setBackgroundColor(ContextCompat.getColor(context, R.color.gray_text));
            helper.getView(R.id.item_log2_v3).setBackgroundColor(ContextCompat.getColor(context, R.color.gray_text));
            helper.getTextView(R.id.item_log2_tv1).setTextColor(ContextCompat.getColor(context, R.color.gray_text));
            helper.getTextView(R.id.item_log2_tv2).setTextColor(ContextCompat.getColor(context, R.color.gray_text));
        }


        if (dataBean.isOk) {
            helper.getView(R.id.log2_img).setVisibility(View.VISIBLE);
        }
        // The last row hides item_log2_v3 and every other row shows it; both branches are needed
        // because a recycled holder may carry the other state. With five steps, only position 4
        // hides it.
        if (helper.getLayoutPosition() == mData.size() - 1) {
            helper.getView(R.id.item_log2_v3).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.item_log2_v3).setVisibility(View.VISIBLE);
        }
        // start is divided by 1000 before formatting with mode 1, so 1,500,000,000,000 becomes
        // 1,500,000,000.
        helper.setText(R.id.item_log2_tv2, Utils.getDateToStringHaveTime((dataBean.getStart() / 1000L), 1));

    }

}
