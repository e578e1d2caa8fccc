/*
 * Binds an editable list of SKUBean rows, one item_editext layout per row, with three text fields
 * for sku, price and store plus an icon button. Text watchers write each edit back into the
 * matching bean in mData, so the list itself holds the entered values. Taps on the icon go by row
 * position to the OnClickView set through setOnclickview, and the icon shows delete or add
 * depending on the row's place in the list.
 */
package com.fenmeto.qzynseller.ui.activity.commodity.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.base.BaseQuickAdapter;
import com.fenmeto.qzynseller.base.BaseViewHolder;
import com.fenmeto.qzynseller.domian.interactor.OnClickEvent;
import com.fenmeto.qzynseller.domian.interactor.OnClickView;
import com.fenmeto.qzynseller.ui.entity.net.response.SKUBean;

public class CommodityAddAdapter extends BaseQuickAdapter<SKUBean> {

    private int type;

    public CommodityAddAdapter(Context context, int type) {
        super(context, R.layout.item_editext, null);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder holder, SKUBean item) {
        holder.setText(R.id.item_editext1, item.getSku());
        holder.setText(R.id.item_editext2, item.getPrice());
        holder.setText(R.id.item_editext3, item.getStore());

        // Each watcher looks up the bean by the holder's layout position at edit time instead of
        // capturing item, so the write lands on whichever bean the row shows after rows are added
        // or removed.
        holder.getEditText(R.id.item_editext1).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                SKUBean skuBean = mData.get(holder.getLayoutPosition());
                skuBean.setSku(holder.getEditText(R.id.item_editext1).getText().toString());
            }
        });


        holder.getEditText(R.id.item_editext2).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                SKUBean skuBean = mData.get(holder.getLayoutPosition());
                skuBean.setPrice(holder.getEditText(R.id.item_editext2).getText().toString());
            }
        });

        holder.getEditText(R.id.item_editext3).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                SKUBean skuBean = mData.get(holder.getLayoutPosition());
                skuBean.setStore(holder.getEditText(R.id.item_editext3).getText().toString());
            }
        });
        // The adapter adds or removes nothing on this tap; it only passes the row position on, and
        // drops the tap when no OnClickView is set.
        holder.getView(R.id.item_editext_image).setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                if (onclickview != null) {
                    onclickview.onclickview(holder.getLayoutPosition());
                }
            }
        });

        // Delete shows when the bean's is flag is set and there is more than one row; a single row
        // shows add.
        if (item.is && mData.size() != 1) {
            holder.setImageResource(R.id.item_editext_image, R.drawable.delete);
        } else {
            holder.setImageResource(R.id.item_editext_image, R.drawable.add);
        }

        // Every row except the last is then forced to delete, so only the last row can show add:
        // with three rows, rows 0 and 1 show delete, and row 2 shows add unless its is flag is
        // set.
        if (holder.getLayoutPosition() < mData.size() - 1) {
            holder.setImageResource(R.id.item_editext_image, R.drawable.delete);
        }
    }

    public OnClickView onclickview;

    public void setOnclickview(OnClickView onclickview) {
        this.onclickview = onclickview;
    }
}
