/*
 * Response to the session request, filled from the server's JSON by parseBody. The base class
 * reads the shared header first. The top-level TokenID and the keys inside a Body object are then
 * copied into fields. Only tokenId and cfgVersion have getters; the other fields are read back
 * only through toString.
 */
package com.zenlalio.android.paysdk.base.message;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionResponseParams extends BaseResponseParams {

    private String tokenId;
    private String serverTime;
    private String cfgVersion;
    private String userId;
    /**
     * Filled from the Body key named Balance, not CoolCoin.
     */
    private long coolCoin;
    private int flag;
    private String fileSign;
    private String helpVersion;
    private String versionUrl;
    private int ifMust;
    private String apkVersion;
    private int apkSize;
    private String nickName;
    private String accessToken;
    private String birthday;
    private int sex;
    private String headIconUrl;
    private String apkFeature;

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setApkFeature(String apkFeature) {
        this.apkFeature = apkFeature;
    }

    public void setApkSize(int apkSize) {
        this.apkSize = apkSize;
    }

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public void setCoolCoin(long coolCoin) {
        this.coolCoin = coolCoin;
    }

    public String getCfgVersion() {
        return this.cfgVersion;
    }

    public void setCfgVersion(String cfgVersion) {
        this.cfgVersion = cfgVersion;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setFileSign(String fileSign) {
        this.fileSign = fileSign;
    }

    public void setHelpVersion(String helpVersion) {
        this.helpVersion = helpVersion;
    }

    public void setIfMust(int ifMust) {
        this.ifMust = ifMust;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public String getTokenId() {
        return this.tokenId;
    }

    public void setTokenId(String tokenID) {
        this.tokenId = tokenID;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVersionUrl(String versionUrl) {
        this.versionUrl = versionUrl;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setHeadIconUrl(String headIconUrl) {
        this.headIconUrl = headIconUrl;
    }

    @Override
    public String toString() {
        // Prints every field, token and access token included, followed by the inherited header
        // fields.
        return "SessionReponseParams [tokenID=" + this.tokenId
            + ", serverTime=" + this.serverTime + ", cfgVersion="
            + this.cfgVersion + ", userID=" + this.userId + ", coolCoin="
            + this.coolCoin + ", flag=" + this.flag + ", fileSign="
            + this.fileSign + ", helpVersion=" + this.helpVersion
            + ", versionURL=" + this.versionUrl + ", ifMust=" + this.ifMust
            + ", apkVersion=" + this.apkVersion + ", apkSize=" + this.apkSize
            + ", nickName=" + this.nickName + ", accessToken="
            + this.accessToken + ", birthday=" + this.birthday + ", sex="
            + this.sex + ", headIconUrl=" + this.headIconUrl + ", apkfeature="
            + this.apkFeature + ", commandId=" + this.commandId + ", msgId="
            + this.msgId + ", nodeType=" + this.nodeType + ", retCode="
            + this.retCode + ", nodeId=" + this.nodeId + ", version="
            + this.version + "]";
    }

    /**
     * Returns this instance so the caller gets the concrete type. A missing key leaves its field
     * untouched, so reusing one object for a second response keeps stale values from the first.
     */
    public SessionResponseParams parseBody(JSONObject from) throws JSONException {
        // This must go through super, because parseFrom is overridden below to call parseBody; an
        // unqualified call would recurse until the stack overflows.
        super.parseFrom(from);
        if (from.has("TokenID")) {
            setTokenId(from.getString("TokenID"));
        }
        // A missing Body is not an error, and only the header and token get set in that case. A
        // Body that is not a JSON object makes getJSONObject throw JSONException.
        if (from.has("Body")) {
            JSONObject body = from.getJSONObject("Body");
            if (body.has("ServerTime")) {
                setServerTime(body.getString("ServerTime"));
            }
            if (body.has("CfgVersion")) {
                setCfgVersion(body.getString("CfgVersion"));
            }
            if (body.has("UserID")) {
                setUserId(body.getString("UserID"));
            }
            // Read with getInt and widened into the long field.
            if (body.has("Balance")) {
                setCoolCoin(body.getInt("Balance"));
            }
            if (body.has("Flag")) {
                setFlag(body.getInt("Flag"));
            }
            if (body.has("FileSign")) {
                setFileSign(body.getString("FileSign"));
            }
            if (body.has("HelpVersion")) {
                setHelpVersion(body.getString("HelpVersion"));
            }
            if (body.has("VersionURL")) {
                setVersionUrl(body.getString("VersionURL"));
            }
            if (body.has("UserID")) {
                setUserId(body.getString("UserID"));
            }
            // Int keys go through getInt, which throws JSONException if the value cannot be read
            // as a number. That aborts the parse after the earlier fields have already been set.
            if (body.has("IfMust")) {
                setIfMust(body.getInt("IfMust"));
            }
            if (body.has("ApkVersion")) {
                setApkVersion(body.getString("ApkVersion"));
            }
            if (body.has("ApkSize")) {
                setApkSize(body.getInt("ApkSize"));
            }
            // Several keys differ in spelling from the field names, such as Apkfeature and
            // Nickname, and org.json matches keys exactly.
            if (body.has("Apkfeature")) {
                setApkFeature(body.getString("Apkfeature"));
            }
            if (body.has("Nickname")) {
                setNickName(body.getString("Nickname"));
            }
            if (body.has("AccessToken")) {
                setAccessToken(body.getString("AccessToken"));
            }
            if (body.has("Sex")) {
                setSex(body.getInt("Sex"));
            }
            if (body.has("HeadIconUrl")) {
                setHeadIconUrl(body.getString("HeadIconUrl"));
            }
            if (body.has("Birthday")) {
                setBirthday(body.getString("Birthday"));
            }
        }
        return this;
    }

    @Override
    public BaseResponseParams parseFrom(JSONObject from) throws JSONException {
        // Lets code holding a BaseResponseParams reference get the full body parse rather than
        // only the header.
        return parseBody(from);
    }

}
