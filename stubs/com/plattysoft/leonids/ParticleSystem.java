// Stand-in for the unserved library com.plattysoft.leonids (LeonidsLib): emits a drawable as moving, turning, fading particles.
package com.plattysoft.leonids;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * The particles are drawn by an overlay view added on top of the parent's children. Speeds are in
 * pixels per millisecond in a random direction, rotation speeds in degrees per second, and the
 * emit point is in screen coordinates. The overlay removes itself once emitting has stopped and
 * the last particle has died.
 */
public class ParticleSystem {
    private final ViewGroup parent;
    private final int maxParticles;
    private final Drawable drawable;
    private final long timeToLive;
    private final Random random = new Random();
    private final List<Particle> particles = new ArrayList<>();

    private float minSpeed, maxSpeed;
    private int minInitialRotation, maxInitialRotation;
    private float minRotationSpeed, maxRotationSpeed;
    private long fadeOutDuration;
    private Interpolator fadeOutInterpolator;

    private ParticleField field;
    private ValueAnimator animator;
    private long lastFrameTime;
    private boolean emitting;
    private float emitX, emitY;
    private float particlesPerMs;
    private float pendingParticles;

    public ParticleSystem(ViewGroup parent, int maxParticles, Drawable drawable, long timeToLive) {
        this.parent = parent;
        this.maxParticles = maxParticles;
        this.drawable = drawable;
        this.timeToLive = timeToLive;
    }

    /**
     * Unlike Leonids, whose setSpeedRange converts the values from dp to pixels, this stub uses
     * them as they are, as pixels per millisecond.
     */
    public ParticleSystem setSpeedRange(float minSpeed, float maxSpeed) {
        this.minSpeed = minSpeed;
        this.maxSpeed = maxSpeed;
        return this;
    }

    public ParticleSystem setInitialRotationRange(int minAngle, int maxAngle) {
        this.minInitialRotation = minAngle;
        this.maxInitialRotation = maxAngle;
        return this;
    }

    public ParticleSystem setRotationSpeedRange(float minRotationSpeed, float maxRotationSpeed) {
        this.minRotationSpeed = minRotationSpeed;
        this.maxRotationSpeed = maxRotationSpeed;
        return this;
    }

    /** Each particle fades to transparent over the last milliseconds of its life. */
    public ParticleSystem setFadeOut(long duration, Interpolator interpolator) {
        this.fadeOutDuration = duration;
        this.fadeOutInterpolator = interpolator;
        return this;
    }

    /** Emits particlesPerSecond from the screen point (x, y) until stopEmitting. */
    public void emit(int x, int y, int particlesPerSecond) {
        int[] origin = new int[2];
        parent.getLocationOnScreen(origin);
        emitX = x - origin[0];
        emitY = y - origin[1];
        particlesPerMs = particlesPerSecond / 1000f;
        emitting = true;
        if (field == null) {
            field = new ParticleField();
            parent.addView(field, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Repeats until finish(); only its updates matter, as the clock for the particles.
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(timeToLive);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            lastFrameTime = -1;
            animator.addUpdateListener(animation -> {
                long now = SystemClock.uptimeMillis();
                step(lastFrameTime < 0 ? 0 : now - lastFrameTime);
                lastFrameTime = now;
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (animation == animator) {
                        finish(); // ended by something other than finish()
                    }
                }
            });
            animator.start();
        }
    }

    /** New particles stop; those alive finish their lives. */
    public void stopEmitting() {
        emitting = false;
        if (particles.isEmpty()) {
            finish();
        }
    }

    private void step(long deltaMs) {
        if (emitting) {
            pendingParticles += particlesPerMs * deltaMs;
            while (pendingParticles >= 1f && particles.size() < maxParticles) {
                particles.add(new Particle());
                pendingParticles -= 1f;
            }
            if (particles.size() >= maxParticles) {
                pendingParticles = 0f;
            }
        }
        for (Iterator<Particle> it = particles.iterator(); it.hasNext(); ) {
            Particle particle = it.next();
            particle.age += deltaMs;
            if (particle.age >= timeToLive) {
                it.remove();
            }
        }
        field.invalidate();
        if (!emitting && particles.isEmpty()) {
            finish();
        }
    }

    private void finish() {
        stopAnimator();
        if (field != null) {
            parent.removeView(field);
            field = null;
        }
    }

    private void stopAnimator() {
        ValueAnimator running = animator;
        animator = null;
        if (running != null) {
            running.cancel();
        }
    }

    private float between(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }

    private final class Particle {
        final float startX = emitX, startY = emitY;
        final float speedX, speedY;
        final float startRotation = between(minInitialRotation, maxInitialRotation);
        final float rotationSpeed = between(minRotationSpeed, maxRotationSpeed);
        long age;

        Particle() {
            double direction = random.nextDouble() * 2 * Math.PI;
            float speed = between(minSpeed, maxSpeed);
            speedX = (float) (speed * Math.cos(direction));
            speedY = (float) (speed * Math.sin(direction));
        }

        void draw(Canvas canvas) {
            float alpha = 1f;
            long fadeStart = timeToLive - fadeOutDuration;
            if (fadeOutDuration > 0 && age > fadeStart) {
                float fraction = Math.min(1f, (age - fadeStart) / (float) fadeOutDuration);
                alpha = 1f - (fadeOutInterpolator != null ? fadeOutInterpolator.getInterpolation(fraction) : fraction);
            }
            int halfW = drawable.getIntrinsicWidth() / 2;
            int halfH = drawable.getIntrinsicHeight() / 2;
            canvas.save();
            canvas.translate(startX + speedX * age, startY + speedY * age);
            canvas.rotate(startRotation + rotationSpeed * age / 1000f);
            drawable.setBounds(-halfW, -halfH, halfW, halfH);
            drawable.setAlpha(Math.round(255 * Math.max(0f, alpha)));
            drawable.draw(canvas);
            canvas.restore();
        }
    }

    private final class ParticleField extends View {
        ParticleField() {
            super(parent.getContext());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for (Particle particle : particles) {
                particle.draw(canvas);
            }
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            // A parent taken off screen stops the animation; no particle outlives it.
            particles.clear();
            emitting = false;
            stopAnimator();
        }
    }
}
