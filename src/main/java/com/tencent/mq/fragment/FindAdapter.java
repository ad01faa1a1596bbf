/*
 * List adapter that shows each news item as a title and a screen-wide image at half that height.
 * Tapping a row opens the item's link in a web page. Recycled rows keep a view holder in their
 * tag.
 */
package com.tencent.mq.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.mq.R;
import com.tencent.mq.base.AdapterBase;
import com.tencent.mq.entity.FangInfo;
import com.vellatec.platform.utils.ScreenUtils;

public class FindAdapter extends AdapterBase<FangInfo> {
    public FindAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when no recycled one is offered; otherwise the holder saved
        // in its tag gives the child views without another lookup.
        if (null == convertView) {
            convertView = getLayoutInflater().inflate(R.layout.layout_find_new_item, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.fangImage = (ImageView) convertView.findViewById(R.id.fangImage);
            viewHolder.fangContent = (TextView) convertView.findViewById(R.id.fangContent);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final FangInfo entity = getItem(position);
        viewHolder.fangContent.setText(entity.content);
        // 按屏幕宽度设置图片宽高，宽高比为2:1

        int width = ScreenUtils.getScreenWidth(mContext);
        // Height is half the screen width by integer division: a width of 1080 gives 540, and 1081
        // also gives 540.
        int height = width / 2;
        ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(
                width,
                height
        );
        viewHolder.fangImage.setLayoutParams(params);
        Glide.with(mContext)
                .load(entity.imageUrl)
                .into(viewHolder.fangImage);
        // A new listener is set on every bind, so a recycled row opens the link of the item it now
        // shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPageJumpUtils.jumpToH5Web(entity.H5Url, entity.content);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private ImageView fangImage;
        private TextView fangContent;
    }
}
