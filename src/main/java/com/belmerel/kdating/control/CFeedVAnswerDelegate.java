/*
 * Reacts to a completed answer from the answer view on the feed. While the feed is still alive and
 * bound, it takes the feed's current profile out of photo-only mode and fades the feed's filter,
 * notification, search and side controls back to full opacity. It then passes the outcome and the
 * answers to the feed to add a match request. The feed is held weakly, so a feed that is gone or
 * unbound makes the callback do nothing.
 */
package com.belmerel.kdating.control;

import androidx.annotation.NonNull;
import androidx.core.animation.AccelerateDecelerateInterpolator;
import androidx.core.animation.Animator;
import androidx.core.animation.AnimatorSet;
import androidx.core.animation.ObjectAnimator;

import com.belmerel.kdating.CApiModel;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

class CFeedVAnswerDelegate implements CAnswerV.Delegate {

    /**
     * Weak so this delegate does not keep the feed alive once the feed is released.
     */
    public final WeakReference<CFeedV> feedRef;

    public CFeedVAnswerDelegate(@NonNull WeakReference<CFeedV> feed) {
        super();
        feedRef = feed;
    }

    @Override
    public final void answerVComplete(BigInteger outcome, BigInteger receiverId, CApiModel.Account reqAccount, List<CApiModel.AddMatchreqParam.Answer> reqAnswers) {
        CFeedV feed = feedRef.get();
        if ((feed == null) || (feed.binding == null)) { return; }
        // A null outcome stops before any UI change, so the controls keep their current alpha and
        // no match request is added.
        if (outcome == null) { return; }

        final CFeedProfileV profileVG = CFeedV.currentFeedProfileOf(feed);
        if (profileVG == null) { return; }

        profileVG.setShowsPhotoOnly(false, true);

        List<Animator> animators = new ArrayList<>();
        // Each animator gives only an end value, so it starts from the view's current alpha; a
        // control already at 1 stays unchanged.
        animators.add(ObjectAnimator.ofFloat(feed.binding.filterVG, "alpha", 1f));
        animators.add(ObjectAnimator.ofFloat(feed.binding.notifsVG, "alpha", 1f));
        animators.add(ObjectAnimator.ofFloat(feed.binding.notifsBadgeTV, "alpha", 1f));
        animators.add(ObjectAnimator.ofFloat(feed.binding.searchVG, "alpha", 1f));
        animators.add(ObjectAnimator.ofFloat(feed.binding.sideButtonsVG, "alpha", 1f));

        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.setDuration(250);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.start();

        // Runs right after the fade starts, not after it ends, because start() does not wait for
        // the animation.
        feed.addMatchRequest(outcome, reqAnswers);
    }

}
