/*
 * Background service that posts a single reminder notification once it has run for two days, and
 * tapping that notification opens MainActivity. onCreate stores the start time in seconds under
 * FreeTime in the bubble preferences and starts a thread that wakes hourly. onDestroy clears the
 * loop flag and interrupts that thread. Once the time check passes, the thread posts the
 * notification and stops.
 */
package com.st.bubble;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

public class NotifyService extends Service{
	
	
	private Long TimeDistance;
	private boolean OnCheck;
	private CheckThread MyThread;
	private SharedPreferences Setting;
	
	
	@Override
	public void onCreate() {
		super.onCreate();
		Long tsLong = System.currentTimeMillis()/1000;
		String timeStamp = tsLong.toString();
		// 172800 seconds is 2 × 24 × 3600, the wait that is compared against FreeTime.
		TimeDistance = 172800L;//两天后
		Setting = getSharedPreferences("bubble", MODE_PRIVATE); 
		SharedPreferences.Editor editor = Setting.edit();
        editor.putString("FreeTime", timeStamp);
        editor.commit();

		OnCheck = true;
		MyThread = new CheckThread();
		MyThread.start();
	}
	
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}
	
	
	@Override
	public void onDestroy() {
		OnCheck = false;
		// Interrupting wakes the thread from its hourly sleep so it sees OnCheck as false; the
		// exception is caught and printed, and one more time check runs before the loop ends.
		MyThread.interrupt();
		super.onDestroy();
	}
	
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	private void notification() {
		 NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		 int icon = R.drawable.gray_point; 
		 CharSequence tickerText = "二萌泡泡在寂寞的角落等你来玩";    // 状态栏显示的通知文本提示

		 long when = System.currentTimeMillis(); 

		 Notification notification = new Notification(icon, tickerText, when); 
		 
		 notification.defaults = Notification.DEFAULT_ALL;
		 // AUTO_CANCEL removes the notification when it is tapped, while NO_CLEAR keeps it from
		 // being swept away by clear-all.
		 notification.flags |= Notification.FLAG_AUTO_CANCEL;
		 notification.flags |= Notification.FLAG_NO_CLEAR;
		 
		 CharSequence contentTitle = "二萌泡泡"; // 通知栏标题
		 CharSequence contentText  = "二萌泡泡在寂寞的角落等你来玩";  // 通知栏内容
		 Intent notificationIntent = new Intent(getApplicationContext(), MainActivity.class); // 点击该通知后要跳转的Activity  
		 // Request code and flags are 0, and posting with id 0 means a later post replaces this
		 // one.
		 PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, 0);
		 notification.setLatestEventInfo(getApplicationContext(), contentTitle, contentText, contentIntent); 
		 // 把Notification传递给NotificationManager 
		 manager.notify(0, notification);
	 }
	
	private class CheckThread extends Thread {  
	    @Override  
	    public void run() {  
	    	super.run();
			while (OnCheck) {
				try {
					// Sleeps one hour (1000*60*60 ms = 3,600,000), so the reminder fires within an
					// hour after the two days pass.
					Thread.sleep(1000*60*60);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if(CheckTime()){
					OnCheck = false;
					notification();
				}
			}
	    }
	    
	    public boolean CheckTime(){
	    	Long tsLong = System.currentTimeMillis()/1000;
			String timeStamp = tsLong.toString();
			String tmp = Setting.getString("FreeTime", timeStamp);
			Long Last = Long.parseLong(tmp);
			// True once now exceeds FreeTime plus 172800; e.g. a start of 1000 gives true from
			// 173801 on. A missing key defaults to now, which gives false.
			return tsLong > (Last + TimeDistance);
	    }
	}
}
