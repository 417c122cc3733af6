package workbench;

import com.alrarix.tools.ide.SystemProfiler.ui.editor.SystemProfilerEditor;
import com.alrarix.tools.ide.SystemProfiler.views.overview.OverviewView;

import java.io.IOException;

import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Stand-in for the Eclipse workbench that hosts the view, which can't run here: opens a
 * trace in an editor, shows the overview in a window and hands it the editor.
 */
public class Workbench
{
	/** @param args the trace file */
	public static void main(String[] args)
	{
		SystemProfilerEditor editor;
		try
		{
			editor = new SystemProfilerEditor(args[0]);
		}
		catch (IOException e)
		{
			System.err.println(e);
			System.exit(1);
			return;
		}
		Display display = new Display();
		Shell shell = new Shell(display);
		shell.setText("Overview: " + args[0]);
		shell.setLayout(new FillLayout());
		OverviewView view = new OverviewView();
		view.createPartControl(shell);
		shell.setSize(800, 500);
		shell.open();
		view.setFocus();
		view.setTargetEditor(editor);
		while (!shell.isDisposed())
		{
			if (!display.readAndDispatch())
			{
				display.sleep();
			}
		}
		view.dispose();
		display.dispose();
	}
}
