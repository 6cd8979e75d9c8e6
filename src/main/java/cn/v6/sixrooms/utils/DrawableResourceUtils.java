/*
 * Maps ids and levels from room data to drawable resources. Prop ids are compared as strings, and
 * unknown ones give -1. Fortune levels are clamped into their table, while out-of-range star
 * levels and bean positions give -1. Car ids build a CarBean holding a car image, logo and name.
 */
package cn.v6.sixrooms.utils;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.CarBean;

/**
 * 道具、座驾、财富等级对应的图片资源
 */
public class DrawableResourceUtils {

	/**
	 * 道具图片: 紫色VIP 7559, 黄色VIP 7558, 绿卡 7566, 银守护 7569, 金守护 7570; 其他道具返回 -1
	 */
	public static int getPropImageResourceByPropId(String propid) {
		// equals is called on the literal, so a null propid falls through every branch to -1
		// instead of throwing.
		if ("7559".equals(propid)) {
			return R.drawable.rooms_third_shop_vip_purple_logo;
		} else if ("7558".equals(propid)) {
			return R.drawable.rooms_third_shop_vip_logo;
		} else if ("7566".equals(propid)) {
			return R.drawable.rooms_third_shop_vip_green_logo;
		} else if ("7569".equals(propid)) {
			return R.drawable.rooms_third_guard_silver_big;
		} else if ("7570".equals(propid)) {
			return R.drawable.rooms_third_guard_gold_big;
		}
		return -1;
	}

	/**
	 * 财富等级图标, 0 到 26 级, 超出时取最近的一级
	 */
	public static int getFortuneLevelImageResource(int level) {
		// Clamps instead of failing: level 30 becomes 26 and -3 becomes 0, so this lookup always
		// yields a drawable.
		int index = Math.max(0, Math.min(level, FORTUNE_LEVELS.length - 1));
		return FORTUNE_LEVELS[index];
	}

	/**
	 * 明星等级图标, 0 到 35 级; 超出时返回 -1
	 */
	public static int getStarLevelImageResource(int level) {
		// There is no clamping here, unlike the fortune lookup: level 36 or -1 returns -1, which
		// callers must check before using the result as a resource id.
		return level < 0 || level >= STAR_LEVELS.length ? -1 : STAR_LEVELS[level];
	}

	/**
	 * 六豆兑换列表中第 position 项的图标, 由少到多四档; 其余位置返回 -1
	 */
	public static int getBean6ImageResourceByPosition(int position) {
		// Positions 0 to 3 map to the four icons in order; any other position, for example 4,
		// returns -1.
		return position < 0 || position >= BEAN6_ICONS.length ? -1 : BEAN6_ICONS[position];
	}

	/**
	 * Order matters, because getBean6ImageResourceByPosition indexes this array directly by list
	 * position.
	 */
	private static final int[] BEAN6_ICONS = { R.drawable.rooms_third_bean6_0, R.drawable.rooms_third_bean6_1,
			R.drawable.rooms_third_bean6_2, R.drawable.rooms_third_bean6_3 };

	/**
	 * Holds 36 entries, and the index equals the star level. The bounds check reads length, so
	 * appending an entry raises the highest accepted level.
	 */
	private static final int[] STAR_LEVELS = { R.drawable.rooms_third_anchor_level_0, R.drawable.rooms_third_anchor_level_1, R.drawable.rooms_third_anchor_level_2, R.drawable.rooms_third_anchor_level_3, R.drawable.rooms_third_anchor_level_4, R.drawable.rooms_third_anchor_level_5, R.drawable.rooms_third_anchor_level_6, R.drawable.rooms_third_anchor_level_7, R.drawable.rooms_third_anchor_level_8, R.drawable.rooms_third_anchor_level_9, R.drawable.rooms_third_anchor_level_10, R.drawable.rooms_third_anchor_level_11, R.drawable.rooms_third_anchor_level_12, R.drawable.rooms_third_anchor_level_13, R.drawable.rooms_third_anchor_level_14, R.drawable.rooms_third_anchor_level_15, R.drawable.rooms_third_anchor_level_16, R.drawable.rooms_third_anchor_level_17, R.drawable.rooms_third_anchor_level_18, R.drawable.rooms_third_anchor_level_19, R.drawable.rooms_third_anchor_level_20, R.drawable.rooms_third_anchor_level_21, R.drawable.rooms_third_anchor_level_22, R.drawable.rooms_third_anchor_level_23, R.drawable.rooms_third_anchor_level_24, R.drawable.rooms_third_anchor_level_25, R.drawable.rooms_third_anchor_level_26, R.drawable.rooms_third_anchor_level_27, R.drawable.rooms_third_anchor_level_28, R.drawable.rooms_third_anchor_level_29, R.drawable.rooms_third_anchor_level_30, R.drawable.rooms_third_anchor_level_31, R.drawable.rooms_third_anchor_level_32, R.drawable.rooms_third_anchor_level_33, R.drawable.rooms_third_anchor_level_34, R.drawable.rooms_third_anchor_level_35 };

