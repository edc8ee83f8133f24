package com.belmerel.kdating.activity;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.belmerel.kdating.CUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

class CLoginActivity$3 implements Runnable
{
	public final WeakReference activityRef;
	public final Location location;

	public CLoginActivity$3(WeakReference activityRef, Location location)
	{
		super();

		this.activityRef = activityRef;
		this.location = location;
	}

	@Override
	public final void run()
	{
		Location location = this.location;
		var activity = (CLoginActivity)this.activityRef.get();
		if (CUtil.isActivityInvalid(activity)) return;
		if (activity.binding == null) return;
		var Geocoder = new Geocoder(activity, Locale.ENGLISH);
		try {
			List<Address> addresses = Geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
			if (CUtil.isEmpty(addresses)) activity.runOnUiThread(new CLoginActivity$3$2(this)); else {
				// 국가코드가 있는 첫 주소를 찾는다
				Optional<Address> addressOptional = addresses.stream().filter(address -> address.getCountryCode() != null).findFirst();
				if (addressOptional.isPresent()) activity.runOnUiThread(new CLoginActivity$3$1(this, addressOptional)); else activity.runOnUiThread(new CLoginActivity$3$2(this));
			}
		} catch (IOException e) {
			CUtil.logException(e);
			activity.runOnUiThread(new CLoginActivity$3$3(this));
		}
	}
}
