/*
 * Advances the onboarding pager by one page per click, and on the last page finishes the
 * onboarding activity with RESULT_OK instead.
 */
package com.belmerel.kdating.activity;

import android.app.Activity;
import android.view.View;

public final class OnboardingNextClickListener implements View.OnClickListener
{
	public final COnboardingActivity activity;

	public OnboardingNextClickListener(COnboardingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		COnboardingActivity onboardingActivity = activity;

		// The last index is size minus one; with 3 pages, a click on index 2 finishes, while
		// clicks on indices 0 and 1 advance.
		if (onboardingActivity.viewPager.getCurrentItem() == (onboardingActivity.adapter.items.size() - 1))
		{
			onboardingActivity.setResult(Activity.RESULT_OK);
			onboardingActivity.finish();
		}
		else
			onboardingActivity.viewPager.setCurrentItem(onboardingActivity.viewPager.getCurrentItem() + 1);
	}
}
