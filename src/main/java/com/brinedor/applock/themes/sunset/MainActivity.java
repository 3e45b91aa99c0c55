/*
 * Shows a full-screen theme preview whose image and background are sized from the display, and
 * turns a tap anywhere on the root layout into one of two actions. If the target package is
 * installed, the app is launched; otherwise its store listing is opened. Each branch is reported
 * through FabricManage, first as a plain event and then as a state event carrying an "open" or
 * "download" value. The button label is recomputed in onResume, so it follows installs or removals
 * made while the activity was in the background.
 */
package com.brinedor.applock.themes.sunset;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.crashlytics.android.Crashlytics;
import com.brinedor.applock.themes.sunset.Untils.FabricManage;
import com.brinedor.applock.themes.sunset.Untils.TCommonUtils;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;

public class MainActivity extends Activity {

    private FrameLayout fraBg;
    private ImageView imgPre;
    private Button btnUseDown;
    /**
     * Market URI opened when the target package is absent; the referrer parameter tags the visit
     * as coming from this theme.
     */
    private final String AppUrl = "market://details?id=com.brinedor.applock&referrer=utm_source%3DPlugin_sunset";

    private final String packName = "com.brinedor.applock";
    private RelativeLayout relRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crash reporting starts first so the later FabricManage calls, which check
        // Fabric.isInitialized(), actually send.
        Fabric.with(this, new Crashlytics());
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must run before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);

        imgPre = findViewById(R.id.img_pre);
        btnUseDown = findViewById(R.id.use_it);
        fraBg = findViewById(R.id.fra_bg);
        relRoot = findViewById(R.id.activity_main);
        // Resizing uses the views looked up just above, so it has to follow the findViewById
        // calls.
        initResize();
        initListener();
        FabricManage.logEvent("主界面");
    }

    private void initListener() {

        // The listener sits on the root layout, so a tap anywhere on the screen triggers it, not
        // only on the button.
        relRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    HashMap<String,String> hashMap =new HashMap<String,String>();

                    if(TCommonUtils.isInstalled(MainActivity.this, packName)){
                        openAppByPackName(packName);
                        hashMap.put("values","open");
                        FabricManage.logEvent("open");

                    }else {

                        Uri uri = Uri.parse(AppUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        hashMap.put("values","download");
                        FabricManage.logEvent("download");
                    }
                    // Sent after either branch with its single "values" entry, so the map is never
                    // empty and the call is not skipped.
                    FabricManage.logEventWithMap("应用状态",hashMap);
                }catch (Throwable tr){
                    tr.printStackTrace();
                }

            }
        });
    }

    /**
     * Returns true only once the launch intent was started; a missing launch intent makes addFlags
     * throw, which is logged to Crashlytics and leaves the result false.
     */
    public boolean openAppByPackName(String packageName) {
        boolean result=false;
        try {
            PackageManager packageManager = getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            // NEW_TASK starts the other app in its own task rather than on top of this activity's
            // task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            result=true;
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        return  result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    /**
     * Picks the open or download label and formats the app name into it; any error is swallowed
     * and the label keeps its layout text.
     */
    private void initData() {
        try {
            if (TCommonUtils.isInstalled(this, packName)){
                String open = String.format(getResources().getString(R.string.open), "AppLock");
                btnUseDown.setText(open);
            }else{
                String download = String.format(getResources().getString(R.string.download), "AppLock");
                btnUseDown.setText(download);
            }
        } catch(Throwable e) {

        }
    }

    private void initResize() {

        int height = getResources().getDisplayMetrics().heightPixels;
        // 控件大小
        int imageHeight = height - TCommonUtils.dip2px(this, 100.0F);
        // Multiplying before dividing keeps integer precision, with the result truncated. For
        // example, a 1920 px tall screen with a 300 px margin gives imageHeight 1620 and
        // imageWidth 1620*600/1053 = 923.
        int imageWidth = imageHeight * 600 / 1053;
        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) imgPre.getLayoutParams();
        imageParams.width = imageWidth;
        imageParams.height = imageHeight;
        imgPre.setLayoutParams(imageParams);
        int bgWidth = getResources().getDisplayMetrics().widthPixels;
        // 背景图片大小
        int bgHeight = bgWidth*459/720;
        RelativeLayout.LayoutParams bgParams = (RelativeLayout.LayoutParams) fraBg.getLayoutParams();
        bgParams.width = bgWidth;
        bgParams.height = bgHeight;
        fraBg.setLayoutParams(bgParams);
    }
}
