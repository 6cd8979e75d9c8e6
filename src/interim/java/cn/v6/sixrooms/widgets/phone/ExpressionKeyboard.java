package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.view.View;

import cn.v6.sixrooms.bean.SmileyVo;
import cn.v6.sixrooms.utils.PhoneSmileyParser;

/**
 * INTERIM, branch w14 only: a compile-time placeholder so that RoomActivity (the room, issue 14) builds
 * before the live rooms' part 4 (gifts, expressions, songs, fans, guard) brings the real class into the
 * build. It holds only the members that RoomActivity and its helpers call, and does nothing. Delete
 * this file when the real ExpressionKeyboard is written in src/main/java.
 */
public class ExpressionKeyboard {
	public ExpressionKeyboard(Context context, View page) {
	}

	public void setOnOperateListener(OnOperateListener listener) {
	}

	public interface OnOperateListener {
		void selectedSmileyVo(SmileyVo smileyVo);

		void sendChatInfo();

		void openKeyboard();

		void deleteSmileyVo(PhoneSmileyParser smileyParser);

		void closeKeyboard();
	}
}
