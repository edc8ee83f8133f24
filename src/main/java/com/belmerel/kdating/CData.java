/*
 * Holds the app's in-memory session state in one shared instance: accounts, feeds, notifications,
 * matches, chat summaries, self-promos, video-call dialog values, wizard answers and age-signal
 * fields. A sign-in response enters through readFromApiModel. It resets the caches when the
 * account changes, copies in the notifications and the own account, writes sign-in flags to
 * encrypted preferences, and then schedules an age-signal request. Screens add and look up entries
 * through the add/get methods, most of them keyed by BigInteger ids. setup runs its stored-code
 * check once per process, and reset clears the caches. Wizard answers are persisted on their own
 * as JSON under a single preference key.
 */
package com.belmerel.kdating;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieComposition;
import com.belmerel.kdating.activity.CWizardBirthdayActivity;
import com.belmerel.kdating.activity.CWizardCountryActivity;
import com.belmerel.kdating.activity.CWizardGenderActivity;
import com.belmerel.kdating.activity.CWizardNameActivity;
import com.belmerel.kdating.activity.CWizardPhotoActivity;
import com.belmerel.kdating.model.CAccount;
import com.belmerel.kdating.model.CSelfpromo;
import com.google.gson.Gson;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;

import eu.inloop.localmessagemanager.LocalMessageManager;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

public class CData {
    /**
     * Keyed by account id and filled only through addAccount, which readFromApiModel and
     * addSelfpromo call. A later put for the same id replaces the earlier account.
     */
    public HashMap<BigInteger, CApiModel.Account> accountsById;
    public HashMap<BigInteger, CApiModel.GetFeedsOk.Feed> feedsById;

    /**
     * feeds keeps list order while feedsById gives lookup by id. Both are cleared together by
     * removeAllFeeds and reset.
     */
    public ArrayList<CApiModel.GetFeedsOk.Feed> feeds;
    public ArrayList<CApiModel.Notif> notifs;
    /**
     * Every entry put here by addNewMatch is also put into matchedAccountsByMatchreqId, so this
     * map is a subset of that one.
     */
    public HashMap<BigInteger, CApiModel.MatchedAccount> newMatchesByMatchreqId;
    public HashMap<BigInteger, CApiModel.GetLatestChatmsgsOk.LatestChatmsg> latestChatmsgsByMatchreqId;
    public HashMap<BigInteger, CApiModel.MatchedAccount> matchedAccountsByMatchreqId;
    /**
     * Only grows through addCanceledMatchreqId. Entries leave only when reset clears the whole
     * set.
     */
    public HashSet<BigInteger> canceledMatchreqIds;

    public HashMap<BigInteger, CSelfpromo> selfPromosById;
    /**
     * Holds a self-promo that arrived without an id but marked as preview. It is never stored in
     * selfPromosById.
     */
    public CSelfpromo selfPromoPreview;
    public Set<BigInteger> matchreqIdShownAdSet;
    public Set<BigInteger> matchreqIdAutotransActivatedSet;

    public boolean hasSentGeoloc;
    public boolean isShowingOfflinedDialog;
    public BigInteger reportHandledDialogNotifId;
    /**
     * These dialog hand-off values are all nulled by reset, so they do not carry over to another
     * account's session.
     */
    public Integer activityActionAfterVideocallPermissionsGranted;
    public CApiModel.MatchedAccount showVideocallReqDialogActivity_matchedAccount;
    public CApiModel.Account showVideocallReqDialogActivity_someoneAccount;
    public BigInteger showVideocallResDialogActivity_matchreqId;
    public BigInteger showVideocallResDialogActivity_videocallreqId;
    public CMiscTypes.IosSessionDescription showVideocallResDialogActivity_iosSdp;
    /**
     * Created at field initialization rather than in the singleton block, and reset never clears
     * it.
     */
    public final HashMap<BigInteger, CApiModel.Videocallreq> videocallreqMap = new HashMap<>();
    public CApiModel.Question questionForSimpleSheetLauncher;

