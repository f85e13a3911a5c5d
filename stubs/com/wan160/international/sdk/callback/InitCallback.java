package com.wan160.international.sdk.callback;

/** Stand-in for the WanGame SDK's init answer (not rebuilt here). */
public interface InitCallback {
    void onSuccess();

    void onError(String errorMsg);
}
