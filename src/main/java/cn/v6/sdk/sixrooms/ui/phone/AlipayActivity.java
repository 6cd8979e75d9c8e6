/*
 * Lets a signed-in user buy coin6 through Alipay. On create it binds the views, shows the alias
 * and coin6 balance from GlobleValue.mUserBeans, and asks PayInfoEngine for the pay options, which
 * its callback puts into paySelectList. Tapping the info row opens a drop-down of those options.
 * Tapping the right-hand text, once debounced, places an "alipayless" order through
 * MakeOrderEngine. startAlipayPay turns the order's Alipay message into a parameter string and
 * hands it to MobileSecurePayer along with payResultHandler. The helper callback, handler and
 * listener classes get this activity and use its package-visible fields and final methods.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.adapter.PaySelectAdapter;
import cn.v6.sixrooms.alipay.MobileSecurePayHelper;
import cn.v6.sixrooms.alipay.MobileSecurePayer;
import cn.v6.sixrooms.bean.AlipaylessMsg;
import cn.v6.sixrooms.bean.OrderBean;
import cn.v6.sixrooms.bean.PaySelectBean;
import cn.v6.sixrooms.engine.MakeOrderEngine;
import cn.v6.sixrooms.engine.OrderStatusEngine;
import cn.v6.sixrooms.engine.PayInfoEngine;
import cn.v6.sixrooms.engine.UserInfoEngine;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.FastDoubleClickUtil;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Members without private are package-visible, so the helper classes in this package that are
 * built with this activity can read and call them.
 */
public class AlipayActivity extends BaseActivity implements View.OnClickListener {
    String statusMessage;
    String orderid;
    private RelativeLayout backLayout;
    TextView alipayText;
    private TextView titleText;
    private TextView rightText;
    private TextView accountText, coin6Text;
    private RelativeLayout alipayInfoLayout;
    /**
     * Built only once, on the first tap that finds paySelectList non-empty, and reused after that.
     */
    PopupWindow popupWindow;
    List<PaySelectBean> paySelectList;
    private PaySelectAdapter paySelectAdapter;
    /**
     * Stays null until a pay option is picked; submitOrder places no order while it is null.
     */
    PaySelectBean selectedPay;
    private Resources resources;
    private PayInfoEngine payInfoEngine;
    private MakeOrderEngine makeOrderEngine;
    /**
     * The three dialogs are created on first use and then reused.
     */
    Dialog submittingDialog;
    Dialog errorDialog;
    Dialog pendingDialog;
    OrderStatusEngine orderStatusEngine;
    private UserInfoEngine userInfoEngine;
    private RelativeLayout rechargeView;
    boolean active = true;


    /**
     * Gets message 2 one second after the pay error dialog appears.
     */
    private Handler payErrorHandler = new PayErrorHandler(this);

    /**
     * Passed to MobileSecurePayer.pay as the target for the payment result.
     */
    private Handler payResultHandler = new AlipayHandler(this);


    /**
     * Non-cancelable, so the back key does not dismiss these dialogs; the code that shows one must
     * dismiss it.
     */
    private Dialog createDialog(View view) {
        Dialog dialog = new Dialog(this, R.style.Theme_dialog);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        return dialog;
    }

    /**
     * Joins the fields as key=value pairs split by '&' in a fixed order, with no URL encoding. A
     * null getter value becomes the text "null" through string concatenation.
     */
    private String buildPayParams(AlipaylessMsg alipaylessMsg) {
        // 签约合作者身份ID
        String orderInfo = "partner=" + alipaylessMsg.getPartner();

        // 签约卖家支付宝账号
        orderInfo += "&" + "seller=" + alipaylessMsg.getSeller();

        // 商户网站唯一订单号
        orderInfo += "&" + "out_trade_no=" + alipaylessMsg.getOut_trade_no();

        // 商品名称
        orderInfo += "&" + "subject=" + alipaylessMsg.getSubject();

        // 商品详情
        orderInfo += "&" + "body=" + alipaylessMsg.getBody();

        // 商品金额
        orderInfo += "&" + "total_fee=" + alipaylessMsg.getTotal_fee();

        // 服务器异步通知页面路径
        orderInfo += "&" + "notify_url=" + alipaylessMsg.getNotify_url();

        // sign_type and sign come last, after all the fields listed above them.
        orderInfo += "&" + "sign_type=" + alipaylessMsg.getSign_type();

        orderInfo += "&" + "sign=" + alipaylessMsg.getSign();

        return orderInfo;
    }


