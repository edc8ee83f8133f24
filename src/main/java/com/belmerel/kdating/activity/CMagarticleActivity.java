/*
 * Shows one magazine article passed in through the launching intent: a category title, an optional
 * video hero with a play button, the article title, a body built from simple HTML markup, and a
 * footer note. onCreate parses the body's h3 and p elements into Paragraph objects, each with
 * StyleRange entries marking bold and italic runs, and then turns each paragraph into a styled
 * TextView placed after a spacer view. A bookmark tap flips the flag on the shared magarticle
 * object at once and restores it if the server call fails; a successful change is broadcast
 * through LocalMessageManager. When the article has more than one category code, a Handler
 * re-posts a runnable every 5 seconds that cross-fades the title through the codes.
 */
package com.belmerel.kdating.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.bumptech.glide.Glide;
import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.R;
import com.belmerel.kdating.databinding.ActivityMagarticleBinding;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import es.dmoral.toasty.Toasty;

import eu.inloop.localmessagemanager.LocalMessageManager;

public class CMagarticleActivity extends CBaseActivity {
    /**
     * Character range [start, end) within a Paragraph's trimmed text; isBold false means the run
     * is italic.
     */
    public static class StyleRange {
        public int start;
        public int end;
        public boolean isBold;
    }
    /**
     * One parsed h3 or p element, with its markup stripped, its entities unescaped and its ends
     * trimmed.
     */
    public static class Paragraph {
        public ParagraphType type;
        public String text;
        public ArrayList<StyleRange> styleRanges;
    }
    public enum ParagraphType {
        HEADING,
        PARAGRAPH,
    }

    /**
     * Article read from the intent in onCreate; the click listener and the rotation runnable both
     * read and change it.
     */
    public CApiModel.GetMagazineOk.Magarticle magarticle;
    /**
     * Index into magarticle.catCodes of the code shown in titleTV; it starts at 0, matching the
     * first code that onCreate shows.
     */
    public int catCodeIndex;
    /**
     * Created together with handler only when the article has more than one category code;
     * onDestroy removes it from handler.
     */
    public Runnable rotateRunnable;
    public Handler handler;
    /**
     * Hero height for a 16:9 frame at full screen width, e.g. 1080 px wide gives 1080 / 1.777… =
     * 607 px.
     */
    public int heroHeight;
    /**
     * Set to null in onDestroy; every deferred callback checks it before touching views.
     */
    public ActivityMagarticleBinding binding;


