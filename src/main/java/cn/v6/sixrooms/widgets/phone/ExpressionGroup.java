/*
 * A seven-column GridView for one expression page. It builds an ExpressionItemAdapter for its list
 * and registers itself for two events. Cell clicks go to the keyboard's listener as a selected
 * SmileyVo, and the adapter's delete action goes there with the keyboard's parser. Both calls are
 * skipped while the keyboard has no listener.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.v6.sixrooms.adapter.ExpressionItemAdapter;
import cn.v6.sixrooms.bean.SmileyVo;

import java.util.List;

/**
 * 表情键盘的一页表情网格: 点表情即选中它, 点删除键 (ExpressionItemAdapter的动作2) 即删除
 */
public class ExpressionGroup extends GridView implements AdapterView.OnItemClickListener,
		ExpressionItemAdapter.DeleteSmileyListener {
	final ExpressionKeyboard keyboard;
	private final int type;

	ExpressionGroup(Context context, ExpressionKeyboard keyboard, int type) {
		super(context);
		this.keyboard = keyboard;
		this.type = type;
		setNumColumns(7);
		setOnItemClickListener(this);
	}

	public void setData(List<SmileyVo> smilys) {
		// A new adapter is built on each call with this group's type, so setData replaces the
		// grid's contents rather than adding to them.
		ExpressionItemAdapter adapter = new ExpressionItemAdapter(getContext(), smilys, type);
		adapter.setDeleteSmileyListener(this);
		setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (keyboard.operateListener != null) {
			keyboard.operateListener.selectedSmileyVo((SmileyVo) parent.getItemAtPosition(position));
		}
	}

	@Override
	public void onTouchAction(int action) {
		if (action == ExpressionItemAdapter.ACTION_CLICK && keyboard.operateListener != null) {
			keyboard.operateListener.deleteSmileyVo(keyboard.smileyParser);
		}
	}
}
