/*
 * Wraps an account model from the API and edits its lists in place. The constructor swaps null
 * lists for empty ones so that the loops below can call size() safely. Each add method looks for
 * an entry with the same key. On a match it overwrites that slot and does not re-sort; with no
 * match it appends and then re-sorts. Each remove method drops only the first matching entry.
 * Every change is made on apiModel itself, so any other holder of that model sees it.
 */
package com.belmerel.kdating.model;

import androidx.annotation.NonNull;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CUtil;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class CAccount {
    /**
     * The wrapped model; all methods below read and mutate its lists directly rather than keeping
     * copies.
     */
    @NonNull
    public final CApiModel.Account apiModel;

    public CAccount(@NonNull CApiModel.Account apiModel) {
        this.apiModel = apiModel;
        // Six lists are defaulted here; photoList is not among them, so addPhoto, removePhoto and
        // sortPhotoList rely on the model arriving with it set.
        if (this.apiModel.langList == null) {
            this.apiModel.langList = new ArrayList<>();
        }
        if (this.apiModel.interestList == null) {
            this.apiModel.interestList = new ArrayList<>();
        }
        if (this.apiModel.petPhotoList == null) {
            this.apiModel.petPhotoList = new ArrayList<>();
        }
        if (this.apiModel.messengerList == null) {
            this.apiModel.messengerList = new ArrayList<>();
        }
        if (this.apiModel.questionList == null) {
            this.apiModel.questionList = new ArrayList<>();
        }
        if (this.apiModel.answerList == null) {
            this.apiModel.answerList = new ArrayList<>();
        }
    }

    /**
     * Matches case-insensitively: with ["Music"], adding "music" overwrites that entry in place,
     * while adding "art" appends it and sorts to ["art", "Music"].
     */
    public void addInterest(@NonNull String interest) {
        if (this.apiModel.interestList == null) {
            this.apiModel.interestList = new ArrayList<>();
        }
        // -1 means no existing entry matched.
        int interestIdx = -1;
        for (int i = 0; i < this.apiModel.interestList.size(); i++) {
            String it = this.apiModel.interestList.get(i);
            if (it.equalsIgnoreCase(interest)) {
                interestIdx = i;
                break;
            }
        }
        if (interestIdx != -1) {
            // The old and new spellings lowercase to the same text, so the entry's sorted position
            // is unchanged and no re-sort is needed.
            this.apiModel.interestList.set(interestIdx, interest);
        } else {
            this.apiModel.interestList.add(interest);
            this.sortInterestList();
        }
    }

    /**
     * Keyed by exact langCode; langList is assumed non-null, which the constructor ensures. A
     * replacement keeps the old slot without re-sorting, so a changed displayWeight does not move
     * the entry.
     */
    public void addLang(@NonNull CApiModel.AccountLang lang) {
        int langIdx = -1;
        for (int i = 0; i < this.apiModel.langList.size(); i++) {
            CApiModel.AccountLang it = this.apiModel.langList.get(i);
            if (it.langCode.equals(lang.langCode)) {
                langIdx = i;
                break;
            }
        }
        if (langIdx != -1) {
            this.apiModel.langList.set(langIdx, lang);
        } else {
            this.apiModel.langList.add(lang);
            this.sortLangList();
        }
    }

    /**
     * Keyed by displayWeight, not messengerCode: a messenger with weight 2 replaces whatever entry
     * already has weight 2. Because the key is the sort field, an overwrite keeps the list
     * ordered.
     */
    public void addMessenger(@NonNull CApiModel.AccountMessenger messenger) {
        if (this.apiModel.messengerList == null) {
            this.apiModel.messengerList = new ArrayList<>();
        }
        int messengerIdx = -1;
        for (int i = 0; i < this.apiModel.messengerList.size(); i++) {
            CApiModel.AccountMessenger it = this.apiModel.messengerList.get(i);
            if (it.displayWeight.equals(messenger.displayWeight)) {
                messengerIdx = i;
                break;
            }
        }
        if (messengerIdx != -1) {
            this.apiModel.messengerList.set(messengerIdx, messenger);
        } else {
            this.apiModel.messengerList.add(messenger);
            this.sortMessengerList();
        }
    }

    /**
     * Keyed by displayWeight; only aPhoto.apiModel is stored, so the wrapper's photoCode is not
     * kept in the list.
     */
    public void addPetPhoto(@NonNull CAccountPhoto aPhoto) {
        if (this.apiModel.petPhotoList == null) {
            this.apiModel.petPhotoList = new ArrayList<>();
        }
        int photoIdx = -1;
        for (int i = 0; i < this.apiModel.petPhotoList.size(); i++) {
            CApiModel.AccountPhoto it = this.apiModel.petPhotoList.get(i);
            if (it.displayWeight.equals(aPhoto.apiModel.displayWeight)) {
                photoIdx = i;
                break;
            }
        }
        if (photoIdx != -1) {
            this.apiModel.petPhotoList.set(photoIdx, aPhoto.apiModel);
        } else {
            this.apiModel.petPhotoList.add(aPhoto.apiModel);
            this.sortPetPhotoList();
        }
    }

    /**
     * Same matching as addPetPhoto, but on photoList, which must already be non-null.
     */
    public void addPhoto(@NonNull CAccountPhoto aPhoto) {
        int photoIdx = -1;
        for (int i = 0; i < this.apiModel.photoList.size(); i++) {
            CApiModel.AccountPhoto it = this.apiModel.photoList.get(i);
            if (it.displayWeight.equals(aPhoto.apiModel.displayWeight)) {
                photoIdx = i;
                break;
            }
        }
        if (photoIdx != -1) {
            this.apiModel.photoList.set(photoIdx, aPhoto.apiModel);
        } else {
            this.apiModel.photoList.add(aPhoto.apiModel);
            this.sortPhotoList();
        }
    }

    /**
     * Keyed by question id using BigInteger.equals, so equal numeric values match; new questions
     * are placed by displayWeight.
     */
    public void addQuestion(@NonNull CApiModel.Question question) {
        if (this.apiModel.questionList == null) {
            this.apiModel.questionList = new ArrayList<>();
        }
        int questionIdx = -1;
        for (int i = 0; i < this.apiModel.questionList.size(); i++) {
            CApiModel.Question it = this.apiModel.questionList.get(i);
            if (it.id.equals(question.id)) {
                questionIdx = i;
                break;
            }
        }
        if (questionIdx != -1) {
            this.apiModel.questionList.set(questionIdx, question);
        } else {
            this.apiModel.questionList.add(question);
            this.sortQuestionList();
        }
    }

    /**
     * Returns one of three states: null when onlineTime is unknown, otherwise CUtil's verdict on
     * that time.
     */
    public Boolean isOnline() {
        if (this.apiModel.onlineTime != null) {
            return CUtil.isOnline(this.apiModel.onlineTime);
        } else {
            return null;
        }
    }

    /**
     * Each stored entry is lowercased in the app locale and compared exactly with the argument, so
     * the argument must already be lowercase: "music" removes "Music", but "Music" removes
     * nothing.
     */
    public void removeInterest(@NonNull String interest) {
        if (this.apiModel.interestList == null) {
            return;
        }
        for (int i = 0; i < this.apiModel.interestList.size(); i++) {
            String it = this.apiModel.interestList.get(i).toLowerCase(CUtil.getAppLocale());
            if (it.equals(interest)) {
                this.apiModel.interestList.remove(i);
                break;
            }
        }
    }

    /**
     * Returns true only when an entry with that exact langCode was found and removed.
     */
    public boolean removeLang(@NonNull String langCode) {
        for (int i = 0; i < this.apiModel.langList.size(); i++) {
            CApiModel.AccountLang it = this.apiModel.langList.get(i);
            if (it.langCode.equals(langCode)) {
                this.apiModel.langList.remove(i);
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike addMessenger, this matches on messengerCode.
     */
    public void removeMessenger(int messengerCode) {
        if (this.apiModel.messengerList == null) {
            return;
        }
        for (int i = 0; i < this.apiModel.messengerList.size(); i++) {
            CApiModel.AccountMessenger it = this.apiModel.messengerList.get(i);
            if (it.messengerCode.intValue() == messengerCode) {
                this.apiModel.messengerList.remove(i);
                break;
            }
        }
    }

    /**
     * The int argument is compared with each entry's displayWeight, so removal uses the same key
     * that addPetPhoto uses.
     */
    public void removePetPhoto(int photoCode) {
        if (this.apiModel.petPhotoList == null) {
            return;
        }
        for (int i = 0; i < this.apiModel.petPhotoList.size(); i++) {
            CApiModel.AccountPhoto it = this.apiModel.petPhotoList.get(i);
            if (it.displayWeight.intValue() == photoCode) {
                this.apiModel.petPhotoList.remove(i);
                break;
            }
        }
    }

    /**
     * Matches on displayWeight like removePetPhoto, over photoList.
     */
    public void removePhoto(int photoCode) {
        for (int i = 0; i < this.apiModel.photoList.size(); i++) {
            CApiModel.AccountPhoto it = this.apiModel.photoList.get(i);
            if (it.displayWeight.intValue() == photoCode) {
                this.apiModel.photoList.remove(i);
                break;
            }
        }
    }

    public void removeQuestion(@NonNull BigInteger questionId) {
        if (this.apiModel.questionList == null) {
            return;
        }
        for (int i = 0; i < this.apiModel.questionList.size(); i++) {
            CApiModel.Question it = this.apiModel.questionList.get(i);
            if (it.id.equals(questionId)) {
                this.apiModel.questionList.remove(i);
                break;
            }
        }
    }

    /**
     * Orders alphabetically, ignoring case, in the app locale; Collections.sort is stable, so
     * entries that compare equal keep their relative order.
     */
    public void sortInterestList() {
        final Locale appLocale = CUtil.getAppLocale();
        Collections.sort(this.apiModel.interestList, new Comparator<String>() {
            public int compare(String interest1, String interest2) {
                // Each comparison lowercases both strings again; nothing is cached between
                // comparisons.
                interest1 = interest1.toLowerCase(appLocale);
                interest2 = interest2.toLowerCase(appLocale);
                return interest1.compareTo(interest2);
            }
        });
    }

    /**
     * Ascending by displayWeight; the remaining sort methods use the same rule on their own lists.
     */
    public void sortLangList() {
        Collections.sort(this.apiModel.langList, new Comparator<CApiModel.AccountLang>() {
            public int compare(CApiModel.AccountLang lang1, CApiModel.AccountLang lang2) {
                return lang1.displayWeight.compareTo(lang2.displayWeight);
            }
        });
    }

    public void sortMessengerList() {
        Collections.sort(this.apiModel.messengerList, new Comparator<CApiModel.AccountMessenger>() {
            public int compare(CApiModel.AccountMessenger messenger1, CApiModel.AccountMessenger messenger2) {
                return messenger1.displayWeight.compareTo(messenger2.displayWeight);
            }
        });
    }

    public void sortPetPhotoList() {
        Collections.sort(this.apiModel.petPhotoList, new Comparator<CApiModel.AccountPhoto>() {
            public int compare(CApiModel.AccountPhoto photo1, CApiModel.AccountPhoto photo2) {
                return photo1.displayWeight.compareTo(photo2.displayWeight);
            }
        });
    }

    public void sortPhotoList() {
        Collections.sort(this.apiModel.photoList, new Comparator<CApiModel.AccountPhoto>() {
            public int compare(CApiModel.AccountPhoto photo1, CApiModel.AccountPhoto photo2) {
                return photo1.displayWeight.compareTo(photo2.displayWeight);
            }
        });
    }

    public void sortQuestionList() {
        Collections.sort(this.apiModel.questionList, new Comparator<CApiModel.Question>() {
            public int compare(CApiModel.Question question1, CApiModel.Question question2) {
                return question1.displayWeight.compareTo(question2.displayWeight);
            }
        });
    }
}
