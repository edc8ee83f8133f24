/*
 * Lets the user pick a country from a list loaded from a bundled JSON resource and returns the
 * chosen code to the caller as action data. onCreate reads the Options from the intent, parses the
 * list, drops excluded codes, adds names localized to the app locale and sorts them. countries
 * keeps that full list, while filteredCountries is what the RecyclerView shows and what each
 * search query rebuilds. A row tap maps its position into filteredCountries in selectItem, which
 * stores the result and closes the screen. Callbacks reach the activity through weak references
 * and stop once onDestroy nulls binding.
 */
package com.belmerel.kdating.activity;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.control.CCountryPickerItemV;
import com.belmerel.kdating.databinding.ActivityCountryPickerBinding;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

public class CCountryPickerActivity extends CBaseActivity {
    /**
     * Points at the most recently created picker. It is set at the end of a successful onCreate
     * and cleared in onDestroy only when it still refers to the destroyed instance.
     */
    public static CCountryPickerActivity activeInstance;

    public static CCountryPickerActivity getActiveActivity() {
        return activeInstance;
    }
    
    public ActivityCountryPickerBinding binding;

    /**
     * Read from the launching intent; a null value sends the app to its initial activity instead
     * of building the screen.
     */
    public Options options;

    public static class Options implements Serializable {
        /**
         * Codes to leave out of the list; null or empty keeps every country.
         */
        public final List<String> countryCodeToExcludeList;

        public Options(@Nullable final List<String> countryCodeToExcludeList) {
            this.countryCodeToExcludeList = countryCodeToExcludeList;
        }
    }

    public static final class ActionCode {
        public static final int itemSelected = 1;
    }

    /**
     * Returns the Options the picker was opened with, alongside the action code.
     */
    public static class ActionData extends CBaseActivity.ActionData {
        public final Options options;

        public ActionData(final int code, @NonNull final Options options) {
            super(code);
            this.options = options;
        }
    }

    public static class ActionData_ItemSelected extends ActionData {
        public final String countryCode;

        public ActionData_ItemSelected(@NonNull final Options options, @NonNull final String countryCode) {
            super(ActionCode.itemSelected, options);
            this.countryCode = countryCode;
        }
    }

    public static class Item {
        @SerializedName("code")
        public String code;

        @SerializedName("name")
        public String name;

        @SerializedName("phone_code")
        public String phone_code;

        @SerializedName("flag")
        public String flag;

        /**
         * Filled in onCreate rather than from JSON: the country name in the app locale, and its
         * lowercase form that search matches against.
         */
        public String localizedName;
        public String localizedNameLowercased;
    }

    /**
     * countries holds every non-excluded item sorted by localized name; filteredCountries is the
     * subset shown, and adapter positions index into it, not into countries.
     */
    public ArrayList countries;
    public ArrayList filteredCountries;

    /**
     * Opening slides the screen up from the bottom; closing keeps the underlying screen still and
     * slides this one down.
     */
    public static void overridePendingTransition(@NonNull final AppCompatActivity activity, final boolean isOpening) {
        if (isOpening) {
            activity.overridePendingTransition(AppResources.anim.slide_in_from_bottom, AppResources.anim.nothing);
            return;
        }
        activity.overridePendingTransition(AppResources.anim.nothing, AppResources.anim.slide_out_to_bottom);
    }

    @Override
    public void onBackPressed() {
        // When this is the only activity in the task, the default back behaviour runs without the
        // custom close animation.
        if (this.isTaskRoot()) {
            super.onBackPressed();
            return;
        }

        // Else:
        this.finish();
        CCountryPickerActivity.overridePendingTransition(this, false);
    }
    
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.options = (Options)this.getOptionsFromIntent();
        if (this.options == null) {
            CUtil.switchToInitialActivity(this);
            return;
        }
        final WeakReference activityRef = new WeakReference((Object)this);
        this.binding = ActivityCountryPickerBinding.inflate(this.getLayoutInflater());
        this.setContentView(this.binding.getRoot());
        // Stops before wiring callbacks when the base setup reports failure, so activeInstance is
        // not set in that case.
        if (!this.setup(this.binding.rootVG, this.binding.rootVG, true)) return;

