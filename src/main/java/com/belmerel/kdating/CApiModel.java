/*
 * Defines the request and reply shapes for the server API as plain classes with public fields. The
 * only behaviour is one toString method. Each call is modelled by a pair of classes: XParam holds
 * the fields sent and XOk holds the fields returned. Requests that need a signed-in account extend
 * ApiParam, which adds myAccountId and accessToken to ApiParamUnauth's version and key fields.
 * SigninParam and the two store-subscription params extend ApiParamUnauth alone. Shared entities
 * such as Account, MatchedAccount, Matchreq and Notif are declared once near the end and reused by
 * many replies.
 */
package com.belmerel.kdating;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import com.belmerel.kdating.model.CChatmsg;

/**
 * Holds only static nested classes. Each one is referred to as CApiModel.Name and none keeps a
 * reference to an enclosing instance.
 */
public class CApiModel {


    /**
     * Extends ApiParamUnauth rather than ApiParam, so it carries no myAccountId or accessToken.
     * SigninOk is the type that holds accessToken and accessTokenExpTime.
     */
    static public class SigninParam extends ApiParamUnauth {

        static public class Google implements Serializable {

            public String googleUserId;
        }

        static public class Android implements Serializable {

            public String appVersion;
        }

        @Nullable
        public String fcmToken;

        @Nullable
        public String bestAwsRegionName;

        /**
         * Latitude and longitude are separate boxed Doubles, so one can be null while the other is
         * set; no code here ties the pair together.
         */
        @Nullable
        public Double geolocLat;
        @Nullable
        public Double geolocLng;

        @Nullable
        public String currCountryCode;

        @Nullable
        public String osLangCode;

        public Google userInfo;
        public Android platform;

    }
    /**
     * The widest reply in this model. Beside the account id and token, it bundles premium state,
     * chat key counts, dialog and ad switches with their intervals, localized video lists, and
     * optional account, filter, setting, notification and banner data.
     */
    static public class SigninOk implements Serializable {

        /**
         * Wraps a list of AffbannerContent entries, so affbannerList below holds lists of contents
         * rather than contents directly.
         */
        static public class Affbanner implements Serializable {

            public ArrayList<AffbannerContent> contentList;
        }

        /**
         * affProviderCode and affKindCode are Integer codes whose values this class does not
         * define. photoList, body, currencyCode and countryCode may be null, while the rest have
         * no such mark.
         */
        static public class AffbannerContent implements Serializable {

            public Integer affProviderCode;

            public Integer affKindCode;

            public String affLink;

            public String langCode;

            public String title;

            @Nullable
            public ArrayList<AffbannerContentPhoto> photoList;

            public Boolean showsIcon;

            @Nullable
            public String body;

            @Nullable
            public String currencyCode;

            @Nullable
            public String countryCode;
        }

        /**
         * The same URL-plus-average-colour pairing that AccountPhoto, MagarticlePhoto and
         * AgodaHotelPhoto use.
         */
        static public class AffbannerContentPhoto implements Serializable {

            public String photoUrl;

            public String photoAverageColor;
        }

        @Nullable
        public String appstoreAppAccountToken;

        @Nullable
        public String playstoreObfuscatedAccountId;

        /**
         * A BigInteger, like the account and record ids across this model, so values beyond the
         * long range fit. Compare such ids with equals or compareTo, because == tests object
         * identity.
         */
        public BigInteger myAccountId;

        /**
         * ApiParam has fields of the same names and types, myAccountId and accessToken.
         * ExtAccessTokenOk returns a fresh accessTokenExpTime but no new accessToken.
         */
        public String accessToken;
        public Date accessTokenExpTime;

        /**
         * Boxed Booleans that start as null when unset. Unboxing a null one in a condition such as
         * if (ok.hasPrepared) throws NullPointerException.
         */
        public Boolean hasPrepared;
        public Boolean isFirstSignin;

        @Nullable
        public ArrayList<String> iceServerUrlList;

        /**
         * The active and effective premium product ids are kept apart. The same nullable pair
         * appears in ExtAccessTokenOk and in both store AccountInfo classes, so this state can be
         * refreshed from any of those replies.
         */
        @Nullable
        public String activePremiumProductId;

        @Nullable
        public String effectivePremiumProductId;

        public String bestAwsRegionName;

        public Boolean findBestAwsRegion;
        public Boolean needsToEnableChat;

        /**
         * numChatKeysLeft also comes back in EnableChatOk and GotChatKeysOk, so this sign-in value
         * can be superseded by either reply.
         */
        public Integer numChatKeysPerDay;
        public Integer numChatKeysLeft;

        public String bestAwsCompRegionName;

        /**
         * Each LocalizedVideo pairs one langCode with one videoUrl. Picking the video for a
         * language means scanning a list for a matching code. Each of the three lists may be null.
         */
        @Nullable
        public ArrayList<LocalizedVideo> appExplainerVideoList;
        @Nullable
        public ArrayList<LocalizedVideo> appIntroVideoList;
        @Nullable
        public ArrayList<LocalizedVideo> appTutorialVideoList;

        // ui

        public Boolean showsRemoveAdDialog;
        public Boolean showsFreeTrialDialog;
        public Boolean showsAdvancedTransDialog;
        public Boolean showsBannerAd;
        public Boolean showsFullscreenAdInChat;
        public Boolean showsFullscreenAdInFeed;

        /**
         * SetAccountParam has nullable fields with these same two names, which is how the badge
         * switches are sent back.
         */
        public Boolean showsChatsBadge;
        public Boolean showsLikesBadge;

        /**
         * Intervals pair with showsRemoveAdDialog, showsFreeTrialDialog, showsAdvancedTransDialog,
         * showsFullscreenAdInChat and showsFullscreenAdInFeed. showsBannerAd and the two badge
         * flags have no interval. The unit is not stated in this class.
         */
        public Integer removeAdDialogInterval;
        public Integer freeTrialDialogInterval;
        public Integer advancedTransDialogInterval;
        public Integer fullscreenAdInChatInterval;
        public Integer fullscreenAdInFeedInterval;

        /**
         * numAutotransCharsLeft also appears, as a nullable field, in AddChatmsgOk.
         * totalNumLikesReceived also appears in GetLikesReceivedOk.
         */
        public Integer numAutotransCharsLeft;
        public Integer totalNumLikesReceived;

