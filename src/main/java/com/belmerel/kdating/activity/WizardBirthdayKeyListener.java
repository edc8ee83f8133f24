/*
 * Moves focus between the wizard's birthday fields when the delete key is pressed in an empty
 * field. Each kind watches one field and jumps to another: kind 0 and any kind above 2 go from an
 * empty day field to the month field, kind 1 goes from an empty year field to the day field, and
 * kind 2 goes from an empty month field to the year field. The activity is read through a weak
 * reference on every key, and nothing happens once it is invalid or its binding is null. Each
 * branch returns false, so the key event is not consumed and still reaches the field.
 */
package com.belmerel.kdating.activity;

import android.view.KeyEvent;
import android.view.View;

import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;

public final class WizardBirthdayKeyListener implements View.OnKeyListener
{
	public final int kind;
	/**
	 * An untyped weak reference that must hold a CWizardBirthdayActivity; any other referent fails
	 * the cast in onKey.
	 */
	public final WeakReference reference;

	public WizardBirthdayKeyListener(int kind, WeakReference reference)
	{
		this.kind = kind;
		this.reference = reference;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event)
	{
		switch (kind)
		{
			case 0:
			{
				int defaultFlag = CWizardBirthdayActivity.DEF_FLAG_BIT;
				// The referent may already be cleared, so the validity check comes before any
				// field is touched.
				final CWizardBirthdayActivity wizardBirthdayActivity = (CWizardBirthdayActivity)reference.get();
				if (! CUtil.isActivityInvalid(wizardBirthdayActivity))
					if (wizardBirthdayActivity.binding != null)
						if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_DEL))
							if (wizardBirthdayActivity.dayField.getText().toString().isEmpty())
							{
								// Focus moves only on ACTION_DOWN of KEYCODE_DEL, so the key-up of
								// the same press does not move it again.
								wizardBirthdayActivity.monthField.requestFocus();
								// Setting the selection to the text length puts the cursor after
								// the last character, e.g. "12" gives position 2, so further
								// deletes remove from the end.
								wizardBirthdayActivity.monthField.setSelection(wizardBirthdayActivity.monthField.getText().length());
							}

				// False is returned on every path, including when the activity is gone.
				return false;
			}

			case 1:
			{
				int defaultFlag = CWizardBirthdayActivity.DEF_FLAG_BIT;
				final CWizardBirthdayActivity wizardBirthdayActivity = (CWizardBirthdayActivity)reference.get();
				if (! CUtil.isActivityInvalid(wizardBirthdayActivity))
					if (wizardBirthdayActivity.binding != null)
						if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_DEL))
							if (wizardBirthdayActivity.yearField.getText().toString().isEmpty())
							{
								wizardBirthdayActivity.dayField.requestFocus();
								// The cursor goes after the day field's last character, as in the
								// other branches.
								wizardBirthdayActivity.dayField.setSelection(wizardBirthdayActivity.dayField.getText().length());
							}

				return false;
			}

			case 2:
			{
				int defaultFlag = CWizardBirthdayActivity.DEF_FLAG_BIT;
				final CWizardBirthdayActivity wizardBirthdayActivity = (CWizardBirthdayActivity)reference.get();
				if (! CUtil.isActivityInvalid(wizardBirthdayActivity))
					if (wizardBirthdayActivity.binding != null)
						if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_DEL))
							if (wizardBirthdayActivity.monthField.getText().toString().isEmpty())
							{
								wizardBirthdayActivity.yearField.requestFocus();
								// The cursor goes after the year field's last character.
								wizardBirthdayActivity.yearField.setSelection(wizardBirthdayActivity.yearField.getText().length());
							}

				return false;
			}

			default:
			{
				int defaultFlag = CWizardBirthdayActivity.DEF_FLAG_BIT;
				final CWizardBirthdayActivity wizardBirthdayActivity = (CWizardBirthdayActivity)reference.get();
				if (! CUtil.isActivityInvalid(wizardBirthdayActivity))
					if (wizardBirthdayActivity.binding != null)
						if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_DEL))
							if (wizardBirthdayActivity.dayField.getText().toString().isEmpty())
							{
								wizardBirthdayActivity.monthField.requestFocus();
								wizardBirthdayActivity.monthField.setSelection(wizardBirthdayActivity.monthField.getText().length());
							}

				// As in case 0, false lets the field still handle the key.
				return false;
			}
		}
	}
}
