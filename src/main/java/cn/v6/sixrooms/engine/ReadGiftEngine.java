/*
 * Loads the gift catalogue from the bundled asset giftConfig.xml with an XML pull parser. Each
 * category element becomes a WrapGiftItem with a numeric tag string, and each gift element under
 * it becomes a GiftItemBean filled from its child elements. getAllGift parses synchronously and
 * rereads the asset on every call. getGiftItemBeanById builds on it, so each lookup costs a full
 * parse. getAsyncAllGift hands this engine to ReadGiftTask, and the CallBack interface declares
 * handleData, which takes the complete category list.
 */
package cn.v6.sixrooms.engine;

import android.content.Context;
import android.util.Xml;

import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.bean.WrapGiftItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * 获取礼物信息引擎
 */
public class ReadGiftEngine {
	private Context context;
	/**
	 * Package-visible and set only by the two-argument constructor, so it stays null when the
	 * one-argument constructor is used.
	 */
	CallBack callBack;

	public ReadGiftEngine(Context context) {
		this.context = context;
	}

	public ReadGiftEngine(Context context, CallBack callBack) {
		this.context = context;
		this.callBack = callBack;
	}

	/**
	 * 读取礼物配置文件
	 */
	public ArrayList<WrapGiftItem> getAllGift(){
		// This list is returned even when opening or parsing fails, because the catch below only
		// prints the exception. Callers then get whatever categories were built before the error,
		// or an empty list.
		ArrayList<WrapGiftItem> allGifts = new ArrayList<WrapGiftItem>();
		// 获取xml文件文件流
		InputStream is = null;
		try {
			is = context.getAssets().open("giftConfig.xml");

			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(is, "UTF-8");

			int eventType = parser.getEventType();
			// Always points at the gift list of the most recently opened category, and gift
			// elements append to it. A gift element before any category element would dereference
			// null, and the catch would end parsing there.
			ArrayList<GiftItemBean> giftItemBeans = null;
			GiftItemBean giftItemBean = null;

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					// Category elements map to tags as follows: Junior 1, Intermediate 2, Advanced
					// 3, Luxury 4, Nobility 5, Special 6, Interesting 8, Suite 9, Guard 10, Dance
					// 11 and Stock 12. No element maps to 7.
					if ("giftTypeJunior".equals(parser.getName())) {
						WrapGiftItem wrapGiftItem = new WrapGiftItem();
						wrapGiftItem.setTag("1");
						giftItemBeans = new ArrayList<GiftItemBean>();
						wrapGiftItem.setGiftItemBeans(giftItemBeans);
						allGifts.add(wrapGiftItem);
					} else if ("giftTypeIntermediate".equals(parser.getName())) {
						WrapGiftItem wrapGiftItem = new WrapGiftItem();
						wrapGiftItem.setTag("2");
						giftItemBeans = new ArrayList<GiftItemBean>();
						wrapGiftItem.setGiftItemBeans(giftItemBeans);
						allGifts.add(wrapGiftItem);
					} else if ("giftTypeAdvanced".equals(parser.getName())) {
						WrapGiftItem wrapGiftItem = new WrapGiftItem();
						wrapGiftItem.setTag("3");
						giftItemBeans = new ArrayList<GiftItemBean>();
						wrapGiftItem.setGiftItemBeans(giftItemBeans);
						allGifts.add(wrapGiftItem);
					} else if ("giftTypeLuxury".equals(parser.getName())) {
						WrapGiftItem wrapGiftItem = new WrapGiftItem();
						wrapGiftItem.setTag("4");
						giftItemBeans = new ArrayList<GiftItemBean>();
						wrapGiftItem.setGiftItemBeans(giftItemBeans);
						allGifts.add(wrapGiftItem);
					} else if ("giftTypeSpecial".equals(parser.getName())) {
						WrapGiftItem wrapGiftItem = new WrapGiftItem();
						wrapGiftItem.setTag("6");
						giftItemBeans = new ArrayList<GiftItemBean>();
						wrapGiftItem.setGiftItemBeans(giftItemBeans);
						allGifts.add(wrapGiftItem);
					} else if ("giftTypeInteresting".equals(parser.getName())) {
						WrapGiftItem wrapGiftItem = new WrapGiftItem();
						wrapGiftItem.setTag("8");
						giftItemBeans = new ArrayList<GiftItemBean>();
						wrapGiftItem.setGiftItemBeans(giftItemBeans);
						allGifts.add(wrapGiftItem);
					} else if ("giftTypeNobility".equals(parser.getName())) {
						WrapGiftItem wrapGiftItem = new WrapGiftItem();
						wrapGiftItem.setTag("5");
						giftItemBeans = new ArrayList<GiftItemBean>();
						wrapGiftItem.setGiftItemBeans(giftItemBeans);
						allGifts.add(wrapGiftItem);
					} else if ("giftTypeSuite".equals(parser.getName())) {
						WrapGiftItem wrapGiftItem = new WrapGiftItem();
						wrapGiftItem.setTag("9");
						giftItemBeans = new ArrayList<GiftItemBean>();
						wrapGiftItem.setGiftItemBeans(giftItemBeans);
						allGifts.add(wrapGiftItem);
					} else if ("giftTypeGuard".equals(parser.getName())) {
						WrapGiftItem wrapGiftItem = new WrapGiftItem();
						wrapGiftItem.setTag("10");
						giftItemBeans = new ArrayList<GiftItemBean>();
						wrapGiftItem.setGiftItemBeans(giftItemBeans);
						allGifts.add(wrapGiftItem);
					} else if ("giftTypeDance".equals(parser.getName())) {
						WrapGiftItem wrapGiftItem = new WrapGiftItem();
						wrapGiftItem.setTag("11");
						giftItemBeans = new ArrayList<GiftItemBean>();
						wrapGiftItem.setGiftItemBeans(giftItemBeans);
						allGifts.add(wrapGiftItem);
					} else if ("giftTypeStock".equals(parser.getName())) {
						WrapGiftItem wrapGiftItem = new WrapGiftItem();
						wrapGiftItem.setTag("12");
						giftItemBeans = new ArrayList<GiftItemBean>();
						wrapGiftItem.setGiftItemBeans(giftItemBeans);
						allGifts.add(wrapGiftItem);
					} else if ("gift".equals(parser.getName())) {
						giftItemBean = new GiftItemBean();
						giftItemBeans.add(giftItemBean);
					} else if ("id".equals(parser.getName())) {
						// Advances to the text event inside the field element so that getText
						// returns its content; for example, <price>100</price> sets price to
						// "100". For an empty element the next event is END_TAG, whose getText is
						// null. The next() call at the end of the loop then steps past it.
						eventType = parser.next();
						giftItemBean.setId(parser.getText());
					} else if ("tag".equals(parser.getName())) {
						eventType = parser.next();
						giftItemBean.setTag(parser.getText());
					} else if ("price".equals(parser.getName())) {
						eventType = parser.next();
						giftItemBean.setPrice(parser.getText());
					} else if ("name".equals(parser.getName())) {
						eventType = parser.next();
						giftItemBean.setName(parser.getText());
					} else if ("animType".equals(parser.getName())) {
						eventType = parser.next();
						giftItemBean.setAnimType(parser.getText());
					} else if ("smallName".equals(parser.getName())) {
						eventType = parser.next();
						giftItemBean.setSmallName(parser.getText());
					} else if ("largeName".equals(parser.getName())) {
						eventType = parser.next();
						giftItemBean.setLargeName(parser.getText());
					} else if ("originalName".equals(parser.getName())) {
						eventType = parser.next();
						giftItemBean.setOriginalName(parser.getText());
					} else if ("specialName".equals(parser.getName())) {
						eventType = parser.next();
						giftItemBean.setSpecialName(parser.getText());
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on success and on failure, so the asset stream is released either way.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return allGifts;
	}
	/**
	 * 异步读取
	 */
	public void getAsyncAllGift(){
		// Only starts the task; this method returns nothing, and the result is delivered by
		// ReadGiftTask.
		new ReadGiftTask(this).execute();
	}
	/**
	 * 根据礼物id获取礼物实体信息
	 */
	public GiftItemBean getGiftItemBeanById(String id){
		// Reparses the whole XML file for every lookup, with no cache.
		ArrayList<WrapGiftItem> allGifts = getAllGift();
		for (int i=0;i<allGifts.size();i++){
			WrapGiftItem wrapGiftItem = allGifts.get(i);
			ArrayList<GiftItemBean> giftItemBeans = wrapGiftItem.getGiftItemBeans();
			for (int j=0;j<giftItemBeans.size();j++){
				GiftItemBean giftItemBean = giftItemBeans.get(j);
				// Returns the first match in document order. A null id throws NullPointerException
				// here, unless the catalogue is empty and the loop never runs.
				if(id.equals(giftItemBean.getId())){
					
					return giftItemBean;
				}
			}
			
		}
		// Reached when no gift has the given id, including when parsing failed and produced an
		// empty list.
		return null;
	}
	
	/**
	 * handleData receives the same structure that getAllGift returns: one WrapGiftItem per
	 * category element, in file order.
	 */
	public interface CallBack {
		public void handleData(ArrayList<WrapGiftItem> allGiftItemBeans);
	}

}
