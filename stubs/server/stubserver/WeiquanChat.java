/*
 * The chat side of the weiquan stub server: easemob_group, the members of a chat group (the group ids
 * of the Easemob stand-in's seed), from the "easemob_groups" of weiquan.json and its users. A user's
 * chat account is the user id.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class WeiquanChat {
	private WeiquanChat() {
	}

	static void register(StubServer server) {
		server.route("easemob_group", call -> {
			JsonObject group = Weiquan.find(Weiquan.DATA.getAsJsonArray("easemob_groups"), "group_id", call.get("group_id"));
			if (group == null) {
				return Weiquan.fail("群组不存在");
			}
			JsonArray members = new JsonArray();
			for (JsonElement id : group.getAsJsonArray("members")) {
				JsonObject user = Weiquan.find(Weiquan.DATA.getAsJsonArray("users"), "user_id", id.getAsString());
				JsonObject member = new JsonObject();
				member.addProperty("userId", id.getAsString());
				member.addProperty("nick_name", user.get("nick_name").getAsString());
				member.addProperty("userName", user.get("user_name").getAsString());
				member.addProperty("photoPath", user.get("face").getAsString());
				member.addProperty("easemob_id", id.getAsString());
				members.add(member);
			}
			return Weiquan.ok(members);
		});
	}
}
