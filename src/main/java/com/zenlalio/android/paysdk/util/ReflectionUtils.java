/*
 * Wraps reflective calls into platform and vendor classes that may be missing at runtime, so a
 * caller on any device gets a fallback value instead of a linkage failure. A static initializer
 * tries once to load each target class and keeps null for any class it cannot find. Each wrapper
 * looks up its Method or Field on first use, stores it in a static field and reuses it on later
 * calls. The SystemManager_ wrappers call instance methods on the object that
 * Context.getSystemService returns for the class's service-name constant. The crypto wrappers call
 * methods on an instance the caller builds with CryptoManagerClient_getConstructor and then
 * CryptoManagerClient_getInstance. Exceptions are caught and logged through Logger, and the
 * wrapper returns a default such as false, -1, "" or null.
 */
package com.zenlalio.android.paysdk.util;

import android.content.Context;
import android.os.storage.StorageManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectionUtils {

    /**
     * Log tag passed to every Logger.infoWithError call in this class.
     */
    public static final String TAG = "FBR.ReflectionUtils";
    /**
     * Service name passed to Context.getSystemService to get the receiver for the SystemManager_
     * instance calls. If the device has no service under this name, getSystemService returns null.
     * The reflective invoke on that null receiver then throws NullPointerException, and the
     * wrapper returns its default.
     */
    static final String COOLPAD_SYSTEM_SERVICE = "coolpadSystem";

    /**
     * Class handles set once by the static initializer. Each stays null when its class cannot be
     * found, and the wrappers check the handle before any lookup, so a missing class only yields
     * the wrapper's default.
     */
    static Class sSystemManager = null;
    static Class sStorageVolume = null;
    static Class sFeatureConfig = null;
    static Class sSystemProperties = null;
    static Class sFeatureString = null;
    static Class sSystemInterfaceFactory = null;
    static Class sCryptoManagerClient = null;

    /**
     * Lazily cached lookups, null until the first successful getMethod or getField. getMethod
     * throws rather than returning null, so a failed lookup leaves the field null and the next
     * call tries the lookup again.
     */
    static Method sSystemManager_setCurrentCDMARing = null;
    static Method sSystemManager_setCurrentGSMRing = null;
    static Method sSystemManager_isPrivateMode = null;
    static Method sFeatureConfig_getIntValue = null;
    static Method sFeatureConfig_getBooleanValue = null;
    static Field sFeatureString_getChinaMobileField = null;
    static Method sSystemProperties_getStringValue = null;

    /**
     * The two StorageManager lookups are resolved from the runtime class of the StorageManager
     * passed in, not from a preloaded handle, so they need no class-null check.
     */
    static Method sStorageManager_getVolumeList = null;
    static Method sStorageManager_getVolumeState = null;
    static Method sStorageVolume_getPath = null;
    static Method sStorageVolume_getDescription = null;
    static Method sStorageVolume_isRemovable = null;
    static Method sStorageVolume_isEmulated = null;
    static Method sSystemManager_isSecurityManagerPasswordExist = null;
    static Method sSystemManager_getHintQuestion = null;
    static Method sSystemManager_getHintAnswer = null;
    static Method sSystemManager_getHintIndex = null;
    static Method sSystemManager_getSecurityManagerPassword = null;
    static Method sCryptoManagerClient_isVerifyCheck = null;
    static Method sCryptoManagerClient_notifySecureServer = null;
    static Method sCryptoManagerClient_getCryptoPath = null;
    static Method sCryptoManagerClient_getRemovePath = null;
    static Method sCryptoManagerClient_setRemovePath = null;
    static Method sCryptoManagerClient_isSafeboxAvailable = null;
    static Method sCryptoManagerClient_initCryptoKey = null;
    static Method sCryptoManagerClient_isCryptoKeyExist = null;
    static Method sCryptoManagerClient_ensureCryptoKeyEnable = null;
    static Method sSystemInterfaceFactory_getSysteminterface = null;

    // Load class
    public static Class Load_class(String classname) {
        // Logs and returns null instead of throwing when the class is absent. The static
        // initializer stores that null, and the wrappers test for it.
        Class<?> result = null;
        try {
            result = Class.forName(classname);
        } catch (ClassNotFoundException e) {
            Logger.infoWithError(TAG, "Load_class ClassNotFoundException", e);
        }
        return result;
    }

    static {
        // Runs once, when the class is first used, so every wrapper sees the same handles. Each
        // load is independent, so one missing class does not stop the others from loading.
        sSystemManager = Load_class("com.zenlalio.android.server.systeminterface.SystemManager");
        sSystemInterfaceFactory = Load_class("com.zenlalio.android.server.systeminterface.SystemInterfaceFactory");
        sStorageVolume = Load_class("android.os.storage.StorageVolume");
        sFeatureConfig = Load_class("com.zenlalio.android.feature.FeatureConfig");
        sSystemProperties = Load_class("android.os.SystemProperties");
        sFeatureString = Load_class("com.zenlalio.android.feature.FeatureString");
        sCryptoManagerClient = Load_class("com.zenlalio.android.crypto.CryptoManagerClient");
    }

    /**
     * Calls setCurrentCDMARing(String) on the system manager service with data. Returns the
     * Boolean the service gives back, or false when the class, method or service is missing or the
     * call throws. A null return also gives false, because unboxing null into the boolean throws
     * inside the try.
     */
    public static boolean SystemManager_setCurrentCDMARing(Context context, String data) {
        boolean result = false;
        try {
            // The lookup happens only while the cache is empty, so later calls skip straight to
            // invoke.
            if (sSystemManager != null && sSystemManager_setCurrentCDMARing == null) {
                sSystemManager_setCurrentCDMARing = sSystemManager.getMethod("setCurrentCDMARing",
                        new Class[] {
                            String.class
                        });
            }
            if (sSystemManager_setCurrentCDMARing != null) {
                // The service object is fetched again on every call; only the Method is cached.
                Object obj = context.getSystemService(COOLPAD_SYSTEM_SERVICE);
                result = (Boolean) sSystemManager_setCurrentCDMARing.invoke(obj, new Object[] {
                    data
                });
            }
        } catch (Exception e) {
            Logger.infoWithError(TAG, "SystemManager_setCurrentCDMARing Exception", e);
        }
        return result;
    }

    /**
     * Same flow as the CDMA variant for setCurrentGSMRing, with both steps nested under the class
     * check. Any failure leaves false.
     */
    public static boolean SystemManager_setCurrentGSMRing(Context context, String data) {
        boolean result = false;
        Object obj = null;
        try {
            if (sSystemManager != null) {
                if (sSystemManager_setCurrentGSMRing == null) {
                    sSystemManager_setCurrentGSMRing = sSystemManager.getMethod(
                            "setCurrentGSMRing", new Class[] {
                                String.class
                            });
                }
                if (sSystemManager_setCurrentGSMRing != null) {
                    obj = context.getSystemService(COOLPAD_SYSTEM_SERVICE);
                    result = (Boolean) sSystemManager_setCurrentGSMRing.invoke(obj, new Object[] {
                        data
                    });
                }
            }

        } catch (Exception e) {
            Logger.infoWithError(TAG, "SystemManager_setCurrentGSMRing Exception", e);
        }
        return result;
    }

    /**
     * Calls the no-argument isPrivateMode on the system manager service. Returns false when
     * anything is missing or throws.
     */
    public static boolean SystemManager_isPrivateMode(Context context) {
        boolean result = false;
        Object obj = null;
        try {
            if (sSystemManager != null && sSystemManager_isPrivateMode == null) {
                sSystemManager_isPrivateMode = sSystemManager.getMethod("isPrivateMode",
                        new Class[] {});
            }
            if (sSystemManager_isPrivateMode != null) {
                obj = context.getSystemService(COOLPAD_SYSTEM_SERVICE);
                result = (Boolean) sSystemManager_isPrivateMode.invoke(obj, new Object[] {});
            }
        } catch (Exception e) {
            Logger.infoWithError(TAG, "SystemManager_isPrivateMode Exception", e);
        }

        return result;
    }

    /**
     * Calls the static getIntValue with the caller's array as its arguments. The parameter types
     * come from the runtime classes of the elements on the first call only, so that call fixes the
     * signature for every later call. Example: a first call with {"k"} resolves
     * getIntValue(String); a later call with {"k", 1} makes invoke throw IllegalArgumentException,
     * which is logged, and -1 is returned. A boxed element such as an Integer looks for an Integer
     * parameter, never a primitive int.
     */
    public static int FeatureConfig_getFeatureConfigIntValue(Object[] obj) {
        int result = -1;
        try {
            if (sFeatureConfig != null && sFeatureConfig_getIntValue == null) {
                Class<?>[] parameterTypes = null;
                // With a null array, parameterTypes stays null, so getMethod looks for a
                // no-argument overload and invoke calls it with no arguments. A null element makes
                // getClass throw, which is logged, and -1 is returned.
                if (obj != null) {
                    int len = obj.length;
                    parameterTypes = new Class[len];
                    for (int i = 0; i < len; i++) {
                        parameterTypes[i] = obj[i].getClass();
                    }
                }
                sFeatureConfig_getIntValue = sFeatureConfig.getMethod("getIntValue",
                        parameterTypes);
            }
            if (sFeatureConfig_getIntValue != null) {
                // The receiver is null because getIntValue is invoked as a static method. If the
                // method returns null, the Integer cast yields null and unboxing it throws, which
                // keeps -1.
                result = (Integer) sFeatureConfig_getIntValue.invoke(null, obj);
            }
        } catch (Exception e) {
            Logger.infoWithError(TAG, "FeatureConfig_getFeatureConfigIntValue Exception", e);
        }

        return result;
    }

    /**
     * Boolean counterpart of the int lookup, calling the static getBooleanValue. It follows the
     * same rule that the first call's argument classes fix the signature, and it returns false on
     * any failure.
     */
    public static boolean FeatureConfig_getFeatureConfigBooleanValue(Object[] obj) {
        boolean result = false;
        try {
            if (sFeatureConfig != null) {
                if (sFeatureConfig_getBooleanValue == null) {
                    Class<?>[] parameterTypes = null;
                    if (obj != null) {
                        int len = obj.length;
                        parameterTypes = new Class[len];
                        for (int i = 0; i < len; i++) {
                            parameterTypes[i] = obj[i].getClass();
                        }
                    }
                    sFeatureConfig_getBooleanValue = sFeatureConfig.getMethod("getBooleanValue",
                            parameterTypes);
                }
                if (sFeatureConfig_getBooleanValue != null) {
                    result = (Boolean) sFeatureConfig_getBooleanValue.invoke(null, obj);
                }
            }
        } catch (Exception e) {
            Logger.infoWithError(TAG, "FeatureConfig_getFeatureConfigBooleanValue Exception", e);
        }
        return result;
    }

    /**
     * Reads the public int constant named in the getField call from the FeatureString class.
     * Returns -1 when the class or field is missing or the value is not an Integer.
     */
    public static int FeatureString_getFeatureStringIntValue() {
        int result = -1;
        try {
            if (sFeatureString != null && sFeatureString_getChinaMobileField == null) {
                sFeatureString_getChinaMobileField = sFeatureString
                        .getField("NET_CARRIER_CHINA_MOBILE");
            }
            if (sFeatureString_getChinaMobileField != null) {
                // For a static field Field.get ignores its object argument, so passing the class
                // object works. A non-Integer value throws ClassCastException, which the catch
                // turns into -1.
                result = (Integer) sFeatureString_getChinaMobileField.get(sFeatureString);
            }
        } catch (Exception e) {
            Logger.infoWithError(TAG, "FeatureString_getFeatureStringIntValue Exception", e);
        }

        return result;
    }

    /**
     * Calls the static SystemProperties.get with the given arguments. A first call with {key}
     * resolves get(String), while a first call with {key, def} resolves get(String, String);
     * whichever comes first is cached for later calls. Returns "" when a step throws, but a null
     * result from get is passed through unchanged.
     */
    public static String SystemProperties_getSystemPropertiesStringValue(Object[] obj) {
        String result = "";
        try {
            if (sSystemProperties != null && sSystemProperties_getStringValue == null) {
                Class<?>[] parameterTypes = null;
                if (obj != null) {
                    int len = obj.length;
                    parameterTypes = new Class[len];
                    for (int i = 0; i < len; i++) {
                        parameterTypes[i] = obj[i].getClass();
                    }
                }
                sSystemProperties_getStringValue = sSystemProperties.getMethod("get",
                        parameterTypes);
            }
            if (sSystemProperties_getStringValue != null) {
                result = (String) sSystemProperties_getStringValue.invoke(null, obj);
            }
        } catch (Exception e) {
            Logger.infoWithError(TAG, "SystemProperties_getSystemPropertiesStringValue Exception",
                    e);
        }

        return result;
    }

    /**
     * Calls getVolumeList on sm and returns the volume objects as a plain Object[]. Its elements
     * can be passed as obj to the StorageVolume_ wrappers below. A null sm or a failed call gives
     * null.
     */
    public static Object[] StorageManager_getStorageVolumeList(StorageManager sm) {
        Object[] result = null;

        try {
            if (sStorageManager_getVolumeList == null) {
                sStorageManager_getVolumeList = sm.getClass().getMethod("getVolumeList");
            }

            if (sStorageManager_getVolumeList == null) {
                return null;
            }

            result = (Object[]) sStorageManager_getVolumeList.invoke(sm,
                    new Object[] {});
        } catch (Exception e) {
            Logger.infoWithError(TAG, "StorageManager_getStorageVolumeList Exception", e);
        }

        return result;
    }

    /**
     * Calls getVolumeState(String) on sm with data as its only argument. Returns the state string,
     * or null on failure.
     */
    public static String StorageManager_getStorageVolumeState(StorageManager sm, String data) {
        String result = null;

        try {
            if (sStorageManager_getVolumeState == null) {
                sStorageManager_getVolumeState = sm.getClass().getMethod("getVolumeState", new Class[] {
                    String.class
                });
            }

            if (sStorageManager_getVolumeState == null) {
                return null;
            }

            result = (String) sStorageManager_getVolumeState.invoke(sm, new Object[] {
                data
            });
        } catch (Exception e) {
            Logger.infoWithError(TAG, "StorageManager_getStorageVolumeState Exception", e);
        }

        return result;
    }

    /**
     * Calls getPath on a volume object, such as an element from
     * StorageManager_getStorageVolumeList. A null obj makes invoke on the instance method throw,
     * which is logged, and null is returned.
     */
    public static String StorageVolume_getStorageVolumePath(Object obj) {
        String result = null;
        try {
            if (sStorageVolume != null && sStorageVolume_getPath == null) {
                sStorageVolume_getPath = sStorageVolume.getMethod("getPath",
                        new Class[] {});
            }
            // Reached with a null cache only when the StorageVolume class failed to load. The
            // method returns null without invoking anything.
            if (sStorageVolume_getPath == null) {
                return null;
            }
            result = (String) sStorageVolume_getPath.invoke(obj, new Object[] {});
        } catch (Exception e) {
            Logger.infoWithError(TAG, "StorageVolume_getStorageVolumePath Exception", e);
        }

        return result;
    }

    /**
     * Calls getDescription(Context) on the volume object, passing the caller's context through.
     * Returns null when the class is missing or the call fails.
     */
    public static String StorageVolume_getStorageVolumeDescription(Context context, Object obj) {
        String result = null;
        try {
            if (sStorageVolume != null && sStorageVolume_getDescription == null) {
                sStorageVolume_getDescription = sStorageVolume.getMethod("getDescription",
                        new Class[] {
                            Context.class
                        }); 
            }
            if (sStorageVolume_getDescription == null) {
                return null;
            }

            result = (String) sStorageVolume_getDescription.invoke(obj, new Object[] {
                context
            });
        } catch (Exception e) {
            Logger.infoWithError(TAG, "StorageVolume_getStorageVolumeDescription Exception", e);
        }

        return result;
    }

    /**
     * Returns a Boolean object rather than a primitive. It is false on failure, but it is null if
     * isRemovable itself returns null, because nothing is unboxed here. Callers that unbox the
     * result must allow for that.
     */
    public static Boolean StorageVolume_isVolumeRemovable(Object obj) {
        Boolean result = false;
        try {
            if (sStorageVolume != null && sStorageVolume_isRemovable == null) {
                sStorageVolume_isRemovable = sStorageVolume.getMethod("isRemovable",
                        new Class[] {});
            }
            if (sStorageVolume_isRemovable != null) {
                result = (Boolean) sStorageVolume_isRemovable.invoke(obj, new Object[] {});
            }
        } catch (Exception e) {
            Logger.infoWithError(TAG, "StorageVolume_isVolumeRemovable Exception", e);
        }

        return result;
    }

    /**
     * Same contract as StorageVolume_isVolumeRemovable, but for isEmulated: false on failure, and
     * null passes through.
     */
    public static Boolean StorageVolume_isVolumeEmulated(Object obj) {
        Boolean result = false;
        try {
            if (sStorageVolume != null && sStorageVolume_isEmulated == null) {
                sStorageVolume_isEmulated = sStorageVolume.getMethod("isEmulated",
                        new Class[] {});
            }
            if (sStorageVolume_isEmulated != null) {
                result = (Boolean) sStorageVolume_isEmulated.invoke(obj, new Object[] {});
            }
        } catch (Exception e) {
            Logger.infoWithError(TAG, "StorageVolume_isVolumeEmulated Exception", e);
        }

        return result;
    }

    /**
     * Calls the no-argument isSecurityManagerPasswordExist on the system manager service. Returns
     * false when anything is missing, throws or returns null.
     */
    public static boolean SystemManager_isSecurityManagerPasswordExist(Context context) {
        boolean result = false;

        try {
            if (sSystemManager != null && sSystemManager_isSecurityManagerPasswordExist == null) {
                sSystemManager_isSecurityManagerPasswordExist = sSystemManager.getMethod(
                        "isSecurityManagerPasswordExist", new Class[] {});
            }
            if (sSystemManager_isSecurityManagerPasswordExist != null) {
                Object obj = context.getSystemService(COOLPAD_SYSTEM_SERVICE);
                result = (Boolean) sSystemManager_isSecurityManagerPasswordExist.invoke(obj,
                        new Object[] {});
            }
        } catch (Exception e) {
            Logger.infoWithError(TAG, "SystemManager_isSecurityManagerPasswordExist Exception", e);
        }

        return result;
    }

    /**
     * Looks up the crypto client's public constructor that takes one parameter of exactly type
     * obj. The result is not cached, so each call repeats the lookup. Returns null when the class
     * is missing or no such constructor exists.
     */
    public static Constructor<?> CryptoManagerClient_getConstructor(Class<?> obj) {
        Constructor<?> result = null;

        try {
            if (sCryptoManagerClient != null) {
                result = sCryptoManagerClient.getConstructor(obj);            
            }
        } catch (Exception e) {
            Logger.infoWithError(TAG, "CryptoManagerClient_getConstructor Exception", e);
        }

        return result;
    }

    /**
     * Builds a crypto client by passing obj as the only constructor argument. Returns null when
     * constructor is null or construction throws, for example on an argument type mismatch. The
     * instance it returns is the receiver that the CryptoManagerClient_ wrappers below expect as
     * obj.
     */
    public static Object CryptoManagerClient_getInstance(Constructor<?> constructor, Object obj) {
        if (null == constructor) {
            return null;
        }

        Object result = null;

        try {
            result = constructor.newInstance(obj);
        } catch (Exception e) {
            Logger.infoWithError(TAG, "CryptoManagerClient_getInstance Exception", e);
        }

        return result;
    }

    /**
     * Calls isVerifyCheck on the client instance obj and returns the boxed result as a plain
     * Object, so callers must cast it. Returns null when the class is missing, obj is null or the
     * call throws.
     */
    public static Object CryptoManagerClient_isVerifyCheck(Object obj) {
        Object result = null;

        try {
            if (sCryptoManagerClient != null && sCryptoManagerClient_isVerifyCheck == null) {
                sCryptoManagerClient_isVerifyCheck = sCryptoManagerClient.getMethod(
                        "isVerifyCheck", new Class[] {});
            }
            if (sCryptoManagerClient_isVerifyCheck != null) {
                result = sCryptoManagerClient_isVerifyCheck.invoke(obj, new Object[] {});
            }
        } catch (Exception e) {
            Logger.infoWithError(TAG, "CryptoManagerClient_isVerifyCheck Exception", e);
        }

        return result;
    }

    /**
     * data is autoboxed into the argument array, and invoke unboxes it to match the int parameter
     * looked up below. Returns null on failure, or when the target returns null or is void.
     */
    public static Object CryptoManagerClient_notifySecureServer(Object obj, int data) {
        Object result = null;

        try {
            if (sCryptoManagerClient != null && sCryptoManagerClient_notifySecureServer == null) {
                sCryptoManagerClient_notifySecureServer = sCryptoManagerClient.getMethod(
                        "notifySecureServer", new Class[] {
                            int.class
                        });
            }
            if (sCryptoManagerClient_notifySecureServer != null) {
                result = sCryptoManagerClient_notifySecureServer.invoke(obj, new Object[] {
                    data
                });
            }
        } catch (Exception e) {
            Logger.infoWithError(TAG, "CryptoManagerClient_notifySecureServer Exception", e);
        }

        return result;
    }

    /**
     * Calls getCryptoPath on the client instance and returns its result uncast. Returns null on
     * any failure.
     */
    public static Object CryptoManagerClient_getCryptoPath(Object obj) {
        Object result = null;

        try {
            if (sCryptoManagerClient != null && sCryptoManagerClient_getCryptoPath == null) {
                sCryptoManagerClient_getCryptoPath = sCryptoManagerClient.getMethod(
                        "getCryptoPath", new Class[] {});
            }
            if (sCryptoManagerClient_getCryptoPath != null) {
                result = sCryptoManagerClient_getCryptoPath.invoke(obj, new Object[] {});
            }
        } catch (Exception e) {
            Logger.infoWithError(TAG, "CryptoManagerClient_getCryptoPath Exception", e);
        }

        return result;
    }

    /**
     * Calls getRemovePath on the client instance. Returns null when the class is missing, obj is
     * null or the call throws.
     */
    public static Object CryptoManagerClient_getRemovePath(Object obj) {
        Object result = null;

        try {
            if (sCryptoManagerClient != null && sCryptoManagerClient_getRemovePath == null) {
                sCryptoManagerClient_getRemovePath = sCryptoManagerClient.getMethod("getRemovePath",
                        new Class[] {});
            }
            if (sCryptoManagerClient_getRemovePath != null) {
                result = sCryptoManagerClient_getRemovePath.invoke(obj, new Object[] {});
            }
        } catch (Exception e) {
            Logger.infoWithError(TAG, "CryptoManagerClient_getRemovePath Exception", e);
        }

        return result;
    }

    /**
     * Passes data as the single String argument to setRemovePath on the client instance. Returns
     * whatever the call returns, which is null for a void method and also null on failure.
     */
    public static Object CryptoManagerClient_setRemovePath(Object obj, String data) {
        Object result = null;

        try {
            if (sCryptoManagerClient != null && sCryptoManagerClient_setRemovePath == null) {
                sCryptoManagerClient_setRemovePath = sCryptoManagerClient.getMethod("setRemovePath",
                        new Class[] {
                            String.class
                        });
            }
            if (sCryptoManagerClient_setRemovePath != null) {
                result = sCryptoManagerClient_setRemovePath.invoke(obj, new Object[] {
                    data
                });
            }
        } catch (Exception e) {
            Logger.infoWithError(TAG, "CryptoManagerClient_setRemovePath Exception", e);
        }

        return result;
    }

    /**
     * Calls isSafeboxAvailable on the client instance and returns the boxed result as an Object.
     * Returns null on any failure, so callers must handle null before casting.
     */
    public static Object CryptoManagerClient_isSafeboxAvailable(Object obj) {
        Object result = null;

        try {
            if (sCryptoManagerClient != null && sCryptoManagerClient_isSafeboxAvailable == null) {
                sCryptoManagerClient_isSafeboxAvailable = sCryptoManagerClient.getMethod(
                        "isSafeboxAvailable", new Class[] {});
            }
            if (sCryptoManagerClient_isSafeboxAvailable != null) {
                result = sCryptoManagerClient_isSafeboxAvailable.invoke(obj, new Object[] {});
            }
        } catch (Exception e) {
            Logger.infoWithError(TAG, "CryptoManagerClient_isSafeboxAvailable Exception", e);
        }

        return result;
    }

    /**
     * Passes data as the single String argument to initCryptoKey on the client instance. Returns
     * the raw result, or null on failure.
     */
    public static Object CryptoManagerClient_initCryptoKey(Object obj, String data) {
        Object result = null;

        try {
            if (sCryptoManagerClient != null && sCryptoManagerClient_initCryptoKey == null) {
                sCryptoManagerClient_initCryptoKey = sCryptoManagerClient.getMethod(
                        "initCryptoKey", new Class[] {
                            String.class
                        });
            }
            if (sCryptoManagerClient_initCryptoKey != null) {
                result = sCryptoManagerClient_initCryptoKey.invoke(obj, new Object[] {
                    data
                });
            }
        } catch (Exception e) {
            Logger.infoWithError(TAG, "CryptoManagerClient_initCryptoKey Exception", e);
        }

        return result;
    }

    /**
     * Calls isCryptoKeyExist on the client instance. Returns the boxed result, or null on failure.
     */
    public static Object CryptoManagerClient_isCryptoKeyExist(Object obj) {
        Object result = null;

        try {
            if (sCryptoManagerClient != null && sCryptoManagerClient_isCryptoKeyExist == null) {
                sCryptoManagerClient_isCryptoKeyExist = sCryptoManagerClient.getMethod(
                        "isCryptoKeyExist", new Class[] {});
            }
            if (sCryptoManagerClient_isCryptoKeyExist != null) {
                result = sCryptoManagerClient_isCryptoKeyExist.invoke(obj, new Object[] {});
            }
        } catch (Exception e) {
            Logger.infoWithError(TAG, "CryptoManagerClient_isCryptoKeyExist Exception", e);
        }

        return result;
    }

    /**
     * Calls ensureCryptoKeyEnable on the client instance. Returns the raw result, or null on
     * failure.
     */
    public static Object CryptoManagerClient_ensureCryptoKeyEnable(Object obj) {
        Object result = null;

        try {
            if (sCryptoManagerClient != null && sCryptoManagerClient_ensureCryptoKeyEnable == null) {
                sCryptoManagerClient_ensureCryptoKeyEnable = sCryptoManagerClient.getMethod(
                        "ensureCryptoKeyEnable", new Class[] {});
            }
            if (sCryptoManagerClient_ensureCryptoKeyEnable != null) {
                result = sCryptoManagerClient_ensureCryptoKeyEnable.invoke(obj, new Object[] {});
            }
        } catch (Exception e) {
            Logger.infoWithError(TAG, "CryptoManagerClient_ensureCryptoKeyEnable Exception", e);
        }

        return result;
    }

    /**
     * Calls getHintIndex on the system manager service. Returns -1 when the class, method or
     * service is missing, when the call throws, or when it returns null, because unboxing null
     * throws inside the try.
     */
    public static int SystemManager_getHintIndex(Context context) {
        int result = -1;

        try {
            if (sSystemManager != null) {
                if (sSystemManager_getHintIndex == null) {
                    sSystemManager_getHintIndex = sSystemManager.getMethod("getHintIndex",
                            new Class[] {});
                }
                if (sSystemManager_getHintIndex != null) {
                    Object obj = context.getSystemService(COOLPAD_SYSTEM_SERVICE);
                    result = (Integer) sSystemManager_getHintIndex.invoke(obj, new Object[] {});
                }

            }

        } catch (Exception e) {
            Logger.infoWithError(TAG, "SystemManager_getHintIndex Exception", e);
        }

        return result;
    }

    /**
     * Calls getHintAnswer on the system manager service. Returns "" when anything fails, while a
     * null answer from the service is passed through as null.
     */
    public static String SystemManager_getHintAnswer(Context context) {
        String result = "";

        try {
            if (sSystemManager != null) {
                if (sSystemManager_getHintAnswer == null) {
                    sSystemManager_getHintAnswer = sSystemManager.getMethod("getHintAnswer",
                            new Class[] {});
                }
                if (sSystemManager_getHintAnswer != null) {
                    Object obj = context.getSystemService(COOLPAD_SYSTEM_SERVICE);
                    result = (String) sSystemManager_getHintAnswer.invoke(obj, new Object[] {});
                }

            }

        } catch (Exception e) {
            Logger.infoWithError(TAG, "SystemManager_getHintAnswer Exception", e);
        }

        return result;
    }

    /**
     * Calls getHintQuestion on the system manager service, with the same defaults as
     * getHintAnswer: "" on failure, and a null result passed through.
     */
    public static String SystemManager_getHintQuestion(Context context) {
        String result = "";

        try {
            if (sSystemManager != null) {
                if (sSystemManager_getHintQuestion == null) {
                    sSystemManager_getHintQuestion = sSystemManager.getMethod("getHintQuestion",
                            new Class[] {});
                }
                if (sSystemManager_getHintQuestion != null) {
                    Object obj = context.getSystemService(COOLPAD_SYSTEM_SERVICE);
                    result = (String) sSystemManager_getHintQuestion.invoke(obj, new Object[] {});
                }

            }

        } catch (Exception e) {
            Logger.infoWithError(TAG, "SystemManager_getHintQuestion Exception", e);
        }

        return result;
    }

    /**
     * Calls getSecurityManagerPassword on the system manager service. Returns "" on failure, and
     * the service's own return value otherwise, including null.
     */
    public static String SystemManager_getSecurityManagerPassword(Context context) {
        String result = "";

        try {
            if (sSystemManager != null) {
                if (sSystemManager_getSecurityManagerPassword == null) {
                    sSystemManager_getSecurityManagerPassword = sSystemManager.getMethod(
                            "getSecurityManagerPassword", new Class[] {});
                }
                if (sSystemManager_getSecurityManagerPassword != null) {
                    Object obj = context.getSystemService(COOLPAD_SYSTEM_SERVICE);
                    result = (String) sSystemManager_getSecurityManagerPassword.invoke(obj,
                            new Object[] {});
                }

            }

        } catch (Exception e) {
            Logger.infoWithError(TAG, "SystemManager_getSecurityManagerPassword Exception", e);
        }

        return result;
    }

   /**
    * Invokes the static getSysteminterface factory with a null receiver and returns whatever
    * object it produces. Returns null when the class or method is missing or the call throws.
    */
   public static Object SystemInterfaceFactory_getSysteminterface() {
        Object result = null;

        try {
            if (sSystemInterfaceFactory != null) {
                if (sSystemInterfaceFactory_getSysteminterface == null) {
                    sSystemInterfaceFactory_getSysteminterface = sSystemInterfaceFactory.getMethod("getSysteminterface",new Class[]{});
                }
                if (sSystemInterfaceFactory_getSysteminterface != null) {
                    result = sSystemInterfaceFactory_getSysteminterface.invoke(null,new Object[]{});
                }

            }

        } catch (Exception e) {
            Logger.infoWithError(TAG, "SystemInterfaceFactory_getSysteminterface Exception", e);
        }

        return result;
    }

    //Image
    static Field sImageColumns_IS_PRIVATE_MODEL = null;

    /**
     * Resolves the IS_PRIVATE_MODEL column name at runtime, so this code runs even when the field
     * is absent. In that case getField throws, the exception is logged and the default
     * "isprivate_model" is returned. Because the cache stays null, every call retries the lookup
     * until it succeeds.
     */
    public static String ImageColumns_IS_PRIVATE_MODEL() {
        String result = "isprivate_model";
        try {
            if (null == sImageColumns_IS_PRIVATE_MODEL) {
                sImageColumns_IS_PRIVATE_MODEL = android.provider.MediaStore.Images.ImageColumns.class
                        .getField("IS_PRIVATE_MODEL");
            }
            if (null != sImageColumns_IS_PRIVATE_MODEL) {
                // Field.get(null) reads the static value. If the value is null, toString throws,
                // which is caught and leaves the default.
                result = sImageColumns_IS_PRIVATE_MODEL.get(null).toString();
            }
        } catch (Exception e) {
            Logger.infoWithError(TAG, "ImageColumns_IS_PRIVATE_MODEL Exception", e);
        }
        return result;
    }

    //Audio
    static Field sAudioColumns_IS_PRIVATE_MODEL = null;

    /**
     * Audio counterpart of ImageColumns_IS_PRIVATE_MODEL. It reads the same field name from
     * MediaStore.Audio.AudioColumns and falls back to the same default string.
     */
    public static String AudioColumns_IS_PRIVATE_MODEL() {
        String result = "isprivate_model";
        try {
            if (null == sAudioColumns_IS_PRIVATE_MODEL) {
                sAudioColumns_IS_PRIVATE_MODEL = android.provider.MediaStore.Audio.AudioColumns.class
                        .getField("IS_PRIVATE_MODEL");
            }
            if (null != sAudioColumns_IS_PRIVATE_MODEL) {
                result = sAudioColumns_IS_PRIVATE_MODEL.get(null).toString();
            }
        } catch (Exception e) {
            Logger.infoWithError(TAG, "AudioColumns_IS_PRIVATE_MODEL Exception", e);
        }
        return result;
    }
    //Video
    static Field sVideoColumns_IS_PRIVATE_MODEL = null;

    /**
     * Video counterpart, reading IS_PRIVATE_MODEL from MediaStore.Video.VideoColumns. It keeps the
     * "isprivate_model" default when the field is missing or null.
     */
    public static String VideoColumns_IS_PRIVATE_MODEL() {
        String result = "isprivate_model";
        try {
            if (null == sVideoColumns_IS_PRIVATE_MODEL) {
                sVideoColumns_IS_PRIVATE_MODEL = android.provider.MediaStore.Video.VideoColumns.class
                        .getField("IS_PRIVATE_MODEL");
            }
            if (null != sVideoColumns_IS_PRIVATE_MODEL) {
                result = sVideoColumns_IS_PRIVATE_MODEL.get(null).toString();
            }
        } catch (Exception e) {
            Logger.infoWithError(TAG, "VideoColumns_IS_PRIVATE_MODEL Exception", e);
        }
        return result;
    }

    /**
     * Returns -1 directly without any reflective lookup. This matches the not-found value that the
     * int wrappers above return.
     */
    public static int ResourceUtils_ICON_BOTTOMBAR_INTO_SAFETY_BOX() {
        return -1;
    }

    /**
     * Returns -1 directly with no lookup, like ResourceUtils_ICON_BOTTOMBAR_INTO_SAFETY_BOX.
     */
    public static int ResourceUtils_ICON_BOTTOMBAR_OUT_SAFETY_BOX() {
        return -1;
    }
}
