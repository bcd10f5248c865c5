/*
 * Bridges a Unity game to an external SDK. It forwards the activity lifecycle callbacks to the
 * SDK, except onPause. It turns JSON commands from Unity, received in MainHandleUnityCall, into
 * SDK login, logout, role-report and payment calls. It sends SDK results back through
 * UnitySendMessage to the "SDKHelper" object. onCreate works out the sub-package name, requests
 * permissions only on first launch, then registers every notifier before starting SDK
 * initialization. A login asked for before initialization succeeds is held in isCallLogin and run
 * from the init success callback, and SDK calls are posted to the UI thread.
 */
package com.telriren.mfzgmb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.bgwlkjuc.BaseCallBack;
import com.bgwlkjuc.Extend;
import com.bgwlkjuc.Payment;
import com.bgwlkjuc.Platform;
import com.bgwlkjuc.Sdk;
import com.bgwlkjuc.User;
import com.bgwlkjuc.entity.GameRoleInfo;
import com.bgwlkjuc.entity.OrderInfo;
import com.bgwlkjuc.entity.UserInfo;
import com.bgwlkjuc.notifier.ExitNotifier;
import com.bgwlkjuc.notifier.InitNotifier;
import com.bgwlkjuc.notifier.LoginNotifier;
import com.bgwlkjuc.notifier.LogoutNotifier;
import com.bgwlkjuc.notifier.PayNotifier;
import com.bgwlkjuc.notifier.SwitchAccountNotifier;
import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformActivity extends MainActivity {
    /**
     * Static handle to the most recently created instance, set in onCreate and replaced each time
     * the activity is recreated.
     */
    public static Activity mactivity;
    /**
     * Empty until FindSubPackage runs in onCreate; after that it is sent to Unity by both the
     * SDKAwake and GetSubPackageName commands.
     */
    private String m_subPackage = "";

    /**
     * Passed with Product_Key to Sdk.init on every initialization attempt, including the retry
     * made after a failure.
     */
    String Product_Code = "YOUR_PRODUCT_CODE";//产品编码
    String Product_Key = "YOUR_PRODUCT_KEY";//产品秘钥

    /**
     * Written only by the init notifier; a login request from Unity runs at once only while this
     * is true.
     */
    boolean isInitSuccess = false;
    /**
     * Set when Unity asks to log in and cleared when HXLogin is called directly; the init success
     * callback checks it, so an early login request runs once initialization completes.
     */
    boolean isCallLogin = false;

    private String TAG = "SDK";

    /**
     * Stored in getPreferences, which is private to this activity, so SplashActivity's flags live
     * in a separate file.
     */
    private final String SP_IS_FIRST_Permissions = "SP_IS_FIRST_Permissions";
    /**
     * Returns true until saveFirstEnterPermissions has run, because an absent key falls back to
     * the default true.
     */
    public boolean isFirstEnterPermissions(){
        return getPreferences(Context.MODE_PRIVATE).getBoolean(SP_IS_FIRST_Permissions, true);
    }

    /**
     * apply() writes to disk in the background but updates the in-memory value at once, so the
     * next isFirstEnterPermissions call already sees false.
     */
    public void saveFirstEnterPermissions(){
        SharedPreferences.Editor editor = getPreferences(Context.MODE_PRIVATE).edit();
        editor.putBoolean(SP_IS_FIRST_Permissions, false);
        editor.apply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is told about onCreate only after super.onCreate has set up the activity.
        Sdk.getInstance().onCreate(this);
        Log.e(TAG, "============== PlatformActivity : onCreate");
        

        mactivity = this;
        // Keeps the soft keyboard from resizing or panning the game view; onStart and onResume set
        // it again.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        // Computes m_subPackage before initialization, so any Unity command handled afterwards has
        // a value to read.
        FindSubPackage();

        // The first-launch flag is cleared only in onRequestPermissionsResult. If the request
        // below is skipped (permissions already granted, or channel type 24), the flag stays true
        // and the check repeats on the next launch.
        if(isFirstEnterPermissions()){
            if (!AccessRequest.hasNecessaryPMSGranted(this) && Extend.getInstance().getChannelType() != 24) {
                AccessRequest.checkAndRequestPermissions(PlatformActivity.this);
            }
        }

        // Registers the notifiers first and then starts SDK initialization, so the init callbacks
        // exist before any result can arrive.
        init();
    }

    //初始化Bugly闪退组件
    private void initCrashManage() {
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Sdk.getInstance().onStart(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Sdk.getInstance().onResume(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Sdk.getInstance().onRestart(this);
    }

    @Override
    protected void onStop(){
        super.onStop();
        Sdk.getInstance().onStop(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Sdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    private void FindSubPackage(){
        // The channel type reported by the SDK decides the suffix of the sub-package name.
        m_subPackage = subPackageName(Extend.getInstance().getChannelType());
    }

    /**
     * Zero or a negative channel gives the bare prefix. For example, 0 gives "ANMFZGQD" and 12
     * gives "ANMFZGQD12".
     */
    private String subPackageName(int channelID)
    {
        Log.e(TAG, "======== 渠道号  ：  " + channelID);

        if(channelID <= 0)
            return "ANMFZGQD";

        return "ANMFZGQD" + channelID;
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        Sdk.getInstance().onDestroy(this);
    }

    @Override
    protected void onPause() {
        // Unlike the other lifecycle callbacks, this one only calls super; the SDK is not notified
        // of a pause.
        super.onPause();
    }

    /**
     * Handles a JSON command from Unity whose "methodName" chooses the handler. Names are first
     * mapped to codes; an unknown name leaves -1, which matches no case and is ignored. Malformed
     * JSON or any missing key throws JSONException, which is only logged, so Unity gets no reply
     * in that case.
     */
    @Override
    public void MainHandleUnityCall(String content)
    {
        try {
            JSONObject jsonObject = new JSONObject(content);
            String methodName = jsonObject.getString("methodName");

            Log.e(TAG, "=========MainHandleUnityCall===== msg : " + content);

            // -1 is the "no handler" code; it matches no case in the second switch.
            int caseInt = -1;
            switch (methodName)
            {
                case "GetSubPackageName":
                    caseInt = 1;
                    break;

                case "HXSwitchAccount":
                    caseInt = 4;
                    break;

                case "SDKAwake":
                    caseInt = 0;
                    break;

                case "SDKPAY":
                    caseInt = 5;
                    break;

                case "HXLogin":
                    caseInt = 2;
                    break;

                case "OnGameLoginComplete":
                    caseInt = 3;
                    break;
            }





            switch (caseInt)
            {
                case 0:
                {

                    // Answered at once, whatever isInitSuccess is: Unity gets the fixed package
                    // name plus m_subPackage in an InitSDKComplete message.
                    JSONObject jsonData = new JSONObject();
                    jsonData.put("methodName", "InitSDKComplete");
                    jsonData.put("packageName", "ANMFZGQD");
                    jsonData.put("subApk", m_subPackage);
                    UnityPlayer.UnitySendMessage("SDKHelper", "SDKCallLua", jsonData.toString());
                }
                break;

                case 1:
                {
                    // The JSON is built by string concatenation; m_subPackage is a fixed prefix
                    // plus an integer, so it needs no escaping.
                    UnityPlayer.UnitySendMessage("SDKHelper", "SDKCallCS", "{\"SubPackageName\":\"" + m_subPackage + "\"}");
                }
                break;
                case 2:
                {
                    // If initialization has not succeeded yet, the flag stays set and the init
                    // notifier's onSuccess calls HXLogin later.
                    isCallLogin = true;

                    if (isInitSuccess){
                        isCallLogin = false;
                        HXLogin();
                    }
                }
                break;

                case 3:
                {
                    // All eight keys are required; if any one is missing, JSONException skips the
                    // role report entirely.
                    String roleID = jsonObject.getString("roleID");
                    String roleName = jsonObject.getString("roleName");
                    String level = jsonObject.getString("level");
                    String guild_name = jsonObject.getString("guild_name");
                    String vipLevel = jsonObject.getString("vipLevel");
                    String yuanbao = jsonObject.getString("yuanbao");
                    String serverID = jsonObject.getString("serverID");
                    String serverName = jsonObject.getString("serverName");
                    OnGameLoginComplete(roleID, roleName, level, vipLevel, serverID, serverName, yuanbao, guild_name);
                }
                break;

                case 4:
                {
                    HXSwitchAccount();
                }
                break;

                case 5:
                {

                    String roleID = jsonObject.getString("roleID");
                    String roleName = jsonObject.getString("roleName");
                    // amount and yuanbao are read with getInt, so a non-numeric value aborts the
                    // whole payment command through the JSONException handler.
                    int amount = jsonObject.getInt("amount");
                    String produceName = jsonObject.getString("produceName");
                    String produceDesc = jsonObject.getString("produceDesc");
                    String produceId = jsonObject.getString("produceId");
                    String yuanbao = "";
                    // A yuanbao of 0 is sent as count "1", while any other value is passed through
                    // as-is. For example, 0 becomes "1" and 60 becomes "60".
                    if(jsonObject.getInt("yuanbao") == 0){
                        yuanbao = "1";
                    }else{
                        yuanbao = "" + jsonObject.getInt("yuanbao");
                    }
                    String orderId = jsonObject.getString("orderId");
                    String serverName = jsonObject.getString("serverName");
                    // This command uses the keys serverId, roleLevel and roleVip, unlike
                    // OnGameLoginComplete's serverID, level and vipLevel.
                    String serverID = jsonObject.getString("serverId");
                    String userLevel = jsonObject.getString("roleLevel");
                    String vipLevel = jsonObject.getString("roleVip");
                    String extra = jsonObject.getString("extInfo");
                    String guild_name = jsonObject.getString("guild_name");
                    String good_type = jsonObject.getString("good_type");

                    Log.e("quick ", " yuanbao : " + yuanbao);
                    // The arguments are positional: roleName goes to appUserName, roleID to
                    // appUserId and produceId to itemid, in HXPay's parameter order.
                    HXPay(amount, produceName, roleName, roleID, yuanbao, orderId, serverName, "",  serverID, userLevel, vipLevel, guild_name, produceId, produceDesc, extra, good_type);
                }
                break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "HandleUnityCall error : " + e.getMessage());
        }
    }

    private void init() {
        sdkInit();
        QuickInit();
    }

    /**
     * Builds the role record used both for the login report and for payment. The creation time is
     * the current Unix time in seconds from timestamp().
     */
    public GameRoleInfo initRoleData(String serverId,String serverName,String gameRoleId,String gameRoleName,String gameUserLevel,String vipLevel,String gameBalance,String partyName) {
        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.setServerID(serverId);//游戏区服id
        gameRoleInfo.setServerName(serverName);//游戏区服名称
        gameRoleInfo.setGameRoleID(gameRoleId);//角色id
        gameRoleInfo.setGameRoleName(gameRoleName);//角色name
        gameRoleInfo.setGameUserLevel(gameUserLevel);//角色等级
        gameRoleInfo.setVipLevel(vipLevel);//游戏vip等级
        gameRoleInfo.setGameBalance(gameBalance);//游戏内币余额
        gameRoleInfo.setPartyName(partyName);//游戏帮派名称
        gameRoleInfo.setRoleCreateTime(timestamp());//角色创建的时间

        return gameRoleInfo;
    }

    //回调信息
    private void sdkInit(){
        //初始化监听器
        Platform.getInstance().setInitNotifier(new InitNotifier(){

            // Runs when Sdk.init succeeds. It marks initialization done and replays a login that
            // Unity asked for earlier.
            @Override
            public void onSuccess() {
                Log.i(TAG, "============== 初始化成功");
                isInitSuccess = true;
                if (isCallLogin)
                {
                    HXLogin();
                }
            }

            @Override
            public void onFailed(String message, String trace) {
                Log.i(TAG, "============== 初始化失败" + " message : " + message + "   trace : " + trace);
                // Failure resets the flag and posts another Sdk.init, so each failed attempt
                // starts a new one.
                isInitSuccess = false;

                QuickInit();
            }
        });
        Platform.getInstance().setLoginNotifier(new LoginNotifier(){

            @Override
            public void onSuccess(UserInfo info) {
                // A successful login starts the real-name query and sends the UID as mem_id and
                // the token as user_token to Lua in a LoginCallback.
                verifyRealName();
                UnityPlayer.UnitySendMessage("SDKHelper", "SDKCallLua", "{\"methodName\":\"LoginCallback\","
                        + "\"mem_id\":" + "\"" + info.getUID() + "\","
                                + "\"user_token\":" + "\"" + info.getToken() + "\"}");
            }

            @Override
            public void onCancel() {
                Log.i(TAG, "========== 取消登陆");
            }

            @Override
            public void onFailed(String message, String trace) {
                Log.i(TAG, "=========== 登录失败" + " message : " + message + "   trace : " + trace);
            }
        });
        Platform.getInstance().setLogoutNotifier(new LogoutNotifier(){

            @Override
            public void onSuccess() {
                UnityPlayer.UnitySendMessage("SDKHelper", "SDKCallLua", "{\"methodName\":\"LogoutCallback\"}");
            }

            @Override
            public void onFailed(String message, String trace) {
                Log.i(TAG, "=========== 注销失败 " + " message : " + message + "   trace : " + trace);
            }
        });
        Platform.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo info) {
                Log.i(TAG, "=========== 切换账号成功");
                // An account switch is reported with the same LogoutCallback message as a logout;
                // the new UserInfo is not forwarded.
                UnityPlayer.UnitySendMessage("SDKHelper", "SDKCallLua", "{\"methodName\":\"LogoutCallback\"}");
            }

            @Override
            public void onCancel() {
                Log.i(TAG, "=========== 切换账号取消");
            }

            @Override
            public void onFailed(String message, String trace) {
                Log.i(TAG, "=========== 切换账号失败 " + " message : " + message + "   trace : " + trace);
            }
        });
        Platform.getInstance().setPayNotifier(new PayNotifier(){
            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID,String extrasParams) {
                Log.e(TAG, "========支付成功========= sdkOrderID : " + sdkOrderID + " === cpOrderID : " + cpOrderID + " === extrasParams : " + extrasParams);
                // Lua gets ret 0 for success and ret -1 for failure (in onFailed below); a cancel
                // sends nothing to Lua.
                UnityPlayer.UnitySendMessage("SDKHelper", "SDKCallLua", "{\"methodName\":\"PayCallback\",\"ret\":0}");
            }

            @Override
            public void onCancel(String cpOrderID) {
                Log.i(TAG, "========== 支付取消");
            }

            @Override
            public void onFailed(String sdkOrderID,String cpOrderID,String extrasParams) {
                UnityPlayer.UnitySendMessage("SDKHelper", "SDKCallLua", "{\"methodName\":\"PayCallback\",\"ret\":-1}");
            }
        });
        Platform.getInstance().setExitNotifier(new ExitNotifier() {

            @Override
            public void onSuccess() {
                // The activity finishes and then System.exit(0) ends the whole process, so nothing
                // runs after this callback.
                PlatformActivity.this.finish();
                System.exit(0);
            }

            @Override
            public void onFailed(String message, String trace) {

            }
        });

    }

    private void QuickInit()
    {
        // Sdk.init is always posted to the UI thread, because this is called both from onCreate
        // and from the init failure callback.
        this.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Sdk.getInstance().init(PlatformActivity.this,Product_Code,Product_Key);
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed. If the SDK shows its own exit dialog it is asked to
        // exit directly; otherwise a local confirmation dialog is shown first. The app actually
        // closes only in ExitNotifier.onSuccess.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (Platform.getInstance().isShowExitDialog()) {
                Sdk.getInstance().exit(PlatformActivity.this);
            } else {
                new AlertDialog.Builder(PlatformActivity.this).setTitle("退出")
                        .setMessage("是否退出游戏?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Sdk.getInstance().exit(PlatformActivity.this);
                            }
                        }).setNegativeButton("取消", null).show();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
    /**
     * 调用游戏注销
     *
     */

    public void HXSwitchAccount()
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // This calls logout; the result reaches Unity through the LogoutNotifier as a
                // LogoutCallback.
                User.getInstance().logout(PlatformActivity.this);
            }
        });
    }

    /**
     * 进入游戏角色信息调用
     *
     */
    private void OnGameLoginComplete(final String roleID, final String roleName, final String level,
                                    final String vipLevel, final String serverID, final String serverName, final String yuanbao, final String guild_name)
    {
        // The role data is built and reported on the UI thread; the parameters are final so the
        // Runnable can capture them.
        this.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                GameRoleInfo roleInfo = initRoleData(serverID, serverName, roleID, roleName, level,
                        vipLevel, yuanbao, guild_name);
                roleInfo.setRoleCreateTime(timestamp());
                // The remaining role fields are fixed values, the same for every role.
                roleInfo.setPartyId("1100");
                roleInfo.setGameRoleGender("男");
                roleInfo.setGameRolePower("38");
                roleInfo.setPartyRoleId("11");
                roleInfo.setPartyRoleName("帮主");
                roleInfo.setProfessionId("38");
                roleInfo.setProfession("法师");
                roleInfo.setFriendlist("无");
                User.getInstance().setGameRoleInfo(PlatformActivity.this, roleInfo, false);
            }
        });
    }

    /**
     * Returns seconds since the epoch as a decimal string; for example, 12345678 ms gives "12345".
     */
    private String timestamp(){
        return (System.currentTimeMillis() / 1000L) + "";
    }

    /**
     * 调用游戏登录
     *
     */

    public void HXLogin()
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // The outcome arrives asynchronously through the LoginNotifier registered in
                // sdkInit.
                User.getInstance().login(PlatformActivity.this);
            }
        });

    }
    /**
     * 调用游戏支付
     *
     */

    public void HXPay(final int moneyAmount,final String productName, final String appUserName, final String appUserId,final String yuanbao,
                                              final String appOrderId,final String serverName,final String reserved,final String serverID,final String userLevel,final String vipLevel,final String guild_name, final String itemid, final String produceDesc, final String extra, final String good_type){
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Any exception while building or submitting the order, including
                // NumberFormatException from parsing yuanbao, is reported to Lua as PayCallback
                // ret -1.
                try {

                    Log.i("HaoXinSDK", "productName:" + productName + " , appOrderId" + appOrderId);

                    OrderInfo orderInfo = new OrderInfo();
                    orderInfo.setCpOrderID(appOrderId);
                    orderInfo.setGoodsName(productName);//商品名称(例
                    //如:宝石、金币、点卷等)
                    if(Extend.getInstance().getChannelType()==24){
                        orderInfo.setGoodsDesc(good_type);//商品描述
                    }else{
                        orderInfo.setGoodsDesc(produceDesc);//商品描述
                    }
                    // yuanbao is the string that MainHandleUnityCall built from an int, with 0
                    // already turned into "1".
                    orderInfo.setCount(Integer.parseInt(yuanbao));//购买数量(元宝数)
                    orderInfo.setAmount(moneyAmount);//当前充值的金额/面值
                    orderInfo.setGoodsID(itemid);
                    Log.e("itemid", itemid);
                    orderInfo.setExtrasParams(extra);//扩展数据
                    // The role info sent with the payment has its game balance fixed at "0".
                    Payment.getInstance().pay(PlatformActivity.this, orderInfo,
                            initRoleData(serverID, serverName, appUserId, appUserName, userLevel,vipLevel, "0", guild_name));

                } catch (Exception e) {
                    UnityPlayer.UnitySendMessage("SDKHelper", "SDKCallLua", "{\"methodName\":\"PayCallback\",\"ret\":-1}");
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked; an empty array, as from an interrupted request, counts
        // as failure.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            System.out.println("权限申请失败");
        } else {
            System.out.println("权限申请成功");
        }

        // The flag is saved whatever the outcome, so after any response the request is not made
        // automatically again.
        saveFirstEnterPermissions();
    }


    private void verifyRealName() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Extend extend = Extend.getInstance();
                // 105: 实名认证查询
                if(extend.isFunctionSupported(105)){
                    // Function 105 is called only when the SDK reports that it supports it;
                    // failures are ignored.
                    extend.callFunctionWithParamsCallBack(PlatformActivity.this, 105, new BaseCallBack() {
                        @Override
                        public void onSuccess(Object... values) {
                            // The result is read only if at least one value came back; values[0]
                            // is cast to JSONObject.
                            if(values!=null && values.length > 0){
                                JSONObject realNameJson = (JSONObject) values[0];
                                Log.d("json", "==========" + realNameJson.toString());
                                try {
                                    String uid = realNameJson.getString("uid");
                                    int age = realNameJson.getInt("age");
                                    boolean isRealName = realNameJson.getBoolean("realName");
                                    //防沉迷的状态
                                    boolean resumeGame = realNameJson.getBoolean("resumeGame");
                                    String result = realNameJson.getString("other");
                                } catch (JSONException e) {
                                }
                            }
                        }
                        @Override
                        public void onFailed(Object... values) {
                        }
                    });
                }
            }
        });
    }
}
