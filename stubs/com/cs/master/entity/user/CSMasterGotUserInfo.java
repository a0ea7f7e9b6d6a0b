// Stand-in for the outside platform SDK's user info: the platform server's answer, kept as is.
package com.cs.master.entity.user;

public class CSMasterGotUserInfo {
	private final String extra;

	public CSMasterGotUserInfo(String extra) {
		this.extra = extra;
	}

	public String getExtra() {
		return extra;
	}
}
