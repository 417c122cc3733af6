/*
 * Base for views that show a target editor's trace: setTargetEditor records the editor and calls
 * targetEditorChanged in the subclass. The two update methods move this view's listeners to
 * another pane or pane container, keeping one of each at most. runRefreshJob computes data in a
 * background job and draws on the display's thread. The view itself is the listener for pane
 * changes and for active-pane changes.
 */
package com.alrarix.tools.ide.SystemProfiler.ui.views;

import com.alrarix.tools.ide.SystemProfiler.core.ITraceEventProvider;
import com.alrarix.tools.ide.SystemProfiler.ui.editor.SplitedPanesContainer;
import com.alrarix.tools.ide.SystemProfiler.ui.editor.SystemProfilerEditor;
import com.alrarix.tools.ide.SystemProfiler.ui.editor.SystemProfilerEditorUIModel;
import com.alrarix.tools.ide.SystemProfiler.ui.panes.IPaneInfoListener;
import com.alrarix.tools.ide.SystemProfiler.ui.panes.PaneInfo;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.part.ViewPart;

/**
 * A view that shows the trace of the target editor, and follows its panes.
 */
public abstract class TraceViewPart extends ViewPart implements IPaneInfoListener, SplitedPanesContainer.ISplitedPanesListener
{
	private SystemProfilerEditor fTargetEditor;
	/**
	 * The pane and container this view listens to now, kept so the next update can detach from
	 * them first.
	 */
	private PaneInfo fPaneInfo;
	private SplitedPanesContainer fSplitedPanes;
	private int fTraceViewType;

	/** @return a child composite with a GridLayout, for the view's contents */
	protected Composite createViewContents(Composite root)
	{
		Composite contents = new Composite(root, SWT.NONE);
		contents.setLayout(new GridLayout());
		return contents;
	}

	/** @param type the kind of view */
	protected void setTraceViewType(int type)
	{
		fTraceViewType = type;
	}

	/** Records the editor whose trace is shown, and tells the view. */
	public void setTargetEditor(SystemProfilerEditor editor)
	{
		// Set before the hook, so getters called from targetEditorChanged already return the new
		// editor.
		fTargetEditor = editor;
		targetEditorChanged(editor);
	}

	/** @return the editor whose trace is shown, or null */
	protected SystemProfilerEditor getTargetEditor()
	{
		return fTargetEditor;
	}

	/** @return the target editor's trace; null with no editor */
	protected ITraceEventProvider getTargetTraceEventProvider()
	{
		return (fTargetEditor == null) ? null : fTargetEditor.getTraceEventProvider();
	}

	/** @return the target editor's model; null with no editor */
	protected SystemProfilerEditorUIModel getTargetUIModel()
	{
		return SystemProfilerEditorUIModel.getUIModel(fTargetEditor);
	}

	/** Moves this view's listener from the pane it listens to onto another. */
	protected void updatePaneInfoListener(PaneInfo paneInfo)
	{
		// Detaches first, so the view follows at most one pane; passing null only detaches.
		if (fPaneInfo != null)
		{
			fPaneInfo.removePaneInfoListener(this);
		}
		fPaneInfo = paneInfo;
		if (paneInfo != null)
		{
			paneInfo.addPaneInfoListener(this);
		}
	}

	/** Moves this view's listener from the panes it listens to onto others. */
	protected void updateSplitPaneListener(SplitedPanesContainer panes)
	{
		// As with panes: one container at most, and null only detaches.
		if (fSplitedPanes != null)
		{
			fSplitedPanes.removeSplitedPanesListener(this);
		}
		fSplitedPanes = panes;
		if (panes != null)
		{
			panes.addSplitedPanesListener(this);
		}
	}

	/** Runs the data update in a job, then, unless cancelled, the display update on the display's thread. */
	protected void runRefreshJob(IRunnableWithProgress dataUpdater, Runnable uiUpdater)
	{
		// Taken on the calling thread before the job starts, and only used to post the UI update.
		Display display = Display.getDefault();
		Job.create("Refreshing " + getClass().getSimpleName(), monitor ->
		{
			try
			{
				dataUpdater.run(monitor);
			}
			catch (InvocationTargetException | InterruptedException e)
			{
				// Either failure of the data step ends the job with an error status and skips the
				// UI update.
				return Status.error("Refresh failed", e);
			}
			if (monitor.isCanceled())
			{
				return Status.CANCEL_STATUS;
			}
			// asyncExec returns at once; uiUpdater runs later on the display's thread, so the job
			// can end as OK before the view is redrawn.
			display.asyncExec(uiUpdater);
			return Status.OK_STATUS;
		}).schedule();
	}

	/** Tells the view that the target editor changed. */
	protected abstract void targetEditorChanged(SystemProfilerEditor newTargetEditor);
}
