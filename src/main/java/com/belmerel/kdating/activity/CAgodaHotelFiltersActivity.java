/*
 * Lets the user edit hotel search filters and keeps them in app defaults: a city switch set, a
 * star rating, a review score and an order of priorities. onCreate restores each control from
 * CAppDefaults before attaching its listener. The listeners then keep the labels, city rows and
 * switches consistent, and saveFilters writes every control back. The priority list is an in-place
 * RecyclerView backed by orderCodes, which the drag delegate reorders. Pressing back saves, sends
 * a local broadcast and finishes, so other screens can reload the filters.
 */
package com.belmerel.kdating.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.CApp;
import com.belmerel.kdating.CAppDefaults;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.control.CFiltersItemV;
import com.belmerel.kdating.databinding.ActivityAgodaHotelFiltersBinding;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Each listener holds the activity through a WeakReference and checks it with isActivityInvalid
 * and for a null binding before touching views, because onDestroy nulls binding.
 */
public class CAgodaHotelFiltersActivity extends CBaseActivity {
    public static void start(@NonNull Context context) {
        Intent intent = new Intent(context, CAgodaHotelFiltersActivity.class);
        context.startActivity(intent);
    }

    public ActivityAgodaHotelFiltersBinding binding;

    /**
     * The four per-city rows and switches are filled in onCreate in the same order.
     * refreshCityVisibility and the city listener loop over these lists instead of naming each
     * switch.
     */
    public final ArrayList<ViewGroup> cityLayouts = new ArrayList<>();
    public final ArrayList<SwitchCompat> citySwitches = new ArrayList<>();
    /**
     * Holds the current priority order as integer codes. It is the adapter's data source:
     * getItemCount and onBindViewHolder read it directly. It is saved as a comma-joined string,
     * for example [3, 2, 0, 1] becomes "3,2,0,1".
     */
    public final ArrayList<Integer> orderCodes = new ArrayList<>();

    // Guards against re-entrant switch callbacks while switches are changed programmatically.
    public boolean syncingCities = false;

    public final CUtil.SingleClickListener backClickListener = new CUtil.SingleClickListener() {
        public final WeakReference<CAgodaHotelFiltersActivity> activityRef = new WeakReference<>(CAgodaHotelFiltersActivity.this);

        @Override
        public final void onSingleClick(View v) {
            // The do/while(false) block lets break leave early, which here has the same effect as
            // return.
            do {
                CAgodaHotelFiltersActivity activity = activityRef.get();
                if (CUtil.isActivityInvalid(activity)) {
                    return;
                }

                if (activity.binding == null) {
                    break;
                }

                if (v != activity.binding.backVG) {
                    break;
                }

                // Saving happens before the broadcast, so anything that reloads filters on
                // receiving it reads the new values.
                activity.saveFilters();

                CApp.getInstance().sendLocalBroadcast("didChangeAgodaHotelFilters", null);

                activity.finish();
            } while (false);
        }
    };

    /**
     * Keeps the "all" switch and the city switches consistent. Turning "all" on checks every city.
     * Touching a city while "all" is on turns "all" off. Unchecking the last checked city turns
     * "all" and every city back on, so at least one city is always selected. Each programmatic
     * setChecked is wrapped in syncingCities so the nested callbacks it fires return at once
     * instead of recursing.
     */
    public final CompoundButton.OnCheckedChangeListener cityCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        public final WeakReference<CAgodaHotelFiltersActivity> activityRef = new WeakReference<>(CAgodaHotelFiltersActivity.this);

