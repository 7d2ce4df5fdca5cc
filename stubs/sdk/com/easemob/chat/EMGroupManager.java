/*
 * Stand-in for the Easemob SDK's EMGroupManager: the chat server's groups held in memory, seeded from
 * stubs/sdk/easemob-groups.json (read from the working directory). This client joins open groups
 * directly and applies to members-only ones; calls fail as the SDK's do when not connected (a test
 * may set that with setConnected) or when no user is logged in (EMChatManager).
 */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EMGroupManager {
	private static EMGroupManager instance;
	static volatile boolean connected = true;

	private final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();
	private final Set<String> joined = new HashSet<String>();
	private final Map<String, String> applications = new LinkedHashMap<String, String>();

	private EMGroupManager() throws Exception {
		JSONArray seed = new JSONArray(new String(Files.readAllBytes(new File("stubs/sdk/easemob-groups.json").toPath()), "UTF-8"));
		for (int i = 0; i < seed.length(); i++) {
			JSONObject g = seed.getJSONObject(i);
			groups.put(g.getString("id"), new EMGroup(g.getString("id"), g.getString("name"), g.optBoolean("membersOnly")));
		}
	}

	public static synchronized EMGroupManager getInstance() {
		if (instance == null) {
			try {
				instance = new EMGroupManager();
			} catch (Exception e) {
				throw new IllegalStateException("cannot read the Easemob stand-in's groups", e);
			}
		}
		return instance;
	}

	/** For tests: while false, every call fails as the SDK's do without a chat connection. */
	public static void setConnected(boolean isConnected) {
		connected = isConnected;
	}

	public synchronized List<EMGroupInfo> getAllPublicGroupsFromServer() throws EaseMobException {
		checkConnected();
		List<EMGroupInfo> list = new ArrayList<EMGroupInfo>();
		for (EMGroup g : groups.values()) {
			list.add(new EMGroupInfo(g.id, g.name));
		}
		return list;
	}

	public synchronized EMGroup getGroupFromServer(String groupId) throws EaseMobException {
		checkConnected();
		EMGroup group = groups.get(groupId);
		if (group == null) {
			throw new EaseMobException("group not found: " + groupId);
		}
		return group;
	}

	/** The group as this client knows it, without asking the server; null for an unknown id. */
	public synchronized EMGroup getGroup(String groupId) {
		return groups.get(groupId);
	}

	public synchronized void joinGroup(String groupId) throws EaseMobException {
		if (getGroupFromServer(groupId).isMembersOnly()) {
			throw new EaseMobException("group " + groupId + " is members only: apply to join");
		}
		joined.add(groupId);
	}

	public synchronized void applyJoinToGroup(String groupId, String reason) throws EaseMobException {
		getGroupFromServer(groupId);
		applications.put(groupId, reason);
	}

	private static void checkConnected() throws EaseMobException {
		if (!connected) {
			throw new EaseMobException("Not connected to server");
		}
		if (!EMChatManager.getInstance().loggedIn) {
			throw new EaseMobException("User is not logged in");
		}
	}
}
