/*
 * Splits the order tab into unfinished and finished lists. Two header labels choose which child
 * fragment fills the container, and the chosen label is painted white while the other stays gray.
 * The type argument, 0 or 1, picks the first list shown; any other value returns before the lists
 * are built.
 */
package com.fenmeto.qzynseller.ui.activity.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.ui.activity.orde.Fragment.OrderFinishFragment;
import com.fenmeto.qzynseller.ui.activity.orde.Fragment.OrderUnFinishFragment;
import com.fenmeto.qzynseller.utils.Base.BaseFragment;
import com.fenmeto.qzynseller.utils.mananger.FragmentManangers;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.fragment_order_manage)
public class OrderManageFragment extends BaseFragment {
    @ViewInject(R.id.fragment_order_manage_doing)
    private TextView tv_doing;
    @ViewInject(R.id.fragment_order_manage_finished)
    private TextView tv_finished;

    public static OrderManageFragment newInstance(int type) {
        OrderManageFragment orderManageFragment = new OrderManageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        orderManageFragment.setArguments(bundle);
        return orderManageFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    /**
     * Starting list taken from the arguments; -1 until initData runs.
     */
    private int type = -1;

    private void initData() {
        type = getArguments().getInt("type");
        if (!(type == 0 || type == 1)) {
            return;
        }
        // Index 0 is the unfinished list and index 1 the finished one, matching the type values
        // and the click handlers.
        fragments = new ArrayList<>();
        fragments.add(OrderUnFinishFragment.newInstance());
        fragments.add(OrderFinishFragment.newInstance());
        setBackground(type == 0 ? tv_doing : tv_finished);
        addFragment(type);
    }

    @Event(value = {R.id.fragment_order_manage_doing, R.id.fragment_order_manage_finished})
    private void onClickView(View view) {
        switch (view.getId()) {
            case R.id.fragment_order_manage_doing:
                setBackground(tv_doing);
                addFragment(0);
                break;
            case R.id.fragment_order_manage_finished:
                setBackground(tv_finished);
                addFragment(1);
                break;
        }
    }

    /**
     * Resets both labels to gray before whitening the chosen one, so exactly one stays
     * highlighted.
     */
    private void setBackground(TextView textView) {
        tv_doing.setBackgroundResource(R.color.gray_order);
        tv_finished.setBackgroundResource(R.color.gray_order);
        textView.setBackgroundResource(R.color.white);
    }

    private List<Fragment> fragments = null;

    /**
     * FragmentManangers.switchContent gets the shown fragment and the target, and its return value
     * becomes the shown fragment for the next switch.
     */
    private void addFragment(int index) {
        fragment = FragmentManangers.switchContent(getChildFragmentManager(), fragment, fragments.get(index), R.id
                .frgment_order_manage_context);
    }

    /**
     * Fragment currently in the container; null before the first switch.
     */
    private Fragment fragment = null;
}
