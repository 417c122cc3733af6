package com.alrarix.tools.utils.ui.chart;

import java.util.ArrayList;

/**
 * Stand-in for the maker's chart library: tells the listeners of
 * a plotter of its events.
 */
public class ChartEngine
{
	/** An event of a plotter: 2 selection started, 4 selection changed, 8 selection ended. */
	public static class ChartEngineEvent
	{
		/** What happened */
		public int type;
	}

	/** Told of a plotter's events. */
	public interface IChartEngineListener
	{
		/** @param event what happened */
		void eventEmited(ChartEngineEvent event);
	}

	private final ArrayList<IChartEngineListener> fListeners = new ArrayList<>();

	/** @param listener told of the plotter's events */
	public void addListener(IChartEngineListener listener)
	{
		fListeners.add(listener);
	}

	/** Tells the listeners of an event. */
	public void fireEvent(int type)
	{
		ChartEngineEvent event = new ChartEngineEvent();
		event.type = type;
		fListeners.forEach(listener -> listener.eventEmited(event));
	}
}
