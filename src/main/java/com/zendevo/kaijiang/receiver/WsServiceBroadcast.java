/*
 * Turns a push broadcast into a status-bar notification. init maps the data_type extra to a title
 * and an in-app route. buildNormal assembles the notification, and buildPendingIntent makes a tap
 * open LaunchActivity with that route as its url extra. The fields title, msg and mContext are
 * filled by init and read by the builder methods, so init must run before either builder.
 */
package com.zendevo.kaijiang.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.zendevo.kaijiang.Constants;
import com.zendevo.kaijiang.activity.LaunchActivity;

public class WsServiceBroadcast extends BroadcastReceiver {

	/**
	 * Set from the receiving context in init and used by both builders.
	 */
	private Context mContext;
	private String title = "";
	private String msg = "";
	
    @Override
    public void onReceive(Context ctx, Intent data) {
    	NotificationManager mgr = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
    	String url =  init(ctx, data);
    	NotificationCompat.Builder builder = buildNormal(url);

    	NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
    	
    	style.setBigContentTitle(title).bigText(msg);
    	builder.setStyle(style);
    	
    	// The id is random in 0..99999, so each push usually gets its own notification instead of
    	// replacing the previous one.
    	mgr.notify((int)(Math.random()*100000),builder.build());
    }

    private String init(Context ctx, Intent data) {
    	mContext = ctx;
    	msg = data.getStringExtra("msg");
    	String dataType = data.getStringExtra("data_type");
    	String url = "";
    	// A data_type matching none of the branches leaves title unchanged and returns an empty
    	// url. The notice type also keeps the empty url.
    	if (dataType.equals("live_score")) {
    		title = "示例赛事提醒";
    		// The timestamp suffix makes each route distinct, for example
    		// "#livescorelist/1700000000000".
    		url = "#livescorelist/"+System.currentTimeMillis();
    	} else if (dataType.equals("lottery_result")) {
    		title = "您关注的彩票开奖啦！";
    		url = "";
    	} else if (dataType.equals("notice")) {
    		title = "您有一条新消息";
    	} else if (dataType.equals("alo_plan")) {
    		title = "追号通知提醒";
    		url = "#zhuihaoproject/"+data.getStringExtra("plan_id");
    	} else if (dataType.equals("lottery_prize")) {
    		title = "恭喜！您的彩票中奖啦！";
    		url = "#pushproject/"+data.getStringExtra("lottery_id");
    	}
    	return url;
    }
    
    private NotificationCompat.Builder buildNormal(String url) {
    	NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);
    	
    	builder.setAutoCancel(true)
				.setDefaults(Notification.DEFAULT_SOUND)
				.setContentTitle(title)
				.setContentText(msg)
				.setContentIntent(buildPendingIntent(url))
				.setSmallIcon(Constants.VARS.ICON);
    	return builder;
    }
    
	private PendingIntent buildPendingIntent(String url) {
		Intent i = new Intent(mContext, LaunchActivity.class);
		i.putExtra("url", url);
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);
		stackBuilder.addParentStack(LaunchActivity.class);
		stackBuilder.addNextIntent(i);
		
		// A random request code keeps this pending intent apart from earlier ones with matching
		// intents. FLAG_ONE_SHOT lets it be fired only once.
		return PendingIntent.getActivity(
				mContext, (int)(Math.random()*100000), i,
				PendingIntent.FLAG_ONE_SHOT);
	}
}
