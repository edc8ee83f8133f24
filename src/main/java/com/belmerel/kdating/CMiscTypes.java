/*
 * Collects the app's shared constant tables as integer or string codes: sort orders, categories,
 * statuses, reasons, message ids and request codes. It also holds a few small value types.
 * SerializableUri carries a Uri through Java serialization by keeping its string form and
 * rebuilding the Uri on demand. WebRtcContext holds the WebRTC objects of one call and tears them
 * down in a fixed order in release(). IosIceCandidate and IosSessionDescription copy WebRTC
 * signalling objects into public fields and convert them back. ProductId and
 * MagarticleSourceKindCode turn product ids and code ranges into numbers or yes/no answers.
 */
package com.belmerel.kdating;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.webrtc.AudioTrack;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoDecoderFactory;
import org.webrtc.VideoEncoderFactory;
import org.webrtc.VideoTrack;
import org.webrtc.audio.AudioDeviceModule;

/**
 * Holds only nested static types and has no state of its own, so members are always reached as
 * CMiscTypes.X.
 */
public class CMiscTypes {

  /**
   * Sort-order codes 0 to 3. AgodaHotelsOrderCode gives the same numbers to the matching orders:
   * star rating 0, review rating 1, review count 2, popularity 3.
   */
  public static class AgodaHotelOrderCode {
    public static final int starRatingDesc = 0;
    public static final int reviewRatingDesc = 1;
    public static final int reviewCountDesc = 2;
    public static final int popularityDesc = 3;
  }//class AgodaHotelOrderCode

  public static class AgodaHotelCatCode {
    /**
     * The -1 sentinel lies outside the real category range 0..6, so it can never collide with an
     * actual category.
     */
    public static final int all = -1;
    public static final int seoul = 0;
    public static final int jeju = 1;
    public static final int busan = 2;
    public static final int gangwon = 3;
    public static final int hanok = 4;
    public static final int premium = 5;
    public static final int guesthouse = 6;
  }//class AgodaHotelCatCode

  /**
   * City ids start at 1, while AgodaHotelCatCode starts its city categories at 0, so converting
   * between the two tables is not an identity mapping (jeju is category 1 but city id 2).
   */
  public static class AgodaHotelCityId {
    public static final int seoul = 1;
    public static final int jeju = 2;
    public static final int busan = 3;
    public static final int gangwon = 4;
  }//class AgodaHotelCityId

  /**
   * Lets a Uri go into a Serializable container. Only uriString is written, and the Uri object is
   * rebuilt lazily after deserialization.
   */
  public static class SerializableUri implements Serializable {
    /**
     * A fixed id keeps previously serialized instances readable while the field layout stays
     * compatible. Changing it makes old streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    public final String uriString;
    /**
     * Transient because android.net.Uri is not Serializable. After deserialization this field is
     * null until getUri() restores it.
     */
    transient public Uri uri;

    public SerializableUri(@NonNull Uri uri) {
      this.uri = uri;
      this.uriString = uri.toString();
      // Guards the invariant that uriString is never null, which getUri() relies on when it calls
      // Uri.parse.
      if (this.uriString == null) throw new AssertionError("SerializableUri::constructor - uriString is null.");
    }

    @NonNull
    public Uri getUri() {
      // The first call after deserialization parses the stored string and caches the result. Later
      // calls return the cached instance, so the parse happens at most once per object.
      if (uri == null) uri = Uri.parse(uriString);
      return uri;
    }
  }//class SerializableUri

  /**
   * Holds every WebRTC object of one call session in public fields that callers fill in. release()
   * is the single teardown point. pendingIceCandidateList starts empty, is never null and is not
   * touched by release().
   */
  public static class WebRtcContext {
    public CTextureViewRenderer localSurfaceV;
    public SurfaceViewRenderer remoteSurfaceV;
    public PeerConnection peerConnection;
    public VideoTrack localVideoTrack;
    public AudioTrack localAudioTrack;
    public VideoTrack remoteVideoTrack;
    public AudioTrack remoteAudioTrack;
    public PeerConnectionFactory peerConnectionFactory;
    public AudioDeviceModule audioDeviceModule;
    public EglBase rootEglBase;
    public CameraVideoCapturer videoCapturer;
    public SurfaceTextureHelper surfaceTextureHelper;
    public VideoEncoderFactory videoEncoderFactory;
    public VideoDecoderFactory videoDecoderFactory;
    public List<IceCandidate> pendingIceCandidateList = new ArrayList<>();

