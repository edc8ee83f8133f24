/*
 * Shows the user's bookmarked hotels as a vertical list that loads page by page from the web API.
 * Deleting a row removes it from the list first and then asks the server to unbookmark it; if the
 * call fails, the row is put back. Add and remove bookmark messages from other screens keep the
 * list up to date. The shared `hotels` list is the adapter's only data source, and every change to
 * it is followed by notifyDataSetChanged and updateEmptyState. The `loading` and `removing` flags
 * control which requests and messages are acted on, and callbacks use weak references and check
 * the activity and binding before touching views.
 */
package com.belmerel.kdating.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CApiModel.GetAgodaHotelsBookmarkedOk;
import com.belmerel.kdating.CApiModel.GetAgodaHotelsBookmarkedParam;
import com.belmerel.kdating.CApiModel.GetAgodaHotelsOk;
import com.belmerel.kdating.CApiModel.SetAgodaHotelBookmarkedOk;
import com.belmerel.kdating.CApiModel.SetAgodaHotelBookmarkedParam;
import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.control.CAgodaHotelBookmarkItemV;
import com.belmerel.kdating.databinding.ActivityAgodaHotelBookmarksBinding;

import es.dmoral.toasty.Toasty;

import eu.inloop.localmessagemanager.LocalMessage;
import eu.inloop.localmessagemanager.LocalMessageCallback;
import eu.inloop.localmessagemanager.LocalMessageManager;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;

public class CAgodaHotelBookmarksActivity extends CBaseActivity {

    /**
     * View binding for the screen; onDestroy sets it to null, so late callbacks check it before
     * touching views.
     */
    public ActivityAgodaHotelBookmarksBinding binding;

    /**
     * Hotels in display order; the adapter reads this list directly for both its item count and
     * its row binding.
     */
    public final ArrayList<GetAgodaHotelsOk.AgodaHotel> hotels = new ArrayList<>();

    /**
     * Taken from the last page response, where a null value counts as false; together with
     * `loading`, it decides whether reaching the bottom fetches another page.
     */
    public boolean hasMoreItems = false;

    /**
     * True while a bookmark page request is pending; loadBookmarks returns at once while it is
     * set, and both API callbacks clear it.
     */
    public boolean loading = false;

    /**
     * True while an unbookmark call started by a row's delete button is pending; while it is set,
     * incoming add and remove messages are dropped.
     */
    public boolean removing = false;


    // Lifecycle Callbacks

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Weak reference for the scroll listener, so the listener does not keep the activity
        // alive.
        final WeakReference<CAgodaHotelBookmarksActivity> activityRef = new WeakReference<>(this);

        super.onCreate(savedInstanceState);

        this.binding = ActivityAgodaHotelBookmarksBinding.inflate(this.getLayoutInflater());
        this.setContentView(binding.getRoot());

        // If the base setup reports failure, everything below is skipped, including the first load
        // and the message listener registration.
        if (!this.setup(binding.rootVG, binding.rootVG, true)) {
            return;
        }

        binding.backVG.setOnClickListener(backClickListener);

        binding.itemsRV.setup(true, binding.bodyTopCoverV, true, binding.bodyBottomCoverV);
        binding.itemsRV.setItemAnimator(null);

        final ItemsRVAdapter rvAdapter = new ItemsRVAdapter();
        // The adapter records every item view it creates in this list, so onDestroy can release
        // them.
        rvAdapter.itemViews = new ArrayList<>();
        rvAdapter.activityRef = new WeakReference<>(this);

