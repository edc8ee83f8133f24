/*
 * Builds the chats tab of the main screen around one vertical RecyclerView, mainRV. Its first
 * three rows host the new-matches, self-promotions and messages section views; after them comes
 * one row per latest chat message, or a single empty-state row. The first two sections each hold
 * their own RecyclerView, fed from newMatches and selfpromos. Each load method shows a spinner and
 * schedules a 300 ms Timer, whose task posts to the main thread and calls the web API; the reply
 * listeners then replace the list and call the matching refresh method. Nothing loads until the
 * one-shot layout listener has built the adapters. LocalMessageManager events edit the lists in
 * place, and onDetachedFromWindow cancels everything and nulls binding, which every callback
 * checks.
 */
package com.belmerel.kdating.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.AppUtil;
import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CApp;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.activity.CBaseActivity;
import com.belmerel.kdating.activity.CChatActivity;
import com.belmerel.kdating.activity.CMainActivity;
import com.belmerel.kdating.activity.CProfileActivity;
import com.belmerel.kdating.activity.CSelfPromoDialogActivity;
import com.belmerel.kdating.activity.CSimpleSheetActivity;
import com.belmerel.kdating.activity.ReleaseConsumer;
import com.belmerel.kdating.databinding.ViewChatsBinding;
import com.belmerel.kdating.model.CChatmsg;
import com.belmerel.kdating.model.CMatchedAccount;
import com.belmerel.kdating.model.CSelfpromo;

import eu.inloop.localmessagemanager.LocalMessage;
import eu.inloop.localmessagemanager.LocalMessageCallback;
import eu.inloop.localmessagemanager.LocalMessageManager;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;

// CChatsV is a CMainTabBaseV that represents the 3rd tab of the main screen.
public class CChatsV extends CMainTabBaseV {
    public static final int noOpCode = 0;

    /**
     * Set once in the constructor and set to null in onDetachedFromWindow; the callbacks treat a
     * null binding as a torn-down view and return.
     */
    public ViewChatsBinding binding;           // bindings for ui widgets in view

    // localMessageListener is the listener for receiving messages sent to this object via LocalMessageManager.
    public LocalMessageCallback localMessageListener = new LocalMessageCallback() {
        // handleMessage reaches the view only through this reference and stops when it is cleared
        // or the view is unbound.
        final WeakReference selfWeakRef = new WeakReference<>(CChatsV.this);

        @Override
        public final void handleMessage(final LocalMessage localMessage) {
            CChatsV self = (CChatsV)selfWeakRef.get();
            if (self == null || self.binding == null)
                return;
            // The payload is a HashMap whose keys depend on the message id; each branch reads the
            // keys it needs and throws AssertionError if one is missing.
            int msgId = localMessage.getId();
            @SuppressWarnings("unchecked")
            HashMap<String, Object> msgData = (HashMap<String, Object>)localMessage.getObject();

            // A cancellation removes the match from both lists (isCanceled is true).
            if (msgId == CMiscTypes.LocalMessageId.didCancelMatchreq) {
                // a match request was canceled.
                BigInteger matchreqId = (BigInteger)msgData.get("matchreqId");
                if (matchreqId == null)
                    throw new AssertionError("matchreqId is null.");

                // remove the corresponding matchreq from both lists, if exists.
                self.removeMatchreq(matchreqId, true);

            } else if (msgId == CMiscTypes.LocalMessageId.didAcceptMatchreq) {
                // ignore the event.

            } else if (msgId == CMiscTypes.LocalMessageId.didAddChatmsg) {
                // removeMatchreq is called with isCanceled false, so the match leaves newMatches
                // but its row in latestChatmsgs stays.
                CChatmsg chatmsg = (CChatmsg)msgData.get("chatmsg");
                if (chatmsg == null)
                    throw new AssertionError("chatmsg is null.");

                // remove the chat message's matchreq from newMatches, if exists.
                self.removeMatchreq(chatmsg.matchreqId, false);

            } else if (msgId == CMiscTypes.LocalMessageId.didReadSelfpromo) {
                BigInteger selfpromoId = (BigInteger)msgData.get("selfpromoId");
                if (selfpromoId == null)
                    throw new AssertionError("selfpromoId is null.");

                // Each pass restarts at index 0, removes the first matching entry and breaks at
                // once, which avoids modifying the list during an ongoing for-each. The loop ends
                // when a pass reaches the end, i.e. i equals the size. For example, with ids [A,
                // B, A] and id A: pass one removes index 0, leaving [B, A] with i 0; pass two
                // removes index 1, leaving [B] with i 1, which equals the size, so the loop ends.
                if (CUtil.getNumItems(self.selfpromos) > 0) {
                    // find every selfpromo with that id in list and delete it.
                    boolean deleted = false;
                    int i;
                    do {
                        i = 0;
                        for (CSelfpromo selfpromo : self.selfpromos) {
                            if (selfpromo.id.equals(selfpromoId)) {
                                self.selfpromos.remove(i);
                                deleted = true;
                                break;
                            }
                            i++;
                        }
                    } while (i != self.selfpromos.size());
                    // The adapter and empty state are touched only when an entry was actually
                    // removed.
                    if (deleted) {
                        self.binding.selfpromosRV.getAdapter().notifyDataSetChanged();
                        self.refreshSelfpromosView();
                    }
                }

            } else if (msgId == CMiscTypes.LocalMessageId.didConnectToEventWssServer) {
                // After the event socket connects, all three lists are reloaded; each load's 300
                // ms timer folds repeated triggers into a single request.
                self.loadNewMatches();
                self.loadSelfpromos();
                self.loadLatestChatmsgs();

            } else if (msgId == CMiscTypes.LocalMessageId.eventWssMatchreqCanceled) {
                BigInteger channelAccountId = (BigInteger)msgData.get("channelAccountId");
                if (channelAccountId == null)
                    throw new AssertionError("channelAccountId is null.");

                BigInteger matchreqId = (BigInteger)msgData.get("matchreqId");
                if (matchreqId == null)
                    throw new AssertionError("matchreqId is null.");

                // Events on channels of other accounts are ignored; the same check guards the
                // accepted, rejected and new-message branches.
                if (AppUtil.isMyAccountId(channelAccountId)) {
                    self.removeMatchreq(matchreqId, true);
                }

            } else if (msgId == CMiscTypes.LocalMessageId.eventWssMatchreqAccepted) {
                CMainActivity mainActivity = CUtil.getActivity(self.getContext(), CMainActivity.class);
                if (CUtil.isActivityInvalid(mainActivity))
                    return;

                BigInteger channelAccountId = (BigInteger)msgData.get("channelAccountId");
                if (channelAccountId == null)
                    throw new AssertionError("channelAccountId is null.");

                BigInteger matchreqId = (BigInteger)msgData.get("matchreqId");
                if (matchreqId == null)
                    throw new AssertionError("matchreqId is null.");

                if (AppUtil.isMyAccountId(channelAccountId)) {
                    // The reload happens only while this tab (index 2) is selected and no chat
                    // screen is open; otherwise mainActivityDidSelectTab or mainActivityWillAppear
                    // reloads later.
                    if (mainActivity.getSelectedTabIndex() == 2 && CChatActivity.getActiveActivity() == null) {
                        // the 3rd tab is selected and no chat activity is currently active.
                        self.loadNewMatches();
                    }
                }

            } else if (msgId == CMiscTypes.LocalMessageId.eventWssMatchreqRejected) {
                BigInteger channelAccountId = (BigInteger)msgData.get("channelAccountId");
                if (channelAccountId == null)
                    throw new AssertionError("channelAccountId is null.");

                BigInteger matchreqId = (BigInteger)msgData.get("matchreqId");
                if (matchreqId == null)
                    throw new AssertionError("matchreqId is null.");

                if (AppUtil.isMyAccountId(channelAccountId)) {
                    self.removeMatchreq(matchreqId, true);
                }

            } else if (msgId == CMiscTypes.LocalMessageId.eventWssNewChatmsg) {
                // a chat message was received.
                CMainActivity mainActivity = CUtil.getActivity(self.getContext(), CMainActivity.class);
                if (CUtil.isActivityInvalid(mainActivity))
                    return;

                BigInteger channelAccountId = (BigInteger)msgData.get("channelAccountId");
                if (channelAccountId == null)
                    throw new AssertionError("channelAccountId is null.");

                BigInteger matchreqId = (BigInteger)msgData.get("matchreqId");
                if (matchreqId == null)
                    throw new AssertionError("matchreqId is null.");

                BigInteger chatmsgId = (BigInteger)msgData.get("chatmsgId");
                if (chatmsgId == null)
                    throw new AssertionError("chatmsgId is null.");

                BigInteger senderAccountId = (BigInteger)msgData.get("senderAccountId");
                if (senderAccountId == null)
                    throw new AssertionError("senderAccountId is null.");

                BigInteger receiverAccountId = (BigInteger)msgData.get("receiverAccountId");
                if (receiverAccountId == null)
                    throw new AssertionError("receiverAccountId is null.");

                if (AppUtil.isMyAccountId(channelAccountId)) {
                    // Runs before the visibility check, so the match leaves newMatches even when
                    // the tab is hidden.
                    self.removeMatchreq(matchreqId, false);
                    // Instead of reloading everything, only this match's latest message is fetched
                    // (params.matchreqId). CChatsV$10 then merges it into latestChatmsgs, which
                    // must already be loaded for that merge to work.
                    if (mainActivity.getSelectedTabIndex() == 2 && CChatActivity.getActiveActivity() == null &&
                        self.isGlobalLayoutFinished() && self.latestChatmsgs != null) {
                        // the 3rd tab is selected and no chat activity is currently active.
                        CMainActivity currentMainActivity = CUtil.getActivity(self.getContext(), CMainActivity.class);
                        if (!CUtil.isActivityInvalid(currentMainActivity)) {
                            WeakReference latestWeakRef = new WeakReference<>(self);
                            CApiModel.GetLatestChatmsgsParam params = new CApiModel.GetLatestChatmsgsParam();
                            params.matchreqId = matchreqId;
                            CWebApiClient.getInstance().callApi("getLatestChatmsgs", params,
                                                                CApiModel.GetLatestChatmsgsOk.class,
                                                                new CChatsV$10(latestWeakRef),
                                                                false, false, 0, currentMainActivity,
                                                                currentMainActivity.simpleDialogLauncherForChatsV);
                        }
                    }
                }

            } else if (msgId == CMiscTypes.LocalMessageId.eventWssChatmsgsRead) {
                // ignore the event.

            } else if (msgId == CMiscTypes.LocalMessageId.eventWssNewOnlineTime) {
                BigInteger channelAccountId = (BigInteger)msgData.get("channelAccountId");
                if (channelAccountId == null)
                    throw new AssertionError("channelAccountId is null.");

                String onlineTimeStr = (String)msgData.get("onlineTime");
                if (onlineTimeStr == null)
                    throw new AssertionError("onlineTime is null.");

                // The online time arrives as an XML date-time string and is converted with CUtil.
                Date onlineTime = CUtil.getDateFromXmlDateTimeStr(onlineTimeStr);

                // In each list only the first entry for the account is updated, then that whole
                // adapter is reloaded.
                if (self.newMatches != null) {
                    // if the account id is in newMatches list, update its online time and refresh the ui.
                    for (CMatchedAccount ma : self.newMatches) {
                        if (ma.apiModel.someoneAccountId.equals(channelAccountId)) {
                            ma.apiModel.onlineTime = onlineTime;
                            self.binding.newMatchesRV.getAdapter().notifyDataSetChanged();
                            break;
                        }
                    }
                }
                if (self.latestChatmsgs != null) {
                    // if the account id is in latestChatmsgs list, update its online time and refresh the ui.
                    for (CApiModel.GetLatestChatmsgsOk.LatestChatmsg latestChatmsg : self.latestChatmsgs) {
                        if (latestChatmsg.matchedAccount.someoneAccountId.equals(channelAccountId)) {
                            latestChatmsg.matchedAccount.onlineTime = onlineTime;
                            self.binding.mainRV.getAdapter().notifyDataSetChanged();
                            break;
                        }
                    }
                }

            } else if (msgId == CMiscTypes.LocalMessageId.eventWssNewSelfpromo) {
                // ignore the event.
            }
        }
    };

