/*
 * Picks a per-system accessor by name and computes caches over a trace; callers call initialize
 * and setCycles before getEventCache, since subclasses read fProvider, fStartCycle and fEndCycle
 * there.
 */
package com.alrarix.tools.ide.SystemProfiler.core.accessor;

import com.alrarix.tools.ide.SystemProfiler.core.ITraceEventProvider;
import com.alrarix.tools.ide.SystemProfiler.neutrino.core.accessor.NeutrinoEventAccessor;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Gives caches of data computed over a cycle range of a trace, for one kind of system.
 */
public abstract class AbstractEventAccessor
{
	/** The trace, and the cycle range, of the caches */
	protected ITraceEventProvider fProvider;
	protected long fStartCycle;
	protected long fEndCycle;

	/** @return a new accessor for that kind; null for an unknown kind */
	public static AbstractEventAccessor getEventAccessor(String name)
	{
		// Only the exact name "Neutrino" matches, and each call makes a new accessor, so one
		// accessor's trace and range are never seen by another.
		return "Neutrino".equals(name) ? new NeutrinoEventAccessor() : null;
	}

	/** @param provider the trace the caches are computed over */
	public void initialize(ITraceEventProvider provider)
	{
		fProvider = provider;
	}

	/** Sets the cycle range of the caches. */
	public void setCycles(long start, long end)
	{
		fStartCycle = start;
		fEndCycle = end;
	}

	/** Computes a cache over the trace and range. */
	public abstract Object getEventCache(Class cacheClass, Long sliceCycleSize, Long minimumSliceCycleSize, IProgressMonitor monitor);
}
