/*
 * Shows the images at a list of paths in a swipeable pager, opening at a chosen page with a
 * "current / total" counter. startActivity puts the paths and starting index into the intent.
 * initView reads them back, gives the paths to PhotoViewPagerAdapter and updates the counter
 * whenever a page is selected.
 */
package com.fenmeto.qzynseller.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.ui.view.HackyViewPager;
import com.fenmeto.qzynseller.ui.view.PhotoViewPagerAdapter;

import java.util.ArrayList;

/**
 * 图片预览
 * */
public class PhotoPreviewActivity extends AppCompatActivity {
    public static final String SEND_BITMAPS = "sendBitmaps";
    private HackyViewPager mViewPager;
    private ArrayList<String> paths;
    private TextView tv_show_page;
    private int position;

    /**
     * Any Context works because it calls context.startActivity; the index is read back with a
     * default of 0.
     */
    public static void startActivity(Context context, ArrayList<String> paths, int position) {
        Intent intent = new Intent(context, PhotoPreviewActivity.class);
        intent.putStringArrayListExtra(SEND_BITMAPS, paths);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_photo_preview);
        initView();
    }

    private void initView() {
        // The keys must match the ones used in startActivity: SEND_BITMAPS and the literal
        // "position".
        paths = getIntent().getStringArrayListExtra(SEND_BITMAPS);
        position = getIntent().getIntExtra("position", 0);
        mViewPager = (HackyViewPager) findViewById(R.id.photo_preview_viewpager);
        tv_show_page = (TextView) findViewById(R.id.photo_preview_textView);
        mViewPager.setAdapter(new PhotoViewPagerAdapter(this, paths));
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages are counted from zero but shown from one: selecting page 2 of 5 paths
                // shows "3  /  5".
                tv_show_page.setText(String.valueOf(position + 1) + "  /  " + paths.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The listener is attached before this jump, so a change of page here also updates the
        // counter; page 0 is already current and fires no change, so the counter is set here.
        tv_show_page.setText(String.valueOf(position + 1) + "  /  " + paths.size());
        mViewPager.setCurrentItem(position);
    }
}
