/*
 * Deferred error toast for OptionalGroupEditFragment that carries the message captured at
 * construction. Mode 0 reports a delete failure, 1 a modify failure, and any other value a sort
 * failure, all through static OptionalGroupEditContract methods.
 */
package com.dz.app.main.optional.fragment;

public final class GroupEditStringRunnable implements Runnable {
    public final int mode;
    public final OptionalGroupEditFragment fragment;
    public final String message;

    public GroupEditStringRunnable(OptionalGroupEditFragment optionalGroupEditFragment, String message, int mode) {
        this.mode = mode;
        this.fragment = optionalGroupEditFragment;
        this.message = message;
    }

    @Override
    public final void run() {
        // The message is passed to the toast method unchanged, including when it is null.
        switch (this.mode) {
            case 0: {
                OptionalGroupEditContract.toastDeleteGroupError(this.fragment, this.message);
                return;
            }
            case 1: {
                OptionalGroupEditContract.toastModifyGroupError(this.fragment, this.message);
                return;
            }
            default: {
                OptionalGroupEditContract.toastSortGroupError(this.fragment, this.message);
                return;
            }
        }
    }
}
