/*
 * Keeps an editable list of lifecycle stages, each a LifeCyclesBean with a step title and a start
 * date, and lets the user grow it from four rows up to six and shrink it back to four. Title edits
 * are written back into the bean at the row's current position, and taps on the date field go by
 * position to the nested OnClickView. Two flags per row, isokbydetele and isokbyadd, pick the
 * delete and add icons and gate their clicks; each add or delete resets them on all rows and
 * rebinds the whole range, so the icons follow the row count.
 */
package com.fenmeto.qzynseller.ui.activity.commodity.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.base.BaseQuickAdapter;
import com.fenmeto.qzynseller.base.BaseViewHolder;
import com.fenmeto.qzynseller.domian.interactor.OnClickEvent;
import com.fenmeto.qzynseller.ui.entity.net.request.LifeCyclesBean;
import com.fenmeto.qzynseller.utils.Utils;
import com.fenmeto.qzynseller.utils.ioUtils.UIUtils;
import com.fenmeto.qzynseller.utils.views.T;

public class CommodityAddLogAdapter extends BaseQuickAdapter<LifeCyclesBean> {
    private Context context;

    /**
     * The list starts with four rows built with the same (false, true) arguments; four is also the
     * floor below which the delete handler will not go.
     */
    public CommodityAddLogAdapter(Context context) {
        super(context, R.layout.item_commodity_addlog, null);
        this.context = context;
        add(new LifeCyclesBean(false, true));
        add(new LifeCyclesBean(false, true));
        add(new LifeCyclesBean(false, true));
        add(new LifeCyclesBean(false, true));
    }

    public OnClickView onclickview;

    public void setOnclickview(OnClickView onclickview) {
        this.onclickview = onclickview;
    }