        /**
         * Many later replies carry their own profileCompletionPercent: SetAccountOk, SetPhotoOk,
         * AddLangOk, AddMessengerOk, AddQuestionOk, AddInterestOk and the Del replies other than
         * DelLangOk. This starting value can be replaced after any of those calls.
         */
        public Integer profileCompletionPercent;

        @Nullable
        public Account account;

        @Nullable
        public AccountFilter accountFilter;

        @Nullable
        public ArrayList<Affbanner> affbannerList;

        @Nullable
        public AccountSetting accountSetting;

        @Nullable
        public ArrayList<Notif> notifList;

        @Nullable
        public Boolean hasPremiumGames;
    }


    static public class SetWizardDataParam extends ApiParam {

        public String firstName;
        public Date birthday;
        public String appLangCode;
        public Integer genderCode;
        public ArrayList<AccountLang> langList;

        @Nullable
        public ArrayList<String> interestList;

        @Nullable
        public String countryCode;

        @Nullable
        public Integer height;

        @Nullable
        public Integer heightUnitCode;

        @Nullable
        public String school;

        @Nullable
        public String job;

        @Nullable
        public Integer relStatusCode;

        @Nullable
        public Integer sexualOriCode;

        @Nullable
        public Integer marriageExpCode;

        @Nullable
        public Integer childrenNumGirls;

        @Nullable
        public Integer childrenNumBoys;

        /**
         * Extrovert and introvert percentages are separate boxed Integers. No code here keeps them
         * consistent with each other.
         */
        @Nullable
        public Integer extrovertPercent;

        @Nullable
        public Integer introvertPercent;

        @Nullable
        public Integer petsNumCats;

        @Nullable
        public Integer petsNumDogs;

        @Nullable
        public Integer petsNumOthers;

        @Nullable
        public String selfIntroText;
        @Nullable
        public Float selfIntroVideoLen;
        @Nullable
        public Integer expectationCode;
        /**
         * Its BigInteger type matches GetTempS3FileNamesOk.TempS3File.fileId. selfIntroVideoLen
         * above is a Float.
         */
        @Nullable
        public BigInteger selfIntroVideoTempS3FileId;
    }
    /**
     * Has no fields; the reply carries nothing beyond whatever wraps it.
     */
    static public class SetWizardDataOk implements Serializable {}


    static public class SetAccountParam extends ApiParam {

        @Nullable
        public Boolean showsChatsBadge;

        @Nullable
        public Boolean showsLikesBadge;

        @Nullable
        public String countryCode;

        @Nullable
        public Float selfIntroVideoLen;

        @Nullable
        public String bestAwsRegionName;

        @Nullable
        public String fcmToken;

        @Nullable
        public Double geolocLat;
        @Nullable
        public Double geolocLng;

        @Nullable
        public Integer relStatusCode;

        @Nullable
        public Integer heightUnitCode;

        @Nullable
        public Integer height;

        @Nullable
        public Integer sexualOriCode;

        @Nullable
        public Integer marriageExpCode;

        @Nullable
        public Integer smokingCode;

        @Nullable
        public Integer drinkingCode;

        @Nullable
        public Integer childrenNumGirls;

        @Nullable
        public Integer childrenNumBoys;

        @Nullable
        public Integer extrovertPercent;

        @Nullable
        public Integer introvertPercent;

        @Nullable
        public Integer petsNumCats;

        @Nullable
        public Integer petsNumDogs;

        @Nullable
        public Integer petsNumOthers;

        @Nullable
        public String selfIntroText;

        @Nullable
        public BigInteger selfIntroVideoTempS3FileId;

        @Nullable
        public ArrayList<String> interestList;

        @Nullable
        public Integer expectationCode;

        /**
         * These flags are separate from selfIntroText and selfIntroVideoTempS3FileId, so a request
         * can carry a clear flag without a new value.
         */
        @Nullable
        public Boolean clearSelfIntroText;

        @Nullable
        public Boolean clearSelfIntroVideo;

        @Nullable
        public String school;

        @Nullable
        public String job;
    }
    /**
     * countryCodes and langCodes are single Strings, the same types used in SetAccountFilterParam
     * and AccountFilter. Their inner format is not defined here.
     */
    static public class SetAccountOk implements Serializable {

        @Nullable
        public Integer profileCompletionPercent;

        @Nullable
        public String selfIntroVideoUrl;

        @Nullable
        public String countryCodes;

        @Nullable
        public String langCodes;
    }


    static public class SetAccountFilterParam extends ApiParam {

        /**
         * Minimum and maximum bounds, here and for height, are independent fields; no code here
         * checks that min is at most max.
         */
        @Nullable
        public Integer minAge;

        @Nullable
        public Integer maxAge;

        @Nullable
        public Integer maxDistance;

        @Nullable
        public String genderCodes;

        @Nullable
        public String relStatusCodes;

        @Nullable
        public String sexualOriCodes;

        @Nullable
        public String marriageExpCodes;

        @Nullable
        public String smokingCodes;

        @Nullable
        public String drinkingCodes;

        @Nullable
        public String expectationCodes;

        @Nullable
        public String feedPriorityCodes;

        @Nullable
        public Integer maxNumChildren;

        @Nullable
        public Integer maxNumDogs;

        @Nullable
        public Integer maxNumCats;

        @Nullable
        public Integer minHeight;

        @Nullable
        public Integer maxHeight;

        @Nullable
        public Integer minNumPhotos;

        @Nullable
        public Boolean hasSelfIntroText;

        @Nullable
        public Boolean hasSelfIntroVideo;

        @Nullable
        public String countryCodes;

        @Nullable
        public String langCodes;
    }
    /**
     * One of the few replies that descend from BaseOkResp; it does so through CApiOk and adds no
     * fields.
     */
    static public class SetAccountFilterOk extends CApiOk {}


    static public class SetAccountSettingParam extends ApiParam {

        @Nullable
        public String appLangCode;

        @Nullable
        public Integer appDistanceUnitCode;

        @Nullable
        public Integer appHeightUnitCode;

        @Nullable
        public Boolean pushNotifNewMatches;

        @Nullable
        public Boolean pushNotifNewLikes;

        @Nullable
        public Boolean pushNotifNewMessages;

        /**
         * ClearPushNotifBadgeNumParam is a separate request with no fields of its own.
         */
        @Nullable
        public Integer pushNotifBadgeNum;

        @Nullable
        public Boolean visibilityHideOnline;

