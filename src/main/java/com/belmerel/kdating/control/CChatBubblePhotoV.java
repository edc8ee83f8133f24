/*
 * Shows a chat message's photo inside a bubble. Each constructor calls initViews, which inflates
 * the binding, attaches the single-click listener and builds the fallback label. setup then resets
 * the view and either loads photoUrl with Glide over a placeholder of the photo's average color,
 * or, when there is a color but no URL, fills the view with that color and may show the label. The
 * Glide callback sets thumbnailLoaded, which hasThumbnailLoaded reports. release cancels the Glide
 * request and nulls binding; both callbacks treat a null binding as a released view and return
 * early.
 */
package com.belmerel.kdating.control;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.AppUtil;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.activity.CChatActivity;
import com.belmerel.kdating.databinding.ViewChatBubblePhotoBinding;
import com.belmerel.kdating.model.CChatmsg;

import java.lang.ref.WeakReference;

/**
 * Compound view of an {@link ImageView} and a {@link android.widget.TextView}
 * shown inside {@link CChatBubbleV}.
 *
 * Properties:
 * <ol>
 *     <li>Photo: nullable.</li>
 *     <li>Photo outdated text: shown when there is no photo url.</li>
 * </ol>
 */
public class CChatBubblePhotoV extends FrameLayout {


    /**
     * Set by initViews and nulled by release; the click listener and the Glide callback check it
     * for null to detect a released view.
     */
    public ViewChatBubblePhotoBinding binding;
    @Nullable
    public CChatmsg chatmsg;
    /**
     * When present, its selected average color takes priority over the message's stored color in
     * getPhotoAverageColor.
     */
    @Nullable
    public CChatActivity.UploadingContext uploadingContext;

    /**
     * Reset to false by each setup call; set to true only when Glide reports the photo ready for a
     * view that is still bound.
     */
    public boolean thumbnailLoaded;

    /**
     * Holds this view weakly so the listener does not keep it alive.
     */
    public final CUtil.SingleClickListener clickListener = new CUtil.SingleClickListener() {
        public final WeakReference<CChatBubblePhotoV> photoViewRef = new WeakReference<>(CChatBubblePhotoV.this);
        @Override
        public final void onSingleClick(View v) {
            // Null once the view has been garbage-collected; the listener then does nothing.
            CChatBubblePhotoV actualV = photoViewRef.get();
            if (actualV == null) {
                return;
            }
            if (actualV.binding == null) {
                return;
            }

            // Taps count only while the active chat activity is valid and not ignoring touch
            // events.
            CChatActivity activity = CChatActivity.getActiveActivity();
            if (CUtil.isActivityInvalid(activity)) {
                return;
            }
            if (activity.ignoresTouchEvents) {
                return;
            }
            // The listener is attached only to photoIV, so taps from any other view are dropped
            // here.
            if (v != actualV.binding.photoIV) {
                return;
            }


            CUtil.firebaseLog("CChatBubblePhotoV_onClickPhotoIV", null);
            // Only a message with a photo URL opens the full-size CChatPhotoV, after the soft
            // keyboard is hidden; a bubble showing only the average color does nothing when
            // tapped.
            if (actualV.chatmsg.photoUrl != null) {
                CUtil.hideSoftKeyboard(activity);
                CChatPhotoV photoV = new CChatPhotoV(actualV.getContext());
                photoV.setup(/* allowHighRes */ true, actualV);
            }
        }
    };


    public final void initViews(@NonNull Context context) {
        // Inflate child views.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.binding = ViewChatBubblePhotoBinding.inflate(inflater,this, true);

        binding.photoIV.setOnClickListener(clickListener);

        // The label is the localized outdated-photo string between the two escaped characters,
        // with a space on each side.
        StringBuilder sb = new StringBuilder();
        sb.append("\u2039");
        sb.append(" ");
        sb.append(context.getString(AppResources.string.chat_photo_outdated));
        sb.append(" ");
        sb.append("\u203a");
        binding.photoTV.setText(sb.toString());
    }

