/*
 * Shows the notification list held by the shared CData store in a vertical RecyclerView and
 * handles taps on an item's action. The adapter reads the count and each notif straight from CData
 * by position, so any change to that store must be followed by notifyDataSetChanged, which the
 * item delegate and refreshItemsRV do. An action tap may open another screen or remove the notif,
 * then marks it read locally at once and sends setNotifRead to the server, turning the flag back
 * to unread if the call fails. Listeners hold the activity weakly and check it and its binding
 * before acting, and onDestroy releases every row view the adapter created.
 */
package com.belmerel.kdating.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CApp;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.control.CNotifsItemV;
import com.belmerel.kdating.databinding.ActivityNotifsBinding;

import eu.inloop.localmessagemanager.LocalMessageManager;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CNotifsActivity extends CBaseActivity {
    /**
     * Binds rows by position straight to CData rather than keeping its own copy. The activity is
     * held weakly so the adapter never keeps a destroyed screen alive, and holders is filled by
     * onCreateViewHolder and emptied in onDestroy.
     */
    public static class ItemsRVAdapter extends RecyclerView.Adapter {
        public WeakReference<CNotifsActivity> activityRef;
        public ArrayList<CNotifsItemV> holders;

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final CNotifsActivity activity = activityRef.get();

            if (activity == null) {
                return null;
            }

            // Each newly made row view is recorded so onDestroy can call release on it; holders
            // only grows here.
            CNotifsItemV view = new CNotifsItemV(activity);
            holders.add(view);

            return new ItemVHolder(view);
        }

        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final ItemVHolder holder2 = (ItemVHolder) holder;
            final CNotifsActivity activity = activityRef.get();

            if (activity == null) {
                return;
            }

            final CData cData = CData.getInstance();
            // The last argument is true only for the final row, e.g. with 3 notifs only position 2
            // is flagged as last.
            final CApiModel.Notif notif = cData.getNotif(position);

            ((CNotifsItemV) holder2.itemView).setup(
                    activity,
                    notif,
                    position,
                    ((position + 1) == cData.getNumNotifs()),
                    null,
                    new WeakReference<>(activity.notifsItemDelegate));
        }

        @Override
        public final int getItemCount() {
            // Once the activity is gone the list reports 0 rows instead of reading CData for a
            // dead screen.
            final CNotifsActivity activity = activityRef.get();

            if (activity == null) {
                return 0;
            }

            final CData cData = CData.getInstance();

            return cData.getNumNotifs();
        }
    }

    public static class ItemVHolder extends RecyclerView.ViewHolder {
        public ItemVHolder(@NonNull View v) {
            super(v);
        }
    }

    /**
     * Only a tap on backVG closes the screen, with the slide-out-to-right exit used by
     * onBackPressed too.
     */
    public final CUtil.SingleClickListener backClickListener = new CUtil.SingleClickListener() {
        public final WeakReference<CNotifsActivity> activityRef = new WeakReference<>(CNotifsActivity.this);

        @Override
        public final void onSingleClick(View v) {
            final CNotifsActivity activity = activityRef.get();
            if (CUtil.isActivityInvalid(activity)) return;
            if (activity.binding == null) return;
            if (v == activity.binding.backVG) {
                activity.finish();
                CNotifsActivity.overridePendingTransition(activity, false);
            }
        }
    };

    /**
     * Receives action taps from row views; it re-reads the activity through a weak reference and
     * gives up if the activity or its binding is gone.
     */
    public final CNotifsItemV.Delegate notifsItemDelegate = new CNotifsItemV.Delegate() {
        public final WeakReference<CNotifsActivity> ownerRef = new WeakReference<>(CNotifsActivity.this);

        @Override
        public final void notifsItemVOnClickActionTV(@NonNull CNotifsItemV view) {
            final CNotifsActivity activity = ownerRef.get();
            if (CUtil.isActivityInvalid(activity)) return;
            if (activity.binding == null) return;

            final CApiModel.Notif notif = view.getNotif();

            // Codes 1, 2 and 4 open their screen only when one is not already live, so repeated
            // taps do not stack duplicates; code 5 deletes the notif from CData and refreshes the
            // list only if something was removed. Any other code does nothing here, but every code
            // still goes on to the read marking below.
            switch (notif.notifCode) {
                case 1: {
                    if (!CApp.getInstance().isActivityLive(CFiltersActivity.class)) {
                        activity.startActivity(new Intent(CApp.getInstance(), CFiltersActivity.class));
                        CFiltersActivity.overridePendingTransition(activity, true);
                    }
                    break;
                }
                case 2: {
                    if (!CApp.getInstance().isActivityLive(CQuestionsActivity.class)) {
                        activity.startActivity(new Intent(CApp.getInstance(), CQuestionsActivity.class));
                        CQuestionsActivity.overridePendingTransition(activity, true);
                    }
                    break;
                }
                case 4: {
                    if (!CApp.getInstance().isActivityLive(CEditProfileActivity.class)) {
                        activity.startActivity(new Intent(CApp.getInstance(), CEditProfileActivity.class));
                        CEditProfileActivity.overridePendingTransition(activity, true);
                    }
                    break;
                }
                case 5: {
                    CData cData = CData.getInstance();
                    boolean bRemoved = cData.removeNotifByNotifId(notif.id);
                    if (bRemoved) {
                        activity.binding.itemsRV.getAdapter().notifyDataSetChanged();
                    }
                    break;
                }
            }

            // The read marking works on a list so the same loop and request serve several ids;
            // here it holds only this notif's id.
            final List<BigInteger> idList = Arrays.asList(notif.id);
            final WeakReference<CNotifsActivity> activityRef = new WeakReference<>(activity);

            boolean bNeedsNotifyDataSetChanged = false;
            // Set the ones that we need to set to 'hasRead' = true locally.
            final CData cData = CData.getInstance();

            // Flags are set before the server answers so the row updates at once; the list is
            // refreshed only if at least one notif was found.
            for (BigInteger curID : idList) {
                CApiModel.Notif curNotif = cData.getNotif(curID, false);
                if (curNotif != null) {
                    curNotif.hasRead = true;
                    bNeedsNotifyDataSetChanged = true;
                }
            }

            if (bNeedsNotifyDataSetChanged) {
                // We have changed the Notif(s). Update the data set of the RecyclerView.
                activity.binding.itemsRV.getAdapter().notifyDataSetChanged();
            }

            CApiModel.SetNotifReadParam param = new CApiModel.SetNotifReadParam();
            // The request gets its own ArrayList, while oldIdList keeps the original ids for the
            // failure handler to roll back.
            param.notifIdList = new ArrayList<>(idList); // copy of idList
            final List<BigInteger> oldIdList = idList;

            boolean bWillRetryOnce = false;
            CWebApiClient.getInstance().callApi(
                    "setNotifRead",
                    param,
                    CApiModel.SetNotifReadOk.class,
                    new CWebApiClient.CallApiListener() {
                        @Override
                        public final void webApiClientApiUnsuccessful() {
                            // Undoes the optimistic change by setting the same ids back to unread.
                            // The callback can arrive after the screen is destroyed, so the
                            // refresh happens only if the activity is still valid and has a
                            // binding; CData is updated either way.
                            final CNotifsActivity activity = activityRef.get();
                            boolean bNeedsNotifyDataSetChanged = false;
                            // Set the ones that we need to set to 'hasRead' = false locally.
                            final CData cData = CData.getInstance();

                            for (BigInteger curID : oldIdList) {
                                CApiModel.Notif curNotif = cData.getNotif(curID, true);
                                if (curNotif != null) {
                                    curNotif.hasRead = false;
                                    bNeedsNotifyDataSetChanged = true;
                                }
                            }

                            if (bNeedsNotifyDataSetChanged && !CUtil.isActivityInvalid(activity)
                                    && activity.binding != null) {
                                // We have changed the Notif(s). Update the data set of the RecyclerView.
                                activity.binding.itemsRV.getAdapter().notifyDataSetChanged();
                            }
                        }

                        @Override
                        public final void webApiClientApiOk(Object outParam) {
                            // Broadcasts didChangeNumUnreadNotifs so receivers registered with
                            // LocalMessageManager learn the unread count changed.
                            LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeNumUnreadNotifs);
                        }
                    },
                    bWillRetryOnce,
                    false,
                    0,
                    activity,
                    null);
        }
    };

    /**
     * Set only at the end of an onCreate whose setup succeeded, and cleared in onDestroy only
     * while it still points at that instance, so a newer instance's entry survives an older one
     * being destroyed.
     */
    public static CNotifsActivity activeActivity = null;

    public ActivityNotifsBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNotifsBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        // When base setup fails, the listener, adapter and activeActivity registration are all
        // skipped.
        if (!setup(binding.rootVG, binding.rootVG, true)) {
            return;
        }

        binding.backVG.setOnClickListener(this.backClickListener);
        binding.itemsRV.setup(true, binding.bodyTopCoverV, true, binding.bodyBottomCoverV);
        binding.itemsRV.setItemAnimator(null);

        RecyclerView.Adapter adapter = new ItemsRVAdapter();
        ((ItemsRVAdapter) adapter).holders = new ArrayList<>();
        ((ItemsRVAdapter) adapter).activityRef = new WeakReference<>(this);

        binding.itemsRV.setAdapter(adapter);
        RecyclerView.LayoutManager rvLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        binding.itemsRV.setLayoutManager(rvLayoutManager);

        CNotifsActivity.activeActivity = this;
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            ItemsRVAdapter adapter = (ItemsRVAdapter) binding.itemsRV.getAdapter();
            if (adapter != null) {
                // Every row view the adapter created is released before the binding is dropped,
                // and clearing the list drops the adapter's references to them.
                adapter.holders.forEach(view -> view.release());
                adapter.holders.clear();
            }
            binding = null;
        }

        if (this == CNotifsActivity.activeActivity) {
            CNotifsActivity.activeActivity = null;
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // As the task root the default back handling runs; otherwise the screen finishes with the
        // same slide-out-to-right exit as the back button.
        if (this.isTaskRoot()) {
            super.onBackPressed();
        } else {
            finish();
            CNotifsActivity.overridePendingTransition(this, false);
        }
    }

    // --- PUBLIC STATIC METHODS ---
    public static void overridePendingTransition(final @NonNull AppCompatActivity activity,
                                                 final boolean bEnter) {
        // Enter slides this screen in from the right while the previous one stays still; exit
        // keeps the revealed screen still while this one slides out to the right. Callers pass
        // true right after startActivity and false right after finish.
        if (bEnter) {
            activity.overridePendingTransition(
                    AppResources.anim.slide_in_from_right,
                    AppResources.anim.nothing);
        } else {
            activity.overridePendingTransition(
                    AppResources.anim.nothing,
                    AppResources.anim.slide_out_to_right);
        }
    }

    /**
     * Redraws the list after outside code changes CData; binding must be non-null, so call it only
     * between onCreate and onDestroy, e.g. through getActiveActivity.
     */
    public void refreshItemsRV() {
        binding.itemsRV.getAdapter().notifyDataSetChanged();
    }

    public static CNotifsActivity getActiveActivity() {
        return CNotifsActivity.activeActivity;
    }
}
