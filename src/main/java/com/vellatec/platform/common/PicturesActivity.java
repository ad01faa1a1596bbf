/*
 * Picture viewer that reads a list of picture strings and a start index from the launching Intent.
 * It wraps each string in a PictureFragment and pages through them in a ViewPager.
 */
package com.vellatec.platform.common;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.vellatec.platform.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看图片activity
 */
public class PicturesActivity extends BaseTitleActivity {

    public static final String PICTURES = "pictures";
    public static final String POSITION = "position";
    private ViewPager pagerPicture;
    private ViewPagerAdapter mAdapter;
    private List<String> pictureList;
    private int position;

    @Override
    public void addViewIntoContent() {
        // Extras are read before addView, since initView, called at the end of this method, needs
        // both.
        position = getIntent().getIntExtra(POSITION, 0);
        pictureList = (List<String>) getIntent().getSerializableExtra(PICTURES);
        addView(R.layout.activity_pictures);
        initHeaderView();
        enableBack();
        initView();
    }

    public void initView() {
        pagerPicture = (ViewPager) findViewById(R.id.pictures_pager_pictures);
        showPicture();
    }

    private void showPicture() {
        // A missing or empty list closes the screen instead of showing an empty pager.
        if (pictureList == null || pictureList.isEmpty()) {
            finish();
        } else {
            List<Fragment> fragmentList = new ArrayList<Fragment>();
            for (int i = 0; i < pictureList.size(); i++) {
                fragmentList.add(PictureFragment.newInstance(pictureList.get(i)));
            }
            mAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentList);
            pagerPicture.setAdapter(mAdapter);
            // This is set after the adapter so that the index applies: with three pictures and
            // position 2, the third picture opens first.
            pagerPicture.setCurrentItem(position);
        }
    }
}
