/*
 * Keeps a websocket push connection open in the background and turns received pushes into
 * broadcasts. onCreate reads the saved token and, if one exists, hands a WsRunner to a
 * single-thread executor. The runner opens a WebSocketClient and starts a KeepAliveThread. Every
 * 50 seconds that thread either resends the init frame or, if the link is marked dead, rebuilds
 * the client. onMessage filters pushes by age and by ids stored in MessageDB, broadcasts accepted
 * ones under the com.zendevo.DIVIDE action, and acknowledges each msgId. onDestroy sends a removal
 * frame and stops the connection.
 */
package com.zendevo.kaijiang.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zendevo.kaijiang.AppLog;
import com.zendevo.kaijiang.entity.Message;
import com.zendevo.kaijiang.entity.MessageDB;
import com.zendevo.kaijiang.entity.TokenDB;

import java.net.URI;
import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import org.java_websocket.client.DefaultSSLWebSocketClientFactory;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

public class WsService extends Service {

	private static final String TAG = WsService.class.getSimpleName();

	private IWsService.Stub serviceBinder = new IWsService.Stub() { };
	/**
	 * The single thread first runs WsRunner.run, which returns once the client is started. The
	 * same executor is also handed to the SSL socket factory.
	 */
	private ExecutorService exec = Executors.newSingleThreadExecutor();
	/**
	 * Static, so it is shared by every instance of this service; onDestroy stops only the runner
	 * stored here.
	 */
	private static volatile WsRunner wsRunner = null;
	private TokenDB tokenDB = null;
	private MessageDB messageDB = null;

	@Override
	public IBinder onBind(Intent intent) {
		return serviceBinder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		AppLog.d(TAG, "unbind");
		return super.onUnbind(intent);
	}

	@Override
	public void onRebind(Intent intent) {
		AppLog.d(TAG, "rebind");
		super.onRebind(intent);
	}

	@Override
	public void onCreate() {
		AppLog.d(TAG, "starting service");

		super.onCreate();
		tokenDB = new TokenDB(this);
		messageDB = new MessageDB(this);
		// The token also serves as the userId placed in every frame sent to the server.
		String tokenId = tokenDB.getTokenFromDB().getToken();
		AppLog.d(TAG, "tokenid loaded");
		// An empty or "-1" token skips the connection; the service still runs but stays idle.
		if ("".equals(tokenId) || "-1".equals(tokenId)) {
			AppLog.d(TAG, "no Token, will not start wsClient");
		} else {
			URI url = null;
			try {
				Random rand = new Random();
				// Picks one of two fixed endpoints at random. WsRunner.doStart repeats this
				// choice, so the URI chosen here is replaced on every start.
				if (rand.nextBoolean()) {
					url = new URI("wss://mcws01.push.example:7070/websocket");
				} else {
					url = new URI("wss://mcws02.push.example:7070/websocket");
				}
			} catch (URISyntaxException e) {
				AppLog.e(TAG, "uri is can not open");
			}
			if (url == null) {
				return;
			}
			wsRunner = new WsRunner(url, tokenId);
			exec.execute(wsRunner);
		}
		AppLog.d(TAG, "create");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (wsRunner != null) {
			wsRunner.doShutDown();
			// shutdownNow interrupts the executor's thread; this happens only when a runner was
			// created.
			exec.shutdownNow();
		}
		AppLog.d(TAG, "destory");
	}