    /**
     * Maps a caller-chosen string key to a parsed composition. It survives reset, so compositions
     * are reused across sign-ins.
     */
    public HashMap<String, LottieComposition> lottieAnimationCache;

    public CApiModel.SigninOk signinOk;

    /**
     * Guards setup so its preference check and restore run at most once per instance.
     */
    public boolean setUp;

    public WizardData wizardData;
    public CWizardNameActivity.Data wizardNameData;
    public CWizardBirthdayActivity.Data wizardBirthdayData;
    public CWizardCountryActivity.Data wizardCountryData;
    public CWizardGenderActivity.Data wizardGenderData;
    public CWizardPhotoActivity.Data wizardPhotoData;

    /**
     * The age fields are written only through their setters, each of which calls saveState. reset
     * does not clear them.
     */
    public String userAgeStatus;
    public Integer userAgeUpper;
    public Integer userAgeLower;
    public Long mostRecentApprovalDate;
    public String userInstallId;

    public CAccount myAccount;
    public BigInteger myAccountId;

    /**
     * Serialized to and from JSON by Gson in saveWizardData and restoreWizardData. Because every
     * field is a reference type, any field absent from stored JSON comes back as null instead of a
     * primitive default.
     */
    public static class WizardData {
        public String firstName;
        public Date birthdayDate;
        public String countryCode;
        public Integer genderCode;

        public String job;
        public String school;
        public Integer height;
        public Integer heightUnitCode;
        public Integer relStatusCode;
        public Integer expectationCode;

        public BigInteger selfIntroVideoTempS3FileId;
        public Float selfIntroVideoLen;
        public String selfIntroText;

        public ArrayList<String> interests;

        public Integer petsNumCats;
        public Integer petsNumDogs;
        public Integer petsNumOthers;

        public Integer childrenNumBoys;
        public Integer childrenNumGirls;
        public Integer marriageExpCode;
        public Integer sexualOriCode;

        public Integer introvertPercent;
        public Integer extrovertPercent;

        public List<CMiscTypes.LangWithLevel> langWithLevels;
    }

    /**
     * Static initializer of this nested class builds every collection field before instance can be
     * read through getInstance. Fields not listed there, such as selfPromoPreview or signinOk,
     * start as null.
     */
    public abstract static class Singleton {
        public static final CData instance = new CData();

        static {
            instance.accountsById = new HashMap<>();
            instance.feedsById = new HashMap<>();
            instance.feeds = new ArrayList<>();
            instance.notifs = new ArrayList<>();
            instance.newMatchesByMatchreqId = new HashMap<>();
            instance.latestChatmsgsByMatchreqId = new HashMap<>();
            instance.matchedAccountsByMatchreqId = new HashMap<>();
            instance.canceledMatchreqIds = new HashSet<>();
            instance.selfPromosById = new HashMap<>();
            instance.matchreqIdShownAdSet = new HashSet<>();
            instance.matchreqIdAutotransActivatedSet = new HashSet<>();
            instance.lottieAnimationCache = new HashMap<>();
            instance.wizardData = new WizardData();
        }
    }

    /**
     * The first call triggers loading of Singleton, which runs the static block, so the returned
     * instance always has its collections created.
     */
    public static CData getInstance() {
        return Singleton.instance;
    }

    // @note Should call this method after change values
    public void saveState() {
        return;
    }

    public boolean restoreState() {
        return true;
    }

    /**
     * On a repeat call it returns at once. The first call compares the stored systemCode with
     * CConstants.systemCode: on a mismatch it calls reset(false) without storing the current code,
     * and on a match it rewrites the code and calls restoreState.
     */
    public void setup() {
        if (setUp) {
            return;
        }
        setUp = true;

        // Data stored under a different system code is discarded
        Integer savedSystemCode = CAppDefaults.getPreferences().getInt(
                "systemCode", CAppDefaults.defaultValue_systemCode
        );
        if (!savedSystemCode.equals(CConstants.systemCode)) {
            reset(false);
        } else {
            CAppDefaults.getPreferences().edit()
                    .putInt("systemCode", CConstants.systemCode)
                    .apply();

            restoreState();
        }
    }

