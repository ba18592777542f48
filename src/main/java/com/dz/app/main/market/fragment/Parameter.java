package com.dz.app.main.market.fragment;

/**
 * One ranking request: sort field, order, the slice to fetch and whether quotes come with it.
 */
public class Parameter {
    public int sortFieldType;
    public int desc;
    public int begin;
    public int count;
    public int getQuote;
}
