/*
 * Shows a chat message's text, with web URLs and phone numbers turned into colored, tappable
 * spans, and copies the text to the clipboard on long press. Construction computes the shared
 * maxWidth once, inflates the binding, attaches the long-click handler and reads the alignment
 * from XML. setup requires that alignment, because setText picks the link color from it. onMeasure
 * caps the width at maxWidth. All callbacks hold the view weakly and stop once release has nulled
 * binding.
 */
package com.belmerel.kdating.control;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.activity.CBaseActivity;
import com.belmerel.kdating.activity.CChatActivity;
import com.belmerel.kdating.activity.CMainActivity;
import com.belmerel.kdating.databinding.ViewChatBubbleTextBinding;

import es.dmoral.toasty.Toasty;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;

/**
 * Compound view of an {@link android.widget.TextView}
 * shown inside {@link CChatBubbleV}.
 *
 * Properties:
 * <ol>
 *     <li>Chat alignment: 0 for left, 1 for right.</li>
 *     <li>Text: nullable.<br>
 *         Setting it automatically triggers {@link Patterns#WEB_URL}
 *         check and {@link Patterns#PHONE} check.
 *     </li>
 * </ol>
 *
 *
 */
public class CChatBubbleTextV extends FrameLayout {

    /**
     * Maximum bubble width, computed once from the portrait screen width.
     */
    public static Integer maxWidth;

    /**
     * Nulled by release; the long-click and span callbacks check it before acting.
     */
    public ViewChatBubbleTextBinding binding;


