/*
 * Routes activity results and window inset changes for the main screen, choosing the action by
 * kind. Kind 0 opens the gold screen when the dialog item "gold_features" is picked and
 * CGoldActivity.canShow allows it. Kinds 1 to 6 pass the result to the feed, likes or chats tab
 * view, and only if that tab's content already exists. Any other kind records that the walkthrough
 * was seen and posts a DeferredTask one second later. As an insets listener it pads the view for
 * the system bars and, when hideTabBarOnKeyboard is set, hides the tab bar while the keyboard
 * shows.
 */
package com.belmerel.kdating.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.belmerel.kdating.CApp;
import com.belmerel.kdating.CAppDefaults;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.control.CChatsV;
import com.belmerel.kdating.control.CFeedV;
import com.belmerel.kdating.control.CLikesV;
import com.safedk.android.utils.Logger;

public final class MainActivityCallback implements ActivityResultCallback, OnApplyWindowInsetsListener {
    private final int kind;
    private final CMainActivity activity;

    public MainActivityCallback(CMainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object c) {
        ActivityResult result = (ActivityResult) c;
        switch (kind) {
            case 0: {
                final CMainActivity current = CMainActivity.instance;
                final CMainActivity activity = this.activity;
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = result.getData();
                    if ((intent != null) && intent.hasExtra("actionData")) {
                        CSimpleDialogActivity.ActionData aData = (CSimpleDialogActivity.ActionData) intent.getSerializableExtra("actionData");
                        if (aData != null && (aData instanceof CSimpleDialogActivity.ActionData_ItemSelected)) {
                            CSimpleDialogActivity.ActionData_ItemSelected ai = (CSimpleDialogActivity.ActionData_ItemSelected) aData;
                            // The cast to String means a non-String itemId throws
                            // ClassCastException and a null one throws NullPointerException.
                            if (((String) ai.itemId).equals("gold_features")) {
                                if (CGoldActivity.canShow(activity)) {
                                    final Intent intent3 = new Intent(CApp.getInstance(), CGoldActivity.class);
                                    startActivitySafely(activity, intent3);
                                    CGoldActivity.overridePendingTransition(activity, true);
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 1: {
                final CMainActivity current = CMainActivity.instance;
                // When getTabContent returns null here, the result is dropped.
                final CFeedV feedV = (CFeedV) this.activity.getTabContent(CMainActivity.TabIndex.feed, false);
                if (feedV != null) {
                    feedV.handleSimpleDialogResult(this.activity, result);
                }
                return;
            }
            case 2: {
                final CMainActivity current = CMainActivity.instance;
                final CFeedV feedV = (CFeedV) this.activity.getTabContent(CMainActivity.TabIndex.feed, false);
                if (feedV != null) {
                    feedV.handleSimpleDialogResultForProfileV(this.activity, result);
                }
                return;
            }
            case 3: {
                final CMainActivity current = CMainActivity.instance;
                final CLikesV likesV = (CLikesV) this.activity.getTabContent(CMainActivity.TabIndex.likes, false);
                if (likesV != null) {
                    likesV.handleSimpleDialogResult(this.activity, result);
                }
                return;
            }
            case 4: {
                final CMainActivity current = CMainActivity.instance;
                final CLikesV likesV = (CLikesV) this.activity.getTabContent(CMainActivity.TabIndex.likes, false);
                if (likesV != null) {
                    likesV.handleProfileActivityResult(this.activity, result);
                }
                return;
            }
            case 5: {
                final CMainActivity current = CMainActivity.instance;
                final CChatsV chatsV = (CChatsV) this.activity.getTabContent(CMainActivity.TabIndex.chats, false);
                if (chatsV != null) {
                    chatsV.handleSimpleDialogResult(this.activity, result);
                }
                return;
            }
            case 6: {
                final CMainActivity current = CMainActivity.instance;
                final CChatsV chatsV = (CChatsV) this.activity.getTabContent(CMainActivity.TabIndex.chats, false);
                if (chatsV != null) {
                    chatsV.handleSimpleSheetResult(this.activity, result);
                }
                return;
            }
            default: {
                final CMainActivity current = CMainActivity.instance;
                // The flag is written with apply before the delayed task is posted, so it is set
                // before that task runs.
                CAppDefaults.getPreferences().edit().putBoolean("hasSeenWalkthrough", true).apply();
                // Runs DeferredTask kind 2 on the shared handler after 1000 ms.
                CUtil.handler.postDelayed(new DeferredTask(this.activity, 2), 1000);
            }
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        final CMainActivity current = CMainActivity.instance;
        final CMainActivity activity = this.activity;
        {
            Insets systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Top padding stays 0 while left, right and bottom take the system bar insets.
            // Example: insets left 0, top 63, right 0, bottom 126 give padding 0, 0, 0, 126.
            v.setPadding(systemBarsInsets.left, 0, systemBarsInsets.right, systemBarsInsets.bottom);
        }
        boolean isIMEShowing = insets.isVisible(WindowInsetsCompat.Type.ime());
        if (activity.hideTabBarOnKeyboard) {
            int visibility = (isIMEShowing ? View.GONE : View.VISIBLE);
            activity.binding.tabbarVG.setVisibility(visibility);
        }
        // Returns the insets as received, so child views still get them.
        return insets;
    }

    /**
     * Logs the call, then starts the activity; a null intent is ignored rather than passed on.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
