package com.velvono.quote.index;

import com.velvono.quote.index.entity.Index;

import java.util.List;

/**
 * Supplies the indexes of a category and whether each one is checked.
 */
public interface IndexProvider {
    List<Index> getIndexList(String category);

    boolean isChecked(Index index);
}
