/*
 * Plays a video and lets the user mark a start and an end time on two seek bars, then copies that
 * span into a new mp4 and opens it in VideoPlayActivity. addViewIntoContent reads the path from
 * the intent, reads the video's length with readDuration and gives both bars that length in
 * milliseconds. The title's right button calls cutVideo, which turns the bar positions into
 * microseconds, checks their order and passes them to copyVideo. copyVideo moves the compressed
 * samples with MediaExtractor and MediaMuxer without decoding or re-encoding them.
 */
package com.tencent.mq;

import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.mq.base.ABaseActivity;
import com.vellatec.platform.photopicker.ApplicationCache;
import com.vellatec.platform.utils.AlertUtil;
import com.vellatec.platform.view.ViewInject;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 视频剪切: copies the part of the video between the two bars into a new mp4.
 */
public class CutVideoActivity extends ABaseActivity {
    @ViewInject(R.id.vv_cut)
    private MyVideoView vvCut;
    @ViewInject(R.id.sb_cut_start)
    private SeekBar sbCutStart;
    @ViewInject(R.id.sb_cut_end)
    private SeekBar sbCutEnd;
    @ViewInject(R.id.tv_cut_start)
    private TextView tvCutStart;
    @ViewInject(R.id.tv_cut_end)
    private TextView tvCutEnd;
    @ViewInject(R.id.cb_cut_sound)
    private CheckBox cbCutSound;

    /**
     * Source video from the "video_path" extra, used by readDuration, the player and copyVideo.
     */
    private String path;

    @Override
    public void addViewIntoContent() {
        addView(R.layout.activity_cut_video);
        // Must be set before readDuration and setVideoPath below, since both read it.
        path = getIntent().getStringExtra("video_path");
        // Must run before enableBack, setTitle and setRightTitle, which act on the views it looks
        // up. Without it, tvRight is null at the next setOnClickListener call.
        initHeaderView();
        enableBack();
        setTitle(resources.getString(R.string.video_cut));
        setRightTitle(resources.getString(R.string.finish));
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cutVideo();
            }
        });
        // The simple cut keeps the sound; the editor lets the user drop it.
        cbCutSound.setVisibility(getIntent().getBooleanExtra("is_simple_cut", false) ? View.GONE : View.VISIBLE);
        // The duration is in milliseconds, or 0 when it can't be read. With 0, both bars have max
        // 0, so every cut attempt fails the endUs <= startUs check.
        initSeekBar(readDuration());
        vvCut.setVideoPath(path);
        vvCut.start();
    }

    /**
     * Returns the metadata duration in milliseconds. It returns 0 when the key is absent, or when
     * setDataSource or parseInt throws a RuntimeException. The retriever is released in finally on
     * every path.
     */
    private int readDuration() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Integer.parseInt(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One listener serves both bars and picks the label by which bar moved. Because it is attached
     * before setMax and setProgress, those calls update the labels too. The explicit setText calls
     * cover the case where progress does not change, such as a duration of 0.
     */
    private void initSeekBar(int duration) {
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                (seekBar == sbCutStart ? tvCutStart : tvCutEnd).setText(formatTime(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        sbCutStart.setOnSeekBarChangeListener(listener);
        sbCutEnd.setOnSeekBarChangeListener(listener);
        sbCutStart.setMax(duration);
        sbCutEnd.setMax(duration);
        // The end bar starts at the full length, so the initial selection spans the whole video.
        sbCutEnd.setProgress(duration);
        tvCutStart.setText(formatTime(0));
        tvCutEnd.setText(formatTime(duration));
    }

    /**
     * Minutes do not wrap at 60 and fractions of a second are dropped: 75500 gives "01:15" and
     * 3723000 gives "62:03".
     */
    private static String formatTime(int millis) {
        return String.format("%02d:%02d", millis / 60000, millis / 1000 % 60);
    }

    private void cutVideo() {
        // Converts milliseconds to microseconds, the unit MediaExtractor uses. The 1000L keeps the
        // product in long: 2500 ms becomes 2,500,000 µs.
        long startUs = sbCutStart.getProgress() * 1000L;
        long endUs = sbCutEnd.getProgress() * 1000L;
        // Equal or reversed bars are rejected before any output file is created.
        if (endUs <= startUs) {
            AlertUtil.showShort(mActivity, resources.getString(R.string.cut_time_error));
            return;
        }
        File output = new File(ApplicationCache.getAppCachePath(), System.currentTimeMillis() + ".mp4");
        try {
            copyVideo(output.getPath(), startUs, endUs, cbCutSound.isChecked());
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            output.delete();
            AlertUtil.showShort(mActivity, resources.getString(R.string.cut_failed));
            return;
        }
        Intent intent = new Intent(mActivity, VideoPlayActivity.class);
        intent.putExtra("video_path", output.getPath());
        startActivity(intent);
        finish();
    }

    /**
     * Copies the video track's samples, and the audio track's when keepSound, from startUs to
     * endUs, their times shifted to start at 0. The tracks are read one after the other.
     */
    private void copyVideo(String outputPath, long startUs, long endUs, boolean keepSound) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(path);
            muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // Maps each source track index to its muxer track index, or to -1 for skipped tracks.
            // Skipped tracks are any mime other than video or audio, and audio when keepSound is
            // false.
            int[] trackMap = new int[extractor.getTrackCount()];
            // Starts at 1 MiB and grows to the largest KEY_MAX_INPUT_SIZE among the kept tracks,
            // so one buffer is sized for every kept track's samples.
            int bufferSize = 1024 * 1024;
            for (int i = 0; i < trackMap.length; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                trackMap[i] = -1;
                if (mime.startsWith("video/") || (keepSound && mime.startsWith("audio/"))) {
                    trackMap[i] = muxer.addTrack(format);
                    if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                        bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                    }
                }
            }
            // MediaMuxer takes addTrack only before start, so every kept track is added in the
            // first loop.
            muxer.start();
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            for (int i = 0; i < trackMap.length; i++) {
                if (trackMap[i] < 0) {
                    continue;
                }
                extractor.selectTrack(i);
                // This lands on the sync sample at or before startUs. Earlier samples are read but
                // skipped by the time >= startUs test: with a start of 5,000,000 and a sync sample
                // at 4,000,000, the samples from 4.0 s up to 5.0 s are dropped.
                extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                int size;
                buffer.clear();
                while ((size = extractor.readSampleData(buffer, 0)) >= 0) {
                    long time = extractor.getSampleTime();
                    // A sample stamped exactly endUs is still written. The first sample past it
                    // ends this track.
                    if (time > endUs) {
                        break;
                    }
                    if (time >= startUs) {
                        // Shifts timestamps so the output starts at 0: a sample at 7,200,000 with
                        // startUs 5,000,000 is written at 2,200,000.
                        info.set(0, size, time - startUs, extractor.getSampleFlags());
                        muxer.writeSampleData(trackMap[i], buffer, info);
                    }
                    extractor.advance();
                    buffer.clear();
                }
                // Unselecting keeps the next track's reads from mixing in this track's samples.
                extractor.unselectTrack(i);
            }
            // stop finishes the mp4. The finally block releases both objects on every path, and
            // the null check covers a MediaMuxer constructor that throws before assignment.
            muxer.stop();
        } finally {
            if (muxer != null) {
                muxer.release();
            }
            extractor.release();
        }
    }

    /**
     * Required by ABaseActivity; no picker result is handled on this screen.
     */
    @Override
    public void onFileSelected(int requestCode, String path) {
    }
}
