/*
 * Displays the date label heading a group of chat messages. Each constructor inflates the binding.
 * setup stores the date and writes it into dateTV using CUtil.chatGroupDateFormat. release drops
 * the binding, so setup must not be called after release.
 */
package com.belmerel.kdating.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.databinding.ViewChatDateHeaderBinding;

import java.util.Date;

/**
 * Compound view showing the date of a group of chat messages.
 *
 * Properties:
 * <ol>
 *     <li>Date: Date</li>
 * </ol>
 */
public class CChatDateHeaderV extends FrameLayout {

    /**
     * Null until setup is called; getDate returns it as is.
     */
    public Date date;

    public ViewChatDateHeaderBinding binding;

    public CChatDateHeaderV(@NonNull Context context) {
        super(context);

        // Inflate child views.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.binding = ViewChatDateHeaderBinding.inflate(inflater,this, true);
    }

    public CChatDateHeaderV(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Inflate child views.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.binding = ViewChatDateHeaderBinding.inflate(inflater,this, true);
    }

    public CChatDateHeaderV(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflate child views.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.binding = ViewChatDateHeaderBinding.inflate(inflater,this, true);
    }

    @NonNull
    public Date getDate() {
        return date;
    }

    public void release() {
        binding = null;
    }

    /**
     * Convenience method.
     *
     * "this.date" will be safely overwritten.
     *
     * @param date if null, an empty text is shown.
     */
    public void setup(@NonNull Date date) {
        this.date = date;


        // A null date logs a warning and clears the label instead of formatting it.
        if (this.date != null) {
            binding.dateTV.setText(CUtil.chatGroupDateFormat.format(this.date));
        }
        else {
            CUtil.logWarn("CChatDateHeaderV: date is null");
            binding.dateTV.setText("");
        }
    }

}