    /**
     * Tears down in dependency order: views are detached, then the peer connection is closed
     * before the tracks are disposed. Capture is stopped before its SurfaceTextureHelper is
     * disposed. The factory is disposed only after everything it created, and the audio module and
     * EGL base are released last. Each field is nulled after its own release, so a second call
     * skips what is already gone.
     */
    public void release() {
      if (localSurfaceV != null) {
        // Only removes the view from its parent layout. The renderer itself is not released here.
        CUtil.removeFromParentView(localSurfaceV);
        localSurfaceV = null;
      }
      if (remoteSurfaceV != null) {
        CUtil.removeFromParentView(remoteSurfaceV);
        remoteSurfaceV = null;
      }
      if (peerConnection != null) {
        // Closing the connection first stops it from using the local and remote tracks that are
        // disposed just below.
        peerConnection.close();
        peerConnection = null;
      }
      if (localVideoTrack != null) {
        localVideoTrack.dispose();
        localVideoTrack = null;
      }
      if (localAudioTrack != null) {
        localAudioTrack.dispose();
        localAudioTrack = null;
      }
      if (localVideoTrack != null) {
        localVideoTrack.dispose();
        localVideoTrack = null;
      }
      if (remoteVideoTrack != null) {
        remoteVideoTrack.dispose();
        remoteVideoTrack = null;
      }
      if (remoteAudioTrack != null) {
        remoteAudioTrack.dispose();
        remoteAudioTrack = null;
      }
      if (remoteVideoTrack != null) {
        remoteVideoTrack.dispose();
        remoteVideoTrack = null;
      }
      if (videoCapturer != null) {
        // stopCapture() waits for the capturer to stop and can throw InterruptedException. The
        // exception is only logged, so teardown goes on and releases the remaining resources.
        try {
          videoCapturer.stopCapture();
        } catch (InterruptedException ex) {
          CUtil.logException(ex);
        }
        // Nulled even when stopping failed, so a later release() does not try to stop the capturer
        // again.
        videoCapturer = null;
      }
      if (surfaceTextureHelper != null) {
        // Disposed after the capturer has stopped, so no frames are delivered to a helper that has
        // already been disposed.
        surfaceTextureHelper.dispose();
        surfaceTextureHelper = null;
      }
      if (peerConnectionFactory != null) {
        // The factory created the connection, tracks and codecs above, so it is disposed only
        // after they are gone.
        peerConnectionFactory.dispose();
        peerConnectionFactory = null;
      }
      if (audioDeviceModule != null) {
        audioDeviceModule.release();
        audioDeviceModule = null;
      }
      if (rootEglBase != null) {
        // Released last because the renderers and texture helper share its GL context.
        rootEglBase.release();
        rootEglBase = null;
      }
    }
  }//class WebRtcContext

  /**
   * Copies the three fields of an IceCandidate into plain public fields so they can be carried
   * apart from WebRTC objects. toIceCandidate() builds a fresh IceCandidate from whatever the
   * fields hold at that moment.
   */
  public static class IosIceCandidate {

    public IosIceCandidate(@NonNull IceCandidate candidate) {
      sdp = candidate.sdp;
      sdpMLineIndex = candidate.sdpMLineIndex;
      sdpMid = candidate.sdpMid;
    }

    @NonNull
    public IceCandidate toIceCandidate() {
      // Argument order follows the IceCandidate(sdpMid, sdpMLineIndex, sdp) constructor, which
      // differs from the field order of this class.
      return new IceCandidate(sdpMid, sdpMLineIndex, sdp);
    }

