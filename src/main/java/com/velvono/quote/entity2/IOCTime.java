package com.velvono.quote.entity2;

/**
 * One trading session: open and close, in minutes of the day.
 */
public interface IOCTime {
    int getOpen();

    int getClose();
}
