package com.velvono.quote.entity2;

/**
 * The trading sessions of a market or a symbol, with lookups by minute and by session index.
 */
public interface ITradeTime {
    /**
     * Number of minutes (chart points) over all sessions.
     */
    int getLineCount();

    int getOCTimeCount();

    IOCTime findOCTimeBy(long time, long diff);

    IOCTime findOCTimeBy(long time);

    IOCTime findOCTimeBy(int index);

    int findNightPlateFirstOpen();

    boolean hasNightPlate();

    int getOtherOpen(int index);

    int getOtherClose(int index);

    int getFirstOpen();

    int getFirstClose();

    int getLastOpen();

    int getLastClose();

    String toJsonString();
}
