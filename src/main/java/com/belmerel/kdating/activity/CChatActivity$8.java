/*
 * Watches the chat input field. It turns an Enter key press into a send, strips newlines so the
 * field stays on one line, and keeps the send button and typing status in step with whether the
 * field has text. The sequence is: onTextChanged sees a trailing newline and posts a send,
 * afterTextChanged removes the newline, and the posted runnable runs afterwards.
 */
package com.belmerel.kdating.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;

class CChatActivity$8 implements TextWatcher {
    public final WeakReference activityRef;

    public CChatActivity$8(WeakReference activityWeakRef) {
        this.activityRef = activityWeakRef;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        CChatActivity activityY = (CChatActivity) this.activityRef.get();
        if (CUtil.isActivityInvalid(activityY) || activityY.binding == null) {
            return;
        }

        String strippedText = s.toString();
        if (strippedText.contains("\n")) {
            strippedText = strippedText.replace("\n", "");
            // Replacing the content inside afterTextChanged makes this watcher fire again, this
            // time with text that holds no newline.
            s.replace(0, s.length(), strippedText);
        }

        // A non-empty field turns the send button on at full opacity; an empty one turns it off at
        // 0.4 alpha. Enabled state and alpha are changed only when they differ from what is
        // wanted.
        if (!CUtil.isEmptyStr(strippedText, false)) {
            // The typing status is not raised while a send is in progress, so the text written
            // back just before sending does not show the user as typing.
            if (!activityY.sendingInProgress) {
                activityY.setTypingStatus(true, false);
            }

            if (!activityY.binding.sendVG.isEnabled()) {
                activityY.binding.sendVG.setEnabled(true);
                activityY.binding.sendVG.setAlpha(1.0f);
            }
        }
        else {
            // Clearing the field always reports typing as stopped, even during a send.
            activityY.setTypingStatus(false, false);

            if (activityY.binding.sendVG.isEnabled()) {
                activityY.binding.sendVG.setEnabled(false);
                activityY.binding.sendVG.setAlpha(0.4f);
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Unused
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        CChatActivity activity = (CChatActivity) this.activityRef.get();
        if (CUtil.isActivityInvalid(activity) || activity.binding == null) {
            return;
        }

        // Deletions have count 0, so removing a newline never triggers a send.
        if (count <= 0 || s.length() == 0) {
            return;
        }

        int cursorPos = s.length() - 1;
        // Only a newline in the last position counts as Enter; one pasted in the middle is left
        // for afterTextChanged to strip.
        if (s.charAt(cursorPos) != '\n') {
            return;
        }

        // Trimming drops the newline and the spaces around it, so a field holding only "  \n"
        // sends nothing.
        String text = s.toString().trim();
        if (text.length() == 0) {
            return;
        }

        // Posting to the input view defers the send until the current text change, including the
        // newline removal, has finished.
        activity.binding.inputET.post(new CChatActivity$8$1(this, text));
    }
}
