/*
 * Runs each job of MainActivity once from end to end. A test launches the activity under
 * Robolectric, calls the method the game would call, and compares the stub-logged SDK calls and
 * game messages with expected strings. The GameHost rule gives each test a new report collector
 * and a Wi-Fi network. Tests that compare whole lists clear the logs after launch, so start-up
 * calls don't mix in. The expected strings follow the stubs' log lines and toString formats, so a
 * change to either must be matched here.
 */
package com.fq.oversea.gzcq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** One test a job of ../shared/JOBS.md, through MainActivity as the program joins it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityJobsTest {
    @Rule
    public final GameHost host = new GameHost();

    @Test
    public void startInitsTheSdkAndSendsTheDeviceReport() throws Exception {
        // A launch alone must send init to the game, post the device report and make the start-up
        // SDK calls.
        host.launch();
        assertEquals("[{\"type\":\"init\",\"code\":0}]", GameHost.game().toString());
        // The report reaches the collector on its server thread, so this waits up to ten seconds
        // for it.
        String report = host.report();
        assertTrue(report, report.contains("networktype=WIFI"));
        // containsAll ignores the order and any other calls made at start-up.
        assertTrue(GameHost.sdk().toString(), GameHost.sdk().containsAll(Arrays.asList(
                "onCreate", "requestFacebookFriends", "countAdjustEvent 9mjj4f null",
                "countFaceBookEvent update_loading null", "countFirebaseEvent update_loading null")));
    }

    @Test
    public void lifecycleIsHandedOnToTheSdk() {
        // Built through Robolectric directly rather than host.launch, so the controller can drive
        // the later lifecycle steps.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        GameHost.clearLogs();
        // A restart passes through onRestart and onStart before onResume, and the expected list
        // keeps that order.
        controller.pause().stop().restart().resume();
        // The stub logs only the request code of a result, so 7 is all that shows.
        controller.get().onActivityResult(7, 0, null);
        controller.pause().stop().destroy();
        assertEquals("[onPause, onStop, onRestart, onStart, onResume, onActivityResult 7, onPause, onStop, onDestroy]",
                GameHost.sdk().toString());
    }

    @Test
    public void deniedRecordAudioIsRequestedAndItsDenialOpensTheSettingsDialog() {
        MainActivity activity = host.launch();
        // At launch the activity is expected to request RECORD_AUDIO alone, with request code 2.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertEquals("[" + Manifest.permission.RECORD_AUDIO + "]", Arrays.toString(request.requestedPermissions));

        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(dialog).getMessage().toString());
        // The positive button must open this app's details page in Settings and close the dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.fq.oversea.gzcq", settings.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loginSendsTheUidToTheGame() {
        MainActivity activity = host.launch();
        GameHost.clearLogs();
        activity.sdkDoLogin();
        // The stub makes a new random uid for each login and logs it after "login guest ", so the
        // expected message is built from that log line.
        String uid = GameHost.sdk().get(0).substring("login guest ".length());
        assertEquals("[{\"type\":\"login\",\"code\":0,\"id\":\"" + uid + "\",\"sdkLoginParam\":\"\"}]",
                GameHost.game().toString());
    }

    @Test
    public void exitSdkLogsOutAndTellsTheGame() {
        MainActivity activity = host.launch();
        GameHost.clearLogs();
        activity.exitSDK();
        assertEquals("[logout]", GameHost.sdk().toString());
        // Unlike init and exit, logout's code is the empty string, not 0.
        assertEquals("[{\"type\":\"logout\",\"code\":\"\"}]", GameHost.game().toString());
    }

    @Test
    public void backKeyExitsThroughTheSdk() {
        MainActivity activity = host.launch();
        GameHost.clearLogs();
        // Back must be consumed (true) and turned into an SDK exit, whose success reaches the game
        // as code 0.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("[exit]", GameHost.sdk().toString());
        assertEquals("[{\"type\":\"exit\",\"code\":0}]", GameHost.game().toString());
    }

    @Test
    public void quitGameFinishesTheActivity() {
        MainActivity activity = host.launch();
        activity.QuitGame();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void roleDataReachesTheSdk() {
        MainActivity activity = host.launch();
        GameHost.clearLogs();
        activity.submitRoleData("z1", "Zone", "p1", "Hero", 12, 1000, 50, 3, "Guild", 2000, 1);
        // Each number in the role is expected to appear as its decimal string, and the last
        // argument 1 becomes type 1.
        assertEquals("[setRoleInfo type=1 roleId=p1,roleName=Hero,roleLevel=12,vip=3,balance=50,partyName=Guild,"
                + "createTime=1000,levelTime=2000,zoneId=z1,zoneName=Zone]", GameHost.sdk().toString());
    }

    @Test
    public void rechargeHandsThePaymentToTheSdk() {
        MainActivity activity = host.launch();
        GameHost.clearLogs();
        long before = System.currentTimeMillis();
        // recharge is expected to return true here, even though the stub answers pay with an
        // error.
        assertTrue(activity.recharge(648, 77, "Gems", "60 gems", "Hero", "g1", "Guild", "a1", 10, 1, "cb",
                "z1", "Zone", "gems.60"));
        String pay = GameHost.sdk().get(0);
        // The amount 648 becomes 6.48, and the extra info starts with the game's "a1" and a dash.
        assertTrue(pay, pay.startsWith("pay money=6.48,productId=gems.60,productName=Gems,desc=60 gems,extraInfo=a1-"));
        // The text between "a1-" and ",role{" must be a millisecond time between the clock
        // readings before and after the call.
        long order = Long.parseLong(pay.substring(pay.indexOf("a1-") + 3, pay.indexOf(",role{")));
        assertTrue(order >= before && order <= System.currentTimeMillis());
    }

    @Test
    public void recordEventMapsTheKeyForEachService() {
        MainActivity activity = host.launch();
        GameHost.clearLogs();
        // The key is passed to Adjust as is, while Facebook and Firebase both get the mapped name
        // location_permission.
        activity.RecordEvent("njwdzf", "", "");
        assertEquals("[countAdjustEvent njwdzf null, countFaceBookEvent location_permission null, "
                + "countFirebaseEvent location_permission null]", GameHost.sdk().toString());
    }

    @Test
    public void firstRecordEventSendsEachNameToItsService() {
        MainActivity activity = host.launch();
        GameHost.clearLogs();
        // Each name goes unchanged to its own service, in the order Adjust, Facebook, Firebase.
        activity.FirstRecordEvent("adj", "fb", "fire");
        assertEquals("[countAdjustEvent adj null, countFaceBookEvent fb null, countFirebaseEvent fire null]",
                GameHost.sdk().toString());
    }

    @Test
    public void phoneInfoCarriesTheAvailableMemoryAndTheChannel() {
        MainActivity activity = host.launch();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 123456789L;
        shadowOf(activity.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        // The available memory is given as a plain decimal string of bytes.
        assertEquals("123456789", activity.getAvailMemory());
        String info = activity.getPhoneInfo();
        assertTrue(info, info.startsWith("uuid=" + activity.getUUID() + "&brand="));
        assertTrue(info, info.contains("&memoryfree=123456789&"));
        // WIFI comes from the network that GameHost sets, and 44 is the manifest channel that the
        // next test reads directly.
        assertTrue(info, info.endsWith("&networktype=WIFI&imei=&imsi=abc&ChannelID=44"));
    }

    @Test
    public void manifestValueIsReadFromMetaData() {
        assertEquals("44", host.launch().getJavaManifestValue("ChannelID"));
    }

    @Test
    public void openUrlStartsAViewIntent() {
        MainActivity activity = host.launch();
        // The URL must become the data of an ACTION_VIEW intent, unchanged.
        activity.OpenUrl("https://game.test/notice");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://game.test/notice", view.getDataString());
    }

    @Test
    public void sendMessageToUnityReachesTheGameObject() {
        MainActivity activity = host.launch();
        GameHost.clearLogs();
        // The JSON must reach the game's OnSdkCallback unchanged, through the same channel as the
        // SDK's own messages.
        activity.sendMessageToUnity("{\"type\":\"test\"}");
        assertEquals("[{\"type\":\"test\"}]", GameHost.game().toString());
    }
}
