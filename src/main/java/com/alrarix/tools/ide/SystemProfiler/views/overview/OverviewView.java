package com.alrarix.tools.ide.SystemProfiler.views.overview;

import com.alrarix.tools.ide.SystemProfiler.core.ITraceElement;
import com.alrarix.tools.ide.SystemProfiler.core.ITraceEventProvider;
import com.alrarix.tools.ide.SystemProfiler.core.TraceEvent;
import com.alrarix.tools.ide.SystemProfiler.core.TraceProgress;
import com.alrarix.tools.ide.SystemProfiler.core.accessor.AbstractEventAccessor;
import com.alrarix.tools.ide.SystemProfiler.core.properties.SystemProfilerProperties;
import com.alrarix.tools.ide.SystemProfiler.neutrino.core.CacheProviders.NeutrinoCPUUsageCacheProvider;
import com.alrarix.tools.ide.SystemProfiler.neutrino.core.CacheProviders.NeutrinoUsageCache;
import com.alrarix.tools.ide.SystemProfiler.neutrino.core.parser.NTOTraceEventElementAssigner;
import com.alrarix.tools.ide.SystemProfiler.ui.editor.SplitedPanesContainer.SplitedPanesEvent;
import com.alrarix.tools.ide.SystemProfiler.ui.editor.SystemProfilerEditor;
import com.alrarix.tools.ide.SystemProfiler.ui.editor.SystemProfilerEditorUIModel;
import com.alrarix.tools.ide.SystemProfiler.ui.panes.ITimeRangeSelection;
import com.alrarix.tools.ide.SystemProfiler.ui.panes.PaneInfo;
import com.alrarix.tools.ide.SystemProfiler.ui.panes.PaneInfoEvent;
import com.alrarix.tools.ide.SystemProfiler.ui.properties.cpu.CPUProperties;
import com.alrarix.tools.ide.SystemProfiler.ui.views.TraceViewPart;
import com.alrarix.tools.utils.ui.chart.ChartEngine.ChartEngineEvent;
import com.alrarix.tools.utils.ui.chart.ChartEngine.IChartEngineListener;
import com.alrarix.tools.utils.ui.chart.model.KeyValueSet;
import com.alrarix.tools.utils.ui.chart.model.Point2DSet;
import com.alrarix.tools.utils.ui.chart.plotter.BarPlot;
import com.alrarix.tools.utils.ui.chart.plotter.ChartPlotter;
import com.alrarix.tools.utils.ui.chart.plotter.LinePlot;

import java.util.ArrayList;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Menu;

/**
 * This class shows a CPU usage overview and a system event overview with respect to time.
 * The event graph shows the time density of events.  The CPU overview shows the percent usage
 * of each CPU.  The displays are linked to each other, and to the active UI model.
 * Using the mouse to drag a selection on either display will update the other
 * display.
 */
public class OverviewView extends TraceViewPart
{
	/**
	 * This defines how many horizontal buckets we fit the CPU and event display into.
	 */
	final int NUM_DIVISIONS = 100;

	/**
	 * This defines the minimum width of the display in pixels
	 */
	final int MIN_WIDTH = 100;

	/**
	 * This defines the minimum height of the display in pixels
	 */
	final int MIN_HEIGHT = 30;

	/**
	 * The number of "empty" pixels around the display area
	 */
	final int MARGINS = 5;

	/**
	 * The CPU usage
	 */
	NeutrinoCPUUsageCacheProvider fCPUUsage;

	/**
	 * The event distribution
	 */
	long [] fEventDistribution;

	/**
	 * The number of cycles in each event distribution bucket
	 */
	double fCyclesPerBucket;

	/**
	 * This is the chart engine widget used to display the event distribution graph
	 */
	ChartPlotter fEventPlotter;

	/**
	 * This is the chart engine widget used to display the CPU usage graph
	 */
	ChartPlotter fCPUPlotter;

