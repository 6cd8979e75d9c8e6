package replacement.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Set;

/**
 * The detail screen's routes of the app's video servers: a video's detail (video.example) with its
 * play sources and the similar videos, and adding and deleting favourites in the one favourites
 * store that VideoApi keeps per client. A video is the catalogue's; its play sources are the sites
 * OfflineApi gives it, whose episodes OfflineApi's detail/getsources lists.
 */
public final class DetailApi {

	private DetailApi() {
	}

	static void register() {
		ReplacementServer.route("video.example", "/index.php/detail", new Detail());
		ReplacementServer.route("video.example", "/index.php/addFavorite", new AddFavorite());
		ReplacementServer.route("api.example", "/index.php/delFavoriteByVIDs", new DelFavorites());
	}

	private static String string(JsonObject json, String name) {
		JsonElement e = json.get(name);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	/** {"video": the video with its "source_list", "likeVideo": the other videos of its vType}. */
	static final class Detail implements ReplacementServer.Route {
		@Override
		public ReplacementServer.Reply answer(ReplacementServer.Request request) {
			if (!VideoApi.signed(request)) {
				return VideoApi.refused();
			}
			JsonObject video = VideoApi.video(string(request.json(), "vid"));
			if (video == null) {
				return null;
			}
			video = video.deepCopy();
			video.add("source_list", OfflineApi.sites(string(video, "vid")));
			JsonArray like = new JsonArray();
			for (JsonElement e : VideoApi.catalogue().getAsJsonArray("videos")) {
				JsonObject other = e.getAsJsonObject();
				if (string(other, "vType").equals(string(video, "vType")) && !string(other, "vid").equals(string(video, "vid"))) {
					like.add(other);
				}
			}
			JsonObject reply = new JsonObject();
			reply.add("video", video);
			reply.add("likeVideo", like);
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