        @Nullable
        public Boolean visibilityHideFromFeed;
    }
    static public class SetAccountSettingOk implements Serializable {}


    /**
     * Extends ApiParamUnauth, so no account id or token is sent. The reply's accountInfoList
     * carries an accountId in each entry instead.
     */
    static public class SetAppstoreSubsInfoParam extends ApiParamUnauth {

        static public class SubsInfo implements Serializable {

            public String productId;
            public String appAccountToken;

            public String originalTransactionId;
            public String lastTransactionId;

            public Integer subsStatusCode;

            public Date purchaseTime;
            public Date originalPurchaseTime;
            public Date recentSubscriptionStartTime;

            @Nullable
            public Date expirationTime;

            public Boolean willAutoRenew;
            public Boolean isInBillingRetryPeriod;

            @Nullable
            public Date gracePeriodExpirationTime;

            public Boolean isUpgraded;

            @Nullable
            public String autoRenewProductId;

            public String subscriptionGroupId;

            // offer

            public @Nullable Integer offerTypeCode;

            public @Nullable String offerId;

            public @Nullable Integer priceIncreaseStatusCode;

            public @Nullable Integer expirationReasonCode;

            public @Nullable Integer revocationReasonCode;
            public @Nullable Date revocationTime;
        }

        @Nullable
        public ArrayList<SubsInfo> subsInfoList;
    }
    /**
     * Its nested AccountInfo has the same fields as SetPlaystoreSubsInfoOk.AccountInfo, but the
     * two are distinct types. Code that handles both must convert or duplicate its logic.
     */
    static public class SetAppstoreSubsInfoOk implements Serializable {

        static public class AccountInfo implements Serializable {

            public BigInteger accountId;

            @Nullable
            public String activePremiumProductId;

            @Nullable
            public String effectivePremiumProductId;
        }

        @Nullable
        public ArrayList<AccountInfo> accountInfoList;
    }


    /**
     * feedIdList holds BigInteger ids of the same type as GetFeedsOk.Feed.id. List lookups rely on
     * BigInteger.equals.
     */
    static public class SetFeedsReadParam extends ApiParam {

        public ArrayList<BigInteger> feedIdList;
    }
    static public class SetFeedsReadOk implements Serializable {}


    /**
     * Same fields as AddLangParam. SetLangOk returns nothing, whereas AddLangOk returns the entry
     * with its displayWeight, langCount and profileCompletionPercent.
     */
    static public class SetLangParam extends ApiParam {

        public String langCode;
        public Integer langLevelCode;
    }
    static public class SetLangOk implements Serializable {}


    /**
     * The three optional autotranslation fields share names with MatchedAccount's, which holds the
     * matching current values.
     */
    static public class SetMatchreqParam extends ApiParam {

        public BigInteger matchreqId;

        @Nullable
        public Boolean autotranslEnabled;

        @Nullable
        public String autotranslSourceLangCode;

        @Nullable
        public String autotranslTargetLangCode;
    }
    static public class SetMatchreqOk extends BaseOkResp {}


    static public class SetNotifReadParam extends ApiParam {

        public ArrayList<BigInteger> notifIdList;
    }
    static public class SetNotifReadOk implements Serializable {}


    /**
     * photoCode and displayWeight together name a slot, as in DelPhotoParam. SetPhotoOk extends
     * AccountPhoto, so the reply is a photo entry plus profileCompletionPercent.
     */
    static public class SetPhotoParam extends ApiParam {

        public Integer photoCode;
        public Integer displayWeight;
        public BigInteger fileId;
        public BigInteger thumbnailFileId;
        public String averageColor;
    }
    static public class SetPhotoOk extends AccountPhoto {

        @Nullable
        public Integer profileCompletionPercent;
    }


    /**
     * Extends ApiParamUnauth. Each Purchase pairs a productId with its purchaseToken.
     */
    static public class SetPlaystoreSubsInfoParam extends ApiParamUnauth {

        static public class Purchase {

            public String productId;
            public String purchaseToken;
        }

        @Nullable
        public ArrayList<Purchase> purchaseList;
    }
    static public class SetPlaystoreSubsInfoOk implements Serializable {

        static public class AccountInfo implements Serializable {

            public BigInteger accountId;

            @Nullable
            public String activePremiumProductId;

            @Nullable
            public String effectivePremiumProductId;
        }

        @Nullable
        public ArrayList<AccountInfo> accountInfoList;
    }


    /**
     * The reply has a separate newQuestionId field instead of echoing questionId.
     */
    static public class SetQuestionParam extends ApiParam {

        public BigInteger questionId;
        public String body;
        public Integer answerCode;
    }
    static public class SetQuestionOk implements Serializable {

        public BigInteger newQuestionId;
    }


    static public class SetSelfpromoReadParam extends ApiParam {

        public BigInteger selfpromoId;
    }
    static public class SetSelfpromoReadOk implements Serializable {}


    /**
     * isTyping is a boxed Boolean, so both true and false are sent explicitly, and null is
     * possible.
     */
    static public class SetTypingStatusParam extends ApiParam {

        public BigInteger matchreqId;
        public Boolean isTyping;
    }
    static public class SetTypingStatusOk extends BaseOkResp {}


    static public class GotGameSuggestionParam extends ApiParam {
        public BigInteger matchreqId;
    }
    static public class GotGameSuggestionOk implements Serializable {}


    static public class SetVideocallreqParam extends ApiParam {

        public BigInteger videocallreqId;

        @Nullable
        public Boolean isVideoDisabled;
    }
    static public class SetVideocallreqOk implements Serializable {}


    /**
     * displayWeight orders an account's entries. SwapLangsParam names the two entries to swap by
     * their display weights, while DelLangParam uses langCode.
     */
    static public class AccountLang implements Serializable {

        public String langCode;
        public Integer langLevelCode;
        public Integer displayWeight;
    }
    static public class AddLangParam extends ApiParam {

        public String langCode;
        public Integer langLevelCode;
    }
    /**
     * Inherits langCode, langLevelCode and displayWeight. langCount is a primitive int, so it
     * cannot be null and is 0 where never set, unlike the boxed Integer beside it.
     */
    static public class AddLangOk extends AccountLang {

        public int langCount;
        public Integer profileCompletionPercent;
    }


