/*
 * The application: starts Fresco and the NetManager, restores the saved login (user id, token,
 * phone, password, Huanxin password, isRrepay) from the preferences into ServerApi at start, keeps
 * the login flag and the user type, clears them on logout, and runs work on the main thread.
 */
package com.garsanex.xinjuchuxing;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.garsanex.dependencieslib.utils.LoadingDialog;
import com.garsanex.xinjuchuxing.constant.AppConstants;
import com.garsanex.xinjuchuxing.net.NetManager;
import com.garsanex.xinjuchuxing.net.api.ServerApi;

public class RentalApplication extends Application {

    /** 偏好设置文件名, SharedPreferencesUtils 与 getPreferences() 共用 */
    public static final String PREFERENCES_NAME = "rental_config";

    /**
     * Set in onCreate, so getInstance returns null until the application has been created;
     * NavigationHelper reaches the package manager through it.
     */
    private static RentalApplication instance;

    /** 是否已登录 */
    public static boolean isLogin;

    /** 用户类型: 0 普通, 1 公务专车, 2 通勤, 3 两者 */
    public int userType;

    private NetManager netManager;
    private SharedPreferences preferences;
    private Handler handler;

    public static RentalApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Bound to the main looper, so post, postDelayed and runOnUiThread all run their work on
        // the main thread whichever thread calls them.
        handler = new Handler(Looper.getMainLooper());
        init();
    }

    /**
     * 初始化偏好设置、网络、Fresco, 并恢复登录信息
     */
    public void init() {
        // Must be set before restoreLogin runs at the end of init, because restoreLogin reads
        // everything from it.
        preferences = getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        netManager = new NetManager(this);
        // SimpleDraweeView 需要先初始化 Fresco
        Fresco.initialize(this);
        restoreLogin();
    }

    /**
     * 把上次保存的登录信息恢复到 ServerApi
     */
    private void restoreLogin() {
        ServerApi.USER_ID = preferences.getString(AppConstants.USER_ID, "");
        ServerApi.TOKEN = preferences.getString(AppConstants.TOKEN, "");
        ServerApi.USER_PHONE = preferences.getString(AppConstants.PHONE, "");
        ServerApi.USER_PASSWORD = preferences.getString(AppConstants.PASSWORD, "");
        ServerApi.HUANXIN_PASSWORD = preferences.getString(AppConstants.HX_PASSWORD, "");
        ServerApi.ISRREPAY = preferences.getInt("isRrepay", 0);
        // Counts as logged in only when the saved flag is true and a non-empty user id was
        // restored; a true flag with no saved id reads as logged out.
        isLogin = preferences.getBoolean("isLogins", false) && !TextUtils.isEmpty(ServerApi.USER_ID);
    }

    public NetManager getNetManager() {
        return netManager;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public boolean isLoggedIn() {
        return isLogin;
    }

    /**
     * 登录成功后调用 (ServerApi 与偏好设置已由登录页写好)
     */
    public void onLogin() {
        isLogin = true;
        // apply writes to disk asynchronously, while the in-memory flag changes at once.
        preferences.edit().putBoolean("isLogins", true).apply();
    }

    /**
     * 登录过期: 清除登录信息
     */
    public void logout() {
        // Removes the user id, the token and both passwords, and stores the flag as false so the
        // next start restores no login. Other keys, such as the phone, stay in the preferences.
        preferences.edit().remove(AppConstants.USER_ID).remove(AppConstants.TOKEN)
                .remove(AppConstants.PASSWORD).remove(AppConstants.HX_PASSWORD)
                .putBoolean("isLogins", false).apply();
        clearSession();
    }

    /**
     * 退出登录: 清除保存的全部用户信息 (隐私政策的同意不是用户信息, 保留)
     */
    public void clearUserInfo() {
        // Read before clearing, and defaults to 1 when never stored. Editor.clear takes effect
        // before the put in the same commit, so only need_agree survives the wipe.
        int needAgree = preferences.getInt("need_agree", 1);
        preferences.edit().clear().putInt("need_agree", needAgree).apply();
        clearSession();
    }

    /**
     * Resets the in-memory session held in ServerApi; both logout and clearUserInfo call it after
     * editing the preferences.
     */
    private void clearSession() {
        isLogin = false;
        ServerApi.USER_ID = "";
        ServerApi.TOKEN = "";
        ServerApi.USER_PHONE = "";
        ServerApi.USER_PASSWORD = "";
        ServerApi.HUANXIN_PASSWORD = "";
        ServerApi.ISRREPAY = 0;
        ServerApi.TRACKID = 0;
    }

    /**
     * 页面销毁时关闭仍显示的加载框, 以免它留在已销毁的窗口上
     */
    public static void onActivityDestroyed() {
        LoadingDialog.getInstance().dismiss();
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public void runOnUiThread(Runnable runnable) {
        // Already on the main thread, the runnable runs inline before this call returns; from any
        // other thread it is queued on the main handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
