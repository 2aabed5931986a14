/*
 * Plain holder for one String name/value pair; SessionParams turns each entry into a
 * ParamName/ParamValue object inside its ParamList array.
 */
package com.zenlalio.android.paysdk.base.message;

public class ParamEntry {
    private String name;
    private String value;

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
