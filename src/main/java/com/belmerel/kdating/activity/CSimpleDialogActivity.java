/*
 * A generic modal dialog built entirely from a Serializable Options object: optional icon, title,
 * description, a text input with length bounds, and one inflated button per ButtonItem. onCreate
 * hides absent sections and keeps the spacer that fits whether earlier sections are visible, then
 * attaches a single click listener to the background, the card and every button. A button tap
 * reports ActionData_ItemSelected with the item id and the input text, if shown, and closes only
 * when the item asks for it; back press reports backPressed. A button whose id is "done" is
 * enabled only while the input length lies within bounds, rechecked after each edit.
 * activeInstance tracks the dialog currently alive.
 */
package com.belmerel.kdating.activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.databinding.ActivitySimpleDialogBinding;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * A reusable dialog activity whose content and buttons come only from the Options extra, with
 * selections returned as action data.
 */
public class CSimpleDialogActivity extends CBaseActivity
{
	////////////////////////////////////////////////////////////////////////////////////////////////
	// Required Options
	////////////////////////////////////////////////////////////////////////////////////////////////

	public static class ButtonItem implements Serializable {
		/**
		 * Returned as the selection result. The id "done" marks the button that updateDoneButton
		 * enables or disables; the default "" never matches it.
		 */
		public Object itemId = "";
		public String title;
		/**
		 * An ARGB value passed to setTextColor, so leaving it at 0 makes the title fully
		 * transparent.
		 */
		public int titleColor;
		/**
		 * Applied in dp units through TypedValue.COMPLEX_UNIT_DIP.
		 */
		public float titleFontSize = 15;
		public int titleFontStyle = Typeface.BOLD;
		/**
		 * When false, the click is still reported through setActionData but the dialog stays open.
		 */
		public boolean autoDismissOnTouch;
	}

	/**
	 * Every section is optional; a null field hides its view in onCreate.
	 */
	public static class Options implements Serializable
	{
		// body (all optional)
		// ---------------------------
		//  1) Dialog message is shown if not null.
		//  2) Input field is shown if placeholder, min-length and max-length are all not-null. (All other fields further below are optional.)

		public @Nullable String dialogId;

		public @Nullable String dialogTitle;
		public @Nullable Integer dialogTitleColor;

		public @Nullable String dialogDesc;
		/**
		 * Opaque ARGB default, applied only when dialogDesc is shown.
		 */
		public @Nullable Integer dialogDescColor = 0xFF22242A;

		public @Nullable String inputPlaceholder;
		/**
		 * Inclusive bounds on input length. inputMaxLen also caps the field itself, so only the
		 * lower bound can disable the done button while typing.
		 */
		public @Nullable Integer inputMinLen;
		public @Nullable Integer inputMaxLen;

		// buttons
		// ---------------------------
		// Pass null button list to not show buttons at all.

		public @Nullable List<ButtonItem> buttonItemList;

		// icon
		// ---------------------------
		// Pass null icon image to not show at all.

		public @Nullable Integer iconImage;
		/**
		 * A color resource id, not a color value; it is resolved with getColor and drawn as a
		 * fully rounded background behind the icon.
		 */
		public @Nullable Integer iconBgrColorId;

		// other
		// ---------------------------

		public boolean autoDismissOnTouchBgr = true;
		/**
		 * When true, back presses are swallowed entirely, even when this is the task root.
		 */
		public boolean doNotDismissOnBackPressed = false;
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	// Static
	////////////////////////////////////////////////////////////////////////////////////////////////

	public static CSimpleDialogActivity activeInstance = null;

	/**
	 * Returns null when the instance is invalid or its binding was already cleared, so callers get
	 * only a usable dialog.
	 */
	public static @Nullable CSimpleDialogActivity getActiveActivity() {
		CSimpleDialogActivity activity = activeInstance;
		if(CUtil.isActivityInvalid(activity)) {
			return null;
		}
		if(activity.binding == null) {
			return null;
		}
		return activity;
	}