    public CChatBubblePhotoV(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public CChatBubblePhotoV(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CChatBubblePhotoV(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }


    @NonNull
    public CChatmsg getChatmsg() {
        return chatmsg;
    }

    @NonNull
    public ImageView getPhotoIV() {
        return binding.photoIV;
    }

    /**
     * Returns the upload's selected color first, then the message's stored color, else null.
     * Example: an upload context whose hex is null, with a message color set, yields the message
     * color. A null result makes setup leave the view blank.
     */
    @Nullable
    private String getPhotoAverageColor() {
        if (uploadingContext != null) {
            String selectedPhotoAverageHex = uploadingContext.selectedPhotoAverageColorHexString;
            if (selectedPhotoAverageHex != null) {
                return selectedPhotoAverageHex;
            }
        }
        if (chatmsg.photoAverageColor != null) {
            return chatmsg.photoAverageColor;
        }
        return null;
    }

    public boolean hasThumbnailLoaded() {
        return thumbnailLoaded;
    }

    /**
     * Glide's clear is wrapped so that any exception is swallowed and binding is still nulled.
     */
    public void release() {
        if (binding != null) {
            try {
                Glide.with(this).clear(binding.photoIV);
            }
            catch (Exception e) {
                // ignore.
            }
        }
        binding = null;
    }

    /**
     *
     * "this.chatmsg" and "this.uploadingContext" will be safely overwritten.
     *
     * @param chatmsg must not be null.
     * @param uploadingContext is nullable.
     */
    public void setup(@NonNull CChatmsg chatmsg, @Nullable CChatActivity.UploadingContext uploadingContext) {
        this.chatmsg = chatmsg;
        this.uploadingContext = uploadingContext;

        // Reset variables.
        this.thumbnailLoaded = false;

        // Clearing the Glide target, background, drawable and label first means a reused view
        // never keeps the previous message's photo or color.
        Glide.with(this).clear(binding.photoIV);
        binding.photoIV.setBackgroundColor(getContext().getColor(android.R.color.transparent));
        binding.photoIV.setImageDrawable(null);
        binding.photoTV.setVisibility(View.INVISIBLE);
        // Everything below needs a color, in a form Color.parseColor accepts such as "#RRGGBB".
        // With no color the view stays blank even when photoUrl is set.
        String photoBearingAverageColorHex = getPhotoAverageColor();
        if (photoBearingAverageColorHex != null) {
            if (this.chatmsg.photoUrl != null) {
                // The request shows the parsed color as a placeholder until the photo arrives. The
                // listener holds the view weakly so a slow load does not keep a discarded bubble
                // alive.
                final WeakReference<CChatBubblePhotoV> viewRef = new WeakReference<>(this);
                ((RequestBuilder<Drawable>) AppUtil.placeholderColor(Color.parseColor(photoBearingAverageColorHex),
                        Glide.with(this).load(this.chatmsg.photoUrl))
                ).listener(new RequestListener<Drawable>() {
                            @Override
                            public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning false lets Glide handle the failure itself;
                                // thumbnailLoaded stays false.
                                return false;
                            }

                            @Override
                            public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                CChatBubblePhotoV actualV = viewRef.get();
                                if (actualV == null) {
                                    return false;
                                }
                                if (actualV.binding == null) {
                                    return false;
                                }

                                // Both callbacks return false, so Glide still sets the drawable on
                                // photoIV; this flag only records that the load succeeded.
                                actualV.thumbnailLoaded = true;
                                return false;
                            }
                        }).into(binding.photoIV);
                binding.photoIV.setVisibility(View.VISIBLE);
            }
            else {
                // No URL: the average color alone fills the photo area.
                binding.photoIV.setBackgroundColor(Color.parseColor(photoBearingAverageColorHex));

                // The label appears only when the message is not tied to an upload. Its text is
                // black on a color that CUtil.isBrightColor reports as bright and white otherwise,
                // so it stays readable on the fill.
                if (this.chatmsg.uploadingContextId == null) {
                    int textColor = CUtil.isBrightColor(Color.parseColor(photoBearingAverageColorHex)) ?
                            android.R.color.black : android.R.color.white;
                    binding.photoTV.setTextColor(getContext().getColor(textColor));
                    binding.photoTV.setVisibility(View.VISIBLE);
                }
            }
        }
    }


}
