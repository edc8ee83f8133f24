/*
 * Runnable that opens the soft keyboard on a numeric text field, resolving the edit-profile
 * activity lazily through the outer listener's weak reference.
 */
package com.belmerel.kdating.activity;

import android.widget.EditText;

import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.control.CNumericEditText;

class CEditProfileActivity$1$2 implements Runnable
{
	//region Field
	public final CEditProfileActivity$1 outerListener;
	public final EditText view;
	//endregion

	//region Constructor
	public CEditProfileActivity$1$2(CEditProfileActivity$1 outerListener_, CNumericEditText view_)
	{
		this.outerListener = outerListener_;
		this.view = view_;
	}
	//endregion

	//region Override
	@Override
	public final void run()
	{
		// The activity is looked up only when the runnable runs, so it may have been destroyed
		// since posting.
		final CEditProfileActivity activity = (CEditProfileActivity)this.outerListener.activityRef.get();

		// An invalid activity or a null binding ends the run without showing the keyboard.
		if (CUtil.isActivityInvalid(activity) || activity.binding == null) return;

		CUtil.showSoftKeyboard(activity, this.view, true);
	}
	//endregion
}