    /**
     * Clears the account, feed, notification, match, chat, self-promo and dialog state, and nulls
     * signinOk. Wizard data, the Lottie cache, videocallreqMap, questionForSimpleSheetLauncher and
     * the age fields are left untouched. With createNew true it also overwrites the listed
     * preference keys with empty strings or their CAppDefaults values before saveState runs.
     */
    public void reset(boolean createNew) {
        accountsById.clear();
        myAccount = null;
        myAccountId = null;

        feedsById.clear();
        feeds.clear();
        notifs.clear();
        newMatchesByMatchreqId.clear();
        latestChatmsgsByMatchreqId.clear();
        matchedAccountsByMatchreqId.clear();
        canceledMatchreqIds.clear();

        selfPromosById.clear();
        selfPromoPreview = null;
        matchreqIdShownAdSet.clear();
        matchreqIdAutotransActivatedSet.clear();

        hasSentGeoloc = false;
        isShowingOfflinedDialog = false;
        reportHandledDialogNotifId = null;

        activityActionAfterVideocallPermissionsGranted = null;
        showVideocallReqDialogActivity_matchedAccount = null;
        showVideocallReqDialogActivity_someoneAccount = null;
        showVideocallResDialogActivity_matchreqId = null;
        showVideocallResDialogActivity_videocallreqId = null;
        showVideocallResDialogActivity_iosSdp = null;

        signinOk = null;

        if (createNew) {
            CAppDefaults.getPreferences().edit()
                    .putString("userIdForAd", "")
                    .putString("lastSelfpromoBody", "")
                    .putBoolean(
                            "hasPlayedInitialAppIntroVideo",
                            CAppDefaults.defaultValue_hasPlayedInitialAppIntroVideo
                    )
                    .putString("googleUserId", "")
                    .putBoolean("autoSignin", CAppDefaults.defaultValue_autoSignin)
                    .putBoolean(
                            "forceRequestGoogleSiginin",
                            CAppDefaults.defaultValue_forceRequestGoogleSiginin
                    )
                    .putInt(
                            "systemCode",
                            CAppDefaults.defaultValue_mainActivityTabIndex
                    )
                    .apply();
        }

        saveState();
    }

    /**
     * Each setter stores the value, which may be null, and then calls saveState.
     */
    public void setMostRecentApprovalDate(@Nullable Long date) {
        mostRecentApprovalDate = date;
        saveState();
    }

    public void setUserInstallId(@Nullable String installId) {
        userInstallId = installId;
        saveState();
    }

    public void setUserAgeStatus(@Nullable String status) {
        userAgeStatus = status;
        saveState();
    }

    public void setUserAgeUpper(@Nullable Integer upper) {
        userAgeUpper = upper;
        saveState();
    }

    public void setUserAgeLower(@Nullable Integer lower) {
        userAgeLower = lower;
        saveState();
    }

    public @Nullable Long getMostRecentApprovalDate() {
        return mostRecentApprovalDate;
    }

    public @Nullable String getUserInstallId() {
        return userInstallId;
    }

    public @Nullable String getUserAgeStatus() {
        return userAgeStatus;
    }

    public @Nullable Integer getUserAgeUpper() {
        return userAgeUpper;
    }

    public @Nullable Integer getUserAgeLower() {
        return userAgeLower;
    }

    /**
     * True only when the status string is exactly "VERIFIED". A null status gives false.
     */
    public boolean isVerifiedAdult() {
        return Objects.equals(getUserAgeStatus(), "VERIFIED");
    }

    /**
     * Needs both a "SUPERVISED" status and a known upper age below 18. For example, SUPERVISED
     * with upper 17 gives true, SUPERVISED with upper 18 or null gives false, and VERIFIED with
     * upper 15 gives false.
     */
    public boolean isMinor() {
        return isSupervisedUser() && getUserAgeUpper() != null && getUserAgeUpper() < 18;
    }

    public boolean isSupervisedUser() {
        return Objects.equals(getUserAgeStatus(), "SUPERVISED");
    }

