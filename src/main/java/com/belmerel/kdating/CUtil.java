/*
 * Static helpers shared across the app. They cover screen navigation, paging math for scroll
 * views, level-filtered logging and analytics events, date, unit and number formatting,
 * profile-field validation, localized string lookups by resource name, and bitmap, media and
 * view-tree utilities. A few helpers fill static caches once per process and read them afterwards:
 * the animation duration, camera presence, status bar height, the status request queue and the
 * current hud. Navigation and dialog helpers follow one pattern: build an Intent with an "options"
 * extra, start it from the given activity, then apply a transition override, so the override must
 * come after the start call. The store version check and the server status check answer later, on
 * a worker thread or through Volley callbacks, and fall back to CApp's current activity to show
 * their dialogs.
 */
package com.belmerel.kdating;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.widget.Toast;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.AnyRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.animation.AccelerateDecelerateInterpolator;
import androidx.core.animation.Animator;
import androidx.core.animation.AnimatorListenerAdapter;
import androidx.core.animation.AnimatorSet;
import androidx.core.animation.ObjectAnimator;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.arthenica.ffmpegkit.AbiDetect;
import com.belmerel.kdating.activity.CBaseActivity;
import com.belmerel.kdating.activity.CInitialActivity;
import com.belmerel.kdating.activity.CLoginActivity;
import com.belmerel.kdating.activity.CMainActivity;
import com.belmerel.kdating.activity.CSimpleDialogActivity;
import com.belmerel.kdating.activity.CWebviewActivity;
import com.belmerel.kdating.control.CHud;
import io.github.elrenor.Nsfw;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceDetection;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;

import org.jsoup.Jsoup;

/**
 * A utility class containing common helper methods and helper constants.
 */
public class CUtil {

	/**
	 * Tag for every android.util.Log call made through the log* helpers below; checkServerStatus
	 * also writes two debug lines under a separate tag that skip this filter.
	 */
	public static final String logTag = "kdating";

    // The minimum log level for log output. All logs are output for staging, only warnings and above for production.
    public static int logMinLevel = CConstants.systemCode == 0 ? Log.VERBOSE : Log.WARN;

