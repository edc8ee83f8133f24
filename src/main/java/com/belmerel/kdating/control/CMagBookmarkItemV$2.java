package com.belmerel.kdating.control;

import android.view.View;
import android.widget.TextView;

import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

// Cross-fades to the next category label and reschedules itself every five seconds.
class CMagBookmarkItemV$2 implements Runnable {
    public final WeakReference<CMagBookmarkItemV> viewRef;

    public CMagBookmarkItemV$2(WeakReference<CMagBookmarkItemV> ref) {
        viewRef = ref;
    }

    @Override
    public final void run() {
        CMagBookmarkItemV view = viewRef.get();
        // Once the row is collected or released, the chain ends because nothing is reposted.
        if (view == null || view.binding == null) return;

        ArrayList<TextView> categoryViews = view.categoryViews;
        if (!categoryViews.isEmpty()) {
            int i = view.cycleIndex;
            // The index wraps around. With 3 labels it goes 0, 1, 2, 0.
            view.cycleIndex = (view.cycleIndex + 1) % categoryViews.size();

            TextView a = categoryViews.get(i);
            TextView b = categoryViews.get(view.cycleIndex);
            // The incoming label is made visible at alpha 0 first. It then fades in over 800 ms
            // while the outgoing label fades out.
            b.setVisibility(View.VISIBLE);
            b.setAlpha(0f);
            view.binding.categoryTV.setText(b.getText());
            b.animate()
                    .alpha(1f)
                    .setDuration(800)
                    .start();
            a.animate()
                    .alpha(0f)
                    .setDuration(800)
                    .withEndAction(new CMagBookmarkItemV$3(a))
                    .start();
        }

        // Reposts itself every 5000 ms, which leaves the 800 ms fade well finished before the next
        // switch.
        CUtil.handler.postDelayed(this, 5000);
    }
}
