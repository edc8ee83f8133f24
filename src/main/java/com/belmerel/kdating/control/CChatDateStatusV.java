/*
 * Shows a chat message's time, an auto-translation icon and, on the right-hand side only, a
 * delivery status, using one inflated layout that holds a left and a right group of views. The
 * alignment comes either from the chatAlignment layout attribute or from setChatAlignment, and it
 * decides which group is visible. setup then fills that group and passes the status on to
 * setChatMsgStatus. Alignment and status are cached in nullable fields, so repeating a value
 * changes nothing. setup needs the alignment set first, and release drops the binding, after which
 * no setter may run.
 */
package com.belmerel.kdating.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.databinding.ViewChatDateStatusBinding;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.Date;

public class CChatDateStatusV extends FrameLayout {


    /**
     * Created once in initView and attached to this layout; every setter reads its views, so it
     * must stay non-null until release.
     */
    public ViewChatDateStatusBinding binding;

    // 0 = left, 1 = right
    public Integer chatAlignment = null;

    // 0 = sending, 1 = failed to send, 2 = sent to server, 3 = read
    public Integer chatMsgStatus = null;

    public CChatDateStatusV(@NonNull Context context) {
        super(context);
        // The one-argument constructor passes no attributes, so chatAlignment stays null until
        // setChatAlignment is called, and setup throws before then.
        initView(context, null);
    }

    public final void initView(Context context, AttributeSet attrs) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = ViewChatDateStatusBinding.inflate(inflater, this, true);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, AppResources.styleable.ChatDateStatusV);
            // A missing attribute falls back to 0, so a view inflated from XML without it starts
            // with the left group shown.
            int chatAlignment = a.getInt(AppResources.styleable.ChatDateStatusV_chatAlignment, 0);
            a.recycle();

            setChatAlignment(chatAlignment);
        }
    }

    public void release() {
        binding = null;
    }

    public void setChatAlignment(int align) {
        // Skips work when the value is unchanged; null means no alignment was ever applied, so the
        // first call always runs.
        if (this.chatAlignment == null || this.chatAlignment != align) {
            this.chatAlignment = align;

            switch (this.chatAlignment) {
                case 0:
                    // show left
                    binding.leftVG.setVisibility(VISIBLE);
                    // GONE rather than INVISIBLE, so the hidden side takes no space in the frame.
                    binding.rightVG.setVisibility(GONE);

                    break;
                case 1:
                    // show right
                    binding.leftVG.setVisibility(GONE);
                    binding.rightVG.setVisibility(VISIBLE);

                    break;
                default:
                    // Only 0 and 1 are valid alignments; any other value throws.
                    throw new AssertionError("should not reach here.");
            }

            invalidate();
        }
    }

    public void setChatMsgStatus(int status) {

        // Cached like the alignment: calling again with the same status leaves the views
        // untouched, even if the alignment changed in between.
        if (this.chatMsgStatus == null ||
                this.chatMsgStatus != status) {

            this.chatMsgStatus = status;

            ImageView statusIV = null;
            AVLoadingIndicatorView sendingIndV = null;

            // Status views are resolved only for the right side; with alignment 0 both stay null
            // and each case below only records the status. chatAlignment is unboxed here, so it
            // must be set before this call.
            if (this.chatAlignment == 1) {
                // right
                statusIV = binding.rightStatusIV;
                sendingIndV = binding.rightSendingIndV;
            }

            switch (status) {
                case 0:
                    // sending: spinner
                    if (statusIV != null) {
                        // INVISIBLE keeps the icon's space in the layout while the spinner shows
                        // in its place.
                        statusIV.setVisibility(INVISIBLE);
                    }
                    if (sendingIndV != null) {
                        sendingIndV.setVisibility(VISIBLE);
                    }
                    break;
                case 1:
                    // failed to send
                    if (statusIV != null) {
                        statusIV.setVisibility(INVISIBLE);
                    }
                    if (sendingIndV != null) {
                        sendingIndV.setVisibility(INVISIBLE);
                    }
                    break;
                case 2:
                    // show a 'sent' icon
                    if (statusIV != null) {
                        // Example: status 2 on a right-aligned view sets the sent drawable, shows
                        // it and hides the spinner; status 3 does the same with the read drawable.
                        // Values outside 0 to 3 match no case and change no view.
                        statusIV.setImageResource(AppResources.drawable.app_chat_sent);
                        statusIV.setVisibility(VISIBLE);
                    }
                    if (sendingIndV != null) {
                        sendingIndV.setVisibility(INVISIBLE);
                    }
                    break;
                case 3:
                    // show a 'read' icon
                    if (statusIV != null) {
                        statusIV.setImageResource(AppResources.drawable.app_chat_read);
                        statusIV.setVisibility(VISIBLE);
                    }
                    if (sendingIndV != null) {
                        sendingIndV.setVisibility(INVISIBLE);
                    }
                    break;
            }
        }
    }

    public void setup(
            boolean isAutoTranslated,
            @NonNull Date date,
            int status) {

        // The alignment picks which side's views get filled, so it must come first, from the
        // layout attribute or setChatAlignment.
        if (this.chatAlignment == null) {
            throw new AssertionError("this.chatAlignment is null.");
        }

        ImageView autotransIV = null;
        TextView timeTV = null;

        switch (this.chatAlignment) {
            case 0:
                // show left
                binding.leftVG.setVisibility(VISIBLE);
                binding.rightVG.setVisibility(GONE);
                autotransIV = binding.leftAutotransIV;
                timeTV = binding.leftTimeTV;
                break;
            case 1:
                // show right
                binding.leftVG.setVisibility(GONE);
                binding.rightVG.setVisibility(VISIBLE);
                autotransIV = binding.rightAutotransIV;
                timeTV = binding.rightTimeTV;
                break;
        }

        // status
        setChatMsgStatus(status);

        // auto translated
        autotransIV.setVisibility(isAutoTranslated ? VISIBLE : GONE);

        // time
        if (date != null) {
            // Formatted with the shared formatter held in CUtil.
            timeTV.setText(CUtil.chatMsgDateFormat.format(date));
        } else {
            CUtil.logWarn("CChatDateStatusV: date is null");
            // Clears the label so no earlier time stays visible.
            timeTV.setText("");
        }
    }

    public CChatDateStatusV(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Constructors that receive attributes read chatAlignment from them in initView.
        initView(context, attrs);
    }

    public CChatDateStatusV(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }
}
