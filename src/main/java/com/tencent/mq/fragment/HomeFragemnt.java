/*
 * Home screen whose six tabs each start a different action: one opens the quick-shoot screen,
 * three start a video pick and two start an image pick.
 */
package com.tencent.mq.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.mq.R;
import com.tencent.mq.ShotNowActivity;
import com.tencent.mq.base.ABaseFragment;
import com.vellatec.platform.view.OnClick;
import com.vellatec.platform.view.ViewInject;
import com.vellatec.platform.view.ViewUtils;

public class HomeFragemnt extends ABaseFragment {
	
	@ViewInject(R.id.home_tab_0)
	private LinearLayout home_tab_0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.fragment_home, null);
		ViewUtils.inject(this, mainView);
		return mainView;
	}
	
	/**
	 * Each pick passes a distinct request code, so the five pick tabs can be told apart by code.
	 * Any other view id falls through to the default case and does nothing.
	 */
	@OnClick({ R.id.home_tab_0, R.id.home_tab_1, R.id.home_tab_2, R.id.home_tab_3, R.id.home_tab_4,
			R.id.home_tab_5 })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_tab_0:// 快拍
			goActivity(ShotNowActivity.class);
			break;
		case R.id.home_tab_1:
			pageJumpUtils.selectedVideo(mActivity, 10088);
			break;
		case R.id.home_tab_2:
			pageJumpUtils.selectedVideo(mActivity, 10087);
			break;
		case R.id.home_tab_3:
			pageJumpUtils.selectedVideo(mActivity, 10089);
			break;
		case R.id.home_tab_4:
			pageJumpUtils.selectedImage(mActivity, 10066);
			break;
		case R.id.home_tab_5:
			pageJumpUtils.selectedImage(mActivity, 10067);
			break;

		default:
			break;
		}
	}
}