    // listener for events from selectable items in newMatchesRV.
    public final CNewMatchesItemV.Delegate newMatchesItemDelegate = new CNewMatchesItemV.Delegate() {
        // Weak reference to the owning view, read on every tap.
        WeakReference chatsVWeakRef = new WeakReference(CChatsV.this);
        @Override
        public final void newMatchesItemVOnClickProfilePicVG(final CNewMatchesItemV theView) {
            CChatsV self = (CChatsV)chatsVWeakRef.get();
            // Taps are ignored while newMatchesIndV is visible, that is, while a reload is pending
            // and the list may be replaced.
            if (self == null || self.binding.newMatchesIndV.getVisibility() == View.VISIBLE)
                return;
            int itemIndex = theView.getItemIndex();
            // The index comes from the item view and can be stale after the list shrinks, so it is
            // checked against the current size.
            if (itemIndex >= CUtil.getNumItems(self.newMatches)) // no item at selected index (strange!).
                return;
            CMatchedAccount matchedAccount = self.newMatches.get(itemIndex);
            BigInteger matchreqId = matchedAccount.apiModel.matchreqId;
            CChatActivity chatActivity = CChatActivity.getActiveActivity();
            // Tapping the match whose chat is already open does nothing.
            if (chatActivity != null && chatActivity.getMatchedAccount().matchreqId.equals(matchreqId)) {
                // this matchreq chat is already active.
                return;
            }

            // if the main activity is alive, start the chat activity.
            CMainActivity mainActivity = CMainActivity.getActiveActivity();
            // If both the matched account and the other account are cached in CData, the chat
            // opens right away. Otherwise callGetSomeoneAccountApi fetches them first and then
            // shows the chat. Nothing happens when no main activity is active.
            if (mainActivity != null) {
                CData cdata = CData.getInstance();
                CApiModel.MatchedAccount apiModel_matchedAccount = cdata.getMatchedAccountByMatchreqId(matchreqId);
                if (apiModel_matchedAccount != null) {
                    CApiModel.Account apiModel_someone = cdata.getAccountByAccountId(apiModel_matchedAccount.someoneAccountId);
                    if (apiModel_someone != null) {
                        // reuse cached api objects of both someone and matchedAccount of that someone to show the chat activity.
                        CChatActivity.Options chatActivityOptions = new CChatActivity.Options(apiModel_matchedAccount, apiModel_someone, "CChatsV.newMatchesItemVDelegate newMatchesItemVOnClickProfilePicVG");
                        Intent intent = new Intent(CApp.getInstance(), CChatActivity.class);
                        intent.putExtra("options", chatActivityOptions);
                        mainActivity.chatActivityLauncher.launch(intent);
                        CChatActivity.overridePendingTransition(mainActivity, true);
                        return;
                    }
                }

                // first need to fetch both someone and matchedAccount of that someone, then show the chat activity.
                mainActivity.callGetSomeoneAccountApi(matchreqId, CBaseActivity.ActionAfterGetSomeoneAccount.showChatActivity,
                                                      true, true, false, null, null);
            }
        }
    };

