/*
 * An empty-state placeholder made of a circle image, a title and an optional description, with
 * configurable sizes and gaps. setup lays these out and registers a one-shot global layout
 * listener. Once this view has a height, that listener sets the bottom padding of the given parent
 * to a share of the height. rotateCircle starts a slow rotation of the circle and
 * stopRotatingCircle cancels it; setup always cancels it and resets the angle.
 */
package com.belmerel.kdating.control;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.databinding.ViewEmptyBinding;

import java.lang.ref.WeakReference;

public class CEmptyV extends FrameLayout {


    ///////////////////////////////////////////////////////////////////////////////////
    // Constants and Variables /////////////////////////////////////////////////////


    public ViewEmptyBinding binding;

    /**
     * The animator from the last rotateCircle call, or null when none is held.
     */
    public ObjectAnimator rotationAnimator;
    /**
     * Held weakly so this view does not keep the parent alive. It wraps null when setup received
     * no parent.
     */
    public WeakReference<ViewGroup> parentRef;


    ///////////////////////////////////////////////////////////////////////////////////
    // Constructor /////////////////////////////////////////////////////////////////


    public CEmptyV(@NonNull Context context) {
        super(context);
        binding = ViewEmptyBinding
                .inflate((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE), this, true);
    }

    public CEmptyV(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = ViewEmptyBinding
                .inflate((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE), this, true);
    }

    public CEmptyV(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = ViewEmptyBinding
                .inflate((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE), this, true);
    }


    ///////////////////////////////////////////////////////////////////////////////////
    // Regular Methods ////////////////////////////////////////////////////////////


    public void release() {
        this.binding = null;
    }


    public void rotateCircle() {
        stopRotatingCircle();
        // Turns the circle from 0 to 180 degrees once, over 10000 ms at a constant rate. No repeat
        // is set, so it stops at 180, and any earlier rotation is cancelled first.
        rotationAnimator = ObjectAnimator.ofFloat(binding.circleIV, "rotation", 0f, 180f);
        rotationAnimator.setDuration(10000);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.start();
    }


    public void setup(int circleSize,
                      @NonNull String title,
                      @Nullable String description,
                      @Nullable Integer titleSize,
                      @Nullable Integer descSize,
                      int gapCircleToTitle,
                      int gapTitleToDesc,
                      @Nullable ViewGroup parent) {

        // adjust the scroll view (parent, if exists, with this view inside)
        parentRef = new WeakReference<>(parent);

        // adjust the circle ImageView
        ViewGroup.LayoutParams layoutParams = binding.circleIV.getLayoutParams();
        // circleSize and the two gaps are applied as layout pixels directly; only titleSize and
        // descSize are treated as dp.
        layoutParams.width = circleSize;
        layoutParams.height = circleSize;
        binding.circleIV.setLayoutParams(layoutParams);

        // adjust the vertical gap between the circle and the title
        layoutParams = binding.splitterVGapBetweenCircleAndTitle.getLayoutParams();
        layoutParams.height = gapCircleToTitle;
        binding.splitterVGapBetweenCircleAndTitle.setLayoutParams(layoutParams);

        // set the title text
        if (titleSize != null) {
            // A null size keeps whatever text size the view already has.
            binding.titleTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleSize);
        }
        binding.titleTV.setText(title);

        // set the description text if exists
        if (CUtil.isEmptyStr(description, false)) {
            binding.descTV.setVisibility(GONE);
            // Without a description, the gap under the title is forced to 0, so the next step
            // hides that splitter too.
            gapTitleToDesc = 0;
        }
        else {
            binding.descTV.setVisibility(VISIBLE);
            if (descSize != null) {
                binding.descTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, descSize);
            }
            binding.descTV.setText(description);
        }

        // adjust the vertical gap between the title and the description
        if (gapTitleToDesc == 0) {
            // A gap of 0 hides the splitter entirely rather than giving it zero height.
            binding.splitterVGapBetweenTitleAndDesc.setVisibility(GONE);
        }
        else {
            binding.splitterVGapBetweenTitleAndDesc.setVisibility(VISIBLE);
            layoutParams = binding.splitterVGapBetweenTitleAndDesc.getLayoutParams();
            layoutParams.height = gapTitleToDesc;
            binding.splitterVGapBetweenTitleAndDesc.setLayoutParams(layoutParams);
        }

        // stop rotating the circle
        stopRotatingCircle();

        // 레이아웃이 모두 지났을때의 Listener 등록
        WeakReference<CEmptyV> self = new WeakReference<>(this);
        // Each setup call adds a new listener, and each listener removes itself on the first
        // layout that still finds this view and its binding.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                CEmptyV myself = self.get();
                if (myself == null || myself.binding == null) {
                    return;
                }
                myself.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup parent = myself.parentRef.get();
                if (parent == null) {
                    return;
                }
                // The height falls back to the measured height while the laid-out height is still
                // 0. If both are 0, the parent's padding is left unchanged.
                int h = myself.getHeight();
                if (h == 0) {
                    h = myself.getMeasuredHeight();
                }
                if (h == 0) {
                    return;
                }
                boolean hasDescTV = myself.binding.descTV.getVisibility() == VISIBLE;
                final float paddingBottomRatio = hasDescTV ? 0.06f : 0.03f;
                // The bottom padding is 6% of this view's height with a description and 3%
                // without, rounded up. A 500 px view gives 30 px or 15 px.
                parent.setPadding(0, 0, 0, (int)Math.ceil(h * paddingBottomRatio));
            }
        });

    }


    public void stopRotatingCircle() {
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
            rotationAnimator = null;
        }
        // Runs even when no animator is held, so the angle returns to 0 even after a rotation that
        // already stopped at 180.
        binding.circleIV.setRotation(0.0f);
    }


}