	/**
	 * Holds 27 entries, and the index equals the fortune level. The clamp reads its upper bound
	 * from length, so appending an entry raises the maximum level.
	 */
	private static final int[] FORTUNE_LEVELS = { R.drawable.rooms_third_wealth_level_0, R.drawable.rooms_third_wealth_level_1, R.drawable.rooms_third_wealth_level_2, R.drawable.rooms_third_wealth_level_3, R.drawable.rooms_third_wealth_level_4, R.drawable.rooms_third_wealth_level_5, R.drawable.rooms_third_wealth_level_6, R.drawable.rooms_third_wealth_level_7, R.drawable.rooms_third_wealth_level_8, R.drawable.rooms_third_wealth_level_9, R.drawable.rooms_third_wealth_level_10, R.drawable.rooms_third_wealth_level_11, R.drawable.rooms_third_wealth_level_12, R.drawable.rooms_third_wealth_level_13, R.drawable.rooms_third_wealth_level_14, R.drawable.rooms_third_wealth_level_15, R.drawable.rooms_third_wealth_level_16, R.drawable.rooms_third_wealth_level_17, R.drawable.rooms_third_wealth_level_18, R.drawable.rooms_third_wealth_level_19, R.drawable.rooms_third_wealth_level_20, R.drawable.rooms_third_wealth_level_21, R.drawable.rooms_third_wealth_level_22, R.drawable.rooms_third_wealth_level_23, R.drawable.rooms_third_wealth_level_24, R.drawable.rooms_third_wealth_level_25, R.drawable.rooms_third_wealth_level_26 };

	/**
	 * Maps a car id to its drawables and name and sets ID as the rid. Only ids 7576 to 7587 are
	 * known; any other id returns null, so callers must null-check.
	 */
	public static CarBean getCarType(int id, String ID) {
		CarBean mCarBean = new CarBean();
		// Each known case sets the same four fields. A new car needs all four, including setRid,
		// or the bean leaves that field unset.
		switch (id) {
		case 7576:
			mCarBean.setCar(R.drawable.rooms_third_bugattiveyron);
			mCarBean.setCarLogo(R.drawable.rooms_third_bugattiveyron_logo);
			mCarBean.setCarName("布加迪威航");
			mCarBean.setRid(ID);
			break;
		case 7577:
			mCarBean.setCar(R.drawable.rooms_third_lamborghini);
			mCarBean.setCarLogo(R.drawable.rooms_third_lamborghini_logo);
			mCarBean.setCarName("兰博基尼");
			mCarBean.setRid(ID);
			break;
		case 7578:
			mCarBean.setCar(R.drawable.rooms_third_ferrari);
			mCarBean.setCarLogo(R.drawable.rooms_third_ferrari_logo);
			mCarBean.setCarName("法拉利");
			mCarBean.setRid(ID);
			break;
		case 7579:
			mCarBean.setCar(R.drawable.rooms_third_astonmatin);
			mCarBean.setCarLogo(R.drawable.rooms_third_astonmatin_logo);
			mCarBean.setCarName("阿斯顿马丁");
			mCarBean.setRid(ID);
			break;
		case 7580:
			mCarBean.setCar(R.drawable.rooms_third_landrover);
			mCarBean.setCarLogo(R.drawable.rooms_third_landrover_logo);
			mCarBean.setCarName("路虎揽胜");
			mCarBean.setRid(ID);
			break;
		case 7581:
			mCarBean.setCar(R.drawable.rooms_third_volvo);
			mCarBean.setCarLogo(R.drawable.rooms_third_volvo_logo);
			mCarBean.setCarName("沃尔沃XC90");
			mCarBean.setRid(ID);
			break;
		case 7582:
			mCarBean.setCar(R.drawable.rooms_third_gallop);
			mCarBean.setCarLogo(R.drawable.rooms_third_gallop_logo);
			mCarBean.setCarName("奔驰E");
			mCarBean.setRid(ID);
			break;
		case 7583:
			mCarBean.setCar(R.drawable.rooms_third_lexus);
			mCarBean.setCarLogo(R.drawable.rooms_third_lexus_logo);
			mCarBean.setCarName("雷克萨斯ES");
			mCarBean.setRid(ID);
			break;
		case 7584:
			mCarBean.setCar(R.drawable.rooms_third_camry);
			mCarBean.setCarLogo(R.drawable.rooms_third_camry_logo);
			mCarBean.setCarName("凯美瑞");
			mCarBean.setRid(ID);
			break;
		case 7585:
			mCarBean.setCar(R.drawable.rooms_third_mazda);
			mCarBean.setCarLogo(R.drawable.rooms_third_mazda_logo);
			mCarBean.setCarName("马自达");
			mCarBean.setRid(ID);
			break;
		case 7586:
			mCarBean.setCar(R.drawable.rooms_third_hondafit);
			mCarBean.setCarLogo(R.drawable.rooms_third_hondafit_logo);
			mCarBean.setCarName("飞度");
			mCarBean.setRid(ID);
			break;
		case 7587:
			mCarBean.setCar(R.drawable.rooms_third_peugeot307);
			mCarBean.setCarLogo(R.drawable.rooms_third_peugeot307_logo);
			mCarBean.setCarName("标志307");
			mCarBean.setRid(ID);
			break;
		default:
			// The bean built above is discarded, so an unknown id such as 7575 or 7588 yields null
			// rather than an empty bean.
			mCarBean = null;
			break;
		}
		return mCarBean;
	}
}