    /**
     * DelMessengerParam identifies an entry by messengerCode alone, while SwapMessengersParam uses
     * two displayWeight values.
     */
    static public class AccountMessenger implements Serializable {

        public Integer messengerCode;
        public String messengerId;
        public Integer displayWeight;
    }
    static public class AddMessengerParam extends ApiParam {

        public Integer messengerCode;
        public String messengerId;
    }
    static public class AddMessengerOk extends AccountMessenger {

        public Integer profileCompletionPercent;
    }


    /**
     * isDeleted is a flag on the record itself, so a list of Question objects can contain entries
     * marked deleted.
     */
    static public class Question implements Serializable {

        public BigInteger id;
        public String body;
        public Integer answerCode;
        public Integer displayWeight;
        public Boolean isDeleted;
    }
    static public class AddQuestionParam extends ApiParam {

        public String body;
        public Integer answerCode;
    }
    static public class AddQuestionOk extends Question {

        public Integer profileCompletionPercent;
    }


    /**
     * The sdp sent here is a String. GetVideocallreqOk and Videocallreq expose it as senderSdp,
     * and ResVideocallreqParam carries its own optional sdp. The reply returns the videocallreqId
     * that the later videocall requests use.
     */
    static public class AddVideocallreqParam extends ApiParam {

        public BigInteger matchreqId;
        public String sdp;
    }
    static public class AddVideocallreqOk implements Serializable {

        public BigInteger videocallreqId;
    }


    /**
     * An interest is identified by its String value only. DelInterestParam removes one by the same
     * String.
     */
    static public class AddInterestParam extends ApiParam {

        public String interest;
    }
    static public class AddInterestOk implements Serializable {
        public Integer profileCompletionPercent;
    }


    /**
     * AddChatmsgOk has a userSuppliedUuid field of the same type, which lets a reply be matched to
     * the request that produced it.
     */
    static public class AddChatmsgParam extends ApiParam {

        public BigInteger matchreqId;
        public String userSuppliedUuid;
        public Boolean isAutotranslated;

        @Nullable
        public String bodyToBeCopied;

        @Nullable
        public String body;

        @Nullable
        public Integer bodySourceLength;

        @Nullable
        public BigInteger photoFileId;

        @Nullable
        public String photoAverageColor;
    }
    static public class AddChatmsgOk extends BaseOkResp {

        public String userSuppliedUuid;
        public BigInteger chatmsgId;
        public Date creationTime;

        @Nullable
        public Integer numAutotransCharsLeft;

        @Nullable
        public String photoUrl;

        @Nullable
        public String photoThumbnailUrl;

        @Nullable
        public String photoAverageColor;
    }


    static public class DelInterestParam extends ApiParam {

        public String interest;
    }
    static public class DelInterestOk implements Serializable {

        public Integer profileCompletionPercent;
    }


    /**
     * Carries only the inherited ApiParam fields; its reply is empty.
     */
    static public class ClearPushNotifBadgeNumParam extends ApiParam {}
    static public class ClearPushNotifBadgeNumOk implements Serializable {}


    static public class CancelVideocallreqParam extends ApiParam {

        public BigInteger videocallreqId;
    }
    static public class CancelVideocallreqOk implements Serializable {}


    static public class CancelMatchreqParam extends ApiParam {

        public BigInteger matchreqId;
    }
    static public class CancelMatchreqOk implements Serializable {}


    /**
     * BlockParam, DislikeParam and ReportParam each name the other account by someoneAccountId.
     */
    static public class BlockParam extends ApiParam {

        public BigInteger someoneAccountId;
    }
    static public class BlockOk implements Serializable {}


    static public class DelMessengerParam extends ApiParam {

        public Integer messengerCode;
    }
    static public class DelMessengerOk implements Serializable {

        public Integer profileCompletionPercent;
    }


    static public class DelLangParam extends ApiParam {

        public String langCode;
    }
    static public class DelLangOk implements Serializable {}


    static public class DelPhotoParam extends ApiParam {

        public Integer photoCode;
        public Integer displayWeight;
    }
    static public class DelPhotoOk implements Serializable {

        @Nullable
        public Integer profileCompletionPercent;
    }


    static public class DelQuestionParam extends ApiParam {

        public BigInteger questionId;
    }
    static public class DelQuestionOk implements Serializable {

        public Integer profileCompletionPercent;
    }


    /**
     * Inside this class, the name Answer refers to the nested Answer, which has a questionId.
     * Elsewhere it refers to CApiModel.Answer, which holds a whole Question.
     */
    static public class AddMatchreqParam extends ApiParam {

        static public class Answer implements Serializable {

            public BigInteger questionId;
            public Integer answerCode;
        }

        public BigInteger feedId;
        public Boolean hasWatchedAd;

        @Nullable
        public ArrayList<Answer> answerList;
    }
    static public class AddMatchreqOk implements Serializable {}


    static public class DislikeParam extends ApiParam {

        public BigInteger someoneAccountId;
    }
    static public class DislikeOk implements Serializable {}


    /**
     * The reply returns the updated numChatKeysLeft, the same count SigninOk carries.
     */
    static public class EnableChatParam extends ApiParam {

        public BigInteger matchreqId;
    }
    static public class EnableChatOk extends BaseOkResp {

        public Integer numChatKeysLeft;
    }


    /**
     * Sends only the inherited fields. numEstimatedTargets in the reply is a BigInteger, not an
     * int.
     */
    static public class EstimateSelfpromoParam extends ApiParam {}
    static public class EstimateSelfpromoOk implements Serializable {

        public BigInteger numEstimatedTargets;
    }


    /**
     * Sends only the current account id and token. The reply gives a new expiry and premium
     * product ids, but no new token string.
     */
    static public class ExtAccessTokenParam extends ApiParam {}
    static public class ExtAccessTokenOk implements Serializable {

        public Date accessTokenExpTime;

        @Nullable
        public String activePremiumProductId;

        @Nullable
        public String effectivePremiumProductId;
    }


    /**
     * maxItems sets the page size. Either cursor id may be null, and nothing in this class
     * prevents both being set at once. The reply's hasMoreItems reports whether further pages
     * exist.
     */
    static public class GetChatmsgsParam extends ApiParam {

        public BigInteger matchreqId;

        public Integer maxItems;

        @Nullable
        public BigInteger itemsBeforeChatmsgId;

        @Nullable
        public BigInteger itemsAfterChatmsgId;
    }
    static public class GetChatmsgsOk extends BaseOkResp {

