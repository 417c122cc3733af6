/*
 * Parses a whole Neutrino trace file in the constructor into a list of events sorted by cycle,
 * then answers every query from that list. Threads come from its own assigner, so events of one
 * pid and tid share an element; the CPU count is one more than the highest CPU seen.
 */
package com.alrarix.tools.ide.SystemProfiler.neutrino.core.parser;

import com.alrarix.tools.ide.SystemProfiler.core.ITraceEventProvider;
import com.alrarix.tools.ide.SystemProfiler.core.TraceEvent;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The events of a Neutrino trace file: one event a line, "cycle cpu pid tid event",
 * separated by blanks.
 */
public class NTOTraceEventProvider implements ITraceEventProvider
{
	private final NTOTraceEventElementAssigner fAssigner = new NTOTraceEventElementAssigner();
	private final ArrayList<TraceEvent> fEvents = new ArrayList<>();
	private int fCPUCount;

	/** Reads the trace file into events in cycle order. */
	public NTOTraceEventProvider(String path) throws IOException
	{
		ArrayList<TraceEvent> read = new ArrayList<>();
		List<String> lines = Files.readAllLines(Path.of(path));
		for (int i = 0; i < lines.size(); i++)
		{
			// Words after the fifth are ignored; a blank line splits into one empty word and is
			// rejected like any short line, its number counted from 1.
			String[] words = lines.get(i).trim().split("\\s+");
			try
			{
				int cpu = Integer.parseInt(words[1]);
				read.add(new TraceEvent(0, Long.parseLong(words[0]), cpu, fAssigner.getThreadElement(Integer.parseInt(words[2]), Integer.parseInt(words[3])), words[4]));
				fCPUCount = Math.max(fCPUCount, cpu + 1);
			}
			catch (NumberFormatException | ArrayIndexOutOfBoundsException e)
			{
				throw new IOException(path + ": line " + (i + 1) + " is not \"cycle cpu pid tid event\"");
			}
		}
		// The sort is stable: events of one cycle keep the file's order
		read.sort(Comparator.comparingLong(TraceEvent::getCycle));
		for (TraceEvent e : read)
		{
			// Remade so each event's index is its position in fEvents.
			fEvents.add(new TraceEvent(fEvents.size(), e.getCycle(), e.getCpu(), e.getElement(), e.getName()));
		}
	}

	/** {@inheritDoc} */
	public long getStartCycle()
	{
		// Both ends need at least one event in the file.
		return fEvents.get(0).getCycle();
	}

	/** {@inheritDoc} */
	public long getEndCycle()
	{
		return fEvents.get(fEvents.size() - 1).getCycle();
	}

	/** {@inheritDoc} */
	public int getCPUCount()
	{
		return fCPUCount;
	}

	/** {@inheritDoc} */
	public TraceEvent getEventByCycle(long cycle)
	{
		// The search finds the first event at or after the cycle
		int i = Collections.binarySearch(fEvents, null, (e, key) -> e.getCycle() < cycle ? -1 : 1);
		// The comparator never returns 0, so the search always misses and returns minus the
		// insertion point minus one, which this undoes; for cycles 0,0,50,150,150,200, cycle 100
		// gives 3 and cycle 201 gives 6, past the end, so null.
		return getEvent(-i - 1);
	}

	/** {@inheritDoc} */
	public TraceEvent getEvent(long index)
	{
		return index < fEvents.size() ? fEvents.get((int)index) : null;
	}

	/** {@inheritDoc} */
	public Object getTraceEventElementAssigner()
	{
		return fAssigner;
	}
}
