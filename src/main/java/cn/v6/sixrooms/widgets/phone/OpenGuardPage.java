/*
 * Shows the guard types with their price tiers and buys a tier after the user confirms. The
 * constructor wires the shared state: GuardInfoCallback fills guardPropList, GuardDetailAdapter
 * reads the tiers at selectedPropIndex, the gold and silver buttons change that index, and
 * GuardBuyCallback handles purchase results and may replace dialog. Guard info is requested as
 * soon as the page is built.
 */
package cn.v6.sixrooms.widgets.phone;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.GuardPropBean;
import cn.v6.sixrooms.bean.GuardPropDetailBean;
import cn.v6.sixrooms.bean.RoominfoBean;
import cn.v6.sixrooms.engine.CommodityInfoEngine;
import cn.v6.sixrooms.engine.PurchaseGuardEngine;
import cn.v6.sixrooms.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 开通守护页: 金/银守护及其各档价格, 点一档确认后购买 (六币不足时提示充值)
 */
public class OpenGuardPage extends RelativeLayout implements View.OnClickListener {
	/**
	 * These fields are package-private so the callback, adapter and listener helpers can read and
	 * replace them.
	 */
	Context context;
	Dialog dialog;
	DialogUtils dialogUtils;
	List<GuardPropBean> guardPropList = new ArrayList<GuardPropBean>();
	int selectedPropIndex;
	PurchaseGuardEngine buyPropEngine;
	GuardBuyCallback buyCallback;
	private CommodityInfoEngine guardInfoEngine;
	final GuardDetailAdapter detailAdapter;

	public OpenGuardPage(Context context) {
		super(context);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.phone_room_open_guard_page, this, true);
		dialogUtils = new DialogUtils(context);
		buyCallback = new GuardBuyCallback(this);
		buyPropEngine = new PurchaseGuardEngine(buyCallback);
		guardInfoEngine = new CommodityInfoEngine(new GuardInfoCallback(this));
		detailAdapter = new GuardDetailAdapter(this);
		ListView details = (ListView) findViewById(R.id.lv_guard_details);
		details.setAdapter(detailAdapter);
		details.setOnItemClickListener(new GuardPropItemClickListener(this));
		findViewById(R.id.tv_guard_gold).setOnClickListener(this);
		findViewById(R.id.tv_guard_silver).setOnClickListener(this);
		findViewById(R.id.but_guard_close).setOnClickListener(this);
		getGuardInfo();
	}

	/**
	 * 读取守护的种类与价格
	 */
	public void getGuardInfo() {
		guardInfoEngine.getGuardItems();
	}

	/**
	 * 弹出购买确认, 确认后由GuardBuyListener购买当前选中的守护
	 */
	void confirmBuyGuard(RoominfoBean roominfoBean, GuardPropDetailBean guardDetailBean) {
		// Only one dialog is open at a time: any open one, whether an earlier confirm or the
		// recharge prompt, is closed first.
		if (dialog != null) {
			dialog.dismiss();
		}
		// Needs guardPropList to have an entry at selectedPropIndex. For example, a 30-day gold
		// tier at 1000 reads 开通金守护30天, 需要1000六币.
		String msg = "开通" + guardPropList.get(selectedPropIndex).getDesc() + guardDetailBean.getDays() + "天, 需要"
				+ guardDetailBean.getPrice() + "六币";
		dialog = dialogUtils.createConfirmDialog(0, context.getString(R.string.tip_show_tip_title), msg,
				context.getString(R.string.cancel), context.getString(R.string.confirm),
				new GuardBuyListener(this, roominfoBean, guardDetailBean));
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.but_guard_close) {
			setVisibility(View.GONE);
		} else {
			// Any clicked view other than close counts as a guard choice: gold sets 0 and anything
			// else sets 1, then the tier list redraws for that guard.
			selectedPropIndex = id == R.id.tv_guard_gold ? 0 : 1;
			detailAdapter.notifyDataSetChanged();
		}
	}
}
