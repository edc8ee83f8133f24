/*
 * Shows the Gold subscription screen: a looping header video, feature sections, a horizontally
 * snapping carousel of three plans and a subscribe button. Callers check canShow before launching
 * it; it refuses when there is no account, when the screen is already live, or when store product
 * details are missing, and in that last case it shows a dialog explaining why. onCreate builds the
 * carousel, preselects the active plan (or the first) and creates the MediaPlayer, while onStart
 * and onStop re-prepare and stop the video each time the screen is shown or hidden. Plan taps go
 * from the item views through onClickSubsItem to didChangePlan, which sets the button state, and
 * purchases run through CStore with weakly held callbacks.
 */
package com.belmerel.kdating.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CApp;
import com.belmerel.kdating.CConstants;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CStore;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.R;
import com.belmerel.kdating.control.CSubsPlansItemV;
import com.belmerel.kdating.databinding.ActivityGoldBinding;
import com.safedk.android.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CGoldActivity extends CBaseActivity {
    private ActivityGoldBinding binding;
    /**
     * Created in setupPlayer, re-prepared in installPlayer on every start, stopped in
     * uninstallPlayer, and released and nulled in onDestroy.
     */
    private MediaPlayer mediaPlayer;
    /**
     * This flag and the next three must all be true before playHeaderVideoIfReady starts the
     * video: the surface is attached, the texture transform is applied, the media is prepared, and
     * playback has been requested.
     */
    private boolean isHeaderSurfaceSet;
    private boolean isHeaderTextureSizeSet;
    private boolean isHeaderVideoPrepared;
    /**
     * Set by installPlayer when playback could not start at once, and cleared once it starts or in
     * uninstallPlayer, so a late prepare or surface callback only starts playback while a start is
     * still wanted.
     */
    private boolean shouldPlayHeaderVideoWhenReady;
    /**
     * Order matters: an item's index here is also its adapter position, its key in
     * subsItemPageOffsetList and the value kept in selectedSubsItemIndex.
     */
    private List<Item> itemList = Arrays.asList(new Item("com.belmerel.kdating.gold_1mo"), new Item("com.belmerel.kdating.gold_6mo"),
        new Item("com.belmerel.kdating.gold_1yr"));
    /**
     * Horizontal scroll offset, in pixels, at which each plan card is aligned; filled once in
     * onCreate with one entry per plan.
     */
    private List<Integer> subsItemPageOffsetList = new ArrayList<>();
    /**
     * Index into itemList of the chosen plan; null only until setupBottomVG assigns the active
     * plan or 0.
     */
    private Integer selectedSubsItemIndex;
    /**
     * Pending snap-to-page task posted when scrolling goes idle; held here so a programmatic
     * scroll can cancel it before it fights that scroll.
     */
    private Runnable reservedScrollRunnable;
    /**
     * Held activity reference is weak so this listener, kept by the views, does not by itself keep
     * a finished activity alive; each click checks that the activity and binding are still usable.
     */
    private CUtil.SingleClickListener clickListener = new CUtil.SingleClickListener() {
        public final WeakReference<CGoldActivity> activityRef = new WeakReference<>(CGoldActivity.this);

        @Override
        public final void onSingleClick(View view_) {
            CGoldActivity activity = activityRef.get();
            if (CUtil.isActivityInvalid(activity)) {
                return;
            }
            if (activity.binding == null) {
                return;
            }
            if (view_ == activity.binding.backVG) {
                activity.finish();
                // Pairs the finish with the slide-out-to-right animation, mirroring the slide-in
                // used on entry.
                CGoldActivity.overridePendingTransition(activity, false);
                return;
            }
            if (view_ == activity.binding.subsTV) {
                activity.onClickSubsTV();
            }
        }
    };

    /**
     * Returns true only when the screen may be opened. It returns false silently when no account
     * is signed in or an instance is already live, and returns false after opening the unavailable
     * dialog when the store is not prepared or any product in CConstants.subsProductIdList has no
     * details.
     */
    public static boolean canShow(@NonNull AppCompatActivity activity) {
        if (CData.getInstance().getMyAccount() == null) {
            return false;
        }
        if (CApp.getInstance().isActivityLive(CGoldActivity.class)) {
            return false;
        }
        CStore store = CStore.getInstance();
        // allMatch requires details for every subscription product, so a single missing product
        // blocks the screen even if the others loaded.
        if (!store.hasPrepared() || !CConstants.subsProductIdList.stream().allMatch(productId -> store.getProductDetails(productId) != null)) {
            // Finishes any simple dialog already on screen so the unavailable dialog does not
            // stack on top of it.
            Activity activeActivity = CSimpleDialogActivity.getActiveActivity();
            if (activeActivity != null) {
                activeActivity.finish();
            }

            List<CSimpleDialogActivity.ButtonItem> buttonItemList = new ArrayList<>();
            {
                CSimpleDialogActivity.ButtonItem buttonItem = new CSimpleDialogActivity.ButtonItem();
                buttonItem.title = activity.getString(R.string.dismiss).toUpperCase(CUtil.getAppLocale());
                buttonItem.titleColor = activity.getColor(R.color.neutral4Color);
                buttonItem.titleFontSize = 13f;
                buttonItem.autoDismissOnTouch = true;
                buttonItemList.add(buttonItem);
            }
            CSimpleDialogActivity.Options options = new CSimpleDialogActivity.Options();
            options.dialogTitle = activity.getString(R.string.subs_unavailable);
            options.dialogTitleColor = activity.getColor(R.color.accent2Color);
            options.dialogDesc = activity.getString(R.string.subs_unavailable_desc);
            options.buttonItemList = buttonItemList;
            options.autoDismissOnTouchBgr = true;
            Intent intent = new Intent(CApp.getInstance(), CSimpleDialogActivity.class);
            intent.putExtra("options", options);
            // The dialog is started with the application context, and the slide-in is applied to
            // the calling activity.
            CGoldActivity.startActivityChecked(activity, intent);
            CSimpleDialogActivity.overridePendingTransition(activity, true);

            return false;
        }
        return true;
    }

    /**
     * enter_ true slides this screen in from the right over a still background; false keeps the
     * next screen still while this one slides out to the right.
     */
    public static void overridePendingTransition(@NonNull AppCompatActivity activity, boolean enter_) {
        if (enter_) {
            activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.nothing);
            return;
        }
        activity.overridePendingTransition(R.anim.nothing, R.anim.slide_out_to_right);
    }

    /**
     * Sets the subscribe button from the current selection. For example, if the active product is
     * gold_6mo and index 1 is selected, the button reads "already subscribed" and is disabled; any
     * other index shows "continue" and is enabled. It does nothing when there is no selection or
     * no sign-in data.
     */
    private void didChangePlan() {
        Integer selectedSubsItemIndex = this.selectedSubsItemIndex;
        if (selectedSubsItemIndex == null) {
            return;
        }
        CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
        if (signinOk == null) {
            return;
        }
        String activePremiumProductId = signinOk.activePremiumProductId;
        Item item = this.itemList.get(selectedSubsItemIndex);
        // A null active product means no subscription, so every plan is then purchasable.
        if (activePremiumProductId != null && item.productId.equals(activePremiumProductId)) {
            this.binding.subsTV.setText(R.string.subs_already_subscribed);
            setSubsTVEnabled(false);
        } else {
            this.binding.subsTV.setText(R.string.subs_continue);
            setSubsTVEnabled(true);
        }
    }

    /**
     * Clears the prepared flag, resets the player and prepares the bundled raw header video
     * asynchronously; onPrepared later sets the flag again and retries playback.
     */
    private void installPlayer() {
        this.isHeaderVideoPrepared = false;
        Uri videoUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.app_gold_header3);
        try {
            // stop then reset returns the player to the idle state, which setDataSource requires,
            // whether or not a previous start left it playing.
            if (this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.stop();
            }
            this.mediaPlayer.reset();
            this.mediaPlayer.setDataSource(this, videoUri);
            this.mediaPlayer.prepareAsync();
        } catch (Exception e) {
            CUtil.logException(e);
        }
        // Because isHeaderVideoPrepared was just cleared, this check cannot pass here, so the play
        // request is always recorded and fulfilled by whichever readiness callback completes the
        // set.
        if (!playHeaderVideoIfReady()) {
            this.shouldPlayHeaderVideoWhenReady = true;
        }
    }

    /**
     * Handles a tap on a plan card: ignores a repeat tap on the selected card, marks only the
     * tapped item selected, rebinds the list, scrolls the tapped card into its page position and
     * refreshes the button.
     */
    private void onClickSubsItem(int itemIndex_, @NonNull String itemProductId) {
        Integer selectedSubsItemIndex = this.selectedSubsItemIndex;
        if (selectedSubsItemIndex != null && selectedSubsItemIndex == itemIndex_) {
            return;
        }
        this.selectedSubsItemIndex = itemIndex_;
        {
            int index = 0;
            for (Item item : this.itemList) {
                item.selected = index == this.selectedSubsItemIndex;
                ++index;
            }
        }
        // Full rebind so every card redraws its selected state from the updated Item.selected
        // flags.
        this.binding.subsItemsRV.getAdapter().notifyDataSetChanged();
        int oldOffset = this.binding.subsItemsRV.computeHorizontalScrollOffset();
        // Page offset of the tapped card. With a density of 2, cards are 470 px wide with a 30 px
        // gap, so offsets are 0, 500 and 1000, and tapping index 2 from offset 0 scrolls by 1000.
        Integer newOffset = this.subsItemPageOffsetList.get(this.selectedSubsItemIndex);
        if (newOffset == null) {
            throw new AssertionError("newOffset is null.");
        }
        int distance = newOffset - oldOffset;
        if (distance != 0) {
            // Cancels any pending snap so it cannot pull the list back toward the old page while
            // this smooth scroll runs.
            CUtil.handler.removeCallbacks(this.reservedScrollRunnable);
            this.reservedScrollRunnable = null;
            this.binding.subsItemsRV.smoothScrollBy(distance, 0);
        }
        didChangePlan();
    }

    /**
     * Logs the tap, then starts a subscription purchase for the selected plan; the result is
     * routed back through weakly held callbacks, so a finished screen shows nothing.
     */
    private void onClickSubsTV() {
        final WeakReference<CGoldActivity> activityRef = new WeakReference<>(this);

        // Logged before the selection check, so taps are counted even when no plan is selected.
        CUtil.firebaseLog("CGoldActivity_onClickSubsTV", null);

        Integer selectedSubsItemIndex = this.selectedSubsItemIndex;
        if (selectedSubsItemIndex == null) {
            return;
        }
        Item item;
        item = this.itemList.get(selectedSubsItemIndex);
        CStore store = CStore.getInstance();
        store.subscribe(this, item.productId, new CStore.PurchaseListener() {
            @Override
            public final void storePurchaseOk(String orderId, @NonNull Object originalJson_) {
                CGoldActivity activity = activityRef.get();
                if (CUtil.isActivityInvalid(activity)) {
                    return;
                }
                if (activity.binding == null) {
                    return;
                }
                activity.showSubsSuccessDialog();
            }

            @Override
            public final boolean storePurchaseError(String message, String errorCodeName, String productId, String offerToken,
                                                    String extraInfo) {
                // Every error path returns false; when the screen is still usable a generic
                // failure dialog is shown regardless of the error code or product.
                CGoldActivity activity = activityRef.get();
                if (CUtil.isActivityInvalid(activity)) {
                    return false;
                }
                if (activity.binding == null) {
                    return false;
                }
                activity.showSimpleDialog(null, activity.getString(R.string.subs_failure), activity.getColor(R.color.errorColor),
                    activity.getString(R.string.subs_failure_desc), activity.defaultActivityLauncher);
                return false;
            }
        });
    }

    /**
     * Starts looping playback only when a start has been requested and the media is prepared, the
     * surface is attached and the texture is scaled. Each readiness callback calls this, so
     * whichever arrives last starts the video. Returns true only when it started playback.
     */
    private boolean playHeaderVideoIfReady() {
        if (this.shouldPlayHeaderVideoWhenReady && this.isHeaderVideoPrepared && this.isHeaderSurfaceSet && this.isHeaderTextureSizeSet) {
            final WeakReference<CGoldActivity> activityRef = new WeakReference<>(this);
            // Cleared before starting so that later readiness callbacks, such as a new surface, do
            // not call start again.
            this.shouldPlayHeaderVideoWhenReady = false;

            this.mediaPlayer.setLooping(true);
            this.mediaPlayer.start();
            return true;
        }
        return false;
    }

    /**
     * The background switches between the accent and the neutral drawable together with the
     * enabled state, so a disabled button also looks disabled.
     */
    private void setSubsTVEnabled(boolean enable_) {
        if (enable_) {
            this.binding.subsTV.setEnabled(true);
            this.binding.subsTV.setBackgroundResource(R.drawable.textview_button_background_accent1);
        } else {
            this.binding.subsTV.setEnabled(false);
            this.binding.subsTV.setBackgroundResource(R.drawable.textview_button_background_neutral3);
        }
    }

    /**
     * Preselects the plan matching the active subscription, falling back to the first plan, then
     * scrolls the carousel to that plan's page and sets the button. Returns early without a
     * selection when there is no sign-in data.
     */
    private void setupBottomVG() {
        final WeakReference<CGoldActivity> activityRef = new WeakReference<>(this);
        CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
        if (signinOk == null) {
            return;
        }
        String activePremiumProductId = signinOk.activePremiumProductId;
        {
            int index = 0;
            for (Item item : this.itemList) {
                // Each item's flag is rewritten, so at most one item stays selected; if several
                // products matched, the last match would win the index.
                item.selected = activePremiumProductId != null && item.productId.equals(activePremiumProductId);
                if (item.selected) {
                    this.selectedSubsItemIndex = index;
                }
                ++index;
            }
        }
        if (this.selectedSubsItemIndex == null) {
            this.selectedSubsItemIndex = 0;
            {
                Item item = this.itemList.get(0);
                item.selected = true;
            }
        }
        if (this.selectedSubsItemIndex == null) {
            throw new AssertionError("this.selectedSubsItemIndex is null.");
        }
        // Scrolls after a 300 ms delay rather than at once. Because scrollBy is relative, this
        // lands on the page only if the list is still at offset 0 when it runs.
        CUtil.handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                CGoldActivity activity = activityRef.get();
                if (CUtil.isActivityInvalid(activity)) {
                    return;
                }
                if (activity.binding == null) {
                    return;
                }
                // Reads the page offset list filled in onCreate before setupBottomVG is called;
                // calling this method earlier would leave the list empty.
                Integer offset = activity.subsItemPageOffsetList.get(activity.selectedSubsItemIndex);
                activity.binding.subsItemsRV.scrollBy(offset, 0);
            }
        }, 300L);
        didChangePlan();
    }

    /**
     * Creates the player and wires the three readiness sources: the prepared callback, the texture
     * surface callbacks and a one-time layout pass that scales the texture. Each of them sets its
     * flag and retries playback.
     */
    private void setupPlayer() {
        final WeakReference<CGoldActivity> activityRef = new WeakReference<>(this);

        this.mediaPlayer = new MediaPlayer();
        this.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public final void onPrepared(MediaPlayer mediaPlayer_) {
                CGoldActivity activity = activityRef.get();
                if (CUtil.isActivityInvalid(activity)) {
                    return;
                }
                if (activity.binding == null) {
                    return;
                }
                activity.isHeaderVideoPrepared = true;
                activity.playHeaderVideoIfReady();
            }
        });
        this.binding.headerTextureV.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            // Surface wrapping the current SurfaceTexture, kept so it can be released when the
            // texture is destroyed.
            private Surface surface;

            @Override
            public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture_, int width_, int height_) {
                CGoldActivity activity = activityRef.get();
                if (CUtil.isActivityInvalid(activity)) {
                    return;
                }
                if (activity.binding == null) {
                    return;
                }
                // The player draws into a Surface built on the TextureView's texture; a new one is
                // made each time the texture becomes available.
                Surface surface = new Surface(surfaceTexture_);
                activity.mediaPlayer.setSurface(surface);
                this.surface = surface;
                activity.isHeaderSurfaceSet = true;
                activity.playHeaderVideoIfReady();
            }

            @Override
            public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture_, int width_, int height_) {
                // Empty
            }

            // Detaches the player and releases the wrapper Surface even when the activity is gone.
            // Returning true lets the TextureView release the SurfaceTexture itself.
            @Override
            public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture_) {
                CGoldActivity activity = activityRef.get();
                if (activity != null) {
                    // Cleared first so playHeaderVideoIfReady cannot start playback with no
                    // surface attached.
                    activity.isHeaderSurfaceSet = false;
                    if (activity.mediaPlayer != null) {
                        try {
                            activity.mediaPlayer.setSurface(null);
                        } catch (Exception e) {
                            CUtil.logException(e);
                        }
                    }
                }
                if (this.surface != null) {
                    this.surface.release();
                    this.surface = null;
                }
                return true;
            }

            @Override
            public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture_) {
                // Empty
            }
        });
        this.binding.headerTextureV.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                CGoldActivity activity = activityRef.get();
                if (CUtil.isActivityInvalid(activity)) {
                    return;
                }
                if (activity.binding == null) {
                    return;
                }
                // Removes itself so the scale is computed only on the first layout pass.
                activity.binding.headerTextureV.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Scales the 1280x720 video to cover the view while keeping its aspect ratio
                // (center crop). For a 1080x600 view: x = 0.84375 and y ≈ 0.8333, so scale =
                // 0.84375, and the matrix scales (1, ≈1.0125) about the center, which trims a
                // little from the top and bottom.
                float targetWidth = activity.binding.headerTextureV.getWidth();
                float targetHeight = activity.binding.headerTextureV.getHeight();
                float videoWidth = 1280f;
                float videoHeight = 720f;
                float x = targetWidth / videoWidth;
                float y = targetHeight / videoHeight;
                float scale = Math.max(x, y);
                Matrix matrix = new Matrix();
                // The TextureView already stretches the video to its own size, so the matrix
                // applies scale/x and scale/y to turn that stretch into a uniform scale about the
                // view's center.
                matrix.setScale(scale / x, scale / y, targetWidth / 2f, targetHeight / 2f);
                activity.binding.headerTextureV.setTransform(matrix);
                activity.isHeaderTextureSizeSet = true;
                activity.playHeaderVideoIfReady();
            }
        });
    }

    /**
     * Makes the terms phrase inside desc_ an underlined link that opens the terms page. desc_ is
     * expected to contain the exact R.string.subs_desc_terms text, since its position sets the
     * span range.
     */
    private void setupSubsDescTV(@NonNull String desc_) {
        final WeakReference<CGoldActivity> activityRef = new WeakReference<>(this);
        SpannableString ss = new SpannableString(desc_);
        String specialText = getString(R.string.subs_desc_terms);
        int startIndex = desc_.indexOf(specialText);
        int endIndex = startIndex + specialText.length();
        final ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view_) {
                CGoldActivity activity = activityRef.get();
                if (CUtil.isActivityInvalid(activity)) {
                    return;
                }
                if (activity.binding == null) {
                    return;
                }
                CUtil.showTermsPage(activity);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint textPaint) {
                // Only underlining is applied; the text color is left as the view's default.
                textPaint.setUnderlineText(true);
            }
        };
        ss.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.binding.subsDescTV.setText(ss);
        // LinkMovementMethod is what routes taps to the ClickableSpan; without it the span would
        // not respond.
        this.binding.subsDescTV.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight keeps the link from showing a colored box while it is pressed.
        this.binding.subsDescTV.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Builds the confirmation dialog for the selected plan. The plan name comes from a string
     * looked up by the name "subs_title_" plus the product id, placed into {DURATION} of the Gold
     * title, and that title in turn fills {NAME} of the success text.
     */
    private void showSubsSuccessDialog() {
        if (selectedSubsItemIndex == null) {
            return;
        }

        // Any open simple dialog is closed first so the success dialog is the only one shown.
        Activity activeActivity = CSimpleDialogActivity.getActiveActivity();
        if (activeActivity != null) {
            activeActivity.finish();
        }
        Item selectedItem = this.itemList.get(this.selectedSubsItemIndex);
        String subsType = getString(R.string.subs_title_gold_with_duration).replace("{DURATION}",
            CUtil.getLocalizedStringByName(this, "subs_title_" + selectedItem.productId));
        String desc = getString(R.string.subs_success_desc).replace("{NAME}", subsType);
        List<CSimpleDialogActivity.ButtonItem> buttonItemList = new ArrayList<>();
        {
            CSimpleDialogActivity.ButtonItem buttonItem = new CSimpleDialogActivity.ButtonItem();
            buttonItem.title = getString(R.string.dismiss).toUpperCase(CUtil.getAppLocale());
            buttonItem.titleColor = this.getColor(R.color.neutral4Color);
            buttonItem.titleFontSize = 13f;
            buttonItem.autoDismissOnTouch = true;
            buttonItemList.add(buttonItem);
        }

        CSimpleDialogActivity.Options options = new CSimpleDialogActivity.Options();
        options.iconBgrColorId = R.color.successColor;
        options.iconImage = R.drawable.app_iconset_check_40x40;
        options.dialogTitle = getString(R.string.subs_success);
        options.dialogDesc = desc;
        options.buttonItemList = buttonItemList;
        options.autoDismissOnTouchBgr = true;
        Intent intent = new Intent(CApp.getInstance(), CSimpleDialogActivity.class);
        intent.putExtra("options", options);
        CGoldActivity.startActivityChecked(this, intent);
        CSimpleDialogActivity.overridePendingTransition(this, true);
    }

    /**
     * Stops playback without releasing the player, so installPlayer can reset and reuse it on the
     * next start. Errors are ignored because the player may be in a state where these calls are
     * not allowed.
     */
    private void uninstallPlayer() {
        try {
            if (this.mediaPlayer != null) {
                if (this.mediaPlayer.isPlaying()) {
                    this.mediaPlayer.stop();
                }
            }
        } catch (Exception e) {
            // Empty
        }
        // Cleared so a prepare or surface callback that arrives after stopping does not restart
        // the video while the screen is hidden.
        this.shouldPlayHeaderVideoWhenReady = false;
    }

    @Override
    public void didUpdateSubscriptionStatus() {
        CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
        if (signinOk == null) {
            return;
        }
        String activePremiumProductId = signinOk.activePremiumProductId;
            Integer itemIndex = null;
        {
            int index = 0;
            for (Item item : this.itemList) {
                item.selected = activePremiumProductId != null && item.productId.equals(activePremiumProductId);
                if (item.selected) {
                    itemIndex = index;
                }
                ++index;
            }
        }
        this.binding.subsItemsRV.getAdapter().notifyDataSetChanged();
        if (itemIndex != null) {
            this.selectedSubsItemIndex = itemIndex;
            int oldOffset = this.binding.subsItemsRV.computeHorizontalScrollOffset();
            Integer newOffset = this.subsItemPageOffsetList.get(itemIndex);
            int distance = newOffset - oldOffset;
            if (distance != 0) {
                // Cancels a pending snap before the programmatic smooth scroll, as in
                // onClickSubsItem.
                CUtil.handler.removeCallbacks(this.reservedScrollRunnable);
                this.reservedScrollRunnable = null;
                this.binding.subsItemsRV.smoothScrollBy(distance, 0);
            }
        }

        didChangePlan();
    }

    @Override
    public void onBackPressed() {
        // As task root the default back handling applies; otherwise the screen finishes with the
        // slide-out animation.
        if (this.isTaskRoot()) {
            super.onBackPressed();
        } else {
            this.finish();
            overridePendingTransition(this, false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState_) {
        super.onCreate(savedInstanceState_);
        final WeakReference<CGoldActivity> activityRef = new WeakReference<>(this);
        this.binding = ActivityGoldBinding.inflate(getLayoutInflater());
        this.setContentView(this.binding.getRoot());
        // When the base setup declines, the rest of the screen, including the player, is never
        // built.
        if (!this.setup(this.binding.rootVG, this.binding.rootVG, true)) {
            return;
        }
        this.binding.backVG.setOnClickListener(this.clickListener);
        this.binding.subsTV.setOnClickListener(this.clickListener);
        // Sets up the scroll view with top and bottom cover views; the meaning of each argument
        // depends on the setup method of the bodySV view.
        this.binding.bodySV.setup(true, this.binding.bodyTopCoverV, true, this.binding.bodyBottomCoverV, null, null,
            null);

        {
            int color = this.getColor(R.color.accent2Color);
            this.binding.feature1SectionHeaderIconIV.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            this.binding.feature2SectionHeaderIconIV.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            this.binding.feature3SectionHeaderIconIV.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            this.binding.feature4SectionHeaderIconIV.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            this.binding.feature5SectionHeaderIconIV.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            this.binding.feature6SectionHeaderIconIV.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            this.binding.feature7SectionHeaderIconIV.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            this.binding.feature8SectionHeaderIconIV.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            this.binding.feature9SectionHeaderIconIV.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            this.binding.feature10SectionHeaderIconIV.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }

        CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
        // Feature 9 is shown only when needsToEnableChat is explicitly true; a null value or
        // missing sign-in data hides it.
        Boolean value = signinOk != null ? signinOk.needsToEnableChat : null;
        if (value != null && value) {
            this.binding.feature9SectionVG.setVisibility(View.VISIBLE);
        } else {
            this.binding.feature9SectionVG.setVisibility(View.GONE);
        }

        // With no item animator, the full rebinds after a selection change are applied directly
        // without change animations.
        this.binding.subsItemsRV.setItemAnimator(null);
        {
            ItemsRVAdapter adapter = new ItemsRVAdapter();
            adapter.itemViews = new ArrayList<>();
            adapter.activityRef = new WeakReference<>(this);
            this.binding.subsItemsRV.setAdapter(adapter);
        }
        {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            this.binding.subsItemsRV.setLayoutManager(layoutManager);
        }
        // The side padding is 30 dp on the outer edges and the gap is 15 dp between cards; the gap
        // is also used in the page offset step below.
        SubsItemDecoration decoration = new SubsItemDecoration((int) CUtil.getPxFromDp(this, 30f), (int) CUtil.getPxFromDp(this, 15f));
        this.binding.subsItemsRV.addItemDecoration(decoration);
        {
            // Cards are assumed to be 235 dp wide; each page offset adds one card width plus one
            // gap. The first card's side padding shifts every card equally, so it does not change
            // the step.
            int width = (int) CUtil.getPxFromDp(this, 235f);
            int offset = 0;
            // Builds exactly three offsets, matching the three entries in itemList; indexes must
            // line up with the adapter positions.
            for (int i = 0; i < 3; ++i) {
                this.subsItemPageOffsetList.add(offset);
                offset += width + decoration.gap;
            }
        }
        // Snaps the carousel to a page. Each time scrolling goes idle, any pending snap is
        // replaced by a new one that runs 300 ms later and smooth-scrolls to the page offset that
        // CUtil.findNearestValue picks for the current offset.
        this.binding.subsItemsRV.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv_, int newState_) {
                super.onScrollStateChanged(rv_, newState_);
                CGoldActivity activity = activityRef.get();
                if (CUtil.isActivityInvalid(activity)) {
                    return;
                }
                if (activity.binding == null) {
                    return;
                }
                if (newState_ == RecyclerView.SCROLL_STATE_IDLE) {
                    CUtil.handler.removeCallbacks(activity.reservedScrollRunnable);
                    activity.reservedScrollRunnable = null;
                    activity.reservedScrollRunnable = new Runnable() {
                        @Override
                        public final void run() {
                            CGoldActivity activity = activityRef.get();
                            if (CUtil.isActivityInvalid(activity)) {
                                return;
                            }
                            if (activity.binding == null) {
                                return;
                            }
                            // Clears its own reference only if it is still the current pending
                            // snap, so it does not drop a newer one posted in the meantime.
                            CUtil.handler.removeCallbacks(this);
                            if (this == activity.reservedScrollRunnable) {
                                activity.reservedScrollRunnable = null;
                            }
                            int oldOffset = activity.binding.subsItemsRV.computeHorizontalScrollOffset();
                            Integer newOffset = CUtil.findNearestValue(activity.subsItemPageOffsetList, oldOffset);
                            if (newOffset == null) {
                                throw new AssertionError("newOffset is null.");
                            }
                            int distance = newOffset - oldOffset;
                            // The snap's own smooth scroll ends in another idle state, which posts
                            // one more snap; that one finds distance 0 and stops.
                            if (distance != 0) {
                                activity.binding.subsItemsRV.smoothScrollBy(distance, 0);
                            }
                        }
                    };
                    CUtil.handler.postDelayed(activity.reservedScrollRunnable, 300L);
                }
            }
        });
        // Must run after the page offsets exist, because its delayed scroll reads them.
        this.setupBottomVG();
        this.setupSubsDescTV(this.getString(R.string.subs_desc));

        {
            // The static header image is loaded from the same resource name as the video and sits
            // under the texture view; the resource-only disk cache keeps the decoded image.
            Glide.with(this).load(R.drawable.app_gold_header3).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(this.binding.headerThumbnailIV);
        }

        // The player is created last; onStart, which runs after onCreate, calls installPlayer,
        // which needs it.
        this.setupPlayer();
    }

    @Override
    public void onDestroy() {
        // Releases the player for good; the catch keeps a player in a bad state from blocking the
        // rest of the teardown.
        if (this.mediaPlayer != null) {
            try {
                if (this.mediaPlayer.isPlaying()) {
                    this.mediaPlayer.stop();
                }
                this.mediaPlayer.release();
                this.mediaPlayer = null;
            } catch (Exception e) {
                // Empty
            }
        }
        if (this.binding != null) {
            try {
                Glide.with(this).clear(this.binding.headerThumbnailIV);
            } catch (Exception e) {
                // Empty
            }
            {
                // Item views created by the adapter were tracked in itemViews so each can be
                // passed to ReleaseConsumer here and then dropped.
                ItemsRVAdapter adapter = (ItemsRVAdapter) (this.binding.subsItemsRV.getAdapter());
                if (adapter != null) {
                    ArrayList<Object> views = adapter.itemViews;
                    views.forEach(new ReleaseConsumer(7));
                    views.clear();
                }
            }
            // Clearing the binding makes every pending callback that checks binding == null return
            // early.
            this.binding = null;
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-prepares the video on every visible start, since onStop stops it without releasing
        // it.
        this.installPlayer();
    }

    @Override
    public void onStop() {
        super.onStop();
        this.uninstallPlayer();
    }

    // Starts the activity only when an intent is given, logging the call for SafeDK.
    public static void startActivityChecked(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * One subscription plan in the carousel; selected is changed in place by the selection methods
     * and read when a card is bound.
     */
    public static class Item {
        public final String productId;
        public boolean selected;

        public Item(String productId) {
            this.productId = productId;
        }
    }

    public static class ItemVHolder extends RecyclerView.ViewHolder {
        public ItemVHolder(@NonNull View itemView_) {
            super(itemView_);
        }
    }

    /**
     * Adapter that reads the plans from the activity through a weak reference, so it reports zero
     * items once the activity has been collected.
     */
    public static class ItemsRVAdapter extends RecyclerView.Adapter<ItemVHolder> {
        /**
         * Every card view created by onCreateViewHolder is appended here and released in
         * onDestroy.
         */
        public ArrayList<Object> itemViews;
        public WeakReference<CGoldActivity> activityRef;

        @Override
        public final int getItemCount() {
            CGoldActivity activity = this.activityRef.get();
            if (activity == null) {
                return 0;
            }
            return activity.itemList.size();
        }

        @Override
        public final void onBindViewHolder(@NonNull ItemVHolder holder_, int position_) {
            CSubsPlansItemV itemView;
            CSubsPlansItemV.Delegate delegate;
            itemView = (CSubsPlansItemV) holder_.itemView;
            CGoldActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            int itemCount = activity.itemList.size();
            // lastItem lets the card view style the final plan differently; the range check below
            // skips any position outside itemList.
            boolean lastItem = position_ + 1 == itemCount;
            if (position_ <= -1 || position_ >= itemCount) {
                return;
            }
            CGoldActivity.Item item = activity.itemList.get(position_);
            // The card reports its own position and product on tap, and those values are forwarded
            // to onClickSubsItem.
            delegate = new CSubsPlansItemV.Delegate() {
                @Override
                public final void subsPlansItemVOnClickBody(CSubsPlansItemV v_) {
                    CGoldActivity activity = ItemsRVAdapter.this.activityRef.get();
                    if (CUtil.isActivityInvalid(activity)) {
                        return;
                    }
                    if (activity.binding == null) {
                        return;
                    }
                    activity.onClickSubsItem(v_.getPosition(), v_.getProductId());
                }
            };
            itemView.setup(activity, position_, item.productId, item.selected, lastItem, delegate, null);
        }

        @Override
        public final @NonNull ItemVHolder onCreateViewHolder(@NonNull ViewGroup parent_, int viewType_) {
            CGoldActivity activity = this.activityRef.get();
            if (activity == null) {
                return null;
            }
            CSubsPlansItemV itemView = new CSubsPlansItemV(activity);
            this.itemViews.add(itemView);
            return new ItemVHolder(itemView);
        }
    }

    /**
     * Adds spacing around carousel cards: the first card gets sidePadding on the left, the cards
     * after it get gap on the left, and the last card also gets sidePadding on the right. With a
     * single card only the first branch applies, so there is no right padding.
     */
    public class SubsItemDecoration extends RecyclerView.ItemDecoration {
        public final int sidePadding;
        public final int gap;

        public SubsItemDecoration(int sidePadding_, int gap_) {
            this.sidePadding = sidePadding_;
            this.gap = gap_;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect_, @NonNull View view_, @NonNull RecyclerView parent_, @NonNull RecyclerView.State state_) {
            // getChildAdapterPosition decides which edge rule applies; the last card is found by
            // comparing with the adapter's current item count.
            int position = parent_.getChildAdapterPosition(view_);
            boolean lastItem = position + 1 == parent_.getAdapter().getItemCount();
            if (position == 0) {
                outRect_.left = this.sidePadding;
                outRect_.right = 0;
            } else if (!lastItem) {
                outRect_.left = this.gap;
                outRect_.right = 0;
            } else {
                outRect_.left = this.gap;
                outRect_.right = this.sidePadding;
            }
        }
    }
}
