/*
 * Shows the full text of one license. onCreate reads Options, a title and a raw resource id, from
 * the launching intent and fails fast if either is missing. It then reads that raw resource line
 * by line into the body text view. The back button and system back both finish with a slide-out to
 * the right, matching the slide-in that openers apply through overridePendingTransition(activity,
 * true).
 */
package com.belmerel.kdating.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.databinding.ActivityLicenseBinding;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.lang.ref.WeakReference;

public class CLicenseActivity extends CBaseActivity {
  // View binding
  public ActivityLicenseBinding binding;

  public Options options;

  /**
   * Serializable so it can travel as an Intent extra. rawResId must name a raw resource; 0 is
   * rejected in onCreate.
   */
  public static class Options implements Serializable {
    @NonNull public final String title;
    public final int rawResId;

    public Options(@NonNull String title, int rawResId) {
      this.title = title;
      this.rawResId = rawResId;
    }
  }

  // Single click listener
  public final CUtil.SingleClickListener clickListener =
      new CUtil.SingleClickListener() {
        public final WeakReference activityRef = new WeakReference(CLicenseActivity.this);

        @Override
        public final void onSingleClick(View view) {
          final CLicenseActivity activity = (CLicenseActivity) this.activityRef.get();
          if (CUtil.isActivityInvalid(activity)) {
            return;
          }

          if (activity.binding == null) {
            return;
          }

          if (view == activity.binding.backVG) {
            // Exit activity
            activity.finish();
            CLicenseActivity.overridePendingTransition(activity, /*enter*/ false);
          }
        }
      };

  public static void overridePendingTransition(
      @NonNull AppCompatActivity activity, boolean startActivity) {
    if (startActivity) {
      // Open activity
      activity.overridePendingTransition(
          AppResources.anim.slide_in_from_right, AppResources.anim.nothing);
    } else {
      // Exit activity
      activity.overridePendingTransition(
          AppResources.anim.nothing, AppResources.anim.slide_out_to_right);
    }
  }

  @Override
  public void onBackPressed() {
    if (isTaskRoot()) {
      super.onBackPressed();
    } else {
      // Exit activity
      finish();
      overridePendingTransition(this, /*enter*/ false);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Get options from intent
    this.options = (Options) getOptionsFromIntent();
    if (this.options == null) {
      // Without options we can't proceed normally. Switch to the initial activity.
      CUtil.switchToInitialActivity(this);
      return;
    }

    // Both fields are required. A missing value stops onCreate with an AssertionError instead of
    // showing an empty screen.
    if (this.options.title == null) {
      throw new AssertionError("this.options.title is null.");
    } else if (this.options.rawResId == 0) {
      throw new AssertionError("this.options.rawResId is 0.");
    }

    // This activity uses view binding
    this.binding = ActivityLicenseBinding.inflate(getLayoutInflater());
    setContentView(this.binding.getRoot());
    if (!setup(this.binding.rootVG, this.binding.rootVG, true)) {
      return;
    }

    // Handle click events of views
    this.binding.backVG.setOnClickListener(this.clickListener);

    // Setup views and other stuff
    this.binding.bodySV.setup(
        true,
        this.binding.bodyTopCoverV,
        true,
        this.binding.bodyBottomCoverV,
        null,
        null,
        null);

    this.binding.titleTV.setText(this.options.title);

    // Load license text
    final InputStream inputStream = getResources().openRawResource(this.options.rawResId);
    final StringBuilder stringBuilder = new StringBuilder();
    try {
      // No charset is given, so the reader uses the platform default, which is UTF-8 on Android.
      BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
      String readLine;
      while ((readLine = bufferedReader.readLine()) != null) {
        // readLine strips line endings, so each one is added back as '\n'. The trailing one is
        // removed later by trim().
        stringBuilder.append(readLine).append('\n');
      }
      bufferedReader.close();
    } catch (Exception e) {
      CUtil.logException(e);
      // When reading fails, the error is logged and the body text is left unset.
      return;
    }

    // trim() also removes blank lines at the start and end of the file.
    this.binding.descTV.setText(stringBuilder.toString().trim());
  }

  @Override
  public void onDestroy() {
    this.options = null;

    // Release the resources used by this activity
    if (this.binding != null) {
      this.binding = null;
    }

    // Call super
    super.onDestroy();
  }
}
