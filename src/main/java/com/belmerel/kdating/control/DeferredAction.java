/*
 * Runnable that carries a target, an argument and a kind code, to be run later. Kind 0 adds a
 * no-results AI message to a chat view reached through a weak reference. Every other kind sets a
 * text on a hotel bookmark item and fades it in.
 */
package com.belmerel.kdating.control;

import com.belmerel.kdating.R;
import com.belmerel.kdating.databinding.ViewAgodaHotelBookmarkItemBinding;
import com.belmerel.kdating.model.CStayChatMsg;

import java.lang.ref.WeakReference;

// Delayed work shared by several views; kind selects which action runs.
public final class DeferredAction implements Runnable {
    /**
     * 0 selects the chat message path; every other value selects the bookmark item path.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public DeferredAction(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        String text;
        CAgodaHotelBookmarkItemV bookmarkItemV;
        ViewAgodaHotelBookmarkItemBinding binding;
        switch (kind) {
            case 0:
                // Tells the user that the search found nothing.
                CStayChatV chat = (CStayChatV) this.target;
                // The argument must be a WeakReference to the chat view; the message is dropped if
                // that view has been collected. The target supplies only the context for the
                // string.
                WeakReference owner = (WeakReference) this.argument;
                CStayChatV thiz = (CStayChatV) owner.get();
                if (thiz != null)
                {
                    CStayChatMsg msg = new CStayChatMsg(CStayChatMsg.Role.AI,
                                chat.getContext().getString(R.string.stay_chat_no_results_found));
                    msg.isSent = true;
                    thiz.addChatMessage(msg, true);
                }
                break;
            default:
                // Shows the category name and fades it in.
                bookmarkItemV = (CAgodaHotelBookmarkItemV) this.target;
                text = (String) this.argument;
                binding = bookmarkItemV.binding;
                // A null binding skips the update.
                if (binding != null)
                {
                    binding.categoryL.setText(text);
                    // Only alpha is animated, to 1 over 400 ms, so a label starting below full
                    // opacity fades in.
                    bookmarkItemV.binding.categoryL.animate().alpha(1.0F).setDuration(400L).start();
                }
        }
    }
}
