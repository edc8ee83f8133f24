/*
 * Hosts a chat panel with an AI assistant: a RecyclerView of messages plus an input view, shown
 * and hidden by a vertical slide animation. Sending a user message appends it to the shared
 * messages list, shows a typing row, and posts the recent history to the getStayChatResponse API.
 * The callback hides the typing row, clears the sending flag, and either appends the AI reply or
 * passes it with hotel ids to the delegate. Callbacks reach the view only through weak references
 * and drop any reply whose user message is no longer in the list. The sending flag blocks new
 * sends and retries until a callback or clearChatHistory resets it.
 */
package com.belmerel.kdating.control;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.R;
import com.belmerel.kdating.activity.CMainActivity;
import com.belmerel.kdating.databinding.ViewStayChatBinding;
import com.belmerel.kdating.model.CStayChatMsg;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * This view contains all views related to stay chat.
 */
public class CStayChatV extends FrameLayout implements CStayChatInputV.Delegate, CStayChatMsgItemV.Delegate
{
	public final ViewStayChatBinding binding;
	public final ChatAdapter adapter;
	/**
	 * Backing list for the adapter, kept at no more than 40 entries by addChatMessage. Response
	 * callbacks check whether their user message is still in this list to detect stale replies.
	 */
	public final ArrayList<CStayChatMsg> messages = new ArrayList<>();

	public final WeakReference<CMainActivity> activityRef;
	/**
	 * Set by setup; it is read without a null check when hotel recommendations arrive, so setup
	 * must run before any such response.
	 */
	public WeakReference<Delegate> delegateRef;

	/**
	 * Category code from the most recent toggleExpansion call, sent with every AI request; may be
	 * null.
	 */
	public Integer catCode;

	/**
	 * Message picked from the error dialog; it is read when the retry choice is handled and
	 * cleared afterwards.
	 */
	public CStayChatMsg pendingMessage;
	/**
	 * True while an AI request is outstanding; sendUserMessage and the retry path both refuse to
	 * start another request while it is set.
	 */
	public boolean sending = false;
	/**
	 * While true, the adapter shows one extra typing row after the messages.
	 */
	public boolean aiTyping = false;
	public boolean expanded = false;

