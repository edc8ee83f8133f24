/*
 * Handles the getChatmsgs reply for a full chat reload. On success it rebuilds the activity's
 * message list from scratch: it converts each server message to CChatmsg, updates the last-read
 * id, appends pending messages and zeroes the cached unread count. It shows the welcome view if
 * nothing was added and reveals the list on the first load. It then scrolls to the bottom and
 * resets the paging fields. Each callback first checks that the weakly held activity is valid and
 * bound.
 */
package com.belmerel.kdating.activity;

import android.view.View;
import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.model.CChatmsg;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.util.ArrayList;

class CChatActivity$22$1$1 extends CWebApiClient.CallApiListener {
  public final CChatActivity$22$1 owner;
  
  public CChatActivity$22$1$1(CChatActivity$22$1 owner) { this.owner = owner; }
  
  @Override
  public final boolean webApiClientApiError(String errorReason, String errorExtra, String title, String desc) {
    CChatActivity activity = (CChatActivity)this.owner.owner.activityRef.get();
    if (CUtil.isActivityInvalid(activity))
      return false; 
    if (activity.binding == null)
      return false; 
    // Errors go to CChatActivity.handleApiError with false, and its result is returned as this
    // listener's answer.
    return CChatActivity.handleApiError(activity, errorReason, errorExtra, false);
  }
  
  @Override
  public final void webApiClientApiOk(Object result) {
    CChatActivity activity = (CChatActivity)this.owner.owner.activityRef.get();
    if (CUtil.isActivityInvalid(activity))
      return; 
    if (activity.binding == null)
      return; 
    CApiModel.GetChatmsgsOk chatmsgsOk = (CApiModel.GetChatmsgsOk)result;
    // The matched account's matchreqId is given to each readFromApiModel and later used to find
    // this match's cached latest message.
    BigInteger bigInteger = activity.options.matchedAccount.matchreqId;
    // Clearing the list and the oldest/newest references first makes the reload replace the shown
    // messages rather than add to them.
    activity.chatmsgs.clear();
    activity.oldestChatmsg = null;
    activity.newestChatmsg = null;
    ArrayList arrayList = new ArrayList();
    ArrayList<CApiModel.Chatmsg> chatmsgList = chatmsgsOk.chatmsgList;
    boolean hasChatmsgs = false;
    if (chatmsgList != null) {
      int size = chatmsgList.size();
      for (int index = 0; index < size; index++) {
        CApiModel.Chatmsg chatmsg = chatmsgList.get(index);
        CChatmsg cChatmsg = new CChatmsg();
        cChatmsg.readFromApiModel(chatmsg, bigInteger);
        activity.addChatmsgToList(cChatmsg);
        activity.insertChatmsgIntoSection(cChatmsg);
        arrayList.add(cChatmsg);
        hasChatmsgs = true;
      } 
    } 
    // arrayList holds only the server messages, not the pending ones added below, so the last-read
    // id comes from what the server returned.
    CChatActivity.updateLastReadIdFromList(activity, arrayList);
    ArrayList pendingChatmsgs = activity.pendingChatmsgs;
    int pendingSize = pendingChatmsgs.size();
    for (int index = 0; index < pendingSize; index++) {
      CChatmsg cChatmsg = (CChatmsg)pendingChatmsgs.get(index);
      activity.addChatmsgToList(cChatmsg);
      activity.insertChatmsgIntoSection(cChatmsg);
      hasChatmsgs = true;
    } 
    // Pending messages are appended after the server messages. Only those the server has taken
    // (they have an id) leave the pending list, so unsent ones are added again on the next reload.
    activity.pendingChatmsgs.removeIf(chatmsg -> chatmsg.id != null);
    CData cData = CData.getInstance();
    CApiModel.GetLatestChatmsgsOk.LatestChatmsg latestChatmsg = cData.getLatestChatmsgByMatchreqId(bigInteger);
    // Only an existing cache entry for this match has its unread count set to 0; with no entry
    // nothing changes.
    if (latestChatmsg != null)
      latestChatmsg.numUnreadChatmsgs = Integer.valueOf(0); 
    boolean welcomeShown;
    // Example: an empty server reply with two pending messages still leaves hasChatmsgs true, so
    // no welcome view is set up; it also is not set up again while already showing.
    if (!hasChatmsgs && !activity.showingWelcome) {
      welcomeShown = true;
      activity.showingWelcome = true;
      WeakReference weakReference = new WeakReference(activity);
      activity.binding.welcomeV.setup(activity.options.matchedAccount, new CChatActivity$13(weakReference), null);
      activity.binding.welcomeV.setVisibility(View.VISIBLE);
      activity.binding.itemsRV.getAdapter().notifyDataSetChanged();
    } else {
      welcomeShown = false;
    } 
    // Loading views are hidden and input is enabled only on the first successful load; later
    // reloads leave them as they are.
    if (activity.isLoadingInitial) {
      activity.isLoadingInitial = false;
      activity.binding.itemsVG.setVisibility(View.VISIBLE);
      activity.binding.loadingVG.setVisibility(View.INVISIBLE);
      activity.binding.loadingIndV.setVisibility(View.INVISIBLE);
      CUtil.setViewEnabledRecursively(activity.binding.inputVG, true);
    } 
    // The welcome branch already called notifyDataSetChanged, so the adapter is notified once in
    // either case.
    if (!welcomeShown)
      activity.binding.itemsRV.getAdapter().notifyDataSetChanged(); 
    CUtil.scrollToBottom(activity.binding.itemsRV, false);
    // isFetchingOlder is the negation of hasMoreItems: a reply with hasMoreItems false leaves it
    // true.
    activity.isFetchingOlder = !chatmsgsOk.hasMoreItems;
    // Both loaded-id markers are reset because the list was just rebuilt.
    activity.oldestLoadedId = null;
    activity.newestLoadedId = null;
    activity.isRefreshing = false;
  }
  
  @Override
  public final void webApiClientApiUnsuccessful() {
    CChatActivity activity = (CChatActivity)this.owner.owner.activityRef.get();
    if (CUtil.isActivityInvalid(activity))
      return; 
    if (activity.binding == null)
      return; 
    // An unsuccessful call ends the refresh too, so the list takes touches again.
    activity.isRefreshing = false;
  }
}
