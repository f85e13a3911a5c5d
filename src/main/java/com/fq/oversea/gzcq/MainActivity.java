/*
 * The Unity activity that connects the game, through SDKAPI, to the WanGame SDK. It covers
 * initialisation, login and logout, exit, payment, role data, analytics events, permission
 * requests and lifecycle forwarding. Results go back to Unity as JSON strings with a "type" and a
 * "code", sent by sendMessageToUnity. Device and package queries are delegated to the PhoneClass
 * and APKClass singletons created in onCreate, so those queries depend on onCreate having run.
 * Role fields stored by submitRoleData are reused by recharge to fill the payment's role info.
 */
package com.fq.oversea.gzcq;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.wan160.international.sdk.WanGame;
import com.wan160.international.sdk.bean.PayInfo;
import com.wan160.international.sdk.bean.RoleInfo;
import com.wan160.international.sdk.bean.UserInfo;
import com.wan160.international.sdk.callback.ExitCallback;
import com.wan160.international.sdk.callback.InitCallback;
import com.wan160.international.sdk.callback.PayCallback;
import com.wan160.international.sdk.callback.UserCallback;
import com.wan160.international.sdk.impl.RoleImpl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity implements SDKAPI {
    public PhoneClass _phoneClassInstance;
    public APKClass _apkClassInstance;
    /**
     * Both maps are replaced with freshly loaded tables on every RecordEvent call.
     */
    private HashMap<String, String> faceMap = null;
    private HashMap<String, String> firebaseMap =null;
    public static int ChannelID = 44;
    public static String ReportURL = "http://collector.example:83/collector/start?";

    /**
     * These fields are set by submitRoleData and read by recharge. Until the first submit, all of
     * them are null except _Balance ("0") and _PartName ("").
     */
    private String _RoleCreateTime;
    private String _RoleLevelTime;
    private String _Balance = "0";
    private String _PartName = "";
    private String _RoleLevel;
    private String _Vip;


    /**
     * The flags are static, so they outlive activity recreation inside one process, and each
     * one-time event is sent at most once per process.
     */
    public static boolean isFirstUpdateLoading = true;
    public static boolean isAllowPermissionPhoneState = true;
    public static boolean isAllowPermissionStorage = true;

    /**
     * 所需的全部权限
     */
    String[] PermissionString;
    /**
     * 权限请求码
     */
    private final int REQUEST_CODE = 2;

    List<String> mPermissionList;

    /**
     * Built on first use and then reused, so its message stays the permission passed to that first
     * showPermissionDialog call.
     */
    private AlertDialog mPermissionDialog;
    private String mPackName = "com.fq.oversea.gzcq";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The SDK gets onCreate and init first so that the login callback, the friends request and
        // report run against an initialised SDK.
        super.onCreate(savedInstanceState);

        WanGame.getInstance().onCreate(this);  // 业务逻辑必须代码
        SDKInit();
        System.out.println("进入MainActivity入口");
        // The instances must exist before report(), which delegates to _phoneClassInstance.
        _phoneClassInstance = PhoneClass.get_phoneInstance(this);
        _apkClassInstance = APKClass.get_apkClass(this);

        UserLoginLisitener();

        RequestFriends();

        report();


        if(isFirstUpdateLoading){
            FirstRecordEvent("9mjj4f","update_loading","update_loading");
            isFirstUpdateLoading =false;
        }
    }


    /**
     * Runs from onResume, so missing permissions are re-checked each time the activity returns to
     * the foreground. Below API 23 it does nothing.
     */
    public void checkPermission(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            PermissionString = new String[]{Manifest.permission.RECORD_AUDIO};
            mPermissionList = new ArrayList<>();
            checkPermissionAllGranted(PermissionString);
        }
    }

    /**
     * 请求尚未授予的权限
     */
    private void checkPermissionAllGranted(String[] permissions) {
        /**
         * 判断是否缺少权限
         */

        mPermissionList.clear();
        // Collects only the permissions that are currently denied, so already granted ones are
        // never requested again.
        for (String permission : permissions) {
            if(ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED) {
                mPermissionList.add(permission);
            }
        }

        if(mPermissionList.size() > 0) {

            for (String pm : mPermissionList) {
                // A permission for which shouldShowRequestPermissionRationale returns true is
                // skipped here, so no request is made for it. Each remaining permission is
                // requested separately with REQUEST_CODE, so each result callback carries one
                // permission.
                if(!ActivityCompat.shouldShowRequestPermissionRationale(this, pm)) {

                    // 请求权限方法
                    // String[] permissions,
                    // 请求权限的数组：这个里面最好是在配置文件里面写过的权限；如果请求未写入配置文件里面的权限，权限通过不了
                    // int requestCode
                    // 请求权限的请求码：如 private final int REQUEST_CODE = 2；这个参数在请求权限后回调方法的第一个参数里面有，可以以此来判断是否权限通过
                    ActivityCompat.requestPermissions(this, new String[]{pm}, REQUEST_CODE);
                }
            }
        }
    }

    /**
     * 回调方法
     * @param requestCode 参数与之前的规定请求码REQUEST_CODE一致
     * @param permissions 请求权限方法时传入的第二个参数，一个权限数组
     * @param grantResults 各权限的授予结果
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        System.out.println("==="+requestCode+"==="+Arrays.toString(permissions)+"==="+Arrays.toString(grantResults));
        // requestCode：请求权限的请求码；permissions：获得的权限；grantResults：结果集，0代表允许权限，-1代表拒绝权限
        if (requestCode == REQUEST_CODE) {
            // permissions and grantResults are parallel arrays. A granted entry sends its one-time
            // event; a denied one opens the settings dialog with that permission as its message.
            for(int i = 0; i < grantResults.length; i++) {
                // Granted results for READ_PHONE_STATE or WRITE_EXTERNAL_STORAGE send their
                // one-time events, each guarded by its own static flag. Other granted permissions
                // only pass through.
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {   //允许了此权限
                    if (permissions[i].equals(Manifest.permission.READ_PHONE_STATE)) {
                        if(isAllowPermissionPhoneState) {
                            FirstRecordEvent("njwdzf","location_permission","location_permission");
                            isAllowPermissionPhoneState =false;
                        }

                        System.out.println("允许了电话权限");
                        // 电话权限返回
                    }

                    if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        if(isAllowPermissionStorage) {
                            FirstRecordEvent("9mjj4f","storage_permission","storage_permission");
                            isAllowPermissionStorage = false;
                        }

                        System.out.println("允许了储存权限");
                    }
                } else {
                    showPermissionDialog(permissions[i]);
                }
            }

        }
    }



    /**
     * 显示提示对话框
     *
     * @param permission
     */
    private void showPermissionDialog(String permission) {
        // The dialog is created only while the field is null. After that, show() redisplays the
        // same instance.
        if (mPermissionDialog == null) {
            mPermissionDialog = new AlertDialog.Builder(this)
                    .setMessage(permission)
                    .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mPermissionDialog.cancel();

                            // Opens the system settings page for this app's package, where the
                            // user can change permissions.
                            Uri packageURI = Uri.parse("package:" + mPackName);
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            startActivity(intent);


                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mPermissionDialog.cancel();
                        }
                    }).create();
        }
        mPermissionDialog.show();
    }



    // Android初始化
    private void SDKInit()
    {
        // Initialisation reports to Unity as {"type":"init","code":0} on success or code 1 on
        // error. The error text is only logged.
        WanGame.getInstance().init(this, new InitCallback() {
            @Override
            public void onSuccess() {

                JSONObject data = new JSONObject();
                try {
                    data.put("type", "init");
                    data.put("code", 0);
                    sendMessageToUnity(data.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                System.out.println("初始化成功");
            }
            @Override
            public void onError(String errorMsg) {

                JSONObject data = new JSONObject();
                try {
                    data.put("type", "init");
                    data.put("code", 1);
                    sendMessageToUnity(data.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                System.out.println("初始化失败"+errorMsg);
            }
        });  // 初始化SDK
    }

    /** 登陆回调 */

    private void UserLoginLisitener(){
        // Registered once in onCreate. The same callback then handles every later login and logout
        // that the SDK reports.
        WanGame.getInstance().setUserCallback(new UserCallback() {
            @Override
            public void onLoginSuccess(UserInfo userInfo) {
                String userId = userInfo.getUid();  // 获取用户ID
                String sign = userInfo.getSign(); // 获取验证签名
                String timestamp = userInfo.getTimeStamp();  // 获取签名时间戳

                // A success with a null uid sends nothing to Unity. Otherwise the message carries
                // code 0, the uid as "id" and an empty "sdkLoginParam".
                if(userId!=null){
                    JSONObject loginInfo = new JSONObject();
                    try {
                        loginInfo.put("type", "login");
                        loginInfo.put("code", 0);
                        loginInfo.put("id", userId);
                        loginInfo.put("sdkLoginParam", "");
                        System.out.println("登陆成功:"+loginInfo.toString());

                        sendMessageToUnity(loginInfo.toString());  //返回SDK登陆Json
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }



            }

            @Override
            public void onLoginError(String errorMsg) {
                // A failure sends only type and code 1. The SDK's error message is not forwarded.
                JSONObject loginInfo = new JSONObject();
                try {
                    loginInfo.put("type", "login");
                    loginInfo.put("code", 1);
                    System.out.println("登陆失败:"+loginInfo.toString());
                    sendMessageToUnity(loginInfo.toString());  //返回SDK登陆Json
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onLogout() {
                JSONObject logoutInfo = new JSONObject();
                try {
                    logoutInfo.put("type", "logout");
                    // Logout messages carry an empty string as "code", unlike the numeric 0 or 1
                    // in the other messages.
                    logoutInfo.put("code", "");
                    System.out.println("登出成功:"+logoutInfo.toString());
                    sendMessageToUnity(logoutInfo.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void sdkDoLogin()
    {
        // runOnUiThread runs the login right away when already on the UI thread, and otherwise
        // posts it to that thread.
        runOnUiThread(new Runnable(){

            @Override
            public void run() {
                System.out.println("调用sdk登陆");
                WanGame.getInstance().login(MainActivity.this);
            }
        });

    }

    @Override
    public void exitSDK()
    {

        // The catch covers only the call that posts the Runnable. An exception thrown later by
        // logout on the UI thread does not reach the fallback below.
        try {
            System.out.print("android调用sdk-注销");
            runOnUiThread(new Runnable(){
                @Override
                public void run() {
                    WanGame.getInstance().logout(MainActivity.this);
                }
            });
        }catch (Exception e){
            System.out.print("调用sdk注销失败，启用游戏内部注销");

            // Fallback: Unity gets the same logout message that the SDK's onLogout callback would
            // send.
            JSONObject logoutInfo = new JSONObject();
            try {
                logoutInfo.put("type", "logout");
                logoutInfo.put("code", "");
                sendMessageToUnity(logoutInfo.toString());
            }catch (Exception d){
                System.out.print("启用游戏内部注销失败"+d.toString());
            }

        }
    }

    @Override
    public void QuitGame(){
        // Posted to the UI thread, as sdkDoLogin posts its work, to end the game.
        runOnUiThread(new Runnable(){
            @Override
            public void run() {
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            // The back key opens the SDK's exit flow instead of the default handling. Only a
            // successful exit sends {"type":"exit","code":0}, and this handler does not finish the
            // activity itself.
            WanGame.getInstance().exit(this, new ExitCallback() { // 调出SDK退出接口
                @Override
                public void onSuccess() {
                    JSONObject exitInfo = new JSONObject();
                    try {
                        exitInfo.put("type", "exit");
                        exitInfo.put("code", 0);
                        sendMessageToUnity(exitInfo.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            // Returning true consumes the back key, so super.onKeyDown never sees it.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void submitRoleData(String zoneID, String zoneName, String playerID, String playerName, long playerLevel, long roleCreateTime, int balance, int Vip, String Group, long roleLevelMTime,int type) {

        System.out.print("角色信息zoneId="+zoneID+",zoneName="+zoneName+",roleId="+playerID+",roleName="+playerName+",roleLevel="+playerLevel+",roleCTime="+roleCreateTime+",balance="+balance+",vip="+Vip+",partyName="+Group+",roleLevelMTime="+roleLevelMTime+",eventType="+type);

        // These values are cached as strings so that recharge can rebuild the same role info
        // without being passed them again.
        _RoleCreateTime = String.valueOf(roleCreateTime);
        _RoleLevelTime = String.valueOf(roleLevelMTime);
        _Balance = String.valueOf(balance);
        _PartName = Group;
        _RoleLevel=String.valueOf(playerLevel);
        _Vip=String.valueOf(Vip);

        RoleInfo roleInfo = new RoleInfo();

        roleInfo.setBalance(String.valueOf(balance));
        roleInfo.setCreateTime(String.valueOf(roleCreateTime));
        roleInfo.setLevelTime(String.valueOf(roleLevelMTime));
        roleInfo.setPartyName(Group);
        roleInfo.setRoleId(playerID);
        roleInfo.setRoleLevel(String.valueOf(playerLevel));
        roleInfo.setRoleName(playerName);
        roleInfo.setVip(String.valueOf(Vip));
        roleInfo.setZoneId(zoneID);
        roleInfo.setZoneName(zoneName);   // 注意，此处必须是字符串

        // type 1 sends a role-enter event and type 2 a role-create event. Any other value,
        // including 0 or 3, falls through to level-up.
        if(type==1){
            WanGame.getInstance().setRoleInfo(this,RoleImpl.TYPE_ROLE_ENTER, roleInfo); // 设置角色信息：1.进入游戏，2.创建角色，3.角色升级
            System.out.println("选择服务器时上传角色信息");
        }else if(type==2){
            WanGame.getInstance().setRoleInfo(this,RoleImpl.TYPE_ROLE_CREATE, roleInfo); // 设置角色信息：1.进入游戏，2.创建角色，3.角色升级
            System.out.println("创建角色时上传角色信息");
        }else{
            WanGame.getInstance().setRoleInfo(this,RoleImpl.TYPE_ROLE_LEVEL_UP, roleInfo); // 设置角色信息：1.进入游戏，2.创建角色，3.角色升级
            System.out.println("角色升级时上传角色信息");
        }

    }

    @Override
    public boolean recharge(int rmbAmount, long userID, String productName, String productDesc, String player_name, String guildID, String guildName, String extraParam, int coinRatio, int rechargeMaxCount, String callbackUrl, String zoneID, String zoneName, String iosID) {

        System.out.print("支付参数moneyAmount="+rmbAmount+",playerId="+userID+",title="+productName+",orderDesc="+productDesc+",player_name="+player_name+",guildID="+guildID+",guildName="+guildName+",extraParam="+extraParam+",lenovoId="+coinRatio+",count="+rechargeMaxCount+",callbackUrl="+callbackUrl+",zoneID="+zoneID+",zoneName="+zoneName+",iosID="+iosID);

        // The game's extraParam is made unique per call by adding the current millisecond time,
        // giving the form extraParam-<millis>.
        String orderCode = extraParam+"-"+System.currentTimeMillis();  // 附加参数加系统时间戳
        System.out.println("订单号"+orderCode);

        RoleInfo roleInfo = new RoleInfo();
        // Uses the fields cached by the last submitRoleData. The role id, name and zone come from
        // this call's arguments instead.
        roleInfo.setBalance(_Balance);
        roleInfo.setCreateTime(_RoleCreateTime);
        roleInfo.setLevelTime(_RoleLevelTime);
        roleInfo.setPartyName(_PartName);
        roleInfo.setRoleId(String.valueOf(userID));
        roleInfo.setRoleLevel(_RoleLevel);
        roleInfo.setRoleName(player_name);
        roleInfo.setVip(_Vip);
        roleInfo.setZoneId(zoneID);
        roleInfo.setZoneName(zoneName);

        PayInfo payInfo = new PayInfo();
        payInfo.setExtraInfo(orderCode);    //游戏订单号
        // Dividing by 100.00 converts the amount to a double. For example, 648 becomes 6.48, sent
        // as "6.48", and 600 becomes 6.0, sent as "6.0".
        double money = rmbAmount/100.00;
        payInfo.setMoney(String.valueOf(money));  // 支付的金额，单位为元
        System.out.println("金额"+String.valueOf(money));
        payInfo.setProductId(iosID);    // 商品ID
        payInfo.setProductName(productName);   // 商品名
        payInfo.setDesc(productDesc);      // 商品介绍
        payInfo.setRoleInfo(roleInfo); //角色信息标记

        // 调用SDK支付
        WanGame.getInstance().pay(MainActivity.this,payInfo,new PayCallback() {

            @Override
            public void onSuccess() {
                System.out.println("支付成功");
            }
            @Override
            public void onError(String errorMsg) {
                System.out.println("支付失败"+errorMsg);
            }
        });

        // Always returns true once the pay request is issued. Success or failure arrives later in
        // the callback and is only logged, not sent to Unity.
        return true;
    }


    /**
     * 首次事件上传
     * */
    public void FirstRecordEvent(String AdjustEvent,String FaceEvent,String FirebaseEvent){
        // Each name is passed straight to its tracker, with no lookup in the asset tables.
        WanGame.getInstance().countAdjustEvent(AdjustEvent, null);
        WanGame.getInstance().countFaceBookEvent(FaceEvent, null);
        WanGame.getInstance().countFirebaseEvent(FirebaseEvent, null);
        System.out.println("首次事件上传="+AdjustEvent+"--首次事件上传"+FaceEvent+"--首次事件上传"+FirebaseEvent);
    }


    //事件上传
    public void RecordEvent(String EventKey,String EventValue1,String EventValue2)
    {
        System.out.println("eventName="+EventKey);
        // Both tables are reloaded from assets on every call, so an edit to datajson.json is
        // picked up without a restart.
        faceMap = EventMaps.FaceBookEventMaps("datajson.json",this);
        firebaseMap =EventMaps.FirebaseEventMaps("datajson.json",this);

        // Adjust receives EventKey unchanged, while Facebook and Firebase receive the names mapped
        // from it. An EventKey missing from a table sends nothing to that tracker.
        WanGame.getInstance().countAdjustEvent(EventKey, null);

        // Keys in a HashMap are unique, so this scan matches at most one entry per table.
        Iterator<Map.Entry<String,String>> it = faceMap.entrySet().iterator();
        while(it.hasNext()){
            Map.Entry<String, String> entry=it.next();
            if(entry.getKey().equals(EventKey)){
                WanGame.getInstance().countFaceBookEvent(entry.getValue(), null);
                System.out.println("事件上传Key="+entry.getKey()+"--事件上传Value="+entry.getValue());
            }

        }

        Iterator<Map.Entry<String,String>> itFirebase = firebaseMap.entrySet().iterator();
        while(itFirebase.hasNext()){
            Map.Entry<String, String> entry=itFirebase.next();
            if(entry.getKey().equals(EventKey)){
                WanGame.getInstance().countFirebaseEvent(entry.getValue(), null);
                System.out.println("事件上传Key="+entry.getKey()+"--事件上传Value="+entry.getValue());
            }

        }

    }

    /**
     * 请求用户朋友信息，FaceBook调用
     *
     */
    private void RequestFriends(){
        WanGame.getInstance().requestFacebookFriends(this);
    }


    @Override
    protected void onStart() {
        super.onStart();
        WanGame.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        WanGame.getInstance().onRestart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        WanGame.getInstance().onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        WanGame.getInstance().onResume(this);
        // Runs after the SDK's onResume on every resume. See checkPermission.
        checkPermission();
    }

    @Override
    protected void onStop() {
        super.onStop();
        WanGame.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WanGame.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from activities started by the SDK, such as login or payment screens, are
        // forwarded so that it can finish those flows.
        WanGame.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void report() {
        // These delegations call the PhoneClass instance directly, with no null check.
        _phoneClassInstance.report();
    }

    @Override
    public String getPhoneInfo() {
        return _phoneClassInstance.getPhoneInfo();

    }

    @Override
    public String getNetwork() {
        return _phoneClassInstance.getNetwork();
    }

    @Override
    public String getJavaManifestValue(String key) {
        return _apkClassInstance.getJavaManifestValue(key);
    }

    @Override
    public long getTotalExternalMemorySize()
    {
        return _phoneClassInstance.getTotalExternalMemorySize();
    }
    @Override
    public long getAvailableExternalMemorySize()
    {
        return _phoneClassInstance.getAvailableExternalMemorySize();
    }
    @Override
    public long getTotalInternalMemorySize()
    {
        return _phoneClassInstance.getTotalInternalMemorySize();
    }
    @Override
    public long getAvailableInternalMemorySize()
    {
        // _phoneClassInstance stays null until onCreate assigns it. Until then, this method and
        // the guarded methods below return a fixed fallback value: 0, an error string or false.
        if(_phoneClassInstance == null){
            System.out.println("===获取PhoneClass类实例出错==");
            return 0;
        }
        else{
            return _phoneClassInstance.getAvailableInternalMemorySize();
        }
        
    }
    @Override
    public String getAvailMemory()
    {
        if(_phoneClassInstance == null){
            System.out.println("===获取PhoneClass类实例出错==");
            return "getUUID:error";
        }
        else{
            return _phoneClassInstance.getAvailMemory();
        }
    }
    @Override
    public String getUUID()
    {
        if(_phoneClassInstance == null){
            System.out.println("===获取PhoneClass类实例出错==");
            return "getUUID:error";
        }
        else{
            return _phoneClassInstance.getUUID();
        }
    }

    /**
     * Runs cat on /proc/cpuinfo and returns its whole output lowercased, with lines joined without
     * separators. Returns "" if the process cannot be started or read.
     */
    public static String readCpuInfo() {
        String result = "";
        try {
            String[] args = {"/system/bin/cat", "/proc/cpuinfo"};
            ProcessBuilder cmd = new ProcessBuilder(args);
            Process process = cmd.start();
            StringBuffer sb = new StringBuffer();
            String readLine = "";
            try (BufferedReader responseReader = new BufferedReader(new InputStreamReader(process.getInputStream(), "utf-8"))) {
                while ((readLine = responseReader.readLine()) != null) {
                    sb.append(readLine);
                }
            } finally {
                // Destroying the process in finally releases it even when reading throws.
                process.destroy();
            }
            result = sb.toString().toLowerCase();
        } catch (IOException ex) {
        }
        return result;
    }

    @Override
    public boolean isEmulator()
    {
        if(_phoneClassInstance == null){
            System.out.println("===获取PhoneClass类实例出错==");
            return false;
        }
        else
        {
            // isEmulator is called twice here, once for the log line and once for the return
            // value.
            System.out.println("_phoneClassInstance---isEmulator--->" + _phoneClassInstance.isEmulator());
            return _phoneClassInstance.isEmulator();
        }
        
    }
    @Override
    public void OpenUrl(String url) {
        if (_apkClassInstance != null)
        {
            // Does nothing when the APKClass instance has not been created yet.
            _apkClassInstance.OpenUrl(url);
        }
    }

    /**
     * Uses UnitySendMessage to call OnSdkCallback on the named GameObject in the Unity scene, with
     * the JSON string as its only argument. Every SDK result in this class goes back through here.
     */
    @Override
    public  void sendMessageToUnity(String jsonStr)
    {
        // 发送给C#
        UnityPlayer.UnitySendMessage("IWillAlwaysLoveYou","OnSdkCallback",jsonStr);

    }


    /**
     * - 获取 SDCard 的完整空间大小
     */

    public static long sdCardTotal_bytes() {
        // The static storage helpers delegate to PhoneClass's static methods, so they need no
        // instance and work before onCreate.
        return PhoneClass.sdCardTotal_bytes();
    }
    /**
     * - 获取 SDCard 的剩余空间
     */
    public static long sdCardFree_bytes() {
        return PhoneClass.sdCardFree_bytes();
    }
    /**
     * - 获取 内部内存 的完整空间大小
     */
    public static long sdInternalTotal_bytes() {
        return PhoneClass.sdInternalTotal_bytes();
    }
    /**
     * - 获取 内部内存 的剩余空间
     */
    public static long sdInternalFree_bytes() {
        return PhoneClass.sdInternalFree_bytes();
    }



}
