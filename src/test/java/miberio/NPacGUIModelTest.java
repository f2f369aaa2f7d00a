/*
 * Exercises NPacGUIModel without a window. Each test builds a model, gives it the command-line
 * options through setPaths, then has getText fill plain Swing controls from a cedout.cfg written
 * to a temporary folder. CFG mixes sections so that the reader must take values from [LANService]
 * and the first PortNumber after [Proxies], not the others. Writing tests call replace to copy the
 * controls into the model and writeToCfg to store them. They then compare the whole file with CFG
 * edited line by line, so any other change fails.
 */
package miberio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The model's rules that the jobs rest on: reading cedout.cfg, writing the form back, the
 * promiscuous setting and the paths.
 */
public class NPacGUIModelTest
{
	/**
	 * PortNumber appears once before [Proxies] and twice after it. Only 8080, the first one after,
	 * is read and rewritten.
	 */
	private static final String CFG = "[Before]\n\tPortNumber=1111\n## LANService\n[LANService]\nADD_SECTION\n"
		+ "\tIpNetMask=255.0.0.0\n\tIpGateway=10.0.0.1\n\tIpAddrFromServer=TRUE\n\tIpAddr=10.0.0.2\n"
		+ "\tIpDNSAddrFromServer=TRUE\n\tIpNameServer1=10.0.0.3\n\tIpNameServer2=10.0.0.4\nEND_ADD\n"
		+ "[Proxies]\n\tUseProxyServer=TRUE\n\tProxyServerName=proxy.example\n\tPortNumber=8080\n"
		+ "\tExceptions=local.example\n\tPortNumber=2222\nEND_ADD\n";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private File cfg;
	/**
	 * Never created here, so reading it fails unless writeToCfg has written it.
	 */
	private File ini;
	private final JTextField gateway = new JTextField();
	private final JTextField address = new JTextField();
	private final JTextField mask = new JTextField();
	private final JTextField dns1 = new JTextField();
	private final JTextField dns2 = new JTextField();
	private final JCheckBox proxy = new JCheckBox();
	private final JTextField server = new JTextField();
	private final JTextField port = new JTextField();
	private final JTextField exceptions = new JTextField();
	private final JRadioButton dhcp = new JRadioButton();
	private final JRadioButton autoDns = new JRadioButton();

	@Before
	public void writeCfg() throws Exception
	{
		cfg = folder.newFile("cedout.cfg");
		ini = new File(folder.getRoot(), "promiscuous.ini");
		Files.write(cfg.toPath(), CFG.getBytes());
		// The model reads its starting folder from user.dir, so every test starts from the
		// temporary folder.
		System.setProperty("user.dir", folder.getRoot().getPath());
	}

	private NPacGUIModel read(final String... args)
	{
		NPacGUIModel model = new NPacGUIModel();
		// setPaths runs before getText, the order every test here relies on.
		model.setPaths(args);
		model.getText(gateway, address, mask, dns1, dns2, proxy, server, port, exceptions, dhcp, autoDns);
		return model;
	}

	@Test
	public void getTextReadsTheLanServiceAndTheFirstPortAfterProxies()
	{
		NPacGUIModel model = read("-cedout", cfg.getPath());
		assertEquals("10.0.0.2", address.getText());
		assertEquals("255.0.0.0", mask.getText());
		assertEquals("10.0.0.1", gateway.getText());
		assertEquals("10.0.0.3", dns1.getText());
		assertEquals("10.0.0.4", dns2.getText());
		// TRUE in the file selects DHCP, automatic DNS and the proxy box, and is kept in the
		// settings map as lowercase "true".
		assertTrue(dhcp.isSelected() && autoDns.isSelected() && proxy.isSelected());
		assertEquals("true", model.getIPSettings().get("UseDHCP"));
		assertEquals("true", model.getIPSettings().get("UseAutoDNS"));
		assertEquals("proxy.example", server.getText());
		assertEquals("8080", port.getText());
		assertEquals("local.example", exceptions.getText());
	}

	@Test
	public void optionsStandOverTheFile()
	{
		// Values given with -ipA, -useProxy, -proxyServer and -proxyPort replace the file's.
		// setIPTexts then shows them, and FALSE clears the proxy box.
		NPacGUIModel model = read("-cedout", cfg.getPath(), "-ipA", "10.9.9.9", "-useProxy", "FALSE",
			"-proxyServer", "given.example", "-proxyPort", "3128");
		model.setIPTexts(gateway, address, mask, dns1, dns2, proxy, server, port, exceptions);
		assertEquals("10.9.9.9", address.getText());
		assertEquals("given.example", server.getText());
		assertEquals("3128", port.getText());
		assertFalse(proxy.isSelected());
	}

