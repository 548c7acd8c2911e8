/*
 * Unity host activity that prepares ShareSDK, hands itself to MMPay as the context and restarts
 * the reminder service on create. Its public methods are entry points that forward purchase setup
 * and orders to MMPay, start phone calls and run a remote state check.
 */
package com.st.bubble;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import cn.sharesdk.unity3d.ShareSDKUtils;

import com.unity3d.player.UnityPlayerActivity;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class MainActivity extends UnityPlayerActivity {
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ShareSDKUtils.prepare();
		MMPay.SetContext(this);
		
		StartNotify();
	}
	
	
	public void CallService(String tel){
		Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+tel));
		this.startActivity(intent); 
	}
	
	public void StartNotify(){
		Intent intent = new Intent(this,NotifyService.class); 
		// Stopping before starting makes the service run onCreate again, which resets its stored
		// start time and restarts its check thread.
		this.stopService(intent);
		this.startService(intent); 
	}
	
	public void Init(String APPID,String APPKEY,String callBack){
		// The callback name is set before the SDK call, so any result from that call is matched
		// against the new name.
		MMPay.SetCallBack(callBack);
		MMPay.Init(APPID,APPKEY);
	}

	public void Buy(String payCode,String callBack){
		// Set before ordering because onBillingFinish chooses its path and target method from this
		// value.
		MMPay.SetCallBack(callBack);
		MMPay.Buy(payCode);
	}
	
	public void SetCallBackObj(String gameobj){
		MMPay.SetCallBackObj(gameobj);
	}
	
	public void CheckNetWorkState(){
		// The request runs on a new thread because network I/O is not allowed on the main thread;
		// any failure is only logged.
		new Thread(new Runnable() {
            public void run() {
            	try {
					requestByHttpGet();
				} catch (Exception e) {
					Log.i("", "" + e.getMessage());
				}
            }
        }).start();
	}
	
	// Exits the app when the server answers "close"
	public void requestByHttpGet() throws Exception{
		
		// The URL comes from the CheckUrl key in the bubble preferences, with a built-in default
		// when none is stored.
		String path = getSharedPreferences("bubble", MODE_PRIVATE).getString("CheckUrl", "http://203.0.113.23:1000/Ashx/check.ashx");

		HttpGet httpGet = new HttpGet(path);
		HttpClient httpClient = new DefaultHttpClient();
		HttpResponse httpResp = httpClient.execute(httpGet);
		if (httpResp.getStatusLine().getStatusCode() == 200) {
				String result = EntityUtils.toString(httpResp.getEntity(), "UTF-8");
				Log.e("Unity","State:"+result);
				
				// Only a 200 reply whose body equals close, ignoring case, ends the process; every
				// other reply leaves the app running.
				if(result.equalsIgnoreCase("close")){
					System.exit(0);
				}
		}
		httpClient.getConnectionManager().shutdown();
		
	}
	
}
