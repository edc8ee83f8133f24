/*
 * Shows the signed-in user's affiliate banners in a ViewPager with a page indicator. It builds one
 * CAffbannersItemV per Affbanner at construction and serves those same views through a
 * PagerAdapter that never removes them. release() releases each item view and empties the list, so
 * the adapter then reports no pages.
 */
package com.belmerel.kdating.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.activity.ReleaseConsumer;
import com.belmerel.kdating.databinding.ViewAffbannersBinding;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Affbanners view.
 */
public class CAffbannersV extends FrameLayout {
    public static final int INITIAL_INDEX = 0;

    public ViewAffbannersBinding binding;
    public final ArrayList<CAffbannersItemV> affbannerViews = new ArrayList<>();
    /**
     * Reads the views through a weak reference to this view; once that is collected, getCount
     * returns 0 and instantiateItem returns null.
     */
    public final PagerAdapter pagerAdapter = new PagerAdapter() {
        @NonNull
        private final WeakReference<CAffbannersV> ownerRef = new WeakReference<>(CAffbannersV.this);

        @Override
        public int getCount() {
            final var owner = ownerRef.get();
            return owner == null
                    ? 0 : owner.affbannerViews.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Identity check works because instantiateItem returns the page view itself as its
            // key.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final var owner = ownerRef.get();
            if (owner == null) return null;

            final var itemV = owner.affbannerViews.get(position);
            // A view can have only one parent, and items are reused on every instantiate call. So
            // each view is detached from wherever it sits before being added to the container.
            CUtil.removeFromParentView(itemV);
            container.addView(itemV);
            return itemV;
        }

        /** remember, non-optional */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // item views stay attached
        }
    };

    public CAffbannersV(@NonNull Context context) {
        super(context);

        binding = ViewAffbannersBinding.inflate((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE), this, true);

        final var cData = CData.getInstance();
        final var signinOk = cData.getSigninOk();
        // With no sign-in data or no banners, the adapter is never set and the pager stays empty.
        if (signinOk == null
                || CUtil.isEmpty(signinOk.affbannerList)) return;

        for (CApiModel.SigninOk.Affbanner affbannerItem : signinOk.affbannerList) {
            final var itemV = new CAffbannersItemV(context, affbannerItem);
            affbannerViews.add(itemV);
        }

        // The adapter is attached only after the list is filled, so the pager and indicator see
        // every banner from the first count.
        binding.bannersVP.setAdapter(pagerAdapter);
        binding.bannersIndDI.attachTo(binding.bannersVP);
    }

    public void release() {
        // Each item view is handed to ReleaseConsumer before the list is cleared, which drops the
        // adapter count to 0.
        affbannerViews.forEach(new ReleaseConsumer(15));
        affbannerViews.clear();
        binding = null;
    }
}
