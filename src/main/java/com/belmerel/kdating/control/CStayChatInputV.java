/*
 * A chat input row in which the send button, a hardware Enter press and a typed line break all end
 * in one delegate callback. The constructor inflates the layout, wires these three paths and sets
 * the starting button state. setup must come first, since each path calls get on delegateRef
 * directly.
 */
package com.belmerel.kdating.control;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;

public class CStayChatInputV extends LinearLayoutCompat {
    public static final int initialValue = 0;

    public final EditText inputET;

    public final FrameLayout sendButton;

    /**
     * Holds the delegate weakly so this view does not keep it alive; it is null until setup, so
     * setup must precede any send action.
     */
    public WeakReference delegateRef;

    /**
     * While true, the send button stays disabled whatever the text; change it through setIsSending
     * so the button refreshes.
     */
    public boolean isSending = false;

    // methods
    public CStayChatInputV(@NonNull Context context) {
        this(context, null);
    }

    public CStayChatInputV(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(AppResources.layout.view_stay_chat_input, this, true);
        inputET = (EditText) findViewById(AppResources.id.inputET);
        sendButton = (FrameLayout) findViewById(AppResources.id.sendB);

        sendButton.setOnClickListener(new CUtil.SingleClickListener() {
            @Override
            public void onSingleClick(@NonNull View v) {
                // The delegate may have been collected, so the callback is skipped when the
                // reference is empty.
                Delegate aDelegate = (Delegate) delegateRef.get();
                if (aDelegate != null) {
                    aDelegate.stayChatInputVDidTouchSendB(CStayChatInputV.this);
                }
            }
        });

        inputET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSendButton();

                // a typed line break sends the trimmed text
                if (count > 0 && s.length() != initialValue) {
                    if (s.charAt(s.length() - 1) == '\n') {
                        String text = s.toString().trim();
                        if (!text.isEmpty()) {
                            // Posted rather than run inline, so the buffer is not replaced in the
                            // middle of this notification; e.g. typing "hi" then a line break
                            // posts a task that sets "hi", puts the cursor at 2 and notifies the
                            // delegate.
                            inputET.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        inputET.setText(text);

                                        int cursorPos = Math.min(text.length(), inputET.length());
                                        if (cursorPos >= initialValue) {
                                            inputET.setSelection(cursorPos);
                                        }

                                        Delegate aDelegate = (Delegate) delegateRef.get();
                                        if (aDelegate != null) {
                                            aDelegate.stayChatInputVDidTouchSendB(CStayChatInputV.this);
                                        }
                                    } catch (Exception ignored) {
                                        Delegate aDelegate = (Delegate) delegateRef.get();
                                        if (aDelegate != null) {
                                            aDelegate.stayChatInputVDidTouchSendB(CStayChatInputV.this);
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs right after onTextChanged and strips every line break at once; the replace
                // fires the watcher again with text no longer ending in a line break, so no second
                // send is queued.
                String text = s.toString();
                if (text.contains("\n")) {
                    s.replace(initialValue, s.length(), text.replace("\n", ""));
                }
            }
        });
        // Sets the button state before any edit, since the watcher only reacts to later changes.
        updateSendButton();

        inputET.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // A hardware Enter press sends on key down and is consumed, so the field does not
                // handle it; key up and other keys fall through to default handling.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                    (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    Delegate aDelegate = (Delegate) delegateRef.get();
                    if (aDelegate != null) {
                        aDelegate.stayChatInputVDidTouchSendB(CStayChatInputV.this);
                    }
                    return true;
                }

                return false;
            }
        });
    }

    public void setup(@NonNull Delegate delegate) {
        delegateRef = new WeakReference(delegate);
    }

    public String getText() {
        return inputET.getText().toString();
    }

    public void setText(String text) {
        inputET.setText(text);
    }

    public void setIsSending(boolean isSending) {
        this.isSending = isSending;

        updateSendButton();
    }

    public final void updateSendButton() {
        // Enabled only when CUtil.isEmptyStr reports the text as not empty and no send is running;
        // a disabled button is drawn at half opacity.
        boolean shouldEnable = !CUtil.isEmptyStr(inputET.getText().toString(), true) &&
            !isSending;
        sendButton.setEnabled(shouldEnable);

        float alpha = shouldEnable ? 1.0f : 0.5f;
        sendButton.setAlpha(alpha);
    }

    // interface for Delegate
    public interface Delegate {
        void stayChatInputVDidTouchSendB(@NonNull CStayChatInputV v);
    }
}