    /**
     * Drops every per-screen wizard object, starts a fresh WizardData, writes it to preferences so
     * a later restoreWizardData finds the empty state, and returns the new object.
     */
    public @NonNull WizardData resetWizardData() {
        CUtil.logDebug("CData::resetWizardData [BEGIN]");

        this.wizardNameData = null;
        this.wizardBirthdayData = null;
        this.wizardCountryData = null;
        this.wizardGenderData = null;
        this.wizardPhotoData = null;
        this.wizardData = new WizardData();

        saveWizardData();

        CUtil.logDebug("CData::resetWizardData [END]");
        return this.wizardData;
    }

    /**
     * Writes the whole wizardData as a JSON string under "wizardData". Any exception from
     * serialization or the editor is logged and swallowed, so callers get no failure signal.
     */
    public void saveWizardData() {
        CUtil.logDebug("CData::saveWizardData [BEGIN]");

        try {
            Gson gson = new Gson();
            String wizardDataStr = gson.toJson(this.wizardData);

            CUtil.logDebug("CData::saveWizardData wizardDataStr: " + wizardDataStr);

            CAppDefaults.getPreferences().edit()
                    .putString("wizardData", wizardDataStr)
                    .apply();

        } catch (Exception e) {
            CUtil.logException(e);
        }

        CUtil.logDebug("CData::saveWizardData [END]");
    }

    /**
     * A missing or empty stored string gives a fresh WizardData. A parse exception also gives a
     * fresh WizardData. If Gson yields null without throwing, the current wizardData is kept. The
     * method always returns the field it has just set or kept.
     */
    public @NonNull WizardData restoreWizardData() {
        CUtil.logDebug("CData::restoreWizardData [BEGIN]");

        String wizardDataStr = CAppDefaults.getPreferences().getString(
                "wizardData", ""
        );

        if (wizardDataStr.equals("")) {
            CUtil.logDebug("CData::restoreWizardData defaultValue]");
            this.wizardData = new WizardData();

            CUtil.logDebug("CData::restoreWizardData [END]");
            return this.wizardData;
        }
        CUtil.logDebug("CData::restoreWizardData wizardDataStr: " + wizardDataStr);

        try {
            Gson gson = new Gson();
            WizardData obj = gson.fromJson(wizardDataStr, WizardData.class);

            if (obj != null) {
                this.wizardData = obj;
            }

        } catch (Exception e) {
            CUtil.logException(e);
            this.wizardData = new WizardData();
        }

        CUtil.logDebug("CData::restoreWizardData [END]");
        return this.wizardData;
    }

    public @NonNull
    WizardData getWizardData() {
        return this.wizardData;
    }

    /**
     * Returns null while signed out or when the sign-in response has no accountSetting.
     */
    public @Nullable String getAppLangCode() {
        if (signinOk == null) {
            return null;
        }

        if (signinOk.accountSetting == null) {
            return null;
        }

        return signinOk.accountSetting.appLangCode;
    }

    /**
     * The in-memory setting changes only if a sign-in response with accountSetting exists. Only a
     * non-null code is stored under "lastLangCode", so passing null leaves the stored code as it
     * was.
     */
    public void setAppLangCode(String appLangCode) {
        if (signinOk != null && signinOk.accountSetting != null) {
            signinOk.accountSetting.appLangCode = appLangCode;
        }

        if (appLangCode != null) {
            CAppDefaults.getPreferences()
                    .edit()
                    .putString("lastLangCode", appLangCode)
                    .apply();
        }
    }

