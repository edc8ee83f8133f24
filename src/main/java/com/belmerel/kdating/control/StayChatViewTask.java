/*
 * Finishes a chat recommendation request. It receives the category-filtered getAgodaHotels
 * response, keeps only the hotels whose ids appear in the recommended list, in that list's order,
 * and installs them as the tab's hotels with paging turned off. It then adds the chat message and
 * collapses the chat panel after a delay. When retryOnEmpty is set and nothing matched, it also
 * starts a full reload after one second. A failure or an unsuccessful call returns the tab to the
 * list view.
 */
package com.belmerel.kdating.control;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.model.CStayChatMsg;

import java.util.ArrayList;
import java.util.List;

class StayChatViewTask extends CWebApiClient.CallApiListener {
    final CStayChatMsg message;
    /**
     * Holds the delegate's isSecondTime argument.
     */
    final boolean retryOnEmpty;
    final List<Long> recommendedIds;
    final CStayV stayV;

    public StayChatViewTask(CStayV cStayV, List<Long> list, CStayChatMsg cStayChatMsg, boolean retryOnEmpty) {
        this.stayV = cStayV;
        this.recommendedIds = list;
        this.message = cStayChatMsg;
        this.retryOnEmpty = retryOnEmpty;
    }

    @Override // com.belmerel.kdating.CWebApiClient.CallApiListener
    public final boolean webApiClientApiError(@NonNull String errorReason, @NonNull String errorExtra, String title, String desc) {
        return false;
    }

    @Override // com.belmerel.kdating.CWebApiClient.CallApiListener
    public final boolean webApiClientApiFailure() {
        // Failure shows the list view again with whatever hotels it still holds.
        CStayV.applyStayStatus(this.stayV, CStayV.StayStatus.LISTING);
        return false;
    }

    @Override // com.belmerel.kdating.CWebApiClient.CallApiListener
    public final void webApiClientApiOk(@NonNull Object obj) {
        ArrayList<CApiModel.GetAgodaHotelsOk.AgodaHotel> hotelList = ((CApiModel.GetAgodaHotelsOk) obj).hotelList;
        if (hotelList == null) {
            hotelList = new ArrayList<>();
        }
        // keep the recommended order
        ArrayList<CApiModel.GetAgodaHotelsOk.AgodaHotel> matchedHotels = new ArrayList<>();
        // For each recommended id in order, a linear scan takes the first hotel with that id. Ids
        // with no match are skipped, and a repeated id adds the same hotel again. For example, ids
        // [7, 3] against the response [3, 5, 7] give [7, 3].
        for (Long hotelId : this.recommendedIds) {
            int size = hotelList.size();
            int index = 0;
            while (true) {
                if (index >= size) {
                    break;
                }
                CApiModel.GetAgodaHotelsOk.AgodaHotel agodaHotel = hotelList.get(index);
                index++;
                if (agodaHotel.hotelId.longValue() == hotelId.longValue()) {
                    matchedHotels.add(agodaHotel);
                    break;
                }
            }
        }
        this.stayV.hotels = new ArrayList<>(matchedHotels);
        // Bumping the generation drops any pending page response, and a null cursor with
        // hasMoreItems false stops paging over the recommendations.
        this.stayV.hotelsGeneration++;
        this.stayV.lastHotelId = null;
        this.stayV.hasMoreItems = false;
        this.stayV.adapter.notifyDataSetChanged();
        if (this.stayV.hotels.isEmpty()) {
            CStayV.applyStayStatus(this.stayV, CStayV.StayStatus.EMPTY);
        } else {
            CStayV.applyStayStatus(this.stayV, CStayV.StayStatus.LISTING);
            // Scrolls to the top again after 100 ms, once the notified list has been laid out;
            // this is skipped if the tab has detached.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (this.stayV.binding != null) {
                    this.stayV.binding.itemsRV.scrollToPosition(0);
                }
            }, 100L);
        }
        this.stayV.chatV.addChatMessage(this.message, true);
        // With retryOnEmpty set and no match, the chat collapses at 2 s, after the reload at 1 s;
        // otherwise it collapses at 1 s.
        long delay = (this.retryOnEmpty && this.stayV.hotels.isEmpty()) ? 2000L : 1000L;
        if (this.retryOnEmpty && this.stayV.hotels.isEmpty()) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> this.stayV.reloadHotels(), 1000L);
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (this.stayV.chatV.isExpanded()) {
                this.stayV.chatV.toggleExpansion(null);
            }
        }, delay);
    }

    @Override // com.belmerel.kdating.CWebApiClient.CallApiListener
    public final void webApiClientApiUnsuccessful() {
        CStayV.applyStayStatus(this.stayV, CStayV.StayStatus.LISTING);
    }
}
