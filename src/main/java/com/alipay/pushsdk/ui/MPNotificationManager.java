/*
 * Process-wide singleton that shows or withdraws push notifications. A revoke message cancels the
 * notification shown earlier for the message id it names. A normal message is shown through a new
 * NotificationHandler, provided notifications may be posted. Ids from the handler are kept only in
 * memory, so a revoke can cancel only notifications shown since the process started.
 */
package com.alipay.pushsdk.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.alipay.pushsdk.data.MPPushMsg;
import com.alipay.pushsdk.util.log.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 通知管理类，处理通知相关.
 */
public class MPNotificationManager {
	private static final String TAG = "MPNotificationManager";

	/**
	 * Maps message id to notification id. It is written after each successful show, read on revoke
	 * and never cleared.
	 */
	private final Map<String, Integer> notifyIdsCached = new HashMap<String, Integer>();

	private MPNotificationManager() {}

	/**
	 * Holder idiom: the instance is created on the first getInstance call.
	 */
	private static class Holder {
		private static final MPNotificationManager INSTANCE = new MPNotificationManager();
	}

	public static MPNotificationManager getInstance() {
		return Holder.INSTANCE;
	}

	/**
	 * 创建`MPPushMsg`对象并构造Notification.
	 * @param msgContent 消息内容
	 * @param msgExtension 消息源数据（透传），json格式
	 */
	public void handleNotification(Context context, String msgContent, String msgExtension) {
		MPPushMsg mpPushMsg = MPPushMsg.create(msgExtension, msgContent);
		handleNotification(context, mpPushMsg);
	}

	public void handleNotification(Context context, MPPushMsg msg) {
		NotificationHandler handler = new NotificationHandler();

		if (msg.getExtensionsObj().isRevoke()) {
			LogUtil.d(TAG, "revoke notification: " + msg.getExtensions());
			String msgId = msg.getExtensionsObj().getRevokeMsgId();
			// A revoke whose target was not shown in this process finds no entry and is skipped.
			Integer notifyId = notifyIdsCached.get(msgId);
			if (notifyId != null) {
				handler.cancelNotification(context, notifyId);
			} else {
				LogUtil.d(TAG, "can't find notifyId, cancel notification skipped.");
			}
			return;
		}
		try{
			// On API 33 and up the POST_NOTIFICATIONS runtime permission is required; without it
			// the message is dropped, with only a log line.
			if (Build.VERSION.SDK_INT >= 33) {
				int perm = context.checkCallingOrSelfPermission("android.permission.POST_NOTIFICATIONS");
				if (perm == PackageManager.PERMISSION_GRANTED) {
					LogUtil.d("over 33,has POST_NOTIFICATIONS Permission");
					showNotification(handler, context, msg);
				} else {
					LogUtil.d("over 33 has no POST_NOTIFICATIONS Permission, refuse show Notification");
				}
			} else {
				LogUtil.d("below 33");
				showNotification(handler, context, msg);
			}
		}catch(Throwable e){
			// Any throwable from the permission check or from showing is swallowed here.
			LogUtil.d("failed to grant POST_NOTIFICATIONS");
		}
	}

	private void showNotification(NotificationHandler handler, Context context, MPPushMsg msg) {
		LogUtil.d(TAG, "show notification: " + msg.toString());
		int notifyId = handler.showNotification(context, msg);
		// The handler returns 0 when nothing was posted, so only real ids are cached.
		if (notifyId > 0) {
			notifyIdsCached.put(msg.getId(), notifyId);
			LogUtil.d(TAG, "cache notifyId: " + notifyId + ", msgId: " + msg.getId());
		}
	}
}
