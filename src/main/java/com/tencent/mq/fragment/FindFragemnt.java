/*
 * News list screen that loads items from Bmob ten at a time, newest first, into a pull-to-refresh
 * list. Pulling down reloads the first page and replaces the list. Pulling up fetches the next
 * page, using skipCount (the number of items already shown) as the offset.
 */
package com.tencent.mq.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.tencent.mq.R;
import com.tencent.mq.base.ABaseFragment;
import com.tencent.mq.common.StringUtil;
import com.tencent.mq.entity.FangInfo;
import com.vellatec.platform.utils.AlertUtil;
import com.vellatec.platform.utils.LogUtil;
import com.vellatec.platform.utils.SizeUtils;
import com.vellatec.platform.view.ViewInject;
import com.vellatec.platform.view.ViewUtils;
import com.vellatec.platform.widget.PtrListView;

import java.util.List;

/**
 * 
  * @Title: FindFragemnt.java
  * @Package com.tencent.mq.fragment
  * @Description:资讯
  * 
 */
public class FindFragemnt extends ABaseFragment {
	@ViewInject(R.id.lv_common)
	private PtrListView lvCommon;
	
	/**
	 * Set to the adapter's item count after each successful non-empty load, so it is the offset of
	 * the next page.
	 */
	private int skipCount = 0;// 已加载的条数

    private FindAdapter findAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.fragment_find, null);
		ViewUtils.inject(this, mainView);
		initHeaderView(mainView);
		setTitle(resources.getString(R.string.fang_info));
		lvCommon.setOnRefreshListener(new PtrListView.OnRefreshListener() {
			@Override
			public void onPullDownToRefresh() {
				refreshData(false,"-createdAt");
			}

			@Override
			public void onPullUpToRefresh() {
				refreshData(true,"-createdAt");
			}
		});
		lvCommon.setMode(PtrListView.Mode.BOTH);
		findAdapter = new FindAdapter(mActivity);
		lvCommon.setAdapter(findAdapter);
		lvCommon.getRefreshableView().setDivider(new ColorDrawable());
		lvCommon.getRefreshableView().setDividerHeight(SizeUtils.dp2px(getContext(), 5));
		// The initial load works the same way as a pull-down.
		refreshData(false,"-createdAt");
		return mainView;
	}

	public void refreshData(final boolean isSkip,String orderCondition) {
		BmobQuery<FangInfo> bmobQuery = new BmobQuery<FangInfo>();
		// With 10 items per page, the first load sets skipCount to 10, and a pull-up then skips 10
		// and asks for items 11 to 20.
		bmobQuery.setLimit(10); // 每页个数
		// A leading minus sorts in descending order of creation time.
		bmobQuery.order(orderCondition);
		if (isSkip) {
			bmobQuery.setSkip(skipCount);
		}
		bmobQuery.findObjects(new FindListener<FangInfo>() {
			@Override
			public void done(List<FangInfo> entities, BmobException e) {
				if (e == null) {
				    lvCommon.comPleteRefresh();
					if (StringUtil.IsNotEmpty(entities)) {
						// Only a pull-down clears the old rows; a pull-up appends to them.
						if (!isSkip) {
                            findAdapter.clear();
						}
                        findAdapter.appendList(entities);
                        skipCount = findAdapter.getList().size();
                        findAdapter.notifyDataSetChanged();
						LogUtil.e("Face", "刷新数据成功!");
					} else {
                        lvCommon.comPleteRefresh();
						AlertUtil.showShort(mActivity, "数据已经加载完毕了!");
					}
				} else {
                    lvCommon.comPleteRefresh();
					AlertUtil.showShort(mActivity, "获取数据失败");
				}
			}
		});
	}

}
