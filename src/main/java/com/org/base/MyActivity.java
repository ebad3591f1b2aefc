/*
 * Hosts the game inside the engine activity it extends. onCreate suppresses the hidden-API
 * warning, asks for permissions and publishes this activity to static fields. It then loads
 * scripts/client.js into CommonData and only after that starts the engine with the Game_Url parsed
 * from it. Lifecycle, result, intent and permission callbacks are passed to the SDKAPI singleton
 * after the superclass call. A screen wake lock is held between onResume and onPause, Back opens a
 * static exit dialog, and push intents call into the game's JavaScript.
 */
package com.org.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.solvivik.union.sdk.api.SDKAPI;
import com.zalrilin.dzz.Installation;
import com.zalrilin.dzz.NativeInterface;
import com.zalrilin.push.AlarmHelper;
import com.zalrilin.push.SFPushNotificationJava;

import demo.MainActivity;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import eldetia.game.browser.ConchJNI;

import update.UpdateMgr;

public class MyActivity  extends MainActivity
{
    /**
     * Set in onCreate and used by the static gameExit to build its dialog, so gameExit depends on
     * onCreate having run.
     */
    public static MyActivity instance=null;
    /**
     * Created in onCreate, acquired in onResume and released in onPause if still held, so the
     * screen is kept lit only while the activity is in the foreground.
     */
    PowerManager.WakeLock wakeLock;

    public MyActivity()
    {

    }

    private boolean _stopped = false;

