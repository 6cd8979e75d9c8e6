/*
 * Grid adapter for one page of expressions, with a type that picks the layout: 0 for the
 * first-page item and 1 for the second-page item. On a type-0 page the last cell is special. It
 * shows a resource icon and gets touch and click listeners that hold this adapter. Every other
 * cell shows a bitmap decoded by GiftEncUtils from the smiley's file name, scaled by screen width.
 * The listener set by setDeleteSmileyListener is stored in a package-visible field.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.SmileyVo;
import cn.v6.sixrooms.utils.GiftEncUtils;

import java.util.List;

// 表情页二级列表的adapter
public class ExpressionItemAdapter extends BaseAdapter {
	DeleteSmileyListener deleteSmileyListener;
	private Context context;
	private List<SmileyVo> smileys = null;
	public static final int ACTION_CLICK = 2;
	private int type;

	public ExpressionItemAdapter(Context context, List<SmileyVo> smileyList, int type) {
		this.context = context;
		this.smileys = smileyList;
		this.type = type;
	}

	@Override
	public int getCount() {
		return smileys.size();
	}

	@Override
	public SmileyVo getItem(int position) {
		return smileys.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		SmileyVo smiley = getItem(position);
		RelativeHolder holder = null;

		// A recycled view is reused only if it is a LinearLayout; any other view, or a null one,
		// is inflated anew with the layout chosen by type.
		if (convertView != null && convertView instanceof LinearLayout) {
			holder = (RelativeHolder) convertView.getTag();
		} else {

			switch (type) {
			case 0:
				convertView = View.inflate(context,
						R.layout.phone_expression_page_item, null);
				break;
			case 1:
				convertView = View.inflate(context,
						R.layout.phone_expression_secondpage_item, null);
				break;
			}

			holder = new RelativeHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.imgage);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.ll_item_bg);
			convertView.setTag(holder);
		}

		// Only the last cell of a type-0 page becomes interactive; it draws getResID() rather than
		// a decoded file.
		if (type == 0 && position == getCount() - 1) {
			holder.container.setBackgroundColor(context.getResources().getColor(R.color.transparents));
			holder.container.setOnTouchListener(new ExpressionTouchListener(ExpressionItemAdapter.this));
			holder.container.setOnClickListener(new ExpressionClickListener(ExpressionItemAdapter.this));
			holder.icon.setImageResource(smiley.getResID());

		} else {
			// Listeners and clickability are cleared because a recycled view may previously have
			// been the interactive last cell.
			holder.container.setOnTouchListener(null);
			holder.container.setOnClickListener(null);
			holder.container.setClickable(false);
			String fileName = smiley.getFileName();
			if (fileName != null) {
				// Scale is chosen from GlobleValue.width: exactly 1080 uses 1.6, below 720 uses
				// 0.8, and any other width uses GiftEncUtils' default overload. For example, 720
				// and 1440 both use the default.
				if (GlobleValue.width == 1080) {
					holder.icon.setImageBitmap(GiftEncUtils.getInstance().getGiftByFileName(fileName, 1.6f));
				} else if (GlobleValue.width < 720) {
					holder.icon.setImageBitmap(GiftEncUtils.getInstance().getGiftByFileName(fileName, 0.8f));
				} else {
					holder.icon.setImageBitmap(GiftEncUtils.getInstance().getGiftByFileName(fileName));
				}
			}
		}
		return convertView;
	}

	public interface DeleteSmileyListener {
		public void onTouchAction(int action);
	}

	public void setDeleteSmileyListener(DeleteSmileyListener deleteSmileyListener) {
		this.deleteSmileyListener = deleteSmileyListener;
	}

}
