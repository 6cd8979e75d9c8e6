/*
 * Binds room chat messages to list rows, with one of two text paths chosen by
 * Utility.ifNullStr(msg.getFid()). When that check is true, the adapter builds its own line from
 * the send time, an optional guard marker and the content. A marker text is replaced by a silver
 * or gold ImageSpan. It also shows or hides a car row from the badge's pngcar. Otherwise the row
 * text comes from PhoneChatStringFormet.TextViewShowType, which receives the context, roomId and
 * chat given to the constructor. Each getView call rebinds every view it touches, because rows are
 * recycled and must not keep a previous message's car row or spans.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sdk.sixrooms.ui.phone.RoomActivity;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.BadgeBean;
import cn.v6.sixrooms.bean.CarBean;
import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.utils.DrawableResourceUtils;
import cn.v6.sixrooms.utils.DateUtil;
import cn.v6.sixrooms.utils.PhoneChatStringFormet;
import cn.v6.sixrooms.utils.Utility;

import java.util.List;

public class ChatRecordAdapter extends BaseAdapter {
	protected static final String TAG = ChatRecordAdapter.class
			.getSimpleName();
	private List<RoommsgBean> messages;
	private LayoutInflater inflater;
	/**
	 * Holder for the row being bound in the current getView call; it is overwritten on every call,
	 * so it is only meaningful during that call.
	 */
	private RoomItemHolder holder;
	private Context context;
	private String roomId;
	private RoomActivity.Chat chat;

	public ChatRecordAdapter(List<RoommsgBean> msg, Context context,
			String roomId, RoomActivity.Chat chat ) {
		this.messages = msg;
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.roomId = roomId;
		this.chat = chat;
	}

	public int getCount() {
		return this.messages.size();
	}

	public Object getItem(int position) {
		return messages.get(position);
	}

	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		RoommsgBean msg = this.messages.get(position);
		// A new row is inflated and its child views are cached in a RoomItemHolder tag; a recycled
		// row reuses the cached holder instead of calling findViewById again.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.phone_room_chat_item_text, null);
			holder = new RoomItemHolder();
			holder.nameText = (TextView) convertView
					.findViewById(R.id.phone_room_chat_item_tv);
			holder.container = (RelativeLayout) convertView
					.findViewById(R.id.phone_room_rl);
			holder.avatar = (ImageView) convertView.findViewById(R.id.iv_car);
			holder.badge = (ImageView) convertView.findViewById(R.id.iv_logo);
			holder.subtitle = (TextView) convertView.findViewById(R.id.tv_id);
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_type);
			convertView.setTag(holder);
		} else {
			holder = (RoomItemHolder) convertView.getTag();
		}
		// Lets clickable spans in the row text receive taps; this is set on every bind because the
		// text is replaced below.
		holder.nameText.setMovementMethod(LinkMovementMethod.getInstance());
		//判断消息的发送者 根据其id进行信息处理
		if (Utility.ifNullStr(msg.getFid())) {
			String sendTime = msg.getTm();
			// A tm without ':' gets three zeros appended before DateUtil.getHourTime formats it,
			// e.g. "1400000000" becomes "1400000000000"; a tm that already contains ':' is used as
			// is.
			if (!sendTime.contains(":")) {
				sendTime = DateUtil.getHourTime(new StringBuilder(sendTime)
						.append("000").toString());
			}
			String silver = "";
			String gold = "";
			BadgeBean badgeBean = msg.getBadgeBean();
			if (badgeBean != null) {
				String priv = badgeBean.getPriv();
				if (priv != null) {
					// "7569" is tested first, so at most one of silver and gold is non-empty; a
					// priv containing both codes gets only the silver marker.
					if (priv.contains("7569")){
						silver = " #silver";
					}else if (priv.contains("7570")){
						gold = " #golg";
					}
				}
				String pngcar = badgeBean.getPngcar();
				// An empty or "0" pngcar means no car row; any other value must be an integer
				// string, or parseInt throws NumberFormatException.
				if (!TextUtils.isEmpty(pngcar) && !pngcar.equals("0")) {
					int id = Integer.parseInt(pngcar);
					CarBean carBean = DrawableResourceUtils.getCarType(id,
							badgeBean.getRid());
					if (carBean != null) {
						holder.container.setVisibility(View.VISIBLE);
						holder.avatar.setBackgroundResource(carBean.getCar());
						holder.subtitle.setText(carBean.getRid());
						holder.timeText.setText(carBean.getCarName());
						holder.badge.setBackgroundResource(carBean
								.getCarLogo());
					} else if (holder.container.getVisibility() == View.VISIBLE) {
						// Each no-car case hides the container, because a recycled row may still
						// show the car of an earlier message.
						holder.container.setVisibility(View.GONE);
					}
				}else{
						if(holder.container.getVisibility()==View.VISIBLE){
							holder.container.setVisibility(View.GONE);
						}
				}
			}else{
				if(holder.container.getVisibility()==View.VISIBLE){
					holder.container.setVisibility(View.GONE);
				}
			}
			// Built as time, space, marker, space, content. For example, "12:30" with silver gives
			// "12:30  #silver " + content, so indexOf(" #silver") is 6 and the image span covers
			// indices 7 to 14, which is "#silver" without its leading space.
			String msgs = new StringBuilder(sendTime).append(" ").append(silver).append(gold).append(" ")
				.append(Utility.Utility(msg.getContent())).toString();

		  // Type "-2" lines get only the guard image. All other types also color the text red from
		  // the last '(' to the end.
		  if ("-2".equals(msg.getTypeID())) 
		  {
			  if (!Utility.ifNullStr(silver))
				{
					SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(msgs);
					mSpannableStringBuilder.setSpan(new ImageSpan(context,
							R.drawable.rooms_third_guard_silver_big, 1),
							msgs.indexOf(silver) + 1,
							msgs.indexOf(silver) + silver.length(),
							Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					holder.nameText.setText(mSpannableStringBuilder,
							TextView.BufferType.SPANNABLE);
				} else if (!Utility.ifNullStr(gold)) 
				{
					SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(msgs);
					mSpannableStringBuilder.setSpan(new ImageSpan(context,
							R.drawable.rooms_third_guard_gold_big, 1),
							msgs.indexOf(gold) + 1,
							msgs.indexOf(gold) + gold.length(),
							Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					holder.nameText.setText(mSpannableStringBuilder,
							TextView.BufferType.SPANNABLE);
				}else{
			 holder.nameText.setText(msgs);
				}
		} 
		else 
		  
		{
			SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(msgs);
			// 文字颜色
		    if(msgs.lastIndexOf("(")!=-1)
			 mSpannableStringBuilder.setSpan(new ForegroundColorSpan(context
					.getResources().getColor(R.color.red)),
					msgs.lastIndexOf("("), msgs.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			if (!Utility.ifNullStr(silver)) {
				mSpannableStringBuilder.setSpan(new ImageSpan(context,
						R.drawable.rooms_third_guard_silver_big, 1),
						msgs.indexOf(silver) + 1,
						msgs.indexOf(silver) + silver.length(),
						 Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				
			} else if (!Utility.ifNullStr(gold)) {
				mSpannableStringBuilder.setSpan(new ImageSpan(context,
						R.drawable.rooms_third_guard_gold_big, 1),
						msgs.indexOf(gold) + 1,
						msgs.indexOf(gold) + gold.length(),
						 Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			}

			holder.nameText.setText(mSpannableStringBuilder,
					TextView.BufferType.SPANNABLE);
		}

			
		}else{
				if(holder.container.getVisibility()==View.VISIBLE){
					holder.container.setVisibility(View.GONE);
				}
			  Spannable mSpannableStringBuilder = PhoneChatStringFormet.TextViewShowType(msg,context,roomId,chat);
			if(!Utility.ifNullObject(mSpannableStringBuilder))
				holder.nameText.setText(mSpannableStringBuilder); 
			else
				holder.nameText.setText("");
		}
		return convertView;
	}

}
