// Stand-in for the SMS billing SDK: billing is not rebuilt here. It is set up with the app's
// id and key and answers every order unpaid; nothing in it can make an order paid.
package mm.sms.purchasesdk;

import android.content.Context;

public class SMSPurchase {

	public static final int INIT_OK = 100;
	public static final int INIT_NO_APP_INFO = 101;
	public static final int ORDER_UNPAID = 1002;

	private static SMSPurchase instance;
	private String appId;
	private String appKey;

	public static SMSPurchase getInstance() {
		if (instance == null) {
			instance = new SMSPurchase();
		}
		return instance;
	}

	public void setAppInfo(String appId, String appKey, int mode) {
		this.appId = appId;
		this.appKey = appKey;
	}

	public void smsInit(Context context, OnSMSPurchaseListener listener) {
		boolean set = appId != null && !appId.isEmpty() && appKey != null && !appKey.isEmpty();
		listener.onInitFinish(set ? INIT_OK : INIT_NO_APP_INFO);
	}

	public void smsOrder(Context context, String payCode, OnSMSPurchaseListener listener) {
		listener.onBillingFinish(ORDER_UNPAID, null);
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "初始化成功";
		case INIT_NO_APP_INFO:
			return "初始化失败：没有应用编号或密钥";
		case ORDER_UNPAID:
			return "订购失败：计费替身不收费";
		default:
			return "代码 " + code;
		}
	}
}
