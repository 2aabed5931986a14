package com.zenlalio.android.server.systeminterface;

/**
 * STAND-IN for the vendor device's system service ("coolpadSystem"), which only the vendor's devices
 * have: just the members ReflectionUtils looks up, with its state kept in memory.
 */
public class SystemManager {
	public String cdmaRing;
	public String gsmRing;
	public boolean privateMode;
	public String password;
	public String hintQuestion;
	public String hintAnswer;
	public int hintIndex = -1;

	public boolean setCurrentCDMARing(String ring) {
		cdmaRing = ring;
		return ring != null;
	}

	public boolean setCurrentGSMRing(String ring) {
		gsmRing = ring;
		return ring != null;
	}

	public boolean isPrivateMode() {
		return privateMode;
	}

	public boolean isSecurityManagerPasswordExist() {
		return password != null;
	}

	public String getSecurityManagerPassword() {
		return password;
	}

	public String getHintQuestion() {
		return hintQuestion;
	}

	public String getHintAnswer() {
		return hintAnswer;
	}

	public int getHintIndex() {
		return hintIndex;
	}
}
