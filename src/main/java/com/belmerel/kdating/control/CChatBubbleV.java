/*
 * A chat row holding a left set and a right set of text view, photo view and typing indicator. The
 * alignment decides which side's group is visible and which side's children the getters return.
 * showTextV, showPhotoV and showTypingV then switch among text, photo and typing on the current
 * side. They switch on the Integer chatAlignment, so the alignment must be set before any getter
 * or show method is called. release passes on to the four text and photo children.
 */
package com.belmerel.kdating.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.databinding.ViewChatBubbleBinding;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Compound view of {@link CChatBubbleTextV} and {@link CChatBubblePhotoV}
 * on the left or on the right side.
 *
 * Properties:
 * <ol>
 *     <li>Chat alignment: 0 for left, 1 for right.</li>
 * </ol>
 *
 */
public class CChatBubbleV extends FrameLayout {

    public ViewChatBubbleBinding binding;


    public final void initAttributes(Context context, @Nullable AttributeSet attrs) {
        // Inflate child views.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The binding is inflated before the attributes are read so that setChatAlignment can
        // reach the child views. Without attributes the alignment stays null.
        this.binding = ViewChatBubbleBinding.inflate(inflater,this, true);

        if (attrs == null) {
            return;
        }
        final TypedArray a = context.obtainStyledAttributes(attrs, AppResources.styleable.ChatBubbleV);
        int chatAlignment = a.getInt(AppResources.styleable.ChatBubbleV_chatAlignment, 0);
        a.recycle();

        setChatAlignment(chatAlignment);
    }

    public CChatBubbleV(@NonNull Context context) {
        super(context);
        initAttributes(context, null);
    }

    public CChatBubbleV(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public CChatBubbleV(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }


    public Integer chatAlignment;


    /**
     * Releases the children on both sides, whichever one is currently visible.
     */
    public void release() {
        if (binding != null) {
            binding.leftTextV.release();
            binding.leftPhotoV.release();
            binding.rightTextV.release();
            binding.rightPhotoV.release();
        }
        binding = null;
    }

    /**
     * Convenience method.
     *
     * {@link #invalidate()} will be safely invoked.
     *
     * @param chatAlignment
     *        0 for left, 1 for right.
     */
    public void setChatAlignment(int chatAlignment) {
        // Repeating the current alignment returns early. The first call always proceeds because
        // the field starts null.
        if (this.chatAlignment != null) {
            if (this.chatAlignment == chatAlignment) {
                return;
            }
        }

        this.chatAlignment = chatAlignment;

        // The hidden side uses GONE so it takes no space. Both typing indicators are reset to
        // INVISIBLE.
        switch (chatAlignment) {
            case 0: {
                binding.leftVG.setVisibility(View.VISIBLE);
                binding.leftTypingIndV.setVisibility(View.INVISIBLE);
                binding.rightVG.setVisibility(View.GONE);
                binding.rightTypingIndV.setVisibility(View.INVISIBLE);
                break;
            }
            case 1: {
                binding.leftVG.setVisibility(View.GONE);
                binding.leftTypingIndV.setVisibility(View.INVISIBLE);
                binding.rightVG.setVisibility(View.VISIBLE);
                binding.rightTypingIndV.setVisibility(View.INVISIBLE);
                break;
            }
            default: {
                throw new AssertionError("should not reach here.");
            }
        }

        invalidate();
    }

    @NonNull
    public CChatBubbleTextV getTextV() {
        CChatBubbleTextV result = null;
        // Alignment 0 maps to the left child and 1 to the right; the other getters below follow
        // the same mapping.
        switch (chatAlignment) {
            case 0: {
                result = binding.leftTextV;
                break;
            }
            case 1: {
                result = binding.rightTextV;
                break;
            }
        }

        return result;
    }

    @NonNull
    public ViewGroup getTypingVG() {
        ViewGroup result = null;
        switch (chatAlignment) {
            case 0: {
                result = binding.leftTypingVG;
                break;
            }
            case 1: {
                result = binding.rightTypingVG;
                break;
            }
        }

        return result;
    }

    @NonNull
    public AVLoadingIndicatorView getTypingIndV() {
        AVLoadingIndicatorView result = null;
        switch (chatAlignment) {
            case 0: {
                result = binding.leftTypingIndV;
                break;
            }
            case 1: {
                result = binding.rightTypingIndV;
                break;
            }
        }

        return result;
    }

    @NonNull
    public CChatBubblePhotoV getPhotoV() {
        CChatBubblePhotoV result = null;
        switch (chatAlignment) {
            case 0: {
                result = binding.leftPhotoV;
                break;
            }
            case 1: {
                result = binding.rightPhotoV;
                break;
            }
        }

        return result;
    }

    /**
     * The typing indicator is set INVISIBLE here as well as hiding the typing group.
     */
    public void showTextV() {
        getTextV().setVisibility(View.VISIBLE);
        getPhotoV().setVisibility(View.GONE);
        getTypingVG().setVisibility(View.GONE);
        getTypingIndV().setVisibility(View.INVISIBLE);
    }

    public void showPhotoV() {
        getTextV().setVisibility(View.GONE);
        getPhotoV().setVisibility(View.VISIBLE);
        getTypingVG().setVisibility(View.GONE);
        getTypingIndV().setVisibility(View.INVISIBLE);
    }

    /**
     * Unlike the other two show methods, this one leaves the typing indicator's visibility
     * unchanged, so callers set getTypingIndV themselves.
     */
    public void showTypingV() {
        getTextV().setVisibility(View.GONE);
        getPhotoV().setVisibility(View.GONE);
        getTypingVG().setVisibility(View.VISIBLE);
    }

}