	/**
	 * This defines the "go to selection action" to set the active pane
	 * dynamically.
	 */
	Action gotoSelectionAction;

	/*
	 * (non-Javadoc)
	 * @param root This is the item we will put our components in.
	 * @see com.alrarix.tools.ide.SystemProfiler.ui.views.TraceViewPart#createPartControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createPartControl(Composite root)
	{
		Composite parent = createViewContents(root);

		// Create a SashForm to show both Event and CPU views in
		SashForm graphPanel = new SashForm(parent,SWT.VERTICAL);
		graphPanel.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL |
												GridData.VERTICAL_ALIGN_FILL | GridData.GRAB_VERTICAL));

		// First control is the CPU usage
		// Second control is the Event distribution
		// Defaults to 2/3 and 1/3 weighting
		buildCPUUsageOverviewPane(graphPanel);
		buildEventOverviewPane(graphPanel);
		// Weights follow child creation order: CPU chart first (2 parts), then event chart (1
		// part).
		graphPanel.setWeights(new int[]{2,1});
		setTraceViewType(0);
	}

	/**
	 * This creates the display for the Event overview.
	 * @param parent - cannot be null
	 */
	protected void buildEventOverviewPane(Composite parent)
	{
		Group group;

		// Create a group and make our chart the only child to the group.  Add
		// some formatting text
		group = new Group(parent,SWT.NONE);
		group.setText("Event Distribution");
		group.setLayout(new FillLayout());

		// Create and config the bar chart.  This will display the event distribution
		fEventPlotter = new ChartPlotter(group,SWT.NONE);
		setCommonPlotterOptions(fEventPlotter);

		// Make the background of the plotter area the same as the rest of the Eclipse
		// color scheme
		Color bg = parent.getBackground();
		// A new RGB is copied from the parent background so the chart area matches the surrounding
		// widgets.
		fEventPlotter.setChartAreaBackgroundColor(new RGB(bg.getRed(),bg.getGreen(), bg.getBlue()));

		// Create the selection update service and link it to the CPU use chart
		addPlotSelectionSynchronizer(fEventPlotter);
		configureRightClickMenu(fEventPlotter);
	}

	/**
	 * This creates the display for the CPU usage overview.
	 * @param parent - cannot be null
	 */
	protected void buildCPUUsageOverviewPane(Composite parent)
	{
		Group group;

		// Create a group and make our chart the only child to the group.  Add
		// some formatting text
		group = new Group(parent,SWT.NONE);
		group.setText("CPU Activity");
		group.setLayout(new FillLayout());

		// Create and config the line chart.  This will display the CPU use
		fCPUPlotter = new ChartPlotter(group,SWT.NONE);
		setCommonPlotterOptions(fCPUPlotter);
		fCPUPlotter.showLegend(true);
		// The Y axis is fixed to percent, since each line is 0 to 100 busy.
		fCPUPlotter.setYMinMax(0.0,100.0);

		// Make the background of the plotter area the same as the rest of the Eclipse
		// color scheme.
		Color bg = parent.getBackground();
		fCPUPlotter.setChartAreaBackgroundColor(new RGB(bg.getRed(),bg.getGreen(), bg.getBlue()));

		// Create the selection update service and link it to the CPU use chart
		addPlotSelectionSynchronizer(fCPUPlotter);
		configureRightClickMenu(fCPUPlotter);
	}

	/**
	 * This method sets up common attributes between the event
	 * and CPU plots
	 * @param plotter - cannot be null
	 */
	protected void setCommonPlotterOptions(ChartPlotter plotter)
	{
		plotter.showTitle(false);
		plotter.showLegend(false);
		plotter.showDataLabels(false);
		plotter.showXLabel(false);
		plotter.showYLabel(false);
		plotter.showXGridLabels(false);
		plotter.showYExternalGridLabels(false);
		plotter.showYInternalGridLabels(true);
		plotter.showSelectionLabels(false);
		plotter.setZoomOnSelection(false);
		plotter.setDoubleClickZoomOut(false);
		plotter.useRubberBandSelection(false);
		plotter.setMinimumHeight(MIN_HEIGHT);
		plotter.setMinimumWidth(MIN_WIDTH);
		plotter.setMargins(MARGINS,MARGINS,MARGINS,MARGINS);
	}