    /**
     * Stores the article under the "magarticle" extra key, the same key onCreate reads. The
     * slide-in transition is applied only when the caller is an AppCompatActivity.
     */
    public static void start(@NonNull Context context,
                             @NonNull CApiModel.GetMagazineOk.Magarticle magarticle) {
        Intent intent = new Intent(context, CMagarticleActivity.class);
        intent.putExtra("magarticle", magarticle);
        context.startActivity(intent);

        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in_from_right,
                    R.anim.nothing);
        }
    }

    /**
     * Handles taps on the back, bookmark and play views; each path first checks again that the
     * activity and its binding are still alive.
     */
    public final CUtil.SingleClickListener clickListener =
            new CUtil.SingleClickListener() {
                private final WeakReference weakActivity = new WeakReference<>(CMagarticleActivity.this);

                @Override
                public void onSingleClick(View view) {
                    CMagarticleActivity activity = (CMagarticleActivity) weakActivity.get();
                    if (CUtil.isActivityInvalid(activity) || activity.binding == null) {
                        return;
                    }

                    if (view == activity.binding.backVG) {
                        activity.finish();
                        CMagarticleActivity.overridePendingTransition(activity, false);
                    } else if (view == activity.binding.bookmarkVG) {
                        // The change is shown before the request runs: a null isBookmarked counts
                        // as false, so the first tap adds a bookmark and the icon updates at once.
                        WeakReference activityRef = new WeakReference(activity);
                        Boolean oldIsBookmarked = activity.magarticle.isBookmarked;
                        final boolean isBookmarked = (oldIsBookmarked != null) ? oldIsBookmarked : false;
                        final boolean newIsBookmarked = !isBookmarked;
                        activity.magarticle.isBookmarked = newIsBookmarked;
                        activity.updateBookmarkIcon();
                        CApiModel.SetMagarticleBookmarkedParam requestParams = new CApiModel.SetMagarticleBookmarkedParam();
                        requestParams.magarticleId = activity.magarticle.id;
                        requestParams.isBookmarked = newIsBookmarked;
                        // On success a toast appears and the change is broadcast; on failure the
                        // value captured before the tap is restored.
                        CWebApiClient.getInstance().callApi("setMagarticleBookmarked",
                                requestParams,
                                CApiModel.SetMagarticleBookmarkedOk.class,
                                new CWebApiClient.CallApiListener() {
                                    @Override
                                    public void webApiClientApiOk(Object commandResponse) {
                                        CMagarticleActivity activity = (CMagarticleActivity) activityRef.get();
                                        if (CUtil.isActivityInvalid(activity) || activity.binding == null) {
                                            return;
                                        }

                                        Toast toast = Toasty.custom(activity, activity.getString(newIsBookmarked ? R.string.bookmark_added : R.string.bookmark_removed), null, 0xCC000000, 0xFFFFFFFF, Toast.LENGTH_SHORT, false, true);
                                        // Places the toast at the top of the screen, 82 dp down.
                                        toast.setGravity(Gravity.TOP, 0, (int) CUtil.getPxFromDp(activity, 82));
                                        toast.show();

                                        // The payload map carries the updated article under
                                        // "magarticle", so listeners receive the new isBookmarked
                                        // value.
                                        int msgId = newIsBookmarked ? CMiscTypes.LocalMessageId.didAddMagarticleBookmark : CMiscTypes.LocalMessageId.didRemoveMagarticleBookmark;
                                        HashMap<String, Object> map = new HashMap<>();
                                        map.put("magarticle", activity.magarticle);
                                        LocalMessageManager.getInstance().send(msgId, map);
                                    }

                                    @Override
                                    public void webApiClientApiUnsuccessful() {
                                        CMagarticleActivity activity = (CMagarticleActivity) activityRef.get();
                                        if (CUtil.isActivityInvalid(activity) || activity.binding == null) {
                                            return;
                                        }

                                        // Restores the captured pre-tap value rather than negating
                                        // again, so the flag returns to exactly what it was.
                                        activity.magarticle.isBookmarked = isBookmarked;
                                        activity.updateBookmarkIcon();
                                    }
                                },
                                false,
                                false,
                                0,
                                activity,
                                null);
                    } else if (view == activity.binding.heroPlayVG) {
                        // Plays only when a video URL exists; a missing average color falls back
                        // to black for the video screen.
                        if ((activity.magarticle.video != null) && (activity.magarticle.video.videoUrl != null)) {
                            String videoColor;
                            if (activity.magarticle.video.videoAverageColor != null) {
                                videoColor = activity.magarticle.video.videoAverageColor;
                            } else {
                                videoColor = "#000000";
                            }
                            CYoutubeVideoActivity.start(activity, activity.magarticle.video.videoUrl, videoColor);
                        }
                    }
                }
            };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityMagarticleBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        LinearLayoutCompat v = binding.rootVG;
        // When setup returns false, the rest of onCreate is skipped.
        if (!setup(v, v, true)) {
            return;
        }

        Intent intent = getIntent();
        // Both a missing extra and one that deserializes to null end the activity, so later code
        // can rely on magarticle being non-null.
        if ((intent == null) || !intent.hasExtra("magarticle")) {
            CUtil.logError("CMagarticleActivity::onCreate magarticle is null");
            finish();
            return;
        }

        magarticle = (CApiModel.GetMagazineOk.Magarticle) intent.getSerializableExtra("magarticle");
        if (magarticle == null) {
            CUtil.logError("CMagarticleActivity::onCreate magarticle is null");
            finish();
            return;
        }

        binding.backVG.setOnClickListener(clickListener);
        binding.bookmarkVG.setOnClickListener(clickListener);
        binding.heroPlayVG.setOnClickListener(clickListener);

        // Looks up a string resource by the name "magarticle_cat_code_<code>" for the first code;
        // a null result leaves titleTV with its layout text.
        if ((magarticle.catCodes != null) && !magarticle.catCodes.isEmpty()) {
            String s = CUtil.getLocalizedStringByName(this,
                    "magarticle_cat_code_" + magarticle.catCodes.get(0));
            if (s != null) {
                binding.titleTV.setText(s);
            }
        }

        // The hero is configured only when both a thumbnail URL and an average color exist. An
        // unparsable color is logged, and the sizing and thumbnail load still run.
        if ((magarticle.video != null) && (magarticle.video.videoThumbnailUrl != null)) {
            if (magarticle.video.videoAverageColor != null) {
                try {
                    int bgColor = Color.parseColor(magarticle.video.videoAverageColor);
                    binding.heroSectionVG.setBackgroundColor(bgColor);
                } catch (Exception e) {
                    CUtil.logException(e);
                }

                DisplayMetrics metrics = getResources().getDisplayMetrics();
                heroHeight = (int) ((double) metrics.widthPixels / (16.0 / 9.0));
                ViewGroup.LayoutParams params = binding.heroSectionVG.getLayoutParams();
                params.height = heroHeight;
                binding.heroSectionVG.setLayoutParams(params);

                binding.heroPlayVG.setVisibility(View.VISIBLE);

                Glide.with(this)
                        .load(magarticle.video.videoThumbnailUrl)
                        .into(binding.videoThumbnailIV);
            }
        }

        binding.contentTitleTV.setText(magarticle.title);

        if ((magarticle.body) != null && !magarticle.body.isEmpty()) {
            String body = magarticle.body;

            ArrayList<Paragraph> paragraphs = new ArrayList<>();

            // The backreference \1 makes each closing tag match its opening tag, the lazy .*?
            // stops at the first such close, and DOTALL lets content span newlines. Text outside
            // h3 and p elements is dropped, and these tag names match case-sensitively, unlike the
            // inline pattern.
            Matcher paragraphMatches = Pattern.compile("<(h3|p)>(.*?)</\\1>", Pattern.DOTALL).matcher(body);
            while (paragraphMatches.find()) {
                String tag = paragraphMatches.group(1);
                String content = paragraphMatches.group(2);
                if ((tag == null) || (content == null)) {
                    continue;
                }

                StringBuilder contentText = new StringBuilder();

                ArrayList<StyleRange> styleRanges = new ArrayList<>();

                // Inline b and i runs match case-insensitively. Text before each run has its other
                // tags stripped and is unescaped, and the run's text is then appended while its
                // start and end are recorded, so ranges index the final unescaped text. For
                // example "Hi <b>A&amp;B</b>!" gives "Hi A&B!" with a bold range of 3 to 6.
                Matcher boldMatches = Pattern.compile("<(b|i)>(.*?)</\\1>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(content);
                int textInd = 0;
                while (boldMatches.find()) {
                    String preText = content.substring(textInd, boldMatches.start())
                            .replaceAll("<[^>]+>", "");
                    contentText.append(unescapeHtml(preText));

                    String markTag = boldMatches.group(1);
                    String markContent = boldMatches.group(2);
                    if ((markTag == null) || (markContent == null)) {
                        continue;
                    }
                    markContent = markContent.replaceAll("<[^>]+>", "");
                    markContent = unescapeHtml(markContent);

                    int startIndex = contentText.length();
                    contentText.append(markContent);
                    int endIndex = contentText.length();

                    StyleRange styleRange = new StyleRange();
                    styleRange.start = startIndex;
                    styleRange.end = endIndex;
                    styleRange.isBold = markTag.equalsIgnoreCase("b");
                    styleRanges.add(styleRange);

                    textInd = boldMatches.end();
                }
                // Adds whatever follows the last inline run, or the whole content when there are
                // none.
                String postText = content.substring(textInd).replaceAll("<[^>]+>", "");
                contentText.append(unescapeHtml(postText));

                String fullText = contentText.toString();
                String trimmedText = fullText.trim();
                // The index of the trimmed text equals the count of leading whitespace. Ranges are
                // shifted by it and clamped to [0, length], and ranges left empty are removed. The
                // loop runs backwards so removals don't skip entries. For example "  <b>x</b> "
                // gives "  x ", trimmed to "x" with an offset of 2, so the range 2–3 becomes 0–1.
                int trimOffset = fullText.indexOf(trimmedText);
                for (int k = styleRanges.size() - 1; k >= 0; --k) {
                    StyleRange r = styleRanges.get(k);
                    r.start = Math.max(0, Math.min(r.start - trimOffset, trimmedText.length()));
                    r.end = Math.max(0, Math.min(r.end - trimOffset, trimmedText.length()));
                    if (r.end <= r.start) {
                        styleRanges.remove(k);
                    }
                }

                ParagraphType paragraphType;
                if (tag.equals("h3")) {
                    paragraphType = ParagraphType.HEADING;
                } else {
                    paragraphType = ParagraphType.PARAGRAPH;
                }

                Paragraph paragraph = new Paragraph();
                paragraph.type = paragraphType;
                paragraph.text = trimmedText;
                paragraph.styleRanges = styleRanges;
                paragraphs.add(paragraph);
            }

            // Each paragraph is preceded by a 27 dp blank View, so the first paragraph is also
            // spaced below the title.
            int dividerHeight = (int) CUtil.getPxFromDp(this, 27);
            int lineSpacingExtra = (int) CUtil.getPxFromDp(this, 6);
            int textColor = getColor(R.color.textColor);
            for (int i = 0; i < paragraphs.size(); ++i) {
                Paragraph paragraph = paragraphs.get(i);

                View dividerView = new View(this);
                LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight);
                binding.contentSectionVG.addView(dividerView, dividerParams);

                TextView textView = new TextView(this);
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(textParams);

                textView.setTextColor(textColor);
                // Adds 6 dp between lines while keeping the normal line-height multiplier.
                textView.setLineSpacing(lineSpacingExtra, 1f);
                if (paragraph.type == ParagraphType.HEADING) {
                    // Headings are 18 sp bold and paragraphs 15 sp normal; inline spans then add
                    // bold or italic over the base typeface.
                    textView.setTextSize(18);
                    textView.setTypeface(null, Typeface.BOLD);
                } else {
                    textView.setTextSize(15);
                    textView.setTypeface(null, Typeface.NORMAL);
                }

                SpannableString spanStr = new SpannableString(paragraph.text);
                for (StyleRange styleRange : paragraph.styleRanges) {
                    int style;
                    if (styleRange.isBold) {
                        style = Typeface.BOLD;
                    } else {
                        style = Typeface.ITALIC;
                    }
                    // Ranges were already clamped to the text length, so every span lies inside
                    // paragraph.text.
                    spanStr.setSpan(new StyleSpan(style), styleRange.start, styleRange.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                textView.setText(spanStr);

                binding.contentSectionVG.addView(textView, textParams);
            }
        }

        // The footer note appears only for articles with a video.
        if (magarticle.video == null) {
            binding.footerSectionVG.setVisibility(View.GONE);
        } else {
            String text = getString(R.string.magarticle_ai_summary_from_video);
            binding.footerNoteTV.setText(text);
            binding.footerSectionVG.setVisibility(View.VISIBLE);
        }

        updateBookmarkIcon();

        // Starts the title rotation only when there is more than one category code to cycle
        // through.
        if ((magarticle.catCodes != null) && (magarticle.catCodes.size() > 1)) {
            WeakReference activityRef = new WeakReference(this);
            handler = new Handler();
            rotateRunnable = new Runnable() {
                @Override
                public void run() {
                    CMagarticleActivity activity = (CMagarticleActivity) activityRef.get();
                    if (CUtil.isActivityInvalid(activity) || activity.binding == null) {
                        return;
                    }

                    if ((activity.magarticle.catCodes != null) && (activity.magarticle.catCodes.size() > 1)) {
                        // Wraps around the list, e.g. with 3 codes the index goes 0, 1, 2, 0.
                        activity.catCodeIndex = (activity.catCodeIndex + 1) % activity.magarticle.catCodes.size();
                        String s = CUtil.getLocalizedStringByName(activity,"magarticle_cat_code_" + activity.magarticle.catCodes.get(activity.catCodeIndex));
                        if (s != null) {

                            // Cross-fade: a copy of titleTV holding the old text is laid over it
                            // in titleVG and fades out over 800 ms before it is removed, while
                            // titleTV takes the new text and fades in from alpha 0.
                            TextView clonedView = new TextView(activity);
                            clonedView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            clonedView.setTextColor(activity.binding.titleTV.getCurrentTextColor());
                            clonedView.setTextSize(20);
                            clonedView.setTypeface(null, Typeface.BOLD);
                            clonedView.setGravity(activity.binding.titleTV.getGravity());
                            clonedView.setSingleLine(true);
                            clonedView.setEllipsize(activity.binding.titleTV.getEllipsize());
                            clonedView.setText(activity.binding.titleTV.getText());
                            activity.binding.titleVG.addView(clonedView);

                            activity.binding.titleTV.setText(s);
                            activity.binding.titleTV.setAlpha(0f);
                            activity.binding.titleTV.animate()
                                    .alpha(1f)
                                    .setDuration(800)
                                    .start();

                            clonedView.animate()
                                    .alpha(0f)
                                    .setDuration(800)
                                    .withEndAction(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (activity.binding != null) {
                                                activity.binding.titleVG.removeView(clonedView);
                                            }
                                        }
                                    })
                                    .start();
                        }
                    }

                    // Re-posts even when the lookup returned null, so the rotation keeps going
                    // until onDestroy removes the callback.
                    activity.handler.postDelayed(this, 5000);
                }
            };

            handler.postDelayed(rotateRunnable, 5000);
        }

        binding.bodySV.setup(true, binding.bodyTopCoverV, true, binding.bodyBottomCoverV, null,null,null);
    }

    @Override
    public void onDestroy() {
        // Cancels the pending rotation; clearing binding afterwards makes any callback still in
        // flight return early.
        if ((handler != null) && (rotateRunnable != null)) {
            handler.removeCallbacks(rotateRunnable);
            handler = null;
            rotateRunnable = null;
        }

        binding = null;

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // At the task root the default back handling runs; otherwise the activity finishes with
        // the slide-out transition.
        if (isTaskRoot()) {
            super.onBackPressed();
        } else {
            finish();
            overridePendingTransition(this, false);
        }
    }

    /**
     * Always sets the same gray star, then tints it gold with SRC_IN when bookmarked or clears the
     * tint otherwise. Needs binding and magarticle to be non-null.
     */
    public final void updateBookmarkIcon() {
        binding.bookmarkIV.setImageResource(R.drawable.app_iconset_star_gray_26x26);
        if ((magarticle.isBookmarked != null) && magarticle.isBookmarked) {
            binding.bookmarkIV.setColorFilter(getColor(R.color.goldForegroundColor), PorterDuff.Mode.SRC_IN);
        } else {
            binding.bookmarkIV.clearColorFilter();
        }
    }

    /**
     * true slides in from the right, as start does; false slides out to the right when closing.
     */
    public static void overridePendingTransition(@NonNull AppCompatActivity activity,
                                                 boolean doEnter) {
        if (doEnter) {
            activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.nothing);
        } else {
            activity.overridePendingTransition(R.anim.nothing, R.anim.slide_out_to_right);
        }
    }

    /**
     * Handles only these five entities. &amp; is replaced last, so "&amp;lt;" becomes "&lt;" and
     * not "<".
     */
    public static String unescapeHtml(String s) {
        s = s.replace("&nbsp;", " ");
        s = s.replace("&lt;", "<");
        s = s.replace("&gt;", ">");
        s = s.replace("&quot;", "\"");
        s = s.replace("&amp;", "&");
        return s;
    }
}
