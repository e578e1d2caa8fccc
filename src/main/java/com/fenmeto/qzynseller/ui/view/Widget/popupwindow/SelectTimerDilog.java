/*
 * A bottom-anchored, full-width dialog wraps a DatePicker and reports the confirmed date as a
 * "year-month-day" string. The constructor builds the view, so setFindTime can run on the picker
 * any time after construction. setFindTime sets the picker's bounds and start date from optional
 * minimum and maximum timestamps, where zero means absent, shifted by list positions. On confirm,
 * onClick builds the string, shows it as a toast, hands it to the GetDate callback if one is set,
 * and dismisses. Cancel only dismisses.
 */
package com.fenmeto.qzynseller.ui.view.Widget.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.TextView;

import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.utils.Utils;
import com.fenmeto.qzynseller.utils.views.T;

public class SelectTimerDilog extends Dialog implements View.OnClickListener {
    private Context context;

    private TextView confirmText;

    private int selectyear;
    private int selectmonth;
    private int selectday;

    private DatePicker datePicker;
    private GetDate mGetDate;

    private String date = "";
    /**
     * Building the view in the constructor ensures datePicker is non-null before setFindTime or
     * onClick can use it.
     */
    public SelectTimerDilog(Context context) {
        super(context, R.style.customDialog);
        this.context = context;
        inits();
    }

    private void inits() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_time_popupwidow_layout,null);
        Window window = getWindow();
        // Bottom gravity, zero decor padding and MATCH_PARENT width together make the dialog span
        // the full screen width at the bottom edge.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_anim);
        window.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams lp =window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        confirmText = (TextView) view.findViewById(R.id.layout_time_popupwidow_tv2);
        datePicker = (DatePicker) view.findViewById(R.id.datepicker);
        TextView cancelText=(TextView) view.findViewById(R.id.selectortime);
        confirmText.setOnClickListener(this);
        cancelText.setOnClickListener(this);

        setContentView(view);

    }
    /**
     * Chooses among four cases by whether minTime and maxTime are zero. The Utils helpers get an
     * offset derived from the positions: with minposition 0 and position 2, getTomorrowDate
     * receives 2-(0+1) = 1.
     */
    public void setFindTime(long minTime,long maxTime,int minposition, int maxposition, int position){

        if(minTime!=0) {
            datePicker.setMinDate(Utils.getTomorrowDate(minTime,position-(minposition+1)));
            if (maxTime != 0) {

                datePicker.setMaxDate(Utils.getYestoryDate(maxTime,maxposition-(position+1)));
                // With both bounds present, the picker always starts one day after minTime,
                // whatever the position.
                datePicker.init(Utils.getYear(minTime), Utils.getMonth(minTime) - 1, Utils.getDay(minTime)+1, null);

            } else {
                // With only a minimum, the start day moves forward by position-minposition days.
                // For example, minposition 0 and position 2 start two days after minTime.
                datePicker.init(Utils.getYear(minTime), Utils.getMonth(minTime) - 1, Utils.getDay(minTime)+(position-minposition), null);
            }
        }else {

            // With neither bound, the picker opens on today and has no limits.
            if (maxTime == 0) {
                long currTime = System.currentTimeMillis();
                datePicker.init(Utils.getYear(currTime),Utils.getMonth(currTime)-1,Utils.getDay(currTime),null);
            } else {

                // With only a maximum, the start day is maxposition-position days before maxTime.
                // For example, maxposition 4 and position 2 start two days earlier.
                datePicker.init(Utils.getYear(maxTime),Utils.getMonth(maxTime)-1,Utils.getDay(maxTime)-(maxposition-position),null);

                datePicker.setMaxDate(Utils.getYestoryDate(maxTime,maxposition-(position+1)));
            }
        }
    }






    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.layout_time_popupwidow_tv2:
                selectyear = datePicker.getYear();
                // DatePicker months are zero-based, hence the +1. Parts are not zero-padded, so
                // March 5 becomes "…-3-5".
                selectmonth = datePicker.getMonth() + 1;
                selectday = datePicker.getDayOfMonth();
                date = selectyear + "-" + selectmonth + "-" + selectday;
                T.showShort(context,date);

                if(mGetDate!=null){
                    mGetDate.getDate(date);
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
     * Receives the confirmed date string just before the dialog dismisses.
     */
    public interface GetDate {
        void getDate(String date);
    }

    public void setmGetDate(GetDate mGetDate) {
        this.mGetDate = mGetDate;
    }
}