	/**
	 * This method creates a chart listener that updates
	 * the selection of the other chart to match the selection
	 * made in this plotter.  If there is no trace provider or
	 * CPU usage data, no updates will occur.
	 * @param plotter - cannot be null
	 */
	protected void addPlotSelectionSynchronizer(ChartPlotter plotter)
	{
		IChartEngineListener listener = new IChartEngineListener()
		{
			public void eventEmited(ChartEngineEvent event)
			{
				// Without a provider or usage data there is nothing to convert cycles against, so
				// selection syncing is skipped.
				if (getTargetTraceEventProvider() == null || fCPUUsage == null)
				{
					return;
				}

				// Only these event types resync the charts. Other chart events are ignored.
				switch (event.type)
				{
					case 2:
					case 4:
					case 8:
						long[] cycles = getSelectedCycles(plotter);
						// Passing the plotter as the source makes updateChartSelection skip it and
						// update only the other chart.
						updateChartSelection(plotter,cycles[0],cycles[1]);
						// Don't edit any pane times here; only the charts are updated.
						break;
				}
			}
		};
		plotter.getChartEngine().addListener(listener);
	}

	/**
	 * This method adds the right-click menu to the chart.  You can currently
	 * right click and set the active pane information to the highlighted graph
	 * area.
	 * @param plotter - cannot be null
	 */
	protected void configureRightClickMenu(final ChartPlotter plotter)
	{
		MenuManager menuMgr = new MenuManager();

		// Create an action that, when selected, will set the active pane information
		// equal to the highlighted area.
		gotoSelectionAction = new Action("Go To Selection")
		{
			public void run()
			{
				// Send the selection info to the pane information
				long[] cycles = getSelectedCycles(plotter);
				SystemProfilerEditorUIModel model = getTargetUIModel();
				if (model !=  null && model.getActivePaneInfo() != null)
				{
					// Only the active pane is changed; this is the one path from the overview that
					// edits pane times.
					model.getActivePaneInfo().setCycles(cycles[0],cycles[1]);
				}
			}
		};
		menuMgr.add(gotoSelectionAction);

		// Add the menu from the menu manager to the chart
		Menu menu = menuMgr.createContextMenu(plotter);
		plotter.setMenu(menu);
	}

	/*
	 * (non-Javadoc)
	 * @see com.alrarix.tools.ide.SystemProfiler.ui.views.TraceViewPart#targetEditorChanged(com.alrarix.tools.ide.SystemProfiler.ui.editor.SystemProfilerEditor)
	 */
	protected void targetEditorChanged(SystemProfilerEditor newTargetEditor)
	{
		// Clear any existing settings to prevent exceptions from begin link in to
		// multiple phases of data updating
		if (fEventPlotter != null)
		{
			fEventPlotter.removeAll();
		}
		if (fCPUPlotter != null)
		{
			fCPUPlotter.removeAll();
		}
		// Detaching happens before the null check, so the previous editor's panes stop notifying
		// this view even when no new editor follows.
		updatePaneInfoListener(null);
		updateSplitPaneListener(null);
		if (newTargetEditor == null)
		{
			gotoSelectionAction.setEnabled(false);
			return;
		}

		// This code will link us into the new target editor with respect to
		// the pane information and the split pane changed interfaces.
		SystemProfilerEditorUIModel model = SystemProfilerEditorUIModel.getUIModel(newTargetEditor);
		if (model == null)
		{
			return;
		}
		// Listens to the current active pane. splitedPanesChanged moves the listener when the
		// active pane changes.
		updatePaneInfoListener(model.getActivePaneInfo());
		updateSplitPaneListener(model.getSplitedPanesContainer());
		gotoSelectionAction.setEnabled(true);

		// Update the chart information in the background
		IRunnableWithProgress dataUpdater = new IRunnableWithProgress()
		{
			public void run(IProgressMonitor monitor)
			{
				updateChartData(monitor);
			}
		};

		// Update the chart display in a foreground, non-blocking way
		Runnable uiUpdater = new Runnable()
		{
			public void run()
			{
				updateChartDisplay();
			}
		};

		// Start the refresh job
		runRefreshJob(dataUpdater,uiUpdater);
	}

