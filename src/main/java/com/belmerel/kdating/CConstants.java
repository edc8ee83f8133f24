/*
 * Holds fixed values shared across the app: server URL selection, permission sets chosen by SDK
 * level, store product ids, photo sizes, cloud regions, per-messenger color resources and language
 * code sets. The URL getters read systemCode on each call instead of caching a result. With
 * systemCode set to 1, getWasUrl and getGamesUrl both return the production values. Several lists
 * are parallel to each other or overlap, so they have to be edited together.
 */
package com.belmerel.kdating;

import android.Manifest;
import android.os.Build;
import android.util.Size;

import com.amazonaws.regions.Regions;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * App-wide constants. systemCode 0 is staging, any other value production; the app ships as
 * production. URLs and keys come from CNativeLib by that code.
 */
public final class CConstants {
    public static final Integer systemCode = 1;

    /**
     * Nothing is cached here, so a change to systemCode takes effect on the next call. With the
     * current value of 1 this returns CNativeLib.getWasUrlPrd().
     */
    public static String getWasUrl() {
        return systemCode == 0 ? CNativeLib.getWasUrlStg() : CNativeLib.getWasUrlPrd();
    }

    public static String getGamesUrl() {
        return isGamesServerStg() ? CNativeLib.getGamesUrlStg() : CNativeLib.getGamesUrlPrd();
    }

    /**
     * The games server uses the same test as the web server, so the two servers can never be on
     * different environments.
     */
    public static boolean isGamesServerStg() {
        return systemCode == 0;
    }

    // Intent extra and map keys of dialog results and notification data.
    public static final String keyResults = "results";
    public static final String keyOutcome = "outcome";

    public static final String[] cameraPermissions = {Manifest.permission.CAMERA};
    /**
     * From API 33 the broad storage read permission gives way to per-media permissions, so both
     * images and videos are requested for the album.
     */
    public static final String[] albumPermissions = Build.VERSION.SDK_INT >= 33
            ? new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}
            : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] videocallPermissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    /**
     * Below API 33 posting notifications needs no runtime permission, so this array has length
     * zero and callers must accept an empty request.
     */
    public static final String[] pushNotifPermissions = Build.VERSION.SDK_INT >= 33
            ? new String[]{Manifest.permission.POST_NOTIFICATIONS} : new String[]{};
    public static final String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    public static final List<String> subsProductIdList = Arrays.asList("com.belmerel.kdating.gold_1mo",
            "com.belmerel.kdating.gold_6mo", "com.belmerel.kdating.gold_1yr");
    public static final List<String> chatKeyProductIdList = Arrays.asList("com.belmerel.kdating.chatkeyscale1");
    public static final List<String> selfPromoProductIdList = Arrays.asList("com.belmerel.kdating.promotionscale1",
            "com.belmerel.kdating.promotionscale2", "com.belmerel.kdating.promotionscale3",
            "com.belmerel.kdating.promotionscale4", "com.belmerel.kdating.promotionscale5");
    /**
     * These are exactly the chat-key id followed by the five self-promo ids from the two lists
     * above. They are separate literals, so a new product id has to be added to both places.
     */
    public static final List<String> inappProductIdList = Arrays.asList("com.belmerel.kdating.chatkeyscale1",
            "com.belmerel.kdating.promotionscale1", "com.belmerel.kdating.promotionscale2",
            "com.belmerel.kdating.promotionscale3", "com.belmerel.kdating.promotionscale4",
            "com.belmerel.kdating.promotionscale5");

    // Photos are cropped 9:16.
    public static final Size accountPhotoSize = new Size(1080, 1920);
    /**
     * Each side is a quarter of accountPhotoSize (1080/4 = 270, 1920/4 = 480), so the thumbnail
     * keeps the same 9:16 ratio.
     */
    public static final Size accountPhotoThumbnailSize = new Size(270, 480);
    public static final Size chatPhotoSize = new Size(1080, 1920);
    public static final int maxNumPhotos = 9;

    public static final List<Regions> awsRegionList = Arrays.asList(Regions.AP_NORTHEAST_2, Regions.US_EAST_1, Regions.EU_WEST_1);

    // Indexed by CMiscTypes.MessengerCode.
    public static final List<Integer> addableMessengerCodeList = Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10);
    /**
     * This list and messengerTextColorIdList each have 11 entries, matching codes 0 to 10 in
     * addableMessengerCodeList. A new messenger needs an entry at the same index in all three
     * lists.
     */
    public static final List<Integer> messengerColorIdList = Arrays.asList(R.color.messengerColor_whatsapp,
            R.color.messengerColor_facebook, R.color.messengerColor_telegram, R.color.messengerColor_viber,
            R.color.messengerColor_line, R.color.messengerColor_kakaotalk, R.color.messengerColor_zalo,
            R.color.messengerColor_kik, R.color.messengerColor_snapchat, R.color.messengerColor_googlechat,
            R.color.messengerColor_instagram);
    public static final List<Integer> messengerTextColorIdList = Arrays.asList(R.color.messengerTextColor_whatsapp,
            R.color.messengerTextColor_facebook, R.color.messengerTextColor_telegram, R.color.messengerTextColor_viber,
            R.color.messengerTextColor_line, R.color.messengerTextColor_kakaotalk, R.color.messengerTextColor_zalo,
            R.color.messengerTextColor_kik, R.color.messengerTextColor_snapchat, R.color.messengerTextColor_googlechat,
            R.color.messengerTextColor_instagram);

    public static final String[] availLangCodes = {"en", "ko", "ja", "zh", "es", "fr", "de", "pt", "ru", "vi", "th", "id", "ar"};
    /**
     * Only "ar" is also in availLangCodes. The other codes matter only to a caller that checks a
     * code outside the app's own list.
     */
    public static final Collection<String> rtlLangCodes = Arrays.asList("ar", "fa", "he", "ur");
    /**
     * All three translator lists are the same array instance as availLangCodes. A write into any
     * element changes all four, because final does not make an array's contents immutable.
     */
    public static final String[] lingvanexTranslatorAvailLangCodes = availLangCodes;
    public static final String[] googleTranslatorAvailLangCodes = availLangCodes;
    public static final String[] awsTranslatorAvailLangCodes = availLangCodes;
}
