/*
 * A chat message row that inflates a caller-chosen layout and shows one message's text, time and
 * delivery state. setup stores the message and a weak delegate, fills the bubble with the text,
 * derives a status code for the date view, and shows the error icon only for a user message that
 * failed to send.
 */
package com.belmerel.kdating.control;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.model.CStayChatMsg;

import java.lang.ref.WeakReference;

public class CStayChatMsgItemV extends FrameLayout {
    public CStayChatMsg chatMsg;

    public WeakReference delegateRef;

    public final CChatBubbleV bubbleV;

    public final ImageView errorIV;

    public final CChatDateStatusV dateStatusV;

    // methods
    public CStayChatMsgItemV(@NonNull Context context, int layoutId) {
        super(context);

        // The layout must contain bubbleV and dateStatusV; errorIV may be absent, so it is
        // null-checked everywhere it is used.
        LayoutInflater.from(context).inflate(layoutId, this, true);
        bubbleV = (CChatBubbleV) findViewById(AppResources.id.bubbleV);
        errorIV = (ImageView) findViewById(AppResources.id.errorIV);
        dateStatusV = (CChatDateStatusV) findViewById(AppResources.id.dateStatusV);

        setLayoutParams(new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (errorIV != null) {
            errorIV.setOnClickListener(new TypedClickListener(this, 2));
        }
    }

    @Nullable
    public CStayChatMsg getChatMsg() {
        return chatMsg;
    }

    public void setup(@NonNull CStayChatMsg chatMsg, @Nullable Delegate delegate) {
        this.chatMsg = chatMsg;
        // The delegate may be null here, which leaves an empty weak reference.
        delegateRef = new WeakReference(delegate);

        boolean isFromUser = chatMsg.role == CStayChatMsg.Role.USER;

        bubbleV.showTextV();
        bubbleV.getTextV().setup(chatMsg.text, null);

        // status shown next to the date: 0 pending, 1 failed, 3 sent or received
        int statusType;
        if (isFromUser) {
            Boolean hasFailedToSend = chatMsg.hasFailedToSend;
            // A null failure flag counts as not failed: e.g. a user message with a null flag gets
            // 3 when isSent is true and 0 when it is false.
            if (hasFailedToSend == null || !hasFailedToSend) {
                statusType = chatMsg.isSent ? 3 : 0;
            } else {
                statusType = 1;
            }
        } else {
            statusType = 3;
        }
        dateStatusV.setup(false, chatMsg.creationTime, statusType);

        if (errorIV != null) {
            boolean _shouldShowError = false;
            if (isFromUser) {
                Boolean hasFailedToSend = chatMsg.hasFailedToSend;
                if (hasFailedToSend != null && hasFailedToSend) {
                    _shouldShowError = true;

                    // The icon and its tint are set only the first time, so reusing this row for
                    // another failed message keeps the existing drawable.
                    if (errorIV.getDrawable() == null) {
                        errorIV.setColorFilter(getContext().getColor(AppResources.color.errorColor), PorterDuff.Mode.SRC_IN);
                        errorIV.setImageResource(AppResources.drawable.app_iconset_error_26x26);
                    }
                }
            }

            // GONE covers every other case, so a reused row that last showed a failed message
            // drops the icon.
            errorIV.setVisibility(_shouldShowError ? VISIBLE : GONE);
        }
    }

    // classes
    public interface Delegate {
        void stayChatMsgItemVDidTouchErrorB(@NonNull CStayChatMsgItemV chatMsgItemV);

        void stayChatMsgItemVDidTouchSuggestion(@NonNull CStayChatMsgItemV chatMsgItemV, @NonNull String suggestion);
    }
}
