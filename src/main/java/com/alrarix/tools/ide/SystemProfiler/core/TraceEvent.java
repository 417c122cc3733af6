/*
 * Holds one trace event in final fields set once by the constructor, so a provider that needs
 * another index builds a new event rather than changing this one.
 */
package com.alrarix.tools.ide.SystemProfiler.core;

/**
 * One event of a trace: its position in the trace, when and where it happened, its
 * element (the thread) and its name.
 */
public class TraceEvent
{
	/**
	 * NTOTraceEventProvider first builds events with 0 here and remakes them after sorting, so in
	 * its events this equals the position that getEvent takes.
	 */
	private final long fIndex;
	private final long fCycle;
	private final int fCpu;
	private final ITraceElement fElement;
	private final String fName;

	/** Makes an event, at index (from 0) in its trace. */
	public TraceEvent(long index, long cycle, int cpu, ITraceElement element, String name)
	{
		fIndex = index;
		fCycle = cycle;
		fCpu = cpu;
		fElement = element;
		fName = name;
	}

	/** @return the position in the trace, from 0 */
	public long getIndex()
	{
		return fIndex;
	}

	/** @return the cycle the event happened at */
	public long getCycle()
	{
		return fCycle;
	}

	/** @return the CPU the event happened on */
	public int getCpu()
	{
		return fCpu;
	}

	/** @return the thread of the event */
	public ITraceElement getElement()
	{
		return fElement;
	}

	/** @return the event's word */
	public String getName()
	{
		return fName;
	}
}
