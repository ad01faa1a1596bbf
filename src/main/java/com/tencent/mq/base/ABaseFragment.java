/*
 * Base for the app's fragments. onCreate builds CommonBusiness and PageJumpUtils for subclasses.
 * Once a subclass passes its inflated view to initHeaderView, setTitle and setTitleBg can change
 * the title text and bar colour.
 */
package com.tencent.mq.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.mq.R;
import com.tencent.mq.common.CommonBusiness;
import com.tencent.mq.common.PageJumpUtils;
import com.vellatec.platform.common.BaseFragment;

/**
 * The app's fragments, with the title bar of their own layout.
 */
public class ABaseFragment extends BaseFragment {
    protected CommonBusiness commonBusiness;
    protected PageJumpUtils pageJumpUtils;
    /**
     * Both stay null until initHeaderView runs, or when the layout lacks the ids; the setters then
     * do nothing.
     */
    private View mTitleBar;
    private TextView mTitleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commonBusiness = new CommonBusiness(mActivity);
        pageJumpUtils = new PageJumpUtils(mActivity);
    }

    public void initHeaderView(View mainView) {
        mTitleBar = mainView.findViewById(R.id.title_bar);
        mTitleView = (TextView) mainView.findViewById(R.id.title_bar_title);
    }

    public void setTitle(String title) {
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    /**
     * Takes a colour int as setBackgroundColor expects, not a resource id.
     */
    public void setTitleBg(int colour) {
        if (mTitleBar != null) {
            mTitleBar.setBackgroundColor(colour);
        }
    }
}
