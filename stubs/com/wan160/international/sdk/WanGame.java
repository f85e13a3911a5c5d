/*
 * Imitates the WanGame SDK by logging each call under the tag "WanGame", the lines that
 * GameHost.sdk reads back. It answers each call at once: init and exit succeed, login signs in a
 * new random guest, and pay always reports an error. Login and logout call the callback given to
 * setUserCallback, so that call must come first.
 */
package com.wan160.international.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.wan160.international.sdk.bean.PayInfo;
import com.wan160.international.sdk.bean.RoleInfo;
import com.wan160.international.sdk.bean.UserInfo;
import com.wan160.international.sdk.callback.ExitCallback;
import com.wan160.international.sdk.callback.InitCallback;
import com.wan160.international.sdk.callback.PayCallback;
import com.wan160.international.sdk.callback.UserCallback;

import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the WanGame SDK, a sign-in, billing and analytics service that is not rebuilt here.
 * It answers plainly: init succeeds, login signs in a new guest, logout and exit succeed, and pay
 * always answers unpaid. What it receives is logged under the tag "WanGame".
 */
public class WanGame {
    private static final String TAG = "WanGame";
    private static final WanGame instance = new WanGame();
    private UserCallback userCallback;

    public static WanGame getInstance() {
        return instance;
    }

    public void init(Activity activity, InitCallback callback) {
        callback.onSuccess();
    }

    public void setUserCallback(UserCallback callback) {
        userCallback = callback;
    }

    public void login(Activity activity) {
        String uid = UUID.randomUUID().toString();
        Log.i(TAG, "login guest " + uid);
        userCallback.onLoginSuccess(new UserInfo(uid, "", String.valueOf(System.currentTimeMillis())));
    }

    public void logout(Activity activity) {
        Log.i(TAG, "logout");
        userCallback.onLogout();
    }

    public void exit(Activity activity, ExitCallback callback) {
        Log.i(TAG, "exit");
        callback.onSuccess();
    }

    public void setRoleInfo(Activity activity, int type, RoleInfo roleInfo) {
        Log.i(TAG, "setRoleInfo type=" + type + " " + roleInfo);
    }

    public void pay(Activity activity, PayInfo payInfo, PayCallback callback) {
        Log.i(TAG, "pay " + payInfo);
        callback.onError("unpaid");
    }

    public void countAdjustEvent(String event, Map<String, String> params) {
        Log.i(TAG, "countAdjustEvent " + event + " " + params);
    }

    public void countFaceBookEvent(String event, Map<String, String> params) {
        Log.i(TAG, "countFaceBookEvent " + event + " " + params);
    }

    public void countFirebaseEvent(String event, Map<String, String> params) {
        Log.i(TAG, "countFirebaseEvent " + event + " " + params);
    }

    public void requestFacebookFriends(Activity activity) {
        Log.i(TAG, "requestFacebookFriends");
    }

    // Lifecycle calls: the stand-in keeps no state for them and only logs their names.
    public void onCreate(Activity activity) { Log.i(TAG, "onCreate"); }
    public void onStart(Activity activity) { Log.i(TAG, "onStart"); }
    public void onRestart(Activity activity) { Log.i(TAG, "onRestart"); }
    public void onPause(Activity activity) { Log.i(TAG, "onPause"); }
    public void onResume(Activity activity) { Log.i(TAG, "onResume"); }
    public void onStop(Activity activity) { Log.i(TAG, "onStop"); }
    public void onDestroy(Activity activity) { Log.i(TAG, "onDestroy"); }
    public void onActivityResult(int requestCode, int resultCode, Intent data) { Log.i(TAG, "onActivityResult " + requestCode); }
}
