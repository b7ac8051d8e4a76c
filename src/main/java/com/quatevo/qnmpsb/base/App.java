package com.quatevo.qnmpsb.base;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.lidroid.xutils.DbUtils;
import com.quatevo.qnmpsb.util.HelpUtils;

import java.io.File;

/**
 * The application: its one database, its settings and the helpers every screen shares.
 */
public class App extends Application {

    /** Whether the cloud recognition, paid for by ads, is offered. No ad service runs, so it is off. */
    public static boolean isShowAd = false;

    private static App instance;

    private DbUtils dataBase;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static DbUtils getDataBase(Context context) {
        App app = (App) context.getApplicationContext();
        if (app.dataBase == null) {
            app.dataBase = DbUtils.create(app, "qnmpsb.db");
        }
        return app.dataBase;
    }

    public static void ToastShow(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void ToastShow(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void initActionBar(Activity activity, String title) {
        ActionBar actionBar = activity.getActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(title);
    }

    private static SharedPreferences settings(Context context) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /** 灰度优化 */
    public static boolean getHuiduImg(Context context) {
        return settings(context).getBoolean("huidu_img", false);
    }

    public static void setHuiduImg(Context context, boolean huidu) {
        settings(context).edit().putBoolean("huidu_img", huidu).apply();
    }

    /** 云端识别开关: "0" off, "1" on, "2" shown with the reminder */
    public static String getOpenparm(Context context) {
        return settings(context).getString("openparm", "0");
    }

    public static String getBDRemind(Context context) {
        return settings(context).getString("bd_remind", "");
    }

    /** The versions the cloud recognition supports; null when none was given. */
    public static String getSupportVersion(Context context) {
        return settings(context).getString("support_version", null);
    }

    /** The card-recognition service that BusinessCardOCR posts to. */
    public static String getOcrUrl() {
        return settings(instance).getString("ocr_url", "http://localhost:8090/ocr");
    }

    /** 下载目录, made if missing; in the app's own files when no card is mounted */
    public static String getDownloadDir() {
        String sd = HelpUtils.getSDPath();
        String dir = (sd != null ? sd : instance.getFilesDir().getPath()) + File.separator + "qnmpsb" + File.separator + "download";
        HelpUtils.CreatePath(dir);
        return dir;
    }
}
