/*
 * Shows a three-page swipe guide with a row of dot indicators. initView builds the pages and binds
 * linear_dot, so it has to run before initDot, which creates one dot per page. The start image and
 * the skip text on the last page both store the current version name under STORAGE_KEY_VERSION,
 * open MainActivity and finish. StartActivity compares against this stored value to decide whether
 * to show the guide. Only the start image also passes jumpType "1".
 */
package com.eltetec.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eltetec.mall.adpater.MyPagerAdapter;
import com.gartavio.gartavio_common.utils.AppUtils;
import com.eltetec.mall.utils.KeyConstants;
import com.gartavio.gartavio_business.Utils.QWStorage;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次使用这个版本显示的界面
 */
public class GuideActivity extends Activity {

    /**
     * Pages in display order; the number of dots is taken from this list's size.
     */
    private ArrayList<View> viewArrayList = new ArrayList<>();
    private LinearLayout linear_dot;
    private ViewPager viewPager;
    private LinearLayout.LayoutParams mDotParams;
    /**
     * Dots line up with the pages by index, so dots.get(i) belongs to page i.
     */
    private List<ImageView> dots = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initView();
        initDot();
    }

    private void initDot(){
        //创建单个显示器的布局参数
        mDotParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // Converts 10dp to pixels; for example, at a density of 3.0 each dot gets a 30px right
        // margin.
        mDotParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,10,getResources().getDisplayMetrics());
        for (int i = 0; i < viewArrayList.size(); i++) {
            ImageView image = new ImageView(getApplicationContext());
            image.setSelected(false);
            linear_dot.addView(image,mDotParams);
            dots.add(image);
        }
        // Index 0 always exists here because initView adds three pages before this runs.
        dots.get(0).setSelected(true);
    }


    private void initView() {
        View view_01 = LayoutInflater.from(this).inflate(R.layout.view_guide_one, null, false);
        viewArrayList.add(view_01);
        View view_02 = LayoutInflater.from(this).inflate(R.layout.view_guide_two, null, false);
        viewArrayList.add(view_02);
        View view_03 = LayoutInflater.from(this).inflate(R.layout.view_guide_three, null, false);
        view_03.findViewById(R.id.img_start).setOnClickListener(v -> {
            // Storing the version before leaving means StartActivity sends this version straight
            // to MainActivity on later launches.
            QWStorage.putStringValue(this,KeyConstants.STORAGE_KEY_VERSION,AppUtils.getVersionName(this));
            Intent intent = new Intent(this,MainActivity.class);
            // This extra is set only on the start-image path; the skip path starts MainActivity
            // without it.
            intent.putExtra("jumpType","1");
            startActivity(intent);
            finish();
        });
        view_03.findViewById(R.id.jump_tv).setOnClickListener(v -> {
            QWStorage.putStringValue(this,KeyConstants.STORAGE_KEY_VERSION,AppUtils.getVersionName(this));
            startActivity(new Intent(GuideActivity.this, MainActivity.class));
            finish();
        });

        viewArrayList.add(view_03);
        linear_dot = findViewById(R.id.linear_dot);
        // The adapter takes the finished three-page list; no page is added after this point.
        MyPagerAdapter mAdapter = new MyPagerAdapter(viewArrayList);
        viewPager = findViewById(R.id.guide_viewpager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewPager.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }
}
