package com.belmerel.kdating;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.play.agesignals.AgeSignalsManager;
import com.google.android.play.agesignals.AgeSignalsManagerFactory;
import com.google.android.play.agesignals.AgeSignalsRequest;
import com.google.android.play.agesignals.AgeSignalsResult;

import java.lang.ref.WeakReference;
import java.util.Date;

/**
 * Age Signals API manager
 *
 * Request Flow:
 * 1. User calls requestAgeSignals()
 * 2. Try real Beta API (if enabled)
 * 3. On exception or failure: set useRealApi = false, use mock
 * 4. If real API fires but never responds: timeout fires after 5s and reports an error
 *
 * The result is stored in CData and delivered to the delegate on the main thread.
 */
public class CAgeSignalsManager
{
    // MARK: - Types

    /**
     * Delegate for posting age signal responses back to UI thread
     */
    public interface Delegate
    {
        /**
         * Called when age signals are successfully retrieved
         * This method is called on the main thread
         */
        void ageSignalsDidRetrieve(@NonNull AgeSignalsResponse response);

        /**
         * Called when age signals request fails
         * This method is called on the main thread
         */
        void ageSignalsDidFail(@Nullable Exception error);
    }

    /**
     * Enum to represent different user age statuses
     */
    public enum UserStatus
    {
        VERIFIED,
        SUPERVISED,
        DECLARED,
        UNKNOWN
    }

    /**
     * Response data from age signals request
     */
    public static class AgeSignalsResponse
    {
        public final String userStatus;
        public final Integer ageLower;
        public final Integer ageUpper;
        public final Long mostRecentApprovalDate;
        public final String installId;

        /**
         * Any field may be null. mostRecentApprovalDate holds epoch milliseconds when set.
         */
        public AgeSignalsResponse(String userStatus, Integer ageLower, Integer ageUpper, Long mostRecentApprovalDate, String installId)
        {
            this.userStatus = userStatus;
            this.ageLower = ageLower;
            this.ageUpper = ageUpper;
            this.mostRecentApprovalDate = mostRecentApprovalDate;
            this.installId = installId;
        }

        public String getUserStatus() { return userStatus; }
        public Integer getAgeLower() { return ageLower; }
        public Integer getAgeUpper() { return ageUpper; }
        public Long getMostRecentApprovalDate() { return mostRecentApprovalDate; }
        public String getInstallId() { return installId; }
    }

    // MARK: - Properties
    public boolean initialized = false;
    /**
     * Once false, every later request goes straight to the mock. It is set false by a setup
     * exception or a task failure, and nothing in this class or its listeners sets it back to
     * true.
     */
    public boolean useRealApi;
    public Context appContext;
    /**
     * The one pending timeout, kept so the listeners and the mock can remove it. cancelTimeout
     * resets it to null.
     */
    public Runnable timeoutRunnable;
    /**
     * The strong delegate wins. delegateRef is read only when delegate is null, at the moment each
     * delivery runs rather than when it is posted.
     */
    public Delegate delegate;
    public WeakReference<Delegate> delegateRef;

    /**
     * Holder class: the JVM creates the instance when this class is first initialized, on the
     * first getInstance call, so creation needs no locking. The instance starts with the real API
     * enabled.
     */
    public abstract static class Singleton
    {
        public static final CAgeSignalsManager instance;

        /**
         * Initialize with real Beta API enabled
         */
        static
        {
            CAgeSignalsManager manager = new CAgeSignalsManager();
            manager.useRealApi = true;
            instance = manager;
        }
    }
    
    public static CAgeSignalsManager getInstance()
    {
        return Singleton.instance;
    }

    // MARK: - Public Methods

    /**
     * Must be called before requesting age signals
     */
    public void initialize(@NonNull Context context, @Nullable Delegate delegate, @Nullable WeakReference<Delegate> delegateRef)
    {
        // Repeat calls are ignored, so the context and delegates from the first call stay in
        // place.
        if (initialized)
        {
            CUtil.logDebug("CAgeSignalsManager::initialize already initialized");
            return;
        }

        CUtil.logDebug("CAgeSignalsManager::initialize (v0.0.3 with Brazil ECA support)");
        
        // Keeps the application context rather than the caller's, so an Activity passed in is not
        // held by the singleton.
        this.appContext = context.getApplicationContext();
        this.initialized = true;
        this.delegate = delegate;
        this.delegateRef = delegateRef;
    }

