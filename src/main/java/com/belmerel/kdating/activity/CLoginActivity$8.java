package com.belmerel.kdating.activity;

import com.belmerel.kdating.CAppDefaults;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.lang.ref.WeakReference;

class CLoginActivity$8 implements OnCompleteListener<AuthResult>
{
	public final WeakReference activityRef;

	public CLoginActivity$8(WeakReference activityRef)
	{
		super();

		this.activityRef = activityRef;
	}

    @Override
    public final void onComplete(Task task)
    {
        var activity = (CLoginActivity)this.activityRef.get();
        if (CUtil.isActivityInvalid(activity)) return;
        if (activity.binding == null) return;
        if (!task.isSuccessful()) {
            CUtil.logException(task.getException());
            activity.isLoggingIn = false;
            activity.showSimpleDialog(null, activity.getString(R.string.signin_with_google_failure), activity.getColor(R.color.errorColor), activity.getString(R.string.signin_with_google_failure_desc), activity.defaultActivityLauncher);
        } else {
            FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
            if (firebaseUser == null) {
                activity.isLoggingIn = false;
                activity.showSimpleDialog(null, activity.getString(R.string.signin_with_google_failure), activity.getColor(R.color.errorColor), activity.getString(R.string.signin_with_google_failure_desc), activity.defaultActivityLauncher);
            } else {
                CUtil.logDebug("CLoginActivity::onActivityResult signInWithCredential user email: " + firebaseUser.getEmail());
                CUtil.logDebug("CLoginActivity::onActivityResult signInWithCredential user name: " + firebaseUser.getDisplayName());
                CUtil.logDebug("CLoginActivity::onActivityResult signInWithCredential user UID: " + firebaseUser.getUid());
                CAppDefaults.getPreferences().edit().putString("googleUserId", firebaseUser.getUid()).putString("firstName", firebaseUser.getDisplayName()).putString("email", firebaseUser.getEmail()).apply();
                CLoginActivity.startSignInWithLocation(activity);
            }
        }
    }
}