    @NonNull
    @Override
    public String toString() {
      // For example, sdpMid "0", index 0 and sdp "candidate:1 1 udp …" give "0:0:candidate:1 1 udp
      // …". The sdp part itself contains colons, so only the first two separators mark field
      // boundaries.
      return sdpMid + ":" + sdpMLineIndex + ":" + sdp;
    }

    public String sdp;
    public int sdpMLineIndex;
    public String sdpMid;
  }//class IosIceCandidate

  /**
   * Stores the type as its canonical string, one of "offer", "pranswer", "answer" or "rollback",
   * so the value survives outside the WebRTC enum. toSessionDescription() maps it back.
   */
  public static class IosSessionDescription implements Serializable {

    public IosSessionDescription(@NonNull SessionDescription sessionDescription) {
      sdp = sessionDescription.description;
      // canonicalForm() gives the lowercase protocol name of the enum constant, such as OFFER
      // becoming "offer".
      type = sessionDescription.type.canonicalForm();
    }

    @NonNull
    public SessionDescription toSessionDescription() {
      // fromCanonicalForm expects exactly one of the canonical strings written by the constructor.
      // The stored sdp text is passed through unchanged.
      return new SessionDescription(SessionDescription.Type.fromCanonicalForm(type), sdp);
    }

    @NonNull
    @Override
    public String toString() {
      return type + ":" + sdp;
    }

    public String sdp;
    public String type;
  }//class IosSessionDescription

  /**
   * Keeps inches as a double, so fractions survive in the field and rounding happens only when
   * read through getInchesInInt() or toString().
   */
  public static class FeetWithInches {
    public int feet;
    public double inches;

    public FeetWithInches(int feet, double inches) {
      this.feet = feet;
      this.inches = inches;
    }

    public int getInchesInInt() {
      // Math.round(double) returns a long, which is narrowed to int here. Halves round up, so 10.5
      // gives 11.
      return (int)Math.round(inches);
    }

    @NonNull
    @Override
    public String toString() {
      // Uses the same rounding as getInchesInInt(). For example, feet 5 and inches 10.6 format as
      // "5' 11''". The second mark is written as two single quotes.
      return String.format("%d' %d''", feet, (int)Math.round(inches));
    }
  }//class FeetWithInches

  /**
   * Pairs a MessengerCode value with the user's id on that messenger.
   */
  public static class MessengerCodeWithId {
    public int messengerCode;
    public String messengerId;

    public MessengerCodeWithId(int messengerCode, String messengerId) {
      this.messengerCode = messengerCode;
      this.messengerId = messengerId;
    }
  }//class MessengerCodeWithId

  /**
   * Pairs a language code string with a LangLevelCode value.
   */
  public static class LangWithLevel {
    public String langCode;
    public int langLevelCode;

    public LangWithLevel(String langCode, int langLevelCode) {
      this.langCode = langCode;
      this.langLevelCode = langLevelCode;
    }
  }//class LangWithLevel

  /**
   * min_ and max_ bound the real categories 0..4 and share values with romance and couples. all_
   * (-1) lies outside that range, so it matches no single category.
   */
  public static final class MagarticleCatCode {
    public static final int all_ = -1;
    public static final int min_ = 0;
    public static final int romance = 0;
    public static final int lifestyle = 1;
    public static final int travel = 2;
    public static final int food = 3;
    public static final int couples = 4;
    public static final int max_ = 4;
  }//class MagarticleCatCode

  /**
   * Divides source codes into bands: 0..99 for video and 100..999 for blogs. Each band's first
   * code shares its value with the band's min_.
   */
  public static final class MagarticleSourceKindCode {
    public static final int videoMin_ = 0;
    public static final int videoYoutube = 0;
    public static final int videoMax_ = 99;
    public static final int blogMin_ = 100;
    public static final int blogTodo = 100;
    public static final int blogMax_ = 999;
    /**
     * The literal bounds equal videoMin_ and videoMax_. For example, 0 gives true and 100 gives
     * false, and a negative code is neither video nor blog.
     */
    public static boolean isVideo(int code) { return code >= 0 && code <= 99; }
    /**
     * Any code from 1000 up falls in neither band, so both checks return false.
     */
    public static boolean isBlog(int code) { return code >= 100 && code <= 999; }
  }//class MagarticleSourceKindCode

