package com.tencent.mq;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.content.Intent;
import android.os.Bundle;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobServer;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.tencent.mq.common.SystemConst;
import com.tencent.mq.common.UserCreateUtil;
import com.tencent.mq.entity.UserInfo;
import com.vellatec.platform.widget.dailog.LDialog;
import com.vellatec.platform.widget.dailog.LProgressLoadingDialog;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Each test starts from an empty server and no user; the process-wide statics of the app are
 * cleared, as on a new start of the app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void resetApp() throws Exception {
        // Drains the main looper before the clearing below, so nothing left queued runs after it.
        idle();
        BmobServer.reset();
        SystemConst.currentUser = null;
        SystemConst.adIsOpen = false;
        // getDeclaredField finds the field whatever its access, and because the field is static,
        // Field.set takes null as the target object.
        Field instance = UserCreateUtil.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        LDialog.alertDialog = null;
        LProgressLoadingDialog.closeDialog();
    }

    static void idle() {
        // Robolectric's paused main looper runs posted work only when told to; idle runs what is
        // due now, not delayed tasks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MainActivity startMain() {
        // setup() takes the activity through create, start and resume, and the idle then lets
        // callbacks from the start deliver.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** What the server holds, read as another client would. */
    static List<UserInfo> storedUsers() {
        final List<UserInfo> users = new ArrayList<UserInfo>();
        new BmobQuery<UserInfo>().findObjects(new FindListener<UserInfo>() {
            @Override
            public void done(List<UserInfo> list, BmobException e) {
                users.addAll(list);
            }
        });
        // The list is filled in the callback, which runs only at this idle; without it the method
        // would return an empty list.
        idle();
        return users;
    }

    /** The host's media store: content://media/external/images/media/N for the files given. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static, so the provider instances that Robolectric creates and the test code share one
         * list; position i holds the file with id i + 1.
         */
        static final List<String> files = new ArrayList<String>();

        static Uri register(File file) {
            // Each call registers a fresh provider under the media authority, while the static
            // list keeps the files registered before.
            Robolectric.setupContentProvider(MediaProvider.class, "media");
            files.add(file.getPath());
            return Uri.parse("content://media/external/images/media/" + files.size());
        }

        /** The media scan that an Intent asks for a file: Uri that it hands on. */
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            // Registers the path anew each time, so asking twice for one path gives two ids.
            out.putParcelable(Intent.EXTRA_STREAM, register(new File(path)));
            return out;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data"});
            for (int i = 0; i < files.size(); i++) {
                // A row matches by id when the last path segment is its 1-based number, or by path
                // when the first selection argument equals it. With files [a, b], .../media/2
                // returns only b, while .../media can match only by path.
                boolean byId = uri.getLastPathSegment().equals(String.valueOf(i + 1));
                if (byId || (args != null && files.get(i).equals(args[0]))) {
                    cursor.addRow(new Object[]{i + 1, files.get(i)});
                }
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // A non-numeric last segment throws NumberFormatException, and an id past the list
            // throws IndexOutOfBoundsException.
            String path = files.get(Integer.parseInt(uri.getLastPathSegment()) - 1);
            return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
