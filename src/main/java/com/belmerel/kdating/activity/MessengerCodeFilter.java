/*
 * Predicate over AccountMessenger items. It accepts an item only when its messengerCode, unboxed
 * to int, equals the code given at construction.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CApiModel;

import java.util.function.Predicate;

public final class MessengerCodeFilter implements Predicate {
    public final int code;

    public MessengerCodeFilter(int i) {
        this.code = i;
    }

    @Override
    public final boolean test(Object messenger) {
        int i = this.code;
        CApiModel.AccountMessenger accountMessenger = (CApiModel.AccountMessenger)messenger;
        // A null messengerCode throws NullPointerException on unboxing, and a non-AccountMessenger
        // item throws ClassCastException.
        if (accountMessenger.messengerCode.intValue() == i)
            return true;
        else
            return false;
    }
}
