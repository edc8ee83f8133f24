/*
 * A card for one external media channel. setup loads the thumbnail with Glide behind a placeholder
 * in the channel's average colour, and picks a type icon from channelCode. It fills the title and
 * body from the language entry that getBestLang selects, plus the channel URL. The stuck flags
 * adjust the splitter and padding for cards at the top or bottom of a group, and release cancels
 * the thumbnail load and drops the binding.
 */
package com.belmerel.kdating.control;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.belmerel.kdating.AppUtil;
import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.databinding.ViewExtmediaChannelBinding;
import com.belmerel.kdating.model.CExtmediaCategoryChannel;

public class CExtmediaChannelV extends FrameLayout {


    ///////////////////////////////////////////////////////////////////////////////////
    // Constants and Variables /////////////////////////////////////////////////////


    public ViewExtmediaChannelBinding binding;


    ///////////////////////////////////////////////////////////////////////////////////
    // Constructor /////////////////////////////////////////////////////////////////


    public CExtmediaChannelV(@NonNull Context context) {
        super(context);
        binding = ViewExtmediaChannelBinding
                .inflate((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE), this, true);
    }


    ///////////////////////////////////////////////////////////////////////////////////
    // Regular Methods ////////////////////////////////////////////////////////////


    public void release() {
        // The null check makes a second release a no-op. Glide errors while clearing are ignored,
        // so the binding is still dropped.
        if (binding != null) {
            try {
                Glide.with(this).clear(binding.thumbnailIV);
            } catch (Exception ignored) {}
            binding = null;
        }
    }


    /**
     * Color.parseColor throws IllegalArgumentException when thumbnailAverageColor is not a colour
     * string it accepts, and this happens before into is reached.
     */
    public void setup(@NonNull Context context, @NonNull CApiModel.GetExtmediaOk.Category.Channel channel,
                      boolean isTopStuck, boolean isBottomStuck) {
        ((RequestBuilder)AppUtil.placeholderColor(Color.parseColor(channel.thumbnailAverageColor),
                Glide.with(context).load(channel.thumbnailUrl)))
                .into(binding.thumbnailIV);
        // channelCode 0 은 YouTube
        if (channel.channelCode == 0) {
            binding.typeIV.setImageResource(AppResources.drawable.app_iconset_youtube_26x26);
        }
        else {
            // Any other channel code clears the icon, so none is left over from an earlier setup.
            binding.typeIV.setImageDrawable(null);
        }
        CApiModel.GetExtmediaOk.Category.Channel.Lang lang = new CExtmediaCategoryChannel(channel).getBestLang();
        binding.titleTV.setText(lang.title);
        binding.bodyTV.setText(lang.body);
        binding.urlTV.setText(channel.channelUrl);
        // A hidden splitter keeps its space. A bottom-stuck card gets 30 dp of bottom padding and
        // a top-stuck card 5 dp of top padding; otherwise each is 0.
        binding.splitterV.setVisibility(isBottomStuck ? INVISIBLE : VISIBLE);
        setPadding(0, isTopStuck ? (int)CUtil.getPxFromDp(context, 5) : 0,
                0, isBottomStuck ? (int)CUtil.getPxFromDp(context, 30) : 0);
    }


}
