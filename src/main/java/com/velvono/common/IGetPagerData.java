/*
 * Gives access to one ViewFinance and one ViewQuotation from the implementing host.
 */
package com.velvono.common;

import com.velvono.quote.entity.ViewFinance;
import com.velvono.quote.entity.ViewQuotation;

public interface IGetPagerData
{
    ViewFinance getFinance();

    ViewQuotation getSymbol();
}
