/*
 * Shows a helper's profile from a UserDataBean passed in the arguments. The profile covers current
 * and past farmer counts, sales, profit share, minimum cooperation months, description, hometown
 * and a four-column grid of content images. The view is inflated once and kept in a field.
 * onActivityCreated then finds the text views, sets up the grid with ImageAdapter and calls
 * loadData with the argument bean. loadData can also be called again with another bean, and
 * tapping an image opens MultiPreviewActivity with all image URLs of that bean.
 */
package com.fenmeto.qzynseller.ui.activity.helpermanger.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.base.BaseQuickAdapter;
import com.fenmeto.qzynseller.base.BaseViewHolder;
import com.fenmeto.qzynseller.ui.activity.MultiPreviewActivity;
import com.fenmeto.qzynseller.ui.entity.UserDataBean;
import com.fenmeto.qzynseller.utils.Base.BaseFragment;
import com.fenmeto.qzynseller.utils.ioUtils.UIUtils;
import com.fenmeto.qzynseller.utils.views.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class HelperIntroduceFragment extends BaseFragment {

    private TextView tv_current_farmer;
    private TextView tv_history_farmer;
    private TextView tv_total_sell;
    private TextView tv_fencheng;
    private TextView tv_history_home;
    private TextView tv_history_coop_time;
    private TextView tv_description;
    private RecyclerView mRecyclerview;
    private ImageAdapter imageAdapter;
    /**
     * Root view, kept across onCreateView calls so a recreated view hierarchy reuses it instead of
     * inflating again.
     */
    View view;

    public static HelperIntroduceFragment newInstance(UserDataBean userDataBean) {
        HelperIntroduceFragment fragment = new HelperIntroduceFragment();
        Bundle bundle = new Bundle();
        // The bean travels as a Serializable under the key type, which onActivityCreated casts
        // back.
        bundle.putSerializable("type", userDataBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates only the first time; later calls return the same view, which keeps the texts
        // already set.
        if (view == null) {
            view = UIUtils.inflate(R.layout.fragment_helper_introduce);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRecyclerview = (RecyclerView) view.findViewById(R.id.fragment_helper_recyclerView);
        tv_description = (TextView) view.findViewById(R.id.fragment_helper_introduce_description);
        tv_history_home = (TextView) view.findViewById(R.id.fragment_helper_introduce_home);
        tv_history_coop_time = (TextView) view.findViewById(R.id.fragment_helper_introduce_shortest_cooperation_time);
        tv_fencheng = (TextView) view.findViewById(R.id.fragment_helper_introduce_fencheng);
        tv_total_sell = (TextView) view.findViewById(R.id.fragment_helper_introduce_total_sell);
        tv_history_farmer = (TextView) view.findViewById(R.id.fragment_helper_introduce_history_farmer);
        tv_current_farmer = (TextView) view.findViewById(R.id.fragment_helper_introduce_current_farmer);
        // The grid and its adapter must exist before loadData, which sets data and a click
        // listener on imageAdapter.
        initRecyclview();

        loadData((UserDataBean) getArguments().getSerializable("type"));



    }

    private void initRecyclview() {
        imageAdapter = new ImageAdapter(getContext());
        // Four columns, with a spacing of 10 passed to the item decoration.
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(getContext(), 4);
        mRecyclerview.setLayoutManager(layoutManager);
        mRecyclerview.addItemDecoration(new FullyGridLayoutManager.SpacesItemDecoration(10));
        mRecyclerview.setAdapter(imageAdapter);
    }

    public void loadData(final UserDataBean userDataBean) {
        // A null bean changes nothing, leaving the views as they were.
        if (userDataBean != null) {
            // The listener is replaced on each call and captures that bean, so taps preview the
            // images of the bean loaded last.
            imageAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The tapped position is not passed on; the preview gets every src in bean
                    // order. For example, three images give a list of three URLs whichever one is
                    // tapped.
                    ArrayList<String> imagePaths = new ArrayList<>();
                    List<UserDataBean.Image> content_image = userDataBean.getContent_image();
                    for (UserDataBean.Image image : content_image) {
                        imagePaths.add(image.getSrc());
                    }
                    MultiPreviewActivity.startAcitivy(getContext(), imagePaths);
                }
            });
            tv_current_farmer.setText(userDataBean.getNow_seller() + "");
            tv_history_farmer.setText(userDataBean.getHistory_seller() + "");
            tv_total_sell.setText(userDataBean.getSales() + "");
            tv_fencheng.setText(userDataBean.getProfit() + "%");
            tv_history_coop_time.setText(userDataBean.getMonth() + "个月");
            tv_description.setText(userDataBean.getContent());
            // The home text is 家乡 (home) followed by province and city, joined with no separator.
            tv_history_home.setText("家乡:" + userDataBean.getHome_province_name() + userDataBean.getHome_city_name());
            imageAdapter.setNewData(userDataBean.getContent_image());
        }
    }


    /**
     * Grid adapter showing one image per UserDataBean.Image, loaded from its src URL.
     */
    static class ImageAdapter extends BaseQuickAdapter<UserDataBean.Image> {

        public ImageAdapter(Context context) {
            super(context, R.layout.item_addimageview_small, null);
        }

        @Override
        protected void convert(BaseViewHolder holder, UserDataBean.Image item) {
            if (mData.size() != 0) {
                // An empty or null src shows the img_nor drawable instead of loading a URL.
                if (!TextUtils.isEmpty(item.getSrc())) {
                    holder.setImageUrl(R.id.item_addimageview_imageview, item.getSrc());
                } else {
                    holder.setImageResource(R.id.item_addimageview_imageview, R.drawable.img_nor);
                }
            }
        }
    }
}