    // listener for events from selectable items in selfpromosRV.
    public final CSelfpromosItemV.Delegate selfpromosItemDelegate = new CSelfpromosItemV.Delegate() {
        WeakReference chatsVWeakRef = new WeakReference(CChatsV.this);
        @Override
        public final void selfpromosItemVOnClickProfilePicVG(final CSelfpromosItemV theView) {
            CChatsV self = (CChatsV)chatsVWeakRef.get();
            // Taps are ignored while the self-promotions spinner is visible.
            if (self == null || self.binding.selfpromosIndV.getVisibility() == View.VISIBLE)
                return;
            int itemIndex = theView.getItemIndex();
            // Guards against a stale index after the list shrinks.
            if (itemIndex >= CUtil.getNumItems(self.selfpromos)) // no item at selected index (strange!).
                return;
            CSelfpromo selfpromo = self.selfpromos.get(itemIndex);
            CMainActivity mainActivity = CMainActivity.getActiveActivity();
            if (mainActivity == null)
                return;

            // show the selfpromo after loading the images.
            CSelfPromoDialogActivity.showAfterLoading(mainActivity, mainActivity.selfPromoDialogLauncher, selfpromo);
        }
    };

    // listener for events from selectable items in latestChatmsgsItemV.
    public final CLatestChatmsgsItemV.Delegate latestChatmsgsItemDelegate = new CLatestChatmsgsItemV.Delegate() {
        WeakReference chatsVWeakRef = new WeakReference(CChatsV.this);
        @Override
        public final void latestChatmsgsItemVOnClickBody(final CLatestChatmsgsItemV theView) {
            CChatsV self = (CChatsV)chatsVWeakRef.get();
            // Body taps are ignored while the messages spinner is visible.
            if (self == null || self.binding.messagesIndV.getVisibility() == View.VISIBLE)
                return;
            CMainActivity mainActivity = CMainActivity.getActiveActivity();
            if (mainActivity == null)
                return;
            int itemIndex = theView.getItemIndex();
            if (itemIndex >= CUtil.getNumItems(self.latestChatmsgs)) // no item at selected index (strange!).
                return;
            CApiModel.GetLatestChatmsgsOk.LatestChatmsg latestChatmsg = self.latestChatmsgs.get(itemIndex);
            CApiModel.MatchedAccount mAccount = latestChatmsg.matchedAccount;

            // For a blocked or deleted account, the entry is stored in pendingUnmatchChatmsg and a
            // sheet with a single unmatch button is shown. handleSimpleSheetResult later uses that
            // entry to cancel the match.
            if (latestChatmsg.accountBlockedTime != null || latestChatmsg.accountDeletedTime != null) {
                // the item is of a blocked/deleted account: show an action sheet to let the user unmatch it.
                self.pendingUnmatchChatmsg = latestChatmsg;
                ArrayList<CSimpleSheetActivity.ButtonItem> itemList = new ArrayList<>();
                {   // unmatch
                    CSimpleSheetActivity.ButtonItem button = new CSimpleSheetActivity.ButtonItem();
                    // This id must equal the string that handleSimpleSheetResult compares against.
                    button.itemId = "unmatch";
                    button.title = mainActivity.getString(AppResources.string.unmatch).toUpperCase(CUtil.getAppLocale());
                    button.titleColor = mainActivity.getColor(android.R.color.white);
                    button.backgroundResId = AppResources.drawable.textview_button_background_error;
                    itemList.add(button);
                }
                CSimpleSheetActivity.Options simpleSheetOptions = new CSimpleSheetActivity.Options();
                simpleSheetOptions.buttonItemList = itemList;
                Intent intent = new Intent(CApp.getInstance(), CSimpleSheetActivity.class);
                intent.putExtra("options", simpleSheetOptions);
                mainActivity.simpleSheetLauncherForChatsV.launch(intent);
                CSimpleSheetActivity.overridePendingTransition(mainActivity, true);
                return;
            }

            BigInteger matchreqId = mAccount.matchreqId;
            CChatActivity chatActivity = CChatActivity.getActiveActivity();
            // Tapping the conversation that is already open does nothing.
            if (chatActivity != null && chatActivity.getMatchedAccount().matchreqId.equals(matchreqId))
                // this matchreq chat is already active.
                return;

            // The chat opens right away only if both the matched account and the other account are
            // cached; otherwise they are fetched first.
            CData cdata = CData.getInstance();
            CApiModel.MatchedAccount cachedMatchedAccount = cdata.getMatchedAccountByMatchreqId(matchreqId);
            if (cachedMatchedAccount != null) {
                CApiModel.Account cachedSomeone = cdata.getAccountByAccountId(cachedMatchedAccount.someoneAccountId);
                if (cachedSomeone != null) {
                    // reuse cached api objects of both someone and matchedAccount of that someone to show the chat activity.
                    CChatActivity.Options chatActivityOptions = new CChatActivity.Options(cachedMatchedAccount, cachedSomeone, "CChatsV.latestChatmsgsItemVDelegate latestChatmsgsItemVOnClickBody");
                    Intent intent = new Intent(CApp.getInstance(), CChatActivity.class);
                    intent.putExtra("options", chatActivityOptions);
                    mainActivity.chatActivityLauncher.launch(intent);
                    CChatActivity.overridePendingTransition(mainActivity, true);
                    return;
                }
            }

            // first need to fetch both someone and matchedAccount of that someone, then show the chat activity.
            mainActivity.callGetSomeoneAccountApi(matchreqId, CBaseActivity.ActionAfterGetSomeoneAccount.showChatActivity,
                                                  true, true, false, null, null);
        }
        @Override
        public final void latestChatmsgsItemVOnClickProfilePicVG(final CLatestChatmsgsItemV theView) {
            // Unlike a body tap, a profile-picture tap is not blocked while the messages spinner
            // is showing.
            CChatsV self = (CChatsV)chatsVWeakRef.get();
            if (self == null)
                return;
            int itemIndex = theView.getItemIndex();
            if (itemIndex >= CUtil.getNumItems(self.latestChatmsgs)) // no item at selected index (strange!).
                return;
            CApiModel.GetLatestChatmsgsOk.LatestChatmsg latestChatmsg = self.latestChatmsgs.get(itemIndex);
            CMainActivity mainActivity = CMainActivity.getActiveActivity();
            if (mainActivity == null)
                return;
            // Blocked and deleted accounts get the same unmatch sheet as a body tap, instead of a
            // profile.
            if (latestChatmsg.accountBlockedTime != null || latestChatmsg.accountDeletedTime != null) {
                // the item is of a blocked/deleted account: show an action sheet to let the user unmatch it.
                self.pendingUnmatchChatmsg = latestChatmsg;
                ArrayList<CSimpleSheetActivity.ButtonItem> itemList = new ArrayList<>();
                {   // unmatch
                    CSimpleSheetActivity.ButtonItem button = new CSimpleSheetActivity.ButtonItem();
                    button.itemId = "unmatch";
                    button.title = mainActivity.getString(AppResources.string.unmatch).toUpperCase(CUtil.getAppLocale());
                    button.titleColor = mainActivity.getColor(android.R.color.white);
                    button.backgroundResId = AppResources.drawable.textview_button_background_error;
                    itemList.add(button);
                }
                CSimpleSheetActivity.Options simpleSheetOptions = new CSimpleSheetActivity.Options();
                simpleSheetOptions.buttonItemList = itemList;
                Intent intent = new Intent(CApp.getInstance(), CSimpleSheetActivity.class);
                intent.putExtra("options", simpleSheetOptions);
                mainActivity.simpleSheetLauncherForChatsV.launch(intent);
                CSimpleSheetActivity.overridePendingTransition(mainActivity, true);
                return;
            }
            // This path opens the other account's profile rather than the chat, using cached data
            // when both lookups succeed.
            CData cdata = CData.getInstance();
            CApiModel.MatchedAccount cachedMatchedAccount = cdata.getMatchedAccountByMatchreqId(latestChatmsg.matchedAccount.matchreqId);
            if (cachedMatchedAccount != null) {
                CApiModel.Account cachedSomeone = cdata.getAccountByAccountId(cachedMatchedAccount.someoneAccountId);
                if (cachedSomeone != null) {
                    // reuse cached api objects of both someone and matchedAccount of that someone to show the profile activity.
                    CProfileActivity.Options profileOptions = new CProfileActivity.Options(cachedSomeone, null, false, false);
                    // Unlike the chat screen, the profile is started directly and not through an
                    // activity result launcher.
                    Intent intent = new Intent(CApp.getInstance(), CProfileActivity.class);
                    intent.putExtra("options", profileOptions);
                    mainActivity.startActivity(intent);
                    CProfileActivity.overridePendingTransition(mainActivity, true);
                    return;
                }
            }

            // first need to fetch both someone and matchedAccount of that someone, then show the profile activity.
            mainActivity.callGetSomeoneAccountApi(latestChatmsg.matchedAccount.matchreqId, CBaseActivity.ActionAfterGetSomeoneAccount.showProfileActivity, true, true, false, null, null);
        }
    };

