/*
 * Runs the client side of a signed payment exchange over HTTPS. init stores the caller's settings
 * and parsed sign info, then starts an ActivityTask on a new thread. The request methods follow a
 * fixed order: requestInit, beginSession, then requestUserAuth, requestConfig, requestPricing and
 * requestOrder. Each one builds a message object, stamps it with the shared rolling request id,
 * signs its JSON into a Body-Sign header and posts it through HttpsPoster. requestInit chooses the
 * keyEntry that beginSession signs with, and beginSession creates the tempKey that salts every
 * later signature.
 */
package com.zenlalio.android.paysdk.base.http;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;

import com.zenlalio.android.paysdk.base.IPayResult;
import com.zenlalio.android.paysdk.base.crypto.ConfigEntry;
import com.zenlalio.android.paysdk.base.crypto.ConfigStore;
import com.zenlalio.android.paysdk.base.crypto.DeviceInfo;
import com.zenlalio.android.paysdk.base.crypto.TripleDes;
import com.zenlalio.android.paysdk.base.message.ConfigRequestParams;
import com.zenlalio.android.paysdk.base.message.InitMessageRequestParams;
import com.zenlalio.android.paysdk.base.message.InitMessageResponseParams;
import com.zenlalio.android.paysdk.base.message.OrderRequestParams;
import com.zenlalio.android.paysdk.base.message.ParamEntry;
import com.zenlalio.android.paysdk.base.message.PricingRequestParams;
import com.zenlalio.android.paysdk.base.message.PricingResponseParams;
import com.zenlalio.android.paysdk.base.message.SessionParams;
import com.zenlalio.android.paysdk.base.message.SessionResponseParams;
import com.zenlalio.android.paysdk.base.message.SignInfo;
import com.zenlalio.android.paysdk.base.message.UserAuthParams;
import com.zenlalio.android.paysdk.util.Logger;
import com.zenlalio.android.paysdk.util.RsaEncryptor;
import com.zenlalio.android.paysdk.util.SdkUtils;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequestManager
{
    /**
     * Holds the shared instance; getInstance creates it the first time it is asked for.
     */
    public static HttpRequestManager instance = null;
    
    Activity activity;
    
    SignInfo signInfo;
    
    IPayResult payResult;
    
    /**
     * Each default callback is built with this manager, so responses can reach its state. A
     * request method falls back to its matching default when the caller passes a null callback.
     */
    HttpCallback orderCallback = new OrderCallback(this);
    
    HttpCallback pricingCallback = new PricingCallback(this);
    
    HttpCallback configCallback = new ConfigCallback(this);
    
    HttpCallback userAuthCallback = new AuthCallback(this);
    
    HttpCallback sessionCallback = new SessionCallback(this);
    
    HttpCallback initCallback = new InitCallback(this);
    
    SessionResponseParams sessionInfo;
    
    String transId;
    
    /**
     * Static counter shared by every request; nextRequestId keeps the values it hands out between
     * 1 and 10000.
     */
    private static AtomicInteger requestId = new AtomicInteger();
    
    /**
     * Random per-session key set in beginSession. userAuth, config, pricing and order put it
     * before and after their JSON when computing Body-Sign, so beginSession must run before any of
     * them.
     */
    private String tempKey;
    
    /**
     * The session tempKey encrypted with the server's RSA key; requestUserAuth returns without
     * posting while this is null or empty.
     */
    private String encryptedKey = "";
    
    /**
     * Both values are saved by init before the sign info is parsed, because getSignInfo copies
     * them into the parsed result.
     */
    private int quantityValue;
    
    private int pointValue;
    
    /**
     * Config entry chosen in requestInit whose encoded value, modulus and exponent are reused in
     * beginSession; beginSession reads it without a null check.
     */
    private ConfigEntry keyEntry;
    
    /**
     * Lazy creation without locking; the first caller gets a new manager and every later caller
     * gets the same one.
     */
    public static HttpRequestManager getInstance()
    {
        if (null == instance)
        {
            instance = new HttpRequestManager();
        }
        return instance;
    }
    
    /**
     * Reports a failure to the caller's IPayResult on the UI thread through PayResultTask. It does
     * nothing unless both payResult and the manager's activity are set, so it is a no-op before
     * init has run.
     */
    static void failWithMessage(HttpRequestManager manager, IPayResult payResult,String message)
    {
        if ((null != payResult)  && (null != manager.activity))
        {
            manager.activity.runOnUiThread(new PayResultTask(manager,message, payResult));
        }
    }
    
    /**
     * 将签名信息中的商品字段与订单号组装成JSON字符串
     */
    static String buildPayInfo(HttpRequestManager manager, SignInfo signInfo, String orderid) throws JSONException
    {
        // Produces a flat object with seven keys: waresName, appId, point, price, quantity,
        // cpOrder and the server-assigned orderid. The order id is the only value that does not
        // come from signInfo.
        JSONObject jo = new JSONObject();
        jo.put("waresName", signInfo.getWaresName());
        jo.put("appId", signInfo.getAppId());
        jo.put("point", signInfo.getPoint());
        jo.put("price", signInfo.getPrice());
        jo.put("quantity", signInfo.getQuantity());
        jo.put("cpOrder", signInfo.getCpOrder());
        jo.put("orderid", orderid);
        
        return jo.toString();
    }
    
    /**
     * Returns the current value and then advances the counter. A value above 10000 or at or below
     * zero is reset to 1 first. For example, the first call sees 0, resets to 1, returns 1 and
     * leaves 2; the call that returns 10000 leaves 10001, so the next call returns 1 again.
     */
    private synchronized int nextRequestId()
    {
        if(requestId.get() > 10000 || requestId.get() <= 0)
        {
            requestId.set(1);
        }
        return requestId.getAndIncrement();
    }
    
    /**
     * Returns null for null or empty text and for text that fails to parse. A parse failure is
     * also reported through failWithMessage and logged, so callers only need to check for null.
     */
    private SignInfo getSignInfo(String signInfoLocal)
    {
        SignInfo parsed = null;
        if (null != signInfoLocal && !"".equals(signInfoLocal))
        {
            try
            {
                parsed = parseSignInfo(signInfoLocal);
            }
            catch (Exception e)
            {
                failWithMessage(this, payResult,"parse signInfo failed");
                Logger.infoWithError("HttpRequestManager","getSignInfos Exception:", e);
            }
            // Applied only to a successful parse: pointValue goes into orientation and
            // quantityValue into style, which is why init must set both before calling this.
            if (null != parsed)
            {
                parsed.setOrientation(pointValue);
                parsed.setStyle(quantityValue);
            }
        }
        return parsed;
    }
    
    /**
     * Every key is optional, and a missing key leaves that SignInfo field at its default.
     * Validation errors are thrown as exceptions whose message holds a code and a msg part, and
     * getSignInfo catches them.
     */
    private SignInfo parseSignInfo(String signInfoLocal) throws Exception
    {
        SignInfo parsed = new SignInfo();
        
        // 使用json解析
        JSONObject jObject = new JSONObject(signInfoLocal);
        String signValue;
        // When present, SignValue and appId must be non-empty. An empty value throws
        // NullPointerException with code 1001 or 1002 and stops the parse.
        if (jObject.has("SignValue"))
        {
            signValue = jObject.getString("SignValue");
            if (null == signValue || "".equals(signValue))
            {
                throw new NullPointerException("code=1001&msg='签名信息为null'");
            }
            parsed.setSignValue(signValue);
        }
        
        if (jObject.has("appId"))
        {
            String appId = jObject.getString("appId");
            if (null == appId || "".equals(appId))
            {
                throw new NullPointerException("code=1002&msg='appid为null'");
            }
            parsed.setAppId(appId);
        }
        
        // The DefaultChannel fallback applies only if getString returns null. A missing channel
        // key leaves the field unset.
        if (jObject.has("channel"))
        {
            String channel = jObject.getString("channel");
            if (null ==channel)
            {
                channel = "DefaultChannel";
            }
            parsed.setChannel(channel);
        }
        if (jObject.has("openId"))
        {
            parsed.setOpenId(jObject.getString("openId"));
        }
        if (jObject.has("accesstoken"))
        {
            parsed.setAccessToken(jObject.getString("accesstoken"));
        }
        if (jObject.has("packageName"))
        {
            parsed.setPackageName(jObject.getString("packageName"));
        }
        if (jObject.has("appMd5Sign"))
        {
            parsed.setAppMd5Sign(jObject.getString("appMd5Sign"));
        }
        if (jObject.has("appVersionCode"))
        {
            // getInt throws JSONException if the value cannot be read as a number, which aborts
            // the whole parse like the explicit checks do.
            parsed.setAppVersionCode(jObject.getInt("appVersionCode"));
        }
        if (jObject.has("quantity"))
        {
            parsed.setQuantity(jObject.getInt("quantity"));
        }
        if (jObject.has("waresName"))
        {
            parsed.setWaresName(jObject.getString("waresName"));
        }
        if (jObject.has("cpOrder"))
        {
            parsed.setCpOrder(jObject.getString("cpOrder"));
        }
        if (jObject.has("cpPrivate"))
        {
            parsed.setCpPrivate(jObject.getString("cpPrivate"));
        }
        if (jObject.has("point"))
        {
            parsed.setPoint(jObject.getInt("point"));
        }
        if (jObject.has("price"))
        {
            parsed.setPrice(jObject.getInt("price"));
        }
        if (jObject.has("validityPeriod"))
        {
            parsed.setValidityPeriod(jObject.getInt("validityPeriod"));
        }
        
        // cpPrivate is read a second time to enforce its length limit. An empty value is accepted,
        // but anything longer than 128 characters, for example 129, throws with code 1005.
        if (jObject.has("cpPrivate"))
        {
            String cpPrivate = jObject.getString("cpPrivate");
            // 对于扩展信息没有非空的要求
            if (null != cpPrivate)
            {
               
                if (128 < cpPrivate.length())
                {
                    throw new Exception("code=1005&msg='cpPrivate is out of limit'");
                }
                parsed.setCpPrivate(cpPrivate);
            }
        }
        
        return parsed;
    }
    
    /**
     * Stores the activity, the result listener and the two display values, then parses the sign
     * info. signInfo may end up null, and the later requests then send an empty appId or return
     * early.
     */
    public void init(Activity activity, String signInfoText, IPayResult payResult, int pointValue, int quantityValue)
    {
        this.payResult = payResult;
        this.pointValue = pointValue;
        this.quantityValue = quantityValue;
        this.activity = activity;
        // Runs after payResult and activity are assigned, so a parse failure inside getSignInfo
        // can be reported to the listener on the UI thread.
        this.signInfo = getSignInfo(signInfoText);
        ActivityTask task = new ActivityTask(this, activity);
        new Thread(task).start();
    }
    
    /**
     * First request of the sequence; the init response supplies the server key material that
     * beginSession uses. A signing error or post error is passed to callback.onFail, and the error
     * is logged.
     */
    public void requestInit(Activity activity, HttpCallback callback)
    {
        if (null == callback)
        {
            callback = initCallback;
        }
        callback.onStart(activity);
        InitMessageRequestParams params = new InitMessageRequestParams();
        // Every request uses the same setParams pattern: the first argument differs per message
        // type and the second is a fresh request id. The remaining arguments are the same in all
        // six methods.
        params.setParams(769,
                nextRequestId(),
                0,
                0,
                "absc",
                "AndriodPlug_V2.0.02");
        
        // Picks a fresh entry on each init and keeps it in keyEntry. The entry's modulus and
        // exponent go to the server as the client public key.
        keyEntry = ConfigStore.getInstance().pickEntry();
        params.setSignKeySeq(keyEntry.getName());
        
        String key = keyEntry.getEncodedValue();
        // The encoded key is passed through DeviceInfo.xorCipher before it is used as the RSA
        // exponent for signing.
        key = DeviceInfo.xorCipher(key);
        
        String modulus = keyEntry.getModulus();
        
        params.setClientModKey(modulus);
        params.setClientPublicKey(keyEntry.getExponent());
        
        String deviceID = DeviceInfo.getDeviceFingerprint(activity);
        params.setTerminalId(deviceID);
        // Sent as an empty string when init produced no signInfo.
        String appId = "";
        if (null != signInfo)
        {
            appId = signInfo.getAppId();
        }
        params.setAppId(appId);
        
        String encValue = null;
        HashMap<String, String> headMap = null;
        try
        {
            String temp = params.toJson().toString();
            // Body-Sign is the MD5 hex digest of the exact JSON that is posted, RSA-encrypted with
            // the key and modulus from keyEntry, so the body must not change after this point.
            encValue = SdkUtils.md5Hex(temp.getBytes(), false);
            encValue = RsaEncryptor.encrypt(encValue, new BigInteger(key), new BigInteger(modulus));
            headMap = new HashMap<String, String>();
            headMap.put("Body-Sign", encValue);
        }
        catch (Exception e)
        {
            callback.onFail(e.getMessage());
            Logger.infoWithError("HttpRequestManager","initMessage Exception1:", e);
        }
        
        HttpsPoster  poster = new HttpsPoster();
        Logger.info("HttpRequestManager","initMessage");
        try
        {
            poster.doPost(headMap, "https://login.paygate.example/command/", params.toJson().toString(), callback);
        }
        catch (Exception e)
        {
            callback.onFail(e.getMessage());
            Logger.infoWithError("HttpRequestManager","initMessage Exception2:", e);
        }
    }
    
    /**
     * Takes the server key material from the init response. Returns without calling the callback
     * when that response is null, and it needs requestInit to have set keyEntry first.
     */
    public void beginSession(Activity activity, InitMessageResponseParams params, HttpCallback callback)
    {
        if (null == params)
        {
            return;
        }
        if (null == callback)
        {
            callback = sessionCallback;
        }
        callback.onStart(activity);
        SessionParams sParams = new SessionParams();
        
        // A new 24-character key replaces any earlier session key. Requests signed with the old
        // key no longer match after this runs.
        tempKey = ConfigStore.randomString(24, 24);
        sParams.setParams(1,
                nextRequestId(),
                0,
                0,
                "absc",
                "AndriodPlug_V2.0.02");
        String deviceID = DeviceInfo.getDeviceFingerprint(activity);
        sParams.setClientName(deviceID);
        sParams.setClientType(String.valueOf(0));
        
        ArrayList<ParamEntry> paramList = new ArrayList<ParamEntry>();
        ParamEntry param = new ParamEntry();
        param.setName("IMSI");
        String imsi = "NOIMSI";
        // The placeholder IMSI value is sent 3DES-encrypted under the new tempKey instead of in
        // plain text.
        imsi = TripleDes.encryptPassword(imsi, tempKey);
        param.setValue(imsi);
        paramList.add(param);
        
        param = new ParamEntry();
        param.setName("OSType");
        param.setValue("2");
        paramList.add(param);
        
        param = new ParamEntry();
        param.setName("SMSC");
        param.setValue("0");
        paramList.add(param);
        
        param = new ParamEntry();
        param.setName("ClientVersion");
        param.setValue("AndriodPlug_V2.0.02");
        paramList.add(param);
        
        param = new ParamEntry();
        param.setName("TerminalType");
        param.setValue("1");
        paramList.add(param);
        
        sParams.setParamList(paramList);
        
        param = new ParamEntry();
        param.setName("MobileType");
        param.setValue(DeviceInfo.getDeviceModel());
        paramList.add(param);
        
        param = new ParamEntry();
        param.setName("RomVersion");
        param.setValue(Build.DISPLAY);
        paramList.add(param);
        
        param = new ParamEntry();
        param.setName("OsVersion");
        param.setValue(String.valueOf(Build.VERSION.SDK_INT));
        paramList.add(param);
        
        try
        {
            // If the app's package info cannot be found, the code 1003 is sent in place of a
            // version name.
            String apkOrSdkVersion = getVersionName(activity);
            sParams.setApkOrSdkVersion(apkOrSdkVersion);
        }
        catch (NameNotFoundException e)
        {
            String versionError = "1003";
            sParams.setApkOrSdkVersion(versionError);
            Logger.infoWithError("HttpRequestManager","begainSession NameNotFoundException", e);
        }
        // The account fields are added only when sign info exists, and verification type 1 is set
        // together with them.
        if (null != signInfo)
        {
            
            sParams.setCoolyunAppid(signInfo.getAppId());
            sParams.setOpenId(signInfo.getOpenId());
            sParams.setAccessToken(signInfo.getAccessToken());
            sParams.setVerifyType("1");
            
        }
        // Counted after all eight entries are added, so the count includes the three device
        // entries added after setParamList.
        sParams.setParamNum(paramList.size());
        
        String encValue = "";
        HashMap<String, String> headMap = null;
        // Uses the same key derivation as requestInit, so keyEntry must still be the entry the
        // server saw during init.
        String key = keyEntry.getEncodedValue();
        key = DeviceInfo.xorCipher(key);
        
        String modulus = keyEntry.getModulus();
        String servPublicKey = params.getServPublicKey();
        String servModKey = params.getServModKey();
        
        try
        {
            // tempKey is encrypted with the server's public exponent and modulus from the init
            // response. The result is kept in encryptedKey, which later acts as the gate for
            // requestUserAuth.
            encryptedKey = RsaEncryptor.encrypt(tempKey, new BigInteger(servPublicKey), new BigInteger(servModKey));
        }
        catch (Exception e)
        {
            callback.onFail(e.getMessage());
            Logger.infoWithError("HttpRequestManager","tempKey encrypt Exception", e);
        }
        sParams.setTempKey(encryptedKey);
        
        try
        {
            // The signature is computed after TempKey is set, so it covers the encrypted key as
            // well.
            String value = sParams.toJson().toString();
            encValue = SdkUtils.md5Hex(value.getBytes(), false);
            encValue = RsaEncryptor.encrypt(encValue, new BigInteger(key), new BigInteger(modulus));
            headMap = new HashMap<String, String>();
            headMap.put("Body-Sign", encValue);
        }
        catch (Exception e)
        {
            callback.onFail(e.getMessage());
            Logger.infoWithError("HttpRequestManager","encValue encrypt Exception", e);
        }
        
        HttpsPoster poster = new HttpsPoster();
        Logger.info("HttpRequestManager","initMessage");
        try
        {
            poster.doPost(headMap, "https://login.paygate.example/command/", sParams.toJson().toString(), callback);
        }
        catch (Exception e)
        {
            callback.onFail(e.getMessage());
            Logger.infoWithError("HttpRequestManager","bh.doHttpsPost Exception", e);
        }
        
    }
    
    /**
     * Reads the versionName of this app's own package, with no extra flags.
     */
    private String getVersionName(Activity activity)
            throws NameNotFoundException
    {
        String packName = activity.getPackageName();
        PackageInfo packInfo = activity.getPackageManager().getPackageInfo(packName,
                0);
        return packInfo.versionName;
    }
    
    /**
     * Returns silently, without calling onStart or onFail, until beginSession has stored an
     * encrypted key, and also when the session response is null.
     */
    public void requestUserAuth(Activity activity, SessionResponseParams params, HttpCallback callback)
    {
        if (null == encryptedKey || "".equals(encryptedKey))
        {
            return;
        }
        if (null == params)
        {
            return;
        }
        if (null == callback)
        {
            callback = userAuthCallback;
        }
        
        UserAuthParams uParams = new UserAuthParams();
        uParams.setParams(7,
                nextRequestId(),
                0,
                0,
                "absc",
                "AndriodPlug_V2.0.02");
        uParams.setTokenId(params.getTokenId());
        uParams.setAuthType(11);
        
        uParams.setImei(DeviceInfo.getImei(activity));
        uParams.setMobileModel(DeviceInfo.getDeviceModel());
        
        String encValue = "";
        
        HashMap<String, String> headMap = null;
        try
        {
            // Later requests drop RSA and sign with a salted digest, the MD5 hex of tempKey + JSON
            // + tempKey. For example, with key K and body B the digest input is "KBK", so the
            // server must hold the same tempKey.
            String content = tempKey + uParams.toJson() + tempKey;
            encValue = SdkUtils.md5Hex(content.getBytes(), false);
            headMap = new HashMap<String, String>();
            headMap.put("Body-Sign", encValue);
        }
        catch (Exception e)
        {
            callback.onFail(e.getMessage());
            Logger.infoWithError("HttpRequestManager","userAuth encValue md5Digest Exception", e);
        }
        
        HttpsPoster poster = new HttpsPoster();
        Logger.info("HttpRequestManager","userAuth");
        try
        {
            poster.doPost(headMap, "https://login.paygate.example/command/", uParams.toJson().toString(), callback);
        }
        catch (Exception e)
        {
            callback.onFail(e.getMessage());
            Logger.infoWithError("HttpRequestManager","userAuth bh.doHttpsPost Exception", e);
        }
    }
    
    /**
     * Asks for configuration using the token and config version from the session response. Returns
     * without calling the callback when that response is null.
     */
    public void requestConfig(Activity activity, SessionResponseParams params, HttpCallback callback)
    {
        if (null == params)
        {
            return;
        }
        if (null == callback)
        {
            callback = configCallback;
        }
        
        ConfigRequestParams cParams = new ConfigRequestParams();
        cParams.setParams(17,
                nextRequestId(),
                0,
                0,
                "absc",
                "AndriodPlug_V2.0.02");
        cParams.setTokenId(params.getTokenId());
        cParams.setCfgVersion(params.getCfgVersion());
        
        String encValue = "";
        HashMap<String, String> headMap = null;
        try
        {
            // Same salted MD5 signature as requestUserAuth, built from the JSON of this message.
            String content = tempKey + cParams.toJson() + tempKey;
            encValue = SdkUtils.md5Hex(content.getBytes(), false);
            headMap = new HashMap<String, String>();
            headMap.put("Body-Sign", encValue);
        }
        catch (Exception e)
        {
            callback.onFail(e.getMessage());
            Logger.infoWithError("HttpRequestManager","getConfig encValue md5Digest Exception", e);
        }
        
        HttpsPoster poster = new HttpsPoster();
        Logger.info("HttpRequestManager","getConfig");
        try
        {
            poster.doPost(headMap, "https://login.paygate.example/command/", cParams.toJson().toString(), callback);
        }
        catch (Exception e)
        {
            callback.onFail(e.getMessage());
            Logger.infoWithError("HttpRequestManager","getConfig bh.doHttpsPost Exception", e);
        }
    }
    
    /**
     * Uses the signInfo passed in rather than the field, and both arguments must be non-null.
     * Item, price and order fields are copied from it, and the session token is added.
     */
    public void requestPricing(Activity activity, SessionResponseParams params, SignInfo signInfo, HttpCallback callback)
    {
        if (null == params || null == signInfo)
        {
            return;
        }
        if (null == callback)
        {
            callback = pricingCallback;
        }
        PricingRequestParams pParams = new PricingRequestParams();
        // 结算
        
        String appSign = signInfo.getSignValue();
        pParams.setAcid("partner70");
        pParams.setAppSign(appSign);
        pParams.setCacheAuthTimes(0);
        pParams.setChargePoint(signInfo.getPoint());
        pParams.setCpOrderId(signInfo.getCpOrder());
        pParams.setCpPrivate(signInfo.getCpPrivate());
        pParams.setKeyFlag(1);
        pParams.setPrice(signInfo.getPrice());
        pParams.setWaresId(signInfo.getAppId());
        pParams.setQuantity(signInfo.getQuantity());
        pParams.setChargePointName(signInfo.getWaresName());
        pParams.setValidityPeriod(signInfo.getValidityPeriod());
        
        pParams.setParams(258,
                nextRequestId(),
                0,
                0,
                "absc",
                "AndriodPlug_V2.0.02");
        pParams.setTokenId(params.getTokenId());
        
        String encValue = "";
        HashMap<String, String> headMap = null;
        try
        {
            String content = tempKey + pParams.toJson() + tempKey;
            encValue = SdkUtils.md5Hex(content.getBytes(), false);
            headMap = new HashMap<String, String>();
            headMap.put("Body-Sign", encValue);
        }
        catch (Exception e)
        {
            callback.onFail(e.getMessage());
            Logger.infoWithError("HttpRequestManager","pricing encValue md5Digest Exception", e);
        }
        
        Logger.info("HttpRequestManager","pricing");
        HttpsPoster poster = new HttpsPoster();
        try
        {
            // Pricing goes to a separate billing endpoint, unlike the earlier requests, which
            // share one command URL.
            poster.doPost(headMap,
                    "https://billing.paygate.example/command/",
                    pParams.toJson().toString(), callback);
        } catch (Exception e)
        {
            callback.onFail(e.getMessage());
            Logger.infoWithError("HttpRequestManager","pricing bh.doHttpsPost Exception", e);
        }
    }
    
    /**
     * Builds the order from the pricing response. This method has no default callback, so the
     * caller must supply one. The response's fee list must hold at least one entry, because only
     * the first fee id is sent.
     */
    public void requestOrder(Activity activity, SignInfo signInfo, PricingResponseParams params, HttpCallback callback)
    {
        if (null == params || null == signInfo)
        {
            return;
        }
        
        OrderRequestParams oParams = new OrderRequestParams();
        oParams.setParams(886,
                nextRequestId(),
                0,
                0,
                "absc",
                "AndriodPlug_V2.0.02");
        oParams.setTerminalIp(DeviceInfo.getLocalIpAddress());
        
        String goodsName = signInfo.getWaresName();
        // A non-empty wares name is cut to its first 128 characters; for example, a 200-character
        // name is sent as characters 0 to 127. A null or empty name is replaced by the pricing
        // response's charge point name.
        if (null != goodsName && !"".equals(goodsName))
        {
            if (128 < goodsName.length())
            {
                goodsName = goodsName.substring(0, 128);
            }
        }
        else
        {
            goodsName = params.getChargePointName();
        }
        
        oParams.setOrderDesc(goodsName);
        oParams.setFee(params.getRealPrice());
        oParams.setCoolCoin(0L);
        oParams.setRealprice(params.getRealPrice());
        oParams.setAppuserid(params.getAppuserId());
        oParams.setPricingTimeToken(params.getPricingTimeToken());
        oParams.setOsVersion(Build.DISPLAY);
        oParams.setCpid(""+params.getCpid());
        oParams.setFeeId(""+params.getFeeInfoList().get(0).getFeeId());
        oParams.setMsgId(params.getActivityNum());
        oParams.setNodeId(params.getCpServiceNo());
        oParams.setVersion(params.getVersion());
        
        oParams.setPayAccount(70);
        
        oParams.setTokenId(params.getTokenId());
        
        oParams.setNodeType(params.getPayDisplayFlag());
        // The transId field only decides whether a transaction id is sent. The id itself comes
        // from the pricing response.
        if (null != transId && !"".equals(transId))
        {
            oParams.setTransId(params.getTransId());
        }
        
        String encValue = "";
        HashMap<String, String> headMap = null;
        try
        {
            // Signed the same way as the other session requests, with tempKey around the order
            // JSON.
            String content = tempKey + oParams.toJson() + tempKey;
            encValue = SdkUtils.md5Hex(content.getBytes(), false);
            headMap = new HashMap<String, String>();
            headMap.put("Body-Sign", encValue);
        }
        catch (Exception e)
        {
            callback.onFail(e.getMessage());
            Logger.infoWithError("HttpRequestManager","order encValue md5Digest Exception", e);
        }
        
        
        HttpsPoster poster = new HttpsPoster();
        Logger.info("HttpRequestManager","order");
        try
        {
            // Orders are posted to their own checkout endpoint.
            poster.doPost(headMap,
                    "https://checkout.paygate.example/",
                    oParams.toJson().toString(), callback);
        } catch (Exception e)
        {
            callback.onFail(e.getMessage());
            Logger.infoWithError("HttpRequestManager","order bh.doHttpsPost Exception", e);
        }
    }
}
