/*
 * Shows a modal, non-cancellable dialog with a transparent background over a dimmed screen,
 * displaying one animated icon. The constructor inflates the layout, chooses the icon and animator
 * by hud type, and configures the dialog window. show starts the animator and displays the dialog,
 * and hide removes the animator's listeners, cancels it and dismisses the dialog. Both act only
 * when the context is an AppCompatActivity, and each does nothing when the dialog is already in
 * the state it would produce.
 */
package com.belmerel.kdating.control;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.animation.Animator;
import androidx.core.animation.LinearInterpolator;
import androidx.core.animation.ObjectAnimator;
import androidx.core.animation.ValueAnimator;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.CUtil;

public class CHud {
    /**
     * The only type with its own branch; any other value gets the tinted repeat icon that spins.
     */
    public final static int heartType = 0;

    public final Animator animator;
    public final Context context;
    public final int hudType;
    /**
     * Stays null when the dialog has no window, and show and hide then do nothing.
     */
    public Dialog dialog;

    public Context getContext() { return context; }
    public int getHudType() { return hudType; }

    public CHud(@NonNull Context context, int hudType) {
        super();
        this.context = context;
        this.hudType = hudType;

        LayoutInflater factory = LayoutInflater.from(context);
        View view = factory.inflate(AppResources.layout.activity_hud, null);
        ImageView iconIV = view.findViewById(AppResources.id.iconIV);

        if (hudType == heartType) {
            iconIV.setImageResource(AppResources.drawable.app_hud_heart);
            animator = CUtil.createHearbitAnimator(iconIV, false);
        } else {
            iconIV.setImageResource(AppResources.drawable.app_iconset_repeat_40x40);
            iconIV.setColorFilter(
                context.getColor(AppResources.color.profileRevertColor)
                , PorterDuff.Mode.SRC_IN);
            // One full counter-clockwise turn every 500 ms, repeated forever with a linear
            // interpolator, so the spin runs at a steady speed with no pause between turns.
            ObjectAnimator _animator = ObjectAnimator.ofFloat(iconIV, "rotation", 0f, -360f);
            _animator.setDuration(500);
            _animator.setRepeatCount(ValueAnimator.INFINITE);
            _animator.setInterpolator(new LinearInterpolator());
            animator = _animator;
        }

        Dialog tempDialog = new Dialog(context, AppResources.style.hudActivityTheme);
        tempDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = tempDialog.getWindow();
        // Returning here leaves dialog null, although animator has already been created.
        if (window == null) { return; }
        // A transparent window background, so only the icon layout appears over the dimmed screen.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        tempDialog.setCancelable(false);
        tempDialog.setContentView(view);

        WindowManager.LayoutParams p = window.getAttributes();
        // Sets the dim to 30 percent; it takes effect together with the FLAG_DIM_BEHIND flag added
        // above.
        p.dimAmount = 0.3f;
        window.setAttributes(p);

        dialog = tempDialog;
    }

    public void show() {
        // Works only with an activity context that is neither finishing nor destroyed. Otherwise
        // show is skipped silently; hide still dismisses while the activity is finishing.
        if (!(context instanceof AppCompatActivity)) { return; }
        final AppCompatActivity activity = (AppCompatActivity) context;
        if (activity.isFinishing() || activity.isDestroyed()) { return; }

        if (dialog == null || dialog.isShowing()) return;
        // Started before the dialog shows, so the icon is already moving when the dialog appears.
        animator.start();
        dialog.show();
    }

    public void hide() {
        if (!(context instanceof AppCompatActivity)) { return; }
        final AppCompatActivity activity = (AppCompatActivity) context;
        if (activity.isDestroyed()) { return; }

        if (dialog == null || !dialog.isShowing()) return;
        // dismiss can throw IllegalArgumentException when the window is no longer attached to the
        // window manager; catching it means hide never throws for that reason.
        try {
            // The heartbeat restarts itself on end, cancel included, unless its listener goes first.
            animator.removeAllListeners();
            animator.cancel();
            dialog.dismiss();
        }  catch (IllegalArgumentException ignored) {
            // No error.
        }
    }
}