    // Format to parse XML date time string (UTC)
    public static final SimpleDateFormat xmlDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);

    // Format to generate date strings for the messages in the chat view by the provided timestamp
    public static final SimpleDateFormat chatMsgDateFormat = new SimpleDateFormat("h:mm a", Locale.ENGLISH);

    // Format to generate date strings for the msg groups in the chat view by the provided timestamp
    public static final SimpleDateFormat chatGroupDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);

    static {
        // Without this, parsing and formatting of the XML timestamps would use the device's time
        // zone; the two chat formats get no zone and so follow the default one.
        xmlDateTimeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    // Width and height of the screen in portrait orientation.
    public static int portraitScreenWidth, portraitScreenHeight;

    /**
     * Bound to the main looper, so anything posted here, such as the delayed start in
     * playAudioFile, runs on the UI thread.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Read once when the class loads, so later Locale.setDefault calls in setAppLangLocale do not
     * change it; the language and country fallbacks below therefore use the device locale from
     * process start.
     */
    public static final Locale defaultLocale = Locale.getDefault();
    /**
     * The single hud managed by showHud and hideHud; hideHud leaves the reference set, and the
     * next showHud hides it again before replacing it.
     */
    public static CHud hud;
    /**
     * Null until getDefaultAnmDuration first reads the integer resource, then reused for the rest
     * of the process.
     */
    public static Integer defaultAnimationDuration;

    /**
     * Obtained on the first hasCamera call that misses the cache.
     */
    public static CameraManager cameraManager;
    /**
     * Null means not checked yet; after the first hasCamera call it holds that answer for the rest
     * of the process, including a false left behind by a failed query.
     */
    public static Boolean hasCameraCache;

    /**
     * -1 means not looked up yet; getStatusBarHeight stores 0 when the system dimension is
     * missing, so the lookup runs once.
     */
    public static int statusBarHeight = -1;

    /**
     * Null counts as false, so a Boolean that was never set reads the same as an explicit false.
     */
    public static boolean isTrue(@Nullable Boolean x) {
        return x != null && x;
    }

    /**
     * Removes all the existing child views from a view group
     */
    public static void removeAllChildViews(@NonNull ViewGroup view) {
        // Removing index 0 until the count reaches zero empties the group one child at a time; an
        // empty group skips the loop.
        while (view.getChildCount() > 0) {
            view.removeViewAt(0);
        }
    }

    /**
     * Does nothing while CData has no sign-in result. Otherwise it starts the main activity as the
     * only one in a fresh task, finishes the caller and replaces its exit transition with the
     * no-op animation.
     */
    public static void switchToMainActivity(@NonNull AppCompatActivity activity) {
        CUtil.logDebug("CUtil::switchToMainActivity from class: " + activity.getClass().getName());
        {
            if (CData.getInstance().getSigninOk() == null) {
                // Not signed in yet
                return;
            }
        }
        Intent intent = new Intent(CApp.getInstance(), CMainActivity.class);
        // CLEAR_TASK only takes effect together with NEW_TASK; together they drop every activity
        // already in the task, so Back cannot lead to earlier screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
        // Must come after finish so the caller's closing transition is replaced.
        activity.overridePendingTransition(AppResources.anim.nothing, AppResources.anim.nothing);
    }

    /**
     * When called from the initial activity, the login screen is pushed on top and the initial
     * activity stays. From any other activity the task is cleared and the caller finished. The
     * Options object passes that choice on to the login screen.
     */
    public static void switchToLoginActivity(@NonNull AppCompatActivity activity) {
        CUtil.logDebug("CUtil::switchToLoginActivity from class: " + activity.getClass().getName());
        final boolean isFromIntialActivity = activity instanceof CInitialActivity;
        final CLoginActivity.Options options = new CLoginActivity.Options(isFromIntialActivity);
        if (isFromIntialActivity) {
            final Intent intent = new Intent(CApp.getInstance(), CLoginActivity.class);
            intent.putExtra("options", options);
            activity.startActivity(intent);
            // Only the login screen's enter transition is set here, because the initial activity
            // keeps running underneath.
            CLoginActivity.overridePendingTransition(activity, true);
        } else {
            final Intent intent = new Intent(CApp.getInstance(), CLoginActivity.class);
            intent.putExtra("options", options);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            CLoginActivity.overridePendingTransition(activity, true);
            activity.finish();
            activity.overridePendingTransition(AppResources.anim.nothing, AppResources.anim.nothing);
        }
    }

    /**
     * Always clears the task and finishes the caller; unlike switchToMainActivity there is no
     * sign-in check.
     */
    public static void switchToInitialActivity(@NonNull AppCompatActivity activity) {
        CUtil.logDebug("CUtil::switchToInitialActivity from class: " + activity.getClass().getName());
        Intent intent = new Intent(CApp.getInstance(), CInitialActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);

        activity.finish();
        activity.overridePendingTransition(AppResources.anim.nothing, AppResources.anim.nothing);
    }

    public static void showTermsPage(@NonNull AppCompatActivity activity) {
        // The language query comes from getCurrentLangCode, so the page follows the language
        // chosen in the app before the device language.
        final String urlString = CConstants.getWasUrl() + "/terms?langCode=" + CUtil.getCurrentLangCode();
        CWebviewActivity.Options options = new CWebviewActivity.Options(activity.getString(AppResources.string.terms_of_use), urlString);
        final CWebviewActivity existingActivity = CApp.getInstance().getForegroundOrLiveActivity(CWebviewActivity.class);
        // When a web view activity is already alive with the same title and URL, nothing is
        // started, so repeated taps do not stack the same page; a different page still opens on
        // top.
        if (existingActivity != null && existingActivity.options.title.equals(options.title) && existingActivity.options.urlString.equals(options.urlString)) {
            return;
        }
        Intent intent = new Intent(CApp.getInstance(), CWebviewActivity.class);
        intent.putExtra("options", options);
        activity.startActivity(intent);
        CWebviewActivity.overridePendingTransition(activity, true);
    }

    /**
     * Same flow as showTermsPage with the safety path and title, including the duplicate-page
     * check.
     */
    public static void showSafetyPage(@NonNull AppCompatActivity activity) {
        final String urlString = CConstants.getWasUrl() + "/safety?langCode=" + CUtil.getCurrentLangCode();
        CWebviewActivity.Options options = new CWebviewActivity.Options(activity.getString(AppResources.string.safety), urlString);
        final CWebviewActivity existingActivity = CApp.getInstance().getForegroundOrLiveActivity(CWebviewActivity.class);
        if (existingActivity != null && existingActivity.options.title.equals(options.title) && existingActivity.options.urlString.equals(options.urlString)) {
            return;
        }
        Intent intent = new Intent(CApp.getInstance(), CWebviewActivity.class);
        intent.putExtra("options", options);
        activity.startActivity(intent);
        CWebviewActivity.overridePendingTransition(activity, true);
    }

    /**
     * Same flow as showTermsPage with the privacy path and title; a live web view already showing
     * this exact title and URL blocks the launch.
     */
    public static void showPrivacyPage(@NonNull AppCompatActivity activity) {
        final String urlString = CConstants.getWasUrl() + "/privacy?langCode=" + CUtil.getCurrentLangCode();
        CWebviewActivity.Options options = new CWebviewActivity.Options(activity.getString(AppResources.string.privacy_policy), urlString);
        final CWebviewActivity existingActivity = CApp.getInstance().getForegroundOrLiveActivity(CWebviewActivity.class);
        if (existingActivity != null && existingActivity.options.title.equals(options.title) && existingActivity.options.urlString.equals(options.urlString)) {
            return;
        }
        Intent intent = new Intent(CApp.getInstance(), CWebviewActivity.class);
        intent.putExtra("options", options);
        activity.startActivity(intent);
        CWebviewActivity.overridePendingTransition(activity, true);
    }

    /**
     * Integer division floors the index. With a 1000 px tall view and scrollY 1999 the result is
     * 1, so a page becomes current only once its top is reached. A view that is not laid out yet
     * (height 0) returns 0 instead of dividing by zero.
     */
    public static int getVertCurrentPageIndex(@NonNull ScrollView scrollView) {
        final int pageHeight = scrollView.getHeight();
        if (pageHeight == 0) {
            return 0;
        }
        return scrollView.getScrollY() / pageHeight;
    }

    /**
     * Also floors: 2500 px of content in a 1000 px view gives 2 pages, so a partial last page is
     * not counted.
     */
    public static int getVertNumPages(@NonNull ScrollView scrollView, @NonNull ViewGroup contentView) {
        final int pageHeight = scrollView.getHeight();
        if (pageHeight == 0) {
            return 0;
        }
        return contentView.getHeight() / pageHeight;
    }

    /**
     * Adding half a page before dividing rounds to the nearest page: with height 1000, scrollY
     * 1499 gives (1499 + 500) / 1000 = 1 and scrollY 1500 gives 2.
     */
    public static int getVertNearstPageIndex(@NonNull ScrollView scrollView) {
        final int pageHeight = scrollView.getHeight();
        if (pageHeight == 0) {
            return 0;
        }
        final int scrollY = scrollView.getScrollY();
        return (scrollY + (pageHeight / 2)) / pageHeight;
    }

    public static boolean isVertContentOffsetAtEnd(@NonNull ScrollView scrollView, @NonNull ViewGroup contentView, int threshold) {
        final int contentOffsetY = scrollView.getScrollY();
        final int contentPageHeight = contentView.getHeight();
        // With view 1000 and content 3000 and threshold 0, scrollY 1999 gives 1000 + 1999 + 1 =
        // 3000 and counts as the end. Each unit of threshold raises the scrollY needed by one.
        if (scrollView.getHeight() + contentOffsetY - threshold + 1 >= contentPageHeight) {
            return true;
        }
        return false;
    }

    /**
     * The hit rect only serves as the output object. getLocalVisibleRect overwrites it with the
     * subview's visible part and returns true when any of it is on screen, so a subview that is
     * only partly scrolled in already counts.
     */
    public static boolean isSubviewVisible(@NonNull ScrollView scrollView, @NonNull View subview) {
        final Rect scrollBounds = new Rect();
        scrollView.getHitRect(scrollBounds);
        return subview.getLocalVisibleRect(scrollBounds);
    }

    /**
     * Horizontal counterpart of getVertCurrentPageIndex: scrollX divided by the view width,
     * floored, and 0 while the width is 0.
     */
    public static int getHorzCurrentPageIndex(@NonNull ScrollView scrollView) {
        final int pageWidth = scrollView.getWidth();
        if (pageWidth == 0) {
            return 0;
        }
        return scrollView.getScrollX() / pageWidth;
    }

    /**
     * Floors like the vertical version: content 2500 px wide in a 1000 px view gives 2.
     */
    public static int getHorzNumPages(@NonNull ScrollView scrollView, @NonNull ViewGroup contentView) {
        final int pageWidth = scrollView.getWidth();
        if (pageWidth == 0) {
            return 0;
        }
        return contentView.getWidth() / pageWidth;
    }

    /**
     * Rounds to the nearest page by adding half the width before dividing; with width 1000,
     * scrollX 500 gives 1.
     */
    public static int getHorzNearstPageIndex(@NonNull ScrollView scrollView) {
        final int pageWidth = scrollView.getWidth();
        if (pageWidth == 0) {
            return 0;
        }
        final int scrollX = scrollView.getScrollX();
        return (scrollX + (pageWidth / 2)) / pageWidth;
    }

    public static int getWidthWithHorzMargins(@NonNull View view) {
        // The cast requires MarginLayoutParams and throws ClassCastException for any other layout
        // params type.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        return view.getWidth() + marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until a context of the requested class
     * turns up, which finds the activity behind themed or wrapped contexts. Returns null when the
     * chain ends at a context that is not a wrapper before any match.
     */
    public static <T extends Activity> T getActivity(@NonNull Context context, @NonNull Class<T> clazz) {
        while (context instanceof ContextWrapper) {
            if (clazz.isInstance(context)) {
                return clazz.cast(context);
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Null counts as zero items.
     */
    public static <T> int getNumItems(@Nullable List<T> list) {
        if (list == null) return 0;
        return list.size();
    }

    /**
     * Null counts as empty.
     */
    public static <T> boolean isEmpty(@Nullable List<T> list) {
        if (list == null) return true;
        return list.isEmpty();
    }

    /**
     * Two nulls are equal, exactly one null never is, and otherwise lhs.equals decides.
     */
    public static <T> boolean equals(@Nullable T lhs, @Nullable T rhs) {
        if (lhs == null && rhs == null) return true;
        if (lhs != null && rhs != null) return lhs.equals(rhs);
        return false;
    }

    /**
     * With trim on, whitespace-only text such as "   " counts as empty; with trim off only null
     * and zero-length strings do.
     */
    public static boolean isEmptyStr(@Nullable String str, boolean trim) {
        if (str == null) return true;
        if (trim) {
            str = str.trim();
        }
        return str.length() == 0;
    }

    public static int countOccurrences(@NonNull String haystack, @NonNull String needle)
    {
        // indexOf with an empty needle matches at every position and would never advance the loop,
        // so an empty needle returns 0 straight away.
        if (needle.isEmpty()) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < haystack.length(); )
        {
            int index = haystack.indexOf(needle, i);
            if (index == -1)
            {
                break;
            }
            else {
                count++;
                // Continuing after the whole match counts only non-overlapping hits: "aaaa" with
                // needle "aa" gives 2, not 3.
                i = index + needle.length();
            }
        }
        return count;
    }

    public static void copyTextToClipboard(@NonNull Context context, @NonNull String text) {
        final ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is also used as the clip's label.
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
    }

    /**
     * Returns false when no view has focus. Otherwise it hides the keyboard for that view's window
     * and clears its focus, and returns true even when the view has no window token.
     */
    public static boolean hideSoftKeyboard(@NonNull AppCompatActivity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) return false;

        IBinder binder = view.getWindowToken();
        if (binder != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(binder, 0);
        }
        if (view.hasFocus()) {
            view.clearFocus();
        }
        return true;
    }

    public static void showSoftKeyboard(@NonNull AppCompatActivity activity, @Nullable EditText editText, boolean selectContent) {
        if (editText == null) return;

        // Focus is requested first so the keyboard attaches to this field and not to whichever
        // view held focus.
        if (!editText.hasFocus()) {
            editText.requestFocus();
        }
        if (selectContent) {
            final String str = editText.getText().toString();
            if (!isEmptyStr(str, false)) {
                // setSelection with a single index puts the cursor at the end of the text; nothing
                // is highlighted, whatever the flag's name suggests.
                editText.setSelection(str.length());
            }
        }

        {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_FORCED asks the input method to stay open until it is hidden explicitly, for
            // example by hideSoftKeyboard.
            imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        }
    }

    public static void logException(Exception exception) {
        if (exception == null) return;

        // Exceptions are only logged when debug logs are enabled
        if (logMinLevel > Log.DEBUG) {
            // When allowed, the exception's toString goes to the error log and its stack trace to
            // standard error; null input is ignored.
            return;
        }

        logError(exception.toString());
        exception.printStackTrace();
    }

    /**
     * Each log* method drops null text and writes only when its level is at or above logMinLevel.
     * The Log constants rise from VERBOSE (2) to ASSERT (7), so raising logMinLevel silences the
     * lower methods first.
     */
    public static void logVerbose(String str) {
        if (str == null) return;

        if (Log.VERBOSE >= logMinLevel) {
            Log.v(logTag, str);
        }
    }

    public static void logDebug(String str) {
        if (str == null) return;

        if (Log.DEBUG >= logMinLevel) {
            Log.d(logTag, str);
        }
    }

    public static void logInfo(String str) {
        if (str == null) return;

        if (Log.INFO >= logMinLevel) {
            Log.i(logTag, str);
        }
    }

    public static void logWarn(String str) {
        if (str == null) return;

        if (Log.WARN >= logMinLevel) {
            Log.w(logTag, str);
        }
    }

    public static void logError(String str) {
        if (str == null) return;

        if (Log.ERROR >= logMinLevel) {
            Log.e(logTag, str);
        }
    }

    /**
     * ASSERT is the highest standard level, so this passes with any standard logMinLevel.
     */
    public static void logWtf(String str) {
        if (str == null) return;

        if (Log.ASSERT >= logMinLevel) {
            Log.wtf(logTag, str);
        }
    }

    /**
     * Only alpha is scaled; RGB stays. Factor 0.5 on opaque red 0xFFFF0000 gives alpha
     * round(127.5) = 128, which is 0x80FF0000.
     */
    public static int adjustAlphaOfColor(int color, float factor) {
        int alpha = Math.round(factor * Color.alpha(color));
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        return Color.argb(alpha, r, g, b);
    }

    /**
     * The context is only used on the first call; after that the cached field is returned.
     */
    public static long getDefaultAnmDuration(@NonNull Context context) {
        if (defaultAnimationDuration == null) {
            defaultAnimationDuration = context.getResources().getInteger(AppResources.integer.default_animation_duration);
        }
        return defaultAnimationDuration;
    }

    /**
     * A null, finishing or destroyed activity all count as invalid, so callers can skip UI work
     * for an activity that is going away.
     */
    public static boolean isActivityInvalid(@Nullable Activity activity) {
        if (activity == null) return true;
        if (activity.isFinishing()) return true;
        if (activity.isDestroyed()) return true;
        return false;
    }

    /**
     * Compares the calling thread's looper with the main looper; passing a function name also logs
     * the answer at debug level.
     */
    public static boolean isRunningOnUiThread(@Nullable String functionName) {
        boolean isRunningOnUiThread = Looper.myLooper() == Looper.getMainLooper();
        if (functionName != null) {
            logDebug(functionName + " isRunningOnUiThread: " + (isRunningOnUiThread ? "true" : "false"));
        }
        return isRunningOnUiThread;
    }

    /**
     * Does nothing for a detached view or for a parent that is not a ViewGroup.
     */
    public static void removeFromParentView(@Nullable View subview) {
        if (subview == null) return;
        ViewParent parentViewParent = subview.getParent();
        if (parentViewParent == null) return;
        if (!(parentViewParent instanceof ViewGroup)) return;
        ((ViewGroup) parentViewParent).removeView(subview);
    }

    public static void firebaseLog(@NonNull String eventName, @Nullable Bundle params) {
        // Uses the application context, so the event is not tied to the lifetime of any activity.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(CApp.getInstance().getApplicationContext());
        firebaseAnalytics.logEvent(eventName, params);
    }

    /**
     * Sent as an "exception" event whose only parameter is the localized message, which may be
     * null.
     */
    public static void firebaseLog(@NonNull Exception exception) {
        final Bundle params = new Bundle();
        params.putString("localizedDescription", exception.getLocalizedMessage());
        firebaseLog("exception", params);
    }

    /**
     * Sent as an "apiError" event; errorExtra is only added when it is non-null.
     */
    public static void firebaseLog(@NonNull String apiName, @NonNull String errorReason, @Nullable String errorExtra) {
        final Bundle params = new Bundle();
        params.putString("apiName", apiName);
        params.putString("errorReason", errorReason);
        if (errorExtra != null) params.putString("errorExtra", errorExtra);
        firebaseLog("apiError", params);
    }

    /**
     * Uses the resource display metrics: at density 2.0, 10 dp gives 20 px.
     */
    public static float getPxFromDp(@NonNull Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Includes the user's font scale, so at density 2.0 with a 1.25 font scale, 10 sp gives 25 px.
     */
    public static float getPxFromSp(@NonNull Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /**
     * Converts dp to px with density, then px to sp with scaledDensity. At density 2.0 with
     * scaledDensity 2.5, 10 dp becomes 20 px and then 8 sp; at the default font scale the value
     * does not change.
     */
    public static float getSpFromDp(@NonNull Context context, float dp) {
        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        final float px = dp * displayMetrics.density;
        return px / displayMetrics.scaledDensity;
    }

    /**
     * Views without layout params are skipped. setLayoutParams is called again so the changed
     * height reaches the layout pass.
     */
    public static void setViewHeight(@NonNull View view, int height) {
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) return;
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    /**
     * The manifest versionName, or null when the package lookup fails.
     */
    @Nullable
    public static String getAppVersion(Context context) {
        String app_ver = null;
        try {
            app_ver = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e) {
            logException(e);
        }
        return app_ver;
    }

    /**
     * The integer versionCode, or 0 when the package lookup fails.
     */
    public static int getBuildNumber(Context context) {
        int app_build = 0;
        try {
            app_build = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        }
        catch (PackageManager.NameNotFoundException e) {
            logException(e);
        }
        return app_build;
    }

    /** The store's version that the last update check read (what the update dialog's result records). */
    public static volatile String storeVersion;

    /**
     * Reads the version published on the Play Store in a background thread and asks the current activity
     * to show the update dialog when it differs from the installed version.
     */
    public static void checkAppUpdate() {
        // Runs on a plain background thread because Jsoup's get blocks on the network; the dialog
        // call on the activity is also made from this thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Context context = CApp.getInstance().getApplicationContext();
                    // Loads the app's store listing in English with a 30 second timeout and a
                    // desktop browser user agent, and reads the own text of the fourth element
                    // matching the selector as the published version. If fewer than four elements
                    // match, get(3) throws and the check ends silently in the catch below.
                    final String newVersion = Jsoup.connect("https://play.google.com/store/apps/details?id=" + context.getPackageName() + "&hl=en")
                            .timeout(30000)
                            .userAgent("Mozilla/5.0 (Windows; U; Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/91.0.4472.124 Safari/537.36")
                            .referrer("http://www.google.com")
                            .get()
                            .select(".W4P4ne div.hAyfc span.htlgb")
                            .get(3)
                            .ownText();
                    CUtil.logDebug("CUtil::checkAppUpdate newVersion: " + newVersion);
                    // Stored before any comparison, so it is updated even when no dialog follows.
                    storeVersion = newVersion;
                    final Activity currentActivity = CApp.getInstance().getCurrentActivity();
                    // Only a CBaseActivity can show the dialog; when the current activity is
                    // anything else or null, the check ends here.
                    if (currentActivity instanceof CBaseActivity) {
                        final CBaseActivity activity = (CBaseActivity) currentActivity;
                        final String appVersion = CUtil.getAppVersion(context);
                        if (!appVersion.equals(newVersion)) {
                            // The throttle only applies when the stored version is this same store
                            // version; a newer store version skips the wait and shows the dialog
                            // at once.
                            if (newVersion.equals(CAppDefaults.getPreferences().getString("versionWhenUpdateNeededDialogIsShown", ""))) {
                                // The CAppDefaults default applies when no time was ever stored.
                                final long lastEpoch = CAppDefaults.getPreferences().getLong("lastEpochUpdateNeededDialogIsShown",
                                        CAppDefaults.defaultValue_lastEpochUpdateNeededDialogIsShown);
                                // The dialog for this version was shown within the last 7 days
                                if (System.currentTimeMillis() - lastEpoch <= 604800000L) {
                                    return;
                                }
                            }
                            // split takes a regular expression, hence the escaped dot.
                            final String[] appVersionParts = appVersion.split("\\.");
                            final String[] newVersionParts = newVersion.split("\\.");
                            // Only the patch number is newer
                            if (appVersionParts.length == 3 && newVersionParts.length == 3
                                    && appVersionParts[0].equals(newVersionParts[0])
                                    && appVersionParts[1].equals(newVersionParts[1])
                                    && Integer.parseInt(newVersionParts[2]) > Integer.parseInt(appVersionParts[2])) {
                                // Example: installed 1.4.2 and store 1.4.5 differ only by a higher
                                // patch and get showUpdateNeededDialog(false). A non-numeric part
                                // makes parseInt throw, which ends in the catch.
                                activity.showUpdateNeededDialog(false);
                                return;
                            }
                            // Every other difference lands here, such as 1.5.0, 2.0, a lower patch
                            // like 1.4.1, or versions without exactly three parts.
                            activity.showUpdateNeededDialog(true);
                        }
                    }
                } catch (Exception e) {
                    // Ignored
                }
            }
        }).start();
    }

    /**
     * Reads the server status file and shows a maintenance or error dialog when needed.
     */
    public static void checkServerStatus(@Nullable Activity activity, @Nullable ActivityResultLauncher<Intent> launcher) {
        // systemCode 0 selects the staging status file; any other value selects the production
        // one.
        final String urlString = CConstants.systemCode == 0
                ? "https://storage.example/stg-was-info.txt"
                : "https://storage.example/prd-was-info.txt";
        // Volley delivers both listeners on the main thread, so the dialogs below are started from
        // the UI thread.
        final Request<String> request = new StringRequest(Request.Method.GET, urlString, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // If the calling activity is gone when the answer arrives, CApp's current activity
                // shows the dialog instead, and the launcher is not used because it belongs to the
                // activity that is gone.
                final boolean activityInvalid = CUtil.isActivityInvalid(activity);
                final Activity currentActivity;
                if (activityInvalid) {
                    currentActivity = CApp.getInstance().getCurrentActivity();
                    if (currentActivity == null) {
                        return;
                    }
                } else {
                    currentActivity = activity;
                }
                // The body is read as key=value lines; lines without "=" are skipped.
                final String[] lines = response.split("\n");
                // Only a body made of nothing but newlines splits into zero elements. A
                // zero-length body still yields one empty line, which ends in the generic error
                // dialog.
                if (lines.length == 0) {
                    return;
                }
                // Any simple dialog already on screen is closed first so the new one does not
                // stack on it; this also happens when the status turns out to be normal.
                final Activity activeDialogActivity = CSimpleDialogActivity.getActiveActivity();
                if (activeDialogActivity != null) {
                    activeDialogActivity.finish();
                }
                boolean handled = false;
                for (String line : lines) {
                    // The line is split on every "=", so only the text between the first and
                    // second "=" is the value: "a=b=c" gives "b".
                    final String[] keyValue = line.split("=");
                    if (keyValue.length < 2) {
                        continue;
                    }
                    final String key = keyValue[0].trim();
                    final String value = keyValue[1].trim();
                    CUtil.logDebug("CUtil::checkServerStatus onResponse key: " + key);
                    CUtil.logDebug("CUtil::checkServerStatus onResponse value: " + value);
                    // These two lines write under the "MainActivity" tag directly and so skip the
                    // logMinLevel filter.
                    Log.d("MainActivity", "CUtil checkServerStatus key: " + key);
                    Log.d("MainActivity", "CUtil checkServerStatus value: " + value);
                    // Code 0 means the server is up and nothing is shown. Code 1 shows the
                    // maintenance dialog. Any other code, or a body with no server_status_code
                    // line, leaves handled false and falls through to the generic error dialog.
                    if (key.equals("server_status_code")) {
                        if (value.equals(String.valueOf(0))) {
                            handled = true;
                        } else if (value.equals(String.valueOf(1))) {
                            final ArrayList<CSimpleDialogActivity.ButtonItem> buttonItemList = new ArrayList<>();
                            final CSimpleDialogActivity.ButtonItem dismissItem = new CSimpleDialogActivity.ButtonItem();
                            dismissItem.title = currentActivity.getString(AppResources.string.dismiss);
                            dismissItem.titleColor = currentActivity.getColor(AppResources.color.neutral4Color);
                            dismissItem.titleFontSize = 13.0f;
                            dismissItem.autoDismissOnTouch = true;
                            buttonItemList.add(dismissItem);
                            final CSimpleDialogActivity.Options options = new CSimpleDialogActivity.Options();
                            options.dialogTitle = currentActivity.getString(AppResources.string.server_maintenance);
                            options.dialogTitleColor = currentActivity.getColor(AppResources.color.accent2Color);
                            options.dialogDesc = currentActivity.getString(AppResources.string.server_maintenance_desc);
                            options.buttonItemList = buttonItemList;
                            options.autoDismissOnTouchBgr = true;
                            final Intent intent = new Intent(CApp.getInstance(), CSimpleDialogActivity.class);
                            intent.putExtra("options", options);
                            // The launcher is only used when it was passed in and the original
                            // activity is still valid, so the result goes back to that activity;
                            // otherwise the dialog is started plainly from the current one.
                            if (launcher != null && !activityInvalid) {
                                launcher.launch(intent);
                            } else {
                                currentActivity.startActivity(intent);
                            }
                            // The transition is set after the start call in both branches, as the
                            // override requires.
                            CSimpleDialogActivity.overridePendingTransition(currentActivity, true);
                            handled = true;
                        }
                    }
                }
                if (handled) {
                    return;
                }
                // Reached for an unknown status code or a body with no status line; builds the
                // same dismiss-only error dialog as the error listener.
                final ArrayList<CSimpleDialogActivity.ButtonItem> buttonItemList = new ArrayList<>();
                final CSimpleDialogActivity.ButtonItem dismissItem = new CSimpleDialogActivity.ButtonItem();
                dismissItem.title = currentActivity.getString(AppResources.string.dismiss);
                dismissItem.titleColor = currentActivity.getColor(AppResources.color.neutral4Color);
                dismissItem.titleFontSize = 13.0f;
                dismissItem.autoDismissOnTouch = true;
                buttonItemList.add(dismissItem);
                final CSimpleDialogActivity.Options options = new CSimpleDialogActivity.Options();
                options.dialogTitle = currentActivity.getString(AppResources.string.error);
                options.dialogTitleColor = currentActivity.getColor(AppResources.color.accent2Color);
                options.dialogDesc = currentActivity.getString(AppResources.string.unknown_network_error_desc);
                options.buttonItemList = buttonItemList;
                options.autoDismissOnTouchBgr = true;
                final Intent intent = new Intent(CApp.getInstance(), CSimpleDialogActivity.class);
                intent.putExtra("options", options);
                if (launcher != null && !activityInvalid) {
                    launcher.launch(intent);
                } else {
                    currentActivity.startActivity(intent);
                }
                CSimpleDialogActivity.overridePendingTransition(currentActivity, true);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A cancelled request shows no dialog.
                if (error.getCause() instanceof CancellationException) {
                    return;
                }
                // Same activity fallback as in onResponse.
                final boolean activityInvalid = CUtil.isActivityInvalid(activity);
                final Activity currentActivity;
                if (activityInvalid) {
                    currentActivity = CApp.getInstance().getCurrentActivity();
                    if (currentActivity == null) {
                        return;
                    }
                } else {
                    currentActivity = activity;
                }
                final Activity activeDialogActivity = CSimpleDialogActivity.getActiveActivity();
                if (activeDialogActivity != null) {
                    activeDialogActivity.finish();
                }
                // Same dismiss-only error dialog as the fall-through case in onResponse.
                final ArrayList<CSimpleDialogActivity.ButtonItem> buttonItemList = new ArrayList<>();
                final CSimpleDialogActivity.ButtonItem dismissItem = new CSimpleDialogActivity.ButtonItem();
                dismissItem.title = currentActivity.getString(AppResources.string.dismiss);
                dismissItem.titleColor = currentActivity.getColor(AppResources.color.neutral4Color);
                dismissItem.titleFontSize = 13.0f;
                dismissItem.autoDismissOnTouch = true;
                buttonItemList.add(dismissItem);
                final CSimpleDialogActivity.Options options = new CSimpleDialogActivity.Options();
                options.dialogTitle = currentActivity.getString(AppResources.string.error);
                options.dialogTitleColor = currentActivity.getColor(AppResources.color.accent2Color);
                options.dialogDesc = currentActivity.getString(AppResources.string.unknown_network_error_desc);
                options.buttonItemList = buttonItemList;
                options.autoDismissOnTouchBgr = true;
                final Intent intent = new Intent(CApp.getInstance(), CSimpleDialogActivity.class);
                intent.putExtra("options", options);
                if (launcher != null && !activityInvalid) {
                    launcher.launch(intent);
                } else {
                    currentActivity.startActivity(intent);
                }
                CSimpleDialogActivity.overridePendingTransition(currentActivity, true);
            }
        });
        // Caching is off, so each check reads the file's current content.
        request.setShouldCache(false);
        // One request queue, tied to the application, is created on first use and shared by later
        // calls.
        if (statusRequestQueue == null) {
            statusRequestQueue = Volley.newRequestQueue(CApp.getInstance());
        }
        statusRequestQueue.add(request);
    }

    private static RequestQueue statusRequestQueue;

    /**
     * Returns true for every event. That marks the touch as handled, so the view's own
     * onTouchEvent never runs and the view ignores taps and drags.
     */
    public static View.OnTouchListener ignoringTouchListener = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    };

    @NonNull
    public static Map<View, Boolean> backupViewEnabledStateRecursively(@NonNull View subview) {
        // Records the enabled flag of the view and all its descendants, keyed by view;
        // restoreViewEnabledStateRecursively reads the map back.
        HashMap<View, Boolean> result = new HashMap<>();
        saveViewEnabledStates(subview, result);
        return result;
    }

    public static void saveViewEnabledStates(View subview, HashMap<View, Boolean> map) {
        // The walk is pre-order: the view first, then each child in index order, filling the given
        // map in place.
        map.put(subview, subview.isEnabled());
        {
            if (subview instanceof ViewGroup) {
                final ViewGroup vwg = (ViewGroup) subview;
                for (int i = 0; i < vwg.getChildCount(); i++) {
                    final View childView = vwg.getChildAt(i);
                    saveViewEnabledStates(childView, map);
                }
            }
        }
    }

    public static void restoreViewEnabledStateRecursively(@NonNull View subview, @NonNull Map<View, Boolean> initialStates) {
        // Views missing from the map, such as children added after the snapshot, keep their
        // current state, but the walk still goes into their children.
        final Boolean initialState = initialStates.get(subview);
        if (initialState != null) {
            subview.setEnabled(initialState);
        }
        {
            if (subview instanceof ViewGroup) {
                final ViewGroup vwg = (ViewGroup) subview;
                for (int i = 0; i < vwg.getChildCount(); i++) {
                    final View childView = vwg.getChildAt(i);
                    restoreViewEnabledStateRecursively(childView, initialStates);
                }
            }
        }
    }

    public static void setViewClickableRecursively(@NonNull View subview, boolean clickable) {
        // Overwrites clickable on the whole subtree; the old values are not recorded anywhere.
        subview.setClickable(clickable);
        {
            if (subview instanceof ViewGroup) {
                final ViewGroup vwg = (ViewGroup) subview;
                for (int i = 0; i < vwg.getChildCount(); i++) {
                    final View childView = vwg.getChildAt(i);
                    setViewClickableRecursively(childView, clickable);
                }
            }
        }
    }

    public static void setViewEnabledRecursively(@NonNull View subview, boolean enabled) {
        // Overwrites enabled on the whole subtree; take a backupViewEnabledStateRecursively
        // snapshot first if the earlier mix of states must come back.
        subview.setEnabled(enabled);
        {
            if (subview instanceof ViewGroup) {
                final ViewGroup vwg = (ViewGroup) subview;
                for (int i = 0; i < vwg.getChildCount(); i++) {
                    final View childView = vwg.getChildAt(i);
                    setViewEnabledRecursively(childView, enabled);
                }
            }
        }
    }

    public static void deleteAllTransModels() {
    }

    public static void deleteFilesInFolder(File folder) {
        // Deletes files depth first but leaves every directory in place, including emptied
        // subfolders and the folder itself. Delete results are ignored, and a null from listFiles
        // skips that folder.
        if (folder.isDirectory()) {
            final File[] files = folder.listFiles();
            if (files != null) {
                for (final File file : files) {
                    if (file.isDirectory()) {
                        deleteFilesInFolder(file);
                    } else {
                        file.delete();
                    }
                }
            }
        }
    }

    public static void goToAppSettings(@NonNull CBaseActivity activity) {
        // Delegates to openOsAppSettings with the activity as context.
        openOsAppSettings(activity);
    }

    public static void showShortoast(@NonNull Context context, @NonNull String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** Element 1 of the on-device model's output: how likely the photo shows nudity. */
    @NonNull
    public static Double getNsfwScore(@NonNull Bitmap bitmap) {
        // The model's output is a float array; element 1 is widened to double and boxed.
        return (double) Nsfw.INSTANCE.decode(bitmap)[1];
    }

    @NonNull
    public static Double getNudityScore(@NonNull Bitmap bitmap) {
        // Returns the same value as getNsfwScore.
        return getNsfwScore(bitmap);
    }

    public static void openOsAppSettings(@NonNull Context context) {
        // Opens the system's details screen for this package, where the user can change its
        // permissions.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    public static boolean hasCamera(@NonNull Context context) {
        // The first answer is kept for the rest of the process: any camera id gives true, none
        // gives false.
        if (hasCameraCache != null) {
            return hasCameraCache;
        }
        if (cameraManager == null) {
            cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        }
        // Set to false before the query so a CameraAccessException still leaves a cached false.
        hasCameraCache = false;
        try {
            String[] cameraIds = cameraManager.getCameraIdList();
            if (cameraIds.length > 0) {
                hasCameraCache = true;
            }
        }
        catch (CameraAccessException e) {
            logException(e);
        }
        return hasCameraCache;
    }

    public static boolean hasPermission(@NonNull String permission) {
        // Checked against the application context, so no activity is needed.
        return ContextCompat.checkSelfPermission(CApp.getInstance().getApplicationContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    @SuppressLint("SuspiciousIndentation")
    public static boolean hasPermissions(@NonNull String[] permissions) {
        final Context context = CApp.getInstance().getApplicationContext();
        // True only when every permission is granted; an empty array gives true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean isOnline(@Nullable Date lastActivityDate) {
        if (lastActivityDate == null) return false;
        final GregorianCalendar cal = new GregorianCalendar();
        final Date now = new Date();
        // Online means active at most 10 minutes ago. toMinutes truncates, so 10 minutes 59
        // seconds still counts, and a date in the future gives a negative difference that also
        // counts.
        final long diff = now.getTime() - lastActivityDate.getTime();
        final long diffInMin = TimeUnit.MILLISECONDS.toMinutes(diff);
        return diffInMin <= 10;
    }

    public static boolean isRecentlyMatched(@Nullable Date matchDate) {
        if (matchDate == null) return false;
        final GregorianCalendar cal = new GregorianCalendar();
        final Date now = new Date();
        // Same test as isOnline with a 3 minute window.
        long diff = now.getTime() - matchDate.getTime();
        long diffInMin = TimeUnit.MILLISECONDS.toMinutes(diff);
        return diffInMin <= 3;
    }

    public static boolean isRecentlyReceivedSelfpromo(@Nullable Date selfpromoMatchDate) {
        if (selfpromoMatchDate == null) return false;
        final GregorianCalendar cal = new GregorianCalendar();
        final Date now = new Date();
        long diff = now.getTime() - selfpromoMatchDate.getTime();
        // The window is in whole days and toDays truncates, so anything under 4 days, such as 3
        // days 23 hours, still counts.
        long diffInDays = TimeUnit.MILLISECONDS.toDays(diff);
        return diffInDays <= 3;
    }

    public static int getAgeFromDate(Date birthDate) {
        final GregorianCalendar nowCal = new GregorianCalendar();
        final int yearToday = nowCal.get(Calendar.YEAR);
        final int monthToday = nowCal.get(Calendar.MONTH);
        final int dayToday = nowCal.get(Calendar.DAY_OF_MONTH);
        // The same calendar is reused for the birth date; today's fields were copied out above, so
        // these reads must stay after them.
        nowCal.setTime(birthDate);
        final int yearBirth = nowCal.get(GregorianCalendar.YEAR);
        final int monthBirth = nowCal.get(Calendar.MONTH);
        final int dayBirth = nowCal.get(Calendar.DAY_OF_MONTH);
        // The year difference is reduced by one while this year's birthday has not come yet.
        // Someone born in December of year Y and checked in January of year Y + 18 gets 17.
        int age = yearToday - yearBirth;
        if (monthToday < monthBirth || (monthToday == monthBirth && dayToday < dayBirth)) {
            age--;
        }
        return age;
    }

    public static boolean isValidBirthday(@Nullable Date birthdayDate) {
        if (birthdayDate == null) return false;
        final GregorianCalendar cal = new GregorianCalendar();
        final int yearToday = cal.get(Calendar.YEAR);
        cal.setTime(birthdayDate);
        // Only the years are subtracted, so a date 18 years back by the year is valid even before
        // this year's birthday; the wizard's exact age check then blocks the minor.
        final int age = yearToday - cal.get(Calendar.YEAR);
        // The accepted year difference runs from 18 to 100 inclusive.
        if (age < 18) return false;
        if (age > 100) return false;
        return true;
    }

    /**
     * The trimmed name must be 1 to 20 characters long and must not contain an ASCII digit 0-9
     * (Java's \d without the Unicode flag); letters of any script and symbols pass.
     */
    public static boolean isValidFirstName(@Nullable String firstName) {
        if (firstName == null) return false;
        {
            firstName = firstName.trim();
            final int minLength = 1, maxLength = 20;
            final int length = firstName.length();
            if (length < minLength) return false;
            if (length > maxLength) return false;
        }
        {
            final boolean hasNumber = firstName.matches(".*\\d.*");
            if (hasNumber) return false;
        }
        return true;
    }

    /**
     * The trimmed length must be 2 to 30 characters.
     */
    public static boolean isValidSchool(@Nullable String school) {
        if (school == null) return false;
        {
            school = school.trim();
            final int minLength = 2, maxLength = 30;
            final int length = school.length();
            if (length < minLength) return false;
            if (length > maxLength) return false;
        }
        return true;
    }

    /**
     * The trimmed length must be 2 to 30 characters, the same as isValidSchool.
     */
    public static boolean isValidJob(@Nullable String job) {
        if (job == null) return false;
        {
            job = job.trim();
            final int minLength = 2, maxLength = 30;
            final int length = job.length();
            if (length < minLength) return false;
            if (length > maxLength) return false;
        }
        return true;
    }

    /**
     * The trimmed length must be 2 to 15 characters.
     */
    public static boolean isValidInterest(@Nullable String interest) {
        if (interest == null) return false;
        {
            interest = interest.trim();
            final int minLength = 2, maxLength = 15;
            final int length = interest.length();
            if (length < minLength) return false;
            if (length > maxLength) return false;
        }
        return true;
    }

    /**
     * The trimmed length must be 3 to 100 characters.
     */
    public static boolean isValidQuestionBody(@Nullable String questionBody) {
        if (questionBody == null) return false;
        {
            questionBody = questionBody.trim();
            final int minLength = 3, maxLength = 100;
            final int length = questionBody.length();
            if (length < minLength) return false;
            if (length > maxLength) return false;
        }
        return true;
    }

    /**
     * Class.forName only shows that the classes are present. Touching AbiDetect runs its static
     * initializer, and an UnsatisfiedLinkError from it means the native part cannot be loaded.
     * Each caught failure returns false instead of propagating.
     */
    public static boolean isFFmpegKitAvailable() {
        try {
            Class.forName("com.arthenica.ffmpegkit.FFmpegKit");
            Class.forName("com.arthenica.ffmpegkit.FFmpegSession");
            Class.forName("com.arthenica.ffmpegkit.ReturnCode");
            // Accessing a field of AbiDetect initializes the class
            int abiCode = AbiDetect.a;
            logDebug("FFmpegKit classes loaded successfully");
            return true;
        } catch (ClassNotFoundException e) {
            logDebug("FFmpegKit classes not found: " + e.getMessage());
            return false;
        } catch (UnsatisfiedLinkError e) {
            logDebug("FFmpegKit native library not available: " + e.getMessage());
            return false;
        } catch (Exception e) {
            logDebug("FFmpegKit availability check failed: " + e.getMessage());
            return false;
        }
    }

    @Nullable
    public static String truncateStr(@Nullable String str, boolean trim, int maxlen) {
        // A negative maxlen throws AssertionError. Trimming happens before the length check, so "
        // ab  " with maxlen 3 gives "ab", and "abcdef" with maxlen 3 gives "abc".
        if (maxlen < 0) throw new AssertionError("!(maxLength >= 0)");
        if (str == null) return null;
        if (trim) {
            str = str.trim();
        }
        return str.length() > maxlen ? str.substring(0, maxlen) : str;
    }

    public static boolean isUS() {
        // Decided only by the language code being "en", so any English setting counts, whatever
        // the country.
        return getCurrentLangCode().equals("en");
    }

    @Nullable
    public static String removeFileExtention(@NonNull String originalFileName) {
        // Cuts at the last dot: "clip.final.mp4" gives "clip.final". A name with no dot comes back
        // whole, and ".hidden" becomes empty.
        final int lastIndex = originalFileName.lastIndexOf('.');
        if (lastIndex == -1) {
            return originalFileName;
        }
        return originalFileName.substring(0, lastIndex);
    }

    /**
     * Alpha is ignored and the channels are averaged without weighting. Pure green 0x00FF00
     * averages 85 and counts as dark, gray 0x818181 averages 129 and counts as bright, and exactly
     * 128 is dark.
     */
    public static boolean isBrightColor(int colorInt) {
        // Extract the RGB components from the color integer
        final int red = (colorInt >> 16) & 0xFF;
        final int green = (colorInt >> 8) & 0xFF;
        final int blue = colorInt & 0xFF;
        // Calculate the brightness of the color
        final int brightness = (red + green + blue) / 3;
        // Define a brightness threshold
        final int threshold = 128;
        // Determine if the color is bright or dark
        return brightness > threshold;
    }

    /**
     * CRC32 checksum of the bitmap's pixels.
     */
    public static long getHashFromBitmap(@NonNull Bitmap bitmap) {
        final int w = bitmap.getWidth(), h = bitmap.getHeight();
        final int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Pixels are copied row by row with stride w, packed four bytes each in ByteBuffer's
        // default big-endian order, and the CRC covers the whole array. Equal pixels give equal
        // values, but as with any CRC32 two different images can share one.
        final ByteBuffer buffer = ByteBuffer.allocate(pixels.length * 4);
        buffer.asIntBuffer().put(pixels);
        final CRC32 checksum =  new CRC32();
        checksum.update(buffer.array());
        return checksum.getValue();
    }

    public static String agodaPhotoUrlWithoutQuery(@NonNull String url) {
        // Drops everything from the first "?" on, so "a/b.jpg?w=100" becomes "a/b.jpg".
        int index = url.indexOf('?');
        if (index != -1) {
            url = url.substring(0, index);
        }
        return url;
    }

    @NonNull
    public static String getTransTargetLangCode(int translatorCode) {
        // Order of choice: the app language stored in CData if this translator supports it, then
        // getCurrentLangCode if supported, else "en".
        List<String> availLangCodes = Arrays.asList(getAvailLangCodes(translatorCode));
        final String appLangCode = CData.getInstance().getAppLangCode();
        if (appLangCode != null && availLangCodes.contains(appLangCode)) {
            return appLangCode;
        }
        String currentLangCode = getCurrentLangCode();
        if (availLangCodes.contains(currentLangCode)) {
            return currentLangCode;
        }
        return "en";
    }

    public static void showHud(@NonNull Context context, int loginHudBgrColor) {
        // Only one hud exists at a time: one already shown is hidden and dropped before the new
        // one is made with the given background color.
        if (hud != null) {
            hud.hide();
            hud = null;
        }
        hud = new CHud(context, loginHudBgrColor);
        hud.show();
    }

    public static void hideHud() {
        // Hides the hud but keeps the reference, so a second call hides the same hud again.
        if (hud == null) return;
        hud.hide();
    }

    @NonNull
    public static String[] getAvailLangCodes(int translatorCode) {
        // Translator codes 1 to 3 map to the lists in CConstants; any other code offers "en"
        // alone.
        switch (translatorCode) {
            case 1: return CConstants.lingvanexTranslatorAvailLangCodes;
            case 2: return CConstants.googleTranslatorAvailLangCodes;
            case 3: return CConstants.awsTranslatorAvailLangCodes;
            default: return new String[]{"en"};
        }
    }

    @NonNull
    public static String getOriginalAndTranslatedText(@NonNull String originalText, @NonNull String translatedText, @Nullable String originalTextLangCode, @Nullable String translatedTextLangCode) {
        final boolean isOriginalRtl = originalTextLangCode != null && CConstants.rtlLangCodes.contains(originalTextLangCode);
        final boolean isTranslatedRtl = translatedTextLangCode != null && CConstants.rtlLangCodes.contains(translatedTextLangCode);
        // The arrow points from the original to the translation: it points left when either side
        // is a right-to-left language and right otherwise, with two spaces on each side.
        return String.format((isOriginalRtl || isTranslatedRtl) ? "%1$s  \u21e6  %2$s" : "%1$s  \u21e8  %2$s", originalText, translatedText);
    }

    /**
     * Sets the default locale and the locale of the context's resources.
     */
    public static void setAppLangLocale(@NonNull Context context, @NonNull String langCode) {
        Locale locale = new Locale(langCode);
        // Locale.setDefault changes the default for all later formatting in the process, not just
        // for this context. updateConfiguration then makes getString on these resources return the
        // new language.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        if (resources == null) throw new AssertionError("resources is null.");
        Configuration conf = resources.getConfiguration();
        conf.setLocale(locale);
        resources.updateConfiguration(conf, resources.getDisplayMetrics());
    }

    @NonNull
    public static Locale getAppLocale() {
        // A language-only locale with no country.
        return new Locale(getCurrentLangCode());
    }

    @NonNull
    public static String getCurrentLangCode() {
        final var sp = CAppDefaults.getPreferences();
        // The stored lastLangCode preference wins. When it is absent or empty, the device language
        // saved in defaultLocale is used, lowercased.
        String langCode = sp.getString("lastLangCode", "");
        if (isEmptyStr(langCode, false)) {
            langCode = Locale.forLanguageTag(defaultLocale.getLanguage()).getLanguage().toLowerCase();
        }
        return langCode;
    }

    @NonNull
    public static String getCurrentCountryCode() {
        final TelephonyManager tm = (TelephonyManager) CApp.getInstance().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            // Prefers the mobile network's country, uppercased with English rules so
            // locale-specific casing such as the Turkish dotted i cannot change it. Falls back to
            // the start-up locale's country, which may be empty.
            final String countryCode = tm.getNetworkCountryIso();
            if (!isEmptyStr(countryCode, false)) {
                return countryCode.toUpperCase(Locale.ENGLISH);
            }
        }
        return defaultLocale.getCountry();
    }

    @NonNull
    public static List<String> getTwoLettersIsoLangCodes() {
        Locale[] allSystemLocales = Locale.getAvailableLocales();
        // The HashSet keeps each two-letter language once and has no order, so the list order is
        // arbitrary.
        HashSet<String> languages = new HashSet<>();
        for (Locale locale : allSystemLocales) {
            String language = locale.getLanguage();
            if (language.length() == 2) {
                languages.add(language);
            }
        }
        return new ArrayList<>(languages);
    }

    @NonNull
    public static String getLocalizedCountryName(@NonNull String countryCode) {
        // The country name for a code, written in the app's language.
        return new Locale("", countryCode).getDisplayCountry(getAppLocale());
    }

    @NonNull
    public static String getLocalizedLangName(@NonNull String langCode) {
        // The language name for a code, written in the app's language.
        return new Locale(langCode).getDisplayLanguage(getAppLocale());
    }

    @Nullable
    public static BitmapDrawable getBitmapDrawableFromUri(@NonNull Context context, @NonNull Uri photoUri) {
        // Decodes the full-size image from the stream. Any exception, including a URI that cannot
        // be opened, is logged and returns null.
        try {
            final ContentResolver resolver = context.getContentResolver();
            final InputStream inputStream = resolver.openInputStream(photoUri);
            if (inputStream == null) return null;
            final Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            return new BitmapDrawable(context.getResources(), bitmap);
        }
        catch (Exception e) {
            logException(e);
        }
        return null;
    }

    public static void detectFaces(@NonNull BitmapDrawable drawable, @NonNull OnSuccessListener<List<Face>> successListener, @NonNull OnFailureListener failureListener) {
        // Rotation 0 is passed, so the bitmap must already be upright; the listeners are called
        // later by the task that process returns.
        final InputImage image = InputImage.fromBitmap(drawable.getBitmap(), 0);
        FaceDetection.getClient().process(image).addOnSuccessListener(successListener).addOnFailureListener(failureListener);
    }

    /**
     * These lookups build a string resource name from a prefix and the code, so gender code 2
     * reads the string named gender_code_2. A null code returns null, and so does a code with no
     * matching string.
     */
    @Nullable
    public static String getLocalizedGenderCodeStr(@NonNull Context context, @Nullable Integer genderCode) {
        if (genderCode == null) return null;
        return getLocalizedStringByName(context, "gender_code_" + genderCode);
    }

    @Nullable
    public static String getLocalizedDistanceUnitCodeStr(@NonNull Context context, @Nullable Integer distanceUnitCode) {
        if (distanceUnitCode == null) return null;
        return getLocalizedStringByName(context, "distance_unit_code_" + distanceUnitCode);
    }

    @Nullable
    public static String getLocalizedHeightUnitCodeStr(@NonNull Context context, @Nullable Integer heightUnitCode) {
        if (heightUnitCode == null) return null;
        return getLocalizedStringByName(context, "height_unit_code_" + heightUnitCode);
    }

    @Nullable
    public static String getLocalizedRelStatusCodeStr(@NonNull Context context, @Nullable Integer relStatusCode) {
        if (relStatusCode == null) return null;
        return getLocalizedStringByName(context, "rel_status_code_" + relStatusCode);
    }

    @Nullable
    public static String getLocalizedExpectationCodeStr(@NonNull Context context, @Nullable Integer expectationCode) {
        if (expectationCode == null) return null;
        return getLocalizedStringByName(context, "expectation_code_" + expectationCode);
    }

    @Nullable
    public static String getLocalizedDrinkingCodeStr(@NonNull Context context, @Nullable Integer drinkingCode) {
        if (drinkingCode == null) return null;
        return getLocalizedStringByName(context, "drinking_code_" + drinkingCode);
    }

    @Nullable
    public static String getLocalizedSmokingCodeStr(@NonNull Context context, @Nullable Integer smokingCode) {
        if (smokingCode == null) return null;
        return getLocalizedStringByName(context, "smoking_code_" + smokingCode);
    }

    @Nullable
    public static String getLocalizedLangLevelCodeStr(@NonNull Context context, @Nullable Integer langLevelCode) {
        if (langLevelCode == null) return null;
        return getLocalizedStringByName(context, "lang_level_code_" + langLevelCode);
    }

    @Nullable
    public static String getLocalizedSexualOriCodeStr(@NonNull Context context, @Nullable Integer sexualOriCode) {
        if (sexualOriCode == null) return null;
        return getLocalizedStringByName(context, "sexual_ori_code_" + sexualOriCode);
    }

    @Nullable
    public static String getLocalizedMarriageExpCodeStr(@NonNull Context context, @Nullable Integer marriageExpCode) {
        if (marriageExpCode == null) return null;
        return getLocalizedStringByName(context, "marriage_exp_code_" + marriageExpCode);
    }

    @Nullable
    public static String getLocalizedFeedPriorityCodeStr(@NonNull Context context, @Nullable Integer feedPriorityCode) {
        if (feedPriorityCode == null) return null;
        return getLocalizedStringByName(context, "feed_priority_code_" + feedPriorityCode);
    }

    @Nullable
    public static String getLocalizedMagarticleCatCodeStr(@NonNull Context context, @Nullable Integer magarticlecatCode) {
        if (magarticlecatCode == null) return null;
        return getLocalizedStringByName(context, "magarticle_cat_code_" + magarticlecatCode);
    }

    @Nullable
    public static String getLocalizedAnswerCodeStr(@NonNull Context context, @Nullable Integer answerCode) {
        if (answerCode == null) return null;
        // No name lookup here: 0 means yes and every other value means no.
        return context.getString(answerCode == 0 ? AppResources.string.answer_yes : AppResources.string.answer_no);
    }

    @Nullable
    public static String getLocalizedAgodaHotelOrderCodeStr(@NonNull Context context, @Nullable Integer agodaHotelOrderCode) {
        if (agodaHotelOrderCode == null) return null;
        return getLocalizedStringByName(context, "agoda_hotel_order_code_" + agodaHotelOrderCode);
    }

    @Nullable
    public static String getLocalizedMessengerCodeStr(@NonNull Context context, @Nullable Integer messengerCode) {
        if (messengerCode == null) return null;
        // Reads the string named messenger_code_N.
        return getLocalizedStringByName(context, "messenger_code_" + messengerCode);
    }

    /** The messenger's id in the list, or null when the list holds no messenger of that code. */
    @Nullable
    public static String getAccountMessengerAddress(@NonNull Context context, int messengerCode, @Nullable ArrayList<CApiModel.AccountMessenger> messengerList) {
        if (messengerList == null) return null;
        for (CApiModel.AccountMessenger messenger : messengerList) {
            // The first entry with a matching code wins; entries whose code is null are skipped.
            if (messenger.messengerCode != null && messenger.messengerCode == messengerCode) return messenger.messengerId;
        }
        return null;
    }

    /**
     * A holder for a messenger's display name.
     */
    public static class CMessengerType {
        public final String name;

        public CMessengerType(String name) {
            this.name = name;
        }
    }

    @NonNull
    public static CMessengerType getCMessengerTypeFromCode(int messengerCode) {
        // The name is the localized messenger_code_N string, or null when no such string exists.
        return new CMessengerType(getLocalizedMessengerCodeStr(CApp.getInstance(), messengerCode));
    }

    /** The string with each "{key}" replaced by its value; dates in the app locale's medium form. */
    @NonNull
    public static String getLocalizedString(int resId, @NonNull Map<String, Object> params) {
        // Each placeholder is replaced literally in map order: with name=Ann, "Hi {name}" becomes
        // "Hi Ann". A null value becomes the text "null", and a placeholder missing from the map
        // stays as is.
        String str = CApp.getInstance().getString(resId);
        for (Map.Entry<String, Object> param : params.entrySet()) {
            Object value = param.getValue();
            String valueStr = value instanceof Date
                    ? java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM, getAppLocale()).format((Date) value)
                    : String.valueOf(value);
            str = str.replace("{" + param.getKey() + "}", valueStr);
        }
        return str;
    }

    @Nullable
    public static String getLocalizedStringByName(@NonNull Context context, @NonNull String name) {
        // getIdentifier returns 0 when this package has no string of that name, which turns into
        // null.
        final int resId = context.getResources().getIdentifier(name, "string", context.getPackageName());
        if (resId == 0) return null;
        return context.getString(resId);
    }

    @NonNull
    public static String getXmlDateTimeStrFromDate(@NonNull Date date) {
        // Written in UTC with no zone suffix, following the yyyy-MM-dd'T'HH:mm:ss pattern.
        return xmlDateTimeFormat.format(date);
    }

    @Nullable
    public static Date getDateFromXmlDateTimeStr(@NonNull String dateTimeStr) {
        try {
            // parse reads from the start and ignores trailing text such as fractions or a zone
            // suffix; text that does not match is logged and returns null.
            return xmlDateTimeFormat.parse(dateTimeStr);
        }
        catch (ParseException e) {
            logException(e);
        }
        return null;
    }

    @NonNull
    public static Date getDateWithoutHourMinuteSecond(@NonNull Date date) {
        // Midnight at the start of that day in the device's time zone.
        final Calendar cal = new GregorianCalendar();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    @Nullable
    public static MediaMetadataRetriever getMediaMetadataRetriever(@NonNull Context context, @NonNull Uri uri) throws IOException {
        // Content URIs are opened through an asset descriptor, which is closed right after
        // setDataSource; any other URI is read as a file path. The caller owns the returned
        // retriever and must release it. On failure the retriever is released before the exception
        // propagates, and null comes back when no descriptor could be opened.
        final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            final AssetFileDescriptor af = context.getContentResolver().openAssetFileDescriptor(uri, "r");
            if (af == null) { retriever.release(); return null; }
            try {
                retriever.setDataSource(af.getFileDescriptor(), af.getStartOffset(), af.getLength());
            } catch (RuntimeException e) {
                retriever.release();
                throw e;
            } finally {
                af.close();
            }
        } else {
            try {
                retriever.setDataSource(uri.getPath());
            } catch (RuntimeException e) {
                retriever.release();
                throw e;
            }
        }
        return retriever;
    }

    /**
     * Heartbeat animation that restarts itself whenever it ends.
     */
    @NonNull
    public static Animator createHearbitAnimator(@NonNull View view, boolean autoStart) {
        // One cycle lasts 150 + 150 + 800 = 1100 ms: grow to 105% on both axes, shrink back, then
        // hold.
        final float fromScale = 1.0f;
        final float toScale = 1.05f;
        final int durationRise = 1 * 150, durationDeline = 1 * 150, durationRest = 1 * 800;
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "scaleX", fromScale, toScale);
        animator1.setDuration(durationRise);
        animator1.setInterpolator(new AccelerateDecelerateInterpolator());
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "scaleY", fromScale, toScale);
        animator2.setDuration(durationRise);
        animator2.setInterpolator(new AccelerateDecelerateInterpolator());
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(view, "scaleX", toScale, fromScale);
        animator3.setDuration(durationDeline);
        animator3.setInterpolator(new AccelerateDecelerateInterpolator());
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(view, "scaleY", toScale, fromScale);
        animator4.setDuration(durationDeline);
        animator4.setInterpolator(new AccelerateDecelerateInterpolator());
        ObjectAnimator animator5 = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 1.0f); // The rest state: the view stays at its base scale for 0.8 seconds.
        animator5.setDuration(durationRest);
        AnimatorSet animatorSet1 = new AnimatorSet();
        animatorSet1.playTogether(animator1, animator2);
        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.playTogether(animator3, animator4);
        AnimatorSet animatorSet3 = new AnimatorSet();
        animatorSet3.playSequentially(animatorSet1, animatorSet2, animator5);
        // The listener restarts the set each time it ends, which makes the beat repeat. With
        // autoStart false the caller starts the returned set.
        animatorSet3.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animation.start();
            }
        });
        if (autoStart) {
            animatorSet3.start();
        }
        return animatorSet3;
    }

    /**
     * Quadratic ease-out, 1 - (1 - t)²: t 0.5 gives 0.75.
     */
    public static class EaseOutInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float input) {
            return 1.0f - (1.0f - input) * (1.0f - input);
        }
    }
    /**
     * Quadratic ease-in below 0.5, mirrored above it: t 0.25 gives 0.125, 0.5 gives 0.5 and 0.75
     * gives 0.875.
     */
    public static class EaseInOutInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float input) {
            return input < 0.5f ? 2.0f * input * input : 1.0f - 2.0f * (1.0f - input) * (1.0f - input);
        }
    }

    @NonNull
    public static String getRelativeTime(@NonNull Context context, @NonNull Date date) {
        final Date now = new Date();
        final Calendar cal = Calendar.getInstance();
        // The absolute difference is used, so future dates read like past ones. Buckets are
        // checked from largest down, with 30-day months and 365-day years. So 45 days is "last
        // month", 13 days is "last week", 90 seconds is "a minute ago", and under 3 seconds is
        // "just now".
        long diff = Math.abs(now.getTime() - date.getTime());
        final long diffInSec = TimeUnit.MILLISECONDS.toSeconds(diff);
        final long diffInMin = TimeUnit.MILLISECONDS.toMinutes(diff);
        final long diffInHours = TimeUnit.MILLISECONDS.toHours(diff);
        final long diffInDays = TimeUnit.MILLISECONDS.toDays(diff);
        final long diffInWeeks = diffInDays / 7;
        final long diffInMonths = diffInDays / 30;
        final long diffInYears = diffInDays / 365;
        if (diffInYears >= 2) {
            return context.getString(AppResources.string.relativetime_n_years_ago).replace("{N}", String.valueOf(diffInYears));
        }
        if (diffInYears >= 1) {
            return context.getString(AppResources.string.relativetime_last_year);
        }
        if (diffInMonths >= 2) {
            return context.getString(AppResources.string.relativetime_n_months_ago).replace("{N}", String.valueOf(diffInMonths));
        }
        if (diffInMonths >= 1) {
            return context.getString(AppResources.string.relativetime_last_month);
        }
        if (diffInWeeks >= 2) {
            return context.getString(AppResources.string.relativetime_n_weeks_ago).replace("{N}", String.valueOf(diffInWeeks));
        }
        if (diffInWeeks >= 1) {
            return context.getString(AppResources.string.relativetime_last_week);
        }
        if (diffInDays >= 2) {
            return context.getString(AppResources.string.relativetime_n_days_ago).replace("{N}", String.valueOf(diffInDays));
        }
        if (diffInDays >= 1) {
            return context.getString(AppResources.string.relativetime_yesterday);
        }
        if (diffInHours >= 2) {
            return context.getString(AppResources.string.relativetime_n_hours_ago).replace("{N}", String.valueOf(diffInHours));
        }
        if (diffInHours >= 1) {
            return context.getString(AppResources.string.relativetime_an_hour_ago);
        }
        if (diffInMin >= 2) {
            return context.getString(AppResources.string.relativetime_n_minutes_ago).replace("{N}", String.valueOf(diffInMin));
        }
        if (diffInMin >= 1) {
            return context.getString(AppResources.string.relativetime_a_minute_ago);
        }
        if (diffInSec >= 3) {
            return context.getString(AppResources.string.relativetime_n_seconds_ago).replace("{N}", String.valueOf(diffInSec));
        }
        return context.getString(AppResources.string.relativetime_just_now);
    }

    @NonNull
    public static String getMiStr(double flo, @Nullable Integer maxFractionDigits, boolean round) {
        // Uses the default locale's grouping. round forces zero fraction digits with
        // NumberFormat's half-even rounding, so 1234.5 prints "1,234" in English; otherwise
        // maxFractionDigits applies when given, or the formatter's default of 3.
        final NumberFormat formatter = NumberFormat.getInstance();
        formatter.setGroupingUsed(true);

        if (round) {
            formatter.setMaximumFractionDigits(0);
        }
        else {
            if (maxFractionDigits != null) {
                formatter.setMaximumFractionDigits(maxFractionDigits);
            }
        }
        return formatter.format(flo);
    }

    @NonNull
    public static String getMiStr(double flo, @Nullable String thousandsSeparator, boolean round) {
        final String str = getMiStr(flo, (Integer) null, round);
        if (thousandsSeparator == null) return str;
        // Replaces the default locale's grouping character with the given separator: 12345 in an
        // English locale with "." gives "12.345".
        return str.replace(String.valueOf(java.text.DecimalFormatSymbols.getInstance().getGroupingSeparator()), thousandsSeparator);
    }

    @NonNull
    public static String formatPrice(long price, @NonNull String currencyCode) {
        // Uses the default locale's currency layout for the ISO 4217 code and formats the long as
        // whole units, so 1500 with "USD" prints "$1,500.00" in a US locale. An unknown code makes
        // Currency.getInstance throw.
        final NumberFormat formatter = NumberFormat.getCurrencyInstance();
        formatter.setCurrency(Currency.getInstance(currencyCode));
        return formatter.format(price);
    }

    public static int getKmFromMi(double miles) {
        // Truncates toward zero: 10 mi is 16.09 km and gives 16.
        return (int) (miles * 1.60934);
    }

    public static double getMiFromKm(int km) {
        // 5 km gives 3.106855 mi.
        return km * 0.621371;
    }

    public static int getCmFromFeetWithInches(int feet, double inches) {
        // Total inches times 2.54, floored: 5 ft 10 in is 70 in, or 177.8 cm, which gives 177.
        return (int) Math.floor((feet * 12 + inches) * 2.54);
    }

    @NonNull
    public static CMiscTypes.FeetWithInches getFeetWithInchesFromCm(int cm) {
        // 178 cm is about 70.08 in, which gives 5 ft and about 10.08 in; the inch part keeps its
        // fraction.
        final double totalInches = cm / 2.54;
        return new CMiscTypes.FeetWithInches((int) (totalInches / 12.0), totalInches % 12.0);
    }

    public static void scrollToBottom(@NonNull RecyclerView recyclerview, boolean smoothScroll) {
        // Needs an adapter and a LinearLayoutManager, which isLastItemFullyVisible asserts. It
        // scrolls only when the list has items and its last item is not already fully on screen.
        int count = recyclerview.getAdapter().getItemCount();
        if (count > 0 && !CUtil.isLastItemFullyVisible(recyclerview)) {
            if (smoothScroll) {
                recyclerview.smoothScrollToPosition(count - 1);
            } else {
                recyclerview.scrollToPosition(count - 1);
            }
        }
    }

    public static int getAverageColor(@NonNull BitmapDrawable bitmap) {
        final Bitmap currBgrImg = bitmap.getBitmap();
        final int width = currBgrImg.getWidth();
        final int height = currBgrImg.getHeight();
        // Sums are kept in long so channel totals for large images cannot overflow an int. The
        // result is the plain mean of each channel over all pixels, with alpha ignored.
        long r = 0;
        long g = 0;
        long b = 0;
        final int pixelCount = width * height;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = currBgrImg.getPixel(x, y);
                r += Color.red(pixel);
                g += Color.green(pixel);
                b += Color.blue(pixel);
            }
        }
        r = r / pixelCount;
        g = g / pixelCount;
        b = b / pixelCount;
        return Color.rgb((int) r, (int) g, (int) b);
    }

    @Nullable
    public static <T> T getLastOrNull(@Nullable List<T> list) {
        // Null or empty gives null.
        if (list == null) return null;
        final int count = list.size();
        if (count < 1) return null;
        return list.get(count - 1);
    }

    @Nullable
    public static Integer findNearestIndex(@NonNull List<Integer> list, int target) {
        if (list.isEmpty()) return null;
        int nearestIndex = 0;
        int minDiff = Math.abs(list.get(0) - target);
        int index = 0;
        for (Integer value : list) {
            final int diff = Math.abs(value - target);
            // Strict "<" keeps the first of equally near entries: [10, 20] with target 15 gives
            // index 0.
            if (diff < minDiff) {
                nearestIndex = index;
                minDiff = diff;
            }
            index++;
        }
        return nearestIndex;
    }

    @Nullable
    public static Integer findNearestValue(@NonNull List<Integer> list, int target) {
        if (list.isEmpty()) return null;
        int nearestValue = list.get(0);
        int minDiff = Math.abs(nearestValue - target);
        for (Integer value : list) {
            final int diff = Math.abs(value - target);
            // Same scan as findNearestIndex, returning the value: [10, 20] with target 15 gives
            // 10.
            if (diff < minDiff) {
                nearestValue = value;
                minDiff = diff;
            }
        }
        return nearestValue;
    }

    // The height is cached after the first lookup.
    public static int getStatusBarHeight(@NonNull Context context) {
        if (statusBarHeight != -1) return statusBarHeight;
        // Reads the platform's status_bar_height dimension by name; when it does not exist, 0 is
        // cached.
        int heightResId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (heightResId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(heightResId);
        } else {
            statusBarHeight = 0;
        }
        return statusBarHeight;
    }

    /**
     * Scales the image to fill the target size keeping its aspect ratio, and centers it.
     * The parts of the image that fall outside the target frame are cropped.
     */
    @Nullable
    public static BitmapDrawable resizeBitmapDrawable(@NonNull Context context, @NonNull BitmapDrawable originalBgrImg, int targetBgrWidth, int targetBgrHeight) {
        final Bitmap currBgrImg = originalBgrImg.getBitmap();
        final float originalImgWidth = currBgrImg.getWidth();
        final float originalImgHeight = currBgrImg.getHeight();
        // The larger ratio makes the image cover the frame. For 400×300 into 200×200 the scale is
        // max(0.5, 0.667) = 0.667, the scaled size is 267×200, and left is -33.5, so about 33 px
        // are cut from each side.
        final float targetScale = Math.max(targetBgrWidth / originalImgWidth, targetBgrHeight / originalImgHeight);
        /*
            The scaled image dimensions.
         */
        final int scaledImgWidth = Math.round(originalImgWidth * targetScale);
        final int scaledImgHeight = Math.round(originalImgHeight * targetScale);
        /*
            Determine a transformation matrix.
         */
        Matrix matrix = new Matrix();
        matrix.postScale(targetScale, targetScale);
        /*
            Create a scaled, filtered copy of the image.
         */
        final Bitmap transformedBitmap = Bitmap.createBitmap(currBgrImg, 0, 0, (int)originalImgWidth, (int)originalImgHeight, matrix, true);
        /*
            Create a mutable bitmap of the target size to draw into.
         */
        Bitmap mutableBitmap = Bitmap.createBitmap(targetBgrWidth, targetBgrHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mutableBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setAlpha(255);
        /*
            Draw the scaled bitmap centered in the target frame.
         */
        final float left = (targetBgrWidth - scaledImgWidth) / 2f;
        final float top = (targetBgrHeight - scaledImgHeight) / 2f;
        canvas.drawBitmap(transformedBitmap, left, top, paint);

        return new BitmapDrawable(context.getResources(), mutableBitmap);
    }

    @NonNull
    public static String getHexStringFromColor(int color) {
        // Drops alpha and prints six uppercase hex digits: 0x80FF8800 gives "#FF8800".
        return String.format("#%06X", (0xFFFFFF & color));
    }

    public static boolean isUriAccessible(@NonNull Context context, @NonNull Uri uri) {
        if (uri == null) return false;
        // Opens a stream and closes it at once; any exception, such as a missing file, returns
        // false.
        try {
            final InputStream stream = context.getContentResolver().openInputStream(uri);
            if (stream != null) {
                stream.close();
            }
            return true;
        }
        catch (Exception ignored) {}
        return false;
    }

    public static long getVideoDurationInMs(@NonNull Context context, @NonNull Uri videoUri) throws IOException {
        // Returns 0 when the content descriptor cannot be opened. A missing duration makes
        // parseLong throw NumberFormatException, and the retriever is released in every case.
        final MediaMetadataRetriever retriever = CUtil.getMediaMetadataRetriever(context, videoUri);
        if (retriever == null) return 0;
        final long videoDurationMs;
        try {
            videoDurationMs = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } finally {
            retriever.release();
        }
        return videoDurationMs;
    }

    public static Point getDisplaySize(@NonNull Context context) {
        // The default display's size in pixels as Display.getSize reports it, which may leave out
        // system decoration areas; a zero point comes back when no window manager is returned.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            display.getSize(point);
        }
        return point;
    }

    public static boolean moveFile(@NonNull String originPath, @NonNull String dstPath) {
        File originFile = new File(originPath);
        // Any existing destination is deleted first, then the file is renamed. renameTo only
        // renames and does not copy; false means the source was missing or the rename failed.
        if (!originFile.exists()) return false;

        File dstFile = new File(dstPath);
        if (dstFile.exists()) {
            dstFile.delete();
        }

        return originFile.renameTo(dstFile);
    }

    public static boolean isLastItemVisible(@NonNull RecyclerView recyclerView) {
        // Throws AssertionError unless a LinearLayoutManager is set. True when the last position,
        // footers included, is the last visible one and its view's bottom is below the list's top
        // edge, so a last row that is only partly shown counts.
        RecyclerView.LayoutManager mLayoutManager = recyclerView.getLayoutManager();
        if (mLayoutManager == null) throw new AssertionError("layoutManager is null.");
        if (!(mLayoutManager instanceof LinearLayoutManager)) throw new AssertionError("!(layoutManager instanceof LinearLayoutManager)");
        LinearLayoutManager linearLayoutManager = ((LinearLayoutManager) mLayoutManager);
		int lastVisiblePos = linearLayoutManager.findLastVisibleItemPosition();
		int countIncludingFooters = mLayoutManager.getItemCount();
        if (lastVisiblePos == countIncludingFooters - 1) {
			View lastView = linearLayoutManager.findViewByPosition(lastVisiblePos);
			if (lastView != null) {
                return lastView.getBottom() > 0;
			}
        }
        return false;
	}

    public static boolean isLastItemFullyVisible(@NonNull RecyclerView recyclerView) {
        // Same checks as isLastItemVisible, but the last row's bottom must lie within the list
        // height, so a last row that is partly cut off gives false.
        RecyclerView.LayoutManager mLayoutManager = recyclerView.getLayoutManager();
        if (mLayoutManager == null) throw new AssertionError("layoutManager is null.");
        if (!(mLayoutManager instanceof LinearLayoutManager)) throw new AssertionError("!(layoutManager instanceof LinearLayoutManager)");
        LinearLayoutManager linearLayoutManager = ((LinearLayoutManager) mLayoutManager);
        int countIncludingFooters = mLayoutManager.getItemCount();
        int lastVisiblePos = linearLayoutManager.findLastVisibleItemPosition();
        if (lastVisiblePos == countIncludingFooters - 1) {
            View lastView = mLayoutManager.findViewByPosition(lastVisiblePos);
            if (lastView != null) {
                return lastView.getBottom() <= recyclerView.getHeight();
            }
        }
        return false;
    }

    @NonNull
    public static MediaPlayer playAudioFile(@AnyRes int resId, long delayInMs, boolean autoStart, @Nullable MediaPlayer.OnCompletionListener listener) {
        // The player is made from the resource with the application context, and a null player
        // throws AssertionError. Without a listener it releases itself when playback completes; a
        // caller-supplied listener takes over that duty. With autoStart false the caller starts
        // it.
        final Context context = CApp.getInstance().getApplicationContext();
        if (context == null) throw new AssertionError("context is null.");
        final MediaPlayer mp = MediaPlayer.create(context, resId);
        if (mp == null) throw new AssertionError("mediaPlayer is null.");
        if (listener != null) {
            mp.setOnCompletionListener(listener);
        } else {
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
        }
        if (autoStart) {
            if (delayInMs == 0) {
                mp.start();
            } else {
                // A nonzero delay defers the start through the main-thread handler.
                handler.postDelayed(new Runnable() {
                    @Override public void run() {
                        mp.start();
                    }
                }, delayInMs);
            }
        }
        return mp;
    }

    public static void setEditTextMaxLength(@NonNull EditText editText, int length) {
        List<InputFilter> filters = new ArrayList<>();

        // Keep the existing filters other than length filters
        for (InputFilter filter : editText.getFilters()) {
            // Only LengthFilter entries are replaced, so other filters keep working, and calling
            // this twice leaves a single length limit.
            if (!(filter instanceof InputFilter.LengthFilter))
                filters.add(filter);
        }

        filters.add(new InputFilter.LengthFilter(length));
        editText.setFilters(filters.toArray(new InputFilter[0]));
    }

    @Nullable
    public static String getMD5(@NonNull String md5) {
        // Encodes the string with the platform default charset, hashes it, and writes each digest
        // byte as two lowercase hex digits, so bytes below 0x10 such as 0x0a become "0a". The
        // result is 32 characters, or null when MD5 is unavailable.
        StringBuffer hexString = new StringBuffer();
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException exception) {
            CUtil.logException(exception);
        }
        if (md == null) return null;
        byte[] digest = md.digest(md5.getBytes());
        for (int i = 0; i < digest.length; i++) {
            if ((digest[i] & 0xff) < 0x10) {
                hexString.append("0" + Integer.toHexString((digest[i] & 0xff)));
            } else {
                hexString.append(Integer.toHexString(0xff & digest[i]));
            }
        }

        return hexString.toString();
    }

    /**
     * Returns the colon-separated SHA-1 fingerprint of the app's signing certificate.
     */
    @Nullable
    public static String getCertificateSha1Fingerprint(@NonNull Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // Only the first signature is hashed. Each of the 20 digest bytes becomes two
            // uppercase hex digits, with colons between the pairs; any failure is logged and
            // returns null.
            byte[] signatureByte = info.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] sha1_digest = md.digest(signatureByte);
            StringBuffer fingerPrint = new StringBuffer();
            for (int i = 0; i < sha1_digest.length; i++) {
                String appendString = Integer.toHexString(0xFF & sha1_digest[i]).toUpperCase();
                if (appendString.length() == 1) fingerPrint.append("0");
                fingerPrint.append(appendString);
                if (i < sha1_digest.length - 1) {
                    fingerPrint.append(":");
                }
            }
            String sha1 = fingerPrint.toString();
            return sha1;
        } catch (Exception e) {
            logException(e);
        }
        return null;
    }

    // Ignores clicks on the same view that come within 500 ms of the last handled one.
    public static abstract class SingleClickListener implements View.OnClickListener {
        /**
         * One entry per view; views are held weakly so the list does not keep them alive.
         */
        public static class Item {
            public long lastClickTime;
            public WeakReference<View> viewRef;
        }
        /**
         * Entries are added on a view's first click and never removed.
         */
        public final ArrayList<Item> items = new ArrayList<>();
        public abstract void onSingleClick(View v);
        @Override
        public void onClick(View view) {
            // uptimeMillis is monotonic, so wall-clock changes do not affect the 500 ms window.
            long now = SystemClock.uptimeMillis();
            for (Item item : items) {
                View viewTemp = item.viewRef.get();
                if (viewTemp == view) {
                    // Clicks at 0 ms and 300 ms: only the first fires. A third at 600 ms fires and
                    // restarts the window. A blocked click does not move the window.
                    if (now - item.lastClickTime >= 500) {
                        item.lastClickTime = now;
                        onSingleClick(view);
                    }
                    return;
                }
            }
            // A view's first click fires at once and starts its window.
            Item item = new Item();
            item.viewRef = new WeakReference<>(view);
            item.lastClickTime = now;
            items.add(item);
            onSingleClick(view);
        }
    }

    public static boolean isMinSdk33() {
        // True on API 33 (Android 13) or newer.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

}
