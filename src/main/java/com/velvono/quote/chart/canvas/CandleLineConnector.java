/*
 * Declares a source of a Connector, a plain holder of colors and isUps arrays.
 */
package com.velvono.quote.chart.canvas;

/**
 * <pre>
 * 类说明：CandleLineConnector
 * </pre>
 */
public interface CandleLineConnector {
    Connector getConnector();

    class Connector {

        public int[] colors;

        public double[] isUps;
    }
}
