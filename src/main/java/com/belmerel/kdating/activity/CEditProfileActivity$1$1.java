/*
 * Runnable that shows the soft keyboard for one numeric text field, reaching the edit-profile
 * activity through the outer listener's weak reference instead of holding it directly.
 */
package com.belmerel.kdating.activity;

import android.widget.EditText;

import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.control.CNumericEditText;

class CEditProfileActivity$1$1 implements Runnable
{
	//region Field
	public final CEditProfileActivity$1 outerListener;
	public final EditText view;
	//endregion

	//region Constructor
	public CEditProfileActivity$1$1(CEditProfileActivity$1 outerListener_, CNumericEditText view_)
	{
		this.outerListener = outerListener_;
		this.view = view_;
	}
	//endregion

	//region Override
	@Override
	public final void run()
	{
		// The weak reference may already be cleared, so the result can be null here.
		final CEditProfileActivity activity = (CEditProfileActivity)this.outerListener.activityRef.get();

		// Stops before the keyboard call once the activity is judged invalid or has lost its
		// binding.
		if (CUtil.isActivityInvalid(activity) || activity.binding == null) return;

		CUtil.showSoftKeyboard(activity, this.view, true);
	}
	//endregion
}
