/*
 * Maps each pid and tid pair to one thread element shared by all that thread's events.
 */
package com.alrarix.tools.ide.SystemProfiler.neutrino.core.parser;

import com.alrarix.tools.ide.SystemProfiler.core.ITraceElement;

import java.util.HashMap;
import java.util.List;

/**
 * Gives the events of a Neutrino trace their thread elements.
 */
public class NTOTraceEventElementAssigner
{
	private final HashMap<List<Integer>, ITraceElement> fThreads = new HashMap<>();

	/** @return the thread's element, the same each time; made on first use */
	public ITraceElement getThreadElement(int pid, int tid)
	{
		// List.of keys compare by value, so a repeated pair finds the stored element.
		return fThreads.computeIfAbsent(List.of(pid, tid), k -> new ITraceElement() {});
	}
}
