/*
 * Gathers device, app and user facts for the rest of the app: package and version lookups through
 * the PackageManager, telephony data, a stable device identifier, and role checks on the logged-in
 * user. Many methods take the application Context from UIUtils.getContext(), and several share
 * state through Hawk keys. getDeviceIMEI writes "device_id", getSystemInfoStr reads that key
 * together with a cached "device_info" map, and the role checks read "user_config". As a result,
 * the IMEI in getSystemInfoStr's JSON is empty unless something such as getDeviceIMEI has already
 * stored "device_id".
 */
package com.elvinix.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.telephony.TelephonyManager;

import androidx.core.app.ActivityCompat;

import com.elvinix.data.bean.UserDeviceSysInfoBean;
import com.elvinix.login.login.data.UserConfigBean;
import com.elvinix.login.login.data.UserRoleBean;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class EVIUtils {

    /**
     * Buffer reused by getRoles. It is cleared at the start of each call and its text is copied
     * out through toString, so a returned string does not change when a later call refills the
     * buffer.
     */
    static StringBuffer sb = new StringBuffer(256);
    ///获取所有可启动应用的包名
    public static List<String> getPackageNames() {

        // One entry is added per launcher activity, not per package, so an app with several
        // launcher activities appears more than once; order follows the PackageManager result.
        ArrayList<String> pkNams = new ArrayList<String>();

        PackageManager pm = UIUtils.getContext().getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> apps = pm.queryIntentActivities(intent, PackageManager.MATCH_ALL);
        for (ResolveInfo app : apps) {
            String pkName = app.activityInfo.packageName;
            pkNams.add(pkName);
        }
        return pkNams;
    }

    //是否是第一次运行
    public static boolean isFirstEnter(Context mContext) {
        try {
            // Reads the "readed" flag and defaults to true while the key is absent. This method
            // never writes the flag, so it keeps returning true until some writer stores false,
            // and any exception while reading yields false.
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("readed", Context.MODE_PRIVATE);
            return sharedPreferences.getBoolean("readed", true);
        } catch (Exception e) {
            return false;
        }
    }

    //获取版本号
    public static String getVersion() {
        PackageManager manager = UIUtils.getContext().getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(UIUtils.getContext().getPackageName(), 1);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
        return info.versionName;
    }

    public static String getVersionStr() {
        // Strips every V, v and dot (the dot is escaped because replaceAll takes a regex), then
        // left-pads with a single zero when three or fewer characters remain. "V1.2.3" gives "123"
        // and then "0123", "2.10.5" gives "2105" unchanged, "1.2" gives "012", and an empty
        // version gives "0".
        String version = getVersion().replaceAll("V","")
                .replaceAll("v","").replaceAll("\\.","");
        if(version.length()<=3){
            version = "0"+version;
        }
        return version;
    }

    //获取版本号
    public static int getVersionCode() {
        PackageManager manager = UIUtils.getContext().getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(UIUtils.getContext().getPackageName(), 1);
        } catch (PackageManager.NameNotFoundException e) {
            // Zero here signals a failed package lookup rather than a real version code.
            return 0;
        }
        return info.versionCode;
    }

    public static HashMap<String,String> getDeviceInfo() {
        HashMap<String,String> hashMap = new HashMap();
        PackageManager manager = UIUtils.getContext().getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(UIUtils.getContext().getPackageName(), 1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Every value is stored as a string, and the keys do not all match their sources:
        // "manufacturer" holds Build.BRAND and "HARDWARE" holds Build.FINGERPRINT.
        // getSystemInfoStr compares "appVersion" and "version" against live values, so those two
        // keys must keep these sources.
        hashMap.put("appVersion",info.versionName);
        hashMap.put("model",""+android.os.Build.MODEL);
        hashMap.put("version",android.os.Build.VERSION.RELEASE);
        hashMap.put("manufacturer", Build.BRAND);
        hashMap.put("versionCode", "" + info.versionCode);
        hashMap.put("SDK_INT", "" + Build.VERSION.SDK_INT);
        hashMap.put("PRODUCT", Build.PRODUCT);
        hashMap.put("DISPLAY", Build.DISPLAY);
        hashMap.put("HARDWARE", Build.FINGERPRINT);

        return hashMap;
    }

    public static String getSystemInfoStr() {
        String registrationId = "";
        String imei = "";

        HashMap<String, String> deviceInfo = new HashMap<>();
        // The device map is cached in Hawk on the first call and reused afterwards. It is rebuilt
        // when the app version or the OS version differs from the cached one.
        if (Hawk.contains("device_info")){
            deviceInfo = Hawk.get("device_info");
        }else {
            deviceInfo = getDeviceInfo();
            Hawk.put("device_info",deviceInfo);
        }
        // If the cached entry reads back as null, this refresh is skipped and the method ends
        // further down with an empty string.
        if (deviceInfo != null && (!TextUtils.equals(getVersion(), deviceInfo.get("appVersion"))
                || !TextUtils.equals(Build.VERSION.RELEASE, deviceInfo.get("version")))) {
            deviceInfo = getDeviceInfo();
            Hawk.put("device_info",deviceInfo);
        }
        // The IMEI and the push registration id stay empty strings when their Hawk keys are
        // absent.
        if (Hawk.contains("device_id")){
            imei = Hawk.get("device_id");
        }
        if (Hawk.contains("jpush_registration_id")){
            registrationId = Hawk.get("jpush_registration_id");
        }

        if(deviceInfo==null){
            return "";
        }
        // Only four of the map's entries reach the JSON; the SDK, product, display and fingerprint
        // values cached in the map are not sent.
        String appVersion = deviceInfo.get("appVersion");
        String model = deviceInfo.get("model");
        String version = deviceInfo.get("version");
        String manufacturer = deviceInfo.get("manufacturer");

        UserDeviceSysInfoBean userDeviceSysInfoBean = new UserDeviceSysInfoBean();
        userDeviceSysInfoBean.setApp_version(appVersion);
        userDeviceSysInfoBean.setIMEI(imei);
        userDeviceSysInfoBean.setManufacturer(manufacturer);
        userDeviceSysInfoBean.setModel(model);
        userDeviceSysInfoBean.setType("1");
        userDeviceSysInfoBean.setVersion(version);
        // ChannelId is set only when "channel_id" exists; otherwise the field stays as
        // constructed, and Gson's default settings leave null fields out of the output.
        if (Hawk.contains("channel_id")){
            userDeviceSysInfoBean.setChannelId(Hawk.get("channel_id"));
        }
        userDeviceSysInfoBean.setRegistrationId(registrationId);

        Gson gson = new Gson();
        return gson.toJson(userDeviceSysInfoBean);

    }

    public static boolean hasSimCard() {
        TelephonyManager telephonyManager =
                (TelephonyManager) UIUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telephonyManager.getSimState();
        boolean result = true;
        // Only ABSENT and UNKNOWN count as "no card"; every other state, including PIN-locked and
        // NOT_READY, returns true.
        switch (simState) {
            case TelephonyManager.SIM_STATE_ABSENT:
                result = false; // 没有SIM卡
                break;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                result = false;
                break;
            default:break;
        }

        return result;
    }

    public static String getDeviceIMEI() {
        String imei = "";
        TelephonyManager telephonyManager = (TelephonyManager)UIUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        try{
            // The platform id is read only when READ_PHONE_STATE is granted, using getImei on API
            // 26 and above and getDeviceId below. Any exception, such as a SecurityException on
            // newer releases, is swallowed and leaves the empty string.
            if (ActivityCompat.checkSelfPermission(UIUtils.getContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    imei = telephonyManager.getImei();
                }else {
                    imei = telephonyManager.getDeviceId();
                }
            }
        }catch (Exception e){
        }

        // Each fallback runs only while the value so far is empty or one of the two placeholder
        // values tested here. The order is Build.SERIAL, then the android_id setting, then a UUID
        // kept in local preferences.
        if(StringUtils.isEmpty(imei) || "unknown".equals(imei) || "0000000000000000".equals(imei)) {
            imei = Build.SERIAL;
        }
        if(StringUtils.isEmpty(imei) || "unknown".equals(imei) || "0000000000000000".equals(imei)) {
            imei = Settings.System.getString(UIUtils.getContext().getContentResolver(),  "android_id");
        }
        if(StringUtils.isEmpty(imei) || "unknown".equals(imei) || "0000000000000000".equals(imei)) {
            imei = getUUID(UIUtils.getContext());
        }
        // The chosen id is cached under "device_id" for getSystemInfoStr; each call recomputes it
        // and overwrites the cache rather than reading it first.
        Hawk.put("device_id",imei);
        return imei;
    }

    public static String getPhoneNo() {
        String phoneNo = "";
        TelephonyManager telephonyManager = (TelephonyManager)UIUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        try{
            // Returns the empty string when the permission is missing or the telephony call
            // throws.
            if (ActivityCompat.checkSelfPermission(UIUtils.getContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
               phoneNo = telephonyManager.getLine1Number();
            }
        }catch (Exception e){
        }
        return phoneNo;
    }

    private static String getUUID(Context mContext) {
        // A random UUID is generated only when none is stored under "user-IMEI". It is written
        // with commit, which saves synchronously, so later calls in the same install get the same
        // value.
        SharedPreferences mShare = mContext.getSharedPreferences("user-IMEI", Context.MODE_PRIVATE);
        String IMEI = mShare.getString("user-IMEI", "");
        if(StringUtils.isEmpty(IMEI)){
            IMEI = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = mShare.edit();
            editor.putString("user-IMEI", IMEI);
            editor.commit();
        }
        return IMEI;
    }

    public static String getRoles(){
        String name = "未登录用户";
        // The shared buffer is emptied first so that text from a previous call cannot leak into
        // this result.
        sb.delete(0,sb.length());
        if (Hawk.contains("user_config")) {
            UserConfigBean userConfigBean = Hawk.get("user_config");
            // Role names are joined with single spaces and no trailing space, so roles A and B
            // give "[A B]". A stored config with a null or empty role list gives "[]"; only a
            // missing config produces the bracketed default name.
            if(userConfigBean.getListRole()!=null && userConfigBean.getListRole().size()>0) {
                for (int i = 0; i < userConfigBean.getListRole().size(); i++) {
                    if(i == (userConfigBean.getListRole().size()-1)){
                        sb.append(userConfigBean.getListRole().get(i).getRole_name());
                    }else{
                        sb.append(userConfigBean.getListRole().get(i).getRole_name()+" ");
                    }
                }
            }
        }else {
            sb.append(name);
        }
        return "["+sb.toString()+"]";
    }

    ///判断是否是工程师，使用角色判断
    ///拥有工程师角色
    public static boolean isEngineer(){
        // Returns true as soon as any role has group id 3. A missing or null config, a null role
        // list and an empty list all give false. isOwner and isCompanyUser repeat the same scan
        // with ids 1 and 5.
        if (Hawk.contains("user_config")&&Hawk.get("user_config") != null) {
            UserConfigBean userConfigBean = Hawk.get("user_config");
            if(userConfigBean.getListRole()!=null && userConfigBean.getListRole().size()>0){
                for (UserRoleBean userRoleBean:userConfigBean.getListRole()) {
                    if(userRoleBean.getRole_group_id()==3){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    ///判断是否是车主
    public static boolean isOwner(){
        if (Hawk.contains("user_config")&&Hawk.get("user_config") != null) {
            UserConfigBean userConfigBean = Hawk.get("user_config");
            if(userConfigBean.getListRole()!=null && userConfigBean.getListRole().size()>0){
                for (UserRoleBean userRoleBean:userConfigBean.getListRole()) {
                    if(userRoleBean.getRole_group_id()==1){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    ///判断是否是企业用户
    public static boolean isCompanyUser(){
        if (Hawk.contains("user_config")&&Hawk.get("user_config") != null) {
            UserConfigBean userConfigBean = Hawk.get("user_config");
            if(userConfigBean.getListRole()!=null && userConfigBean.getListRole().size()>0){
                for (UserRoleBean userRoleBean:userConfigBean.getListRole()) {
                    if(userRoleBean.getRole_group_id()==5){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    ///判断是否支持Develop项
    public static boolean isTest() {
        // Always returns false, so every branch that checks it stays on the non-test path.
        return false;
    }

}
