/*
 * Stand-in for the ad service behind CommonBusiness.showTxAd(): an ad service is not rebuilt, so
 * this shows a plain placeholder box saying 广告 with a 关闭 button, and loads nothing.
 */
package ad.standin;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class InterstitialAd {
    private final Activity activity;

    public InterstitialAd(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView box = new TextView(activity);
        box.setText("广告");
        box.setTextColor(Color.WHITE);
        box.setBackgroundColor(Color.rgb(0xE6, 0x7E, 0x22));
        box.setGravity(Gravity.CENTER);
        box.setMinWidth(600);
        box.setMinHeight(400);
        Button close = new Button(activity);
        close.setText("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        layout.addView(box);
        layout.addView(close);
        dialog.setContentView(layout);
        dialog.show();
    }
}
