/*
 * Gathers device facts (storage, memory, screen, network, identifiers and emulator signs) and
 * sends them to a reporting URL. One instance is created from the first Activity passed in, and
 * its system services and network snapshot are cached in the constructor. getPhoneInfo pulls from
 * the other getters (getNetwork, getUUID, getAvailMemory) and builds a URL-encoded query string.
 * report() appends that string to MainActivity.ReportURL and fetches it on a new thread through
 * requestMockGet. The storage helpers are static and read StatFs directly, so they work without an
 * instance.
 */
package com.fq.oversea.gzcq;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class PhoneClass implements IPhoneInfo {
    /**
     * Lazily created singleton; nothing else assigns or clears it.
     */
    private static PhoneClass _phoneInstance = null;
    private Context _baseContext;
    private WindowManager _windowManager;
    private TelephonyManager _telephonyManager;
    private Context _applicationContext;
    private NetworkInfo _activeNetworkInfo;
    private Activity _phoneMainActivty;

    /**
     * Only the first call builds the instance. Later calls return it and ignore their argument, so
     * every cached manager and the network snapshot come from the first Activity.
     */
    public static PhoneClass get_phoneInstance(Activity mainActivity) {
        if (_phoneInstance == null)
            _phoneInstance = new PhoneClass(mainActivity);
        return _phoneInstance;
    }

    private PhoneClass(Activity mainActivity) {
        _phoneMainActivty = mainActivity;
        _baseContext = mainActivity.getBaseContext();
        _windowManager = mainActivity.getWindowManager();
        _telephonyManager = (TelephonyManager) mainActivity.getSystemService(Context.TELEPHONY_SERVICE);
        _applicationContext = mainActivity.getApplicationContext();

        ConnectivityManager cm = (ConnectivityManager) mainActivity.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        // The active network is read once here and may be null when nothing is connected.
        // getNetwork reports this snapshot, so a switch from Wi-Fi to mobile after construction is
        // not reflected.
        _activeNetworkInfo = cm.getActiveNetworkInfo();
    }

    @Override
    public long getTotalExternalMemorySize() {
        // Each storage getter calls its static helper twice, once for the log line and once for
        // the return. The file system is queried twice, and the logged and returned values can
        // differ if space changes in between.
        System.out.println("===获取TotalExternalMemorySize:" + sdCardTotal_bytes());
        return sdCardTotal_bytes();
    }

    @Override
    public long getAvailableExternalMemorySize() {
        System.out.println("===获取AvailableExternalMemorySize:" + sdCardFree_bytes());
        return sdCardFree_bytes();
    }

    @Override
    public long getTotalInternalMemorySize() {
        System.out.println("===获取TotalInternalMemorySize:" + sdInternalTotal_bytes());
        return sdInternalTotal_bytes();
    }

    @Override
    public long getAvailableInternalMemorySize() {
        System.out.println("===获取AvailableInternalMemorySize:" + sdInternalFree_bytes());
        return sdInternalFree_bytes();
    }

    @Override
    public String getAvailMemory() {
        // availMem is in bytes and is returned as a decimal string, for example "1834217472",
        // which getPhoneInfo puts into memoryfree.
        ActivityManager activityManager = (ActivityManager) _phoneMainActivty.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        System.out.println("===获取AvailMemory:" + memoryInfo.availMem);
        return String.valueOf(memoryInfo.availMem);
    }

    @Override
    public String getUUID() {
        System.out.println("===获取UUID:" + com.fq.oversea.gzcq.Installation.id(_baseContext));
        return com.fq.oversea.gzcq.Installation.id(_baseContext);
    }

    /**
     * 获取上报用的设备信息
     */
    @Override
    public String getPhoneInfo() {
        // Every field starts as "" so that a step that fails or is skipped, such as imei without
        // permission, still yields "key=" in the result rather than "null".
        String brand, model, release, uuid, networktype, sdk, memoryfree, screenheight, screenwidth, imei;
        brand = model = release = uuid = networktype = sdk = memoryfree = screenheight = screenwidth = imei = "";

        Display display = null;
        DisplayMetrics displayMetrics = null;
        int mScreenWidth = 0;
        int mScreenHeight = 0;
        try {
            display = _windowManager.getDefaultDisplay();
            displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            // API 14 to 16 read the raw size through reflective getRawWidth/getRawHeight. API 17
            // and up use getRealSize into a Point. Older devices fall back to DisplayMetrics,
            // which can exclude system decoration. For example, API 16 takes the first branch, and
            // API 30 takes the second.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                mScreenWidth = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
                mScreenHeight = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point realSize = new Point();
                Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
                mScreenWidth = realSize.x;
                mScreenHeight = realSize.y;
            } else {
                mScreenWidth = displayMetrics.widthPixels;
                mScreenHeight = displayMetrics.heightPixels;
            }
        } catch (Exception e) {
            // Any failure in the block above, including a reflective call that throws, lands here
            // and the reported screen height becomes 0.
            mScreenHeight = 0;
        }

        try {
            //获取设备型号
            model = URLEncoder.encode(Build.MODEL, "UTF-8");

            //获取品牌
            brand = URLEncoder.encode(Build.BRAND, "UTF-8");

            //获取系统版本
            release = URLEncoder.encode(Build.VERSION.RELEASE, "UTF-8");

            //获取当前网络
            networktype = URLEncoder.encode(getNetwork(), "UTF-8");

            // Permission is checked against the application context's package, so the result
            // reflects what was granted to this app.
            final Context c = _applicationContext;
            final PackageManager pm = c.getPackageManager();
            final String pn = c.getPackageName();

            //获取设备唯一标识
            if (pm.checkPermission("android.permission.READ_PHONE_STATE", pn) == PackageManager.PERMISSION_GRANTED) {//验证READ_PHONE_STATE permission是否被允许
                // The device ID is read only when READ_PHONE_STATE is granted and the OS is below
                // Android 10. Otherwise imei stays "".
                if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    if (_telephonyManager != null && _telephonyManager.getDeviceId() != null)
                        imei = URLEncoder.encode(_telephonyManager.getDeviceId(), "UTF-8");
                }
            }

        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a standard charset in Java, so this path is not expected to run. If it did,
            // fields not yet encoded would stay "".
            e.printStackTrace();
        }

        try {
            //获取sdk
            sdk = android.os.Build.VERSION.SDK_INT + "";
        } catch (Exception e) {
        }

        //获取UUID
        uuid = getUUID();

        //获取可用内存
        memoryfree = getAvailMemory();

        //屏幕高度
        screenheight = mScreenHeight + "";
        //屏幕宽带度
        screenwidth = mScreenWidth + "";

        // The result is a bare key=value list joined by "&". report() appends it directly to
        // ReportURL. memoryfree is the available memory in bytes.
        String Info = "uuid=" + uuid
                + "&brand=" + brand
                + "&model=" + model
                + "&release=" + release
                + "&sdk=" + sdk
                + "&memoryfree=" + memoryfree
                + "&screenheight=" + screenheight
                + "&screenwidth=" + screenwidth
                + "&networktype=" + networktype
                + "&imei=" + imei
                + "&imsi=" + "abc"
                + "&ChannelID=" + MainActivity.ChannelID;
        // The same string goes to logcat under tag "phoneinfo" and to stdout.
        Log.d("phoneinfo", Info);
        System.out.println("===获取PhoneInfo:" + Info);
        return Info;
    }

    @Override
    public String getNetwork() {
        // Returns "WIFI" for Wi-Fi, the mobile subtype name such as "LTE" for cellular, and
        // "UNKNOWN" for any other type, for no network, or for a network that is not connected or
        // connecting.
        String network = "UNKNOWN";
        if (_activeNetworkInfo != null && _activeNetworkInfo.isConnectedOrConnecting()) {
            if (_activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                network = "WIFI";
            } else if (_activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                network = _activeNetworkInfo.getSubtypeName();
            } else {
                network = "UNKNOWN";
            }
        }

        System.out.println("===获取Network:" + network);
        return network;
    }

    @Override
    /**
     * 正常发送url = MainActivity.ReportURL+PhoneInfo,
     */
    public void report() {
        // A new thread is started per call; the caller gets no result and no error.
        final Thread thread = new Thread(new Runnable() {
            // This field initializer runs when the Runnable is constructed, on the calling thread.
            // As a result, getPhoneInfo and its service lookups run there, and only the HTTP
            // request runs on the new thread.
            String url = MainActivity.ReportURL + getPhoneInfo();

            @Override
            public void run() {
                try {
                    // requestMockGet returns "" instead of throwing on failure, so this catch
                    // mainly covers unexpected runtime errors.
                    String urlResult = requestMockGet(url);
                    System.out.println("HTTPf返回Result:" + urlResult.toString());

                } catch (Exception e) {
                    System.out.println("HTTPf返回error:" + e.toString());
                }
            }
        });
        thread.start();
    }

    /**
     * Http的Get请求方式
     *
     * @param urlStirng 请求的url
     */
    public static String requestMockGet(String urlStirng, String[]... parms) {
        // With no parameter pairs, the URL is used as given; report() relies on this by passing a
        // URL that already has its query attached.
        String jsonStr = "";
        HttpURLConnection urlConn = null;
        try {
            URL url = null;
            // Each pair is {name, value}, and only the value is URL-encoded. For example,
            // {"a","1"},{"b","x y"} gives "&a=1&b=x+y", and the leading "&" is then dropped.
            if (parms != null && parms.length > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                for (String[] parm : parms) {
                    stringBuilder
                            .append("&")
                            .append(parm[0])
                            .append("=")
                            .append(URLEncoder.encode(parm[1], "UTF-8"));
                }
                // substring(1) removes the separator added before the first pair, so the query
                // starts with its first name.
                String pString = stringBuilder.substring(1);
                url = new URL(urlStirng + "?" + pString);
                System.out.println("request get url:" + urlStirng + "?" + pString);
            } else {
                url = new URL(urlStirng);
                System.out.println("request get url:" + urlStirng);
            }
            // 构造HttpURLConnection
            urlConn = (HttpURLConnection) url.openConnection();
            // The connection attempt is limited to 10 seconds.
            urlConn.setConnectTimeout(10 * 1000);
            urlConn.setDefaultUseCaches(false);
            // 构建请求参数
            urlConn.setRequestProperty("Charsert", "UTF-8");
            // 链接网络
            urlConn.connect();
            BufferedInputStream bis = new BufferedInputStream(
                    urlConn.getInputStream());

            BufferedReader bf = new BufferedReader(new InputStreamReader(bis));

            String line = null;
            // Lines are joined with no separator, so a multi-line body comes back as one line
            // without its line breaks.
            while ((line = bf.readLine()) != null) {
                jsonStr = jsonStr + line;
            }
            // 断开链接
            bis.close();

            bf.close();
        } catch (Exception e) {
            System.out.println(e.toString());
            // Every failure, whether a bad URL, a timeout or a non-success response that makes
            // getInputStream throw, returns "" after logging.
            return "";
        } finally {
            // Runs on both success and failure, so the connection is released either way.
            if (urlConn != null) urlConn.disconnect();
        }
        return jsonStr;
    }

    @SuppressWarnings("deprecation")
    public static long sdCardFree_bytes() {
        //得到外部存储设备（SDcard）的目录 
        File pathFile = Environment.getExternalStorageDirectory();
        //Environment.getDataDirectory() 其实就是Android中手机内部存储空间（data）的目录  

        //StatFs : 获取文件系统空间状态，例如磁盘大小、内存大小等
        android.os.StatFs statfs = new android.os.StatFs(pathFile.getPath());
        //获取文件系统上可用的存储块个数
        long nAvailableCount = 0;
        // API 18 and up use the long-returning StatFs methods; older versions fall back to the int
        // ones.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
            nAvailableCount = statfs.getAvailableBlocksLong();
        else
            nAvailableCount = statfs.getAvailableBlocks();
        //返回文件系统上可用的存储块个数乘以每个存储块的大小(以字节为单位)
        long sdCardFree = 0;
        // Free bytes are available blocks times block size. For example, 250000 blocks × 4096
        // bytes = 1024000000 bytes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
            sdCardFree = nAvailableCount * statfs.getBlockSizeLong();
        else
            sdCardFree = nAvailableCount * statfs.getBlockSize();
        System.out.println("===获取sdCardFree_bytes:" + sdCardFree);
        return sdCardFree;
    }

    @SuppressWarnings("deprecation")
    public static long sdCardTotal_bytes() {
        //得到外部存储设备（SDcard）的目录 
        File pathFile = Environment.getExternalStorageDirectory();
        //Environment.getDataDirectory() 其实就是Android中手机内部存储空间（data）的目录  

        //StatFs : 获取文件系统空间状态，例如磁盘大小、内存大小等
        android.os.StatFs statfs = new android.os.StatFs(pathFile.getPath());
        //获取文件系统上总的存储块个数
        long nTotalBlocks = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
            nTotalBlocks = statfs.getBlockCountLong();
        else
            nTotalBlocks = statfs.getBlockCount();
        //获取每个存储块的大小
        long nBlocSize = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
            nBlocSize = statfs.getBlockSizeLong();
        else
            nBlocSize = statfs.getBlockSize();
        //返回文件系统上总的存储块个数乘以每个存储块的大小(以字节为单位)
        long nSDTotalSize = nTotalBlocks * nBlocSize;
        // Total bytes are block count times block size. For example, 1000000 × 4096 = 4096000000.
        System.out.println("===获取sdCardTotal_bytes:" + nSDTotalSize);
        return nSDTotalSize;
    }

    @SuppressWarnings("deprecation")
    public static long sdInternalFree_bytes() {
        //得到手机内部存储空间（data）的目录 
        File pathFile = Environment.getDataDirectory();

        //StatFs : 获取文件系统空间状态，例如磁盘大小、内存大小等
        android.os.StatFs statfs = new android.os.StatFs(pathFile.getPath());
        //获取文件系统上可用的存储块个数
        long nAvailableCount = 0;
        // Same calculation as sdCardFree_bytes, but against the data partition instead of external
        // storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
            nAvailableCount = statfs.getAvailableBlocksLong();
        else
            nAvailableCount = statfs.getAvailableBlocks();
        //返回文件系统上可用的存储块个数乘以每个存储块的大小(以字节为单位)
        long internalFree = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
            internalFree = nAvailableCount * statfs.getBlockSizeLong();
        else
            internalFree = nAvailableCount * statfs.getBlockSize();
        System.out.println("===获取sdInternalFree_bytes:" + internalFree);
        return internalFree;
    }

    @SuppressWarnings("deprecation")
    public static long sdInternalTotal_bytes() {
        //得到手机内部存储空间（data）的目录 
        File pathFile = Environment.getDataDirectory();

        //StatFs : 获取文件系统空间状态，例如磁盘大小、内存大小等
        android.os.StatFs statfs = new android.os.StatFs(pathFile.getPath());
        //获取文件系统上总的存储块个数
        long nTotalBlocks = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
            nTotalBlocks = statfs.getBlockCountLong();
        else
            nTotalBlocks = statfs.getBlockCount();
        //获取每个存储块的大小
        long nBlocSize = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
            nBlocSize = statfs.getBlockSizeLong();
        else
            nBlocSize = statfs.getBlockSize();
        //返回文件系统上总的存储块个数乘以每个存储块的大小(以字节为单位)
        long nInternalTotalSize = nTotalBlocks * nBlocSize;
        // Same as sdCardTotal_bytes, applied to Environment.getDataDirectory().
        System.out.println("===获取sdInternalTotal_bytes:" + nInternalTotalSize);
        return nInternalTotalSize;
    }

    /**
     * 判断当前设备是否为模拟器
     */
    @Override
    public boolean isEmulator() {
        // Each Build-field check yields one flag; any single true flag makes the device count as
        // an emulator. All flags are computed before the return, so the dial and sensor lookups
        // always run.
        final boolean genericFingerprint = android.os.Build.FINGERPRINT.startsWith("generic");
        final boolean vboxFingerprint = android.os.Build.FINGERPRINT.toLowerCase().contains("vbox");
        final boolean testKeysFingerprint = android.os.Build.FINGERPRINT.toLowerCase().contains("test-keys");
        final boolean googleSdkModel = android.os.Build.MODEL.contains("google_sdk");
        final boolean emulatorModel = android.os.Build.MODEL.contains("Emulator");
        // From Android 8 the platform reports the serial to every app as "unknown".
        final boolean unknownSerial = Build.VERSION.SDK_INT < Build.VERSION_CODES.O && android.os.Build.SERIAL.equalsIgnoreCase("unknown");
        final boolean androidSerial = android.os.Build.SERIAL.equalsIgnoreCase("android");
        final boolean sdkX86Model = android.os.Build.MODEL.contains("Android SDK built for x86");
        final boolean genymotionMaker = android.os.Build.MANUFACTURER.contains("Genymotion");
        final boolean genericBrandAndDevice = android.os.Build.BRAND.startsWith("generic") && android.os.Build.DEVICE.startsWith("generic");
        // PRODUCT must equal "google_sdk" exactly, while MODEL only needs to contain it.
        final boolean googleSdkProduct = "google_sdk".equals(android.os.Build.PRODUCT);

        //模拟器，拨打电话
        String uri = "tel:" + "12345678910";//模拟器中默认的电话号码
        Intent intent = new Intent();
        intent.setData(Uri.parse(uri));
        // noDialer is true when no installed activity can handle ACTION_DIAL, and noLightSensor
        // when the device reports no light sensor. Either one alone marks the device as an
        // emulator.
        intent.setAction(Intent.ACTION_DIAL);
        //判断是否有接受者能进行处理这个意图
        final boolean noDialer = intent.resolveActivity(_phoneMainActivty.getPackageManager()) == null;

        //模拟器，传感器，判断是否有光线传感器
        SensorManager sensor = (SensorManager) _phoneMainActivty.getSystemService(Context.SENSOR_SERVICE);
        //检查当前设备是否存在光线传感器
        final boolean noLightSensor = sensor.getDefaultSensor(Sensor.TYPE_LIGHT) == null;

        //获取模拟器默认的运营商名称，仅在前面的检查都未命中时才读取
        return genericFingerprint || vboxFingerprint || testKeysFingerprint || googleSdkModel ||
                emulatorModel || unknownSerial || androidSerial || sdkX86Model ||
                genymotionMaker || genericBrandAndDevice || googleSdkProduct ||
                ((TelephonyManager) _phoneMainActivty.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName().toLowerCase().equals("android") ||
                noDialer || noLightSensor;
    }
}
