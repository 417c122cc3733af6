/*
 * Builds Neutrino caches; only NeutrinoCPUUsageCacheProvider is known, any other class gets
 * IllegalArgumentException.
 */
package com.alrarix.tools.ide.SystemProfiler.neutrino.core.accessor;

import com.alrarix.tools.ide.SystemProfiler.core.accessor.AbstractEventAccessor;
import com.alrarix.tools.ide.SystemProfiler.neutrino.core.CacheProviders.NeutrinoCPUUsageCacheProvider;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The event accessor of Neutrino traces.
 */
public class NeutrinoEventAccessor extends AbstractEventAccessor
{
	/** {@inheritDoc} */
	public Object getEventCache(Class cacheClass, Long sliceCycleSize, Long minimumSliceCycleSize, IProgressMonitor monitor)
	{
		if (cacheClass != NeutrinoCPUUsageCacheProvider.class)
		{
			throw new IllegalArgumentException("No cache " + cacheClass);
		}
		// The larger value wins: a requested slice of 0 with minimum 1 gives 1, which keeps the
		// provider from dividing by zero.
		long slice = Math.max(sliceCycleSize, minimumSliceCycleSize);
		return new NeutrinoCPUUsageCacheProvider(fProvider, fStartCycle, fEndCycle, slice, monitor);
	}
}
