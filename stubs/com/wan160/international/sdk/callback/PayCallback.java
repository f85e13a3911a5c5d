package com.wan160.international.sdk.callback;

/** Stand-in for the WanGame SDK's payment answer (not rebuilt here). */
public interface PayCallback {
    void onSuccess();

    void onError(String errorMsg);
}
