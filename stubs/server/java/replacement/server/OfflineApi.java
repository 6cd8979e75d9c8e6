package replacement.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The offline-download screens' answers (EpisodeListUi). A video (the catalogue's) has the download
 * sites that data.json's "offline" lists for its vid; a site's episodes are the catalogue's episodes of
 * the video, the n-th with the id pid = vid * 100 + n. Paths: a video's detail with its sites
 * (api.example/index.php/detail), a site's episodes (index.php/detail/getsources on api.example and
 * api.media.example), an episode's play data (api.example/detail/getvideoplay: the file's address on
 * the download host directly, or, for a webType 3 site, a page on video.example that holds it between
 * the ts/te markers, or, for webType 6, an address on video.example that answers {"location": ...}),
 * and the error log (index.php/log/addError). The api.example paths take signed requests only. An
 * episode's file is the download host's "/video/<vid>-<n>.mp4"; where the host lists none, the page
 * and the location hold an empty address.
 */
public final class OfflineApi {

	/** The error reports received, as the posted data objects. */
	public static final List<JsonObject> ERRORS = new ArrayList<JsonObject>();

	private OfflineApi() {
	}

	static void register() {
		ReplacementServer.Route answers = new CategoryApi.Signed(new Answers());
		ReplacementServer.route("api.example", "/index.php/detail", answers);
		ReplacementServer.route("api.example", "/index.php/detail/getsources", answers);
		ReplacementServer.route("api.media.example", "/index.php/detail/getsources", answers);
		ReplacementServer.route("api.example", "/detail/getvideoplay", answers);
		ReplacementServer.route("api.example", "/index.php/log/addError", answers);
		ReplacementServer.route("video.example", "/page/", new Answers());
		ReplacementServer.route("video.example", "/location/", new Answers());
	}

	/** The download sites of a video, or an empty list. */
	static JsonArray sites(String vid) {
		JsonArray sites = ReplacementServer.data().getAsJsonObject("offline").getAsJsonObject("sites").getAsJsonArray(vid);
		return sites == null ? new JsonArray() : sites;
	}

	/** The catalogue's episodes of a video, in the catalogue's order. */
	private static List<JsonObject> episodes(String vid) {
		List<JsonObject> episodes = new ArrayList<JsonObject>();
		for (JsonElement e : VideoApi.catalogue().getAsJsonArray("episodes")) {
			if (e.getAsJsonObject().get("vid").getAsString().equals(vid)) {
				episodes.add(e.getAsJsonObject());
			}
		}
		return episodes;
	}

	/** The vid of the video that has the site with this eid, or null. */
	private static String vidOf(String eid) {
		for (String vid : ReplacementServer.data().getAsJsonObject("offline").getAsJsonObject("sites").keySet()) {
			for (JsonElement s : sites(vid)) {
				if (s.getAsJsonObject().get("eid").getAsString().equals(eid)) {
					return vid;
				}
			}
		}
		return null;
	}

	/** The episode's file on the download host, or "" when the host has none. */
	static String fileOf(long pid) {
		String path = "/video/" + pid / 100 + "-" + pid % 100 + ".mp4";
		return ReplacementServer.data().getAsJsonObject("downloads").has(path) ? "http://download.example" + path : "";
	}

	private static final class Answers implements ReplacementServer.Route {
		@Override
		public ReplacementServer.Reply answer(ReplacementServer.Request request) throws IOException {
			String path = request.path;
			JsonObject data = request.json();
			JsonObject reply = new JsonObject();
			if (path.startsWith("/page/") || path.startsWith("/location/")) {
				String file = fileOf(Long.parseLong(path.substring(path.lastIndexOf('/') + 1)));
				if (path.startsWith("/location/")) {
					reply.addProperty("location", file);
					return ReplacementServer.Reply.json(reply);
				}
				return ReplacementServer.Reply.text("<html><body><video src=\"" + file + "\"></video></body></html>",
						"text/html; charset=utf-8");
			} else if (path.equals("/index.php/log/addError")) {
				synchronized (ERRORS) {
					ERRORS.add(data);
				}
				reply.addProperty("code", 1);
			} else if (path.equals("/index.php/detail/getsources")) {
				JsonArray sources = new JsonArray();
				String vid = vidOf(data.get("eid").getAsString());
				List<JsonObject> episodes = vid == null ? new ArrayList<JsonObject>() : episodes(vid);
				for (int n = 1; n <= episodes.size(); n++) {
					long pid = Long.parseLong(vid) * 100 + n;
					JsonObject source = new JsonObject();
					source.addProperty("pid", String.valueOf(pid));
					source.addProperty("orderid", String.valueOf(n));
					source.addProperty("pname", episodes.get(n - 1).get("title").getAsString());
					source.addProperty("pvideourl", "");
					source.addProperty("pdataurl", "http://video.example/page/" + pid);
					source.addProperty("papiurl", "");
					sources.add(source);
				}
				reply.add("sources", sources);
			} else if (path.equals("/index.php/detail")) {
				JsonObject video = VideoApi.video(data.get("vid").getAsString());
				if (video == null) {
					return null;
				}
				video = video.deepCopy();
				video.add("source_list", sites(video.get("vid").getAsString()));
				reply.add("video", video);
			} else if (path.equals("/detail/getvideoplay")) {
				long pid = data.get("pid").getAsLong();
				int webType = data.get("webType").getAsInt();
				JsonObject play = new JsonObject();
				play.addProperty("description", "true");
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
					play.addProperty("videoUrl", fileOf(pid));
				}
				reply.add("playData", play);
			} else {
				return null;
			}
			return ReplacementServer.Reply.json(reply);
		}
	}
}
