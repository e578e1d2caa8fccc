/*
 * A popup shows a DatePicker opened at an earlier reference date. It accepts only a date strictly
 * after that reference and reports it together with a caller-supplied position. setFindTime stores
 * the reference as maxyear/maxmonth/maxday and moves the picker to it. onClick compares the picked
 * date against those fields. setPosition must give a value other than -1, or confirmed dates are
 * never delivered, though the popup still dismisses.
 */
package com.fenmeto.qzynseller.ui.view.Widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.utils.Utils;
import com.fenmeto.qzynseller.utils.views.T;

public class SelectorTimePopUpWindowWidget extends BasePopUpWindowWidget implements View.OnClickListener {
    private Context context;

    private TextView confirmText;

    private int selectyear;
    private int selectmonth;
    private int selectday;

    private int maxyear;
    private int maxmonth;
    private int maxday;

    /**
     * -1 means no position has been set, and onClick then skips the callback.
     */
    private int position = -1;
    private long maxtime = 0;
    private long currtime = 0;
    private DatePicker datePicker;
    private GetDate mGetDate;

    private String date = "";
    public SelectorTimePopUpWindowWidget(@NonNull Activity context) {
        super(context, R.layout.layout_time_popupwidow_layout);
        this.context = context;
        init();

    }

    /**
     * maxTime becomes the exclusive lower bound checked in onClick and also the picker's start
     * date. currTime only seeds date, which onClick overwrites before use.
     */
    public void setFindTime(long maxTime,long currTime){
        maxtime = maxTime;
        currtime = currTime;
        // A zero maxTime leaves the max fields as they were, so the comparison in onClick uses
        // whatever values they already held.
        if(maxTime != 0 ){
            maxyear = Utils.getYear(maxTime);
            maxmonth = Utils.getMonth(maxTime);
            maxday = Utils.getDay(maxTime);
        }
        if(currTime != 0){
            final int year = Utils.getYear(currTime);
            final int month = Utils.getMonth(currTime);
            final int day = Utils.getDay(currTime);
            date = year + "-" + month + "-" + day;
        }

        // The -1 converts the stored month to DatePicker's zero-based month.
        datePicker.init(maxyear,maxmonth-1,maxday,null);
    }




    private void init() {
        // With both flags off, the popup does not take focus or receive touches outside its
        // window.
        setOutsideTouchable(false);
        setFocusable(false);
        confirmText = (TextView) getContentView().findViewById(R.id.layout_time_popupwidow_tv2);
        datePicker = (DatePicker) getContentView().findViewById(R.id.datepicker);
        initDatePicker();
        TextView cancelText=(TextView) getContentView().findViewById(R.id.selectortime);
        confirmText.setOnClickListener(this);
        cancelText.setOnClickListener(this);


    }
    private void initDatePicker(){



    }
    public void setPosition(int position){this.position = position;}



    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.layout_time_popupwidow_tv2:
                selectyear = datePicker.getYear();
                selectmonth = datePicker.getMonth() + 1;
                selectday = datePicker.getDayOfMonth();
                date = selectyear + "-" + selectmonth + "-" + selectday;
                // Compares year, then month, then day. The day test uses <=, so the reference date
                // itself is rejected. For example, with a reference of 3-10, picking 3-10 shows
                // the third toast. Each break leaves the switch before dismiss, so the popup stays
                // open for another choice.
                if(selectyear<maxyear){
                    T.showShort(context,"选择的年份不能小于之前选择的年份!");
                    break;
                }else if(selectyear == maxyear && selectmonth<maxmonth){
                    T.showShort(context,"选择的月份不能小于之前选择的月份!");
                    break;
                }else if(selectyear == maxyear && selectmonth == maxmonth && selectday<=maxday){
                    T.showShort(context,"选择的日期不能小于之前选择的日期!");
                    break;
                }

                // Delivery also needs a position. The string passed is the one built above, with
                // unpadded month and day.
                if(mGetDate!=null && position !=-1){
                    mGetDate.getDate(date,position);
                }

                dismiss();

                break;
            case R.id.selectortime:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Gets the accepted date and the position given to setPosition.
     */
    public interface GetDate {
        public void getDate(String date,int position);
    }

    public void setmGetDate(GetDate mGetDate) {
        this.mGetDate = mGetDate;
    }
}
