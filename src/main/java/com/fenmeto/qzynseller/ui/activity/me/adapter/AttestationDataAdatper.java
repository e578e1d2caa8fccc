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
 * lists are loaded over the network, and each request code carries the row it was sent for (see
 * code) so replies find their row.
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
    private List<BaseViewHolder> holders = new ArrayList<BaseViewHolder>();
    private Context context;
    /**
     * The rows that requests were sent for, in the order sent: a request code is the row's index
     * here * 10 + the kind, so a reply finds its row wherever rows added or removed have moved it.
     */
    private List<AttestationBean> asked = new ArrayList<AttestationBean>();

    private int code(AttestationBean item, int kind) {
        asked.add(item);
        return (asked.size() - 1) * 10 + kind;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final AttestationBean item) {
        // A holder takes the slot of its current layout position, and a recycled one leaves the
        // slot of the row it showed before (empty until that row's new holder takes it).
        int layoutPosition = helper.getLayoutPosition();
        if (holders.indexOf(helper) != -1) {
            holders.set(holders.indexOf(helper), null);
        }
        while (layoutPosition >= holders.size()) {
            holders.add(null);
        }
        holders.set(layoutPosition, helper);
        // Kind 1 asks for the type list, kind 2 for the class list of the selected type.
        if (item.lists == null) {
            DataInterface.gotonet(0, 7, code(item, 1), this);
        } else {
            ((MaterialSpinner) helper.getView(R.id.activity_attestation_sp1)).setItems(item.lists);
            ((MaterialSpinner) helper.getView(R.id.activity_attestation_sp1)).setSelectedIndex(item.typeposition);
            if (item.lists2 == null) {
                // Load the class list for the selected type.
                DataInterface.gotonet(item.lists.get(item.typeposition).getId(), 7, code(item, 2), this);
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
            public void onItemSelected(MaterialSpinner view, int position, long id, AreaResponBean.DataBean picked) {

                // Store the choice before reloading, so a rebind shows the new type. The old
                // type's classes go until the new type's list arrives.
                item.setTypeid(picked.getId());
                item.typeposition = position;
                item.lists2 = null;
                item.setClassid("");
                MaterialSpinner classes = helper.getView(R.id.activity_attestation_sp2);
                classes.setItems(new ArrayList<AreaResponBean.DataBean>());
                classes.setText("");
                // The dialog stays up until the class-list request ends. Cancelling it drops all
                // pending requests.
                dialog = LoadingDialog.addLoadingDialog(context,
                        dialog, new LoadingDialog.OnCancelListener() {
                            @Override
                            public void cancel() {
                                DataInterface.cancelAll();
                            }
                        });

                DataInterface.gotonet(picked.getId(), 7, code(item, 2), AttestationDataAdatper.this);

            }
        });
        ((MaterialSpinner) helper.getView(R.id.activity_attestation_sp2)).setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<AreaResponBean.DataBean>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, AreaResponBean.DataBean picked) {
                item.classidposition = position;
                item.setClassid(picked.getId());
            }
        });
        final EditText areaEdit = helper.getView(R.id.register_tv4);
        final EditText outputEdit = helper.getView(R.id.register_tv5);
        // The watchers of the holder's earlier binding (kept in the fields' tags) go first, or
        // these setText calls would copy this item's values into that earlier item.
        areaEdit.removeTextChangedListener((TextWatcher) areaEdit.getTag());
        outputEdit.removeTextChangedListener((TextWatcher) outputEdit.getTag());
        areaEdit.setText(item.getarea());
        outputEdit.setText(item.getoutput());
        TextWatcher areaWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Copies every edit back into the bean so the typed value survives rebinding.
                item.setArea(areaEdit.getText().toString());
            }
        };
        areaEdit.addTextChangedListener(areaWatcher);
        areaEdit.setTag(areaWatcher);
        TextWatcher outputWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                item.setOutput(outputEdit.getText().toString());
            }
        };
        outputEdit.addTextChangedListener(outputWatcher);
        outputEdit.setTag(outputWatcher);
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
                // last digit: request kind (1 = type list, 2 = class list); the rest: the row's
                // index in asked, whose position now is row (-1 once the row was removed)
                int kind = requestCode % 10;
                int row = mData.indexOf(asked.get(requestCode / 10));
                if (row == -1) {
                    return;
                }
                if (1 == kind) {
                    mData.get(row).lists = lists;
                    // A freshly loaded type list selects its first entry by default.
                    mData.get(row).setTypeid(lists.get(0).getId());
                    if (row < holders.size() && holders.get(row) != null) {
                        ((MaterialSpinner) holders.get(row).getView(R.id.activity_attestation_sp1)).setItems(lists);
                        // Chains the class-list request for that first type, using the same row.
                        DataInterface.gotonet(lists.get(0).getId(), 7, code(mData.get(row), 2), this);
                    }
                } else if (2 == kind) {
                    // The class list is stored only when the row's holder is tracked.
                    if (row < holders.size() && holders.get(row) != null) {
                        mData.get(row).lists2 = lists;
                        mData.get(row).setClassid(lists.get(0).getId());
                        // A new class list always resets the class selection to the first entry.
                        mData.get(row).classidposition = 0;
                        ((MaterialSpinner) holders.get(row).getView(R.id.activity_attestation_sp2)).setSelectedIndex(0);
                        ((MaterialSpinner) holders.get(row).getView(R.id.activity_attestation_sp2)).setItems(lists);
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
        // Closes the dialog opened when a type was picked once its request ends, whether the class
        // list came or the request failed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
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
        holders.remove(position);
    }
}