        @Override
        public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            do {
                CAgodaHotelFiltersActivity activity = activityRef.get();
                if (CUtil.isActivityInvalid(activity)) {
                    return;
                }

                if (activity.binding == null) {
                    return;
                }

                if (activity.syncingCities) {
                    return;
                }

                // Turning "all" off leaves the city switches as they are and only reveals their
                // rows through refreshCityVisibility.
                if (buttonView == activity.binding.cityAllS) {
                    if (isChecked) {
                        activity.syncingCities = true;
                        for (SwitchCompat citySwitch : activity.citySwitches) {
                            citySwitch.setChecked(true);
                        }
                        activity.syncingCities = false;
                    }
                    activity.saveFilters();
                    activity.refreshCityVisibility();
                    return;
                }

                if (activity.binding.cityAllS.isChecked()) {
                    activity.syncingCities = true;
                    activity.binding.cityAllS.setChecked(false);
                    activity.syncingCities = false;
                    activity.saveFilters();
                    activity.refreshCityVisibility();
                }

                // When a city is checked while "all" is already off, nothing is saved here. That
                // state is written by saveFilters when the user leaves through back.
                if (!isChecked) {
                    boolean anyChecked = false;
                    for (SwitchCompat citySwitch : activity.citySwitches) {
                        if (citySwitch.isChecked()) {
                            anyChecked = true;
                            break;
                        }
                    }
                    // Example: with only one city on, switching it off leaves anyChecked false, so
                    // everything is re-enabled and the rows are hidden again.
                    if (!anyChecked) {
                        activity.syncingCities = true;
                        activity.binding.cityAllS.setChecked(true);
                        for (SwitchCompat citySwitch : activity.citySwitches) {
                            citySwitch.setChecked(true);
                        }
                        activity.syncingCities = false;
                        activity.saveFilters();
                        activity.refreshCityVisibility();
                    }
                }
            } while (false);
        }
    };

    /**
     * Only updates the label while the bar moves. The value itself is saved later by saveFilters.
     */
    public final SeekBar.OnSeekBarChangeListener starRatingListener = new SeekBar.OnSeekBarChangeListener() {
        public final WeakReference<CAgodaHotelFiltersActivity> activityRef = new WeakReference<>(CAgodaHotelFiltersActivity.this);

        @Override
        public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            do {
                CAgodaHotelFiltersActivity activity = activityRef.get();
                if (CUtil.isActivityInvalid(activity)) {
                    return;
                }

                if (activity.binding == null) {
                    return;
                }

                activity.showStarRating(progress);
            } while (false);
        }

        @Override
        public final void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public final void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    /**
     * The review bar counts in half points, so progress 7 means a score of 3.5.
     */
    public final SeekBar.OnSeekBarChangeListener reviewRatingListener = new SeekBar.OnSeekBarChangeListener() {
        public final WeakReference<CAgodaHotelFiltersActivity> activityRef = new WeakReference<>(CAgodaHotelFiltersActivity.this);

        @Override
        public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            do {
                CAgodaHotelFiltersActivity activity = activityRef.get();
                if (CUtil.isActivityInvalid(activity)) {
                    return;
                }

                if (activity.binding == null) {
                    return;
                }

                activity.showReviewRating(progress / 2.0);
            } while (false);
        }

        @Override
        public final void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public final void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    public final CFiltersItemV.Delegate orderItemsDelegate = new CFiltersItemV.Delegate() {
        public final WeakReference<CAgodaHotelFiltersActivity> activityRef = new WeakReference<>(CAgodaHotelFiltersActivity.this);

        @Override
        public final void filtersItemVOnClickBody(CFiltersItemV iv) {
        }

        @Override
        public final void filtersItemVOnClickDeleteVG(CFiltersItemV iv) {
        }

        // Swaps the two dragged items' positions in orderCodes rather than moving one item and
        // shifting the rest. Example: with [3, 1, 0, 2], dropping code 1 onto code 2 gives [3, 2,
        // 0, 1]. The codes come from each view's user data and are located with indexOf. If either
        // code is not found, nothing changes. After the swap the whole list is rebound and saved
        // at once.
        @Override
        public final void filtersItemVDidDragAndDrop(CFiltersItemV srcIV, CFiltersItemV dstIV) {
            do {
                CAgodaHotelFiltersActivity activity = activityRef.get();
                if (CUtil.isActivityInvalid(activity)) {
                    return;
                }

                if (activity.binding == null) {
                    return;
                }

                Integer srcIvCode = (Integer) srcIV.getUserData();
                Integer dstIvCode = (Integer) dstIV.getUserData();

                int srcIdx = activity.orderCodes.indexOf(srcIvCode);
                if (srcIdx == -1) {
                    return;
                }

                int dstIdx = activity.orderCodes.indexOf(dstIvCode);
                if (dstIdx == -1) {
                    return;
                }

                activity.orderCodes.set(srcIdx, dstIvCode);
                activity.orderCodes.set(dstIdx, srcIvCode);

                activity.binding.orderItemsRV.getAdapter().notifyDataSetChanged();

                activity.saveFilters();
            } while (false);
        }
    };

    /**
     * Reads every control straight from the binding, so it must run while binding is non-null. The
     * review score is stored as progress / 2.0 to match how onCreate restores it with score * 2.
     */
    public final void saveFilters() {
        CAppDefaults.setAgodaHotelCityAll(this, binding.cityAllS.isChecked());
        CAppDefaults.setAgodaHotelCitySeoul(this, binding.citySeoulS.isChecked());
        CAppDefaults.setAgodaHotelCityJeju(this, binding.cityJejuS.isChecked());
        CAppDefaults.setAgodaHotelCityBusan(this, binding.cityBusanS.isChecked());
        CAppDefaults.setAgodaHotelCityGangwon(this, binding.cityGangwonS.isChecked());
        CAppDefaults.setAgodaHotelStarRating(this, binding.starRatingSeekBar.getProgress());
        CAppDefaults.setAgodaHotelReviewRating(this, binding.reviewRatingSeekBar.getProgress() / 2.0);

        ArrayList<String> orderCodeStrs = new ArrayList<>();
        for (Integer orderCode : orderCodes) {
            orderCodeStrs.add(String.valueOf(orderCode));
        }
        CAppDefaults.setAgodaHotelOrderCodesStr(this, TextUtils.join(",", orderCodeStrs));
    }

    /**
     * Hides the per-city rows while "all" is checked. It then resizes the priority list to the
     * full height of its items, because that list does not scroll on its own inside the outer
     * scroll view.
     */
    public final void refreshCityVisibility() {
        WeakReference<CAgodaHotelFiltersActivity> activityRef = new WeakReference<>(this);

        boolean allChecked = binding.cityAllS.isChecked();
        for (int i = 0; i < cityLayouts.size(); i++) {
            ViewGroup layout = cityLayouts.get(i);
            layout.setVisibility(allChecked ? View.GONE : View.VISIBLE);
        }

        // Size the non-scrolling list to the total height of its items.
        binding.orderItemsRV.post(new Runnable() {
            @Override
            public void run() {
                do {
                    CAgodaHotelFiltersActivity activity = activityRef.get();
                    if (CUtil.isActivityInvalid(activity)) {
                        return;
                    }

                    OrderItemsRVAdapter adapter = (OrderItemsRVAdapter) activity.binding.orderItemsRV.getAdapter();

                    if (adapter == null) {
                        break;
                    }

                    activity.binding.orderItemsRV.getLayoutManager();

                    int totalHeight = 0;

                    // Each row is created and bound off-screen, then measured with the list's
                    // exact width and an unspecified height, and its height is added up. The
                    // result is set as the list's fixed height. For example, four rows of 56 px
                    // give a height of 224.
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        OrderItemVHolder holder = (OrderItemVHolder) adapter.createViewHolder(activity.binding.orderItemsRV, adapter.getItemViewType(i));
                        adapter.onBindViewHolder(holder, i);

                        View itemV = holder.itemView;

                        int width = View.MeasureSpec.makeMeasureSpec(activity.binding.orderItemsRV.getWidth(), View.MeasureSpec.EXACTLY);
                        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

                        itemV.measure(width, height);

                        totalHeight += itemV.getMeasuredHeight();
                    }

                    ViewGroup.LayoutParams layoutParams = activity.binding.orderItemsRV.getLayoutParams();
                    layoutParams.height = totalHeight;
                    activity.binding.orderItemsRV.setLayoutParams(layoutParams);

                    activity.binding.orderItemsRV.requestLayout();
                } while (false);
            }
        });
    }

    /**
     * Picks a label from the score. 0 means no preference. 10 and above uses the top-score text.
     * Exactly 1 uses its own string. Anything else is cut down to an int in "{N}", so 3.5 is shown
     * as 3.
     */
    public final void showReviewRating(double score) {
        if (score == 0.0) {
            binding.reviewRatingL.setText(getString(AppResources.string.i_dont_care));
        } else if (score >= 10.0) {
            String str = getString(AppResources.string.agoda_hotel_filter_score_n);
            str = str.replace("{N}", String.valueOf((int) score));
            binding.reviewRatingL.setText(str);
        } else if (score == 1.0) {
            binding.reviewRatingL.setText(getString(AppResources.string.agoda_hotel_filter_min_1_rating));
        } else {
            String str = getString(AppResources.string.agoda_hotel_filter_min_rating_n);
            str = str.replace("{N}", String.valueOf((int) score));
            binding.reviewRatingL.setText(str);
        }
    }

    /**
     * Same scheme in whole stars: 0 means no preference, 5 or more uses the top text, 1 has its
     * own string, and 2 to 4 fill "{N}".
     */
    public final void showStarRating(int newStars) {
        if (newStars == 0) {
            binding.starRatingL.setText(getString(AppResources.string.i_dont_care));
        } else if (newStars >= 5) {
            String str = getString(AppResources.string.agoda_hotel_filter_stars_n);
            str = str.replace("{N}", String.valueOf(newStars));
            binding.starRatingL.setText(str);
        } else if (newStars == 1) {
            binding.starRatingL.setText(getString(AppResources.string.agoda_hotel_filter_min_1_star));
        } else {
            String str = getString(AppResources.string.agoda_hotel_filter_min_stars_n);
            str = str.replace("{N}", String.valueOf(newStars));
            binding.starRatingL.setText(str);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityAgodaHotelFiltersBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // If setup fails, the rest of the screen is left unconfigured and no listeners are
        // attached.
        if (!setup(binding.rootVG, binding.rootVG, true)) {
            return;
        }

        binding.backVG.setOnClickListener(backClickListener);

        binding.bodySV.setup(true, binding.bodyTopCoverV,
                true, binding.bodyBottomCoverV,
                null, null, null);

        cityLayouts.add(binding.citySeoulVG);
        cityLayouts.add(binding.cityJejuVG);
        cityLayouts.add(binding.cityBusanVG);
        cityLayouts.add(binding.cityGangwonVG);

        citySwitches.add(binding.citySeoulS);
        citySwitches.add(binding.cityJejuS);
        citySwitches.add(binding.cityBusanS);
        citySwitches.add(binding.cityGangwonS);

        // Switches and seek bars get their saved values before their listeners are attached. This
        // way restoring state does not start the sync logic or call saveFilters.
        binding.cityAllS.setChecked(CAppDefaults.getAgodaHotelCityAll(this));
        binding.citySeoulS.setChecked(CAppDefaults.getAgodaHotelCitySeoul(this));
        binding.cityJejuS.setChecked(CAppDefaults.getAgodaHotelCityJeju(this));
        binding.cityBusanS.setChecked(CAppDefaults.getAgodaHotelCityBusan(this));
        binding.cityGangwonS.setChecked(CAppDefaults.getAgodaHotelCityGangwon(this));

        binding.cityAllS.setOnCheckedChangeListener(cityCheckedListener);
        binding.citySeoulS.setOnCheckedChangeListener(cityCheckedListener);
        binding.cityJejuS.setOnCheckedChangeListener(cityCheckedListener);
        binding.cityBusanS.setOnCheckedChangeListener(cityCheckedListener);
        binding.cityGangwonS.setOnCheckedChangeListener(cityCheckedListener);

        binding.starRatingSeekBar.setProgressDrawable(ContextCompat.getDrawable(this, AppResources.drawable.activity_filters_slider_track));
        binding.starRatingSeekBar.setThumb(ContextCompat.getDrawable(this, AppResources.drawable.activity_filters_slider_thumb));
        int stars = CAppDefaults.getAgodaHotelStarRating(this);
        binding.starRatingSeekBar.setProgress(stars);
        // The listener is not attached yet, so the label has to be set by hand for the restored
        // value.
        showStarRating(stars);
        binding.starRatingSeekBar.setOnSeekBarChangeListener(starRatingListener);

        binding.reviewRatingSeekBar.setProgressDrawable(ContextCompat.getDrawable(this, AppResources.drawable.activity_filters_slider_track));
        binding.reviewRatingSeekBar.setThumb(ContextCompat.getDrawable(this, AppResources.drawable.activity_filters_slider_thumb));
        double score = CAppDefaults.getAgodaHotelReviewRating(this);
        // Converts the stored half-point score back to bar progress. For example, 3.5 becomes 7.
        binding.reviewRatingSeekBar.setProgress((int) (score * 2));
        showReviewRating(score);
        binding.reviewRatingSeekBar.setOnSeekBarChangeListener(reviewRatingListener);

        String orderCodesStr = CAppDefaults.getAgodaHotelOrderCodesStr(this);
        // With nothing saved, the default order "3,1,0,2" is used. Each piece is parsed with
        // Integer.valueOf, which throws on any non-numeric piece.
        if (CUtil.isEmptyStr(orderCodesStr, false)) {
            orderCodesStr = "3,1,0,2";
        }
        String[] codeStrs = TextUtils.split(orderCodesStr, ",");
        for (String codeStr : codeStrs) {
            orderCodes.add(Integer.valueOf(codeStr));
        }

        binding.orderItemsRV.setItemAnimator(null);
        // Nested scrolling is turned off so the outer scroll view handles all scrolling.
        // refreshCityVisibility gives the list its full height.
        binding.orderItemsRV.setNestedScrollingEnabled(false);
        OrderItemsRVAdapter orderItemsRVAdapter = new OrderItemsRVAdapter();
        // items must exist before any view holder is created, because onCreateViewHolder appends
        // each new row view to it.
        orderItemsRVAdapter.items = new ArrayList<>();
        orderItemsRVAdapter.activityRef = new WeakReference<>(this);
        binding.orderItemsRV.setAdapter(orderItemsRVAdapter);
        LinearLayoutManager orderItemsRVLM = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        binding.orderItemsRV.setLayoutManager(orderItemsRVLM);

        // Called once at the end, after the adapter has data, so the posted height calculation can
        // measure every row.
        refreshCityVisibility();
    }

    @Override
    public void onDestroy() {
        // The binding and the adapter's row list are released here, which is why the callbacks
        // check for a null binding.
        if (binding != null) {
            OrderItemsRVAdapter adapter = (OrderItemsRVAdapter) binding.orderItemsRV.getAdapter();

            if (adapter != null) {
                adapter.items.forEach(obj -> obj = null);
                adapter.items.clear();
            }

            binding = null;
        }

        super.onDestroy();
    }

    public static class OrderItemVHolder extends RecyclerView.ViewHolder {
        public OrderItemVHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The adapter has no data of its own: its count and bindings come from the activity's
     * orderCodes through a weak reference, and it reports zero once the activity is collected.
     * items gathers every row view it creates, including the ones made for measuring in
     * refreshCityVisibility.
     */
    public static class OrderItemsRVAdapter extends RecyclerView.Adapter {
        public ArrayList<CFiltersItemV> items;

        public WeakReference<CAgodaHotelFiltersActivity> activityRef;

        @Override
        public final int getItemCount() {
            do {
                CAgodaHotelFiltersActivity activity = activityRef.get();
                if (activity == null) {
                    return 0;
                }

                return activity.orderCodes.size();
            } while (false);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            do {
                CAgodaHotelFiltersActivity activity = activityRef.get();
                if (activity == null) {
                    // Returns null when the activity has been collected, although RecyclerView
                    // expects a non-null holder from this method.
                    return null;
                }

                CFiltersItemV itemV = new CFiltersItemV(activity);
                items.add(itemV);

                return new OrderItemVHolder(itemV);
            } while (false);
        }

        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder baseHolder, int position) {
            do {
                OrderItemVHolder holder = (OrderItemVHolder) baseHolder;

                CAgodaHotelFiltersActivity activity = activityRef.get();
                if (activity == null) {
                    return;
                }

                // Positions outside orderCodes are ignored, so a stale rebind after the list
                // shrinks leaves the row as it was.
                if (position < 0 || position >= activity.orderCodes.size()) {
                    return;
                }

                Integer orderCode = activity.orderCodes.get(position);

                CFiltersItemV filtersItemV = (CFiltersItemV) holder.itemView;
                // Each row is set up as a priority item with a localized label for its code, the
                // code itself and a weak reference to orderItemsDelegate. That delegate handles
                // the drag-and-drop swaps.
                filtersItemV.setup(activity,
                        CFiltersItemV.ItemKind.priority, CUtil.getLocalizedAgodaHotelOrderCodeStr(activity, orderCode),
                        false, true,
                        orderCode,
                        null,
                        new WeakReference<>(activity.orderItemsDelegate)
                );
            } while (false);
        }
    }
}