    /**
     * On Android P and newer, reaches the process's ActivityThread by reflection and marks its
     * hidden-API warning as already shown. Older versions return at once, and a reflection failure
     * is only printed, so startup continues.
     */
    private void disableAPIDialog() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return;
        try {
            //获取ActivityThread实例对象
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method method_currentActivityThread = activityThreadClass.getDeclaredMethod("currentActivityThread");
            method_currentActivityThread.setAccessible(true);
            Object object_currentActivityThread = method_currentActivityThread.invoke(null);
            //获取mHiddenApiWarningShown属性，并修改其可访问性
            Field field_mHiddenApiWarningShown = activityThreadClass.getDeclaredField("mHiddenApiWarningShown");
            field_mHiddenApiWarningShown.setAccessible(true);
            //设置mHiddenApiWarningShown属性值为true，不显示调用隐藏api的弹窗
            field_mHiddenApiWarningShown.setBoolean(object_currentActivityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("InvalidWakeLockTag")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        disableAPIDialog();

        // The answers arrive later in onRequestPermissionsResult; nothing below waits for them.
        checkPermission();

        // Published before engine setup so static code can reach this activity through
        // MyActivity.instance and NativeInterface.s_instance.
        instance = this;
        //保存对象
        NativeInterface.s_instance     =this;
        NativeInterface.s_deviceId    = Installation.reportDeviceId(this);
        UpdateMgr.init();
        // Must run before initEngine: getGameUrl parses the CommonData.configData that this call
        // fills, and returns an empty string if the asset could not be read.
        getFromAssets("scripts/client.js");

        super.initEngine(CommonData.getGameUrl());
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // ON_AFTER_RELEASE resets the user-activity timer when the lock is released, so the screen
        // does not go dark the moment onPause drops it.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ON_AFTER_RELEASE, "Galaxywar");

        hideBottomUIMenu();
        AlarmHelper.startAllAlarms();

        // Each of the three receivers unregisters itself on its first handled broadcast, so each
        // screen callback fires at most once per onCreate.
        getApplication().registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                MyActivity.this.getApplication().unregisterReceiver(this);
                onScreenOFF();
            }
        }, new IntentFilter(Intent.ACTION_SCREEN_OFF));

        getApplication().registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                // A screen-on while the keyguard is showing is ignored and the receiver stays
                // registered; the USER_PRESENT receiver below reports the unlock instead.
                if (!MyActivity.this.isScreenLocked()) {
                    MyActivity.this.getApplication().unregisterReceiver(this);
                    onScreenON();
                }
            }
        }, new IntentFilter(Intent.ACTION_SCREEN_ON));

        getApplication().registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                MyActivity.this.getApplication().unregisterReceiver(this);
                onScreenON();
            }
        }, new IntentFilter(Intent.ACTION_USER_PRESENT));
        SFPushNotificationJava.setActivity(this);
    }

    public boolean isScreenLocked()
    {
        KeyguardManager myKM = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        return myKM.inKeyguardRestrictedInputMode();
    }
    private void onScreenON() {
        if (_stopped) {
        }
    }

    private void onScreenOFF() {
    }


    /**
     * Decodes the named asset as UTF-8 into CommonData.configData; the stream is closed on both
     * the success and the failure path.
     */
    public void getFromAssets(String fileName) {
        InputStream ins = null;
        try {
            ins = this.getResources().getAssets().open(fileName);
            // Reads the whole asset, sized by available(), until the buffer is full; on failure
            // configData keeps its earlier value.
            byte[] buffer = new byte[ins.available()];
            // n counts bytes stored so far and r is each read's count; a read returning 0 or -1
            // ends the loop early.
            for (int n = 0, r; n < buffer.length && (r = ins.read(buffer, n, buffer.length - n)) > 0; n += r);
            CommonData.configData = new String(buffer, 0, buffer.length, "UTF-8");
            ins.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * 委托复写finish方法
     */
    @Override
    public void finish() {
        super.finish();
    }



    /**
     * After the SDK sees the result, a RESULT_OK for NativeInterface.INSTALL_PERMISS_CODE on
     * Android O or newer, with package installs now allowed, hands NativeInterface.INSTALL_URL to
     * NativeInterface.installApk.
     */
    @Override
    @TargetApi(26)
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        SDKAPI.getmInstence().onActivityResult(this, requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == NativeInterface.INSTALL_PERMISS_CODE) {

            //获取是否有安装位置来源的权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                boolean isInstall = getPackageManager().canRequestPackageInstalls();
                if (isInstall)
                {
                    if (NativeInterface.INSTALL_URL != "")
                    {
                        NativeInterface.installApk(NativeInterface.INSTALL_URL);
                    }
                }
            }
        }
    }

    /**
     * Below Android M nothing is checked. Otherwise the four permissions are checked in order, and
     * the first one not granted triggers one request for all four under code 200 before the loop
     * stops.
     */
    protected void  checkPermission(){

        //检测权限!
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            String[] reqcheckPerms = new
            String[]{Manifest.permission.READ_PHONE_STATE,Manifest.permission.CALL_PHONE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};

            for(int i=0;i<reqcheckPerms.length;i++)
            {
                int permissionCheck = ContextCompat.checkSelfPermission(this
                        ,reqcheckPerms[i]);
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    // 缺少权限时，一次性向用户请求全部权限
                    ActivityCompat.requestPermissions(this, reqcheckPerms,200);
                    break;
                }
            }
        }
    }

    /**
     * API 12 to 18 only hides the navigation bar; API 19 and up sets sticky immersive fullscreen
     * and a translucent navigation bar; API 28 and up also lays content into the display cutout
     * along the short edges.
     */
    @SuppressLint("NewApi")
    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int mUIFlag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

            decorView.setSystemUiVisibility(mUIFlag);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {//Android P
            //全面屏手机将延伸到摄像头区域显示
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
    }

    /**
     * Re-applies the full-screen flags on each focus change, such as when the exit dialog closes,
     * so the bars are hidden again.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        hideBottomUIMenu();
    }

    /**
     * For action "push", the int extra "id" goes to the game's JavaScript: id 7 runs
     * Mango.Main.onClickPushJumpGame(7). A missing id reads as 0, and other actions are only
     * logged.
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        SDKAPI.getmInstence().onNewIntent(this, intent);
        System.out.println("+++++++ onNewIntent +++++++");
        if(intent != null)
        {
            System.out.println("+++++++ onNewIntent +++++++" + intent.getAction());
            if ("push".equals(intent.getAction()))
            {
                Bundle bundle = intent.getExtras();

                System.out.println("+++++++ onNewIntent +++++++"
                        + "flag:"
                        + bundle.getInt("id")
                        + bundle.getString("text") );

                ConchJNI.RunJS("Mango.Main.onClickPushJumpGame(" + bundle.getInt("id") + ")");

            }
        }
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        SDKAPI.getmInstence().onRestart(this);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        SDKAPI.getmInstence().onStart(this);
        _stopped = false;


    }

    /**
     * Strings are found by resource name at run time: game_exit, formatted with the app name, is
     * the message. The positive button labelled by cancle only dismisses, while the negative one
     * labelled by confirm finishes the activity and then ends the process with System.exit(0).
     */
    public static void gameExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MyActivity.instance);
        builder.setTitle(NativeInterface.getAppName());
        builder.setMessage(String.format(MyActivity.instance.getString(MyActivity.instance.getResources().getIdentifier("game_exit", "string", MyActivity.instance.getPackageName())), NativeInterface.getAppName()));
        builder.setPositiveButton(MyActivity.instance.getResources().getIdentifier("cancle", "string", MyActivity.instance.getPackageName()), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(MyActivity.instance.getResources().getIdentifier("confirm", "string", MyActivity.instance.getPackageName()), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                MyActivity.instance.finish();
                System.exit(0);
            }
        });
        builder.show();
    }

    /**
     * Returning true consumes the press, so the default Back handling does not finish the
     * activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        Log.e("BigKiller", "back back back back");

        // Only the first press of Back shows the dialog; repeats while held fall through.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
        {
            MyActivity.gameExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        SDKAPI.getmInstence().onResume(this);
        wakeLock.acquire();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        SDKAPI.getmInstence().onPause(this);
        // The isHeld check avoids releasing a lock that is not held, which throws for a
        // reference-counted wake lock.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        SDKAPI.getmInstence().onStop(this);
        _stopped = true;
    }

    @Override
    protected void onDestroy()
    {


        super.onDestroy();
        SDKAPI.getmInstence().onDestroy(this);
    }

    /**
     * Every permission result, including the answer to checkPermission's code 200 request, goes to
     * SDKAPI.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SDKAPI.getmInstence().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
