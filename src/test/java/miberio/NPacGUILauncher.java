/*
 * Drives the real program in a child JVM. A daemon thread polls for a dialog and clicks its named
 * button, while main runs NPacGUIMain.main and then works each showing NPacGUIFrame one step at a
 * time. Everything it sees is reported on standard output as lines starting with "dialog " or
 * "window ", which the tests search for.
 */
package miberio;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Test launcher for a child JVM: starts the program through its own main, answers a dialog with
 * the button whose text the property "dialog" gives, then works the window step by step as the
 * property "press" says, steps apart by commas: a field of NPacGUIFrame is clicked, and field=text
 * types the text into it.
 */
public class NPacGUILauncher
{
	public static void main(final String[] args) throws Exception
	{
		// Started before main so that a dialog shown while main runs can still be answered. As a
		// daemon thread, it never keeps the JVM alive.
		Thread watcher = new Thread(() -> answer(System.getProperty("dialog")));
		watcher.setDaemon(true);
		watcher.start();
		NPacGUIMain.main(args);
		for (Frame frame : Frame.getFrames())
		{
			if (frame instanceof NPacGUIFrame && frame.isShowing())
			{
				System.out.println("window " + frame.getTitle());
				for (String step : System.getProperty("press").split(","))
				{
					SwingUtilities.invokeAndWait(() -> work(frame, step));
					Thread.sleep(1000);
				}
			}
		}
	}

	private static void work(final Frame frame, final String step)
	{
		try
		{
			int eq = step.indexOf('=');
			if (eq < 0)
				((AbstractButton)NPacGUISdk.field(frame, step)).doClick();
			else
				((JTextField)NPacGUISdk.field(frame, step.substring(0, eq))).setText(step.substring(eq + 1));
		}
		catch (final ReflectiveOperationException ex)
		{
			// A reflection failure, such as a misspelt field name, leaves invokeAndWait as an
			// unchecked exception.
			throw new IllegalStateException(ex);
		}
	}

	private static void answer(final String text)
	{
		try
		{
			while (true)
			{
				// Polls every half second and answers one dialog only, after which the thread
				// ends.
				Thread.sleep(500);
				for (Window window : Window.getWindows())
				{
					// Searches only dialogs that are showing, for a button whose text equals the
					// property exactly.
					AbstractButton button = window instanceof JDialog && window.isShowing() ? find(window, text) : null;
					if (button != null)
					{
						System.out.println("dialog " + ((JDialog)window).getTitle());
						// The title is printed before the click is queued on the event thread.
						SwingUtilities.invokeLater(button::doClick);
						return;
					}
				}
			}
		}
		catch (final InterruptedException ex)
		{
			// ends with the program
		}
	}

	private static AbstractButton find(final Container container, final String text)
	{
		// Depth first: each child is checked itself, then its descendants, before the next child
		// is looked at.
		for (Component c : container.getComponents())
		{
			if (c instanceof AbstractButton && text.equals(((AbstractButton)c).getText()))
				return (AbstractButton)c;
			AbstractButton inside = c instanceof Container ? find((Container)c, text) : null;
			if (inside != null)
				return inside;
		}
		return null;
	}
}
