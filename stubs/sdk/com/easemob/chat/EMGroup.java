/*
 * Stand-in for the Easemob SDK's EMGroup: a chat group, open or members-only (joined by application).
 */
package com.easemob.chat;

public class EMGroup {
	final String id;
	final String name;
	private final boolean membersOnly;

	EMGroup(String id, String name, boolean membersOnly) {
		this.id = id;
		this.name = name;
		this.membersOnly = membersOnly;
	}

	public String getGroupName() {
		return name;
	}

	public boolean isMembersOnly() {
		return membersOnly;
	}
}
