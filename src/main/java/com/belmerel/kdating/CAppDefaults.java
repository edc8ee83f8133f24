/*
 * Holds typed app settings in one static EncryptedPreferences store. setup() has to run before any
 * accessor, because getPreferences() returns null until then; later setup calls are ignored. Each
 * setting pairs a key constant, whose prefix names the stored type, with a default constant, and
 * getters return that default when the key is absent. Doubles have no native slot: putDouble and
 * getDouble store them as long bit patterns. A contains check makes a missing key yield the
 * default instead of the value of zero bits.
 */
package com.belmerel.kdating;

import android.content.Context;

import androidx.annotation.NonNull;

import com.pddstudio.preferences.encrypted.EncryptedPreferences;

public class CAppDefaults {
	
	/**
	 * Null until setup() runs, and every accessor dereferences it through getPreferences().
	 */
	public static EncryptedPreferences encryptedPreferences;
	/**
	 * Guards setup(). Once it is true, later calls keep the store built by the first call.
	 */
	public static boolean initialized;
	
	/* Keys */
	
		public static final String keyBoolean_requestedPermissionAccessFineLocation = "requestedPermissionAccessFineLocation";
		public static final String keyInteger_systemCode = "systemCode";
		/**
		 * Double keys go only through putDouble and getDouble, which store long bits. Reading one
		 * with getLong returns the bit pattern, not the number.
		 */
		public static final String keyDouble_lastGeolocLat = "lastGeolocLat";
		public static final String keyDouble_lastGeolocLng = "lastGeolocLng";
		public static final String keyString_lastLangCode = "lastLangCode";
		public static final String keyString_googleUserId = "googleUserId";
		public static final String keyString_userIdForAd = "userIdForAd";
		public static final String keyString_email = "email";
		public static final String keyString_firstName = "firstName";
		public static final String keyBoolean_incompletePurchaseExists = "incompletePurchaseExists";
		public static final String keyString_incompletePurchaseAccountId = "incompletePurchaseAccountId";
		public static final String keyString_incompletePurchaseProductId = "incompletePurchaseProductId";
		public static final String keyString_incompletePurchaseSelfpromoBody = "incompletePurchaseSelfpromoBody";
		public static final String keyBoolean_hasPlayedInitialAppIntroVideo = "hasPlayedInitialAppIntroVideo";
		public static final String keyBoolean_hasSeenWalkthrough = "hasSeenWalkthrough";
		public static final String keyLong_lastEpochFreeTrialDialogIsShown = "lastEpochFreeTrialDialogIsShown";
		public static final String keyLong_lastEpochRemoveAdDialogIsShown = "lastEpochRemoveAdDialogIsShown";
		public static final String keyLong_lastEpochFullscreenAdIsShown = "lastEpochFullscreenAdIsShown";
		public static final String keyLong_lastEpochAdvancedTransDialogIsShown = "lastEpochAdvancedTransDialogIsShown";
		public static final String keyLong_lastEpochUpdateNeededDialogIsShown = "lastEpochUpdateNeededDialogIsShown";
		public static final String keyString_versionWhenUpdateNeededDialogIsShown = "versionWhenUpdateNeededDialogIsShown";
		public static final String keyBoolean_autoSignin = "autoSignin";
		public static final String keyBoolean_forceRequestGoogleSiginin = "forceRequestGoogleSiginin";
		public static final String keyString_bestAwsRegionName = "bestAwsRegionName";
		public static final String keyString_bestAwsCompRegionName = "bestAwsCompRegionName";
		public static final String keyInteger_mainActivityTabIndex = "systemCode";
		public static final String keyString_wizardData = "wizardData";
		public static final String keyString_fcmToken = "fcmToken";
		public static final String keyString_lastSelfpromoBody = "lastSelfpromoBody";
    	
		// agoda
		public static final String keyBoolean_agodaHotelCitySeoul = "agodaHotelCitySeoul";
		public static final String keyBoolean_agodaHotelCityJeju = "agodaHotelCityJeju";
		public static final String keyBoolean_agodaHotelCityBusan = "agodaHotelCityBusan";
		public static final String keyBoolean_agodaHotelCityGangwon = "agodaHotelCityGangwon";
		public static final String keyBoolean_agodaHotelCityAll = "agodaHotelCityAll";
		public static final String keyInteger_agodaHotelStarRating = "agodaHotelStarRating";
		public static final String keyDouble_agodaHotelReviewRating = "agodaHotelReviewRating";
		public static final String keyString_agodaHotelOrderCodesStr = "agodaHotelOrderCodesStr";
    	
	/* General */
	
    	public static EncryptedPreferences getPreferences() {
			return encryptedPreferences;
    	}
		
	/* Defaults */
	
