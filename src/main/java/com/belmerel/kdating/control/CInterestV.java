/*
 * A tag view that shows one interest title and reports taps on that title to a delegate. setup
 * sets the title, picks the matched or normal style from isDup, and attaches the click listener
 * only when some delegate is supplied, so tags without a delegate ignore taps. The binding is
 * dropped when the view detaches from its window; after that the listener does nothing and setup
 * must not be called, because only the constructor inflates the binding.
 */
package com.belmerel.kdating.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.databinding.ViewInterestBinding;

import java.lang.ref.WeakReference;

public class CInterestV extends FrameLayout {

    public interface Delegate {
        void interestVOnClickBody(@NonNull CInterestV itemV);
    }

    /**
     * Null once the view has detached from its window; only the constructor assigns it.
     */
    public ViewInterestBinding binding;

    public String title;

    public Delegate delegate;
    public WeakReference<Delegate> delegateRef;

    // :: MARK: Configs ::
    @NonNull
    public String getTitle() { return title; }

    // :: MARK: Constructors ::

    public CInterestV(@NonNull Context context) {
        super(context);

        binding = ViewInterestBinding.inflate((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE),
                this, true);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the binding here makes the click listener stop at its null check.
        binding = null;
    }

    public void setup(
            @NonNull String title,
            final boolean isDup,
            @Nullable Delegate delegate,
            @Nullable WeakReference<Delegate> delegateRef) {

        this.title = title;
        this.delegate = delegate;
        this.delegateRef = delegateRef;

        // isDup selects white text on the matched background; otherwise the text uses
        // interestTitleColor on the normal background.
        if (isDup) {
            binding.titleTV.setTextColor(getContext().getColor(android.R.color.white));
            binding.titleTV.setBackgroundResource(AppResources.drawable.view_interest_titletv_background_matched);
        } else {
            binding.titleTV.setTextColor(getContext().getColor(AppResources.color.interestTitleColor));
            binding.titleTV.setBackgroundResource(AppResources.drawable.view_interest_titletv_background_normal);
        }

        binding.titleTV.setText(title);

        // Set the listener.
        if ((delegate == null) && (delegateRef == null)) {
            binding.titleTV.setOnClickListener(null);
        } else {
            binding.titleTV.setOnClickListener(clickListener);
        }
    }

    /**
     * Created as a field initializer and held for the whole life of the view; the same instance is
     * attached every time setup enables clicks, and it refers back to the view only weakly.
     */
    public final CUtil.SingleClickListener clickListener
            = new CUtil.SingleClickListener() {
        private final WeakReference<CInterestV> selfRef = new WeakReference<>(CInterestV.this);

        @Override
        public final void onSingleClick(View v) {
            CInterestV itemV = selfRef.get();
            if ((itemV == null) || (itemV.binding == null)) { return; }

            CInterestV.Delegate delegate = itemV.delegate;
            if ((delegate == null) && (itemV.delegateRef != null)) {
                delegate = itemV.delegateRef.get();
            }

            // Only the title view can trigger the callback, because it is the only view this
            // listener is attached to.
            if (v == itemV.binding.titleTV) {
                if (delegate != null) { delegate.interestVOnClickBody(itemV); }
            }
        }
    };
}
