/*
 * Opens each screen reached from the home tabs with a hand-built intent and checks what it writes
 * and which screen it opens next: the camera shot, the cutter and editor, the two look-only pages
 * and the image cropper. Media input comes from Robolectric shadows keyed by path and from
 * MediaProvider. Output is judged by file length or image bounds, so each expected number follows
 * from byte counts or sizes set up in the test. Each check of where a screen goes reads the next
 * started intent from that screen's ShadowActivity.
 */
package com.tencent.mq;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.mq.common.ZoomCropImageActivity;
import com.vellatec.platform.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ResultPagesTest extends AppTestBase {

    /**
     * setClass aims the given intent at the screen, so callers build only the extras.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static File file(String name, int bytes) throws IOException {
        // Writes a file of the given number of zero bytes into the app cache, replacing any
        // earlier file of that name; only its path and length matter.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    /** The phone's decoder: a video of 10 s with a video track of 1000 bytes and a sound track of 400. */
    private static String video() throws IOException {
        // The file itself holds one byte; the tracks and the duration live only in the shadows,
        // keyed by this path.
        String path = file("picked.mp4", 1).getPath();
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), MediaFormat.createVideoFormat("video/avc", 320, 240), new byte[1000]);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2), new byte[400]);
        // The duration is given in milliseconds.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        return path;
    }

    @Test
    public void shotNowTakesAPhotoIntoTheCacheAndShowsIt() throws IOException {
        // Registers MediaProvider under the media authority before the screen starts, so media
        // uris it builds or opens resolve in this test.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        ShotNowActivity shot = Robolectric.buildActivity(ShotNowActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(shot);
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test writes a 5-byte photo to the output uri itself, as the camera app would, before
        // handing back the result.
        try (java.io.OutputStream photo = shot.getContentResolver().openOutputStream(output)) {
            photo.write(new byte[5]);
        }
        // Drops the camera intent from the plain started-activity queue, so the next read gets the
        // screen opened after the result.
        shadow.getNextStartedActivity();
        // RESULT_OK with no data intent, so the screen must take the photo from the output uri it
        // chose.
        shadow.receiveResult(camera, Activity.RESULT_OK, null);
        Intent finish = shadow.getNextStartedActivity();
        assertEquals(ImageFinishActivity.class.getName(), finish.getComponent().getClassName());
        // The shown image's file holds the 5 bytes written above, so the photo went where the next
        // screen looks.
        assertEquals(5, new File(finish.getStringExtra("image_path")).length());
        assertTrue(shot.isFinishing());

        // A second screen, cancelled: it opens nothing and still finishes.
        ShotNowActivity cancelled = Robolectric.buildActivity(ShotNowActivity.class).setup().get();
        camera = shadowOf(cancelled).getNextStartedActivityForResult().intent;
        shadowOf(cancelled).getNextStartedActivity();
        shadowOf(cancelled).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(cancelled).getNextStartedActivity());
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void theSimpleCutKeepsTheSoundAndPlaysTheNewVideo() throws IOException {
        CutVideoActivity cut = open(CutVideoActivity.class, new Intent().putExtra("video_path", video()).putExtra("is_simple_cut", true));
        // In a simple cut the sound checkbox is hidden, yet the output keeps both tracks.
        assertEquals(View.GONE, cut.findViewById(R.id.cb_cut_sound).getVisibility());
        assertEquals("00:10", ((TextView) cut.findViewById(R.id.tv_cut_end)).getText());
        cut.findViewById(R.id.title_bar_right).performClick();
        Intent play = shadowOf(cut).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // 1400 = 1000 video bytes + 400 sound bytes, so both tracks are copied in full.
        assertEquals(1400, new File(play.getStringExtra("video_path")).length());
        assertTrue(cut.isFinishing());
    }

    @Test
    public void theEditorWithoutSoundCopiesOnlyTheVideoTrack() throws IOException {
        EditVideoActivity edit = open(EditVideoActivity.class, new Intent().putExtra("video_path", video()));
        assertEquals("视频编辑", ((TextView) edit.findViewById(R.id.title_bar_title)).getText());
        ((CheckBox) edit.findViewById(R.id.cb_cut_sound)).setChecked(false);
        edit.findViewById(R.id.title_bar_right).performClick();
        Intent play = shadowOf(edit).getNextStartedActivity();
        // Unchecking the sound box drops the 400-byte sound track, leaving the 1000 bytes of
        // video.
        assertEquals(1000, new File(play.getStringExtra("video_path")).length());
    }

    @Test
    public void anEndBeforeTheStartWritesNothing() throws IOException {
        CutVideoActivity cut = open(CutVideoActivity.class, new Intent().putExtra("video_path", video()));
        ((SeekBar) cut.findViewById(R.id.sb_cut_start)).setProgress(6000);
        ((SeekBar) cut.findViewById(R.id.sb_cut_end)).setProgress(5000);
        // Progress is in milliseconds, so 6000 reads as 00:06.
        assertEquals("00:06", ((TextView) cut.findViewById(R.id.tv_cut_start)).getText());
        cut.findViewById(R.id.title_bar_right).performClick();
        // An end of 5000 before a start of 6000 is refused with a toast, and nothing opens.
        assertEquals("结束时间要在开始时间之后", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cut).getNextStartedActivity());
    }

    @Test
    public void theVideoLookPlaysShowsThePathAndSendsByBluetooth() throws IOException {
        String path = file("look.mp4", 10).getPath();
        VideoPlayActivity look = open(VideoPlayActivity.class, new Intent().putExtra("video_path", path).putExtra("only_look", true));
        assertEquals("视频路径：" + path, ((TextView) look.findViewById(R.id.tvVideoPath)).getText());
        MyVideoView video = look.findViewById(R.id.vv_play);
        assertEquals(path, shadowOf(video).getVideoPath());
        // The prepared callback is invoked by hand with a fresh MediaPlayer, and the page must
        // start playback from it.
        shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer());
        assertTrue(video.isPlaying());
        assertSends(look, path);
    }

    @Test
    public void theImageLookShowsThePathAndSends() throws IOException {
        String path = file("look.jpg", 10).getPath();
        ImageFinishActivity look = open(ImageFinishActivity.class, new Intent().putExtra("image_path", path).putExtra("only_look", true));
        assertEquals("图片路径：" + path, ((TextView) look.findViewById(R.id.tvImagePath)).getText());
        assertSends(look, path);
    }

    /**
     * Shared by both look pages: the title-bar button must send the file to the Bluetooth package
     * as a file: uri and count one share in the prefs.
     */
    private static void assertSends(Activity page, String path) {
        page.findViewById(R.id.title_bar_right).performClick();
        Intent send = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.android.bluetooth", send.getPackage());
        assertEquals(Uri.fromFile(new File(path)), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // Robolectric starts each test with empty shared preferences, so one send gives 1.
        assertEquals(1, new SPUtils(page).getInt("share_count"));
    }

    @Test
    public void aCropOfAspect2To1WritesA2To1JpegAndShowsIt() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 300x300 JPEG, since the cropper decodes the pixels; quality 90 doesn't affect
            // the size checked.
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Gives the picture a media-store row in MediaProvider as well as its path.
        MediaProvider.register(picture);
        ZoomCropImageActivity crop = open(ZoomCropImageActivity.class, new Intent().putExtra("image_path", picture.getPath()));
        ((SeekBar) crop.findViewById(R.id.myCustomSeekBarX)).setProgress(2);
        // Progress 2 on the X bar sets the width part of the aspect to 2.
        assertEquals("宽:2", ((TextView) crop.findViewById(R.id.tvSeekBarX)).getText());
        crop.findViewById(R.id.tvFinish).performClick();
        Intent finish = null;
        // The crop finishes asynchronously, so the test polls: up to 100 rounds of 50 ms, about 5
        // s, each draining the main looper and checking for a started screen.
        for (int i = 0; i < 100 && finish == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            finish = shadowOf(crop).getNextStartedActivity();
        }
        assertEquals(ImageFinishActivity.class.getName(), finish.getComponent().getClassName());
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(finish.getStringExtra("image_path"), size);
        // A 300x300 source cropped at 2:1 keeps its width of 300 and halves the height to 150;
        // inJustDecodeBounds reads only the size, not the pixels.
        assertEquals(300, size.outWidth);
        assertEquals(150, size.outHeight);
    }
}
