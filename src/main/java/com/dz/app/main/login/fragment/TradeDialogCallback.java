package com.dz.app.main.login.fragment;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dz.app.main.optional.entity.AddGroupResult;
import com.dz.app.main.optional.presenter.NewOptionalPresenter;
import com.dz.app.main.optional.presenter.ViewOptionalModel;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.internal.OnUndeliveredElementKt;
import kotlinx.coroutines.selects.SelectInstance;

/**
 * Three-argument callback whose captured values and argument types depend on kind. The constructor
 * takes first, then kind, then second and third.
 */
public final class TradeDialogCallback implements Function3 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public TradeDialogCallback(Object first, int kind, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0:
                // Kind 0 expects Boolean, Integer and String arguments in that order. Nulls pass
                // these casts and reach the handler.
                return ((TradeFragment) this.third).onConfirmOrderPwdChecked((AlertDialog) this.first, (TextView) this.second, (Boolean) obj, (Integer) obj2);
            case 1:
                NewOptionalPresenter.onAddGroupResult((String) this.first, (ViewOptionalModel) this.second, (NewOptionalPresenter) this.third, (AddGroupResult) obj, (Integer) obj2, (String) obj3);
                return kotlin.Unit.INSTANCE;
            default:
                // In this branch the first captured value stays uncast, and the second argument is
                // passed on as a plain Object.
                // A channel's cancelled select receive (a private lambda there): the received
                // element goes to the channel's onUndeliveredElement handler.
                OnUndeliveredElementKt.callUndeliveredElement(((BufferedChannel) this.second).onUndeliveredElement, this.first, ((SelectInstance) this.third).getContext());
                return kotlin.Unit.INSTANCE;
        }
    }
}