    /**
     * Check if manager has been initialized
     */
    public boolean isInitialized()
    {
        return this.initialized;
    }

    /**
     * Request age signals for the current user
     *
     * Request Flow:
     * 1. Try real Beta API (if enabled)
     * 2. If real API fires but never responds: timeout fires after 5s and reports an error
     * 3. Process the response and apply age-appropriate restrictions
     */
    public void requestAgeSignals()
    {
        // Reports through the delegate path instead of throwing, and does not fall back to the
        // mock.
        if (!initialized)
        {
            CUtil.logError("CAgeSignalsManager::requestAgeSignals not initialized");
            dispatchError(new IllegalStateException("AgeSignalsManager not initialized"));
            return;
        }

        CUtil.logDebug("CAgeSignalsManager::requestAgeSignals requesting age signals");
        
        // Step 1: Try real Beta API if enabled
        if (useRealApi)
        {
            try
            {
                // Set timeout in case real API doesn't respond
                // This timeout will be canceled in onSuccess or onFailure callbacks
                timeoutRunnable = new TimeoutRunnable();
                // Posted before the task is created so that a listener running soon after can
                // still find and remove it. The 5000 ms matches the timeout message.
                CUtil.handler.postDelayed(timeoutRunnable, 5000);

                CUtil.logDebug("CAgeSignalsManager::requestAgeSignals trying real Beta API");
                requestRealAgeSignals();
                // After a successful setup the result arrives later through SuccessListener or
                // FailureListener. Returning here keeps the mock from also running.
                return;
            }
            catch (Exception e)
            {
                // Immediate error: log, disable real API, cancel timeout, fall through to mock
                CUtil.logError("CAgeSignalsManager::requestAgeSignals real API failed: " + e.getMessage());
                // requestRealAgeSignals rethrows any setup exception, and it lands here. The real
                // API stays off for later requests, and the timeout is removed before the mock is
                // scheduled.
                useRealApi = false;
                cancelTimeout();
            }
        }
        
        // Step 2: Use mock API (either disabled or failed)
        CUtil.handler.postDelayed(new MockRequestTask(), 500);
    }

    /**
     * Request age signals with user birthday
     * For now, delegates to standard requestAgeSignals()
     */
    public void requestAgeSignalsWithUserBirthday(@Nullable Date dateOfBirth)
    {
        // dateOfBirth is ignored, so this behaves exactly like requestAgeSignals.
        CUtil.logDebug("CAgeSignalsManager::requestAgeSignalsWithUserBirthday delegating to requestAgeSignals()");
        requestAgeSignals();
    }
    
    // MARK: - Static Error Helpers
    
    /**
     * Posts the error to the delegate on the main thread
     */
    public static void dispatchError(Exception error)
    {
        // Always posted rather than called directly, so the delegate never runs inside the
        // caller's stack.
        CUtil.handler.post(new ErrorDelivery(error));
    }

    // MARK: - Instance Helper Methods
    
    /**
     * Cancel the timeout runnable if it's been set
     */
    public final void cancelTimeout()
    {
        // The null check makes repeat calls a no-op.
        if (timeoutRunnable != null)
        {
            CUtil.handler.removeCallbacks(timeoutRunnable);
            timeoutRunnable = null;
        }
    }

    // MARK: - Unified Response Processing

