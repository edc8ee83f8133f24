/*
 * Runs the login screen: a Google sign-in button leads through Google account selection and a
 * Firebase credential sign-in, then to the app's own signin web API, whose result opens either the
 * agreement sheet or the main screen. When a location is available, a live or stored coordinate is
 * reverse-geocoded on a background thread to get a country code, and the result is posted back to
 * the UI thread before the API call is made. isLoggingIn blocks repeated attempts and is cleared
 * when Google or Firebase sign-in fails or is cancelled. hasLogoAnimated lets the start-logo
 * animation play once, and both flags are kept across recreation through the saved instance state.
 * Nested callbacks hold the activity through WeakReferences and check it and its binding again
 * before touching it.
 */
package com.belmerel.kdating.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CApp;
import com.belmerel.kdating.CAppDefaults;
import com.belmerel.kdating.CConstants;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CLocManager;
import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CNativeLib;
import com.belmerel.kdating.CStore;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.CWizard;
import com.belmerel.kdating.R;
import com.belmerel.kdating.databinding.ActivityLoginBinding;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;

import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

/**
 * Mutable state here (binding, options, isLoggingIn, hasLogoAnimated, googleSignInClient) is
 * shared by the click listener, the result launchers and the nested Runnables and listeners, which
 * all reach it through a weak reference to this activity.
 */
public class CLoginActivity extends CBaseActivity {
    /**
     * Passed in the intent's "options" extra and read back by getOptionsFromIntent in onCreate; it
     * implements Serializable so it can travel as an Intent extra.
     */
    public static class Options implements Serializable {
        /**
         * When true, onResume finishes a live CInitialActivity and plays the start-logo animation
         * once.
         */
        public final boolean isFromInitialActivity;

        public Options(boolean isInitialActivity)
        {
            isFromInitialActivity = isInitialActivity;
        }
    }

    /**
     * Set in onCreate and cleared in onDestroy only if it still points at the instance being
     * destroyed, so an older instance that is destroyed after a newer one was created does not
     * clear the newer reference.
     */
    public static CLoginActivity activeInstance = null;

    public ActivityLoginBinding binding;
    public Options options;

    public GoogleSignInClient googleSignInClient;
    /**
     * Boxed Boolean so it can be written with putSerializable and cast back in onCreate. The click
     * handler sets it to true only in the stored-account branch and ignores further Google button
     * clicks while it is true.
     */
    public Boolean isLoggingIn = false;

    /**
     * Starts false and is set to true in onResume just before the logo animation is posted, so
     * repeated resumes do not queue a second animation.
     */
    public boolean hasLogoAnimated;

    /**
     * Either argument may be null; makeSigninParam then leaves the location or country fields
     * unset. The listener holds only a weak reference, so a pending request does not keep a
     * finished activity alive.
     */
    public final void callSignInApi(Location location, String currCountryCode)
    {
        var activityRef = new WeakReference<>(this);

        // API 를 호출
        CWebApiClient.getInstance().callApi("signin", makeSigninParam(this, location, currCountryCode), CApiModel.SigninOk.class, new SignInApiListener(activityRef), true, true, 0, this, null);
    }

    /**
     * Reads the Google user ID, FCM token and AWS region name from preferences and adds the app
     * version, location, country and OS language. It throws AssertionError when no googleUserId is
     * stored, so callers must save it first: the stored-account click path and
     * FirebaseSignInCompleteListener both write it before sign-in starts.
     */
    public static CApiModel.SigninParam makeSigninParam(Context context, Location location, String currCountryCode)
    {
        var param = new CApiModel.SigninParam();

        // The platform block carries only the app version read from the context.
        var android = new CApiModel.SigninParam.Android();
        android.appVersion = CUtil.getAppVersion(context);
        param.platform = android;

        var google = new CApiModel.SigninParam.Google();
        // An empty default marks the ID as missing, which the next check turns into an
        // AssertionError.
        google.googleUserId = CAppDefaults.getPreferences().getString("googleUserId", "");
        if(google.googleUserId.equals(""))
            throw new AssertionError("google.googleUserId.equals(CAppDefaults.defaultValue_googleUserId)");
        param.userInfo = google;

        // FCM 토큰 얻기
        var fcmToken = CAppDefaults.getPreferences().getString("fcmToken", "");
        // The token is sent only if one is stored and non-empty; otherwise the field keeps its
        // default value.
        if(!CUtil.isEmptyStr(fcmToken, false))
            param.fcmToken = fcmToken;

        // Best AWS Api Region 이름 얻기
        param.bestAwsRegionName = CAppDefaults.getPreferences().getString("bestAwsRegionName", "ap-northeast-2");

        // Location 을 파라미터에 기록
        if(location != null)
        {
            // A location rebuilt from stored coordinates in startSignInWithLocation is sent the
            // same way as a live fix.
            param.geolocLat = location.getLatitude();
            param.geolocLng = location.getLongitude();
        }

        // currCountryCode 를 파라미터에 기록
        if(!CUtil.isEmptyStr(currCountryCode, false))
            param.currCountryCode = currCountryCode;

        // 현재의 OS language code 를 파라미터에 기록
        param.osLangCode = CUtil.getCurrentLangCode();

        return param;
    }

