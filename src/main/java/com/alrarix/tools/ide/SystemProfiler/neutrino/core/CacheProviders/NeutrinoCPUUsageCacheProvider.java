/*
 * Computes, once in its constructor, how much of each slice of a cycle range every thread ran on
 * each CPU. It walks all events, keeps the open RUNNING event per CPU, and when the next RUNNING
 * event on that CPU comes, hands the earlier run to addRun, which splits it across the slices it
 * overlaps into a map read by getElementCacheItem.
 */
package com.alrarix.tools.ide.SystemProfiler.neutrino.core.CacheProviders;

import com.alrarix.tools.ide.SystemProfiler.core.ITraceElement;
import com.alrarix.tools.ide.SystemProfiler.core.ITraceEventProvider;
import com.alrarix.tools.ide.SystemProfiler.core.TraceEvent;
import com.alrarix.tools.ide.SystemProfiler.core.TraceProgress;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;

/**
 * The CPU usage of each thread of a cycle range, by slice.  A thread runs on a CPU from its
 * RUNNING event on that CPU to the next RUNNING event on that CPU, or to the end cycle.
 */
public class NeutrinoCPUUsageCacheProvider
{
	/** The usage of one thread. */
	public static class ElementCacheItem
	{
		/** One entry a slice: a NeutrinoUsageCache, or null where the thread did not run */
		public ArrayList<NeutrinoUsageCache> list;

		/** @param slices the number of slices */
		ElementCacheItem(int slices)
		{
			list = new ArrayList<>(Collections.nCopies(slices, null));
		}
	}

	private final long fStartCycle;
	private final long fEndCycle;
	private final long fSliceCycleSize;
	private final int fSliceCount;
	private final int fCPUCount;
	private final HashMap<ITraceElement, ElementCacheItem> fItems = new HashMap<>();

	/** Computes the usage from the trace's RUNNING events. */
	public NeutrinoCPUUsageCacheProvider(ITraceEventProvider provider, long start, long end, long sliceCycleSize, IProgressMonitor monitor)
	{
		fStartCycle = start;
		fEndCycle = end;
		fSliceCycleSize = sliceCycleSize;
		// Ceiling division, so a shorter last slice still gets an entry: start 0, end 250, slice
		// 100 gives 3; the slice size must be above zero.
		fSliceCount = (int)((end - start + sliceCycleSize - 1) / sliceCycleSize);
		fCPUCount = provider.getCPUCount();
		// Indexed by CPU, so every event's CPU must be below getCPUCount.
		TraceEvent[] running = new TraceEvent[fCPUCount];
		TraceProgress progress = new TraceProgress(provider, monitor);
		progress.beginTask("Computing CPU usage");
		TraceEvent ev;
		// All events are walked, not only those in range, so a run begun before the start cycle
		// still counts from the start cycle.
		for (long i = 0; (ev = provider.getEvent(i)) != null; i++)
		{
			if (progress.update(ev))
			{
				throw new OperationCanceledException();
			}
			if ("RUNNING".equals(ev.getName()))
			{
				addRun(running[ev.getCpu()], ev.getCycle());
				running[ev.getCpu()] = ev;
			}
		}
		// Closes each CPU's open run at the end cycle; a CPU with no RUNNING event holds null and
		// adds nothing.
		for (TraceEvent last : running)
		{
			addRun(last, end);
		}
		progress.done();
	}

	/** Adds a thread's run to the slices that it overlaps within the range. */
	private void addRun(TraceEvent from, long to)
	{
		if (from == null)
		{
			return;
		}
		long runStart = Math.max(from.getCycle(), fStartCycle);
		long runEnd = Math.min(to, fEndCycle);
		// Stops at the first slice with no overlap, as later slices lie further right; a run of
		// length zero or outside the range adds nothing and makes no map entry.
		for (long s = (runStart - fStartCycle) / fSliceCycleSize; s < fSliceCount; s++)
		{
			long sliceStart = fStartCycle + s * fSliceCycleSize;
			long sliceEnd = Math.min(sliceStart + fSliceCycleSize, fEndCycle);
			long cycles = Math.min(runEnd, sliceEnd) - Math.max(runStart, sliceStart);
			if (cycles <= 0)
			{
				break;
			}
			ArrayList<NeutrinoUsageCache> list = fItems.computeIfAbsent(from.getElement(), k -> new ElementCacheItem(fSliceCount)).list;
			if (list.get((int)s) == null)
			{
				list.set((int)s, new NeutrinoUsageCache(fCPUCount));
			}
			// Percent of this slice's own length: a run from 50 to 150 with slices of 100 adds 50
			// to slice 0 and 50 to slice 1.
			list.get((int)s).cpuUsage[from.getCpu()].usage += cycles * 100.0 / (sliceEnd - sliceStart);
		}
	}

	/** @return the cycles of one slice */
	public double getSliceCycleSize()
	{
		return fSliceCycleSize;
	}

	/** @return its usage; all null for a thread that never ran */
	public ElementCacheItem getElementCacheItem(ITraceElement element)
	{
		// The default for an unknown thread is a fresh all-null item, not stored in the map.
		return fItems.getOrDefault(element, new ElementCacheItem(fSliceCount));
	}
}
