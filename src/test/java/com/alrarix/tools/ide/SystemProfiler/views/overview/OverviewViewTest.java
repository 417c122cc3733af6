/*
 * Tests OverviewView against the sample trace in a real SWT shell: setUp builds the view, opens
 * the editor, hands it over and waits until the view's refresh is drawn. The tests read the view's
 * charts and fields, drive mouse drags and the Go To Selection action, and change the editor's
 * panes to check the charts follow. One chart X unit is 100 cycles from cycle 1000, so cycle 3000
 * is X 20.
 */
package com.alrarix.tools.ide.SystemProfiler.views.overview;

import static org.junit.Assert.*;

import com.alrarix.tools.ide.SystemProfiler.ui.editor.SystemProfilerEditor;
import com.alrarix.tools.ide.SystemProfiler.ui.editor.SystemProfilerEditorUIModel;
import com.alrarix.tools.ide.SystemProfiler.ui.panes.PaneInfo;
import com.alrarix.tools.utils.ui.chart.plotter.ChartPlotter;

import java.util.Arrays;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.*;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The overview's jobs on the sample trace (cycles 1000 to 11000: 100 cycles a slice and a
 * bucket), joined to its editor as the workbench joins it.
 */
public class OverviewViewTest
{
	/**
	 * JUnit makes a new instance per test, so every test gets its own shell and view.
	 */
	private Shell fShell = new Shell(Display.getDefault());
	private OverviewView fView = new OverviewView();
	private SystemProfilerEditorUIModel fModel;

	/** Shows the view and hands it the sample trace's editor. */
	@Before
	public void setUp() throws Exception
	{
		fShell.setLayout(new FillLayout());
		fView.createPartControl(fShell);
		fShell.setSize(800, 500);
		fShell.open();
		SystemProfilerEditor editor = new SystemProfilerEditor("src/test/resources/sample.trace");
		fModel = SystemProfilerEditorUIModel.getUIModel(editor);
		setTargetEditor(editor);
	}

	/** Closes the view. */
	@After
	public void tearDown()
	{
		fView.dispose();
		fShell.dispose();
	}

	/** Hands the view an editor and waits for its refresh. */
	private void setTargetEditor(SystemProfilerEditor editor) throws Exception
	{
		fView.setTargetEditor(editor);
		// A null family joins every job, so this waits for the refresh job to end; only then has
		// it posted its UI update, which the loop below runs.
		Job.getJobManager().join(null, null);
		// Dispatches until nothing is pending, running asyncExec runnables such as that UI update.
		while (fShell.getDisplay().readAndDispatch())
		{
		}
	}

	/** Drags with button 1 across a chart, and returns its selected X range. */
	private double[] drag(ChartPlotter plotter, int fromX, int toX)
	{
		// One event serves all three calls; notifyListeners runs the listeners at once, so the
		// selection is set when this returns.
		Event e = new Event();
		e.button = 1;
		e.x = fromX;
		plotter.notifyListeners(SWT.MouseDown, e);
		e.x = toX;
		plotter.notifyListeners(SWT.MouseMove, e);
		plotter.notifyListeners(SWT.MouseUp, e);
		return selectedX(plotter);
	}

	/** @return the X range selected in a chart */
	private double[] selectedX(ChartPlotter plotter)
	{
		return new double[]{plotter.getSelection()[0], plotter.getSelection()[2]};
	}

	/** The CPU chart over the event chart, 2:1, each with its menu. */
	@Test
	public void opensBothChartsWithTheirMenus()
	{
		SashForm sash = (SashForm)fView.fCPUPlotter.getParent().getParent();
		// The two sash weights must stand 2 to 1, CPU chart first.
		assertEquals(2.0, (double)sash.getWeights()[0] / sash.getWeights()[1], 0.01);
		assertEquals(100.0, fView.fCPUPlotter.getCurrentYMax(), 0);
		for (ChartPlotter plotter : new ChartPlotter[]{fView.fCPUPlotter, fView.fEventPlotter})
		{
			// Sending SWT.Show runs the menu's show listeners before item 0 is read.
			plotter.getMenu().notifyListeners(SWT.Show, new Event());
			assertEquals("Go To Selection", plotter.getMenu().getItem(0).getText());
		}
	}

