/*
 * Represents an application record and serialises it to a JSON string with toJson. equals and
 * hashCode depend only on pkgName, so records that differ in any other field count as the same key
 * in hash-based collections.
 */
package com.zenlalio.android.paysdk.base.model;

import org.json.JSONObject;

/**
 * 应用实体类
 */
public class AppInfo extends BaseModel {

    public int id;
    public String pkgName;
    public String title;
    public long size;
    public String version;
    public int versionCode;

    public String iconUrl;
    public String apkUrl;
    public String rcmdReason;
    public String description;
    public int sId;
    public String company;
    public String lastUpdate;
    public int downloadCount;
    public float rating;
    public String fileMd5;
    public String resDiffUrl;
    public String resDiffMd5;
    public String resDiffSize;
    public String updateCondition = "1";
    public String phoneTypes = "";
    public String signature;
    public String considerVersion;
    public String sysVersions;

    public String[] snapshotUrls;

    /**
     * Each put writes one public field, and a null string is dropped rather than written as JSON
     * null. Any exception is printed and the partly filled object is still returned. For example,
     * a NaN rating makes put throw, so rating and every key after it are missing.
     */
    public String toJson() {
        JSONObject ob = new JSONObject();
        try {
            ob.put("_id", id);
            ob.put("pkgName", pkgName);
            ob.put("title", title);
            ob.put("size", size);
            ob.put("version", version);
            ob.put("versionCode", versionCode);
            ob.put("iconUrl", iconUrl);
            ob.put("apkUrl", apkUrl);
            ob.put("rcmdReason", rcmdReason);
            ob.put("description", description);
            ob.put("sId", sId);
            ob.put("company", company);
            ob.put("lastUpdate", lastUpdate);
            ob.put("downloadCount", downloadCount);
            ob.put("rating", rating);
            ob.put("fileMd5",fileMd5);
            ob.put("resDiffUrl", resDiffUrl);
            ob.put("resDiffMd5", resDiffMd5);
            ob.put("resDiffSize", resDiffSize);
            ob.put("updateCondition", updateCondition);
            ob.put("phoneTypes", phoneTypes);
            ob.put("signature", signature);
            ob.put("considerVersion", considerVersion);
            ob.put("sysVersions", sysVersions);

            // The array is flattened into numbered keys starting at 1, so two URLs give
            // snapshotUrlCount 2, snapshotUrl1 and snapshotUrl2. A null element still counts
            // toward the total but its key is dropped, and a null array writes neither the count
            // nor any URL.
            if (snapshotUrls != null) {
                ob.put("snapshotUrlCount", snapshotUrls.length);
                for (int i = 0; i < snapshotUrls.length; i++) {
                    ob.put("snapshotUrl" + (i + 1), snapshotUrls[i]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ob.toString();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // When pkgName is null the result is 31 * 1 + 0 = 31.
        result = prime * result + ((pkgName == null) ? 0 : pkgName.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Comparing classes rather than using instanceof means an instance of a subclass never
        // equals a plain AppInfo.
        if (getClass() != obj.getClass())
            return false;
        AppInfo other = (AppInfo) obj;
        if (pkgName == null) {
            if (other.pkgName != null)
                return false;
        } else if (!pkgName.equals(other.pkgName))
            return false;
        return true;
    }

}