    // when a simple dialog activity is launched, this is set to true if newMatches needs to be retrieved from server upon dismiss.
    public boolean needNewMatchesRefresh;

    // when a simple dialog activity is launched, this is set to true if selfpromos needs to be retrieved from server upon dismiss.
    public boolean needSelfpromosRefresh;

    // when a simple dialog activity is launched, this is set to true if latestChatmsgs needs to be retrieved from server upon dismiss.
    public boolean needMessagesRefresh;

    /**
     * Each load cancels the previous Timer and creates a new one; onDetachedFromWindow cancels all
     * three.
     */
    public Timer newMatchesTimer;           // delays the newMatches request to server.
    public Timer selfpromosTimer;           // delays the selfpromos request to server.
    public Timer messagesTimer;             // delays the latestChatmsgs request to server.
    /**
     * Each of these lists stays null until the first successful reply for it.
     */
    public ArrayList<CSelfpromo> selfpromos;            // contains CSelfpromo objects.
    public ArrayList<CMatchedAccount> newMatches;            // contains CMatchedAccount objects.
    public ArrayList<CApiModel.GetLatestChatmsgsOk.LatestChatmsg> latestChatmsgs;        // contains GetLatestChatmsgsOk.LatestChatmsg objects.

    // set to a non null object if the user has clicked/tapped on a blocked/deleted account chatmsg and
    // an action sheet is displayed to let user unmatch.
    public CApiModel.GetLatestChatmsgsOk.LatestChatmsg pendingUnmatchChatmsg;

    public static class NewMatchesItemVHolder extends RecyclerView.ViewHolder {
        public NewMatchesItemVHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Reads its data straight from the view's newMatches on every call, so the list must be
     * changed before this adapter is notified.
     */
    public static class NewMatchesItemsRVAdapter extends RecyclerView.Adapter<NewMatchesItemVHolder> {
        public WeakReference chatsVWeakRef;
        // reference to CNewMatchesItemV of newMatchesRV cells created, used in deallocation.
        public ArrayList<CNewMatchesItemV> items;

        @NonNull @Override
        public final NewMatchesItemVHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            CChatsV self = (CChatsV)chatsVWeakRef.get();
            if (self == null)
                throw new AssertionError("chatsV is null.");

            // Every created cell is also kept in items, so that onDetachedFromWindow can release
            // it.
            CNewMatchesItemV newMatchesItemV = new CNewMatchesItemV(self.getContext());
            items.add(newMatchesItemV);
            return new NewMatchesItemVHolder(newMatchesItemV);
        }
        @Override
        public final void onBindViewHolder(@NonNull final NewMatchesItemVHolder holder, int position) {
            CChatsV self = (CChatsV)chatsVWeakRef.get();
            if (self == null)
                throw new AssertionError("chatsV is null.");
            CData cdata = CData.getInstance();
            CMatchedAccount matchedAccount = self.newMatches.get(position);
            CNewMatchesItemV newMatchesItemV = (CNewMatchesItemV)holder.itemView;
            // The arguments are the item index plus first and last flags; for three matches,
            // position 2 gets last true because 2 + 1 equals 3.
            newMatchesItemV.setup(self.getContext(), matchedAccount, position, position == 0,
                                  position + 1 == self.newMatches.size(),
                                  null, new WeakReference<CNewMatchesItemV.Delegate>(self.newMatchesItemDelegate));
        }
        @Override
        public final long getItemId(int position) {
            CChatsV self = (CChatsV)chatsVWeakRef.get();
            if (self == null)
                throw new AssertionError("chatsV is null.");
            CMatchedAccount matchedAccount = self.newMatches.get(position);
            // BigInteger.longValue keeps the low 64 bits, which serve as the RecyclerView stable
            // id for the match.
            return matchedAccount.apiModel.matchreqId.longValue(); // used by recycler view.
        }
        @Override
        public final int getItemCount() {
            CChatsV self = (CChatsV)chatsVWeakRef.get();
            if (self == null)
                throw new AssertionError("chatsV is null.");
            return CUtil.getNumItems(self.newMatches);
        }
    }

    public static class SelfpromosItemVHolder extends RecyclerView.ViewHolder {
        public SelfpromosItemVHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Same scheme as the new-matches adapter, fed from selfpromos and keyed by each selfpromo id.
     */
    public static class SelfpromosItemsRVAdapter extends RecyclerView.Adapter<SelfpromosItemVHolder> {
        public WeakReference chatsVWeakRef;
        // reference to CSelfpromosItemV of selfpromosRV cells created, used in deallocation.
        public ArrayList<CSelfpromosItemV> items;

        @NonNull @Override
        public final SelfpromosItemVHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            CChatsV self = (CChatsV)chatsVWeakRef.get();
            if (self == null)
                throw new AssertionError("chatsV is null.");