  public static final class FeedMode {
    public static final int normal = 0;
    public static final int search = 1;
  }//class FeedMode

  public static final class AgodaHotelsOrderCode {
    public static final int starRating = 0;
    public static final int reviewRating = 1;
    public static final int numReviews = 2;
    public static final int popularity = 3;
    /**
     * Built when the class is initialized from the constants above, giving "3,1,0,2": popularity,
     * review rating, star rating, review count.
     */
    public static final String defaultOrderCodesStr = popularity + "," + reviewRating + "," + starRating + "," + numReviews;
  }//class AgodaHotelsOrderCode

  /**
   * Unlike the int tables here, this is a real enum, so ordinal() depends on declaration order;
   * reordering the constants changes any stored ordinal.
   */
  public enum MapProviderCode {
    google,
    naver,
  }//enum MapProviderCode

  public static final class AffKindCode {
    public static final int hotelBooking = 0;
    public static final int flightBooking = 1;
    public static final int carRental = 2;
  }//class AffKindCode

  public static final class AffProviderCode {
    public static final int agoda = 0;
  }//class AffProviderCode

  public static final class StampCode {
    public static final int like = 0;
    public static final int dislike = 1;
  }//class StampCode

  public static final class MatchreqKind {
    public static final int likeReceived = 0;
    public static final int likeSent = 1;
  }//class MatchreqKind

  public static final class TranslatorKind {
    public static final int mlkit = 0;
    public static final int lingvanex = 1;
    public static final int googlecloud = 2;
    public static final int aws = 3;
  }//class TranslatorKind

  public static final class ExtmediaChannelCode {
    public static final int youtube = 0;
  }//class ExtmediaChannelCode

  public static final class SoundTag {
    /**
     * Starts at 100 rather than 0, so these tags stay apart from small integers.
     */
    public static final int videocallreq = 100;
    public static final int videocallres = 101;
  }//class SoundTag

  public static final class PushNotifKind {
    /**
     * Each value is the same text as its field name, so the field name can stand in for the
     * string.
     */
    public static final String newMatchreq = "newMatchreq";
    public static final String newMatch = "newMatch";
    public static final String newChatmsg = "newChatmsg";
    public static final String newVideocallreq = "newVideocallreq";
    public static final String newSelfpromo = "newSelfpromo";
    public static final String clientWarning = "clientWarning";
    public static final String newGame = "newGame";
  }//class PushNotifKind

  /**
   * A message moves from sending to sent to read, with failedToSend as the alternative outcome of
   * sending.
   */
  public static final class ChatMsgStatus {
    public static final int sending = 0;
    public static final int failedToSend = 1;
    public static final int sent = 2;
    public static final int read = 3;
  }//class ChatMsgStatus

  public static final class ChatAlignment {
    public static final int left = 0;
    public static final int right = 1;
  }//class ChatAlignment

  public static final class VideocallresCode {
    public static final int accept = 0;
    public static final int reject = 1;
  }//class VideocallresCode

  public static final class MatchresCode {
    public static final int accept = 0;
    public static final int reject = 1;
  }//class MatchresCode

  public static final class PriceIncreaseStatusCode {
    public static final int pending = 0;
    public static final int agreed = 1;
  }//class PriceIncreaseStatusCode

  public static final class ExpirationReasonCode {
    /**
     * Numbering starts at 1, so 0 matches no reason.
     */
    public static final int autoRenewDisabled = 1;
    public static final int billingError = 2;
    public static final int didNotConsentToPriceIncrease = 3;
    public static final int productUnavailable = 4;
    public static final int unknown = 5;
  }//class ExpirationReasonCode

  public static final class RevocationReasonCode {
    public static final int developerIssue = 0;
    public static final int other = 1;
  }//class RevocationReasonCode

