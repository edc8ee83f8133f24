/*
 * Runs a paged onboarding walkthrough built entirely from resources. The adapter reads a page
 * count, then for each page looks up a localized image name, title and description by generated
 * key names and resolves the image name to a drawable id. A ViewPager2 shows the pages with a dots
 * indicator attached to it, and the action button shows walkthrough_done on the last page and next
 * elsewhere, both at creation and on every page change. Each page's text sits in a CScrollView
 * with top and bottom cover views.
 */
package com.belmerel.kdating.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.control.CScrollView;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import java.util.ArrayList;

public class COnboardingActivity extends CBaseActivity {

    // START Class: OnboardingItem [STATIC INNER CLASS]
        public static class OnboardingItem {

            public String title;
            public String description;
            public int imageResId;
        }
    // END Class: OnboardingItem [STATIC INNER CLASS]

    public class OnboardingAdapter
    extends RecyclerView.Adapter<OnboardingAdapter.ViewHolder> {

        public final ArrayList<OnboardingItem> items = new ArrayList<>();

        /**
         * Reads strings, so it must be built after the activity has its resources, as onCreate
         * does. Pages are numbered from 1, e.g. a count of 3 builds keys walkthrough_page_1_title
         * through walkthrough_page_3_title. A non-numeric count makes parseInt throw, and a count
         * of 0 or less gives no pages.
         */
        public OnboardingAdapter() {
            // Dynamically generate the items
            int numPages = Integer.parseInt(getString(AppResources.string.walkthrough_num_pages));
            Resources resources = COnboardingActivity.this.getResources();
            String packageName = COnboardingActivity.this.getPackageName();

            for (int i = 1; i <= numPages; i++) {
                String imageKey  = "walkthrough_page_" + i + "_image";
                String titleKey  = "walkthrough_page_" + i + "_title";
                String descKey   = "walkthrough_page_" + i + "_desc";

                String imageName = CUtil.getLocalizedStringByName(COnboardingActivity.this, imageKey);
                String title = CUtil.getLocalizedStringByName(COnboardingActivity.this, titleKey);
                String description = CUtil.getLocalizedStringByName(COnboardingActivity.this, descKey);

                // getIdentifier returns 0 when no drawable has this name.
                int imageResId = resources.getIdentifier(imageName, "drawable", packageName);
                OnboardingItem it = new OnboardingItem();

                it.title = title;
                it.description = description;
                it.imageResId = imageResId;

                this.items.add(it);
            }
        }

        @NonNull
        @Override
        public OnboardingAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Views are looked up once per holder here so binding does no findViewById calls.
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(AppResources.layout.item_onboarding, parent, false);
            ViewHolder holder = new ViewHolder(view);

            holder.imageView = view.findViewById(AppResources.id.imageView);
            holder.titleView = view.findViewById(AppResources.id.titleTextView);
            holder.descView = view.findViewById(AppResources.id.descTextView);
            holder.scrollView = view.findViewById(AppResources.id.scrollView);
            holder.topCoverView = view.findViewById(AppResources.id.topCoverV);
            holder.bottomCoverView = view.findViewById(AppResources.id.bottomCoverV);
            holder.scrollContainer = view.findViewById(AppResources.id.scrollContainer);

            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull OnboardingAdapter.ViewHolder holder, int position) {
            OnboardingItem item = this.items.get(position);
            holder.titleView.setText(item.title);
            holder.descView.setText(item.description);
            holder.imageView.setImageResource(item.imageResId);
            // Scroll view setup runs on every bind, including rebinds of recycled holders.
            holder.scrollView.setup(
                    true, holder.topCoverView,
                    true, holder.bottomCoverView,
                    null, null, null);

            View view2 = holder.scrollContainer;
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view2.getLayoutParams();
            // The last page gets an 80dp bottom margin and all others 20dp, e.g. with 4 pages only
            // position 3 gets 80dp. The margin is set on every bind and written back so a recycled
            // view never keeps the wrong one.
            if (position == (this.items.size() - 1)) {
                lp.bottomMargin = (int) CUtil.getPxFromDp(holder.itemView.getContext(), 80.0f);
            } else {
                lp.bottomMargin = (int) CUtil.getPxFromDp(holder.itemView.getContext(), 20.0f);
            }
            view2.setLayoutParams(lp);
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        // START Class: ViewHolder [INNER CLASS]
            public class ViewHolder extends RecyclerView.ViewHolder {

                public ImageView imageView;
                public TextView titleView;
                public TextView descView;
                public CScrollView scrollView;
                public View topCoverView;
                public View bottomCoverView;
                public View scrollContainer;

                public ViewHolder(@NonNull View itemView) {
                    super(itemView);
                }
            }
        // END Class: ViewHolder [INNER CLASS]
    }
    // END Class definition: OnboardingAdapter

    public static final int initialPage = 0;

    public OnboardingAdapter adapter;
    public ViewPager2 viewPager;
    public DotsIndicator dotsIndicator;
    public TextView actionButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.activity_onboarding);

        viewPager = findViewById(AppResources.id.viewPager);
        dotsIndicator = findViewById(AppResources.id.dotsIndicator);
        actionButton = findViewById(AppResources.id.actionButton);

        adapter = new OnboardingAdapter();
        viewPager.setAdapter(adapter);

        dotsIndicator.setViewPager2(viewPager);

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Compares with the last index, e.g. with 3 pages selecting position 2 shows
                // walkthrough_done.
                if (position == (COnboardingActivity.this.adapter.items.size() - 1)) {
                    actionButton.setText(AppResources.string.walkthrough_done);
                } else {
                    actionButton.setText(AppResources.string.next);
                }
            }
        });

        actionButton.setOnClickListener(new OnboardingNextClickListener(this));

        // Applies the same last-page rule to the starting state: with a single page that page is
        // last and starts with walkthrough_done, while an empty list (size 0) shows next.
        if ((adapter.items.size() - 1) == 0) {
            actionButton.setText(AppResources.string.walkthrough_done);
        } else {
            actionButton.setText(AppResources.string.next);
        }
    }
}