	/**
	 * A linear scan of the stored messages for a matching msgId; an empty list gives false.
	 */
	private boolean isHaveMsgId(List<Message> msgIdList, String strMsgId) {
		boolean flag = false;
		for (Message message : msgIdList) {
			if (strMsgId.equals(message.getMsgId())) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	/**
	 * Although it extends Thread, WsRunner is only executed as a Runnable by exec; its own start
	 * is never called here.
	 */
	class WsRunner extends Thread {
		private WebSocketClient client = null;
		private URI url;
		private String userId;
		private KeepAliveThread keepAliveThread;

		public WsRunner(URI url, String userId) {
			this.url = url;
			this.userId = userId;
		}

		@Override
		public void run() {
			doStart();
		}

		/**
		 * Runs first on the executor thread and later on the keep-alive thread at each reconnect.
		 * Every call replaces client and keepAliveThread.
		 */
		public void doStart() {

			try {
				Random rand = new Random();
				if (rand.nextBoolean()) {
					url = new URI("wss://mcws01.push.example:7070/websocket");
				} else {
					url = new URI("wss://mcws02.push.example:7070/websocket");
				}
			} catch (URISyntaxException e) {
				AppLog.e(TAG, "uri is can not open");
			}

			AppLog.d(TAG, "WsRunner doStart");

			AppLog.d(TAG, url.getHost());

			client = new WebSocketClient(url, userId);

			client.doStart();

			keepAliveThread = new KeepAliveThread();
			keepAliveThread.start();
		}

		/**
		 * On a reconnect, this interrupts the calling keep-alive thread itself. Its loop then
		 * breaks at the next sleep, leaving the thread started by doStart as the only loop.
		 */
		public void doStop() {
			client.doStop();
			keepAliveThread.interrupt();
		}

		/**
		 * A null client means doStart never ran. Otherwise the server is sent the removal frame
		 * before the socket is closed.
		 */
		public void doShutDown() {
			if (client == null) {
				return;
			}
			client.setStopFlag(true);
			client.sendStopFlag(userId);
			client.doStop();
			keepAliveThread.interrupt();
		}

		class KeepAliveThread extends Thread {
			@Override
			public void run() {
				AppLog.d(TAG, "KeepAlive run");

				while (true) {
					AppLog.d(TAG, "KeepAlive loop");
					try {
						// 50000 ms, so one check every 50 seconds.
						TimeUnit.MILLISECONDS.sleep(50000);
					} catch (InterruptedException e) {
						break;
					}
					if (Thread.currentThread().isInterrupted()) {
						break;
					}
					try {
						// The flag is set by onOpen, onMessage and a successful heartbeat, and
						// cleared by onClose, onError, sendStopFlag and a failed heartbeat.
						if (client.isConnectAlive()) {
							AppLog.d(TAG, "try to keepAlive");
							client.keepSocketAlive();
						} else {
							// reconnect with a fresh client and keep-alive thread
							doStop();
							doStart();
						}
					} catch (Exception e) {

					}

				}
			}
		}
	}

	class WebSocketClient extends org.java_websocket.client.WebSocketClient {
		private static final String TAG = "example-wsclient";
		private String userId = "";
		private boolean isConnectAlive = false;

		public WebSocketClient(URI serverUri, String userId) {
			super(serverUri);
			this.userId = userId;
		}

		public void doStart() {
			try {
				// The TLS factory uses the platform's default SSLContext and runs its work on the
				// service's exec.
				setWebSocketFactory(new DefaultSSLWebSocketClientFactory(SSLContext.getDefault(), exec));
				connect();
				AppLog.d(TAG, "start ws client connect fired");
			} catch (Exception e) {
				AppLog.e(TAG, "start ws client error");
			}
		}

		public void doStop() {
			AppLog.d(TAG, "stop websocket client....");
			try {
				// Closes with normal-closure code 1000 first, then calls close(). A failure in
				// either step is logged and the other step still runs.
				getConnection().close(1000, "do stop");
			} catch (Exception e) {
				AppLog.e(TAG, "stop ws client error");
			}
			try {
				close();
			} catch (Exception e) {
				AppLog.e(TAG, "stop ws client error");
			}
		}

		@Override
		public void onClose(int code, String reason, boolean remote) {
			AppLog.d(TAG, "close websocket client....");
			isConnectAlive = false;
		}

		public void setStopFlag(boolean stopFlag) {
		}

		public void sendStopFlag(String userId) {
			isConnectAlive = false;
			try {
				// The removal frame has the form rm::<userId>::no.
				this.send("rm::" + userId + "::no");
			} catch (Exception e) {
				AppLog.e(TAG, "ws client send error");
			}
		}

		@Override
		public void onError(Exception e) {
			isConnectAlive = false;
			AppLog.d(TAG, "error websocket client....");
		}

		@SuppressLint("SimpleDateFormat")
		@Override
		public void onMessage(String msg) {
			// Any incoming frame counts as proof that the link works.
			isConnectAlive = true;
			AppLog.i(TAG, "push received = " + msg);
			Intent intent = new Intent("com.zendevo.DIVIDE");
			JSONObject jObject = null;
			JSONObject jObject_context = null;
			JSONObject jObject_data = null;
			try {
				jObject = new JSONObject(msg);
				// entityId holds the push time as yyyyMMddHHmmssSSS; the windows count real time from it
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
				long systemTime = new Date().getTime();
				long pushTime = 0;
				boolean isPush = false;
				// A msgId already stored in MessageDB is not shown again; its stored entry is
				// deleted instead. A frame without msgId is compared as the empty string.
				if (!isHaveMsgId(messageDB.getMessageFromDB(),
						jObject.optString("msgId"))) {
					if (jObject.has("context")) {
						jObject_context = new JSONObject(jObject
								.getString("context"));
						// Without entityId, pushTime stays 0. The age then equals the full epoch
						// time, so only lottery_prize pushes pass.
						if (jObject_context.has("entityId"))
							pushTime = sdf.parse(jObject_context
									.getString("entityId")).getTime();
						jObject_data = new JSONObject(
								jObject_context.getString("data"));
						String dataType = jObject_data.getString("data_type");
						// lottery_prize always passes, alo_plan must be under 8 hours old
						// (28,800,000 ms), and any other type under 1 hour (3,600,000 ms). For
						// example, a live_score push made 90 minutes ago has an age of 5,400,000
						// ms and is dropped.
						if ("lottery_prize".equals(dataType)) {
							isPush = true;
						} else if ("alo_plan".equals(dataType)) {
							if (systemTime - pushTime < 8 * 3600000) {
								isPush = true;
							} else {
								isPush = false;
							}
						} else {
							if (systemTime - pushTime < 3600000) {
								isPush = true;
							} else {
								isPush = false;
							}
						}
						if (isPush) {
							AppLog.d(TAG, "push 2 = " + jObject_data);
							intent.putExtra("msg", jObject_data.getString("msg"));
							if (jObject_data.has("lottery_id")) {
								intent.putExtra("lottery_id",
										jObject_data.getString("lottery_id"));
							}
							if (jObject_data.has("plan_id")) {
								intent.putExtra("plan_id",
										jObject_data.getString("plan_id"));
							}
							intent.putExtra("data_type",
									jObject_data.getString("data_type"));
							AppLog.d(TAG,
									"push 3 = " + jObject_data.getString("msg"));
							sendBroadcast(intent);
						}
					} else if (jObject.has("msg")) {
						intent.putExtra("data_type", "notice");
						intent.putExtra("msg", jObject.getString("msg"));
						sendBroadcast(intent);
					}
				} else {
					messageDB.deleteMessageByMsgId(jObject.getString("msgId"));
				}

				// Every frame with a msgId is acknowledged, including filtered or repeated ones.
				// If the acknowledgement cannot be sent, the id is stored so that a redelivery is
				// caught by the check above.
				if (jObject.has("msgId")) {
					String msgId = jObject.getString("msgId");
					StringBuffer sb = new StringBuffer("feedbackmsg::");
					sb.append(userId).append("::").append(msgId);
					try {
						this.send(sb.toString());
					} catch (Exception e) {
						AppLog.e(TAG, "ws client send error");
						messageDB.insertMessage(new Message(msgId));
					}
				}
			} catch (JSONException | ParseException e) {
				AppLog.e(TAG, "Push meg decode fail");
			}
		}

		@Override
		public void onOpen(ServerHandshake handshake) {
			AppLog.d(TAG, "WebSocketClient onOpen");
			isConnectAlive = true;
			// Sends feedbackinit::<userId>::msg on open; keepSocketAlive resends the same frame as
			// its heartbeat.
			StringBuffer sb = new StringBuffer("feedbackinit::");
			sb.append(userId).append("::msg");
			AppLog.e(TAG, "feedbackinit sent");
			try {
				this.send(sb.toString());
			} catch (Exception e) {
				AppLog.e(TAG, "open ws client error");
			}
		}

		public boolean isConnectAlive() {
			return isConnectAlive;
		}

		/**
		 * A failed send marks the link dead, so the next keep-alive round rebuilds the client.
		 */
		public void keepSocketAlive() {
			StringBuffer sb = new StringBuffer("feedbackinit::");
			sb.append(userId).append("::msg");
			try {
				send(sb.toString());
				isConnectAlive = true;
			} catch (Exception e) {
				AppLog.e(TAG, "send keepalive msg error");
				isConnectAlive = false;
			}
		}
	}
}