    /**
     * Tries three passes in order and returns the first hit. The first pass uses LangCodeFilter
     * with the app language and 2, and is skipped when that language is null. The second uses
     * LangCodeFilter with the device language from CUtil and 3. The third uses LocaleVideoFilter
     * with 2. Unlike the tutorial and explainer getters, it still finds a video when no app
     * language is set.
     */
    @Nullable
    public CApiModel.LocalizedVideo getAppIntroVideo() {
        if (signinOk == null || signinOk.appIntroVideoList == null
                || CUtil.isEmpty(signinOk.appIntroVideoList)) {
            return null;
        }

        String appLangCode = getAppLangCode();
        if (appLangCode != null) {
            Optional<CApiModel.LocalizedVideo> optional = signinOk.appIntroVideoList.stream()
                    .filter(new LangCodeFilter(appLangCode, 2))
                    .findFirst();

            if (optional.isPresent()) {
                return optional.get();
            }
        }

        String defaultLangCode = CUtil.getCurrentLangCode();
        Optional<CApiModel.LocalizedVideo> optional = signinOk.appIntroVideoList.stream()
                .filter(new LangCodeFilter(defaultLangCode, 3))
                .findFirst();

        if (optional.isPresent()) {
            return optional.get();
        }

        optional = signinOk.appIntroVideoList.stream()
                .filter(new LocaleVideoFilter(2))
                .findFirst();

        return optional.isPresent() ? optional.get() : null;
    }

    /**
     * Both the LangCodeFilter pass with 1 and the LocaleVideoFilter fallback with 1 run only when
     * an app language is set. With no app language the method returns null even if the list has
     * entries.
     */
    @Nullable
    public CApiModel.LocalizedVideo getAppTutorialVideo() {
        if (signinOk == null || signinOk.appTutorialVideoList == null
                || CUtil.isEmpty(signinOk.appTutorialVideoList)) {
            return null;
        }

        String appLangCode = getAppLangCode();
        if (appLangCode != null) {
            Optional<CApiModel.LocalizedVideo> optional = signinOk.appTutorialVideoList.stream()
                    .filter(new LangCodeFilter(appLangCode, 1))
                    .findFirst();

            if (optional.isPresent()) {
                return optional.get();
            }

            Optional<CApiModel.LocalizedVideo> fallback = signinOk.appTutorialVideoList.stream()
                    .filter(new LocaleVideoFilter(1))
                    .findFirst();

            if (fallback.isPresent()) {
                return fallback.get();
            }
        }

        return null;
    }

    /**
     * Same two-pass lookup as the tutorial getter, using 0 for both filters. It likewise returns
     * null when no app language is set.
     */
    @Nullable
    public CApiModel.LocalizedVideo getAppExplainerVideo() {
        if (signinOk == null || signinOk.appExplainerVideoList == null
                || CUtil.isEmpty(signinOk.appExplainerVideoList)) {
            return null;
        }

        String appLangCode = getAppLangCode();
        if (appLangCode != null) {
            Optional<CApiModel.LocalizedVideo> optional = signinOk.appExplainerVideoList.stream()
                    .filter(new LangCodeFilter(appLangCode, 0))
                    .findFirst();

            if (optional.isPresent()) {
                return optional.get();
            }

            Optional<CApiModel.LocalizedVideo> fallback = signinOk.appExplainerVideoList.stream()
                    .filter(new LocaleVideoFilter(0))
                    .findFirst();

            if (fallback.isPresent()) {
                return fallback.get();
            }
        }

        return null;
    }