    /**
     * Chooses among three cases. If the location manager is enabled and has a valid fix, that fix
     * is geocoded. Otherwise, if both stored coordinates differ from their defaults, a location is
     * built from them and geocoded. If neither holds, the API is called at once with no location
     * and no country. Both geocode cases end in callSignInApi on the UI thread.
     */
    public static void startSignInWithLocation(CLoginActivity activity)
    {
        // geolocation을 매니저로부터 얻는다
        var locManager = CLocManager.getInstance();
        var location = locManager.getValidLocation();
        if(locManager.isEnabled() && (location != null))
        {
            // geolocation을 쓸수 있는 경우에는 이 geolocation을 파라메터에 추가하면서 signin api를 호출한다

            // local thread 에서 국가코드를 얻고 최종 api 호출을 지령한다
            var activityRef = new WeakReference<>(activity);
            // Geocoder.getFromLocation is a blocking lookup, so it runs on a new thread;
            // GeocodeTask uses runOnUiThread to return to the activity.
            var thread = new Thread(new GeocodeTask(activityRef, location));
            thread.start();
        }
        else
        {
            // 현재의 geolocation 이 쓸수 없으면 기록된 geolocation 을 사용한다
            Double lastGeolocLat = CAppDefaults.getDouble("lastGeolocLat", CAppDefaults.defaultValue_lastGeolocLat);
            Double lastGeolocLng = CAppDefaults.getDouble("lastGeolocLng", CAppDefaults.defaultValue_lastGeolocLng);
            // Both stored values must differ from their defaults; if either still equals its
            // default, the stored location is treated as absent.
            if(!lastGeolocLat.equals(CAppDefaults.defaultValue_lastGeolocLat) && !lastGeolocLng.equals(CAppDefaults.defaultValue_lastGeolocLng))
            {
                // The provider string is only a label; only the latitude and longitude set next
                // are read later.
                location = new Location("manual");
                location.setLatitude(lastGeolocLat);
                location.setLongitude(lastGeolocLng);

                // local thread 에서 국가코드를 얻고 최종 api 호출을 지령한다
                var activityRef = new WeakReference<>(activity);
                var thread = new Thread(new GeocodeTask(activityRef, location));
                thread.start();
            }
            else
            {
                // No usable location: the signin call is made directly on the caller's thread with
                // both arguments null.
                activity.callSignInApi(null, null);
            }
        }
    }

    /**
     * Shared by the Google login and business-info buttons; onSingleClick tells them apart by
     * comparing the clicked view with the binding's views. It captures a weak reference at
     * construction, so it does not hold the activity strongly.
     */
    public final CUtil.SingleClickListener singleClickListener = new CUtil.SingleClickListener() {
        private final WeakReference<CLoginActivity> activityRef = new WeakReference<>(CLoginActivity.this);

        @Override
        public void onSingleClick(View view)
        {
            // activity 가 유효한지 검사한다
            var activity = activityRef.get();
            // Clicks on a destroyed or finishing activity, or after onDestroy has cleared binding,
            // are dropped.
            if(CUtil.isActivityInvalid(activity))
                return;

            // checking
            if(activity.binding == null)
                return;

            // Google-Login View group 을 눌렀을때
            if(view == activity.binding.googleLoginVG)
            {
                // 만일 아직 Sign-In 을 시도하지 않은 경우
                if(!activity.isLoggingIn)
                {
                    // 기록된 Google User ID 가 있는지 검사한다
                    var googleUserId = CAppDefaults.getPreferences().getString("googleUserId", "");
                    // When this flag is set, a fresh Google sign-in runs even if a user ID is
                    // already stored.
                    var forceRequestGoogleSignin = CAppDefaults.getPreferences().getBoolean("forceRequestGoogleSiginin", CAppDefaults.defaultValue_forceRequestGoogleSiginin);
                    // A missing ID or the force flag sends the user through the Google picker
                    // after signing the client out of the previous Google account. Otherwise the
                    // Firebase user cached from an earlier session is reused and no picker is
                    // shown.
                    if(CUtil.isEmptyStr(googleUserId, false) || forceRequestGoogleSignin)
                    {
                        // Google Sign-In 을 진행한다

                        // 이전 Google 계정에서 sign out 시킨다.
                        activity.googleSignInClient.signOut();

                        // startGoogleSignIn does not set isLoggingIn to true itself; it only
                        // clears it on failure.
                        startGoogleSignIn(activity);
                    }
                    else
                    {
                        // 앞의 Sign-In 정보로부터 Firebase Account 를 얻는다
                        activity.isLoggingIn = true;
                        // Null when Firebase has no signed-in user; in that case the full Google
                        // sign-in runs instead.
                        var firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
                        if(firebaseUser != null)
                        {
                            // user 의 정보들을 얻어 본다.
                            CUtil.logDebug("CLoginActivity getLastSignedInAccount user email: " + firebaseUser.getEmail());
                            CUtil.logDebug("CLoginActivity getLastSignedInAccount user name: " + firebaseUser.getDisplayName());
                            CUtil.logDebug("CLoginActivity getLastSignedInAccount user UID: " + firebaseUser.getUid());

                            // 만일 UID 가 옛 Sign-In 정보에서의 값과 차이가 있으면 갱신한다
                            if(!googleUserId.equals(firebaseUser.getUid()))
                            {
                                // The stored profile is rewritten only when the Firebase UID
                                // differs from the saved one, which keeps googleUserId in step
                                // with Firebase before makeSigninParam reads it.
                                CAppDefaults.getPreferences().edit()
                                    .putString("googleUserId", firebaseUser.getUid())
                                    .putString("firstName", firebaseUser.getDisplayName())
                                    .putString("email", firebaseUser.getEmail())
                                    .apply()
                                ;
                            }

                            // API 호출을 진행한다
                            startSignInWithLocation(activity);
                        }
                        else
                        {
                            // Google Sign-In 을 진행한다
                            startGoogleSignIn(activity);
                        }
                    }
                }
            }
            else if(view == activity.binding.bizInfoVG)
            {
                // Opens the business information page with ACTION_VIEW. ActivityNotFoundException
                // is thrown when no installed app can handle the intent, and a generic error
                // dialog is shown instead.
                try
                {
                    var websiteIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sample-company.example/bizinfo"));
                    activity.startActivity(websiteIntent);
                }
                catch (ActivityNotFoundException e)
                {
                    // exception 로그
                    CUtil.logException(e);

                    // 알림정보를 출력한다
                    activity.showSimpleDialog(null,
                        activity.getString(R.string.error),
                        activity.getColor(R.color.errorColor),
                        activity.getString(R.string.unknown_error_desc),
                        activity.defaultActivityLauncher
                    );
                }
            }
        }
    };

