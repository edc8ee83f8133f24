/*
 * Translates text through Amazon Translate with a shared client created on first use, and delivers
 * the result to a listener on CUtil.handler. translate fails at once when the network is
 * unreachable, builds the client from credentials and a stored region, and maps language codes. It
 * then runs the blocking request on a new thread and posts success or failure back.
 */
package com.belmerel.kdating;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.services.translate.AmazonTranslateClient;
import com.amazonaws.services.translate.model.TranslateTextRequest;
import com.amazonaws.services.translate.model.TranslateTextResult;

public class CAwsTranslator {
    public interface TranslateListener {
        void onSuccess(@NonNull String translatedText, @NonNull String sourceLangCode);
        void onFailure();
    }

    /**
     * Built on the first translate call that finds the network reachable, then reused; it stays
     * null if construction throws, so the next call tries again.
     */
    public AmazonTranslateClient translateClient;

    public static abstract class Singleton {
        public static final CAwsTranslator instance = new CAwsTranslator();
    }

    public static @NonNull CAwsTranslator getInstance() {
        return CAwsTranslator.Singleton.instance;
    }

    public void translate(@NonNull String text, @NonNull String targetLangCode, @Nullable String sourceLangCode, @NonNull CAwsTranslator.TranslateListener listener) {
        if( !CNetworkManager.getInstance().isReachable() ) {
            listener.onFailure();
            return;
        }
        if( translateClient == null ) {
            String accessKeyId;
            String secretAccessKey;
            // Credentials come from the Stg accessors when systemCode is 0 and from the Prd
            // accessors otherwise.
            if (CConstants.systemCode.intValue() == 0) {
                accessKeyId = CNativeLib.getAwsAccessKeyIdStg();
                secretAccessKey = CNativeLib.getAwsSecretAccessKeyStg();
            } else {
                accessKeyId = CNativeLib.getAwsAccessKeyIdPrd();
                secretAccessKey = CNativeLib.getAwsSecretAccessKeyPrd();
            }
            try {
                BasicAWSCredentials credentials = new BasicAWSCredentials(accessKeyId, secretAccessKey);
                AmazonTranslateClient client = new AmazonTranslateClient(credentials);
                // The region name comes from saved preferences, falling back to ap-northeast-2
                // when none is stored.
                String awsRegionStg = CAppDefaults.getPreferences().getString("bestAwsRegionName", "ap-northeast-2");
                client.setRegion(Region.getRegion(awsRegionStg));
                translateClient = client;
            } catch (Exception e) {
                CUtil.logException(e);
                listener.onFailure();
                return;
            }
        }

        // A bare zh is sent as zh-TW for both the target and source codes; other codes pass
        // through unchanged, so ko stays ko.
        final String tartagetLangCodeStg = targetLangCode == null ? null : targetLangCode.equals("zh") ? "zh-TW" : targetLangCode;
        final String sourceLangCodeStg = sourceLangCode == null ? null : sourceLangCode.equals("zh") ? "zh-TW" : sourceLangCode;

        new Thread(new Runnable() {
            public void run() {
                CAwsTranslator self = CAwsTranslator.getInstance();
                // A null source code becomes auto so the service detects the language; the
                // detected code is returned in onSuccess.
                TranslateTextRequest req = new TranslateTextRequest().withText(text).withSourceLanguageCode(sourceLangCodeStg == null ? "auto" : sourceLangCodeStg).withTargetLanguageCode(tartagetLangCodeStg);
                try {
                    // The request blocks, which is why it runs on a worker thread; each outcome is
                    // posted to CUtil.handler, so every call ends in exactly one onSuccess or
                    // onFailure there.
                    TranslateTextResult result = self.translateClient.translateText(req);
                    CUtil.logDebug("CAwsranslator::translate result: " + result.toString());
                    CUtil.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(result.getTranslatedText(), result.getSourceLanguageCode());
                        }
                    });
                } catch (Exception e) {
                    CUtil.logException(e);
                    CUtil.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure();
                        }
                    });
                }
            }
        }).start();
    }
}
