/*
 * Two LikesList adapters, one per sub-tab, each hold their own matchreqs and paging state.
 * selectTab and the main-tab callbacks call loadLikes. loadLikes requests pages of maxItems, keyed
 * by the last loaded id, then replaces or appends rows and refreshes the empty view. A failed
 * request sets needsRefresh, which the simple dialog result handler turns into a reload. Likes and
 * dislikes from a row or from the profile screen go through resMatchreq, which removes the
 * matchreq on success. At most one self-intro video overlay is shown. Detaching releases the cells
 * and nulls binding, and every async callback checks binding first.
 */
package com.belmerel.kdating.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CApp;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.activity.CMainActivity;
import com.belmerel.kdating.activity.CProfileActivity;
import com.belmerel.kdating.activity.ReleaseConsumer;
import com.belmerel.kdating.databinding.ViewLikesBinding;
import com.belmerel.kdating.model.CMatchreq;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.util.ArrayList;

// CLikesV is a CMainTabBaseV that represents the 2nd tab of the main screen: likes received (sub-tab 0)
// and likes sent (sub-tab 1).
public class CLikesV extends CMainTabBaseV implements CLikesItemV.Delegate, CSelfIntroVideoV.Delegate {
    /**
     * Page size, sent as maxItems with every request.
     */
    public static final int maxItems = 20;

    public ViewLikesBinding binding;
    public final LikesList[] lists = new LikesList[2];     // indexed by sub-tab, which is also the CMatchreq kind.
    public int selectedSubTab;
    public CMatchreq pendingProfileMatchreq;               // the matchreq whose profile is shown.
    /**
     * Non-null while an overlay is shown. It is cleared in selfIntroVideoVWillDisappear, and new
     * play taps are ignored until then.
     */
    public CSelfIntroVideoV selfIntroVideoV;

    /**
     * One sub-tab: its matchreqs, paging state and views. It is also the adapter of its recycler view.
     */
    public static class LikesList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * 0 for likes received and 1 for likes sent. It picks the API, the result class and the
         * CMatchreq kind.
         */
        public final int kind;
        /**
         * The scroll listener and onBindViewHolder read CLikesV through this reference and skip
         * their work once it is gone.
         */
        public final WeakReference<CLikesV> likesVWeakRef;
        public final ArrayList<CMatchreq> matchreqs = new ArrayList<>();
        public final ArrayList<CLikesItemV> items = new ArrayList<>();     // cells created, released on detach.
        /**
         * Set from the last response. While it is false, append requests return early.
         */
        public boolean hasMoreItems;
        /**
         * Blocks overlapping requests for the same list. The callback clears it on both success
         * and failure.
         */
        public boolean loading;
        // set when a request failed; the list is reloaded once the error dialog is dismissed.
        public boolean needsRefresh;
        public final FrameLayout contentVG;
        public final FrameLayout emptyHolderVG;
        public final CEmptyV emptyV;
        public final View indV;
        public final View footerIndVContainer;