    /**
     * Launches the Google account picker with the legacy startActivityForResult, so the result
     * comes back in onActivityResult under the googleSignin request code. FirebaseApp.getInstance
     * throws IllegalStateException when no default app exists; the catch below handles that like
     * any other failure by clearing isLoggingIn and showing the failure dialog.
     */
    public static void startGoogleSignIn(CLoginActivity activity)
    {
        try
        {
            // 만일 Firebase 가 초기화되지 않았다면 error 로 인식한다
            if(FirebaseApp.getInstance() == null)
            {
                // error 로그
                CUtil.logError("Firebase not initialized when requesting Google Sign-in");

                // 알림정보를 출력한다
                activity.isLoggingIn = false;
                // The same failure dialog is used on every Google and Firebase sign-in failure
                // path in this class.
                activity.showSimpleDialog(null,
                    activity.getString(R.string.signin_with_google_failure),
                    activity.getColor(R.color.errorColor),
                    activity.getString(R.string.signin_with_google_failure_desc),
                    activity.defaultActivityLauncher
                );

                return;
            }

            // Google Sign-In 화면을 띄운다. 결과는 onActivityResult 에서 처리된다.
            var signinIntent = activity.googleSignInClient.getSignInIntent();
            // The request code must match the one onActivityResult checks, or the result is passed
            // only to the base class.
            activity.startActivityForResult(signinIntent, CMiscTypes.ActivityRequestCode.googleSignin);
        }
        catch (Exception e)
        {
            // exception 로그
            CUtil.logException(e);

            // 알림정보를 출력한다
            activity.isLoggingIn = false;
            activity.showSimpleDialog(null,
                activity.getString(R.string.signin_with_google_failure),
                activity.getColor(R.color.errorColor),
                activity.getString(R.string.signin_with_google_failure_desc),
                activity.defaultActivityLauncher
            );
        }
    }

    /**
     * Returns early when a video activity is already live, so a second callback cannot open a
     * second player. The played flag is saved before launch, and whichever way the video closes,
     * introVideoLauncher then starts the wizard.
     */
    public final void showAppIntroVideo(String videoUrl)
    {
        // 인트로 비디오를 보고있는 activity 가 없는것을 확인한다.
        if(CApp.getInstance().isActivityLive(CAppIntroVideoActivity.class))
            return;

        // 이미 인트로 비디오를 재생했다는 설정을 한다
        CAppDefaults.getPreferences().edit().putBoolean("hasPlayedInitialAppIntroVideo", true).apply();

        // app intro video activity 을 시작시킨다.
        var videoOptions = new CAppIntroVideoActivity.Options(false, videoUrl);
        // The intent is built from the application instance; the "options" extra carries whether
        // it is the initial play (false here) and the URL.
        var videoIntent = new Intent(CApp.getInstance(), CAppIntroVideoActivity.class);
        videoIntent.putExtra("options", videoOptions);
        introVideoLauncher.launch(videoIntent);
        CAppIntroVideoActivity.overridePendingTransition(this, true);
    }

