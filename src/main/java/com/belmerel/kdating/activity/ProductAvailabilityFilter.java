/*
 * Predicate that keeps a product id only when the given CStore returns non-null product details
 * for it. The constructor's int chooses a switch branch, but each branch performs the same lookup,
 * so the result does not depend on that value.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CStore;

import java.util.function.Predicate;

public final class ProductAvailabilityFilter implements Predicate {
    public final CStore myCStore;
    public final int i;

    public ProductAvailabilityFilter(CStore cStore, int i) {
        this.i = i;
        myCStore = cStore;
    }

    @Override
    public final boolean test(Object productAvailability) {
        int x = i;
        CStore cStore = myCStore;
        // Items must be String product ids. Any other type throws ClassCastException.
        String productId = (String)productAvailability;
        switch (x) {
            case 0: {
                if (cStore.getProductDetails(productId) != null)
                    return true;
                else
                    return false;
            }
            case 1: {
                if (cStore.getProductDetails(productId) != null)
                    return true;
                else
                    return false;
            }
            default: {
                if (cStore.getProductDetails(productId) != null)
                    return true;
                else
                    return false;
            }
        }
    }
}
