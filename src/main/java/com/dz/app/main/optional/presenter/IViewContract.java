/*
 * Callbacks a view implements to show an empty, failed or loaded optional list for a given kind.
 */
package com.dz.app.main.optional.presenter;

import com.dz.app.main.optional.entity.OptionalBean;

import java.util.List;

public interface IViewContract {
    void showEmptyOptional(int kind);

    void showErrorOptional(int kind);

    void showOptionalList(int kind, List<OptionalBean> optionalList);

    /**
     * The default ignores ret and delegates to the two-argument overload, so implementers need
     * only override that one.
     */
    default void showOptionalList(int kind, List<OptionalBean> optionalList, boolean ret) {
        showOptionalList(kind, optionalList);
    }
}
