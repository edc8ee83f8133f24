/*
 * Shows one row of a latest-chat-messages list and turns row and avatar taps into delegate calls.
 * `setup` fills the avatar, status dot, name, message preview, relative time, unread badge and
 * bottom splitter from one `LatestChatmsg`. Taps on the row and on the profile picture share one
 * listener, which looks up the delegate and forwards the tap. `release` clears the Glide load and
 * drops the binding, so the listener ignores later taps and `setup` cannot be used again.
 */
package com.belmerel.kdating.control;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.belmerel.kdating.AppUtil;
import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.R;
import com.belmerel.kdating.databinding.ViewLatestChatmsgsItemBinding;
import com.belmerel.kdating.model.CMatchedAccount;

import java.lang.ref.WeakReference;

public class CLatestChatmsgsItemV extends LinearLayoutCompat
{
    /**
     * The sender argument lets one delegate serve many rows, for example by reading
     * `getItemIndex()` to find which row was tapped.
     */
    public interface Delegate
    {
        void latestChatmsgsItemVOnClickBody(@NonNull CLatestChatmsgsItemV sender);
        void latestChatmsgsItemVOnClickProfilePicVG(@NonNull CLatestChatmsgsItemV sender);
    }

    /**
     * Set to null by `release`, and the click listener checks for null before touching any view.
     */
    public ViewLatestChatmsgsItemBinding binding;

    /**
     * 5dp converted to pixels once in the constructor; `setup` applies it only when `topPadded` is
     * true and uses 0 otherwise.
     */
    public final int topPaddingPx;

    /**
     * The strong delegate takes precedence, and `delegateRef` is read only when this is null, so
     * passing just a weak reference avoids keeping the delegate alive.
     */
    public Delegate             delegate;
    public WeakReference<Delegate> delegateRef;

    public int itemIndex;

    public int getItemIndex() { return itemIndex; }

    public void release()
    {
        // A second call finds the binding already null and does nothing.
        if(binding != null) {
            try {
                // Any exception from Glide is swallowed so that the binding is still dropped
                // below.
                Glide.with(this).clear(binding.profilePicIV);
            }
            catch(Exception ignored) {}

            binding = null;
        }
    }

