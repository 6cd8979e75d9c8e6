package replacement.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The settings area's server parts (stand-in for the app's own servers): feedback stored per
 * client (feedback/add on api.service.example, feedback/flist on api.example, newest first, paged;
 * signed requests only, as VideoApi checks them) and the legal pages of docs.example (data.json
 * "settings"."docs"). The update check is VideoApi's.
 */
public final class SettingsApi {

	private static final Map<String, List<JsonObject>> FEEDBACK = new HashMap<String, List<JsonObject>>();

	private SettingsApi() {
	}

	static void register() {
		ReplacementServer.route("api.service.example", "/index.php/feedback/add", new FeedbackRoute());
		ReplacementServer.route("api.example", "/index.php/feedback/flist", new FeedbackRoute());
		ReplacementServer.route("docs.example", "/", new DocsRoute());
	}

	private static JsonObject settings() {
		return ReplacementServer.data().getAsJsonObject("settings");
	}

	/** The client's feedback, newest first. */
	private static List<JsonObject> feedbackOf(String client) {
		List<JsonObject> list = FEEDBACK.get(client);
		if (list == null) {
			list = new ArrayList<JsonObject>();
			FEEDBACK.put(client, list);
		}
		return list;
	}

	private static final class FeedbackRoute implements ReplacementServer.Route {
		@Override
		public ReplacementServer.Reply answer(ReplacementServer.Request request) throws IOException {
			if (!VideoApi.signed(request)) {
				return VideoApi.refused();
			}
			JsonObject query = request.json();
			JsonObject reply = new JsonObject();
			synchronized (FEEDBACK) {
				List<JsonObject> list = feedbackOf(request.client);
				if (request.path.endsWith("/add")) {
					JsonObject item = new JsonObject();
					item.add("content", query.get("content"));
					item.addProperty("reply", "");
					list.add(0, item);
					reply.addProperty("success", "true");
				} else {
					int pageNo = query.get("pageNo").getAsInt();
					int pageCount = query.get("pageCount").getAsInt();
					JsonArray items = new JsonArray();
					for (int i = (pageNo - 1) * pageCount; i < Math.min(list.size(), pageNo * pageCount); i++) {
						items.add(list.get(i));
					}
					reply.addProperty("total", list.size());
					reply.add("items", items);
				}
			}
			return ReplacementServer.Reply.json(reply);
		}
	}

	/** The page docs.example/NAME, written from its title and paragraphs. */
	private static final class DocsRoute implements ReplacementServer.Route {
		@Override
		public ReplacementServer.Reply answer(ReplacementServer.Request request) throws IOException {
			JsonObject page = settings().getAsJsonObject("docs").getAsJsonObject(request.path.substring(1));
			if (page == null) {
				return null;
			}
			String title = page.get("title").getAsString();
			StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>");
			html.append(title).append("</title></head><body><h1>").append(title).append("</h1>");
			for (int i = 0; i < page.getAsJsonArray("text").size(); i++) {
				html.append("<p>").append(page.getAsJsonArray("text").get(i).getAsString()).append("</p>");
			}
			return ReplacementServer.Reply.text(html.append("</body></html>").toString(), "text/html; charset=utf-8");
		}
	}
}