            // Kept in items so the cell can be released on detach.
            CSelfpromosItemV selfpromosItemV = new CSelfpromosItemV(self.getContext());
            items.add(selfpromosItemV);
            return new SelfpromosItemVHolder(selfpromosItemV);
        }
        @Override
        public final void onBindViewHolder(@NonNull final SelfpromosItemVHolder holder, int position) {
            CChatsV self = (CChatsV)chatsVWeakRef.get();
            if (self == null)
                throw new AssertionError("chatsV is null.");
            CData cdata = CData.getInstance();
            CSelfpromo selfpromo = self.selfpromos.get(position);
            CSelfpromosItemV selfpromosItemV = (CSelfpromosItemV)holder.itemView;
            selfpromosItemV.setup(self.getContext(), selfpromo, position, position == 0,
                                  position + 1 == self.selfpromos.size(),
                                  null, new WeakReference<CSelfpromosItemV.Delegate>(self.selfpromosItemDelegate));
        }
        @Override
        public final long getItemId(int position) {
            CChatsV self = (CChatsV)chatsVWeakRef.get();
            if (self == null)
                throw new AssertionError("chatsV is null.");
            CSelfpromo selfpromo = self.selfpromos.get(position);
            // The stable id is the low 64 bits of the selfpromo id.
            return selfpromo.id.longValue(); // used by recycler view.
        }
        @Override
        public final int getItemCount() {
            CChatsV self = (CChatsV)chatsVWeakRef.get();
            if (self == null)
                throw new AssertionError("chatsV is null.");
            return CUtil.getNumItems(self.selfpromos);
        }
    }

    /**
     * Each mainRV row is a FrameLayout that swaps in whichever view the row currently shows.
     */
    public static class MainItemVHolder extends RecyclerView.ViewHolder {
        public FrameLayout containerVG;         // contains contentView.

        /**
         * Clears the container before adding, so the row shows exactly one child. With fillWidth
         * the child is matched to the row width; otherwise it keeps its own layout parameters.
         */
        public final void setContentView(final View contentView, boolean fillWidth) {
            ViewGroup rootVG = containerVG;
            CUtil.removeAllChildViews(rootVG);
            if (fillWidth) {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rootVG.addView(contentView, lp);
            } else
                rootVG.addView(contentView);
        }

        public MainItemVHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Row layout: 0 is the new-matches section, 1 the self-promotions section, 2 the messages
     * header section; from row 3 onward come the chat messages, or one empty-state row.
     */
    public static class MainItemsRVAdapter extends RecyclerView.Adapter<MainItemVHolder> {
        // position of the newMatches section header that contains newMatches section title.
        static final int position_of_new_matches_section_header = 0;
        // position of the selfpromos section header that contains selfpromos section title.
        static final int position_of_self_promos_section_header = 1;
        // position of the messages section header that contains messages section title.
        static final int position_of_msgs_section_header = 2;

        public WeakReference chatsVWeakRef;
        // reference to CLatestChatmsgsItemV of mainRV cells created, used in deallocation.
        public ArrayList<CLatestChatmsgsItemV> items;

        @NonNull @Override
        public final MainItemVHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            CChatsV self = (CChatsV)chatsVWeakRef.get();
            if (self == null)
                throw new AssertionError("chatsV is null.");

            // each item of main recycler view is a FrameLayout that contains an actual view as its content.
            FrameLayout containerVG = new FrameLayout(self.getContext());
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            containerVG.setLayoutParams(lp);
            // The container is kept on the holder so that setContentView can reach it on every
            // bind.
            MainItemVHolder itemHolder = new MainItemVHolder(containerVG);
            itemHolder.containerVG = containerVG;
            return itemHolder;
        }
        @Override
        public final void onBindViewHolder(@NonNull final MainItemVHolder holder, int position) {
            // Holds the CLatestChatmsgsItemV instances this adapter has created; binding reuses
            // them by item index.
            ArrayList<CLatestChatmsgsItemV> items = this.items;
            CChatsV self = (CChatsV)chatsVWeakRef.get();
            if (self == null)
                throw new AssertionError("chatsV is null.");
            CLatestChatmsgsItemV.Delegate itemVDelegate = self.latestChatmsgsItemDelegate;
            // The section views are unique, so each one is detached from whatever recycled
            // container last held it before being added here.
            if (position == position_of_new_matches_section_header) {
                CUtil.removeFromParentView(self.binding.newMatchesSectionVG);
                holder.setContentView(self.binding.newMatchesSectionVG, true);
                return;
            } else if (position == position_of_self_promos_section_header) {
                CUtil.removeFromParentView(self.binding.selfpromosSectionVG);
                holder.setContentView(self.binding.selfpromosSectionVG, true);
                return;
            } else if (position == position_of_msgs_section_header) {
                CUtil.removeFromParentView(self.binding.messagesSectionVG);
                holder.setContentView(self.binding.messagesSectionVG, true);
                return;
            } else if (CUtil.getNumItems(self.latestChatmsgs) == 0) {
                CUtil.removeFromParentView(self.binding.messagesIndEmptyVG);
                holder.setContentView(self.binding.messagesIndEmptyVG, false);
                return;
            }
            // Converts an adapter position to a list index; for example, position 3 gives index 0
            // and position 7 gives index 4.
            int latestChatmsgsItemIndex = position - (position_of_msgs_section_header + 1);
            Context context = self.getContext();
            CApiModel.GetLatestChatmsgsOk.LatestChatmsg latestChatmsg = self.latestChatmsgs.get(latestChatmsgsItemIndex);
            // Reuses the item view that last showed this index, found by a linear search over
            // items; if none exists, one is created below.
            boolean found = false;
            for (CLatestChatmsgsItemV latestChatmsgsItemV : items) {
                if (latestChatmsgsItemV.getItemIndex() == latestChatmsgsItemIndex) {
                    found = true;
                    // The last flag is true when position minus 2 equals the list size; for
                    // example, with 5 messages, position 7 is the last row.
                    latestChatmsgsItemV.setup(context, latestChatmsg, latestChatmsgsItemIndex,
                                              latestChatmsgsItemIndex == 0,
                                              position - position_of_msgs_section_header ==
                                              self.latestChatmsgs.size(),
                                              null, new WeakReference<CLatestChatmsgsItemV.Delegate>(itemVDelegate));
                    // The reused view may still sit in another row's container and must be
                    // detached first.
                    CUtil.removeFromParentView(latestChatmsgsItemV);                // unbind it from its current parent.
                    holder.setContentView(latestChatmsgsItemV, true);
                    break;
                }
            }
            if (!found) {
                // a new view for this item must be created.
                CLatestChatmsgsItemV newLatestChatmsgsItemV = new CLatestChatmsgsItemV(context);
                newLatestChatmsgsItemV.setup(context, latestChatmsg, latestChatmsgsItemIndex,
                                             latestChatmsgsItemIndex == 0,
                                             position - position_of_msgs_section_header ==
                                             self.latestChatmsgs.size(),
                                             null, new WeakReference<CLatestChatmsgsItemV.Delegate>(itemVDelegate));
                // New views are recorded so they can be reused and released on detach.
                items.add(newLatestChatmsgsItemV);
                holder.setContentView(newLatestChatmsgsItemV, true);
            }
        }
        @Override
        public final long getItemId(int position) {
            CChatsV self = (CChatsV)chatsVWeakRef.get();
            if (self == null)
                throw new AssertionError("chatsV is null.");
            // The three section rows use their positions 0, 1 and 2 as ids.
            if (position <= position_of_msgs_section_header)
                return position; // section headers.

            // The empty-state row always gets id 3.
            if (CUtil.getNumItems(self.latestChatmsgs) == 0)
                return position_of_msgs_section_header + 1; // no latestChatmsgs to show.

            int latestChatmsgsItemIndex = position - (position_of_msgs_section_header + 1);
            // For example, a matchreqId of 10 yields the stable id 14.
            CApiModel.GetLatestChatmsgsOk.LatestChatmsg chatmsg = self.latestChatmsgs.get(latestChatmsgsItemIndex);
            // offset past the ids 0 to 3 of the fixed items.
            return chatmsg.matchedAccount.matchreqId.longValue() + 4L; // used by recycler view.
        }
        @Override
        public final int getItemCount() {
            CChatsV self = (CChatsV)chatsVWeakRef.get();
            if (self == null)
                throw new AssertionError("chatsV is null.");
            int numLatestChatmsgs = CUtil.getNumItems(self.latestChatmsgs);
            // With no messages this gives 4 rows (three sections plus the empty row); with 5
            // messages it gives 2 + 1 + 5 = 8 rows.
            return numLatestChatmsgs == 0?
                   position_of_msgs_section_header + 2 :
                   position_of_msgs_section_header + 1 + numLatestChatmsgs;
        }
    }

