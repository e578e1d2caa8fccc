/*
 * Confirmation dialog that shows a return address from a FarmeShopBean, with cancel, confirm and
 * edit-address buttons. The constructor inflates the layout, fills in the name, the phone and one
 * combined address line, and wires each button to a callback field. Callers fill those fields
 * afterwards through the three setters. Because the callbacks are looked up at click time, they
 * can be set before or after show, and a button whose callback is still null ignores clicks.
 */
package com.fenmeto.qzynseller.ui.activity.orde.afterSales;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.domian.Listening.OnClickEventListening;
import com.fenmeto.qzynseller.ui.entity.net.response.FarmeShopBean;

public class OrderReturnedAddressDialog extends Dialog {
    private OnLeftTextClickListener onLeftTextClickListener;//取消
    private OnRightTextClickListener onRightTextClickListener;//确定
    private OnEditClickListener onEditClickListener;//编辑地址

    private Context mContext;
    private TextView tv_name;
    private TextView tv_phone;
    private TextView tv_address;
    private TextView tv_edit_address;
    private TextView tv_cancel;
    private TextView tv_confirm;

    public OrderReturnedAddressDialog(Context context, FarmeShopBean bean) {
        super(context, R.style.customDialog);
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.customdialog_confirm_return_goods_address, null);

        tv_name = view.findViewById(R.id.dialog_return_address_name);
        tv_phone = view.findViewById(R.id.dialog_return_address_phone);
        tv_address = view.findViewById(R.id.dialog_return_address_address);
        tv_edit_address = view.findViewById(R.id.dialog_return_address_edit);
        tv_cancel = view.findViewById(R.id.dialog_return_address_cancel);
        tv_confirm = view.findViewById(R.id.dialog_return_address_confirm);
        // Each handler checks its callback for null on every click, so an unset button does
        // nothing.
        tv_cancel.setOnClickListener(new OnClickEventListening() {
            @Override
            public void singleClick(View v) {
                super.singleClick(v);
                if (onLeftTextClickListener != null)
                    onLeftTextClickListener.leftClick();
            }
        });
        tv_confirm.setOnClickListener(new OnClickEventListening() {
            @Override
            public void singleClick(View v) {
                super.singleClick(v);
                if (onRightTextClickListener != null)
                    onRightTextClickListener.rightClick();

            }
        });
        tv_edit_address.setOnClickListener(new OnClickEventListening() {
            @Override
            public void singleClick(View v) {
                super.singleClick(v);
                if (onEditClickListener != null)
                    onEditClickListener.editClick();

            }
        });

        tv_name.setText(bean.getReturn_name() + "");
        tv_phone.setText(bean.getReturn_phone() + "");
        String address = "";
        //如果与市同名则去除重复
        if (!bean.getReturn_province_name().equals(bean.getReturn_city_name())) {
        address=bean.getReturn_province_name()+ bean.getReturn_city_name();

        }else{
            address=bean.getReturn_province_name();

        }

        // The parts are joined with no separator.
        tv_address.setText(address + bean.getReturn_area_name() + bean.getAddress());

        //去掉最外层的padding
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // The view is set as the content once all its texts and listeners are in place.
        setContentView(view);//直接设置View
    }


    /**
     * Each setter replaces any earlier callback; passing null makes that button ignore clicks
     * again.
     */
    public void setOnLeftTextClickListener(OnLeftTextClickListener onLeftTextClickListener) {
        this.onLeftTextClickListener = onLeftTextClickListener;
    }

    public void setOnRightTextClickListener(OnRightTextClickListener onRightTextClickListener) {
        this.onRightTextClickListener = onRightTextClickListener;
    }


    public void setOnEditClickListener(OnEditClickListener onEditClickListener) {
        this.onEditClickListener = onEditClickListener;
    }

    //取消按钮监听
    public interface OnLeftTextClickListener {
        void leftClick();
    }

    //确定按钮监听
    public interface OnRightTextClickListener {
        void rightClick();
    }
    //编辑地址

    public interface OnEditClickListener {
        void editClick();
    }

}