        public Boolean hasMoreItems;

        /**
         * Holds CChatmsg objects from the model package, not the Chatmsg class declared in this
         * file.
         */
        @Nullable
        public ArrayList<CChatmsg> chatmsgList;
    }


    static public class GetExtmediaParam extends ApiParam {}
    static public class GetExtmediaOk implements Serializable {

        /**
         * A three-level tree: categories hold channels, and both levels carry their own
         * per-language text lists.
         */
        static public class Category implements Serializable {

            static public class Channel implements Serializable {

                /**
                 * Channel.Lang adds a body to langCode and title. Inside Channel, Lang refers to
                 * this class.
                 */
                static public class Lang implements Serializable {

                    public String langCode;
                    public String title;
                    public String body;
                }

                public Integer channelCode;
                public String thumbnailUrl;
                public String thumbnailAverageColor;
                public String channelUrl;
                public ArrayList<Lang> langList;
            }

            /**
             * Category.Lang has no body. Inside Category but outside Channel, Lang refers to this
             * class.
             */
            static public class Lang implements Serializable {

                public String langCode;
                public String title;
            }

            public ArrayList<Lang> langList;
            @Nullable
            public ArrayList<Channel> channelList;
        }

        @Nullable
        public ArrayList<Category> categoryList;
    }


    static public class GetFeedsParam extends ApiParam {

        public Boolean appendMode;
    }
    /**
     * GetFeedsOk.Feed and AgentSearchOk.Feed are separate types. AgentSearchOk.Feed adds a
     * similarity Double, so code that shows both needs to handle each type or convert one.
     */
    static public class GetFeedsOk implements Serializable {

        static public class Feed implements Serializable {

            public BigInteger id;
            public Date creationTime;
            public Boolean hasRead;
            public Account someoneAccount;
        }

        @Nullable
        public ArrayList<Feed> feedList;
        public Boolean skipsAd;
    }


    /**
     * The search takes a free-text prompt instead of the structured criteria in
     * SetAccountFilterParam.
     */
    static public class AgentSearchParam extends ApiParam {

        public String prompt;
    }
    static public class AgentSearchOk implements Serializable {
        static public class Feed implements Serializable {

            public BigInteger id;
            public Date creationTime;
            public Boolean hasRead;
            public Double similarity;
            public Account someoneAccount;
        }

        @Nullable
        public ArrayList<Feed> feedList;
        public Boolean skipsAd;
    }


    static public class GetLatestChatmsgsParam extends ApiParam {

        @Nullable
        public BigInteger matchreqId;
    }
    static public class GetLatestChatmsgsOk implements Serializable {

        /**
         * accountBlockedTime and accountDeletedTime are null unless set. numUnreadChatmsgs is a
         * boxed Integer.
         */
        static public class LatestChatmsg implements Serializable {

            public MatchedAccount matchedAccount;
            @Nullable
            public String chatmsgBody;
            public Date chatmsgCreationTime;
            public Integer numUnreadChatmsgs;

            @Nullable
            public Date accountBlockedTime;
            @Nullable
            public Date accountDeletedTime;
        }

        @Nullable
        public ArrayList<LatestChatmsg> latestChatmsgList;
    }


    /**
     * Pages are keyed by matchreq ids, like the chat message cursors. totalNumLikesReceived in the
     * reply can replace SigninOk's value.
     */
    static public class GetLikesReceivedParam extends ApiParam {

        public Integer maxItems;

        @Nullable
        public BigInteger itemsBeforeMatchreqId;

        @Nullable
        public BigInteger itemsAfterMatchreqId;
    }
    static public class GetLikesReceivedOk implements Serializable {

        public Boolean hasMoreItems;
        public Integer totalNumLikesReceived;

        @Nullable
        public ArrayList<Matchreq> likeReceivedList;
    }


    /**
     * Same paging fields as GetLikesReceivedParam. The reply lacks a total count.
     */
    static public class GetLikesSentParam extends ApiParam {

        public Integer maxItems;

        @Nullable
        public BigInteger itemsBeforeMatchreqId;

        @Nullable
        public BigInteger itemsAfterMatchreqId;
    }
    static public class GetLikesSentOk implements Serializable {

        public Boolean hasMoreItems;

        @Nullable
        public ArrayList<Matchreq> likeSentList;
    }


    /**
     * Offers only a before-cursor, unlike the chat and like lists, which have both directions.
     * catCode narrows to one category and may be null.
     */
    static public class GetMagazineParam extends ApiParam {

        @Nullable
        public Integer catCode;

        @Nullable
        public BigInteger itemsBeforeMagarticleId;
    }
    /**
     * hasReset is reported beside hasMoreItems. Its effect on a list the caller has already loaded
     * is not defined in this class.
     */
    static public class GetMagazineOk implements Serializable {

        static public class Magarticle implements Serializable {

            public BigInteger id;
            public Date creationTime;
            public String title;

            @Nullable
            public String summary;

            @Nullable
            public String body;

            /**
             * A list, whereas GetMagazineParam filters by a single catCode. tags may be null, but
             * catCodes has no such mark.
             */
            public ArrayList<Integer> catCodes;

            @Nullable
            public ArrayList<String> tags;

            public Integer sourceKindCode;
            public String sourceUrl;

            @Nullable
            public Double geolocLat;
            @Nullable
            public Double geolocLng;

            @Nullable
            public ArrayList<MagarticlePhoto> photoList;

            @Nullable
            public MagarticleVideo video;

            public Boolean hasRead;
            public Boolean isBookmarked;

            @Nullable
            public Date bookmarkedTime;
        }

        static public class MagarticleVideo implements Serializable {

            public String videoUrl;
            public String videoThumbnailUrl;
            public String videoAverageColor;
        }

        static public class MagarticlePhoto implements Serializable {

            public String photoUrl;
            public String photoAverageColor;
        }

        public Boolean hasMoreItems;
        public Boolean hasReset;

        @Nullable
        public ArrayList<Magarticle> magarticleList;
    }


    static public class GetMagarticlesBookmarkedParam extends ApiParam {

        /** Search only in articles matching this keyword. */
        @Nullable
        public String keyword;

        /**
         * The only paging field; there is no maxItems, unlike the chat and like requests.
         */
        @Nullable
        public BigInteger itemsBeforeMagarticleId;
    }
    /**
     * Reuses GetMagazineOk.Magarticle, so a change to that class changes both replies.
     */
    static public class GetMagarticlesBookmarkedOk implements Serializable {

