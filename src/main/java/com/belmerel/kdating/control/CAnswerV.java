/*
 * Shows an account's non-deleted questions one page at a time, collects a yes or no answer for
 * each, and hands all answers to a delegate after the last one. setup filters the questions, hides
 * and disables the content, then on first layout fades the view in and sends every question body
 * for translation. showQuestionsIfReady runs after each translation callback and once directly;
 * only when every item is marked translated does it position the header, pager and buttons from
 * the view height and build one page view per question. Clicks go through onAnswerSelected, which
 * records an answer, plays a ripple, and either advances the pager or notifies the delegate and
 * fades the view out. Callbacks hold weak references and treat a null binding, set in
 * onDetachedFromWindow, as the view being gone.
 */
package com.belmerel.kdating.control;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CGoogleTranslator;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.activity.ReleaseConsumer;
import com.belmerel.kdating.databinding.ViewAnswerBinding;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class CAnswerV extends FrameLayout
{
	public static final int DEFAULT_INDEX = 0;

	/**
	 * Called once from onAnswerSelected after the last page is answered, with the same ids and
	 * account given to setup and the live answers list.
	 */
	public interface Delegate
	{
		void answerVComplete(@Nullable BigInteger userId, @Nullable BigInteger partnerId, @NonNull CApiModel.Account account, @NonNull List<CApiModel.AddMatchreqParam.Answer> answerList);
	}
	/**
	 * Translation state of one question; translated turns true on failure as well as success so
	 * the readiness check can finish, and translatedBody stays null when no translation is used.
	 */
	public static class QuestionInfo
	{
		public CApiModel.Question question;
		public boolean translated;
		public String translatedBody;
	}

	/**
	 * The strong delegate wins; delegateRef is read only when delegate is null.
	 */
	public Delegate delegate;
	public WeakReference<Delegate> delegateRef;

	public BigInteger userId;
	public BigInteger partnerId;
	public CApiModel.Account account;
	/**
	 * Pager page index maps directly onto this list, so its order is the order questions are
	 * asked.
	 */
	public final ArrayList<CApiModel.Question> questions = new ArrayList<>();
	/**
	 * Filled on first layout in the same order as questions.
	 */
	public final ArrayList<QuestionInfo> questionInfos = new ArrayList<>();
	/**
	 * Set once by showQuestionsIfReady so later calls return true without rebuilding the layout or
	 * pages.
	 */
	public boolean questionsShown;
	/**
	 * One Answer is appended per selection, in page order.
	 */
	public final ArrayList<CApiModel.AddMatchreqParam.Answer> answers = new ArrayList<>();
	public ViewAnswerBinding binding;
	/**
	 * Page views served by pagerAdapter; released and cleared on detach.
	 */
	public final ArrayList<View> questionViews = new ArrayList<>();

	public CAnswerV(@NonNull Context context)
	{
		super(context);
		inflateLayout(context);
	}

	public CAnswerV(@NonNull Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);
		inflateLayout(context);
	}

	public CAnswerV(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		inflateLayout(context);
	}

	/**
	 * Runs after super(), when field initializers such as clickListener already exist; icon and
	 * text of each choice share one listener and give the same answer code.
	 */
	public final void inflateLayout(Context context)
	{
		binding = ViewAnswerBinding.inflate((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE), this, true);
		binding.yesIconVG.setOnClickListener(clickListener);
		binding.yesTextTV.setOnClickListener(clickListener);
		binding.noIconVG.setOnClickListener(clickListener);
		binding.noTextTV.setOnClickListener(clickListener);
	}

	@Override
	public void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		if (binding != null)
		{
			// Translations still pending after layout mean the HUD is up; later callbacks cannot hide it.
			if (!questionsShown && !questionInfos.isEmpty())
			{
				CUtil.hideHud();
			}
			try
			{
				// Any exception while releasing is swallowed so binding is still cleared below.
				questionViews.forEach(new ReleaseConsumer(16));
				questionViews.clear();
			}
			catch (Exception ignored)
			{}
			binding = null;
		}
	}

	/**
	 * Requires binding from the constructor and at least one non-deleted question in
	 * account.questionList; questions is appended to, not cleared.
	 */
	public void setup(@Nullable BigInteger userId, @Nullable BigInteger partnerId, @NonNull CApiModel.Account account, @Nullable Delegate delegate, @Nullable WeakReference<Delegate> delegateRef)
	{
		final WeakReference<CAnswerV> reference = new WeakReference<>(this);
		this.userId = userId;
		this.partnerId = partnerId;
		this.account = account;
		this.delegate = delegate;
		this.delegateRef = delegateRef;
		for (CApiModel.Question question : this.account.questionList)
		{
			if (!question.isDeleted)
			{
				questions.add(question);
			}
		}
		if (questions.isEmpty())
		{
			// An Error rather than an exception, thrown when every question is deleted or the list
			// is empty.
			throw new AssertionError("this.questionList.size() == 0");
		}
		// The whole view is transparent, ignores touches and is disabled until the fade-in ends;
		// the question content stays hidden until translations finish.
		binding.questionsIndVG.setVisibility(INVISIBLE);
		binding.headerTV.setVisibility(INVISIBLE);
		binding.questionsVP.setVisibility(INVISIBLE);
		binding.yesNoVG.setVisibility(INVISIBLE);
		setOnTouchListener(CUtil.ignoringTouchListener);
		setAlpha(0.0f);
		CUtil.setViewEnabledRecursively(this, false);
		// Waiting for layout gives showQuestionsIfReady a real getHeight to position from; the
		// listener removes itself so this runs only once.
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			@Override
			public final void onGlobalLayout()
			{
				final CAnswerV view = reference.get();
				if ((view != null) && (view.binding != null))
				{
					view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					view.animate().alpha(1.0f).setDuration(250).setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new AnimatorListenerAdapter()
					{
						@Override
						public final void onAnimationEnd(Animator animation)
						{
							CAnswerV view = reference.get();
							if ((view != null) && (view.binding != null))
							{
								// Input comes back only after the fade-in, even if the questions
								// are still hidden.
								CUtil.setViewEnabledRecursively(view, true);
							}
						}
					});
					ArrayList<QuestionInfo> questionInfos = view.questionInfos;
					final WeakReference<CAnswerV> viewRef = new WeakReference<>(view);
					final String transTargetLangCode = CUtil.getTransTargetLangCode(2);
					CGoogleTranslator translator = CGoogleTranslator.getInstance();
					for (CApiModel.Question question : view.questions)
					{
						QuestionInfo questionInfo = new QuestionInfo();
						questionInfo.question = question;
						questionInfos.add(questionInfo);
					}
					// Questions are shown once every translation has finished, successfully or not
					for (QuestionInfo questionInfo : questionInfos)
					{
						// Each callback captures its own questionInfo, so results land on the
						// right item whatever order they arrive in.
						translator.translate(questionInfo.question.body, transTargetLangCode, null, 0, new CGoogleTranslator.TranslateListener()
						{
							@Override
							public final void googleTranslatorOnFailure()
							{
								CAnswerV view = viewRef.get();
								if ((view != null) && (view.binding != null))
								{
									questionInfo.translated = true;
									view.showQuestionsIfReady();
								}
							}

							@Override
							public final void googleTranslatorOnSuccess(String translatedText, String sourceLanguageCode)
							{
								CAnswerV view = viewRef.get();
								if ((view != null) && (view.binding != null))
								{
									// When the detected source language equals the target,
									// translatedBody stays null and the original body is shown.
									boolean equals = sourceLanguageCode.equals(transTargetLangCode);
									if (!equals)
									{
										questionInfo.translatedBody = translatedText;
									}
									questionInfo.translated = true;
									view.showQuestionsIfReady();
								}
							}
						});
					}
					// After all requests are issued, checks once directly: if every item is
					// already marked the questions show now, otherwise the HUD is shown and the
					// call from the last callback hides it.
					if (!view.showQuestionsIfReady())
					{
						CUtil.showHud(view.getContext(), 0);
					}
				}
			}
		});
	}

	/**
	 * Returns false while any item is untranslated; an empty questionInfos counts as ready.
	 */
	public final boolean showQuestionsIfReady()
	{
		if (questionsShown)
		{
			return true;
		}
		for (QuestionInfo questionInfo : questionInfos)
		{
			if (!questionInfo.translated)
			{
				return false;
			}
		}
		CUtil.hideHud();
		questionsShown = true;
		binding.questionsIndVG.setVisibility(VISIBLE);
		binding.headerTV.setVisibility(VISIBLE);
		binding.questionsVP.setVisibility(VISIBLE);
		binding.yesNoVG.setVisibility(VISIBLE);
		final Context context = getContext();
		final int height = getHeight();
		// The {NAME} placeholder in the resource string is replaced with the partner's first name.
		binding.headerTV.setText(context.getString(AppResources.string.personal_questions_of_someone).replace("{NAME}", account.profile.firstName));
		FrameLayout.LayoutParams layoutParams = (LayoutParams)binding.headerTV.getLayoutParams();
		// Header top sits 30% of the height above the middle; for height 1000 this is 500 - 300 =
		// 200.
		layoutParams.topMargin = (int)((height) / 2.0f - (0.3f * height));
		final int headerBottom = layoutParams.topMargin + binding.headerTV.getHeight();
		binding.headerTV.setLayoutParams(layoutParams);
		// Buttons start 25% below the middle, clamped so they end 40 px above the bottom; height
		// 1000 gives 750, and with buttons 250 high the limit 710 wins.
		int yesNoTop = (int)((height) / 2.0f + (0.25f * height));
		int maxYesNoTop = height - 40 - binding.yesNoVG.getHeight();
		if (yesNoTop > maxYesNoTop)
		{
			yesNoTop = maxYesNoTop;
		}
		layoutParams = (LayoutParams)binding.yesNoVG.getLayoutParams();
		layoutParams.topMargin = yesNoTop;
		binding.yesNoVG.setLayoutParams(layoutParams);
		layoutParams = (LayoutParams)binding.questionsVP.getLayoutParams();
		// Pager fills the gap: top is header bottom plus 20dp, height reaches to 30dp above the
		// buttons; header bottom 260, density 2 and yesNoTop 710 give top 300 and height 710 - 60
		// - 300 = 350.
		layoutParams.topMargin = headerBottom + (int)CUtil.getPxFromDp(context, 20);
		layoutParams.height = yesNoTop - (int)CUtil.getPxFromDp(context, 30) - layoutParams.topMargin;
		binding.questionsVP.setLayoutParams(layoutParams);
		binding.questionsVP.ignoresTouchEvents = true;
		for (QuestionInfo questionInfo : questionInfos)
		{
			// Falls back to the original body when translatedBody is empty.
			CAnswerQuestionsItemV itemV = new CAnswerQuestionsItemV(context, CUtil.isEmptyStr(questionInfo.translatedBody, false) ? questionInfo.question.body : questionInfo.translatedBody);
			questionViews.add(itemV);
		}
		binding.questionsVP.setAdapter(pagerAdapter);
		binding.questionsIndDI.attachTo(binding.questionsVP);
		// The indicator is hidden when there is only one question.
		binding.questionsIndDI.setVisibility(questionInfos.size() < 2 ? INVISIBLE : VISIBLE);
		return true;
	}

	/**
	 * selectedIndex 0 means yes and 1 means no and is stored as answerCode; with 3 questions on
	 * page 2, nextIndex is 3, equal to the size, so this answer is the last.
	 */
	public static void onAnswerSelected(final CAnswerV view, int selectedIndex)
	{
		final List<CApiModel.AddMatchreqParam.Answer> answerList = view.answers;
		final WeakReference<CAnswerV> viewRef = new WeakReference<>(view);
		final Context context = view.getContext();
		int pageIndex = view.binding.questionsVP.getCurrentItem();
		if (!(pageIndex < view.questions.size()))
		{
			throw new AssertionError("!(pageIndex < this.questionList.size())");
		}
		final int nextIndex = (pageIndex + 1);
		boolean isLast = (nextIndex == view.questions.size());
		CApiModel.Question question = view.questions.get(pageIndex);
		CApiModel.AddMatchreqParam.Answer answer = new CApiModel.AddMatchreqParam.Answer();
		answer.questionId = question.id;
		answer.answerCode = selectedIndex;
		answerList.add(answer);
		final int[] viewLoc = new int[2];
		view.getLocationOnScreen(viewLoc);
		// A circle the size of the tapped icon is placed at the icon's offset within this view,
		// added at index 0 so it draws behind the other children, then grows to 1.5x while fading
		// over 700 ms and removes itself.
		if (selectedIndex == 0)
		{
			final int[] iconLoc = new int[2];
			view.binding.yesIconVG.getLocationOnScreen(iconLoc);
			int leftMargin = iconLoc[0] - viewLoc[0];
			int topMargin = iconLoc[1] - viewLoc[1];
			final CCircleBgrView circle = new CCircleBgrView(context);
			circle.setCircleBgrColor(0xCC_51_DC_8E);
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(view.binding.yesIconVG.getWidth(), view.binding.yesIconVG.getHeight());
			layoutParams.leftMargin = leftMargin;
			layoutParams.topMargin = topMargin;
			layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
			view.binding.getRoot().addView(circle, 0, layoutParams);
			circle.animate().scaleX(1.5f).scaleY(1.5f).alpha(0.0f).setDuration(700).withEndAction(new Runnable()
			{
				@Override
				public final void run()
				{
					CUtil.removeFromParentView(circle);
				}
			});
		}
		else
		{
			final int[] iconLoc = new int[2];
			view.binding.noIconVG.getLocationOnScreen(iconLoc);
			int leftMargin = iconLoc[0] - viewLoc[0];
			int topMargin = iconLoc[1] - viewLoc[1];
			final CCircleBgrView circle = new CCircleBgrView(context);
			circle.setCircleBgrColor(0xCC_EF_4B_5F);
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(view.binding.noIconVG.getWidth(), view.binding.noIconVG.getHeight());
			layoutParams.leftMargin = leftMargin;
			layoutParams.topMargin = topMargin;
			layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
			view.binding.getRoot().addView(circle, 0, layoutParams);
			circle.animate().scaleX(1.5f).scaleY(1.5f).alpha(0.0f).setDuration(700).withEndAction(new Runnable()
			{
				@Override
				public final void run()
				{
					CUtil.removeFromParentView(circle);
				}
			});
		}
		// Disabling the buttons blocks a second answer for the same page until the next page is
		// shown or the view leaves.
		CUtil.setViewEnabledRecursively(view.binding.yesNoVG, false);
		if (isLast)
		{
			Delegate d = view.delegate;
			if (d == null)
			{
				if (view.delegateRef != null)
				{
					d = view.delegateRef.get();
				}
			}
			if (d != null)
			{
				// The delegate gets the live answers list, before the fade-out starts.
				d.answerVComplete(view.userId, view.partnerId, view.account, answerList);
			}
			// After a 250 ms fade the view removes itself, which detaches it when it is in a
			// window and triggers the cleanup in onDetachedFromWindow.
			view.animate().alpha(0.0f).setDuration(250).withEndAction(new Runnable()
			{
				@Override
				public final void run()
				{
					CAnswerV view = viewRef.get();
					if ((view == null) || (view.binding == null))
					{
						return;
					}
					CUtil.removeFromParentView(view);
				}
			}).start();
		}
		else
		{
			// Buttons are re-enabled 300 ms later from the posted runnable, unless the view is
			// gone by then.
			view.binding.questionsVP.setCurrentItem(nextIndex, true);
			// Re-enable the buttons once the page change has settled
			CUtil.handler.postDelayed(new Runnable()
			{
				@Override
				public final void run()
				{
					CAnswerV view = viewRef.get();
					if ((view == null) || (view.binding == null))
					{
						return;
					}
					CUtil.setViewEnabledRecursively(view.binding.yesNoVG, true);
				}
			}, 300);
		}
	}

	/**
	 * Clicks on any view other than the four choice targets are ignored.
	 */
	public final CUtil.SingleClickListener clickListener = new CUtil.SingleClickListener()
	{
		private final WeakReference<CAnswerV> viewRef = new WeakReference<>(CAnswerV.this);
		@Override
		public final void onSingleClick(View v)
		{
			CAnswerV view = viewRef.get();
			if ((view == null) || (view.binding == null))
			{
				return;
			}
			if ((v == view.binding.yesIconVG) || (v == view.binding.yesTextTV))
			{
				onAnswerSelected(view, 0);
			}
			else
			{
				if ((v == view.binding.noIconVG) || (v == view.binding.noTextTV))
				{
					onAnswerSelected(view, 1);
				}
			}
		}
	};

	/**
	 * Pages are the prebuilt questionViews; count is 0 once the owning view has been collected.
	 */
	public final PagerAdapter pagerAdapter = new PagerAdapter()
	{
		private final WeakReference<CAnswerV> viewRef = new WeakReference<>(CAnswerV.this);
		@Override
		public final int getCount()
		{
			CAnswerV view = viewRef.get();
			if (view == null)
			{
				return 0;
			}
			return view.questionViews.size();
		}

		@Override
		public final boolean isViewFromObject(@NonNull View view, @NonNull Object object)
		{
			return (view == object);
		}

		@Override
		public final Object instantiateItem(@NonNull ViewGroup container, int position)
		{
			CAnswerV view = viewRef.get();
			if (view == null)
			{
				return null;
			}
			View v = view.questionViews.get(position);

			// A View can have only one parent, and adding one that still has a parent throws, so
			// it is detached first.
			CUtil.removeFromParentView(v);
			container.addView(v);
			return v;
		}

		// Nothing is removed here; instantiateItem detaches a view before adding it again, and
		// questionViews keeps the views until detach.
		@Override
		public final void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object)
		{}
	};
}