    @Override
    protected void convert(BaseViewHolder holder, LifeCyclesBean item) {
        // The hint takes two arguments from the row position: the row at position 0 formats with 1
        // and 0, the row at position 2 with 3 and 2.
        String hint = String.format(UIUtils.getString(R.string.jieduan), holder.getLayoutPosition() + 1, holder.getLayoutPosition());
        ((TextView) holder.getView(R.id.item_addlog_tv)).setHint(hint);
        holder.setText(R.id.item_addlog_tv, item.step);
        holder.setText(R.id.item_addlog_tv2, item.start);
        holder.setTextColor(R.id.item_addlog_tv, R.color.black);
        ((EditText) holder.getView(R.id.item_addlog_tv)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The title is read back from the EditText and stored into the bean at the
                // holder's current layout position, which follows the row as insertions and
                // removals shift it.
                String title = ((EditText) holder.getView(R.id.item_addlog_tv)).getText().toString();
                CommodityAddLogAdapter.this.mData.get(holder.getLayoutPosition()).step = title;
            }
        });


        // The start field only reports the tapped row's position to the OnClickView; start and
        // startlong are not filled in anywhere in this adapter.
        holder.getView(R.id.item_addlog_tv2).setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                if (onclickview != null) {
                    onclickview.onclickview(holder.getLayoutPosition());
                }

            }
        });


        // The flags choose between the plain and the _nn drawables; the handlers below rewrite
        // them on every row after each change.
        if (item.isokbydetele) {
            holder.getView(R.id.item_image).setBackgroundResource(R.drawable.delete);
        } else {
            holder.getView(R.id.item_image).setBackgroundResource(R.drawable.delete_nn);
        }

        if (item.isokbyadd) {
            holder.getView(R.id.item_image2).setBackgroundResource(R.drawable.add);
        } else {
            holder.getView(R.id.item_image2).setBackgroundResource(R.drawable.add_nn);
        }


        holder.getView(R.id.item_image).setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                // Delete works only above four rows. Going from 5 to 4 turns delete off and add on
                // for every row. Going from 6 to 5 turns add back on.
                if (item.isokbydetele && CommodityAddLogAdapter.this.mData.size() > 4) {
                    if (CommodityAddLogAdapter.this.mData.size() == 5) {
                        CommodityAddLogAdapter.this.remove(holder.getLayoutPosition());
                        for (int i = 0; i < CommodityAddLogAdapter.this.mData.size(); i++) {
                            CommodityAddLogAdapter.this.mData.get(i).isokbydetele = false;
                            CommodityAddLogAdapter.this.mData.get(i).isokbyadd = true;
                        }
                        // The whole range is rebound because every row's flags changed, not just
                        // the rows near the removed one.
                        notifyItemRangeChanged(0, CommodityAddLogAdapter.this.mData.size());
                    } else {
                        CommodityAddLogAdapter.this.remove(holder.getLayoutPosition());
                        for (int i = 0; i < CommodityAddLogAdapter.this.mData.size(); i++) {
                            CommodityAddLogAdapter.this.mData.get(i).isokbyadd = true;
                        }
                        notifyItemRangeChanged(0, CommodityAddLogAdapter.this.mData.size());
                    }
                }
            }
        });

        holder.getView(R.id.item_image2).setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                // Adding is allowed only at four or five rows, so no more than six rows can exist;
                // the new row goes directly below the tapped one.
                if (item.isokbyadd && CommodityAddLogAdapter.this.mData.size() < 6 && CommodityAddLogAdapter.this.mData.size() >= 4) {
                    if (CommodityAddLogAdapter.this.mData.size() == 4) {


                        // Before inserting between two rows, their start dates are compared, but
                        // only when both startlong values are non-zero and share year and month;
                        // position 3 is the last of four rows and skips the check. For example,
                        // day 10 followed by day 11 gives 11 - 10 = 1, so the insert is refused;
                        // day 10 followed by day 12 passes, and dates in different months are
                        // never compared by day.
                        if (holder.getLayoutPosition() < 3) {
                            LifeCyclesBean lifeCyclesBean = CommodityAddLogAdapter.this.getData().get(holder.getLayoutPosition());
                            LifeCyclesBean nextBean = CommodityAddLogAdapter.this.getData().get(holder.getLayoutPosition() + 1);

                            if (lifeCyclesBean.startlong != 0 && nextBean.startlong != 0) {

                                long year = Utils.getYear(lifeCyclesBean.startlong);
                                long month = Utils.getMonth(lifeCyclesBean.startlong);
                                long day = Utils.getDay(lifeCyclesBean.startlong);

                                long nextYear = Utils.getYear(nextBean.startlong);
                                long nextMonth = Utils.getMonth(nextBean.startlong);
                                long nextDay = Utils.getDay(nextBean.startlong);
                                if (year == nextYear && month == nextMonth) {
                                    if (nextDay - day <= 1) {
                                        T.showShort(context, "阶段上下时间不能小于或等于1天");
                                        return;
                                    }
                                }
                            }
                        }


                        // Going from four to five rows turns both delete and add on for every row.
                        CommodityAddLogAdapter.this.add(holder.getLayoutPosition() + 1, new LifeCyclesBean());

                        for (int i = 0; i < CommodityAddLogAdapter.this.mData.size(); i++) {
                            CommodityAddLogAdapter.this.mData.get(i).isokbydetele = true;
                            CommodityAddLogAdapter.this.mData.get(i).isokbyadd = true;
                        }
                        notifyItemRangeChanged(0, CommodityAddLogAdapter.this.mData.size());
                    } else if (CommodityAddLogAdapter.this.mData.size() == 5) {


                        // Same spacing check for five rows; position 4 is the last row and is
                        // skipped.
                        if (holder.getLayoutPosition() < 4) {
                            LifeCyclesBean lifeCyclesBean = CommodityAddLogAdapter.this.getData().get(holder.getLayoutPosition());
                            LifeCyclesBean nextBean = CommodityAddLogAdapter.this.getData().get(holder.getLayoutPosition() + 1);
                            if (lifeCyclesBean.startlong != 0 && nextBean.startlong != 0) {

                                long year = Utils.getYear(lifeCyclesBean.startlong);
                                long month = Utils.getMonth(lifeCyclesBean.startlong);
                                long day = Utils.getDay(lifeCyclesBean.startlong);

                                long nextYear = Utils.getYear(nextBean.startlong);
                                long nextMonth = Utils.getMonth(nextBean.startlong);
                                long nextDay = Utils.getDay(nextBean.startlong);
                                if (year == nextYear && month == nextMonth) {
                                    if (nextDay - day <= 1) {
                                        T.showShort(context, "上下阶段的时间差必须大于或等于1天");
                                        return;
                                    }
                                }
                            }
                        }

                        // At six rows the maximum is reached, so add is turned off on every row
                        // while delete stays on; the delete handler turns add back on.
                        CommodityAddLogAdapter.this.add(holder.getLayoutPosition() + 1, new LifeCyclesBean());
                        for (int i = 0; i < CommodityAddLogAdapter.this.mData.size(); i++) {
                            CommodityAddLogAdapter.this.mData.get(i).isokbydetele = true;
                            CommodityAddLogAdapter.this.mData.get(i).isokbyadd = false;
                        }
                        notifyItemRangeChanged(0, CommodityAddLogAdapter.this.mData.size());
                    } else {
                        CommodityAddLogAdapter.this.add(holder.getLayoutPosition() + 1, new LifeCyclesBean(true, true));
                    }
                }
            }

        });
    }


    /**
     * Callback for taps on a row's start field, given the row's layout position.
     */
    public interface OnClickView {
        void onclickview(int position);
    }
}
