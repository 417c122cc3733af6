/*
 * Holds the cycle range a pane shows and its selected range, and on every change tells each
 * listener with an event carrying a type bit and this pane: 0x01 from setCycles, 0x20 from
 * setTimeRangeSelection.
 */
package com.alrarix.tools.ide.SystemProfiler.ui.panes;

import java.util.ArrayList;
import java.util.List;

/**
 * One pane of the editor: the range of cycles it shows, and the range selected in it.
 */
public class PaneInfo
{
	/** A selected range of cycles. */
	private record TimeRangeSelection(long getStartCycle, long getEndCycle) implements ITimeRangeSelection {}

	private final ArrayList<IPaneInfoListener> fListeners = new ArrayList<>();
	private long fStartCycle;
	private long fEndCycle;
	private ITimeRangeSelection fTimeRangeSelection;

	/** @param listener told of this pane's changes */
	public void addPaneInfoListener(IPaneInfoListener listener)
	{
		fListeners.add(listener);
	}

	/** @param listener no longer told of this pane's changes */
	public void removePaneInfoListener(IPaneInfoListener listener)
	{
		fListeners.remove(listener);
	}

	/** Sets the range of cycles the pane shows, and tells the listeners (0x01). */
	public void setCycles(long start, long end)
	{
		fStartCycle = start;
		fEndCycle = end;
		fire(0x01);
	}

	/** @return the first cycle the pane shows */
	public long getStartCycle()
	{
		return fStartCycle;
	}

	/** @return the last cycle the pane shows */
	public long getEndCycle()
	{
		return fEndCycle;
	}

	/** Selects a range of cycles, and tells the listeners (0x20). */
	public void setTimeRangeSelection(long start, long end)
	{
		// Neither bound is checked, so start may exceed end; a new selection replaces the old one
		// and no call clears it.
		fTimeRangeSelection = new TimeRangeSelection(start, end);
		fire(0x20);
	}

	/** @return the selected range; null until one is set */
	public ITimeRangeSelection getTimeRangeSelection()
	{
		return fTimeRangeSelection;
	}

	/** @param type the bits of what changed */
	private void fire(int type)
	{
		// A copy is walked, so listeners may register or unregister while being told; each
		// listener gets its own event object.
		for (IPaneInfoListener listener : List.copyOf(fListeners))
		{
			PaneInfoEvent e = new PaneInfoEvent();
			e.type = type;
			e.paneInfo = this;
			listener.infoChanged(e);
		}
	}
}
