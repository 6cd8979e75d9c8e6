package cn.v6.sixrooms.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

/**
 * INTERIM, branch w14 only: a compile-time placeholder so that RoomActivity (the room, issue 14) builds
 * before the live rooms' part 4 (gifts, expressions, songs, fans, guard) brings the real class into the
 * build. It holds only the members that RoomActivity and its helpers call, and does nothing. Delete
 * this file when the real PhoneSmileyParser is written in src/main/java.
 * Until then chat lines show as plain text, with no expression images.
 */
public class PhoneSmileyParser {
	private static PhoneSmileyParser instance;

	public static PhoneSmileyParser getInstance(Context context) {
		if (instance == null) {
			instance = new PhoneSmileyParser();
		}
		return instance;
	}

	public Spannable addSmileySpans(CharSequence text, String priv, String prop) {
		return new SpannableStringBuilder(text);
	}

	public boolean parserText(String text) {
		return true;
	}
}
