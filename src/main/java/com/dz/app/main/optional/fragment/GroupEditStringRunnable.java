package com.dz.app.main.optional.fragment;

/**
 * Deferred group-edit work that carries a message string. Modes 0, 1 and any other value reach
 * three separate handlers, each with the same fragment and message.
 */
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
        switch (this.mode) {
            case 0: {
                OptionalGroupEditFragment$initLayout$2.initLayoutLambda2(this.fragment, this.message);
                return;
            }
            case 1: {
                OptionalGroupEditFragment$initLayout$2.initLayoutLambda2Lambda1(this.fragment, this.message);
                return;
            }
            default: {
                OptionalGroupEditFragment$initLayout$2.initLayoutLambda2Lambda0(this.fragment, this.message);
                return;
            }
        }
    }
}
