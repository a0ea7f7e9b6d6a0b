// Stand-in for the outside platform SDK's role of the game's player, as a pay order carries it.
package com.cs.master.entity.pay;

public class CSMasterCpUserInfo {
	private final String roleId;
	private final String roleName;

	public CSMasterCpUserInfo(String roleId, String roleName) {
		this.roleId = roleId;
		this.roleName = roleName;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getRoleName() {
		return roleName;
	}
}