	public static void overridePendingTransition(@NonNull Activity activity, boolean open)
	{
		if(open) {
			activity.overridePendingTransition(AppResources.anim.fade_in, AppResources.anim.nothing);
		}
		else {
			activity.overridePendingTransition(AppResources.anim.nothing, AppResources.anim.fade_out);
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	// Members
	////////////////////////////////////////////////////////////////////////////////////////////////

	public @Nullable String getDialogId() {
		return this.options.dialogId;
	}

	/**
	 * Enables the button whose ButtonItem has the id "done" only while the text length is within
	 * the bounds, dimming it to half alpha otherwise. With min 2 and max 20, "a" disables it and
	 * "ab" enables it. It does nothing without input bounds, buttons or a "done" item.
	 */
	public final void updateDoneButton(String text)
	{
		if((this.options == null) || (this.options.inputMinLen == null) || (this.options.inputMaxLen == null)) {
			return;
		}
		if(this.options.buttonItemList == null) {
			return;
		}

		// buttonViews stays null when the dialog has no buttons.
		if(this.buttonViews == null) {
			return;
		}

		ButtonItem buttonItem = null;
		for(ButtonItem buttonItem2 : this.options.buttonItemList) {
			if(!buttonItem2.itemId.equals("done")) {
				continue;
			}

			buttonItem = buttonItem2;
			break;
		}

		if(buttonItem == null) {
			return;
		}

		////////

		int textLen = text.length();
		boolean disable = (
			(textLen < this.options.inputMinLen) ||
			(textLen > this.options.inputMaxLen));

		//////////

		View buttonView = null;
		for(View view : this.buttonViews) {
			// Each button view carries its ButtonItem as its tag, set in onCreate, which is how
			// the view is matched to the item.
			if(!view.getTag().equals(buttonItem)) {
				continue;
			}

			buttonView = view;
			break;
		}

		if(buttonView == null) {
			return;
		}

		//////////

		if(disable) {
			buttonView.setEnabled(false);
			buttonView.setAlpha(0.5f);
		}
		else {
			buttonView.setEnabled(true);
			buttonView.setAlpha(1f);
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	// BaseActivity
	////////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public void onBackPressed()
	{
		// Checked first, so a non-dismissable dialog ignores back even as the task root.
		if(this.options.doNotDismissOnBackPressed) {
			return;
		}

		if(this.isTaskRoot()) {
			super.onBackPressed();
			return;
		}

		// The caller receives backPressed before the dialog finishes.
		if(this.options != null) {
			ActionData actionData = new ActionData(ActionCode.backPressed, this.options);
			this.setActionData(actionData, Activity.RESULT_OK);
		}

		this.finish();
		CSimpleDialogActivity.overridePendingTransition(this, false);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// A missing options extra sends the user to the initial activity instead of showing an
		// empty dialog.
		this.options = (Options)this.getOptionsFromIntent();
		if(this.options == null) {
			CUtil.switchToInitialActivity(this);
			return;
		}

		////////////

		this.binding = ActivitySimpleDialogBinding.inflate(this.getLayoutInflater());
		this.setContentView(this.binding.getRoot());

		FrameLayout rootVG = this.binding.rootVG;
		boolean				ok = this.setup(rootVG, rootVG, false);
		if(!ok) {
			return;
		}

		////////////

		this.binding.bgrV.setOnClickListener(this.singleClickListener);
		// The card consumes its own taps so they are not taken as background taps.
		this.binding.contentVG.setOnClickListener(this.singleClickListener);

		// True when the icon is hidden. Each later section uses these flags to tell whether it is
		// the first visible one.
		boolean iconHandled = false;

		if(this.options.iconImage == null) {
			this.binding.iconBgrVG.setVisibility(View.GONE);
			iconHandled = true;
		}
		else {
			if(this.options.iconBgrColorId != null) {
				int color = this.getResources().getColor(this.options.iconBgrColorId);
				GradientDrawable drawable = new GradientDrawable();
				drawable.setShape(GradientDrawable.RECTANGLE);
				// A maximal corner radius rounds the ends fully, giving a circle or pill behind
				// the icon.
				drawable.setCornerRadius(Float.MAX_VALUE);
				drawable.setColor(color);
				this.binding.iconBgrVG.setBackground(drawable);
			}

			this.binding.iconIV.setImageResource(this.options.iconImage);
		}

		boolean titleHandled = false;

		if(this.options.dialogTitle == null) {
			this.binding.titleVG.setVisibility(View.GONE);
			titleHandled = true;
		}
		else {
			// When the icon is hidden the title comes first, so the first-item spacer is kept and
			// the default one is hidden; otherwise the reverse.
			if(iconHandled) {
				this.binding.titleTVTopMarginDefault.setVisibility(View.GONE);
			}
			else {
				this.binding.titleTVTopMarginIfFirst.setVisibility(View.GONE);
			}

			this.binding.titleTV.setText(this.options.dialogTitle);

			if(this.options.dialogTitleColor != null) {
				this.binding.titleTV.setTextColor(this.options.dialogTitleColor);
			}
		}

		boolean msgHandled = false;

		if(this.options.dialogDesc == null) {
			this.binding.descVG.setVisibility(View.GONE);
			msgHandled = true;
		}
		else {
			// The description is the first visible section only when both icon and title are
			// hidden.
			if(iconHandled && titleHandled) {
				this.binding.descTVTopMarginDefault.setVisibility(View.GONE);
			}
			else {
				this.binding.descTVTopMarginIfFirst.setVisibility(View.GONE);
			}

			this.binding.descTV.setText(this.options.dialogDesc);

			this.binding.descTV.setTextColor(this.options.dialogDescColor);
		}

		if((this.options.inputPlaceholder == null) ||
			(this.options.inputMinLen == null) ||
			(this.options.inputMaxLen == null))
		{
			this.binding.inputVG.setVisibility(View.GONE);
		}
		else {
			// The input is first only when icon, title and description are all hidden; with just a
			// title shown, the default spacer is kept instead.
			if(iconHandled && titleHandled && msgHandled) {
				this.binding.inputInnerVGTopMarginDefault.setVisibility(View.GONE);
			}
			else {
				this.binding.inputInnerVGTopMarginIfFirst.setVisibility(View.GONE);
			}

			this.binding.inputET.setHint(this.options.inputPlaceholder);
			// The field's own length cap equals inputMaxLen.
			CUtil.setEditTextMaxLength(this.binding.inputET, this.options.inputMaxLen);

			final WeakReference<CSimpleDialogActivity> activityRef = new WeakReference<>(this);
			this.binding.inputET.addTextChangedListener(new TextWatcher() {
				@Override
				public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
				@Override
				public final void onTextChanged(CharSequence s, int start, int before, int count) {}
				@Override
				public final void afterTextChanged(Editable s) {
					final CSimpleDialogActivity activity = activityRef.get();
					// Edits after destruction are ignored because the binding is nulled in
					// onDestroy.
					if(CUtil.isActivityInvalid(activity) || (activity.binding == null)) {
						return;
					}

					//////////

					activity.updateDoneButton(s.toString());
				}
			});
		}

		// When CUtil.isEmpty reports no items, the whole button row is hidden and buttonViews
		// stays null.
		if(CUtil.isEmpty(this.options.buttonItemList)) {
			this.binding.buttonsVG.setVisibility(View.GONE);
		}
		else {
			////////////
			// If we reach here, we have buttons.

			this.binding.contentVGBottomMargin.setVisibility(View.GONE);

			////////////

			this.buttonViews = new ArrayList<>();

			LayoutInflater inflater = LayoutInflater.from(this);

			boolean firstButton = true;
			for(ButtonItem buttonItem : this.options.buttonItemList) {
				View buttonView = inflater.inflate(AppResources.layout.activity_simple_dialog_button, this.binding.buttonsVG, false);

				View splitterV = buttonView.findViewById(AppResources.id.splitterV);
				TextView titleTV = buttonView.findViewById(AppResources.id.titleTV);

				// The tag lets the click handler and updateDoneButton get from a view back to its
				// item.
				buttonView.setTag(buttonItem);
				buttonView.setOnClickListener(this.singleClickListener);

				// The first button's divider is made INVISIBLE rather than GONE, so it keeps its
				// space but draws nothing; dividers show only between buttons.
				if(firstButton) {
					splitterV.setVisibility(View.INVISIBLE);
					firstButton = false;
				}

				titleTV.setText(buttonItem.title);
				titleTV.setTextColor(buttonItem.titleColor);
				titleTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, buttonItem.titleFontSize);
				titleTV.setTypeface(null, buttonItem.titleFontStyle);

				this.binding.buttonsVG.addView(buttonView);
				this.buttonViews.add(buttonView);
			}
		}

		////////////

		if(this.binding.inputVG.getVisibility() == View.VISIBLE) {
			// Runs with empty text so a done button starts disabled whenever inputMinLen is above
			// 0.
			this.updateDoneButton("");
		}

		////////////

		activeInstance = this;
	}

	@Override
	public void onDestroy()
	{
		// Nulling the binding makes the listener callbacks and getActiveActivity treat this
		// instance as unusable.
		this.options = null;
		this.binding = null;

		// The static field is cleared only if it still points here, so a newer dialog that
		// registered itself stays registered.
		if(this == activeInstance) {
			activeInstance = null;
		}

		super.onDestroy();
	}

	////////////////////////////////////////////////////////////////////////////////////////////////

	public ActivitySimpleDialogBinding binding;
	public Options options;
	/**
	 * The inflated button views in list order; null when there are no buttons.
	 */
	public ArrayList<View> buttonViews;

	////////////////////////////////////////////////////////////////////////////////////////////////
	// Actions
	////////////////////////////////////////////////////////////////////////////////////////////////

	public static final class ActionCode {
		/**
		 * A button was tapped; the data is ActionData_ItemSelected.
		 */
		public static final int itemSelected = 1;
		/**
		 * Back was pressed while back dismissal was allowed.
		 */
		public static final int backPressed = 2;
	}

	public static class ActionData extends CBaseActivity.ActionData {
		public final Options options;
		public ActionData(int actionCode, @NonNull Options options) {
			super(actionCode);
			this.options = options;
		}
	}

	/**
	 * Carries the tapped item's id and the input text, which is null when the input section is
	 * hidden.
	 */
	public static class ActionData_ItemSelected extends ActionData {
		public final Object itemId;
		public final String inputText;
		public ActionData_ItemSelected(@NonNull Options options, @NonNull Object itemId, @Nullable String inputText) {
			super(ActionCode.itemSelected, options);
			this.itemId = itemId;
			this.inputText = inputText;
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	// Event Handlers
	////////////////////////////////////////////////////////////////////////////////////////////////

	public final CUtil.SingleClickListener singleClickListener = new CUtil.SingleClickListener() {
		final WeakReference<CSimpleDialogActivity> activityRef;
		{
			this.activityRef = new WeakReference<>(CSimpleDialogActivity.this);
		}

		@Override
		public final void onSingleClick(View view) {
			final CSimpleDialogActivity activity = this.activityRef.get();
			if(CUtil.isActivityInvalid(activity) || (activity.binding == null)) {
				return;
			}

			if(view == activity.binding.bgrV) {
				// Background taps close the dialog without setting any action data, and only when
				// autoDismissOnTouchBgr is set.
				if(activity.options.autoDismissOnTouchBgr) {
					activity.finish();
					CSimpleDialogActivity.overridePendingTransition(activity, false);
				}
			}
			else if(view == activity.binding.contentVG) {
				// do nothing
			}
			else {
				// Any other view is treated as a button; a view without a ButtonItem tag is
				// ignored.
				ButtonItem buttonItem = (ButtonItem)view.getTag();
				if(buttonItem == null) {
					return;
				}

				// Input text is read only when the input section is visible, so dialogs without
				// input report null.
				CSimpleDialogActivity.ActionData actionData = new ActionData_ItemSelected(activity.options, buttonItem.itemId,
					((activity.binding.inputET != null) && (activity.binding.inputVG.getVisibility() == View.VISIBLE)) ? activity.binding.inputET.getText().toString() : null);
				activity.setActionData(actionData, Activity.RESULT_OK);

				if(buttonItem.autoDismissOnTouch) {
					activity.finish();
					CSimpleDialogActivity.overridePendingTransition(activity, false);
				}
			}
		}
	};
}
