package com.tencent.mq;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.bmob.v3.BmobServer;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.tencent.mq.entity.ConfigInfo;
import com.tencent.mq.entity.FangInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric is the phone. Seeds the stand-in server as its administrator would,
 * launches MainActivity as the manifest says and prints what each bottom tab shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * The phone starts the manifest's ApplicationLL only once the server's administrator has
     * saved a few news items and the config, so the app's first requests find them.
     */
    public static class SeededApplication extends PhoneApplication {
        @Override
        public void onCreate() {
            // Empties the in-process server first, so rows left by an earlier run in this process
            // don't add to the three news items and the one config.
            BmobServer.reset();
            for (int i = 1; i <= 3; i++) {
                FangInfo news = new FangInfo();
                news.content = "资讯 " + i;
                news.imageUrl = "";
                news.H5Url = "example.com/news/" + i;
                news.save(NO_ANSWER);
            }
            ConfigInfo config = new ConfigInfo();
            config.adIsOpen = true;
            config.save(NO_ANSWER);
            // Called after the saves: they were queued on the main looper first, so they are
            // served before any request the app queues from here on.
            super.onCreate();
        }
    }

    @Test
    @Config(application = SeededApplication.class)
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the queued saves, the app's first requests and their answers before anything is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        RadioGroup tabs = activity.findViewById(R.id.main_bottom_btn_layout);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).performClick();
            // A tab click may queue requests; idling first lets their answers reach the screen
            // before printing.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== " + ((TextView) tabs.getChildAt(i)).getText());
            printTexts(activity.findViewById(R.id.main_content_layout));
        }
    }

    private static void printTexts(View view) {
        // A group that is not visible hides all its children, so none of them print.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A TextView with empty text prints nothing, since a TextView is never a ViewGroup.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * The answers to the seeding saves are dropped, failures included.
     */
    private static final SaveListener<String> NO_ANSWER = new SaveListener<String>() {
        @Override
        public void done(String objectId, BmobException e) {
        }
    };
}
