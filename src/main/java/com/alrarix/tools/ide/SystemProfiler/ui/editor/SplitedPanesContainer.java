/*
 * Holds the editor's active pane and tells each registered listener, with its own type 1 event,
 * every time it is set.
 */
package com.alrarix.tools.ide.SystemProfiler.ui.editor;

import com.alrarix.tools.ide.SystemProfiler.ui.panes.PaneInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The panes of the editor, one of them active.
 */
public class SplitedPanesContainer
{
	/** A change of the panes: type 1, another pane became active. */
	public static class SplitedPanesEvent
	{
		/** What changed: 1, the active pane */
		public int type = 1;
	}

	/** Told of the changes of the panes. */
	public interface ISplitedPanesListener
	{
		/** @param e what changed */
		void splitedPanesChanged(SplitedPanesEvent e);
	}

	/**
	 * A listener added twice is told twice, and one remove drops only one registration.
	 */
	private final ArrayList<ISplitedPanesListener> fListeners = new ArrayList<>();
	private PaneInfo fActivePane;

	/** @return the active pane */
	public PaneInfo getActivePane()
	{
		return fActivePane;
	}

	/** Makes a pane the active one, and tells the listeners (type 1). */
	public void setActivePane(PaneInfo pane)
	{
		// Set before notifying, so listeners reading getActivePane see the new pane; setting the
		// same pane again still notifies.
		fActivePane = pane;
		// A copy is walked, so a listener may add or remove listeners during the call.
		for (ISplitedPanesListener listener : List.copyOf(fListeners))
		{
			listener.splitedPanesChanged(new SplitedPanesEvent());
		}
	}

	/** @param listener told of the changes of the panes */
	public void addSplitedPanesListener(ISplitedPanesListener listener)
	{
		fListeners.add(listener);
	}

	/** @param listener no longer told of the changes of the panes */
	public void removeSplitedPanesListener(ISplitedPanesListener listener)
	{
		fListeners.remove(listener);
	}
}
