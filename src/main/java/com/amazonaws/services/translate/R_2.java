/*
 * Has no members; the private constructor blocks instances, leaving only an empty name.
 */
package com.amazonaws.services.translate;

public final class R_2 {
    private R_2() {
    }
}