    /**
     * Inflates the layout into this view, keeps the content below the status bar and configures
     * the three empty-state views. The remaining wiring is left to CChatsV$5, which runs after the
     * first layout.
     */
    public CChatsV(@NonNull Context context) {
        super(context);

        // inflate and create binding.
        ViewChatsBinding b = ViewChatsBinding.inflate((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE), this, true);
        // Only the constructor assigns binding; all other code reads it.
        binding = b;

        {   // keep the content below the status bar.
            int statusBarHeight = CUtil.getStatusBarHeight(context);
            // The top padding equals the status bar height, so the content starts below it.
            b.rootVG.setPadding(0, statusBarHeight, 0, 0);
        }

        // The placeholder is hidden and mainRV is shown from the start; the section views reach
        // mainRV only after CChatsV$5 detaches them.
        b.itemsPlaceholderVG.setVisibility(View.INVISIBLE);
        b.mainRV.setVisibility(View.VISIBLE);
        b.mainRV.setup(true, b.mainTopCoverV, true, b.mainBottomCoverV);

        // setup empty views.
        {
            Locale appLocale = CUtil.getAppLocale();
            // Sizes are given in dp and converted to pixels for the current display.
            int centerY = (int)CUtil.getPxFromDp(context, 50f);
            int paddingY = (int)CUtil.getPxFromDp(context, 18f);
            int paddingX = (int)CUtil.getPxFromDp(context, 15f);
            Integer numLines = 12;
            b.newMatchesEmptyV.setup(centerY, context.getString(AppResources.string.no_new_matches).toUpperCase(appLocale),
                                     null, numLines, null, paddingY, paddingX, b.newMatchesEmptyHolderVG);
            b.selfpromosEmptyV.setup(centerY, context.getString(AppResources.string.no_self_promotions).toUpperCase(appLocale),
                                     null, numLines, null, paddingY, paddingX, b.selfpromosEmptyHolderVG);
            b.messagesEmptyV.setup(centerY, context.getString(AppResources.string.no_messages).toUpperCase(appLocale),
                                   null, numLines, null, paddingY, paddingX, b.messagesEmptyHolderVG);
        }

        // Only a weak reference is handed to the layout listener, which builds the adapters once
        // sizes are known.
        WeakReference chatsVWeakRef = new WeakReference<CChatsV>(this);
        getViewTreeObserver().addOnGlobalLayoutListener(new CChatsV$5(chatsVWeakRef));
    }

    /**
     * The placeholder height is the view height minus the three section heights, minus the banner
     * ad height when an ad is loaded, and never less than the empty view's height plus 40 dp. For
     * example: 1600 - 400 - 300 - 100 - 150 = 650 px; with a 300 px empty view and 40 dp equal to
     * 120 px, the floor is 420, so 650 is kept.
     */
    public void updateMessagesIndEmptyVGHeight(@NonNull final CMainActivity mainActivity) {
        int messagesIndEmptyHeight = getHeight() - binding.newMatchesSectionVG.getHeight() -
                                     binding.selfpromosSectionVG.getHeight() -
                                     binding.messagesSectionHeaderVG.getHeight();
        if (mainActivity.isBannerAdLoaded())
            messagesIndEmptyHeight -= mainActivity.getBannerAdHeight();
        final int minIndHeight = (int)CUtil.getPxFromDp(mainActivity, 40f);
        if (messagesIndEmptyHeight < binding.messagesEmptyV.getHeight() + minIndHeight)
            messagesIndEmptyHeight = binding.messagesEmptyV.getHeight() + minIndHeight; // leave room for the empty view at least.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, messagesIndEmptyHeight);
        binding.messagesIndEmptyVG.setLayoutParams(lp);
    }

    // loadLatestChatmsgs queries latestChatmsgs from server and creates latest chat messages items.
    public final void loadLatestChatmsgs() {
        // Every load method bails out before CChatsV$5 has created the adapters, because the
        // adapter calls below would otherwise fail.
        if (!isGlobalLayoutFinished()) // the first layout pass is not done yet.
            return;
        WeakReference latestWeakRef = new WeakReference(this);
        // The empty state is hidden and its animation stopped while the request is pending.
        if (binding.messagesEmptyHolderVG.getVisibility() == View.VISIBLE) {
            binding.messagesEmptyHolderVG.setVisibility(View.INVISIBLE);
            binding.messagesEmptyV.stopRotatingCircle();
        }
        binding.messagesIndV.setVisibility(View.VISIBLE);
        // The whole mainRV is rebound, because the message rows and the spinner state both live in
        // it.
        binding.mainRV.getAdapter().notifyDataSetChanged();
        // No matchreqId is set, so the request covers all matches.
        CApiModel.GetLatestChatmsgsParam params = new CApiModel.GetLatestChatmsgsParam();

        // For example, calls at 0 ms and 100 ms: the first timer is canceled, and a single request
        // starts at about 400 ms.
        if (messagesTimer != null) // cancel a pending request.
            messagesTimer.cancel();

        // make a new timer to call the server after 300 ms, so that several calls in a short time
        // reach the server only once.
        messagesTimer = new Timer();
        messagesTimer.schedule(new CChatsV$9(latestWeakRef, params), 300L);
    }

    // loadNewMatches queries newMatches from server and creates new matches items.
    public final void loadNewMatches() {
        if (!isGlobalLayoutFinished()) // the first layout pass is not done yet.
            return;
        WeakReference latestWeakRef = new WeakReference(this);
        // Touches on the list are blocked until the reply listener removes the blocker on success
        // or failure.
        binding.newMatchesRV.setOnTouchListener(CUtil.ignoringTouchListener);
        if (binding.newMatchesEmptyHolderVG.getVisibility() == View.VISIBLE) {
            binding.newMatchesEmptyHolderVG.setVisibility(View.INVISIBLE);
            binding.newMatchesEmptyV.stopRotatingCircle();
        }
        binding.newMatchesIndV.setVisibility(View.VISIBLE);
        // Only the new-matches header row is rebound.
        binding.mainRV.getAdapter().notifyItemChanged(MainItemsRVAdapter.position_of_new_matches_section_header);
        CApiModel.GetNewMatchesParam params = new CApiModel.GetNewMatchesParam();

        if (newMatchesTimer != null) // cancel a pending request.
            newMatchesTimer.cancel();

        // make a new timer to call the server after 300 ms, so that several calls in a short time
        // reach the server only once.
        newMatchesTimer = new Timer();
        newMatchesTimer.schedule(new CChatsV$7(latestWeakRef, params), 300L);
    }

