package replacement.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Set;

/**
 * The detail screen's and the favourites' routes of the app's video servers: a video's detail with
 * its play sources and similar videos, a source's episodes, and adding and deleting favourites in
 * the one favourites store that VideoApi keeps per client. Answers come from data.json's
 * "catalogue": a video's play sources are the catalogue's sources that hold episodes of it; a play
 * source of a video is known by eid = vid * 100 + pid. A vid or eid the catalogue does not hold is
 * left to the other routes of the same path (OfflineApi's videos).
 */
public final class DetailApi {

	private DetailApi() {
	}

	static void register() {
		// the detail screen's hosts, and the offline episode list's (api.example)
		for (String host : new String[] { "video.example", "api.example" }) {
			ReplacementServer.route(host, "/index.php/detail", new Detail());
		}
		for (String host : new String[] { "api.media.example", "api.example" }) {
			ReplacementServer.route(host, "/index.php/detail/getsources", new Sources());
		}
		ReplacementServer.route("video.example", "/index.php/addFavorite", new AddFavorite());
		ReplacementServer.route("api.example", "/index.php/delFavoriteByVIDs", new DelFavorites());
	}

	private static String string(JsonObject json, String name) {
		JsonElement e = json.get(name);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private static JsonArray list(String name) {
		return VideoApi.catalogue().getAsJsonArray(name);
	}

	/** The catalogue's episodes of a video on one source, in their order. */
	private static JsonArray episodes(String vid, String pid) {
		JsonArray out = new JsonArray();
		for (JsonElement e : list("episodes")) {
			JsonObject episode = e.getAsJsonObject();
			if (string(episode, "vid").equals(vid) && string(episode, "pid").equals(pid)) {
				out.add(episode);
			}
		}
		return out;
	}

	/** {"video": the video with its "source_list", "likeVideo": the other videos of its vType}. */
	static final class Detail implements ReplacementServer.Route {
		@Override
		public ReplacementServer.Reply answer(ReplacementServer.Request request) {
			String vid = string(request.json(), "vid");
			JsonObject video = VideoApi.video(vid);
			if (video == null) {
				return null;
			}
			if (!VideoApi.signed(request)) {
				return VideoApi.refused();
			}
			video = video.deepCopy();
			JsonArray sourceList = new JsonArray();
			for (JsonElement e : list("sources")) {
				JsonObject source = e.getAsJsonObject();
				JsonArray episodes = episodes(vid, string(source, "pid"));
				if (episodes.size() > 0) {
					JsonObject videoSource = new JsonObject();
					videoSource.addProperty("eid", String.valueOf(Long.parseLong(vid) * 100 + Long.parseLong(string(source, "pid"))));
					videoSource.addProperty("host", java.net.URI.create(string(source, "pvideourl")).getHost());
					videoSource.addProperty("title", string(source, "pname"));
					videoSource.addProperty("rType", 0);
					videoSource.addProperty("downloadFlag", 1);
					videoSource.add("webType", episodes.get(0).getAsJsonObject().get("webType"));
					sourceList.add(videoSource);
				}
			}
			video.add("source_list", sourceList);
			JsonArray like = new JsonArray();
			for (JsonElement e : list("videos")) {
				JsonObject other = e.getAsJsonObject();
				if (string(other, "vType").equals(string(video, "vType")) && !string(other, "vid").equals(vid)) {
					like.add(other);
				}
			}
			JsonObject reply = new JsonObject();
			reply.add("video", video);
			reply.add("likeVideo", like);
			return ReplacementServer.Reply.json(reply);
		}
	}

	/**
	 * {"sources": the episodes of the play source eid, numbered by orderid from 1, each known by its
	 * catalogue id (pid) and carrying its source's addresses}.
	 */
	static final class Sources implements ReplacementServer.Route {
		@Override
		public ReplacementServer.Reply answer(ReplacementServer.Request request) {
			long eid = Long.parseLong(string(request.json(), "eid"));
			String pid = String.valueOf(eid % 100);
			if (VideoApi.video(String.valueOf(eid / 100)) == null) {
				return null;
			}
			if (!VideoApi.signed(request)) {
				return VideoApi.refused();
			}
			JsonArray sources = new JsonArray();
			for (JsonElement s : list("sources")) {
				JsonObject source = s.getAsJsonObject();
				if (!string(source, "pid").equals(pid)) {
					continue;
				}
				JsonArray episodes = episodes(String.valueOf(eid / 100), pid);
				for (int i = 0; i < episodes.size(); i++) {
					JsonObject episode = episodes.get(i).getAsJsonObject();
					JsonObject item = new JsonObject();
					item.addProperty("pid", string(episode, "eid"));
					item.addProperty("orderid", String.valueOf(i + 1));
					item.addProperty("pname", string(episode, "title"));
					item.addProperty("pvideourl", string(source, "pvideourl"));
					item.addProperty("pdataurl", string(source, "pdataurl"));
					item.addProperty("papiurl", string(source, "papiurl"));
					sources.add(item);
				}
			}
			JsonObject reply = new JsonObject();
			reply.add("sources", sources);
			return ReplacementServer.Reply.json(reply);
		}
	}

	/** success "true" when the catalogue's video is new among the client's favourites, else "false". */
	static final class AddFavorite implements ReplacementServer.Route {
		@Override
		public ReplacementServer.Reply answer(ReplacementServer.Request request) {
			if (!VideoApi.signed(request)) {
				return VideoApi.refused();
			}
			JsonObject data = request.json();
			String clientId = string(data, "clientId");
			String vid = string(data, "vid");
			boolean added = false;
			synchronized (VideoApi.class) {
				if (clientId.length() > 0 && VideoApi.video(vid) != null) {
					added = VideoApi.favorites(clientId).add(vid);
				}
			}
			JsonObject reply = new JsonObject();
			reply.addProperty("success", String.valueOf(added));
			return ReplacementServer.Reply.json(reply);
		}
	}

	/** Removes the posted vids ("3,8,") from the client's favourites; success is the number removed. */
	static final class DelFavorites implements ReplacementServer.Route {
		@Override
		public ReplacementServer.Reply answer(ReplacementServer.Request request) {
			if (!VideoApi.signed(request)) {
				return VideoApi.refused();
			}
			JsonObject data = request.json();
			int removed = 0;
			synchronized (VideoApi.class) {
				Set<String> favorites = VideoApi.favorites(string(data, "clientId"));
				for (String vid : string(data, "vids").split(",")) {
					if (favorites.remove(vid)) {
						removed++;
					}
				}
			}
			JsonObject reply = new JsonObject();
			reply.addProperty("success", removed);
			return ReplacementServer.Reply.json(reply);
		}
	}
}
