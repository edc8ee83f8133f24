package com.belmerel.kdating.activity;

import androidx.appcompat.widget.SearchView;

import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;

/**
 * Filters the list as the query changes. Submit returns false, so the search view keeps its
 * default handling.
 */
class CCountryPickerActivity$4 implements SearchView.OnQueryTextListener {
    public final WeakReference activityRef;

    @Override
    public final boolean onQueryTextSubmit(final String query) {
        return false;
    }

    @Override
    public final boolean onQueryTextChange(final String newText) {
        final CCountryPickerActivity activity = (CCountryPickerActivity)activityRef.get();
        if (CUtil.isActivityInvalid(activity) || (activity.binding == null)) return false;
        activity.filteredCountries.clear();
        // Case-insensitive substring match in the app locale. An empty query keeps every country,
        // and "an" keeps both "Japan" and "France".
        final String query = newText.toLowerCase(CUtil.getAppLocale());
        for (final Object itemObj : activity.countries) {
            final CCountryPickerActivity.Item item = (CCountryPickerActivity.Item)itemObj;
            if (item.localizedNameLowercased.contains(query)) activity.filteredCountries.add(item);
        }
        // Full rebind, since the filtered set can shrink or grow arbitrarily.
        activity.binding.itemsRV.getAdapter().notifyDataSetChanged();
        return true;
    }

    public CCountryPickerActivity$4(final WeakReference activityRef) {
        this.activityRef = activityRef;
    }
}
