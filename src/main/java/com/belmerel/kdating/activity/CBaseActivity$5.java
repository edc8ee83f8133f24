/*
 * Watches each global layout pass to tell whether the soft keyboard covers the window, and pads
 * the layout view's bottom so content stays above it. The first pass only records the layout
 * view's original padding in visibleFrame. Later passes compare the root view's height with the
 * visible frame's bottom. A shown keyboard cancels any pending hide check, while a small gap
 * queues a single delayed check in pendingRunnable.
 */
package com.belmerel.kdating.activity;

import android.graphics.Rect;
import android.os.Handler;
import android.view.ViewTreeObserver;

import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;

class CBaseActivity$5 implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Held weakly so a pending listener does not keep a finished activity reachable; the referent
     * is validated on every pass before use.
     */
    public final WeakReference activityRef;

    public CBaseActivity$5(WeakReference weakReference) {
        this.activityRef = weakReference;
    }

    @Override
    public final void onGlobalLayout() {
        try {
            CBaseActivity activity = (CBaseActivity) this.activityRef.get();
            if (CUtil.isActivityInvalid(activity)) {
                return;
            }
            Rect rect = activity.visibleFrame;
            Handler mainHandler = activity.mainHandler;
            try {
                if (rect == null) {
                    // visibleFrame stores the original padding, not screen coordinates, so every
                    // later padding is rebuilt from this baseline instead of growing on each pass.
                    activity.visibleFrame = new Rect(activity.layoutView.getPaddingLeft(), activity.layoutView.getPaddingTop(), activity.layoutView.getPaddingRight(), activity.layoutView.getPaddingBottom());
                    return;
                }
                Rect frame = new Rect();
                activity.rootVG.getWindowVisibleDisplayFrame(frame);
                int height = activity.rootVG.getRootView().getHeight();
                int keypadHeight = height - frame.bottom;
                boolean isNavigationBarVisible = CBaseActivity.isNavigationBarVisible(activity);
                int identifier = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
                int dimensionPixelSize = identifier > 0 ? activity.getResources().getDimensionPixelSize(identifier) : 0;
                // Example: a 2000 px root with a frame bottom of 1100 gives 900, and a visible 130
                // px navigation bar lowers that to 770.
                if (isNavigationBarVisible && keypadHeight > dimensionPixelSize) {
                    keypadHeight -= dimensionPixelSize;
                }
                // The keyboard counts as shown when the covered height exceeds 15% of the root view or 200dp.
                int px = (int) CUtil.getPxFromDp(activity, 200.0f);
                int threshold = (int) (((double) height) * 0.15d);
                // With a 2000 px root, 15% is 300; if 200dp comes to 600 px, the threshold becomes
                // 600, so 770 counts as shown.
                if (threshold < px) {
                    threshold = px;
                }
                if (keypadHeight > threshold) {
                    CUtil.logDebug(activity.classNameForLog + "::onGlobalLayout keypadHeight: " + keypadHeight);
                    if (activity.pendingRunnable != null) {
                        mainHandler.removeCallbacks(activity.pendingRunnable);
                        activity.pendingRunnable = null;
                    }
                    // The previous flag limits the show callback and the posted follow-up to the
                    // hidden-to-shown transition; later passes while shown only refresh the
                    // padding.
                    boolean wasShown = activity.isSetupComplete;
                    activity.isSetupComplete = true;
                    activity.lastKeypadHeight = keypadHeight;
                    activity.layoutView.setPadding(activity.visibleFrame.left, activity.visibleFrame.top, activity.visibleFrame.right, activity.visibleFrame.bottom + keypadHeight);
                    if (!wasShown) {
                        activity.willShowSoftKeyboard(activity.lastKeypadHeight);
                        activity.layoutView.post(new CBaseActivity$5$1(this));
                    }
                } else if (activity.pendingRunnable == null) {
                    Handler handler = mainHandler;
                    // Reached only when no delayed check is pending, so repeated small-gap layouts
                    // queue one check 150 ms out rather than stacking them.
                    Runnable delayedCheck = new CBaseActivity$5$2(this);
                    activity.pendingRunnable = delayedCheck;
                    handler.postDelayed(delayedCheck, 150);
                }
            } catch (Exception e) {
                CUtil.logException(e);
            }
        } catch (Exception e2) {
            CUtil.logException(e2);
        }
    }
}
