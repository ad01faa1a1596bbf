/*
 * Profile screen that shows the current user's name, VIP icon, use count and points, all taken
 * from the shared SystemConst.currentUser, and lets the user change the nickname. refreshSign
 * repaints these fields on every resume and on each pull-down. The nickname edit changes the
 * shared user and saves it to Bmob, and it undoes the local change if the save fails.
 */
package com.tencent.mq.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.tencent.mq.R;
import com.tencent.mq.base.ABaseFragment;
import com.tencent.mq.common.GlideUtils;
import com.tencent.mq.common.StringUtil;
import com.tencent.mq.common.SystemConst;
import com.vellatec.platform.utils.AlertUtil;
import com.vellatec.platform.utils.LogUtil;
import com.vellatec.platform.utils.SizeUtils;
import com.vellatec.platform.view.OnClick;
import com.vellatec.platform.view.ViewInject;
import com.vellatec.platform.view.ViewUtils;
import com.vellatec.platform.widget.dailog.LDialog;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 
  * @Title: FragmentMine.java
  * @Package com.tencent.mq.fragment
  * @Description:我的
  * 
 */
public class FragmentMine extends ABaseFragment {
	@ViewInject(R.id.me_ptr_layout)
	private PtrClassicFrameLayout ptrLayout;
	@ViewInject(R.id.me_scroll_view)
	private ScrollView mScrollView;
	@ViewInject(R.id.tv_mine_nickname)
	private TextView tv_mine_nickname;// 昵称
	@ViewInject(R.id.tv_mine_sentence)
	private TextView tv_mine_sentence;
	
	@ViewInject(R.id.mine_user_name)
	private TextView mine_user_name;// 用户名
	@ViewInject(R.id.mine_user_vip)
	private ImageView mine_user_vip;// VIP图标
	@ViewInject(R.id.mine_click_to_edit_imageview)
	private ImageView mine_click_to_edit_imageview;// 用户头像
	@ViewInject(R.id.mine_share_count)
	private TextView mine_share_count;// 用户分享数
	@ViewInject(R.id.mine_user_level)
	private TextView mine_user_level;// 用户等级文字
	@ViewInject(R.id.mine_focus_count)
	private TextView mine_focus_count;// 关注数
	@ViewInject(R.id.mine_fans_count)
	private TextView mine_fans_count;// 粉丝数
	@ViewInject(R.id.mine_login_count)
	private TextView mine_login_count;// 使用次数
	@ViewInject(R.id.mine_integral)
	private TextView mine_integral;// 用户积分
	
	@ViewInject(R.id.mine_integral_layout)
	private LinearLayout mine_integral_layout;// 积分显示的布局

	/**
	 * Views are injected before initWidget runs, because initWidget uses them.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.fragment_mine_view, null);
		ViewUtils.inject(this, mainView);
		initWidget(mainView);
		return mainView;
	}

	/**
	 * Repainting on each resume picks up changes made to the shared user while this screen was
	 * hidden.
	 */
	@Override
	public void onResume() {
		super.onResume();
		refreshSign();
	}

