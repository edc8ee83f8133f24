/*
 * Receives Firebase Cloud Messaging callbacks. An incoming message has its notification fields and
 * badge count unpacked and logged. A refreshed device token is first stored in preferences, then
 * sent to the server through setAccount when a signin result is held. onNewToken runs CApp setup
 * before it touches preferences or the web client.
 */
package com.belmerel.kdating;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class CFcmService extends FirebaseMessagingService {

    /**
     * Reads the title, body and image URL from the notification part, and a badge count from the
     * data map, then logs them. A message with no notification part is ignored entirely, even if
     * it carries data.
     */
    private void handleNotification(RemoteMessage remoteMessage) {
        CUtil.logDebug("CFcmService onMessageReceived from: " + remoteMessage.getFrom());

        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification == null) return;

        String title = notification.getTitle();
        String textBody = notification.getBody();
        Uri imageUri = notification.getImageUrl();
        String imageUrl = imageUri == null ? null : imageUri.toString();

        // The badge stays 0 when the data map has no "badge" key. When the key is present, its
        // value must be a decimal integer string, since Integer.parseInt throws otherwise; for
        // example, "3" gives 3.
        int badgeCount = 0;
        Map<String, String> data = remoteMessage.getData();
        if (data != null && data.containsKey("badge")) {
            String badgeStr = data.get("badge");
            badgeCount = Integer.parseInt(badgeStr);
        }

        CUtil.logDebug("CFcmService onMessageReceived title: " + (title == null ? "<None>" : title));
        CUtil.logDebug("CFcmService onMessageReceived body: " + (textBody == null ? "<None>" : textBody));
        CUtil.logDebug("CFcmService onMessageReceived imageUrl: " + (imageUrl == null ? "<None>" : imageUrl));
        CUtil.logDebug("CFcmService onMessageReceived badgeCount: " + badgeCount);

        if (!CUtil.isEmptyStr(imageUrl, false)) {
            if (imageUrl.equalsIgnoreCase("https://dummy-image")) {
            }
        }
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        handleNotification(remoteMessage);
    }

    @Override
    public void onNewToken(@NonNull String token) {
        CApp.getInstance().setup();
        CUtil.logDebug("CFcmService onNewToken token: " + token);

        // An empty token is neither stored nor sent.
        if (CUtil.isEmptyStr(token, false)) return;
        CAppDefaults.getPreferences().edit().putString("fcmToken", token).apply();

        // The token is saved even when signed out, but it is sent to the server only when a signin
        // result is held.
        if (CData.getInstance().getSigninOk() == null) return;

        CApiModel.SetAccountParam param = new CApiModel.SetAccountParam();
        param.fcmToken = token;
        CWebApiClient.getInstance().callApi("setAccount", param, CApiModel.SetAccountOk.class, null, false, false, 0, null, null);
    }
}