	/** The CPU usage through the idle threads, and the event distribution, also without usage. */
	@Test
	public void showsTheTrace()
	{
		// CPU 0's idle thread runs from 1000 to 2050: half of slice 10 (2000 to 2100)
		assertEquals(50.0, fView.fCPUUsage.getElementCacheItem(fView.getIdleThreads()[0]).list.get(10).cpuUsage[0].usage, 1e-9);
		assertEquals(13, Arrays.stream(fView.fEventDistribution).sum());
		assertTrue(fView.gotoSelectionAction.isEnabled());
		// Dropping the usage and redrawing checks the event chart still draws without it.
		fView.fCPUUsage = null;
		fView.updateChartDisplay();
		assertEquals(2.0, fView.fEventPlotter.getCurrentYMax(), 0);
	}

	/** With no editor, the charts are empty and the action is disabled. */
	@Test
	public void showsNothingWithoutEditor() throws Exception
	{
		setTargetEditor(null);
		assertEquals(1.0, fView.fEventPlotter.getCurrentYMax(), 0);
		assertFalse(fView.gotoSelectionAction.isEnabled());
	}

	/** A drag on either chart selects the same cycles, which are whole, in the other. */
	@Test
	public void linksChartSelections()
	{
		// Tolerance 0.01 in X is one cycle at 100 cycles an X unit; the second drag runs right to
		// left.
		double[] selected = drag(fView.fEventPlotter, 100, 300);
		assertTrue(selected[1] > selected[0]);
		assertArrayEquals(selected, selectedX(fView.fCPUPlotter), 0.01);
		selected = drag(fView.fCPUPlotter, 500, 400);
		assertArrayEquals(selected, selectedX(fView.fEventPlotter), 0.01);
	}

	/** Go To Selection shows the selected cycles in the active pane. */
	@Test
	public void goesToSelection()
	{
		double[] selected = drag(fView.fEventPlotter, 100, 300);
		fView.gotoSelectionAction.run();
		// Chart X back to cycles, truncated: X 12.5 gives 1000 + 1250 = 2250.
		assertEquals(1000 + (long)(selected[0] * 100), fModel.getActivePaneInfo().getStartCycle());
		assertEquals(1000 + (long)(selected[1] * 100), fModel.getActivePaneInfo().getEndCycle());
	}

	/** A time range selected in the active pane is selected in both charts. */
	@Test
	public void followsThePaneSelection()
	{
		fModel.getActivePaneInfo().setTimeRangeSelection(3000, 5000);
		// (3000 - 1000) / 100 = 20 and (5000 - 1000) / 100 = 40.
		assertArrayEquals(new double[]{20, 40}, selectedX(fView.fCPUPlotter), 1e-9);
		assertArrayEquals(new double[]{20, 40}, selectedX(fView.fEventPlotter), 1e-9);
	}

	/** The view follows the new active pane, and no longer the old one. */
	@Test
	public void followsTheActivePane()
	{
		PaneInfo oldPane = fModel.getActivePaneInfo();
		PaneInfo newPane = new PaneInfo();
		// Selected before it is active, so the charts can only get 10 to 20 by reading the new
		// pane on activation.
		newPane.setTimeRangeSelection(2000, 3000);
		fModel.getSplitedPanesContainer().setActivePane(newPane);
		assertArrayEquals(new double[]{10, 20}, selectedX(fView.fCPUPlotter), 1e-9);
		// A change on the old pane, X 40 to 50, must leave the charts as they were.
		oldPane.setTimeRangeSelection(5000, 6000);
		assertArrayEquals(new double[]{10, 20}, selectedX(fView.fEventPlotter), 1e-9);
		newPane.setTimeRangeSelection(6000, 7000);
		assertArrayEquals(new double[]{50, 60}, selectedX(fView.fEventPlotter), 1e-9);
	}

	/** The palette's CPUs have their standard colours; a CPU past it has none. */
	@Test
	public void colorsTheCPUs()
	{
		assertEquals(new RGB(0, 0, 255), fView.getStandardCPUColor(0));
		// The palette holds CPUs 0 to 3, so CPU 4 has no colour.
		assertNull(fView.getStandardCPUColor(4));
	}

	/** Focus goes to the CPU chart; once disposed, the view follows no pane. */
	@Test
	public void focusesAndDetaches()
	{
		fView.setFocus();
		assertTrue(fView.fCPUPlotter.isFocusControl());
		PaneInfo pane = fModel.getActivePaneInfo();
		// After dispose, neither a pane selection nor re-activating the pane may change the CPU
		// chart's empty selection.
		fView.dispose();
		pane.setTimeRangeSelection(3000, 5000);
		fModel.getSplitedPanesContainer().setActivePane(pane);
		assertArrayEquals(new double[]{0, 0}, selectedX(fView.fCPUPlotter), 0);
	}
}