    /**
     * The result code is ignored: whether the video finishes or is closed, the wizard starts next.
     */
    public final ActivityResultLauncher introVideoLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(),
        new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result)
            {
                // wizard 시작
                CWizard.startWizard(CLoginActivity.this);
            }
        }
    );

    /**
     * Launched from SignInApiListener when the server reports the account as not prepared;
     * LoginResultCallback receives the sheet's result.
     */
    public final ActivityResultLauncher<Intent> agreementSheetLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(), new LoginResultCallback(this, 0));

    /**
     * After this dialog closes, the intro video is played if CData has one, or else the wizard
     * starts; AppIntroOrWizardStarter makes the same choice.
     */
    public final ActivityResultLauncher<Intent> appIntroDialogLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(),
        new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result)
            {
                // 인트로 비디오 정보를 읽는다
                var appIntroVideo = CData.getInstance().getAppIntroVideo();
                if(appIntroVideo != null)
                {
                    // 인트로 비디오를 출력한다
                    showAppIntroVideo(appIntroVideo.videoUrl);
                }
                else
                {
                    // wizard 시작
                    CWizard.startWizard(CLoginActivity.this);
                }
            }
        }
    );

    /**
     * Returns the instance set in onCreate, or null once it has been destroyed or before any was
     * created.
     */
    public static CLoginActivity getActiveActivity()
    {
        return activeInstance;
    }

    /**
     * Both directions use R.anim.nothing for entry and exit, so the screen changes with no visible
     * animation.
     */
    public static void overridePendingTransition(@NonNull AppCompatActivity activity, boolean startOrFinish)
    {
        if(startOrFinish)
            activity.overridePendingTransition(R.anim.nothing, R.anim.nothing); // 페지전환 애니메이션
        else
            activity.overridePendingTransition(R.anim.nothing, R.anim.nothing); // 페지전환 애니메이션
    }

    /**
     * Handles only the googleSignin request code; every other code is left to the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // base handler
        super.onActivityResult(requestCode, resultCode, data);

        // Google Sign-In 의 결과를 처리한다
        if(requestCode == CMiscTypes.ActivityRequestCode.googleSignin)
        {
            CUtil.logDebug("CLoginActivity::onActivityResult googleSignin resultCode: " + resultCode);

            // RESULT_OK goes on to Firebase, RESULT_CANCELED clears the flag without a dialog, and
            // any other code shows the failure dialog.
            switch (resultCode)
            {
                // Reads the signed-in account from the result intent. getResult throws
                // ApiException when Google reports a failed sign-in, and the catch below turns
                // that into the failure dialog.
                case Activity.RESULT_OK: {
                    // Google OAuth 계정을 얻는다.
                    var weakActivity = new WeakReference<>(this);
                    var getSignedInAccountFromIntentTask = GoogleSignIn.getSignedInAccountFromIntent(data);
                    try {
                        var signedInuserAccount = getSignedInAccountFromIntentTask.getResult(com.google.android.gms.common.api.ApiException.class);
                        CUtil.logDebug("CLoginActivity::onActivityResult googleSignin account: " + signedInuserAccount.toString());

                        var googleUserIdToken = signedInuserAccount.getIdToken();
                        // A Firebase credential is built from the Google ID token alone; the
                        // access-token argument is null.
                        var credential = GoogleAuthProvider.getCredential(googleUserIdToken, null);

                        try
                        {
                            // FirebaseApp.getInstance throws IllegalStateException when no default
                            // app exists, so this catch sees either that exception or the explicit
                            // throw, and both end in the failure dialog and an early return.
                            if (FirebaseApp.getInstance() == null)
                            {
                                throw new IllegalStateException("Firebase not initialized");
                            }
                        }
                        catch (Exception e)
                        {
                            // exception 로그
                            CUtil.logException(e);

                            // 알림정보를 출력한다
                            isLoggingIn = false;
                            showSimpleDialog(null,
                                getString(R.string.signin_with_google_failure),
                                getColor(R.color.errorColor),
                                getString(R.string.signin_with_google_failure_desc),
                                defaultActivityLauncher
                            );
                            return;
                        }

                        // Both listeners share one weak reference, so neither keeps the activity
                        // alive while the Firebase task runs.
                        FirebaseAuth.getInstance().signInWithCredential(credential)
                            .addOnCompleteListener(new FirebaseSignInCompleteListener(weakActivity))
                            .addOnFailureListener(new FirebaseSignInFailureListener(weakActivity));
                    }
                    catch (com.google.android.gms.common.api.ApiException e) {
                        // exception 로그
                        CUtil.logException(e);

                        // 알림정보를 출력한다
                        isLoggingIn = false;
                        showSimpleDialog(null,
                            getString(R.string.signin_with_google_failure),
                            getColor(R.color.errorColor),
                            getString(R.string.signin_with_google_failure_desc),
                            defaultActivityLauncher
                        );
                    }
                    break;
                }
                // The user backed out of the picker: the flag is cleared so the button works
                // again, and no dialog is shown.
                case Activity.RESULT_CANCELED: {
                    isLoggingIn = false;
                    break;
                }
                default: {
                    // 알림정보를 출력한다
                    isLoggingIn = false;
                    showSimpleDialog(null,
                        getString(R.string.signin_with_google_failure),
                        getColor(R.color.errorColor),
                        getString(R.string.signin_with_google_failure_desc),
                        defaultActivityLauncher
                    );
                    break;
                }
            }
        }
    }

    /**
     * Runs in order: options, binding, base setup, logo visibility, click listeners, Google
     * client, active mark and restored flags. When the intent carries no options, the app switches
     * to the initial activity and returns before any view exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // base create
        super.onCreate(savedInstanceState);

        // options 를 얻는다
        options = (Options)getOptionsFromIntent();
        if(options == null)
        {
            CUtil.switchToInitialActivity(this);
            return;
        }

        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The rest of setup is skipped when the base class setup returns false.
        if(!setup(binding.rootVG, binding.rootVG, false))
            return;

        // initial activity 로부터 온 경우로서 아직 로고애니메이션이 진행되지 않았다면
        // start logo 를 표시하고 animation 을 시작할 준비를 한다
        if(options.isFromInitialActivity && (!hasLogoAnimated))
        {
            // The large start logo shows while the final logo is hidden; LogoAnimationTask later
            // moves the start logo onto logoIV's place and swaps them.
            binding.startLogoIV.setVisibility(View.VISIBLE);
            binding.logoIV.setVisibility(View.INVISIBLE);
        }

        // 그렇지 않다면 로고를 즉시 표시한다
        else
        {
            // Any other launch, or a logo that has already animated, shows the final logo at once.
            binding.startLogoIV.setVisibility(View.INVISIBLE);
            binding.logoIV.setVisibility(View.VISIBLE);
        }

        // Google 로그인 단추에 click listener 를 설정한다
        binding.googleLoginVG.setOnClickListener(singleClickListener);

        // 만일 한국사용자일 경우 사업자정보보기 단추를 보여준다
        if(CUtil.getCurrentLangCode().equals("ko") || CUtil.getCurrentCountryCode().equals("KR"))
            binding.bizInfoVG.setOnClickListener(singleClickListener);
        else
            binding.bizInfoVG.setVisibility(View.GONE);

        // 쓰게 될 Google 인증 clinet id
        String google_client_id;
        // When CConstants.systemCode is 0 the debug OAuth client ID is used, and any other value
        // uses the release one; the ID token is requested for that client ID.
        if(CConstants.systemCode == 0)
            google_client_id = CNativeLib.getGoogleOAuthClientIdDebug();
        else
            google_client_id = CNativeLib.getGoogleOAuthClientIdRelease();

        // ID token 과 email 을 요청하기 위해서 GoogleSignInOptions를 리용한다.
        var gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(google_client_id)
            .requestEmail()
            .build()
        ;
        // The click handler and startGoogleSignIn use this client, so it must exist before any
        // click reaches them.
        googleSignInClient = GoogleSignIn.getClient(this, gso);

        // active 마크
        activeInstance = this;

        // 보관된 상태를 복귀한다
        if(savedInstanceState != null)
        {
            // isLoggingIn을 읽는다
            if(savedInstanceState.containsKey("isLoggingIn"))
                isLoggingIn = (Boolean)savedInstanceState.getSerializable("isLoggingIn");

            // hasLogoAnimated을 읽는다
            if(savedInstanceState.containsKey("hasLogoAnimated"))
                hasLogoAnimated = (Boolean)savedInstanceState.getSerializable("hasLogoAnimated");
        }
    }

    /**
     * binding is cleared first, so callbacks that arrive later see null and return early through
     * their binding checks.
     */
    @Override
    public void onDestroy()
    {
        // 이 activity 에서 사용된 resource 들을 해제한다
        binding = null;

        // active 마크 해제
        if(this == activeInstance)
            activeInstance = null;

        // base destroy
        super.onDestroy();
    }

    /**
     * When this activity is not the task root, isLoggingIn is cleared on every resume so the
     * button works again.
     */
    @Override
    public void onResume()
    {
        // base resume
        super.onResume();

        // task root 가 아니면 로그인 진행상태를 해제한다
        if(!isTaskRoot())
            isLoggingIn = false;

        // 만일 initial activity 가 대기중이라면 끝낸다
        if(options.isFromInitialActivity)
        {
            // The waiting initial activity is finished only here, once this screen has resumed, so
            // the initial screen stays until this one is in front.
            var initialActivity = CApp.getInstance().getLiveActivity(CInitialActivity.class);
            if(initialActivity != null)
            {
                initialActivity.finish();
                CInitialActivity.overridePendingTransition(this, false);
            }

            // initial activity 로부터 온 경우로서 아직 로고애니메이션이 진행되지 않았다면 로고애니메이션을 진행한다
            if(!hasLogoAnimated)
            {
                // The flag is set before the post, so a later resume does not start the animation
                // again even if this one is dropped because binding is null.
                hasLogoAnimated = true;

                // binding 이 유효한지 검사한다
                if(binding != null)
                {
                    var weakActivity = new WeakReference<>(this);
                    // Posting to logoIV runs the task after layout, when getLocationInWindow and
                    // the view sizes give laid-out values.
                    binding.logoIV.post(new LogoAnimationTask(weakActivity));
                }
            }
        }
    }

    /**
     * Both flags are saved boxed through putSerializable and read back with getSerializable casts
     * in onCreate.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle savedInstanceState)
    {
        // base handler
        super.onSaveInstanceState(savedInstanceState);

        // isLoggingIn 을 보관한다
        savedInstanceState.putSerializable("isLoggingIn", isLoggingIn);

        // hasLogoAnimated 을 보관한다
        savedInstanceState.putSerializable("hasLogoAnimated", hasLogoAnimated);
    }

    /**
     * A Runnable form of the intro-or-wizard choice: it plays the intro video when CData has one,
     * or else starts the wizard, doing nothing when the activity is gone or its binding is null.
     */
    static class AppIntroOrWizardStarter implements Runnable
    {
        public final WeakReference activityRef;

        public AppIntroOrWizardStarter(WeakReference activityRef)
        {
            super();

            this.activityRef = activityRef;
        }

        @Override
        public final void run()
        {
            var activity = (CLoginActivity)this.activityRef.get();
            if (CUtil.isActivityInvalid(activity)) return;
            if (activity.binding == null) return;
            WeakReference weakActivity = new WeakReference(activity);
            CApiModel.LocalizedVideo appIntroVideo = CData.getInstance().getAppIntroVideo();
            if (appIntroVideo == null) CWizard.startWizard(activity); else activity.showAppIntroVideo(appIntroVideo.videoUrl);
        }
    }

    /**
     * Runs on a worker thread: it reverse-geocodes the location, then posts one of three tasks to
     * the UI thread, and each of them calls callSignInApi with this task's location. The three
     * differ only in whether a country code is passed.
     */
    static class GeocodeTask implements Runnable
    {
        public final WeakReference activityRef;
        public final Location location;

        public GeocodeTask(WeakReference activityRef, Location location)
        {
            super();

            this.activityRef = activityRef;
            this.location = location;
        }

        @Override
        public final void run()
        {
            Location location = this.location;
            var activity = (CLoginActivity)this.activityRef.get();
            // The activity is checked before it is used as the Geocoder's Context.
            if (CUtil.isActivityInvalid(activity)) return;
            if (activity.binding == null) return;
            // The English locale affects the address text only; the ISO country code taken below
            // does not depend on it.
            var Geocoder = new Geocoder(activity, Locale.ENGLISH);
            try {
                // At most one result is asked for, so the list holds zero or one address, and that
                // address may still lack a country code.
                List<Address> addresses = Geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (CUtil.isEmpty(addresses)) activity.runOnUiThread(new SignInNoAddressTask(this)); else {
                    // 국가코드가 있는 첫 주소를 찾는다
                    Optional<Address> addressOptional = addresses.stream().filter(address -> address.getCountryCode() != null).findFirst();
                    // For example, one address with country code "KR" posts SignInWithCountryTask,
                    // which passes "KR"; an address with a null country code, or an empty result,
                    // posts SignInNoAddressTask with no country.
                    if (addressOptional.isPresent()) activity.runOnUiThread(new SignInWithCountryTask(this, addressOptional)); else activity.runOnUiThread(new SignInNoAddressTask(this));
                }
            } catch (IOException e) {
                // A failed lookup such as a network error does not stop sign-in: the location is
                // still sent, without a country.
                CUtil.logException(e);
                activity.runOnUiThread(new SignInGeocodeFailedTask(this));
            }
        }
    }

    /**
     * Runs on the UI thread. It is created only in the isPresent branch, so get() on the Optional
     * cannot throw.
     */
    static class SignInWithCountryTask implements Runnable
    {
        public final GeocodeTask geocodeTask;
        public final Optional addressOptional;

        public SignInWithCountryTask(GeocodeTask geocodeTask, Optional addressOptional)
        {
            super();

            this.geocodeTask = geocodeTask;
            this.addressOptional = addressOptional;
        }

        @Override
        public final void run()
        {
            var activity = (CLoginActivity)this.geocodeTask.activityRef.get();
            if (CUtil.isActivityInvalid(activity)) return;
            if (activity.binding == null) return;
            activity.callSignInApi(this.geocodeTask.location, ((Address)this.addressOptional.get()).getCountryCode());
        }
    }

    /**
     * Runs on the UI thread when geocoding found no address with a country code; it signs in with
     * the location and a null country.
     */
    static class SignInNoAddressTask implements Runnable
    {
        public final GeocodeTask geocodeTask;

        public SignInNoAddressTask(GeocodeTask geocodeTask)
        {
            super();

            this.geocodeTask = geocodeTask;
        }

        @Override
        public final void run()
        {
            var activity = (CLoginActivity)this.geocodeTask.activityRef.get();
            if (CUtil.isActivityInvalid(activity)) return;
            if (activity.binding == null) return;
            activity.callSignInApi(this.geocodeTask.location, null);
        }
    }

    /**
     * Runs on the UI thread after the geocoder threw IOException; it behaves like
     * SignInNoAddressTask.
     */
    static class SignInGeocodeFailedTask implements Runnable
    {
        public final GeocodeTask geocodeTask;

        public SignInGeocodeFailedTask(GeocodeTask geocodeTask)
        {
            super();

            this.geocodeTask = geocodeTask;
        }

        @Override
        public final void run()
        {
            var activity = (CLoginActivity)this.geocodeTask.activityRef.get();
            if (CUtil.isActivityInvalid(activity)) return;
            if (activity.binding == null) return;
            activity.callSignInApi(this.geocodeTask.location, null);
        }
    }

    /**
     * Receives the signin API result and holds the activity only weakly; each callback returns
     * early when the activity or its binding is gone.
     */
    static class SignInApiListener extends CWebApiClient.CallApiListener
    {
        public final WeakReference activityRef;

        public SignInApiListener(WeakReference activityRef)
        {
            super();

            this.activityRef = activityRef;
        }

        @Override
        public final boolean webApiClientApiError(String errorReason, String errorExtra, String title, String desc)
        {
            var activity = (CLoginActivity)this.activityRef.get();
            if (CUtil.isActivityInvalid(activity)) return false;
            if (activity.binding == null) return false;
            return activity.checkIfAccountBlocked(errorReason, errorExtra);
        }

        @Override
        public final void webApiClientApiOk(Object okObject)
        {
            var activity = (CLoginActivity)this.activityRef.get();
            if (CUtil.isActivityInvalid(activity)) return;
            if (activity.binding == null) return;
            CApiModel.SigninOk signinOk = (CApiModel.SigninOk)okObject;
            CData.getInstance().readFromApiModel(signinOk);
            if (!signinOk.hasPrepared) {
                // Skipped when an agreement sheet is already live, so a repeated result cannot
                // stack a second sheet.
                if (!CApp.getInstance().isActivityLive(CAgreementSheetActivity.class)) {
                    CAgreementSheetActivity.Options options = new CAgreementSheetActivity.Options();
                    Intent agreementSheetIntent = new Intent(CApp.getInstance(), CAgreementSheetActivity.class);
                    agreementSheetIntent.putExtra("options", options);
                    activity.agreementSheetLauncher.launch(agreementSheetIntent);
                    CAgreementSheetActivity.overridePendingTransition(activity, true);
                }
            } else {
                // Recovery of unfinished purchases is started before the switch to the main
                // activity; its success callback only writes a debug log.
                CStore.OnSuccessCallback OnSuccessCallback = new IncompletePurchaseCallback();
                CStore.getInstance().handleIncompletePurchase(activity, OnSuccessCallback);
                CUtil.switchToMainActivity(activity);
                CWebApiClient.getInstance().startCheckingAccessTokenExpTime();
            }
        }
    }

    /**
     * The success callback for incomplete-purchase recovery; it only logs, and no failure handling
     * is attached here.
     */
    static class IncompletePurchaseCallback implements CStore.OnSuccessCallback
    {
        public IncompletePurchaseCallback()
        {
            super();
        }

        @Override
        public final void onSuccess()
        {
            CUtil.logDebug("CLoginActivity::signin Successfully recovered incomplete purchase");
        }
    }

    /**
     * Moves the start logo's centre onto logoIV's centre while scaling it to 0.65. Example: a
     * 200x200 start logo at (100,400) relative to rootVG has its centre at (200,500); a 130x130
     * logoIV at (140,150) has its centre at (205,215); the translation is (5,-285), and 200 x 0.65
     * = 130 matches the final size.
     */
    static class LogoAnimationTask implements Runnable
    {
        public final WeakReference activityRef;

        public LogoAnimationTask(WeakReference activityRef)
        {
            super();

            this.activityRef = activityRef;
        }

        @Override
        public final void run()
        {
            // activity 가 유요한지 검사한다
            var activity = (CLoginActivity)this.activityRef.get();
            if (CUtil.isActivityInvalid(activity)) return;
            if (activity.binding == null) return;

            // start logo 의 animation 을 진행한다
            // 새 위치와 원래위치 사이의 이동거리를 계산한다.
            var weakActivity2 = new WeakReference(activity);
            int[] startLoc = new int[2];
            int[] endLoc = new int[2];
            int[] rootLoc = new int[2];
            activity.binding.startLogoIV.getLocationInWindow(startLoc);
            activity.binding.logoIV.getLocationInWindow(endLoc);
            activity.binding.rootVG.getLocationInWindow(rootLoc);
            // Positions are taken relative to rootVG and half the size is added to reach each
            // view's centre. Because scaling uses the view's default centre pivot, matching
            // centres line up the scaled start logo with logoIV.
            float startX = startLoc[0] - rootLoc[0] + ((float)activity.binding.startLogoIV.getWidth()) / 2.0F;
            float startY = startLoc[1] - rootLoc[1] + ((float)activity.binding.startLogoIV.getHeight()) / 2.0F;
            float endX = endLoc[0] - rootLoc[0] + ((float)activity.binding.logoIV.getWidth()) / 2.0F;
            float endY = endLoc[1] - rootLoc[1] + ((float)activity.binding.logoIV.getHeight()) / 2.0F;
            float translateX = endX - startX;
            float translateY = endY - startY;
            ObjectAnimator translateAnimX = ObjectAnimator.ofFloat(activity.binding.startLogoIV, "translationX", 0.0F, translateX);
            ObjectAnimator translateAnimY = ObjectAnimator.ofFloat(activity.binding.startLogoIV, "translationY", 0.0F, translateY);
            ObjectAnimator scaleAnimX = ObjectAnimator.ofFloat(activity.binding.startLogoIV, "scaleX", 1.0F, 0.65F);
            ObjectAnimator scaleAnimY = ObjectAnimator.ofFloat(activity.binding.startLogoIV, "scaleY", 1.0F, 0.65F);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(translateAnimX, translateAnimY, scaleAnimX, scaleAnimY);
            // The translate and scale animators run together for 600 ms with an interpolator that
            // accelerates, then decelerates.
            animatorSet.setDuration(600);
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            // The listener swaps the two logos when the animation ends or is cancelled.
            animatorSet.addListener(new LogoAnimatorListener(weakActivity2));
            animatorSet.start();
        }
    }

    /**
     * On end or cancel, it hides startLogoIV, shows logoIV and resets startLogoIV's translation
     * and scale, so a later showing starts from its layout position at full size.
     */
    static class LogoAnimatorListener implements Animator.AnimatorListener
    {
        public final WeakReference activityRef;

        public LogoAnimatorListener(WeakReference activityRef)
        {
            super();

            this.activityRef = activityRef;
        }

        @Override
        public final void onAnimationCancel(Animator animator)
        {
            var activity = (CLoginActivity)this.activityRef.get();
            if (CUtil.isActivityInvalid(activity)) return;
            if (activity.binding == null) return;
            activity.binding.startLogoIV.setVisibility(View.INVISIBLE);
            activity.binding.logoIV.setVisibility(View.VISIBLE);
            activity.binding.startLogoIV.setTranslationX(0.0F);
            activity.binding.startLogoIV.setTranslationY(0.0F);
            activity.binding.startLogoIV.setScaleX(1.0F);
            activity.binding.startLogoIV.setScaleY(1.0F);
        }

        @Override
        public final void onAnimationEnd(Animator animator)
        {
            var activity = (CLoginActivity)this.activityRef.get();
            if (CUtil.isActivityInvalid(activity)) return;
            if (activity.binding == null) return;
            activity.binding.startLogoIV.setVisibility(View.INVISIBLE);
            activity.binding.logoIV.setVisibility(View.VISIBLE);
            activity.binding.startLogoIV.setTranslationX(0.0F);
            activity.binding.startLogoIV.setTranslationY(0.0F);
            activity.binding.startLogoIV.setScaleX(1.0F);
            activity.binding.startLogoIV.setScaleY(1.0F);
        }

        @Override
        public final void onAnimationRepeat(Animator animator)
        {
        }

        @Override
        public final void onAnimationStart(Animator animator)
        {
        }
    }

    /**
     * Logs the Firebase error, clears isLoggingIn and shows the Google sign-in failure dialog,
     * unless the activity or its binding is gone.
     */
    static class FirebaseSignInFailureListener implements OnFailureListener
    {
        public final WeakReference activityRef;

        public FirebaseSignInFailureListener(WeakReference activityRef)
        {
            super();

            this.activityRef = activityRef;
        }

        @Override
        public final void onFailure(Exception exception)
        {
            var activity = (CLoginActivity)this.activityRef.get();
            if (CUtil.isActivityInvalid(activity)) return;
            if (activity.binding == null) return;
            CUtil.logException(exception);
            activity.isLoggingIn = false;
            activity.showSimpleDialog(null, activity.getString(R.string.signin_with_google_failure), activity.getColor(R.color.errorColor), activity.getString(R.string.signin_with_google_failure_desc), activity.defaultActivityLauncher);
        }
    }

    /**
     * On success it reads the current Firebase user and saves its UID, name and email before
     * startSignInWithLocation, because makeSigninParam throws when googleUserId is missing. A
     * failed task or a null user clears isLoggingIn and shows the failure dialog.
     */
    static class FirebaseSignInCompleteListener implements OnCompleteListener<AuthResult>
    {
        public final WeakReference activityRef;

        public FirebaseSignInCompleteListener(WeakReference activityRef)
        {
            super();

            this.activityRef = activityRef;
        }

        @Override
        public final void onComplete(Task task)
        {
            var activity = (CLoginActivity)this.activityRef.get();
            if (CUtil.isActivityInvalid(activity)) return;
            if (activity.binding == null) return;
            if (!task.isSuccessful()) {
                CUtil.logException(task.getException());
                activity.isLoggingIn = false;
                activity.showSimpleDialog(null, activity.getString(R.string.signin_with_google_failure), activity.getColor(R.color.errorColor), activity.getString(R.string.signin_with_google_failure_desc), activity.defaultActivityLauncher);
            } else {
                FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
                if (firebaseUser == null) {
                    activity.isLoggingIn = false;
                    activity.showSimpleDialog(null, activity.getString(R.string.signin_with_google_failure), activity.getColor(R.color.errorColor), activity.getString(R.string.signin_with_google_failure_desc), activity.defaultActivityLauncher);
                } else {
                    CUtil.logDebug("CLoginActivity::onActivityResult signInWithCredential user email: " + firebaseUser.getEmail());
                    CUtil.logDebug("CLoginActivity::onActivityResult signInWithCredential user name: " + firebaseUser.getDisplayName());
                    CUtil.logDebug("CLoginActivity::onActivityResult signInWithCredential user UID: " + firebaseUser.getUid());
                    // Unlike the click handler, which rewrites the profile only when the UID
                    // changed, this path always rewrites all three values.
                    CAppDefaults.getPreferences().edit().putString("googleUserId", firebaseUser.getUid()).putString("firstName", firebaseUser.getDisplayName()).putString("email", firebaseUser.getEmail()).apply();
                    CLoginActivity.startSignInWithLocation(activity);
                }
            }
        }
    }
}
