package com.dz.app.main.optional.adapter;

/**
 * Passes text to one adapter callback chosen by mode. 0 refreshes after delete, 1 shows the delete
 * message, 2 the group-show message, 3 refreshes after rename, and any other mode shows the rename
 * message.
 */
public final class EditGroupRunnable implements Runnable {
    public final int mode;
    public final EditGroupAdapter adapter;
    public final String text;

    public EditGroupRunnable(EditGroupAdapter adapter, String str, int i) {
        this.mode = i;
        this.adapter = adapter;
        this.text = str;
    }

    @Override
    public final void run() {
        EditGroupAdapter editGroupAdapter = this.adapter;
        String str = this.text;
        switch (this.mode) {
            case 0:
                EditGroupAdapter$delete$1$presenter$1.refreshAfterDelete(editGroupAdapter, str);
                return;
            case 1:
                EditGroupAdapter$delete$1$presenter$1.showDeleteMessage(editGroupAdapter, str);
                return;
            case 2:
                EditGroupAdapter$doGroupShowClicked$presenter$1.showGroupShowMessage(editGroupAdapter, str);
                return;
            case 3:
                EditGroupAdapter$submitRename$presenter$1.refreshAfterModify(editGroupAdapter, str);
                return;
            default:
                EditGroupAdapter$submitRename$presenter$1.showModifyMessage(editGroupAdapter, str);
                return;
        }
    }
}
