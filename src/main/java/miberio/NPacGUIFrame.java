/*
 * Builds a fixed-layout Swing window for editing network settings (IP address, netmask, gateway,
 * two DNS servers, proxy, and a promiscuous-adapter flag) and hands the values to an NPacGUIModel,
 * which reads and writes the configuration. The constructor runs a fixed sequence: jbInit builds
 * the widgets and creates the model, checkEmulatorState may stop a running emulator,
 * initIPsettings loads the current values, and then the window is either shown or the settings are
 * saved at once with no window, depending on model.showGUI(). While the window is open, radio
 * buttons and checkboxes go through actionPerformed and small handlers that enable or grey out
 * groups of fields and let the model adjust their contents. OK writes the fields back through the
 * model, calls model.runCed() and exits; Cancel or closing the window exits without writing
 * anything.
 */
package miberio;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class NPacGUIFrame extends JFrame implements ActionListener
{
    /**
     * Created near the end of jbInit, so every method that runs after jbInit (emulator check,
     * settings load, OK, handlers) depends on that call having finished first.
     */
    private NPacGUIModel model;

	private String pathToCFG;
	private String pathToCed;
	private String pathToCeddump;
	private String pathTonetcards;
	private ButtonGroup ipRadioButtonGroup = new ButtonGroup();
	private ButtonGroup dnsRadioButtonGroup = new ButtonGroup();
	/**
	 * Command-line arguments kept for model.setPaths, which jbInit calls.
	 */
	private String[] args;

    JPanel mainCenterPanel = new JPanel();
    JPanel buttonPanel = new JPanel();
    JButton cancelButton = new JButton();
    JButton okButton = new JButton();
    JPanel eastFillPanel = new JPanel();
    JPanel westFillPanel = new JPanel();
    JPanel northFillPanel = new JPanel();
    TitledBorder titledBorder1;
    TitledBorder titledBorder2;
    TitledBorder titledBorder3;
    private TitledBorder titledBorder4;
	private JLabel proxyServerLabel = new JLabel();
	private JTextField proxyExceptiosField = new JTextField();
	private JTextField ipAddrField = new JTextField();
	private JButton netcardsButton = new JButton();
	private JLabel ipNetMaskLabel = new JLabel();
	private JLabel proxyExceptiosLabel = new JLabel();
	private JLabel ipAddrLabel = new JLabel();
	private JLabel ipGatewayLabel = new JLabel();
	private JTextField dnsField2 = new JTextField();
	private JTextField proxyPortField = new JTextField();
	private JTextField dnsField1 = new JTextField();
	private JTextField proxyServerField = new JTextField();
	private JLabel dnsSrvLabel2 = new JLabel();
	private JLabel dnsSrvLabel1 = new JLabel();
	private JLabel proxyPortLabel = new JLabel();
	private JTextField gatewayField = new JTextField();
	private JCheckBox useProxyCheckBox = new JCheckBox();
	private JTextField maskField = new JTextField();
	/**
	 * Shared plain 12-point dialog font, assigned at the start of jbInit before any widget uses
	 * it.
	 */
	private Font font = null;
	private JRadioButton ipAutomatically = new JRadioButton();
	private JRadioButton ipManually = new JRadioButton();
	private JRadioButton dnsAutomatically = new JRadioButton();
	private JRadioButton dnsManually = new JRadioButton();
	private JLabel adapterButtonLabel = new JLabel();
	private JPanel ipjPanel = new JPanel();
	private JPanel DNSjPanel = new JPanel();
	private JLabel infojLabel = new JLabel();
	private JLabel infojLabel2 = new JLabel();
	private JLabel infojLabel3 = new JLabel();
	private JCheckBox promisCheckBox = new JCheckBox();
	private JLabel exceptionInfoLabel = new JLabel();
	private JPanel proxyjPanel = new JPanel();
    /**
     * Checkbox state recorded at startup or at the last adapter run, so OK can tell whether the
     * adapter choice must be applied again.
     */
    private boolean promiscuosMode = false;
    /**
     * Set once the adapters button has been used; while false, OK always runs the adapter step
     * itself.
     */
    private boolean netcardsRun = false;
  
    /**
     * Splash window shown during startup and removed by closeSplash on success and on failure.
     */
    private NPacGUISplashScreen splash = null;

	/**
	 * Builds and loads everything in order; a Throwable at any step is printed and the splash is
	 * closed, so a failed start leaves no splash behind.
	 */
	public NPacGUIFrame(String[] args)
	{
		try
		{
			this.args = args;
			addWindowListener(new WindowAdapter() 
			{
				public void windowClosing(WindowEvent evt) 
				{
					// Closing the frame ends the process without saving, the same as Cancel.
					System.exit(0);
				}
			});
			splash = new NPacGUISplashScreen();
			// Must come before the next two calls, because it is where the model is created and
			// given its paths.
			jbInit();
			checkEmulatorState();
			initIPsettings();
			// When the model says no GUI is wanted, the loaded settings are written straight back
			// and the process exits inside autoExit, so closeSplash on the next line is only
			// reached in the shown case.
			if (model.showGUI()) show(); else autoExit();
			closeSplash();
		} 
		catch(Throwable e)
		{
			e.printStackTrace();
			closeSplash();
		}
	}

	/**
	 * Hides the splash, sends it a window-closing event so its own closing handling runs, then
	 * disposes it; does nothing if the splash was never created.
	 */
	private void closeSplash()
	{
		if (splash!=null)
		{
			splash.setVisible(false);
			splash.dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
			splash.dispose();
		}
	}

	/**
	 * Saves without showing the window: the same replace, writeToCfg, runCed sequence as OK, using
	 * whatever initIPsettings put into the fields. Unlike OK it never runs the adapter step.
	 */
	private void autoExit()
	{
		model.replace(gatewayField, ipAddrField, maskField, dnsField1, dnsField2, useProxyCheckBox, 
			              proxyServerField,  proxyPortField, proxyExceptiosField,
			              ipAutomatically.isSelected(), dnsAutomatically.isSelected(), promisCheckBox.isSelected());
		model.writeToCfg();
		model.runCed(); 
		// One-second pause after runCed before the process exits.
		relax(1000);
		System.exit(0);
	}

	/**
	 * Sets up every widget with absolute bounds (null layouts) inside mainCenterPanel, which sits
	 * in the CENTER of a BorderLayout content pane with filler panels on the other sides. It then
	 * creates the model, which must happen before the constructor's later steps.
	 */
	private void jbInit() throws Exception
	{
		font = new Font("dialog", Font.PLAIN, 12);
    ImageIcon icon = NPacGUIResources.getIconResource(NPacGUIResourceConstants.ICON_MAIN);
    if (icon != null) setIconImage(icon.getImage());
    adapterButtonLabel.setFont(font);
    adapterButtonLabel.setForeground(Color.black);
    ipNetMaskLabel.setForeground(Color.black);
    ipAddrLabel.setForeground(Color.black);
    ipGatewayLabel.setForeground(Color.black);
    dnsSrvLabel2.setForeground(Color.black);
    dnsSrvLabel1.setForeground(Color.black);
    proxyServerLabel.setForeground(Color.black);
    proxyPortLabel.setForeground(Color.black);
    proxyExceptiosLabel.setForeground(Color.black);
    ipjPanel.setBackground(SystemColor.menu);
    DNSjPanel.setBackground(SystemColor.menu);
    infojLabel.setFont(font);
    infojLabel.setForeground(Color.black);
    infojLabel2.setFont(font); 
    infojLabel2.setForeground(Color.black); 
    infojLabel3.setFont(font); 
    infojLabel3.setForeground(Color.black); 
    titledBorder3 = new TitledBorder("");
    titledBorder1 = new TitledBorder("");
    titledBorder2 = new TitledBorder("");
    titledBorder4 = new TitledBorder("");

      getContentPane().setBackground(SystemColor.menu);
      // Fixed 500x680 size, set before the centering step below reads these bounds.
      setBounds(400, 200, 500, 680);
      setResizable(false);
      // Null layout: every child of this panel is placed only by the setBounds calls below, so
      // moving a widget means editing its Rectangle.
      mainCenterPanel.setLayout(null);
      buttonPanel.setLayout(null);
      buttonPanel.setBackground(SystemColor.menu);
      buttonPanel.setMaximumSize(new Dimension(Integer.MAX_VALUE, 200));
      buttonPanel.setPreferredSize(new Dimension(584, 50));

    cancelButton.setBackground(SystemColor.menu);
    cancelButton.setBorder(BorderFactory.createRaisedBevelBorder());
    cancelButton.setText("Cancel");
    cancelButton.setBounds(new Rectangle( 407, 11, 76, 27));
    okButton.setBackground(SystemColor.menu);
    okButton.setBorder(BorderFactory.createRaisedBevelBorder());
    okButton.setText("OK");
    okButton.setBounds(new Rectangle(320, 11, 76, 27));

    okButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        ok_actionPerformed(e);
      }
    });

    cancelButton.addActionListener(new ActionListener()
    {
       public void actionPerformed(ActionEvent e)
       {
         cancel_actionPerformed(e);
       }
    });

      netcardsButton.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          netcards_actionPerformed(e);
        }
      });

      useProxyCheckBox.addActionListener(new ActionListener()
      {
      	public void actionPerformed(ActionEvent e)
      	{
      		useProxyCheckBox_actionPerformed(e);
      	}
      });

      mainCenterPanel.setBorder(BorderFactory.createRaisedBevelBorder());
      westFillPanel.setBackground(SystemColor.menu);
      westFillPanel.setToolTipText("");
      northFillPanel.setBackground(SystemColor.menu);
      eastFillPanel.setBackground(SystemColor.menu);
      proxyServerLabel.setFont(font);
      proxyServerLabel.setText(NPacGUIResources.getStringResource(NPacGUIResourceConstants.LABEL_PROXY_SERVER));
      proxyServerLabel.setBounds(new Rectangle(108, 422, 124, 17));
      proxyExceptiosField.setToolTipText("Use semicolon (;) to separate entities");
      proxyExceptiosField.setBounds(new Rectangle(243, 488, 122, 24));
      ipAddrField.setBounds(new Rectangle(222, 14, 122, 24));
      netcardsButton.setBounds(new Rectangle(263, 552, 83, 27));
      netcardsButton.setFont(font);
      netcardsButton.setBorder(BorderFactory.createRaisedBevelBorder());
      netcardsButton.setText(NPacGUIResources.getStringResource(NPacGUIResourceConstants.BUTTON_ADAPTERS));
      ipManually.setFont(font);
      ipManually.setText(NPacGUIResources.getStringResource(NPacGUIResourceConstants.RADIO_BUTTON_MANUAL_IP));
      ipManually.setBounds(new Rectangle(96, 118, 195, 20));
      ipNetMaskLabel.setFont(font);
      ipNetMaskLabel.setText(NPacGUIResources.getStringResource(NPacGUIResourceConstants.LABEL_IP_NETMASK));
      ipNetMaskLabel.setBounds(new Rectangle(84, 54, 112, 17));
      proxyExceptiosLabel.setFont(font);
      proxyExceptiosLabel.setText(NPacGUIResources.getStringResource(NPacGUIResourceConstants.LABEL_PROXY_EXCEPTIONS));
      proxyExceptiosLabel.setBounds(new Rectangle(108, 492, 124, 17));
      ipAddrLabel.setFont(font);
      ipAddrLabel.setText(NPacGUIResources.getStringResource(NPacGUIResourceConstants.LABEL_IP_ADDRESS));
      ipAddrLabel.setBounds(new Rectangle(84, 18, 109, 17));
      ipGatewayLabel.setFont(font);
      ipGatewayLabel.setText(NPacGUIResources.getStringResource(NPacGUIResourceConstants.LABEL_IP_GATEWAY));
      ipGatewayLabel.setBounds(new Rectangle(84, 93, 112, 17));
      dnsField2.setBounds(new Rectangle(243, 349, 122, 24));
      proxyPortField.setBounds(new Rectangle(243, 453, 122, 24));
      dnsAutomatically.setFont(font);
      dnsAutomatically.setText(NPacGUIResources.getStringResource(NPacGUIResourceConstants.RADIO_BUTTON_AUTO_DNS));
      dnsAutomatically.setBounds(new Rectangle(96, 270, 304, 21));
      ipAutomatically.setFont(font);
      ipAutomatically.setText(NPacGUIResources.getStringResource(NPacGUIResourceConstants.RADIO_BUTTON_AUTO_IP));
      ipAutomatically.setBounds(new Rectangle(96, 96, 304, 20));

      // ipAutomatically ends up with two listeners: this one calls
      // ipAutomatically_actionPerformed, whose body is empty, and initRadioButtonGroups adds the
      // frame itself, whose actionPerformed does the actual switch to DHCP.
      ipAutomatically.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e) 
        {
          ipAutomatically_actionPerformed(e);
        }
      });


      dnsField1.setBounds(new Rectangle(243, 315, 122, 24));
      proxyServerField.setBounds(new Rectangle(243, 418, 122, 24));
      dnsSrvLabel2.setFont(font);
      dnsSrvLabel2.setText(NPacGUIResources.getStringResource(NPacGUIResourceConstants.LABEL_ALTERNATE_DNS));
      dnsSrvLabel2.setBounds(new Rectangle(108, 353, 125, 17));
      dnsSrvLabel1.setFont(font);
      dnsSrvLabel1.setText(NPacGUIResources.getStringResource(NPacGUIResourceConstants.LABEL_PREFERRED_DNS));
      dnsSrvLabel1.setBounds(new Rectangle(108, 319, 140, 17));
      dnsManually.setFont(font);
      dnsManually.setText(NPacGUIResources.getStringResource(NPacGUIResourceConstants.RADIO_BUTTON_MANUAL_DNS));
      dnsManually.setBounds(new Rectangle(96, 291, 258, 21));
      proxyPortLabel.setFont(font);
      proxyPortLabel.setText(NPacGUIResources.getStringResource(NPacGUIResourceConstants.LABEL_PROXY_PORT));
      proxyPortLabel.setBounds(new Rectangle(108, 457, 124, 17));
      gatewayField.setBounds(new Rectangle(222, 89, 122, 24));
      useProxyCheckBox.setFont(font);
      useProxyCheckBox.setToolTipText(NPacGUIResources.getStringResource(NPacGUIResourceConstants.TOOLTIP_USE_PROXY));
      useProxyCheckBox.setText(NPacGUIResources.getStringResource(NPacGUIResourceConstants.CHECK_BOX_USE_PROXY));
      useProxyCheckBox.setBounds(new Rectangle(96, 390, 91, 25));
      maskField.setBounds(new Rectangle(222, 50, 122, 24));
      adapterButtonLabel.setToolTipText("");
      adapterButtonLabel.setText("Select the adapter to use:");
      adapterButtonLabel.setBounds(new Rectangle(108, 557, 148, 17));
      ipjPanel.setBorder(titledBorder1);
      ipjPanel.setBounds(new Rectangle(20, 128, 438, 122));
      ipjPanel.setLayout(null);
      // The IP, DNS and proxy panels all share titledBorder1; they only draw frames behind widgets
      // that are added directly to mainCenterPanel at overlapping coordinates.
      DNSjPanel.setBorder(titledBorder1);
      DNSjPanel.setBounds(new Rectangle(20, 301, 438, 81));
      infojLabel.setToolTipText("");
      infojLabel.setText("You can get IP settings assigned automatically if your network supports");
      infojLabel.setBounds(new Rectangle(19, 10, 429, 17));
      infojLabel2.setToolTipText("");
      infojLabel2.setText("this capability. Otherwise, you need to ask your network administrator for");
      infojLabel2.setBounds(new Rectangle(19, 30, 430, 17));
      infojLabel3.setText("the approriate IP settings.");
      infojLabel3.setBounds(new Rectangle(19, 49, 396, 17));
      // Defaults to on; initIPsettings later sets it from the stored setting.
      promisCheckBox.setSelected(true);
      promisCheckBox.setText("Network adapter in promiscuous mode");
      promisCheckBox.setBounds(new Rectangle(96, 73, 283, 20));
      promisCheckBox.setBackground(SystemColor.menu);
      // Unchecking this box also forces static IP; see promisCheckBox_actionPerformed.
      promisCheckBox.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          promisCheckBox_actionPerformed(e);
        }
      });

      exceptionInfoLabel.setToolTipText("");
      exceptionInfoLabel.setForeground(Color.black);
      exceptionInfoLabel.setText("Use semicolon (;) to separate entities");
      exceptionInfoLabel.setBounds(new Rectangle(243, 518, 210, 17));
      proxyjPanel.setBorder(titledBorder1);
      proxyjPanel.setBackground(SystemColor.menu);
      proxyjPanel.setBounds(new Rectangle(20, 402, 438, 140));
      getContentPane().add(westFillPanel, BorderLayout.WEST);
      getContentPane().add(eastFillPanel, BorderLayout.EAST);
      getContentPane().add(mainCenterPanel, BorderLayout.CENTER);
      ipjPanel.add(ipAddrLabel, null);
      ipjPanel.add(ipNetMaskLabel, null);
      ipjPanel.add(ipGatewayLabel, null);
      ipjPanel.add(gatewayField, null);
      ipjPanel.add(maskField, null);
      ipjPanel.add(ipAddrField, null);
      mainCenterPanel.add(useProxyCheckBox, null);
      mainCenterPanel.add(proxyExceptiosLabel, null);
      mainCenterPanel.add(proxyPortLabel, null);
      mainCenterPanel.add(proxyServerLabel, null);
      mainCenterPanel.add(proxyServerField, null);
      mainCenterPanel.add(proxyPortField, null);
      mainCenterPanel.add(proxyExceptiosField, null);
      mainCenterPanel.add(promisCheckBox, null);
      mainCenterPanel.add(infojLabel, null);
      mainCenterPanel.add(infojLabel2, null);
      mainCenterPanel.add(infojLabel3, null);
      mainCenterPanel.add(ipAutomatically, null);
      mainCenterPanel.add(dnsAutomatically, null);
      // The add order fixes the z-order in the null-layout panel: controls added before DNSjPanel,
      // ipjPanel and proxyjPanel are painted on top of those frames.
      getContentPane().add(buttonPanel, BorderLayout.SOUTH);
      buttonPanel.add(cancelButton, null);
      buttonPanel.add(okButton, null);
      getContentPane().add(northFillPanel, BorderLayout.NORTH);
      mainCenterPanel.add(ipManually, null);
      mainCenterPanel.add(dnsField1, null);
      mainCenterPanel.add(dnsManually, null);
      mainCenterPanel.add(dnsField2, null);
      mainCenterPanel.add(dnsSrvLabel2, null);
      mainCenterPanel.add(dnsSrvLabel1, null);
      mainCenterPanel.add(DNSjPanel, null);
      mainCenterPanel.add(ipjPanel, null);
      mainCenterPanel.add(exceptionInfoLabel, null);
      mainCenterPanel.add(proxyjPanel, null);
      mainCenterPanel.add(netcardsButton, null);
      mainCenterPanel.add(adapterButtonLabel, null);
      mainCenterPanel.setBackground(SystemColor.menu);
      netcardsButton.setBackground(SystemColor.menu);
      useProxyCheckBox.setBackground(SystemColor.menu);
      cancelButton.setBackground(SystemColor.menu);
      okButton.setBackground(SystemColor.menu);
      gatewayField.setFont(font);
      maskField.setFont(font);
      ipAddrField.setFont(font);
      dnsField1.setFont(font);
      dnsField2.setFont(font);
      proxyServerField.setFont(font);
      proxyPortField.setFont(font);
      proxyExceptiosField.setFont(font);
      promisCheckBox.setFont(font);
      exceptionInfoLabel.setFont(font);
	        Dimension screenSize =
	            Toolkit.getDefaultToolkit().getScreenSize();
	        // Centers the window on screen. Example: a 1920x1080 screen and the 500x680 bounds
	        // give x = (1920-500)/2 = 710 and y = (1080-680)/2 = 200.
	        Rectangle b = getBounds();
	        setLocation((screenSize.width - b.width) / 2,
	                    (screenSize.height - b.height) / 2);

	        initRadioButtonGroups();
	        getTextsFromResources();
	        model  = new NPacGUIModel();
	        model.setPaths(args);
	        // Replaces the resource title that getTextsFromResources set just above, so the
	        // model's title is the one shown.
	        setTitle(model.getTitle());
	        // When the model hides proxy settings, the checkbox is cleared and disabled together
	        // with all proxy labels and fields.
	        if (!model.isShowProxySettings())
	        {
	        	useProxyCheckBox.setSelected(false);
	        	useProxyCheckBox.setToolTipText("Proxy not available");
	        	useProxyCheckBox.setEnabled(false);
	        	proxyServerLabel.setEnabled(false);
	        	proxyPortLabel.setEnabled(false);
	        	proxyExceptiosLabel.setEnabled(false);
	        	proxyServerField.setEnabled(false);
	        	proxyPortField.setEnabled(false);
	        	proxyExceptiosField.setEnabled(false);
	        }
	    }


	    /**
	     * Fills the fields from the current configuration: model.runCeddump() runs first, then the
	     * model puts values into the fields, and its settings map decides which mode each group
	     * starts in.
	     */
	    private void initIPsettings()
	    {
	        model.runCeddump();
	        model.getText(gatewayField, ipAddrField, maskField, dnsField1, dnsField2, useProxyCheckBox,
	                          proxyServerField, proxyPortField, proxyExceptiosField, ipAutomatically, dnsAutomatically);
	        model.setIPTexts(gatewayField, ipAddrField, maskField, dnsField1, dnsField2, useProxyCheckBox,
	            proxyServerField, proxyPortField, proxyExceptiosField);

	        HashMap ipSettings = model.getIPSettings();

	        // Each flag defaults to the string "false" when its key is missing from the map, so a
	        // missing key behaves like an explicit false.
	        String promis = "false";
	        String useDHCP = "false";
	        String dns = "false";
	        String useProxy = "false";

	        if (ipSettings.get(NPacGUIResourceConstants.KEY_USE_PROMISCUOS)!=null)
	            promis = (String) ipSettings.get(NPacGUIResourceConstants.KEY_USE_PROMISCUOS);
	        if (ipSettings.get(NPacGUIResourceConstants.KEY_USE_DHCP)!=null)
	            useDHCP = (String) ipSettings.get(NPacGUIResourceConstants.KEY_USE_DHCP);
	        if (ipSettings.get(NPacGUIResourceConstants.KEY_USE_AUTO_DNS) != null)
	            dns = (String) ipSettings.get(NPacGUIResourceConstants.KEY_USE_AUTO_DNS);
	        if (ipSettings.get(NPacGUIResourceConstants.KEY_USE_PROXY_SERVER)!=null)
	        	useProxy = (String) ipSettings.get(NPacGUIResourceConstants.KEY_USE_PROXY_SERVER);

	        // Only a case-insensitive "true" selects DHCP or auto DNS. Any other value, for
	        // example "yes", means static or manual.
	        if (useDHCP.equalsIgnoreCase("true"))
	            useDHCP();
	        else
	            useStaticIP();
	        if (dns.equalsIgnoreCase("true"))
	            useDNSAutomatically();
	        else
	            useDNSManually();

	        // Checked after the DHCP and DNS choices so that promiscuous mode off overrides them.
	        // Example: useDHCP "true" with promis "false" first runs useDHCP, then useStaticIP
	        // switches to manual IP and manual DNS, and the automatic IP option is disabled.
	        if (promis.equalsIgnoreCase("false"))
	        {
	            useStaticIP();
	            promisCheckBox.setSelected(false);
	            ipAutomatically.setEnabled(false);
	        }
	        else
	        {
	            promisCheckBox.setSelected(true);
	            ipAutomatically.setEnabled(true);
	        }

	        // Proxy fields are enabled if the checkbox was set while loading the fields or the
	        // stored flag is "true". The else branch is reached only when the checkbox is clear,
	        // so its inner test always holds and the fields are always disabled there.
	        if (useProxyCheckBox.isSelected() || useProxy.equalsIgnoreCase("true"))
	        	enableProxy();
	        else
	        	if (!useProxyCheckBox.isSelected() || useProxy.equalsIgnoreCase("false"))
	        		disbleProxy();

	        // Baseline for ok_actionPerformed's check of whether the promiscuous choice changed.
	        promiscuosMode = promisCheckBox.isSelected();
	    }

    /**
     * If the model asks for it and an emulator is found running, asks for confirmation before
     * stopping it. Cancel exits the process. OK, or any other result such as closing the dialog
     * (CLOSED_OPTION differs from CANCEL_OPTION), shuts the emulator down and waits two seconds
     * before the settings are read.
     */
    private void checkEmulatorState()
    {
      // check if emulator is running
      if (model.isCheckEmulator())
      {
        NPacGUIEpocHandler eHandler = new NPacGUIEpocHandler(model.getUdebEpocExePath(), model.getUrelEpocExePath(), model.getInstallDir());
        if (eHandler.isEmulatorRunning())
        {
          String dialogTitle = NPacGUIResources.getStringResource(NPacGUIResourceConstants.TITLE_WARNING);
          String msg = NPacGUIResources.getStringResource(NPacGUIResourceConstants.LABEL_WARNING);
          int result = JOptionPane.showConfirmDialog(this,msg, dialogTitle, JOptionPane.OK_CANCEL_OPTION,JOptionPane.WARNING_MESSAGE);
          if (result==JOptionPane.CANCEL_OPTION) System.exit(0);
          else
          {
            eHandler.shutdownEmulator();
            relax(2000);
          }
        }
      }
     }

   /**
    * Sets default selections (automatic IP and DNS), registers the frame as listener so
    * actionPerformed receives the clicks, and groups each pair so that selecting one button clears
    * the other.
    */
   private void initRadioButtonGroups() throws Exception
   {

           ipAutomatically.setText(NPacGUIResources.getStringResource(NPacGUIResourceConstants.RADIO_BUTTON_AUTO_IP));
           ipAutomatically.setSelected(true);
           ipAutomatically.setBackground(SystemColor.menu);
           ipAutomatically.addActionListener(this);

           ipManually.setText(NPacGUIResources.getStringResource(NPacGUIResourceConstants.RADIO_BUTTON_MANUAL_IP));
           ipManually.setBackground(SystemColor.menu);
           ipManually.addActionListener(this);

           dnsAutomatically.setText(NPacGUIResources.getStringResource(NPacGUIResourceConstants.RADIO_BUTTON_AUTO_DNS));
           dnsAutomatically.setSelected(true);
           dnsAutomatically.setBackground(SystemColor.menu);
           dnsAutomatically.addActionListener(this);


           dnsManually.setText(NPacGUIResources.getStringResource(NPacGUIResourceConstants.RADIO_BUTTON_MANUAL_DNS));
           dnsManually.setBackground(SystemColor.menu);
           dnsManually.addActionListener(this);

            ipRadioButtonGroup.add(ipAutomatically);
            ipRadioButtonGroup.add(ipManually);
            dnsRadioButtonGroup.add(dnsAutomatically);
            dnsRadioButtonGroup.add(dnsManually);
  }

  /**
   * Applies resource texts and the shared font to the frame and the OK/Cancel buttons. The title
   * set here is later replaced in jbInit with model.getTitle().
   */
  private void getTextsFromResources()
  {
          setTitle(NPacGUIResources.getStringResource(NPacGUIResourceConstants.TITLE_MAIN));
          setFont(font);
          cancelButton.setFont(font);
          cancelButton.setText(NPacGUIResources.getStringResource(NPacGUIResourceConstants.BUTTON_CANCEL));
          okButton.setFont(font);
          okButton.setText(NPacGUIResources.getStringResource(NPacGUIResourceConstants.BUTTON_OK));
          getContentPane().add(mainCenterPanel, BorderLayout.CENTER);
  }

  /**
   * Sleeps for the given milliseconds. An interruption ends the wait early and is ignored.
   */
  private void relax(long ms)
  {
    try
    {
      Thread.sleep(ms);
    }
    catch(InterruptedException ie) {}
  }

	/**
	 * Applies the settings and exits. The adapter step runs first unless the adapters button was
	 * used and the promiscuous box is unchanged since then. Example: the button was used with the
	 * box on, then the box was cleared, so the modes differ and runNetCards(false) runs again with
	 * the new state.
	 */
	final void ok_actionPerformed(ActionEvent e)
	{
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    if (!netcardsRun || promiscuosMode!=promisCheckBox.isSelected()) runNetCards(false);

    model.replace(gatewayField, ipAddrField, maskField, dnsField1, dnsField2, useProxyCheckBox, 
                  proxyServerField,  proxyPortField, proxyExceptiosField,
                  ipAutomatically.isSelected(), dnsAutomatically.isSelected(), promisCheckBox.isSelected());

   model.writeToCfg(); 
   model.runCed();
   relax(1000);
   // The cursor is restored just before exit, so the wait cursor covers the adapter, write and
   // runCed steps and the one-second pause.
   setCursor(Cursor.getDefaultCursor());
   System.exit(0);
  }

  final void cancel_actionPerformed(ActionEvent e)
  {
     System.exit(0);
  }

  /**
   * Passes the current promiscuous checkbox state to model.runNetcards; bShow is true only when
   * the user pressed the adapters button.
   */
  private void runNetCards(boolean bShow)
  {
    if (promisCheckBox.isSelected())
    {
      model.runNetcards(true, bShow);
    }
    else
    	{
    		model.runNetcards(false, bShow);
    	}

  }


  /**
   * Records that the adapter step has run and with which promiscuous state, which lets OK skip
   * running it again.
   */
  final void netcards_actionPerformed(ActionEvent e)
  {
    runNetCards(true);
    netcardsRun = true;
    promiscuosMode = promisCheckBox.isSelected();
  }

   /**
    * Builds a radio button that reports to the frame's actionPerformed, joins the given group and
    * is added to the panel.
    */
   private JRadioButton createIPRadioButton(JPanel panel, ButtonGroup bg, String label,
                                            boolean selected)
   {
         JRadioButton rb = new JRadioButton(label,selected);
         rb.addActionListener(this);

         bg.add(rb);

         panel.add(rb);
         return rb;
   }

   /**
    * Same as createIPRadioButton except that the button is not added to any panel; the caller must
    * place it.
    */
   private JRadioButton createDNSRadioButton(JPanel panel, ButtonGroup bg, String label,
                                            boolean selected)
   {
         JRadioButton rb = new JRadioButton(label,selected);
         rb.addActionListener(this);

         bg.add(rb);
         return rb;
   }

	/**
	 * Switches the IP group to automatic: the model adjusts the field contents, then the address,
	 * mask and gateway fields and labels are disabled and greyed. DNS fields are re-enabled only
	 * when manual DNS is selected, and the automatic DNS option, which useStaticIP disables,
	 * becomes available again.
	 */
	private void useDHCP()
	{
		model.useDHCP(maskField, gatewayField, ipAddrField, dnsField1, dnsField2);
		gatewayField.setEditable(false);
		ipAddrField.setEditable(false);
		maskField.setEditable(false);
		gatewayField.setEnabled(false);
		ipAddrField.setEnabled(false);
		maskField.setEnabled(false);
		gatewayField.setBackground(SystemColor.inactiveCaptionText);
		ipAddrField.setBackground(SystemColor.inactiveCaptionText);
		maskField.setBackground(SystemColor.inactiveCaptionText);
		ipAddrLabel.setEnabled(false);
		ipNetMaskLabel.setEnabled(false);
		ipGatewayLabel.setEnabled(false);
        if (dnsManually.isSelected())
        {
          dnsField1.setEditable(true);
          dnsField2.setEditable(true);
          dnsField1.setEnabled(true);
          dnsField2.setEnabled(true);
        }
        dnsAutomatically.setEnabled(true);
      }

	 /**
	  * Switches to static addressing, which also forces manual DNS: all IP and DNS fields are
	  * enabled, automatic DNS is disabled and manual DNS is selected. This is used by the radio
	  * button, by initIPsettings and by the promiscuous checkbox.
	  */
	 private void useStaticIP()
	  {
		model.useManual(maskField, gatewayField, ipAddrField, dnsField1, dnsField2);
		gatewayField.setEditable(true);
	    ipAddrField.setEditable(true);
	    maskField.setEditable(true);
	    dnsField1.setEditable(true);
	    dnsField2.setEditable(true);
	    gatewayField.setEnabled(true);
	    ipAddrField.setEnabled(true);
	    maskField.setEnabled(true);
	    dnsField1.setEnabled(true);
	    dnsField2.setEnabled(true);
	    gatewayField.setBackground(Color.white);
	    ipAddrField.setBackground(Color.white);
	    maskField.setBackground(Color.white);
	    ipAddrLabel.setEnabled(true);
		ipNetMaskLabel.setEnabled(true);
		ipGatewayLabel.setEnabled(true);
	    dnsAutomatically.setEnabled(false);
	    dnsManually.setEnabled(true);
	    dnsManually.setSelected(true);

	    // When called from code rather than from a click on ipManually, the radio pair would still
	    // show automatic, so the selection is moved here to match.
	    if (ipAutomatically.isSelected())
	    {
	        ipAutomatically.setSelected(false);
	        ipManually.setSelected(true);
	    }

	    dnsField1.setBackground(Color.white);
	    dnsField2.setBackground(Color.white);
	    dnsSrvLabel1.setEnabled(true);
	    dnsSrvLabel2.setEnabled(true);
	  }


    /**
     * Greys out and locks both DNS fields after letting the model adjust them. It calls the same
     * model method as useDNSManually; only the field states differ.
     */
    private void useDNSAutomatically()
    {
      model.useDNSManual(dnsField1, dnsField2);
      dnsField1.setEnabled(false);
      dnsField2.setEnabled(false);
      dnsField1.setEditable(false);
      dnsField2.setEditable(false);
      dnsField1.setBackground(SystemColor.inactiveCaptionText);
      dnsField2.setBackground(SystemColor.inactiveCaptionText);
      dnsSrvLabel1.setEnabled(false);
      dnsSrvLabel2.setEnabled(false);

    }

    /**
     * Unlocks both DNS fields. If automatic DNS is still selected, as happens when initIPsettings
     * calls this directly, the radio pair is switched to manual so it matches.
     */
    private void useDNSManually()
    {
      model.useDNSManual(dnsField1, dnsField2);
      dnsField1.setEditable(true);
      dnsField2.setEditable(true);
      dnsField1.setEnabled(true);
      dnsField2.setEnabled(true);
      dnsField1.setBackground(Color.white);
      dnsField2.setBackground(Color.white);
      dnsSrvLabel1.setEnabled(true);
      dnsSrvLabel2.setEnabled(true);
      if (dnsAutomatically.isSelected())
      {
        dnsAutomatically.setSelected(false);
        dnsManually.setSelected(true);
      }
    }

  /**
   * Receives clicks from the four radio buttons, which initRadioButtonGroups registers, and picks
   * the handler by comparing the event source with each button. Events from any other source are
   * ignored.
   */
  public void actionPerformed(ActionEvent e)
  {
        Object source = e.getSource();

        if (source == ipAutomatically)
        {
                useDHCP();
                
        }
        else
                if (source == ipManually)
                {
                  useStaticIP();
                }
                else
                        if (source == dnsAutomatically)
                        {
                          useDNSAutomatically();
                        }
                        else
                                if (source == dnsManually)
                                {
                                  useDNSManually();
                                }
  }
  
   /**
    * Enables and unlocks the three proxy fields and their labels, including the separator hint. It
    * does not touch the checkbox, so a checkbox disabled in jbInit stays disabled.
    */
   private void enableProxy()
   {
        proxyServerField.setEnabled(true);
        proxyServerField.setEditable(true);
        proxyPortField.setEnabled(true);
        proxyPortField.setEditable(true);
        proxyExceptiosField.setEnabled(true);
        proxyExceptiosField.setEditable(true);

        proxyServerField.setBackground(Color.white);
        proxyPortField.setBackground(Color.white);
        proxyExceptiosField.setBackground(Color.white);

        proxyServerLabel.setEnabled(true);
        proxyPortLabel.setEnabled(true);
        proxyExceptiosLabel.setEnabled(true);
        exceptionInfoLabel.setEnabled(true);
   }

   /**
    * Reverse of enableProxy: the three proxy fields become disabled, read-only and greyed, and
    * their labels are dimmed.
    */
   private void disbleProxy()
   {
        proxyServerField.setEnabled(false);
        proxyServerField.setEditable(false);
        proxyPortField.setEnabled(false);
        proxyPortField.setEditable(false);
        proxyExceptiosField.setEnabled(false);
        proxyExceptiosField.setEditable(false);

        proxyServerField.setBackground(SystemColor.inactiveCaptionText);
        proxyPortField.setBackground(SystemColor.inactiveCaptionText);
        proxyExceptiosField.setBackground(SystemColor.inactiveCaptionText);

        proxyServerLabel.setEnabled(false);
        proxyPortLabel.setEnabled(false);
        proxyExceptiosLabel.setEnabled(false);
        exceptionInfoLabel.setEnabled(false);
   }

  /**
   * Keeps the proxy fields in step with the checkbox after each click.
   */
  void useProxyCheckBox_actionPerformed(ActionEvent e) 
  {
    if (useProxyCheckBox.isSelected()) 
    {
        enableProxy();
    }
    else
        {
        	disbleProxy();
        }
  }

  /**
   * Empty; the DHCP switch for this button happens in actionPerformed.
   */
  void ipAutomatically_actionPerformed(ActionEvent e) {

  }

  /**
   * Clearing the box disables automatic IP and forces static addressing and manual DNS. Setting it
   * again only re-enables the automatic IP option and leaves the current IP and DNS choices as
   * they are.
   */
  void promisCheckBox_actionPerformed(ActionEvent e) {
        if (!promisCheckBox.isSelected())
        {
            ipAutomatically.setEnabled(false);
            useStaticIP();
        }
        else
            ipAutomatically.setEnabled(true);
  }
}
