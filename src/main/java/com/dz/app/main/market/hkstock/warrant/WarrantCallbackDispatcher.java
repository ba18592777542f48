/*
 * Routes three callback interfaces to one stored target, casting it to the type each callback
 * expects and forwarding the stored argument. A broadcast goes to a WarrantCBBCSubFragment, a
 * permission result to a FileImageHelper or ImageHelper chosen by mode, and an accessibility
 * command to a SideSheetBehavior. An instance must only receive the callback that matches its
 * target's type, or the cast throws ClassCastException.
 */
package com.dz.app.main.market.hkstock.warrant;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.dz.common.FileImageHelper;
import com.dz.common.ImageHelper;
import com.dz.common.PermissionHelper;
import com.velvono.common.BroadcastRegister;
import com.google.android.material.sidesheet.SideSheetBehavior;

public final class WarrantCallbackDispatcher implements BroadcastRegister.Callback, PermissionHelper.OnRequestPermissionResultListener, AccessibilityViewCommand {
    public final int mode;
    public final Object target;
    public final int argument;

    public WarrantCallbackDispatcher(Object target, int argument, int mode) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ((WarrantCBBCSubFragment) target).onContentHeightChanged(argument, context, intent);
    }

    /**
     * mode matters only here: 1 sends the result to FileImageHelper's static handler, and every
     * other value sends it to ImageHelper.
     */
    @Override
    public void onResult(int requestCode, int resultCode, String args) {
        switch (mode) {
            case 1:
                FileImageHelper.run_handlePermissionResult((FileImageHelper)target, argument, requestCode, resultCode, args);
                break;
            default:
                ((ImageHelper) target).handlePermissionResultInternal(argument, requestCode, resultCode, args);
                break;
        }

    }

    @Override
    public boolean perform(View view, CommandArguments arguments) {
        ((SideSheetBehavior) target).setState(argument);
        // Returning true tells the accessibility framework the command was handled.
        return true;
    }
}