	/**
	 * Has three view types: 0 for AI messages in the left layout, 1 for user messages in the right
	 * layout, and 2 for the trailing typing indicator, which exists only while aiTyping is set.
	 */
	public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
	{
		public class ViewHolder extends RecyclerView.ViewHolder
		{
			public ViewHolder(@NonNull View itemView)
			{
				super(itemView);
			}
		}

		@Override
		public int getItemViewType(int position)
		{
			// The typing row sits at index messages.size(); with 3 messages and aiTyping true,
			// position 3 yields type 2 and positions 0 to 2 map to messages.
			if (aiTyping && position >= messages.size()) {
				return 2;
			}

			CStayChatMsg msg = messages.get(position);
			return msg.role == CStayChatMsg.Role.USER ? 1 : 0;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			if (viewType == 2)
			{
				CChatTypingV typingV = new CChatTypingV(parent.getContext());
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				// The typing view is built in code rather than inflated into the parent, so it
				// needs explicit layout params to span the row width.
				typingV.setLayoutParams(params);
				return new ViewHolder(typingV);
			}

			final int itemId = (viewType == 1 ? R.layout.view_stay_chat_msg_right : R.layout.view_stay_chat_msg_left);
			return new ViewHolder(new CStayChatMsgItemV(parent.getContext(), itemId));
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
		{
			// A type 2 row has no message to bind; the typing view is set up again on each bind.
			if (getItemViewType(position) == 2)
			{
				((CChatTypingV) holder.itemView).setup();
				return;
			}

			CStayChatMsgItemV msgV = (CStayChatMsgItemV) holder.itemView;
			msgV.setup(messages.get(position), CStayChatV.this);
		}

		@Override
		public int getItemCount()
		{
			return messages.size() + (aiTyping ? 1 : 0);
		}
	}

	public CStayChatV(@NonNull Context context, @NonNull CMainActivity activity)
	{
		super(context);

		final WeakReference<CStayChatV> thisRef = new WeakReference<>(this);
		CUtil.SingleClickListener singleClickListenerBody = new CUtil.SingleClickListener()
		{
			@Override
			public void onSingleClick(View v)
			{
				CStayChatV thiz = thisRef.get();
				if (thiz == null)
				{
					return;
				}
			}
		};

		this.activityRef = new WeakReference<>(activity);
		// Inflates the layout and attaches it to this FrameLayout; the binding fields can be used
		// from here on.
		binding = ViewStayChatBinding.inflate(LayoutInflater.from(getContext()), this, true);

		binding.messagesSV.setLayoutManager(new LinearLayoutManager(getContext()));
		adapter = new ChatAdapter();
		binding.messagesSV.setAdapter(adapter);
		// Makes this view the input view's delegate, so send taps reach
		// stayChatInputVDidTouchSendB.
		binding.inputV.setup(this);

		// Starts hidden; toggleExpansion makes the panel visible.
		this.setVisibility(GONE);
	}


	public interface Delegate
	{
		/**
		 * The stay chat view did receive several hotel recommendations.
		 *
		 * @param stayChatV The stay chat view.
		 * @param hotelIds Hotel ids.
		 */
		void stayChatVDidReceiveHotelRecommendations(CStayChatV stayChatV, List<Long> hotelIds, CStayChatMsg msgFromAi, boolean searched);
	}

	/**
	 * Set up the view.
	 */
	public void setup(@NonNull Delegate delegate)
	{
		this.delegateRef = new WeakReference<>(delegate);
	}

	/**
	 * Expand or collapse the view by performing an animation.
	 *
	 * @param catCode The category code used when we need to request AI response. NULL is valid.
	 */
	public void toggleExpansion(@Nullable Integer catCode)
	{
		this.toggleExpansion(catCode, null);
	}

	/**
	 * Expand or collapse the view by performing an animation.
	 *
	 * @param catCode The category code used when we need to request AI response. NULL is valid.
	 * @param openRunnable A runnable that will be performed after the view is collapsed by the animation.
	 */
	public void toggleExpansion(@Nullable Integer catCode, @Nullable Runnable openRunnable)
	{
		final WeakReference<CStayChatV> thisRef = new WeakReference<>(this);

		// The category code is replaced on every toggle, collapse included.
		this.catCode = catCode;
		// The state is flipped first, so the branch below handles the new state.
		this.expanded = !expanded;
		if (this.expanded)
		{
			// Expand the view.
			CMainActivity activity;
			this.setVisibility(VISIBLE);

			if ((activity = activityRef.get()) != null)
			{
				// Set to true while the panel is open; the collapse end handler sets it back to
				// false.
				activity.setHideTabBarOnKeyboard(true);
			}

			// Show the welcome message if this is the first time.
			if (messages.isEmpty())
			{
				CStayChatMsg welcomeMsg = new CStayChatMsg(CStayChatMsg.Role.AI, getContext().getString(R.string.stay_chat_welcome));
				welcomeMsg.isSent = true;
				addChatMessage(welcomeMsg, false);
			}

			scrollToBottom(false);

			// A view that has not been laid out yet has height 0, and animateIn would then start
			// at translation 0 with no visible slide. Waiting for the first global layout provides
			// the real height.
			if (getHeight() == 0)
			{
				ViewTreeObserver observer = this.getViewTreeObserver();
				observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
				{
					@Override
					public void onGlobalLayout()
					{
						CStayChatV thiz = thisRef.get();
						if (thiz == null)
						{
							return;
						}

						// The listener removes itself on the first call so the slide-in runs once,
						// not after every later layout pass.
						thiz.getViewTreeObserver().removeOnGlobalLayoutListener(this);
						thiz.animateIn();
					}
				});
			}
			else
			{
				this.animateIn();
			}
		}
		else
		{
			// Collapse the view.
			CMainActivity activity = activityRef.get();
			if (activity != null)
			{
				CUtil.hideSoftKeyboard(activity);
			}

			// Slides the panel up by its full height over 300 ms before it is hidden.
			this.animate()
						.translationY(-this.getHeight())
						.setDuration(300)
						.setListener(new AnimatorListenerAdapter()
						{
							@Override
							public void onAnimationEnd(Animator animation)
							{
								CStayChatV thiz = thisRef.get();
								if (thiz == null)
								{
									return;
								}

								// Hiding the view and resetting its translation leaves it in the
								// state that animateIn expects for the next expansion.
								thiz.setVisibility(GONE);
								thiz.setTranslationY(0);
								thiz.scrollToBottom(false);

								CMainActivity activity = thiz.activityRef.get();
								if (activity != null)
								{
									activity.setHideTabBarOnKeyboard(false);
								}

								// openRunnable runs only at the end of a collapse; on expansion
								// the argument is ignored.
								if (openRunnable != null) {
									openRunnable.run();
								}
							}
						}).start();
		}
	}

