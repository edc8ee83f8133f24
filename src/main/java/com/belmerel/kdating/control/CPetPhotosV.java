/*
 * Full-screen overlay that shows an account's pet photos, opened from and closed back into a
 * CProfileV. setup must run first: it builds one ImageView per entry of the account's
 * petPhotoList, reusing drawables the profile already shows or loading them with Glide. It then
 * shows a single photo directly or feeds the ViewPager through pagerAdapter, and adds itself to
 * the profile's parent. When animated, a temporary transitionView grows from the profile's photo
 * container to the profile's full bounds before the overlay appears, and dismiss plays the
 * reverse. Delegate callbacks report appear, will-disappear and disappear; the strong delegate is
 * used first, then the weak one.
 */
package com.belmerel.kdating.control;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.animation.AccelerateDecelerateInterpolator;
import androidx.core.animation.Animator;
import androidx.core.animation.AnimatorListenerAdapter;
import androidx.core.animation.ValueAnimator;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.belmerel.kdating.AppUtil;
import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.databinding.ViewPetPhotosBinding;
import com.belmerel.kdating.model.CAccount;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

public class CPetPhotosV extends FrameLayout {

    /**
     * Lifecycle callbacks fired by setup and dismiss; their boolean results are ignored by this
     * class.
     */
    public interface Delegate {
        boolean petPhotosVDidAppear(@NonNull CPetPhotosV petPhotosV);
        boolean petPhotosVDidWillDisappear(@NonNull CPetPhotosV petPhotosV);
        boolean petPhotosVDidDisappear(@NonNull CPetPhotosV petPhotosV);
    }

    public ViewPetPhotosBinding binding;

    /**
     * Chosen in setup; dismiss reads it too, so closing is animated exactly when opening was.
     */
    public boolean animated;
    public CProfileV profileView;
    public Delegate delegate;
    public WeakReference<Delegate> weakDelegate;
    /**
     * Set only by an animated setup and read by an animated dismiss. Both use left/top as an
     * offset inside the profile's parent and right/bottom as width/height.
     */
    public Rect containerRect, fullRect;
    /**
     * Temporary image that animates between the two rects; it lives in the profile's parent, not
     * in this view, and is null outside an animation.
     */
    public ImageView transitionView;

    /**
     * One view per petPhotoList entry, in list order, so an index here matches both the photo list
     * and the pager position.
     */
    public final ArrayList<ImageView> photoViews = new ArrayList<>();

    /**
     * Shared by backVG and every photo view; the weak reference keeps this listener field from
     * holding the overlay alive on its own.
     */
    public final CUtil.SingleClickListener photoClickListener = new CUtil.SingleClickListener() {
        private final WeakReference<CPetPhotosV> weakView = new WeakReference<>(CPetPhotosV.this);
        @Override
        public final void onSingleClick(View v) {
            CPetPhotosV petPhotosV = weakView.get();
            if (petPhotosV == null) return;
            ViewPetPhotosBinding binding = petPhotosV.binding;
            // A null binding means the view is already detached, so clicks after that do nothing.
            if (binding != null) {
                // Both branches dismiss; only the logged event name differs, telling a back tap
                // from a photo tap.
                if (v == binding.backVG) {
                    CUtil.firebaseLog("CPetPhotosV_onClickBackVG", null);
                    dismiss(petPhotosV);
                } else {
                    CUtil.firebaseLog("CPetPhotosV_onClickPhotoIV", null);
                    dismiss(petPhotosV);
                }
                return;
            }
        }
    };

