/*
 * Turns a walk over a trace's events into progress on a 100-unit monitor task: beginTask opens it,
 * update is called once per event, and done closes it.
 */
package com.alrarix.tools.ide.SystemProfiler.core;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Reports a walk through a trace's events to a monitor, as the share of the trace's cycles
 * that has been passed.
 */
public class TraceProgress
{
	private final ITraceEventProvider fProvider;
	private final IProgressMonitor fMonitor;
	/**
	 * Percent already reported; it only grows, so an event at an earlier cycle reports nothing.
	 */
	private int fWorked;

	/** @param provider the trace that is walked */
	public TraceProgress(ITraceEventProvider provider, IProgressMonitor monitor)
	{
		fProvider = provider;
		fMonitor = monitor;
	}

	/** Starts the monitor's task, in percent of the trace. */
	public void beginTask(String name)
	{
		fMonitor.beginTask(name, 100);
	}

	/** Reports how far through the trace's cycles the event is. */
	public boolean update(TraceEvent event)
	{
		// The max with 1 keeps a trace whose events share one cycle from dividing by zero; with
		// start 0 and end 200, an event at 50 gives 25, worked(25), and the next at 150 gives 75,
		// worked(50).
		long span = Math.max(1, fProvider.getEndCycle() - fProvider.getStartCycle());
		int percent = (int)((event.getCycle() - fProvider.getStartCycle()) * 100 / span);
		if (percent > fWorked)
		{
			fMonitor.worked(percent - fWorked);
			fWorked = percent;
		}
		return fMonitor.isCanceled();
	}

	/** Ends the monitor's task. */
	public void done()
	{
		fMonitor.done();
	}
}
