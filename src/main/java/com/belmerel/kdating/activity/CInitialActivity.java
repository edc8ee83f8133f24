/*
 * The order of work is base setup, then the store, S3 and Google clients started with the
 * application, then four Lottie animations parsed and cached by resource entry name. Without
 * autoSignin or a stored Google user id, it goes straight to the login screen. Otherwise it loops
 * the logo animation and calls "signin". A prepared account stores the data, resumes any
 * incomplete purchase, opens the main screen and starts token-expiry checks. An unprepared account
 * or any failure goes to the login screen.
 */
package com.belmerel.kdating.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CApp;
import com.belmerel.kdating.CAppDefaults;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CGoogleApiClientManager;
import com.belmerel.kdating.CS3Manager;
import com.belmerel.kdating.CStore;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.databinding.ActivityInitialBinding;

/**
 * The launcher. Sets up the services nothing else sets up, then signs in with the stored Google
 * user id when the last sign-in left autoSignin on, else opens the login screen on top.
 */
public class CInitialActivity extends CBaseActivity {
    public ActivityInitialBinding binding;

    /**
     * isOpening is not read. Both directions use the "nothing" animation, so the switch shows no
     * transition.
     */
    public static void overridePendingTransition(@NonNull AppCompatActivity activity, boolean isOpening) {
        activity.overridePendingTransition(AppResources.anim.nothing, AppResources.anim.nothing);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityInitialBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        if (!setup(binding.rootVG, binding.rootVG, false)) {
            return;
        }

        CApp app = CApp.getInstance();
        // These services get the application, not this short-lived activity.
        CStore.getInstance().setup(app, null, null);
        CS3Manager.getInstance().setup(app, null, null);
        CGoogleApiClientManager.getInstance().connect(app);

        // Other screens take these animations from CData's cache.
        for (int anmId : new int[] {AppResources.raw.app_agent_search_anm1, AppResources.raw.app_agent_search_anm2,
                AppResources.raw.app_agent_search_anm3, AppResources.raw.app_games_anm1}) {
            // fromRawResSync parses on the main thread inside onCreate, so launch waits for all
            // four files. getValue returns null if a file fails to parse. The cache key is the
            // entry name, such as "app_agent_search_anm1".
            CData.getInstance().cacheLottieAnimation(getResources().getResourceEntryName(anmId),
                LottieCompositionFactory.fromRawResSync(this, anmId).getValue());
        }

        // The "" default makes a missing id count as empty, which leads to the login screen.
        String googleUserId = CAppDefaults.getPreferences().getString("googleUserId", "");
        if (!CAppDefaults.getPreferences().getBoolean("autoSignin", CAppDefaults.defaultValue_autoSignin)
                || CUtil.isEmptyStr(googleUserId, false)) {
            CUtil.switchToLoginActivity(this);
            return;
        }

        // The static logo is hidden and the animated one loops until onDestroy cancels it.
        binding.logoIV.setVisibility(View.INVISIBLE);
        binding.logoAnmV.setAnimation(AppResources.raw.app_launch_logo_anm1);
        binding.logoAnmV.setRepeatCount(LottieDrawable.INFINITE);
        binding.logoAnmV.playAnimation();

        CWebApiClient.getInstance().callApi("signin", CLoginActivity.makeSigninParam(this, null, null), CApiModel.SigninOk.class, new CWebApiClient.CallApiListener() {
            @Override
            public boolean webApiClientApiError(@Nullable String errorReason, @Nullable String errorExtra, @Nullable String title, @Nullable String desc) {
                return true;
            }

            @Override
            public boolean webApiClientApiFailure() {
                return true;
            }

            // Any failure leaves it to the login screen, whose own sign-in shows the error.
            @Override
            public void webApiClientApiUnsuccessful() {
                // The activity may already be finishing or destroyed when the callback arrives.
                if (!CUtil.isActivityInvalid(CInitialActivity.this)) {
                    CUtil.switchToLoginActivity(CInitialActivity.this);
                }
            }

            @Override
            public void webApiClientApiOk(@NonNull Object result) {
                CInitialActivity activity = CInitialActivity.this;
                if (CUtil.isActivityInvalid(activity)) {
                    return;
                }
                CApiModel.SigninOk signinOk = (CApiModel.SigninOk) result;
                // CData is filled before the prepared check, so it is set on both paths.
                CData.getInstance().readFromApiModel(signinOk);
                // An account that is not prepared yet goes through the login screen's agreement
                // sheet and wizard.
                if (!signinOk.hasPrepared) {
                    CUtil.switchToLoginActivity(activity);
                    return;
                }
                // A pending purchase is handed to the store before the main screen opens.
                CStore.getInstance().handleIncompletePurchase(activity, new CLoginActivity.IncompletePurchaseCallback());
                CUtil.switchToMainActivity(activity);
                // Token-expiry checks start only after a successful sign-in of a prepared account.
                CWebApiClient.getInstance().startCheckingAccessTokenExpTime();
            }
        }, false, false, 0, this, null);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            // The loop is infinite, so it is stopped explicitly before binding is dropped.
            binding.logoAnmV.cancelAnimation();
            binding = null;
        }
        super.onDestroy();
    }
}