		public static final Integer defaultValue_systemCode = CConstants.systemCode;
		public static final String defaultValue_bestAwsRegionName = "ap-northeast-2";
		public static final String defaultValue_bestAwsCompRegionName = "ap-northeast-2";
		public static final String defaultValue_wizardData = "";
		
		public static final Boolean defaultValue_requestedPermissionAccessFineLocation = false;
		/**
		 * Many defaults below alias an earlier default instead of repeating a literal. Changing
		 * one default changes every default chained to it.
		 */
		public static final Double defaultValue_lastGeolocLat = 0.0;
		public static final Double defaultValue_lastGeolocLng = defaultValue_lastGeolocLat;
		public static final String defaultValue_lastLangCode = "";
		public static final String defaultValue_googleUserId = "";
		public static final String defaultValue_userIdForAd = "";
		public static final String defaultValue_email = "";
		public static final String defaultValue_firstName = "";
		public static final Boolean defaultValue_incompletePurchaseExists = defaultValue_requestedPermissionAccessFineLocation;
		public static final String defaultValue_incompletePurchaseAccountId = "";
		public static final String defaultValue_incompletePurchaseProductId = "";
		public static final String defaultValue_incompletePurchaseSelfpromoBody = "";
		/**
		 * Resolves through defaultValue_incompletePurchaseExists to
		 * defaultValue_requestedPermissionAccessFineLocation, so it is false.
		 */
		public static final Boolean defaultValue_hasPlayedInitialAppIntroVideo = defaultValue_incompletePurchaseExists;
		/**
		 * True. The city defaults below chain from it: Seoul takes this value, Jeju takes Seoul's,
		 * and so on down to All. All five are therefore true, and they change together with this
		 * one.
		 */
		public static final Boolean defaultValue_hasSeenWalkthrough = true;
		/**
		 * A zero epoch. The four lastEpoch defaults after it chain from this one, so they are 0 as
		 * well.
		 */
		public static final Long defaultValue_lastEpochFreeTrialDialogIsShown = 0l;
		public static final Long defaultValue_lastEpochRemoveAdDialogIsShown = defaultValue_lastEpochFreeTrialDialogIsShown;
		public static final Long defaultValue_lastEpochFullscreenAdIsShown = defaultValue_lastEpochRemoveAdDialogIsShown;
		public static final Long defaultValue_lastEpochAdvancedTransDialogIsShown = defaultValue_lastEpochFullscreenAdIsShown;
		public static final Long defaultValue_lastEpochUpdateNeededDialogIsShown = defaultValue_lastEpochAdvancedTransDialogIsShown;
		public static final String defaultValue_versionWhenUpdateNeededDialogIsShown = "";
		/**
		 * Chains to defaultValue_hasPlayedInitialAppIntroVideo, so it is false.
		 * defaultValue_forceRequestGoogleSiginin chains to this one and is false too.
		 */
		public static final Boolean defaultValue_autoSignin = defaultValue_hasPlayedInitialAppIntroVideo;
		public static final Boolean defaultValue_forceRequestGoogleSiginin = defaultValue_autoSignin;
		public static final Integer defaultValue_mainActivityTabIndex = 0;
		public static final String defaultValue_fcmToken = "";
		public static final String defaultValue_lastSelfpromoBody = "";
		
		// agoda search
		public static final Boolean defaultValue_agodaHotelCitySeoul = defaultValue_hasSeenWalkthrough;
		public static final Boolean defaultValue_agodaHotelCityJeju = defaultValue_agodaHotelCitySeoul;
		public static final Boolean defaultValue_agodaHotelCityBusan = defaultValue_agodaHotelCityJeju;
		public static final Boolean defaultValue_agodaHotelCityGangwon = defaultValue_agodaHotelCityBusan;
		public static final Boolean defaultValue_agodaHotelCityAll = defaultValue_agodaHotelCityGangwon;
		/**
		 * Aliases defaultValue_mainActivityTabIndex, so an unset star rating reads as 0.
		 */
		public static final Integer defaultValue_agodaHotelStarRating = defaultValue_mainActivityTabIndex;
		/**
		 * Chains through defaultValue_lastGeolocLng to defaultValue_lastGeolocLat, so an unset
		 * review rating reads as 0.0.
		 */
		public static final Double defaultValue_agodaHotelReviewRating = defaultValue_lastGeolocLng;
		
    	public static final String defaultValue_agodaHotelOrderCodesStr = "";

	/* Methods */
    
    	public static void setup(@NonNull final Context context) {
    		// A second call returns without rebuilding, even when given a different context.
    		if(initialized) {
    			return;
    		}
    		initialized = true;
    		
    		// Built from the application context, so the store does not hold on to a caller's
    		// activity.
    		encryptedPreferences = new EncryptedPreferences.Builder(context.getApplicationContext()).withEncryptionPassword("password").build();
    	}
    	
