/*
 * Keeps typed references to the views of the activity_youtube_video layout: a close image and its
 * frame, plus a YouTubePlayerView from the android-youtube-player library. bind looks up three
 * children by id, takes the root itself as rootLayout, and throws naming the first id not found.
 * Both inflate overloads end in bind.
 */
package com.belmerel.kdating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmerel.kdating.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public final class ActivityYoutubeVideoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView closeIV;

  @NonNull
  public final FrameLayout closeVG;

  /**
   * When built by bind, this is the root view itself, so it is the same object as rootView.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final YouTubePlayerView youtubePlayerView;

  public ActivityYoutubeVideoBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeIV,
      @NonNull FrameLayout closeVG, @NonNull FrameLayout rootLayout,
      @NonNull YouTubePlayerView youtubePlayerView) {
    this.rootView = rootView;
    this.closeIV = closeIV;
    this.closeVG = closeVG;
    this.rootLayout = rootLayout;
    this.youtubePlayerView = youtubePlayerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYoutubeVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so that bind receives the layout root; attachToParent true requires a
   * non-null parent.
   */
  @NonNull
  public static ActivityYoutubeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_youtube_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYoutubeVideoBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it holds the id that was not found.
    int id;
    missingId: {
      id = R.id.closeIV;
      ImageView closeIV = ViewBindings.findChildViewById(rootView, id);
      if (closeIV == null) {
        break missingId;
      }

      id = R.id.closeVG;
      FrameLayout closeVG = ViewBindings.findChildViewById(rootView, id);
      if (closeVG == null) {
        break missingId;
      }

      // No lookup here: the root is cast and reused, which fails with ClassCastException unless
      // the layout root is a FrameLayout.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.youtubePlayerView;
      YouTubePlayerView youtubePlayerView = ViewBindings.findChildViewById(rootView, id);
      if (youtubePlayerView == null) {
        break missingId;
      }

      return new ActivityYoutubeVideoBinding((FrameLayout) rootView, closeIV, closeVG, rootLayout,
          youtubePlayerView);
    }
    // Reached by break only. If closeIV and closeVG exist but the player view does not, the
    // message carries the resource name of R.id.youtubePlayerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
