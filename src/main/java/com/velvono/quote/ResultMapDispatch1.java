package com.velvono.quote;

import com.velvono.widget.NewViewSwitcher;

import dz.app.quote.bean.DZQuoteSnapshots;
import dz.app.quote.bean.DZUpDown;
import dz.app.quote.bean.DZWarrantCBBC;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.time.InstantKt;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.debug.internal.DebugProbesImpl;

/**
 * Single-argument mapper chosen by kind. Each case casts the argument to its own type, so the
 * caller must pass the matching type.
 */
public final class ResultMapDispatch1 implements Function1 {
    public final int kind;

    public ResultMapDispatch1(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            // Kinds 0 to 2 turn raw response beans into results for the matching presenter
            // requests.
            case 0:
                return NewQuotationPresenter$requestUpDownEvenByMarkets$resp$1.transform((DZQuoteSnapshots) obj);
            case 1:
                return NewQuotationPresenter$requestUpDownNum$resp$1.transform((DZUpDown) obj);
            case 2:
                return NewQuotationPresenter$requestWarrantSymbolList$resp$1.transform((DZWarrantCBBC) obj);
            case 3:
                return NewViewSwitcher.mapPosition((Integer) obj);
            // Kinds 4 to 9 each take a Character.
            case 4:
                return InstantKt.b((Character) obj);
            case 5:
                return InstantKt.e((Character) obj);
            case 6:
                return InstantKt.c((Character) obj);
            case 7:
                return InstantKt.a((Character) obj);
            case 8:
                return InstantKt.f((Character) obj);
            case 9:
                return InstantKt.d((Character) obj);
            case 10:
                return ((CoroutineDispatcher.Key) null).a((CoroutineContext.Element) obj);
            case 11:
                return ((ExecutorCoroutineDispatcher.Key) null).a((CoroutineContext.Element) obj);
            // Kind 12 and any unlisted kind expect a DebugProbesImpl.CoroutineOwner.
            default:
                return DebugProbesImpl.b((DebugProbesImpl.CoroutineOwner) obj);
        }
    }
}