		/* Preferences access */
			
				public static void setAgodaHotelCitySeoul(final @NonNull Context context, final boolean value) {
					// Each setter opens its own editor and applies a single value, so setting
					// several values means several separate applies.
					getPreferences().edit().putBoolean(keyBoolean_agodaHotelCitySeoul, value).apply();
				}
		
				public static boolean getAgodaHotelCitySeoul(final @NonNull Context context) {
					// The Boolean default is unboxed here. With nothing stored, this returns true.
					return getPreferences().getBoolean(keyBoolean_agodaHotelCitySeoul, defaultValue_agodaHotelCitySeoul);
				}
		
				public static void setAgodaHotelCityJeju(final @NonNull Context context, final boolean value) {
					getPreferences().edit().putBoolean(keyBoolean_agodaHotelCityJeju, value).apply();
				}
		
				public static boolean getAgodaHotelCityJeju(final @NonNull Context context) {
					return getPreferences().getBoolean(keyBoolean_agodaHotelCityJeju, defaultValue_agodaHotelCityJeju);
				}
		
				public static void setAgodaHotelCityBusan(final @NonNull Context context, final boolean value) {
					getPreferences().edit().putBoolean(keyBoolean_agodaHotelCityBusan, value).apply();
				}
		
				public static boolean getAgodaHotelCityBusan(final @NonNull Context context) {
					return getPreferences().getBoolean(keyBoolean_agodaHotelCityBusan, defaultValue_agodaHotelCityBusan);
				}
		
				public static void setAgodaHotelCityGangwon(final @NonNull Context context, final boolean value) {
					getPreferences().edit().putBoolean(keyBoolean_agodaHotelCityGangwon, value).apply();
				}
		
				public static boolean getAgodaHotelCityGangwon(final @NonNull Context context) {
					return getPreferences().getBoolean(keyBoolean_agodaHotelCityGangwon, defaultValue_agodaHotelCityGangwon);
				}
		
				public static void setAgodaHotelCityAll(final @NonNull Context context, final boolean value) {
					getPreferences().edit().putBoolean(keyBoolean_agodaHotelCityAll, value).apply();
				}
		
				public static boolean getAgodaHotelCityAll(final @NonNull Context context) {
					return getPreferences().getBoolean(keyBoolean_agodaHotelCityAll, defaultValue_agodaHotelCityAll);
				}
		
				public static void setAgodaHotelStarRating(final @NonNull Context context, final int value) {
					getPreferences().edit().putInt(keyInteger_agodaHotelStarRating, value).apply();
				}
		
				public static int getAgodaHotelStarRating(final @NonNull Context context) {
					// Returns 0 when nothing is stored.
					return getPreferences().getInt(keyInteger_agodaHotelStarRating, defaultValue_agodaHotelStarRating);
				}
		
		        public static void setAgodaHotelReviewRating(final @NonNull Context context, final double value) {
		        	// putDouble only fills the editor, so apply has to follow for the value to be
		        	// saved.
		        	final EncryptedPreferences.EncryptedEditor editor = getPreferences().edit();
		            putDouble(editor, keyDouble_agodaHotelReviewRating, value);
		            editor.apply();
		        }
		
		        public static double getAgodaHotelReviewRating(final @NonNull Context context) {
		            // Returns 0.0 when nothing is stored, through the chained default.
		            return getDouble(keyDouble_agodaHotelReviewRating, defaultValue_agodaHotelReviewRating);
		        }
		
		        public static void setAgodaHotelOrderCodesStr(final @NonNull Context context, final String value) {
		            getPreferences().edit().putString(keyString_agodaHotelOrderCodesStr, value).apply();
		        }
		
		        public static String getAgodaHotelOrderCodesStr(final @NonNull Context context) {
		            // Returns an empty string when nothing is stored.
		            return getPreferences().getString(keyString_agodaHotelOrderCodesStr, defaultValue_agodaHotelOrderCodesStr);
		        }
		
				// doubles are stored as their raw long bits
				public static EncryptedPreferences.EncryptedEditor putDouble(final @NonNull EncryptedPreferences.EncryptedEditor editor, final String keyDouble, final double value) {
				    editor.putLong(keyDouble, Double.doubleToRawLongBits(value));
				    return editor;
				}
	
				public static double getDouble(final String key, final double defaultValue) {
				    // Without this check, a missing key would read as getLong(key, 0), and
				    // longBitsToDouble(0) is 0.0, which would hide any non-zero default.
				    if (!getPreferences().contains(key)) {
				        return defaultValue;
				    }
				    // The 0 fallback is reached only if the key disappears between the contains
				    // check and this read.
				    return Double.longBitsToDouble(getPreferences().getLong(key, 0));
				}
    }
