/*
 * Runs the conversation screen for one matched partner. It fetches messages through the
 * getChatmsgs API when the screen opens, on a 10 s poll, when event-socket messages arrive, and
 * when the list is scrolled to its top. Every batch is merged into the id-ordered chatmsgs list
 * and into the day-grouped sections that ItemsRVAdapter turns into rows. Socket events arrive as
 * local messages handled by localMessageCallback, which drives polling, read marks, the typing
 * row, online status and closing the screen. Photo sends move static UploadingContext objects
 * through numbered statuses across camera, crop, nudity check, temp S3 names and upload, so a
 * later onCreate can finish ones that ended while no chat screen existed.
 */
package com.belmerel.kdating.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Size;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.Request;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.bumptech.glide.Glide;
import com.belmerel.kdating.AppUtil;
import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CApp;
import com.belmerel.kdating.CAppDefaults;
import com.belmerel.kdating.CAppLovin;
import com.belmerel.kdating.CConstants;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CEventWssClient;
import com.belmerel.kdating.CGoogleTranslator;
import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CNativeLib;
import com.belmerel.kdating.CStore;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.R;
import com.belmerel.kdating.control.CChatDateHeaderV;
import com.belmerel.kdating.control.CChatMsgV;
import com.belmerel.kdating.databinding.ActivityChatBinding;
import com.belmerel.kdating.model.CAccount;
import com.belmerel.kdating.model.CChatmsg;
import com.belmerel.kdating.model.CMatchedAccount;
import com.yalantis.ucrop.UCrop;

import es.dmoral.toasty.Toasty;

