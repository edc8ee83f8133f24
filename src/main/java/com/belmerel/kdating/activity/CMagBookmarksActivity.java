/*
 * Shows the user's bookmarked magazine articles in a paged list, with a slide-down search bar that
 * filters them by keyword. onCreate wires the click, search and scroll listeners, then requests
 * the first page through loadBookmarks. The load listener fills magarticles, the adapter reads
 * that list for its count and bindings, and updateEmptyState switches between the list and an
 * empty view. Deleting a row removes it locally first and then asks the server: a failure puts it
 * back, and a success broadcasts a local message that this activity also listens for. The loading
 * flag allows one page request at a time, and a set keyword goes with each request.
 */
package com.belmerel.kdating.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.R;
import com.belmerel.kdating.control.CMagBookmarkItemV;
import com.belmerel.kdating.databinding.ActivityMagBookmarksBinding;
import com.safedk.android.utils.Logger;

import eu.inloop.localmessagemanager.LocalMessage;
import eu.inloop.localmessagemanager.LocalMessageCallback;
import eu.inloop.localmessagemanager.LocalMessageManager;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;

public class CMagBookmarksActivity extends CBaseActivity
{
    /**
     * Cleared in onDestroy; the callbacks below check it, or the activity, before touching views,
     * so network or animation callbacks that arrive late return early.
     */
    public ActivityMagBookmarksBinding binding;

    public static final int DEFAULT_STATE = 0;

    /**
     * Backing list for the adapter, in server order: a first page replaces it, later pages are
     * appended at the end, and deletions remove entries by id.
     */
    public final ArrayList<CApiModel.GetMagazineOk.Magarticle> magarticles = new ArrayList<>();

    /**
     * Set from the last successful page's hasMoreItems; the scroll listener asks for another page
     * only while this is true.
     */
    public boolean hasMoreItems = false;
    /**
     * True from the moment a request is sent until its listener runs with a live binding;
     * loadBookmarks ignores calls while it is set.
     */
    public boolean loading = false;

    public boolean searchVisible = false;
    /**
     * Trimmed search text, or null when the submitted query was blank; when non-blank it is sent
     * with every page request and selects the no-results wording in updateEmptyState.
     */
    public String keyword = null;

    /**
     * Receives bookmark-removal broadcasts, including those sent by this activity's own delete
     * listener; it is registered at the end of onCreate and removed in onDestroy.
     */
    public final LocalMessageCallback localMessageCallback3 = new LocalMessageCallback() {
        final WeakReference<CMagBookmarksActivity> activityRef = new WeakReference<>(CMagBookmarksActivity.this);

        @Override public final void handleMessage(LocalMessage message)
        {
            final CMagBookmarksActivity activity = activityRef.get();
            if (CUtil.isActivityInvalid(activity)) return;

            final int id = message.getId();
            // For the removal message, the payload is a map that carries the article under the key
            // "magarticle".
            final HashMap<String, Object> info = (HashMap<String, Object>)message.getObject();

            // Message sent when a magarticle's bookmark has been removed
            if (id == CMiscTypes.LocalMessageId.didRemoveMagarticleBookmark)
            {
                final CApiModel.GetMagazineOk.Magarticle magarticle = (CApiModel.GetMagazineOk.Magarticle)info.get("magarticle");
                // When this activity started the delete, the row is already gone, so the id lookup
                // finds nothing and the list stays as it is; if the article is still listed, its
                // row is removed here.
                removeMagarticle(activity, magarticle.id);
            }
        }
    };