        public Boolean hasMoreItems;

        @Nullable
        public ArrayList<GetMagazineOk.Magarticle> magarticleList;
    }


    /**
     * Sets one article's bookmark. SetMagarticlesReadParam below takes a list, and its hasRead
     * flag can also mark articles unread.
     */
    static public class SetMagarticleBookmarkedParam extends ApiParam {

        public BigInteger magarticleId;
        public Boolean isBookmarked;
    }
    static public class SetMagarticleBookmarkedOk implements Serializable {}


    static public class SetMagarticlesReadParam extends ApiParam {

        public ArrayList<BigInteger> magarticleIdList;
        public Boolean hasRead;
    }
    static public class SetMagarticlesReadOk implements Serializable {}


    /**
     * cityIdList holds Integer ids while hotel ids are BigInteger, so the two kinds of id are not
     * interchangeable. orderCodeList lets several sort codes be sent.
     */
    static public class GetAgodaHotelsParam extends ApiParam {

        @Nullable
        public Integer catCode;

        @Nullable
        public ArrayList<Integer> cityIdList;

        @Nullable
        public Double minStarRating;

        @Nullable
        public Double minReviewRating;

        @Nullable
        public ArrayList<Integer> orderCodeList;

        @Nullable
        public BigInteger itemsBeforeHotelId;
    }
    static public class GetAgodaHotelsOk implements Serializable {

        static public class AgodaHotel implements Serializable {

            public BigInteger hotelId;
            public String hotelName;
            public ArrayList<Integer> catCodes;

            @Nullable
            public String cityName;

            @Nullable
            public String addressLine;

            @Nullable
            public String overview;

            @Nullable
            public String agodaUrl;

            @Nullable
            public Double starRating;

            @Nullable
            public Double avgRating;

            @Nullable
            public Integer numReviews;

            @Nullable
            public Double latitude;
            @Nullable
            public Double longitude;

            @Nullable
            public ArrayList<AgodaHotelPhoto> photoList;

            @Nullable
            public Boolean isBookmarked;

            @Nullable
            public Date bookmarkedTime;
        }

        static public class AgodaHotelPhoto implements Serializable {

            public String photoUrl;
            public String photoAverageColor;
        }

        public Boolean hasMoreItems;

        @Nullable
        public ArrayList<AgodaHotel> hotelList;
    }


    static public class GetAgodaHotelsBookmarkedParam extends ApiParam {

        @Nullable
        public BigInteger itemsBeforeHotelId;
    }
    /**
     * Reuses GetAgodaHotelsOk.AgodaHotel, so a change to that class changes both replies.
     */
    static public class GetAgodaHotelsBookmarkedOk implements Serializable {

        public Boolean hasMoreItems;

        @Nullable
        public ArrayList<GetAgodaHotelsOk.AgodaHotel> hotelList;
    }


    static public class SetAgodaHotelBookmarkedParam extends ApiParam {

        public BigInteger hotelId;
        public Boolean isBookmarked;
    }
    static public class SetAgodaHotelBookmarkedOk implements Serializable {}


    /**
     * Each ChatHistoryItem holds role and text as plain Strings. The filter fields match
     * GetAgodaHotelsParam's, without orderCodeList or the cursor.
     */
    static public class GetStayChatResponseParam extends ApiParam {

        static public class ChatHistoryItem implements Serializable {

            public String role;
            public String text;
        }

        public String userMessage;

        @Nullable
        public ArrayList<ChatHistoryItem> chatHistory;

        @Nullable
        public Integer catCode;

        @Nullable
        public ArrayList<Integer> cityIdList;

        @Nullable
        public Double minStarRating;

        @Nullable
        public Double minReviewRating;
    }
    static public class GetStayChatResponseOk implements Serializable {

        public String aiMessage;

        @Nullable
        public Boolean hasPerformedSearch;

        @Nullable
        public ArrayList<BigInteger> recommendedHotelIds;

        @Nullable
        public ArrayList<String> suggestions;
    }


    static public class GetNewMatchesParam extends ApiParam {}
    /**
     * newMatchList reuses MatchedAccount, the same type as LatestChatmsg.matchedAccount and
     * ResMatchreqOk.matchedAccount.
     */
    static public class GetNewMatchesOk implements Serializable {

        @Nullable
        public ArrayList<MatchedAccount> newMatchList;
    }


    static public class GetNotifsParam extends ApiParam {}
    static public class GetNotifsOk implements Serializable {

        @Nullable
        public ArrayList<Notif> notifList;
    }


    static public class GetSelfpromoParam extends ApiParam {

        public BigInteger selfpromoId;
    }
    static public class GetSelfpromoOk extends SelfpromoReceived {

        public SelfpromoReceived selfpromo;
    }


    static public class GetSelfpromosParam extends ApiParam {}
    static public class GetSelfpromosOk implements Serializable {

        @Nullable
        public ArrayList<SelfpromoReceived> selfpromoList;
    }


    static public class GetSomeoneAccountParam extends ApiParam {

        public BigInteger matchreqId;
    }
    static public class GetSomeoneAccountOk implements Serializable {

        public Account account;
        public MatchedAccount matchedAccount;
        public Account myAccount;
        public Account someoneAccount;
    }


    /**
     * Asks for names of temporary files in one region. Each entry gives a file extension and an
     * optional numRelatedTsFiles. Its nested TempS3File is a different class from the reply's.
     */
    static public class GetTempS3FileNamesParam extends ApiParam {

        static public class TempS3File {

            public String fileExt;

            @Nullable
            public Integer numRelatedTsFiles;
        }

        public String awsRegionName;
        public ArrayList<TempS3File> tempS3FileList;
    }
    static public class GetTempS3FileNamesOk extends BaseOkResp {

        /**
         * The reply's TempS3File holds a fileId and fileName. That BigInteger fileId type matches
         * SetPhotoParam.fileId, AddChatmsgParam.photoFileId and the selfIntroVideoTempS3FileId
         * fields.
         */
        static public class TempS3File implements Serializable {

            public BigInteger fileId;
            public String fileName;
        }

        public ArrayList<TempS3File> tempS3FileList;
    }


    /**
     * The reply reports the updated numChatKeysLeft after the product named by productId.
     */
    static public class GotChatKeysParam extends ApiParam {

