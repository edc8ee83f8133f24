/*
 * Shows one photo slot that is empty, waiting for a remote thumbnail, or holding a drawable, and
 * reports taps and drag-and-drop to a delegate. A caller constructs the view and then calls setup,
 * which stores the slot's code, index, photo and delegate and redraws through refreshPhoto. When
 * only an account photo is given, setup also loads its thumbnail with Glide while the slot is
 * disabled. A tap on the photo area means add when no drawable is set and change otherwise.
 * Long-pressing a filled slot starts a drag that carries the source view, and a drop on another
 * slot is reported with both views.
 */
package com.belmerel.kdating.control;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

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
import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CApp;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.databinding.ViewPhotoActionBinding;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.ref.WeakReference;

public class CPhotoActionV extends FrameLayout {

    /**
     * Callbacks for user actions on a slot; each receives the view it came from, so one delegate
     * can serve many slots.
     */
    public interface Delegate{
        void photoActionVOnClickAddButton(@NonNull CPhotoActionV v);
        void photoActionVOnClickChangeButton(@NonNull CPhotoActionV v);
        void photoActionVOnClickRemoveButton(@NonNull CPhotoActionV v);
        void photoActionVDidDragAndDrop(@NonNull CPhotoActionV target, @NonNull CPhotoActionV source);
    }

    public ViewPhotoActionBinding binding;

    /**
     * Set by setup or by a finished thumbnail load; null makes taps count as add and long presses
     * start no drag.
     */
    public @Nullable Drawable photoDrawable;
    public @Nullable CApiModel.AccountPhoto accountPhoto;
    /**
     * photoCode is compared between target and source in onDrag, and photoIndex is compared to
     * stop a slot from accepting its own drag.
     */
    public Integer photoCode;
    public Integer photoIndex;
    public @Nullable Delegate delegate;
    /**
     * The referent may be collected while this view lives; get() then returns null and clicks and
     * drops reach no delegate.
     */
    public @Nullable WeakReference<Delegate> delegateRef; //NOTE: delegate is used first, delegateRef otherwise.

    /**
     * Shared by photoVG and removeVG; it holds the view weakly and returns early once release()
     * has cleared the binding.
     */
    private CUtil.SingleClickListener clicksListener = new CUtil.SingleClickListener() {
        private WeakReference<CPhotoActionV> viewRef = new WeakReference<>(CPhotoActionV.this);
        @Override
        public void onSingleClick(View view) {
            CPhotoActionV v = viewRef.get();
            if(v==null||v.binding==null) return;

            // The delegate is resolved on every click rather than cached, so a later setup call
            // takes effect at once.
            CPhotoActionV.Delegate d = v.delegate!=null ? v.delegate : (v.delegateRef!=null ? v.delegateRef.get() : null);

            if(view==binding.photoVG){

                // A slot with an account photo but no drawable would count as add here, but setup
                // keeps photoVG disabled until the thumbnail arrives.
                if(v.photoDrawable==null){
                    //click on "add" button
                    CUtil.logDebug("CPhotoActionV_didClickAddButton");
                    FirebaseAnalytics.getInstance(CApp.getInstance().getApplicationContext()).logEvent("CPhotoActionV_didClickAddButton", null);

                    if(d!=null) d.photoActionVOnClickAddButton(v);

                } else{
                    //click on "change" button
                    CUtil.logDebug("CPhotoActionV_didClickChangeButton");
                    FirebaseAnalytics.getInstance(CApp.getInstance().getApplicationContext()).logEvent("CPhotoActionV_didClickChangeButton", null);

                    if(d!=null) d.photoActionVOnClickChangeButton(v);
                }

            } else if(view==binding.removeVG){
                //click on "remove" button
                FirebaseAnalytics.getInstance(CApp.getInstance().getApplicationContext()).logEvent("CPhotoActionV_didClickRemoveButton", null);

                if(d!=null) d.photoActionVOnClickRemoveButton(v);
            }
        }
    };

