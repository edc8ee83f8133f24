/*
 * Runs once, after the first global layout of a CChatsV, to finish building the view that the
 * constructor could not build with unmeasured sizes. It sizes the empty-messages placeholder and
 * detaches the four section views from the inflated layout, so that MainItemsRVAdapter can later
 * host them as rows. It then gives each of the three RecyclerViews an adapter with stable ids and
 * a vertical LinearLayoutManager. Only after didGlobalLayoutFinished does it start the three loads
 * and register the local message listener. This order matters, because each load method returns
 * early until layout is marked finished.
 */
package com.belmerel.kdating.control;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.activity.CMainActivity;

import eu.inloop.localmessagemanager.LocalMessageManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class CChatsV$5 implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Weak reference to the owning CChatsV, passed in by its constructor.
     */
    public final WeakReference chatsVRef;

    public CChatsV$5(final WeakReference chatsVRef) {
        this.chatsVRef = chatsVRef;
    }

    @Override
    public final void onGlobalLayout() {
        CChatsV self = (CChatsV)chatsVRef.get();
        if (self == null || self.binding == null)
            return;

        // Unregistering first makes the rest of this method run a single time; later layout passes
        // would otherwise rebuild every adapter and discard the loaded lists.
        self.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        CUtil.logDebug("CChatsV::onGlobalLayout");
        CMainActivity mainActivity = CUtil.getActivity(self.getContext(), CMainActivity.class);
        if (CUtil.isActivityInvalid(mainActivity))
            return;

        // Must run here because the section heights it subtracts are only known after a layout
        // pass.
        self.updateMessagesIndEmptyVGHeight(mainActivity);
        // A view can have only one parent, and MainItemsRVAdapter.onBindViewHolder re-parents
        // these section views into its row containers.
        CUtil.removeFromParentView(self.binding.newMatchesSectionVG);
        CUtil.removeFromParentView(self.binding.selfpromosSectionVG);
        CUtil.removeFromParentView(self.binding.messagesSectionVG);
        CUtil.removeFromParentView(self.binding.messagesIndEmptyVG);
        // Item change animations are turned off for all three RecyclerViews.
        self.binding.newMatchesRV.setItemAnimator(null);
        CChatsV.NewMatchesItemsRVAdapter newMatches_rvAdapter = new CChatsV.NewMatchesItemsRVAdapter();
        newMatches_rvAdapter.items = new ArrayList<>();
        newMatches_rvAdapter.chatsVWeakRef = new WeakReference(self);
        // Stable ids come from NewMatchesItemsRVAdapter.getItemId, which returns each entry's
        // matchreqId.
        newMatches_rvAdapter.setHasStableIds(true);
        self.binding.newMatchesRV.setAdapter(newMatches_rvAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mainActivity, RecyclerView.VERTICAL, false);
        self.binding.newMatchesRV.setLayoutManager(layoutManager);
        self.binding.selfpromosRV.setItemAnimator(null);
        CChatsV.SelfpromosItemsRVAdapter selfpromos_rvAdapter = new CChatsV.SelfpromosItemsRVAdapter();
        selfpromos_rvAdapter.items = new ArrayList<>();
        selfpromos_rvAdapter.chatsVWeakRef = new WeakReference(self);
        selfpromos_rvAdapter.setHasStableIds(true);
        self.binding.selfpromosRV.setAdapter(selfpromos_rvAdapter);
        LinearLayoutManager selfpromosLayoutManager = new LinearLayoutManager(mainActivity, RecyclerView.VERTICAL, false);
        self.binding.selfpromosRV.setLayoutManager(selfpromosLayoutManager);
        self.binding.mainRV.setItemAnimator(null);
        CChatsV.MainItemsRVAdapter mainItems_rvAdapter = new CChatsV.MainItemsRVAdapter();
        mainItems_rvAdapter.items = new ArrayList<>();
        // The adapters create item views from the view's context, so a null context is treated as
        // a broken invariant.
        if (self.getContext() == null)
            throw new AssertionError("context is null.");
        mainItems_rvAdapter.chatsVWeakRef = new WeakReference(self);
        mainItems_rvAdapter.setHasStableIds(true);
        self.binding.mainRV.setAdapter(mainItems_rvAdapter);
        LinearLayoutManager mainItemsLayoutManager = new LinearLayoutManager(mainActivity, RecyclerView.VERTICAL, false);
        self.binding.mainRV.setLayoutManager(mainItemsLayoutManager);
        // Both inner lists stay hidden until refreshNewMatchesView or refreshSelfpromosView finds
        // items to show.
        self.binding.newMatchesRV.setVisibility(View.INVISIBLE);
        self.binding.selfpromosRV.setVisibility(View.INVISIBLE);
        // Marks layout as finished; without this call, loadNewMatches, loadSelfpromos,
        // loadLatestChatmsgs and removeMatchreq all return at once.
        self.didGlobalLayoutFinished();

        // retrieve lists.
        self.loadNewMatches();
        self.loadSelfpromos();
        self.loadLatestChatmsgs();
        // Registered last so that no event can edit the lists before the adapters exist;
        // onDetachedFromWindow removes it again.
        LocalMessageManager.getInstance().addListener(self.localMessageListener);
    }
}
