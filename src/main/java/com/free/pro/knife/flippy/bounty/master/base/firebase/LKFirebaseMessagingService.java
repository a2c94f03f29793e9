/*
 * Handles push messaging callbacks. A new or refreshed registration token is handed to
 * StatisticsManager under the key fcm_token. An incoming message is only written to the debug log:
 * its data payload is logged field by field through handleNow, and its notification body is logged
 * separately. Nothing in this class stores a message or acts on its content.
 */
package com.free.pro.knife.flippy.bounty.master.base.firebase;

import com.free.pro.knife.flippy.bounty.master.base.stat.StatisticsManager;
import com.free.pro.knife.flippy.bounty.master.base.util.LogUtil;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Receives Firebase Cloud Messaging callbacks: a new token is reported to the backend, messages are
 * logged.
 */
public class LKFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Log tag shared by every log line in this service.
     */
    private static final String TAG = "LKFirebaseMessagingService";

    @Override
    public void onNewToken(String s) {
        //当前tokens生成或刷新时，调用
        LogUtil.d(TAG, "Refreshed token: " + s);

        // The token is passed on unchanged, with no null or empty check.
        sendRegistrationToServer(s);

    }

    private void sendRegistrationToServer(String token) {
        // Uses the static two-argument form of setStatWithInfo, with the token as the value.
        StatisticsManager.setStatWithInfo("fcm_token", token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        //收到消息后，会返回这里
        LogUtil.d(TAG, "From: " + remoteMessage.getFrom());

        //检查消息是否包含data数据
        if (remoteMessage.getData().size() > 0) {
            // getData() returns a map, so an empty map and a missing payload are treated the same
            // and skip this block.
            LogUtil.d(TAG, "received data Message: " + remoteMessage.getData());
            // Runs only when the data map is non-empty, so a notification-only message never
            // reaches handleNow.
            handleNow(remoteMessage);
        }

        //检查消息是否包含notification数据
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // Checked independently of the data block, so a message that carries both gets both
        // logged.
        if (notification != null) {
            LogUtil.d(TAG, "Message Notification Body: " + notification.getBody());
        }
    }

    /**
     * Writes every RemoteMessage field to the debug log and does nothing else. The "Short lived
     * task" line is printed before the fields.
     */
    private void handleNow(RemoteMessage remoteMessage) {
        //短暂延迟任务
        LogUtil.d(TAG, "Short lived task is done.");
        LogUtil.d(TAG, "remoteMessage getCollapseKey: " + remoteMessage.getCollapseKey());
        LogUtil.d(TAG, "remoteMessage getFrom: " + remoteMessage.getFrom());
        LogUtil.d(TAG, "remoteMessage getMessageId: " + remoteMessage.getMessageId());
        LogUtil.d(TAG, "remoteMessage getMessageType: " + remoteMessage.getMessageType());
        LogUtil.d(TAG, "remoteMessage getTo: " + remoteMessage.getTo());
        LogUtil.d(TAG, "remoteMessage getData: " + remoteMessage.getData());
        LogUtil.d(TAG, "remoteMessage getNotification: " + remoteMessage.getNotification());
        LogUtil.d(TAG, "remoteMessage getOriginalPriority: " + remoteMessage.getOriginalPriority());
        LogUtil.d(TAG, "remoteMessage getPriority: " + remoteMessage.getPriority());
        LogUtil.d(TAG, "remoteMessage getSentTime: " + remoteMessage.getSentTime());
        LogUtil.d(TAG, "remoteMessage getTtl: " + remoteMessage.getTtl());
    }
}
