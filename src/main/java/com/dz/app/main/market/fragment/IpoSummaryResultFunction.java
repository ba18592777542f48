package com.dz.app.main.market.fragment;

import com.dz.app.main.service.viewmodel.BodyResult;
import com.dz.app.main.service.viewmodel.Result;

import kotlin.jvm.functions.Function1;

public final class IpoSummaryResultFunction implements Function1 {
    public final int kind;

    public final IpoSummaryFragment fragment;

    public IpoSummaryResultFunction(IpoSummaryFragment ipoSummaryFragment, int i) {
        this.kind = i;
        this.fragment = ipoSummaryFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast depends on kind: 0 expects BodyResult, 1 Result, any other value Integer; a
        // mismatched argument throws ClassCastException.
        switch (this.kind) {
            case 0:
                return IpoSummaryFragment.handleBodyResult(this.fragment, (BodyResult) obj);
            case 1:
                return IpoSummaryFragment.updateIpoList(this.fragment, (Result) obj);
            default:
                return IpoSummaryFragment.updateCanBuyNum(this.fragment, (Integer) obj);
        }
    }
}