    /**
     * Unified handler for age signals responses from both real and mock APIs
     * Extracts all data from the response object and processes it uniformly
     */
    public static void handleResponse(CAgeSignalsManager instance, AgeSignalsResponse response)
    {
        // A null response, or any exception while logging or writing CData, is reported through
        // dispatchError instead of the response. CData may then hold part of the update.
        try
        {
            // Extract values for logging
            String userStatus = response.getUserStatus();
            Integer ageLower = response.getAgeLower();
            Integer ageUpper = response.getAgeUpper();
            Long mostRecentApprovalDate = response.getMostRecentApprovalDate();
            String installId = response.getInstallId();

            // Unified processing logic
            CUtil.logDebug("CAgeSignalsManager::handleAgeSignalsResponse userStatus: " + userStatus);
            CUtil.logDebug("CAgeSignalsManager::handleAgeSignalsResponse ageLower: " + ageLower);
            CUtil.logDebug("CAgeSignalsManager::handleAgeSignalsResponse ageUpper: " + ageUpper);
            CUtil.logDebug("CAgeSignalsManager::handleAgeSignalsResponse mostRecentApprovalDate: " + mostRecentApprovalDate);
            CUtil.logDebug("CAgeSignalsManager::handleAgeSignalsResponse installId: " + installId);

            // CData is written before the delivery is posted, so the delegate sees the new values
            // in ageSignalsDidRetrieve.
            applyAgeRestrictions(response);
            
            // Post to delegate on main thread
            CUtil.handler.post(new ResponseDelivery(response));
        }
        catch (Exception processingError)
        {
            // Safety: catch any crashes in response handling and log properly
            CUtil.logException(processingError);
            dispatchError(processingError);
        }
    }

    // MARK: - Age-Appropriate Method Processing

