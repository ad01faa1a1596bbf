/*
 * Template activity: onCreate installs a shared layout with a content frame and a tip overlay,
 * then calls initApplicationData followed by addViewIntoContent. Subclasses implement both, and
 * addViewIntoContent normally calls addView to fill the content frame. showTip toggles the overlay
 * over that content.
 */
package com.vellatec.platform.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vellatec.platform.R;
import com.vellatec.platform.view.ViewUtils;

/**
 * 基本Activity
 */
public abstract class BaseInjectActivity extends BaseActivity {

    protected FrameLayout mBaseContent;

    protected FrameLayout mBaseTip;

    protected TextView mBaseTipTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.platform_base_activity_layout);
        mBaseContent = (FrameLayout) findViewById(R.id.base_content_layout);
        mBaseTip = (FrameLayout) findViewById(R.id.base_tip_layout);
        mBaseTipTv = (TextView) findViewById(R.id.base_tip_tv);
        initApplicationData();
        addViewIntoContent();
    }


    public abstract void initApplicationData();

    public abstract void addViewIntoContent();


    public void showTip(boolean flag) {
        // INVISIBLE rather than GONE, so the hidden tip still keeps its place in the layout.
        mBaseTip.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
    }

    public void showTip(boolean flag, String tips) {
        // Null or empty text leaves the tip text that was shown before.
        if (!TextUtils.isEmpty(tips)) {
            mBaseTipTv.setText(tips);
        }
        mBaseTip.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
    }

    public View addView(int layoutID) {
        View view = null;
        if (layoutID > 0) {
            // This replaces any earlier content. Because the frame is passed as root, inflate
            // attaches the layout and returns the frame itself.
            mBaseContent.removeAllViews();
            view = getLayoutInflater().inflate(layoutID, mBaseContent);
            ViewUtils.injectChildAndSelf(this);
        } else {
            try {
                throw new Exception("layout ID can not be 0");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return view;
    }

}