    /**
     * Used only when there are two or more photos; with fewer, setup bypasses the pager.
     */
    public final PagerAdapter pagerAdapter = new PagerAdapter() {
        private final WeakReference<CPetPhotosV> weakView = new WeakReference<>(CPetPhotosV.this);
        @Override
        public final int getCount() {
            CPetPhotosV petPhotosV = weakView.get();
            return petPhotosV != null ? petPhotosV.photoViews.size() : 0;
        }
        @NonNull
        @Override
        public final Object instantiateItem(@NonNull ViewGroup container, int position) {
            CPetPhotosV petPhotosV = weakView.get();
            // Returning null here only happens if the overlay was already collected while the
            // pager still asks for pages.
            if (petPhotosV == null) return null;

            ArrayList<ImageView> photoViews = petPhotosV.photoViews;
            CAccount account = petPhotosV.profileView.getAccount();

            // With three or more photos the prebuilt views are moved into the pager. A View can
            // have only one parent, so it is detached from any earlier container before addView.
            if (photoViews.size() >= 3) {
                View itemView = photoViews.get(position);
                CUtil.removeFromParentView(itemView);
                container.addView(itemView);
                return itemView;
            }

            // With exactly two photos a fresh ImageView is built for each instantiation, copying
            // the prebuilt view's image when it has one.
            View itemView = photoViews.get(position);
            if (container.indexOfChild(itemView) != -1) {
                return itemView;
            }

            ImageView imageView = new ImageView(petPhotosV.profileView.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(petPhotosV.photoClickListener);

            Drawable drawable = ((ImageView) itemView).getDrawable();
            // A ColorDrawable counts as not loaded yet (a colour placeholder), so the photo is
            // requested again from its URL.
            if (drawable != null && !(drawable instanceof ColorDrawable)) {
                imageView.setImageDrawable(drawable);
            } else {
                CApiModel.AccountPhoto photo = account.apiModel.petPhotoList.get(position);
                RequestBuilder<Drawable> rb = Glide.with(CPetPhotosV.this.profileView).load(photo.photoUrl);
                // photoAverageColor goes through Color.parseColor, so it must be a colour string
                // that method accepts, or an IllegalArgumentException is thrown.
                rb = (RequestBuilder<Drawable>)AppUtil.placeholderColor(Color.parseColor(photo.photoAverageColor), rb);
                rb.into(new CustomTarget<Drawable>() {
                    @Override
                    public final void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                    @Override
                    public final void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        imageView.setImageDrawable(resource);
                    }
                });
            }

            container.addView(imageView);
            return imageView;
        }
        @Override
        public final void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        }
        @Override
        public final boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    };

    /**
     * Closes the overlay. It first writes the pager's current page back to the profile, so the
     * profile can show the same photo; with one photo the pager has no adapter and this stores 0.
     */
    public static void dismiss(CPetPhotosV view) {
        ViewGroup containerView = (ViewGroup) view.getParent();
        // Without a parent the overlay is not showing, so nothing is done and no callbacks fire.
        if (containerView == null) return;
        Delegate delegate = view.delegate;
        if (delegate == null && view.weakDelegate != null) delegate = view.weakDelegate.get();
        view.profileView.setCurrentPetPhotoIndex(view.binding.photosVP.getCurrentItem());

        if (view.animated) {
            WeakReference<CPetPhotosV> weakView = new WeakReference<>(view);
            Context context = view.getContext();
            // transitionView goes into the profile's parent, the same container this overlay was
            // added to, so it shares the coordinate space of the rects.
            ViewGroup profileViewParentView = (ViewGroup) view.profileView.getParent();

            if (delegate != null) delegate.petPhotosVDidWillDisappear(view);

            Rect fullRect = view.fullRect, containerRect = view.containerRect;
            // Clears any transition view left from the opening animation before a new one is made.
            view.removeTransitionView();

            view.transitionView = new ImageView(context);
            view.transitionView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // Starts at the full rect (right/bottom are width/height) and shrinks toward the photo
            // container.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(fullRect.right, fullRect.bottom);
            lp.gravity = Gravity.LEFT | Gravity.TOP;
            lp.leftMargin = fullRect.left;
            lp.topMargin = fullRect.top;
            profileViewParentView.addView(view.transitionView, lp);

            int index = view.binding.photosVP.getCurrentItem();
            // The index is the pager's current page, so the shrinking image matches the photo
            // being viewed.
            Drawable drawable = view.photoViews.get(index).getDrawable();
            if (drawable != null && !(drawable instanceof ColorDrawable)) {
                view.transitionView.setImageDrawable(drawable);
            } else {
                CAccount account = view.profileView.getAccount();
                CApiModel.AccountPhoto photo = account.apiModel.petPhotoList.get(index);
                RequestBuilder<Drawable> rb = Glide.with(view).load(photo.photoUrl);
                rb = (RequestBuilder<Drawable>)AppUtil.placeholderColor(Color.parseColor(photo.photoAverageColor), rb);
                rb.into(new CustomTarget<Drawable>() {
                    @Override
                    public final void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                    @Override
                    public final void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // Glide may finish after detach or after the animation ended; the null
                        // checks stop it touching a removed view.
                        CPetPhotosV view = weakView.get();
                        if (view == null || view.binding == null || view.transitionView == null) return;
                        view.transitionView.setImageDrawable(resource);
                    }
                });
            }

            ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
            animator.setDuration(300);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addUpdateListener(new Animator.AnimatorUpdateListener() {
                @Override
                public final void onAnimationUpdate(@NonNull Animator animation) {
                    CPetPhotosV view = weakView.get();
                    if (view == null || view.binding == null || view.transitionView == null) return;
                    // androidx.core.animation passes a plain Animator, so a cast is needed to read
                    // the animated value.
                    if (!(animation instanceof ValueAnimator)) throw new AssertionError("!(animation instanceof ValueAnimator)");

                    float progress = (float) ((ValueAnimator) animation).getAnimatedValue();
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.transitionView.getLayoutParams();

                    // Linear blend from fullRect toward containerRect. With full (0,0,1080,1920)
                    // and container (20,100,300,300), at progress 0.5 the left margin is 10 and
                    // the width is 690.
                    lp.leftMargin = (int) (fullRect.left + ((containerRect.left - fullRect.left) * progress));
                    lp.topMargin = (int) (fullRect.top + ((containerRect.top - fullRect.top) * progress));
                    lp.width = (int) (fullRect.right + ((containerRect.right - fullRect.right) * progress));
                    lp.height = (int) (fullRect.bottom + ((containerRect.bottom - fullRect.bottom) * progress));

                    view.transitionView.setLayoutParams(lp);
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(Animator animation) {
                    CPetPhotosV view = weakView.get();
                    if (view == null || view.binding == null) return;

                    // The delegate is read again at the end because it may have changed or been
                    // collected during the 300 ms.
                    Delegate delegate = view.delegate;
                    if (delegate == null && view.weakDelegate != null) delegate = view.weakDelegate.get();
                    if (delegate != null) delegate.petPhotosVDidDisappear(view);

                    view.removeTransitionView();
                }
            });
            animator.start();
            // Hidden and disabled at once so only the shrinking transitionView is seen and no taps
            // reach the overlay; this branch hides the view rather than removing it from
            // containerView.
            view.setVisibility(View.INVISIBLE);
            CUtil.setViewEnabledRecursively(view, false);
        } else {
            // Without animation both disappear callbacks fire back to back, before the view is
            // removed.
            if (delegate != null) {
                delegate.petPhotosVDidWillDisappear(view);
                delegate.petPhotosVDidDisappear(view);
            }
            containerView.removeView(view);
        }
    }

    public CPetPhotosV(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public CPetPhotosV(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CPetPhotosV(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Called by every constructor; the binding is inflated with this view as its parent, so the
     * layout's views are attached at once.
     */
    public final void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = ViewPetPhotosBinding.inflate(inflater, this, true);

        binding.backVG.setOnClickListener(photoClickListener);

        setOnTouchListener(CUtil.ignoringTouchListener);
    }

    /**
     * Cancels any pending Glide load into the transition view before removing it, so a late result
     * is not drawn into a detached image. Exceptions from Glide here are swallowed.
     */
    public final void removeTransitionView() {
        if (transitionView != null) {
            try {
                Glide.with(this).clear(transitionView);
            } catch (Exception ignore) {
            }
            CUtil.removeFromParentView(transitionView);
            transitionView = null;
        }
    }


    /**
     * Clears Glide requests for every photo view and the transition view, then nulls binding.
     * Every weak-reference callback checks for that null and stops.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (binding != null) {
            try {
                for (ImageView imageView : photoViews) Glide.with(this).clear(imageView);
                removeTransitionView();
            } catch (Exception ignore) {
            }
            binding = null;
        }
    }

    /**
     * Must be called once, after construction and after profileView has a parent, since the
     * overlay adds itself to that parent.
     */
    public void setup(boolean animated, @NonNull CProfileV profileView, @Nullable Delegate delegate, @Nullable WeakReference<Delegate> weakDelegate) {
        this.animated = animated;
        this.profileView = profileView;
        this.delegate = delegate;
        this.weakDelegate = weakDelegate;

        Context context = getContext();
        CAccount account = profileView.getAccount();

        MarginLayoutParams topBarLp = (MarginLayoutParams) binding.topBarVG.getLayoutParams();

        // Pushes the top bar below the status bar.
        int topMargin = CUtil.getStatusBarHeight(context);
        topBarLp.topMargin = topMargin;
        binding.topBarVG.setLayoutParams(topBarLp);

        ArrayList<CApiModel.AccountPhoto> petPhotoList = account.apiModel.petPhotoList;
        // Builds the page views first; the pager adapter and the single-photo path both read
        // photoViews afterwards.
        for (int i = 0, length = petPhotoList.size(); i < length; i++) {
            CApiModel.AccountPhoto photo = petPhotoList.get(i);

            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(photoClickListener);

            // Reuses the drawable the profile already shows at the same index, so opening is
            // instant when that image is loaded.
            Drawable drawable = profileView.getPetPhotosItemView(i).getDrawable();
            if (drawable != null && !(drawable instanceof ColorDrawable)) {
                imageView.setImageDrawable(drawable);
            } else {
                RequestBuilder<Drawable> rb = Glide.with(profileView).load(photo.photoUrl);
                rb = (RequestBuilder<Drawable>)AppUtil.placeholderColor(Color.parseColor(photo.photoAverageColor), rb);
                rb.into(new CustomTarget<Drawable>() {
                    @Override
                    public final void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                    @Override
                    public final void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        imageView.setImageDrawable(resource);
                    }
                });
            }

            photoViews.add(imageView);
        }

        // Fewer than two photos: the pager, its indicator and both shadows are hidden and the only
        // photo view is inserted at index 0 of the root, behind the other children. This path
        // needs at least one photo, since it reads photoViews.get(0).
        if (account.apiModel.petPhotoList.size() < 2) {
            binding.photosVP.setVisibility(View.INVISIBLE);
            binding.photosIndVG.setVisibility(View.INVISIBLE);
            binding.topShadowV.setVisibility(View.INVISIBLE);
            binding.bottomShadowV.setVisibility(View.INVISIBLE);

            LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            binding.getRoot().addView(photoViews.get(0), 0, lp);
        } else {
            binding.photosVP.setAdapter(pagerAdapter);
            binding.photosIndDI.attachTo(binding.photosVP);
            // Opens on the page the profile was showing, without a scroll animation.
            binding.photosVP.setCurrentItem(profileView.getCurrentPetPhotoIndex(), false);
        }

        ViewGroup containerView = (ViewGroup) profileView.getParent();
        containerView.addView(this);

        if (animated) {
            final WeakReference<CPetPhotosV> weakView = new WeakReference<>(this);

            // Profile touches and every control in the overlay are turned off during the
            // animation; the earlier enabled states are saved so they can be restored instead of
            // enabling everything.
            profileView.ignoresTouchEvents = true;
            setVisibility(View.INVISIBLE);
            final Map<View, Boolean> enabledStates = CUtil.backupViewEnabledStateRecursively(this);
            CUtil.setViewEnabledRecursively(this, false);

            int[] loc1 = new int[2];
            profileView.getLocationOnScreen(loc1);

            int[] loc2 = new int[2];
            View petPhotosVPContainer = profileView.getPetPhotosVPContainer();
            petPhotosVPContainer.getLocationOnScreen(loc2);

            // Offset of the photo container inside the profile, from the difference of the two
            // on-screen positions. For example, a container at (40, 300) and a profile at (20,
            // 200) give left 20 and top 100.
            int left = loc2[0] - loc1[0];
            int top = loc2[1] - loc1[1];

            // right/bottom hold width/height here
            Rect containerRect = new Rect(left, top, petPhotosVPContainer.getWidth(), petPhotosVPContainer.getHeight());
            // The target covers the whole profile from its own origin, so the profile is assumed
            // to sit at the origin of its parent.
            Rect fullRect = new Rect(0, 0, profileView.getWidth(), profileView.getHeight());
            this.containerRect = containerRect;
            this.fullRect = fullRect;

            transitionView = new ImageView(context);
            transitionView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(containerRect.right, containerRect.bottom);
            lp.gravity = Gravity.LEFT | Gravity.TOP;
            lp.leftMargin = containerRect.left;
            lp.topMargin = containerRect.top;
            containerView.addView(transitionView, lp);

            // Read after setCurrentItem, so this is the restored page; with one photo the pager
            // has no adapter and this is 0.
            int index = binding.photosVP.getCurrentItem();
            Drawable drawable = profileView.getPetPhotosItemView(index).getDrawable();
            if (drawable != null && !(drawable instanceof ColorDrawable)) {
                transitionView.setImageDrawable(drawable);
            } else {
                CApiModel.AccountPhoto photo = account.apiModel.petPhotoList.get(index);
                RequestBuilder<Drawable> rb = Glide.with(this).load(photo.photoUrl);
                rb = (RequestBuilder<Drawable>)AppUtil.placeholderColor(Color.parseColor(photo.photoAverageColor), rb);
                rb.into(new CustomTarget<Drawable>() {
                    @Override
                    public final void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                    @Override
                    public final void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        CPetPhotosV view = weakView.get();
                        if (view == null || view.binding == null || view.transitionView == null) return;
                        view.transitionView.setImageDrawable(resource);
                    }
                });
            }

            ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
            animator.setDuration(300);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addUpdateListener(new Animator.AnimatorUpdateListener() {
                @Override
                public final void onAnimationUpdate(@NonNull Animator animation) {
                    CPetPhotosV view = weakView.get();
                    if (view == null || view.binding == null || view.transitionView == null) return;
                    if (!(animation instanceof ValueAnimator)) throw new AssertionError("!(animation instanceof ValueAnimator)");

                    float progress = (float) ((ValueAnimator) animation).getAnimatedValue();
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.transitionView.getLayoutParams();

                    // Same linear blend as in dismiss, in the other direction: progress 0 is the
                    // container rect and progress 1 is the full profile size.
                    lp.leftMargin = (int) (containerRect.left + ((fullRect.left - containerRect.left) * progress));
                    lp.topMargin = (int) (containerRect.top + ((fullRect.top - containerRect.top) * progress));
                    lp.width = (int) (containerRect.right + ((fullRect.right - containerRect.right) * progress));
                    lp.height = (int) (containerRect.bottom + ((fullRect.bottom - containerRect.bottom) * progress));

                    view.transitionView.setLayoutParams(lp);
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(Animator animation) {
                    CPetPhotosV view = weakView.get();
                    if (view == null || view.binding == null || view.transitionView == null) return;
                    // The overlay is revealed under the full-size transition image, enabled states
                    // are restored, and the saved map is cleared because it is not needed again.
                    view.setVisibility(View.VISIBLE);
                    CUtil.restoreViewEnabledStateRecursively(view, enabledStates);
                    enabledStates.clear();

                    // The transition image fades out over 150 ms to uncover the identical photo
                    // underneath; only then is it removed, profile touches restored and didAppear
                    // sent.
                    view.transitionView.animate().alpha(0).setDuration(150).withEndAction(new Runnable() {
                        @Override
                        public final void run() {
                            CPetPhotosV view = weakView.get();
                            if (view == null || view.binding == null || view.transitionView == null) return;

                            view.removeTransitionView();
                            view.profileView.ignoresTouchEvents = false;

                            Delegate delegate = view.delegate;
                            if (delegate == null && view.weakDelegate != null) delegate = view.weakDelegate.get();
                            if (delegate != null) delegate.petPhotosVDidAppear(view);
                        }
                    }).start();
                }
            });
            animator.start();
        } else {
            // Without animation the overlay is visible at once, so didAppear fires right away.
            Delegate delegate1 = delegate;
            if (delegate1 == null && weakDelegate != null) delegate1 = weakDelegate.get();
            if (delegate1 != null) delegate1.petPhotosVDidAppear(this);
        }
    }
}