        public String productId;
    }
    static public class GotChatKeysOk extends BaseOkResp {

        public Integer numChatKeysLeft;
    }


    static public class GetVideocallreqParam extends ApiParam {

        public BigInteger videocallreqId;
    }
    /**
     * senderSdp appears both at the top level and inside videocallreq.
     */
    static public class GetVideocallreqOk implements Serializable {
        public String senderSdp;
        public Videocallreq videocallreq;
    }
    static public class Videocallreq implements Serializable {

        public BigInteger id;
        public BigInteger matchreqId;
        public String senderSdp;
    }


    static public class LogoutParam extends ApiParam {}
    static public class LogoutOk implements Serializable {}


    static public class ReportParam extends ApiParam {

        public BigInteger someoneAccountId;

        @Nullable
        public String reason;
    }
    static public class ReportOk implements Serializable {}


    /**
     * matchresCode is an Integer code. The reply's matchedAccount may be null.
     */
    static public class ResMatchreqParam extends ApiParam {

        public BigInteger matchreqId;
        public Integer matchresCode;
    }
    static public class ResMatchreqOk implements Serializable {

        @Nullable
        public MatchedAccount matchedAccount;
    }


    static public class ResVideocallreqParam extends ApiParam {

        public BigInteger videocallreqId;
        public Integer videocallresCode;

        @Nullable
        public String sdp;
    }
    static public class ResVideocallreqOk implements Serializable {}


    static public class RevertParam extends ApiParam {

        public BigInteger feedId;
    }
    static public class RevertOk implements Serializable {}


    /**
     * Candidates travel as plain Strings, tied to a call only by videocallreqId.
     */
    static public class SendIceCandidatesParam extends ApiParam {

        public BigInteger videocallreqId;
        public ArrayList<String> iceCandidateList;
    }
    static public class SendIceCandidatesOk implements Serializable {}


    /**
     * The reply's selfpromo may be null. SelfpromoSent.numReceivers is a BigInteger.
     */
    static public class SendSelfpromoParam extends ApiParam {

        public String body;
        public String productId;
    }
    static public class SendSelfpromoOk implements Serializable {

        @Nullable
        public SelfpromoSent selfpromo;
    }


    static public class SignoutParam extends ApiParam {}
    static public class SignoutOk implements Serializable {}


    /**
     * The two display weights name the entries to swap; no other field is needed.
     */
    static public class SwapLangsParam extends ApiParam {

        public Integer displayWeightA;
        public Integer displayWeightB;
    }
    static public class SwapLangsOk implements Serializable {}


    static public class SwapMessengersParam extends ApiParam {

        public Integer displayWeightA;
        public Integer displayWeightB;
    }
    static public class SwapMessengersOk implements Serializable {}


    static public class SwapPhotosParam extends ApiParam {

        public Integer photoCode;
        public Integer displayWeightA;
        public Integer displayWeightB;
    }
    static public class SwapPhotosOk implements Serializable {}


    static public class SwapQuestionsParam extends ApiParam {

        public Integer photoCode;
        public Integer displayWeightA;
        public Integer displayWeightB;
    }
    static public class SwapQuestionsOk implements Serializable {}


    /**
     * A match as seen from the current account. It carries the matchreq id, the other account's id
     * and display fields, and the autotranslation and chat state for that conversation.
     */
    static public class MatchedAccount implements Serializable {

        public BigInteger matchreqId;
        public BigInteger someoneAccountId;
        public Date matchresTime;

        @Nullable
        public Date onlineTime;

        public String firstName;
        public String photoUrl;
        public String photoThumbnailUrl;
        public String photoAverageColor;

        public Boolean isSubscribed;

        @Nullable
        public String osLangCode;

        @Nullable
        public String appLangCode;

        public Boolean autotranslEnabled;

        @Nullable
        public String autotranslSourceLangCode;

        @Nullable
        public String autotranslTargetLangCode;

        public Boolean chatEnabled;

        @Nullable
        public Date lastChatTime;

        /**
         * Builds a debug string by concatenation. String fields are wrapped in single quotes and
         * the others are not. Null fields print as null, so a null firstName gives
         * firstName='null'.
         */
        @Override
        public String toString() {
            // For example, matchreqId 42 and firstName Ann produce MatchedAccount{matchreqId=42,
            // ... firstName='Ann', ...}. Dates print through Date.toString.
            return "MatchedAccount{" +
                    "matchreqId=" + matchreqId +
                    ", someoneAccountId=" + someoneAccountId +
                    ", matchresTime=" + matchresTime +
                    ", onlineTime=" + onlineTime +
                    ", firstName='" + firstName + '\'' +
                    ", photoUrl='" + photoUrl + '\'' +
                    ", photoThumbnailUrl='" + photoThumbnailUrl + '\'' +
                    ", photoAverageColor='" + photoAverageColor + '\'' +
                    ", isSubscribed=" + isSubscribed +
                    ", osLangCode='" + osLangCode + '\'' +
                    ", appLangCode='" + appLangCode + '\'' +
                    ", autotranslEnabled=" + autotranslEnabled +
                    ", autotranslSourceLangCode='" + autotranslSourceLangCode + '\'' +
                    ", autotranslTargetLangCode='" + autotranslTargetLangCode + '\'' +
                    ", chatEnabled=" + chatEnabled +
                    ", lastChatTime=" + lastChatTime +
                    '}';
        }
    }

    static public class Matchreq implements Serializable {

        public BigInteger id;
        public Account someoneAccount;
        public Date creationTime;
        public Date expiryTime;
        @Nullable
        public ArrayList<Answer> answerList;
    }

    /**
     * The top-level Answer, holding the whole Question rather than only its id.
     */
    static public class Answer implements Serializable {

        public Question question;
        public Integer answerCode;
    }


    /**
     * GetChatmsgsOk lists CChatmsg objects rather than this class; the two are separate types.
     */
    static public class Chatmsg implements Serializable {

        public BigInteger id;
        public Date creationTime;
        public Boolean isFromMe;

        @Nullable
        public Date readTime;

        public Boolean hasRead;
        public BigInteger senderAccountId;
        public Boolean isAutotranslated;
        @Nullable
        public String body;
        @Nullable
        public String bodyToBeCopied;

        @Nullable
        public String photoUrl;

        @Nullable
        public String photoThumbnailUrl;

        @Nullable
        public String photoAverageColor;
    }

