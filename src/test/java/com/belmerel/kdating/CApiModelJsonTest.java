/*
 * Checks that dates pass through a Gson built the way the comment says CWebApiClient builds it,
 * with CGsonUtcDateAdapter for Date and serializeNulls. The first test reads a date that has no
 * zone as UTC and writes it back unchanged. The second test checks that text which is not a date
 * fails with a message that quotes the text.
 */
package com.belmerel.kdating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The server's dates reach the model as UTC, in the Gson that CWebApiClient builds. */
@RunWith(RobolectricTestRunner.class)
public class CApiModelJsonTest {
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Date.class, new CGsonUtcDateAdapter()).serializeNulls().create();

    @Test
    public void signinOkDatesAreUtcAndRoundTrip() {
        CApiModel.SigninOk ok = gson.fromJson(
                "{\"accessToken\":\"t\",\"accessTokenExpTime\":\"2026-01-02T03:04:05.5\"}", CApiModel.SigninOk.class);
        // The expected millis are that instant read as UTC, not in the JVM's zone, and the
        // fraction ".5" adds 500 ms.
        assertEquals(1767323045500L, ok.accessTokenExpTime.getTime());
        assertEquals("\"2026-01-02T03:04:05.5\"", gson.toJson(ok.accessTokenExpTime));
    }

    @Test
    public void unparseableDateNamesTheText() {
        JsonParseException e = assertThrows(JsonParseException.class, () -> gson.fromJson(
                "{\"accessTokenExpTime\":\"02/01/2026\"}", CApiModel.SigninOk.class));
        // The adapter puts the raw text in quotes in the message, so a failing server value can be
        // seen in the log.
        assertEquals("Unparseable date: \"02/01/2026\"", e.getMessage());
    }
}
