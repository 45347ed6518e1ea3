// Stand-in for the host SDK's role data of a game (a host program, not rebuilt).
package com.gaore.game.sdk;

/**
 * Holds six role and server strings, each set once by the constructor.
 */
public class GRUserExtraData {
	private final String roleID, roleName, roleLevel, roleCreateTime, serverID, serverName;

	public GRUserExtraData(String roleID, String roleName, String roleLevel, String roleCreateTime,
			String serverID, String serverName) {
		this.roleID = roleID;
		this.roleName = roleName;
		this.roleLevel = roleLevel;
		this.roleCreateTime = roleCreateTime;
		this.serverID = serverID;
		this.serverName = serverName;
	}

	public String getRoleID() {
		return roleID;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public String getRoleCreateTime() {
		return roleCreateTime;
	}

	public String getServerID() {
		return serverID;
	}

	public String getServerName() {
		return serverName;
	}
}