    /**
     * Handles the back button, the search toggle and the dimming cover behind the search bar; the
     * toggle opens the bar when it is closed and closes it when it is open.
     */
    public final CUtil.SingleClickListener singleClickListener = new CUtil.SingleClickListener() {
        final WeakReference<CMagBookmarksActivity> activityRef = new WeakReference<>(CMagBookmarksActivity.this);

        @Override public final void onSingleClick(View v)
        {
            final CMagBookmarksActivity activity = activityRef.get();
            if (CUtil.isActivityInvalid(activity)) return;
            if (activity.binding == null) return;

            if (v == binding.backVG)
            {
                finish();
            }
            else if (v == binding.searchVG)
            {
                if (searchVisible)
                {
                    hideSearch();
                }
                else if (!searchVisible)
                {
                    // The flag is set before the animations start, so hideSearch can close the bar
                    // even while it is still sliding in.
                    searchVisible = true;

                    final WeakReference<CMagBookmarksActivity> activityRef2 = new WeakReference<>(activity);

                    activity.binding.bodyBottomCoverV.setVisibility(View.INVISIBLE);

                    activity.binding.searchBarSheetVG.setVisibility(View.VISIBLE);
                    // The sheet starts at its resting position fully transparent, then slides 72
                    // dp down while fading in over 300 ms; hideSearch plays the reverse.
                    activity.binding.searchBarSheetVG.setAlpha(0.0f);
                    activity.binding.searchBarSheetVG.setTranslationY(0.0f);
                    final float dstTranslationY = CUtil.getPxFromDp(activity, 72.0f);
                    activity.binding.searchBarSheetVG.animate()
                            .translationY(dstTranslationY)
                            .alpha(1.0f)
                            .setDuration(300).setInterpolator(new DecelerateInterpolator())
                            .start();

                    activity.binding.searchCoverV.setVisibility(View.VISIBLE);
                    activity.binding.searchCoverV.setAlpha(0.0f);
                    activity.binding.searchCoverV.animate()
                            .alpha(1.0f)
                            .setDuration(300)
                            .start();

                    // The SearchView's inner text field is found by the AppCompat id so it can be
                    // restyled; if it is missing, the method returns here and the bar and cover
                    // stay shown without styling, focus or the editor listener.
                    final SearchView.SearchAutoComplete searchAutoComplete = activity.binding.searchView.findViewById(androidx.appcompat.R.id.search_src_text);
                    if (searchAutoComplete == null) return;

                    searchAutoComplete.setTextColor(activity.getColor(R.color.textColor));
                    searchAutoComplete.setHintTextColor(activity.getColor(R.color.neutral3Color));
                    searchAutoComplete.setTextSize(15.0f);

                    activity.binding.searchView.requestFocus();
                    searchAutoComplete.requestFocus();

                    {
                        final TextView.OnEditorActionListener searchEditorActionListener = new SearchEditorActionListener(activity, activityRef2);

                        searchAutoComplete.setOnEditorActionListener(searchEditorActionListener);
                    }

                    activity.binding.searchView.postDelayed(new MagBookmarksRunnable(2, activityRef2), 100);
                }
            }
            else if (v == binding.searchCoverV)
            {
                hideSearch();
            }
        }
    };

    /**
     * Scans the list in order for the first article whose id equals the given one by value, then
     * removes it, refreshes the whole adapter, re-evaluates the empty view and stops. An unknown
     * id changes nothing and triggers no refresh. Example: with ids [7, 5, 3], passing 5 removes
     * index 1 and leaves [7, 3].
     */
    public static void removeMagarticle(CMagBookmarksActivity activity, BigInteger magarticleId)
    {
        final ArrayList<CApiModel.GetMagazineOk.Magarticle> magarticles = activity.magarticles;

        for (int i = 0; i < magarticles.size(); i++)
        {
            final CApiModel.GetMagazineOk.Magarticle test = magarticles.get(i);
            if (test.id.equals(magarticleId))
            {
                magarticles.remove(i);
                activity.binding.itemsRV.getAdapter().notifyDataSetChanged();
                activity.updateEmptyState();
                break;
            }
        }
    }

