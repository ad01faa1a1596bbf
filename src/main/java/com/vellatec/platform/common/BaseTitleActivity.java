/*
 * Lets activities drive a shared title bar. initHeaderView looks up the back view, the title and
 * the right text, and enableBack, setTitle and setRightTitle act on what it found, so it must run
 * first.
 */
package com.vellatec.platform.common;

import android.view.View;
import android.widget.TextView;

import com.vellatec.platform.R;

/**
 * Activity with the title bar of platform_title_bar; where the layout has no bar, the bar calls
 * do nothing.
 */
public abstract class BaseTitleActivity extends BaseInjectActivity {
    protected View mBackView;
    protected TextView mTitleView;
    protected TextView tvRight;

    public void initHeaderView() {
        mBackView = findViewById(R.id.title_bar_back);
        mTitleView = (TextView) findViewById(R.id.title_bar_title);
        tvRight = (TextView) findViewById(R.id.title_bar_right);
    }

    public void enableBack() {
        if (mBackView != null) {
            mBackView.setVisibility(View.VISIBLE);
            // The back view finishes the activity.
            mBackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // The super call keeps the window title in step with the bar's text.
        super.setTitle(title);
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    public void setRightTitle(String title) {
        if (tvRight != null) {
            // The right text is shown only once a title is given.
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(title);
        }
    }

    /**
     * Empty by default; ABaseActivity overrides it to build its helpers.
     */
    @Override
    public void initApplicationData() {
    }
}
