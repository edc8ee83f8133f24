/*
 * Declares static native string accessors for service endpoints, keys and credentials, implemented
 * in native code through JNI. Most come in Stg/Prd pairs or Debug/Release pairs, and the caller
 * picks the variant to use. Any call made before the native library is loaded throws
 * UnsatisfiedLinkError. The class holds no state, so each call goes straight across the JNI
 * boundary.
 */
package com.belmerel.kdating;

public class CNativeLib {
  public static native String getGoogleApiKeyStg();
  public static native String getGoogleApiKeyPrd();
  public static native String getGoogleOAuthClientIdDebug();
  public static native String getGoogleOAuthClientIdRelease();
  public static native String getGamesUrlStg();
  public static native String getGamesUrlPrd();
  public static native String getWasUrlStg();
  public static native String getWasUrlPrd();
  public static native String getWebApiXmlNs();
  public static native String getWebApiPublicKeyStg();
  public static native String getWebApiPrivateKeyStg();
  public static native String getWebApiPublicKeyPrd();
  public static native String getWebApiPrivateKeyPrd();
  public static native String getEventWssUrlStg();
  public static native String getEventWssUrlPrd();
  public static native String getEventWssAccessKeyStg();
  public static native String getEventWssAccessKeyPrd();
  public static native String getLingvanexApiKey();
  public static native String getYandexApiKeyStg();
  public static native String getYandexApiKeyPrd();
  public static native String getAwsAccessKeyIdStg();
  public static native String getAwsSecretAccessKeyStg();
  public static native String getAwsAccessKeyIdPrd();
  public static native String getAwsSecretAccessKeyPrd();
  public static native String getPhotoMaxNudityAllowed();
  public static native String getAppLovinSdkKey();
  public static native String getAppLovinAdUnitId();
  public static native String getAppLovinBannerAdUnitId();
  public static native String getCoturnUsername();
  public static native String getCoturnCredential();
}//class CNativeLib
