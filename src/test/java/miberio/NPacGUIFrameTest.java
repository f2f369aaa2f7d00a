/*
 * Builds NPacGUIFrame inside the test JVM with NPacGUISdk.open, then checks how its controls fill
 * in, enable and disable as buttons are clicked. Controls are reached by their private field names
 * through NPacGUISdk.field. Clicks run through invokeAndWait on the Swing event thread, so each
 * assertion sees the state the click left behind. The window a test builds is kept in frame and
 * disposed after the test, and a test that reopens it disposes the first one itself. The expected
 * form values are those of the SDK laid out by stubs/sdk.sh.
 */
package miberio;

import static miberio.NPacGUISdk.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The jobs of the window, built in this JVM against a stand-in SDK.
 */
public class NPacGUIFrameTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private NPacGUISdk sdk;
	/**
	 * Set by each test that opens a window. While it is null, close has nothing to dispose.
	 */
	private NPacGUIFrame frame;

	@Before
	public void layOut() throws Exception
	{
		sdk = new NPacGUISdk(folder.newFolder("sdk"));
	}

	@After
	public void close()
	{
		if (frame != null)
			frame.dispose();
	}

	private void click(final String name) throws Exception
	{
		AbstractButton button = field(frame, name);
		// invokeAndWait makes the click and all its listeners finish on the event thread before
		// the test reads any control.
		SwingUtilities.invokeAndWait(button::doClick);
	}

	private boolean enabled(final String name) throws Exception
	{
		// Reads the enabled state directly from the component, after the click that changed it has
		// already completed.
		return ((JComponent)field(frame, name)).isEnabled();
	}

	private String text(final String name) throws Exception
	{
		return ((JTextField)field(frame, name)).getText();
	}

	@Test
	public void startShowsTheBundleTextsIconAndDumpedValues() throws Exception
	{
		frame = sdk.open();
		assertTrue(frame.isShowing());
		assertEquals(NPacGUIResources.getStringResource("title_main"), frame.getTitle());
		assertNotNull(frame.getIconImage());
		assertTexts(frame.getContentPane());
		assertEquals("button_ok", NPacGUIResources.getStringResource("button_ok"), ((AbstractButton)field(frame, "okButton")).getText());
		// These are the values of the SDK's laid-out commdb.cfg, read when the window is built.
		assertEquals("192.168.0.100", text("ipAddrField"));
		assertEquals("255.255.255.0", text("maskField"));
		assertEquals("192.168.0.1", text("gatewayField"));
		assertEquals("192.168.0.3", text("dnsField2"));
		assertEquals("8080", text("proxyPortField"));
	}

	@Test
	public void startOpensTheWindowWhenTheSystemLookAndFeelCannotBeSet() throws Exception
	{
		// main is called directly, so the starting folder and the system look and feel are given
		// as properties. A class name that does not exist makes setting the look and feel fail.
		System.setProperty("user.dir", sdk.tools.getPath());
		System.setProperty("swing.systemlaf", "no.such.LookAndFeel");
		try
		{
			NPacGUIMain.main(new String[] {"-dumpTime", "0"});
		}
		finally
		{
			// Cleared in finally, so later tests in this JVM get the normal system look and feel.
			System.clearProperty("swing.systemlaf");
		}
		// main returns no handle to its window, so the frame is found among all open frames.
		// Storing it in frame also lets close dispose it.
		for (Frame f : Frame.getFrames())
			if (f instanceof NPacGUIFrame && f.isShowing())
				frame = (NPacGUIFrame)f;
		assertNotNull(frame);
	}

	/**
	 * Walks the whole component tree recursively. Every label and button at any depth must show
	 * non-empty, non-null text.
	 */
	private static void assertTexts(final Container container)
	{
		for (Component c : container.getComponents())
		{
			if (c instanceof JLabel)
				assertFalse(((JLabel)c).getText() == null || ((JLabel)c).getText().isEmpty());
			if (c instanceof AbstractButton)
				assertFalse(((AbstractButton)c).getText() == null || ((AbstractButton)c).getText().isEmpty());
			if (c instanceof Container)
				assertTexts((Container)c);
		}
	}

	@Test
	public void ipModeLocksTheAddressUnderDhcpAndThePromiscuousBoxGatesIt() throws Exception
	{
		frame = sdk.open();
		assertTrue(enabled("ipAddrField"));
		// DHCP disables address, mask and gateway, and manual turns all three back on.
		click("ipAutomatically");
		assertFalse(enabled("ipAddrField") || enabled("maskField") || enabled("gatewayField"));
		click("ipManually");
		assertTrue(enabled("ipAddrField") && enabled("maskField") && enabled("gatewayField"));
		click("ipAutomatically");
		// Toggling the promiscuous box from its starting state is expected to disable the DHCP
		// choice and fall back to manual, which re-enables the address field.
		click("promisCheckBox");
		assertFalse(enabled("ipAutomatically"));
		assertTrue(((AbstractButton)field(frame, "ipManually")).isSelected());
		assertTrue(enabled("ipAddrField"));
	}

	@Test
	public void dnsModeLocksTheServersWhenAutomaticOfferedOnlyWithDhcp() throws Exception
	{
		frame = sdk.open();
		// Automatic DNS starts disabled while the address is manual and becomes clickable only
		// once DHCP is selected.
		assertFalse(enabled("dnsAutomatically"));
		click("ipAutomatically");
		assertTrue(enabled("dnsAutomatically"));
		click("dnsAutomatically");
		assertFalse(enabled("dnsField1") || enabled("dnsField2"));
		click("dnsManually");
		assertTrue(enabled("dnsField1") && enabled("dnsField2"));
	}

	@Test
	public void proxyBoxOpensTheFieldsAndNoProxyDisablesThem() throws Exception
	{
		frame = sdk.open();
		assertFalse(enabled("proxyServerField"));
		click("useProxyCheckBox");
		assertTrue(enabled("proxyServerField") && enabled("proxyPortField") && enabled("proxyExceptiosField"));
		click("useProxyCheckBox");
		assertFalse(enabled("proxyServerField") || enabled("proxyPortField") || enabled("proxyExceptiosField"));
		frame.dispose();
		// -noProxy locks the proxy box and all three of its fields.
		frame = sdk.open("-noProxy");
		assertFalse(enabled("useProxyCheckBox") || enabled("proxyServerField") || enabled("proxyPortField") || enabled("proxyExceptiosField"));
	}

	@Test
	public void adaptersRunsTheShownToolForThePromiscuousChoice() throws Exception
	{
		frame = sdk.open();
		// await polls epoc.ini for up to ten seconds. With the starting promiscuous choice, the
		// result holds both ETHER_MAC and ETHER_NIF.
		click("netcardsButton");
		assertTrue(sdk.await("data\\epoc.ini", "ETHER_MAC=").contains("ETHER_NIF="));
		// Deleting the file first means the next await can only see what the second run writes.
		Files.delete(sdk.file("data\\epoc.ini").toPath());
		click("promisCheckBox");
		click("netcardsButton");
		// After the promiscuous box was toggled, the tool writes ETHER_NIF without ETHER_MAC.
		assertFalse(sdk.await("data\\epoc.ini", "ETHER_NIF=").contains("ETHER_MAC="));
	}

	@Test
	public void winscwReadsTheWinscwDatabase() throws Exception
	{
		String commdb = sdk.read("winscw\\c/commdb.cfg").replace("IpAddr=192.168.0.100", "IpAddr=10.4.4.4");
		Files.write(sdk.file("winscw\\c/commdb.cfg").toPath(), commdb.getBytes());
		frame = sdk.open("-winscw");
		assertEquals("10.4.4.4", text("ipAddrField"));
		assertTrue(sdk.file("winscw\\c/cedout.cfg").exists());
		assertFalse(sdk.file("wins\\c/cedout.cfg").exists());
	}

	@Test
	public void iniOptionIsTheFileRead() throws Exception
	{
		// -ini points at a file outside the SDK, and its false value must leave the box unchecked.
		Files.write(folder.newFile("promiscuous.ini").toPath(), "promiscuous_mode=false\n".getBytes());
		frame = sdk.open("-ini", folder.getRoot() + "/promiscuous.ini");
		assertFalse(((AbstractButton)field(frame, "promisCheckBox")).isSelected());
	}
}
