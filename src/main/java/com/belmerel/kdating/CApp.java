/*
 * Keeps the process-wide application object. onCreate publishes it as a static singleton, clears a
 * leftover cache directory and starts the age-signals manager with this object as its delegate.
 * The lifecycle callbacks fill three weak-reference records: activities created but not destroyed,
 * activities resumed but not paused, and the activity most recently started or resumed. The lookup
 * methods scan the first two newest-first. Wiring of services, native code, analytics and WebRTC
 * waits for setup(), and ad wiring for setupAd(). Each runs its work only once, and both rely on
 * onCreate having already set instance.
 */
package com.belmerel.kdating;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDexApplication;

import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class CApp extends MultiDexApplication implements Application.ActivityLifecycleCallbacks, CAgeSignalsManager.Delegate {
	
	public static final String didChangeAgodaHotelFilters = "didChangeAgodaHotelFilters";
	
    /**
     * Bundle from the push notification the user last tapped, held until read through
     * getExtrasForDidTouchPushNotif. Reading does not clear it, so it stays until it is set again,
     * possibly to null.
     */
    public Bundle pushNotifExtras;
	
	/**
	 * Weak so that a finished activity can still be collected. It is set on start and on resume,
	 * and cleared on stop only when the stopping activity is still the current one.
	 */
	public WeakReference currentActivityRef;
	/**
	 * Weak references to activities between onActivityCreated and onActivityDestroyed, in creation
	 * order. Entries whose referent was collected are pruned only while a destroy is being
	 * handled.
	 */
	public final ArrayList liveActivityRefs = new ArrayList();
	/**
	 * Weak references to activities that are resumed and not yet paused, with at most one entry
	 * per instance. onActivityResumed appends, and onActivityPaused removes the entry and prunes
	 * cleared ones.
	 */
	public final ArrayList foregroundActivityRefs = new ArrayList();
	/**
	 * Set by any onActivityStarted and cleared only when the current activity itself stops.
	 */
	public boolean foreground;
	
    /**
     * Assigned in onCreate after super.onCreate, so it is null until the Application has been
     * created.
     */
    public static CApp instance;

	/**
	 * Set by the first setup() call before any of its steps run. If a step then throws, the flag
	 * is still true and later calls skip everything.
	 */
	public boolean setupDone;
	
	/**
	 * Set by the first setupAd() call before it reaches CAppLovin, so later calls do nothing.
	 */
	public boolean adSetupDone;
	
	/**
	 * Deletes depth-first, because File.delete fails on a directory that still has entries. Each
	 * level has its own try, so an exception under one child is logged there while the parent goes
	 * on to the other children and to itself. A false return from delete is ignored and leaves
	 * that entry in place. Example: dir holding a.txt and sub/b.txt loses b.txt before sub, with
	 * a.txt and sub handled in listFiles order, and dir last.
	 */
	public static void deleteRecursive(File fileOrDirectory) {
        try {
            if (fileOrDirectory.isDirectory()) {
                File[] files = fileOrDirectory.listFiles();
                // listFiles returns null on an I/O error or when the path is no longer a
                // directory. The loop is then skipped and the delete below is still attempted.
                if (files != null) {
                    for (File child : files) {
                        deleteRecursive(child);
                    }
                }
            }
            fileOrDirectory.delete();
        } catch (Exception e) {
            CUtil.logError("CApp::deleteRecursive error: " + e.getMessage());
        }
    }

    public static CApp getInstance() {
        return instance;
    }
	
	/**
	 * Marks the age status UNKNOWN in CData, then posts one retry on CUtil.handler to run after
	 * 30000 ms (30 s).
	 */
	@Override
	public void ageSignalsDidFail(@Nullable Exception error) {
		CUtil.logError("CApp::ageSignalsDidFail failed to retrieve age signals: " + (error != null ? error.getMessage() : "unknown error"));
		if (error != null) {
			CUtil.logException(error);
		}
		
		
		CData.getInstance().setUserAgeStatus("UNKNOWN");
		
		// age check failed - retry after a delay
		CUtil.handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				CUtil.logDebug("CApp::ageSignalsDidFail retrying age signals request");

				// only retry if the manager is initialized
				if (CAgeSignalsManager.getInstance().isInitialized()) {
					CAgeSignalsManager.getInstance().requestAgeSignals();
				}
			}
		}, 30000);
	}
	
	@Override
	public void ageSignalsDidRetrieve(@NonNull CAgeSignalsManager.AgeSignalsResponse response) {
		CUtil.logDebug("CApp::ageSignalsDidRetrieve successfully retrieved age signals");
		
		// Apart from being logged, the response is not used. The branches below read only CData,
		// testing minor, then supervised, then verified adult. The first match wins, and a user
		// matching none is not logged.
		String userStatus = response.getUserStatus();
		CUtil.logDebug("CApp::ageSignalsDidRetrieve userStatus: " + userStatus);

		// check user's age status
		if (CData.getInstance().isMinor()) {
			CUtil.logDebug("CApp::ageSignalsDidRetrieve user is minor, applying strict content filtering");
		} else if (CData.getInstance().isSupervisedUser()) {
			CUtil.logDebug("CApp::ageSignalsDidRetrieve user is supervised, applying moderate restrictions");
		} else if (CData.getInstance().isVerifiedAdult()) {
			CUtil.logDebug("CApp::ageSignalsDidRetrieve user is verified adult, enabling all features");
		}
	}

    /**
     * Sends only within this process, through LocalBroadcastManager. A non-null payload is
     * flattened with toString() into the String extra "data", so receivers get text, not the
     * object. With a null payload the intent carries no extra.
     */
    public void sendLocalBroadcast(@NonNull String broadcastIntentAction, @Nullable Object payload) {
        Intent intent = new Intent(broadcastIntentAction);
        if (payload != null) {
            intent.putExtra("data", payload.toString());
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    public @Nullable
    Activity getCurrentActivity() {
        if (currentActivityRef == null) {
            return null;
        }
        // Also returns null once the activity has been garbage-collected.
        return (Activity) currentActivityRef.get();
    }

    public boolean isForeground() {
        return foreground;
    }

    /**
     * Matches the exact class with equals, so a subclass instance does not count. getLiveActivity
     * differs here: it accepts subclasses through isAssignableFrom. Activities that are finishing
     * or destroyed are skipped.
     */
    public boolean isActivityLive(@NonNull Class clss) {
        int sz = liveActivityRefs.size();
        for (int i = 0; i < sz; i++) {
			Activity activity = (Activity) ((WeakReference) liveActivityRefs.get(i)).get();
			if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && activity.getClass().equals(clss))
				return true;
		}
        return false;
    }

    /**
     * Prefers a resumed activity and falls back to any created, undestroyed one. Both lookups skip
     * finishing or destroyed activities and accept subclasses.
     */
    public <T extends Activity> @Nullable
    T getForegroundOrLiveActivity(@NonNull final Class<T> clss) {
		Activity activity = getForegroundActivity(clss);
		if (activity != null) {
			return (T) activity;
		}
		if ((activity = getLiveActivity(clss)) != null) {
			return (T) activity;
		}
        return null;
    }

    public <T extends Activity> @Nullable
    T getForegroundActivity(@NonNull final Class<T> clss) {
        CUtil.logDebug("CUtil::getForegroundActivity activityClass: " + clss.getName());
        Activity activity;
        // Scans from the end, so when several instances of the class are resumed, the one added
        // most recently wins.
        for (int i = foregroundActivityRefs.size() - 1; i >= 0; i--) {
            activity = (Activity) ((WeakReference) foregroundActivityRefs.get(i)).get();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && clss.isAssignableFrom(activity.getClass())) {
                CUtil.logDebug("CUtil::getForegroundActivity found");
                return clss.cast(activity);
            }
        }
        CUtil.logDebug("CUtil::getForegroundActivity not found");
        return null;
    }

    public <T extends Activity> @Nullable
    T getLiveActivity(@NonNull final Class<T> clss) {
        CUtil.logDebug("CUtil::getLiveActivity activityClass: " + clss.getName());
        Activity activity;
        // Scans newest-first, so with two live instances of the same class the one created last is
        // returned.
        for (int i = liveActivityRefs.size() - 1; i >= 0; i--) {
            activity = (Activity) ((WeakReference) liveActivityRefs.get(i)).get();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && clss.isAssignableFrom(activity.getClass())) {
                CUtil.logDebug("CUtil::getLiveActivity found");
                return clss.cast(activity);
            }
        }
        CUtil.logDebug("CUtil::getLiveActivity not found");
        return null;
    }

    public void setExtrasForDidTouchPushNotif(@Nullable Bundle extras) {
        this.pushNotifExtras = extras;
    }

    public @Nullable
    Bundle getExtrasForDidTouchPushNotif() {
        return pushNotifExtras;
    }

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/belmerel/kdating/CApp;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
    	super.onCreate();
		
        CUtil.logDebug("CApp::onCreate");
		
		// Set before the callbacks are registered and before the rest of onCreate, so lifecycle
		// callbacks and age-signals delegate calls can rely on getInstance().
		instance = this;
		// Registered before any activity exists, so the live and foreground lists see every
		// activity from the first one on.
		registerActivityLifecycleCallbacks(this);

        // Clean up pccache directory on app startup
        try {
            Context appContext = getApplicationContext();
            if (appContext == null) {
                CUtil.logError("CApp::cleanupPcCache appContext is null");
            } else {
                File filesDir = appContext.getFilesDir();
                if (filesDir == null) {
                    CUtil.logError("CApp::cleanupPcCache filesDir is null");
                } else {
                    // The parent of getFilesDir() is the app's data directory, and app_pccache is
                    // looked for alongside files inside it.
                    File parentDir = filesDir.getParentFile();
                    if (parentDir == null) {
                        CUtil.logError("CApp::cleanupPcCache parentDir is null");
                    } else {
                        File pcCacheDir = new File(parentDir, "app_pccache");
                        if (pcCacheDir.exists() && pcCacheDir.isDirectory()) {
                            CUtil.logDebug("CApp::cleanupPcCache removing directory: " + pcCacheDir.getAbsolutePath());
                            deleteRecursive(pcCacheDir);
                        }
                    }
                }
            }
        } catch (SecurityException se) {
            CUtil.logError("CApp::cleanupPcCache security exception: " + se.getMessage());
        } catch (Exception e) {
            CUtil.logException(e);
        }

		// Initialize Age Signals Manager
		try {
			CUtil.logDebug("CApp::initializeAgeSignalsManager starting initialization");
			// Passes this object as the delegate that receives ageSignalsDidRetrieve or
			// ageSignalsDidFail, with null as the third argument. Only initialization happens
			// here; no request is made.
			CAgeSignalsManager.getInstance().initialize(getApplicationContext(), this, null);
			CUtil.logDebug("CApp::initializeAgeSignalsManager Age Signals Manager initialized, will request signals after user login");
		} catch(Exception e) {
			CUtil.logException(e);
		}
    }
	
    @Override
    public void onTerminate() {
        CUtil.logDebug("CApp::onTerminate");

        super.onTerminate();
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // Stored weakly so the list does not keep activities alive. The entry is removed in
        // onActivityDestroyed.
        final WeakReference activityRef = new WeakReference(activity);
        liveActivityRefs.add(activityRef);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Any start marks the app as foreground, even when another activity was already current.
        foreground = true;
        currentActivityRef = new WeakReference(activity);
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // Clears the flag and the reference only if no other activity has become current since, so
        // an activity that stops after the one it started is shown keeps the app in the foreground.
        if (getCurrentActivity() == activity) {
            foreground = false;
            currentActivityRef = null;
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // Also set here because an activity can resume after a pause without a new start.
        currentActivityRef = new WeakReference(activity);

        Activity _activity;
        int sz = foregroundActivityRefs.size();
        // The identity check keeps at most one entry per activity instance across repeated
        // resumes.
        for (int i = 0; i < sz; i++) {
            _activity = (Activity) ((WeakReference) foregroundActivityRefs.get(i)).get();
            if (_activity != null && _activity == activity) {
                return;
            }
        }
        foregroundActivityRefs.add(new WeakReference(activity));
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        final Iterator it = foregroundActivityRefs.iterator();
        Activity _activity;
        while (it.hasNext()) {
            _activity = (Activity) ((WeakReference) it.next()).get();
            // Removes the pausing activity and any collected entries in one pass. The Iterator's
            // remove avoids a ConcurrentModificationException.
            if (_activity == null || _activity == activity) {
                it.remove();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        final Iterator it = liveActivityRefs.iterator();
        Activity _activity;
        while (it.hasNext()) {
            _activity = (Activity) ((WeakReference) it.next()).get();
            // Removes the destroyed activity and prunes collected entries, using the Iterator's
            // remove for the same reason as in onActivityPaused.
            if (_activity == null || _activity == activity) {
                it.remove();
            }
        }
    }
	
	/**
	 * Returns true only on the first call and false on every later one. Order matters here. The
	 * native library loads first. CAppDefaults.setup runs before the managers, so
	 * CAppDefaults.getPreferences() is non-null for everything after it. Nsfw receives
	 * CApp.getInstance(), which is set only once onCreate has run.
	 */
	public boolean setup() {
		if (setupDone) {
			return false;
		}
		setupDone = true;
		
		final Context context = getApplicationContext();
		
		com.getkeepsafe.relinker.ReLinker.loadLibrary(context, "kdatingnative");
		
        CAppDefaults.setup(context);
        CData.getInstance().setup();
        CWebApiClient.getInstance().setup(context);
        CNetworkManager.getInstance().setup(context);
        CEventWssClient.getInstance().setup(context);
        CLocManager.getInstance().setup(context);
        CGoogleTranslator.getInstance().setup(context);
        CLingvanexTranslator.getInstance().setup(context);
        
        // Initialize NSFW SDK
        io.github.elrenor.Nsfw.INSTANCE.init(CApp.getInstance());

        // Initialize Firebase
        try {
            // A Firebase failure is logged and does not stop the remaining steps.
            com.google.firebase.FirebaseApp.initializeApp(context);

            // Enable Firebase Crashlytics
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

            // Enable Firebase Analytics
            com.google.firebase.analytics.FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(true);

            CUtil.logDebug("Firebase initialized successfully");
        } catch (Exception e) {
            CUtil.logError("Failed to initialize Firebase: " + e.getMessage());
            CUtil.logException(e);
        }
        
        // The int cast truncates the value from getSpFromDp, so a result of 14.7 becomes a text
        // size of 14.
        Toasty.Config.getInstance().setTextSize((int) CUtil.getSpFromDp(this, 14f)).setToastTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)).apply();
		
		// The field-trial string turns on the WebRTC H264 high-profile trial.
		// PeerConnectionFactory.initialize has to run before any PeerConnectionFactory is built.
		final org.webrtc.PeerConnectionFactory.InitializationOptions initOpts = org.webrtc.PeerConnectionFactory.InitializationOptions.builder(getApplicationContext()).setFieldTrials("WebRTC-H264HighProfile/Enabled/").createInitializationOptions();
		org.webrtc.PeerConnectionFactory.initialize(initOpts);
		
		return true;
	}
	
	/**
	 * Works like setup() but returns nothing. Only the first call reaches CAppLovin, with null for
	 * its last two arguments.
	 */
	public void setupAd() {
		if (adSetupDone) {
			return;
		}
		adSetupDone = true;
		
		CAppLovin.getInstance().setup(this, null, null);
	}
}
