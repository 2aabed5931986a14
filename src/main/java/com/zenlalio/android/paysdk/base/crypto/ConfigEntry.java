/*
 * A mutable record for one configuration entry: a name, an encoded value and two numeric strings
 * held as modulus and exponent, tied to the ConfigStore that built it.
 */
package com.zenlalio.android.paysdk.base.crypto;

public class ConfigEntry {
	/**
	 * The store that created this entry; it is set once in the constructor.
	 */
	final ConfigStore owner;

	private String name;
	private String encodedValue;
	private String modulus;
	private String exponent;

	public ConfigEntry(ConfigStore owner, String name, String encodedValue,
			String modulus, String exponent) {
		super();

		this.owner = owner;

		// Values pass through the public setters, so subclass overrides of them run during
		// construction.
		setName(name);
		setEncodedValue(encodedValue);
		setModulus(modulus);
		setExponent(exponent);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEncodedValue() {
		return encodedValue;
	}

	public void setEncodedValue(String encodedValue) {
		this.encodedValue = encodedValue;
	}

	public String getModulus() {
		return modulus;
	}

	public void setModulus(String modulus) {
		this.modulus = modulus;
	}

	public String getExponent() {
		return exponent;
	}

	public void setExponent(String exponent) {
		this.exponent = exponent;
	}

}
