/*
 * Receives the SMS purchase SDK's init and billing callbacks and forwards them. The init result
 * goes as message 10000 to the IAPHandler passed in. Billing results go through MMPay's static
 * methods to the Unity object and method that MMPay stores. Which billing path runs depends on
 * MMPay.CallBack, so that value must be set before an order completes.
 */
package com.st.bubble;

import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

/**
 * 事件监听
 */
public class IAPListener implements OnSMSPurchaseListener {
    
    private final String TAG = "IAPListener";
    
    private IAPHandler iapHandler;
    
    public IAPListener(IAPHandler handler) {
        iapHandler = handler;
    }
    
    @Override
    public void onInitFinish(int code) {
    	Log.e("Unity", "Init finish, status code = "+code);
        // obtainMessage ties the message to iapHandler, so sendToTarget delivers it on that
        // handler's thread with the reason text as obj.
        Message msg = iapHandler.obtainMessage(10000);
        String result = "初始化结果：" + SMSPurchase.getReason(code);
        msg.obj = result;
        msg.sendToTarget();
    }
    
    @Override
    public void onBillingFinish(int code, HashMap arg1) {
        String result = "订购结果：" + "订购成功";
        // The revive flow turns the SDK code into a status number for Unity: 1201 gives 2, 1001
        // gives 1 with the TradeID, and any other code gives 3 with order id "0".
        if(MMPay.CallBack.equalsIgnoreCase("GameRevife")){
        	String r = "GameRevife 订购结果：" + SMSPurchase.getReason(code);
        	
        	if(code==1201){
        		MMPay.GameRevife(2, r, "0");
        	}else if (code == 1001) {
        		String tradeid = (String) arg1.get("TradeID");
                MMPay.GameRevife(1, r, tradeid);
            }else{
            	MMPay.GameRevife(3, r, "0");
            }
        	
        }else{
        	
        	// Only code 1001 with a non-null map reaches BuySuccess, and a missing paycode or
        	// tradeid is still passed on as null.
        	if (code == 1001) {
                if (arg1 != null) {
                    String tradeid = (String) arg1.get("TradeID");
                    if (tradeid != null && tradeid.trim().length() != 0) {
                        result += ",OrderID ： " + tradeid;
                    }
                    String paycode = (String)arg1.get("Paycode");
                    if (paycode!= null  && paycode.trim().length()!=0) {
                    }
                    MMPay.BuySuccess(paycode, tradeid);
                }
            } else {
                result = "订购结果：" + SMSPurchase.getReason(code);
            }
            
            // The progress dialog is dismissed only on this branch; the revive path leaves it as
            // it is.
            MMPay.dismissProgressDialog();
        }
        
    }
}
