/*
 * Shows a tab of hotel listings fetched through the "getAgodaHotels" API, with a category picker
 * drawn over the list and a chat panel that can replace the list with recommended hotels. Picking
 * a category, or receiving the "didChangeAgodaHotelFilters" local broadcast, calls reloadHotels,
 * which resets the paging state and calls loadHotels. Scrolling near the end calls
 * loadHotels(true), which appends the next page using lastHotelId as the cursor. The RecyclerView
 * adapter reads the shared hotels list through a weak reference, and setStayStatus switches
 * between the loading indicator, the empty view and the list. hotelsGeneration is bumped on every
 * list replacement so that late page responses are dropped, and each scroll picks one visible item
 * whose photos rotate.
 */
package com.belmerel.kdating.control;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CApp;
import com.belmerel.kdating.CAppDefaults;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.R;
import com.belmerel.kdating.activity.CAgodaHotelActivity;
import com.belmerel.kdating.activity.CAgodaHotelBookmarksActivity;
import com.belmerel.kdating.activity.CAgodaHotelFiltersActivity;
import com.belmerel.kdating.activity.CMainActivity;
import com.belmerel.kdating.activity.CSimpleDialogActivity;
import com.belmerel.kdating.databinding.ViewStayBinding;
import com.belmerel.kdating.model.CStayChatMsg;
import com.safedk.android.utils.Logger;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as delegate for its own category picker, for each hotel item view and for the chat panel.
 * The constructor registers a broadcast receiver that onDetachedFromWindow unregisters, and
 * binding is null after detachment.
 */
public class CStayV extends CMainTabBaseV implements CAgodaHotelCatSelV.Delegate, CAgodaHotelItemV.Delegate, CStayChatV.Delegate {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Drives setStayStatus: NONE shows nothing, LOADING shows the indicator, EMPTY shows the empty
     * view, and LISTING shows the list together with its top and bottom covers.
     */
    public enum StayStatus {
        NONE,
        LOADING,
        EMPTY,
        LISTING,
    }

    public static class ItemVHolder extends RecyclerView.ViewHolder {
        public ItemVHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Keeps only a weak reference to the tab, so every count and bind reads the tab's current
     * hotels list directly. Callers must notify the adapter after they replace or change that
     * list.
     */
    public static class ItemsRVAdapter extends RecyclerView.Adapter {
        @Nullable
        public ArrayList<CAgodaHotelItemV> itemViews;

        @Nullable
        public WeakReference<CStayV> stayRef;

        @Override
        public int getItemCount() {
            // Reports zero once the tab has been collected, so the list renders empty instead of
            // failing.
            CStayV stayV = this.stayRef.get();
            if (stayV == null) {
                return 0;
            }

            return stayV.hotels.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // get delegate
            //
            CStayV stayV = this.stayRef.get();
            if (stayV == null) {
                return;
            }

            ItemVHolder itemVHolder = (ItemVHolder) holder;

            //
            // Setup an agoda item view (if the index is valid).
            //
            if (position <= -1 || position >= stayV.hotels.size()) {
                // invalid position
                return;
            }

            // Every holder wraps a CAgodaHotelItemV, because onCreateViewHolder builds only those,
            // so this cast holds.
            CAgodaHotelItemV itemV = (CAgodaHotelItemV) itemVHolder.itemView;
            CApiModel.GetAgodaHotelsOk.AgodaHotel hotel = stayV.hotels.get(position);
            itemV.setup(hotel, stayV, false);

            // The view bound here may be new or recycled. Rebinding the position that
            // updatePhotosRotation last chose therefore starts its rotation again on this view.
            if (position == stayV.rotatingItemPosition) {
                itemV.startPhotosRotation();
            }
        }

        @Nullable
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // get delegate
            //
            CStayV stayV = this.stayRef.get();
            if (stayV == null) {
                return null;
            }

            //
            // Create an agoda item view.
            //
            CAgodaHotelItemV itemV = new CAgodaHotelItemV(parent.getContext());
            this.itemViews.add(itemV);

            return new ItemVHolder(itemV);
        }

        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
            ItemVHolder itemVHolder = (ItemVHolder) holder;
            super.onViewRecycled(itemVHolder);

