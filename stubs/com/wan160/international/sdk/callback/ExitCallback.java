package com.wan160.international.sdk.callback;

/** Stand-in for the WanGame SDK's exit answer (not rebuilt here). */
public interface ExitCallback {
    void onSuccess();
}
