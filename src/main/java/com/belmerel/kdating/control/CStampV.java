/*
 * A frame-layout stamp that shows either a like or a dislike badge. Each of the three constructors
 * inflates the same bound layout into the view, and setup restyles it by index. Detaching from the
 * window clears the binding, so setup has to run while the view is still attached.
 */
package com.belmerel.kdating.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.databinding.ViewStampBinding;

public class CStampV extends FrameLayout {
    public ViewStampBinding binding;

    public CStampV(@NonNull Context context) {
        super(context);

        binding = ViewStampBinding.inflate((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE), this, true);
    }

    public CStampV(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        binding = ViewStampBinding.inflate((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE), this, true);
    }

    public CStampV(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        binding = ViewStampBinding.inflate((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE), this, true);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // After this the binding is null, so setup must not be called on a detached stamp.
        binding = null;
    }

    public void setup(@NonNull Context context, int index) {
        // Only index 0 gives the like style; every other value, such as 1 or -1, gives the dislike
        // style.
        if (index == 0) {
            setBackgroundResource(AppResources.drawable.view_stamp_background_like);
            binding.titleTV.setTextColor(context.getColor(AppResources.color.profileLikeColor));
            binding.titleTV.setText(AppResources.string.profile_like);
        } else {
            setBackgroundResource(AppResources.drawable.view_stamp_background_dislike);
            binding.titleTV.setTextColor(context.getColor(AppResources.color.profileDislikeColor));
            binding.titleTV.setText(AppResources.string.profile_dislike);
        }
    }
}
