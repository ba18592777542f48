package com.velvono.quote;


import dz.app.quote.bean.DZQuoteSnapshots;
import dz.app.quote.bean.DZUpDown;
import dz.app.quote.bean.DZWarrantCBBC;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.debug.internal.DebugProbesImpl;

/**
 * Single-argument mapper chosen by kind. Each case casts the argument to its own type, so the
 * caller must pass the matching type.
 */
public final class ResultMapDispatch1 implements Function1 {
    public final int kind;

    public ResultMapDispatch1(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            // Kinds 0 to 2 turn raw response beans into results for the matching presenter
            // requests.
            case 0:
                return UpDownEvenByMarketsResponse.Companion.toUpDownEven((DZQuoteSnapshots) obj);
            case 1:
                return UpDownNumResponse.Companion.toUpDownEven((DZUpDown) obj);
            case 2:
                return WarrantSymbolResponse.Companion.toViewQuotation((DZWarrantCBBC) obj);
            case 3:
                // The empty showView of NewViewSwitcher.setDisplayChild(position).
                return Unit.INSTANCE;
            // Kinds 4 to 9 each take a Character: the separator and digit tests of the stdlib's ISO
            // instant parser.
            case 4:
                return (Character) obj == '-';
            case 5:
                return (Character) obj == ':';
            case 6:
                return (Character) obj == 'T' || (Character) obj == 't';
            case 7:
                return (Character) obj == '-';
            case 8:
                return '0' <= (Character) obj && (Character) obj <= '9';
            case 9:
                return (Character) obj == ':';
            case 10:
                // The dispatchers' context-key casts.
                return obj instanceof CoroutineDispatcher ? obj : null;
            case 11:
                return obj instanceof ExecutorCoroutineDispatcher ? obj : null;
            // Kind 12 and any unlisted kind expect a DebugProbesImpl.CoroutineOwner.
            // The debug probes' "not finished" filter: the owner's Job is absent or not completed.
            default:
                CoroutineContext context = ((DebugProbesImpl.CoroutineOwner) obj).info.getContext();
                Job job = context == null ? null : context.get(Job.Key);
                return job == null || !job.isCompleted();
        }
    }
}