        public LikesList(CLikesV likesV, int kind, FrameLayout contentVG, CRecyclerView rv, FrameLayout emptyHolderVG,
                         CEmptyV emptyV, View indV, View footerIndVContainer, int emptyTitleResId) {
            this.kind = kind;
            likesVWeakRef = new WeakReference<>(likesV);
            this.contentVG = contentVG;
            this.emptyHolderVG = emptyHolderVG;
            this.emptyV = emptyV;
            this.indV = indV;
            this.footerIndVContainer = footerIndVContainer;
            Context context = likesV.getContext();
            emptyV.setup((int)CUtil.getPxFromDp(context, 60),
                         context.getString(emptyTitleResId).toUpperCase(CUtil.getAppLocale()),
                         null, null, null, (int)CUtil.getPxFromDp(context, 20), 0, emptyHolderVG);
            // The empty view and indicator stay hidden until a load starts or finishes.
            emptyHolderVG.setVisibility(View.INVISIBLE);
            indV.setVisibility(View.INVISIBLE);
            rv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            rv.setAdapter(this);
            // the next page is requested when the list is scrolled to its end.
            rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    CLikesV self = likesVWeakRef.get();
                    // dy > 0 limits this to downward scrolls, and canScrollVertically(1) is false
                    // at the bottom. Repeated callbacks at the bottom are stopped by loadLikes'
                    // loading guard.
                    if (self != null && self.binding != null && dy > 0 && !recyclerView.canScrollVertically(1))
                        self.loadLikes(LikesList.this, true);
                }
            });
        }

        @NonNull @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every cell created is kept so onDetachedFromWindow can release it.
            CLikesItemV itemV = new CLikesItemV(parent.getContext());
            items.add(itemV);
            return new RecyclerView.ViewHolder(itemV) {};
        }

        /**
         * The last-row flag is computed at bind time. notifyDataSetChanged after an append rebinds
         * the old last row without it.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((CLikesItemV)holder.itemView).setup(matchreqs.get(position), position == matchreqs.size() - 1,
                                                  null, new WeakReference<>(likesVWeakRef.get()));
        }

        @Override
        public int getItemCount() {
            // The count comes from matchreqs, so any change to matchreqs must be followed by a
            // notify call.
            return matchreqs.size();
        }
    }

    /**
     * subTab must be 0 or 1 when given, because it indexes lists. Null selects 0.
     */
    public CLikesV(@NonNull CMainActivity mainActivity, @Nullable Integer subTab) {
        super(mainActivity);

        binding = ViewLikesBinding.inflate((LayoutInflater)mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE), this, true);
        // keep the content below the status bar.
        binding.rootVG.setPadding(0, CUtil.getStatusBarHeight(mainActivity), 0, 0);

        // Both lists must exist before selectTab runs, since selectTab indexes lists.
        lists[0] = new LikesList(this, 0, binding.likesReceivedContentVG, binding.likesReceivedRV, binding.likesReceivedEmptyHolderVG,
                                 binding.likesReceivedEmptyV, binding.likesReceivedIndV, binding.likesReceivedFooterIndVContainer,
                                 AppResources.string.no_likes);
        lists[1] = new LikesList(this, 1, binding.likesSentContentVG, binding.likesSentRV, binding.likesSentEmptyHolderVG,
                                 binding.likesSentEmptyV, binding.likesSentIndV, binding.likesSentFooterIndVContainer,
                                 AppResources.string.no_likes_sent);

        CUtil.SingleClickListener tabClickListener = new CUtil.SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // binding is null after detach, so late taps are ignored.
                if (binding != null)
                    selectTab(v == binding.likesSentTabTV ? 1 : 0);
            }
        };
        binding.likesReceivedTabTV.setOnClickListener(tabClickListener);
        binding.likesSentTabTV.setOnClickListener(tabClickListener);

        // If the first layout has not finished, the loadLikes inside returns without a request.
        // The later tab callbacks reload.
        selectTab(subTab == null ? 0 : subTab);

        // tab callbacks are deferred until the first layout pass is done.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the callback runs only once.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                didGlobalLayoutFinished();
            }
        });
    }

    // selectTab shows the given sub-tab (0: likes received, 1: likes sent) and reloads its list.
    public final void selectTab(int subTab) {
        // Kept so that reselecting the main tab or reappearing reloads the same sub-tab.
        selectedSubTab = subTab;
        binding.likesReceivedContentVG.setVisibility(subTab == 0 ? View.VISIBLE : View.GONE);
        binding.likesSentContentVG.setVisibility(subTab == 1 ? View.VISIBLE : View.GONE);
        binding.likesReceivedTabTV.setTypeface(subTab == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        binding.likesSentTabTV.setTypeface(subTab == 1 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        // Every selection requests the first page again.
        loadLikes(lists[subTab], false);
    }

    // loadLikes requests the first page of a list, or the next page if append is set.
    public final void loadLikes(@NonNull final LikesList list, final boolean append) {
        // No request is made before the first layout, while one is in flight, or for an append
        // when paging has ended or the list is empty, since there is no last id to page from.
        if (!isGlobalLayoutFinished() || list.loading || (append && (!list.hasMoreItems || list.matchreqs.isEmpty())))
            return;
        CMainActivity mainActivity = CMainActivity.getActiveActivity();
        // Without an active main activity, nothing changes and loading stays false.
        if (mainActivity == null)
            return;
        list.loading = true;
        // An append shows the footer spinner. A first-page load hides the empty view and shows the
        // central indicator.
        if (append)
            list.footerIndVContainer.setVisibility(View.VISIBLE);
        else {
            list.emptyHolderVG.setVisibility(View.INVISIBLE);
            list.emptyV.stopRotatingCircle();
            list.indV.setVisibility(View.VISIBLE);
        }
        // The cursor is the id of the last loaded row. For example, if the last row's id is 31,
        // the next page asks for items before 31.
        BigInteger itemsBeforeMatchreqId = append ? list.matchreqs.get(list.matchreqs.size() - 1).apiModel.id : null;
        CApiModel.ApiParam param;
        if (list.kind == 0) {
            CApiModel.GetLikesReceivedParam p = new CApiModel.GetLikesReceivedParam();
            p.maxItems = maxItems;
            p.itemsBeforeMatchreqId = itemsBeforeMatchreqId;
            param = p;
        } else {
            CApiModel.GetLikesSentParam p = new CApiModel.GetLikesSentParam();
            p.maxItems = maxItems;
            p.itemsBeforeMatchreqId = itemsBeforeMatchreqId;
            param = p;
        }
        WeakReference<CLikesV> weakSelf = new WeakReference<>(this);
        // The API name and result class both follow kind. The callback tells the two result types
        // apart with instanceof.
        CWebApiClient.getInstance().callApi(list.kind == 0 ? "getLikesReceived" : "getLikesSent", param,
                                            list.kind == 0 ? CApiModel.GetLikesReceivedOk.class : CApiModel.GetLikesSentOk.class,
                                            result -> {
            CLikesV self = weakSelf.get();
            // After detach, the result is dropped.
            if (self == null || self.binding == null)
                return;
            list.loading = false;
            list.footerIndVContainer.setVisibility(View.GONE);
            list.indV.setVisibility(View.INVISIBLE);
            // A null result means the call failed, and the current rows are kept.
            if (result == null) {
                list.needsRefresh = true;
            } else {
                ArrayList<CApiModel.Matchreq> apiList;
                Boolean hasMoreItems;
                if (result instanceof CApiModel.GetLikesReceivedOk) {
                    apiList = ((CApiModel.GetLikesReceivedOk)result).likeReceivedList;
                    hasMoreItems = ((CApiModel.GetLikesReceivedOk)result).hasMoreItems;
                } else {
                    apiList = ((CApiModel.GetLikesSentOk)result).likeSentList;
                    hasMoreItems = ((CApiModel.GetLikesSentOk)result).hasMoreItems;
                }
                // The list is cleared only after a successful first-page response, so a failed
                // reload leaves the old rows on screen.
                if (!append)
                    list.matchreqs.clear();
                if (apiList != null)
                    for (CApiModel.Matchreq matchreq : apiList)
                        list.matchreqs.add(new CMatchreq(matchreq, list.kind));
                list.hasMoreItems = CUtil.isTrue(hasMoreItems);
                // Notifying the whole data set rebinds every row, which also updates the last-row
                // flags.
                list.notifyDataSetChanged();
            }
            // Runs on both outcomes, so a failed first load with no rows still shows the empty
            // view.
            self.refreshEmptyView(list);
        }, false, false, 0, mainActivity, mainActivity.simpleDialogLauncherForLikesV);
    }

    // refreshEmptyView shows the empty view of a list that has no item.
    public final void refreshEmptyView(@NonNull LikesList list) {
        boolean isEmpty = list.matchreqs.isEmpty();
        // The view acts only when emptiness and visibility disagree, so repeated calls do not
        // restart the animation. The circle rotates only while this list's content is the visible
        // sub-tab.
        if (isEmpty != (list.emptyHolderVG.getVisibility() == View.VISIBLE)) {
            list.emptyHolderVG.setVisibility(isEmpty ? View.VISIBLE : View.INVISIBLE);
            if (isEmpty && list.contentVG.getVisibility() == View.VISIBLE)
                list.emptyV.rotateCircle();
            else
                list.emptyV.stopRotatingCircle();
        }
    }

    // resMatchreq accepts (matchresCode 0) or rejects (1) a like received. An accepted one becomes a
    // match; the server then sends matchreqAccepted, which shows the match dialog.
    public final void resMatchreq(@NonNull CMatchreq matchreq, int matchresCode) {
        CMainActivity mainActivity = CMainActivity.getActiveActivity();
        if (mainActivity == null)
            return;
        CApiModel.ResMatchreqParam param = new CApiModel.ResMatchreqParam();
        param.matchreqId = matchreq.apiModel.id;
        param.matchresCode = matchresCode;
        WeakReference<CLikesV> weakSelf = new WeakReference<>(this);
        CWebApiClient.getInstance().callApi("resMatchreq", param, CApiModel.ResMatchreqOk.class, result -> {
            CLikesV self = weakSelf.get();
            if (self == null || self.binding == null)
                return;
            // On success the id is searched in both lists.
            if (result != null)
                self.removeMatchreq(matchreq.apiModel.id);
            else
                self.lists[0].needsRefresh = true;      // the reload sets the row up, and enabled, again.
        }, true, true, 0, mainActivity, mainActivity.simpleDialogLauncherForLikesV);
    }

    // removeMatchreq removes a matchreq from both lists.
    public final void removeMatchreq(@NonNull BigInteger matchreqId) {
        for (LikesList list : lists) {
            // BigInteger.equals compares values, so matching does not depend on object identity.
            // Only lists that actually changed are notified.
            if (list.matchreqs.removeIf(matchreq -> matchreq.apiModel.id.equals(matchreqId))) {
                list.notifyDataSetChanged();
                refreshEmptyView(list);
            }
        }
    }

    /* CLikesItemV.Delegate */

    @Override
    public void likesItemVOnClickPlayVG(@NonNull CLikesItemV sender) {
        CApiModel.AccountProfile profile = sender.matchreq.apiModel.someoneAccount.profile;
        // Ignored while an overlay is showing, or when the profile has no video URL or length.
        if (selfIntroVideoV != null || CUtil.isEmptyStr(profile.selfIntroVideoUrl, false) || profile.selfIntroVideoLen == null)
            return;
        selfIntroVideoV = new CSelfIntroVideoV(getContext());
        selfIntroVideoV.setup(true, profile.selfIntroVideoUrl, profile.selfIntroVideoLen, null, new WeakReference<>(this));
        // Added last with MATCH_PARENT, so it covers the whole tab above the lists.
        addView(selfIntroVideoV, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void likesItemVOnClickLikeVG(@NonNull CLikesItemV sender) {
        resMatchreq(sender.matchreq, 0);
    }

    @Override
    public void likesItemVOnClickDislikeVG(@NonNull CLikesItemV sender) {
        resMatchreq(sender.matchreq, 1);
    }

    // the profile of a like received shows the like and dislike buttons; the result comes to
    // handleProfileActivityResult.
    @Override
    public void likesItemVOnClickDetailsVG(@NonNull CLikesItemV sender) {
        CMainActivity mainActivity = CMainActivity.getActiveActivity();
        if (mainActivity == null)
            return;
        // Remembered because the profile result comes back later through the launcher, without the
        // row.
        pendingProfileMatchreq = sender.matchreq;
        boolean isReceived = sender.getMatchreqKind() == 0;
        CProfileActivity.Options options = new CProfileActivity.Options(sender.matchreq.apiModel.someoneAccount, null, isReceived, isReceived);
        Intent intent = new Intent(CApp.getInstance(), CProfileActivity.class);
        intent.putExtra("options", options);
        mainActivity.profileActivityLauncherForLikesV.launch(intent);
        CProfileActivity.overridePendingTransition(mainActivity, true);
    }

    /* CSelfIntroVideoV.Delegate */

    @Override
    public void selfIntroVideoVDidAppear(@NonNull CSelfIntroVideoV v) {
    }

    @Override
    public void selfIntroVideoVWillDisappear(@NonNull CSelfIntroVideoV v) {
        // Cleared when closing starts, so a new video can be opened right away.
        selfIntroVideoV = null;
    }

    @Override
    public void selfIntroVideoVDidDisappear(@NonNull CSelfIntroVideoV v) {
    }

    @Override
    public void selfIntroVideoVDidPlayToEndTime(@NonNull CSelfIntroVideoV v) {
        // A video that plays to the end closes itself.
        v.disappear();
    }

    /* results of the activities launched for this view */

    // reloads each list whose last request failed.
    public void handleSimpleDialogResult(@NonNull final CMainActivity mainActivity, @NonNull final ActivityResult result) {
        for (LikesList list : lists) {
            if (list.needsRefresh) {
                // The flag is cleared before the reload, so a second failure sets it again.
                list.needsRefresh = false;
                loadLikes(list, false);
            }
        }
    }

    // a like or dislike on the profile answers the matchreq; an unmatch, block or report removes it.
    public void handleProfileActivityResult(@NonNull final CMainActivity mainActivity, @NonNull final ActivityResult result) {
        // Cleared first so a cancelled or unusable result does not leave a stale matchreq for the
        // next launch.
        CMatchreq matchreq = pendingProfileMatchreq;
        pendingProfileMatchreq = null;
        if (matchreq == null || result.getResultCode() != Activity.RESULT_OK || result.getData() == null)
            return;
        CProfileActivity.ActionData actionData = (CProfileActivity.ActionData)result.getData().getSerializableExtra("actionData");
        if (actionData == null)
            return;
        if (actionData.actionCode == CProfileActivity.ActionCode.likeButtonClicked)
            resMatchreq(matchreq, 0);
        else if (actionData.actionCode == CProfileActivity.ActionCode.dislikeButtonClicked)
            resMatchreq(matchreq, 1);
        else
            removeMatchreq(matchreq.apiModel.id);
    }

    /* overridden super's methods section. */

    @Override
    public boolean mainActivityDidSelectTab() {
        if (!super.mainActivityDidSelectTab())
            return false;
        // Each time this tab is selected, the current sub-tab's first page reloads.
        selectTab(selectedSubTab);
        return true;
    }

    @Override
    public boolean mainActivityDidSelectTabAgain() {
        if (!super.mainActivityDidSelectTabAgain())
            return false;
        // A second tap closes an open video first. Only a later tap scrolls to the top, and an
        // empty list does not scroll.
        if (selfIntroVideoV != null)
            selfIntroVideoV.disappear();
        else if (lists[selectedSubTab].getItemCount() > 0)
            (selectedSubTab == 0 ? binding.likesReceivedRV : binding.likesSentRV).smoothScrollToPosition(0);
        return true;
    }

    @Override
    public boolean mainActivityDidUnselectTab() {
        if (!super.mainActivityDidUnselectTab())
            return false;
        // Leaving the tab closes the video and stops both empty-view animations.
        if (selfIntroVideoV != null)
            selfIntroVideoV.disappear();
        for (LikesList list : lists)
            list.emptyV.stopRotatingCircle();
        return true;
    }

    @Override
    public boolean mainActivityWillAppear() {
        if (!super.mainActivityWillAppear())
            return false;
        // Each time the screen appears, the current sub-tab's first page reloads.
        loadLikes(lists[selectedSubTab], false);
        return true;
    }

    @Override public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // binding serves as the alive flag. Once it is null, every pending callback drops its
        // result.
        if (binding != null) {
            // Any exception during release is swallowed, so binding is still cleared.
            try {
                for (LikesList list : lists) {
                    // Mode 23 casts each cell to CLikesItemV and releases it.
                    list.items.forEach(new ReleaseConsumer(23));
                    list.items.clear();
                    list.emptyV.release();
                }
            } catch (Exception excp) {
            }
            binding = null;
        }
    }
}