  public static final class SubsDetailsCode {
    public static final int initialBuy = 0;
    public static final int resubscribe = 1;
  }//class SubsDetailsCode

  public static final class SubsStatusCode {
    /**
     * Numbering starts at 1, so 0 matches no status.
     */
    public static final int subscribed = 1;
    public static final int expired = 2;
    public static final int billingRetry = 3;
    public static final int gracePeriod = 4;
    public static final int revoked = 5;
  }//class SubsStatusCode

  public static final class OfferTypeCode {
    public static final int introductory = 1;
    public static final int promotional = 2;
    public static final int code = 3;
  }//class OfferTypeCode

  public static final class ProductId {
    public static final String gold1Mo = "com.belmerel.kdating.gold_1mo";
    public static final String gold6Mo = "com.belmerel.kdating.gold_6mo";
    public static final String gold1Yr = "com.belmerel.kdating.gold_1yr";
    public static final String promoScale1 = "com.belmerel.kdating.promotionscale1";
    public static final String promoScale2 = "com.belmerel.kdating.promotionscale2";
    public static final String promoScale3 = "com.belmerel.kdating.promotionscale3";
    public static final String promoScale4 = "com.belmerel.kdating.promotionscale4";
    public static final String promoScale5 = "com.belmerel.kdating.promotionscale5";
    public static final String chatKeyScale1 = "com.belmerel.kdating.chatkeyscale1";
    /**
     * Compares the exact id string. A gold6Mo id gives 6, and any other id, including promotion
     * and chat-key products, gives 0. Because equals is called on the argument, a null id throws
     * NullPointerException.
     */
    public static int getDurationInMonth(@NonNull String productId) {
      if (productId.equals(gold1Mo)) return 1;
      else if (productId.equals(gold6Mo)) return 6;
      else if (productId.equals(gold1Yr)) return 12;
      else return 0;
    }
    public static int getMaxTargets(@NonNull String productId) {
      // Maps promotion scales 1 to 5 onto 20, 50, 100, 500 and 1000 targets. Any other id, such as
      // a gold subscription, gives 0, so 0 means the product sets no promotion limit.
      if (productId.equals(promoScale1)) return 20;
      else if (productId.equals(promoScale2)) return 50;
      else if (productId.equals(promoScale3)) return 100;
      else if (productId.equals(promoScale4)) return 500;
      else if (productId.equals(promoScale5)) return 1000;
      else return 0;
    }
  }//class ProductId

  public static final class SubscriptionGroupId {
    public static final String premium = "21149281";
  }//class SubscriptionGroupId

  public static final class WebApiErrorReason {
    /**
     * The values are full readable phrases, so any match against them must use the exact text,
     * including case.
     */
    public static final String dne = "Data Not Exists";
    public static final String ide = "Internal Database Error";
    public static final String ina = "Incorrect Argument";
    public static final String tmr = "Too Many Requests";
    public static final String una = "Unapproved Call";
    public static final String lgc = "Logical Error";
    public static final String nor = "No Right For the Operation";
    public static final String ind = "Inconsistent Data";
    public static final String ate = "Access Token Expired";
    public static final String inv = "Incompatible API Version";
    public static final String sys = "System Maintenance";
    public static final String dae = "Data Already Exists";
    public static final String ise = "Internal Server Error";
    public static final String neb = "Not Enough Balance";
  }//class WebApiErrorReason

  public static final class WarningLevelCode {
    public static final int low = 0;
    public static final int medium = 1;
    public static final int high = 2;
    /**
     * min_ and max_ give the valid range 0..2 for range checks and alias low and high.
     */
    public static final int min_ = 0;
    public static final int max_ = 2;
  }//class WarningLevelCode

  public static final class WarningCode {
    public static final int externalMessenger = 0;
    public static final int investment = 1;
    public static final int moneyRequest = 2;
    /**
     * Like WarningLevelCode, min_ and max_ span 0..2 and alias the first and last real codes.
     */
    public static final int min_ = 0;
    public static final int max_ = 2;
  }//class WarningCode

