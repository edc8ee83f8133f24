/*
 * Renders one chat message row by lazily inflating either a right-hand layout for the user's own
 * messages or a left-hand layout for others. Each layout holds a bubble, an error icon and a
 * date/status view. setup takes a CChatmsg and derives its delivery status from the server id, the
 * send-failure flag and the read flag. It then fills the bubble with text or a photo and passes
 * the date, status and translation flag to the date/status view. A tap on the error icon goes
 * through a single-click listener to a delegate, held either strongly or through a weak reference.
 * release tears down the child views and drops both bindings.
 */
package com.belmerel.kdating.control;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.activity.CChatActivity;
import com.belmerel.kdating.databinding.ViewChatMsgLeftBinding;
import com.belmerel.kdating.databinding.ViewChatMsgRightBinding;
import com.belmerel.kdating.model.CChatmsg;

import java.lang.ref.WeakReference;

public class CChatMsgV extends FrameLayout {

    /**
     * At most one of the two bindings is non-null, because setup throws if asked to build the
     * other side; a row keeps one side until release.
     */
    public ViewChatMsgLeftBinding leftBinding;
    public ViewChatMsgRightBinding rightBinding;

    /**
     * 12dp is converted to pixels once per view and used as top padding on every row and as bottom
     * padding on the last one.
     */
    public final int paddingPx;

    public CChatmsg chatmsg;

    public final CUtil.SingleClickListener clickListener = new CUtil.SingleClickListener() {

        // The listener reaches the row through this weak reference and does nothing once it has
        // been cleared.
        private final WeakReference outerRef = new WeakReference(CChatMsgV.this);

        @Override
        public final void onSingleClick(View v) {

            CChatMsgV outerObj = (CChatMsgV) outerRef.get();
            if (outerObj != null) {
                if (outerObj.leftBinding != null ||
                outerObj.rightBinding != null) {

                    // strong delegate first, weak one as fallback
                    Delegate delegate = outerObj.delegate;
                    if (delegate == null && outerObj.delegateRef != null) {
                        delegate = (Delegate) outerObj.delegateRef.get();
                    }

                    if (outerObj.leftBinding != null) {

                        // from others
                        if (v == outerObj.leftBinding.errorIV) {

                            // on click error iv in CChatMsgV
                            CUtil.firebaseLog("CChatMsgV_onClickErrorIV", null);

                            // The analytics event is logged above even when no delegate is present
                            // to handle the tap.
                            if (delegate != null) {
                                delegate.chatMsgVOnClickErrorIV(outerObj);
                            }
                        }

                    } else {

                        // from me
                        if (outerObj.rightBinding != null &&
                        v == outerObj.rightBinding.errorIV) {

                            // on click error iv in CChatMsgV
                            CUtil.firebaseLog("CChatMsgV_onClickErrorIV", null);

                            if (delegate != null) {
                                delegate.chatMsgVOnClickErrorIV(outerObj);
                            }
                        }
                    }


                }
            }
        }
    };

    public CChatMsgV(@NonNull Context context) {
        super(context);

        // paddingPx
        this.paddingPx = (int) CUtil.getPxFromDp(context, 12);
    }


    public void release() {

        // Each child view gets its own release before the binding reference is dropped; afterwards
        // the click listener ignores taps because both bindings are null.
        if (this.leftBinding != null) {
            this.leftBinding.bubbleV.release();
            this.leftBinding.dateStatusV.release();
            this.leftBinding = null;
        }

        if (this.rightBinding != null) {
            this.rightBinding.bubbleV.release();
            this.rightBinding.dateStatusV.release();
            this.rightBinding = null;
        }
    }

