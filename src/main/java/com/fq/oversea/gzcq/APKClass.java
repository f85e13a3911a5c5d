/*
 * A single shared instance wraps an Activity so callers can read a meta-data entry from the app's
 * manifest or open a URL in an external viewer. The first Activity passed to get_apkClass is the
 * one kept and used by every later call.
 */
package com.fq.oversea.gzcq;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

public class APKClass implements IAPK
{

    private Activity _APKClassActivity;

    private static APKClass _apkClass;
    /**
     * Creates the instance on the first call only. Later calls return the existing one and ignore
     * their argument.
     */
    public static APKClass get_apkClass(Activity activity)
    {
        if (_apkClass == null)
        {
            _apkClass = new APKClass(activity);
        }
        return _apkClass;
    }

    private APKClass(Activity activity)
    {
        _APKClassActivity = activity;
    }

    //获取Manifest文件中的meta-data值
    public String getJavaManifestValue(String key)
    {
        ApplicationInfo appInfo;
        // Stays "" when the package lookup throws NameNotFoundException, so callers get an empty
        // string on that failure.
        String value="";
        try {
            appInfo = _APKClassActivity.getPackageManager()
                    .getApplicationInfo(_APKClassActivity.getBaseContext().getPackageName(), PackageManager.GET_META_DATA);
             value = appInfo.metaData.get(key).toString();
            System.out.println("===获取JavaManifestValue:"+value);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;

    }

    public  void OpenUrl(String url){

        Uri uri = Uri.parse(url);
        Intent intent = new Intent();
        // An ACTION_VIEW intent with the parsed URI lets the system pick a handler, such as a
        // browser for an http URL.
        intent.setAction("android.intent.action.VIEW");
        intent.setData(uri);
        _APKClassActivity.startActivity(intent);

    }

}