  public static final class PhotoCode {
    public static final int profile = 0;
    public static final int pet = 1;
  }//class PhotoCode

  public static final class AnswerCode {
    public static final int yes = 0;
    public static final int no = 1;
  }//class AnswerCode

  public static final class MessengerCode {
    public static final int whatsapp = 0;
    public static final int facebook = 1;
    public static final int telegram = 2;
    public static final int viber = 3;
    public static final int line = 4;
    public static final int kakaotalk = 5;
    public static final int zalo = 6;
    public static final int kik = 7;
    public static final int snapchat = 8;
    public static final int googlechat = 9;
    public static final int instagram = 10;
  }//class MessengerCode

  public static final class NotifCode {
    public static final int systemMaintenance = 0;
    public static final int configureFilter = 1;
    public static final int addQuestions = 2;
    public static final int accountBlocked = 3;
    public static final int editProfile = 4;
    public static final int reportHandled = 5;
  }//class NotifCode

  public static final class FeedPriorityCode {
    public static final int commonInterests = 0;
    public static final int recentlyOnline = 1;
    public static final int closerDistance = 2;
    public static final int smallAgeGap = 3;
    public static final int higherProfileCompletion = 4;
  }//class FeedPriorityCode

  public static final class SmokingCode {
    public static final int nonSmoker = 0;
    public static final int tryingToQuit = 1;
    public static final int socialSmoker = 2;
    public static final int smokerWhenDrinking = 3;
    public static final int smoker = 4;
  }//class SmokingCode

  public static final class DrinkingCode {
    public static final int doNotDrink = 0;
    public static final int currentlyAbstinent = 1;
    public static final int onlySocially = 2;
    public static final int evenDrinkAlone = 3;
  }//class DrinkingCode

  public static final class ExpectationCode {
    public static final int justFriends = 0;
    public static final int oneNightStand = 1;
    public static final int longTermRelationship = 2;
    public static final int seriousRelationship = 3;
  }//class ExpectationCode

  public static final class SexualOriCode {
    public static final int straight = 0;
    public static final int gay = 1;
    public static final int lesbian = 2;
    public static final int bisexual = 3;
  }//class SexualOriCode

  public static final class MarriageExpCode {
    public static final int neverMarried = 0;
    public static final int singleAgain = 1;
    public static final int currentlyMarried = 2;
  }//class MarriageExpCode

  public static final class RelStatusCode {
    public static final int single = 0;
    public static final int inRelationship = 1;
    public static final int cohabitation = 2;
    public static final int married = 3;
  }//class RelStatusCode

  public static final class LangLevelCode {
    public static final int beginner = 0;
    public static final int intermediate = 1;
    public static final int fluent = 2;
  }//class LangLevelCode

  public static final class DistanceUnitCode {
    public static final int km = 0;
    public static final int mi = 1;
  }//class DistanceUnitCode

  public static final class HeightUnitCode {
    public static final int cm = 0;
    public static final int ft = 1;
  }//class HeightUnitCode

  public static final class GenderCode {
    public static final int woman = 0;
    public static final int man = 1;
    public static final int transWoman = 2;
    public static final int transMan = 3;
  }//class GenderCode

  public static final class ServerStatusCode {
    public static final int ok = 0;
    public static final int systemMaintenance = 1;
  }//class ServerStatusCode

  public static final class WasDescKey {
    /**
     * A string key rather than an int code. The value stored under it is a ServerStatusCode.
     */
    public static final String serverStatusCode = "server_status_code";
  }//class WasDescKey

  public static final class SystemCode {
    public static final int staging = 0;
    public static final int production = 1;
  }//class SystemCode

  public static final class HudType {
    public static final int normal = 0;
    public static final int revert = 1;
  }//class HudType

