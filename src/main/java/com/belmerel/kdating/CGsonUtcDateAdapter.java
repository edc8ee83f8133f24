/*
 * A Gson adapter that maps java.util.Date to and from UTC timestamp strings with no zone suffix.
 * One DateTimeFormatter serves both directions. Parsed text is read as UTC wall-clock time, and
 * output is the instant's UTC wall-clock time. Both methods lock on the adapter instance while
 * they use the formatter.
 */
package com.belmerel.kdating;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoField;
import java.util.Date;
import java.util.Locale;

class CGsonUtcDateAdapter implements JsonSerializer, JsonDeserializer {
    public final DateTimeFormatter formatter;

    public CGsonUtcDateAdapter() {
        // The fraction takes 0 to 9 digits after a point. Seconds with no fraction, with ".5" or
        // with full nanoseconds all parse. Formatting writes only the digits needed, for example
        // ".5" for 500 ms, and no point when the nanos are zero.
        this.formatter = new DateTimeFormatterBuilder()
                .appendPattern("yyyy-MM-dd'T'HH:mm:ss")
                .appendFraction(ChronoField.NANO_OF_SECOND, 0, 9, true).toFormatter(Locale.US);
    }

    @Override
    public final Object deserialize(JsonElement element, Type type, JsonDeserializationContext jsonDeserializationContext) {
        synchronized (this) {
            try {
                LocalDateTime ldt = LocalDateTime.parse(element.getAsString(), formatter);
                return Date.from(ldt.atZone(ZoneOffset.UTC).toInstant());
            } catch (DateTimeParseException e) {
                // A parse failure is rethrown as JsonParseException carrying the raw string, so
                // Gson reports it as a JSON error.
                throw new JsonParseException("Unparseable date: \"" + element.getAsString() + "\"", e);
            }
        }
    }

    @Override
    public final JsonElement serialize(Object value, Type type, JsonSerializationContext jsonSerializationContext) {
        synchronized (this) {
            // The cast is unchecked, so the adapter must be registered only for Date.
            Date date = (Date)value;
            return new JsonPrimitive(formatter.format(date.toInstant().atZone(ZoneOffset.UTC)));
        }
    }
}