    public final void initAttributes(Context context, @Nullable AttributeSet attrs) {
        final WeakReference<CChatBubbleTextV> viewRef = new WeakReference<>(this);

        // Static and computed only on the first construction, so every instance shares one cap of
        // 65% of the portrait screen width. Example: 1080 px gives 702. A zero screen width leaves
        // a cap of 0, which onMeasure ignores.
        if (maxWidth == null) {
            maxWidth = (int) (CUtil.portraitScreenWidth * 0.65f);
        }

        // Inflate child views.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.binding = ViewChatBubbleTextBinding.inflate(inflater,this, true);

        binding.bodyTV.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View v) {
                    CChatBubbleTextV actualV = viewRef.get();
                    if (actualV == null) {
                        return false;
                    }
                    if (actualV.binding == null) {
                        return false;
                    }

                    // The clipboard service and the toast use the active chat activity. Without
                    // one the long press is not consumed.
                    Context context = CChatActivity.getActiveActivity();
                    if (context == null) {
                        return false;
                    }

                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

                    // copyText is used unless CUtil.isEmptyStr reports it empty; otherwise the
                    // shown text is copied. The clip label is empty.
                    String textToClipboard = CUtil.isEmptyStr(actualV.copyText, false) ? actualV.text : actualV.copyText;
                    ClipData clip = ClipData.newPlainText("", textToClipboard);
                    clipboard.setPrimaryClip(clip);

                    Toast toast = Toasty.custom(context,
                                    context.getString(AppResources.string.message_copied_to_clipboard),
                                    null,
                                    0xCC000000,
                                    0xFFFFFFFF,
                                    Toast.LENGTH_SHORT,
                                    false,
                                    true);
                    // The toast is moved to the top of the screen, offset 80 dp down.
                    toast.setGravity(Gravity.TOP, 0, (int) CUtil.getPxFromDp(context,80f));
                    toast.show();

                    // Returning true consumes the long press, so no click follows it.
                    return true;
            }
        });

        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, AppResources.styleable.ChatBubbleTextV);
            int chatAlignment = a.getInt(AppResources.styleable.ChatBubbleTextV_chatAlignment, 0);
            a.recycle();

            setChatAlignment(chatAlignment);
        }
    }

    public CChatBubbleTextV(@NonNull Context context) {
        super(context);
        initAttributes(context, null);
    }

    public CChatBubbleTextV(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public CChatBubbleTextV(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }


    /**
     * Null until set from XML or by setChatAlignment; setText and setup both depend on it.
     */
    public Integer chatAlignment;
    /**
     * The last text passed to setText, with null turned into an empty string; setText compares
     * against it to skip re-rendering.
     */
    public String text;

    /**
     * This text is added to clipboard
     * when bodyTV is long clicked; if empty, {@link #text} is used.
     */
    public String copyText;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: with maxWidth 702 and a parent offering 1000, the spec becomes 702 in the same
        // mode. An offer of 500 is left unchanged.
        int oldWidth = MeasureSpec.getSize(widthMeasureSpec);
        if (maxWidth > 0 && maxWidth < oldWidth) {
            int mode = MeasureSpec.getMode(widthMeasureSpec);

            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, mode);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * Only drops the binding, which disables the callbacks; the text already shown stays on
     * screen.
     */
    public void release() {
        binding = null;
    }

    /**
     * Convenience method.
     *
     * {@link #invalidate()} will be safely invoked.
     *
     * @param chatAlignment
     *        0 for left, 1 for right.
     */
    public void setChatAlignment(int chatAlignment) {
        // Repeating the current alignment returns early. The first call always runs because the
        // field starts null.
        if (this.chatAlignment != null) {
            if (this.chatAlignment == chatAlignment) {
                return;
            }
        }

        this.chatAlignment = chatAlignment;

        // Alignment 0 uses the app's text color and 1 uses white; any other value throws.
        switch (chatAlignment) {
            case 0: {
                binding.bodyTV.setTextColor(getContext().getColor(AppResources.color.textColor));
                break;
            }
            case 1: {
                binding.bodyTV.setTextColor(getContext().getColor(android.R.color.white));
                break;
            }
            default: {
                throw new AssertionError("should not reach here.");
            }
        }

        invalidate();
    }

    /**
     * Convenience method.
     *
     * @param text if null, no text will be shown.
     */
    public void setText(@Nullable String text) {
        // Turning null into "" makes null and empty compare equal, so neither triggers a second
        // render.
        if (text == null) {
            text = "";
        }
        if (CUtil.equals(this.text, text)) {
            return;
        }

        this.text = text;

        SpannableString spannableString = new SpannableString(text);
        // Linkify marks URLs and numbers first. The two matcher loops then add custom spans over
        // the matched ranges to set the link color and remove the underline.
        Linkify.addLinks(spannableString, Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);

        int color;
        // The link color depends on alignment, so setText must not run before chatAlignment is
        // set.
        switch (chatAlignment) {
            case 0: {
                color = Color.rgb(0x40, 0x8D, 0xFF);
                break;
            }
            case 1: {
                color = Color.rgb(0xFF, 0xF0, 0x00);
                break;
            }
            default: {
                throw new AssertionError("should not reach here.");
            }
        }

        final int spanColor = color;

        final WeakReference<CChatBubbleTextV> viewRef = new WeakReference<>(this);

        // matchStart and matchEnd are fresh locals in each iteration, so each span opens exactly
        // its own match.
        Matcher matcher1 = Patterns.WEB_URL.matcher(spannableString);
        while (matcher1.find()) {
            int matchStart = matcher1.start();
            int matchEnd = matcher1.end();

            spannableString.setSpan(new ClickableSpan() {
                @Override
                public final void updateDrawState(TextPaint textPaint) {
                    super.updateDrawState(textPaint);
                    textPaint.setColor(spanColor);
                    textPaint.setUnderlineText(false);
                }

                @Override
                public final void onClick(View v) {
                    CChatBubbleTextV actualV = viewRef.get();
                    if (actualV == null) {
                        return;
                    }
                    if (actualV.binding == null) {
                        return;
                    }
                    // URL taps start the activity from the active main activity rather than from
                    // the view's context. When there is none, the tap is dropped.
                    CMainActivity activity = CMainActivity.getActiveActivity();
                    if (activity == null) {
                        return;
                    }

                    String urlString = spannableString.subSequence(matchStart, matchEnd).toString();
                    try {
                        // ACTION_VIEW with no app able to handle it throws
                        // ActivityNotFoundException. That case is logged and reported with an
                        // error dialog.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlString)));
                    }
                    catch (ActivityNotFoundException e) {
                        CUtil.logException(e);
                        // Show dialog here.
                        activity.showSimpleDialog(null,
                                activity.getString(AppResources.string.error),
                                activity.getColor(AppResources.color.errorColor),
                                activity.getString(AppResources.string.unknown_error_desc),
                                activity.defaultActivityLauncher);
                    }
                }
            }, matchStart, matchEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // A range matched by both patterns receives spans from both loops.
        Matcher matcher2 = Patterns.PHONE.matcher(spannableString);
        while (matcher2.find()) {
            int matchStart = matcher2.start();
            int matchEnd = matcher2.end();

            spannableString.setSpan(new ClickableSpan() {
                @Override
                public final void updateDrawState(TextPaint textPaint) {
                    super.updateDrawState(textPaint);
                    textPaint.setColor(spanColor);
                    textPaint.setUnderlineText(false);
                }

                @Override
                public final void onClick(View v) {
                    CChatBubbleTextV actualV = viewRef.get();
                    if (actualV == null) {
                        return;
                    }
                    if (actualV.binding == null) {
                        return;
                    }

                    // Phone taps resolve the activity from the view's own context. Example:
                    // "555-1234" becomes "tel:555-1234". ACTION_DIAL opens the dialer with the
                    // number filled in, without placing the call.
                    CBaseActivity activity = CUtil.getActivity(actualV.getContext(), CBaseActivity.class);
                    if (CUtil.isActivityInvalid(activity)) {
                        return;
                    }

                    String numberString = spannableString.subSequence(matchStart, matchEnd).toString();
                    activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + numberString)));
                }
            }, matchStart, matchEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        binding.bodyTV.setText(spannableString);
        // LinkMovementMethod is needed for the ClickableSpans to receive taps.
        binding.bodyTV.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Convenience method.
     *
     * "this.text" will be safely overwritten.
     * "this.binding.bodyTV" will be safely overwritten.
     *
     * @param text if null, no text will be shown.
     *             see more at {@link CChatBubbleTextV#setText(String)}.
     *
     * @param copyText
     *        see more at {@link CChatBubbleTextV#copyText}.
     */
    public void setup(@Nullable String text, @Nullable String copyText) {
        // copyText is stored before setText, so a new copy text takes effect even when setText
        // returns early for unchanged text.
        if (chatAlignment == null) {
            throw new AssertionError("this.chatAlignment is null.");
        }

        this.copyText = copyText;
        setText(text);
    }

}
