package replacement.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The search paths of api.example: the search box's hint (dynamicKey: the catalogue's most played
 * video), suggestions while typing (searchTip: the names that hold the typed text) and the paged
 * search (index.php/search: the videos whose name holds the keyword; "success":"false" when none
 * does).
 */
public final class SearchApi {

	private static final int TIPS = 10;

	private SearchApi() {
	}

	static void register() {
		ReplacementServer.route("api.example", "/dynamicKey", new CategoryApi.Signed(new HintRoute()));
		ReplacementServer.route("api.example", "/searchTip", new CategoryApi.Signed(new TipsRoute()));
		ReplacementServer.route("api.example", "/index.php/search", new CategoryApi.Signed(new SearchRoute()));
	}

	/** The catalogue's videos whose name holds text, most played first. */
	private static List<JsonObject> matching(String text) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject v : CategoryApi.videos()) {
			if (text != null && text.length() > 0 && v.get("name").getAsString().contains(text)) {
				found.add(v);
			}
		}
		Collections.sort(found, new CategoryApi.Descending("playNum"));
		return found;
	}

	private static final class HintRoute implements ReplacementServer.Route {
		@Override
		public ReplacementServer.Reply answer(ReplacementServer.Request request) {
			List<JsonObject> all = CategoryApi.videos();
			Collections.sort(all, new CategoryApi.Descending("playNum"));
			JsonObject reply = new JsonObject();
			reply.addProperty("key", all.isEmpty() ? "" : all.get(0).get("name").getAsString());
			return ReplacementServer.Reply.json(reply);
		}
	}

	private static final class TipsRoute implements ReplacementServer.Route {
		@Override
		public ReplacementServer.Reply answer(ReplacementServer.Request request) {
			JsonArray tips = new JsonArray();
			for (JsonObject v : matching(request.param("key"))) {
				if (tips.size() < TIPS) {
					tips.add(v.get("name"));
				}
			}
			JsonObject reply = new JsonObject();
			reply.add("tips", tips);
			return ReplacementServer.Reply.json(reply);
		}
	}

	private static final class SearchRoute implements ReplacementServer.Route {
		@Override
		public ReplacementServer.Reply answer(ReplacementServer.Request request) {
			JsonObject q = request.json();
			List<JsonObject> found = matching(q.get("keyWord").getAsString().trim());
			JsonObject reply = CategoryApi.page(found, q.get("pageNo").getAsInt(), q.get("pageCount").getAsInt());
			reply.addProperty("success", found.isEmpty() ? "false" : "true");
			return ReplacementServer.Reply.json(reply);
		}
	}
}
