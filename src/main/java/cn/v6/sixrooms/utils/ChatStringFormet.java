/*
 * Builds the colored chat line for one room message. The text starts with the time, sender and
 * optional "(id)". Then comes either the message body or the receiver with their id and the body.
 * Gift messages swap in different connecting words and get a rose image over the last "*". System
 * messages (type "-1" with no receiver) skip smiley parsing and may get an image over their
 * trailing "*". Name spans use the anchor-name color, and valid ids are colored red. isValidUserId
 * decides whether an id is shown.
 */
package cn.v6.sixrooms.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.bean.RoommsgBean;

/**
 * <p>
 * Description: 格式化返回消息类
 * </p>
 */

public class ChatStringFormet {
	/**
	 * Drawable id drawn over the trailing "*" of system messages; when it is 0, no image is added.
	 */
	public static int mRedSourceId;

	/**
	 * @Description 将聊天消息格式化为带颜色和图片的Spannable
	 * @param roommsgBean
	 *            要格式化的bean
	 */
	public static Spannable TextViewShowType(RoommsgBean roommsgBean, Context mContext) {
		Spannable spannable = null;
		// 对bean里Roommsgbean进行判断
		GiftItemBean giftItemBean = roommsgBean.getGiftItemBean();
		// The smiley parser is fetched with GlobleValue.mContext rather than the mContext
		// argument.
		PhoneSmileyParser mSmileyParser = PhoneSmileyParser
				.getInstance(GlobleValue.mContext);
		
		ForegroundColorSpan mFronsSpan = null;
		int mNameColor = mContext.getResources().getColor(
				R.color.pad_room_anchor_name_tv_roomnum_color);
		int mTiColor = mContext.getResources().getColor(
				R.color.red);
		if (!Utility.ifNullObject(roommsgBean)) {
			String typeId = roommsgBean.getTypeID();
			String content = roommsgBean.getContent();
			String from = roommsgBean.getFrom();
			String frid = roommsgBean.getFrid();
			String to = roommsgBean.getTo();
			String torid = roommsgBean.getTorid();

			String tm = roommsgBean.getTm();
			String sendWord = "说：";
			String toWord = "对";
			String fridWord = "";

			boolean fridFlag = false;
			boolean toridFlag = false;
			// A time without a colon gets three zeros appended before DateUtil.getHourTime formats
			// it.
			if (!tm.contains(":")) {
				tm = DateUtil.getHourTime(tm + "000");
			}

			if (giftItemBean != null) {
				toWord = "向";
				sendWord = "送";
			}
			// 验证用户id是否合规
			fridFlag = isValidUserId(Utility.ifNullStr(frid) ? -1 : Integer.parseInt(frid));
			if (fridFlag) {
				fridWord = "(" + frid + ")";
			}
			toridFlag = isValidUserId(Utility.ifNullStr(torid) ? -1 : Integer.parseInt(torid));
			String toChatID = "";
			if(toridFlag){
				toChatID = "(" + torid + ")";
			}
			boolean fromToFlag = false;
			boolean boolSystem = false;// 是否系统消息
			// For example, time "12:30", sender "Tom" and frid "123" give "12:30 Tom(123)", then
			// "说：hello" when there is no receiver.
			String showText = tm + " " + from + fridWord;
			if (Utility.ifNullStr(to)) {
				// Only messages with no receiver can be system messages; the appended "*" is where
				// the image goes.
				if ("-1".equals(typeId)) {
					boolSystem = true;
					showText += ": " + content + "*";
				} else {
					showText += sendWord + content;
				}
			} else {
				showText += toWord + to + toChatID + sendWord + content;
				fromToFlag = true;
			}
			if (boolSystem) {
				spannable = new SpannableStringBuilder(showText);
				if (mRedSourceId != 0) {
					Bitmap b = BitmapFactory.decodeResource(
							mContext.getResources(), mRedSourceId);
					ImageSpan span = new ImageSpan(mContext, b, ImageSpan.ALIGN_BASELINE);
					spannable.setSpan(span, showText.length() - 1,
							showText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

			} else {
				// 此时为普通消息类
				spannable = mSmileyParser.addSmileySpans(showText,
						roommsgBean.getPriv(), roommsgBean.getProp());
			}

			// The sender name starts right after the time and the following space.
			int fromColorStart = tm.length() + 1;

			if (fromToFlag) {
				if (Utility.ifNullStr(fridWord) || !fridFlag) {// 此用户无ID
					// A gift whose sender id is 0 leaves the sender name uncolored.
					if (!(giftItemBean != null && giftItemBean.getFrid() == 0)) {
						mFronsSpan = new ForegroundColorSpan(mNameColor);
						spannable.setSpan(mFronsSpan, fromColorStart,
								fromColorStart + from.length(),
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}

				} else {
					mFronsSpan = new ForegroundColorSpan(mNameColor);
					
					// The sender name runs up to the first "(id)" in the text, and the id itself
					// is colored red from there.
					int fcs = showText.indexOf(fridWord);
					spannable.setSpan(mFronsSpan, fromColorStart, fcs, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					ForegroundColorSpan idColor = new ForegroundColorSpan(mTiColor);
					spannable.setSpan(idColor,
							showText.indexOf(fridWord),
							showText.indexOf(fridWord) + fridWord.length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				// 如果接收人非空
				int toColorStart = fromColorStart + from.length() + fridWord.length() + toWord.length();
				// 此处判断是否是系统送礼消息（此时frid为0且有giftItemBean），此时不处理代码
				if (Utility.ifNullStr(torid) || !toridFlag) {
					// 接收人无id
					if (!(giftItemBean != null && giftItemBean.getFrid() == 0)) {
						mFronsSpan = new ForegroundColorSpan(mNameColor);
						spannable.setSpan(mFronsSpan, toColorStart,
								toColorStart + to.length(),
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				} else {
					mFronsSpan = new ForegroundColorSpan(mNameColor);
					spannable.setSpan(mFronsSpan, toColorStart, to.length() + toColorStart,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					ForegroundColorSpan idColor = new ForegroundColorSpan(mTiColor);
					// Uses the first occurrence of the receiver's "(id)" in the whole text.
					spannable.setSpan(idColor, showText.indexOf(toChatID),	showText.indexOf(toChatID) + toChatID.length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

			} else {
				if (Utility.ifNullStr(fridWord) || !fridFlag) {
					// 发送人无id
					mFronsSpan = new ForegroundColorSpan(mNameColor);
						spannable.setSpan(mFronsSpan, fromColorStart,
								fromColorStart + from.length(),
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	
				} else {
					mFronsSpan = new ForegroundColorSpan(mNameColor);
					spannable.setSpan(mFronsSpan, fromColorStart, showText.indexOf(fridWord), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					ForegroundColorSpan idColor = new ForegroundColorSpan(mTiColor);
					spannable.setSpan(idColor,
							showText.indexOf(fridWord),
							showText.indexOf(fridWord) + fridWord.length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}

			if (giftItemBean != null) {
				ImageSpan span = new ImageSpan(mContext, getDrawableId(mContext, "gift_rose_small"), ImageSpan.ALIGN_BASELINE);
				// The gift image replaces the last "*" in the text, which is expected to come from
				// the message body.
				int indexStar = showText.lastIndexOf("*");
				spannable.setSpan(span, indexStar, indexStar + 1,
						Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			}
		}

		return spannable;
	}

	/**
	 * 
	 * @Title: getDrawableId
	 * @Description: 获取图片资源文件ID
	 * @return int
	 * @param fileName
	 *            图片资源文件名
	 */

	private static int getDrawableId(Context mContext, String fileName) {
		// getIdentifier returns 0 when no drawable has that name; the drawables are the app package's.
		return mContext.getResources().getIdentifier(fileName, "drawable", mContext.getPackageName());
	}
	
	/**
	 * id为0或在30000000-80000000之间（不含两端）的是非法id
	 * 
	 * @param id
	 * @return
	 */
	private static boolean isValidUserId(int id) {
		if (id == 0) {
			return false;
		} else if (id > 3000_0000 && id < 8000_0000) {
			return false;
		} else {
			return true;
		}
	}

}
