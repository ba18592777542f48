/*
 * One-argument callback whose kind picks among three unrelated uses, each reading the three
 * captured objects in its own order. Kind 0 sends a password-check Boolean to
 * AutoLoginSettingFragment together with a label and a dialog. Kind 1 sends a chosen menu item to
 * OptionalListFragment together with a view and a list. Any other kind completes a Play services
 * task from a Deferred.
 */
package com.dz.app.main.login.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dz.app.main.optional.fragment.OptionalListFragment;
import com.velvono.widget.MenuItem;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.Deferred;

public final class FragmentDispatchFunction implements Function1 {
    public final int kind;
    /**
     * first, second and third have no fixed type and each branch casts them, so the constructor's
     * argument order must match what the branch expects; kind 0, for example, needs the TextView
     * first and the fragment second.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public FragmentDispatchFunction(Object first, int kind, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // This branch returns the handler's own result instead of Unit.
                return ((AutoLoginSettingFragment) this.second).onPwdCheckResult((TextView) this.first, (AlertDialog) this.third, (Boolean) obj);
            case 1:
                return OptionalListFragment.onMenuItemSelected((OptionalListFragment) this.first, (View) this.second, (ArrayList) this.third, (MenuItem) obj);
            default:
                // Here the captured values are passed in stored order, and the argument is cast to
                // Throwable.
                // This is Deferred.asTask's completion handler: a cancellation cancels the token,
                // otherwise the Deferred's result or failure is copied into the task source.
                if (obj instanceof CancellationException) {
                    ((CancellationTokenSource) this.first).cancel();
                    return Unit.INSTANCE;
                }
                Deferred deferred = (Deferred) this.second;
                TaskCompletionSource source = (TaskCompletionSource) this.third;
                Throwable t = deferred.getCompletionExceptionOrNull();
                if (t == null) {
                    source.setResult(deferred.getCompleted());
                } else {
                    // setException accepts only Exception, so an Error or other non-Exception
                    // Throwable is wrapped in RuntimeExecutionException first.
                    source.setException(t instanceof Exception ? (Exception) t : new RuntimeExecutionException(t));
                }
                return Unit.INSTANCE;
        }
    }
}
