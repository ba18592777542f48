/*
 * Deferred hand-off to OptionalEmptyFragment of a list captured at construction. Mode 0 applies it
 * as the optional list, and any other value applies it as the fund list.
 */
package com.dz.app.main.optional.fragment;

import java.util.ArrayList;

public final class OptionalEmptyListRunnable implements Runnable {
    public final int mode;
    public final OptionalEmptyFragment fragment;
    public final ArrayList list;

    public OptionalEmptyListRunnable(OptionalEmptyFragment optionalEmptyFragment, ArrayList arrayList, int mode) {
        this.mode = mode;
        this.fragment = optionalEmptyFragment;
        // Only the reference is stored, so changes made to the list before run are visible to the
        // fragment.
        this.list = arrayList;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                this.fragment.applyOptionalList(this.list);
                return;
            }
            default: {
                this.fragment.applyFundList(this.list);
                return;
            }
        }
    }
}
