/*
 * Shows a web page inside the app under a title bar with a close button, taking the title and
 * address from an Options object carried by the launching intent. onCreate checks the options,
 * inflates the binding and runs the base setup, and only then wires the close button and the web
 * view. Closing by button or by back press finishes the activity and plays the slide-down exit
 * through the static overridePendingTransition helper. The binding field is shared state that
 * onDestroy clears and the click listener checks.
 */
package com.belmerel.kdating.activity;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.databinding.ActivityWebviewBinding;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class CWebviewActivity extends CBaseActivity
{
  /**
   * Picks the animation pair by direction: with in true the new screen slides up from the bottom
   * while the old one stays still; with in false the closing screen slides down. It only takes
   * effect when called right after startActivity or finish.
   */
  public static void overridePendingTransition(@NonNull final AppCompatActivity activity, final boolean in)
  {
    if (in)
    {
      activity.overridePendingTransition(AppResources.anim.slide_in_from_bottom, AppResources.anim.nothing);
    }
    else
    {
      activity.overridePendingTransition(AppResources.anim.nothing, AppResources.anim.slide_out_to_bottom);
    }
  } // overridePendingTransition

  public final CUtil.SingleClickListener closeClickListener = new CUtil.SingleClickListener()
  {
    @Override
    public final void onSingleClick(final View view)
    {
      final CWebviewActivity activity = activityRef.get();
      if (CUtil.isActivityInvalid(activity))
      {
        return;
      }

      // Ignores clicks that arrive after onDestroy has nulled the binding, and clicks from any
      // view other than the close group.
      if ((activity.binding == null) || (view != activity.binding.closeVG))
      {
        return;
      }

      activity.finish();
      CWebviewActivity.overridePendingTransition(activity, false);
    } // onSingleClick

    /** Being weakly referenced by this. */
    private final WeakReference<CWebviewActivity> activityRef = new WeakReference<> (CWebviewActivity.this);
  };

  public static class Options implements Serializable
  {
    public Options(@NonNull final String title, @NonNull final String urlString)
    {
      this.title = title;
      this.urlString = urlString;
    }

    public final String title;
    public final String urlString;
  } // Options

  public CWebviewActivity.Options options;

  /**
   * If not task root, return to own previous Activity, i.e. the one that launched this Activity.
   * Don't return to the launchers.
   */
  @Override
  public void onBackPressed()
  {
    // As the task root, the default back handling applies; otherwise the activity finishes with
    // the slide-down exit animation.
    if (isTaskRoot())
    {
      super.onBackPressed();
      return;
    }

    finish();
    CWebviewActivity.overridePendingTransition(this, false);
  } // onBackPressed

  /** Overrides. */
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    // Without options there is nothing to show, so the user is sent to the initial activity and no
    // views are built.
    this.options = (CWebviewActivity.Options)this.getOptionsFromIntent();
    if (this.options == null)
    {
      CUtil.switchToInitialActivity(this);
      return;
    }
    if (this.options.title == null)
    {
      throw new AssertionError("this.options.title is null.");
    }
    if (this.options.urlString == null)
    {
      throw new AssertionError("this.options.urlString is null.");
    }

    this.binding = ActivityWebviewBinding.inflate(this.getLayoutInflater());
    this.setContentView(this.binding.getRoot());
    // When the base setup reports failure, none of the views below are wired.
    if ( !this.setup(this.binding.rootVG, this.binding.rootVG, false))
    {
      return;
    }

    // prepare
    //
    this.binding.closeVG.setOnClickListener(this.closeClickListener);
    this.binding.titleTV.setText(this.options.title);
    this.binding.closeIV.setImageResource(AppResources.drawable.app_iconset_close_40x40);
    this.binding.closeIV.setColorFilter(this.getColor(AppResources.color.textColor), PorterDuff.Mode.SRC_IN);

    // prepare this.binding.webV
    //
    this.binding.webV.setWebViewClient(new WebViewClient()
    {
      // Loading the request into the same view and returning true keeps every link navigation
      // inside this WebView instead of handing it to another app.
      @Override
      public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest rawRequest)
      {
        // this prevents opening system browser
        //
        view.loadUrl(rawRequest.getUrl().toString());
        return true;
      } // shouldOverrideUrlLoading
    });
    this.binding.webV.getSettings().setJavaScriptEnabled(true);

    this.binding.webV.loadUrl(this.options.urlString);
  } // onCreate

  /** Overrides. */
  @Override
  public void onDestroy()
  {
    // Nulling the binding makes a late close click fall through the null check in
    // closeClickListener.
    this.binding = null;
    super.onDestroy();
  }

  // views
  //
  public ActivityWebviewBinding binding;
} // CWebviewActivity
