/*
 * Plays a video from the launching Intent's "video_path" extra on a loop, with a header button
 * that passes the path to AppUtils.sendFileByBlue. addViewIntoContent reads the extras, sets up
 * the header, calls initWidget and then decides on an ad from the "only_look" flag. initWidget
 * registers the file with the media scanner, shows the path and sets two listeners on MyVideoView.
 * One starts looping playback once the video is prepared, and the other resizes the view to the
 * video's aspect ratio when playback reports that it is playing.
 */
package com.tencent.mq;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mq.base.ABaseActivity;
import com.vellatec.platform.utils.AppUtils;
import com.vellatec.platform.utils.ScreenUtils;
import com.vellatec.platform.utils.SizeUtils;

import java.io.File;

public class VideoPlayActivity extends ABaseActivity {

    private MyVideoView vv_play;
    private String path;
    private int videoWidth, videoHeight;
    private boolean isLook;
    private TextView tvVideoPath;

    @Override
    public void addViewIntoContent() {
        addView(R.layout.activity_video_play);
        Intent mIntent = getIntent();
        path = mIntent.getStringExtra("video_path");
        isLook = mIntent.getBooleanExtra("only_look", false);
        initHeaderView();
        enableBack();
        setTitle(resources.getString(R.string.video_look));
        setRightTitle(resources.getString(R.string.send));
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    AppUtils.sendFileByBlue(mActivity, path);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        initWidget(path);
        // Without "only_look" the ad always shows; with it, 34 of the values 0..99 are multiples
        // of 3, so about one viewing in three shows it.
        if (isLook) {
            int indicator = (int) (Math.random() * 100);
            if (indicator % 3 == 0) {
                commonBusiness.showTxAd();
            }
        } else {
            commonBusiness.showTxAd();
        }
    }

    protected void initWidget(String path) {
        // 通知媒体库扫描该文件，以便在相册中查看
        mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
        vv_play = (MyVideoView) findViewById(R.id.vv_play);
        tvVideoPath = (TextView) findViewById(R.id.tvVideoPath);
        tvVideoPath.setText(resources.getString(R.string.video_path) + path);
        vv_play.setVideoPath(path);
        vv_play.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                vv_play.setLooping(true);
                vv_play.start();
            }
        });
        vv_play.setOnPlayStateListener(new MyVideoView.OnPlayStateListener() {
            @Override
            public void onStateChanged(boolean isPlaying) {
                // Only the playing state resizes, so each report of playing repeats the same
                // calculation.
                if (isPlaying) {
                    videoWidth = vv_play.getVideoWidth();
                    videoHeight = vv_play.getVideoHeight();
                    int marginTop = SizeUtils.dp2px(mActivity, 5);
                    int marginBottom = SizeUtils.dp2px(mActivity, 10);
                    int marginLeft = 0;
                    int marginRight = 0;
                    // Landscape videos span the full screen width, while portrait or square ones
                    // are inset by 30dp on each side.
                    if (videoWidth > videoHeight) {
                        marginLeft = 0;
                        marginRight = 0;
                    } else {
                        marginLeft = SizeUtils.dp2px(mActivity, 30);
                        marginRight = SizeUtils.dp2px(mActivity, 30);
                    }
                    int palyWidth = ScreenUtils.getScreenWidth(mActivity) - marginLeft - marginRight;
                    // The cast needs the view's parent to be a RelativeLayout.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vv_play.getLayoutParams();
                    float videoScale = videoWidth * 1.0f / videoHeight;// 视频的宽高比
                    layoutParams.width = palyWidth;
                    // Height is the width divided by the aspect ratio: a 1920x1080 video on a
                    // 1080px-wide screen gets width 1080 and height (int)(1080 / 1.7778) = 607.
                    layoutParams.height = (int) (palyWidth / videoScale);
                    layoutParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
                    vv_play.setLayoutParams(layoutParams);
                    vv_play.setLooping(true);
                }
            }
        });
    }

    @Override
    public void onFileSelected(int requestCode, String path) {
    }
}