            // Only views of the expected item type get prepareForReuse before they are bound to
            // another hotel.
            View itemV = itemVHolder.itemView;
            if (itemV instanceof CAgodaHotelItemV) {
                ((CAgodaHotelItemV) itemV).prepareForReuse();
            }

        }
    }

    /**
     * Set in the constructor and cleared in onDetachedFromWindow. Most methods dereference it
     * without a null check, so they need the view to be attached.
     */
    @Nullable
    public ViewStayBinding binding;

    public final ItemsRVAdapter adapter;
    public final CAgodaHotelCatSelV catSelV;
    public final CStayChatV chatV;

    @NonNull
    public StayStatus status = StayStatus.NONE;

    @NonNull
    public final CMainActivity mainActivity;

    /**
     * The selected category. Null means all categories, and it also lets loadHotels apply the city
     * filter.
     */
    @Nullable
    public Integer catCode;

    /**
     * The list the adapter displays. Full loads and chat recommendations replace it as a whole;
     * page loads append to it.
     */
    @NonNull
    public ArrayList<CApiModel.GetAgodaHotelsOk.AgodaHotel> hotels = new ArrayList<>();

    /**
     * The hotelId of the last listed hotel, sent as itemsBeforeHotelId to fetch the next page. It
     * is null after a reset.
     */
    @Nullable
    public BigInteger lastHotelId;

    /**
     * Incremented by reloadHotels. A page response from an earlier list is not appended.
     */
    public int hotelsGeneration;

    /**
     * The adapter position whose photos are rotating, or -1 while no item has been picked.
     */
    public int rotatingItemPosition = -1;

    /**
     * Paging flags: the scroll listener asks for another page only when the server reported more
     * items and no page request is pending.
     */
    public boolean hasMoreItems;
    public boolean isLoadingMore;

    /**
     * True while the list shows chat recommendations. updateChatIconTint reads it to tint the chat
     * icon.
     */
    public boolean hasRecommendations;

    @NonNull
    public final BroadcastReceiver filtersChangedReceiver = new BroadcastReceiver() {
        final WeakReference<CStayV> stayRef = new WeakReference<>(CStayV.this);

        @Override
        public void onReceive(Context context, Intent intent) {
            CStayV stayV = this.stayRef.get();
            if (stayV == null) {
                return;
            }

            // loadHotels reads the stored filters on every call, so a full reload is enough to
            // apply changed filters.
            stayV.reloadHotels();
        }
    };

    public CStayV(@NonNull Context context, @NonNull CMainActivity mainActivity) {
        super(context);
        this.mainActivity = mainActivity;

        /*
         * setup ui
         */
        //
        // setup binding
        //
        this.binding = ViewStayBinding.inflate(LayoutInflater.from(context), this, true);

        // status bar cover
        int statusBarHeight = CUtil.getStatusBarHeight(context);
        // Only a positive height resizes and shows the cover; otherwise it keeps its laid-out
        // state.
        if (statusBarHeight > 0) {
            ViewGroup.LayoutParams lp = this.binding.statusBarCoverV.getLayoutParams();
            lp.height = statusBarHeight;
            this.binding.statusBarCoverV.setLayoutParams(lp);

            this.binding.statusBarCoverV.setVisibility(View.VISIBLE);
        }

        //
        // setup buttons
        //
        CUtil.SingleClickListener clickListener = new CUtil.SingleClickListener() {
            final WeakReference<CStayV> stayRef = new WeakReference<>(CStayV.this);

            @Override
            public void onSingleClick(View v) {
                CStayV stayV = this.stayRef.get();
                if (stayV == null) {
                    return;
                }

                final CMainActivity mainActivity = stayV.mainActivity;
                final ViewStayBinding binding = stayV.binding;
                if (v == binding.chatB) {
                    CUtil.firebaseLog("CStayV_didTouchChatB", null);
                    CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
                    // Without sign-in data the chat button does nothing.
                    if (signinOk == null) {
                        return;
                    }

                    // An empty effectivePremiumProductId blocks the chat and shows a two-button
                    // dialog instead. Any CSimpleDialogActivity that is already active is finished
                    // first, so only one dialog is on screen.
                    if (CUtil.isEmptyStr(signinOk.effectivePremiumProductId, false)) {
                        CUtil.firebaseLog("CStayV_didTouchChatB unableToUseAiHotelSearch", null);

                        Activity activeActivity = CSimpleDialogActivity.getActiveActivity();
                        if (activeActivity != null) {
                            activeActivity.finish();
                        }
                        ArrayList<CSimpleDialogActivity.ButtonItem> buttonItemList = new ArrayList<>();
                        {
                            CSimpleDialogActivity.ButtonItem item = new CSimpleDialogActivity.ButtonItem();
                            item.itemId = "gold_features";
                            item.title = mainActivity.getString(R.string.gold_features);
                            item.titleColor = mainActivity.getColor(R.color.goldForegroundColor);
                            item.autoDismissOnTouch = true;
                            buttonItemList.add(item);
                        }
                        {
                            CSimpleDialogActivity.ButtonItem item = new CSimpleDialogActivity.ButtonItem();
                            item.itemId = "dismiss";
                            item.title = mainActivity.getString(R.string.dismiss);
                            item.titleColor = mainActivity.getColor(R.color.neutral4Color);
                            item.titleFontSize = 13f;
                            item.autoDismissOnTouch = true;
                            buttonItemList.add(item);
                        }

                        CSimpleDialogActivity.Options options = new CSimpleDialogActivity.Options();
                        options.dialogTitle = mainActivity.getString(R.string.unable_to_use_ai_hotel_search);
                        options.dialogTitleColor = mainActivity.getColor(R.color.accent2Color);
                        options.dialogDesc = mainActivity.getString(R.string.unable_to_use_ai_hotel_search_desc);
                        options.buttonItemList = buttonItemList;
                        options.autoDismissOnTouchBgr = false;

                        Intent intent = new Intent(CApp.getInstance(), CSimpleDialogActivity.class);
                        intent.putExtra("options", options);
                        mainActivity.simpleDialogLauncher.launch(intent);
                        CSimpleDialogActivity.overridePendingTransition(mainActivity, true);
                        return;
                    }

                    // Users who pass the check open or close the chat panel, which is handed the
                    // current category.
                    stayV.chatV.toggleExpansion(stayV.catCode);
                    return;
                }

                if (v == binding.bookmarksB) {
                    CUtil.firebaseLog("CStayV_didTouchBookmakrsB", null);
                    CAgodaHotelBookmarksActivity.start(stayV.getContext());
                    return;
                }

                if (v == binding.filterB) {
                    CUtil.firebaseLog("CStayV_didTouchFilterB", null);
                    CAgodaHotelFiltersActivity.start(stayV.getContext());
                    return;
                }

                if (v == binding.resetB) {
                    // Reset collapses the chat, clears its history and fades the category picker
                    // back in over 300 ms. While the picker is visible, scrolling does not page
                    // and selecting the tab does not reload.
                    if (stayV.chatV.isExpanded()) {
                        stayV.chatV.toggleExpansion(null);
                    }
                    stayV.chatV.clearChatHistory();

                    stayV.catSelV.setAlpha(0f);
                    stayV.catSelV.setVisibility(View.VISIBLE);
                    stayV.catSelV.animate().alpha(1f).setDuration(300).start();
                }
            }
        };

        this.binding.chatB.setOnClickListener(clickListener);
        this.binding.bookmarksB.setOnClickListener(clickListener);
        this.binding.filterB.setOnClickListener(clickListener);
        this.binding.resetB.setOnClickListener(clickListener);

        // items rv
        this.binding.itemsRV.setup(true, this.binding.itemsTopCoverV, true, this.binding.itemsBottomCoverV);
        this.binding.itemsRV.setLayoutManager(new LinearLayoutManager(this.getContext()));

        this.adapter = new ItemsRVAdapter();
        this.adapter.itemViews = new ArrayList<>();
        this.adapter.stayRef = new WeakReference<>(this);
        this.binding.itemsRV.setAdapter(this.adapter);

        // A 20 dp gap, converted to pixels once, is added above the first item only.
        final int pxGap = (int) CUtil.getPxFromDp(this.getContext(), 20f);
        this.binding.itemsRV.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                final int vPos = parent.getChildAdapterPosition(view);
                // getChildAdapterPosition gives NO_POSITION (-1) for a view being removed, so such
                // a view gets no offset.
                if (vPos == 0) {
                    outRect.top = pxGap;
                }
            }
        });
        this.binding.itemsRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                CStayV stayV = CStayV.this;

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }

                // Example: with 20 items and index 17 as the last visible one, 20 <= 17 + 3 holds
                // and a page is requested. No request is made while the picker covers the list,
                // when the server reported no more items, or while a page is still pending.
                int totalCount = layoutManager.getItemCount();
                int lastVisibleIndex = layoutManager.findLastVisibleItemPosition();
                View catSelV = stayV.catSelV;

                // 리스트가 바닥을 3개 남겨둔 상태에서 추가분 로드하려 시도함.
                if (catSelV.getVisibility() != View.VISIBLE &&
                        totalCount <= lastVisibleIndex + 3 &&
                        stayV.hasMoreItems &&
                        !stayV.isLoadingMore) {
                    stayV.loadHotels(true);
                }

                // Every scroll event scores the visible items again to choose the one whose photos
                // rotate.
                CStayV.updatePhotosRotation(stayV);
            }
        });

        //
        // Setup empty view.
        //
        {
            // The empty view gets 60 dp as gopx, a headline upper-cased in the app locale, and 20
            // dp and 10 dp margin values.
            int gopx = (int) CUtil.getPxFromDp(context, 60f);
            String headline = context.getString(R.string.no_hotels).toUpperCase(CUtil.getAppLocale());
            String desc = context.getString(R.string.no_hotels_desc);
            int mpx20 = (int) CUtil.getPxFromDp(context, 20f);
            int mpx10 = (int) CUtil.getPxFromDp(context, 10f);
            this.binding.emptyV.setup(gopx, headline, desc, null, null, mpx20, mpx10, this.binding.emptyHolderVG);
        }

        // cat sel v
        this.catSelV = new CAgodaHotelCatSelV(this.getContext(), this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        this.binding.getRoot().addView(this.catSelV, lp);

        // Chat v
        this.chatV = new CStayChatV(this.getContext(), mainActivity);
        this.chatV.setup(this);
        this.binding.contentVG.addView(this.chatV);

        /*
         * 기타 초기화
         */
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        // Registered here and unregistered in onDetachedFromWindow; the action string must match
        // the one the sender broadcasts.
        lbm.registerReceiver(this.filtersChangedReceiver, new IntentFilter("didChangeAgodaHotelFilters"));

        // apply status
        this.setStayStatus(StayStatus.NONE);
    }

    /**
     * Records the status even after detachment. In that case binding is null and no view changes.
     */
    private void setStayStatus(StayStatus status) {
        this.status = status;

        if (this.binding == null) {
            return;
        }

        switch (status) {
            case LOADING: {
                this.binding.indV.show();

                this.binding.emptyHolderVG.setVisibility(View.INVISIBLE);
                this.binding.itemsRV.setVisibility(View.INVISIBLE);

                this.binding.itemsTopCoverV.setVisibility(View.INVISIBLE);
                this.binding.itemsBottomCoverV.setVisibility(View.INVISIBLE);
                break;
            }

            case EMPTY: {
                this.binding.indV.hide();

                this.binding.emptyHolderVG.setVisibility(View.VISIBLE);
                this.binding.itemsRV.setVisibility(View.INVISIBLE);

                this.binding.itemsTopCoverV.setVisibility(View.INVISIBLE);
                this.binding.itemsBottomCoverV.setVisibility(View.INVISIBLE);
                break;
            }

            case LISTING: {
                this.binding.indV.hide();

                this.binding.emptyHolderVG.setVisibility(View.INVISIBLE);
                this.binding.itemsRV.setVisibility(View.VISIBLE);

                this.binding.itemsTopCoverV.setVisibility(View.VISIBLE);
                this.binding.itemsBottomCoverV.setVisibility(View.VISIBLE);
                break;
            }
            // case NONE:
            default: {
                this.binding.indV.hide();

                this.binding.emptyHolderVG.setVisibility(View.INVISIBLE);
                this.binding.itemsRV.setVisibility(View.INVISIBLE);

                this.binding.itemsTopCoverV.setVisibility(View.INVISIBLE);
                this.binding.itemsBottomCoverV.setVisibility(View.INVISIBLE);
                break;
            }
        }
    }

    /**
     * A static entry point, so listeners outside this class, such as StayChatViewTask, can switch
     * the private status.
     */
    public static void applyStayStatus(CStayV stayV, StayStatus status) {
        stayV.setStayStatus(status);
    }

    @Override
    public boolean mainActivityWillAppear() {
        return true;
    }

    @Override
    public boolean mainActivityDidSelectTab() {
        // On selection it loads only if the picker is gone, nothing is listed and no load has set
        // a status yet. Otherwise the current list is kept.
        if (this.catSelV.getVisibility() != View.VISIBLE) {
            if (this.hotels.isEmpty() && this.status == StayStatus.NONE) {
                this.reloadHotels();
            }
        }

        return true;
    }

    @Override
    public boolean mainActivityDidSelectTabAgain() {
        // A repeated tap does nothing while the picker covers the list; otherwise it scrolls the
        // list back to the top.
        if (this.catSelV.getVisibility() == View.VISIBLE) {
            // 테마 선택 화면이 출력 중 탭 처음 탭함.
            return true;
        }

        this.binding.itemsRV.smoothScrollToPosition(0);
        return true;
    }

    @Override
    public boolean mainActivityDidUnselectTab() {
        return true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        //
        // stop receiving filter change notification
        //
        try {
            // Any exception from unregistering is ignored, so detachment always goes on to release
            // the binding.
            LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this.getContext());
            lbm.unregisterReceiver(this.filtersChangedReceiver);
        } catch (Exception ignore) {
        }

        //
        // release binding
        //
        if (this.binding != null) {
            // emptyV is released before the binding reference is dropped.
            this.binding.emptyV.release();

            this.binding = null;
        }
    }

    // region agoda hotel cat sel v delegate
    @Override
    public void agodaHotelCatSelVDidSelectCategory(@Nullable Integer catCode) {
        // The category is stored before reloadHotels, which reads it for the label and the
        // request. The picker then fades out over 300 ms and is set to GONE, which re-enables
        // paging on scroll.
        this.catCode = catCode;

        this.reloadHotels();

        this.catSelV.animate().alpha(0f).setDuration(300).withEndAction(() -> this.catSelV.setVisibility(View.GONE)).start();
    }
    // endregion

    // region agoda hotel item v delegate
    @Override
    public void agodaHotelItemVDidTouchBody(@NonNull CAgodaHotelItemV view) {
        // A view not yet bound to a hotel opens nothing.
        CApiModel.GetAgodaHotelsOk.AgodaHotel hotel = view.getAgodaHotel();
        if (hotel == null) {
            return;
        }

        CAgodaHotelActivity.Options options = new CAgodaHotelActivity.Options(hotel);

        Intent intent = new Intent(this.getContext(), CAgodaHotelActivity.class);
        intent.putExtra("options", options);
        safedkStartActivity(getContext(), intent);
    }
    // endregion

    // Logs the call, then starts the activity unless the intent is null.
    public static void safedkStartActivity(Context context, Intent intent) {
        // The log line is written even when the intent is null.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    // region chat v delegate
    @Override
    public void stayChatVDidReceiveHotelRecommendations(@NonNull CStayChatV v, @NonNull List<Long> hotelIds, @NonNull CStayChatMsg message, boolean isSecondTime) {
        // Marks recommendations as active and shows loading. It then fetches hotels with only the
        // category, sending no city, rating or order filters, and StayChatViewTask keeps the
        // hotels that match the recommended ids.
        this.hasRecommendations = true;
        this.updateChatIconTint();

        this.binding.itemsRV.scrollToPosition(0);
        this.setStayStatus(StayStatus.LOADING);

        CApiModel.GetAgodaHotelsParam param = new CApiModel.GetAgodaHotelsParam();

        if (this.catCode != null) {
            param.catCode = this.catCode;
        }

        CWebApiClient.CallApiListener listener = new StayChatViewTask(this, hotelIds, message, isSecondTime);
        CWebApiClient.getInstance().callApi("getAgodaHotels", param, CApiModel.GetAgodaHotelsOk.class, listener, false, false, 0, this.mainActivity, this.mainActivity.simpleDialogLauncher);
    }
    // endregion

    public final void loadHotels(boolean moreItems) {
        // A full load shows the loading state. A page load only sets isLoadingMore, so the list
        // stays visible and the scroll listener does not send another request.
        if (!moreItems) {
            // 일반적인 실행.
            this.setStayStatus(StayStatus.LOADING);
        } else {
            // 더 많은 아이템 로드.
            this.isLoadingMore = true;
        }

        //
        // param build
        //
        CApiModel.GetAgodaHotelsParam param = new CApiModel.GetAgodaHotelsParam();

        // catCode
        if (this.catCode != null) {
            param.catCode = this.catCode;
        }

        // city filter applies to no category or cat codes above 3
        if (this.catCode == null || this.catCode > 3) {

            // cityIdList
            if (!CAppDefaults.getAgodaHotelCityAll(this.getContext())) {
                // When not all cities are allowed, each enabled city flag adds its id. If no flag
                // is enabled the list stays unset, so no city filter is sent.
                ArrayList<Integer> cityIdList = new ArrayList<>();

                if (CAppDefaults.getAgodaHotelCitySeoul(this.getContext())) {
                    cityIdList.add(1);
                }
                if (CAppDefaults.getAgodaHotelCityJeju(this.getContext())) {
                    cityIdList.add(2);
                }
                if (CAppDefaults.getAgodaHotelCityBusan(this.getContext())) {
                    cityIdList.add(3);
                }
                if (CAppDefaults.getAgodaHotelCityGangwon(this.getContext())) {
                    cityIdList.add(4);
                }

                if (!cityIdList.isEmpty()) {
                    param.cityIdList = cityIdList;
                }
            }
        }

        // minStarRating
        int starRating = CAppDefaults.getAgodaHotelStarRating(this.getContext());
        // A value of zero or less means no minimum is sent.
        if (starRating > 0) {
            param.minStarRating = (double) starRating;
        }

        // minReviewRating
        double reviewRating = CAppDefaults.getAgodaHotelReviewRating(this.getContext());
        if (reviewRating > 0) {
            param.minReviewRating = reviewRating;
        }

        // orderCodeList
        String orderCodesStr = CAppDefaults.getAgodaHotelOrderCodesStr(this.getContext());
        // An empty stored order falls back to the default string. Entries that fail to parse are
        // dropped, so "3, x,1" yields [3, 1], and a string with no valid entry sends no order
        // list.
        if (CUtil.isEmptyStr(orderCodesStr, false)) {
            orderCodesStr = "3,1,0,2";
        }
        String[] orderCodeItemStrs = TextUtils.split(orderCodesStr, ",");
        ArrayList<Integer> orderCodeList = new ArrayList<>();
        for (String s : orderCodeItemStrs) {
            try {
                orderCodeList.add(Integer.parseInt(s.trim()));
            } catch (NumberFormatException ignore) {
            }
        }
        if (!orderCodeList.isEmpty()) {
            param.orderCodeList = orderCodeList;
        }

        // ItemsBeforeHotelId
        if (moreItems && this.lastHotelId != null) {
            // Only page loads send the cursor, so a full load starts from the first page.
            param.itemsBeforeHotelId = this.lastHotelId;
        }

        /*
         * call
         */
        CWebApiClient.CallApiListener callApiListener = new CWebApiClient.CallApiListener() {
            // Captured when the request is made: whether this is a page load, and which list
            // generation it belongs to.
            final boolean paramMoreItems = moreItems;
            final int paramGeneration = CStayV.this.hotelsGeneration;

            @Override
            public boolean webApiClientApiError(@NonNull String errorReason, @NonNull String errorExtra, String title, String desc) {
                // Changes no state here.
                return false;
            }

            @Override
            public boolean webApiClientApiFailure() {
                CStayV stayV = CStayV.this;

                // Clearing isLoadingMore lets a later scroll retry the page; the status is left
                // unchanged.
                stayV.isLoadingMore = false;
                return false;
            }

            @Override
            public void webApiClientApiOk(@NonNull Object apiRsp) {
                CStayV stayV = CStayV.this;

                CApiModel.GetAgodaHotelsOk rsp = (CApiModel.GetAgodaHotelsOk) apiRsp;
                // A page response for a list that has since been replaced is dropped. For example,
                // if generation 4 was captured and the current generation is now 5, nothing is
                // appended. Responses to full loads are not checked.
                if (this.paramMoreItems && this.paramGeneration != stayV.hotelsGeneration) {
                    return;
                }
                stayV.isLoadingMore = false;

                if (this.paramMoreItems) {
                    //
                    // Append items to list.
                    //
                    if (rsp.hotelList != null && !rsp.hotelList.isEmpty()) {
                        // The insert notification covers only the new rows, starting at the old
                        // size.
                        int startIndex = stayV.hotels.size();

                        stayV.hotels.addAll(rsp.hotelList);
                        stayV.lastHotelId = rsp.hotelList.get(rsp.hotelList.size() - 1).hotelId;
                        stayV.hasMoreItems = rsp.hasMoreItems;

                        stayV.adapter.notifyItemRangeInserted(startIndex, rsp.hotelList.size());
                    }

                    return;
                }

                //
                // Update whole list.
                //

                // hotels
                if (rsp.hotelList != null) {
                    // A full load takes the response list itself as the new hotels, or an empty
                    // list when the response has none.
                    stayV.hotels = rsp.hotelList;
                } else {
                    stayV.hotels = new ArrayList<>();
                }
                // An empty result leaves lastHotelId as reloadHotels set it, which is null.
                if (!stayV.hotels.isEmpty()) {
                    stayV.lastHotelId = stayV.hotels.get(stayV.hotels.size() - 1).hotelId;
                }
                stayV.hasMoreItems = rsp.hasMoreItems;

                // The adapter is notified before the status switch, so the list is current when it
                // becomes visible.
                stayV.adapter.notifyDataSetChanged();
                if (stayV.hotels.isEmpty()) {
                    applyStayStatus(stayV, StayStatus.EMPTY);
                } else {
                    applyStayStatus(stayV, StayStatus.LISTING);
                }
            }

            @Override
            public void webApiClientApiUnsuccessful() {
                CStayV stayV = CStayV.this;

                // An unsuccessful full load shows the empty view; an unsuccessful page load keeps
                // the current list.
                stayV.isLoadingMore = false;
                if (!this.paramMoreItems) {
                    applyStayStatus(stayV, StayStatus.EMPTY);
                }
            }
        };
        CWebApiClient.getInstance().callApi("getAgodaHotels", param, CApiModel.GetAgodaHotelsOk.class, callApiListener, false, false, 0, this.mainActivity, this.mainActivity.simpleDialogLauncher);
    }

    /**
     * Sets the category label, then clears the list and the paging state. It bumps
     * hotelsGeneration so that any pending page response is dropped, and then starts a full load.
     */
    public final void reloadHotels() {
        // category label
        {
            Context context = this.getContext();
            String emoji;
            String catName;

            if (this.catCode != null) {
                // The label strings are looked up by resource names built from the code; code 5,
                // for example, reads agoda_cat_code_5_emoji and agoda_cat_code_5.
                int catCode = this.catCode;
                String catCodeEmojiResName = "agoda_cat_code_" + catCode + "_emoji";
                emoji = CUtil.getLocalizedStringByName(context, catCodeEmojiResName);

                String catCodeNameResName = "agoda_cat_code_" + catCode;
                catName = CUtil.getLocalizedStringByName(context, catCodeNameResName);
            } else {
                emoji = context.getString(R.string.agoda_cat_code_all_emoji);
                catName = context.getString(R.string.agoda_cat_code_all);
            }

            String label = emoji + " " + catName;
            this.binding.categoryL.setText(label);
        }

        // clear data and view
        this.hasRecommendations = false;
        // Leaving recommendation mode resets the chat icon tint.
        this.updateChatIconTint();

        this.hotels.clear();
        this.hotelsGeneration++;
        this.lastHotelId = null;
        this.hasMoreItems = false;
        this.isLoadingMore = false;
        // The adapter is notified right after clearing, so it never binds positions past the
        // emptied list.
        this.adapter.notifyDataSetChanged();

        this.loadHotels(false);
    }

    public final void updateChatIconTint() {
        if (this.hasRecommendations) {
            // A theme1Color tint marks active recommendations; null removes the tint.
            this.binding.chatIV.setImageTintList(ColorStateList.valueOf(getContext().getColor(R.color.theme1Color)));
        } else {
            this.binding.chatIV.setImageTintList(null);
        }
    }

    /**
     * Scores each visible item as its visible photo height times a weight that runs from 1.0 at
     * the content centre to 1.3 at either end. It stops the previous item and starts the winner
     * only when the winner has changed.
     */
    public static void updatePhotosRotation(@NonNull CStayV stayV) {
        if (stayV.hotels.isEmpty()) {
            return;
        }

        // A layout manager and a visible range must exist; otherwise nothing happens until a later
        // scroll.
        LinearLayoutManager layoutManager = (LinearLayoutManager) stayV.binding.itemsRV.getLayoutManager();
        if (layoutManager == null) {
            // not ready to proceed yet
            return;
        }

        final int firstPos = layoutManager.findFirstVisibleItemPosition();
        final int lastPos = layoutManager.findLastVisibleItemPosition();
        if (firstPos == RecyclerView.NO_POSITION) {
            // not ready to proceed yet
            return;
        }

        final int rvHeight = stayV.binding.itemsRV.getHeight();

        int bestPos = -1;
        float bestScore = 0f;

        // rv 전체 콘텐츠의 대략적 중심 계산으로 사용하기 위한 평균 아이템 높이.
        final int itemCount = stayV.hotels.size();
        // The average height of the visible items stands in for all items, so the content height
        // and centre are estimates. With 10 hotels of 400 px each, the content is 4000 px and its
        // centre is 2000 px.
        float avgItemHeight = 0f;
        {
            int hCount = 0;
            for (int p = firstPos; p <= lastPos && p < itemCount; p++) {
                View itemView = layoutManager.findViewByPosition(p);
                if (itemView != null) {
                    avgItemHeight += itemView.getHeight();
                    hCount++;
                }
            }

            if (hCount > 0) {
                avgItemHeight /= hCount;
            }
        }
        final float contentHeight = avgItemHeight * itemCount;
        final float contentCenter = contentHeight / 2f;

        for (int p = firstPos; p <= lastPos; p++) {
            View posView = layoutManager.findViewByPosition(p);

            if (posView instanceof CAgodaHotelItemV) {
                CAgodaHotelItemV v = (CAgodaHotelItemV) posView;
                View photosV = v.getPhotosV();
                if (photosV == null) {
                    continue;
                }

                // 사진 영역 중 rv 안에 보이는 높이 계산.
                //
                int itemTop = posView.getTop();
                // Clips the photo area to the list. Item top -100, photos top 50 and photos height
                // 300 give start -50 and end 250, so the top clip is 50 and 250 px are visible in
                // a 1000 px list.
                int photosStart = itemTop + photosV.getTop();
                int photosEnd = photosStart + photosV.getHeight();
                int clipHeight = photosV.getHeight();

                int topClip = Math.max(0, 0 - photosStart);
                int bottomClip = Math.max(0, photosEnd - rvHeight);
                clipHeight -= (topClip + bottomClip);
                float visibleHeight = Math.max(0, clipHeight);

                // 콘텐츠 양 끝에 가까울수록 가중치가 커진다.
                float centerPos = posView.getHeight() / 2f + (p * avgItemHeight);
                // In the 4000 px example, item 0 (400 px high) centres at 200, giving a ratio of
                // 0.1 and a weight of 1 + 0.9 × 0.3 = 1.27. Item 5 centres at 2200, giving a ratio
                // of 0.9 and a weight of 1.03.
                float farRatio = (centerPos < contentCenter)
                        ? (centerPos / contentCenter) // 상단 반쪽
                        : ((contentHeight - centerPos) / (contentHeight-contentCenter)); // 하단 반쪽
                float centerFactor = 1f - farRatio; // 콘텐츠 중앙이면 0, 양 끝이면 1.
                centerFactor *= 0.3f;
                centerFactor += 1f;

                // 스코어 매기고 bestPos 결정
                float score = visibleHeight * centerFactor;
                // Because the comparison is strictly greater, the earlier position keeps a tie,
                // and an item with zero visible height never wins.
                if (score > bestScore) {
                    bestPos = p;
                    bestScore = score;
                }
            }
        }

        // Nothing changes when no item scored or when the winner is already rotating.
        if (bestPos >= 0 && bestPos != stayV.rotatingItemPosition) {
            // stop prev
            if (stayV.rotatingItemPosition >= 0) {
                // findViewByPosition returns null for a position that is not laid out, so a
                // previous item that has scrolled off is skipped here.
                View posView = layoutManager.findViewByPosition(stayV.rotatingItemPosition);
                if (posView instanceof CAgodaHotelItemV) {
                    CAgodaHotelItemV hotelItemV = (CAgodaHotelItemV) posView;
                    hotelItemV.stopPhotosRotation();
                }
            }

            // start new
            View posView = layoutManager.findViewByPosition(bestPos);
            if (posView instanceof CAgodaHotelItemV) {
                CAgodaHotelItemV hotelItemV = (CAgodaHotelItemV) posView;
                hotelItemV.startPhotosRotation();
            }

            stayV.rotatingItemPosition = bestPos;
        }
    }
}
