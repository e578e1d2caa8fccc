/*
 * Shows four tabs, each a text label with an underline image, and one FengLeiFragment1 per tab,
 * built with types 1 to 4. The three lists are filled in the same order, so one index names a
 * label, its underline and its fragment. A tap sets page to that index, restyles the tabs through
 * setBackground() and swaps the fragment in through addFragment(). When the swap leaves the target
 * attached, the tap also posts an EventBus message. onCreate() shows the first tab the same way
 * but posts nothing.
 */
package com.fenmeto.qzynseller.ui.activity.helpermanger;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.domian.interactor.OnClickEvent;
import com.fenmeto.qzynseller.ui.activity.helpermanger.fragment.FengLeiFragment1;
import com.fenmeto.qzynseller.ui.entity.EventBusMsgBean;
import com.fenmeto.qzynseller.ui.view.TitleBar;
import com.fenmeto.qzynseller.utils.Base.BaseActivity;
import com.fenmeto.qzynseller.utils.mananger.FragmentManangers;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@ContentView(R.layout.activity_fu_nong_shi_shop)
public class HelperShopActivity extends BaseActivity{
    @ViewInject(R.id.helper_shop_titilbar)TitleBar bar;
    @ViewInject(R.id.activity_helper_multiple) private TextView activityHelperMultiple;
    @ViewInject(R.id.activity_helper_sell_amount) private TextView activityHelperSellAmount;
    @ViewInject(R.id.activity_helper_fencheng)private TextView activityHelperFencheng;
    @ViewInject(R.id.activity_helper_tongxiang) private TextView activityHelperTongxiang;
    @ViewInject(R.id.activity_helper_multiple_line)ImageView activityHelperMultipleLine;
    @ViewInject(R.id.activity_helper_sell_amount_line)ImageView activityHelperSellAmountLine;
    @ViewInject(R.id.activity_helper_fencheng_line)ImageView activityHelperFenchengLine;
    @ViewInject(R.id.activity_helper_tongxiang_line)ImageView activityHelperTongxiangLine;
    /**
     * The fragment currently shown in the frame, null until the first switch; each switch passes
     * it as the one to replace and stores the one returned.
     */
    private Fragment fragment=null;
    private List<Fragment> fragments = new ArrayList<>();
    private List<TextView> listTextView = new ArrayList<>();
    private List<ImageView> listImageViewLine = new ArrayList<>();
    /**
     * Index of the selected tab, 0 to 3; it starts at 0, so the first tab opens.
     */
    private int page = 0;
    public static final void startActivity(Context context){
        Intent intent = new Intent(context,HelperShopActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar();
        initData();
    }

    private void initBar() {
        bar.setBackOnClick(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                finish();
            }
        });
    }

    /**
     * The adds must keep this order, because the label, underline and fragment at one index belong
     * to one tab; for example, index 1 is the sell-amount label, its line and the type 2 fragment.
     */
    private void initData() {
        listTextView.add(activityHelperMultiple);
        listTextView.add(activityHelperSellAmount);
        listTextView.add(activityHelperFencheng);
        listTextView.add(activityHelperTongxiang);

        listImageViewLine.add(activityHelperMultipleLine);
        listImageViewLine.add(activityHelperSellAmountLine);
        listImageViewLine.add(activityHelperFenchengLine);
        listImageViewLine.add(activityHelperTongxiangLine);

        fragments.add(FengLeiFragment1.newInstance(1));
        fragments.add(FengLeiFragment1.newInstance(2));
        fragments.add(FengLeiFragment1.newInstance(3));
        fragments.add(FengLeiFragment1.newInstance(4));
        setBackground(page);
        addFragment(page);
    }

    @Event({R.id.activity_helper_multiple,
            R.id.activity_helper_sell_amount,
            R.id.activity_helper_fencheng,
            R.id.activity_helper_tongxiang})
    private void onClick(View view){
        // Only the four registered ids reach here, each mapped to its tab index; the styling and
        // the switch below run even when the tapped tab is already selected.
        switch (view.getId()){
            case R.id.activity_helper_multiple:
                page = 0;
                break;
            case R.id.activity_helper_sell_amount:
                page = 1;
                break;
            case R.id.activity_helper_fencheng:
                page = 2;
                break;
            case R.id.activity_helper_tongxiang:
                page = 3;
                break;
        }
        setBackground(page);
        if (addFragment(page)){
            // The event is posted only if the target fragment is attached after the switch. It
            // carries the tag and the selected fragment's type 1–4 (index + 1).
            EventBus.getDefault().post(new EventBusMsgBean("HelperShopActivityOnClick",page + 1));
        }
    }

    /**
     * Clears every tab to the gray unselected look with its line hidden, then marks only the tab
     * at position as white, selected and underlined. position is not range-checked here, so it
     * must be 0 to 3 and both lists must be at least that long.
     */
    private void setBackground(int position){
        int j = listTextView.size();
        for (int i=0;i<j;i++){
            listImageViewLine.get(i).setVisibility(View.GONE);
            TextView textView = listTextView.get(i);
            textView.setBackgroundResource(R.color.gray_order);
            textView.setSelected(false);
        }
        TextView textView = listTextView.get(position);
        textView.setBackgroundResource(R.color.white);
        textView.setSelected(true);
        listImageViewLine.get(position).setVisibility(View.VISIBLE);
    }

    /**
     * An out-of-range position does nothing and returns false. Otherwise the shown fragment is
     * swapped for the one at position through FragmentManangers.switchContent into the frame, and
     * the result is whether that fragment reports isAdded() afterwards.
     */
    private boolean addFragment(int position) {
        boolean added = false;
        if (position < fragments.size() && position >=0) {
            fragment = FragmentManangers.switchContent(getSupportFragmentManager(), fragment, fragments.get(position), R.id.activity_fu_nong_shi_frame);
            added = fragments.get(position).isAdded();
        }
        return added;
    }
}
