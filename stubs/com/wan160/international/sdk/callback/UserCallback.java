package com.wan160.international.sdk.callback;

import com.wan160.international.sdk.bean.UserInfo;

/** Stand-in for the WanGame SDK's login and logout answers (not rebuilt here). */
public interface UserCallback {
    void onLoginSuccess(UserInfo userInfo);

    void onLoginError(String errorMsg);

    void onLogout();
}
