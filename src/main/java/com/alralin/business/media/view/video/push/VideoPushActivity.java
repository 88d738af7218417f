/*
 * Shows a screen where a group id is typed (the field starts with a fixed value). Tapping send
 * posts a system notification and then closes the screen. Tapping that notification opens
 * VideoPushReceiveActivity with the id stored under KEY_PUSH_ID. onCreate wires the send button to
 * sendPush, which packs the id into a PendingIntent, registers the notification channel on Android
 * O and later, and posts the notification.
 */
package com.alralin.business.media.view.video.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import com.melnerio.mhxq.R;

/**
 * 视频消息推送发送页面
 */
public class VideoPushActivity extends AppCompatActivity {
    /**
     * The extra key under which the notification's intent carries the group id to
     * VideoPushReceiveActivity.
     */
    public static final String KEY_PUSH_ID = "push_group_id";
    private String mGroupId;
    private EditText mEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_activity_news_push_news);
        mEditText = findViewById(R.id.et_push_group_id);

        // idText finds the same view as mEditText, so the click handler reads the prefilled value
        // unless the user edits it.
        EditText idText = findViewById(R.id.et_push_group_id);

        idText.setText("7042536157757833252");
        findViewById(R.id.btn_push_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String groupId = mEditText.getText().toString();
                // With an empty field nothing is sent and the button stays enabled.
                if (TextUtils.isEmpty(groupId)) {
                    return;
                }
                // The button is disabled before sending so a quick second tap cannot post again
                // before finish() takes effect.
                v.setEnabled(false);
                sendPush(groupId);
                finish();
            }
        });
    }

    /**
     * 发送视频推送消息
     */
    private void sendPush(String groupId) {
        mGroupId = groupId;
        Intent intent = new Intent(this, VideoPushReceiveActivity.class);
        intent.putExtra(KEY_PUSH_ID, groupId);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent slot, so each send
        // replaces the earlier extras with the newest group id.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification notification = new NotificationCompat.Builder(this, "DPDemo").setContentTitle("生活趣事sKK")
                .setContentIntent(pendingIntent).setAutoCancel(true).setSmallIcon(com.tb.mob.R.drawable.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), com.tb.mob.R.drawable.ic_launcher))
                .setWhen(System.currentTimeMillis())
                .build();
        // Channels exist only from API 26. The id here must equal the "DPDemo" given to the
        // builder, or the notification is not shown on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("DPDemo", "push", NotificationManager.IMPORTANCE_HIGH));
        }
        // Because the id 1024 is fixed, a new push replaces a notification still showing instead
        // of stacking beside it.
        notificationManager.notify(1024, notification);
    }
}