    /**
     * Returns quietly when detectMobile_sp reports false. Any exception on the way, including a
     * null Alipay message, ends in a short toast instead of a crash.
     */
    void startAlipayPay(OrderBean orderBean) {
        try {
            MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(this);
            boolean installMspOrLower = mspHelper.detectMobile_sp();

            if (!installMspOrLower) {
                return;
            }
            String payParams = buildPayParams(orderBean.getAlipaylessMsg());
            MobileSecurePayer msp = new MobileSecurePayer();
            // The boolean only says whether the request was handed off; the payment outcome
            // arrives later through payResultHandler, with request code 1.
            boolean bRet = msp.pay(payParams, payResultHandler, 1, this);
            System.out.println("bRet=" + bRet);
        } catch (Exception ex) {
            Toast.makeText(this, R.string.remote_call_failed, Toast.LENGTH_SHORT).show();
        }
    }

    final void onPayStatus(String resultStatus, String resultInfo) {
    }

    /**
     * Must run after setContentView, or findViewById returns null. Only the back row gets its
     * listener here; the others get theirs in bindListeners.
     */
    private void bindViews() {
        titleText = (TextView) findViewById(R.id.tv_title);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        backLayout.setOnClickListener(this);
        rightText = (TextView) findViewById(R.id.tv_right);
        accountText = (TextView) findViewById(R.id.tv_account);
        coin6Text = (TextView) findViewById(R.id.tv_coin6);
        alipayInfoLayout = (RelativeLayout) findViewById(R.id.rl_alipay_info);
        alipayText = (TextView) findViewById(R.id.tv_alipay_text);
        rechargeView = (RelativeLayout) findViewById(R.id.mRechargeView);
    }


    /**
     * Needs resources and the bound views, and GlobleValue.mUserBeans must be non-null for
     * refreshAccountInfo. The list is created before the request so the callback has a list to
     * fill.
     */
    private void initData() {
        titleText.setText(resources.getString(R.string.str_pay_alipay));
        refreshAccountInfo();
        paySelectList = new ArrayList<PaySelectBean>();
        payInfoEngine = new PayInfoEngine(new PayInfoCallBack(this));
        payInfoEngine.getPayInfo();
    }

    private void bindListeners() {
        alipayInfoLayout.setOnClickListener(this);
        rightText.setOnClickListener(this);
    }

