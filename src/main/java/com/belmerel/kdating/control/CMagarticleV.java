/*
 * Shows one magazine article as a card with title, summary, optional category label, a bookmark
 * toggle, info and play buttons, and a horizontally scrolling thumbnail. configure binds the data
 * and positions the shadow and side buttons after the next layout pass. loadPhotos then fetches
 * the thumbnail through Glide; for articles with a video it sizes the image to the scroll view's
 * height and starts a back-and-forth pan driven by ValueAnimator. Touches on the thumbnail pause
 * the pan, record the drag direction, and restart it once scrolling has settled. Bookmark changes
 * go to the web API and are broadcast through LocalMessageManager so other cards for the same
 * article stay in step, and release must be called to unregister that listener and clear images.
 */
package com.belmerel.kdating.control;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.AppUtil;
import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CApp;
import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.databinding.ViewMagarticleBinding;

import es.dmoral.toasty.Toasty;

import eu.inloop.localmessagemanager.LocalMessage;
import eu.inloop.localmessagemanager.LocalMessageCallback;
import eu.inloop.localmessagemanager.LocalMessageManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class CMagarticleV extends FrameLayout {
    public static final int defaultValue = 0;
    public ViewMagarticleBinding binding;
    public CApiModel.GetMagazineOk.Magarticle magarticle;
    /**
     * True from the start of a video-thumbnail request until Glide reports ready, cleared or
     * failed; loadPhotos checks it so a second request is not started for the same card while one
     * is in flight.
     */
    public boolean loadingThumbnail;
    /**
     * Target returned by the video-thumbnail request, kept so unloadPhotos can cancel it through
     * Glide.clear; plain photo loads go straight into the image view and never set it.
     */
    private CustomTarget<Bitmap> thumbnailTarget;
    /**
     * Set by startThumbnailPan and cleared by pause and unload; the animator end listeners only
     * chain the next leg while it is true, so clearing it stops the ping-pong.
     */
    public boolean panActive;
    /**
     * True between ACTION_DOWN and ACTION_UP or ACTION_CANCEL on the thumbnail scroll view; while
     * it is set, a running pan animator cancels itself on its next frame and startThumbnailPan
     * refuses to start.
     */
    public boolean touching;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the view; the scroll-settle polling and the delayed pan restart run on it.
     */
    public final Handler handler = new Handler();
    /**
     * Restart queued once scrolling has settled, kept so a new touch or a pause can remove it
     * before it runs.
     */
    public Runnable pendingPanStart;
    /**
     * Polling task that re-reads scrollX every 100 ms after a finger lifts, until the position
     * stops changing.
     */
    public Runnable scrollCheckTask;
    /**
     * Scroll position seen by the previous poll; -1 until the first lift sets it from the scroll
     * view.
     */
    public int lastCheckedScrollX = -1;

    /**
     * Direction of the current or next pan leg; null until a drag or the first pan sets it, in
     * which case startThumbnailPan picks TO_RIGHT. A drag leaves it pointing the way the user last
     * moved, so the pan resumes that way.
     */
    public PanDirection panDirection;
    /**
     * Scroll position at the previous ACTION_DOWN or ACTION_MOVE, compared with the current one to
     * derive the drag direction.
     */
    public int lastScrollX;

    /**
     * Only one pan animator is kept; each animateScroll call cancels the previous one before
     * replacing it.
     */
    public ValueAnimator panAnimator;

    /**
     * Callbacks for the info and play buttons; a tap anywhere else on the card is also reported as
     * play.
     */
    public interface Delegate {
        void magarticleVDidTouchInfoB(@NonNull CMagarticleV magarticleV);
        void magarticleVDidTouchPlayB(@NonNull CMagarticleV magarticleV);
    }

    public Delegate delegate;

    /**
     * Registered in initViews and removed in release; it holds the view weakly, so the
     * registration by itself does not keep the card alive.
     */
    public final LocalMessageCallback messageListener = new LocalMessageCallback() {
        public final WeakReference<CMagarticleV> viewRef = new WeakReference<>(CMagarticleV.this);

        @Override
        public void handleMessage(@NonNull LocalMessage localMessage) {
            CMagarticleV view = viewRef.get();
            //Check if the view has been destroyed.
            if (view == null) {
                return;
            }

            //If magarticle has not been set, nothing to do
            if (view.magarticle == null) {
                return;
            }


            int messageId = localMessage.getId();
            Map<String, Object> map = (HashMap<String, Object>)localMessage.getObject();
            // 1025: bookmark added, 1026: bookmark removed
            if (messageId == CMiscTypes.LocalMessageId.didAddMagarticleBookmark || messageId == CMiscTypes.LocalMessageId.didRemoveMagarticleBookmark){
                // Bookmark events carry the affected article in a map under the key "magarticle",
                // as the click handler sends it. Matching is by id, so a different object for the
                // same article still updates this card, and the card that sent the event simply
                // reapplies the value it already set.
                CApiModel.GetMagazineOk.Magarticle magarticle = (CApiModel.GetMagazineOk.Magarticle)map.get("magarticle");
                //Check if the magarticle is the right one
                if (!magarticle.id.equals(view.magarticle.id)){
                    return;
                }

                // The event id alone decides the new state, so repeated deliveries leave the same
                // result.
                view.magarticle.isBookmarked = (messageId == CMiscTypes.LocalMessageId.didAddMagarticleBookmark);
                view.updateBookmarkIcon();
            }
        }
    };

    /**
     * Handles the bookmark, info and play buttons, dispatching by comparing the clicked view with
     * the binding's views; the view is held weakly like the message listener.
     */
    public final CUtil.SingleClickListener clickListener = new CUtil.SingleClickListener() {
        public final WeakReference<CMagarticleV> viewRef = new WeakReference<>(CMagarticleV.this);

        @Override
        public void onSingleClick(View v){
            CMagarticleV view = viewRef.get();
            //Check if the view has been destroyed.
            if (view == null) {
                return;
            }

            if (view.binding == null){
                return;
            }

            if (v == view.binding.bookmarkVG){
                if (view.magarticle == null){
                    return;
                }
                // A null flag from the model counts as not bookmarked, so the first tap bookmarks.
                if (view.magarticle.isBookmarked == null) {
                    view.magarticle.isBookmarked = false;
                }
                // Optimistic toggle: the icon changes before the server answers, and the failure
                // callback below restores the previous value.
                boolean isBookmarked = !view.magarticle.isBookmarked;
                view.magarticle.isBookmarked = isBookmarked;
                view.updateBookmarkIcon();

                //Toast notification for feedback
                int messageId = isBookmarked ? AppResources.string.bookmark_added : AppResources.string.bookmark_removed;
                String message = view.getContext().getString(messageId);
                Toast t1 = Toasty.custom(CApp.getInstance().getCurrentActivity(), message, null, 0xCC000000, Color.WHITE, 0, false, true);
                // The toast sits at the top, offset 127 dp down, for example 254 px on a density-2
                // screen.
                t1.setGravity(Gravity.TOP, 0, (int) CUtil.getPxFromDp(view.getContext(), 127));
                t1.show();

                //Call the web API

                CApiModel.SetMagarticleBookmarkedParam param = new CApiModel.SetMagarticleBookmarkedParam();
                param.magarticleId = view.magarticle.id;
                param.isBookmarked = isBookmarked;
                // The event is broadcast only after the server accepts the change, so other cards
                // for the same article change only on success.
                CWebApiClient.getInstance().callApi("setMagarticleBookmarked", param, CApiModel.SetMagarticleBookmarkedOk.class, new CWebApiClient.CallApiListener() {
                    @Override
                    public void webApiClientApiOk(Object resultData) {
                        //Publish an event
                        int messageId = isBookmarked ? CMiscTypes.LocalMessageId.didAddMagarticleBookmark : CMiscTypes.LocalMessageId.didRemoveMagarticleBookmark;
                        Map<String, Object> map = new HashMap<>();
                        map.put("magarticle", view.magarticle);
                        LocalMessageManager.getInstance().send(messageId, map);
                    }

                    @Override
                    public void webApiClientApiUnsuccessful() {
                        if (view.binding == null || view.magarticle == null){
                            return;
                        }

                        // isBookmarked is captured from the tap that started this call, so
                        // negating it restores the value from before that tap.
                        view.magarticle.isBookmarked = !isBookmarked;
                        view.updateBookmarkIcon();
                    }
                }, false, false, 0, CApp.getInstance().getCurrentActivity(), null);


            }else if (v == view.binding.infoVG){
                if (view.delegate == null){
                    return;
                }
                view.delegate.magarticleVDidTouchInfoB(view);
            }else if (v == view.binding.playVG){
                if (view.delegate == null){
                    return;
                }
                view.delegate.magarticleVDidTouchPlayB(view);
            }

        }
    };

    public CMagarticleV(@NonNull Context context) {
        super(context);
        initViews();
    }

    public CMagarticleV(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Inflates and attaches the layout, registers for bookmark events and wires touch and click
     * handling; both constructors call it, so binding is set once construction finishes.
     */
    public final void initViews() {
        binding = ViewMagarticleBinding.inflate(LayoutInflater.from(getContext()), this, true);
        LocalMessageManager.getInstance().addListener(messageListener);

        // The touch listener only observes: it returns false in every case, so the horizontal
        // scroll view still performs the drag and fling itself.
        binding.videoThumbnailSV.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // A new touch stops the pan, removes any queued restart, and records the
                    // starting scroll position for direction tracking.
                    case MotionEvent.ACTION_DOWN: {
                        touching = true;
                        pauseVideoThumbnailPanAnimation();
                        lastScrollX = v.getScrollX();
                        break;
                    }

                    // Lift or cancel starts a settle-then-restart sequence: poll every 100 ms
                    // until two reads of scrollX agree, then wait 500 ms more before starting the
                    // pan.
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP: {
                        touching = false;
                        if (magarticle == null) {
                            return false;
                        }

                        //If no video, don't schedule any task (this function should not get triggered)
                        if (magarticle.video == null) {
                            return false;
                        }

                        //Instead of re-starting the pan right away, wait until the scroll view stops moving
                        //for a given period of time
                        WeakReference<CMagarticleV> viewRef = new WeakReference<>(CMagarticleV.this);
                        final Handler handler = CMagarticleV.this.handler;
                        // Anything left over from an earlier touch is dropped first, so only one
                        // restart chain is queued at a time.
                        if (pendingPanStart != null) {
                            handler.removeCallbacks(pendingPanStart);
                        }

                        if (scrollCheckTask != null) {
                            handler.removeCallbacks(scrollCheckTask);
                        }

                        // Reset the last checked position
                        lastCheckedScrollX = binding.videoThumbnailSV.getScrollX();

                        //Create a task to check if the scroll has stopped
                        scrollCheckTask = new Runnable() {
                            @Override
                            public void run() {
                                CMagarticleV view = viewRef.get();

                                if (view == null) {
                                    return;
                                }

                                //Check if the view is still alive and not touching
                                if (view.binding == null || view.touching) {
                                    // A new touch during polling ends this chain; the next lift
                                    // starts a fresh one.
                                    return;
                                }

                                // Example: reads of 320 then 410 mean a fling is still moving, so
                                // the task checks again in 100 ms; two equal reads end the
                                // polling.
                                int currentScrollX = binding.videoThumbnailSV.getScrollX();

                                // If scroll position has changed, reschedule check
                                if (currentScrollX != lastCheckedScrollX) {
                                    lastCheckedScrollX = currentScrollX;
                                    handler.postDelayed(this, 100);
                                    return;
                                }

                                // This 500 ms wait adds to the 500 ms start delay set on the
                                // animator, so motion resumes about a second after scrolling
                                // stops.
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        CMagarticleV view = viewRef.get();

                                        //Check if the view has been destroyed
                                        if (view == null) {
                                            return;
                                        }

                                        //Check if the binding has been nullified
                                        if (view.binding == null) {
                                            return;
                                        }

                                        view.touching = false;
                                        view.startThumbnailPan();
                                    }
                                };
                                pendingPanStart = runnable;
                                handler.postDelayed(pendingPanStart, 500);
                            }
                        };

                        // Start checking after a short interval
                        handler.postDelayed(scrollCheckTask, 100);
                        break;
                    }

                    // Direction changes only when the position actually moves; equal positions
                    // keep the previous direction.
                    case MotionEvent.ACTION_MOVE: {
                        int currentScrollX = v.getScrollX();

                        // Update direction based on scroll movement
                        if (currentScrollX > lastScrollX) {
                            panDirection = PanDirection.TO_RIGHT;
                        } else if (currentScrollX < lastScrollX) {
                            panDirection = PanDirection.TO_LEFT;
                        }

                        lastScrollX = currentScrollX;
                        break;
                    }
                }

                return false;
            }
        });

        binding.bookmarkVG.setOnClickListener(clickListener);
        binding.infoVG.setOnClickListener(clickListener);
        binding.playVG.setOnClickListener(clickListener);

        // Taps on the card outside the three buttons are reported as a play request.
        setOnClickListener(v -> {
            if (delegate == null){
                return;
            }
            delegate.magarticleVDidTouchPlayB(this);
        });
    }

    /**
     * Gold tint from a color resource when bookmarked, white when the flag is false or null.
     */
    public final void updateBookmarkIcon() {
        if (binding == null || magarticle == null){
            return;
        }

        Boolean isBookmarked = magarticle.isBookmarked;
        if (isBookmarked == null || !isBookmarked){
            binding.bookmarkIV.setColorFilter(Color.WHITE);
            return;
        }

        @ColorInt int color = getContext().getColor(AppResources.color.goldForegroundColor);
        binding.bookmarkIV.setColorFilter(color);

    }


    /**
     * Scales the image view's width so the bitmap keeps its aspect ratio at the given height,
     * then, for video articles, starts the pan once layout has run. Example: a 1600×900 bitmap at
     * height 450 gives 450 × 1.777… = 800 px wide. The posted work holds the view only weakly.
     */
    public static void applyThumbnailBitmap(CMagarticleV view, Bitmap bitmap, int height, boolean hasVideo) {
        if (view.binding == null || view.binding.videoThumbnailIV == null) {
            return;
        }

        int desiredWidth = (int) (height * ((float) bitmap.getWidth() / bitmap.getHeight()));
        WeakReference<CMagarticleV> viewRef = new WeakReference<>(view);

        // Posted to the image view's queue so the size change runs after any pending layout.
        view.binding.videoThumbnailIV.post(new Runnable() {
            @Override
            public void run() {
                CMagarticleV view = viewRef.get();

                if (view == null) {
                    return;
                }

                //Check if the bindings have been nullified
                if (view.binding == null) {
                    return;
                }

                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.binding.videoThumbnailIV.getLayoutParams();
                if (lp == null) {
                    lp = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
                }

                lp.width = desiredWidth;
                lp.height = FrameLayout.LayoutParams.MATCH_PARENT;

                // Setting the minimum width as well keeps the measured width from dropping below
                // desiredWidth.
                view.binding.videoThumbnailIV.setMinimumWidth(desiredWidth);
                view.binding.videoThumbnailIV.setLayoutParams(lp);
                view.binding.videoThumbnailIV.requestLayout();
                // Both views lay out again so the scroll view picks up the new content width,
                // which startThumbnailPan reads.
                view.binding.videoThumbnailSV.requestLayout();

                if (!hasVideo) {
                    return;
                }

                view.binding.videoThumbnailIV.getDrawable();
                // Posted again so the pan starts after the layout requested above has run, since
                // startThumbnailPan computes its range from the laid-out widths.
                view.binding.videoThumbnailIV.post(new Runnable() {
                    @Override
                    public void run() {
                        CMagarticleV view = viewRef.get();

                        if (view == null) {
                            return;
                        }

                        view.startThumbnailPan();
                    }
                });
            }
        });
    }

    /**
     * Starts the ping-pong pan from the current scroll position in panDirection. It does nothing
     * for articles without video, while a pan is already running, during a touch, or before the
     * image view has a drawable.
     */
    public final void startThumbnailPan() {
        if (this.magarticle == null || this.magarticle.video == null) {
            return;
        }
        if (this.panActive || this.touching) {
            return;
        }
        if (this.binding.videoThumbnailIV.getDrawable() == null) {
            return;
        }

        int viewportWidth = this.binding.videoThumbnailSV.getWidth();
        int contentWidth = this.binding.videoThumbnailIV.getWidth();
        // Example: a 1400 px image in an 800 px viewport gives a range of 600 px; if the image is
        // not wider than the viewport the range is zero or negative and there is nothing to pan.
        int scrollRange = contentWidth - viewportWidth; // total scrollable distance

        //if we can't scroll, just reset to the start
        if (scrollRange <= 0) {
            this.binding.videoThumbnailSV.scrollTo(0, 0);
            return;
        }

        // Mark as active
        this.panActive = true;

        // If no direction is set, start from left
        if (this.panDirection == null) {
            this.panDirection = PanDirection.TO_RIGHT;
        }

        // Calculate appropriate animation duration based on content size
        double scrollSpeed = 50; // 50 dp per second
        float density = getResources().getDisplayMetrics().density;
        // Duration of a full sweep at 50 dp per second: with range 600 px and density 2, 600 / (50
        // × 2) × 1000 = 6000 ms; a range of 200 px gives 2000 ms and is raised to the 4000 ms
        // minimum.
        long baseAnimationTime = (long) (scrollRange / (scrollSpeed * density) * 1000);
        long animationDuration = Math.max(4000, baseAnimationTime); //min 4 seconds

        // Use dynamic duration based on the actual distance
        if (this.panDirection == PanDirection.TO_LEFT) {
            // Calculate proportional duration based on current position
            double distanceRatio = (double)this.binding.videoThumbnailSV.getScrollX() / scrollRange;
            // Only the remaining distance is animated, so the speed stays the same when resuming
            // midway: at scrollX 300 of 600 the leg back to 0 takes 0.5 × 6000 = 3000 ms.
            long adjustedDuration = (long)(animationDuration * distanceRatio);

            animateScrollLeft(scrollRange, animationDuration, adjustedDuration);
        } else {
            // Calculate proportional duration based on current position
            double distanceRatio = (double)Math.abs(scrollRange - this.binding.videoThumbnailSV.getScrollX()) / scrollRange;
            // Remaining distance to the right edge: at scrollX 150 of 600 the ratio is 450 / 600 =
            // 0.75, giving 4500 ms.
            long adjustedDuration = (long)(animationDuration * distanceRatio);

            animateScrollRight(scrollRange, animationDuration, adjustedDuration);
        }

    }

    /**
     * Animates scrollX from its current value down to 0; when that ends normally it starts a leg
     * back to rangeTo, which in turn comes back here, so the pan swings until panActive is cleared
     * or a touch begins. rangeTo and duration pass through unchanged, so every later leg covers
     * the full range in the full duration.
     */
    public final void animateScrollLeft(int rangeTo, long duration, long adjustedDuration) {
        if (!this.panActive || this.touching) {
            return;
        }

        WeakReference<CMagarticleV> viewRef = new WeakReference<>(this);

        // Cancel previous animator if exists
        if (this.panAnimator != null) {
            this.panAnimator.cancel();
        }

        // Set direction and create animation from current position to left edge
        this.panDirection = PanDirection.TO_LEFT;
        ValueAnimator panAnimator = ValueAnimator.ofInt(this.binding.videoThumbnailSV.getScrollX(), 0);
        this.panAnimator = panAnimator;
        this.panAnimator.setDuration(adjustedDuration);
        // Each leg waits 500 ms before moving, giving a pause at each edge.
        this.panAnimator.setStartDelay(500);
        this.panAnimator.setInterpolator(new LinearInterpolator());

        this.panAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                CMagarticleV view = viewRef.get();

                if (view == null) {
                    return;
                }

                if (view.binding == null) {
                    return;
                }

                // A touch cancels the animation on its next frame rather than waiting for pause to
                // be called.
                if (view.touching) {
                    animation.cancel();
                    return;
                }

                int value = (int) animation.getAnimatedValue();
                view.binding.videoThumbnailSV.scrollTo(value, 0);
            }
        });

        this.panAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                CMagarticleV view = viewRef.get();

                if (view == null) {
                    return;
                }

                if (view.binding == null) {
                    return;
                }

                // ValueAnimator.cancel also delivers onAnimationEnd, so this guard is what keeps a
                // cancelled leg from starting the next one.
                if (!view.panActive || view.touching) {
                    return;
                }

                view.animateScrollRight(rangeTo, duration, duration);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Do nothing
            }
        });

        this.panAnimator.start();
    }

    /**
     * Mirror of animateScrollLeft: animates scrollX from its current value up to rangeTo over
     * adjustedDuration, then hands back to animateScrollLeft with the full duration.
     */
    public final void animateScrollRight(int rangeTo, long duration, long adjustedDuration) {
        if (!this.panActive || this.touching) {
            return;
        }

        WeakReference<CMagarticleV> viewRef = new WeakReference<>(this);

        // Cancel previous animator if exists
        if (this.panAnimator != null) {
            this.panAnimator.cancel();
        }

        // Set direction and create animation with custom duration
        this.panDirection = PanDirection.TO_RIGHT;
        this.panAnimator = ValueAnimator.ofInt(this.binding.videoThumbnailSV.getScrollX(), rangeTo);
        this.panAnimator.setDuration(adjustedDuration);
        this.panAnimator.setStartDelay(500);
        this.panAnimator.setInterpolator(new LinearInterpolator());

        this.panAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                CMagarticleV view = viewRef.get();

                if (view == null) {
                    return;
                }

                if (view.binding == null) {
                    return;
                }

                if (view.touching) {
                    animation.cancel();
                    return;
                }

                int value = (int) animation.getAnimatedValue();
                view.binding.videoThumbnailSV.scrollTo(value, 0);
            }
        });

        this.panAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                CMagarticleV view = viewRef.get();

                if (view == null) {
                    return;
                }

                if (view.binding == null) {
                    return;
                }

                if (!view.panActive || view.touching) {
                    return;
                }

                view.animateScrollLeft(rangeTo, duration, duration);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Do nothing
            }
        });

        this.panAnimator.start();
    }

    /**
     * TO_RIGHT means scrollX increasing toward the image's right edge, TO_LEFT means it decreasing
     * toward 0.
     */
    public enum PanDirection {
        TO_RIGHT,
        TO_LEFT
    }

    /**
     * Binds an article and delegate to the card and fills the text, category label, play button
     * and bookmark icon; images are left to loadPhotos. The shadow and side-button positions
     * depend on measured sizes, so they are computed in a runnable posted to run after the next
     * layout.
     */
    public void configure(CApiModel.GetMagazineOk.Magarticle magarticle, @Nullable Integer catCode, @Nullable Delegate delegate) {
        this.magarticle = magarticle;
        this.delegate = delegate;

        this.binding.titleL.setText(magarticle.title);
        this.binding.summaryL.setText(magarticle.summary != null ? magarticle.summary : "");

        // Example: with catCodes [3, 7], a catCode of 7 shows 7, while 9 or null shows 3, the
        // first entry; if no localized string exists for the chosen code the label is hidden.
        if (magarticle.catCodes == null || magarticle.catCodes.isEmpty()) {
            this.binding.categoryTV.setVisibility(GONE);
        }else {
            // Use provided categoryCode or first one from list
            int finalCategoryCode = magarticle.catCodes.get(0);

            if (catCode != null && magarticle.catCodes.contains(catCode)) {
                finalCategoryCode = catCode;
            }

            String categoryStr = CUtil.getLocalizedMagarticleCatCodeStr(getContext(), finalCategoryCode);
            if (categoryStr != null) {
                this.binding.categoryTV.setText(categoryStr);
                this.binding.categoryTV.setVisibility(VISIBLE);
            } else {
                this.binding.categoryTV.setVisibility(GONE);
            }

        }

        // Show/hide play button based on video availability
        this.binding.playVG.setVisibility(magarticle.video != null ? VISIBLE : INVISIBLE);

        updateBookmarkIcon();

        //Compute the position of the bottom shadow and the side buttons
        WeakReference<CMagarticleV> viewRef = new WeakReference<>(this);
        this.post(new Runnable() {
            @Override
            public void run() {
                CMagarticleV mView = viewRef.get();

                if (mView == null) {
                    return;
                }

                if (mView.binding == null) {
                    return;
                }

                //Set the position of the bottom shadow
                int y = mView.binding.infoVG.getBottom() - mView.binding.infoVG.getHeight() - (int)CUtil.getPxFromDp(mView.getContext(), 117);
                // getBottom minus getHeight is infoVG's top, and the shadow starts 117 dp above it
                // but never above the top shadow's bottom. Example at density 2: an info top of
                // 900 px gives 900 − 234 = 666, raised to 700 if the top shadow ends at 700, and
                // the shadow is then getHeight() − 700 tall.
                if (y < mView.binding.topShadowV.getBottom()) {
                    y = mView.binding.topShadowV.getBottom();
                }
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mView.binding.bottomShadowV.getLayoutParams();
                // Gravity 0 clears any gravity from the layout file so topMargin alone places the
                // shadow.
                lp.gravity = 0;
                lp.topMargin = y;
                lp.height = mView.getHeight() - y;
                mView.binding.bottomShadowV.setLayoutParams(lp);

                //Position the side buttons
                if (mView.binding == null || mView.binding.sideButtonsVG == null || mView.binding.titleL == null) {
                    return;
                }

                //Compute the window location of the title text view
                int[] location = new int[2];
                // Window coordinates of both views are compared because getTop of the title would
                // be relative to its own parent rather than to this card.
                mView.binding.titleL.getLocationInWindow(location);
                int titleY = location[1];

                //Compute the magarticle view location in its window
                mView.getLocationInWindow(location);

                //Compute the vertical position of the title text view relative to the magarticle view
                titleY -= location[1];

                //Compute the maximum bottom for the side buttons
                int topMargin = (int) CUtil.getPxFromDp(mView.getContext(), 20);
                int maxBottom = mView.getHeight() - topMargin;

                //Measure the side buttons view to detect its actual height
                mView.binding.sideButtonsVG.measure(
                        View.MeasureSpec.makeMeasureSpec(mView.binding.sideButtonsVG.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                );
                // Measured just above with an unspecified height, so this is the buttons' natural
                // height rather than whatever the current layout gave them.
                int buttonsHeight = mView.binding.sideButtonsVG.getMeasuredHeight();

                //Set position
                int newTitleY = titleY - (int) CUtil.getPxFromDp(mView.getContext(), 10);
                // Buttons aim to start 10 dp above the title but are pushed up so their bottom
                // stays 20 dp above the card's bottom. Example at density 2 with the card 1000 px
                // tall: a title at 400 gives 380; buttons 300 px tall end at 680, within 960, and
                // stay, while buttons 600 px tall would end at 980 and move to 360.
                if (newTitleY + buttonsHeight > maxBottom) {
                    newTitleY = maxBottom - buttonsHeight;
                }

                lp = (FrameLayout.LayoutParams) mView.binding.sideButtonsVG.getLayoutParams();
                lp.gravity = Gravity.TOP | Gravity.RIGHT;
                lp.topMargin = newTitleY;
                lp.bottomMargin = 0;
                mView.binding.sideButtonsVG.setLayoutParams(lp);
            }
        });

    }

    public CApiModel.GetMagazineOk.Magarticle getMagarticle() {
        return this.magarticle;
    }

    /**
     * Loads images with the pan allowed to start immediately for an already loaded video
     * thumbnail.
     */
    public void loadPhotos() {
        loadPhotos(true);
    }

    /**
     * Stops the pan without moving the scroll position, so a later start resumes from where it
     * stopped; both queued restart tasks are removed from the handler as well.
     */
    public void pauseVideoThumbnailPanAnimation() {
        // Cancel any pending tasks
        if (this.pendingPanStart != null) {
            this.handler.removeCallbacks(this.pendingPanStart);
        }
        if (this.scrollCheckTask != null) {
            this.handler.removeCallbacks(this.scrollCheckTask);
        }


        // Only change state if we're currently active
        if (this.panActive) {
            // Set active flag to false - this ensures all animation listeners
            // will recognize that the pan should remain paused
            this.panActive = false;

            // Properly cleanup existing animation
            if (this.panAnimator != null) {
                this.panAnimator.cancel();
                this.panAnimator = null;
            }
        }
    }

    /**
     * Call when the card is discarded: LocalMessageManager keeps the listener registered until
     * this removes it. It also stops the pan and clears the images.
     */
    public void release() {
        LocalMessageManager.getInstance().removeListener(this.messageListener);
        unloadPhotos();
    }

    /**
     * Unlike pause, this also forgets the queued restart and returns the thumbnail to its left
     * edge.
     */
    public void stopVideoThumbnailPanAnimation() {
        pauseVideoThumbnailPanAnimation();

        if (this.pendingPanStart != null) {
            this.handler.removeCallbacks(this.pendingPanStart);
            this.pendingPanStart = null;
        }


        if (this.binding != null && this.binding.videoThumbnailSV != null) {
            this.binding.videoThumbnailSV.scrollTo(0, 0);
        }
    }

    /**
     * Cancels the thumbnail request and empties the image view; because startThumbnailPan needs a
     * drawable, the pan cannot restart until loadPhotos runs again.
     */
    public void unloadPhotos() {
        stopVideoThumbnailPanAnimation();

        if (this.thumbnailTarget != null) {
            Glide.with(this).clear(this.thumbnailTarget);
            this.thumbnailTarget = null;
        }

        if (this.binding != null){
            Glide.with(this).clear(this.binding.videoThumbnailIV);
            this.binding.videoThumbnailIV.setImageDrawable(null);
        }

        // Reset here as well, so the next loadPhotos is not blocked by this flag whatever the
        // cleared request reported.
        this.loadingThumbnail = false;
        this.panActive = false;
    }

    /**
     * Picks the image source, the video's thumbnail or else the first photo, and loads it with the
     * average color as placeholder. Video thumbnails load as bitmaps so the image view can be
     * sized to the scroll view's height and panned; photos load center-cropped straight into the
     * image view. The flag only matters when a drawable is already present: true starts the pan
     * without reloading, false requests the thumbnail again, and the pan starts once it arrives.
     */
    public void loadPhotos(boolean startActiveVideoThumbnailPanAnimation) {

        if (this.magarticle == null){
            return;
        }

        String thumbnailPhotoUrl;
        // Black placeholder when the article gives no average color; Color.parseColor throws on
        // strings it cannot parse, so average colors must be in a form it accepts.
        String photoAverageColorTrim = "#000000";
        boolean videoTumbnail;

        if (this.magarticle.video != null){
            videoTumbnail =  true;
            thumbnailPhotoUrl = this.magarticle.video.videoThumbnailUrl;
            if (this.magarticle.video.videoAverageColor != null){
                photoAverageColorTrim = this.magarticle.video.videoAverageColor;
                // Only the video branch also paints the card background with the average color.
                this.setBackgroundColor(Color.parseColor(this.magarticle.video.videoAverageColor));
            }
        }else {
            videoTumbnail = false;

            thumbnailPhotoUrl = null;
            if (this.magarticle.photoList != null && !this.magarticle.photoList.isEmpty()){
                thumbnailPhotoUrl = this.magarticle.photoList.get(0).photoUrl;
                if (this.magarticle.photoList.get(0).photoAverageColor != null){
                    photoAverageColorTrim = this.magarticle.photoList.get(0).photoAverageColor;
                }

            }
        }

        // With no video and no photo nothing is loaded, and the image view keeps whatever it
        // showed.
        if (thumbnailPhotoUrl == null){
            return;
        }

        @ColorInt int placeholderColor = Color.parseColor(photoAverageColorTrim);
        boolean scroll = videoTumbnail && startActiveVideoThumbnailPanAnimation;
        if (videoTumbnail) {

            if (this.binding.videoThumbnailIV.getDrawable() != null && scroll) {
                startThumbnailPan();
                return;
            }

            // Cleared by every callback of the target below and by unloadPhotos.
            if (this.loadingThumbnail) {
                return;
            }
            this.loadingThumbnail = true;
            WeakReference<CMagarticleV> viewRef = new WeakReference<>(this);

            RequestBuilder<Bitmap> req = (RequestBuilder<Bitmap>) AppUtil.placeholderColor(placeholderColor, Glide.with(this).asBitmap().load(thumbnailPhotoUrl));
            this.thumbnailTarget = req.into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    CMagarticleV view = viewRef.get();
                    if (view == null) {
                        return;
                    }
                    //Check if the bindings have been nullified
                    if (view.binding == null) {
                        return;
                    }
                    view.loadingThumbnail = false;
                    // Stopping resets the scroll to the left edge before the new image is set.
                    view.stopVideoThumbnailPanAnimation();

                    //Check if the bindings were nullified during the panning cancellation
                    if (view.binding == null) {
                        return;
                    }

                    view.binding.videoThumbnailIV.setImageBitmap(bitmap);
                    int height = view.binding.videoThumbnailSV.getHeight();
                    // Falls back to the card's own measured height when the scroll view has not
                    // been laid out yet.
                    if (height == 0) {
                        height = view.getMeasuredHeight();
                    }

                    if (height > 0) {
                        applyThumbnailBitmap(view, bitmap, height, videoTumbnail);
                    } else {
                        // If neither has a height yet, this waits for a layout pass that gives the
                        // scroll view a non-zero height; the listener removes itself after
                        // applying, so the sizing runs once.
                        ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                CMagarticleV view = viewRef.get();
                                if (view == null) {
                                    return;
                                }

                                //Check if the bindings have been nullified
                                if (view.binding == null) {
                                    return;
                                }

                                //Check if the scroll view is still available
                                if (view.binding.videoThumbnailSV == null) {
                                    return;
                                }

                                int viewHeight = view.binding.videoThumbnailSV.getHeight();
                                if (viewHeight > 0) {
                                    view.binding.videoThumbnailSV.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    applyThumbnailBitmap(view, bitmap, viewHeight, videoTumbnail);
                                }
                            }
                        };
                        view.binding.videoThumbnailSV.getViewTreeObserver().addOnGlobalLayoutListener(listener);
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    CMagarticleV view = viewRef.get();
                    if (view == null) {
                        return;
                    }

                    view.loadingThumbnail = false;
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    CMagarticleV view = viewRef.get();
                    if (view == null) {
                        return;
                    }

                    view.loadingThumbnail = false;
                }
            });
        } else {
            // Photo articles skip the custom target, so thumbnailTarget stays null and no pan
            // starts; unloadPhotos still clears this load through the image view.
            RequestBuilder<Drawable> req = (RequestBuilder<Drawable>) AppUtil.placeholderColor(placeholderColor, Glide.with(this).load(thumbnailPhotoUrl));
            req.centerCrop().into(binding.videoThumbnailIV);
        }
    }
}
