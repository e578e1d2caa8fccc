/*
 * Binds return-goods addresses to rows showing the name, the phone and the joined address. Each
 * row switches between an edit bar and a default marker according to the item's flags. Clicks on
 * the delete and edit views both go to one OnClickView listener set by the host, which gets the
 * clicked view and the row position.
 */
package com.fenmeto.qzynseller.ui.activity.me.adapter;

import android.content.Context;
import android.view.View;

import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.base.BaseQuickAdapter;
import com.fenmeto.qzynseller.base.BaseViewHolder;
import com.fenmeto.qzynseller.domian.interactor.OnClickEvent;
import com.fenmeto.qzynseller.ui.entity.net.response.AddressBean;

public class ReturnGoodsAddressAdapter extends BaseQuickAdapter<AddressBean> {


    public ReturnGoodsAddressAdapter(Context context) {
        super(context, R.layout.item_me_return_goods_address, null);
    }

    @Override
    protected void convert(final BaseViewHolder helper, AddressBean item) {
        helper.setText(R.id.item_me_return_goods_address_name, item.name);
        helper.setText(R.id.item_me_return_goods_address_phone, item.phone);
        // String concatenation joins the four parts with no separator, and a null part shows as
        // the text "null".
        helper.setText(R.id.item_me_return_goods_address_address, item.province + item.city + item.area + item.street);
        // isbianji takes precedence over isdefault: in edit mode the default marker hides whatever
        // isdefault says. Both branches set both views because a recycled holder keeps the
        // visibility from its last row.
        if (item.isbianji) {
            helper.getView(R.id.item_me_return_goods_address_default_ll).setVisibility(View.GONE);
            helper.getView(R.id.item_me_return_goods_address_update_ll).setVisibility(View.VISIBLE);
        } else {
            if (item.isdefault) {
                helper.getView(R.id.item_me_return_goods_address_default_ll).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.item_me_return_goods_address_default_ll).setVisibility(View.GONE);
            }
            helper.getView(R.id.item_me_return_goods_address_update_ll).setVisibility(View.GONE);
        }
        helper.getView(R.id.item_me_return_goods_address_default_delete).setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                if (ReturnGoodsAddressAdapter.this.onclickview != null) {
                    // The position is read at click time rather than at bind time, so it follows
                    // the row if items above it were added or removed since binding.
                    ReturnGoodsAddressAdapter.this.onclickview.onclickview(v, helper.getLayoutPosition());
                }
            }
        });
        helper.getView(R.id.item_me_return_goods_address_default_edit).setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                if (ReturnGoodsAddressAdapter.this.onclickview != null) {
                    ReturnGoodsAddressAdapter.this.onclickview.onclickview(v, helper.getLayoutPosition());
                }

            }
        });
    }

    /**
     * Both buttons report through this one callback, so compare view.getId() to tell delete from
     * edit.
     */
    public interface OnClickView {
        void onclickview(View view, int position);
    }

    public void setOnclickview(OnClickView onclickview) {
        this.onclickview = onclickview;
    }

    /**
     * Until a listener is set, clicks on either button do nothing.
     */
    public OnClickView onclickview;
}
