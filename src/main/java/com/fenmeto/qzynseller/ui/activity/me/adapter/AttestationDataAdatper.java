package com.fenmeto.qzynseller.ui.activity.me.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.base.BaseQuickAdapter;
import com.fenmeto.qzynseller.base.BaseViewHolder;
import com.fenmeto.qzynseller.domian.interactor.OnClickEvent;
import com.fenmeto.qzynseller.domian.interactor.OnResponseListener;
import com.fenmeto.qzynseller.engine.net.DataInterface;
import com.fenmeto.qzynseller.ui.entity.net.response.AreaResponBean;
import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;
import com.fenmeto.qzynseller.ui.entity.view.AttestationBean;
import com.fenmeto.qzynseller.ui.view.LoadingDialog;
import com.fenmeto.qzynseller.ui.view.Widget.Spinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows pairing a type spinner and a dependent class spinner with area and output fields. Spinner
 * lists are loaded over the network, and each request code carries the row position so replies
 * find their row.
 */
public class AttestationDataAdatper extends BaseQuickAdapter<AttestationBean> implements OnResponseListener {

    public AttestationDataAdatper(Context context) {
        super(context, R.layout.item_recycler_spinner, null);
        this.context = context;
    }

    /**
     * Holders indexed by layout position so network replies can reach a row's spinners. remove()
     * keeps it aligned with mData.
     */
    private List<BaseViewHolder> basehelper = new ArrayList<BaseViewHolder>();
    private Context context;

    @Override
    protected void convert(final BaseViewHolder helper, final AttestationBean item) {
        // Only track a holder not yet stored. Its slot is its current layout position.
        if (basehelper.indexOf(helper) == -1) {
            int aa = helper.getLayoutPosition();
            if (aa >= basehelper.size()) {
                basehelper.add(aa, helper);
            } else {
                // The slot is taken by another holder, so it is replaced rather than shifted.
                basehelper.remove(aa);
                basehelper.add(aa, helper);
            }
        }
        // Request code is position * 10 + 1. Row 3 sends 31, and onSuccess splits that back into
        // kind 1 and row 3.
        if (item.lists == null) {
            DataInterface.gotonet(0, 7, helper.getLayoutPosition() * 10 + 1, this);
        } else {
            ((MaterialSpinner) helper.getView(R.id.activity_attestation_sp1)).setItems(item.lists);
            ((MaterialSpinner) helper.getView(R.id.activity_attestation_sp1)).setSelectedIndex(item.typeposition);
            if (item.lists2 == null) {
                // Load the class list for the selected type with code position * 10 + 2. Row 3
                // sends 32.
                DataInterface.gotonet(item.lists.get(item.typeposition).getId(), 7, helper.getLayoutPosition() * 10 + 2, this);
            } else {
                ((MaterialSpinner) helper.getView(R.id.activity_attestation_sp2)).setItems(item.lists2);
                // An index above the list size falls back to the first entry.
                if (item.classidposition > item.lists2.size()) {
                    ((MaterialSpinner) helper.getView(R.id.activity_attestation_sp2)).setSelectedIndex(0);
                } else {
                    ((MaterialSpinner) helper.getView(R.id.activity_attestation_sp2)).setSelectedIndex(item.classidposition);
                }
            }
        }

        ((MaterialSpinner) helper.getView(R.id.activity_attestation_sp1)).setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<AreaResponBean.DataBean>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, AreaResponBean.DataBean items) {

                // Store the choice before reloading, so a rebind shows the new type.
                item.setTypeid(items.getId());
                item.typeposition = position;
                // The dialog stays up until the class list arrives in onSuccess. Cancelling it
                // drops all pending requests.
                dialog = LoadingDialog.addLoadingDialog(context,
                        dialog, new LoadingDialog.OnCancelListener() {
                            @Override
                            public void cancel() {
                                DataInterface.cancelAll();
                            }
                        });

                // Position is read at selection time, so it matches the row's current place.
                DataInterface.gotonet(items.getId(), 7, helper.getLayoutPosition() * 10 + 2, AttestationDataAdatper.this);

            }
        });
        ((MaterialSpinner) helper.getView(R.id.activity_attestation_sp2)).setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<AreaResponBean.DataBean>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, AreaResponBean.DataBean items) {
                item.classidposition = position;
                item.setClassid(items.getId());
            }
        });
        final EditText ed_tv1 = ((EditText) helper.getView(R.id.register_tv4));
        final EditText ed_tv2 = ((EditText) helper.getView(R.id.register_tv5));
        ed_tv1.setText(item.getarea());
        ed_tv2.setText(item.getoutput());
        ed_tv1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Copies every edit back into the bean so the typed value survives rebinding.
                item.setArea(ed_tv1.getText().toString());
            }
        });
        ed_tv2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                item.setOutput(ed_tv2.getText().toString());
            }
        });
        // item.is() decides whether the row's button shows delete or add.
        if (item.is()) {
            helper.setImageResource(R.id.item_editext_image, R.drawable.delete);
        } else {
            helper.setImageResource(R.id.item_editext_image, R.drawable.add);
        }
        helper.getView(R.id.item_editext_image).setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                if (AttestationDataAdatper.this.onclickview != null) {
                    // Passes the position at click time, not the one from binding.
                    AttestationDataAdatper.this.onclickview.onclickview(helper.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public void onStarts() {

    }

    @Override
    public void onSuccess(ResponseBean responsebean, int requestCode) {
        // Replies with a nonzero error code, an empty list or an unparsable list are ignored.
        if (responsebean.errorcode == 0) {
            List<AreaResponBean.DataBean> lists = JSON.parseArray(responsebean.data, AreaResponBean.DataBean.class);
            if (lists != null && lists.size() != 0) {
                // last digit: request kind (1 = type list, 2 = class list); the rest: row position
                int type = requestCode % 10;
                // Row position, e.g. 32 gives (32 - 2) / 10 = 3.
                int type2 = (requestCode - (requestCode % 10)) / 10;
                if (1 == type) {
                    mData.get(type2).lists = lists;
                    // A freshly loaded type list selects its first entry by default.
                    mData.get(type2).setTypeid(lists.get(0).getId());
                    if (type2 < basehelper.size()) {
                        ((MaterialSpinner) basehelper.get(type2).getView(R.id.activity_attestation_sp1)).setItems(lists);
                        // Chains the class-list request for that first type, using the same row.
                        DataInterface.gotonet(lists.get(0).getId(), 7, type2 * 10 + 2, this);
                    }
                } else if (2 == type) {
                    // The class list is stored only when the row's holder is tracked.
                    if (type2 < basehelper.size()) {
                        mData.get(type2).lists2 = lists;
                        mData.get(type2).setClassid(lists.get(0).getId());
                        // A new class list always resets the class selection to the first entry.
                        mData.get(type2).classidposition = 0;
                        ((MaterialSpinner) basehelper.get(type2).getView(R.id.activity_attestation_sp2)).setSelectedIndex(0);
                        ((MaterialSpinner) basehelper.get(type2).getView(R.id.activity_attestation_sp2)).setItems(lists);
                        // Closes the dialog opened when a type was picked. It is dismissed only
                        // here.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onFailed(Throwable ex) {

    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onFinished() {

    }

    public interface OnClickView {
        void onclickview(int position);
    }

    public void setOnclickview(OnClickView onclickview) {
        this.onclickview = onclickview;
    }

    public OnClickView onclickview;
    private LoadingDialog dialog;

    @Override
    public void remove(int position) {
        super.remove(position);
        // Keeps holder slots lined up with data positions after a row is removed.
        basehelper.remove(position);
    }
}
