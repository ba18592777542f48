/*
 * Combines the tier and date contracts into one type for chart render items.
 */
package com.dz.app.main.market.chart.widget

interface RenderTotalInterface : RenderTier, RenderDate
