/*
 * Passes only messages whose what is 10000 to MMPay.InitFinish, with obj cast to String.
 */
package com.st.bubble;

import android.os.Handler;
import android.os.Message;

/**
 * 把计费初始化结果交给 MMPay（在主线程上创建）
 */
public class IAPHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 10000) {
			MMPay.InitFinish((String) msg.obj);
		}
	}
}