	@Test
	public void writeToCfgWritesTheFormWithDefaultsForEmptyFields() throws Exception
	{
		NPacGUIModel model = read("-cedout", cfg.getPath(), "-ini", ini.getPath());
		address.setText("");
		dns1.setText("10.1.1.1");
		server.setText(" ");
		port.setText("");
		exceptions.setText("");
		proxy.setSelected(false);
		// With all three flags false, both FromServer lines become FALSE and promiscuous.ini gets
		// false.
		model.replace(gateway, address, mask, dns1, dns2, proxy, server, port, exceptions, false, false, false);
		model.writeToCfg();
		String expected = CFG.replace("IpAddr=10.0.0.2", "IpAddr=0.0.0.0").replace("IpNameServer1=10.0.0.3", "IpNameServer1=10.1.1.1")
			.replace("IpAddrFromServer=TRUE", "IpAddrFromServer=FALSE").replace("IpDNSAddrFromServer=TRUE", "IpDNSAddrFromServer=FALSE")
			.replace("UseProxyServer=TRUE", "UseProxyServer=FALSE").replace("ProxyServerName=proxy.example", "ProxyServerName=www.dummyproxy.com")
			.replace("PortNumber=8080", "PortNumber=80").replace("Exceptions=local.example", "Exceptions=www.dummyproxy.com/exception");
		assertEquals(expected, new String(Files.readAllBytes(cfg.toPath())));
		// A fresh model reading the ini shows the promiscuous setting was stored as false.
		assertEquals("false", read("-ini", ini.getPath()).getIPSettings().get("promiscuous_mode"));
	}

	@Test
	public void manualIpRestoresTheAddressStoredWhenDhcpWasChosen()
	{
		NPacGUIModel model = read("-cedout", cfg.getPath());
		// useManual is expected to put back the address held when DHCP was chosen, while the DNS
		// field edited in between keeps its new text.
		model.useDHCP(gateway, address, mask, dns1, dns2);
		address.setText("");
		dns1.setText("10.1.1.1");
		model.useManual(gateway, address, mask, dns1, dns2);
		assertEquals("10.0.0.2", address.getText());
		assertEquals("10.1.1.1", dns1.getText());
	}

	@Test
	public void promiscuousModeIsOnWhenTheIniCannotBeRead()
	{
		// The ini was never written, and an unreadable file gives the default "true".
		assertEquals("true", read("-ini", ini.getPath()).getIPSettings().get("promiscuous_mode"));
	}

	@Test
	public void pathsComeFromTheToolsFolderOrTheTestSdk() throws Exception
	{
		// Started in a folder ending in Epoc32/tools, the install folder is the one two levels up
		// and the title comes from the bundle.
		File tools = new File(folder.getRoot(), "Sdk/Epoc32/tools");
		assertTrue(tools.mkdirs());
		System.setProperty("user.dir", tools.getPath());
		NPacGUIModel model = new NPacGUIModel();
		model.setPaths(new String[0]);
		assertEquals(new File(folder.getRoot(), "Sdk").getPath(), model.getInstallDir());
		assertEquals(NPacGUIResources.getStringResource("title_main"), model.getTitle());

		// Started elsewhere, the install folder is empty and -name sets the title.
		System.setProperty("user.dir", folder.getRoot().getPath());
		model = new NPacGUIModel();
		model.setPaths(new String[] {"-name", "Given SDK"});
		assertEquals("", model.getInstallDir());
		assertEquals("Given SDK", model.getTitle());

		model = new NPacGUIModel();
		// -testMode gives a fixed Windows install path whatever user.dir holds.
		model.setPaths(new String[] {"-testMode"});
		assertEquals("C:\\Nokia\\Devices\\Series60_v20_CA", model.getInstallDir());
	}

	@Test
	public void helpPrintsTheUsage()
	{
		// System.out is swapped to capture the usage text and restored in finally, so a failure
		// cannot leave later tests printing into the buffer.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try
		{
			new NPacGUIModel().setPaths(new String[] {"-?"});
		}
		finally
		{
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("usage: java -jar MibeRio.jar"));
	}
}