    /**
     * Handles age-appropriate processing for the age signals response.
     *
     * CENTRAL LOGIC HUB: All age-based business logic flows through this method
     *
     * User Status Handling:
     * - VERIFIED (18+): All features enabled, no restrictions
     * - SUPERVISED: Age-based logic to determine restrictions
     * - DECLARED: Restrictions based on the declared lower age bound
     * - UNKNOWN: Conservative approach with restricted access
     *
     * @param response The age signals response containing age and status information
     */
    public static void applyAgeRestrictions(AgeSignalsResponse response)
    {
        String statusString = response.getUserStatus();

        // Only the stored status is cleared here. The age bounds and install id keep whatever was
        // stored before.
        if (statusString == null)
        {
            CUtil.logDebug("CAgeSignalsManager::processAgeAppropriateContent userStatus is null, no restrictions");
            CData.getInstance().setUserAgeStatus(null);
            return;
        }

        // Parse status string to enum
        UserStatus status;
        // Matching ignores case, and any text other than the three names becomes UNKNOWN.
        switch (statusString.toUpperCase())
        {
            case "VERIFIED":
                status = UserStatus.VERIFIED;
                break;
            case "SUPERVISED":
                status = UserStatus.SUPERVISED;
                break;
            case "DECLARED":
                status = UserStatus.DECLARED;
                break;
            case "UNKNOWN":
            default:
                status = UserStatus.UNKNOWN;
                break;
        }

        switch (status)
        {
            case VERIFIED:
                CUtil.logDebug("CAgeSignalsManager::processAgeAppropriateContent user is VERIFIED (18+)");
                CUtil.logDebug("CAgeSignalsManager::handleVerifiedUser enabling all features for verified adult user");
                // VERIFIED stores both bounds but not the install id.
                CData.getInstance().setUserAgeStatus("VERIFIED");
                CData.getInstance().setUserAgeLower(response.getAgeLower());
                CData.getInstance().setUserAgeUpper(response.getAgeUpper());
                break;

            case SUPERVISED:
                CUtil.logDebug("CAgeSignalsManager::processAgeAppropriateContent user is SUPERVISED");
                CUtil.logDebug("CAgeSignalsManager::handleSupervisedUser applying restrictions for supervised user");

                Integer lower = response.getAgeLower();
                Integer upper = response.getAgeUpper();

                // Both bounds are needed for the range check, and if either is null the default
                // tier is used. Only the upper bound decides: 13-17 is minor, while 16-20 is
                // moderate because 20 >= 18.
                if (lower != null && upper != null)
                {
                    // We have a range (e.g., 10-13) - restrictions based on upper bound
                    if (upper < 18)
                    {
                        CUtil.logDebug("CAgeSignalsManager::handleSupervisedUser applying strict restrictions for minor (age " + lower + "-" + upper + ")");
                        CUtil.logDebug("CAgeSignalsManager::applyMinorRestrictions");
                    }
                    else
                    {
                        // Age range spans 18+ - apply moderate restrictions
                        CUtil.logDebug("CAgeSignalsManager::handleSupervisedUser applying moderate restrictions for supervised adult");
                        CUtil.logDebug("CAgeSignalsManager::applyModerateRestrictions");
                    }
                }
                else
                {
                    // No range in SUPERVISED status - apply default restrictions
                    CUtil.logDebug("CAgeSignalsManager::handleSupervisedUser applying default restrictions");
                    CUtil.logDebug("CAgeSignalsManager::applyModerateRestrictions");
                }

                // SUPERVISED is the only status that stores the install id. The other statuses
                // leave the stored value unchanged.
                CData.getInstance().setUserAgeStatus("SUPERVISED");
                CData.getInstance().setUserAgeLower(lower);
                CData.getInstance().setUserAgeUpper(upper);
                CData.getInstance().setUserInstallId(response.getInstallId());
                break;

            case DECLARED:
                CUtil.logDebug("CAgeSignalsManager::processAgeAppropriateContent user is DECLARED (Brazil)");
                Integer declaredLower = response.getAgeLower();
                Integer declaredUpper = response.getAgeUpper();

                // Only the lower bound decides here: 16-17 is minor and 18-20 is adult. The upper
                // bound is stored but never checked. The null test comes first so the unboxing
                // comparisons cannot throw.
                if (declaredLower != null && declaredLower < 18)
                {
                    // Declared minor
                    CUtil.logDebug("CAgeSignalsManager::handleDeclaredUser minor detected (ageLower=" + declaredLower + "), applying restrictions");
                    CUtil.logDebug("CAgeSignalsManager::applyMinorRestrictions");
                }
                else if (declaredLower != null && declaredLower >= 18)
                {
                    // Declared adult
                    CUtil.logDebug("CAgeSignalsManager::handleDeclaredUser adult declared (ageLower=" + declaredLower + "), enabling all features");
                }
                else
                {
                    // No lower age bound
                    CUtil.logDebug("CAgeSignalsManager::handleDeclaredUser ageLower is null, applying moderate restrictions");
                    CUtil.logDebug("CAgeSignalsManager::applyModerateRestrictions");
                }

                CData.getInstance().setUserAgeStatus("DECLARED");
                CData.getInstance().setUserAgeLower(declaredLower);
                CData.getInstance().setUserAgeUpper(declaredUpper);
                break;

            case UNKNOWN:
            default:
                CUtil.logDebug("CAgeSignalsManager::processAgeAppropriateContent user status is UNKNOWN");
                CUtil.logDebug("CAgeSignalsManager::handleUnknownUser applying conservative restrictions for unknown user");
                CUtil.logDebug("CAgeSignalsManager::applyModerateRestrictions");
                // The mock response also lands here, so whenever the mock runs CData ends up
                // UNKNOWN with null bounds.
                CData.getInstance().setUserAgeStatus("UNKNOWN");
                CData.getInstance().setUserAgeLower(response.getAgeLower());
                CData.getInstance().setUserAgeUpper(response.getAgeUpper());
                break;
        }
    }

    // MARK: - Real Beta API Implementation

    /**
     * Request age signals using the real Google Play Age Signals Beta API
     * Note: This is separate from the timeout logic - timeout is handled by requestAgeSignals()
     */
    public final void requestRealAgeSignals()
    {
        try
        {
            // This only sets up the task, and results arrive later through the listeners. Any
            // setup exception, including one from the factory, is rethrown so that
            // requestAgeSignals falls back to the mock.
            AgeSignalsManager ageSignalsManager = AgeSignalsManagerFactory.create(appContext);
            AgeSignalsRequest request = AgeSignalsRequest.builder().build();

            Task<AgeSignalsResult> task = ageSignalsManager.checkAgeSignals(request);

            // No executor is given, so the Tasks API calls these listeners on the main thread.
            task.addOnSuccessListener(new SuccessListener())
                .addOnFailureListener(new FailureListener());
        }
        catch (Exception e)
        {
            throw new RuntimeException("Real API not available: " + e.getMessage(), e);
        }
    }
}
