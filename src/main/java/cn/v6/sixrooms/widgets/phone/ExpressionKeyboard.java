/*
 * Wires the expression page: a ViewPager of two ExpressionGroup pages built from
 * PhoneSmileyParser's lists, plus the send button and the back-to-keyboard button. Every action,
 * whether from the groups or the buttons, goes to one OnOperateListener. The listener may be set
 * after construction; until then, actions are dropped.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.adapter.ExpressionPagerAdapter;
import cn.v6.sixrooms.bean.SmileyVo;
import cn.v6.sixrooms.utils.PhoneSmileyParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情键盘: 普通表情一页 (末格为删除键) 与VIP表情一页, 发送键与切回输入法键; 操作交给OnOperateListener
 */
public class ExpressionKeyboard implements View.OnClickListener {
	OnOperateListener operateListener;
	final PhoneSmileyParser smileyParser;

	public ExpressionKeyboard(Context context, View expressionPage) {
		smileyParser = PhoneSmileyParser.getInstance(context);
		ArrayList<PageSmily> pages = new ArrayList<PageSmily>();
		// The list is copied so the extra delete cell does not enter the parser's shared list; the
		// VIP page uses the parser's list directly.
		List<SmileyVo> first = new ArrayList<SmileyVo>(smileyParser.getSmileys(0));
		// The delete cell has no face name and no file name, only the delete drawable, and sits
		// last on the first page.
		first.add(new SmileyVo(null, null, R.drawable.phone_expression_delete));
		pages.add(new PageSmily(new ExpressionGroup(context, this, 0), first));
		pages.add(new PageSmily(new ExpressionGroup(context, this, 1), smileyParser.getSmileys(1)));
		((ViewPager) expressionPage.findViewById(R.id.vp_expression)).setAdapter(new ExpressionPagerAdapter(pages));
		expressionPage.findViewById(R.id.but_expression_send).setOnClickListener(this);
		expressionPage.findViewById(R.id.iv_expression_keyboard).setOnClickListener(this);
	}

	public void setOnOperateListener(OnOperateListener operateListener) {
		this.operateListener = operateListener;
	}

	@Override
	public void onClick(View v) {
		if (operateListener == null) {
			return;
		}
		// Only two views have this listener, so any click other than send is the keyboard icon,
		// which reopens the input method.
		if (v.getId() == R.id.but_expression_send) {
			operateListener.sendChatInfo();
		} else {
			operateListener.openKeyboard();
		}
	}

	/**
	 * 表情键盘的一页: 它的视图与表情
	 */
	public static class PageSmily {
		/**
		 * Pairs a page's view with its expression list for ExpressionPagerAdapter.
		 */
		private final View view;
		private final List<SmileyVo> smilys;

		PageSmily(View view, List<SmileyVo> smilys) {
			this.view = view;
			this.smilys = smilys;
		}

		public View getView() {
			return view;
		}

		public List<SmileyVo> getSmilys() {
			return smilys;
		}
	}

	/**
	 * 表情键盘的操作
	 */
	public interface OnOperateListener {
		public void selectedSmileyVo(SmileyVo smileyVo);

		public void sendChatInfo();

		public void openKeyboard();

		public void deleteSmileyVo(PhoneSmileyParser smileyParser);

		public void closeKeyboard();
	}
}
