/*
 * A process-wide singleton that holds two lists of SmileyVo, normal faces and VIP faces, each
 * paired at construction with a drawable found by name. addSmileySpans puts an ImageSpan over
 * every occurrence of each face name in a text, and adds VIP faces only when prop is non-empty.
 * parserText tells the delete key whether a trailing fragment is a whole face name.
 */
package cn.v6.sixrooms.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import cn.v6.sixrooms.bean.SmileyVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情: 聊天文字里的表情名 (如 "/微笑") 换成表情图片. 表情图片是名为fileName的drawable, 表情键盘里的图片从礼物包中按同名读取.
 * 第二组为VIP表情, 只在发送者带有道具 (prop非空) 时显示为图片.
 */
public class PhoneSmileyParser {
	private static final String[] FACES = { "/微笑", "/大笑", "/害羞", "/流泪", "/生气", "/再见" };
	private static final String[] VIP_FACES = { "/鲜花", "/爱心" };
	private static PhoneSmileyParser instance;
	private Context context;
	private List<SmileyVo> smileys = new ArrayList<SmileyVo>();
	private List<SmileyVo> vipSmileys = new ArrayList<SmileyVo>();

	private PhoneSmileyParser(Context context) {
		// The application context is kept because the singleton outlives whichever activity first
		// asks for it.
		this.context = context.getApplicationContext();
		for (int i = 0; i < FACES.length; i++) {
			smileys.add(smiley(FACES[i], "smiley_" + i));
		}
		for (int i = 0; i < VIP_FACES.length; i++) {
			vipSmileys.add(smiley(VIP_FACES[i], "smiley_vip_" + i));
		}
	}

	private SmileyVo smiley(String face, String fileName) {
		// Drawables are found by name, for example "smiley_0" for the first face and
		// "smiley_vip_1" for the second VIP face, so resource names must follow that pattern.
		return new SmileyVo(face, fileName, context.getResources().getIdentifier(fileName, "drawable", context.getPackageName()));
	}

	public static synchronized PhoneSmileyParser getInstance(Context context) {
		if (instance == null) {
			instance = new PhoneSmileyParser(context);
		}
		return instance;
	}

	/**
	 * type 0 为普通表情, 1 为VIP表情
	 */
	public List<SmileyVo> getSmileys(int type) {
		// Any type other than 0 gets the VIP list. The fields themselves are returned, so a caller
		// that changes a list changes the parser.
		return type == 0 ? smileys : vipSmileys;
	}

	/**
	 * 把文字里的每个表情名换成它的图片
	 */
	public Spannable addSmileySpans(CharSequence text, String priv, String prop) {
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		List<SmileyVo> all = new ArrayList<SmileyVo>(smileys);
		if (prop != null && prop.length() > 0) {
			all.addAll(vipSmileys);
		}
		String s = text.toString();
		for (SmileyVo smiley : all) {
			// The search restarts one character past each match, so a repeated face such as
			// "/微笑/微笑" gets one span per occurrence.
			for (int i = s.indexOf(smiley.getFaceName()); i >= 0; i = s.indexOf(smiley.getFaceName(), i + 1)) {
				builder.setSpan(new ImageSpan(context, smiley.getResID(), ImageSpan.ALIGN_BASELINE), i,
						i + smiley.getFaceName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return builder;
	}

	/**
	 * 删除键用: text为输入末尾从最后一个 "/" 起的部分; 它是一个表情名时返回false (整个删去), 否则返回true (删一个字)
	 */
	public boolean parserText(String text) {
		for (SmileyVo smiley : smileys) {
			if (smiley.getFaceName().equals(text)) {
				return false;
			}
		}
		for (SmileyVo smiley : vipSmileys) {
			if (smiley.getFaceName().equals(text)) {
				return false;
			}
		}
		return true;
	}
}
