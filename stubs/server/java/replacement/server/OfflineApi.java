package replacement.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The offline-download screens' answers (EpisodeListUi), from data.json's "offline" videos: a video's
 * detail with its source list (api.example/index.php/detail), a source's episodes
 * (index.php/detail/getsources on api.example and api.media.example), an episode's play data
 * (api.example/detail/getvideoplay: the file's address on the download host directly, or, for
 * webType 3, a page on video.example that holds it between the ts/te markers, or, for webType 6, an
 * address on video.example that answers {"location": ...}), and the error log (index.php/log/addError).
 * An episode's file is the download host's "/video/<vid>-<pid>.mp4"; where the host lists none, the
 * page and the location hold an empty address.
 */
public final class OfflineApi {

	/** The error reports received, as the posted data objects. */
	public static final List<JsonObject> ERRORS = new ArrayList<JsonObject>();

	private OfflineApi() {
	}

	static void register() {
		Answers answers = new Answers();
		ReplacementServer.route("api.example", "/index.php/detail", answers);
		ReplacementServer.route("api.example", "/index.php/detail/getsources", answers);
		ReplacementServer.route("api.media.example", "/index.php/detail/getsources", answers);
		ReplacementServer.route("api.example", "/detail/getvideoplay", answers);
		ReplacementServer.route("api.example", "/index.php/log/addError", answers);
		ReplacementServer.route("video.example", "/page/", answers);
		ReplacementServer.route("video.example", "/location/", answers);
	}

	private static JsonArray videos() {
		return ReplacementServer.data().getAsJsonObject("offline").getAsJsonArray("videos");
	}

	private static JsonObject video(String vid) {
		for (JsonElement v : videos()) {
			if (v.getAsJsonObject().get("vid").getAsString().equals(vid)) {
				return v.getAsJsonObject();
			}
		}
		return null;
	}

	/** [video, source, episode] of an episode id, or null. */
	private static JsonObject[] episode(String pid) {
		for (JsonElement v : videos()) {
			for (JsonElement s : v.getAsJsonObject().getAsJsonArray("source_list")) {
				for (JsonElement e : s.getAsJsonObject().getAsJsonArray("episodes")) {
					if (e.getAsJsonObject().get("pid").getAsString().equals(pid)) {
						return new JsonObject[] {v.getAsJsonObject(), s.getAsJsonObject(), e.getAsJsonObject()};
					}
				}
			}
		}
		return null;
	}

	/** The episode's file on the download host, or "" when the host has none. */
	static String fileOf(JsonObject[] episode) {
		String path = "/video/" + episode[0].get("vid").getAsString() + "-" + episode[2].get("pid").getAsString() + ".mp4";
		return ReplacementServer.data().getAsJsonObject("downloads").has(path) ? "http://download.example" + path : "";
	}

	private static final class Answers implements ReplacementServer.Route {
		@Override
		public ReplacementServer.Reply answer(ReplacementServer.Request request) throws IOException {
			String path = request.path;
			JsonObject data = request.json();
			JsonObject reply = new JsonObject();
			if (path.startsWith("/page/") || path.startsWith("/location/")) {
				JsonObject[] e = episode(path.substring(path.lastIndexOf('/') + 1));
				if (e == null) {
					return null;
				}
				if (path.startsWith("/location/")) {
					reply.addProperty("location", fileOf(e));
					return ReplacementServer.Reply.json(reply);
				}
				return ReplacementServer.Reply.text("<html><body><video src=\"" + fileOf(e) + "\"></video></body></html>",
						"text/html; charset=utf-8");
			} else if (path.equals("/index.php/log/addError")) {
				synchronized (ERRORS) {
					ERRORS.add(data);
				}
				reply.addProperty("code", 1);
			} else if (path.equals("/index.php/detail/getsources")) {
				JsonArray sources = new JsonArray();
				for (JsonElement v : videos()) {
					for (JsonElement s : v.getAsJsonObject().getAsJsonArray("source_list")) {
						if (s.getAsJsonObject().get("eid").getAsString().equals(data.get("eid").getAsString())) {
							for (JsonElement e : s.getAsJsonObject().getAsJsonArray("episodes")) {
								JsonObject source = e.getAsJsonObject().deepCopy();
								source.addProperty("pdataurl", "http://video.example/page/" + source.get("pid").getAsString());
								sources.add(source);
							}
						}
					}
				}
				reply.add("sources", sources);
			} else if (path.equals("/index.php/detail")) {
				JsonObject video = video(data.get("vid").getAsString());
				if (video == null) {
					return null;
				}
				video = video.deepCopy();
				for (JsonElement s : video.getAsJsonArray("source_list")) {
					s.getAsJsonObject().remove("episodes");
				}
				reply.add("video", video);
			} else if (path.equals("/detail/getvideoplay")) {
				JsonObject[] e = episode(data.get("pid").getAsString());
				if (e == null) {
					return null;
				}
				int webType = data.get("webType").getAsInt();
				String pid = e[2].get("pid").getAsString();
				JsonObject play = new JsonObject();
				play.addProperty("description", String.valueOf(e[1].get("downloadFlag").getAsInt() == 1));
				play.addProperty("formatList", "标清");
				play.addProperty("formatCodeList", "normal");
				play.addProperty("getType", webType == 3 || webType == 6 ? "1" : "0");
				if (webType == 3) {
					play.addProperty("cVideoUrl", "http://video.example/page/" + pid);
					play.addProperty("ts", "<video src=\"");
					play.addProperty("te", "\"");
				} else if (webType == 6) {
					play.addProperty("cVideoUrl", "http://video.example/location/" + pid);
				} else {
					play.addProperty("videoUrl", fileOf(e));
				}
				reply.add("playData", play);
			} else {
				return null;
			}
			return ReplacementServer.Reply.json(reply);
		}
	}
}
