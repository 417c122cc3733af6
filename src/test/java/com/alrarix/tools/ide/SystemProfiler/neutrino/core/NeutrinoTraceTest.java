/*
 * Tests the Neutrino parser, its cycle lookups and the CPU usage it yields through
 * AbstractEventAccessor, with traces written to temporary files; the helpers open a file of given
 * lines and ask the accessor for usage over the trace's whole range.
 */
package com.alrarix.tools.ide.SystemProfiler.neutrino.core;

import static org.junit.Assert.*;

import com.alrarix.tools.ide.SystemProfiler.core.accessor.AbstractEventAccessor;
import com.alrarix.tools.ide.SystemProfiler.neutrino.core.CacheProviders.NeutrinoCPUUsageCacheProvider;
import com.alrarix.tools.ide.SystemProfiler.neutrino.core.CacheProviders.NeutrinoUsageCache;
import com.alrarix.tools.ide.SystemProfiler.neutrino.core.parser.NTOTraceEventElementAssigner;
import com.alrarix.tools.ide.SystemProfiler.neutrino.core.parser.NTOTraceEventProvider;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A trace file, its events and its CPU usage through the "Neutrino" accessor.  CPU 0: idle to
 * 50, thread 7/1 from 50 to 150, idle after; CPU 1: idle to 150, thread 7/1 after.
 */
public class NeutrinoTraceTest
{
	/**
	 * The first line, at cycle 200, is out of order: the sort moves it last, making it the end
	 * cycle, and being SYSCALL it ends no run. Sorted indexes: 0 and 1 at cycle 0, 2 at 50, 3 and
	 * 4 at 150, 5 at 200.
	 */
	private static final String[] TRACE = {"200 1 1 2 SYSCALL", "0 0 1 1 RUNNING", "0 1 1 2 RUNNING", "50 0 7 1 RUNNING", "150 0 1 1 RUNNING", "150 1 7 1 RUNNING"};

	@Rule
	public TemporaryFolder fFolder = new TemporaryFolder();

	/** @return the events of a trace file of these lines */
	private NTOTraceEventProvider open(String... lines) throws IOException
	{
		File file = fFolder.newFile();
		Files.write(file.toPath(), Arrays.asList(lines));
		return new NTOTraceEventProvider(file.getPath());
	}

	/** @return the trace's CPU usage by slices of the given cycles, at least 1 */
	private NeutrinoCPUUsageCacheProvider usage(NTOTraceEventProvider provider, long slice)
	{
		AbstractEventAccessor accessor = AbstractEventAccessor.getEventAccessor("Neutrino");
		accessor.initialize(provider);
		accessor.setCycles(provider.getStartCycle(), provider.getEndCycle());
		// Minimum slice 1L, so a requested slice of 0 becomes 1.
		return (NeutrinoCPUUsageCacheProvider)accessor.getEventCache(NeutrinoCPUUsageCacheProvider.class, slice, 1L, new NullProgressMonitor());
	}

	/** A thread's usage in exact percents of each slice, on each CPU; none where it never ran. */
	@Test
	public void computesUsageBySlice() throws Exception
	{
		NTOTraceEventProvider provider = open(TRACE);
		NeutrinoCPUUsageCacheProvider usage = usage(provider, 100);
		NTOTraceEventElementAssigner threads = (NTOTraceEventElementAssigner)provider.getTraceEventElementAssigner();
		List<NeutrinoUsageCache> thread = usage.getElementCacheItem(threads.getThreadElement(7, 1)).list;
		// Range 0 to 200 in slices of 100: on CPU 0, 7/1 runs 50 to 150, half of each slice; on
		// CPU 1 it runs 150 to 200, half of slice 1.
		assertEquals(50.0, thread.get(0).cpuUsage[0].usage, 1e-9);
		assertEquals(50.0, thread.get(1).cpuUsage[0].usage, 1e-9);
		assertEquals(50.0, thread.get(1).cpuUsage[1].usage, 1e-9);
		// Thread 9/9 is in no event, so the assigner makes a new element with no usage: one null
		// per slice.
		assertEquals(Arrays.asList(null, null), usage.getElementCacheItem(threads.getThreadElement(9, 9)).list);
		assertEquals(1.0, usage(provider, 0).getSliceCycleSize(), 0);
	}

	/** Events in cycle order; the first at or after a cycle; null past the end. */
	@Test
	public void findsEventsByCycle() throws Exception
	{
		NTOTraceEventProvider provider = open(TRACE);
		// The highest CPU is 1, so two CPUs.
		assertEquals(2, provider.getCPUCount());
		assertEquals(200, provider.getEndCycle());
		// The first event at or after 100 is index 3, the first event at 150.
		assertEquals(3, provider.getEventByCycle(100).getIndex());
		assertEquals(3, provider.getEventByCycle(150).getIndex());
		assertNull(provider.getEventByCycle(201));
	}

	/** A line that is no event is an error that names it. */
	@Test
	public void namesTheLineItCantRead()
	{
		IOException e = assertThrows(IOException.class, () -> open("0 0 1 1 RUNNING", "5 0 1 x RUNNING"));
		assertTrue(e.getMessage().contains("line 2"));
	}
}
