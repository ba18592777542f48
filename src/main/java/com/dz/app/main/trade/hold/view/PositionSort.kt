/*
 * Pairs a sort column with a mutable direction: "ASC", "DESC" or "" for unsorted.
 */
package com.dz.app.main.trade.hold.view

class PositionSort(val sortKey:SortKey,var sortType:String)
