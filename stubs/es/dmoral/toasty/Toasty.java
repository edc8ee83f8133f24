// Stand-in for the unserved library com.github.GrenderG:Toasty: builds a real Toast with a rounded, tinted view.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public final class Toasty {
    private static int textSizeSp = 16;
    private static Typeface typeface;

    private Toasty() {
    }

    /**
     * The returned toast is not shown yet. tintColor fills the background when shouldTint is set;
     * the icon is shown only when withIcon is set and icon is not null.
     */
    @SuppressWarnings("deprecation")
    public static Toast custom(Context context, CharSequence message, Drawable icon, int tintColor,
                               int textColor, int duration, boolean withIcon, boolean shouldTint) {
        float density = context.getResources().getDisplayMetrics().density;
        int padH = Math.round(24 * density);
        int padV = Math.round(12 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padH, padV, padH, padV);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(24 * density);
        background.setColor(shouldTint ? tintColor : 0xFF353A3E);
        layout.setBackground(background);

        // Toasty throws IllegalArgumentException when withIcon is set with a null icon and by
        // default tints the icon with textColor; this stub skips a null icon and leaves the icon's
        // colors untouched.
        if (withIcon && icon != null) {
            ImageView iconView = new ImageView(context);
            iconView.setImageDrawable(icon);
            int size = Math.round(24 * density);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMarginEnd(Math.round(8 * density));
            layout.addView(iconView, params);
        }

        TextView textView = new TextView(context);
        textView.setText(message);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
        layout.addView(textView);

        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(layout);
        return toast;
    }

    /** Settings for later toasts; apply() makes them current. */
    public static final class Config {
        private int textSize = textSizeSp;
        private Typeface toastTypeface = typeface;

        private Config() {
        }

        public static Config getInstance() {
            return new Config();
        }

        public Config setTextSize(int sizeInSp) {
            textSize = sizeInSp;
            return this;
        }

        public Config setToastTypeface(Typeface typeface) {
            toastTypeface = typeface;
            return this;
        }

        public void apply() {
            textSizeSp = textSize;
            typeface = toastTypeface;
        }
    }
}
