/*
 * The last wizard step, which asks for notification permission. If permission is already granted,
 * Done (nextTV, relabeled in onCreate) finishes at once. Otherwise Enable and Done follow the same
 * rule. If no prompt has been answered in this instance and the system reports no rationale due,
 * both show the system prompt; if either holds, Enable opens the app's settings and Done finishes
 * the wizard. onRequestPermissionsResult records an answered prompt in pushNotifRequested.
 * refreshPermissionState runs there and on every resume, and restyles the description and the
 * Enable button to match the current state.
 */
package com.belmerel.kdating.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.CConstants;
import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWizard;
import com.belmerel.kdating.databinding.ActivityWizardPushnotifBinding;

import java.lang.ref.WeakReference;

public class CWizardPushNotifActivity extends CWizardBaseActivity
{
	public ActivityWizardPushnotifBinding binding;

	/**
	 * Private and not restored in onCreate, so it starts false in each new instance of this step.
	 */
	private boolean pushNotifRequested;

	public final CUtil.SingleClickListener enableClickListener = new CUtil.SingleClickListener()
	{
		// Holds the activity weakly, so a cleared or invalid activity ignores the tap.
		public final WeakReference<CWizardPushNotifActivity> activityRef = new WeakReference<>(CWizardPushNotifActivity.this);

		@Override
		public void onSingleClick(View v)
		{
			final CWizardPushNotifActivity activity = this.activityRef.get();
			if (CUtil.isActivityInvalid(activity))
				return;

			// When permission is already granted, the tap does nothing; refreshPermissionState
			// also disables the button in that state.
			if (activity.binding != null && v == activity.binding.enableTV)
			{
				final String[] permissions = CConstants.pushNotifPermissions;
				final boolean isGranted = CUtil.hasPermissions(permissions);
				if (!isGranted)
				{
					// Once a rationale is due or a prompt has been answered, the user has declined
					// before, so app settings are opened instead of prompting again.
					if (activity.pushNotifRequested || ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.POST_NOTIFICATIONS))
					{
						// Open app-specific settings
						CUtil.openOsAppSettings(activity);
						return;
					}
					// The answer arrives in onRequestPermissionsResult under this request code.
					ActivityCompat.requestPermissions(activity, permissions, CMiscTypes.PermissionRequestCode.pushNotifPermission);
				}
			}
		}
	};

	/**
	 * There are three outcomes. Granted gives a disabled neutral button and the plain description.
	 * Refused or rationale due adds the settings hint. Not yet asked adds the grant hint and keeps
	 * the button active.
	 */
	public final void refreshPermissionState()
	{
		final boolean isGranted = CUtil.hasPermissions(CConstants.pushNotifPermissions);
		if (isGranted)
		{
			// Disable button
			this.binding.descTV.setText(AppResources.string.enable_push_notif_desc);
			this.binding.enableTV.setEnabled(false);
			this.binding.enableTV.setBackgroundResource(AppResources.drawable.textview_button_background_neutral4);
			this.binding.enableTV.setText(getString(AppResources.string.push_notif_enabled).toUpperCase(CUtil.getAppLocale()));
			return;
		}

		// Enable button
		if (this.pushNotifRequested || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS))
			this.binding.descTV.setText(getString(AppResources.string.enable_push_notif_desc) + " " + getString(AppResources.string.enable_push_notif_desc_settings));
		else
			this.binding.descTV.setText(getString(AppResources.string.enable_push_notif_desc) + " " + getString(AppResources.string.enable_push_notif_desc_grant));

		this.binding.enableTV.setEnabled(true);
		this.binding.enableTV.setBackgroundResource(AppResources.drawable.textview_button_background_accent1);
		this.binding.enableTV.setText(getString(AppResources.string.enable_push_notif).toUpperCase(CUtil.getAppLocale()));
	}

	@Override
	public void onClickNextTV()
	{
		final String[] pushNotifPermissions = CConstants.pushNotifPermissions;
		final boolean isGranted = CUtil.hasPermissions(pushNotifPermissions);
		if (isGranted)
		{
			CWizard.finishWizard(this);
			return;
		}

		// After a declined or answered prompt, Done finishes without asking again. Otherwise the
		// first tap only shows the system prompt, and the wizard stays here until Done is tapped
		// again.
		if (this.pushNotifRequested || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS))
		{
			CWizard.finishWizard(this);
			return;
		}
		ActivityCompat.requestPermissions(this, pushNotifPermissions, CMiscTypes.PermissionRequestCode.pushNotifPermission);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		this.binding = ActivityWizardPushnotifBinding.inflate(getLayoutInflater());
		setContentView(this.binding.getRoot());
		setup(this.binding.rootVG, false);

		final Bundle bundle = new Bundle();
		bundle.putString("step", "PushNotif");
		CUtil.firebaseLog("Wizard", bundle);

		// Set button click listeners
		this.binding.enableTV.setOnClickListener(this.enableClickListener);

		// Renames the Next button to Done, uppercased in the app locale.
		this.nextTV.setText(getString(AppResources.string.done).toUpperCase(CUtil.getAppLocale()));
	}

	@Override
	public void onDestroy()
	{
		this.binding = null;
		super.onDestroy();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Running this on every resume means a permission changed in system settings shows as soon
		// as the user comes back.
		refreshPermissionState();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// The answered prompt is noted and the UI refreshed here; finishing still needs another Done tap.
		switch (requestCode)
		{
			// Other request codes are ignored.
			case CMiscTypes.PermissionRequestCode.pushNotifPermission:
				CUtil.logDebug("CWizardPushNotifActivity::onRequestPermissionsResult pushNotifPermission");
				// A dismissed prompt gives no result, so it may still be shown again.
				if (grantResults.length > 0) this.pushNotifRequested = true;
				refreshPermissionState();
				break;
		}
	}
}
