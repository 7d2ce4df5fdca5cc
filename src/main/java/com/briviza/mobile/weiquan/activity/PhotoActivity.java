/*
 * Pages through the image addresses in the images extra, one ImageView per page, starting at the
 * index extra. The pager adapter creates a view for a position when the pager asks and removes it
 * when the pager drops it. The view itself is the page's key object, compared by identity. A
 * page-change listener, plus one direct call at start, keeps the counter text in step.
 */
package com.briviza.mobile.weiquan.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.base.BaseActivity;
import com.briviza.mobile.weiquan.utils.GlideUtils;

import java.util.List;

/**
 * A say's images, one a page, opened at index; the top shows "n/total".
 */
public class PhotoActivity extends BaseActivity {
    private List<String> images;
    private TextView mIndexView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weiquan_photo_layout);

        // The extra must be a serializable list of strings; the cast is unchecked.
        images = (List<String>) getIntent().getSerializableExtra("images");
        int index = getIntent().getIntExtra("index", 0);
        mIndexView = (TextView) findViewById(R.id.photo_index);
        ViewPager pager = (ViewPager) findViewById(R.id.photo_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(PhotoActivity.this);
                // The view is added to the container before its image starts loading, and returned
                // as the key destroyItem gets back.
                container.addView(imageView);
                GlideUtils.updateImage(PhotoActivity.this, images.get(position), imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Index 0 is already current, so no page change is reported for it; showIndex sets the
        // text directly in every case.
        pager.setCurrentItem(index);
        showIndex(index);
    }

    private void showIndex(int position) {
        // Positions count from zero, so the third of five images shows "3/5".
        mIndexView.setText((position + 1) + "/" + images.size());
    }
}
