package com.velvono.quote.chart.canvas;

/**
 * A chart element that takes an {@link InjectionObject}.
 */
public interface InjectionListener {
    InjectionObject getInjectionObject();

    void setInjectionObject(InjectionObject injectionObject);
}
