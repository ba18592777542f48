package com.dz.app.main.optional.presenter;

/**
 * Lets a child page ask its host which optional group it works on.
 */
public interface OptionalContract {
    /**
     * Implemented by a host that knows the group new stocks go to.
     */
    interface IGetGroupIdCallback {
        int getGroupId();
    }

    /**
     * Implemented by a host that shows one group.
     */
    interface GetGroupIdCallback {
        int getGroupId();
    }
}