        binding.itemsRV.setAdapter(rvAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        binding.itemsRV.setLayoutManager(layoutManager);

        binding.itemsRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                CAgodaHotelBookmarksActivity activity = activityRef.get();
                if (CUtil.isActivityInvalid(activity) || binding == null) {
                    return;
                }

                // When canScrollVertically(1) is false the list is at its bottom. The last hotel's
                // id is then sent as the cursor: with 20 hotels loaded, hotels.get(19).hotelId is
                // passed. An empty list sends null, which reloads the first page.
                if (!recyclerView.canScrollVertically(1) && hasMoreItems && !loading) {
                    BigInteger nextPageItemId = !hotels.isEmpty() ? hotels.get(hotels.size() - 1).hotelId : null;

                    loadBookmarks(nextPageItemId);
                }
            }
        });

        // First page, with a null cursor, so a successful response replaces the list.
        this.loadBookmarks(null);

        LocalMessageManager.getInstance().addListener(this.messageCallback);
    }

    @Override
    public void onDestroy() {
        // Unregistered before the binding is cleared, so no message handler reaches views after
        // teardown.
        LocalMessageManager.getInstance().removeListener(this.messageCallback);

        if (this.binding != null) {
            ItemsRVAdapter rvAdapter = (ItemsRVAdapter) this.binding.itemsRV.getAdapter();
            if (rvAdapter != null) {
                // Releases every item view the adapter created, then the empty view; the binding
                // is then nulled so pending callbacks return early.
                rvAdapter.itemViews.forEach(CAgodaHotelBookmarkItemV::release);
                rvAdapter.itemViews.clear();
            }

            this.binding.emptyV.release();

            this.binding = null;
        }

        super.onDestroy();
    }


    // Callbacks

    public final LocalMessageCallback messageCallback = new LocalMessageCallback() {

        private final WeakReference<CAgodaHotelBookmarksActivity> activityRef = new WeakReference<>(CAgodaHotelBookmarksActivity.this);

        @Override
        public final void handleMessage(@NonNull LocalMessage message) {
            CAgodaHotelBookmarksActivity activity = this.activityRef.get();
            if (CUtil.isActivityInvalid(activity)) {
                return;
            }

            int messageId = message.getId();

            // Unchecked cast: the message object is expected to be a map that holds the hotel
            // under the "agodaHotel" key.
            final HashMap<String, Object> messageObject = (HashMap<String, Object>)message.getObject();

            if (messageId == CMiscTypes.LocalMessageId.didAddAgodaHotelBookmark) {
                if (removing || messageObject == null) {
                    return;
                }

                GetAgodaHotelsOk.AgodaHotel agodaHotel = (GetAgodaHotelsOk.AgodaHotel) messageObject.get("agodaHotel");
                if (agodaHotel != null) {
                    // Duplicate check by hotelId; a hotel that is already listed is ignored, and
                    // the list stays unchanged.
                    for (CApiModel.GetAgodaHotelsOk.AgodaHotel a : hotels) {
                        if (a.hotelId.equals(agodaHotel.hotelId)) {
                            return;
                        }
                    }

                    // A newly added bookmark goes to the top of the list.
                    hotels.add(0, agodaHotel);

                    binding.itemsRV.getAdapter().notifyDataSetChanged();

                    updateEmptyState();
                }
            } else if (messageId == CMiscTypes.LocalMessageId.didRemoveAgodaHotelBookmark) {
                if (removing || messageObject == null) {
                    return;
                }

                GetAgodaHotelsOk.AgodaHotel agodaHotel = (GetAgodaHotelsOk.AgodaHotel) messageObject.get("agodaHotel");
                if (agodaHotel != null) {
                    // removeHotel does nothing if the id is not in the list, for example when the
                    // row was already removed here.
                    removeHotel(CAgodaHotelBookmarksActivity.this, agodaHotel.hotelId);
                }
            }
        }
    };

    public final CUtil.SingleClickListener backClickListener = new CUtil.SingleClickListener() {

        private final WeakReference<CAgodaHotelBookmarksActivity> activityRef = new WeakReference<>(CAgodaHotelBookmarksActivity.this);

        @Override
        public final void onSingleClick(View view) {
            CAgodaHotelBookmarksActivity activity = this.activityRef.get();
            if (CUtil.isActivityInvalid(activity)) {
                return;
            }

            if (binding != null) {
                // Reacts only to clicks on the back view; any other view passed in is ignored.
                if (view == binding.backVG) {
                    finish();
                }
            }
        }
    };

    public final CAgodaHotelBookmarkItemV.Delegate itemDelegate = new CAgodaHotelBookmarkItemV.Delegate() {

        private final WeakReference<CAgodaHotelBookmarksActivity> activityRef = new WeakReference<>(CAgodaHotelBookmarksActivity.this);

        @Override
        public final void agodaHotelBookmarkItemVDidTouchBody(@NonNull CAgodaHotelBookmarkItemV agodaHotelBookmarkItemV) {
            CAgodaHotelBookmarksActivity activity = this.activityRef.get();
            if (CUtil.isActivityInvalid(activity) || binding == null) {
                return;
            }

            GetAgodaHotelsOk.AgodaHotel agodaHotel = agodaHotelBookmarkItemV.getAgodaHotel();
            if (agodaHotel == null) {
                return;
            }

            // Opens the hotel detail screen, passing the tapped hotel wrapped in Options under the
            // "options" extra.
            CAgodaHotelActivity.Options options = new CAgodaHotelActivity.Options(agodaHotel);

            Intent intent = new Intent(CAgodaHotelBookmarksActivity.this, CAgodaHotelActivity.class);
            intent.putExtra("options", options);
            startActivity(intent);
        }

        @Override
        public final void agodaHotelBookmarkItemVDidTouchDelete(@NonNull CAgodaHotelBookmarkItemV agodaHotelBookmarkItemV) {
            CAgodaHotelBookmarksActivity activity = this.activityRef.get();
            if (CUtil.isActivityInvalid(activity) || binding == null) {
                return;
            }

            // Local weak reference, shadowing the field, captured by the API listener below.
            final WeakReference<CAgodaHotelBookmarksActivity> activityRef = new WeakReference<>(activity);

            GetAgodaHotelsOk.AgodaHotel agodaHotel = agodaHotelBookmarkItemV.getAgodaHotel();
            if (agodaHotel == null || agodaHotel.hotelId == null) {
                return;
            }

            // The row is removed before the server answers; the failure callback puts it back.
            removeHotel(CAgodaHotelBookmarksActivity.this, agodaHotel.hotelId);

            SetAgodaHotelBookmarkedParam param = new SetAgodaHotelBookmarkedParam();
            param.hotelId = agodaHotel.hotelId;
            param.isBookmarked = false;

            removing = true;

            CWebApiClient.getInstance().callApi("setAgodaHotelBookmarked", param, SetAgodaHotelBookmarkedOk.class, new CWebApiClient.CallApiListener() {
                @Override
                public final void webApiClientApiOk(Object object) {
                    CAgodaHotelBookmarksActivity activity = activityRef.get();
                    if (CUtil.isActivityInvalid(activity) || binding == null) {
                        return;
                    }

                    // Confirmation toast with white text on a translucent black background, shown
                    // at the top of the screen 80dp down.
                    Toast toast = Toasty.custom(activity, getString(AppResources.string.bookmark_removed), null, 0xCC000000, Color.WHITE, Toast.LENGTH_LONG, false, true);
                    toast.setGravity(Gravity.TOP, 0, (int) CUtil.getPxFromDp(activity, 80.0f));
                    toast.show();

                    HashMap<String, Object> messageObject = new HashMap<>();
                    messageObject.put("agodaHotel", agodaHotel);

                    // Broadcasts the removal so other screens that listen for bookmark changes can
                    // update.
                    LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didRemoveAgodaHotelBookmark, messageObject);

                    removing = false;
                }

                @Override
                public final void webApiClientApiUnsuccessful() {
                    CAgodaHotelBookmarksActivity activity = activityRef.get();
                    if (CUtil.isActivityInvalid(activity) || binding == null) {
                        return;
                    }

                    // Puts the hotel back at index 0 rather than its old position: a row deleted
                    // at index 5 returns at the top.
                    hotels.add(0, agodaHotel);

                    binding.itemsRV.getAdapter().notifyDataSetChanged();

                    updateEmptyState();

                    removing = false;
                }
            }, false, false, 0, activity, null);
        }
    };


    // RecyclerView

    public static class ItemVHolder extends RecyclerView.ViewHolder {

        public ItemVHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static class ItemsRVAdapter extends RecyclerView.Adapter {

        public ArrayList<CAgodaHotelBookmarkItemV> itemViews;
        public WeakReference<CAgodaHotelBookmarksActivity> activityRef;

        @NonNull
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            CAgodaHotelBookmarksActivity activity = this.activityRef.get();
            if (activity == null) {
                // Returns null despite the NonNull annotation once the activity has been
                // collected.
                return null;
            }

            CAgodaHotelBookmarkItemV agodaHotelBookmarkItemV = new CAgodaHotelBookmarkItemV(activity);
            // Kept so onDestroy can release each view this adapter created.
            this.itemViews.add(agodaHotelBookmarkItemV);

            return new ItemVHolder(agodaHotelBookmarkItemV);
        }

        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ItemVHolder viewHolder = (ItemVHolder) holder;

            CAgodaHotelBookmarksActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }

            ArrayList<GetAgodaHotelsOk.AgodaHotel> hotels = activity.hotels;

            // Out-of-range positions leave the holder unbound.
            if (position < 0 || position >= hotels.size()) {
                return;
            }

            GetAgodaHotelsOk.AgodaHotel agodaHotel = hotels.get(position);

            // Tells the item view whether it is the final row; with 3 hotels, only position 2 gets
            // true.
            boolean isLast = (position == hotels.size() - 1);

            CAgodaHotelBookmarkItemV itemView = (CAgodaHotelBookmarkItemV) viewHolder.itemView;
            // Holders are recycled, so the previous hotel's state is reset before the new one is
            // applied.
            itemView.prepareForReuse();
            itemView.setup(agodaHotel, isLast, activity.itemDelegate);
        }

        @Override
        public final int getItemCount() {
            CAgodaHotelBookmarksActivity activity = this.activityRef.get();
            if (activity == null) {
                return 0;
            }

            // The count always mirrors the hotels list, and drops to 0 once the activity is gone.
            return activity.hotels.size();
        }
    }

    /**
     * Scans for the first hotel with a matching id, removes it, refreshes the list and the empty
     * state, and stops. An id that is absent changes nothing. The activity's binding must be
     * non-null, because it is dereferenced without a check.
     */
    public static void removeHotel(@NonNull CAgodaHotelBookmarksActivity activity, @NonNull BigInteger hotelId) {
        ArrayList<GetAgodaHotelsOk.AgodaHotel> hotels = activity.hotels;

        for (int n = 0; n < hotels.size(); n++) {
            GetAgodaHotelsOk.AgodaHotel h = hotels.get(n);

            if (h.hotelId.equals(hotelId)) {
                hotels.remove(n);

                activity.binding.itemsRV.getAdapter().notifyDataSetChanged();

                activity.updateEmptyState();

                return;
            }
        }
    }


    /**
     * Opens this screen from any context without extras.
     */
    public static void start(@NonNull Context context) {
        Intent intent = new Intent(context, CAgodaHotelBookmarksActivity.class);
        context.startActivity(intent);
    }


    // API Requests

    public final void loadBookmarks(@Nullable BigInteger itemsBeforeHotelId) {
        // At most one page request runs at a time; extra scroll events while one is pending are
        // dropped.
        if (loading) {
            return;
        }

        this.loading = true;

        final WeakReference<CAgodaHotelBookmarksActivity> activityRef = new WeakReference<>(this);

        GetAgodaHotelsBookmarkedParam param = new GetAgodaHotelsBookmarkedParam();
        // A null cursor asks for the first page; otherwise the server is asked for items before
        // this hotel id.
        param.itemsBeforeHotelId = itemsBeforeHotelId;

        CWebApiClient.getInstance().callApi("getAgodaHotelsBookmarked", param, GetAgodaHotelsBookmarkedOk.class, new CWebApiClient.CallApiListener() {
            @Override
            public final void webApiClientApiOk(@NonNull Object object) {
                CAgodaHotelBookmarksActivity activity = activityRef.get();
                if (CUtil.isActivityInvalid(activity) || binding == null) {
                    return;
                }

                GetAgodaHotelsBookmarkedOk ok = (GetAgodaHotelsBookmarkedOk) object;

                loading = false;

                // A null cursor replaces the list and a non-null cursor appends to it: a first
                // page of 20 gives 20 rows, and a following page of 10 makes 30. A null hotelList
                // empties the list on the first page but leaves later pages untouched.
                if (ok.hotelList != null) {
                    if (itemsBeforeHotelId == null) {
                        hotels.clear();
                    }

                    hotels.addAll(ok.hotelList);

                    binding.itemsRV.getAdapter().notifyDataSetChanged();
                } else {
                    if (itemsBeforeHotelId == null) {
                        hotels.clear();

                        binding.itemsRV.getAdapter().notifyDataSetChanged();
                    }
                }

                // A missing (null) hasMoreItems ends paging, just as false does.
                hasMoreItems = ok.hasMoreItems != null && ok.hasMoreItems;

                updateEmptyState();
            }

            @Override
            public final void webApiClientApiUnsuccessful() {
                CAgodaHotelBookmarksActivity activity = activityRef.get();
                if (CUtil.isActivityInvalid(activity) || binding == null) {
                    return;
                }

                // On failure the list and hasMoreItems are left as they were, so scrolling to the
                // bottom can try the same page again.
                loading = false;

                updateEmptyState();
            }
        }, false, false, 0, this, null);
    }


    /**
     * Switches between the empty placeholder and the list. INVISIBLE is used rather than GONE, so
     * both keep their layout space. The binding must be non-null.
     */
    public final void updateEmptyState() {
        if (this.hotels.isEmpty()) {
            // The placeholder text is upper-cased with the app's locale. The 60dp icon size and
            // 20dp bottom padding are converted to pixels for this device.
            String emptyText = this.getString(AppResources.string.no_bookmarks).toUpperCase(CUtil.getAppLocale());
            int emptyIconEdgeSize = (int) CUtil.getPxFromDp(this, 60.0f);
            int emptyBottomPadding = (int) CUtil.getPxFromDp(this, 20.0f);
            this.binding.emptyV.setup(emptyIconEdgeSize, emptyText, null, 16, null, emptyBottomPadding, 0, this.binding.emptyHolderVG);
            // The placeholder's circle animation runs only while the list is empty; the else
            // branch stops it.
            this.binding.emptyV.rotateCircle();
            this.binding.emptyHolderVG.setVisibility(View.VISIBLE);
            this.binding.itemsRV.setVisibility(View.INVISIBLE);
        } else {
            this.binding.emptyV.stopRotatingCircle();
            this.binding.emptyHolderVG.setVisibility(View.INVISIBLE);
            this.binding.itemsRV.setVisibility(View.VISIBLE);
        }
    }
}
