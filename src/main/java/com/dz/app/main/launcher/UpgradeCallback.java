/*
 * Passes the code and detail of an upgrade step to a static LauncherHandler method, together with
 * a stored Function0. Kind 0 goes to handleUpgradeResult, and any other value goes to
 * onHintUpdateResult.
 */
package com.dz.app.main.launcher;

import com.velvono.common.Callback;

import kotlin.jvm.functions.Function0;

/**
 * Upgrade check callback; {@code kind} selects which handler receives the result.
 */
public final class UpgradeCallback implements Callback {
    public final int kind;
    /**
     * Not invoked here; it is handed unchanged to the selected LauncherHandler method.
     */
    public final Function0 function;

    /**
     * Unlike the other dispatchers in this package, kind is the first parameter.
     */
    public UpgradeCallback(int kind, Function0 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final void nextStep(int code, String detail) {
        switch (kind) {
            case 0:
                LauncherHandler.handleUpgradeResult(function, code, detail);
                break;
            default:
                // Any kind other than 0, negative included, reaches the update-hint handler.
                LauncherHandler.onHintUpdateResult(function, code, detail);
                break;
        }
    }
}
