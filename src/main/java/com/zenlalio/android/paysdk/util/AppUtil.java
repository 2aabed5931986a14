/*
 * Collects facts about the running app, the device and APK files, and builds usage reports.
 * Version and signature lookups, installing and checking a downloaded APK, and reading a channel
 * string from the tail of an APK all go through PackageManager or the file itself. The channel
 * string is stored once in a per-package preferences file. sendReportPoint starts a
 * ReportPointTask thread, which calls back into getReportPointJson and posts the resulting JSON,
 * so report building never runs on the caller's thread.
 */
package com.zenlalio.android.paysdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;

import com.zenlalio.android.paysdk.base.crypto.DeviceInfo;
import com.zenlalio.android.paysdk.base.model.AppInfo;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Enumeration;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppUtil {

    /**
     * A null context throws IllegalArgumentException here, whereas getPackageCodePath returns null
     * for the same input.
     */
    public static String getPackageName(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Should not be null");
        }
        return context.getPackageName();
    }

    /**
     * Asks for this app's own package with no extra flags; if the lookup fails it logs and returns
     * null, so callers must check for null.
     */
    public static PackageInfo getPackageInfo2(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.infoWithError("APPUtil", "getPackageInfo NameNotFoundException", e);
        }
        return null;
    }

    public static int getVersionCode(Context context) {
        // The lookup runs twice, once to test and once to read; -1 is returned only when it fails.
        if (getPackageInfo2(context) != null) {
            return getPackageInfo2(context).versionCode;
        }
        return -1;
    }

    /**
     * @param appPath 安装apk的路径
     */
    public static boolean installApk(Activity ctx, String appPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(appPath);
        // length() is 0 for a path that does not exist, so missing, empty and zero-byte files are
        // all rejected before any URI is built; false means no installer was started.
        if (file == null || file.length() <= 0 || !file.exists() || !file.isFile()) {
            return false;
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(ctx, getPackageName(ctx.getApplicationContext()) + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets the installer screen open in its own task; true only means the intent was
        // sent, not that installation succeeded.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
        return true;
    }

    public static String getInstalledApkSign(Context context) {
        String sign = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // toCharsString gives the hex text of the first signing certificate only; null is
            // returned if the package lookup fails.
            sign = packageInfo.signatures[0].toCharsString();
        } catch (PackageManager.NameNotFoundException e) {
            Logger.infoWithError("APPUtil", "getInstalledApkSign NameNotFoundException", e);
        }
        return sign;
    }

    public static String getHostIp() {
        String hostIp = null;
        try {
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            InetAddress ia = null;
            // The hostIp test ends the outer loop once the inner break has found an address.
            while (hostIp == null && nis.hasMoreElements()) {
                NetworkInterface ni = nis.nextElement();
                Enumeration<InetAddress> ias = ni.getInetAddresses();
                while (ias.hasMoreElements()) {
                    ia = ias.nextElement();
                    if (ia instanceof Inet6Address) {
                        continue;// skip ipv6
                    }
                    String ip = ia.getHostAddress();
                    if (!"127.0.0.1".equals(ip)) {
                        hostIp = ia.getHostAddress();
                        break;
                    }
                }
            }
        } catch (SocketException e) {
            Logger.infoWithError("APPUtil", "getHostIP SocketException", e);
        }
        return hostIp;
    }

    public static String[] getApkInfo(Context context, String apkFilePath) {
        String[] apkInfo = null;
        // Parses the archive without installing it; an unreadable or non-APK file gives null, and
        // the method then returns null.
        PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(
                apkFilePath, PackageManager.GET_ACTIVITIES);
        try {
            if (packageInfo != null) {
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                applicationInfo.sourceDir = apkFilePath;
                applicationInfo.publicSourceDir = apkFilePath;
                apkInfo = new String[2];

                apkInfo[0] = applicationInfo.packageName;
                // The result is always two entries, package name then version code as decimal
                // text, e.g. {"com.example", "25"}.
                apkInfo[1] = packageInfo.versionCode + "";
            }
        } catch (OutOfMemoryError e) {
            Logger.info("APPUtil", "checkApkInfo OutOfMemoryError" + e);
            apkInfo = null;
        }
        return apkInfo;
    }

    /**
     * True only if the file digest matches appInfo.fileMd5, the package name matches and a nonzero
     * versionCode equals the archive's, e.g. versionCode 25 against "25". A null result from
     * getApkInfo makes the indexing below throw, which the catch turns into false.
     */
    public static boolean checkApkInfo(Context ctx, String apkfilePath, AppInfo appInfo) {
        String[] apkinfo = getApkInfo(ctx, apkfilePath);
        try {
            //检查apk
            String fileMd5 = Md5Utils.getFileMd5(apkfilePath);
            if (appInfo == null || fileMd5 == null || appInfo.fileMd5 == null || !fileMd5.equals(appInfo.fileMd5)) {
                return false;
            }
            if (appInfo.pkgName != null && apkinfo[0].equals(appInfo.pkgName)) {
                if (appInfo.versionCode != 0 && apkinfo[1].equals(appInfo.versionCode + "")) {
                    return true;
                }
            }
        } catch (Exception e) {
            Logger.infoWithError("APPUtil", "checkApkInfo Exception", e);
        }
        return false;
    }

    public static void sendReportPoint(final Context context, final String type, final String src) {
        // Each call starts a new thread; the caller gets no result and no error from the report.
        new Thread(new ReportPointTask(context, type, src)).start();
    }

    private static String getMetaDataString(Context context, String metaName)
            throws PackageManager.NameNotFoundException {
        // Throws NameNotFoundException; if the app has no meta-data bundle, metaData is null and
        // getString throws, which getReportPointJson's catch absorbs.
        ApplicationInfo applicationInfo = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        return applicationInfo.metaData.getString(metaName);
    }

    /**
     * 组装需要上传数据 json数据
     */
    static JSONObject getReportPointJson(Context context, String type, String src) {
        // Builds {"header":{device and app fields},"body":{"app":[{"src","st","type"}]}}. Any
        // exception stops building, and because header is attached only after all its fields, an
        // early failure returns an empty object.
        JSONObject object = new JSONObject();
        try {
            JSONObject header = new JSONObject();
            header.put("model", Build.MODEL);
            header.put("imei", DeviceInfo.getImei(context));
            header.put("mac", DeviceInfo.getWifiMac(context));
            // time and st come from two separate clock reads, so they can differ by a few
            // milliseconds.
            header.put("time", System.currentTimeMillis());
            header.put("appVerName", "AndriodPlug_V2.0.01");
            header.put("timezone", DeviceUtil.getTimezone(context));

            // The network type is sent as text, not as a number.
            header.put("netType", String.valueOf(DeviceUtil.getNetType(context)));
            header.put("channel", getMetaDataString(context, "DC_CHANNEL"));
            header.put("osVer", Build.VERSION.RELEASE);
            header.put("IP", getHostIp());
            header.put("brand", getBrand());
            header.put("carrier", getCarrier(context));
            header.put("country", getCountry());
            header.put("language", getLanguage());
            header.put("manufacturer", Build.MANUFACTURER);
            header.put("romVer", Build.DISPLAY);

            header.put("clientType", 0);
            object.put("header", header);

            JSONObject body = new JSONObject();
            JSONArray points = new JSONArray();
            JSONObject point = new JSONObject();
            point.put("src", src);
            point.put("st", System.currentTimeMillis());
            point.put("type", type);
            points.put(point);
            body.put("app", points);
            object.put("body", body);
            Logger.info("APPUtil", "getReportPointJSONObject jsonObject:" + object.toString());
        } catch (Exception e) {
            Logger.infoWithError("APPUtil", "getReportPointJSONObject Exception", e);
        }
        return object;
    }

    private static String getBrand() {
        return Build.BRAND;
    }

    private static String getCarrier(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Returns the registered operator's name, which can be empty when no mobile network is
        // registered.
        return telephonyManager.getNetworkOperatorName();
    }

    private static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    private static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getPackageCodePath(Context context) {
        return context != null ? context.getPackageCodePath() : null;
    }

    /**
     * Expects the APK to end with [string bytes][2-byte little-endian length]; e.g. a tail of
     * "abc" followed by 0x03 0x00 gives length 3 and the channel "abc". Any failure returns "" and
     * records nothing.
     */
    public static String readApkChannel(File app, Context ctx) {
        String channels = "";
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(app, "r");
            long fileSize = raf.length();
            byte[] buf = new byte[2];
            long offset = fileSize - buf.length;
            raf.seek(offset);
            raf.readFully(buf);
            // readShort is signed, so a length above 32767 turns negative and the array allocation
            // throws, which yields "".
            int commentLen = readShort(buf, 0);
            byte[] commentBytes = new byte[commentLen];
            offset -= commentBytes.length;
            raf.seek(offset);
            raf.readFully(commentBytes);
            String comments = new String(commentBytes, "utf-8");
            channels += comments;
            // The channel is stored before returning; recordChannel keeps only the first non-empty
            // value.
            recordChannel(ctx, channels);
        } catch (Exception e) {
            channels = "";
            Logger.infoWithError("APPUtil", "readApk Exception", e);
        } finally {
            try {
                if (raf != null) {
                    raf.close();
                }
            } catch (IOException e) {
                Logger.infoWithError("APPUtil", "readApk close IOException", e);
            }
        }

        return channels;
    }

    /**
     * Reads b[off] as the low byte, e.g. {0x03, 0x00} gives 3 and {0x00, 0x01} gives 256.
     */
    private static short readShort(byte[] b, int off) {
        ByteBuffer bb = ByteBuffer.allocate(2);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.put(b[off]);
        bb.put(b[off + 1]);
        return bb.getShort(0);
    }

    /**
     * 保存渠道号
     */
    private static void recordChannel(Context ctx, String newChannel) {
        // The preferences file is named "<package>.channel"; the value is written only while none
        // is stored yet, so later channels never overwrite the first.
        String key = "coolpad_channel_out";
        String name = ctx.getPackageName() + ".channel";

        Logger.info("APPUtil", "recordChannel name:" + name + "vendor_channel:" + newChannel);

        SharedPreferences preferences = null;
        // From API 24 on, MODE_WORLD_READABLE throws SecurityException, so private mode is used
        // there and world-readable mode below it.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {//Android 6.0
            preferences = ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
        } else {
            preferences = ctx.getSharedPreferences(name, Context.MODE_WORLD_READABLE);
        }
        String channel = preferences.getString(key, "");

        if (null == channel || "".equals(channel)) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, newChannel);
            // commit writes synchronously, so the value is on disk before this method returns.
            editor.commit();
        }
    }

}
