/*
 * Walks through one play session, from launch to exit, calling the MainActivity methods the game
 * would call. It prints what the collector, the game and the SDK received, for reading rather than
 * checking, and asserts nothing.
 */
package com.fq.oversea.gzcq;

import android.view.KeyEvent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Android (Robolectric) launches MainActivity, and this class does the game's part,
 * calling SDKAPI as the game would. Run with `mvn -q test -Dtest=UnityHostExample`.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Rule
    public final GameHost host = new GameHost();

    @Test
    public void playTheGame() throws Exception {
        MainActivity activity = host.launch();
        // Waits up to ten seconds for the report sent at launch; null is printed if none arrives
        // in that time.
        System.out.println("report received: " + host.report());
        activity.sdkDoLogin();
        activity.submitRoleData("1", "Server 1", "10001", "Hero", 12, 1700000000L, 50, 3, "Guild", 1700000500L, 1);
        // Prints recharge's boolean result, not the payment outcome, which reaches the game as a
        // message.
        System.out.println("recharge: " + activity.recharge(648, 10001, "Gems", "60 gems", "Hero", "g1", "Guild",
                "order1", 10, 1, "", "1", "Server 1", "gems.60"));
        activity.RecordEvent("9mjj4f", "", "");
        System.out.println("getPhoneInfo: " + activity.getPhoneInfo());
        System.out.println("getJavaManifestValue(ChannelID): " + activity.getJavaManifestValue("ChannelID"));
        activity.OpenUrl("https://game.test/notice");
        activity.exitSDK();
        System.out.println("Back consumed: " + activity.onKeyDown(KeyEvent.KEYCODE_BACK,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // The logs are read only at the end, so every message since launch is listed in the order
        // it was logged.
        for (String message : GameHost.game()) {
            System.out.println("game received: " + message);
        }
        for (String call : GameHost.sdk()) {
            System.out.println("SDK received: " + call);
        }
    }
}
