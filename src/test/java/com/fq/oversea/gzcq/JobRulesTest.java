/*
 * Checks the smaller rules behind MainActivity's jobs. Each test drives the activity as the game
 * would, then reads the SDK calls and game messages that the stubs logged through GameHost.
 * Robolectric shadows stand in for the device: network, build fields, package manager, sensors and
 * file-system stats. Each is set before the activity method that reads it is called. Most tests
 * clear the logs after launch, so the start-up calls don't count toward what they check.
 */
package com.fq.oversea.gzcq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;

import collector.ReportCollector;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

/** The rules and branches that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class JobRulesTest {
    /**
     * The rule runs before and after each test, so every test starts with a new collector, a Wi-Fi
     * network and the static fields that GameHost resets.
     */
    @Rule
    public final GameHost host = new GameHost();

    @Test
    public void roleTypesAndTheRoleThatRechargeKeeps() {
        MainActivity activity = host.launch();
        GameHost.clearLogs();
        activity.submitRoleData("z1", "Zone", "p1", "Hero", 12, 1000, 50, 3, "Guild", 2000, 2);
        // The last argument 2 is expected to go out as type 2, but 0 is expected to go out as type
        // 3, not 0.
        activity.submitRoleData("z1", "Zone", "p1", "Hero", 13, 1000, 60, 4, "Guild", 3000, 0);
        activity.recharge(600, 77, "Gems", "d", "Hero", "g1", "Guild", "a1", 10, 1, "cb", "z2", "Zone2", "gems");
        assertTrue(GameHost.sdk().get(0).startsWith("setRoleInfo type=2 "));
        assertTrue(GameHost.sdk().get(1).startsWith("setRoleInfo type=3 "));
        String pay = GameHost.sdk().get(2);
        // The amount 600 is expected as money 6.0, that is, divided by 100.
        assertTrue(pay, pay.startsWith("pay money=6.0,"));
        // Role id 77 and zone z2/Zone2 come from the recharge call. Level 13, VIP 4, balance 60
        // and level time 3000 come from the second submitRoleData, not from recharge's 10 and 1.
        assertTrue(pay, pay.endsWith(",role{roleId=77,roleName=Hero,roleLevel=13,vip=4,balance=60,partyName=Guild,"
                + "createTime=1000,levelTime=3000,zoneId=z2,zoneName=Zone2}"));
    }

    @Test
    public void unmappedEventReachesAdjustAlone() {
        MainActivity activity = host.launch();
        GameHost.clearLogs();
        // A key with no mapping reaches only the Adjust count, with null params; neither Facebook
        // nor Firebase gets a call.
        activity.RecordEvent("nokey1", "", "");
        assertEquals("[countAdjustEvent nokey1 null]", GameHost.sdk().toString());
    }

    @Test
    public void oneTimeEventsAreSentOncePerProcess() {
        MainActivity activity = host.launch();
        // A second launch is a second activity in the same process, so update_loading must still
        // be counted once.
        host.launch();
        String[] phone = {Manifest.permission.READ_PHONE_STATE};
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        int[] granted = {PackageManager.PERMISSION_GRANTED};
        // Each permission result is delivered twice under request code 2, and each event must be
        // counted once.
        activity.onRequestPermissionsResult(2, phone, granted);
        activity.onRequestPermissionsResult(2, phone, granted);
        activity.onRequestPermissionsResult(2, storage, granted);
        activity.onRequestPermissionsResult(2, storage, granted);
        assertEquals(1, Collections.frequency(GameHost.sdk(), "countFirebaseEvent update_loading null"));
        assertEquals(1, Collections.frequency(GameHost.sdk(), "countFaceBookEvent location_permission null"));
        assertEquals(1, Collections.frequency(GameHost.sdk(), "countFirebaseEvent storage_permission null"));
    }

    @Test
    public void settingsDialogCancelClosesIt() {
        MainActivity activity = host.launch();
        // Takes any start recorded during launch, so the null check at the end sees only starts
        // caused by the dialog.
        shadowOf(activity).getNextStartedActivity();
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Button clicks are handled through the main looper, so idling it runs the dismissal
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void networkIsTheMobileSubtypeOrUnknown() {
        GameHost.network(ConnectivityManager.TYPE_MOBILE, "LTE");
        assertEquals("LTE", host.launch().getNetwork());
        // Clears the phone singleton again, so the second launch does not reuse state built by the
        // first.
        ReflectionHelpers.setStaticField(PhoneClass.class, "_phoneInstance", null);
        // Type -1 leaves no active network, for which "UNKNOWN" is expected; a mobile network
        // gives its subtype name as is.
        GameHost.network(-1, null);
        assertEquals("UNKNOWN", host.launch().getNetwork());
    }

    @Test
    public void emulatorIsToldByAnyOfItsTraits() {
        MainActivity activity = host.launch();
        ShadowBuild.setFingerprint("maker/phone/phone:15/AP1/1:user/release-keys");
        // The serial is left unknown and false is still expected, so this trait alone is not
        // enough.
        ReflectionHelpers.setStaticField(Build.class, "SERIAL", Build.UNKNOWN);
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.phone.dialer";
        dialer.activityInfo.name = "Dialer";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_DIAL, Uri.parse("tel:12345678910")), dialer);
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
        assertFalse(activity.isEmulator());
        // Changing only the model turns the answer to true.
        ShadowBuild.setModel("Android SDK built for x86");
        assertTrue(activity.isEmulator());
    }

    @Test
    public void requestMockGetEncodesTheValuesAndGivesTheBody() throws Exception {
        // Drops the trailing "?" from the collector URL. The echoed query then shows that the
        // request adds the separator and joins the pairs with "&".
        String base = MainActivity.ReportURL.substring(0, MainActivity.ReportURL.length() - 1);
        // Values are form-encoded in UTF-8: the space becomes "+", and the non-ASCII character
        // becomes its bytes in percent form.
        assertEquals("a=1+2&b=%E9%87%91", PhoneClass.requestMockGet(base, new String[]{"a", "1 2"}, new String[]{"b", "金"}));
        ReportCollector closed = new ReportCollector();
        closed.stop();
        // A stopped collector refuses the connection, and an empty string is expected rather than
        // an exception.
        assertEquals("", PhoneClass.requestMockGet(closed.url()));
    }

    @Test
    public void otherKeysGoOnToTheActivity() {
        MainActivity activity = host.launch();
        GameHost.clearLogs();
        // Keys other than Back must return false, so the activity handles them, and must send
        // nothing to the game.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertEquals("[]", GameHost.game().toString());
    }

    @Test
    public void uuidStaysAndStorageIsBlockCountTimesBlockSize() {
        MainActivity activity = host.launch();
        String uuid = activity.getUUID();
        assertEquals(uuid, activity.getUUID());
        // Clearing Installation's cached id makes the next call read the file again, and the same
        // id is expected.
        ReflectionHelpers.setStaticField(Installation.class, "sID", null);
        assertEquals(uuid, activity.getUUID());

        // The arguments are the block count, free blocks and available blocks. Of free 300 and
        // available 200, the expected free size uses 200, the available count.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 300, 200);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 5000, 900, 800);
        long block = ShadowStatFs.BLOCK_SIZE;
        assertEquals(1000 * block, activity.getTotalInternalMemorySize());
        assertEquals(200 * block, activity.getAvailableInternalMemorySize());
        assertEquals(5000 * block, activity.getTotalExternalMemorySize());
        assertEquals(800 * block, activity.getAvailableExternalMemorySize());
        // The static helpers must give the same sizes as the instance methods.
        assertEquals(1000 * block, MainActivity.sdInternalTotal_bytes());
        assertEquals(200 * block, MainActivity.sdInternalFree_bytes());
        assertEquals(5000 * block, MainActivity.sdCardTotal_bytes());
        assertEquals(800 * block, MainActivity.sdCardFree_bytes());
    }
}
