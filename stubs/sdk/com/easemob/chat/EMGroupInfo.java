/*
 * Stand-in for the Easemob SDK's EMGroupInfo: one row of the public group list.
 */
package com.easemob.chat;

public class EMGroupInfo {
	private final String groupId;
	private final String groupName;

	EMGroupInfo(String groupId, String groupName) {
		this.groupId = groupId;
		this.groupName = groupName;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}
}
