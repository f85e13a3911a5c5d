package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for the Unity engine's player activity, which is not rebuilt here. It is a plain
 * Activity and adds nothing.
 */
public class UnityPlayerActivity extends Activity {
}