	private void initWidget(View mainView) {
		initHeaderView(mainView);
		setTitleBg(resources.getColor(R.color.cool_black));
		// A pull-down refresh starts only when the scroll view is at its top, so normal scrolling
		// up is not taken as a refresh.
		ptrLayout.setPtrHandler(new PtrHandler() {

			@Override
			public void onRefreshBegin(final PtrFrameLayout frame) {
				// refreshSign ends by calling refreshComplete, which closes the pull header.
				refreshSign();
			}

			@Override
			public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, mScrollView, header);
			}
		});
		// Visibility is chosen once, when the view is built, so a later change to adIsOpen shows
		// only after the view is created again.
		if (SystemConst.adIsOpen) {// 开启广告时才显示积分
			mine_integral_layout.setVisibility(View.VISIBLE);
		} else {
			mine_integral_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * Sets the title and the bundled avatar, drawn as a 90 dp circle, then fills the user fields
	 * only when a current user exists. It always ends the pull-to-refresh, even with no user, so
	 * the header never stays open.
	 */
	public void refreshSign() {
		final String title = resources.getString(R.string.mine_title);
		setTitle(title);
		GlideUtils.LoadCircleImage(mActivity, R.drawable.girl_head, mine_click_to_edit_imageview, SizeUtils.dp2px(mActivity, 90));
		if (null != SystemConst.currentUser) {
			if (StringUtil.IsNotEmpty(SystemConst.currentUser.getName()) && mine_user_name != null) {
				mine_user_name.setText(""+SystemConst.currentUser.getName());
			}
			if (mine_login_count != null) {
				mine_login_count.setText(""+SystemConst.currentUser.getUseCounts());
			}
			// The cast drops the fraction, so 12.9 points shows as 12.
			mine_integral.setText(""+(int)SystemConst.currentUser.integral);
			// The share count and level text are filled by the shared business helper.
			commonBusiness.fillUserShareCount(mine_share_count, mine_user_level);
			if (SystemConst.currentUser.isVip) {
				mine_user_vip.setImageResource(R.drawable.icon_vip);
			} else {
				mine_user_vip.setImageResource(R.drawable.icon_vip_no);
			}
		}
		ptrLayout.refreshComplete();
	}

	/**
	 * 修改昵称
	 */
	private void updateName() {
		// With no current user there is no name to change, as in refreshSign.
		if (null == SystemConst.currentUser) {
			return;
		}
		// The listener receives the text the user entered; dismissing the dialog does nothing.
		LDialog.openInPutMessageDialog(resources.getString(R.string.mine_nickname_tip), new LDialog.OnInputListener() {
			@Override
			public void setDissmiss() {
			}

			@Override
			public void setDialogContent(String content) {
				if (StringUtil.IsNotEmpty(content)) {
					// Names over 30 characters are refused with a message and nothing is saved; a
					// name of exactly 30 characters is accepted.
					if (content.length() > 30) {
						AlertUtil.showLong(mActivity, resources.getString(R.string.mine_nickname_max_tip));
					} else {
						// Name is set locally before the update; a failed update puts the old one back.
						final String oldName = SystemConst.currentUser.getName();
						SystemConst.currentUser.setName(content);
						// The update is addressed by the object's Bmob id, and the callback sets
						// the label only after the save succeeds.
						SystemConst.currentUser.update(SystemConst.currentUser.getObjectId(), new UpdateListener() {
							@Override
							public void done(BmobException e) {
								if (e == null) {
									mine_user_name.setText(""+SystemConst.currentUser.getName());
									LogUtil.e("Face", resources.getString(R.string.update_success));
									LDialog.openMessageDialog(resources.getString(R.string.update_success), mActivity);
								} else {
									LogUtil.e("Face", resources.getString(R.string.update_failed) + e.getMessage());
									SystemConst.currentUser.setName(oldName);
									LDialog.openMessageDialog(resources.getString(R.string.update_failed), mActivity);
								}
							}
						});
					}
				} else {
					// Empty input cancels the edit and repaints the label with the unchanged name.
					mine_user_name.setText(""+SystemConst.currentUser.getName());
				}
			}
		}, mActivity);
	}

	/**
	 * Only the nickname and sentence views are handled in the switch.
	 */
	@OnClick({ R.id.tv_mine_nickname, R.id.tv_mine_sentence, 2131493130, 2131493132 })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_mine_nickname:// 更新名称
			updateName();
			break;
		case R.id.tv_mine_sentence:// 选择视频
			// Passes request code 10089, the same code the home screen's fourth tab passes for its
			// video pick.
			pageJumpUtils.selectedVideo(mActivity, 10089);
			break;
		default:
			break;
		}
	}
}
