/*
 * One row of a country picker list, showing a flag image and a country name that setup fills for a
 * given list position. setup also tells the row whom to notify. A click on the row goes to the
 * strong delegate if one is set, otherwise to the object behind delegateRef. The click is dropped
 * once release has cleared the binding.
 */
package com.belmerel.kdating.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.databinding.ActivityCountryPickerItemBinding;

import java.lang.ref.WeakReference;

public class CCountryPickerItemV extends LinearLayoutCompat {

    // 자식이 구체한 대리자가 하여야 할 일들을 알려준다.
    // CCountryPickerItemV 을 참고!
    public interface Delegate {
        void countryPickerItemOnClickBody(@NonNull CCountryPickerItemV view);
    }


    ///////////////////////////////////////////////////////////////////////////////////
    // Constants and Variables /////////////////////////////////////////////////////


    public ActivityCountryPickerItemBinding binding;

    /**
     * The list index passed to setup and returned by getPosition, so the delegate can tell which
     * row was clicked.
     */
    public int position;
    public Delegate delegate;
    public WeakReference<Delegate> delegateRef;


    ///////////////////////////////////////////////////////////////////////////////////
    // Constructor /////////////////////////////////////////////////////////////////


    public CCountryPickerItemV(@NonNull Context context) {
        super(context);
        CUtil.SingleClickListener singleClickListener = new CUtil.SingleClickListener() {
            // The row is reached through a weak reference; a click after the row is collected or
            // released does nothing.
            final WeakReference<CCountryPickerItemV> view = new WeakReference<>(CCountryPickerItemV.this);

            @Override
            public final void onSingleClick(View v) {
                CCountryPickerItemV self = view.get();
                if (self == null || self.binding == null) {
                    return;
                }
                Delegate delegate = self.delegate;
                // The strong delegate wins, and delegateRef is consulted only when delegate is
                // null. If both give nothing, the click is ignored.
                if (delegate == null && self.delegateRef != null) {
                    delegate = self.delegateRef.get();
                }
                if (delegate != null) {
                    delegate.countryPickerItemOnClickBody(self);
                }
            }
        };
        binding = ActivityCountryPickerItemBinding
                .inflate((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE), this, true);
        setOnClickListener(singleClickListener);
    }


    ///////////////////////////////////////////////////////////////////////////////////
    // Regular Methods ////////////////////////////////////////////////////////////


    public int getPosition() {
        return position;
    }


    public void release() {
        this.binding = null;
    }


    public void setup(@NonNull Context context,
                      int position,
                      @NonNull String countryCode,
                      @NonNull String countryName,
                      boolean isLast,
                      @Nullable Delegate delegate,
                      @Nullable WeakReference<Delegate> delegateRef) {
        this.position = position;
        this.delegate = delegate;
        this.delegateRef = delegateRef;
        // The flag is looked up by name: countryCode "kr" resolves the drawable "country_kr" in
        // the app package. getIdentifier yields 0 when no such drawable exists.
        int id = context.getResources().getIdentifier("country_" + countryCode, "drawable", context.getPackageName());
        binding.flagIV.setImageResource(id);
        binding.nameTV.setText(countryName);
        // Only the last row gets 20 dp of bottom padding. Any other row has it set to 0, so a row
        // set up again with isLast false loses the extra space.
        setPadding(0, 0, 0, isLast ? (int)CUtil.getPxFromDp(context, 20) : 0);
    }


}
