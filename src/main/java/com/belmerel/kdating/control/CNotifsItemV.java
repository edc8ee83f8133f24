/*
 * Renders one notification row: an unread marker, a localized title, a description filled from a
 * template, the relative creation time, an action label and a bottom divider. Taps on the action
 * label go to a delegate. The title, description and action strings are looked up by resource
 * names built from the notification code, so each code needs matching string entries. setup fills
 * the description by replacing placeholders with formatted times and the other account's first
 * name. A placeholder whose source value is null stays in the text unchanged. The delegate lookup
 * prefers the strong field over the weak reference, and the click listener holds the row weakly.
 */
package com.belmerel.kdating.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.databinding.ViewNotifsItemBinding;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class CNotifsItemV extends LinearLayoutCompat {
    public CApiModel.Notif notif;
    public int position;
    public CNotifsItemV.Delegate delegate;
    /**
     * Weak fallback delegate, used only when delegate is null.
     */
    public WeakReference delegateRef;
    public ViewNotifsItemBinding binding;

    public interface Delegate {
        void notifsItemVOnClickActionTV(@NonNull CNotifsItemV objA);
    }

    public CNotifsItemV(@NonNull Context ctx) {
        super(ctx);
        binding = ViewNotifsItemBinding.inflate((LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE), this, true);

        // set click listeners
        final WeakReference<CNotifsItemV> refA = new WeakReference<>(this);
        CUtil.SingleClickListener onClickListener = new CUtil.SingleClickListener() {
            private final WeakReference<CNotifsItemV> mRefA = refA;

            @Override
            public void onSingleClick(final View viewA) {
                final CNotifsItemV objA = mRefA.get();
                // Taps are dropped once release has nulled the binding or the row has been
                // collected.
                if(objA == null || objA.binding == null)
                    return;

                final CNotifsItemV.Delegate delegateA =
                    objA.delegate != null ?
                        objA.delegate :
                        objA.delegateRef != null ?
                        (CNotifsItemV.Delegate) objA.delegateRef.get() :
                        null;


                if(viewA == objA.binding.actionTV)
                {
                    CUtil.firebaseLog(
                        "CNotifsItemV_onClickActionTV",
                        null
                    );
                    if(delegateA != null)
                        delegateA.notifsItemVOnClickActionTV(objA);
                }
            }
        };
        binding.actionTV.setOnClickListener(onClickListener);
    }

    @NonNull
    public CApiModel.Notif getNotif() {
        return notif;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Only the binding is dropped. After this, taps are ignored and setup must not be called,
     * since it dereferences binding.
     */
    public void release() {
        binding = null;
    }

    public void setup(
        @NonNull Context ctx,
        @NonNull CApiModel.Notif notif,
        int position,
        boolean isLast,
        @Nullable CNotifsItemV.Delegate delegate,
        @Nullable WeakReference<CNotifsItemV.Delegate> delegateRef
    ) {
        this.notif = notif;
        this.position = position;
        this.delegate = delegate;
        this.delegateRef = delegateRef;
        // INVISIBLE rather than GONE keeps the marker's space, so the text of read and unread rows
        // lines up.
        binding.unreadV.setVisibility(notif.hasRead ? INVISIBLE : VISIBLE);
        // For example, notifCode 5 looks up the name notif_code_5_title.
        binding.titleTV.setText(CUtil.getLocalizedStringByName(ctx, "notif_code_" + notif.notifCode + "_title"));
        
        // Create date formatter
        DateFormat df = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm",
            Locale.ENGLISH
        );
        
        // Get description template and replace placeholders
        String descTemplate = CUtil.getLocalizedStringByName(ctx, "notif_code_" + notif.notifCode + "_desc");
        
        // Replace {TIME} or {BEGIN_TIME} if available
        if (notif.beginTime != null) {
            // For reportHandled notifications (notifCode = 5), use {TIME} placeholder
            if (notif.notifCode == 5) {
                // Code 5 uses a locale-aware medium date plus short time in the app locale, and it
                // fills {TIME} instead of {BEGIN_TIME}.
                try {
                    final Locale defaultLocale = CUtil.getAppLocale();
                    final DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, defaultLocale);
                    final String timeString = dateFormat.format(notif.beginTime);
                    descTemplate = descTemplate.replace("{TIME}", timeString);
                } catch (Exception e) {
                    CUtil.logWarn("CNotifsItemV: Error formatting beginTime for reportHandled: " + e.getMessage());
                    // If formatting fails, the placeholder is removed rather than left visible.
                    descTemplate = descTemplate.replace("{TIME}", "");
                }
            } else {
                try {
                    // Other codes use the fixed English pattern, so the digits and separators do
                    // not depend on the device locale.
                    String beginTimeStr = df.format(notif.beginTime);
                    descTemplate = descTemplate.replace("{BEGIN_TIME}", beginTimeStr);
                } catch (Exception e) {
                    CUtil.logWarn("CNotifsItemV: Error formatting beginTime: " + e.getMessage());
                    descTemplate = descTemplate.replace("{BEGIN_TIME}", "");
                }
            }
        }
        
        // The end time uses the fixed pattern for every code, including 5.
        if (notif.endTime != null) {
            try {
                String endTimeStr = df.format(notif.endTime);
                descTemplate = descTemplate.replace("{END_TIME}", endTimeStr);
            } catch (Exception e) {
                CUtil.logWarn("CNotifsItemV: Error formatting endTime: " + e.getMessage());
                descTemplate = descTemplate.replace("{END_TIME}", "");
            }
        }
        
        // Replace {NAME} if otherAccountFirstName is available
        if (notif.otherAccountFirstName != null) {
            // String.replace substitutes every occurrence of {NAME}, not just the first one.
            descTemplate = descTemplate.replace("{NAME}", notif.otherAccountFirstName);
        }
        
        binding.descTV.setText(descTemplate);
        // Upper-casing with the app locale makes letters follow that language's casing rules.
        binding.timeTV.setText(CUtil.getRelativeTime(ctx, notif.creationTime).toUpperCase(CUtil.getAppLocale()));
        String actionText = CUtil.getLocalizedStringByName(ctx, "notif_code_" + notif.notifCode + "_action");
        binding.actionTV.setText(actionText);
        // Reset to visible on every setup, because a reused row may have been hidden by an earlier
        // call.
        binding.actionTV.setVisibility(VISIBLE);
        /**
         * Hide the action text of read notifs with codes 0 and 3
         */
        if(notif.hasRead &&
            (notif.notifCode == 0 || notif.notifCode == 3)) {
            // Codes 0 and 3 hide the label only once read. Unread rows of those codes still show
            // it.
            binding.actionTV.setVisibility(GONE);
        }

        // The last row drops its divider entirely.
        binding.splitterV.setVisibility(isLast ? GONE : VISIBLE);
    }
}
