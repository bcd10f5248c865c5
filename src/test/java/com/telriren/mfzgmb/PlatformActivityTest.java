/*
 * Robolectric tests that drive PlatformActivity as the game does, passing JSON requests to
 * MainHandleUnityCall and reading the outcome from the log: replies to the game under the tag
 * Unity, SDK calls under Sdk, the real-name query under json and request errors under SDK. The
 * channel type and the pay answer are static settings that outlive a test, so the @After method
 * puts them back to channel 0 and unpaid.
 */
package com.telriren.mfzgmb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.bgwlkjuc.Extend;
import com.bgwlkjuc.Payment;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

/** PlatformActivity as the game drives it through MainHandleUnityCall. */
@RunWith(RobolectricTestRunner.class)
public class PlatformActivityTest {
    /**
     * amount and yuanbao are JSON numbers, the rest strings; good_type only matters on channel 24,
     * and removing orderId turns this into a bad request.
     */
    static final String PAY = "{\"methodName\":\"SDKPAY\",\"roleID\":\"r1\",\"roleName\":\"Ann\",\"amount\":6,"
            + "\"produceName\":\"gems\",\"produceDesc\":\"60 gems\",\"produceId\":\"g60\",\"yuanbao\":0,"
            + "\"orderId\":\"o-1\",\"serverName\":\"S1\",\"serverId\":\"1\",\"roleLevel\":\"9\",\"roleVip\":\"2\","
            + "\"extInfo\":\"ext\",\"guild_name\":\"Wolves\",\"good_type\":\"bundle\"}";

    @After
    public void resetStandIns() {
        Extend.setChannelTypeForTest(0);
        Payment.setAnswerPaidForTest(false);
    }

    static PlatformActivity start() {
        return Robolectric.buildActivity(PlatformActivity.class).setup().get();
    }