        // Assign callbacks:
        this.binding.closeVG.setOnClickListener(this.clickListener);
        // A tap anywhere on the search view expands and focuses it; see clickListener.
        this.binding.searchV.setOnClickListener(this.clickListener);

        // Initialize UI resources:
        this.binding.closeIV.setImageResource(AppResources.drawable.app_iconset_close_40x40);
        this.binding.closeIV.setColorFilter(this.getColor(AppResources.color.textColor), PorterDuff.Mode.SRC_IN);

        // Init search filter:
        this.binding.searchV.setOnQueryTextListener(new SearchQueryListener(activityRef));

        // Load countries list:
        final InputStream inputStream = this.getResources().openRawResource(AppResources.raw.countries);
        // Only an encoding error is caught here, and the finally block closes the raw resource
        // stream whatever happens.
        try {
            final Locale locale = CUtil.getAppLocale();
            this.countries = new ArrayList();
            // json is UTF-8 by default:
            final Reader reader = new InputStreamReader(inputStream, "UTF-8"); 
            final List<Item> items = (new Gson()).fromJson(reader, (new ItemListTypeToken()).getType()); 
            for (final Item item: items) {
                if ((this.options.countryCodeToExcludeList != null) && (this.options.countryCodeToExcludeList.size() > 0)) {
                    // Exclude countries with code from the "options.countryCodeToExcludeList" list.
                    final Optional<String> excluded = this.options.countryCodeToExcludeList.stream().filter(new CodeFilterPredicate(item, 0)).findFirst();
                    if (excluded.isPresent()) continue;
                }
                // A locale built from only the region code yields the country name in the app
                // locale. For example, code DE under an English locale gives Germany, so the JSON
                // name field is not what is shown.
                item.localizedName = (new Locale("", item.code)).getDisplayCountry(locale);
                item.localizedNameLowercased = item.localizedName.toLowerCase(locale);
                this.countries.add(item);
            }
            // Sorting uses String.compareTo on localized names, which orders by character code
            // rather than by locale collation.
            Collections.sort(this.countries, new ItemNameComparator());
            // Starts the visible list as a full copy, so an empty query shows everything.
            this.filteredCountries = new ArrayList(this.countries);
        } catch (final UnsupportedEncodingException ex) {
            CUtil.logException(ex);
        } finally {
            try {
                inputStream.close();
            } catch (final IOException ex) {
                CUtil.logException(ex);
            }
        }

        // Countries list data-provider:
        this.binding.itemsRV.setItemAnimator(null);
        final ItemsRVAdapter adapter = new ItemsRVAdapter();
        // views records every row created, so that onDestroy can release them.
        adapter.views = new ArrayList();
        adapter.activityRef = activityRef;
        this.binding.itemsRV.setAdapter(adapter);

        // Countries list layout-manager:
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        this.binding.itemsRV.setLayoutManager(layoutManager);

