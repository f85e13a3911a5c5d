package com.wan160.international.sdk.impl;

/** Stand-in for the WanGame SDK's role event types (not rebuilt here). */
public class RoleImpl {
    public static final int TYPE_ROLE_ENTER = 1;
    public static final int TYPE_ROLE_CREATE = 2;
    public static final int TYPE_ROLE_LEVEL_UP = 3;
}
