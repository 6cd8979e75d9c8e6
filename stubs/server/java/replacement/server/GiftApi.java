package replacement.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the live rooms' gift image pack (v.6.cn /coop/mobile/giftpack.php) that GiftDownload
 * fetches: the pack is built from roomExtras.giftPack in data.json, one solid placeholder PNG of the listed colour
 * per file name, in the format BigGiftUtil reads (the files' bytes, then an index of records
 * [length, 0, start, size, name as UTF-16LE ending in a zero char], then the index's position).
 */
final class GiftApi {

	private GiftApi() {
	}

	static void register() {
		ReplacementServer.route("v.6.cn", "/coop/mobile/giftpack.php", new Pack());
	}

	private static final class Pack implements ReplacementServer.Route {
		@Override
		public ReplacementServer.Reply answer(ReplacementServer.Request r) throws IOException {
			ByteArrayOutputStream files = new ByteArrayOutputStream();
			ByteArrayOutputStream index = new ByteArrayOutputStream();
			JsonObject images = ReplacementServer.data().getAsJsonObject("roomExtras").getAsJsonObject("giftPack");
			for (Map.Entry<String, JsonElement> e : images.entrySet()) {
				byte[] png = png(Color.decode(e.getValue().getAsString()));
				byte[] name = (e.getKey() + "\0").getBytes(StandardCharsets.UTF_16LE);
				ByteBuffer record = ByteBuffer.allocate(16 + name.length).order(ByteOrder.LITTLE_ENDIAN);
				record.putInt(16 + name.length).putInt(0).putInt(files.size()).putInt(png.length).put(name);
				index.write(record.array());
				files.write(png);
			}
			int indexStart = files.size();
			files.write(index.toByteArray());
			files.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(indexStart).array());
			return new ReplacementServer.Reply(200, "application/octet-stream", files.toByteArray());
		}
	}

	private static byte[] png(Color color) throws IOException {
		BufferedImage image = new BufferedImage(24, 24, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 24; x++) {
			for (int y = 0; y < 24; y++) {
				image.setRGB(x, y, color.getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
