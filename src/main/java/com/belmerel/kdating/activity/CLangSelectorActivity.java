/*
 * Lets the user pick one language from a searchable list and returns the choice to the caller as
 * action data. onCreate reads Options from the launching intent and builds items from the include
 * list, or from every CConstants.availLangCodes entry when that list is null or empty. It drops
 * excluded codes, names each language in the app locale and sorts the result. The query listener
 * rebuilds visibleItems from items on each change, and the adapter reads visibleItems through a
 * weak reference, so these two lists are the state shared by search and display. Tapping a row
 * stores ActionData_ItemSelected with that row's code and finishes with a slide-down exit;
 * onDestroy releases the item views the adapter created.
 */
package com.belmerel.kdating.activity;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.CConstants;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.control.CBasicItemV;
import com.belmerel.kdating.databinding.ActivityLangSelectorBinding;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class CLangSelectorActivity extends CBaseActivity {
  // View binding
  public ActivityLangSelectorBinding binding;

  public static final int DEFAULT_VALUE = 0;

  /**
   * Read from the launching intent in onCreate and set back to null in onDestroy. It is copied
   * into every ActionData, so the caller gets back the same options it opened the screen with.
   */
  public Options options;

  /**
   * Items that are visible on screen. This may differ from this.items when a search query is
   * involved. Basically this is the displayed list.
   */
  public ArrayList<Item> visibleItems;

  /** Contains all the items. */
  public ArrayList<Item> items;

  /**
   * Action codes handed to the base ActionData; itemSelected is the only one this screen produces.
   */
  public static final class ActionCode {
    public static final int itemSelected = 1;
  }

  /**
   * Pairs the action code with the Options that opened the screen.
   */
  public static class ActionData extends CBaseActivity.ActionData {
    public final Options options;

    public ActionData(int actionCode, @NonNull Options options) {
      super(actionCode);
      this.options = options;
    }
  }

  /**
   * Built when a row is tapped. langCode is the code exactly as it appeared in the include list or
   * availLangCodes, with its case unchanged.
   */
  public static class ActionData_ItemSelected extends ActionData {
    public final String langCode;

    public ActionData_ItemSelected(@NonNull Options options, @NonNull String langCode) {
      super(ActionCode.itemSelected, options);
      this.langCode = langCode;
    }
  }

  /**
   * Serializable so it can be put into an Intent as an extra. The lists are kept as given and are
   * not copied.
   */
  public static class Options implements Serializable {
    @Nullable
    public final String title;

    /** If provided, show only this set of languages. */
    @Nullable
    public final List<String> langCodeList;

    /**
     * If provided, exclude these languages.
     *
     * <p>IMPORTANT NOTE: Exclusion has higher priority over inclusion. If the same language code
     * belongs to both this.langCodeList and this.langCodeToExcludeList, then the language code will
     * be excluded.
     */
    @Nullable
    public final List<String> langCodeToExcludeList;

    public Options(
        @Nullable String title,
        @Nullable List<String> langCodeList,
        @Nullable List<String> langCodeToExcludeList) {
      this.title = title;
      this.langCodeList = langCodeList;
      this.langCodeToExcludeList = langCodeToExcludeList;
    }
  }

  /**
   * Built once per kept language in onCreate. For example, langCode "de" in an English app locale
   * gives displayName "German" and searchKey "german".
   */
  public static class Item {
    /** Display name of this language. */
    public String displayName;

    /** The lang code belonging to this language. */
    public String langCode;

    /** Lowercase display name used for search matching. */
    public String searchKey;
  }

  /** Viewholder for one of the items in the RecyclerView. */
  public static class ItemVHolder extends RecyclerView.ViewHolder {
    public ItemVHolder(View view) {
      super(view);
    }
  }

  /** List adapter for the list of items. */
  public static class ItemsRVAdapter extends RecyclerView.Adapter {
    /**
     * Holds every CBasicItemV made in onCreateViewHolder, so onDestroy can call release on each of
     * them.
     */
    public ArrayList holderViews;

    /**
     * Weak so the adapter does not keep the activity alive. Each adapter method fetches the
     * activity through it and backs off when it is null.
     */
    public WeakReference activityRef;

    @Override
    public int getItemCount() {
      CLangSelectorActivity activity = (CLangSelectorActivity) this.activityRef.get();
      // Reports an empty list once the activity has been collected.
      return (activity == null) ? 0 : activity.visibleItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      ItemVHolder thisHolder = (ItemVHolder) holder;

      CLangSelectorActivity activity = (CLangSelectorActivity) this.activityRef.get();
      if (activity == null) {
        return;
      }

      final int numItems = activity.visibleItems.size();
      // Positions must index visibleItems. Any other value fails with an AssertionError rather
      // than showing a wrong row.
      if (position <= -1) {
        throw new AssertionError("!(position > -1)");
      }
      if (position >= numItems) {
        throw new AssertionError("!(position < numItems)");
      }

      // (position + 1) == numItems marks the last row; with 5 visible items, only position 4 gets
      // true.
      Item item = activity.visibleItems.get(position);
      ((CBasicItemV) thisHolder.itemView)
          .setup(
              activity,
              position,
              item.displayName,
              false,
              (position + 1) == numItems,
              new CBasicItemV.Delegate() {
                @Override
                public final void basicItemOnClickBody(CBasicItemV basicItemV) {
                  // Fetches the activity again at click time, because it may be finishing or gone
                  // by the time the row is tapped.
                  CLangSelectorActivity activity =
                      (CLangSelectorActivity) ItemsRVAdapter.this.activityRef.get();
                  if (CUtil.isActivityInvalid(activity) || (activity.binding == null)) {
                    return;
                  }

                  // Return the selected language to the caller
                  final int clickedPosition = basicItemV.getPosition();
                  // Reads the position from the clicked view and uses it to index visibleItems,
                  // the list the row was bound from.
                  Item clickedItem = activity.visibleItems.get(clickedPosition);
                  // The result is stored before finish() so it is in place while the screen
                  // closes.
                  activity.setActionData(
                      new ActionData_ItemSelected(activity.options, clickedItem.langCode), -1);
                  activity.finish();
                  // Must come right after finish() for the slide-down animation to apply to this
                  // close.
                  CLangSelectorActivity.overridePendingTransition(activity, /*enter*/ false);
                }
              },
              null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      CLangSelectorActivity activity = (CLangSelectorActivity) this.activityRef.get();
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
        // Holds the activity weakly, like the adapter, so the listener field does not need a
        // strong back-reference.
        public final WeakReference activityRef = new WeakReference(CLangSelectorActivity.this);

        @Override
        public final void onSingleClick(View view) {
          final CLangSelectorActivity activity = (CLangSelectorActivity) this.activityRef.get();
          if (CUtil.isActivityInvalid(activity)) {
            return;
          }

          if (activity.binding == null) {
            return;
          }

          if (view == activity.binding.closeVG) {
            // Exit activity
            activity.finish();
            CLangSelectorActivity.overridePendingTransition(activity, /*enter*/ false);
          } else if ((view == activity.binding.searchV) && !activity.binding.searchV.isFocused()) {
            activity.binding.searchV.setIconified(false);
            activity.binding.searchV.requestFocus();
          }
        }
      };

  /**
   * Static so the screen that opens this one can call it with true right after startActivity,
   * giving a slide-up entry. This screen passes false on each of its exit paths for the matching
   * slide-down.
   */
  public static void overridePendingTransition(
      @NonNull AppCompatActivity activity, boolean startActivity) {
    if (startActivity) {
      // Open activity
      activity.overridePendingTransition(
          AppResources.anim.slide_in_from_bottom, AppResources.anim.nothing);
    } else {
      // Exit activity
      activity.overridePendingTransition(
          AppResources.anim.nothing, AppResources.anim.slide_out_to_bottom);
    }
  }

  @Override
  public void onBackPressed() {
    // As the root of its task, the screen leaves back handling to the default behaviour and
    // applies no custom animation.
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
    // Captured by the query listener, which gets the activity through it on each text change.
    final WeakReference reference = new WeakReference(this);

    // This activity uses view binding
    this.binding = ActivityLangSelectorBinding.inflate(getLayoutInflater());
    setContentView(this.binding.getRoot());
    // When base setup reports failure, onCreate stops here, leaving options, items and the adapter
    // unset.
    if (!setup(this.binding.rootVG, this.binding.rootVG, true)) {
      return;
    }

    // Get options from intent
    this.options = (Options) getOptionsFromIntent();
    if (this.options == null) {
      // Without options we can't proceed normally. Switch to the initial activity.
      CUtil.switchToInitialActivity(this);
      return;
    }

    // Handle click events of views
    this.binding.closeVG.setOnClickListener(this.clickListener);
    this.binding.searchV.setOnClickListener(this.clickListener);

    // Setup views and other stuff
    if (this.options.title != null) {
      this.binding.titleTV.setText(this.options.title);
    }
    this.binding.closeIV.setImageResource(AppResources.drawable.app_iconset_close_40x40);
    // SRC_IN gives the icon's opaque pixels the text colour and keeps its transparent areas clear.
    this.binding.closeIV.setColorFilter(
        getColor(AppResources.color.textColor), PorterDuff.Mode.SRC_IN);

    // Filter the displayed items as the search query changes
    this.binding.searchV.setOnQueryTextListener(
        new SearchView.OnQueryTextListener() {
          @Override
          public boolean onQueryTextSubmit(String query) {
            // Returns false to leave submit to the default handling; filtering already runs on
            // every text change.
            return false;
          }

          @Override
          public boolean onQueryTextChange(String newText) {
            final CLangSelectorActivity activity = (CLangSelectorActivity) reference.get();
            if (CUtil.isActivityInvalid(activity) || (activity.binding == null)) {
              return false;
            }

            // Rebuilds from the full list each time. An empty query is contained in every key, so
            // clearing the search restores every item in sorted order.
            activity.visibleItems.clear();
            // Lowercases with the same app locale used to build searchKey, so matching ignores
            // case the same way on both sides.
            final String query = newText.toLowerCase(CUtil.getAppLocale());
            for (Item item : activity.items) {
              if (item.searchKey.contains(query)) {
                activity.visibleItems.add(item);
              }
            }
            // The whole set may change, so a full refresh is used instead of per-item
            // notifications.
            activity.binding.itemsRV.getAdapter().notifyDataSetChanged();
            return true;
          }
        });

    // Init items
    final Locale appLocale = CUtil.getAppLocale();
    this.items = new ArrayList<Item>();
    // Choose which languages to show, according to the options provided.
    // Display only those languages which are included in this.options.langCodeList. If
    // this.options.langCodeList is null or empty then the default set include all
    // CConstants.availLangCodes.
    List<String> langCodesToUse =
        ((this.options.langCodeList == null) || (this.options.langCodeList.size() <= 0))
            ? Arrays.asList(CConstants.availLangCodes)
            : this.options.langCodeList;
    for (String langCode : langCodesToUse) {
      boolean excluded = false;
      // Exclusion ignores case and skips empty entries. For example, include ["en","fr"] with
      // exclude ["FR",""] keeps only "en".
      if ((this.options.langCodeToExcludeList != null)
          && (this.options.langCodeToExcludeList.size() > 0)) {
        excluded =
            this.options.langCodeToExcludeList.stream()
                .filter(e -> (!e.isEmpty() && e.equalsIgnoreCase(langCode)))
                .findFirst()
                .isPresent();
      }

      if (!excluded) {
        final Item item = new Item();
        item.langCode = langCode;
        // The display name comes from the platform locale data in the app's language, not from the
        // raw code.
        item.displayName = (new Locale(item.langCode)).getDisplayName(appLocale);
        item.searchKey = item.displayName.toLowerCase(appLocale);
        this.items.add(item);
      }
    }
    // Sort all items by a-z
    Collections.sort(this.items, (i1, i2) -> i1.displayName.compareTo(i2.displayName));
    // Starts as a full copy so every language is shown before any query is typed.
    this.visibleItems = new ArrayList<Item>(this.items);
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
    // Options are dropped here; the click handlers guard on binding, not on options.
    this.options = null;

    // Release the resources used by this activity
    if (this.binding != null) {
      ItemsRVAdapter itemsRVAdapter = (ItemsRVAdapter) this.binding.itemsRV.getAdapter();
      if (itemsRVAdapter != null) {
        // Releases every item view the adapter ever created, including ones scrolled off screen.
        itemsRVAdapter.holderViews.forEach(itemView -> ((CBasicItemV) itemView).release());
        itemsRVAdapter.holderViews.clear();
      }
      // With binding null, any click or query callback that arrives later returns early.
      this.binding = null;
    }

    // Call super
    super.onDestroy();
  }
}
