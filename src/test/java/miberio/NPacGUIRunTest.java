/*
 * Runs the whole program in a child JVM through NPacGUISdk.run and checks the files it leaves in
 * the SDK. OK writes cedout.cfg, which commdb.cfg must then equal, and also writes promiscuous.ini
 * and epoc.ini. Cancel writes none of them, and -noGUI writes the given values without showing a
 * window. sample holds stubs/commdb.cfg, the text commdb.cfg must keep when nothing is written.
 */
package miberio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The jobs that end the program, each run in a child JVM against a stand-in SDK.
 */
public class NPacGUIRunTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private NPacGUISdk sdk;
	private String sample;

	@Before
	public void layOut() throws Exception
	{
		sdk = new NPacGUISdk(folder.newFolder("sdk"));
		sample = new String(Files.readAllBytes(Paths.get("stubs/commdb.cfg")));
	}

	@Test
	public void okWritesTheFormImportsItAndRunsTheHiddenTool() throws Exception
	{
		String output = sdk.run("", "ipAddrField=10.1.2.3,maskField=,proxyServerField=,proxyPortField=,proxyExceptiosField=,okButton");
		assertTrue(output, output.contains("window Network Configuration"));
		String commdb = sdk.read("wins\\c/commdb.cfg");
		// After OK, commdb.cfg must equal cedout.cfg byte for byte.
		assertEquals(sdk.read("wins\\c/cedout.cfg"), commdb);
		assertTrue(commdb, commdb.contains("\tIpAddr=10.1.2.3\n") && commdb.contains("\tIpNetMask=0.0.0.0\n")
			&& commdb.contains("\tIpGateway=192.168.0.1\n"));
		assertTrue(commdb, commdb.contains("\tProxyServerName=www.dummyproxy.com\n") && commdb.contains("\tPortNumber=80\n")
			&& commdb.contains("\tExceptions=www.dummyproxy.com/exception\n"));
		assertTrue(sdk.read("data\\promiscuous.ini").contains("promiscuous_mode=true"));
		// await polls for epoc.ini, since the tool may write it after the check begins.
		assertTrue(sdk.await("data\\epoc.ini", "ETHER_MAC=").contains("ETHER_NIF="));
	}

	@Test
	public void okSkipsTheHiddenToolAfterAdaptersRanWithTheSameChoice() throws Exception
	{
		// -nc names the shown tool: here the one that writes no MAC, which the hidden one would add.
		sdk.run("", "netcardsButton,okButton", "-nc", sdk.file("tools\\nc_no_mac.bat").getPath());
		assertFalse(sdk.await("data\\epoc.ini", "ETHER_NIF=").contains("ETHER_MAC="));
	}

	@Test
	public void cancelWritesNothing() throws Exception
	{
		// The typed address and the promiscuous click are made but then dropped by Cancel.
		sdk.run("", "ipAddrField=10.1.2.3,promisCheckBox,cancelButton");
		assertEquals(sample, sdk.read("wins\\c/commdb.cfg"));
		assertFalse(sdk.file("data\\promiscuous.ini").exists());
		assertFalse(sdk.file("data\\epoc.ini").exists());
	}

	@Test
	public void noGuiWritesTheGivenValuesOverTheFile() throws Exception
	{
		// dialog and press are both empty. No dialog is answered, and since no window shows, no
		// step runs.
		String output = sdk.run("", "", "-noGUI", "-ipA", "10.1.2.3", "-useProxy", "TRUE", "-proxyServer", "proxy.example",
			"-proxyPort", "3128", "-proxyExceptions", "local.example");
		assertFalse(output, output.contains("window"));
		String commdb = sdk.read("wins\\c/commdb.cfg");
		assertTrue(commdb, commdb.contains("\tIpAddr=10.1.2.3\n") && commdb.contains("\tIpGateway=192.168.0.1\n")
			&& commdb.contains("\tUseProxyServer=TRUE\n"));
		assertTrue(commdb, commdb.contains("\tProxyServerName=proxy.example\n") && commdb.contains("\tPortNumber=3128\n")
			&& commdb.contains("\tExceptions=local.example\n"));
	}
}
