/*
 * Lists the bundled third-party licenses and opens CLicenseActivity for the one tapped. licenses
 * is a fixed list of title and raw-resource pairs. onCreate sorts it by title, and the adapter
 * reads it through a weak reference to the activity, so row positions index the sorted list. A row
 * tap builds CLicenseActivity.Options from the item and starts the detail screen with a slide-in
 * from the right, unless CApp reports one already live. onDestroy releases every item view the
 * adapter created.
 */
package com.belmerel.kdating.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.CApp;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.control.CBasicItemV;
import com.belmerel.kdating.databinding.ActivityLicensesBinding;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CLicensesActivity extends CBaseActivity {
  // View binding
  public ActivityLicensesBinding binding;

  /**
   * One row: the name shown in the list and the raw resource later passed to CLicenseActivity.
   */
  public static class Item {
    public final String title;

    /** Raw resource ID of the file containing the license text. */
    public final int rawResId;
    public Item(@NonNull String title, int rawResId) {
      this.title = title;
      this.rawResId = rawResId;
    }
  }

  /**
   * Arrays.asList gives a fixed-size list whose elements can still be replaced, so
   * Collections.sort in onCreate can reorder it in place. Adding or removing entries would throw.
   */
  public final List<Item> licenses =
      Arrays.asList(
          new Item("Firebase Android SDK", AppResources.raw.license_firebase_android_sdk),
          new Item("AWS SDK for Android", AppResources.raw.license_aws_sdk_android),
          new Item("Volley", AppResources.raw.license_volley),
          new Item("OkHttp", AppResources.raw.license_okhttp),
          new Item("EncryptedPreferences", AppResources.raw.license_encrypted_preferences),
          new Item("LocalMessageManager", AppResources.raw.license_local_message_manager),
          new Item("lottie-android", AppResources.raw.license_lottie_android),
          new Item("uCrop", AppResources.raw.license_u_crop),
          new Item("Glide", AppResources.raw.license_glide),
          new Item("AVLoadingIndicatorView", AppResources.raw.license_av_loading_indicator_view),
          new Item("CircularProgressBar", AppResources.raw.license_circular_progress_bar),
          new Item("open_nsfw_android", AppResources.raw.license_open_nsfw_android),
          new Item("FFmpegKit(min)", AppResources.raw.license_ffmpegkit),
          new Item("MaterialRangeBar", AppResources.raw.license_material_range_bar),
          new Item("Pager Dots Indicator", AppResources.raw.license_pager_dots_indicator),
          new Item("jsoup", AppResources.raw.license_jsoup),
          new Item("Leonids", AppResources.raw.license_leonids),
          new Item("Toasty", AppResources.raw.license_toasty),
          new Item("WebRTC", AppResources.raw.license_webrtc),
          new Item("ReLinker", AppResources.raw.license_relinker),
          new Item("GoogleMLKit", AppResources.raw.license_google_ml_kit));

  /** Viewholder for one of the items in the RecyclerView. */
  public static class ItemVHolder extends RecyclerView.ViewHolder {
    public ItemVHolder(View view) {
      super(view);
    }
  }

  /** List adapter for the list of items. */
  public static class ItemsRVAdapter extends RecyclerView.Adapter {
    /**
     * Holds every CBasicItemV made in onCreateViewHolder, so onDestroy can release them.
     */
    public ArrayList holderViews;

    /**
     * Weak so the adapter does not keep the activity alive; each use checks for null.
     */
    public WeakReference activityRef;

    @Override
    public int getItemCount() {
      CLicensesActivity activity = (CLicensesActivity) this.activityRef.get();
      // Reports an empty list once the activity has been collected.
      return (activity == null) ? 0 : activity.licenses.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
      ItemVHolder thisHolder = (ItemVHolder) holder;

      CLicensesActivity activity = (CLicensesActivity) this.activityRef.get();
      if (activity == null) {
        return;
      }

      final List<Item> items = activity.licenses;
      final int numItems = items.size();
      // An out-of-range position leaves the row unbound without failing, unlike the click handler
      // below, which asserts.
      if ((position <= -1) || (position >= numItems)) {
        return;
      }

      // With 21 licenses, only position 20 is marked as the last row.
      final boolean isLast = (position + 1) == numItems;

      Item item = items.get(position);
      CBasicItemV basicItemV = (CBasicItemV) thisHolder.itemView;
      basicItemV.setup(
          activity,
          position,
          item.title,
          true,
          isLast,
          new CBasicItemV.Delegate() {
            @Override
            public final void basicItemOnClickBody(CBasicItemV basicItemV) {
              // Fetches the activity again at click time, since it may be finishing or gone when
              // the row is tapped.
              CLicensesActivity activity = (CLicensesActivity) ItemsRVAdapter.this.activityRef.get();
              if (CUtil.isActivityInvalid(activity)) {
                return;
              }

              if (activity.binding == null) {
                return;
              }

              // Retrieve clicked item
              final int position = basicItemV.getPosition();
              final List<Item> items = activity.licenses;
              // The detail screen is started only when CApp does not report a CLicenseActivity as
              // live.
              if (!CApp.getInstance().isActivityLive(CLicenseActivity.class)) {
                final int numItems = items.size();
                if (position <= -1) {
                  throw new AssertionError("!(position > -1)");
                }
                if (position >= numItems) {
                  throw new AssertionError("!(position < numItems)");
                }
                Item item = items.get(position);
                // The title and resource id go across unchanged; CLicenseActivity rejects a null
                // title or a zero id.
                CLicenseActivity.Options options = new CLicenseActivity.Options(item.title, item.rawResId);
                Intent intent = new Intent(CApp.getInstance(), CLicenseActivity.class);
                // The options travel as a Serializable extra under the key "options".
                intent.putExtra("options", options);
                activity.startActivity(intent);
                // Called right after startActivity so the slide-in from the right applies to this
                // launch.
                CLicenseActivity.overridePendingTransition(activity, /*enter*/ true);
              }
            }
          },
          null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      CLicensesActivity activity = (CLicensesActivity) this.activityRef.get();
      if (activity != null) {
        CBasicItemV itemView = new CBasicItemV(activity);
        this.holderViews.add(itemView);
        return new ItemVHolder(itemView);
      }
      // Returns no holder once the activity has been collected.
      return null;
    }
  }

  // Single click listener
  public final CUtil.SingleClickListener clickListener =
      new CUtil.SingleClickListener() {
        public final WeakReference activityRef = new WeakReference(CLicensesActivity.this);

        @Override
        public final void onSingleClick(View view) {
          final CLicensesActivity activity = (CLicensesActivity) this.activityRef.get();
          if (CUtil.isActivityInvalid(activity)) {
            return;
          }

          if (activity.binding == null) {
            return;
          }

          // Only the back button is handled here; rows route their taps through the CBasicItemV
          // delegate.
          if (view == activity.binding.backVG) {
            // Exit activity
            activity.finish();
            CLicensesActivity.overridePendingTransition(activity, /*enter*/ false);
          }
        }
      };

  /**
   * Static so other screens opening this one can apply the matching slide-in right after
   * startActivity.
   */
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
    // As the root of its task, the screen uses the default back handling with no custom animation.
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
    final WeakReference reference = new WeakReference(this);

    // This activity uses view binding
    this.binding = ActivityLicensesBinding.inflate(getLayoutInflater());
    setContentView(this.binding.getRoot());
    // When base setup reports failure, onCreate stops before the list is sorted and the adapter is
    // attached.
    if (!setup(this.binding.rootVG, this.binding.rootVG, true)) {
      return;
    }

    // Handle click events of views
    this.binding.backVG.setOnClickListener(this.clickListener);

    // Sort so that items are shown in alphabetical order
    Collections.sort(this.licenses, (i1, i2) -> i1.title.compareTo(i2.title));

    // Setup RecyclerView
    this.binding.itemsRV.setItemAnimator(null); // No animations
    ItemsRVAdapter itemsRVAdapter = new ItemsRVAdapter();
    itemsRVAdapter.holderViews = new ArrayList();
    itemsRVAdapter.activityRef = new WeakReference(this);
    this.binding.itemsRV.setAdapter(itemsRVAdapter);
    LinearLayoutManager linearLayoutManager =
        new LinearLayoutManager(
            /*context*/ this,
            /*orientation*/ RecyclerView.VERTICAL,
            /*reverseLayout*/ false);
    this.binding.itemsRV.setLayoutManager(linearLayoutManager);
  }

  @Override
  public void onDestroy() {
    // Release the resources used by this activity
    if (this.binding != null) {
      ItemsRVAdapter itemsRVAdapter = (ItemsRVAdapter) this.binding.itemsRV.getAdapter();
      if (itemsRVAdapter != null) {
        // Releases each item view the adapter created, including ones no longer on screen.
        itemsRVAdapter.holderViews.forEach(itemView -> ((CBasicItemV) itemView).release());
        itemsRVAdapter.holderViews.clear();
      }
      // With binding null, any click arriving afterwards returns early.
      this.binding = null;
    }

    // Call super
    super.onDestroy();
  }
}