    // loadSelfpromos queries selfpromos from server and creates self promotions items.
    public final void loadSelfpromos() {
        if (!isGlobalLayoutFinished()) // the first layout pass is not done yet.
            return;
        WeakReference latestWeakRef = new WeakReference(this);
        // Touches are blocked until CChatsV$8$1$1 clears the blocker.
        binding.selfpromosRV.setOnTouchListener(CUtil.ignoringTouchListener);
        if (binding.selfpromosEmptyHolderVG.getVisibility() == View.VISIBLE) {
            binding.selfpromosEmptyHolderVG.setVisibility(View.INVISIBLE);
            binding.selfpromosEmptyV.stopRotatingCircle();
        }
        binding.selfpromosIndV.setVisibility(View.VISIBLE);
        // Only the self-promotions header row is rebound.
        binding.mainRV.getAdapter().notifyItemChanged(MainItemsRVAdapter.position_of_self_promos_section_header);
        CApiModel.GetSelfpromosParam params = new CApiModel.GetSelfpromosParam();

        if (selfpromosTimer != null) // cancel a pending request.
            selfpromosTimer.cancel();

        // make a new timer to call the server after 300 ms, so that several calls in a short time
        // reach the server only once.
        selfpromosTimer = new Timer();
        selfpromosTimer.schedule(new CChatsV$8(latestWeakRef, params), 300L);
    }

    // refreshMessagesView refreshes the ui for latest chat messages section depending on whether
    // there is a latest chat message to be shown or not.
    public final void refreshMessagesView() {
        // The empty state is toggled only when its visibility actually changes, so an animation
        // that is already running is not restarted.
        if (CUtil.getNumItems(latestChatmsgs) > 0) {
            if (binding.messagesEmptyHolderVG.getVisibility() == View.VISIBLE) {
                binding.messagesEmptyHolderVG.setVisibility(View.INVISIBLE);
                binding.messagesEmptyV.stopRotatingCircle();
            }
        } else {
            if (binding.messagesEmptyHolderVG.getVisibility() != View.VISIBLE) {
                binding.messagesEmptyHolderVG.setVisibility(View.VISIBLE);
                binding.messagesEmptyV.rotateCircle();
            }
        }
        binding.mainRV.getAdapter().notifyDataSetChanged();
    }

    // refreshNewMatchesView refreshes the ui for new matches section depending on whether there is
    // a recent match or not.
    public final void refreshNewMatchesView() {
        // A non-empty list shows newMatchesRV and hides the empty state; an empty list does the
        // reverse and starts the empty state's animation.
        if (CUtil.getNumItems(newMatches) > 0) {
            binding.newMatchesRV.setVisibility(View.VISIBLE);
            binding.newMatchesRV.getAdapter().notifyDataSetChanged();
            if (binding.newMatchesEmptyHolderVG.getVisibility() == View.VISIBLE) {
                binding.newMatchesEmptyHolderVG.setVisibility(View.INVISIBLE);
                binding.newMatchesEmptyV.stopRotatingCircle();
            }
        } else {
            binding.newMatchesRV.setVisibility(View.INVISIBLE);
            if (binding.newMatchesEmptyHolderVG.getVisibility() != View.VISIBLE) {
                binding.newMatchesEmptyHolderVG.setVisibility(View.VISIBLE);
                binding.newMatchesEmptyV.rotateCircle();
            }
        }
        // Rebinds row 0, which hosts this section inside mainRV.
        binding.mainRV.getAdapter().notifyItemChanged(MainItemsRVAdapter.position_of_new_matches_section_header);
    }

    // refreshSelfpromosView refreshes the ui for self promotions section depending on whether there is
    // a selfpromo or not.
    public final void refreshSelfpromosView() {
        // Same switching as for new matches, applied to selfpromos and its empty state.
        if (CUtil.getNumItems(selfpromos) > 0) {
            binding.selfpromosRV.setVisibility(View.VISIBLE);
            binding.selfpromosRV.getAdapter().notifyDataSetChanged();
            if (binding.selfpromosEmptyHolderVG.getVisibility() == View.VISIBLE) {
                binding.selfpromosEmptyHolderVG.setVisibility(View.INVISIBLE);
                binding.selfpromosEmptyV.stopRotatingCircle();
            }
        } else {
            binding.selfpromosRV.setVisibility(View.INVISIBLE);
            if (binding.selfpromosEmptyHolderVG.getVisibility() != View.VISIBLE) {
                binding.selfpromosEmptyHolderVG.setVisibility(View.VISIBLE);
                binding.selfpromosEmptyV.rotateCircle();
            }
        }
        binding.mainRV.getAdapter().notifyItemChanged(MainItemsRVAdapter.position_of_self_promos_section_header);
    }

    // removeMatchreq removes every entry of a matchreq from newMatches and, if isCanceled is set,
    // from latestChatmsgs too.
    public final void removeMatchreq(final BigInteger matchreqId, final boolean isCanceled) {
        // Before the first layout finishes there are no adapters to notify, so nothing is removed.
        if (!isGlobalLayoutFinished()) // the first layout pass is not done yet.
            return;
        // Uses the same restart-from-zero scan as the self-promotion removal, so every entry with
        // this matchreqId is removed.
        if (CUtil.getNumItems(newMatches) > 0) {
            boolean deleted = false;
            int i;
            do {
                i = 0;
                for (CMatchedAccount mAccount : newMatches) {
                    if (mAccount.apiModel.matchreqId.equals(matchreqId)) {
                        newMatches.remove(i);
                        deleted = true;
                        break;
                    }
                    i++;
                }
            } while (i != newMatches.size());
            if (deleted) {
                binding.newMatchesRV.getAdapter().notifyDataSetChanged();
                refreshNewMatchesView();
            }
        }
        // latestChatmsgs is filtered only for cancellations, rejections and unmatches, not for new
        // chat messages.
        if (isCanceled && CUtil.getNumItems(latestChatmsgs) > 0) {
            boolean deleted = false;
            int i;
            do {
                i = 0;
                for (CApiModel.GetLatestChatmsgsOk.LatestChatmsg ch : latestChatmsgs) {
                    if (ch.matchedAccount.matchreqId.equals(matchreqId)) {
                        latestChatmsgs.remove(i);
                        deleted = true;
                        break;
                    }
                    i++;
                }
            } while (i != latestChatmsgs.size());
            if (deleted) {
                binding.mainRV.getAdapter().notifyDataSetChanged();
                refreshMessagesView();
            }
        }
    }

