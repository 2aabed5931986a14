/*
 * Supplies one client id per process through a lazily built singleton that resolves the id once in
 * its constructor. Lookup order is the app preferences, then a device-wide system setting, then an
 * encrypted file under the app's files directory. If all three are empty, it hashes the device id,
 * Android ID and a random UUID, then writes the result to the setting (when WRITE_SETTINGS is
 * granted) and to the file. The chosen id is then cached in preferences for later runs.
 */
package com.zenlalio.android.paysdk.util;

import android.content.Context;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;


import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.UUID;

/**
 * 功能说明: CUID生成工具类
 */
public class CuidProducer {
    /**
     * Holds the context from the first getInstance call; contexts passed to later calls are
     * ignored.
     */
    private Context context = null;
    private String cuid = "";
    private static CuidProducer instance;

    private CuidProducer(Context context) {
        this.context = context;
        loadCuid();
    }

    /**
     * Synchronized so concurrent first calls construct only one instance and run loadCuid once.
     */
    public static synchronized CuidProducer getInstance(Context context) {
        if (instance == null) {
            instance = new CuidProducer(context);
        }
        return instance;
    }

    public static String getAndroidId(Context context) {
        String androidID = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // A null or empty Android ID becomes "", so concatenation never inserts "null".
        if (TextUtils.isEmpty(androidID)) {
            androidID = "";
        }
        return androidID;
    }

    private static boolean hasPermission(Context con, String strPermission) {
        return PackageManager.PERMISSION_GRANTED == con.checkCallingOrSelfPermission(strPermission);
    }

    public String getCuid() {
        return cuid;
    }

    private synchronized void loadCuid() {
        // A stored preference wins; only when it is empty is an id resolved and saved, so later
        // launches skip the settings and file lookups.
        String savedCuid = AppDataPrefs.getAppDataPrefs(this.context).getString("key_cuid", "");
        if (!TextUtils.isEmpty(savedCuid)) {
            this.cuid = savedCuid;
        } else {
            this.cuid = generateCuid();
            Editor editor = AppDataPrefs.getAppDataPrefs(this.context).edit();
            editor.putString("key_cuid", this.cuid);
            editor.commit();
        }
    }

    private String generateCuid() {
        String deviceId = getDeviceId();
        String androidID = getAndroidId(context);
        String cuidFromSys = "";
        try {
            // Settings.System is device-wide, so a value already written under this key is reused
            // and also copied to the local file.
            cuidFromSys = Settings.System.getString(this.context.getContentResolver(), "coolpad_common@cuid#1212");
            System.out.println("<<< Try to get CUID from sys : " + cuidFromSys);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(cuidFromSys)) {
            saveCuidToFile(cuidFromSys);
            return cuidFromSys;
        }
        // A file value is returned as is and is not copied back into system settings.
        String cuid = readCuidFromFile();
        if (!TextUtils.isEmpty(cuid)) {
            return cuid;
        }
        if (TextUtils.isEmpty(cuid)) {
            String uuid = UUID.randomUUID().toString();
            Logger.debug("CommonInfoProducer", "createCuid uuid: " + uuid);
            // The random UUID makes each generated id distinct even when both device ids are
            // empty.
            cuid = SdkUtils.md5Hex((deviceId + androidID + uuid).getBytes(),true);
            Logger.debug("CommonInfoProducer", "createCuid CUID-generated: " + cuid);
            putSystemSetting("coolpad_common@cuid#1212", cuid);
            saveCuidToFile(cuid);
        }
        return cuid;
    }

    private String getDeviceId() {
        String deviceID = null;
        try {
            TelephonyManager tm = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                deviceID = tm.getDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An id containing ':' is discarded and treated as missing.
        deviceID = filterDeviceId(deviceID);
        return TextUtils.isEmpty(deviceID) ? "" : deviceID;
    }

    private String filterDeviceId(String deviceId) {
        if ((null != deviceId) && deviceId.contains(":")) {
            return "";
        }
        return deviceId;
    }

    private void putSystemSetting(String key, String content) {
        if (hasPermission(this.context, "android.permission.WRITE_SETTINGS")) {
            try {
                // Write errors are printed and ignored; the id is still saved to the file.
                Settings.System.putString(this.context.getContentResolver(), key, content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void saveCuidToFile(String cuid) {
        String dirPath = getFilesDirPath() + File.separator + "coolupgrade";
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The file holds the encrypted form, and FileWriter replaces any earlier content.
        cuid = EncodeUtils.encrypt(cuid);
        File file = new File(dirPath + File.separator + "coolpad_cuid");
        FileWriter fw = null;
        try {
            fw = new FileWriter(file);
            fw.write(cuid);
            fw.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fw != null) {
                    fw.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private String readCuidFromFile() {
        String dirPath = getFilesDirPath() + File.separator + "coolupgrade";
        File file = new File(dirPath, "coolpad_cuid");
        String cuid = SdkUtils.readFileToString(file);
        // A missing or empty file gives null, which makes generateCuid create a new id.
        if (TextUtils.isEmpty(cuid)) {
            return null;
        }
        return EncodeUtils.decrypt(cuid);
    }

    private String getFilesDirPath() {
        return this.context.getApplicationContext().getFilesDir().getAbsolutePath();
    }
}
