/*
 * A TemporalQuery whose constructor kind picks the result: kinds 0 and 2 build a LocalDateTime,
 * and all other kinds build a LocalDate.
 */
package com.velvono.util;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.TemporalAccessor;
import java.time.temporal.TemporalQuery;

public final class TemporalDateQuery implements TemporalQuery {
    public final int kind;

    public TemporalDateQuery(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object queryFrom(TemporalAccessor temporal) {
        // from throws DateTimeException when the temporal lacks the date or time fields it needs.
        switch (kind) {
            case 0: return LocalDateTime.from(temporal);
            case 1: return LocalDate.from(temporal);
            case 2: return LocalDateTime.from(temporal);
            default: return LocalDate.from(temporal);
        }
    }
}
