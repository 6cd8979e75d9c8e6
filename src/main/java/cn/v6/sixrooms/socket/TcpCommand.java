/*
 * Models one line of the chat protocol. parse reads the three fields, URL-decoded, from an
 * incoming line, and toString writes them back URL-encoded, so content containing "&" or "="
 * survives the split. Null content is stored as empty.
 */
package cn.v6.sixrooms.socket;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * 聊天服务器的一帧: 一行 "command=...&enc=yes|no&content=...", 各值 URL 编码. enc 标明 content 是否加密.
 */
public class TcpCommand {
	private final String command;
	private final boolean enc;
	private final String content;

	public TcpCommand(String command, boolean enc, String content) {
		this.command = command;
		this.enc = enc;
		this.content = content == null ? "" : content;
	}

	/** Reads one frame line; a line without a command gives null. */
	public static TcpCommand parse(String line) {
		String command = null;
		String content = "";
		boolean enc = false;
		try {
			// Parts without "=" are skipped, unknown keys are ignored, and a repeated key keeps
			// its last value. For example, "command=login&enc=yes&content=a%26b" gives command
			// login, enc true and content "a&b".
			for (String pair : line.split("&")) {
				int eq = pair.indexOf('=');
				if (eq < 0) {
					continue;
				}
				String value = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
				String key = pair.substring(0, eq);
				if ("command".equals(key)) {
					command = value;
				} else if ("enc".equals(key)) {
					// Any enc value other than "yes" counts as not encrypted.
					enc = "yes".equals(value);
				} else if ("content".equals(key)) {
					content = value;
				}
			}
		} catch (UnsupportedEncodingException e) {
			return null;
		}
		return command == null ? null : new TcpCommand(command, enc, content);
	}

	public String getCommandValue() {
		return command;
	}

	public String getContentValue() {
		return content;
	}

	public boolean getEncBoolValue() {
		return enc;
	}

	/** The frame line, without its line end. */
	@Override
	public String toString() {
		try {
			return "command=" + URLEncoder.encode(command, "UTF-8") + "&enc=" + (enc ? "yes" : "no") + "&content="
					+ URLEncoder.encode(content, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
