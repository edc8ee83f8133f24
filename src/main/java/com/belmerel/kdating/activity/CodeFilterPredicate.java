/*
 * Acts as one Predicate whose check is chosen by kind. Kind 0 matches a String against the code of
 * a country picker item, and kind 1 matches a String against a fixed code string. Any other kind
 * matches an account messenger whose messengerCode equals an Integer operand. The operand's type
 * must fit the kind, or the casts in test throw ClassCastException.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CApiModel;

import java.util.function.Predicate;

public final class CodeFilterPredicate implements Predicate {
    private final int kind;
    private final Object operand;

    public CodeFilterPredicate(Object operand, int kind) {
        this.kind = kind;
        this.operand = operand;
    }

    @Override
    public final boolean test(Object arg) {

        switch (kind) {
            case 0: {
                final CCountryPickerActivity.Item item = (CCountryPickerActivity.Item) this.operand;
                String i = (String) arg;
                CCountryPickerActivity activity = CCountryPickerActivity.activeInstance;
                // equals is called on the argument, so a null element throws NullPointerException,
                // while a null item.code only gives false.
                return i.equals(item.code);
            }
            case 1: {
                final String code = (String) this.operand;
                String eachCode = (String) arg;

                final int DEFAULT_VALUE = CLangSelectorActivity.DEFAULT_VALUE;
                return eachCode.equals(code);
            }
            default: {
                final Integer messengerCode = (Integer) this.operand;
                CApiModel.AccountMessenger messenger = (CApiModel.AccountMessenger) arg;
                return (messenger.messengerCode == messengerCode);
            }
        }
    }
}