    /**
     * Launches this screen with no extras; keyword starts as null, so the first request is
     * unfiltered.
     */
    public static void start(@NonNull Context context)
    {
        final Intent intent = new Intent(context, CMagBookmarksActivity.class);
        startContextActivity(context, intent);
    }

    /**
     * Logs a fixed call marker, then starts the intent; a null intent is ignored after the log
     * line.
     */
    public static void startContextActivity(Context context, Intent intent)
    {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) return;
        context.startActivity(intent);
    }

    /**
     * Builds the view tree and runs the base setup. Only if setup succeeds does it wire the
     * listeners, the list and its adapter, request the first page and register for removal
     * broadcasts; if setup fails, none of these run.
     */
    @Override public void onCreate(@Nullable Bundle savedInstanceState)
    {
        // Held weakly, so the query and scroll listeners registered below do not keep a destroyed
        // activity reachable.
        final WeakReference<CMagBookmarksActivity> activityRef = new WeakReference<>(CMagBookmarksActivity.this);

        super.onCreate(savedInstanceState);

        binding = ActivityMagBookmarksBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        {
            FrameLayout rootV = binding.rootVG;
            if (!setup(rootV, rootV, true)) return;
        }

        binding.backVG.setOnClickListener(singleClickListener);
        binding.searchVG.setOnClickListener(singleClickListener);
        binding.searchCoverV.setOnClickListener(singleClickListener);

        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override public boolean onQueryTextSubmit(String query)
            {
                final CMagBookmarksActivity activity = activityRef.get();
                if (CUtil.isActivityInvalid(activity)) return true;
                if (activity.binding == null) return true;

                // A blank query clears the keyword, so later requests go out unfiltered.
                query = query != null ? query.trim() : "";
                activity.keyword = CUtil.isEmptyStr(query, true) ? null : query;
                // The bar closes before the delayed runnable is posted; the 300 ms delay equals
                // the length of the closing animations.
                hideSearch();

                activity.binding.searchView.postDelayed(new MagBookmarksRunnable(4, activityRef), 300);

                // Returning true tells SearchView that the submit was handled.
                return true;
            }

            @Override public boolean onQueryTextChange(String newText)
            {
                // Returning false leaves text changes to SearchView's default handling; the list
                // is filtered only on submit.
                return false;
            }
        });

        binding.itemsRV.setup(true, binding.bodyTopCoverV, true, binding.bodyBottomCoverV);
        // Item animations are off; every list change in this code goes through
        // notifyDataSetChanged.
        binding.itemsRV.setItemAnimator(null);
        final ItemsRVAdapter itemsRVAdapter = new ItemsRVAdapter();
        // Collects each item view the adapter creates, so onDestroy can release them.
        itemsRVAdapter.items = new ArrayList<>();
        itemsRVAdapter.activityRef = new WeakReference<>(CMagBookmarksActivity.this);
        binding.itemsRV.setAdapter(itemsRVAdapter);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(CMagBookmarksActivity.this, RecyclerView.VERTICAL, false);
        binding.itemsRV.setLayoutManager(layoutManager);
        binding.itemsRV.addOnScrollListener(new MagBookmarksScrollListener(activityRef));

        // A null cursor requests the first page, and keyword is still null at this point, so the
        // result is unfiltered.
        loadBookmarks(null);

        LocalMessageManager.getInstance().addListener(localMessageCallback3);
    }

    public final CMagBookmarkItemV.Delegate bookmarkItemDelegate = new CMagBookmarkItemV.Delegate() {
        final WeakReference<CMagBookmarksActivity> activityRef = new WeakReference<>(CMagBookmarksActivity.this);

        @Override public void magBookmarkItemVOnDeleteVG(CMagBookmarkItemV magBookmarkItemV)
        {
            final CMagBookmarksActivity activity = activityRef.get();
            if (CUtil.isActivityInvalid(activity)) return;
            if (activity.binding == null) return;

            // The delete listener holds the activity weakly, like the other callbacks.
            final WeakReference<CMagBookmarksActivity> activityRef2 = new WeakReference<>(activity);

            final CApiModel.GetMagazineOk.Magarticle magarticle = magBookmarkItemV.getMagarticle();
            // A row with no article or no article id is ignored: nothing is removed and no request
            // is sent.
            if (magarticle == null) return;
            if (magarticle.id == null) return;
            // The row is removed before the request is sent, so the list updates at once. The
            // listener puts the article back at the top if the call fails, or shows a confirmation
            // and broadcasts the removal if it succeeds.
            removeMagarticle(activity, magarticle.id);

            final CApiModel.SetMagarticleBookmarkedParam param = new CApiModel.SetMagarticleBookmarkedParam();
            param.magarticleId = magarticle.id;
            param.isBookmarked = false;

            CWebApiClient.getInstance().callApi("setMagarticleBookmarked", param, CApiModel.SetMagarticleBookmarkedOk.class, new MagBookmarkDeleteApiListener(activityRef2, magarticle), false, false, 0, activity, null);
        }

        @Override public void magBookmarkItemVOnClickBodyVG(CMagBookmarkItemV magBookmarkItemV)
        {
            final CMagBookmarksActivity activity = activityRef.get();
            if (CUtil.isActivityInvalid(activity)) return;
            if (activity.binding == null) return;

            final CApiModel.GetMagazineOk.Magarticle magarticle = magBookmarkItemV.getMagarticle();

            CMagarticleActivity.start(activity, magarticle);
        }
    };

    /**
     * Unregisters the broadcast listener first, so no message reaches removeMagarticle after
     * binding is cleared. It then releases every created row view and the empty view, and finally
     * nulls binding so pending callbacks that check it return early.
     */
    @Override public void onDestroy()
    {
        LocalMessageManager.getInstance().removeListener(localMessageCallback3);

        if (binding != null)
        {
            final ItemsRVAdapter itemsRVAdapter = (ItemsRVAdapter)binding.itemsRV.getAdapter();

            if (itemsRVAdapter != null)
            {
                final ArrayList<CMagBookmarkItemV> items = itemsRVAdapter.items;
                items.forEach(new ReleaseConsumer(10));
                items.clear();
            }

            binding.emptyV.release();

            binding = null;
        }

        super.onDestroy();
    }

    /**
     * Runs only while the bar is open. It hides the keyboard, slides the sheet back up while
     * fading it out and fades the cover, each over 300 ms with a runnable at the end. The flag is
     * cleared at once, so a second call during the animation does nothing.
     */
    public final void hideSearch()
    {
        if (!searchVisible) return;

        final WeakReference<CMagBookmarksActivity> activityRef2 = new WeakReference<>(CMagBookmarksActivity.this);

        CUtil.hideSoftKeyboard(CMagBookmarksActivity.this);
        binding.searchBarSheetVG.animate()
                .translationY(0.0f)
                .alpha(0.0f)
                .setDuration(300).setInterpolator(new AccelerateInterpolator())
                .withEndAction(new MagBookmarksRunnable(0, activityRef2))
                .start();
        binding.searchCoverV.animate()
                .alpha(0.0f)
                .setDuration(300)
                .withEndAction(new MagBookmarksRunnable(1, activityRef2))
                .start();
        searchVisible = false;
    }

    /**
     * Sends one page request. The id is the cursor, and null means the first page, which the load
     * listener uses to replace the list instead of appending to it. A non-blank keyword is
     * attached; otherwise that field stays unset.
     */
    public final void loadBookmarks(final BigInteger itemsBeforeMagarticleId)
    {
        if (loading) return;

        loading = true;

        final WeakReference<CMagBookmarksActivity> activityRef2 = new WeakReference<>(CMagBookmarksActivity.this);

        final CApiModel.GetMagarticlesBookmarkedParam param = new CApiModel.GetMagarticlesBookmarkedParam();
        param.itemsBeforeMagarticleId = itemsBeforeMagarticleId;
        if (!CUtil.isEmptyStr(keyword, true))
        {
            param.keyword = keyword;
        }

        CWebApiClient.getInstance().callApi("getMagarticlesBookmarked", param, CApiModel.GetMagarticlesBookmarkedOk.class, new MagBookmarksLoadApiListener(activityRef2, itemsBeforeMagarticleId), false, false, 0, CMagBookmarksActivity.this, null);
    }

    /**
     * Switches between the list and an animated empty view depending on magarticles. With no
     * items, the message is no_bookmarks, or no_bookmarks_found while a non-blank keyword is set,
     * upper-cased in the app locale, and the empty view is set up with a 60 dp circle and a 20 dp
     * gap. Otherwise the circle stops and the list is shown.
     */
    public final void updateEmptyState()
    {
        if (magarticles.isEmpty())
        {
            String emptyText = getString(R.string.no_bookmarks);
            if (!CUtil.isEmptyStr(keyword, true))
            {
                emptyText = getString(R.string.no_bookmarks_found);
            }
            emptyText = emptyText.toUpperCase(CUtil.getAppLocale());

            final int spherePx = (int)CUtil.getPxFromDp(CMagBookmarksActivity.this, 60);
            final int gapPx = (int)CUtil.getPxFromDp(CMagBookmarksActivity.this, 20);
            binding.emptyV.setup(spherePx, emptyText, null, 16, null, gapPx, 0, binding.emptyHolderVG);
            binding.emptyV.rotateCircle();
            binding.emptyHolderVG.setVisibility(View.VISIBLE);
            binding.itemsRV.setVisibility(View.INVISIBLE);
        }
        else
        {
            binding.emptyV.stopRotatingCircle();
            binding.emptyHolderVG.setVisibility(View.INVISIBLE);
            binding.itemsRV.setVisibility(View.VISIBLE);
        }
    }

    public static class ItemVHolder extends RecyclerView.ViewHolder
    {
        public ItemVHolder(@NonNull View itemView)
        {
            super(itemView);
        }
    }

    /**
     * Reads its count and data straight from the activity's magarticles, so every change to that
     * list must be followed by notifyDataSetChanged.
     */
    public static class ItemsRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        public WeakReference<CMagBookmarksActivity> activityRef;
        public ArrayList<CMagBookmarkItemV> items;

        @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            final CMagBookmarksActivity activity = activityRef.get();
            // Returns null once the activity has been collected.
            if (activity == null) return null;

            final CMagBookmarkItemV magBookmarkItemV = new CMagBookmarkItemV(activity);
            // Each created row view is recorded so onDestroy can release it; this list only grows
            // while the activity is alive.
            items.add(magBookmarkItemV);

            return new ItemVHolder(magBookmarkItemV);
        }

        @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
        {
            final ItemVHolder itemVHolder = (ItemVHolder)holder;
            final CMagBookmarksActivity activity = activityRef.get();
            if (activity == null) return;

            final ArrayList<CApiModel.GetMagazineOk.Magarticle> magarticles = activity.magarticles;
            // An out-of-range position leaves the row showing whatever it last showed.
            if (position < 0 || position >= magarticles.size()) return;
            final CApiModel.GetMagazineOk.Magarticle magarticle = magarticles.get(position);

            final CMagBookmarkItemV itemV = (CMagBookmarkItemV)itemVHolder.itemView;
            // The third argument marks the final row: with 4 articles, only position 3 passes
            // true.
            itemV.setup(activity, magarticle, position == magarticles.size() - 1, null, new WeakReference<>(activity.bookmarkItemDelegate));
        }

        @Override public int getItemCount()
        {
            final CMagBookmarksActivity activity = activityRef.get();
            // Returns zero once the activity is gone, so the list then shows no rows.
            if (activity == null) return 0;
            return activity.magarticles.size();
        }
    }
}
