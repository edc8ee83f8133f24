/*
 * Posted when Enter is typed. It puts the trimmed text back into the input field, moves the cursor
 * to the end and sends the message. If anything in that step throws, it still tries to send.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CUtil;

class CChatActivity$8$1 implements Runnable {
    public final String text;
    public final CChatActivity$8 owner;

    public CChatActivity$8$1(CChatActivity$8 parent, String inText) {
        this.owner = parent;
        // Text already trimmed by the text watcher, so it holds no trailing newline.
        this.text = inText;
    }

    @Override
    public final void run() {
        try {
            CChatActivity chatActivity = (CChatActivity) this.owner.activityRef.get();
            if (CUtil.isActivityInvalid(chatActivity) || chatActivity.binding == null) {
                return;
            }

            // Setting the text calls the field's text watchers again before the message is sent.
            chatActivity.binding.inputET.setText(this.text);
            CharSequence sequence = chatActivity.binding.inputET.getText();
            if (sequence == null) {
                return;
            }

            int length = sequence.length();
            // Clamps the cursor to the field's real length in case the field holds a different
            // text than was set; for example, with text length 5 and field length 3 the cursor
            // goes to 3.
            int newLength = Math.min(this.text.length(), length);
            if (newLength >= 0 && newLength <= length) {
                chatActivity.binding.inputET.setSelection(newLength);
            }

            // The send reads the input field, which is why the text is written back into it first.
            CChatActivity.sendTypedMessage(chatActivity);
        }
        catch (Exception e) {
            CUtil.logException(e);

            // Fallback: try to send anyway
            CChatActivity fallbackActivity = (CChatActivity) this.owner.activityRef.get();
            if (CUtil.isActivityInvalid(fallbackActivity) || fallbackActivity.binding == null) {
                return;
            }

            CChatActivity.sendTypedMessage(fallbackActivity);
        }
    }
}