    /**
     * The reply listeners set these flags when a call fails. Each flag is cleared before its load
     * runs, so a second dismissal does not reload again. The result itself is not inspected.
     */
    public void handleSimpleDialogResult(@NonNull final CMainActivity mainActivity, @NonNull final ActivityResult result) {
        if (needNewMatchesRefresh) {
            needNewMatchesRefresh = false;
            loadNewMatches();
        }
        if (needSelfpromosRefresh) {
            needSelfpromosRefresh = false;
            loadSelfpromos();
        }
        if (needMessagesRefresh) {
            needMessagesRefresh = false;
            loadLatestChatmsgs();
        }
    }

    public void handleSimpleSheetResult(@NonNull final CMainActivity mainActivity, @NonNull final ActivityResult result) {
        // Acts only on an OK result that carries an ItemSelected action with the id unmatch, and
        // only while pendingUnmatchChatmsg is set by a tap on a blocked or deleted row.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent resultIntent = result.getData();
            if (resultIntent != null && resultIntent.hasExtra("actionData")) {
                CSimpleSheetActivity.ActionData actionData = (CSimpleSheetActivity.ActionData)resultIntent.getSerializableExtra("actionData");
                if (actionData != null && actionData instanceof CSimpleSheetActivity.ActionData_ItemSelected) {
                    CSimpleSheetActivity.ActionData_ItemSelected actionData_itemSelected = (CSimpleSheetActivity.ActionData_ItemSelected)actionData;
                    String itemId = (String)actionData_itemSelected.itemId;
                    if (itemId != null && itemId.equals("unmatch") && pendingUnmatchChatmsg != null) {
                        WeakReference resultListenerWeakRef = new WeakReference(this);
                        BigInteger matchreqId = pendingUnmatchChatmsg.matchedAccount.matchreqId;

                        CApiModel.CancelMatchreqParam params = new CApiModel.CancelMatchreqParam();
                        params.matchreqId = matchreqId;
                        // On success CChatsV$6 records the cancellation and broadcasts
                        // didCancelMatchreq, which removes the match from both lists.
                        CWebApiClient.getInstance().callApi("cancelMatchreq", params, CApiModel.CancelMatchreqOk.class,
                                                            new CChatsV$6(resultListenerWeakRef, matchreqId), true, true, 0,
                                                            mainActivity, mainActivity.simpleDialogLauncherForChatsV);
                    }
                }
            }
        }
    }

    /* overridden super's methods section. */

    @Override
    public boolean mainActivityDidSelectTab() {
        // If the base class declines, nothing here runs and false is passed on.
        if (!super.mainActivityDidSelectTab())
            return false;
        // Empty-state animations resume only for sections whose empty state is showing.
        if (binding.newMatchesEmptyHolderVG.getVisibility() == View.VISIBLE)
            binding.newMatchesEmptyV.rotateCircle();
        if (binding.selfpromosEmptyHolderVG.getVisibility() == View.VISIBLE)
            binding.selfpromosEmptyV.rotateCircle();
        if (binding.messagesEmptyHolderVG.getVisibility() == View.VISIBLE)
            binding.messagesEmptyV.rotateCircle();
        // Each reselection reloads all three lists; the timers merge bursts of calls.
        loadNewMatches();           // retrieve latest newMatches.
        loadSelfpromos();           // retrieve latest selfpromos.
        loadLatestChatmsgs();       // retrieve latest latestChatmsgs.
        return true;
    }

    @Override
    public boolean mainActivityDidSelectTabAgain() {
        if (!super.mainActivityDidSelectTabAgain())
            return false;
        // Reselecting the tab scrolls mainRV back to its top.
        if (binding.mainRV.getAdapter().getItemCount() > 0)
            binding.mainRV.smoothScrollToPosition(0);
        return true;
    }

    @Override
    public boolean mainActivityDidUnselectTab() {
        if (!super.mainActivityDidUnselectTab())
            return false;
        // Empty-state animations stop while the tab is not selected.
        if (binding.newMatchesEmptyHolderVG.getVisibility() == View.VISIBLE)
            binding.newMatchesEmptyV.stopRotatingCircle();
        if (binding.selfpromosEmptyHolderVG.getVisibility() == View.VISIBLE)
            binding.selfpromosEmptyV.stopRotatingCircle();
        if (binding.messagesEmptyHolderVG.getVisibility() == View.VISIBLE)
            binding.messagesEmptyV.stopRotatingCircle();
        return true;
    }

    @Override
    public boolean mainActivityWillAppear() {
        if (!super.mainActivityWillAppear())
            return false;
        // Same as tab selection: resume visible empty-state animations and reload all three lists.
        if (binding.newMatchesEmptyHolderVG.getVisibility() == View.VISIBLE)
            binding.newMatchesEmptyV.rotateCircle();
        if (binding.selfpromosEmptyHolderVG.getVisibility() == View.VISIBLE)
            binding.selfpromosEmptyV.rotateCircle();
        if (binding.messagesEmptyHolderVG.getVisibility() == View.VISIBLE)
            binding.messagesEmptyV.rotateCircle();
        loadNewMatches();           // retrieve latest newMatches.
        loadSelfpromos();           // retrieve latest selfpromos.
        loadLatestChatmsgs();       // retrieve latest latestChatmsgs.
        return true;
    }

    /**
     * Tears the view down: cancels pending timers, unregisters the message listener, releases
     * every item view and empty view, then nulls binding. Tasks that were already posted and reply
     * listeners then see a null binding and return. Any exception during release is caught, so
     * binding is still set to null.
     */
    @Override public void onDetachedFromWindow() {
        CUtil.logDebug("CChatsV::onDetachedFromWindow");
        super.onDetachedFromWindow();
        if (newMatchesTimer != null) {
            newMatchesTimer.cancel();
            newMatchesTimer = null;
        }
        if (selfpromosTimer != null) {
            selfpromosTimer.cancel();
            selfpromosTimer = null;
        }
        if (messagesTimer != null) {
            messagesTimer.cancel();
            messagesTimer = null;
        }
        if (localMessageListener != null) {
            LocalMessageManager.getInstance().removeListener(localMessageListener);
            localMessageListener = null;
        }
        if (binding != null) {
            try {
                NewMatchesItemsRVAdapter newMatches_rvAdapter = (NewMatchesItemsRVAdapter)binding.newMatchesRV.getAdapter();
                if (newMatches_rvAdapter != null) {
                    // Every created cell is released through ReleaseConsumer, then the list is
                    // emptied so it no longer holds the cells.
                    newMatches_rvAdapter.items.forEach(new ReleaseConsumer(18));
                    newMatches_rvAdapter.items.clear();
                }
                SelfpromosItemsRVAdapter selfpromos_rvAdapter = (SelfpromosItemsRVAdapter)binding.selfpromosRV.getAdapter();
                if (selfpromos_rvAdapter != null) {
                    selfpromos_rvAdapter.items.forEach(new ReleaseConsumer(19));
                    selfpromos_rvAdapter.items.clear();
                }
                MainItemsRVAdapter mainItems_rvAdapter = (MainItemsRVAdapter)binding.mainRV.getAdapter();
                if (mainItems_rvAdapter != null) {
                    mainItems_rvAdapter.items.forEach(new ReleaseConsumer(17));
                    mainItems_rvAdapter.items.clear();
                }
                binding.newMatchesEmptyV.release();
                binding.selfpromosEmptyV.release();
                binding.messagesEmptyV.release();
            } catch (Exception excp) {
            }
            // Nulling binding is the signal that every callback checks for a torn-down view.
            binding = null;
        }
    }
}
