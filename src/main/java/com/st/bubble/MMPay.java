/*
 * Static bridge between Unity and the SMS purchase SDK. Unity sets a callback object and method
 * name, Init registers the app credentials and starts the SDK on the main thread, and Buy places
 * orders on the main thread with the same listener. Results come back through IAPListener, which
 * calls the static senders here to pass a string to GameObj.CallBack in Unity. All state is static
 * and shared, and purchase and mListener are assigned only inside Init's posted task, so Init must
 * run before Buy.
 */
package com.st.bubble;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import mm.sms.purchasesdk.SMSPurchase;

public class MMPay {
	
	private static IAPHandler cbHandler;
	private static IAPListener mListener;
	public static SMSPurchase purchase;
	private static ProgressDialog mProgressDialog;
	private static String mAppid;
	private static String mAppkey;
	public static String GameObj;
	/**
	 * IAPListener reads this to pick the billing path, and it is the Unity method name for every
	 * result; each Init or Buy call from MainActivity overwrites it.
	 */
	public static String CallBack;
	public static Context context;
	
	public static void SetContext(Context c){
		MMPay.context = c;
	}
	
	public static void Init(final String APPID,final String APPKEY){
		mAppid = APPID;
		mAppkey = APPKEY;
		// Falls back to the application context of Unity's current activity when SetContext was
		// not called first.
		if (MMPay.context == null) {
			MMPay.context = UnityPlayer.currentActivity.getApplicationContext();
		}
		
		Handler mainHandler = new Handler(Looper.getMainLooper());
		mainHandler.post(new Runnable() {
			public void run() {
				
				cbHandler = new IAPHandler();
				mListener = new IAPListener(cbHandler);
				purchase = SMSPurchase.getInstance();

				// Each SDK step has its own try block, so a failing setAppInfo still lets smsInit
				// run; errors are only printed.
				try {
					purchase.setAppInfo(mAppid, mAppkey, 1);
				} catch (Exception e1) {
					e1.printStackTrace();
				}

				try {
					purchase.smsInit(context, mListener);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
		
	}

	public static void SetCallBackObj(String obj){
        MMPay.GameObj = obj;
	}
	
	public static void SetCallBack(String callBack){
		MMPay.CallBack = callBack;
	}
	
	public static void Buy(final String payCode){
		Handler mainHandler = new Handler(Looper.getMainLooper());
		mainHandler.post(new Runnable() {
			public void run() {
				try {
					// Runs after Init's task when Init was called first, since the main looper
					// runs posted tasks in order.
					purchase.smsOrder(context, payCode, mListener);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
    private static void showProgressDialog() {
    	Handler mainHandler = new Handler(Looper.getMainLooper());
		mainHandler.post(new Runnable() {
			public void run() {
				// The dialog is created once and reused; the isShowing check keeps a repeated call
				// from showing it twice.
				if (MMPay.mProgressDialog == null) {
					MMPay.mProgressDialog = new ProgressDialog(context);
					MMPay.mProgressDialog.setIndeterminate(true);
					MMPay.mProgressDialog.setMessage("请稍候.....");
		        }
		
		        if (!MMPay.mProgressDialog.isShowing()) {
		        	MMPay.mProgressDialog.show();
		        }
			}
		});
    }
    
    public static void dismissProgressDialog() {
    	Handler mainHandler = new Handler(Looper.getMainLooper());
		mainHandler.post(new Runnable() {
			public void run() {
				if (MMPay.mProgressDialog != null && MMPay.mProgressDialog.isShowing()) {
					MMPay.mProgressDialog.dismiss();
		        }
			}
		});
    }
    
    
    public static void InitFinish(String result){
        UnityPlayer.UnitySendMessage(GameObj, CallBack, result);
    }
    
    public static void BuySuccess(String code,String orderId){
    	String result = code+"&&"+orderId;
        UnityPlayer.UnitySendMessage(GameObj, CallBack, result);
    }
    
    public static void GameRevife(int status,String text ,String orderId){
    	// Unity receives the fields joined by &&, in the order status, text, order id; e.g. status
    	// 1, text r and order T1 give 1&&r&&T1.
    	String result = status+"&&"+text+"&&"+orderId;
        UnityPlayer.UnitySendMessage(GameObj, CallBack, result);
    }
    
    public static void QueryResult(String result){
        UnityPlayer.UnitySendMessage(GameObj, CallBack, result);
    }
    
    
    
}
