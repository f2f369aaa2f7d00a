/*
 * Shows the startup image in an undecorated window centred on the screen, and adds a capture of
 * the screen area beneath it as a background label. The constructor does all the work, and it
 * sizes and places the window first because the capture rectangle comes from the label's size and
 * the window's location. Closing this frame disposes of the splash window.
 */
package miberio;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JWindow;

/**
 *
 * Simple Splashscreen for MibeRio
 *
 */
public class NPacGUISplashScreen extends JFrame
{
	ImageIcon splash;
	JLabel sl = new JLabel();
	JLabel bg = new JLabel();
	JWindow splashW;
	BufferedImage buffImg;
	Image img;
	Robot rob;

	/**
	 * Constructor
	 */
	public NPacGUISplashScreen()
	{
		super();
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		splash = NPacGUIResources.getIconResource(NPacGUIResourceConstants.ICON_STARTUP);
		sl.setIcon(splash);
		splashW = new JWindow();
		splashW.getContentPane().add(sl);
		splashW.setSize(splash.getIconWidth(), splash.getIconHeight());
		splashW.pack();
		// Get the size of the screen
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Determine the new location of the window
		Rectangle frameSize = splashW.getBounds();
		// A 400x300 window on a 1920x1080 screen gives x = (1920 - 400) / 2 = 760 and y = (1080 -
		// 300) / 2 = 390.
		int x = (screenSize.width - frameSize.width) / 2;
		int y = (screenSize.height - frameSize.height) / 2;
		splashW.setLocation(x, y);
		try
		{
			// The capture runs before setVisible, so it records what lies under the window rather
			// than the window itself. If anything here throws, the stack trace is printed and the
			// window stays hidden.
			rob = new Robot();
			Rectangle captRect = new Rectangle();
			captRect.setSize(sl.getSize());
			captRect.setLocation(splashW.getLocation());
			buffImg = rob.createScreenCapture(captRect);
			img = buffImg.getScaledInstance(sl.getWidth(), sl.getHeight(), Image.SCALE_DEFAULT);
			splash = new ImageIcon(img);
			bg.setIcon(splash);
			splashW.getContentPane().add(bg);
			splashW.setVisible(true);
			this.toFront();//now this is on top
		}
		catch (final Exception ex)
		{
			ex.printStackTrace(System.err);
		}
	}

	/**
	 * Overrides processWindowEvent.
	 *
	 * @param e event to process
	 */
	@Override
	protected void processWindowEvent(final WindowEvent e)
	{
		// Only the closing event also disposes of the splash window; every other window event gets
		// just the default handling.
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
		{
			this.splashW.dispose();
		}
	}
}
