package com.alrarix.tools.ide.SystemProfiler.core;

/**
 * The events of one trace, in cycle order.
 */
public interface ITraceEventProvider
{
	/** @return the first event's cycle */
	long getStartCycle();

	/** @return the last event's cycle */
	long getEndCycle();

	/** @return the number of CPUs of the traced system */
	int getCPUCount();

	/** @return the first event at or after the cycle; null past the end */
	TraceEvent getEventByCycle(long cycle);

	/** @return the event at that position; null past the end */
	TraceEvent getEvent(long index);

	/** @return the object that gives events their elements, or null */
	Object getTraceEventElementAssigner();
}
