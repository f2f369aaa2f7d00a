/*
 * Builds the window shown when the network configuration cannot open because an emulator is
 * running, and offers to stop the emulator or quit. The caller passes in the handler. Shutdown
 * depends on the process ids that handler resolved in its last isEmulatorRunning call, so that
 * check must run first. Components sit at fixed pixel positions, and the frame is centred on the
 * screen.
 */
package miberio;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * "Emulator running" dialog, used to shutdown emulator
 * by user.
 */
public class NPacGUIStartFrame extends JFrame
{
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel1 = new JPanel();
	private JButton shutdownButton = new JButton();
	private JButton cancelButton = new JButton();
	private JLabel infojLabel1 = new JLabel();
	private JLabel jLabel1 = new JLabel();
	private NPacGUIEpocHandler eHandler = null;

	/**
	 * Constructor
	 *
	 * @param eHandler handler that found the running emulator, used by Shutdown
	 */
	public NPacGUIStartFrame(final NPacGUIEpocHandler eHandler)
	{
		super();
		this.eHandler = eHandler;
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
		new Font("dialog", Font.PLAIN, 12);
		// A missing icon resource leaves the default icon.
		final ImageIcon icon = NPacGUIResources.getIconResource(NPacGUIResourceConstants.ICON_MAIN);
		if (icon != null)
		{
			this.setIconImage(icon.getImage());
		}
		// With no layout manager, each component appears only where its explicit bounds place it.
		jPanel1.setLayout(null);
		jLabel1.setText("Select Shutdown to close emulator or Cancel to exit.");
		jLabel1.setBounds(new Rectangle(71, 57, 283, 17));
		infojLabel1.setText("Cannot open Network Configuration while emulator is running.");
		infojLabel1.setBounds(new Rectangle(50, 34, 341, 17));
		cancelButton.setBounds(new Rectangle(219, 95, 84, 27));
		cancelButton.setText("Cancel");
		shutdownButton.setBounds(new Rectangle(121, 95, 89, 27));
		shutdownButton.setText("Shutdown");
		shutdownButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Stops only the processes whose ids the handler resolved, and shutdownEmulator
				// swallows any failure, so the frame closes whether or not anything was stopped.
				eHandler.shutdownEmulator();
				dispose();
			}
		});
		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Cancel ends the whole application, not just this frame.
				System.exit(0);
			}
		});
		this.getContentPane().setLayout(borderLayout1);
		this.setTitle("Emulator running");
		this.getContentPane().add(jPanel1, BorderLayout.CENTER);
		this.setSize(500, 200);
		jPanel1.add(jLabel1, null);
		jPanel1.add(infojLabel1, null);
		jPanel1.add(cancelButton, null);
		jPanel1.add(shutdownButton, null);
		// Get the size of the screen
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Determine the new location of the window
		Rectangle frameSize = this.getBounds();
		// With the 500x200 size set above, a 1920x1080 screen gives x = 710 and y = 440.
		int x = (screenSize.width - frameSize.width) / 2;
		int y = (screenSize.height - frameSize.height) / 2;
		this.setLocation(x, y);
	}

}
