/*
 * Shows one bookmarked magazine article as a list row. setup fills in the title, the formatted
 * creation time, a thumbnail over an average-colour backdrop and a stack of category labels, then
 * marks whether the row is last. If the article has more than one category code, a handler task
 * fades from one stacked label to the next every five seconds. That task holds the row only
 * weakly. Taps on the row body or the delete area go to the delegate field, or to the weak
 * delegate when the field is null. release cancels the task and drops the binding, after which
 * clicks and the task do nothing.
 */
package com.belmerel.kdating.control;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.bumptech.glide.Glide;
import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.databinding.ViewMagBookmarkItemBinding;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class CMagBookmarkItemV extends LinearLayoutCompat {
    /**
     * Pattern yields minute-precision text such as year-month-day hour:minute. Each row owns its
     * instance, so no formatter is shared between rows.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
    public ViewMagBookmarkItemBinding binding;
    public CApiModel.GetMagazineOk.Magarticle magarticle;
    public Delegate delegate;
    /**
     * Read only when the strong delegate is null.
     */
    public WeakReference<Delegate> delegateRef;

    /**
     * The pending label-cycle task, or null when no cycle is scheduled.
     */
    public Runnable cycleRunnable = null;
    /**
     * Index in categoryViews of the label currently shown.
     */
    public int cycleIndex = 0;
    /**
     * Labels that setup added after the first child of categoryVG, in catCodes order.
     */
    public final ArrayList<TextView> categoryViews = new ArrayList<>();

    public interface Delegate {
        void magBookmarkItemVOnClickBodyVG(@NonNull CMagBookmarkItemV targetV);
        void magBookmarkItemVOnDeleteVG(@NonNull CMagBookmarkItemV targetV);
    }

    public CMagBookmarkItemV(@NonNull Context context) {
        super(context);
        CUtil.SingleClickListener clickListener = new CUtil.SingleClickListener() {
            private final WeakReference<CMagBookmarkItemV> viewRef = new WeakReference<>(CMagBookmarkItemV.this);
            @Override
            public void onSingleClick(View clickedView) {
                CMagBookmarkItemV view = viewRef.get();
                // A collected row or a released binding turns the click into a no-op.
                if (view == null || view.binding == null) return;
                Delegate delegate = view.delegate;
                if (delegate == null && view.delegateRef != null) {
                    delegate = view.delegateRef.get();
                }
                // Only this row and deleteVG carry this listener, so every other click comes from
                // the row body.
                if (clickedView == view.binding.deleteVG) {
                    if (delegate != null) delegate.magBookmarkItemVOnDeleteVG(view);
                }
                else {
                    if (delegate != null) delegate.magBookmarkItemVOnClickBodyVG(view);
                }
            }
        };
        // Attaching to this row makes the inflated layout its children.
        binding = ViewMagBookmarkItemBinding.inflate((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE), this, true);

        setOnClickListener(clickListener);
        binding.deleteVG.setOnClickListener(clickListener);
    }

    @NonNull
    public CApiModel.GetMagazineOk.Magarticle getMagarticle() {
        // Stays null until setup has run, despite the annotation.
        return magarticle;
    }

    public void release() {
        if (cycleRunnable != null) {
            CUtil.handler.removeCallbacks(cycleRunnable);
            cycleRunnable = null;
        }
        cycleIndex = 0;
        binding = null;
    }

    /**
     * Needs the binding, so it only works before release. It can run again on the same row, and
     * each run resets the previous cycle and labels.
     */
    public void setup(@NonNull Context context,
                      @NonNull CApiModel.GetMagazineOk.Magarticle magarticle,
                      boolean isLastItem,
                      @Nullable Delegate delegate,
                      @Nullable WeakReference<Delegate> delegateRef) {
        // A reused row must not keep fading the old article's labels or run two cycles at once.
        if (cycleRunnable != null) {
            CUtil.handler.removeCallbacks(cycleRunnable);
            cycleRunnable = null;
        }
        cycleIndex = 0;

        this.magarticle = magarticle;
        this.delegate = delegate;
        this.delegateRef = delegateRef;

        binding.titleL.setText(magarticle.title);
        binding.dateL.setText(dateFormat.format(magarticle.creationTime));
        String thumbnailUrl;
        String averageColor;
        // A video takes precedence; otherwise the first photo is used; with neither, there is no
        // image and the neutral backdrop is used.
        if (magarticle.video != null) {
            thumbnailUrl = magarticle.video.videoThumbnailUrl;
            averageColor = magarticle.video.videoAverageColor;
        }
        else if (magarticle.photoList != null && !magarticle.photoList.isEmpty()) {
            thumbnailUrl = magarticle.photoList.get(0).photoUrl;
            averageColor = magarticle.photoList.get(0).photoAverageColor;
        }
        else {
            thumbnailUrl = null;
            averageColor = null;
        }
        if (averageColor != null && !averageColor.isEmpty()) {
            // Color.parseColor throws IllegalArgumentException on text it cannot parse, which
            // falls back to the same neutral colour as an absent value.
            try {
                binding.thumbnailIV.setBackgroundColor(Color.parseColor(averageColor));
            }
            catch (Exception ignored) {
                binding.thumbnailIV.setBackgroundResource(AppResources.color.neutral2Color);
            }
        }
        else {
            binding.thumbnailIV.setBackgroundResource(AppResources.color.neutral2Color);
        }
        if (thumbnailUrl != null) {
            Glide.with(context).load(thumbnailUrl).centerCrop().into(binding.thumbnailIV);
        }
        else {
            // Clearing cancels any load still running from an earlier setup, so it cannot land on
            // this row later.
            Glide.with(context).clear(binding.thumbnailIV);
            binding.thumbnailIV.setImageDrawable(null);
        }

        // Keeps child 0 and drops labels from an earlier setup. For example, 4 children become
        // removeViews(1, 3), leaving one.
        int count = binding.categoryVG.getChildCount();
        if (count > 1) {
            binding.categoryVG.removeViews(1, count - 1);
        }
        categoryViews.clear();
        if (!CUtil.isEmpty(magarticle.catCodes)) {
            for (Integer catCode : magarticle.catCodes) {
                TextView view = new TextView(context);
                view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // getTextSize returns pixels, so the unit must be PX to copy the size unchanged.
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, binding.categoryTV.getTextSize());
                view.setTypeface(binding.categoryTV.getTypeface());
                view.setTextColor(binding.categoryTV.getCurrentTextColor());
                view.setMaxLines(binding.categoryTV.getMaxLines());
                view.setEllipsize(binding.categoryTV.getEllipsize());
                view.setText(CUtil.getLocalizedMagarticleCatCodeStr(context, catCode).toUpperCase(CUtil.getAppLocale()));
                // Every label starts hidden and transparent; the first is revealed below.
                view.setVisibility(View.INVISIBLE);
                view.setAlpha(0f);
                binding.categoryVG.addView(view);

                categoryViews.add(view);
            }

            if (!categoryViews.isEmpty()) {
                TextView view = categoryViews.get(0);
                view.setVisibility(View.VISIBLE);
                view.setAlpha(1f);
                // categoryTV always mirrors the text of the label currently shown.
                binding.categoryTV.setText(view.getText());
            }
        }

        if (binding != null && !CUtil.isEmpty(this.magarticle.catCodes)) {
            // A single category stays static; only two or more start the cycle.
            if (this.magarticle.catCodes.size() > 1) {
                WeakReference<CMagBookmarkItemV> viewRef = new WeakReference<>(this);
                cycleRunnable = new CategoryCycleRunnable(viewRef);
                // The first swap happens five seconds after setup.
                CUtil.handler.postDelayed(cycleRunnable, 5000);
            }
        }

        // The last row hides its splitter and shows the extra bottom margin instead.
        binding.splitterV.setVisibility(isLastItem ?View.GONE :View.VISIBLE);
        binding.bottomMarginForLastItem.setVisibility(isLastItem ?View.VISIBLE :View.GONE);
    }

    // Cross-fades to the next category label and reschedules itself every five seconds.
    static class CategoryCycleRunnable implements Runnable {
        public final WeakReference<CMagBookmarkItemV> viewRef;

        public CategoryCycleRunnable(WeakReference<CMagBookmarkItemV> ref) {
            viewRef = ref;
        }

        @Override
        public final void run() {
            CMagBookmarkItemV view = viewRef.get();
            if (view == null || view.binding == null) return;

            ArrayList<TextView> categoryViews = view.categoryViews;
            if (!categoryViews.isEmpty()) {
                // Example with 3 labels and cycleIndex 2: i is 2 and cycleIndex becomes (2+1)%3 =
                // 0, so label 2 fades out and label 0 fades in.
                int i = view.cycleIndex;
                view.cycleIndex = (view.cycleIndex + 1) % categoryViews.size();

                TextView a = categoryViews.get(i);
                TextView b = categoryViews.get(view.cycleIndex);
                // b is reset to transparent before fading in, and the text switches at the start
                // of the fade, not its end.
                b.setVisibility(View.VISIBLE);
                b.setAlpha(0f);
                view.binding.categoryTV.setText(b.getText());
                b.animate()
                        .alpha(1f)
                        .setDuration(800)
                        .start();
                // Once faded, the outgoing label is set INVISIBLE, so only the current label stays
                // visible.
                a.animate()
                        .alpha(0f)
                        .setDuration(800)
                        .withEndAction(new LabelHideRunnable(a))
                        .start();
            }

            // Reposts unconditionally; the cycle ends only when the row is collected, the binding
            // is released, or removeCallbacks cancels it.
            CUtil.handler.postDelayed(this, 5000);
        }
    }

    /**
     * End action of the fade-out that hides the label it was given.
     */
    static class LabelHideRunnable implements Runnable {
        public final TextView view;

        public LabelHideRunnable(TextView v) {
            view = v;
        }

        @Override
        public final void run() {
            TextView localView = view;
            if (localView != null) localView.setVisibility(View.INVISIBLE);
        }
    }
}