	public final void scrollToBottom(boolean animated)
	{
		// Uses the adapter count, so while aiTyping is set the scroll target is the typing row. An
		// empty list is skipped because position -1 is not valid.
		final int itemCount = adapter.getItemCount();
		if (itemCount > 0)
		{
			if (animated)
			{
				binding.messagesSV.smoothScrollToPosition(itemCount - 1);
			}
			else
			{
				binding.messagesSV.scrollToPosition(itemCount - 1);
			}
		}
	}

	/**
	 * Whether the chat view is expanded.
	 *
	 * @return Whether the chat view is expanded.
	 */
	public boolean isExpanded()
	{
		return this.expanded;
	}

	/**
	 * Appends the message and keeps only the newest 40. For example, the 41st add removes index 0;
	 * if that was a user message still awaiting a reply, the reply's callback returns early.
	 */
	public void addChatMessage(CStayChatMsg msg, boolean animated)
	{
		messages.add(msg);
		if (messages.size() > 40)
		{
			messages.remove(0);
		}
		// A full refresh covers both the append and the possible removal at index 0, which shifts
		// every position.
		adapter.notifyDataSetChanged();
		scrollToBottom(animated);
	}

	private void setAiTypingStatus(boolean typing)
	{
		// Returning when nothing changes avoids a needless refresh and scroll.
		if (this.aiTyping == typing)
		{
			return;
		}

		this.aiTyping = typing;
		adapter.notifyDataSetChanged();
		scrollToBottom(true);
	}

	public final void sendUserMessage(String messageText)
	{
		// A second send while a request is outstanding is ignored.
		if (sending)
		{
			return;
		}

		sending = true;
		binding.inputV.setIsSending(true);

		CStayChatMsg userMsg = new CStayChatMsg(CStayChatMsg.Role.USER, messageText);
		addChatMessage(userMsg, true);

		setAiTypingStatus(true);

		requestAiResponse(messageText, userMsg);
	}

