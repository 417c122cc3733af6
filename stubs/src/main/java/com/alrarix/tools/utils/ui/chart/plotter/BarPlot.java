package com.alrarix.tools.utils.ui.chart.plotter;

import com.alrarix.tools.utils.ui.chart.model.KeyValueSet;

/**
 * Stand-in for the maker's chart library: one bar per key of a
 * set, bar i spanning X i to i+1, drawn by its plotter.  Only the regular draw (style 4)
 * exists.
 */
public class BarPlot
{
	final KeyValueSet fData;

	/** Adds the bars to the plotter. */
	public BarPlot(ChartPlotter plotter, int style, KeyValueSet data)
	{
		fData = data;
		plotter.fBars.add(this);
	}
}
