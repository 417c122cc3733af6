package com.alrarix.tools.ide.SystemProfiler.ui.panes;

/**
 * Told of the changes of a pane.
 */
public interface IPaneInfoListener
{
	/** @param e what changed, and in which pane */
	void infoChanged(PaneInfoEvent e);
}
