/*
 * A frame-layout header that inflates its bound layout into itself when built and shows the title
 * given to setup; release drops the binding, so setup works only before release.
 */
package com.belmerel.kdating.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.belmerel.kdating.databinding.ViewSimpleHeaderBinding;

public class CSimpleHeaderV extends FrameLayout {
    public ViewSimpleHeaderBinding binding;

    public CSimpleHeaderV(@NonNull Context context) {
        super(context);

        binding = ViewSimpleHeaderBinding.inflate((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE), this, true);
    }

    public void setup(@NonNull String title) {
        binding.titleTV.setText(title);
    }

    public void release() {
        binding = null;
    }
}
