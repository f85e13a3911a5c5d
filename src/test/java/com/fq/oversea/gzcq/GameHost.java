package com.fq.oversea.gzcq;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import collector.ReportCollector;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test helper that does the game's part around MainActivity: each test starts as a new process
 * would, with the report collector on this machine, a Wi-Fi network, and the messages that reached
 * the game and the SDK read from the "Unity" and "WanGame" logs.
 */
public class GameHost extends ExternalResource {
    static final String TO_GAME = "IWillAlwaysLoveYou.OnSdkCallback ";
    ReportCollector collector;

    @Override
    protected void before() throws Throwable {
        collector = new ReportCollector();
        MainActivity.ReportURL = collector.url();
        MainActivity.isFirstUpdateLoading = true;
        MainActivity.isAllowPermissionPhoneState = true;
        MainActivity.isAllowPermissionStorage = true;
        ReflectionHelpers.setStaticField(PhoneClass.class, "_phoneInstance", null);
        ReflectionHelpers.setStaticField(APKClass.class, "_apkClass", null);
        ReflectionHelpers.setStaticField(Installation.class, "sID", null);
        network(ConnectivityManager.TYPE_WIFI, null);
    }

    @Override
    protected void after() {
        collector.stop();
    }

    /** Makes the active network one of the given type, or none for type -1. */
    static void network(int type, String subtypeName) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = null;
        if (type >= 0) {
            info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                    NetworkInfo.State.CONNECTED);
            ReflectionHelpers.setField(info, "mSubtypeName", subtypeName);
        }
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The next device report that the collector received. */
    String report() throws InterruptedException {
        return collector.reports.poll(10, TimeUnit.SECONDS);
    }

    /** The JSON messages that reached the game's OnSdkCallback. */
    static List<String> game() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            if (item.msg.startsWith(TO_GAME)) {
                messages.add(item.msg.substring(TO_GAME.length()));
            }
        }
        return messages;
    }

    /** What reached the SDK, one entry a call. */
    static List<String> sdk() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WanGame")) {
            calls.add(item.msg);
        }
        return calls;
    }

    static void clearLogs() {
        ShadowLog.clear();
    }
}