    public void setup(@NonNull Context context, @NonNull CApiModel.GetLatestChatmsgsOk.LatestChatmsg matchedAccount, int itemIndex, boolean topPadded, boolean bottomSplitterHidden, @Nullable Delegate delegate, @Nullable WeakReference<Delegate> delegateRef)
    {
        this.itemIndex = itemIndex;

        this.delegate    = delegate;
        this.delegateRef = delegateRef;

        final int topPaddingPx = (topPadded ? this.topPaddingPx : 0);

        binding.getRoot().setPadding(0, topPaddingPx, 0, 0);

        // Wrapped in `CMatchedAccount` for its `isRecentlyMatched` and `isOnline` helpers;
        // `Color.parseColor` on the average colour throws on an unparseable string, and the parsed
        // colour is the placeholder shown while the thumbnail loads.
        final CMatchedAccount cMatchedAccount = new CMatchedAccount(matchedAccount.matchedAccount);

        ((RequestBuilder)AppUtil.placeholderColor(
            Color.parseColor(cMatchedAccount.apiModel.photoAverageColor),
            Glide.with(context).load(matchedAccount.matchedAccount.photoThumbnailUrl)
        )).into(binding.profilePicIV);

        // A recent match outranks online status; neither hides the dot with `INVISIBLE`, which
        // keeps its layout space.
        if(cMatchedAccount.isRecentlyMatched()) {
            binding.onlineOuterVG.setVisibility(View.VISIBLE);
            binding.onlineInnerV.setBackgroundResource(R.drawable.view_new_matches_item_onlineinnerv_background_error);
        }
        else if(CUtil.isTrue(cMatchedAccount.isOnline())) {
            binding.onlineOuterVG.setVisibility(View.VISIBLE);
            binding.onlineInnerV.setBackgroundResource(R.drawable.view_new_matches_item_onlineinnerv_background_success);
        }
        else binding.onlineOuterVG.setVisibility(View.INVISIBLE);

        binding.firstNameTV.setText(matchedAccount.matchedAccount.firstName);

        // Blocked is checked before deleted, so an account with both times shows the blocked text,
        // and either case hides the unread badge.
        if(matchedAccount.accountBlockedTime != null) {
            String chatmsgBody = "‹" + context.getString(R.string.account_blocked_in_latest_chatmsg) + "›";

            binding.chatmsgBodyTV.setText(chatmsgBody);

            String accountBlockedTime = CUtil.getRelativeTime(context, matchedAccount.accountBlockedTime);

            binding.chatmsgCreationTimeTV.setText(accountBlockedTime);

            binding.numUnreadChatmsgTV.setVisibility(View.GONE);
        }
        else if(matchedAccount.accountDeletedTime != null) {
            String chatmsgBody = "‹" + context.getString(R.string.account_deleted_in_latest_chatmsg) + "›";

            binding.chatmsgBodyTV.setText(chatmsgBody);

            String accountDeletedTime = CUtil.getRelativeTime(context, matchedAccount.accountDeletedTime);

            binding.chatmsgCreationTimeTV.setText(accountDeletedTime);

            binding.numUnreadChatmsgTV.setVisibility(View.GONE);
        }
        else {
            // An empty body is shown as the bracketed photo label.
            String chatmsgBody = (CUtil.isEmptyStr(matchedAccount.chatmsgBody, false) ? ("‹" + context.getString(R.string.chat_photo_as_text) + "›") : matchedAccount.chatmsgBody);

            binding.chatmsgBodyTV.setText(chatmsgBody);

            String chatmsgCreationTime = CUtil.getRelativeTime(context, matchedAccount.chatmsgCreationTime);

            binding.chatmsgCreationTimeTV.setText(chatmsgCreationTime);

            // `numUnreadChatmsgs` is unboxed here, so it must be non-null in the normal case.
            if(matchedAccount.numUnreadChatmsgs.intValue() == 0)   binding.numUnreadChatmsgTV.setVisibility(View.GONE);
            else {
                // The badge caps at two characters: 12 shows "9+", 3 shows "3".
                String numUnreadChatmsgs = (matchedAccount.numUnreadChatmsgs.intValue() > 9 ? "9+" : String.valueOf(matchedAccount.numUnreadChatmsgs));

                binding.numUnreadChatmsgTV.setText(numUnreadChatmsgs);

                binding.numUnreadChatmsgTV.setVisibility(View.VISIBLE);
            }
        }

        binding.splitterV.setVisibility((bottomSplitterHidden ? View.GONE : View.VISIBLE));
    }

    /**
     * One listener instance serves both the row and the picture, and it holds the row only weakly.
     */
    private final CUtil.SingleClickListener singleClickListener = new CUtil.SingleClickListener()
    {
        private final WeakReference<CLatestChatmsgsItemV> outerRef = new WeakReference<>(CLatestChatmsgsItemV.this);

        @Override
        public void onSingleClick(View view)
        {
            final CLatestChatmsgsItemV outer = outerRef.get();

            if(outer == null || outer.binding == null)   return;

            Delegate delegate = outer.delegate;

            if(delegate == null && outer.delegateRef != null)   delegate = outer.delegateRef.get();

            // Identity comparison tells the two sources apart; the picture has its own listener,
            // so a tap on it arrives with `profilePicVG` as the view, not the row.
            if(view == outer) {
                if(delegate != null)   delegate.latestChatmsgsItemVOnClickBody(outer);
            }
            else if(view == outer.binding.profilePicVG) {
                CUtil.firebaseLog("CLatestChatmsgsItemV_onClickProfilePicVG", null);

                if(delegate != null)   delegate.latestChatmsgsItemVOnClickProfilePicVG(outer);
            }
        }
    };

    public CLatestChatmsgsItemV(@NonNull Context context)
    {
        super(context);

        // The layout is inflated with `this` as parent and attached, so its children become this
        // view's children and `binding.getRoot()` refers to this layout.
        binding = ViewLatestChatmsgsItemBinding.inflate((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE), this, true);

        this.setOnClickListener(singleClickListener);
        binding.profilePicVG.setOnClickListener(singleClickListener);

        topPaddingPx = (int)CUtil.getPxFromDp(context, 5f);
    }
}