	/**
	 * Builds the request from catCode, the message text and the stored history, then updates the
	 * chat from the callbacks. userMsgFromUser must already be in messages, because every callback
	 * drops the reply once that message has left the list.
	 */
	public final void requestAiResponse(final String userMessage, @NonNull final CStayChatMsg userMsgFromUser)
	{
		final WeakReference<CStayChatV> thisRef = new WeakReference<>(this);

		CApiModel.GetStayChatResponseParam param = new CApiModel.GetStayChatResponseParam();
		param.catCode = catCode;
		param.userMessage = userMessage;

		ArrayList<CApiModel.GetStayChatResponseParam.ChatHistoryItem> history = new ArrayList<>();
		// For example, with 45 messages skipCount is 5 and indices 5 to 44 are sent. The history
		// already contains the current user message, which is also sent separately as userMessage.
		int skipCount = Math.max(0, messages.size() - 40);
		for (int i = skipCount; i < messages.size(); i++)
		{
			CStayChatMsg msg = messages.get(i);
			CApiModel.GetStayChatResponseParam.ChatHistoryItem item = new CApiModel.GetStayChatResponseParam.ChatHistoryItem();
			// The enum constant name, such as USER, is sent as the role string.
			item.role = msg.role.name();
			item.text = msg.text;
			history.add(item);
		}
		param.chatHistory = history;

		CWebApiClient.getInstance().callApi("getStayChatResponse", param,
					CApiModel.GetStayChatResponseOk.class,
					new CWebApiClient.CallApiListener()
					{
						@Override
						public void webApiClientApiOk(Object apiOkRes)
						{
							CApiModel.GetStayChatResponseOk res = (CApiModel.GetStayChatResponseOk) apiOkRes;
							CStayChatV thiz = thisRef.get();
							if (thiz == null)
							{
								return;
							}

							// The user message leaves the list when it is trimmed by the
							// 40-message cap or cleared by clearChatHistory; in either case this
							// reply is discarded.
							if (!thiz.messages.contains(userMsgFromUser))
							{
								return;
							}

							clearAiTyping(thiz);
							sending = false;
							binding.inputV.setIsSending(false);
							userMsgFromUser.isSent = true;

							// A null hasPerformedSearch counts as false.
							boolean hasPerformedSearch = (res.hasPerformedSearch != null && res.hasPerformedSearch);
							CStayChatMsg aiMsg = new CStayChatMsg(CStayChatMsg.Role.AI, res.aiMessage);
							aiMsg.isSent = true;

							// When hotel ids are present, the AI message is not added here. It
							// goes to the delegate together with the ids, and nothing is shown if
							// no delegate is alive.
							if (res.recommendedHotelIds != null && !res.recommendedHotelIds.isEmpty())
							{
								ArrayList<Long> hotelIds = new ArrayList<>();
								// Ids arrive as BigInteger and are narrowed with longValue, which
								// keeps only the low 64 bits of larger values.
								for (BigInteger hotelId : res.recommendedHotelIds)
								{
									hotelIds.add(hotelId.longValue());
								}
								Delegate delegate = thiz.delegateRef.get();
								if (delegate != null)
								{
									delegate.stayChatVDidReceiveHotelRecommendations(thiz, hotelIds, aiMsg, hasPerformedSearch);
								}
							}
							else
							{
								thiz.addChatMessage(aiMsg, true);
								// A search that found no hotels gets a follow-up message one
								// second later, unless the user message has left the list in the
								// meantime.
								if (hasPerformedSearch)
								{
									new Handler(Looper.getMainLooper())
												.postDelayed(new Runnable()
												{
													@Override
													public void run()
													{
														CStayChatV thiz2 = thisRef.get();
														if (thiz2 == null || !thiz2.messages.contains(userMsgFromUser))
														{
															return;
														}

														CStayChatMsg msg = new CStayChatMsg(CStayChatMsg.Role.AI, thiz2.getContext().getString(R.string.stay_chat_no_results_found));
														msg.isSent = true;
														thiz2.addChatMessage(msg, true);
													}
												}, 1000);
								}
							}
						}

						@Override
						public boolean webApiClientApiFailure()
						{
							CStayChatV thiz = thisRef.get();
							if (thiz == null)
							{
								return false;
							}

							if (!thiz.messages.contains(userMsgFromUser))
							{
								return false;
							}

							clearAiTyping(thiz);
							sending = false;
							binding.inputV.setIsSending(false);
							// Marks the user message as failed so its row can offer a retry
							// through stayChatMsgItemVDidTouchErrorB.
							userMsgFromUser.hasFailedToSend = true;
							adapter.notifyDataSetChanged();
							return false;
						}

						@Override
						public boolean webApiClientApiError(String errorReason, String errorExtra,
						                                    String title, String desc)
						{
							return false;
						}

						@Override
						public void webApiClientApiUnsuccessful()
						{
							CStayChatV thiz = thisRef.get();
							if (thiz == null)
							{
								return;
							}

							if (!thiz.messages.contains(userMsgFromUser))
							{
								return;
							}

							clearAiTyping(thiz);
							sending = false;
							binding.inputV.setIsSending(false);
							userMsgFromUser.hasFailedToSend = true;
							adapter.notifyDataSetChanged();
						}
					}, false, false, 0, activityRef.get(), activityRef.get().simpleDialogLauncher);
	}