    private void showPaySelectPopup() {
        // if paySelectList has data
        if (popupWindow == null && paySelectList.size() > 0) {
            View popupView = View.inflate(this, R.layout.phone_pay_select_list, null);
            // Width matches the info row; the transparent background together with focusable true
            // lets the popup close on an outside touch.
            popupWindow = new PopupWindow(popupView, alipayInfoLayout.getWidth(), LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ListView payListView = (ListView) popupView.findViewById(R.id.mListView);
            paySelectAdapter = new PaySelectAdapter(this, paySelectList);
            payListView.setAdapter(paySelectAdapter);
            payListView.setOnItemClickListener(new PaySelectItemListener(this));
        }
        if (popupWindow != null) {
            // The negative y offset of one row height makes the list open over the row itself and
            // not below it.
            popupWindow.showAsDropDown(alipayInfoLayout, 0, -alipayInfoLayout.getHeight());
        }
    }

    private void submitOrder() {

        // The uid comes from the global user bean and the encrypted password from saved user info.
        // The last three order arguments are passed as empty strings.
        String uid = GlobleValue.mUserBeans.getId();
        String encpass = SaveUserInfoUtils.getEncpass(this);

        if (makeOrderEngine == null) {
            makeOrderEngine = new MakeOrderEngine(new MakeOrderCallback(this));
        }
        if (selectedPay != null) {
            makeOrderEngine.makeOrder("alipayless", uid, encpass, selectedPay.getMoney(), selectedPay.getCoin6(), "", "", "");
        }
    }

    final void requestUserInfo() {
        if (userInfoEngine == null) {
            userInfoEngine = new UserInfoEngine(new AlipayUserInfoCallback(this));
        }
        userInfoEngine.getUserInfo(SaveUserInfoUtils.getEncpass(this), "");
    }

    /**
     * Each line is colored from the first index of the inserted value to the end of the string.
     * For example, a label "Account:" with alias "bob" gives "Account:bob", with a span over
     * 8..11. On the coin6 line the span also covers the unit text after the number.
     */
    final void refreshAccountInfo() {
        String alias = GlobleValue.mUserBeans.getAlias();
        String accountString = resources.getString(R.string.str_recharge_account) + alias;
        SpannableStringBuilder style = new SpannableStringBuilder(accountString);
        style.setSpan(new ForegroundColorSpan(resources.getColor(R.color.red_pay_text)), accountString.indexOf(alias), accountString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        accountText.setText(style);
        String coin6 = GlobleValue.mUserBeans.getRawCoin6();
        String string = resources.getString(R.string.str_recharge_coin6) + coin6 + resources.getString(R.string.user_coin6);
        SpannableStringBuilder stylebase = new SpannableStringBuilder(string);
        stylebase.setSpan(new ForegroundColorSpan(resources.getColor(R.color.red_pay_text)), string.indexOf(coin6), string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        coin6Text.setText(stylebase);
    }

    /**
     * Shows the dialog only; it does not dismiss it.
     */
    final void showSubmittingDialog() {
        if (submittingDialog == null) {
            View view = View.inflate(this, R.layout.phone_pay_dialog_submiting, null);
            submittingDialog = createDialog(view);
        }
        if (!submittingDialog.isShowing()) {
            submittingDialog.show();
        }
    }

    /**
     * The delayed message is queued only when the dialog actually appears, so repeat calls while
     * it is showing add no extra message.
     */
    final void showPayErrorDialog() {
        if (errorDialog == null) {
            View view = View.inflate(this, R.layout.phone_pay_dialog_error, null);
            errorDialog = createDialog(view);
        }
        if (!errorDialog.isShowing()) {
            errorDialog.show();
            payErrorHandler.sendEmptyMessageDelayed(2, 1000);
        }
    }

    /**
     * Builds a new dialog on every call, unlike the cached dialogs.
     */
    final void showDelayedSuccessDialog() {
        DialogUtils util = new DialogUtils(this);
        Dialog dialog = util.createDiaglog(resources.getString(R.string.str_pay_delayed_success));
        dialog.show();
    }

    /**
     * The engine is made once, but each query builds and runs a new OrderStatusTask.
     */
    final void queryOrderStatus() {
        if (orderStatusEngine == null) {
            orderStatusEngine = new OrderStatusEngine(new OrderStatusCallback(this));
        }
        OrderStatusTask task = new OrderStatusTask(this);
        task.execute();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_alipay_info) {
            showPaySelectPopup();
        } else if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.tv_right) {
            //防多次点击
            if (!FastDoubleClickUtil.isFastLongClick()) {
                submitOrder();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws. resources must
        // be set before initData, which reads strings and colors from it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.phone_activity_alipay);
        resources = getResources();
        bindViews();
        initData();
        bindListeners();
    }


    /**
     * A confirm dialog with type 25 whose button is handled by ErrorConfirmListener.
     */
    protected void showErrorDialog() {
        new DialogUtils(AlipayActivity.this).createConfirmDialogs(25, "提示", "充值失败", "确定",
                new ErrorConfirmListener(AlipayActivity.this)).show();

    }

    /**
     * Same form as showErrorDialog, but with type 23 and SuccessConfirmListener.
     */
    protected void showSucessDialog() {
        new DialogUtils(AlipayActivity.this).
                createConfirmDialogs(23, "提示", "充值成功", "确定",
                        new SuccessConfirmListener(AlipayActivity.this)).show();
    }

    /**
     * Static, so it holds only the activity passed to its constructor and no hidden outer
     * reference.
     */
    public static class AlixOnCancelListener
      implements DialogInterface.OnCancelListener
    {
      Activity mcontext;
  
      public AlixOnCancelListener(Activity paramActivity)
      {
        this.mcontext = paramActivity;
      }
  
      @Override
      public void onCancel(DialogInterface paramDialogInterface)
      {
        // Cancelling hands the back key to the activity's onKeyDown with a null event. Activity's
        // own onKeyDown calls startTracking on that event (target SDK 5 and up), so the activity
        // must override onKeyDown.
        this.mcontext.onKeyDown(KeyEvent.KEYCODE_BACK, null);
      }
    }
}
