package com.belmerel.kdating.activity;

import com.belmerel.kdating.CStore;
import com.belmerel.kdating.CUtil;

class CLoginActivity$4$1 implements CStore.OnSuccessCallback
{
	public CLoginActivity$4$1()
	{
		super();
	}

	@Override
	public final void onSuccess()
	{
		CUtil.logDebug("CLoginActivity::signin Successfully recovered incomplete purchase");
	}
}