        CCountryPickerActivity.activeInstance = this;
    }

    /**
     * Handles taps on the close button and the search field; the instance initializer below
     * captures the activity weakly when the field is created.
     */
    public final CUtil.SingleClickListener clickListener = new CUtil.SingleClickListener() {
        final WeakReference activityRef;

        @Override
        public final void onSingleClick(final View v) {
            final CCountryPickerActivity activity = (CCountryPickerActivity)this.activityRef.get();
            if (CUtil.isActivityInvalid(activity)) return;
            if (activity.binding == null) return;
            if (v == activity.binding.closeVG) {
                activity.finish();
                CCountryPickerActivity.overridePendingTransition(activity, false);
            } else if (v == activity.binding.searchV) {
                // Expands and focuses only when not already focused, so a tap on a focused field
                // does nothing.
                if (!activity.binding.searchV.isFocused()) {
                    activity.binding.searchV.setIconified(false);
                    activity.binding.searchV.requestFocus();
                }
            }
        }

        /* constructor */ {
            this.activityRef = new WeakReference((Object)CCountryPickerActivity.this);
        }
    };

    /**
     * Maps position into filteredCountries, not countries, so after a search the item returned is
     * the row that was tapped. The -1 passed with the result matches the value of
     * Activity.RESULT_OK.
     */
    public static void selectItem(final CCountryPickerActivity activity, final int position) {
        final Item item = (Item)activity.filteredCountries.get(position);
        activity.setActionData(new ActionData_ItemSelected(activity.options, item.code), -1);
        activity.finish();
        CCountryPickerActivity.overridePendingTransition(activity, false);
    }

    public static class ItemVHolder extends RecyclerView.ViewHolder {
        public WeakReference activityRef;

        public ItemVHolder(final View parent) {
            super(parent);
        }

        /**
         * Holds the view holder weakly and asks it for its current adapter position at tap time,
         * since a row's position can change after rebinding.
         */
        static class RowClickListener extends CUtil.SingleClickListener {
            public final WeakReference holderRef;

            @Override
            public final void onSingleClick(final View v) {
                final CCountryPickerActivity.ItemVHolder holder = (CCountryPickerActivity.ItemVHolder)this.holderRef.get();
                if (holder == null) return;
                final CCountryPickerActivity activity = (CCountryPickerActivity)holder.activityRef.get();
                if (CUtil.isActivityInvalid(activity)) return;
                if (activity.binding == null) return;
                // An adapter-position of "-1" means the item was already removed from the UI.
                final int pos = holder.getBindingAdapterPosition();
                if (pos == -1) return;
                CCountryPickerActivity.selectItem(activity, pos);
            }

            public RowClickListener(final CCountryPickerActivity.ItemVHolder holder) {
                this.holderRef = new WeakReference((Object)holder);
            }
        }
    }

    public static class ItemsRVAdapter extends RecyclerView.Adapter {
        public ArrayList views;
        public WeakReference activityRef;

        /**
         * Creates a CCountryPickerItemV row, records it in views for release in onDestroy, and
         * attaches a RowClickListener. It returns null when the activity has already been
         * collected.
         */
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            CCountryPickerActivity activity = (CCountryPickerActivity)this.activityRef.get();
            if (activity == null) return null;
            final View itemV = new CCountryPickerItemV(activity);
            this.views.add(itemV);
            final ItemVHolder holder = new ItemVHolder(itemV);
            holder.activityRef = new WeakReference(activity);
            itemV.setOnClickListener(new ItemVHolder.RowClickListener(holder));

            final ImageView flagIV = (ImageView)itemV.findViewById(AppResources.id.flagIV);
            final TextView nameTV = (TextView)itemV.findViewById(AppResources.id.nameTV);
            return holder;
        }

        /**
         * Binds the row at position from filteredCountries; positions outside 0..size-1 throw
         * AssertionError. isLast is true only for the final row: with 10 filtered items, position
         * 9 gives 9 + 1 == 10.
         */
        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
            final ItemVHolder holder = (ItemVHolder)viewHolder;
            CCountryPickerActivity activity = (CCountryPickerActivity)this.activityRef.get();
            if (activity == null) return;
            final WeakReference activityRef = new WeakReference((Object)activity);
            final CCountryPickerItemV itemV = (CCountryPickerItemV)holder.itemView;
            final int numItems = activity.filteredCountries.size();
            if (!(position > -1)) throw new AssertionError("!(position > -1)");
            if (!(position < numItems)) throw new AssertionError("!(position < numItems)");
            final boolean isLast =(position + 1) == numItems;
            final Item item = (Item)activity.filteredCountries.get(position);
            itemV.setup(activity, position, item.flag, item.localizedName, isLast, new RowViewDelegate(activityRef), null);
        }

        /**
         * Reports the filtered count, or zero once the activity is gone, so an orphaned adapter
         * shows an empty list.
         */
        @Override
        public final int getItemCount() {
            final CCountryPickerActivity activity = (CCountryPickerActivity)this.activityRef.get();
            if (activity == null) return 0;
            return activity.filteredCountries.size();
        }

        /**
         * A second selection path fed by the row view itself; it uses the position the row was set
         * up with rather than the holder's live adapter position.
         */
        static class RowViewDelegate implements CCountryPickerItemV.Delegate {
            public final WeakReference activityRef;

            @Override
            public final void countryPickerItemOnClickBody(final CCountryPickerItemV item) {
                final CCountryPickerActivity activity = (CCountryPickerActivity)this.activityRef.get();
                if (CUtil.isActivityInvalid(activity)) return;
                if (activity.binding == null) return;
                CCountryPickerActivity.selectItem(activity, item.getPosition());
            }

            public RowViewDelegate(final WeakReference activityRef) {
                this.activityRef = activityRef;
            }
        }
    }

    /**
     * Releases each recorded row view with ReleaseConsumer before dropping the binding; once
     * binding is null every callback here returns early.
     */
    @Override
    public void onDestroy() {
        this.options = null;
        if (this.binding != null) {
            final RecyclerView.Adapter adapter = this.binding.itemsRV.getAdapter();
            if (adapter != null) {
                final ArrayList views = ((ItemsRVAdapter)adapter).views;
                views.forEach(new ReleaseConsumer(2));
                views.clear();
            }
            this.binding = null;
        }
        // Clears the static only if it still points here, since a newer picker may already have
        // replaced it.
        if (this == CCountryPickerActivity.activeInstance) CCountryPickerActivity.activeInstance = null;
        super.onDestroy();
    }

    /**
     * The subclass captures the generic List<Item> type so Gson builds Item objects instead of
     * generic maps.
     */
    static class ItemListTypeToken extends TypeToken<List<CCountryPickerActivity.Item>> {
        public ItemListTypeToken() {
        }
    }

    static class ItemNameComparator implements Comparator {
        @Override
        public final int compare(final Object o1, final Object o2) {
            final CCountryPickerActivity.Item item1 = (CCountryPickerActivity.Item)o1;
            final CCountryPickerActivity.Item item2 = (CCountryPickerActivity.Item)o2;
            return item1.localizedName.compareTo(item2.localizedName);
        }

        public ItemNameComparator() {
        }
    }

    static class SearchQueryListener implements SearchView.OnQueryTextListener {
        public final WeakReference activityRef;

        /**
         * Returning false leaves submit handling to the SearchView, since filtering already
         * happens on every text change.
         */
        @Override
        public final boolean onQueryTextSubmit(final String query) {
            return false;
        }

        /**
         * Rebuilds filteredCountries by case-insensitive substring match on the lowercased
         * localized name, then refreshes the whole list. For example, Ger becomes ger and keeps
         * Algeria, Germany, Niger and Nigeria under an English locale. Clearing the text matches
         * every item, because every string contains the empty string.
         */
        @Override
        public final boolean onQueryTextChange(final String newText) {
            final CCountryPickerActivity activity = (CCountryPickerActivity)activityRef.get();
            // When the activity is gone, the event is reported as unhandled and nothing changes.
            if (CUtil.isActivityInvalid(activity) || (activity.binding == null)) return false;
            activity.filteredCountries.clear();
            final String query = newText.toLowerCase(CUtil.getAppLocale());
            for (final Object itemObj : activity.countries) {
                final CCountryPickerActivity.Item item = (CCountryPickerActivity.Item)itemObj;
                if (item.localizedNameLowercased.contains(query)) activity.filteredCountries.add(item);
            }
            activity.binding.itemsRV.getAdapter().notifyDataSetChanged();
            return true;
        }

        public SearchQueryListener(final WeakReference activityRef) {
            this.activityRef = activityRef;
        }
    }
}
