/*
 * Applies a successful photo reorder to the edit-profile screen by swapping positions
 * val$fromIndex and val$toIndex, provided the weakly held activity is valid with a binding and an
 * account is loaded. val$photoListKind 0 selects the main photo lists and photosItemsRV, and any
 * other value selects the pet photo lists and petPhotosItemsRV. Drawables, thumbnails and action
 * items are swapped by index, the matching account photos trade displayWeight values, the account
 * list is sorted with CEditProfileActivity$22, and only the two affected rows are redrawn.
 */
package com.belmerel.kdating.activity;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.RecyclerView;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.model.CAccount;

import eu.inloop.localmessagemanager.LocalMessageManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class CEditProfileActivity$67 extends CWebApiClient.CallApiListener {
    public final int val$fromIndex;
    public final WeakReference val$activityRef;
    public final int val$photoListKind;
    public final int val$toIndex;

    public CEditProfileActivity$67(WeakReference weakReference, int i, int i2, int i3) {
        this.val$activityRef = weakReference;
        this.val$photoListKind = i;
        this.val$fromIndex = i2;
        this.val$toIndex = i3;
    }

    @Override
    public final void webApiClientApiOk(Object obj) {
        CEditProfileActivity activity = (CEditProfileActivity) this.val$activityRef.get();
        if (!CUtil.isActivityInvalid(activity) && activity.binding != null) {
            CAccount myAccount = CData.getInstance().getMyAccount();
            if (myAccount != null) {
                List list;
                List list2;
                List list3;
                RecyclerView recyclerView;
                ArrayList arrayList;
                if (this.val$photoListKind == 0) {
                    list = activity.photoImageList;
                    list2 = activity.photoThumbnailImageList;
                    list3 = activity.photoActionItems;
                    recyclerView = activity.binding.photosItemsRV;
                    arrayList = myAccount.apiModel.photoList;
                    // A null account list becomes a fresh empty list that is not stored back, so
                    // the weight searches below find nothing and only the on-screen images swap.
                    if (arrayList == null) {
                        arrayList = new ArrayList();
                    }
                } else {
                    list = activity.petPhotoImageList;
                    list2 = activity.petPhotoThumbnailImageList;
                    list3 = activity.petPhotoActionItems;
                    recyclerView = activity.binding.petPhotosItemsRV;
                    arrayList = myAccount.apiModel.petPhotoList;
                    if (arrayList == null) {
                        arrayList = new ArrayList();
                    }
                }
                // Swap the images and the display weights of the two photos
                BitmapDrawable bitmapDrawable = (BitmapDrawable) list.get(this.val$fromIndex);
                list.set(this.val$fromIndex, (BitmapDrawable) list.get(this.val$toIndex));
                list.set(this.val$toIndex, bitmapDrawable);
                // The same temporary is reused for the thumbnail swap; both indices must be valid
                // in all three lists, or get and set throw IndexOutOfBoundsException.
                bitmapDrawable = (BitmapDrawable) list2.get(this.val$fromIndex);
                list2.set(this.val$fromIndex, (BitmapDrawable) list2.get(this.val$toIndex));
                list2.set(this.val$toIndex, bitmapDrawable);
                ((CEditProfileActivity.PhotoActionItem) list3.get(this.val$fromIndex)).photoDrawable = (Drawable) list.get(this.val$fromIndex);
                ((CEditProfileActivity.PhotoActionItem) list3.get(this.val$toIndex)).photoDrawable = (Drawable) list.get(this.val$toIndex);
                CApiModel.AccountPhoto accountPhoto = null;
                CApiModel.AccountPhoto accountPhoto2 = null;
                // displayWeight is matched against list indices, so weights act as positions; the
                // first photo with weight val$fromIndex is taken and any later one with that
                // weight is ignored.
                for (Object accountPhoto3 : arrayList) {
                    CApiModel.AccountPhoto accountPhoto4 = (CApiModel.AccountPhoto) accountPhoto3;
                    if (accountPhoto4.displayWeight.intValue() == this.val$fromIndex) {
                        accountPhoto = accountPhoto4;
                        break;
                    }
                }
                for (Object accountPhoto32 : arrayList) {
                    CApiModel.AccountPhoto accountPhoto5 = (CApiModel.AccountPhoto) accountPhoto32;
                    if (accountPhoto5.displayWeight.intValue() == this.val$toIndex) {
                        accountPhoto2 = accountPhoto5;
                        break;
                    }
                }
                // Both searches finish before either weight changes, because writing first would
                // let the second search match the photo just moved. Example: moving from 1 to 3
                // sets the photo at weight 1 to 3 and the photo at 3 to 1.
                if (accountPhoto != null) {
                    accountPhoto.displayWeight = Integer.valueOf(this.val$toIndex);
                }
                if (accountPhoto2 != null) {
                    accountPhoto2.displayWeight = Integer.valueOf(this.val$fromIndex);
                }
                // The sort reorders the account's own list in place when that list was non-null;
                // on the fresh empty list it has no effect.
                Collections.sort(arrayList, new CEditProfileActivity$22());
                CEditProfileActivity.PhotosItemsRVAdapter adapter = (CEditProfileActivity.PhotosItemsRVAdapter) recyclerView.getAdapter();
                // Only the two swapped rows are rebound, not the whole list.
                adapter.notifyItemChanged(this.val$fromIndex);
                adapter.notifyItemChanged(this.val$toIndex);
                // A change to the first main photo is broadcast through LocalMessageManager, and
                // the pet list never triggers it. Example: kind 0 moving from 0 to 2 sends
                // didChangeFirstAccountPhoto, while moving from 1 to 2 does not.
                if (this.val$photoListKind == 0 && (this.val$fromIndex == 0 || this.val$toIndex == 0)) {
                    LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeFirstAccountPhoto);
                }
            }
        }
    }
}
