/*
 * Shows a list of image paths full screen in a HackyViewPager backed by PhotoViewPagerAdapter, and
 * keeps a page counter in sync as the user swipes. The paths arrive through the intent built by
 * startAcitivy.
 */
package com.fenmeto.qzynseller.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.ui.view.HackyViewPager;
import com.fenmeto.qzynseller.ui.view.PhotoViewPagerAdapter;

import java.util.ArrayList;

/**
 * 多图全屏预览：从第一张开始，左右滑动翻看，可两指缩放，底部显示"当前 / 总数"。
 */
public class MultiPreviewActivity extends AppCompatActivity {
    private static final String IMAGE_PATHS = "imagePaths";

    /**
     * @param paths 图片网址或本地路径
     */
    public static void startAcitivy(Context context, ArrayList<String> paths) {
        Intent intent = new Intent(context, MultiPreviewActivity.class);
        intent.putStringArrayListExtra(IMAGE_PATHS, paths);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar before the layout is set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.layout_multi_preview);
        final ArrayList<String> paths = getIntent().getStringArrayListExtra(IMAGE_PATHS);
        HackyViewPager viewPager = (HackyViewPager) findViewById(R.id.multi_preview_viewpager);
        final TextView tvPage = (TextView) findViewById(R.id.multi_preview_textView);
        viewPager.setAdapter(new PhotoViewPagerAdapter(this, paths));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Position is zero-based: with three images, swiping to the second page shows 2  /
                // 3.
                tvPage.setText((position + 1) + "  /  " + paths.size());
            }
        });
        // onPageSelected is not called for the first page shown, so the counter is set here.
        tvPage.setText("1  /  " + paths.size());
    }
}