    /**
     * Inflates the layout, attaches it to this view and wires the listeners; the fields stay null
     * until setup runs, and getPhotoCode and getPhotoIndex unbox them, so setup must come before
     * any drag.
     */
    public CPhotoActionV(@NonNull Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = ViewPhotoActionBinding.inflate(inflater, this,true);
        final WeakReference<CPhotoActionV> selfRef = new WeakReference<>(this);

        binding.photoVG.setOnClickListener(clicksListener);
        binding.removeVG.setOnClickListener(clicksListener);

        binding.photoVG.setHapticFeedbackEnabled(false);
        binding.addIV.setImageResource(AppResources.drawable.app_iconset_plus_26x26);
        binding.addIV.setColorFilter(context.getColor(AppResources.color.accent1Color), PorterDuff.Mode.SRC_IN);
        binding.removeIV.setImageResource(AppResources.drawable.app_iconset_clear_26x26);
        binding.removeIV.setColorFilter(context.getColor(AppResources.color.errorColor), PorterDuff.Mode.SRC_IN);

        binding.photoVG.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                CPhotoActionV v = selfRef.get();
                if(v==null) return false;

                // An empty slot still consumes the long press but starts no drag.
                if(v.photoDrawable!=null){
                    //Drag drop process start
                    ClipData data = null; //data is not going to be used in CPhotoActionV
                    DragShadowBuilder shadowBuilder = new DragShadowBuilder(view);
                    // The view itself is the local state; the receiving slot's onDrag reads it
                    // back with getLocalState.
                    view.startDragAndDrop(data, shadowBuilder, v, 0);
                }

                return true;
            }
        });

        // Each slot with this listener receives each drag event; returning false for
        // ACTION_DRAG_STARTED opts the slot out of that drag, so it gets no ACTION_DROP.
        binding.photoVG.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View view, DragEvent dragEvent) {
                CPhotoActionV target = selfRef.get();
                if(target==null) return false;

                Object dragged = dragEvent.getLocalState();
                // Drags whose local state is another type, such as a CQuestionsItemV row, are
                // refused.
                if(!(dragged instanceof CPhotoActionV)) return false;
                CPhotoActionV source = (CPhotoActionV)dragged;

                //It only works between same codes photos
                if(target.photoCode!=source.photoCode) return false;

                CUtil.logDebug("CPhotoActionV photoVG onDrag action: "+dragEvent.getAction());

                switch (dragEvent.getAction()){
                    case DragEvent.ACTION_DROP:
                        CPhotoActionV.Delegate d = target.delegate!=null ? target.delegate : (target.delegateRef!=null ? target.delegateRef.get() : null);
                        if(d!=null) d.photoActionVDidDragAndDrop(target, source);
                        return true;

                    case DragEvent.ACTION_DRAG_STARTED:
                        // The dragged slot sees its own drag with equal indexes and declines it;
                        // dragging slot 2 returns false on slot 2 and true on slots 0, 1 and 3, so
                        // dropping in place reports nothing.
                        return target.getPhotoIndex() != source.getPhotoIndex();

                    default:
                        return true;
                }
            }
        });

    }

    /**
     * The add icon shows alone only when there is neither a drawable nor an account photo;
     * otherwise the image and remove button show, even while the thumbnail is still loading.
     */
    public final void refreshPhoto(){
        binding.photoIV.setImageDrawable(photoDrawable);
        boolean hasBackground = photoDrawable==null && accountPhoto==null;

        if(hasBackground){
            binding.photoIV.setVisibility(INVISIBLE);
            binding.addIV.setVisibility(VISIBLE);
            binding.removeVG.setVisibility(INVISIBLE);

        } else{
            binding.photoIV.setVisibility(VISIBLE);
            binding.addIV.setVisibility(INVISIBLE);
            binding.removeVG.setVisibility(VISIBLE);
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width and height are both measured against the width spec; an exact width of 300 px
        // gives a 300 by 300 slot.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec); //won't use heightMeasureSpec
    }

    public int getPhotoCode() {
        return photoCode;
    }

    public int getPhotoIndex() {
        return photoIndex;
    }

    /**
     * Clears the binding so the click listener stops forwarding; setup and refreshPhoto both use
     * binding, so neither should be called afterwards.
     */
    public void release(){
        binding = null;
    }

    /**
     * Fields are stored before refreshPhoto reads them, and photoVG is disabled before the request
     * so the slot can't be tapped or long-pressed while its drawable is still null.
     */
    public void setup(int photoCode,
                      int photoIndex,
                      @Nullable Drawable photoDrawable,
                      @Nullable CApiModel.AccountPhoto accountPhoto,
                      @Nullable Delegate delegate,
                      @Nullable WeakReference<Delegate> delegateRef) {

        final WeakReference<CPhotoActionV> selfRef = new WeakReference<>(this);

        this.photoCode = photoCode;
        this.photoIndex = photoIndex;
        this.photoDrawable = photoDrawable;
        this.accountPhoto = accountPhoto;
        this.delegate = delegate;
        this.delegateRef = delegateRef;

        refreshPhoto();

        if(this.photoDrawable==null
                && this.accountPhoto!=null)
        {

            binding.photoVG.setEnabled(false); //user has to wait until the Glide action load finish.

            // photoAverageColor must be a string Color.parseColor accepts, such as #RRGGBB;
            // otherwise it throws IllegalArgumentException before the load starts.
            int placeholderColor = Color.parseColor(accountPhoto.photoAverageColor);

            RequestBuilder<Drawable> requestBuilder = Glide.with(this)
                                    .load(accountPhoto.photoThumbnailUrl);

            requestBuilder = (RequestBuilder<Drawable>) AppUtil.placeholderColor(placeholderColor, requestBuilder);

            // Both callbacks return false, so Glide still sets the loaded image or its error
            // drawable on photoIV itself.
            requestBuilder.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Returning false leaves failure handling to Glide. photoVG is re-enabled so
                    // the slot can be used again.
                    CPhotoActionV v = selfRef.get();
                    if(v!=null && v.binding!=null){
                        v.binding.photoVG.setEnabled(true);
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                    CPhotoActionV v = selfRef.get();
                    if(v!=null){
                        // Storing the loaded drawable turns a tap into change and makes the slot
                        // draggable.
                        v.photoDrawable = resource;
                        v.binding.photoVG.setEnabled(true);
                        v.refreshPhoto();
                    }

                    return false;
                }
            }).into(binding.photoIV);

        } else{
            //The photo is already loaded or there is no photo
            binding.photoVG.setEnabled(true);
        }
    }

}
