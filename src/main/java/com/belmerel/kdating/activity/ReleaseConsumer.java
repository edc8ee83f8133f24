/*
 * Releases a view passed in as a plain Object by casting it to the class tied to the mode number
 * and calling that class's release. Several modes share a class: 1, 5 and 6 use CFiltersItemV; 4
 * and 14 use CPhotoActionV; 8 and 9 use CBasicItemV; 20 to 22 use CFeedProfileV; 24, 25 and every
 * other value use CMagarticleV. A view whose type does not match its mode throws
 * ClassCastException.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.control.CAffbannersItemV;
import com.belmerel.kdating.control.CAgodaHotelBookmarkItemV;
import com.belmerel.kdating.control.CAnswerQuestionsItemV;
import com.belmerel.kdating.control.CBasicItemV;
import com.belmerel.kdating.control.CCountryPickerItemV;
import com.belmerel.kdating.control.CEditProfileLangsItemV;
import com.belmerel.kdating.control.CFeedProfileV;
import com.belmerel.kdating.control.CFiltersItemV;
import com.belmerel.kdating.control.CLatestChatmsgsItemV;
import com.belmerel.kdating.control.CLikesItemV;
import com.belmerel.kdating.control.CMagBookmarkItemV;
import com.belmerel.kdating.control.CMagarticleV;
import com.belmerel.kdating.control.CMessengersItemV;
import com.belmerel.kdating.control.CNewMatchesItemV;
import com.belmerel.kdating.control.CNotifsItemV;
import com.belmerel.kdating.control.CPhotoActionV;
import com.belmerel.kdating.control.CQuestionsItemV;
import com.belmerel.kdating.control.CSelfpromosItemV;
import com.belmerel.kdating.control.CSubsPlansItemV;

import java.util.function.Consumer;

/** Grouped {@link Consumer} implementations that release views, chosen by mode number. */
public final class ReleaseConsumer implements Consumer
{
    /** View cleanup by mode number. */
    public final int mode;

    /** Constructs with a view category code. */
    public ReleaseConsumer(int mode){this.mode = mode;}

    /**
     * The raw Consumer type lets any object reach this method, so the mode is the only thing that
     * picks the cast.
     */
    @Override
    public final void accept(Object view)
    {
        // Each case casts and releases once, then breaks, so one accept call releases exactly one
        // view.
        switch (mode)
        {
            case 0: ((CAgodaHotelBookmarkItemV)view).release(); break;
            case 1: ((CFiltersItemV)view).release(); break;
            case 2: ((CCountryPickerItemV)view).release(); break;
            case 3: ((CEditProfileLangsItemV)view).release(); break;
            case 4: ((CPhotoActionV)view).release(); break;
            case 5: ((CFiltersItemV)view).release(); break;
            case 6: ((CFiltersItemV)view).release(); break;
            case 7: ((CSubsPlansItemV)view).release(); break;
            case 8: ((CBasicItemV)view).release(); break;
            case 9: ((CBasicItemV)view).release(); break;
            case 10: ((CMagBookmarkItemV)view).release(); break;
            case 11: ((CMessengersItemV)view).release(); break;
            case 12: ((CNotifsItemV)view).release(); break;
            case 13: ((CQuestionsItemV)view).release(); break;
            case 14: ((CPhotoActionV)view).release(); break;
            case 15: ((CAffbannersItemV)view).release(); break;
            case 16: ((CAnswerQuestionsItemV)view).release(); break;
            case 17: ((CLatestChatmsgsItemV)view).release(); break;
            case 18: ((CNewMatchesItemV)view).release(); break;
            case 19: ((CSelfpromosItemV)view).release(); break;
            case 20: ((CFeedProfileV)view).release(); break;
            case 21: ((CFeedProfileV)view).release(); break;
            case 22: ((CFeedProfileV)view).release(); break;
            case 23: ((CLikesItemV)view).release(); break;
            case 24: ((CMagarticleV)view).release(); break;
            case 25: ((CMagarticleV)view).release(); break;
            // Any mode outside 0 to 25, negatives included, is treated as a CMagarticleV.
            default: ((CMagarticleV)view).release();
        }
    }
}