    public void setup(
            @NonNull CChatmsg chatmsg,
            @Nullable CChatActivity.UploadingContext ctx,
            boolean isLastChatMsgV,
            @Nullable Delegate delegate,
            @Nullable WeakReference<Delegate> delegateRef) {

        // Each call replaces the message and both delegate references, so a reused row reports
        // taps for the latest message.
        this.chatmsg = chatmsg;
        this.delegate = delegate;
        this.delegateRef = delegateRef;

        Context currentContext = getContext();
        LayoutInflater inflater = (LayoutInflater) currentContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View rootV = null;
        CChatBubbleV bubbleV = null;
        ImageView errorIV = null;
        CChatDateStatusV dateStatusV = null;

        if (chatmsg.isFromMe) {

            // from me
            if (!chatmsg.isFromMe) {
                throw new AssertionError("should not reach here.");
            }

            // A row built for another user's message cannot be switched to one from the user, so
            // callers must keep the two kinds on separate rows.
            if (this.leftBinding != null) {
                throw new AssertionError("this.leftBinding is not null.");
            }

            // ViewChatMsgRightBinding
            if (this.rightBinding == null) {
                // Inflated only on the first setup; later calls reuse this binding and the
                // listener attached here.
                this.rightBinding = ViewChatMsgRightBinding.inflate(inflater, this, true);
                this.rightBinding.errorIV.setOnClickListener(clickListener);
            }

            rootV = this.rightBinding.getRoot();
            bubbleV = this.rightBinding.bubbleV;
            errorIV = this.rightBinding.errorIV;
            dateStatusV = this.rightBinding.dateStatusV;

        } else {

            // from others
            if (this.rightBinding != null) {
                throw new AssertionError("this.rightBinding is not null.");
            }

            // ViewChatMsgLeftBinding
            if (this.leftBinding == null) {
                this.leftBinding = ViewChatMsgLeftBinding.inflate(inflater, this, true);
                this.leftBinding.errorIV.setOnClickListener(this.clickListener);
            }

            rootV = this.leftBinding.getRoot();
            bubbleV = this.leftBinding.bubbleV;
            errorIV = this.leftBinding.errorIV;
            dateStatusV = this.leftBinding.dateStatusV;

        }

        // set padding
        rootV.setPadding(0, this.paddingPx, 0, isLastChatMsgV ? this.paddingPx : 0);

        // status: 0 = sending, 1 = failed to send, 2 = sent to server, 3 = read
        int status;

        // Example: a message with no id yet and hasFailedToSend true gets 1; once the server has
        // assigned an id, hasRead false gives 2 and true gives 3.
        if (chatmsg.id == null) {

            // not uploaded yet
            status = (CUtil.isTrue(chatmsg.hasFailedToSend) ? 1 : 0);

        } else {

            // uploaded to server
            status = (chatmsg.hasRead ? 3 : 2);
        }

        // is text or media ?
        if (!CUtil.isEmptyStr(chatmsg.body, false)) {

            // text
            bubbleV.showTextV();
            // A non-empty body takes priority, so a message that has both text and photo data
            // shows only the text.
            bubbleV.getTextV().setup(chatmsg.body, chatmsg.bodyToBeCopied);

        } else {

            // is uploading?
            if (chatmsg.uploadingContextId != null ||
            !CUtil.isEmptyStr(chatmsg.photoAverageColor, false)) {

                // media
                bubbleV.showPhotoV();
                // The photo view is used while an upload is tracked or once a photo colour is
                // known; if neither holds, neither show method is called.
                bubbleV.getPhotoV().setup(chatmsg, ctx);
            }
        }

        // setup date / status
        dateStatusV.setup(
                chatmsg.isAutotranslated,
                chatmsg.creationTime,
                status
        );

        // setup error icon
        if (CUtil.isTrue(chatmsg.hasFailedToSend)) {

            // failed to send
            if (errorIV.getDrawable() == null) {
                // Tint and drawable are set only when the icon has no drawable yet, so a reused
                // row applies them once.
                errorIV.setColorFilter(
                        getContext().getColor(AppResources.color.errorColor),
                        PorterDuff.Mode.SRC_IN);
                errorIV.setImageResource(AppResources.drawable.app_iconset_error_26x26);
            }
            // The icon follows hasFailedToSend alone, independent of the status computed above.
            errorIV.setVisibility(VISIBLE);
        } else {
            // sending or uploaded to server, so hide
            errorIV.setVisibility(GONE);
        }
    }

    /**
     * Implemented by the row's owner to receive taps on the error icon.
     */
    public interface Delegate {
        void chatMsgVOnClickErrorIV(@NonNull CChatMsgV sender);
    }

    // delegate
    public CChatMsgV.Delegate delegate;
    /**
     * A weak alternative to delegate, read by the click listener only when delegate is null.
     */
    public WeakReference delegateRef;

    @NonNull
    public CChatmsg getChatmsg() {
        // Returns the message from the latest setup call; it is null before the first one.
        return this.chatmsg;
    }
}