  public static final class LocalMessageId {
    /**
     * Ids fall into two bands: 1001..1028 for app-side events and 2000..2026 for eventWss events.
     * Every id must stay unique, so a new entry takes the next free number in its band.
     */
    public static final int didConnectGoogleApiClient = 1001;
    public static final int failedToConnectGoogleApiClient = 1002;
    public static final int didChangeNetworkReachability = 1003;
    public static final int didUpdateLocation = 1004;
    public static final int didTouchPushNotif = 1005;
    public static final int didUpdateSubscriptionStatus = 1006;
    public static final int didChangeSizeUnit = 1007;
    public static final int didChangeAccountFilter = 1008;
    public static final int didChangeAccountProfile = 1009;
    public static final int didChangeFirstAccountPhoto = 1010;
    public static final int didChangeProfileCompletionPercent = 1011;
    public static final int didChangeNumUnreadNotifs = 1012;
    public static final int didChangeMessengers = 1013;
    public static final int didAddMatchreq = 1014;
    public static final int didCancelMatchreq = 1015;
    public static final int didAcceptMatchreq = 1016;
    public static final int didRejectMatchreq = 1017;
    public static final int didAddChatmsg = 1018;
    public static final int didReadSelfpromo = 1019;
    public static final int didDiscoverLocalCandidate = 1020;
    public static final int didConnectToEventWssServer = 1021;
    public static final int webRtcClientConnectionStateChanged = 1022;
    public static final int didShowAd = 1023;
    public static final int didDismissAd = 1024;
    public static final int didAddMagarticleBookmark = 1025;
    public static final int didRemoveMagarticleBookmark = 1026;
    public static final int didAddAgodaHotelBookmark = 1027;
    public static final int didRemoveAgodaHotelBookmark = 1028;

    public static final int eventWssNewMatchreq = 2000;
    public static final int eventWssMatchreqCanceled = 2001;
    public static final int eventWssMatchreqAccepted = 2002;
    public static final int eventWssMatchreqRejected = 2003;
    public static final int eventWssNewChatmsg = 2004;
    public static final int eventWssChatmsgsRead = 2005;
    public static final int eventWssTypingStatus = 2006;
    public static final int eventWssNewOnlineTime = 2007;
    public static final int eventWssNewBadges = 2008;
    public static final int eventWssNewVideocallreq = 2009;
    public static final int eventWssVideocallreqCanceled = 2010;
    public static final int eventWssVideocallreqAccepted = 2011;
    public static final int eventWssVideocallreqRejected = 2012;
    public static final int eventWssNewIceCandidates = 2013;
    public static final int eventWssVideocallVisibilityChanged = 2014;
    public static final int eventWssNewSelfpromo = 2015;
    public static final int eventWssReportHandled = 2016;
    public static final int eventWssSubsCanceled = 2017;
    public static final int eventWssNumAutotransCharsLeft = 2018;
    public static final int eventWssNumChatKeysLeft = 2019;
    public static final int eventWssClientWarning = 2020;
    public static final int eventWssNewGame = 2021;
    public static final int eventWssGameAccepted = 2022;
    public static final int eventWssGameRejected = 2023;
    public static final int eventWssGameCancelled = 2024;
    public static final int eventWssGameExpired = 2025;
    public static final int eventWssShowPopup = 2026;
  }//class LocalMessageId

  public static final class PermissionRequestCode {
    /**
     * Codes are base plus a small offset, 3001..3006, which keeps them apart from
     * ActivityRequestCode's 2001..2005 and well within Android's 16-bit request-code limit.
     */
    public static final int base = 3000;
    public static final int pushNotifPermission = base + 1;
    public static final int locationPermission = base + 2;
    public static final int albumPermissions = base + 3;
    public static final int cameraPermissions = base + 4;
    public static final int cameraPermissionsForVideo = base + 5;
    public static final int videocallPermissions = base + 6;
  }//class PermissionRequestCode

  public static final class ActivityRequestCode {
    /**
     * Codes are base plus a small offset: 2001 for googlePlayServices through 2005 for
     * videoCapture.
     */
    public static final int base = 2000;
    public static final int googlePlayServices = base + 1;
    public static final int googleSignin = base + 2;
    public static final int confirmExit = base + 3;
    public static final int imageCapture = base + 4;
    public static final int videoCapture = base + 5;
  }//class ActivityRequestCode
}//class CMiscTypes