    /** What the game was sent through UnitySendMessage. */
    static List<String> unity() {
        List<String> sent = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            sent.add(item.msg);
        }
        return sent;
    }

    static String sdkLog(String prefix) {
        // Returns the first Sdk line with the prefix, or null; a second search for the same prefix
        // in one test finds that first line again.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Sdk")) {
            if (item.msg.startsWith(prefix)) {
                return item.msg;
            }
        }
        return null;
    }

    @Test
    public void gameStartShowsPlayerAsksPermissionsAndInitsSdk() {
        ActivityController<PlatformActivity> controller = Robolectric.buildActivity(PlatformActivity.class).setup();
        PlatformActivity activity = controller.get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        // Runs the rest of the lifecycle after setup so each host callback checked below has been
        // called at least once; onPause is not among them.
        controller.pause().stop().restart().start().resume().destroy();
        for (String call : new String[] {"onCreate", "onStart", "onResume", "onStop", "onRestart", "onDestroy"}) {
            assertTrue(call, sdkLog(call) != null);
        }
        assertEquals("init YOUR_PRODUCT_CODE YOUR_PRODUCT_KEY", sdkLog("init"));
        // Nothing has been granted yet, so both permissions are asked for, in the order
        // AccessRequest lists them.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(List.of(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE), List.of(asked));
    }

    @Test
    public void noPermissionRequestWhenAllGrantedOrOnChannel24() {
        // Channel 24 must skip the request even with nothing granted; the second start shows the
        // all-granted case on channel 0.
        Extend.setChannelTypeForTest(24);
        assertNull(shadowOf(start()).getLastRequestedPermission());
        Extend.setChannelTypeForTest(0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertNull(shadowOf(start()).getLastRequestedPermission());
    }

    @Test
    public void permissionAnswerClearsFirstRunFlagGrantedOrDenied() {
        for (int result : new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED}) {
            PlatformActivity first = start();
            // Clearing the activity's own preferences first means each pass starts without what
            // the previous pass stored, so the flag is cleared by this answer alone.
            first.getPreferences(0).edit().clear().commit();
            // 1024 is AccessRequest's request code; a grant and a denial must both clear the flag,
            // after which the next start asks for nothing.
            first.onRequestPermissionsResult(1024, new String[] {Manifest.permission.READ_PHONE_STATE}, new int[] {result});
            assertFalse(first.isFirstEnterPermissions());
            assertNull(shadowOf(start()).getLastRequestedPermission());
        }
    }

    @Test
    public void sdkAwakeAnswersInitSdkComplete() {
        start().MainHandleUnityCall("{\"methodName\":\"SDKAwake\"}");
        assertEquals(List.of("SDKHelper.SDKCallLua {\"methodName\":\"InitSDKComplete\",\"packageName\":\"ANMFZGQD\",\"subApk\":\"ANMFZGQD\"}"), unity());
    }

    @Test
    public void subPackageNameCarriesTheChannel() {
        Extend.setChannelTypeForTest(7);
        start().MainHandleUnityCall("{\"methodName\":\"GetSubPackageName\"}");
        // Channel 7 is appended to the package name, and this reply goes to SDKCallCS rather than
        // SDKCallLua.
        assertEquals(List.of("SDKHelper.SDKCallCS {\"SubPackageName\":\"ANMFZGQD7\"}"), unity());
    }

    @Test
    public void loginAnswersUserAndQueriesRealName() throws Exception {
        start().MainHandleUnityCall("{\"methodName\":\"HXLogin\"}");
        assertEquals(1, unity().size());
        JSONObject login = new JSONObject(unity().get(0).substring("SDKHelper.SDKCallLua ".length()));
        assertEquals("LoginCallback", login.getString("methodName"));
        assertFalse(login.getString("user_token").isEmpty());
        // The first json line is taken as the real-name query; it must carry the uid the login
        // reply gave as mem_id, tying both to one user.
        String realName = ShadowLog.getLogsForTag("json").get(0).msg;
        assertTrue(realName, realName.contains("\"uid\":\"" + login.getString("mem_id") + "\""));
    }

    @Test
    public void loginAskedBeforeSdkInitWaitsForIt() {
        ActivityController<PlatformActivity> controller = Robolectric.buildActivity(PlatformActivity.class);
        // The activity is built but not created, so the request comes before SDK init; it gets no
        // reply until setup runs, and then exactly one.
        controller.get().MainHandleUnityCall("{\"methodName\":\"HXLogin\"}");
        assertTrue(unity().isEmpty());
        controller.setup();
        assertEquals(1, unity().size());
        assertTrue(unity().get(0).contains("LoginCallback"));
    }

    @Test
    public void roleReachesSdk() {
        start().MainHandleUnityCall("{\"methodName\":\"OnGameLoginComplete\",\"roleID\":\"r1\",\"roleName\":\"Ann\","
                + "\"level\":\"9\",\"guild_name\":\"Wolves\",\"vipLevel\":\"2\",\"yuanbao\":\"300\","
                + "\"serverID\":\"1\",\"serverName\":\"S1\"}");
        // Only the start and end are fixed, since roleCreateTime between them is not compared;
        // level, guild_name and yuanbao land as gameUserLevel, partyName and gameBalance, and the
        // fields after roleCreateTime are fixed values.
        String role = sdkLog("setGameRoleInfo");
        assertTrue(role, role.startsWith("setGameRoleInfo {serverID=1, serverName=S1, gameRoleID=r1, gameRoleName=Ann, "
                + "gameUserLevel=9, vipLevel=2, gameBalance=300, partyName=Wolves, roleCreateTime="));
        assertTrue(role, role.endsWith(", partyId=1100, gameRoleGender=男, gameRolePower=38, partyRoleId=11, "
                + "partyRoleName=帮主, professionId=38, profession=法师, friendlist=无} isCreateRole=false"));
    }

    @Test
    public void switchAccountLogsOut() {
        start().MainHandleUnityCall("{\"methodName\":\"HXSwitchAccount\"}");
        assertEquals(List.of("SDKHelper.SDKCallLua {\"methodName\":\"LogoutCallback\"}"), unity());
    }

    @Test
    public void paymentSendsOrderAndAnswersUnpaidOrPaid() {
        PlatformActivity activity = start();
        activity.MainHandleUnityCall(PAY);
        // count is 1 and extrasParams is PAY's extInfo; the role takes roleLevel, roleVip and
        // yuanbao from the same request.
        assertTrue(sdkLog("pay").startsWith("pay {cpOrderID=o-1, goodsName=gems, goodsDesc=60 gems, count=1, amount=6, "
                + "goodsID=g60, extrasParams=ext} role {serverID=1, serverName=S1, gameRoleID=r1, gameRoleName=Ann, "
                + "gameUserLevel=9, vipLevel=2, gameBalance=0, partyName=Wolves, roleCreateTime="));
        // The first order was answered unpaid, ret -1; after this switch the second is paid, ret
        // 0, and the list checks both in order.
        Payment.setAnswerPaidForTest(true);
        activity.MainHandleUnityCall(PAY);
        assertEquals(List.of("SDKHelper.SDKCallLua {\"methodName\":\"PayCallback\",\"ret\":-1}",
                "SDKHelper.SDKCallLua {\"methodName\":\"PayCallback\",\"ret\":0}"), unity());
    }

    @Test
    public void channel24DescribesGoodsByType() {
        Extend.setChannelTypeForTest(24);
        start().MainHandleUnityCall(PAY);
        // On channel 24 goodsDesc comes from good_type instead of produceDesc.
        assertTrue(sdkLog("pay").contains("goodsDesc=bundle,"));
    }

    @Test
    public void backAsksBeforeExit() {
        PlatformActivity activity = start();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        LaunchTest.clickDialogButton(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("退出", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        int[] exitStatus = {-1};
        // System.exit would end the test JVM, so this manager records the status and refuses the
        // exit; checkPermission allows everything else, including removing the manager in the
        // finally block.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit refused in this test");
            }
        });
        try {
            LaunchTest.clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(null);
        }
        // exitStatus starts at -1, so 0 shows exit was called with status 0.
        assertEquals(0, exitStatus[0]);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void badRequestsGetNoReply() {
        PlatformActivity activity = start();
        // Three bad requests: an unknown method, text that is not JSON and a payment without
        // orderId. None may reach the game or pay, and exactly two SDK error lines are expected
        // across the three.
        activity.MainHandleUnityCall("{\"methodName\":\"Unknown\"}");
        activity.MainHandleUnityCall("not json");
        activity.MainHandleUnityCall(PAY.replace("\"orderId\"", "\"missing\""));
        assertTrue(unity().isEmpty());
        assertTrue(sdkLog("pay") == null);
        long errors = ShadowLog.getLogsForTag("SDK").stream().filter(item -> item.msg.startsWith("HandleUnityCall error")).count();
        assertEquals(2, errors);
    }
}