import eu.inloop.localmessagemanager.LocalMessage;
import eu.inloop.localmessagemanager.LocalMessageCallback;
import eu.inloop.localmessagemanager.LocalMessageManager;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class CChatActivity extends CBaseActivity implements CChatMsgV.Delegate {
  /**
   * The chat screen that was created and not yet destroyed. onCreate sets it after registering the
   * local message listener. onDestroy clears it only if it still points at the same instance, so a
   * chat opened meanwhile keeps its slot. Read it through getActiveActivity, which also filters
   * out an invalid activity or one whose binding is gone.
   */
  public static CChatActivity activeInstance;
  /**
   * Static hand-off slots that carry an UploadingContext across an external step: the permission
   * prompt, media picker, crop screen or camera app. onActivityResult reads and nulls the crop and
   * camera slots before using them, so a repeated or unrelated result finds null and returns.
   */
  public static UploadingContext pendingPermissionUploadContext;
  public static UploadingContext pickedUploadContext;
  public static UploadingContext cropUploadContext;
  public static UploadingContext cameraUploadContext;
  /**
   * Every upload still in progress. Contexts leave through removeUploadingContext and are looked
   * up by id through findUploadingContextById. Being static, they outlive the activity that
   * started them, so a later onCreate can finish them off.
   */
  public static final ArrayList<UploadingContext> uploadingContexts = new ArrayList<>();
  /**
   * Set while another screen is in front and consumed by the next onResume, which resets each flag
   * to false before acting on it.
   */
  public static boolean scrollsToBottomOnResume = false;
  public static boolean showsToastOnResume = false;

  /**
   * Kept ordered by addChatmsgToList. Messages with a server id sit in ascending id order and are
   * replaced in place when the same id arrives again. Messages without an id are matched and
   * ordered by userSuppliedUuid instead.
   */
  final public ArrayList<CChatmsg> chatmsgs = new ArrayList<>();
  /**
   * Refilled in onSaveInstanceState with every message that has a userSuppliedUuid, and read back
   * from the saved bundle in onCreate.
   */
  public ArrayList<CChatmsg> pendingChatmsgs = new ArrayList<>();

  public ActivityChatBinding binding;
  public Options options;
  /**
   * Each Section groups one day's messages in creationTime order. The adapter renders a date
   * header row followed by one row per item, so the row count is the number of sections plus all
   * their items.
   */
  public final ArrayList<Section> sections = new ArrayList<>(); // sorted by date in ascending order
  public boolean topLoadingShown;
  public boolean showingWelcome; // when set, the welcome view is the only item
  public boolean showsTypingIndicator; // when set, the typing view is the last item
  /**
   * Mirrors the language button state, alpha 1.0 when on and 0.4 when off, and decides what a tap
   * on the button does.
   */
  public boolean autotranslActive;
  /**
   * Set only by refreshAutotranslation: true when autotranslation is enabled for the match and
   * available to the user. sendText translates outgoing text only while it is true.
   */
  public boolean autotranslTranslating;
  public boolean resumedOnce;
  /**
   * Whether the input field had focus when an upsell dialog opened; the keyboard is hidden when it
   * did.
   */
  public boolean hadInputFocus;
  public boolean hadInputFocusForDialog;
  public boolean sendingInProgress;
  /**
   * True from onCreate until the first getChatmsgs response, whatever its outcome. While it is
   * set, partner typing events are ignored and loadNewerChatmsgs does nothing.
   */
  public boolean isLoadingInitial;
  public boolean isLoadingOlder;
  /**
   * isFetchingOlder is set while an older-page request is pending and stops the scroll listener
   * from firing another. isFetchingNewer does the same for loadNewerChatmsgs.
   */
  public boolean isFetchingOlder;
  public boolean isFetchingNewer;
  /**
   * While isRefreshing or isSending is true, the RecyclerView touch listener consumes down, move
   * and up events, so the list cannot be dragged.
   */
  public boolean isRefreshing;
  public boolean isSending;
  /**
   * Set by onStop and cleared by onStart, which then polls for messages that arrived while the
   * screen was hidden.
   */
  public boolean stoppedState;
  public boolean isPendingReload;
  /**
   * The typing state last reported, or about to be reported, to the server. setTypingStatus
   * returns at once when asked for the same state, and onDestroy sends a final not-typing when it
   * is still true.
   */
  public boolean typingSent;
  /**
   * While ignoresTouchEvents is true, the click listener drops every tap.
   */
  public boolean ignoresKeyboardNotifications;
  public boolean ignoresTouchEvents;
  /**
   * High-water mark for polling. It is only ever raised, to newestChatmsg's id, and is sent as
   * itemsAfterChatmsgId.
   */
  public BigInteger newestLoadedId;
  /**
   * Low-water mark for paging back. It is only ever lowered, to oldestChatmsg's id, and is sent as
   * itemsBeforeChatmsgId.
   */
  public BigInteger oldestLoadedId;
  /**
   * Largest id of an own message known to be read by the partner. It is only raised, by read
   * events and by fetched messages already flagged read.
   */
  public BigInteger lastReadId;

  /**
   * pollTimer fires every 10 s from onCreate, and typingTimeoutTimer hides the partner typing row
   * after 15 s without a stop event. chatmsgPollTimer, newerLoadTimer and olderLoadTimer delay
   * their fetch by 300 ms and are replaced on each new call, so a burst of calls becomes one
   * request. typingStatusTimer does the same for typing reports.
   */
  public Timer pollTimer;
  public Timer typingTimeoutTimer;
  public Timer chatmsgPollTimer;
  public Timer olderLoadTimer;
  public Timer newerLoadTimer;
  public Timer typingStatusTimer;
  /**
   * Pending requests kept so that a newer call or onDestroy can cancel them; each callback clears
   * its own field when it runs.
   */
  public Request chatmsgsRequest;
  public Request olderChatmsgsRequest;
  public Request newerChatmsgsRequest;
  public Request typingRequest;
  /**
   * Smallest and largest messages by id seen by insertChatmsgIntoSection. A message without an id
   * never becomes either.
   */
  public CChatmsg oldestChatmsg;
  public CChatmsg newestChatmsg;
  /**
   * The message whose error icon was tapped, kept for the handler of the retry sheet's result.
   */
  public CChatmsg errorChatmsg;

  /**
   * Routes taps by comparing the tapped view with the binding's views. The activity is read
   * through a weak reference, and each branch launches another screen or changes chat state.
   */
  final public CUtil.SingleClickListener onClickListener = new CUtil.SingleClickListener() {
    final private WeakReference<CChatActivity> activityRef = new WeakReference<>(CChatActivity.this);

    @Override
    public final void onSingleClick(View view) {
      final CChatActivity chatActivity = activityRef.get();
      // Stops when CUtil.isActivityInvalid rejects the activity, when onDestroy has already
      // cleared the binding, or while ignoresTouchEvents is set.
      if (CUtil.isActivityInvalid(chatActivity)) { return; }
      final ActivityChatBinding binding = chatActivity.binding;
      final ActivityResultLauncher simpleSheetLauncher = chatActivity.simpleSheetLauncher;
      if (binding == null || chatActivity.ignoresTouchEvents) {
        return;
      }
      if (view == binding.backVG) {
        chatActivity.finish();
        // Closing uses the slide-out-to-right transition defined by this class's
        // overridePendingTransition.
        overridePendingTransition(chatActivity, false);
      } else if (view == binding.topBarGamesVG) {
        CUtil.firebaseLog("CChatActivity_onClickTopBarGamesVG", null);
        // A game screen starts only when none is visible, so repeated taps do not stack game
        // screens.
        if (CGameActivity.isVisible() == false) {
          CGameActivity.startFromMatchreqId(chatActivity, chatActivity.options.matchedAccount.matchreqId);
        }
      } else if (view == binding.topBarOptionVG) {
        CUtil.firebaseLog("CChatActivity_onClickTopBarOptionVG", null);
        final CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
        if (signinOk != null) {
          CUtil.hideSoftKeyboard(chatActivity);
          // ---
          String sheetDesc = null;
          // Only non-premium users see a description with their remaining autotranslation
          // characters. With 0 left the "none left" text is used; otherwise "{N}" in the other
          // text becomes the count, e.g. 1200 gives "1200".
          if (CUtil.isEmptyStr(signinOk.effectivePremiumProductId, false)) {
            sheetDesc = (signinOk.numAutotransCharsLeft.intValue() == 0) ? chatActivity.getString(R.string.autotranslation_none_autotrans_chars_left) : chatActivity.getString(R.string.autotranslation_num_autotrans_chars_left).replace("{N}", String.valueOf(signinOk.numAutotransCharsLeft));
          }
          final ArrayList<CSimpleSheetActivity.ButtonItem> buttonItemList = new ArrayList<>();
          // The gold upsell button is added only for non-premium users. The four buttons after it
          // are always present, and the chosen item returns through simpleSheetLauncher's handler.
          if (CUtil.isEmptyStr(signinOk.effectivePremiumProductId, false)) {
            CSimpleSheetActivity.ButtonItem buttonItem = new CSimpleSheetActivity.ButtonItem();
            buttonItem.itemId = "gold_features";
            buttonItem.title = chatActivity.getString(R.string.gold_features);
            buttonItem.titleColor = chatActivity.getColor(R.color.textColor);
            buttonItem.backgroundResId = R.drawable.textview_button_background_gold;
            buttonItemList.add(buttonItem);
          }
          {
            CSimpleSheetActivity.ButtonItem buttonItem = new CSimpleSheetActivity.ButtonItem();
            buttonItem.itemId = "videocall_request";
            buttonItem.title = chatActivity.getString(R.string.videocall_request);
            buttonItem.titleColor = chatActivity.getColor(android.R.color.white);
            buttonItem.backgroundResId = R.drawable.textview_button_background_accent1;
            buttonItemList.add(buttonItem);
          }
          {
            CSimpleSheetActivity.ButtonItem buttonItem = new CSimpleSheetActivity.ButtonItem();
            buttonItem.itemId = "block";
            buttonItem.title = chatActivity.getString(R.string.block);
            buttonItem.titleColor = chatActivity.getColor(R.color.neutral4Color);
            buttonItem.backgroundResId = R.drawable.textview_button_background_neutral2;
            buttonItemList.add(buttonItem);
          }
          {
            CSimpleSheetActivity.ButtonItem buttonItem = new CSimpleSheetActivity.ButtonItem();
            buttonItem.itemId = "report";
            buttonItem.title = chatActivity.getString(R.string.report);
            buttonItem.titleColor = chatActivity.getColor(R.color.neutral4Color);
            buttonItem.backgroundResId = R.drawable.textview_button_background_neutral2;
            buttonItemList.add(buttonItem);
          }
          {
            CSimpleSheetActivity.ButtonItem buttonItem = new CSimpleSheetActivity.ButtonItem();
            buttonItem.itemId = "unmatch";
            buttonItem.title = chatActivity.getString(R.string.unmatch);
            buttonItem.titleColor = chatActivity.getColor(android.R.color.white);
            buttonItem.backgroundResId = R.drawable.textview_button_background_error;
            buttonItemList.add(buttonItem);
          }
          final CSimpleSheetActivity.Options options = new CSimpleSheetActivity.Options();
          options.sheetDesc = sheetDesc;
          options.buttonItemList = buttonItemList;
          final Intent intent = new Intent(CApp.getInstance(), CSimpleSheetActivity.class);
          intent.putExtra("options", options);
          simpleSheetLauncher.launch(intent);
          CSimpleSheetActivity.overridePendingTransition(chatActivity, true);
        }
      } else if (view == binding.topBarCenterVG) {
        // Opens the partner's profile; its result returns through profileActivityLauncher.
        final CProfileActivity.Options options = new CProfileActivity.Options(chatActivity.options.someoneAccount, null, false, false);
        final Intent intent = new Intent(CApp.getInstance(), CProfileActivity.class);
        intent.putExtra("options", options);
        chatActivity.profileActivityLauncher.launch(intent);
        CProfileActivity.overridePendingTransition(chatActivity, true);
      } else if (view == binding.shareVG) {
        CUtil.firebaseLog("CChatActivity_onClickShareVG", null);
        CUtil.hideSoftKeyboard(chatActivity);
        final Locale appLocale = CUtil.getAppLocale();
        // ---
        final ArrayList<CSimpleSheetActivity.ButtonItem> buttonItemList = new ArrayList<>();
        {
          CSimpleSheetActivity.ButtonItem buttonItem = new CSimpleSheetActivity.ButtonItem();
          buttonItem.itemId = "share_your_messenger_id";
          buttonItem.title = chatActivity.getString(R.string.share_your_messenger_id).toUpperCase(appLocale);
          buttonItem.titleColor = chatActivity.getColor(R.color.neutral4Color);
          buttonItem.backgroundResId = R.drawable.textview_button_background_neutral2;
          buttonItemList.add(buttonItem);
        }
        {
          CSimpleSheetActivity.ButtonItem buttonItem = new CSimpleSheetActivity.ButtonItem();
          buttonItem.itemId = "share_your_local_time";
          buttonItem.title = chatActivity.getString(R.string.share_your_local_time).toUpperCase(appLocale);
          buttonItem.titleColor = chatActivity.getColor(R.color.neutral4Color);
          buttonItem.backgroundResId = R.drawable.textview_button_background_neutral2;
          buttonItemList.add(buttonItem);
        }
        {
          CSimpleSheetActivity.ButtonItem buttonItem = new CSimpleSheetActivity.ButtonItem();
          buttonItem.itemId = "send_photo_from_gallery";
          buttonItem.title = chatActivity.getString(R.string.send_photo_from_gallery).toUpperCase(appLocale);
          buttonItem.titleColor = chatActivity.getColor(R.color.textColor);
          buttonItem.backgroundResId = R.drawable.textview_button_background_gold;
          buttonItemList.add(buttonItem);
        }
        // The camera entry is offered only when CUtil.hasCamera reports a camera.
        if (CUtil.hasCamera(chatActivity)) {
          CSimpleSheetActivity.ButtonItem buttonItem = new CSimpleSheetActivity.ButtonItem();
          buttonItem.itemId = "send_photo_from_camera";
          buttonItem.title = chatActivity.getString(R.string.send_photo_from_camera);
          buttonItem.titleColor = chatActivity.getColor(R.color.textColor);
          buttonItem.backgroundResId = R.drawable.textview_button_background_gold;
          buttonItemList.add(buttonItem);
        }
        final CSimpleSheetActivity.Options options = new CSimpleSheetActivity.Options();
        options.buttonItemList = buttonItemList;
        final Intent intent = new Intent(CApp.getInstance(), CSimpleSheetActivity.class);
        intent.putExtra("options", options);
        simpleSheetLauncher.launch(intent);
        CSimpleSheetActivity.overridePendingTransition(chatActivity, true);
      } else if (view == binding.inputVG) {
        binding.inputET.requestFocus();
      } else if (view == binding.langVG) {
        CUtil.firebaseLog("CChatActivity_onClickLangVG", null);
        // A tap toggles the feature. When active, it is turned off. Otherwise a user out of
        // characters gets the insufficient dialog. Anyone else gets it turned on, followed by
        // checkAutotranslSubscription(false), which may show the partner-subscribed dialog but
        // never an ad.
        if (chatActivity.autotranslActive) {
          chatActivity.deactivateAutotransl();
        } else if (chatActivity.isAutotranslUnavailable()) {
          showAutotransInsufficientDialog(chatActivity);
        } else {
          CChatActivity.enableAutotranslation(chatActivity);
          chatActivity.checkAutotranslSubscription(false);
        }
      } else if (view == binding.sendVG) {
        sendTypedMessage(chatActivity);
      } else if (view == binding.unlockVG) {
        final ActivityResultLauncher chatDialogLauncher = chatActivity.chatDialogLauncher;
        // ---
        final CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
        if (signinOk != null) {
          // With at least one chat key left, the chat is unlocked straight away through enableChat
          // and no purchase dialog is shown.
          if (signinOk.numChatKeysLeft.intValue() > 0) {
            chatActivity.enableChat(false);
            return;
          }
          final CStore store = CStore.getInstance();
          // Purchasing is offered only when the store is prepared and every chat key product has
          // details. Otherwise an "unavailable" dialog replaces any open simple dialog, so two
          // never stack.
          if (!store.hasPrepared() || !CConstants.chatKeyProductIdList.stream().allMatch(productId -> store.getProductDetails(productId) != null)) {
            final Activity activeActivity = CSimpleDialogActivity.getActiveActivity();
            if (activeActivity != null) { activeActivity.finish(); }
            final ArrayList<CSimpleDialogActivity.ButtonItem> buttonItemList = new ArrayList<>();
            {
              CSimpleDialogActivity.ButtonItem buttonItem = new CSimpleDialogActivity.ButtonItem();
              buttonItem.title = chatActivity.getString(R.string.dismiss);
              buttonItem.titleColor = chatActivity.getColor(R.color.neutral4Color);
              buttonItem.titleFontSize = 13.0f;
              buttonItem.autoDismissOnTouch = true;
              buttonItemList.add(buttonItem);
            }
            final CSimpleDialogActivity.Options options = new CSimpleDialogActivity.Options();
            options.dialogTitle = chatActivity.getString(R.string.inapp_unavailable);
            options.dialogTitleColor = chatActivity.getColor(R.color.accent2Color);
            options.dialogDesc = chatActivity.getString(R.string.inapp_unavailable_desc);
            options.buttonItemList = buttonItemList;
            options.autoDismissOnTouchBgr = true;
            final Intent intent = new Intent(CApp.getInstance(), CSimpleDialogActivity.class);
            intent.putExtra("options", options);
            chatDialogLauncher.launch(intent);
            CSimpleDialogActivity.overridePendingTransition(chatActivity, true);
            return;
          }
          // ---
          final ArrayList<CSimpleDialogActivity.ButtonItem> buttonItemList = new ArrayList<>();
          {
            CSimpleDialogActivity.ButtonItem buttonItem = new CSimpleDialogActivity.ButtonItem();
            buttonItem.itemId = "purchase_chat_keys";
            buttonItem.title = chatActivity.getString(R.string.purchase_chat_keys);
            buttonItem.titleColor = chatActivity.getColor(R.color.theme1Color);
            buttonItem.autoDismissOnTouch = true;
            buttonItemList.add(buttonItem);
          }
          {
            CSimpleDialogActivity.ButtonItem buttonItem = new CSimpleDialogActivity.ButtonItem();
            buttonItem.itemId = "gold_features";
            buttonItem.title = chatActivity.getString(R.string.gold_features);
            buttonItem.titleColor = chatActivity.getColor(R.color.goldForegroundColor);
            buttonItem.autoDismissOnTouch = true;
            buttonItemList.add(buttonItem);
          }
          {
            CSimpleDialogActivity.ButtonItem buttonItem = new CSimpleDialogActivity.ButtonItem();
            buttonItem.itemId = "dismiss";
            buttonItem.title = chatActivity.getString(R.string.dismiss);
            buttonItem.titleColor = chatActivity.getColor(R.color.neutral4Color);
            buttonItem.titleFontSize = 13.0f;
            buttonItem.autoDismissOnTouch = true;
            buttonItemList.add(buttonItem);
          }
          final CSimpleDialogActivity.Options options = new CSimpleDialogActivity.Options();
          options.dialogId = "unlockChatDialog";
          final String firstName = chatActivity.options.matchedAccount.firstName;
          // The title is the same in every case; the description names the hours since the last
          // chat only when at least one whole hour has passed. Example: 150 minutes ago gives
          // 9000000 / 3600000 = 2 hours. 59 minutes gives 0 and falls back to the no-time text, as
          // does a missing lastChatTime.
          final Date lastChatTime = chatActivity.options.matchedAccount.lastChatTime;
          if (lastChatTime != null) {
            long diffInMillis = System.currentTimeMillis() - lastChatTime.getTime();
            long diffInHours = diffInMillis / (1000 * 60 * 60);
            if (diffInHours > 0) {
              options.dialogTitle = chatActivity.getString(R.string.purchasing_chat_keys_loss_title).replace("{NAME}", firstName);
              options.dialogDesc = chatActivity.getString(R.string.purchasing_chat_keys_loss_desc).replace("{NAME}", firstName).replace("{HOURS}", String.valueOf(diffInHours));
            } else {
              options.dialogTitle = chatActivity.getString(R.string.purchasing_chat_keys_loss_title).replace("{NAME}", firstName);
              options.dialogDesc = chatActivity.getString(R.string.purchasing_chat_keys_loss_desc_no_time).replace("{NAME}", firstName);
            }
          } else {
            options.dialogTitle = chatActivity.getString(R.string.purchasing_chat_keys_loss_title).replace("{NAME}", firstName);
            options.dialogDesc = chatActivity.getString(R.string.purchasing_chat_keys_loss_desc_no_time).replace("{NAME}", firstName);
          }
          options.dialogTitleColor = chatActivity.getColor(R.color.accent1Color);
          options.buttonItemList = buttonItemList;
          options.autoDismissOnTouchBgr = false;
          final Intent intent = new Intent(CApp.getInstance(), CSimpleDialogActivity.class);
          intent.putExtra("options", options);
          chatDialogLauncher.launch(intent);
          CSimpleDialogActivity.overridePendingTransition(chatActivity, true);
        }
      }
    }
  };

  /**
   * Dispatches local messages by id, with the payload cast to a map of named values. A required
   * key that is missing throws AssertionError, while an event for another account or another match
   * is dropped without effect.
   */
  public LocalMessageCallback localMessageCallback = new LocalMessageCallback() {
    final private WeakReference<CChatActivity> activityRef = new WeakReference<>(CChatActivity.this);

    @Override
    public final void handleMessage(final LocalMessage localMessage) {
      CUtil.logDebug("CChatActivity::localMessageCallback::handleMessage " + localMessage);
      final CChatActivity chatActivity = activityRef.get();
      // After onDestroy the binding is null and every message is ignored.
      if (CUtil.isActivityInvalid(chatActivity) || chatActivity.binding == null) { return; }
      final int actionCode = localMessage.getId();
      @SuppressWarnings("unchecked") final Map<String, Object> payload = (HashMap<String, Object>) localMessage.getObject();
      boolean shouldUpdateUi = false;
      // A subscription change re-evaluates autotranslation. A user who is now premium gets the
      // chat unlocked locally, with the unlock overlay hidden.
      if (actionCode == CMiscTypes.LocalMessageId.didUpdateSubscriptionStatus) {
        chatActivity.refreshAutotranslation(false);
        final CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
        if (signinOk != null) {
          if (!CUtil.isEmptyStr(signinOk.effectivePremiumProductId, false)) {
            if (chatActivity.options.matchedAccount.chatEnabled == false) {
              chatActivity.options.matchedAccount.chatEnabled = true;
              chatActivity.binding.unlockVG.setVisibility(View.INVISIBLE);
            }
          }
        }
      } else if (actionCode == CMiscTypes.LocalMessageId.didCancelMatchreq) {
        // Closes this screen only when the canceled match is the one on display.
        final BigInteger matchreqId = (BigInteger) payload.get("matchreqId");
        if (matchreqId == null) {
          throw new AssertionError("matchreqId is null.");
        }
        if (chatActivity.options.matchedAccount.matchreqId.equals(matchreqId)) {
          chatActivity.finish();
          overridePendingTransition(chatActivity, false);
        }
      } else if (actionCode == CMiscTypes.LocalMessageId.didConnectToEventWssServer) {
        // After the socket reconnects, a poll picks up any messages sent while it was down.
        chatActivity.pollNewChatmsgs();
      } else if (actionCode == CMiscTypes.LocalMessageId.eventWssMatchreqCanceled) {
        // The partner canceled this match. The screen records a userLeft action carrying the
        // options and first name, then closes with its slide-out.
        final BigInteger channelAccountId = (BigInteger) payload.get("channelAccountId");
        if (channelAccountId == null) {
          throw new AssertionError("channelAccountId is null.");
        }
        final BigInteger matchreqId = (BigInteger) payload.get("matchreqId");
        if (matchreqId == null) {
          throw new AssertionError("matchreqId is null.");
        }
        // Events count only when they arrive on the own account's channel and name this match.
        if (!AppUtil.isMyAccountId(channelAccountId) || !chatActivity.options.matchedAccount.matchreqId.equals(matchreqId)) {
          return;
        }
        // An event from the partner refreshes onlineTime to now, but only when an online time was
        // already known; a null value stays null.
        if (chatActivity.options.matchedAccount.onlineTime != null) {
          chatActivity.options.matchedAccount.onlineTime = new Date();
          chatActivity.updateOnlineStatus();
        }
        CUtil.logDebug("CChatActivity::eventWssMatchreqCanceled - handleUserLeft");
        final String firstName = chatActivity.options.matchedAccount.firstName;
        chatActivity.setActionData(new ActionData(ActionCode.userLeft, chatActivity.options, firstName), -1);
        chatActivity.finish();
        overridePendingTransition(chatActivity, false);
      } else if (actionCode == CMiscTypes.LocalMessageId.eventWssNewChatmsg) {
        // A new-message event only triggers a poll. The ids in the payload are checked for
        // presence, and the message itself is fetched through getChatmsgs.
        final BigInteger channelAccountId = (BigInteger) payload.get("channelAccountId");
        if (channelAccountId == null) {
          throw new AssertionError("channelAccountId is null.");
        }
        final BigInteger matchreqId = (BigInteger) payload.get("matchreqId");
        if (matchreqId == null) {
          throw new AssertionError("matchreqId is null.");
        }
        final BigInteger chatmsgId = (BigInteger) payload.get("chatmsgId");
        if (chatmsgId == null) {
          throw new AssertionError("chatmsgId is null.");
        }
        final BigInteger senderAccountId = (BigInteger) payload.get("senderAccountId");
        if (senderAccountId == null) {
          throw new AssertionError("senderAccountId is null.");
        }
        final BigInteger receiverAccountId = (BigInteger) payload.get("receiverAccountId");
        if (receiverAccountId == null) {
          throw new AssertionError("receiverAccountId is null.");
        }
        if (!AppUtil.isMyAccountId(channelAccountId) || !chatActivity.options.matchedAccount.matchreqId.equals(matchreqId)) {
          return;
        }
        if (chatActivity.options.matchedAccount.onlineTime != null) {
          chatActivity.options.matchedAccount.onlineTime = new Date();
          chatActivity.updateOnlineStatus();
        }
        chatActivity.pollNewChatmsgs();
      } else if (actionCode == CMiscTypes.LocalMessageId.eventWssChatmsgsRead) {
        // Read receipts raise lastReadId to the reported id and flag as read each own message
        // whose id is at or below it. Example: lastChatmsgId 105 marks own messages 101 and 105
        // but not 106.
        final BigInteger channelAccountId = (BigInteger) payload.get("channelAccountId");
        if (channelAccountId == null) {
          throw new AssertionError("channelAccountId is null.");
        }
        final BigInteger matchreqId = (BigInteger) payload.get("matchreqId");
        if (matchreqId == null) {
          throw new AssertionError("matchreqId is null.");
        }
        final BigInteger lastChatmsgId = (BigInteger) payload.get("lastChatmsgId");
        if (lastChatmsgId == null) {
          throw new AssertionError("lastChatmsgId is null.");
        }
        final BigInteger myAccountId = CData.getInstance().getMyAccountId();
        // Unlike the other events, the channel is compared with getMyAccountId directly. A null
        // own id never matches, so the event is dropped.
        if (!channelAccountId.equals(myAccountId) || !chatActivity.options.matchedAccount.matchreqId.equals(matchreqId)) {
          return;
        }
        if (chatActivity.lastReadId == null) {
          chatActivity.lastReadId = lastChatmsgId;
        } else {
          chatActivity.lastReadId = chatActivity.lastReadId.max(lastChatmsgId);
        }
        for (CChatmsg chatmsg : chatActivity.chatmsgs) {
          if (!chatmsg.senderAccountId.equals(myAccountId) || chatmsg.hasRead || chatmsg.id == null) {
            continue;
          }
          if (chatmsg.id.compareTo(lastChatmsgId) <= 0) {
            chatmsg.hasRead = true;
            shouldUpdateUi = true;
          }
        }
        if (chatActivity.options.matchedAccount.onlineTime != null) {
          chatActivity.options.matchedAccount.onlineTime = new Date();
          chatActivity.updateOnlineStatus();
        }
        // The list is redrawn only when at least one message changed.
        if (shouldUpdateUi) {
          chatActivity.binding.itemsRV.getAdapter().notifyDataSetChanged();
        }
      } else if (actionCode == CMiscTypes.LocalMessageId.eventWssTypingStatus) {
        // Typing events count only when sent by this match's partner for this match.
        final BigInteger channelAccountId = (BigInteger) payload.get("channelAccountId");
        if (channelAccountId == null) {
          throw new AssertionError("channelAccountId is null.");
        }
        final BigInteger matchreqId = (BigInteger) payload.get("matchreqId");
        if (matchreqId == null) {
          throw new AssertionError("matchreqId is null.");
        }
        final BigInteger typingAccountId = (BigInteger) payload.get("typingAccountId");
        if (typingAccountId == null) {
          throw new AssertionError("typingAccountId is null.");
        }
        final Boolean isTyping = (Boolean) payload.get("isTyping");
        if (isTyping == null) {
          throw new AssertionError("isTyping is null.");
        }
        if (!typingAccountId.equals(chatActivity.options.matchedAccount.someoneAccountId) || !chatActivity.options.matchedAccount.matchreqId.equals(matchreqId)) {
          return;
        }
        if (chatActivity.options.matchedAccount.onlineTime != null) {
          chatActivity.options.matchedAccount.onlineTime = new Date();
          chatActivity.updateOnlineStatus();
        }
        chatActivity.setPartnerTyping(isTyping);
      } else if (actionCode == CMiscTypes.LocalMessageId.eventWssNewOnlineTime) {
        // Online-time updates are filtered by channel only, not by match, and replace onlineTime
        // with the parsed value.
        final BigInteger channelAccountId = (BigInteger) payload.get("channelAccountId");
        if (channelAccountId == null) {
          throw new AssertionError("channelAccountId is null.");
        }
        final String onlineTimeXmlString = (String) payload.get("onlineTime");
        if (onlineTimeXmlString == null) {
          throw new AssertionError("onlineTime is null.");
        }
        if (!AppUtil.isMyAccountId(channelAccountId)) {
          return;
        }
        chatActivity.options.matchedAccount.onlineTime = CUtil.getDateFromXmlDateTimeStr(onlineTimeXmlString);
        chatActivity.updateOnlineStatus();
      } else if (actionCode == CMiscTypes.LocalMessageId.eventWssClientWarning) {
        // A client warning without a matchreqId is ignored silently instead of failing an
        // assertion.
        final BigInteger channelAccountId = (BigInteger) payload.get("channelAccountId");
        if (channelAccountId == null) {
          throw new AssertionError("channelAccountId is null.");
        }
        final Integer warningCode = (Integer) payload.get("warningCode");
        if (warningCode == null) {
          throw new AssertionError("warningCode is null.");
        }
        final Integer warningLevelCode = (Integer) payload.get("warningLevelCode");
        if (warningLevelCode == null) {
          throw new AssertionError("warningLevelCode is null.");
        }
        final BigInteger matchreqId = (BigInteger) payload.get("matchreqId");
        if (matchreqId == null) {
          return;
        }
        // Only codes 0 to 2 and levels 0 to 2 are accepted; anything else is logged and dropped.
        if (warningCode < 0 || warningCode > 2) {
          CUtil.logDebug(chatActivity.classNameForLog + "::eventWssClientWarning invalid warningCode: " + warningCode);
          return;
        }
        if (warningLevelCode < 0 || warningLevelCode > 2) {
          CUtil.logDebug(chatActivity.classNameForLog + "::eventWssClientWarning invalid warningLevelCode: " + warningLevelCode);
          return;
        }
        if (!AppUtil.isMyAccountId(channelAccountId) || !chatActivity.options.matchedAccount.matchreqId.equals(matchreqId)) {
          return;
        }
        // Level 2 gets the error color and levels 0 and 1 get the accent2 color. The chosen color
        // is used for both the icon background and the title.
        final int iconBgrColorId;
        if (warningLevelCode >= 2) {
          iconBgrColorId = R.color.errorColor;
        } else {
          iconBgrColorId = R.color.accent2Color;
        }
        // Any open simple dialog is finished first, so the warning replaces it.
        final Activity activeActivity = CSimpleDialogActivity.getActiveActivity();
        if (activeActivity != null) { activeActivity.finish(); }
        // ---
        final ArrayList<CSimpleDialogActivity.ButtonItem> buttonItemList = new ArrayList<>();
        {
          CSimpleDialogActivity.ButtonItem buttonItem = new CSimpleDialogActivity.ButtonItem();
          buttonItem.title = chatActivity.getString(R.string.client_warning_ok);
          buttonItem.titleColor = chatActivity.getColor(R.color.neutral4Color);
          buttonItem.titleFontSize = 13.0f;
          buttonItem.autoDismissOnTouch = true;
          buttonItemList.add(buttonItem);
        }
        final CSimpleDialogActivity.Options options = new CSimpleDialogActivity.Options();
        options.iconBgrColorId = iconBgrColorId;
        options.iconImage = R.drawable.app_iconset_error_26x26;
        // Strings are looked up by built name. Example: warningCode 1 reads
        // "client_warning_code_1_title" and "client_warning_code_1_desc".
        options.dialogTitle = CUtil.getLocalizedStringByName(chatActivity, "client_warning_code_" + warningCode + "_title");
        options.dialogTitleColor = chatActivity.getColor(iconBgrColorId);
        options.dialogDesc = CUtil.getLocalizedStringByName(chatActivity, "client_warning_code_" + warningCode + "_desc");
        options.buttonItemList = buttonItemList;
        options.autoDismissOnTouchBgr = false;
        final Intent intent = new Intent(CApp.getInstance(), CSimpleDialogActivity.class);
        intent.putExtra("options", options);
        chatActivity.defaultActivityLauncher.launch(intent);
        CSimpleDialogActivity.overridePendingTransition(chatActivity, true);
      }
    }
  };

  /**
   * Launchers are registered as field initializers because the Activity Result API requires
   * registration before the activity is started. Each passes an integer case code to
   * ChatActivityResultHandler; chatDialogLauncher and simpleDialogLauncher share code 0.
   */
  final public ActivityResultLauncher pickMediaLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), new ChatActivityResultHandler(this, 3));

  final public ActivityResultLauncher chatDialogLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ChatActivityResultHandler(this, 0));

  final public ActivityResultLauncher autotranslSubscribedLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ChatActivityResultHandler(this, 4));

  final public ActivityResultLauncher simpleSheetLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ChatActivityResultHandler(this, 1));

  final public ActivityResultLauncher keyPurchaseLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ChatActivityResultHandler(this, 2));

  final public ActivityResultLauncher simpleDialogLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ChatActivityResultHandler(this, 0));

  final public ActivityResultLauncher<Intent> videoReqDialogLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ChatActivityResultHandler(this, 6));

  final public ActivityResultLauncher<Intent> videocallActivityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ChatActivityResultHandler(this, 7));

  final public ActivityResultLauncher<Intent> profileActivityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ChatActivityResultHandler(this, 8));

  /**
   * Returns null unless activeInstance passes CUtil.isActivityInvalid and still has its binding,
   * so callers from background callbacks never touch a destroyed screen.
   */
  public static CChatActivity getActiveActivity() {
    if (CUtil.isActivityInvalid(activeInstance)) {
      return null;
    } else if (activeInstance.binding == null) {
      return null;
    }
    return activeInstance;
  }

  /**
   * A chat already open for the match is left as is; one for another match is finished first. On
   * a cache miss the match is fetched, and this is called again with it cached.
   */
  public static void showUnlessPresented(CBaseActivity activity, ActivityResultLauncher<Intent> launcher, StartArgs args) {
    final CChatActivity chatActivity = getActiveActivity();
    if (chatActivity != null) {
      // The same match is already on screen, so nothing new is opened.
      if (chatActivity.options.matchedAccount.matchreqId.equals(args.matchreqId)) {
        return;
      }
      chatActivity.finish();
      overridePendingTransition(chatActivity, false);
    }
    final CData data = CData.getInstance();
    final CApiModel.MatchedAccount matchedAccount = data.getMatchedAccountByMatchreqId(args.matchreqId);
    final CApiModel.Account someoneAccount = matchedAccount == null ? null : data.getAccountByAccountId(matchedAccount.someoneAccountId);
    // Both lookups must hit; a missing match and a missing partner account are handled the same
    // way.
    if (someoneAccount == null) {
      activity.callGetSomeoneAccountApi(args.matchreqId, ActionAfterGetSomeoneAccount.showChatActivity, false, false, false, null, null);
      return;
    }
    final Intent intent = new Intent(CApp.getInstance(), CChatActivity.class);
    intent.putExtra("options", new Options(matchedAccount, someoneAccount, activity.classNameForLog + "::showUnlessPresented"));
    launcher.launch(intent);
    overridePendingTransition(activity, true);
  }

  /**
   * Does nothing when autotranslation is already enabled. Otherwise it updates the local flag, the
   * button and, through syncMatchreqAutotransl, the server. It then calls refreshAutotranslation,
   * which may show the activated toast.
   */
  public static void enableAutotranslation(CChatActivity chatActivity) {
    if (chatActivity.options.matchedAccount.autotranslEnabled) {
      return;
    }
    chatActivity.options.matchedAccount.autotranslEnabled = true;
    chatActivity.autotranslActive = true;
    chatActivity.binding.langVG.setAlpha(1.0f);
    chatActivity.syncMatchreqAutotransl();
    chatActivity.refreshAutotranslation(false);
  }

  public static void sendTypedMessage(CChatActivity chatActivity) {
    // Whitespace-only input is not sent, but the field is still cleared and the send button
    // disabled at 0.4 alpha.
    final String bodySource = chatActivity.binding.inputET.getText().toString().trim();
    final boolean sourceIsEmpty = CUtil.isEmptyStr(bodySource, false);
    if (sourceIsEmpty == false) {
      chatActivity.sendText(bodySource, null, false);
    }
    // Clearing the text fires the text watcher, which reports not-typing through
    // setTypingStatus(false, false). The explicit call below then finds typingSent already false
    // and returns, unless the watcher was never installed.
    chatActivity.binding.inputET.setText("");
    chatActivity.binding.sendVG.setEnabled(false);
    chatActivity.binding.sendVG.setAlpha(0.4f);
    if (sourceIsEmpty == false) {
      chatActivity.setTypingStatus(false, true);
    }
  }

  /**
   * Only errCode "Logical Error" closes the screen and returns true. With label "hasCanceled" it
   * also broadcasts didCancelMatchreq and records a userLeft action. Any other error returns
   * hadError unchanged; callers passing false use that result to decide whether to show a generic
   * dialog.
   */
  public static boolean handleApiError(CChatActivity chatActivity, @Nullable String errCode, @Nullable String errCodeLabel, boolean hadError) {
    if (CUtil.equals(errCode, "Logical Error")) {
      hadError = true;
      if (CUtil.equals(errCodeLabel, "hasCanceled")) {
        final HashMap<String, Object> map = new HashMap<>();
        map.put("matchreqId", chatActivity.options.matchedAccount.matchreqId);
        LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didCancelMatchreq, map);
        CUtil.logDebug("CChatActivity::handleApiError - handleUserLeft");
        final Options options = chatActivity.options;
        final String firstName = options.matchedAccount.firstName;
        chatActivity.setActionData(new ActionData(ActionCode.userLeft, options, firstName), -1);
        chatActivity.finish();
        overridePendingTransition(chatActivity, false);
        return true;
      }
      chatActivity.finish();
      overridePendingTransition(chatActivity, false);
    }
    return hadError;
  }

  /**
   * Skips when the active simple dialog already carries the id "autotransInsufficientDialog", so
   * repeated taps show it once. After launching, input focus is saved and the keyboard hidden.
   */
  public static void showAutotransInsufficientDialog(CChatActivity chatActivity) {
    final CSimpleDialogActivity activeActivity = CSimpleDialogActivity.getActiveActivity();
    if (activeActivity == null || CUtil.equals(activeActivity.getDialogId(), "autotransInsufficientDialog") == false) {
      final ArrayList<CSimpleDialogActivity.ButtonItem> buttonItemList = new ArrayList<>();
      {
        CSimpleDialogActivity.ButtonItem buttonItem = new CSimpleDialogActivity.ButtonItem();
        buttonItem.itemId = "gold_features";
        buttonItem.title = chatActivity.getString(R.string.gold_features);
        buttonItem.titleColor = chatActivity.getColor(R.color.goldForegroundColor);
        buttonItem.autoDismissOnTouch = true;
        buttonItemList.add(buttonItem);
      }
      {
        CSimpleDialogActivity.ButtonItem buttonItem = new CSimpleDialogActivity.ButtonItem();
        buttonItem.itemId = "dismiss";
        buttonItem.title = chatActivity.getString(R.string.dismiss);
        buttonItem.titleColor = chatActivity.getColor(R.color.neutral4Color);
        buttonItem.titleFontSize = 13.0f;
        buttonItem.autoDismissOnTouch = true;
        buttonItemList.add(buttonItem);
      }
      final CSimpleDialogActivity.Options options = new CSimpleDialogActivity.Options();
      options.dialogId = "autotransInsufficientDialog";
      options.dialogTitle = chatActivity.getString(R.string.autotranslation_insufficient_dialog_title);
      options.dialogTitleColor = chatActivity.getColor(R.color.accent1Color);
      options.dialogDesc = chatActivity.getString(R.string.autotranslation_insufficient_dialog_desc);
      options.buttonItemList = buttonItemList;
      options.autoDismissOnTouchBgr = false;
      final Intent intent = new Intent(CApp.getInstance(), CSimpleDialogActivity.class);
      intent.putExtra("options", options);
      chatActivity.chatDialogLauncher.launch(intent);
      CSimpleDialogActivity.overridePendingTransition(chatActivity, true);
      chatActivity.hadInputFocusForDialog = chatActivity.binding.inputET.hasFocus();
      if (chatActivity.hadInputFocusForDialog) {
        CUtil.hideSoftKeyboard(chatActivity);
      }
    }
  }

  /**
   * Raises lastReadId to the largest id among own messages in the batch that the server already
   * flags read. Messages without an id, from the partner, or unread are skipped, and nothing
   * happens when the own account id is unknown.
   */
  public static void updateLastReadIdFromList(CChatActivity chatActivity, ArrayList<CChatmsg> chatmsgList) {
    final BigInteger myAccountId = CData.getInstance().getMyAccountId();
    if (myAccountId == null) {
      return;
    }
    for (CChatmsg chatmsg : chatmsgList) {
      if (chatmsg.id == null) {
        continue;
      } else if (!chatmsg.senderAccountId.equals(myAccountId)) {
        continue;
      } else if (true != chatmsg.hasRead) {
        continue;
      } else if (chatmsg.id == null) {
        continue;
      }
      if (chatActivity.lastReadId == null) {
        chatActivity.lastReadId = chatmsg.id;
      } else {
        chatActivity.lastReadId = chatActivity.lastReadId.max(chatmsg.id);
      }
    }
  }

  /**
   * Opening slides the new screen in from the right over a still one; closing keeps the screen
   * beneath still and slides this one out to the right.
   */
  public static void overridePendingTransition(@NonNull AppCompatActivity activity, boolean isOpening) {
    if (isOpening) {
      activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.nothing);
      return;
    }
    activity.overridePendingTransition(R.anim.nothing, R.anim.slide_out_to_right);
  }

  /**
   * Status -1 marks the context as discarded for any code still holding a reference to it.
   */
  public static void removeUploadingContext(UploadingContext uploadingContext) {
    uploadingContext.uploadingStatus = -1;
    uploadingContexts.remove(uploadingContext);
  }

  /**
   * Runs after the nudity check passes, with the placeholder message already in the list. The
   * status moves to 50 while the request is pending, then to 51 on failure or 60 on success. On
   * success a background thread built from CChatActivity$18 and CChatActivity$18$1 takes the
   * context.
   */
  public static void requestTempS3FileNames(CChatActivity chatActivity, final UploadingContext uploadingContext) {
    uploadingContext.uploadingStatus = 50;
    // The region comes from the saved "bestAwsRegionName" preference, falling back to
    // "ap-northeast-2", and is kept on the context.
    uploadingContext.tempS3AwsRegionName = CAppDefaults.getPreferences().getString("bestAwsRegionName", "ap-northeast-2");
    final CApiModel.GetTempS3FileNamesParam param = new CApiModel.GetTempS3FileNamesParam();
    param.awsRegionName = uploadingContext.tempS3AwsRegionName;
    param.tempS3FileList = new ArrayList<>();
    final CApiModel.GetTempS3FileNamesParam.TempS3File tempS3File = new CApiModel.GetTempS3FileNamesParam.TempS3File();
    tempS3File.fileExt = "jpg";
    param.tempS3FileList.add(tempS3File);
    CWebApiClient.getInstance().callApi("getTempS3FileNames", param, CApiModel.GetTempS3FileNamesOk.class, new CWebApiClient.AsyncCallback() {
      @Override
      public void onEnd(@Nullable String errCode, @Nullable String errCodeLabel, @Nullable String errMessageInEnglish, @Nullable CApiModel.BaseOkResp respObj) {
        if (errCode != null) {
          uploadingContext.uploadingStatus = 51;
          // The result goes to whichever chat screen is active when it arrives, which need not be
          // the one that asked. With none active, the context stays at 51 and the next onCreate
          // reports it through handleUploadError.
          final CChatActivity chatActivity = getActiveActivity();
          if (chatActivity != null) {
            chatActivity.handleUploadError(uploadingContext, false);
          }
          return;
        }
        final CApiModel.GetTempS3FileNamesOk response = (CApiModel.GetTempS3FileNamesOk) respObj;
        // One file was requested, so only the first entry of the response is read.
        uploadingContext.tempS3FileName = response.tempS3FileList.get(0).fileName;
        uploadingContext.tempS3FileId = response.tempS3FileList.get(0).fileId;
        uploadingContext.uploadingStatus = 60;
        new Thread(new CChatActivity$18$1(new CChatActivity$18(uploadingContext))).start();
      }
    }, false, false, 0, chatActivity, chatActivity.chatDialogLauncher);
  }

  /**
   * Linear search by id; a null id yields null.
   */
  public static UploadingContext findUploadingContextById(Integer uploadingContextId) {
    if (uploadingContextId == null) {
      return null;
    }
    for (UploadingContext uploadingContext : uploadingContexts) {
      if (uploadingContext.uploadingContextId.equals(uploadingContextId)) {
        return uploadingContext;
      }
    }
    return null;
  }

  /**
   * Rejects the photo when its nudity score is too high, otherwise adds the chat message and requests temp S3 file names.
   *
   * @param uploadingContext uploading context to handle nsfw result.
   * @param hadError         given hadError param to prevent from duplicated alert dialog.
   * @return true if the photo was rejected, otherwise the given value as it is.
   */
  public final boolean handleNsfwResult(UploadingContext uploadingContext, boolean hadError) {
    // The threshold is parsed from CNativeLib.getPhotoMaxNudityAllowed on each call. A null score,
    // as left by the premium path that skips detection, always passes.
    if (uploadingContext.nsfwScore != null && uploadingContext.nsfwScore > Double.parseDouble(CNativeLib.getPhotoMaxNudityAllowed())) {
      removeUploadingContext(uploadingContext);
      // hadError suppresses the dialog, so when onCreate resumes several contexts at most one
      // error dialog appears.
      if (false == hadError) {
        showSimpleDialog(null, getString(R.string.photo_must_not_show_nudity), getColor(R.color.errorColor), getString(R.string.photo_must_not_show_nudity_desc), defaultActivityLauncher);
      }
      return true;
    }
    // With an uploading context, sendChatmsg only adds the placeholder message. It reaches the
    // server later, through markUploadCompleted once the upload ends.
    sendChatmsg(false, null, null, null, uploadingContext, false);
    requestTempS3FileNames(this, uploadingContext);
    return hadError;
  }

  /**
   * Drops the context and shows the generic error dialog unless one was already shown. Returns
   * true whenever a dialog has been shown.
   */
  public final boolean handleUploadError(UploadingContext uploadingContext, boolean hadError) {
    removeUploadingContext(uploadingContext);
    if (false == hadError) {
      showSimpleDialog(null, getString(R.string.error), getColor(R.color.errorColor), getString(R.string.unknown_error_desc), defaultActivityLauncher);
      hadError = true;
    }
    return hadError;
  }

  /**
   * Flags the first message tied to the context as failed, redraws, and removes the context,
   * without any dialog.
   */
  public final void markUploadFailed(UploadingContext uploadingContext) {
    for (CChatmsg chatmsg : chatmsgs) {
      if (null == chatmsg.uploadingContextId) {
        continue;
      } else if (!chatmsg.uploadingContextId.equals(uploadingContext.uploadingContextId)) {
        continue;
      }
      chatmsg.hasFailedToSend = true;
      this.binding.itemsRV.getAdapter().notifyDataSetChanged();
      break;
    }
    removeUploadingContext(uploadingContext);
  }

  /**
   * Sends the placeholder message tied to the context. The context stays in uploadingContexts, so
   * sendChatmsgToServer can still read its temp file id and average color.
   */
  public final void markUploadCompleted(UploadingContext uploadingContext) {
    for (CChatmsg chatmsg : chatmsgs) {
      CUtil.logDebug("CChatActivity::uploadPhotoImage onStateChanged completed Runnable chatmsg: " + chatmsg);
      if (null == chatmsg.uploadingContextId) {
        continue;
      } else if (!chatmsg.uploadingContextId.equals(uploadingContext.uploadingContextId)) {
        continue;
      }
      CUtil.logDebug("CChatActivity::uploadPhotoImage onStateChanged completed Runnable chatmsg found");
      sendChatmsgToServer(chatmsg);
      break;
    }
  }

  /**
   * Marks the message of a failed upload and shows an error alert.
   *
   * @param uploadingContext uploading context to handle error.
   * @param hadError         if hadError is set to true, no alert is shown.
   * @return true if an alert was shown, otherwise the given value as it is.
   */
  public final boolean handleUploadStatusError(UploadingContext uploadingContext, boolean hadError) {
    // Marks the message the same way as markUploadFailed, then shows the generic error dialog
    // unless hadError is already set.
    for (CChatmsg chatmsg : chatmsgs) {
      if (null == chatmsg.uploadingContextId) {
        continue;
      } else if (!chatmsg.uploadingContextId.equals(uploadingContext.uploadingContextId)) {
        continue;
      }
      chatmsg.hasFailedToSend = true;
      this.binding.itemsRV.getAdapter().notifyDataSetChanged();
      break;
    }
    removeUploadingContext(uploadingContext);
    if (false == hadError) {
      showSimpleDialog(null, getString(R.string.error), getColor(R.color.errorColor), getString(R.string.unknown_error_desc), defaultActivityLauncher);
      hadError = true;
    }
    return hadError;
  }

  /**
   * Files a message under its day section and keeps oldestChatmsg and newestChatmsg current.
   * Sections are walked in ascending date order. The first section dated later gets a new section
   * inserted before it, a section on the same day receives the item, and a date beyond all
   * sections appends a new one. Example: with sections for days D1 and D3, a message on D2 creates
   * a section at index 1.
   */
  public final void insertChatmsgIntoSection(CChatmsg chatmsg) {
    // On equal ids the newer object wins, so an edited copy replaces the stored reference.
    if (chatmsg.id != null) {
      if (oldestChatmsg == null) {
        oldestChatmsg = chatmsg;
      } else if (oldestChatmsg.id != null && oldestChatmsg.id.compareTo(chatmsg.id) >= 0) {
        oldestChatmsg = chatmsg;
      }
    }
    if (chatmsg.id != null) {
      if (newestChatmsg == null) {
        newestChatmsg = chatmsg;
      } else if (newestChatmsg.id != null && newestChatmsg.id.compareTo(chatmsg.id) <= 0) {
        newestChatmsg = chatmsg;
      }
    }
    // Messages are grouped by CUtil.getDateWithoutHourMinuteSecond of creationTime, so two
    // messages from the same day share one Section.
    final Date sectionDate = CUtil.getDateWithoutHourMinuteSecond(chatmsg.creationTime);
    int insertPos = 0;
    boolean inserted = false;
    for (Section section : sections) {
      // A null entry is skipped but still counted, keeping insertPos aligned with indexes in
      // sections.
      if (section == null) {
        ++insertPos;
        continue;
      }
      final ArrayList<SectionItem> sectionItemList = section.items;
      //---
      if (section.date.compareTo(sectionDate) > 0) {
        final SectionItem sectionItem = new SectionItem();
        sectionItem.chatmsg = chatmsg;
        final Section newSection = new Section();
        newSection.date = sectionDate;
        newSection.items.add(sectionItem);
        sections.add(insertPos, newSection);
        inserted = true;
        break;
      } else if (section.date.equals(sectionDate)) {
        // A message whose id is already in the section replaces that item in place, keeping its
        // position even if its creationTime changed.
        boolean messageEdited = false;
        if (chatmsg.id != null) {
          int index = 0;
          for (SectionItem sectionItem : sectionItemList) {
            if (sectionItem.chatmsg.id != null && sectionItem.chatmsg.id.equals(chatmsg.id)) {
              messageEdited = true;
              sectionItemList.get(index).chatmsg = chatmsg;
              break;
            }
            ++index;
          }
        }
        if (!messageEdited) {
          boolean appended = false;
          final SectionItem sectionItem = new SectionItem();
          sectionItem.chatmsg = chatmsg;
          int index = 0;
          for (SectionItem item : sectionItemList) {
            // The strict comparison puts a message after any item with an equal creationTime, so
            // ties keep arrival order.
            if (item.chatmsg.creationTime.compareTo(chatmsg.creationTime) > 0) {
              sectionItemList.add(index, sectionItem);
              appended = true;
              break;
            }
            ++index;
          }
          if (!appended) {
            sectionItemList.add(sectionItem);
          }
        }
        inserted = true;
        break;
      }
      ++insertPos;
    }
    if (!inserted) {
      final SectionItem sectionItem = new SectionItem();
      sectionItem.chatmsg = chatmsg;
      final Section newSection = new Section();
      newSection.date = sectionDate;
      newSection.items.add(sectionItem);
      sections.add(newSection);
    }
  }

  /**
   * Autotranslation is unavailable only when all of these hold: the partner is not subscribed,
   * signin data exists, the user is not premium, and 0 characters are left. Without signin data it
   * counts as available.
   */
  public final boolean isAutotranslUnavailable() {
    if (options.matchedAccount.isSubscribed) {
      return false;
    } // a subscribed partner makes autotranslation available
    final CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
    if (signinOk == null) {
      return false;
    }
    if (CUtil.isEmptyStr(signinOk.effectivePremiumProductId, false) && signinOk.numAutotransCharsLeft.intValue() == 0) {
      return true;
    }
    return false;
  }

  public final void refreshAutotranslation(boolean isForFirstTime) {
    // Cleared first, so a disabled or unavailable state leaves translation off for sendText.
    autotranslTranslating = false;
    // ---
    if (options.matchedAccount.autotranslEnabled == false) {
      return;
    } else if (isAutotranslUnavailable()) {
      return;
    }
    // ---
    final WeakReference<CChatActivity> weakSelf = new WeakReference<>(this);
    autotranslTranslating = true;
    // On the first call, which comes from onCreate, the toast is requested after a 1 s delay
    // through a weak reference.
    if (isForFirstTime) {
      CUtil.handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          final CChatActivity chatActivity = weakSelf.get();
          if (CUtil.isActivityInvalid(chatActivity)) {
            return;
          }
          // ---
          chatActivity.showAutotranslActivatedToast(false);
        }
      }, 1000L);
      return;
    }
    showAutotranslActivatedToast(false);
  }

  /**
   * Starts the system camera, writing into a private cache file. Without a camera app the context
   * is dropped and a no-camera dialog shown. A file creation error drops it with the generic error
   * dialog.
   */
  public final void launchCameraCapture(UploadingContext uploadingContext) {
    final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    if (intent.resolveActivity(getPackageManager()) == null) {
      removeUploadingContext(uploadingContext);
      showNoCameraDialog();
      return;
    }
    // Any earlier capture at the fixed path is deleted first, so an old photo cannot be mistaken
    // for the new one.
    final File dir = new File(this.getCacheDir(), "temp_image_dir");
    if (!dir.exists()) {
      dir.mkdirs();
    }
    final File imageFile = new File(dir, "image_capture.jpg");
    if (imageFile.exists()) {
      imageFile.delete();
    }
    try {
      imageFile.createNewFile();
    } catch (IOException ex) {
      CUtil.logException(ex);
      removeUploadingContext(uploadingContext);
      showSimpleDialog(null, getString(R.string.error), getColor(R.color.errorColor), getString(R.string.unknown_error_desc), defaultActivityLauncher);
      return;
    }
    // The camera app writes through a FileProvider URI whose authority is the package name plus
    // ".fileprovider". It must match a provider declared for the app, or getUriForFile throws.
    final Uri imageUri = FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider", imageFile);
    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
    // Asks for the front camera through an extra that camera apps may ignore.
    intent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT);
    uploadingContext.tempFileUriForImageCapture = imageUri;
    // Status 10 marks a pending capture. The context waits in cameraUploadContext, and
    // startActivityForResult delivers the photo to onActivityResult under the imageCapture request
    // code.
    uploadingContext.uploadingStatus = 10;
    cameraUploadContext = uploadingContext;
    //noinspection deprecation
    startActivityForResult(intent, CMiscTypes.ActivityRequestCode.imageCapture);
  }

  /**
   * Builds an outgoing message for the current match and shows it at once at the bottom; without a
   * signed-in account nothing happens. Photo messages always pass true as the last setupSendingMsg
   * argument, and only text messages go straight to sendChatmsgToServer.
   */
  public final void sendChatmsg(boolean isAutotranslated, String body, String bodyToBeCopied, Integer sourceLength, UploadingContext uploadingContext, boolean ignoreApiErrorForUpload) {
    final CAccount myAccount = CData.getInstance().getMyAccount();
    if (myAccount == null) {
      return;
    }
    final CChatmsg chatmsg = new CChatmsg();
    chatmsg.setupSendingMsg(
      this.options.matchedAccount.matchreqId,
      myAccount.apiModel.id,
      isAutotranslated,
      body,
      bodyToBeCopied,
      sourceLength,
      uploadingContext != null ? uploadingContext.uploadingContextId : null,
      uploadingContext != null ? true : ignoreApiErrorForUpload
    );
    // The message is added to both the flat list and the sections, keeping them in step; the
    // adapter draws its rows from sections.
    this.addChatmsgToList(chatmsg);
    this.insertChatmsgIntoSection(chatmsg);
    CUtil.logDebug("CChatActivity::sendMessage chatmsg: " + chatmsg);
    binding.itemsRV.getAdapter().notifyDataSetChanged();
    CUtil.scrollToBottom(binding.itemsRV, false);
    if (uploadingContext == null) {
      sendChatmsgToServer(chatmsg);
    }
  }

  public final void sendText(final String bodySource, final String bodyToBeCopied, final boolean ignoreApiErrorForUpload) {
    // On the untranslated path, the source length is the body's own length.
    if (autotranslTranslating == false) {
      sendChatmsg(false, bodySource, bodyToBeCopied, bodySource.length(), null, ignoreApiErrorForUpload);
    } else {
      final String targetLanguageCode;
      final CApiModel.MatchedAccount matchedAccount = options.matchedAccount;
      // The partner's OS language is preferred, then the app language. With neither known, the
      // text goes out untranslated.
      if (matchedAccount.osLangCode != null) {
        targetLanguageCode = matchedAccount.osLangCode;
      } else {
        if (matchedAccount.appLangCode != null) {
          targetLanguageCode = matchedAccount.appLangCode;
        } else {
          sendChatmsg(false, bodySource, bodyToBeCopied, bodySource.length(), null, ignoreApiErrorForUpload);
          return;
        }
      }
      final WeakReference<CChatActivity> weakSelf = new WeakReference<>(this);
      CGoogleTranslator.getInstance().translate(bodySource, targetLanguageCode, null, 0, new CGoogleTranslator.OnCompletedListener() {
        @Override
        public void onCompleted(int errCode, String translatedText, int translatedLength) {
          final CChatActivity chatActivity = weakSelf.get();
          if (CUtil.isActivityInvalid(chatActivity) || chatActivity.binding == null) {
            return;
          }
          // ---
          if (errCode == 0 && !CUtil.isEmptyStr(translatedText, false) && !bodySource.equals(translatedText)) {
            // The translation is used only when it succeeded, is non-empty and differs from the
            // source. In that case the source becomes bodyToBeCopied and translatedLength the
            // length. In every other case the original text is sent as if translation were off.
            chatActivity.sendChatmsg(true, translatedText, bodySource, translatedLength, null, ignoreApiErrorForUpload);
          } else {
            chatActivity.sendChatmsg(false, bodySource, bodyToBeCopied, bodySource.length(), null, ignoreApiErrorForUpload);
          }
        }
      });
    }
  }

  /**
   * Shows or hides the partner typing row at the end of the list. Calls during the initial load,
   * while the welcome view is showing, or with no change are ignored. A pending auto-hide timer is
   * always canceled before any change.
   */
  public final void setPartnerTyping(boolean isTyping) {
    if (isLoadingInitial || showingWelcome) {
      return;
    } else if (showsTypingIndicator == isTyping) {
      return;
    }
    // ---
    if (typingTimeoutTimer != null) {
      typingTimeoutTimer.cancel();
      typingTimeoutTimer = null;
    }
    if (isTyping) {
      // The bottom check is made before the row is added, so the list follows the new row only
      // when the user was already at the end.
      final boolean wasAtBottom = CUtil.isLastItemVisible(binding.itemsRV);
      showsTypingIndicator = isTyping;
      final RecyclerView.Adapter adapter = binding.itemsRV.getAdapter();
      if (adapter.getItemCount() != 0) {
        adapter.notifyDataSetChanged();
        if (wasAtBottom) {
          binding.itemsRV.smoothScrollToPosition(adapter.getItemCount() - 1);
          final WeakReference<CChatActivity> weakSelf = new WeakReference<>(this);
          // A second scroll runs on the next main-loop turn after the adapter change, and only
          // while the typing row is still shown.
          CUtil.handler.post(new Runnable() {
            @Override
            public void run() {
              final CChatActivity chatActivity = weakSelf.get();
              if (CUtil.isActivityInvalid(chatActivity) || chatActivity.binding == null) {
                return;
              }
              // ---
              if (chatActivity.showsTypingIndicator) {
                final RecyclerView.Adapter adapter = chatActivity.binding.itemsRV.getAdapter();
                chatActivity.binding.itemsRV.smoothScrollToPosition(adapter.getItemCount() - 1);
              }
            }
          });
        }
        // ---
        final WeakReference<CChatActivity> weakSelf = new WeakReference<>(this);
        // Hides the row after 15 s without a stop event. The Timer thread posts the change to the
        // main handler because views may only be touched there.
        typingTimeoutTimer = new Timer();
        typingTimeoutTimer.schedule(new TimerTask() {
          @Override
          public void run() {
            CUtil.handler.post(new Runnable() {
              @Override
              public void run() {
                final CChatActivity chatActivity = weakSelf.get();
                if (CUtil.isActivityInvalid(chatActivity) || chatActivity.binding == null) {
                  return;
                }
                // ---
                if (chatActivity.showsTypingIndicator) {
                  chatActivity.showsTypingIndicator = false;
                  chatActivity.binding.itemsRV.getAdapter().notifyDataSetChanged();
                }
              }
            });
          }
        }, 15000L);
      }
    } else {
      // Hiding is applied only when the list has rows.
      if (binding.itemsRV.getAdapter().getItemCount() != 0) {
        showsTypingIndicator = isTyping;
        binding.itemsRV.getAdapter().notifyDataSetChanged();
      }
    }
  }

  /**
   * Reports the user's own typing state, deduplicated by typingSent. When the API is used, any
   * pending report and request are canceled and the new report goes out after 300 ms, so only the
   * last state of a burst reaches the server. Example: typing and then clearing within 300 ms
   * sends only false.
   */
  public final void setTypingStatus(boolean typing, boolean ignoreUpdateApi) {
    if (typingSent == typing) {
      return;
    }
    typingSent = typing;
    if (ignoreUpdateApi == false) {
      final WeakReference<CChatActivity> weakSelf = new WeakReference<>(this);
      final CApiModel.SetTypingStatusParam param = new CApiModel.SetTypingStatusParam();
      param.matchreqId = this.options.matchedAccount.matchreqId;
      param.isTyping = typing;
      if (typingRequest != null) {
        typingRequest.cancel();
        typingRequest = null;
      }
      if (typingStatusTimer != null) {
        typingStatusTimer.cancel();
      }
      typingStatusTimer = new Timer();
      typingStatusTimer.schedule(new TimerTask() {
        @Override
        public void run() {
          CUtil.handler.post(new Runnable() {
            @Override
            public void run() {
              final CChatActivity chatActivity = weakSelf.get();
              if (CUtil.isActivityInvalid(chatActivity)) {
                return;
              }
              // ---
              chatActivity.typingStatusTimer = null;
              chatActivity.typingRequest = CWebApiClient.getInstance().callApi("setTypingStatus", param, CApiModel.SetTypingStatusOk.class, new CWebApiClient.AsyncCallback() {
                @Override
                public void onEnd(@Nullable String errCode, @Nullable String errCodeLabel, @Nullable String errMessageInEnglish, @Nullable CApiModel.BaseOkResp respObj) {
                  final CChatActivity chatActivity = weakSelf.get();
                  if (CUtil.isActivityInvalid(chatActivity)) {
                    return;
                  }
                  // ---
                  chatActivity.typingRequest = null;
                }
              }, false, false, 0, null, null);
            }
          });
        }
      }, 300L);
    }
    CUtil.logDebug("CChatActivity::setTypingStatus isTyping: " + typing + ", doNotCallApi: " + ignoreUpdateApi);
  }

  /**
   * Shows an interstitial ad only when every gate passes, in this order: system code 1, signin
   * data present, not premium, showsFullscreenAdInChat true, the per-match rule, the time
   * interval, and an ad being ready.
   */
  public final void maybeShowFullscreenAd() {
    if (!CConstants.systemCode.equals(1)) {
      CUtil.logDebug("CChatActivity::showAd skip: not production");
      return;
    }
    final CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
    if (signinOk == null) {
      CUtil.logDebug("CChatActivity::showAd skip: signinOk is null");
      return;
    }
    if (!CUtil.isEmptyStr(signinOk.effectivePremiumProductId, false)) {
      CUtil.logDebug("CChatActivity::showAd skip: subscriber");
      return;
    }
    if (!Boolean.TRUE.equals(signinOk.showsFullscreenAdInChat)) {
      CUtil.logDebug("CChatActivity::showAd skip: showsFullscreenAdInChat=false");
      return;
    }
    CData data = CData.getInstance();
    // An interval of 0 means once per match: a match already in matchreqIdShownAdSet is skipped.
    if (signinOk.fullscreenAdInChatInterval != null && signinOk.fullscreenAdInChatInterval == 0) {
      if (data.matchreqIdShownAdSet.contains(this.options.matchedAccount.matchreqId)) {
        CUtil.logDebug("CChatActivity::showAd skip: already shown for this matchreq");
        return;
      }
    }
    final long nowMillis = System.currentTimeMillis();
    // The interval is in seconds and defaults to 1800 when absent; e.g. 600 becomes 600000 ms.
    final long intervalInMillis = (signinOk.fullscreenAdInChatInterval != null ? signinOk.fullscreenAdInChatInterval : 1800) * 1000L;
    final long userLastShown = CAppDefaults.getPreferences().getLong("lastEpochFullscreenAdIsShown", CAppDefaults.defaultValue_lastEpochFullscreenAdIsShown);
    if (userLastShown > 0) {
      final long elapsedInMillis = nowMillis - userLastShown;
      final long weekInMillis = 7 * 24 * 60 * 60 * 1000L;
      // A stored timestamp in the future or more than a week old is treated as invalid and reset
      // to its default, after which the ad may show.
      if (elapsedInMillis < 0 || elapsedInMillis > weekInMillis) {
        CUtil.logDebug("CChatActivity::showAd reset: invalid lastEpoch=" + userLastShown);
        CAppDefaults.getPreferences().edit().putLong("lastEpochFullscreenAdIsShown", CAppDefaults.defaultValue_lastEpochFullscreenAdIsShown).apply();
      } else if (elapsedInMillis < intervalInMillis) {
        // Example: with a 600 s interval, an ad shown 400 s ago is skipped, while one shown 700 s
        // ago goes on to the readiness check.
        CUtil.logDebug("CChatActivity::showAd skip: interval not elapsed lastEpoch=" + userLastShown + " elapsedSec=" + (elapsedInMillis / 1000L) + " requiredSec=" + (intervalInMillis / 1000L));
        return;
      }
    }
    if (CAppLovin.getInstance().canShowAd() == false) {
      CUtil.logDebug("CChatActivity::showAd skip: ad not ready");
      return;
    }
    CUtil.logDebug("CChatActivity::showAd showing interstitial");
    // The match is recorded before showing, so the once-per-match rule holds even if display
    // fails.
    data.matchreqIdShownAdSet.add(this.options.matchedAccount.matchreqId);
    CUtil.hideSoftKeyboard(this);
    CAppLovin.getInstance().showAd(this, chatDialogLauncher, false, new CAppLovin.AdEventListener() {
      @Override
      public void onAdDisplayed(MaxAd ad) {
        CUtil.logDebug("CChatActivity::showAd onAdDisplayed");
      }

      @Override
      public void onAdHidden(MaxAd ad) {
        CUtil.logDebug("CChatActivity::showAd onAdHidden");
      }

      @Override
      public void onAdLoadFailed(String adUnitId, MaxError maxError) {
        CUtil.logDebug("CChatActivity::showAd onAdLoadFailed");
      }

      @Override
      public void onAdDisplayFailed(int adEventCode, int errCode) {
        CUtil.logDebug("CChatActivity::showAd onAdDisplayFailed adEventCode: " + adEventCode + ", errCode: " + errCode);
      }
    });
  }

  /**
   * Shows the partner-subscribed dialog only when the user is not premium, the partner is
   * subscribed, and autotranslation is enabled for the match. With withCallback, every other
   * signed-in case calls maybeShowFullscreenAd instead, and the dialog goes through
   * autotranslSubscribedLauncher, whose handler has code 4. Without withCallback the dialog uses
   * defaultActivityLauncher.
   */
  public final void checkAutotranslSubscription(boolean withCallback) {
    final CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
    if (signinOk == null) {
      return;
    } else if (CUtil.isEmptyStr(signinOk.effectivePremiumProductId, false) == false) {
      if (withCallback) {
        maybeShowFullscreenAd();
      }
      return;
    } else if (options.matchedAccount.isSubscribed == false) {
      if (withCallback) {
        maybeShowFullscreenAd();
      }
      return;
    } else if (options.matchedAccount.autotranslEnabled == false) {
      if (withCallback) {
        maybeShowFullscreenAd();
      }
      return;
    }
    // ---
    showSimpleDialog(null, getString(R.string.autotranslation_partner_is_subscribed), getColor(R.color.accent1Color), getString(R.string.autotranslation_partner_is_subscribed_desc), withCallback ? autotranslSubscribedLauncher : defaultActivityLauncher);
  }

  /**
   * Shows the gold upsell for photo sending with id "sendingPhotoDialog", then saves input focus
   * and hides the keyboard.
   */
  public final void showSendingPhotoDialog() {
    final ArrayList<CSimpleDialogActivity.ButtonItem> buttonItemList = new ArrayList<>();
    {
      CSimpleDialogActivity.ButtonItem buttonItem = new CSimpleDialogActivity.ButtonItem();
      buttonItem.itemId = "gold_features";
      buttonItem.title = getString(R.string.gold_features);
      buttonItem.titleColor = getColor(R.color.goldForegroundColor);
      buttonItem.autoDismissOnTouch = true;
      buttonItemList.add(buttonItem);
    }
    {
      CSimpleDialogActivity.ButtonItem buttonItem = new CSimpleDialogActivity.ButtonItem();
      buttonItem.itemId = "dismiss";
      buttonItem.title = getString(R.string.dismiss);
      buttonItem.titleColor = getColor(R.color.neutral4Color);
      buttonItem.titleFontSize = 13.0f;
      buttonItem.autoDismissOnTouch = true;
      buttonItemList.add(buttonItem);
    }
    final CSimpleDialogActivity.Options options = new CSimpleDialogActivity.Options();
    options.dialogId = "sendingPhotoDialog";
    options.dialogTitle = getString(R.string.gold_feature_8_title);
    options.dialogTitleColor = getColor(R.color.accent1Color);
    options.dialogDesc = getString(R.string.gold_feature_8_desc);
    options.buttonItemList = buttonItemList;
    options.autoDismissOnTouchBgr = false;
    final Intent intent = new Intent(CApp.getInstance(), CSimpleDialogActivity.class);
    intent.putExtra("options", options);
    chatDialogLauncher.launch(intent);
    CSimpleDialogActivity.overridePendingTransition(this, true);
    hadInputFocus = binding.inputET.hasFocus();
    if (hadInputFocus) {
      CUtil.hideSoftKeyboard(this);
    }
  }

  /**
   * Shows the autotranslation activated toast once per matchreq. If this activity is not the
   * current one, the toast is deferred until onResume().
   * @param withTip whether the tip is appended to the toast text.
   */
  public final void showAutotranslActivatedToast(boolean withTip) {
    final Activity currentActivity = CApp.getInstance().getCurrentActivity();
    // A toast requested while another screen is in front sets the static showsToastOnResume flag.
    // onResume turns that into the toast with the tip appended.
    if (this != currentActivity) {
      showsToastOnResume = true;
      return;
    }
    final CData data = CData.getInstance();
    // The set lives in CData, so the toast is not repeated for a match. onBackPressed removes the
    // match so it can show again the next time the chat opens.
    if (data.matchreqIdAutotransActivatedSet.contains(this.options.matchedAccount.matchreqId)) {
      return; // already shown
    } else {
      data.matchreqIdAutotransActivatedSet.add(this.options.matchedAccount.matchreqId);
    }
    final String messageStr = getString(R.string.autotranslation_activated);
    final Toast toast = Toasty.custom(this, withTip ? (messageStr + " " + getString(R.string.autotranslation_tip)) : messageStr, null, 0xcc000000, 0xffffffff, Toast.LENGTH_LONG, false, true);
    toast.setGravity(Gravity.TOP, 0, (int) CUtil.getPxFromDp(this, 80.0f));
    toast.show();
  }

  /**
   * Fetches up to 20 messages overlapping the newest ones. It skips while a newer fetch is
   * running, during the initial load, while the welcome view is up, or when the list is empty.
   */
  public final void loadNewerChatmsgs() {
    if (isFetchingNewer || isLoadingInitial || showingWelcome || chatmsgs.isEmpty()) {
      return;
    }
    // ---
    isFetchingNewer = true;
    final WeakReference<CChatActivity> weakSelf = new WeakReference<>(this);
    final CApiModel.GetChatmsgsParam param = new CApiModel.GetChatmsgsParam();
    param.matchreqId = this.options.matchedAccount.matchreqId;
    param.maxItems = 20;
    // The window starts 10 ids before the newest message, so the latest few come back too and
    // replace their stored copies through addChatmsgToList. Example: newest id 250 asks for items
    // after 240. Without a known id the parameter is left unset.
    if (newestChatmsg != null && newestChatmsg.id != null) {
      param.itemsAfterChatmsgId = newestChatmsg.id.subtract(BigInteger.valueOf(10L));
    }
    CWebApiClient.getInstance().callApi("getChatmsgs", param, CApiModel.GetChatmsgsOk.class, new CWebApiClient.AsyncCallback() {
      @Override
      public void onEnd(@Nullable String errCode, @Nullable String errCodeLabel, @Nullable String errMessageInEnglish, @Nullable CApiModel.BaseOkResp respObj) {
        final CChatActivity chatActivity = weakSelf.get();
        if (CUtil.isActivityInvalid(chatActivity) || chatActivity.binding == null) {
          return;
        }
        // ---
        chatActivity.isFetchingNewer = false;
        // Errors go to handleApiError, which closes the screen for logical errors; other errors
        // are ignored here.
        if (errCode != null) {
          handleApiError(chatActivity, errCode, errCodeLabel, false);
        } else {
          final CApiModel.GetChatmsgsOk response = (CApiModel.GetChatmsgsOk) respObj;
          for (CChatmsg chatmsg : response.chatmsgList) {
            chatActivity.addChatmsgToList(chatmsg);
            chatActivity.insertChatmsgIntoSection(chatmsg);
          }
          updateLastReadIdFromList(chatActivity, response.chatmsgList);
          // ---
          chatActivity.binding.itemsRV.getAdapter().notifyDataSetChanged();
        }
      }
    }, false, false, 0, this, null);
  }

  /**
   * A recently matched partner shows the error-colored dot, which takes precedence over the green
   * online dot; otherwise the indicator is hidden. The MatchedAccount model is wrapped in a
   * CMatchedAccount to ask these questions.
   */
  public final void updateOnlineStatus() {
    final CMatchedAccount matchedAccount = new CMatchedAccount(this.options.matchedAccount);
    if (matchedAccount.isRecentlyMatched()) {
      this.binding.topBarOnlineOuterVG.setVisibility(View.VISIBLE);
      this.binding.topBarOnlineInnerV.setBackgroundResource(R.drawable.view_new_matches_item_onlineinnerv_background_error);
    } else if (CUtil.isTrue(matchedAccount.isOnline())) {
      this.binding.topBarOnlineOuterVG.setVisibility(View.VISIBLE);
      this.binding.topBarOnlineInnerV.setBackgroundResource(R.drawable.view_new_matches_item_onlineinnerv_background_success);
    } else {
      this.binding.topBarOnlineOuterVG.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public void chatMsgVOnClickErrorIV(@NonNull CChatMsgV chatMsgV) {
    CUtil.hideSoftKeyboard(CChatActivity.this);
    // Kept so that the retry choice in the sheet knows which message failed.
    errorChatmsg = chatMsgV.getChatmsg();

    final ArrayList<CSimpleSheetActivity.ButtonItem> buttonItemList = new ArrayList<>();
    {
      CSimpleSheetActivity.ButtonItem buttonItem = new CSimpleSheetActivity.ButtonItem();
      buttonItem.itemId = "retry";
      buttonItem.title = getString(R.string.retry);
      buttonItem.titleColor = getColor(android.R.color.white);
      buttonItem.backgroundResId = R.drawable.textview_button_background_accent1;
      buttonItemList.add(buttonItem);
    }
    {
      CSimpleSheetActivity.ButtonItem buttonItem = new CSimpleSheetActivity.ButtonItem();
      buttonItem.itemId = "dismiss";
      buttonItem.title = getString(R.string.dismiss);
      buttonItem.titleColor = getColor(R.color.neutral4Color);
      buttonItem.backgroundResId = R.drawable.textview_button_background_neutral2;
      buttonItemList.add(buttonItem);
    }
    final CSimpleSheetActivity.Options options = new CSimpleSheetActivity.Options();
    options.buttonItemList = buttonItemList;
    final Intent intent = new Intent(CApp.getInstance(), CSimpleSheetActivity.class);
    intent.putExtra("options", options);
    simpleSheetLauncher.launch(intent);
    CSimpleSheetActivity.overridePendingTransition(CChatActivity.this, true);
  }

  @Override
  public void didHideSoftKeyboard(int keyboardHeight) {
    super.didHideSoftKeyboard(keyboardHeight);
    binding.inputET.clearFocus();
    // Scrolling by the whole content height lands on the bottom, since the RecyclerView stops at
    // its end.
    binding.itemsRV.scrollBy(0, binding.itemsRV.computeVerticalScrollRange());
  }

  @Override
  public void didShowSoftKeyboard(int keyboardHeight) {
    super.didShowSoftKeyboard(keyboardHeight);
    // Shifts the list up by the keyboard height, so the messages that were at the bottom stay
    // visible above it.
    binding.itemsRV.scrollBy(0, keyboardHeight);
  }

  /**
   * Handles a video call request for this match only. It validates the payload, refreshes online
   * status and hides the keyboard, then lets the base class handle the request.
   */
  @Override
  public void eventWssNewVideocallreq(@NonNull Map<String, Object> payload) {
    final BigInteger channelAccountId = (BigInteger) payload.get("channelAccountId");
    if (channelAccountId == null) {
      throw new AssertionError("channelAccountId is null.");
    }
    final BigInteger matchreqId = (BigInteger) payload.get("matchreqId");
    if (matchreqId == null) {
      throw new AssertionError("matchreqId is null.");
    }
    final BigInteger videocallreqId = (BigInteger) payload.get("videocallreqId");
    if (videocallreqId == null) {
      throw new AssertionError("videocallreqId is null.");
    }
    final CMiscTypes.IosSessionDescription sdp = (CMiscTypes.IosSessionDescription) payload.get("iosSdp");
    if (sdp == null) {
      throw new AssertionError("iosSdp is null.");
    }
    if (!AppUtil.isMyAccountId(channelAccountId) || !this.options.matchedAccount.matchreqId.equals(matchreqId)) {
      return;
    }
    if (this.options.matchedAccount.onlineTime != null) {
      this.options.matchedAccount.onlineTime = new Date();
      this.updateOnlineStatus();
    }
    CUtil.hideSoftKeyboard(this);
    super.eventWssNewVideocallreq(payload);
  }

  @NonNull
  public CApiModel.MatchedAccount getMatchedAccount() {
    return this.options.matchedAccount;
  }

  /**
   * Merges a message into chatmsgs. A message with an id replaces the entry with the same id, or
   * is inserted before the first entry with a larger id. Entries without an id are passed over in
   * both searches. Example: ids [3, 7, 9] plus 8 give [3, 7, 8, 9]; adding 7 again replaces the
   * stored 7.
   */
  public final void addChatmsgToList(CChatmsg chatmsg) {
    if (chatmsg.id != null) {
      boolean messageEdited = false;
      int index = 0;
      for (CChatmsg item : chatmsgs) {
        if (item.id != null) {
          if (item.id.equals(chatmsg.id)) {
            messageEdited = true;
            chatmsgs.set(index, chatmsg);
            break;
          }
        }
        ++index;
      }
      if (!messageEdited) {
        boolean appended = false;
        index = 0;
        for (CChatmsg item : chatmsgs) {
          if (item.id != null && item.id.compareTo(chatmsg.id) > 0) {
            chatmsgs.add(index, chatmsg);
            appended = true;
            break;
          }
          ++index;
        }
        if (!appended) {
          chatmsgs.add(chatmsg);
        }
      }
    } else if (chatmsg.userSuppliedUuid != null) {
      // A message without an id is keyed by userSuppliedUuid in the same way, ordered by its
      // compareTo. A message with neither an id nor a uuid is not added.
      boolean messageEdited = false;
      int index = 0;
      for (CChatmsg item : chatmsgs) {
        if (item.userSuppliedUuid != null) {
          if (item.userSuppliedUuid.equals(chatmsg.userSuppliedUuid)) {
            messageEdited = true;
            chatmsgs.set(index, chatmsg);
            break;
          }
        }
        ++index;
      }
      if (!messageEdited) {
        boolean appended = false;
        index = 0;
        for (CChatmsg item : chatmsgs) {
          if (item.userSuppliedUuid != null && item.userSuppliedUuid.compareTo(chatmsg.userSuppliedUuid) > 0) {
            chatmsgs.add(index, chatmsg);
            appended = true;
            break;
          }
          ++index;
        }
        if (!appended) {
          chatmsgs.add(chatmsg);
        }
      }
    }
  }

  /**
   * Handles the two request codes of the photo flow: the camera result starts a crop, and the crop
   * result starts the nudity check.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == UCrop.REQUEST_CROP) {
      // The slot is cleared before use, so the context is consumed once; a result with no waiting
      // context is ignored.
      final UploadingContext uploadingContext = cropUploadContext;
      cropUploadContext = null;
      if (uploadingContext == null) {
        return;
      }
      if (resultCode == RESULT_OK) {
        final Uri resultUri = UCrop.getOutput(data);
        final HashMap<String, Object> resultPayload = new HashMap<>();
        final BitmapDrawable originalImageDrawable = CUtil.getBitmapDrawableFromUri(this, resultUri);
        BitmapDrawable selectedImageDrawable = null;
        if (originalImageDrawable != null) {
          // The crop output is decoded and resized to CConstants.accountPhotoSize. A failure at
          // either step drops the context with the generic error dialog.
          final Size photoSize = CConstants.accountPhotoSize;
          final BitmapDrawable resizedImageDrawable = CUtil.resizeBitmapDrawable(this, originalImageDrawable, photoSize.getWidth(), photoSize.getHeight());
          if (resizedImageDrawable != null) {
            selectedImageDrawable = resizedImageDrawable;
            resultPayload.put("selectedPhotoImage", selectedImageDrawable);
          }
        }
        if (selectedImageDrawable == null) {
          removeUploadingContext(uploadingContext);
          showSimpleDialog(null, getString(R.string.error), getColor(R.color.errorColor), getString(R.string.unknown_error_desc), defaultActivityLauncher);
        } else {
          // The average color is computed once here; sendChatmsgToServer later sends it as
          // photoAverageColor.
          uploadingContext.selectedPhotoImage = (BitmapDrawable) resultPayload.get("selectedPhotoImage");
          uploadingContext.selectedPhotoAverageColorHexString = CUtil.getHexStringFromColor(CUtil.getAverageColor(uploadingContext.selectedPhotoImage));
          if (uploadingContext.selectedPhotoImage == null) {
            throw new AssertionError("uploadingContext.selectedPhotoImage is null.");
          }
          // Status 40 marks a ready image; 41 follows once the nudity decision is made.
          uploadingContext.uploadingStatus = 40;
          // ---
          final CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
          if (signinOk != null) {
            // Premium users skip detection, leaving nsfwScore null, which handleNsfwResult lets
            // through.
            if (CUtil.isEmptyStr(signinOk.effectivePremiumProductId, false) == false) {
              uploadingContext.uploadingStatus = 41;
              CUtil.handler.post(new Runnable() {
                @Override
                public void run() {
                  final CChatActivity chatActivity = getActiveActivity();
                  if (chatActivity != null) {
                    chatActivity.handleNsfwResult(uploadingContext, false);
                  }
                }
              });
            } else {
              // nudity detection runs off the main thread
              new Thread(new Runnable() {
                @Override
                public void run() {
                  // Both paths post back to the main thread and hand the context to whichever chat
                  // screen is active then, so a screen recreated meanwhile still receives it. With
                  // none active, the status stays 41 for the next onCreate.
                  final Bitmap bitmap = uploadingContext.selectedPhotoImage.getBitmap();
                  uploadingContext.nsfwScore = CUtil.getNsfwScore(bitmap);
                  uploadingContext.uploadingStatus = 41;
                  CUtil.handler.post(new Runnable() {
                    @Override
                    public void run() {
                      final CChatActivity chatActivity = getActiveActivity();
                      if (chatActivity != null) {
                        chatActivity.handleNsfwResult(uploadingContext, false);
                      }
                    }
                  });
                }
              }).start();
            }
          }
        }
      } else {
        removeUploadingContext(uploadingContext);
        // Any non-OK result drops the context. Only UCrop.RESULT_ERROR shows a dialog, so a user
        // cancel is silent.
        if (resultCode == UCrop.RESULT_ERROR) {
          showSimpleDialog(null, getString(R.string.error), getColor(R.color.errorColor), getString(R.string.unknown_error_desc), defaultActivityLauncher);
        }
      }
    } else if (requestCode == CMiscTypes.ActivityRequestCode.imageCapture) {
      final UploadingContext uploadingContext = cameraUploadContext;
      cameraUploadContext = null;
      if (uploadingContext == null) {
        return;
      }
      // A successful capture is cropped into a second fresh cache file, image_crop.jpg.
      if (resultCode == RESULT_OK) {
        if (uploadingContext.tempFileUriForImageCapture == null) {
          throw new AssertionError("uploadingContext.tempFileUriForImageCapture is null.");
        }
        final File dir = new File(this.getCacheDir(), "temp_image_dir");
        if (!dir.exists()) {
          dir.mkdirs();
        }
        final File imageFile = new File(dir, "image_crop.jpg");
        if (imageFile.exists()) {
          imageFile.delete();
        }
        try {
          imageFile.createNewFile();
        } catch (IOException ex) {
          CUtil.logException(ex);
          removeUploadingContext(uploadingContext);
          showSimpleDialog(null, getString(R.string.error), getColor(R.color.errorColor), getString(R.string.unknown_error_desc), defaultActivityLauncher);
          return;
        }
        final Uri imageUri = FileProvider.getUriForFile(
          this,
          this.getPackageName() + ".fileprovider",
          imageFile
        );
        // Checks that the destination URI can be opened before handing it to the crop screen.
        if (!CUtil.isUriAccessible(this, imageUri)) {
          removeUploadingContext(uploadingContext);
          showSimpleDialog(null, getString(R.string.error), getColor(R.color.errorColor), getString(R.string.unable_to_open_file), defaultActivityLauncher);
          return;
        }
        uploadingContext.uploadingStatus = 30;
        cropUploadContext = uploadingContext;
        // Crops at a 9:16 portrait ratio, with the result capped at CConstants.chatPhotoSize.
        // Status 30 and cropUploadContext mark the pending crop, whose result returns with
        // UCrop.REQUEST_CROP.
        UCrop ucrop = UCrop.of(uploadingContext.tempFileUriForImageCapture, imageUri).withAspectRatio(9.0f, 16.0f);
        final Size photoSize = CConstants.chatPhotoSize;
        ucrop.withMaxResultSize(photoSize.getWidth(), photoSize.getHeight()).start(this);
      } else {
        // A canceled capture drops the context silently.
        removeUploadingContext(uploadingContext);
      }
    }
  }

  @Override
  public void onBackPressed() {
    // As the task root the default behavior runs. Otherwise the match is removed from the
    // activated-toast set, so reopening the chat shows the toast again, and the screen closes with
    // its slide-out.
    if (this.isTaskRoot()) {
      super.onBackPressed();
    } else {
      if (this.options != null) {
        final CData data = CData.getInstance();
        data.matchreqIdAutotransActivatedSet.remove(this.options.matchedAccount.matchreqId);
      }
      this.finish();
      overridePendingTransition(this, false);
    }
  }

  /**
   * Setup order matters. Options are checked before anything reads them, and views and listeners
   * are wired before the first fetch. The local listener and active instance are registered only
   * after the canceled-match check, so a screen that closes at once never receives events.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.options = (Options) this.getOptionsFromIntent();
    // Without options, the app returns to its initial screen.
    if (this.options == null) {
      CUtil.switchToInitialActivity(this);
      return;
    } else if (this.options.matchedAccount == null) {
      throw new AssertionError("this.options.matchedAccount is null with tag: " + this.options.tag);
    } else if (this.options.someoneAccount == null) {
      throw new AssertionError("this.options.someoneAccount is null with tag: " + this.options.tag);
    }
    // ---
    final WeakReference<CChatActivity> weakSelf = new WeakReference<>(this);
    this.binding = ActivityChatBinding.inflate(getLayoutInflater());
    this.setContentView(this.binding.getRoot());
    // When the base setup returns false, the rest is skipped.
    if (this.setup(this.binding.rootVG, this.binding.itemsAndBottomVG, true) == false) {
      return;
    }
    // ---
    this.binding.backVG.setOnClickListener(this.onClickListener);
    // All tappable views share onClickListener, which sorts taps by view.
    this.binding.topBarGamesVG.setOnClickListener(this.onClickListener);
    this.binding.topBarOptionVG.setOnClickListener(this.onClickListener);
    this.binding.topBarCenterVG.setOnClickListener(this.onClickListener);
    this.binding.shareVG.setOnClickListener(this.onClickListener);
    this.binding.inputVG.setOnClickListener(this.onClickListener);
    this.binding.langVG.setOnClickListener(this.onClickListener);
    this.binding.sendVG.setOnClickListener(this.onClickListener);
    this.binding.unlockVG.setOnClickListener(this.onClickListener);
    this.binding.itemsRV.setOnClickListener(this.onClickListener);
    // The welcome and typing views are detached from the layout so that the adapter can host them
    // as list rows.
    CUtil.removeFromParentView(this.binding.welcomeV);
    CUtil.removeFromParentView(this.binding.typingV);
    final CApiModel.MatchedAccount matchedAccount = this.options.matchedAccount;
    // Until the thumbnail loads, the partner's average photo color fills the picture;
    // Color.parseColor throws on a malformed color string.
    Glide.with(this).load(this.options.matchedAccount.photoThumbnailUrl).placeholder(new ColorDrawable(Color.parseColor(matchedAccount.photoAverageColor))).into(this.binding.topBarProfilePicIV);
    this.updateOnlineStatus();
    this.binding.topBarFirstNameTV.setText(matchedAccount.firstName);
    // Shows "matched on" with the match date in the chat group format, or empty text when the time
    // is unknown.
    if (matchedAccount.matchresTime != null) {
      final String dateStr = CUtil.chatGroupDateFormat.format(matchedAccount.matchresTime);
      String matchedOnStr = getString(R.string.matched_on_x_date).replace("{DATE}", dateStr);
      this.binding.topBarStatusTV.setText(matchedOnStr);
    } else {
      CUtil.logWarn("CChatActivity: matchedAccount.matchresTime is null");
      this.binding.topBarStatusTV.setText("");
    }
    // ---
    final LottieAnimationView topBarGamesAnmV = this.binding.topBarGamesAnmV;
    topBarGamesAnmV.setComposition(CData.getInstance().getCachedLottieAnimation("app_games_anm1"));
    // ---
    final WeakReference<LottieAnimationView> weakGamesAnmV = new WeakReference<>(topBarGamesAnmV);
    // The games animation starts 1 s after creation. Weak references are used so that a closed
    // screen or a released view is skipped.
    CUtil.handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        final CChatActivity chatActivity = weakSelf.get();
        if (CUtil.isActivityInvalid(chatActivity)) {
          return;
        }
        final LottieAnimationView anmV = weakGamesAnmV.get();
        if (anmV == null) {
          return;
        }
        // ---
        anmV.playAnimation();
      }
    }, 1000L);
    // ---
    final WeakReference<CChatActivity> weakActivityRef = new WeakReference<>(this);
    this.binding.itemsRV.setItemAnimator(null); // disable animation on change
    // The adapter caches header and message views in these lists and reuses them by date and by
    // message identity.
    final ItemsRVAdapter itemsRVAdapter = new ItemsRVAdapter();
    itemsRVAdapter.dateHeaderViews = new ArrayList<>();
    itemsRVAdapter.otherMsgViews = new ArrayList<>();
    itemsRVAdapter.myMsgViews = new ArrayList<>();
    itemsRVAdapter.activityRef = weakActivityRef;
    this.binding.itemsRV.setAdapter(itemsRVAdapter);
    final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
    this.binding.itemsRV.setLayoutManager(linearLayoutManager);
    this.binding.itemsRV.setOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        final CChatActivity chatActivity = weakActivityRef.get();
        if (CUtil.isActivityInvalid(chatActivity) || chatActivity.binding == null) {
          return;
        }
        if (chatActivity.isFetchingOlder) {
          return;
        }
        // ---
        if (chatActivity.binding.itemsRV.computeVerticalScrollOffset() == 0) {
          // Reaching the very top, at scroll offset 0, loads the previous page; isFetchingOlder
          // blocks repeats until the response arrives.
          chatActivity.loadOlderChatmsgs();
        }
      }
    });
    // Down, move and up events are consumed while a send or refresh runs, freezing the list; all
    // other actions pass through untouched.
    this.binding.itemsRV.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
          case MotionEvent.ACTION_DOWN:
          case MotionEvent.ACTION_MOVE:
          case MotionEvent.ACTION_UP: {
            break;
          }
          default: {
            return false;
          }
        }
        final CChatActivity chatActivity = weakActivityRef.get();
        if (CUtil.isActivityInvalid(chatActivity)) {
          return false;
        }
        // ---
        if (chatActivity.isSending) {
          return true;
        } else if (chatActivity.isRefreshing) {
          return true;
        }
        return false;
      }
    });

    // The list stays hidden behind a spinner until loadInitialChatmsgs gets its response.
    this.binding.itemsVG.setVisibility(View.INVISIBLE);
    this.binding.loadingVG.setVisibility(View.VISIBLE);
    this.binding.loadingIndV.setVisibility(View.VISIBLE);
    this.isLoadingInitial = true;
    // ---
    final WeakReference<CChatActivity> weakSelfForInput = new WeakReference<>(this);
    final CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
    if (signinOk != null) {
      // Input handling is wired only when signin data exists. Each text change enables the send
      // button for non-empty text and reports the typing state.
      this.binding.inputET.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
          final CChatActivity chatActivity = weakSelfForInput.get();
          if (CUtil.isActivityInvalid(chatActivity) || chatActivity.binding == null) {
            return;
          }
          // ---
          int inputLength = s.length();
          final boolean active = inputLength > 0;
          chatActivity.binding.sendVG.setEnabled(active);
          chatActivity.binding.sendVG.setAlpha(active ? 1.0f : 0.4f);
          chatActivity.setTypingStatus(active, false);
        }
      });
      // Enter or D-pad center sends on key release. Both down and up are consumed, so the field
      // does not handle the key itself.
      this.binding.inputET.setOnKeyListener(new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
          final CChatActivity chatActivity = weakSelfForInput.get();
          if (CUtil.isActivityInvalid(chatActivity) || chatActivity.binding == null) {
            return false;
          }
          // ---
          switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER: {
              if (event.getAction() == KeyEvent.ACTION_UP) {
                sendTypedMessage(chatActivity);
              }
              return true;
            }
            default: {
              break;
            }
          }
          return false;
        }
      });
      // Input stays disabled until the first load enables it.
      CUtil.setViewEnabledRecursively(this.binding.inputVG, false);
      // Autotranslation starts active only when it is enabled for the match and available to the
      // user, shown by alpha 1.0 versus 0.4.
      if (this.options.matchedAccount.autotranslEnabled && !isAutotranslUnavailable()) {
        autotranslActive = true;
        this.binding.langVG.setAlpha(1.0f);
      } else {
        autotranslActive = false;
        this.binding.langVG.setAlpha(0.4f);
      }
      // ---
      this.binding.sendVG.setEnabled(false);
      this.binding.sendVG.setAlpha(0.4f);
      // The unlock overlay covers the chat only when the server asks for chat enabling, the user
      // is not premium, and this match is not yet enabled.
      if (signinOk.needsToEnableChat && CUtil.isEmptyStr(signinOk.effectivePremiumProductId, false) && !this.options.matchedAccount.chatEnabled) {
        this.binding.unlockVG.setVisibility(View.VISIBLE);
      } else {
        this.binding.unlockVG.setVisibility(View.INVISIBLE);
      }
    }

    final CData data = CData.getInstance();
    // A match already canceled closes the screen before any listener, subscription or timer is set
    // up.
    if (data.isMatchreqCanceled(this.options.matchedAccount.matchreqId)) {
      this.finish();
      overridePendingTransition(this, false);
      return;
    }
    LocalMessageManager.getInstance().addListener(this.localMessageCallback);
    activeInstance = this;
    // Subscribes to the event-socket channel keyed "account_" plus the partner's account id;
    // onDestroy unsubscribes the same key.
    final String eventWssKey = "account_" + this.options.matchedAccount.someoneAccountId;
    CEventWssClient.getInstance().subscribe(eventWssKey);
    // ---
    if (savedInstanceState != null) {
      // The restored list of messages that had a userSuppliedUuid when state was saved.
      pendingChatmsgs = (ArrayList<CChatmsg>) savedInstanceState.getSerializable("pendingChatmsgListToRestore");
    }
    // ---
    if (isAutotranslUnavailable() && this.options.matchedAccount.autotranslEnabled) {
      // An enabled flag the user can no longer use is turned off and synced to the server before
      // any translation is attempted.
      this.options.matchedAccount.autotranslEnabled = false;
      syncMatchreqAutotransl();
    }
    // ---
    this.loadInitialChatmsgs();
    // This first-time refresh delays the activated toast by 1 s.
    this.refreshAutotranslation(true);
    // ---
    this.pollTimer = new Timer();
    // Polls every 10 s, starting at once. Each tick runs on the Timer thread and posts to the main
    // handler before touching the activity.
    this.pollTimer.scheduleAtFixedRate(new TimerTask() {
      @Override
      public void run() {
        CUtil.handler.post(new Runnable() {
          @Override
          public void run() {
            final CChatActivity chatActivity = weakSelf.get();
            if (CUtil.isActivityInvalid(chatActivity) || chatActivity.binding == null) {
              return;
            }
            // ---
            chatActivity.pollNewChatmsgs();
          }
        });
      }
    }, 0L, 10000L);
    // Finishes uploads that reached a decisive status while no chat screen was active. hadError is
    // threaded through the calls, so at most one error dialog appears however many contexts
    // failed.
    boolean hadError = false;
    // iterate over a copy since the handlers remove entries from uploadingContexts
    for (UploadingContext uploadingContext : new ArrayList<>(uploadingContexts)) {
      // Status 41 resumes at the nudity decision and 51 reports a failed name request. 61 marks
      // the message failed, 62 marks it failed with a dialog, and 63 sends the finished photo
      // message. Other statuses are left alone.
      switch (uploadingContext.uploadingStatus) {
        case 41: {
          hadError = handleNsfwResult(uploadingContext, hadError);
          break;
        }
        case 51: {
          hadError = handleUploadError(uploadingContext, hadError);
          break;
        }
        case 61: {
          markUploadFailed(uploadingContext);
          break;
        }
        case 62: {
          hadError = handleUploadStatusError(uploadingContext, hadError);
          break;
        }
        case 63: {
          markUploadCompleted(uploadingContext);
          break;
        }
        default: {
          break;
        }
      }
    }
  }

  /**
   * Tears down so that late callbacks can bail out. Timers and requests are canceled, the local
   * listener removed, and the socket channel left. Options and binding are then nulled, which the
   * weak-reference callbacks check.
   */
  @Override
  public void onDestroy() {
    if (this.pollTimer != null) {
      this.pollTimer.cancel();
      this.pollTimer = null;
    }
    if (this.typingTimeoutTimer != null) {
      this.typingTimeoutTimer.cancel();
      this.typingTimeoutTimer = null;
    }
    if (this.chatmsgPollTimer != null) {
      this.chatmsgPollTimer.cancel();
      this.chatmsgPollTimer = null;
    }
    if (this.olderLoadTimer != null) {
      this.olderLoadTimer.cancel();
      this.olderLoadTimer = null;
    }
    if (this.newerLoadTimer != null) {
      this.newerLoadTimer.cancel();
      this.newerLoadTimer = null;
    }
    if (chatmsgsRequest != null) {
      chatmsgsRequest.cancel();
      chatmsgsRequest = null;
    }
    // ---
    if (olderChatmsgsRequest != null) {
      olderChatmsgsRequest.cancel();
      olderChatmsgsRequest = null;
    }
    if (newerChatmsgsRequest != null) {
      newerChatmsgsRequest.cancel();
      newerChatmsgsRequest = null;
    }
    if (this.localMessageCallback != null) {
      LocalMessageManager.getInstance().removeListener(this.localMessageCallback);
      this.localMessageCallback = null;
    }
    if (this.options != null) {
      final String eventWssKey = "account_" + this.options.matchedAccount.someoneAccountId;
      CEventWssClient.getInstance().unsubscribe(eventWssKey);
      // If the user was shown as typing, a final not-typing is sent with an empty callback, since
      // no screen remains to update.
      if (typingSent) {
        final CApiModel.SetTypingStatusParam param = new CApiModel.SetTypingStatusParam();
        param.matchreqId = this.options.matchedAccount.matchreqId;
        param.isTyping = false;
        CWebApiClient.getInstance().callApi("setTypingStatus", param, CApiModel.SetTypingStatusOk.class, new CWebApiClient.AsyncCallback() {
          @Override
          public void onEnd(@Nullable String errCode, @Nullable String errCodeLabel, @Nullable String errMessageInEnglish, @Nullable CApiModel.BaseOkResp respObj) {
          }
        }, false, false, 0, null, null);
      }
      this.options = null;
    }
    if (this.binding != null) {
      // Any exception from Glide here is swallowed, so teardown continues.
      try {
        Glide.with(this).clear(binding.topBarProfilePicIV);
      } catch (Exception ex) {
      }
      this.binding.typingV.release();
      this.binding = null;
    }
    // Cleared only when this is still the active instance; a chat opened meanwhile keeps its slot.
    if (this == activeInstance) {
      activeInstance = null;
    }
    this.isFetchingNewer = false;
    super.onDestroy();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Hides the keyboard whenever the screen leaves the foreground.
    CUtil.hideSoftKeyboard(this);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // The context saved before the permission prompt continues. Album access opens the image-only
    // media picker through pickedUploadContext, and camera access starts the capture. A refusal
    // drops the context and explains which permission is needed.
    if (requestCode == CMiscTypes.PermissionRequestCode.albumPermissions) {
      final UploadingContext uploadingContext = pendingPermissionUploadContext;
      if (uploadingContext != null) {
        if (CUtil.hasPermissions(CConstants.albumPermissions)) {
          pickedUploadContext = uploadingContext;
          PickVisualMediaRequest pickMediaRequest = new PickVisualMediaRequest.Builder()
            .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
            .build();
          pickMediaLauncher.launch(pickMediaRequest);
        } else {
          removeUploadingContext(uploadingContext);
          showPermissionNeededDialog(getString(R.string.permission_needed_for_album));
        }
      }
    } else if (requestCode == CMiscTypes.PermissionRequestCode.cameraPermissions) {
      final UploadingContext uploadingContext = pendingPermissionUploadContext;
      if (uploadingContext != null) {
        if (CUtil.hasPermissions(CConstants.cameraPermissions)) {
          launchCameraCapture(uploadingContext);
        } else {
          removeUploadingContext(uploadingContext);
          showPermissionNeededDialog(getString(R.string.permission_needed_for_camera));
        }
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // The first resume checks for the partner-subscribed dialog with the ad fallback. Later
    // resumes only fetch newer messages, since onCreate already loaded the list.
    if (resumedOnce == false) {
      resumedOnce = true;
      this.checkAutotranslSubscription(true);
    } else {
      this.loadNewerChatmsgs();
    }
    // Flags set while another screen was in front are applied here, once each.
    if (scrollsToBottomOnResume) {
      scrollsToBottomOnResume = false;
      CUtil.scrollToBottom(this.binding.itemsRV, false);
    }
    if (showsToastOnResume) {
      showsToastOnResume = false;
      showAutotranslActivatedToast(true);
    }
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    // The same list object is cleared and refilled each time state is saved.
    pendingChatmsgs.clear();
    for (CChatmsg chatmsg : this.chatmsgs) {
      if (chatmsg.userSuppliedUuid != null) {
        pendingChatmsgs.add(chatmsg);
      }
    }
    // Stored under "pendingChatmsgListToRestore", the key onCreate reads back.
    outState.putSerializable("pendingChatmsgListToRestore", pendingChatmsgs);
  }

  @Override
  public void onStart() {
    super.onStart();
    // Coming back after onStop polls at once for missed messages. 500 ms later, a pending reload
    // flag is cleared and logged.
    if (stoppedState) {
      stoppedState = false;
      this.pollNewChatmsgs();
      final WeakReference<CChatActivity> weakSelf = new WeakReference<>(this);
      CUtil.handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          final CChatActivity chatActivity = weakSelf.get();
          if (CUtil.isActivityInvalid(chatActivity)) {
            return;
          }
          // ---
          if (chatActivity.isPendingReload) {
            chatActivity.isPendingReload = false;
            CUtil.logDebug(chatActivity.classNameForLog + "::onStart - reload now");
          }
        }
      }, 500L);
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    // Lets the next onStart know the screen was hidden.
    stoppedState = true;
  }

  /**
   * Asks the server to enable chat for this match, passing the result to CChatActivity$34 along
   * with hadRetried. hadRetried is true when called after a chat key purchase and false from the
   * unlock tap.
   */
  public final void enableChat(final boolean hadRetried) {
    final WeakReference<CChatActivity> weakSelf = new WeakReference<>(this);
    final CApiModel.EnableChatParam param = new CApiModel.EnableChatParam();
    param.matchreqId = this.options.matchedAccount.matchreqId;
    CWebApiClient.getInstance().callApi("enableChat", param, CApiModel.EnableChatOk.class, new CChatActivity$34(weakSelf, hadRetried), false, true, 0, this, chatDialogLauncher);
  }

  /**
   * Loads the latest 30 messages. A repeated call cancels the previous request and timer, and the
   * fetch starts 300 ms later on the main thread.
   */
  public final void loadInitialChatmsgs() {
    final WeakReference<CChatActivity> weakSelf = new WeakReference<>(this);
    final CApiModel.GetChatmsgsParam param = new CApiModel.GetChatmsgsParam();
    param.matchreqId = this.options.matchedAccount.matchreqId;
    param.maxItems = 30;
    if (chatmsgsRequest != null) {
      chatmsgsRequest.cancel();
      chatmsgsRequest = null;
    }
    if (chatmsgPollTimer != null) {
      chatmsgPollTimer.cancel();
    }
    chatmsgPollTimer = new Timer();
    chatmsgPollTimer.schedule(new TimerTask() {
      @Override
      public void run() {
        CUtil.handler.post(new Runnable() {
          @Override
          public void run() {
            final CChatActivity chatActivity = weakSelf.get();
            if (CUtil.isActivityInvalid(chatActivity) || chatActivity.binding == null) {
              return;
            }
            // ---
            chatActivity.chatmsgPollTimer = null;
            chatActivity.chatmsgsRequest = CWebApiClient.getInstance().callApi("getChatmsgs", param, CApiModel.GetChatmsgsOk.class, new CWebApiClient.AsyncCallback() {
              @Override
              public void onEnd(@Nullable String errCode, @Nullable String errCodeLabel, @Nullable String errMessageInEnglish, @Nullable CApiModel.BaseOkResp respObj) {
                final CChatActivity chatActivity = weakSelf.get();
                if (CUtil.isActivityInvalid(chatActivity) || chatActivity.binding == null) {
                  return;
                }
                // ---
                chatActivity.chatmsgsRequest = null;
                // The loading UI is removed before the error check, so a failed load never leaves
                // the spinner up.
                chatActivity.isLoadingInitial = false;
                chatActivity.binding.loadingVG.setVisibility(View.GONE);
                chatActivity.binding.loadingIndV.setVisibility(View.GONE);
                chatActivity.binding.itemsVG.setVisibility(View.VISIBLE);
                // A logical error closes the screen; any other error shows the generic dialog.
                if (errCode != null) {
                  if (!handleApiError(chatActivity, errCode, errCodeLabel, false)) {
                    chatActivity.showSimpleDialog(null, chatActivity.getString(R.string.error), chatActivity.getColor(R.color.errorColor), chatActivity.getString(R.string.unknown_error_desc), chatActivity.defaultActivityLauncher);
                  }
                  return;
                }
                final CApiModel.GetChatmsgsOk response = (CApiModel.GetChatmsgsOk) respObj;
                for (CChatmsg chatmsg : response.chatmsgList) {
                  chatActivity.addChatmsgToList(chatmsg);
                  chatActivity.insertChatmsgIntoSection(chatmsg);
                }
                updateLastReadIdFromList(chatActivity, response.chatmsgList);
                // ---
                chatActivity.showingWelcome = chatActivity.chatmsgs.isEmpty();
                // An empty chat shows the welcome view as the only row.
                if (chatActivity.showingWelcome) {
                  chatActivity.binding.welcomeV.setVisibility(View.VISIBLE);
                }
                // Input becomes usable only now, after the first load, and the list opens at its
                // bottom.
                CUtil.setViewEnabledRecursively(chatActivity.binding.inputVG, true);
                chatActivity.binding.itemsRV.getAdapter().notifyDataSetChanged();
                CUtil.scrollToBottom(chatActivity.binding.itemsRV, false);
              }
            }, false, false, 0, chatActivity, chatActivity.chatDialogLauncher);
          }
        });
      }
    }, 300L);
  }

  /**
   * Fetches up to 30 messages newer than newestLoadedId. Each call replaces a pending one, so
   * several events within 300 ms produce one request. An empty result changes nothing.
   */
  public final void pollNewChatmsgs() {
    final WeakReference<CChatActivity> weakSelf = new WeakReference<>(this);
    final CApiModel.GetChatmsgsParam param = new CApiModel.GetChatmsgsParam();
    param.matchreqId = this.options.matchedAccount.matchreqId;
    param.maxItems = 30;
    // The high-water mark only moves up. With no known id, the parameter is left unset.
    if (newestChatmsg != null && newestChatmsg.id != null) {
      if (newestLoadedId == null) {
        newestLoadedId = newestChatmsg.id;
      } else if (newestLoadedId.compareTo(newestChatmsg.id) < 0) {
        newestLoadedId = newestChatmsg.id;
      }
      param.itemsAfterChatmsgId = newestLoadedId;
    }
    if (newerChatmsgsRequest != null) {
      newerChatmsgsRequest.cancel();
      newerChatmsgsRequest = null;
    }
    if (newerLoadTimer != null) {
      newerLoadTimer.cancel();
    }
    newerLoadTimer = new Timer();
    newerLoadTimer.schedule(new TimerTask() {
      @Override
      public void run() {
        CUtil.handler.post(new Runnable() {
          @Override
          public void run() {
            final CChatActivity chatActivity = weakSelf.get();
            if (CUtil.isActivityInvalid(chatActivity) || chatActivity.binding == null) {
              return;
            }
            // ---
            chatActivity.newerLoadTimer = null;
            // ---
            chatActivity.newerChatmsgsRequest = CWebApiClient.getInstance().callApi("getChatmsgs", param, CApiModel.GetChatmsgsOk.class, new CWebApiClient.AsyncCallback() {
              @Override
              public void onEnd(@Nullable String errCode, @Nullable String errCodeLabel, @Nullable String errMessageInEnglish, @Nullable CApiModel.BaseOkResp respObj) {
                final CChatActivity chatActivity = weakSelf.get();
                if (CUtil.isActivityInvalid(chatActivity) || chatActivity.binding == null) {
                  return;
                }
                // ---
                chatActivity.newerChatmsgsRequest = null;
                if (errCode != null) {
                  handleApiError(chatActivity, errCode, errCodeLabel, false);
                  return;
                }
                final CApiModel.GetChatmsgsOk response = (CApiModel.GetChatmsgsOk) respObj;
                if (response.chatmsgList.isEmpty()) {
                  return;
                }
                // The bottom check runs before merging, so the list follows new messages with a
                // smooth scroll only when the user was already at the end.
                final boolean wasAtBottom = CUtil.isLastItemVisible(chatActivity.binding.itemsRV);
                for (CChatmsg chatmsg : response.chatmsgList) {
                  chatActivity.addChatmsgToList(chatmsg);
                  chatActivity.insertChatmsgIntoSection(chatmsg);
                }
                updateLastReadIdFromList(chatActivity, response.chatmsgList);
                // ---
                if (chatActivity.showingWelcome) {
                  // Any new message replaces the welcome view with the list.
                  chatActivity.showingWelcome = false;
                  chatActivity.binding.welcomeV.setVisibility(View.INVISIBLE);
                }
                chatActivity.binding.itemsRV.getAdapter().notifyDataSetChanged();
                if (wasAtBottom) {
                  CUtil.scrollToBottom(chatActivity.binding.itemsRV, true);
                }
              }
            }, false, false, 0, chatActivity, chatActivity.chatDialogLauncher);
          }
        });
      }
    }, 300L);
  }

  /**
   * Fetches up to 30 messages older than oldestLoadedId and keeps the row the user is looking at
   * in place. The scroll listener triggers it when the list reaches its top.
   */
  public final void loadOlderChatmsgs() {
    if (isLoadingOlder) {
      return;
    }
    // ---
    final WeakReference<CChatActivity> weakSelf = new WeakReference<>(this);
    isFetchingOlder = true;
    // The fling is stopped so that the anchor measured below stays valid until the response.
    binding.itemsRV.stopScroll();
    final LinearLayoutManager layoutManager = (LinearLayoutManager) binding.itemsRV.getLayoutManager();
    int firstItemPos = layoutManager.findFirstVisibleItemPosition();
    if (firstItemPos < 0) {
      firstItemPos = 0;
    }
    // The anchor is counted from the bottom, as the number of rows below the first visible one,
    // because older messages are inserted above it. Example: 50 rows with row 0 first visible give
    // originalCount 49.
    final int originalCount = (binding.itemsRV.getAdapter().getItemCount() - 1) - firstItemPos;
    final View firstView = layoutManager.findViewByPosition(firstItemPos);
    // The pixel offset of that row is kept as well, so the row returns to the exact same spot.
    final int originalOffset = firstView == null ? 0 : firstView.getTop();
    // The top spinner is shown once, even if a page is requested again while it is up.
    if (topLoadingShown == false) {
      topLoadingShown = true;
      binding.topLoadingVG.setVisibility(View.VISIBLE);
      binding.topLoadingIndV.setVisibility(View.VISIBLE);
    }
    final CApiModel.GetChatmsgsParam param = new CApiModel.GetChatmsgsParam();
    param.matchreqId = this.options.matchedAccount.matchreqId;
    param.maxItems = 30;
    if (oldestChatmsg != null && oldestChatmsg.id != null) {
      if (oldestLoadedId == null) {
        oldestLoadedId = oldestChatmsg.id;
      } else if (oldestLoadedId.compareTo(oldestChatmsg.id) > 0) {
        oldestLoadedId = oldestChatmsg.id;
      }
      param.itemsBeforeChatmsgId = oldestLoadedId;
    }
    if (olderChatmsgsRequest != null) {
      olderChatmsgsRequest.cancel();
      olderChatmsgsRequest = null;
    }
    if (olderLoadTimer != null) {
      olderLoadTimer.cancel();
    }
    olderLoadTimer = new Timer();
    olderLoadTimer.schedule(new TimerTask() {
      @Override
      public void run() {
        CUtil.handler.post(new Runnable() {
          @Override
          public void run() {
            final CChatActivity chatActivity = weakSelf.get();
            if (CUtil.isActivityInvalid(chatActivity) || chatActivity.binding == null) {
              return;
            }
            // ---
            chatActivity.olderLoadTimer = null;
            // ---
            chatActivity.olderChatmsgsRequest = CWebApiClient.getInstance().callApi("getChatmsgs", param, CApiModel.GetChatmsgsOk.class, new CWebApiClient.AsyncCallback() {
              @Override
              public void onEnd(@Nullable String errCode, @Nullable String errCodeLabel, @Nullable String errMessageInEnglish, @Nullable CApiModel.BaseOkResp respObj) {
                final CChatActivity chatActivity = weakSelf.get();
                if (CUtil.isActivityInvalid(chatActivity) || chatActivity.binding == null) {
                  return;
                }
                // ---
                chatActivity.olderChatmsgsRequest = null;
                // The spinner and fetch flag are reset before the error check, so a failure does
                // not block later pages.
                chatActivity.topLoadingShown = false;
                chatActivity.binding.topLoadingVG.setVisibility(View.GONE);
                chatActivity.binding.topLoadingIndV.setVisibility(View.GONE);
                chatActivity.isFetchingOlder = false;
                if (errCode != null) {
                  handleApiError(chatActivity, errCode, errCodeLabel, false);
                  return;
                }
                final CApiModel.GetChatmsgsOk response = (CApiModel.GetChatmsgsOk) respObj;
                for (CChatmsg chatmsg : response.chatmsgList) {
                  chatActivity.addChatmsgToList(chatmsg);
                  chatActivity.insertChatmsgIntoSection(chatmsg);
                }
                updateLastReadIdFromList(chatActivity, response.chatmsgList);
                // Older messages can also end the welcome state.
                if (chatActivity.showingWelcome && !chatActivity.chatmsgs.isEmpty()) {
                  chatActivity.showingWelcome = false;
                  chatActivity.binding.welcomeV.setVisibility(View.INVISIBLE);
                }
                chatActivity.binding.itemsRV.getAdapter().notifyDataSetChanged();
                // keep the previously first visible item in place
                final int newPosition = (chatActivity.binding.itemsRV.getAdapter().getItemCount() - 1) - originalCount;
                // Continuing the example: 30 older messages plus a new date header give 81 rows,
                // so newPosition is 80 − 49 = 31, the row that was first before.
                final LinearLayoutManager layoutManager = (LinearLayoutManager) chatActivity.binding.itemsRV.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(newPosition, originalOffset);
              }
            }, false, false, 0, chatActivity, chatActivity.chatDialogLauncher);
          }
        });
      }
    }, 300L);
  }

  /**
   * Reports a chat key purchase for productId, then enables chat with hadRetried true.
   * purchaseCode 1 sets the first boolean argument of callApi and purchaseCode 3 the second; other
   * codes leave both false.
   */
  public final void requestGotChatKeys(int purchaseCode, String productId) {
    final WeakReference<CChatActivity> weakSelf = new WeakReference<>(this);
    final CApiModel.GotChatKeysParam param = new CApiModel.GotChatKeysParam();
    param.productId = productId;
    final CWebApiClient webApiClient = CWebApiClient.getInstance();
    final CWebApiClient.AsyncCallback callback = new CWebApiClient.AsyncCallback() {
      @Override
      public void onEnd(@Nullable String errCode, @Nullable String errCodeLabel, @Nullable String errMessageInEnglish, @Nullable CApiModel.BaseOkResp respObj) {
        final CChatActivity chatActivity = weakSelf.get();
        if (CUtil.isActivityInvalid(chatActivity) || chatActivity.binding == null) {
          return;
        }
        // ---
        if (errCode != null) {
          if (!handleApiError(chatActivity, errCode, errCodeLabel, false)) {
            chatActivity.showSimpleDialog(null, chatActivity.getString(R.string.error), chatActivity.getColor(R.color.errorColor), chatActivity.getString(R.string.unknown_error_desc), chatActivity.defaultActivityLauncher);
          }
          return;
        }
        chatActivity.enableChat(true);
      }
    };
    // A failure that is not a logical error shows the generic dialog, and chat is not enabled.
    final boolean isFirstPurchaseCode = purchaseCode == 1;
    final boolean isThirdPurchaseCode = purchaseCode == 3;
    webApiClient.callApi("gotChatKeys", param, CApiModel.GotChatKeysOk.class, callback, isFirstPurchaseCode, isThirdPurchaseCode, 0, this, chatDialogLauncher);
  }

  /**
   * Sends a message that is already in the list to the server through addChatmsg; the result is
   * handled by CChatActivity$26.
   */
  public final void sendChatmsgToServer(final CChatmsg sendingChatmsg) {
    final WeakReference<CChatActivity> weakSelf = new WeakReference<>(this);
    // The first sent message ends the welcome state.
    if (showingWelcome) {
      showingWelcome = false;
      binding.welcomeV.setVisibility(View.INVISIBLE);
      binding.itemsRV.getAdapter().notifyDataSetChanged();
    }
    // A pending typing report is canceled, so a late "typing" report cannot follow the message.
    if (typingRequest != null) {
      typingRequest.cancel();
      typingRequest = null;
    }
    if (typingStatusTimer != null) {
      typingStatusTimer.cancel();
      typingStatusTimer = null;
    }
    final CApiModel.AddChatmsgParam param = new CApiModel.AddChatmsgParam();
    param.userSuppliedUuid = sendingChatmsg.userSuppliedUuid;
    param.matchreqId = sendingChatmsg.matchreqId;
    param.isAutotranslated = sendingChatmsg.isAutotranslated;
    // Text messages send the body with its optional copy text and source length. A message with an
    // empty body is treated as a photo.
    if (!CUtil.isEmptyStr(sendingChatmsg.body, false)) {
      param.body = sendingChatmsg.body;
      if (!CUtil.isEmptyStr(sendingChatmsg.bodyToBeCopied, false)) {
        param.bodyToBeCopied = sendingChatmsg.bodyToBeCopied;
      }
      if (sendingChatmsg.bodySourceLength != null) {
        param.bodySourceLength = sendingChatmsg.bodySourceLength;
      }
    } else { // photo upload
      final UploadingContext uploadingContext = CChatActivity.findUploadingContextById(sendingChatmsg.uploadingContextId);
      // The photo fields are set only when the context still exists with a temp file id and an
      // average color; otherwise neither field is set.
      if (uploadingContext != null && uploadingContext.tempS3FileId != null && !CUtil.isEmptyStr(uploadingContext.selectedPhotoAverageColorHexString, false)) {
        param.photoFileId = uploadingContext.tempS3FileId;
        param.photoAverageColor = uploadingContext.selectedPhotoAverageColorHexString;
      }
    }
    sendingInProgress = true;
    CWebApiClient.getInstance().callApi("addChatmsg", param, CApiModel.AddChatmsgOk.class, new CChatActivity$26(weakSelf, sendingChatmsg, false), false, false, 0, this, chatDialogLauncher);
  }

  /**
   * Pushes the match's autotranslation flag and language codes to the server with setMatchreq,
   * omitting empty codes. A logical error in the reply closes the screen through handleApiError.
   */
  public final void syncMatchreqAutotransl() {
    final WeakReference<CChatActivity> weakSelf = new WeakReference<>(this);
    final CApiModel.MatchedAccount matchedAccount = options.matchedAccount;
    final CApiModel.SetMatchreqParam param = new CApiModel.SetMatchreqParam();
    param.matchreqId = matchedAccount.matchreqId;
    param.autotranslEnabled = matchedAccount.autotranslEnabled;
    if (!CUtil.isEmptyStr(matchedAccount.autotranslSourceLangCode, false)) {
      param.autotranslSourceLangCode = matchedAccount.autotranslSourceLangCode;
    }
    if (!CUtil.isEmptyStr(matchedAccount.autotranslTargetLangCode, false)) {
      param.autotranslTargetLangCode = matchedAccount.autotranslTargetLangCode;
    }
    CWebApiClient.getInstance().callApi("setMatchreq", param, CApiModel.SetMatchreqOk.class, new CWebApiClient.AsyncCallback() {
      @Override
      public void onEnd(@Nullable String errCode, @Nullable String errCodeLabel, @Nullable String errMessageInEnglish, @Nullable CApiModel.BaseOkResp respObj) {
        final CChatActivity chatActivity = weakSelf.get();
        if (CUtil.isActivityInvalid(chatActivity)) {
          return;
        }
        // ---
        if (errCode != null) {
          handleApiError(chatActivity, errCode, errCodeLabel, false);
        }
      }
    }, false, false, 0, this, chatDialogLauncher);
  }

  /**
   * Turns autotranslation off locally and on the server. Through refreshAutotranslation this also
   * clears autotranslTranslating, and a short toast at the top confirms the change.
   */
  public final void deactivateAutotransl() {
    if (options.matchedAccount.autotranslEnabled == false) {
      return;
    }
    options.matchedAccount.autotranslEnabled = false;
    autotranslActive = false;
    binding.langVG.setAlpha(0.4f);
    syncMatchreqAutotransl();
    refreshAutotranslation(false);
    final Toast toast = Toasty.custom(this, getString(R.string.autotranslation_deactivated), null, 0xcc000000, 0xffffffff, Toast.LENGTH_SHORT, false, true);
    toast.setGravity(Gravity.TOP, 0, (int) CUtil.getPxFromDp(this, 80.0f));
    toast.show();
  }

  /**
   * Intent extras for opening a chat. They are passed as a Serializable extra, so the two API
   * models held here must be serializable too. tag names the caller and appears in onCreate's
   * assertion messages.
   */
  public static class Options implements Serializable {
    @NonNull
    final public CApiModel.MatchedAccount matchedAccount;
    @NonNull
    final public CApiModel.Account someoneAccount;
    @Nullable
    final public String tag;

    public Options(@NonNull CApiModel.MatchedAccount matchedAccount, @NonNull CApiModel.Account someoneAccount, @Nullable String tag) {
      this.matchedAccount = matchedAccount;
      this.someoneAccount = someoneAccount;
      this.tag = tag;
    }
  }

  /**
   * Identifies the match that showUnlessPresented should open.
   */
  public static class StartArgs {
    @NonNull
    final public BigInteger matchreqId;

    public StartArgs(@NonNull BigInteger matchreqId) {
      this.matchreqId = matchreqId;
    }
  }

  /**
   * Adapter over the activity's sections using one view type. Each holder is an empty FrameLayout,
   * and onBindViewHolder moves a cached header or message view into it. A cached view is detached
   * from its previous holder before being attached to a new one.
   */
  public static class ItemsRVAdapter extends RecyclerView.Adapter {
    /**
     * Weak, so the adapter does not keep a closed chat screen alive; when the activity is gone,
     * getItemCount reports 0 and binding does nothing.
     */
    public WeakReference<CChatActivity> activityRef;
    public ArrayList<CChatDateHeaderV> dateHeaderViews;
    public ArrayList<CChatMsgV> otherMsgViews;
    public ArrayList<CChatMsgV> myMsgViews;

    /**
     * The welcome view shows as a single row. Otherwise each section adds one header plus its
     * items, and the typing row adds one at the end. Example: sections of 3 and 2 messages with
     * typing give 4 + 3 + 1 = 8.
     */
    @Override
    public final int getItemCount() {
      final CChatActivity activity = activityRef.get();
      if (activity == null) {
        return 0;
      }
      if (activity.showingWelcome) {
        return 1;
      }
      int itemCount = 0;
      for (CChatActivity.Section section : activity.sections) {
        itemCount += 1 + section.items.size();
      }
      if (activity.showsTypingIndicator) {
        ++itemCount;
      }
      return itemCount;
    }

    /**
     * Maps a flat position back to a section header, a message or the typing row. With sections of
     * 3 and 2 messages, position 0 is the first header and 1 to 3 are its messages. Position 4 is
     * the second header, 5 and 6 are its messages, and 7 is the typing row.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      final ItemVHolder recyclerViewHolder = (ItemVHolder) viewHolder;
      final ArrayList<CChatDateHeaderV> presenterDateHeaderList = dateHeaderViews;
      final CChatActivity activity = activityRef.get();
      if (activity == null) {
        return;
      }
      final ArrayList<Section> sections = activity.sections;
      if (activity.showingWelcome) {
        // When the welcome view is shown it is the only row, detached from any earlier holder
        // before binding.
        CUtil.removeFromParentView(activity.binding.welcomeV);
        recyclerViewHolder.bindView(activity.binding.welcomeV, true);
        return;
      }
      int currentPosition = 0;
      Section currentSection = null;
      SectionItem currentSectionItem = null;
      Integer currentSectionItemCode = null;
      for (Section section : sections) {
        if (currentPosition == position) {
          currentSection = section;
          currentSectionItemCode = 1;
          break;
        }

        ++currentPosition;
        // nextPosition is one past the section's last item; a position before it lies in this
        // section at index position − currentPosition.
        int nextPosition = currentPosition + section.items.size();
        if (position < nextPosition) {
          currentSection = section;
          currentSectionItem = section.items.get(position - currentPosition);
          currentSectionItemCode = 2;
          break;
        }
        currentPosition = nextPosition;
      }
      // Running past all sections leaves the code null, which is valid only for the typing row.
      if (currentSectionItemCode == null) { // typingV
        if (activity.showsTypingIndicator) {
          CUtil.removeFromParentView(activity.binding.typingV);
          recyclerViewHolder.bindView(activity.binding.typingV, true);
          activity.binding.typingV.setup();
        } else {
          throw new AssertionError("should not reach here.");
        }
      } else if (currentSectionItemCode == 1) { // dateHeader
        if (currentSection == null) {
          throw new AssertionError("section is null.");
        }
        // A header view for the same date is reused; otherwise a new one is built and cached.
        for (CChatDateHeaderV presenterDateHeader : presenterDateHeaderList) {
          if (presenterDateHeader.getDate().equals(currentSection.date)) {
            CUtil.removeFromParentView(presenterDateHeader);
            recyclerViewHolder.bindView(presenterDateHeader, true);
            presenterDateHeader.setup(currentSection.date);
            return;
          }
        }
        CChatDateHeaderV dateHeader = new CChatDateHeaderV(activity);
        recyclerViewHolder.bindView(dateHeader, true);
        dateHeader.setup(currentSection.date);
        presenterDateHeaderList.add(dateHeader);
      } else if (currentSectionItemCode == 2) { // sectionItem
        if (currentSectionItem == null) {
          throw new AssertionError("sectionItem is null.");
        }
        // isLastItem is true only for the last message of the last section, and only when no
        // typing row follows it.
        final Section lastSection = sections.get(sections.size() - 1);
        final boolean isLastItem;
        if (activity.showsTypingIndicator == false && lastSection.items.size() != 0 &&
          currentSectionItem == lastSection.items.get(lastSection.items.size() - 1)) {
          isLastItem = true;
        } else {
          isLastItem = false;
        }

        // Sent and received messages use separate view caches.
        ArrayList<CChatMsgV> ownerMsgViews;
        if (currentSectionItem.chatmsg.isFromMe) {
          ownerMsgViews = myMsgViews;
        } else {
          ownerMsgViews = otherMsgViews;
        }
        // Photo messages look up their upload context. A context already removed yields null, and
        // the view is set up without it.
        UploadingContext uploadingContext = null;
        if (currentSectionItem.chatmsg.uploadingContextId != null) {
          CUtil.logDebug("CChatActivity::onBindViewHolder sectionItem.chatmsg.uploadingContextId: " + currentSectionItem.chatmsg.uploadingContextId);
          uploadingContext = CChatActivity.findUploadingContextById(currentSectionItem.chatmsg.uploadingContextId);
          if (uploadingContext == null) {
            CUtil.logDebug("CChatActivity::onBindViewHolder uploadingContextNotFound");
          } else {
            CUtil.logDebug("CChatActivity::onBindViewHolder uploadingContext: " + uploadingContext);
          }
        }
        for (CChatMsgV ownerMsgView : ownerMsgViews) {
          boolean shouldRedrawUI = false;
          // A cached view matches by id first, then by userSuppliedUuid. A sent message therefore
          // keeps its view after the server assigns an id, as long as the uuid is unchanged.
          if (currentSectionItem.chatmsg.id != null && CUtil.equals(currentSectionItem.chatmsg.id, ownerMsgView.getChatmsg().id)) {
            shouldRedrawUI = true;
          } else if (currentSectionItem.chatmsg.userSuppliedUuid != null && CUtil.equals(currentSectionItem.chatmsg.userSuppliedUuid, ownerMsgView.getChatmsg().userSuppliedUuid)) {
            shouldRedrawUI = true;
          }
          if (shouldRedrawUI) {
            CUtil.removeFromParentView(ownerMsgView);
            recyclerViewHolder.bindView(ownerMsgView, true);
            ownerMsgView.setup(currentSectionItem.chatmsg, uploadingContext, isLastItem, null, new WeakReference<>(activity));
            return;
          }
        }
        // new chatmsg
        final CChatMsgV chatmsgV = new CChatMsgV(activity);
        recyclerViewHolder.bindView(chatmsgV, true);
        chatmsgV.setup(currentSectionItem.chatmsg, uploadingContext, isLastItem, null, new WeakReference<>(activity));
        ownerMsgViews.add(chatmsgV);
      }
    }

    /**
     * Every row gets a full-width, wrap-content FrameLayout: -1 and -2 are MATCH_PARENT and
     * WRAP_CONTENT.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      final CChatActivity activity = activityRef.get();
      if (activity == null) {
        return null;
      }
      final FrameLayout frameLayout = new FrameLayout(activity);
      frameLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
      final ItemVHolder viewHolder = new ItemVHolder(frameLayout);
      viewHolder.container = frameLayout;
      return viewHolder;
    }
  }

  /**
   * State of one photo upload. The uploadingStatus values used in this file are 0 new, 10 camera
   * started, 30 crop started, 40 image ready, 41 nudity decided, 50 requesting temp names, 51 name
   * request failed, 60 names received and -1 discarded. onCreate also acts on 61, 62 and 63.
   */
  public static class UploadingContext {
    public static int nextUploadingContextId;
    /**
     * Null until the nudity check runs, and stays null on the premium path.
     */
    public Double nsfwScore;
    public String selectedPhotoAverageColorHexString;
    public BitmapDrawable selectedPhotoImage;
    public Uri tempFileUriForImageCapture;
    public String tempS3AwsRegionName;
    public BigInteger tempS3FileId;
    public String tempS3FileName;
    /**
     * The identity used by equals and by a message's uploadingContextId.
     */
    public Integer uploadingContextId;
    public Integer uploadingStatus = 0;

    /**
     * Two contexts are equal only when both ids are set and equal; a context with a null id equals
     * only itself.
     */
    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      UploadingContext that = (UploadingContext) o;
      return (uploadingContextId != null && that.uploadingContextId != null) && uploadingContextId.equals(that.uploadingContextId);
    }

    @NonNull
    @Override
    public String toString() {
      // nsfwScore and uploadingStatus are left out of the text.
      return "UploadingContext{" +
        "uploadingContextId=" + uploadingContextId +
        ", selectedPhotoImage=" + selectedPhotoImage +
        ", selectedPhotoAverageColorHexString='" + selectedPhotoAverageColorHexString + '\'' +
        ", tempS3AwsRegionName='" + tempS3AwsRegionName + '\'' +
        ", tempS3FileId=" + tempS3FileId +
        ", tempS3FileName='" + tempS3FileName + '\'' +
        ", tempFileUriForImageCapture=" + tempFileUriForImageCapture +
        '}';
    }
  }

  /**
   * One calendar day of messages. date is the day key computed in insertChatmsgIntoSection, and
   * items are kept in creationTime order.
   */
  public static class Section {
    public Date date;
    final public ArrayList<SectionItem> items = new ArrayList<>();
  }

  /**
   * Wraps a message as one row of a section.
   */
  public static class SectionItem {
    public CChatmsg chatmsg;
  }

  /**
   * Result data recorded when the partner leaves, carrying the chat options and the partner's
   * first name.
   */
  public static class ActionData extends CBaseActivity.ActionData {
    @NonNull
    public final Options options;
    @NonNull
    public final String firstName;

    public ActionData(int actionCode, @NonNull Options options, @NonNull String firstName) {
      super(actionCode);
      this.options = options;
      this.firstName = firstName;
    }
  }

  public static final class ActionCode {
    /**
     * The code handleApiError and localMessageCallback record when the match was canceled.
     */
    public static final int userLeft = 1;
  }

  /**
   * Holder around a FrameLayout container; bindView swaps in its single child.
   */
  public static class ItemVHolder extends RecyclerView.ViewHolder {
    public FrameLayout container;
    /**
     * The view last bound into the container.
     */
    public View view;

    public final void bindView(View view, boolean removeAllChildViews) {
      final ViewGroup viewGroup = this.container;
      // The container is always emptied first, so a holder shows exactly one view.
      CUtil.removeAllChildViews(viewGroup);
      viewGroup.addView(view, new FrameLayout.LayoutParams(-1, -2));
      this.view = view;
    }

    public ItemVHolder(View itemV) {
      super(itemV);
    }
  }
}