	/**
	 * Static helper that lets the callbacks reset the typing row on the instance taken from the
	 * weak reference.
	 */
	public static void clearAiTyping(CStayChatV stayChatV)
	{
		stayChatV.setAiTypingStatus(false);
	}

	@Override
	public void stayChatInputVDidTouchSendB(CStayChatInputV stayChatInputV)
	{
		String text = stayChatInputV.getText();
		// Text that CUtil.isEmptyStr treats as empty sends nothing and leaves the input unchanged.
		if (CUtil.isEmptyStr(text, true))
		{
			return;
		}

		// The input is cleared before sending, so the field is empty while the reply is awaited.
		stayChatInputV.setText("");
		sendUserMessage(text);
	}

	@Override
	public void stayChatMsgItemVDidTouchSuggestion(CStayChatMsgItemV stayChatMsgItemV, String commentText)
	{
		// The suggestion text is placed in the input field and sent at once; sendUserMessage does
		// not clear the field afterwards.
		binding.inputV.setText(commentText);
		sendUserMessage(commentText);
	}

	@Override
	public void stayChatMsgItemVDidTouchErrorB(CStayChatMsgItemV stayChatMsgItemV)
	{
		WeakReference<CStayChatV> thisRef = new WeakReference<>(this);

		CMainActivity activity = activityRef.get();
		if (activity != null)
		{
			CUtil.hideSoftKeyboard(activity);
		}

		// Stored on the view because the dialog callback runs later and reads it back through the
		// weak reference.
		pendingMessage = stayChatMsgItemV.getChatMsg();

		String[] items =
		{
			getContext().getString(R.string.retry),
			getContext().getString(R.string.dismiss)
		};

		new AlertDialog.Builder(getContext())
			.setItems(items, (dialog, which) ->
			{
				CStayChatV thiz = thisRef.get();
				if (thiz == null)
				{
					return;
				}

				// which follows the order of items, so 0 is Retry and 1 is Dismiss.
				if (which == 0)
				{
					// A retry runs only when no request is outstanding. pendingMessage is cleared
					// either way, so a blocked retry has to be started again from the error
					// button.
					if (thiz.pendingMessage != null && !thiz.sending)
					{
						thiz.sending = true;
						thiz.binding.inputV.setIsSending(true);
						// Clearing the failed state and refreshing removes the error look from the
						// row before the request goes out.
						thiz.pendingMessage.hasFailedToSend = null;
						thiz.adapter.notifyDataSetChanged();
						thiz.setAiTypingStatus(true);
						// The same message object is resent, so it keeps its place in the list and
						// the membership check in the callbacks still matches it.
						thiz.requestAiResponse(thiz.pendingMessage.text, thiz.pendingMessage);
					}
					thiz.pendingMessage = null;
				}
				else
				{
					dialog.dismiss();
				}
			})
			.show();
	}

	public final void animateIn()
	{
		// Starts one full height above its place and slides down to 0 over 300 ms. The null
		// listener drops the collapse listener that the view's shared animator would otherwise
		// still hold.
		this.setTranslationY(-this.getHeight());
		this.animate()
					.translationY(0)
					.setDuration(300)
					.setListener(null).start();
	}

	public void clearChatHistory()
	{
		// Resets the list, the typing row and the sending flag. A reply still in flight is ignored
		// later, because its user message is no longer in the list.
		messages.clear();
		aiTyping = false;
		adapter.notifyDataSetChanged();

		sending = false;
		binding.inputV.setIsSending(false);
	}
}
