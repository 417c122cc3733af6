/*
 * Owns an editor's pane container and starts it with one active pane spanning the trace's first to
 * last cycle.
 */
package com.alrarix.tools.ide.SystemProfiler.ui.editor;

import com.alrarix.tools.ide.SystemProfiler.core.ITraceEventProvider;
import com.alrarix.tools.ide.SystemProfiler.ui.panes.PaneInfo;

/**
 * The panes of an editor.
 */
public class SystemProfilerEditorUIModel
{
	private final SplitedPanesContainer fPanes = new SplitedPanesContainer();

	/** Makes one active pane that shows the whole trace. */
	SystemProfilerEditorUIModel(ITraceEventProvider provider)
	{
		PaneInfo pane = new PaneInfo();
		// Set while the pane has no listeners and is not yet active, so this change notifies no
		// one; the trace must have at least one event.
		pane.setCycles(provider.getStartCycle(), provider.getEndCycle());
		fPanes.setActivePane(pane);
	}

	/** @return its model; null for null */
	public static SystemProfilerEditorUIModel getUIModel(SystemProfilerEditor editor)
	{
		return (editor == null) ? null : editor.fUIModel;
	}

	/** @return the active pane */
	public PaneInfo getActivePaneInfo()
	{
		return fPanes.getActivePane();
	}

	/** @return the editor's panes */
	public SplitedPanesContainer getSplitedPanesContainer()
	{
		return fPanes;
	}
}
