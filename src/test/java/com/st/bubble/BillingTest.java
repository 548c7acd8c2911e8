package com.st.bubble;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

	private MainActivity activity;

	@Before
	public void startAndInit() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.SetCallBackObj("GameManager");
		activity.Init("300008888888", "APPKEY", "InitCallBack");
		// Runs the work queued on the main looper, so results delivered through it are logged
		// before a test reads them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String lastToGame() {
		List<ShadowLog.LogItem> messages = ShadowLog.getLogsForTag("UnitySendMessage");
		// Reads the newest logged message. With none logged, this is get(-1), which throws.
		return messages.get(messages.size() - 1).msg;
	}

	private static HashMap<String, String> order(String payCode, String tradeId) {
		HashMap<String, String> order = new HashMap<>();
		order.put("Paycode", payCode);
		order.put("TradeID", tradeId);
		return order;
	}

	@Test
	public void initResultReachesTheGame() {
		assertEquals("GameManager.InitCallBack: 初始化结果：初始化成功", lastToGame());
	}

	@Test
	public void unpaidGameRevifeOrderSendsStatusTextAndNoOrderId() {
		activity.Buy("30000888888801", "GameRevife");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("GameManager.GameRevife: 3&&GameRevife 订购结果：订购失败：计费替身不收费&&0", lastToGame());
	}

	@Test
	public void paidOrderSendsPayCodeAndOrderId() {
		MMPay.purchase = new SMSPurchase() {
			@Override
			public void smsOrder(Context context, String payCode, OnSMSPurchaseListener listener) {
				listener.onBillingFinish(1001, order(payCode, "T0001"));
			}
		};
		activity.Buy("30000888888802", "BuyCallBack");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("GameManager.BuyCallBack: 30000888888802&&T0001", lastToGame());
	}

	@Test
	public void gameRevifeStatusFollowsTheResultCode() {
		MMPay.SetCallBack("GameRevife");
		IAPListener listener = new IAPListener(null);
		// Code 1001 gives status 1 and the map's TradeID. Code 1201 with a null map gives status 2
		// and order id 0.
		listener.onBillingFinish(1001, order("30000888888801", "T0002"));
		assertEquals("GameManager.GameRevife: 1&&GameRevife 订购结果：" + SMSPurchase.getReason(1001) + "&&T0002", lastToGame());
		listener.onBillingFinish(1201, null);
		assertEquals("GameManager.GameRevife: 2&&GameRevife 订购结果：" + SMSPurchase.getReason(1201) + "&&0", lastToGame());
	}

	@Test
	public void queryResultReachesTheGame() {
		MMPay.QueryResult("查询结果");
		assertEquals("GameManager.InitCallBack: 查询结果", lastToGame());
	}
}
