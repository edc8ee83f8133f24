/*
 * Shows the magazine tab: a horizontal row of category buttons above a vertical ViewPager2 of
 * article views, switching between loading, empty and listing states. Nothing loads until the
 * first global layout, when MediaLayoutListener calls loadMagazine(false). MagazineApiListener
 * then fills magarticles and magarticleViews, and ItemsVPAdapter reads magarticleViews by page
 * position. As pages settle, the page change callback marks passed articles read and collects
 * their ids in unreadIds, which markArticlesRead sends after a 300 ms Timer delay. Reaching the
 * last page also fetches the next batch, and updateItemLoading, run on every scroll frame, keeps
 * photos loaded only near the current page.
 */
package com.belmerel.kdating.control;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.activity.CMagBookmarksActivity;
import com.belmerel.kdating.activity.CMagarticleActivity;
import com.belmerel.kdating.activity.CMainActivity;
import com.belmerel.kdating.activity.CYoutubeVideoActivity;
import com.belmerel.kdating.databinding.ViewMediaBinding;
import com.safedk.android.utils.Logger;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Timer;

public class CMediaV
    extends CMainTabBaseV
    implements CMagarticleV.Delegate {

    /**
     * setMagazineStatus has no case for NONE, so passing NONE leaves every view as it was.
     */
    public enum MagazineStatus {
        NONE,
        LOADING,
        EMPTY,
        LISTING;
    }

    public static final int ZERO = 0;

    /**
     * Set to null in onDetachedFromWindow, and each listener checks it before touching views, so
     * null means the view has been torn down.
     */
    public ViewMediaBinding binding;

    /**
     * Builds one text button per category code and highlights the entry that matches
     * mediaV.categoryCode, where a null code selects the "all" entry.
     */
    public static class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final WeakReference<CMediaV> mediaRef;
        public final int[] categoryCodes;

        public CategoryAdapter(@NonNull CMediaV mediaV) {
            mediaRef = new WeakReference<>(mediaV);
            // The result is {-1, 0, 1, 2, 3, 4}: index 0 is the "all" entry with code -1, and
            // index k holds code k - 1.
            categoryCodes = new int[6];
            categoryCodes[0] = -1;
            for (int i = 0; i < 5; i++) {
                categoryCodes[i + 1] = i;
            }
        }

        @Override
        public int getItemCount() {
            return categoryCodes.length;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The adapter holds only a weak reference, and a collected CMediaV is treated as an
            // error here instead of being skipped.
            CMediaV mediaV = mediaRef.get();
            if (mediaV == null) {
                throw new AssertionError("mediaV is null.");
            }

            Context context = mediaV.getContext();

            int categoryCode = categoryCodes[position];
            String categoryName = (categoryCode == -1)
                    ? context.getString(AppResources.string.magarticle_cat_code_all)
                    : CUtil.getLocalizedMagarticleCatCodeStr(context, categoryCode);
            // A missing localized name shows as blank text, so setText never receives null.
            if (categoryName == null) { categoryName = ""; }

            TextView v = (TextView)holder.itemView;

            v.setText(categoryName);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)v.getLayoutParams();
            // Every button except the last gets a 12 dp right gap. The last gets none, so the row
            // ends flush with its last button.
            boolean isLast = (position == categoryCodes.length - 1);
            int margin = isLast ? 0 : (int)CUtil.getPxFromDp(context, 12);
            params.setMargins(0, 0, margin, 0);
            v.setLayoutParams(params);

            boolean categorySelected;
            // A null categoryCode highlights code -1, the first button. Otherwise the codes must
            // match, so categoryCode 2 highlights position 3.
            if (mediaV.categoryCode == null) {
                categorySelected = (categoryCode == -1);
            } else {
                categorySelected = (mediaV.categoryCode == categoryCode);
            }
            int background = categorySelected
                    ? AppResources.drawable.media_view_category_button_background_selected
                    : AppResources.drawable.media_view_category_button_background_default;
            v.setBackgroundResource(background);

            // A new listener is made on each bind, carrying the code of the position being bound.
            v.setOnClickListener(new MediaSelectClickListener(categoryCode, mediaRef));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            CMediaV mediaV = mediaRef.get();
            if (mediaV == null) {
                throw new AssertionError("mediaV is null.");
            }

            Context context = parent.getContext();

            // The converted value goes to setTextSize, which reads it as sp.
            int textSizeSp = (int)CUtil.getSpFromDp(context, 14);
            int paddingPx = (int)CUtil.getPxFromDp(context, 13);
            int paddingPy = (int)CUtil.getPxFromDp(context, 8);

            TextView v = new TextView(context);
            v.setLayoutParams(
                    new RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            v.setPadding(paddingPx, paddingPy, paddingPx, paddingPy);
            v.setTextSize(textSizeSp);
            v.setTypeface(Typeface.DEFAULT_BOLD);
            v.setTextColor(0xFFFFFFFF);

            return new CategoryViewHolder(v);
        }
    }

    /**
     * Each page is an empty FrameLayout container. The CMagarticleV views are built outside the
     * adapter and moved into whichever container is being bound.
     */
    public static class ItemsVPAdapter extends RecyclerView.Adapter {
        public WeakReference<CMediaV> mediaRef;
        /**
         * A single transparent view that fills the extra page after the last article.
         */
        public View spacerView;

        @Override
        public int getItemCount() {
            CMediaV mediaV = mediaRef.get();
            if (mediaV == null) {
                throw new AssertionError("mediaV is null.");
            }
            // For example, 3 article views give 4 pages, with page 3 as the spacer. With no views
            // the count is 0, so the spacer never appears alone.
            int numViews = mediaV.magarticleViews.size();
            // One extra page at the end holds the spacer view.
            return (numViews == 0) ? 0 : (numViews + 1);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ItemVHolder itemHolder = (ItemVHolder)holder;
            View v = spacerView;

            CMediaV mediaV = mediaRef.get();
            if (mediaV == null) {
                throw new AssertionError("mediaV is null.");
            }
            ArrayList<CMagarticleV> magarticleViews = mediaV.magarticleViews;
            int numItems = magarticleViews.size();

            // The position equal to the view count is the trailing spacer page.
            if (position == numItems) {
                // A View can have only one parent, and addView throws IllegalStateException
                // otherwise. So the view is first detached from any container it was bound into
                // before.
                CUtil.removeFromParentView(v);
                // A recycled container may still hold the view from an earlier binding.
                CUtil.removeAllChildViews(itemHolder.container);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
                itemHolder.container.addView(v, params);
            } else {
                // Any position other than the spacer must index an existing article view.
                if (position <= -1) {
                    throw new AssertionError("!(position > -1)");
                }
                if (position >= numItems) {
                    throw new AssertionError("!(position < numItems)");
                }
                CMagarticleV magarticleV = magarticleViews.get(position);
                CUtil.removeFromParentView(magarticleV);
                CUtil.removeAllChildViews(itemHolder.container);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
                itemHolder.container.addView(magarticleV, params);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            CMediaV mediaV = mediaRef.get();
            if (mediaV == null) {
                throw new AssertionError("mediaV is null.");
            }

            Context context = mediaV.getContext();

            FrameLayout v = new FrameLayout(context);
            v.setLayoutParams(
                    new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    )
            );

            ItemVHolder holder = new ItemVHolder(v);
            holder.container = v;

            return holder;
        }
    }

    /**
     * The container field is filled in by onCreateViewHolder and is the same FrameLayout as
     * itemView.
     */
    public static class ItemVHolder extends RecyclerView.ViewHolder {
        public FrameLayout container;

        public ItemVHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public final CategoryAdapter categoryAdapter;

    /**
     * Only append loads set this, and loadMagazine returns early while it is true.
     * MagazineApiListener clears it on success or failure.
     */
    public boolean requestInFlight;
    /**
     * Set by MediaTouchListener on any touch of the pager, and read and cleared when scrolling
     * goes idle, where it is only logged.
     */
    public boolean wasScrolledByUser;
    /**
     * Null means all categories. It is sent as catCode and compared by CategoryAdapter to pick the
     * highlighted button.
     */
    public Integer categoryCode;
    /**
     * Article models in page order. The last one's id is the cursor for the next appended batch.
     */
    public final ArrayList<CApiModel.GetMagazineOk.Magarticle> magarticles = new ArrayList<>();
    /**
     * One view per loaded article, in page order. ItemsVPAdapter and updateItemLoading index this
     * list directly by page position.
     */
    public final ArrayList<CMagarticleV> magarticleViews = new ArrayList<>();
    /**
     * Ids marked read locally but not yet confirmed. contains checks keep duplicates out, and
     * MarkReadApiListener removes ids once the server accepts them.
     */
    public final ArrayList<BigInteger> unreadIds = new ArrayList<>();
    /**
     * The page index at the last idle state. It is null before the first idle and after a full
     * reload, and is then treated as 0.
     */
    public Integer currentPageIndex;
    /**
     * Holds the pending delayed send. A new send cancels the old timer, so only the latest
     * snapshot goes out.
     */
    public Timer markReadTimer;

    /**
     * Opens bookmarks only for clicks on bookmarksTV, and does nothing if the view is gone, torn
     * down, or no main activity is active.
     */
    private final CUtil.SingleClickListener bookmarksTVOnClickListener = new CUtil.SingleClickListener() {
        private final WeakReference<CMediaV> mediaRef = new WeakReference<>(CMediaV.this);

        @Override
        public final void onSingleClick(View v) {
            CMediaV mediaV = mediaRef.get();
            if (mediaV == null) { return; }
            if (mediaV.binding == null) { return; }

            CMainActivity mainActivity = CMainActivity.getActiveActivity();
            if (mainActivity == null) { return; }

            if (v == mediaV.binding.bookmarksTV) {
                CUtil.firebaseLog("CMediaV_onClickBookmarksTV", null);
                CMagBookmarksActivity.start(mediaV.getContext());
            }
        }
    };

    /**
     * Drives photo loading while scrolling and read-marking when scrolling settles.
     */
    public final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        private final WeakReference<CMediaV> mediaRef = new WeakReference<>(CMediaV.this);

        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);

            CMediaV mediaV = mediaRef.get();
            if (mediaV == null) { return; }

            // Runs for every scroll frame, so photo loading tracks the page as it moves.
            updateItemLoading(mediaV);
        }

        @Override
        public final void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);

            CMediaV mediaV = mediaRef.get();
            if (mediaV == null) { return; }

            // Read-marking happens only once the pager settles, not on each intermediate page.
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                boolean markRead = false;
                boolean wasScrolledByUser = mediaV.wasScrolledByUser;
                mediaV.wasScrolledByUser = false;

                ArrayList<BigInteger> unreadIds = mediaV.unreadIds;
                ArrayList<CMagarticleV> magarticleViews = mediaV.magarticleViews;
                int currentPageIndex = mediaV.binding.articlesVP.getCurrentItem();
                CUtil.logDebug("CMediaV::didEndScroll wasScrolledByUser: " + wasScrolledByUser);
                CUtil.logDebug("CMediaV::didEndScroll currentPageIndex: " + currentPageIndex);
                // The first settle compares against page 0.
                if (mediaV.currentPageIndex == null) { mediaV.currentPageIndex = 0; }
                if (currentPageIndex != mediaV.currentPageIndex) {
                    // Moving forward marks the page just left as read. For example, going from
                    // page 2 to 3 marks article 2 and schedules a send without loading more.
                    if (currentPageIndex > mediaV.currentPageIndex && mediaV.currentPageIndex >= 0) {
                        if (mediaV.currentPageIndex < magarticleViews.size()) {
                            CMagarticleV magarticleV = magarticleViews.get(mediaV.currentPageIndex);
                            CApiModel.GetMagazineOk.Magarticle magarticle;
                            if ((magarticle = magarticleV.getMagarticle()) != null) {
                                if (magarticle.hasRead == null || !magarticle.hasRead) {
                                    magarticle.hasRead = true;
                                    if (!unreadIds.contains(magarticle.id)) {
                                        unreadIds.add(magarticle.id);
                                        mediaV.markArticlesRead(false);
                                    }
                                }
                            }
                        }
                    } else if (currentPageIndex < mediaV.currentPageIndex && mediaV.currentPageIndex >= 0) {
                        if (mediaV.currentPageIndex < magarticleViews.size()) {
                            CMagarticleV magarticleV = magarticleViews.get(mediaV.currentPageIndex);
                            magarticleV.getMagarticle();
                        }
                    }
                    // Landing on the last article or the spacer marks every remaining unread
                    // article read. The send's success then loads the next batch. With 10 views
                    // this happens at page 9 or 10. If no id was newly added, no send or load is
                    // started from here.
                    if (currentPageIndex >= magarticleViews.size() - 1) {
                        for (CMagarticleV magarticleV : magarticleViews) {
                            CApiModel.GetMagazineOk.Magarticle magarticle;
                            if ((magarticle = magarticleV.getMagarticle()) != null) {
                                if (magarticle.hasRead == null || !magarticle.hasRead) {
                                    magarticle.hasRead = true;
                                    if (!unreadIds.contains(magarticle.id)) {
                                        unreadIds.add(magarticle.id);
                                        markRead = true;
                                    }
                                }
                            }
                        }
                        if (markRead) { mediaV.markArticlesRead(true); }
                    }
                }
                // Stored for the next settle's direction check.
                mediaV.currentPageIndex = currentPageIndex;
            }
        }
    };

    public final RecyclerView.OnScrollListener scrollListener = new MediaScrollListener();

    public CMediaV(@NonNull Context context) {
        super(context);

        // Listeners and the adapter get this weak reference, so none of them holds a strong
        // reference to the view.
        WeakReference<CMediaV> mediaRef = new WeakReference<>(this);

        LayoutInflater inflater = LayoutInflater.from(context);
        binding = ViewMediaBinding.inflate(inflater, this, true);

        context = getContext();
        MarginLayoutParams params = (MarginLayoutParams)binding.topBarVG.getLayoutParams();
        // Shifts the top bar down by the status bar height on top of its layout margin.
        params.topMargin += CUtil.getStatusBarHeight(context);
        binding.topBarVG.setLayoutParams(params);

        binding.bookmarksTV.setOnClickListener(bookmarksTVOnClickListener);

        categoryAdapter = new CategoryAdapter(this);
        binding.categoriesRV.setAdapter(categoryAdapter);
        binding.categoriesRV.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        String noMagazineStr = context.getString(AppResources.string.no_magazine).toUpperCase(CUtil.getAppLocale());
        binding.emptyV.setup(
            (int)CUtil.getPxFromDp(context, 60),
            noMagazineStr,
            null,
            null,
            null,
            (int)CUtil.getPxFromDp(context, 20),
            0,
            binding.emptyHolderVG
        );

        // Articles page vertically, one full-screen article per page.
        binding.articlesVP.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        ItemsVPAdapter adapter = new ItemsVPAdapter();
        context = getContext();
        if (context == null) {
            throw new AssertionError("context is null.");
        }
        // The adapter has no constructor arguments, so its reference and spacer are assigned
        // before setAdapter, when it can first be asked for counts.
        adapter.mediaRef = mediaRef;
        adapter.spacerView = new View(context);
        adapter.spacerView.setBackgroundColor(context.getColor(android.R.color.transparent));
        binding.articlesVP.setAdapter(adapter);

        binding.articlesVP.registerOnPageChangeCallback(pageChangeCallback);

        // ViewPager2 keeps its pages in an internal RecyclerView at child index 0. Scroll and
        // touch listeners are attached there.
        RecyclerView recyclerView = (RecyclerView)binding.articlesVP.getChildAt(0);
        recyclerView.addOnScrollListener(scrollListener);
        // The touch listener only records that the user touched the pager. It returns false, so
        // scrolling still works.
        recyclerView.setOnTouchListener(new MediaTouchListener(mediaRef));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Starts in LOADING until the first response picks LISTING or EMPTY.
        setMagazineStatus(MagazineStatus.LOADING);

        // loadMagazine and markArticlesRead return early until isGlobalLayoutFinished is true, so
        // the first load waits for this listener.
        ViewTreeObserver obs = getViewTreeObserver();
        obs.addOnGlobalLayoutListener(new MediaLayoutListener(mediaRef));
    }

    /**
     * Sets photo state for each article view by its distance d from the current page. An on-screen
     * view at d 0 loads with true. An on-screen view at d 1 pauses its pan and loads with false.
     * Any other view stops its pan, then loads with false if d is 2 or less, unloads if d is over
     * 5, and keeps its state for d 3 to 5. For example, with current page 4, view 9 unloads and
     * view 7 is left alone.
     */
    public static void updateItemLoading(@NonNull CMediaV mediaV) {
        ArrayList<CMagarticleV> magarticleViews = mediaV.magarticleViews;
        int numItems = magarticleViews.size();
        if (numItems == ZERO) { return; }

        int currentItem = mediaV.binding.articlesVP.getCurrentItem();

        RecyclerView recyclerView = (RecyclerView)mediaV.binding.articlesVP.getChildAt(0);

        for (int i = 0; i < numItems; i++) {
            CMagarticleV magarticleV = magarticleViews.get(i);
            // getGlobalVisibleRect returns false when no part of the view is on screen.
            boolean isOnScreen = magarticleV.getGlobalVisibleRect(new Rect()) && magarticleV.getVisibility() == VISIBLE;
            boolean isCurrentView = isOnScreen && i == currentItem;
            boolean isPreviousView = isOnScreen && Math.abs(i - currentItem) == 1;
            if (isCurrentView) {
                magarticleV.loadPhotos(true);
            } else if (isPreviousView) {
                magarticleV.pauseVideoThumbnailPanAnimation();
                magarticleV.loadPhotos(false);
            } else {
                magarticleV.stopVideoThumbnailPanAnimation();
                int j = Math.abs(i - currentItem);
                if (j <= 2) {
                    magarticleV.loadPhotos(false);
                } else if (j > 5) {
                    magarticleV.unloadPhotos();
                }
            }

            // Views more than two pages away become INVISIBLE, so the next pass also counts them
            // as off screen.
            boolean isVisible = Math.abs(i - currentItem) <= 2;
            int visibility = isVisible ? VISIBLE : INVISIBLE;
            magarticleV.setVisibility(visibility);
        }
    }

    /**
     * Static entry point that lets package listeners reach the private setMagazineStatus.
     */
    public static void applyMagazineStatus(@NonNull CMediaV mediaV, @NonNull MagazineStatus status) {
        mediaV.setMagazineStatus(status);
    }

    /**
     * EMPTY hides both bars and shows the rotating empty view. LISTING stops that rotation and
     * shows the pager. LOADING shows the indicator and hides both pager and empty view.
     */
    private void setMagazineStatus(@NonNull MagazineStatus status) {
        switch (status) {
            case LOADING: {
                binding.topBarVG.setVisibility(VISIBLE);
                binding.belowTopBarVG.setVisibility(VISIBLE);
                binding.categoriesRV.setVisibility(VISIBLE);
                binding.indV.smoothToShow();
                binding.articlesVP.setVisibility(INVISIBLE);
                binding.emptyHolderVG.setVisibility(INVISIBLE);
                break;
            }
            case EMPTY: {
                binding.topBarVG.setVisibility(INVISIBLE);
                binding.belowTopBarVG.setVisibility(INVISIBLE);
                binding.indV.smoothToHide();
                binding.articlesVP.setVisibility(INVISIBLE);
                binding.emptyHolderVG.setVisibility(VISIBLE);
                binding.emptyV.rotateCircle();
                break;
            }
            case LISTING: {
                binding.topBarVG.setVisibility(VISIBLE);
                binding.belowTopBarVG.setVisibility(VISIBLE);
                binding.categoriesRV.setVisibility(VISIBLE);
                binding.indV.smoothToHide();
                binding.articlesVP.setVisibility(VISIBLE);
                binding.emptyHolderVG.setVisibility(INVISIBLE);
                binding.emptyV.stopRotatingCircle();
                break;
            }
        }
    }

    /**
     * Sends a snapshot of unreadIds after 300 ms. Ids stay in unreadIds until confirmed, so a
     * later call that cancels this one still sends them. With nothing to send and append true, it
     * loads the next batch at once.
     */
    public final void markArticlesRead(boolean append) {
        if (!isGlobalLayoutFinished()) { return; }
        if (CUtil.getNumItems(unreadIds) == ZERO) {
            if (append) {
                loadMagazine(true);
            }
            return;
        }

        WeakReference<CMediaV> mediaRef = new WeakReference<>(this);
        // The listener later removes only this snapshot's ids, so ids added after this point wait
        // for the next send.
        ArrayList<BigInteger> reqUnreadIds = new ArrayList<>(unreadIds);

        CApiModel.SetMagarticlesReadParam request = new CApiModel.SetMagarticlesReadParam();
        request.magarticleIdList = new ArrayList<>(reqUnreadIds);
        request.hasRead = true;

        if (markReadTimer != null) {
            // A canceled Timer cannot schedule again, so a new one is created each time.
            markReadTimer.cancel();
        }
        markReadTimer = new Timer();
        markReadTimer.schedule(new MarkReadTask(mediaRef, request, reqUnreadIds, append), 300);
    }

    /**
     * A full reload shows LOADING and replaces the list. An append sets requestInFlight and asks
     * for items before the last loaded id. A full reload only checks the flag and never sets it.
     */
    public final void loadMagazine(boolean append) {
        if (!isGlobalLayoutFinished()) { return; }
        if (requestInFlight) { return; }

        if (append) {
            requestInFlight = true;
        } else {
            setMagazineStatus(MagazineStatus.LOADING);
        }

        CMainActivity mainActivity = CMainActivity.getActiveActivity();
        // The flag is cleared so a later call is not blocked when there is no activity to run the
        // request.
        if (mainActivity == null) { requestInFlight = false; return; }

        WeakReference<CMediaV> mediaRef = new WeakReference<>(this);
        CApiModel.GetMagazineParam magazineParam = new CApiModel.GetMagazineParam();
        magazineParam.catCode = categoryCode;
        // The cursor is the last article's id. An append with nothing loaded sends no cursor.
        if (append && !magarticles.isEmpty()) {
            magazineParam.itemsBeforeMagarticleId = magarticles.get(magarticles.size() - 1).id;
        }
        CWebApiClient.getInstance().callApi(
            "getMagazine",
            magazineParam,
            CApiModel.GetMagazineOk.class,
            new MagazineApiListener(mediaRef, append),
            false,
            false,
            0,
            mainActivity,
            null
        );
    }

    /**
     * Pauses the article's pan animation, then opens the article screen with the model as the
     * "magarticle" extra. The parameter is the tapped article view.
     */
    @Override
    public void magarticleVDidTouchInfoB(CMagarticleV mediaV) {
        if (mediaV == null) { return; }

        CApiModel.GetMagazineOk.Magarticle magarticle = mediaV.getMagarticle();
        if (magarticle == null) { return; }

        CUtil.firebaseLog("CMediaV_didTouchInfoB", null);

        CMainActivity mainActivity = CMainActivity.getActiveActivity();
        if (mainActivity == null) { return; }

        mediaV.pauseVideoThumbnailPanAnimation();

        Intent intent = new Intent(mainActivity, CMagarticleActivity.class);
        intent.putExtra("magarticle", magarticle);
        safeDkStartActivity(mainActivity, intent);
        CMagarticleActivity.overridePendingTransition(mainActivity, true);
    }

    /**
     * Opens the video screen only when the article has a video with a non-empty URL. The average
     * color is passed along even when null.
     */
    @Override
    public void magarticleVDidTouchPlayB(CMagarticleV mediaV) {
        if (mediaV == null) { return; }

        CApiModel.GetMagazineOk.Magarticle magarticle = mediaV.getMagarticle();
        if (magarticle == null) { return; }
        if (magarticle.video == null) { return; }
        String videoUrl = magarticle.video.videoUrl;
        if (videoUrl == null || videoUrl.isEmpty()) { return; }
        String backgroundColor = magarticle.video.videoAverageColor;
        CUtil.logDebug("CMediaV::magarticleVDidTouchPlayB - videoUrl: " + videoUrl + ", backgroundColor: " + backgroundColor);
        CMainActivity mainActivity = CMainActivity.getActiveActivity();
        if (mainActivity == null) { return; }
        CYoutubeVideoActivity.start(mainActivity, videoUrl, backgroundColor);
    }

    /**
     * Re-selecting the tab scrolls back to the first article with animation, but only if the base
     * class accepts the reselect.
     */
    @Override
    public boolean mainActivityDidSelectTabAgain() {
        if (!super.mainActivityDidSelectTabAgain()) { return false; }

        if (binding != null) {
            ViewPager2 vp = binding.articlesVP;
            if (vp != null) {
                vp.setCurrentItem(0, true);
            }
        }

        return true;
    }

    @Override
    public boolean mainActivityWillAppear() {
        if (!super.mainActivityWillAppear()) { return false; }

        return true;
    }

    /**
     * Cancels any pending read-send so it cannot run after teardown. Then it unregisters listeners
     * and releases every article view. Any exception during cleanup is ignored, so binding is
     * still set to null.
     */
    @Override
    public void onDetachedFromWindow() {
        ArrayList<CMagarticleV> magarticleViews = this.magarticleViews;

        super.onDetachedFromWindow();

        if (markReadTimer != null) {
            markReadTimer.cancel();
            markReadTimer = null;
        }

        if (binding != null) {
            try {
                binding.articlesVP.unregisterOnPageChangeCallback(pageChangeCallback);
                RecyclerView recyclerView = (RecyclerView)binding.articlesVP.getChildAt(0);
                recyclerView.removeOnScrollListener(scrollListener);
                magarticleViews.forEach(CMagarticleV::release);
                magarticleViews.clear();
                binding.emptyV.release();
            } catch (Exception e) {
            }
            binding = null;
        }
    }

    /**
     * Logs a fixed message through the imported Logger, then starts the activity. A null intent
     * returns after the log line.
     */
    public static void safeDkStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
