package com.alrarix.tools.ide.SystemProfiler.ui.panes;

/**
 * A range of cycles selected in a pane.
 */
public interface ITimeRangeSelection
{
	/** @return the first cycle of the range */
	long getStartCycle();

	/** @return the last cycle of the range */
	long getEndCycle();
}
