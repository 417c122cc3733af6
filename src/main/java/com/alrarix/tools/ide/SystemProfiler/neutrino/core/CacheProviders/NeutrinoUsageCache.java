/*
 * Holds one thread's usage in one slice as a percent per CPU; every CPU entry is made up front so
 * addRun can add to any of them without a null check.
 */
package com.alrarix.tools.ide.SystemProfiler.neutrino.core.CacheProviders;

/**
 * The usage of one thread in one slice, by CPU.
 */
public class NeutrinoUsageCache
{
	/** The usage on one CPU. */
	public static class CPUUsage
	{
		/** The percent of the slice's cycles */
		public double usage;
	}

	/** The usage on each CPU, indexed by CPU */
	public CPUUsage[] cpuUsage;

	/** @param cpuCount the number of CPUs */
	public NeutrinoUsageCache(int cpuCount)
	{
		cpuUsage = new CPUUsage[cpuCount];
		for (int i = 0; i < cpuCount; i++)
		{
			cpuUsage[i] = new CPUUsage();
		}
	}
}