    /**
     * Has no heightUnitCode field, though SetWizardDataParam and SetAccountParam send one beside
     * height.
     */
    static public class AccountProfile implements Serializable {

        public String firstName;

        @Nullable
        public String selfIntroText;

        @Nullable
        public String selfIntroVideoUrl;

        @Nullable
        public Float selfIntroVideoLen;

        @Nullable
        public Integer expectationCode;

        public Date birthday;
        public Integer genderCode;

        public String countryCode;

        @Nullable
        public Integer height;

        @Nullable
        public String school;

        @Nullable
        public String job;

        @Nullable
        public Integer relStatusCode;

        @Nullable
        public Integer sexualOriCode;

        @Nullable
        public Integer marriageExpCode;

        @Nullable
        public Integer smokingCode;

        @Nullable
        public Integer drinkingCode;

        @Nullable
        public Integer childrenNumGirls;

        @Nullable
        public Integer childrenNumBoys;

        @Nullable
        public Integer extrovertPercent;

        @Nullable
        public Integer introvertPercent;

        @Nullable
        public Integer petsNumCats;

        @Nullable
        public Integer petsNumDogs;

        @Nullable
        public Integer petsNumOthers;
    }

    static public class Account implements Serializable {

        public BigInteger id;

        @Nullable
        public Integer distance;

        @Nullable
        public Date onlineTime;

        @Nullable
        public String osLangCode;

        @Nullable
        public String appLangCode;

        @Nullable
        public Boolean isSubscribed;

        @Nullable
        public Boolean isFeatured;

        @Nullable
        public Boolean isProbablyScammer;

        public AccountProfile profile;

        public ArrayList<AccountPhoto> photoList;

        @Nullable
        public ArrayList<AccountPhoto> petPhotoList;

        @Nullable
        public ArrayList<String> interestList;

        @Nullable
        public Integer numCommonInterests;

        @Nullable
        public ArrayList<Question> questionList;

        @Nullable
        public Integer rightAnswersPercent;

        public ArrayList<AccountLang> langList;

        @Nullable
        public ArrayList<AccountMessenger> messengerList;

        @Nullable
        public ArrayList<Answer> answerList;
    }

    /**
     * Has no photoCode field, unlike SetPhotoParam and DelPhotoParam. displayWeight is the only
     * slot field here.
     */
    static public class AccountPhoto implements Serializable {

        public Integer displayWeight;
        public String photoUrl;
        public String photoThumbnailUrl;
        public String photoAverageColor;
    }

    static public class AccountSetting implements Serializable {

        public String appLangCode;
        public Integer appDistanceUnitCode;
        public Integer appHeightUnitCode;
        public Boolean pushNotifNewMatches;
        public Boolean pushNotifNewLikes;
        public Boolean pushNotifNewMessages;
        public Integer pushNotifBadgeNum;
        public Boolean visibilityHideOnline;
        public Boolean visibilityHideFromFeed;
    }

    static public class AccountFilter implements Serializable {

        public Integer minAge;
        public Integer maxAge;
        public Integer maxDistance;

        @Nullable
        public String feedPriorityCodes;

        public String genderCodes;
        public String relStatusCodes;
        public String sexualOriCodes;
        public String marriageExpCodes;
        public String smokingCodes;
        public String drinkingCodes;
        public String expectationCodes;

        public Integer maxNumChildren;
        public Integer maxNumDogs;
        public Integer maxNumCats;

        public Integer minHeight;
        public Integer maxHeight;

        public Integer minNumPhotos;
        public Boolean hasSelfIntroText;
        public Boolean hasSelfIntroVideo;

        @Nullable
        public String countryCodes;

        @Nullable
        public String langCodes;
    }

    static public class LocalizedVideo implements Serializable {

        public String langCode;
        public String videoUrl;
    }

    /**
     * Carries both id and notifId as BigIntegers. data maps String keys to Object values, so a
     * reader must cast each value by key. SetNotifReadParam marks notifications read by a list of
     * BigInteger ids.
     */
    static public class Notif implements Serializable {

        public Integer notifCode;
        public BigInteger id;
        public BigInteger notifId;
        @Nullable
        public Map<String, Object> data;
        public Boolean hasRead;

        @Nullable
        public Date readTime;
        public Date creationTime;
        @Nullable
        public Date beginTime;
        @Nullable
        public Date endTime;
        @Nullable
        public String otherAccountFirstName;
    }

    static public class SelfpromoSent implements Serializable {

        public BigInteger id;
        public Date creationTime;
        public BigInteger numReceivers;
    }

    /**
     * GetSelfpromosOk lists this type, and GetSelfpromoOk extends it.
     */
    static public class SelfpromoReceived implements Serializable {

        public BigInteger id;
        public Account senderAccount;
        public Date creationTime;
        public String body;
    }


    /**
     * Base of every request. apiVersion, apiSecureKey and apiPublicKey are inherited by both
     * authenticated and unauthenticated params.
     */
    static public class ApiParamUnauth implements Serializable {

        public String apiVersion;
        public String apiSecureKey;
        public String apiPublicKey;
    }

    /**
     * Adds the account id and access token. Every request in this model that is not one of the
     * three ApiParamUnauth params extends this class.
     */
    static public class ApiParam extends ApiParamUnauth {

        public BigInteger myAccountId;
        public String accessToken;
    }

    /**
     * errorExtra is the only nullable field. apiName and errorReason are plain Strings with no
     * fixed set of values defined here.
     */
    static public class ApiError implements Serializable {

        public String apiName;
        public String errorReason;

        @Nullable
        public String errorExtra;
    }

    /** The server's error as CWebApiClient.Handler and CWebApiClientDelegate pass it on. */
    static public class Error extends ApiError {}
    /**
     * Adds no fields to ApiError and has the same shape as Error. The two are distinct types, so
     * an instanceof test for one does not match the other.
     */
    static public class CApiError extends ApiError {}

    /** The common base of results that CWebApiClient.AsyncCallback and CWebApiClientDelegate get. */
    static public class BaseOkResp implements Serializable {}
    /**
     * Adds no fields to BaseOkResp, and SetAccountFilterOk is its only subclass here. Only eight
     * Ok classes descend from BaseOkResp; the rest implement Serializable directly, so generic
     * handling typed on BaseOkResp cannot receive them.
     */
    static public class CApiOk extends BaseOkResp {}
}
