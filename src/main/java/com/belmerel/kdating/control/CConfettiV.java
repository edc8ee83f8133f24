/*
 * Shows a confetti burst over this layout with the Leonids particle library, one particle system
 * per colour drawable in drawableIds. Each constructor registers a one-shot global layout
 * listener. A startConfetti call made before the first layout only sets startPending, and that
 * listener replays it once, because the burst position depends on the view's on-screen location
 * and width. stopConfetti cancels a pending start and stops every running system, and detaching
 * from the window calls it.
 */
package com.belmerel.kdating.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.AppResources;
import com.plattysoft.leonids.ParticleSystem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

public class CConfettiV extends FrameLayout {


    ///////////////////////////////////////////////////////////////////////////////////
    // Constants and Variables /////////////////////////////////////////////////////


    // 색종이 조각으로 쓰이는 drawable 리소스 ID 목록.
    public final ArrayList<Integer> drawableIds = new ArrayList<>(Arrays.asList(
            AppResources.drawable.app_confetti_f26645,
            AppResources.drawable.app_confetti_ffc75c,
            AppResources.drawable.app_confetti_7bc7a3,
            AppResources.drawable.app_confetti_4dc2d8,
            AppResources.drawable.app_confetti_94648d
    ));

    /**
     * laidOut becomes true on the first global layout and is never reset; startPending records a
     * startConfetti request made before that.
     */
    public boolean laidOut, startPending;
    public final ArrayList<ParticleSystem> particleSystems = new ArrayList<>();


    ///////////////////////////////////////////////////////////////////////////////////
    // Constructor /////////////////////////////////////////////////////////////////


    public CConfettiV(@NonNull Context context) {
        super(context);
        registerLayoutListener();
    }

    public CConfettiV(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        registerLayoutListener();
    }

    public CConfettiV(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        registerLayoutListener();
    }


    ///////////////////////////////////////////////////////////////////////////////////
    // Regular Methods ////////////////////////////////////////////////////////////


    // 레이아웃이 끝나면 대기 중이던 startConfetti 를 실행한다.
    public final void registerLayoutListener() {
        // The listener reaches this view only through a weak reference; if the view has been
        // collected, the callback simply returns.
        WeakReference<CConfettiV> self = new WeakReference<>(this);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                CConfettiV myself = self.get();
                if (myself == null) {
                    return;
                }
                // Removed on the first layout pass so that later layouts do not restart the burst.
                myself.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                myself.laidOut = true;
                if (myself.startPending) {
                    myself.startPending = false;
                    myself.startConfetti();
                }
            }
        });
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Exceptions from stopping the systems are swallowed so that detaching never fails on
        // confetti cleanup.
        try {
            stopConfetti();
        } catch (Exception ignored) {}
    }


    public void startConfetti() {
        if (!laidOut) {
            startPending = true;
            return;
        }
        // Stopping first means a repeated call replaces the running systems instead of piling more
        // on top.
        stopConfetti();
        Context context = getContext();

        // 색갈파들이 나오는 위치를 계산한다.
        int[] hLoc = new int[2];
        getLocationOnScreen(hLoc);
        int s = (int)CUtil.getPxFromDp(context, 10); // 파들의 크기
        // The emitter is centred horizontally on the view and placed 30 dp (via CUtil.getPxFromDp)
        // above its top edge on screen. With the view at screen x 100, width 400 and y 500, and 30
        // dp giving 90 px, the emitter sits at (300, 410).
        int sx = hLoc[0] + getWidth() / 2;
        int sy = hLoc[1] - (int)CUtil.getPxFromDp(context, 30);

        // drawables 에서 Bitmap들을 얻는다.
        for (Integer drawableId : drawableIds) {
            // Each resource must be a BitmapDrawable; its bitmap is scaled to an s by s square so
            // that all colours share one particle size.
            Bitmap bitmap = ((BitmapDrawable)ContextCompat.getDrawable(context, drawableId)).getBitmap();
            bitmap = Bitmap.createScaledBitmap(bitmap, s, s, true);
            Drawable drawable = new BitmapDrawable(getResources(), bitmap);
            // Each system holds at most 30 particles that live 4000 ms, emits 30 per second at the
            // computed point, spins 90 to 180 degrees per second from a random start angle and
            // fades over its last 200 ms. Five colours give up to 150 particles.
            ParticleSystem particleSystem = new ParticleSystem(this, 30, drawable, 4000);
            particleSystem.setSpeedRange(0.1f, 0.25f);
            particleSystem.setRotationSpeedRange(90.0f, 180.0f);
            particleSystem.setInitialRotationRange(0, 360);
            particleSystem.setFadeOut(200, new AccelerateInterpolator());
            particleSystem.emit(sx, sy, 30);
            particleSystems.add(particleSystem);
        }
    }


    public void stopConfetti() {
        startPending = false;
        for (ParticleSystem particleSystem : particleSystems) {
            particleSystem.stopEmitting();
        }
        particleSystems.clear();
    }


}
