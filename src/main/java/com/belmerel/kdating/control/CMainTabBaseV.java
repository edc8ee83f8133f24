/*
 * Base for a main-screen tab's content that holds back the activity's tab callbacks until global
 * layout has finished. Before then, each callback records a pending flag and returns false.
 * didGlobalLayoutFinished sets the layout flag and replays the pending callbacks in the order
 * appear, select, select-again, unselect. Unselect clears pending selects, and select clears a
 * pending unselect.
 */
package com.belmerel.kdating.control;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.belmerel.kdating.activity.CMainActivity;

public class CMainTabBaseV extends FrameLayout implements CMainActivity.TabContentV {
    public boolean globalLayoutFinished;
    public boolean appearPending;
    public boolean selectPending;
    public boolean selectAgainPending;
    public boolean unselectPending;

    public CMainTabBaseV(@NonNull Context context) {
        super(context);
    }

    /**
     * The flag is set first, so replayed calls, including subclass overrides that call super, see
     * true. Example: select then unselect before layout leaves only unselectPending, so only
     * unselect is replayed.
     */
    public void didGlobalLayoutFinished() {
        globalLayoutFinished = true;
        if (appearPending) {
            appearPending = false;
            mainActivityWillAppear();
        }
        if (selectPending) {
            selectPending = false;
            mainActivityDidSelectTab();
        }
        if (selectAgainPending) {
            selectAgainPending = false;
            mainActivityDidSelectTabAgain();
        }
        if (unselectPending) {
            unselectPending = false;
            mainActivityDidUnselectTab();
        }
    }

    public boolean isGlobalLayoutFinished() {
        return globalLayoutFinished;
    }

    @Override
    public boolean mainActivityDidSelectTab() {
        if (!globalLayoutFinished) {
            selectPending = true;
            unselectPending = false;
            return false;
        }
        return true;
    }

    @Override
    public boolean mainActivityDidSelectTabAgain() {
        if (!globalLayoutFinished) {
            selectAgainPending = true;
            unselectPending = false;
            return false;
        }
        return true;
    }

    @Override
    public boolean mainActivityDidUnselectTab() {
        if (!globalLayoutFinished) {
            selectPending = false;
            selectAgainPending = false;
            unselectPending = true;
            return false;
        }
        return true;
    }

    @Override
    public boolean mainActivityWillAppear() {
        if (!globalLayoutFinished) {
            appearPending = true;
            return false;
        }
        return true;
    }

}
