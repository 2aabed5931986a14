/*
 * Serializable base that AppInfo extends, carrying one private revision field.
 */
package com.zenlalio.android.paysdk.base.model;

import java.io.Serializable;

public class BaseModel implements Serializable {
    /**
     * 版本号
     */
    private long revision = 111;

}