	/*
	 * (non-Javadoc)
	 * @see com.alrarix.tools.ide.SystemProfiler.ui.panes.IPaneInfoListener#infoChanged(com.alrarix.tools.ide.SystemProfiler.ui.panes.PaneInfoEvent)
	 */
	public void infoChanged(PaneInfoEvent e)
	{
		// This function will get a cycle event from the pane information.  If a
		// time range is selected, then we will take that information
		// to set the viewer as an update.
		if ((e.type & 0x20) != 0)
		{
			ITimeRangeSelection range = e.paneInfo.getTimeRangeSelection();
			if (range != null)
			{
				// The pane is the source, so both charts take the pane's range.
				updateChartSelection(e.paneInfo,range.getStartCycle(),range.getEndCycle());
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.alrarix.tools.ide.SystemProfiler.ui.editor.SplitedPanesContainer.ISplitedPanesListener#splitedPanesChanged(com.alrarix.tools.ide.SystemProfiler.ui.editor.SplitedPanesContainer.SplitedPanesEvent)
	 */
	public void splitedPanesChanged(SplitedPanesEvent e)
	{
		// If the split changed, then add the pane listener to the new pane
		// and update the chart display
		if (e.type == 1)
		{
			SystemProfilerEditorUIModel model = SystemProfilerEditorUIModel.getUIModel(getTargetEditor());
			PaneInfo newPaneInfo = (model == null) ? null : model.getActivePaneInfo();
			// Re-attaches to the new active pane, or detaches when there is none.
			updatePaneInfoListener(newPaneInfo);

			// Update the selection when panes change
			ITimeRangeSelection range = (newPaneInfo == null) ? null : newPaneInfo.getTimeRangeSelection();
			if (range != null)
			{
				// The pane is passed as the source, and it matches neither plotter, so both charts
				// update.
				updateChartSelection(newPaneInfo,range.getStartCycle(),range.getEndCycle());
			}
		}
	}

	/**
	 * This method creates the data sources for the CPU usage
	 * display and event distribution display.
	 * @param monitor This defines the monitor that reports or 
	 * receives cancellation requests.
	 */
	protected void updateChartData(IProgressMonitor monitor)
	{
		ITraceEventProvider provider = getTargetTraceEventProvider();
		if (provider == null)
		{
			// If no provider, then we null our shared access
			fCPUUsage = null;
			fEventDistribution = null;
			return;
		}
		monitor.beginTask("Updating Overview",200);

		// Create the CPU usage information
		NeutrinoCPUUsageCacheProvider localCPUUsage;
		// Any failure here leaves fCPUUsage null. That disables chart selection syncing and makes
		// getSelectedCycles return {0,0}.
		try
		{
			AbstractEventAccessor accessor = AbstractEventAccessor.getEventAccessor("Neutrino");
			accessor.initialize(provider);
			accessor.setCycles(provider.getStartCycle(),provider.getEndCycle());
			// Integer division, so a trace shorter than NUM_DIVISIONS cycles gives a stride of 0.
			// For example, 1,000,000 cycles gives a stride of 10,000 cycles per CPU usage slice.
			long cycleStride = (provider.getEndCycle()-provider.getStartCycle())/NUM_DIVISIONS;
			// Uses the first 100 of the 200 task units. The event distribution below uses the
			// other 100.
			localCPUUsage = (NeutrinoCPUUsageCacheProvider)accessor.getEventCache(NeutrinoCPUUsageCacheProvider.class,new Long(cycleStride),new Long(1),new SubProgressMonitor(monitor,100));
		}
		catch (Exception e)
		{
			// If we have trouble accessing the CPU usage data, we null it out and
			// move onto the next step.
			localCPUUsage = null;
		}

		// Create the event distribution information
		SubProgressMonitor subMonitor = new SubProgressMonitor(monitor,100);
		TraceProgress progress = new TraceProgress(provider, subMonitor);
		long [] localEventDistribution = new long[NUM_DIVISIONS];
		// This is kept as a double so the buckets spread the whole range without truncation. For
		// example, 1,050 cycles gives 10.5 cycles per bucket, and bucket 3 starts 31 cycles after
		// the start.
		double localCyclesPerBucket = (double)(provider.getEndCycle()-provider.getStartCycle())/NUM_DIVISIONS;

		// Make sure we have atleast one cycle per bucket
		if (localCyclesPerBucket < 1.0)
		{
			localCyclesPerBucket = 1.0;
		}

		// Here we increment through each of the buckets for our
		// event distribution
		progress.beginTask("Determining event distribution");
		long lastEventIndex = 0;
		long currentCycle = provider.getStartCycle();
		// The end check sees the previous bucket's cycle, because currentCycle is only recomputed
		// inside the body. Buckets not reached keep their initial 0.
		for (int bucketIndex = 0;currentCycle < provider.getEndCycle() && bucketIndex < localEventDistribution.length;bucketIndex++)
		{
			currentCycle = provider.getStartCycle()+(long)(bucketIndex*localCyclesPerBucket);
			TraceEvent ev = provider.getEventByCycle(currentCycle);
			// Stops filling when no event exists at the sampled cycle or progress.update returns
			// true. The remaining buckets stay 0.
			if (ev != null && !progress.update(ev))
			{
				// The bucket holds the count of event indices since the previous sample, not the
				// events in its own cycle span. For example, indices 0, 120 and 300 at successive
				// samples give 0, 120 and 180. Bucket 0 gets the first event's own index.
				localEventDistribution[bucketIndex] = ev.getIndex()-lastEventIndex;
				lastEventIndex = ev.getIndex();
			}
			else
			{
				break;
			}
		}

		// We're done
		progress.done();
		monitor.done();

		// Update our shared access to this information
		fCPUUsage = localCPUUsage;
		fEventDistribution = localEventDistribution;
		fCyclesPerBucket = localCyclesPerBucket;
	}

	/**
	 * This method returns a list of idle thread elements, one for each CPU.
	 * If one or more idle threads are missing, the array will be invalid.
	 * @return ITraceElement[] - cannot be null
	 */
	protected ITraceElement [] getIdleThreads()
	{
		ITraceEventProvider provider = getTargetTraceEventProvider();

		// Get the assigner if one exists
		NTOTraceEventElementAssigner assigner = (NTOTraceEventElementAssigner)provider.getTraceEventElementAssigner();
		if (assigner == null)
		{
			// An empty array means no CPU lines are drawn, but the CPU data sets are still
			// created.
			return new ITraceElement[0];
		}

		// Need to return a list of idle threads
		ITraceElement [] ret = new ITraceElement[provider.getCPUCount()];
		for (int i = 0;i < ret.length;i++)
		{
			ret[i] = assigner.getThreadElement(1,i+1);
		}
		return ret;
	}

	/**
	 * This method will update the displays of the two charts, based
	 * on the displays already calculated by updateChartData().
	 */
	protected void updateChartDisplay()
	{
		// Clear any existing settings
		if (fEventPlotter != null)
		{
			fEventPlotter.removeAll();
		}
		if (fCPUPlotter != null)
		{
			fCPUPlotter.removeAll();
		}
		ITraceEventProvider provider = getTargetTraceEventProvider();

		// If we have no target provider, then nothing else to do
		if (provider == null)
		{
			return;
		}

		// Now put the Event distribution in the chart
		KeyValueSet eventDataSet = new KeyValueSet();
		for (int i = 0;i < fEventDistribution.length;i++)
		{
			eventDataSet.addValue(new Integer(i),fEventDistribution[i]);
		}

		// Create the "base" data set that represents the CPU usage for
		// each CPU
		Point2DSet[] cpuDataSet = new Point2DSet[provider.getCPUCount()];
		for (int i = 0;i < cpuDataSet.length;i++)
		{
			cpuDataSet[i] = new Point2DSet();
		}

		// Work backwards from the idle thread usage to determine the CPU usage.
		// A missing usage entry counts as no idle time.
		ITraceElement [] idle = (fCPUUsage == null) ? new ITraceElement[0] : getIdleThreads();
		for (int c = 0;c < idle.length;c++)
		{
			ArrayList list = fCPUUsage.getElementCacheItem(idle[c]).list;
			for (int i = 0;i < list.size();i++)
			{
				NeutrinoUsageCache uc = (NeutrinoUsageCache)list.get(i);
				// The chart plots busy time as 100 minus the idle thread's usage. For example,
				// idle 30 is plotted as 70. A null entry is plotted as 100.
				double usage = 100.0-((uc == null) ? 0.0 : uc.cpuUsage[c].usage);
				// The X value is the slice index in the usage list, which getSelectedCycles
				// converts back to cycles with getSliceCycleSize.
				cpuDataSet[c].addPoint(i,usage);
			}
		}

		// Create the CPU usage plotter
		for (int i = 0;i < idle.length;i++)
		{
			LinePlot lplot = new LinePlot(fCPUPlotter,SWT.NONE,cpuDataSet[i]);
			// Display names are 1-based while the color lookup below uses the 0-based index.
			lplot.setName("CPU "+(i+1));
			lplot.setLineThickness(2);
			RGB rgb = getStandardCPUColor(i);
			if (rgb != null)
			{
				lplot.setColor(rgb);
			}
		}

		// Create a bar chart plotter (this does the "regular" draw) and pass in our data
		new BarPlot(fEventPlotter, 4, eventDataSet);

		// Post a redraw request
		fEventPlotter.redraw();
		fCPUPlotter.redraw();
	}

	/**
	 * This method returns the color the CPU should be for a given CPU.  If
	 * the CPU is not found, then no color is given.
	 * @param cpu This defines the starting index 0 for the CPU
	 * @return RGB - maybe null
	 */
	protected RGB getStandardCPUColor(int cpu)
	{
		CPUProperties cpuProperties = (CPUProperties)SystemProfilerProperties.getProperties("com.alrarix.tools.ide.SystemProfiler.ui.properties.cpu");
		RGB ret;
		try
		{
			// Any exception, such as a missing CPU entry, gives null and leaves the plot's default
			// color.
			ret = (RGB)cpuProperties.getCPU(cpu).getPropertyData("Color");
		}
		catch (Exception e)
		{
			ret = null;
		}
		return ret;
	}

	/**
	 * This function returns the array of cycles that represent the overall selected area.
	 * @param plotter - This defines the graph being examined.  Cannot be null.
	 * @return long[2] - the array: [startCycle,endCycle]
	 */
	protected long [] getSelectedCycles(ChartPlotter plotter)
	{
		if (plotter == null || fCPUUsage == null)
		{
			// The zeros are returned without the start-cycle offset, so callers get {0,0} rather
			// than the trace start.
			return new long[2];
		}

		long startCycle,endCycle;
		if (plotter.equals(fCPUPlotter))
		{
			// The X values of the selection are converted to the slices of the
			// CPU usage cache.  X ranges over the number of base slices, so
			// we will need to use the CPU usage function to access whenever we
			// need the X slice from a cycle index or time.
			double [] markers = fCPUPlotter.getSelection();
			// markers[0] and markers[2] are the X start and end, matching the (x, y, x, y) order
			// given to setSelection. For example, X 2.5 with a 10,000 cycle slice is 25,000 cycles
			// past the trace start.
			startCycle = (long)(markers[0]*fCPUUsage.getSliceCycleSize());
			endCycle = (long)(markers[2]*fCPUUsage.getSliceCycleSize());
		}
		else if (plotter.equals(fEventPlotter))
		{
			// The X values of the selection are converted to the cycle buckets
			// of the event distribution.
			double [] markers = fEventPlotter.getSelection();
			startCycle = (long)(markers[0]*fCyclesPerBucket);
			endCycle = (long)(markers[2]*fCyclesPerBucket);
		}
		else
		{
			// Plotter that we don't know about
			return new long[2];
		}
		ITraceEventProvider provider = getTargetTraceEventProvider();

		// Adjust by our base (e.g., if we had a pane from 10-20, then our displays
		// range from 0-10 and we have to add back in our base cycle index
		startCycle += provider.getStartCycle();
		endCycle += provider.getStartCycle();

		return new long[]{startCycle,endCycle};
	}

	/**
	 * This method will update the highlighted area of the CPU usage
	 * and event graphs.  If the input source is the one we are going
	 * to update, do nothing.  This prevents updating the graph input.
	 * @param source This defines the input that changed the value.  May be null.
	 * @param startCycle This defines the starting cycle of the range.
	 * @param endCycle This defines the ending cycle of the range.
	 */
	protected void updateChartSelection(Object source,long startCycle,long endCycle)
	{
		ITraceEventProvider provider = getTargetTraceEventProvider();

		// Remove the provider's start cycle so the cycles are relative to the
		// displayed range.
		startCycle -= provider.getStartCycle();
		endCycle -= provider.getStartCycle();

		// Takes the input times and converts them to the respective selection marks
		// in the CPU use overview
		if (fCPUUsage != null && fCPUPlotter != null && (source == null || !source.equals(fCPUPlotter)))
		{
			// The X values of the selection are converted to the slices of the
			// CPU usage cache.
			double startIndex = startCycle/fCPUUsage.getSliceCycleSize();
			double endIndex = endCycle/fCPUUsage.getSliceCycleSize();
			double yMin = fCPUPlotter.getCurrentYMin();
			double yMax = fCPUPlotter.getCurrentYMax();
			fCPUPlotter.setSelection(startIndex,yMin,endIndex,yMax);
		}

		// Takes the potential trace range and converts them to an x selection marking
		// in the event generation graph
		if (fEventDistribution != null && fEventPlotter != null &&
			(source == null || !source.equals(fEventPlotter)))
		{
			// The X values of the selection are converted to the buckets of the
			// event distribution
			double startIndex = startCycle/fCyclesPerBucket;
			double endIndex = endCycle/fCyclesPerBucket;
			double yMin = fEventPlotter.getCurrentYMin();
			double yMax = fEventPlotter.getCurrentYMax();
			fEventPlotter.setSelection(startIndex,yMin,endIndex,yMax);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.part.WorkbenchPart#setFocus()
	 */
	public void setFocus()
	{
		// When we open the event overview, we want to focus on the CPU
		// usage display.
		fCPUPlotter.setFocus();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.part.ViewPart#dispose()
	 */
	@Override
	public void dispose()
	{
		// Unlink from our pane information
		updatePaneInfoListener(null);
		updateSplitPaneListener(null);
		// Listeners are removed before the parent disposes the part, so no pane event reaches a
		// disposed view.
		super.dispose();
	}
}
