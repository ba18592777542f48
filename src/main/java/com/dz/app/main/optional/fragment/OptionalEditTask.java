/*
 * A Runnable that hands a captured list to the edit fragment when it runs, with kind choosing the
 * handler. Kind 0 handles group titles and kind 1 or any other value handles groups. Kind 2 checks
 * the groups first and then creates titles from the result of that check.
 */
package com.dz.app.main.optional.fragment;

import java.util.List;

public final class OptionalEditTask implements Runnable {
    public final int kind;
    public final OptionalListEditFragment fragment;
    public final List list;

    public OptionalEditTask(List list, OptionalListEditFragment optionalListEditFragment, int kind) {
        this.kind = kind;
        this.fragment = optionalListEditFragment;
        this.list = list;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                this.fragment.handlerOptionalGroupTitle(this.list);
                return;
            case 1:
                this.fragment.handlerOptionalGroup(this.list);
                return;
            case 2:
                // checkGroupList runs first, and its return value, not the captured list, is what
                // doCreateOptionalGroupTitle receives.
                this.fragment.doCreateOptionalGroupTitle(this.fragment.checkGroupList(this.list));
                return;
            // Any kind outside 0 to 2, including negative values, runs the posted handlerOptionalGroup.
            default:
                this.fragment.handlerOptionalGroup(this.list);
                return;
        }
    }
}