    /**
     * Requests age signals after a successful login, with a one-second delay.
     */
    private void requestAgeSignalsAfterLogin() {
        // The request is skipped and only logged when CAgeSignalsManager is not initialized.
        // Otherwise it is posted on CUtil.handler to run one second later, so this method returns
        // before the request is made.
        try {
            CUtil.logDebug("CData::requestAgeSignalsAfterLogin requesting age signals after successful login");

            // Check if AgeSignalsManager is ready
            if (!CAgeSignalsManager.getInstance().isInitialized()) {
                CUtil.logError("CData::requestAgeSignalsAfterLogin AgeSignalsManager not initialized");
                return;
            }

            CUtil.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CUtil.logDebug("CData::requestAgeSignalsAfterLogin executing age signals request");
                    CAgeSignalsManager.getInstance().requestAgeSignals();
                }
            }, 1000);

        } catch (Exception e) {
            CUtil.logException(e);
        }
    }

    public @Nullable
    CApiModel.SigninOk getSigninOk() {
        return this.signinOk;
    }

    /**
     * Does nothing while signed out. For example, if the stored active id is "a" and the stored
     * effective id is "b", a call with ("a", "c") updates only the effective id and sends one
     * didUpdateSubscriptionStatus message. A call with ("a", "b") sends nothing.
     */
    public void didChangePremiumProductIdInfo(
            @Nullable String activePremiumProductId, @Nullable String effectivePremiumProductId
    ) {
        CUtil.logDebug("CData::didChangePremiumProductIdInfo");

        if (this.signinOk != null) {
            boolean didSomethingChange = false;

            if (!CUtil.equals(this.signinOk.activePremiumProductId, activePremiumProductId)) {
                this.signinOk.activePremiumProductId = activePremiumProductId;
                didSomethingChange = true;
            }

            if (!CUtil.equals(this.signinOk.effectivePremiumProductId, effectivePremiumProductId)) {
                this.signinOk.effectivePremiumProductId = effectivePremiumProductId;
                didSomethingChange = true;
            }

            if (didSomethingChange) {
                // Notifies listeners that the premium product info changed
                LocalMessageManager.getInstance()
                        .send(CMiscTypes.LocalMessageId.didUpdateSubscriptionStatus);
            }
        }
    }

    @SuppressWarnings("UnusedReturnValue")
    public boolean removeNotifByNotifId(BigInteger notifId) {

        int length = notifs.size();
        for (int i = 0; i < length; i++) {
            CApiModel.Notif cursor = notifs.get(i);
            if (CUtil.equals(cursor.id, notifId)) {
                notifs.remove(i);
                return true;
            }
        }

        return false;
    }

    public int getNumNotifs() {
        return this.notifs.size();
    }

    /**
     * An index out of range returns null instead of throwing.
     */
    public @Nullable
    CApiModel.Notif getNotif(int index) {

        if (index < 0 || index >= notifs.size()) {
            return null;
        }

        return notifs.get(index);
    }

    /**
     * Returns the first notification whose id matches and whose hasRead equals checkHasRead. When
     * checkHasRead is null no entry can match, so null is returned.
     */
    public @Nullable
    CApiModel.Notif getNotif(@NonNull BigInteger notifId, @Nullable Boolean checkHasRead) {

        for (CApiModel.Notif cursor : notifs) {
            if (CUtil.equals(cursor.id, notifId)) {
                if (checkHasRead != null && checkHasRead == cursor.hasRead) {
                    return cursor;
                }
            }
        }

        return null;
    }

    /**
     * Only acts while a sign-in response exists. A null list from the response is still stored in
     * signinOk.notifList, but the local notifs list then keeps its previous entries.
     */
    public void didGetNotifsOk(@NonNull CApiModel.GetNotifsOk getNotifsOk) {
        if (signinOk != null) {
            signinOk.notifList = getNotifsOk.notifList;
            if (signinOk.notifList != null) {
                notifs.clear();
                notifs.addAll(signinOk.notifList);
            }
        }
    }

    /**
     * Builds a new list on each call, so changing the result does not affect notifs.
     */
    public @NonNull List<CApiModel.Notif> getUnreadNotifList() {
        ArrayList<CApiModel.Notif> unreadNotifList = new ArrayList<>();

        for (CApiModel.Notif cursor : notifs) {
            if (!cursor.hasRead) {
                unreadNotifList.add(cursor);
            }
        }

        return unreadNotifList;
    }

    public @Nullable CSelfpromo getSelfPromoPreview() {
        return selfPromoPreview;
    }

    /**
     * A self-promo without an id is kept only if it is a preview, and its sender account is not
     * recorded. One with an id replaces any earlier promo with that id and registers its sender in
     * accountsById.
     */
    public void addSelfpromo(@NonNull CSelfpromo selfpromo) {
        if (selfpromo.id == null) {
            if (selfpromo.isPreview) {
                this.selfPromoPreview = selfpromo;
            }
            return;
        }

        this.selfPromosById.put(selfpromo.id, selfpromo);
        addAccount(selfpromo.senderAccount);
    }

    public @Nullable CSelfpromo getSelfPromoBySelfpromoId(@NonNull BigInteger selfpromoId) {
        return this.selfPromosById.get(selfpromoId);
    }

    public void addCanceledMatchreqId(@NonNull BigInteger matchreqId) {
        this.canceledMatchreqIds.add(matchreqId);
    }

    public @Nullable boolean isMatchreqCanceled(@NonNull BigInteger matchreqId) {
        return this.canceledMatchreqIds.contains(matchreqId);
    }

    /**
     * matchedAccount must be non-null, because its matchreqId is the key. The same matched account
     * is also stored in matchedAccountsByMatchreqId.
     */
    public void addLatestChatmsg(@NonNull CApiModel.GetLatestChatmsgsOk.LatestChatmsg latestChatmsg) {
        BigInteger matchreqId = latestChatmsg.matchedAccount.matchreqId;
        this.latestChatmsgsByMatchreqId.put(matchreqId, latestChatmsg);
        addMatchedAccount(latestChatmsg.matchedAccount);
    }

    public @Nullable CApiModel.GetLatestChatmsgsOk.LatestChatmsg getLatestChatmsgByMatchreqId(
            @NonNull BigInteger matchreqId
    ) {
        return this.latestChatmsgsByMatchreqId.get(matchreqId);
    }

    /**
     * Linear scan over a HashMap's values. If two chats share the same other-account id, which one
     * is returned depends on hash order.
     */
    public @Nullable CApiModel.GetLatestChatmsgsOk.LatestChatmsg getLatestChatmsgBySomeoneAccountId(
            @NonNull BigInteger someoneAccountId
    ) {
        Collection collection = this.latestChatmsgsByMatchreqId.values();
        for (Object makingObject : collection) {
            CApiModel.GetLatestChatmsgsOk.LatestChatmsg chatmsg = (
                    CApiModel.GetLatestChatmsgsOk.LatestChatmsg
            )makingObject;
            if (CUtil.equals(chatmsg.matchedAccount.someoneAccountId, someoneAccountId)) {
                return chatmsg;
            }
        }
        return null;
    }

    public boolean hasSetup() {
        return setUp;
    }

    public void addMatchedAccount(@NonNull CApiModel.MatchedAccount matchedAccount) {
        this.matchedAccountsByMatchreqId.put(matchedAccount.matchreqId, matchedAccount);
    }

    /**
     * Plain map lookup that returns null for an unknown matchreqId. The surrounding lines only log
     * the size and the result.
     */
    public @Nullable CApiModel.MatchedAccount getMatchedAccountByMatchreqId(
            @NonNull BigInteger matchreqId
    ) {
        CUtil.logDebug("CData::getMatchedAccount matchreqId: " + matchreqId);
        CUtil.logDebug(
            "CData::getMatchedAccount this.matchedAccountById.size(): "
            +
            this.matchedAccountsByMatchreqId.size()
        );

        CApiModel.MatchedAccount matchedAccount =
                this.matchedAccountsByMatchreqId.get(matchreqId);
        CUtil.logDebug("CData::getMatchedAccount matchedAccount: " + matchedAccount);

        return matchedAccount;
    }

    /**
     * Linear scan over all matched accounts that returns the first whose someoneAccountId matches.
     * Each candidate is logged on the way.
     */
    public @Nullable CApiModel.MatchedAccount getMatchedAccountBySomeoneAccountId(
            @NonNull BigInteger someoneAccountId
    ) {
        CUtil.logDebug(
            "CData::getMatchedAccountBySomeoneAccountId matchreqId: " + someoneAccountId
        );
        CUtil.logDebug(
            "CData::getMatchedAccountBySomeoneAccountId this.matchedAccountById.size(): "
            +
            this.matchedAccountsByMatchreqId.size()
        );

        Collection collection = this.matchedAccountsByMatchreqId.values();
        for (Object makingObject : collection) {
            CApiModel.MatchedAccount matchedAccount = (CApiModel.MatchedAccount)makingObject;

            CUtil.logDebug(
                    "CData::getMatchedAccountBySomeoneAccountId matchedAccount: " + matchedAccount
            );

            if (CUtil.equals(matchedAccount.someoneAccountId, someoneAccountId)) {
                return matchedAccount;
            }
        }

        CUtil.logDebug("CData::getMatchedAccountBySomeoneAccountId notFound");

        return null;
    }

    /**
     * Records the match both as new and in the general matched-account map, so lookups through
     * either map find it.
     */
    public void addNewMatch(@NonNull CApiModel.MatchedAccount matchedAccount) {
        this.newMatchesByMatchreqId.put(matchedAccount.matchreqId, matchedAccount);
        addMatchedAccount(matchedAccount);
    }

    /**
     * Searches only new matches. A match added through addMatchedAccount alone is not found here.
     */
    public @Nullable CApiModel.MatchedAccount getNewMatchBySomeoneAccountId(
            @NonNull BigInteger someoneAccountId
    ) {
        Collection collection = this.newMatchesByMatchreqId.values();

        for (Object makingObject : collection) {
            CApiModel.MatchedAccount matchedAccount = (CApiModel.MatchedAccount) makingObject;
            if (CUtil.equals(matchedAccount.someoneAccountId, someoneAccountId)) {
                return matchedAccount;
            }
        }

        return null;
    }

    public void removeAllAccounts() {
        this.accountsById.clear();
        this.myAccount = null;
        this.myAccountId = null;
    }

    public void removeAllFeeds() {
        this.feedsById.clear();
        this.feeds.clear();
    }

    /**
     * account.id is the key, so an account with a null id is stored under the null key.
     */
    public void addAccount(@NonNull CApiModel.Account account) {
        this.accountsById.put(account.id, account);
    }

    public @Nullable CApiModel.Account getAccountByAccountId(@NonNull BigInteger accountId) {
        Object obj = this.accountsById.get(accountId);

        return (CApiModel.Account) obj;
    }

    public @Nullable CApiModel.GetFeedsOk.Feed getFeedByFeedId(@NonNull BigInteger feedId) {
        return this.feedsById.get(feedId);
    }

    public @Nullable
    LottieComposition getCachedLottieAnimation(@NonNull String key) {
        return this.lottieAnimationCache.get(key);
    }

    public void cacheLottieAnimation(
            @NonNull String key, @NonNull LottieComposition lottieComposition
    ) {
        this.lottieAnimationCache.put(key, lottieComposition);
    }

    /**
     * A different account id, including the first sign-in when myAccountId is still null, triggers
     * reset(false). That reset nulls signinOk, so the assignment below must come after it. The
     * notification list and own account are replaced only when present in the response.
     */
    public void readFromApiModel(@NonNull CApiModel.SigninOk signinOk) {
        if (!CUtil.equals(this.myAccountId, signinOk.myAccountId)) {
            reset(false);
        }

        this.signinOk = signinOk;

        this.myAccountId = signinOk.myAccountId;

        if (this.signinOk.notifList != null) {
            notifs.clear();
            notifs.addAll(this.signinOk.notifList);
        }

        if (this.signinOk.account != null) {
            this.myAccount = new CAccount(this.signinOk.account);
            addAccount(this.signinOk.account);
        }

        // hasPrepared drives autoSignin, and the forced Google sign-in flag is turned off. These
        // values are written together with the single apply call.
        EncryptedPreferences.EncryptedEditor preferencesEditor = CAppDefaults.getPreferences()
                .edit()
                .putBoolean("autoSignin", this.signinOk.hasPrepared)
                .putBoolean("forceRequestGoogleSiginin", false)
                .putString("bestAwsRegionName", this.signinOk.bestAwsRegionName)
                .putString("bestAwsCompRegionName", this.signinOk.bestAwsCompRegionName)
                .putInt("systemCode", CAppDefaults.defaultValue_mainActivityTabIndex);
        // userIdForAd is stored as the MD5 of the account id's decimal string, and only for a
        // prepared account.
        if (this.signinOk.hasPrepared) {
            preferencesEditor.putString(
                    "userIdForAd", CUtil.getMD5(String.valueOf(this.signinOk.myAccountId))
            );
        }
        preferencesEditor.apply();

        // Request age signals after successful signin
        requestAgeSignalsAfterLogin();
    }

    public @Nullable CAccount getMyAccount() {
        return myAccount;
    }

    public @Nullable BigInteger getMyAccountId() {
        return myAccountId;
    }
}
