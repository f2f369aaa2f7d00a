/*
 * Backs a network-settings editor for an emulator: it locates the emulator's tools and its
 * cedout.cfg, loads IP, DNS and proxy values from that file into Swing fields, rewrites those
 * values from the fields, and saves both the file and a properties file that holds the promiscuous
 * flag. setPaths has to run first, because it derives the default paths, applies command-line
 * options to the ipSettings map and the force flags, and loads the properties file. getText fills
 * the shared edit array, replace then edits that array in place, and writeToCfg writes it out, so
 * these three must run in that order. runCeddump, runCed and runNetcards start the external tools
 * whose paths setPaths found. useDHCP, useManual and useDNSManual swap field texts through the
 * shared temp buffer.
 */
package miberio;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Model for miberio
 */

public class NPacGUIModel {

    private Vector entries = new Vector();
    /**
     * Scratch value that getText cuts from the most recent matching line, that is, the text after
     * the key.
     */
    private String mask2 = null;
    private String mask2Backup = null;
    private String mask3Backup = null;
    /**
     * Scratch position of the latest key match, shared by getText and replace and overwritten by
     * every indexOf test.
     */
    private int index;
    private int element;
    private int lastError;
    /**
     * Five saved field texts in the order gateway, IP address, netmask, preferred DNS, alternate
     * DNS; created on first use by useDHCP, useManual or useDNSManual.
     */
    private String temp[];
    /**
     * The cfg lines as they will be written back. The array is sized two past the line count, so
     * its trailing slots stay null and end the read, edit and write loops.
     */
    private String edit[];
    /**
     * Raw lines copied from the file, with the same size and null tail as edit.
     */
    private String editTemp[];
    private String currentLine;
    private String ipDNSPref = null;
    /**
     * Set by useDHCP and cleared by useManual; tells useManual whether temp already holds the
     * gateway, address and mask it should restore.
     */
    private boolean dhcpFlag = false;
    private boolean dnsFlag = false;
    private Runtime runtime = null;
    private Process process = null;
    private String pathToNetcards = null;
    private String pathToNetcardsNoMac = null;
    private String pathToAutoNetcards = null;
    private String pathToAutoNetcardsNoMac = null;
    /**
     * File that getText reads and writeToCfg overwrites; null until setDefaultPaths finds the
     * emulator's c directory or -cedout supplies a path.
     */
    private String pathToCedout = null;
    private String pathToCeddump = null;
    /**
     * Holds a whole command line, the executable followed by its -i argument, which runCed passes
     * to Runtime.exec.
     */
    private String pathToCed = null;
    private String headText = null;
    private int gatewayIndex;
    private int ipAddrIndex;
    private int maskIndex;
    private int ipAddrFromServerIndex;
    private int ipDNSAddrFromServerIndex;
    private String savedGateway;
    private String savedFile;
    private String savedMask;
    /**
     * These keys are matched as substrings anywhere in a line, and the value is everything after
     * the key.
     */
    private static final String IP_GATEWAY = "IpGateway=";
    private static final String IP_ADDRESS = "IpAddr=";
    private static final String IP_NETMASK = "IpNetMask=";
    private static final String IP_FROM_SERVER = "IpAddrFromServer=";
    private static final String IP_DNS_FROM_SERVER = "IpDNSAddrFromServer=";
    private static final String IP_PREF_DNS_SERVER = "IpNameServer1=";
    private static final String IP_ALTER_DNS_SERVER = "IpNameServer2=";
    private static final String TRUE_TEXT = "TRUE";
    private static final String FALSE_TEXT = "FALSE";
    private static final String ZERO_ADDRESS = "0.0.0.0";
    private static final String PROXIES = "[Proxies]";
    private static final String USE_PROXY_SERVER = "UseProxyServer=";
    private static final String PROXY_SERVER_NAME = "ProxyServerName=";
    private static final String PROXY_SERVER_PORT = "PortNumber=";
    private static final String PROXY_EXCEPTIONS = "Exceptions=";
    private static final String NPACKET_SETTINGS_FILE = "promiscuous.ini";
    private static final String NPACKET_SETTINGS_HEADER = "Promiscuous data for npacket";
	private static final String DEFAULT_PROXY_EXCEPTIONS = "www.dummyproxy.com/exception";
	private static final String DEFAULT_PROXY_SERVER = "www.dummyproxy.com";
	private static final String DEFAULT_PROXY_PORT = "80";	
	
    private String settingsFileName = null;
    private Boolean serviceFlag; 
    private String FILE_SEPARATOR = null;
    /**
     * String values under NPacGUIResourceConstants keys, filled from command-line options, from
     * getText and from the properties file; the GUI reads it through getIPSettings and setIPTexts.
     */
    private HashMap ipSettings = new HashMap(5);
    /**
     * Set only when the first argument is -testMode; setDefaultPaths then uses a fixed directory
     * instead of the working directory.
     */
    private boolean testMode = false;
    /**
     * True selects the wins release and c folders, false the winscw ones; -winscw sets it false.
     */
    private boolean wins = true;
    /**
     * Set when the command line passes true for -useDHCP or -useAutoDNS; a FALSE in the file then
     * leaves the command-line value in the map.
     */
    private boolean forceDHCP = false;
    private boolean forceAutoDNS = false;
    /**
     * Set by -useProxy false; with forceProxy (set by -useProxy true) it overrides the file's
     * UseProxyServer value in getText.
     */
    private boolean forceProxyOFF = false;
	/**
	 * Contents of promiscuous.ini; null until readNPacketSettings runs, and setSettings and
	 * writeNPacketSettings do nothing while it is null.
	 */
	private Properties settings = null;
	private boolean showGUI = true;
	private boolean usePromiscuos = false;
	private boolean useDHCP = false;
	/**
	 * Paths to epoc.exe, set to an empty string by setDefaultPaths when the file does not exist.
	 */
	private String udebEpocExe = "";
	private String urelEpocExe = "";
	private String installDir = "";
	private boolean checkEmulator = false;
	private boolean forceProxy = false;
	/**
	 * getDumpTime scales this to milliseconds; -dumpTime replaces it.
	 */
	private String dumpTimeString = "1"; //seconds		
	private boolean showProxySettings = true;
    
    /**
     * Constructor
     */
    
    public NPacGUIModel() {   
        // Used when building the cedout.cfg path; every other path part uses hard-coded
        // backslashes.
        FILE_SEPARATOR = System.getProperty ("file.separator");
    } 			                

	/**
	 *  Checks if gui should be used
	 */	
	
	public boolean showGUI(){
		// False after -noGUI has been parsed in setPaths.
		return showGUI;
	}    

	/**
	 *  Sets Ip data to ui texts.
	 */	
	
	public void setIPTexts(JTextField gatewayAddress,
                           JTextField ipAddress,
                           JTextField ipNetmask,
                           JTextField prefDNS,
                           JTextField altDNS,
                           JCheckBox proxyCheckBox,
                           JTextField proxyServerName,
                           JTextField proxyPortNumber,
                           JTextField proxyExceptions){
        // Copies each non-null map value into its field. The text fields are overwritten only by
        // values that came from command-line options, while the checkbox can also follow the value
        // getText stored.
        try {
            if (ipSettings.get(NPacGUIResourceConstants.KEY_IP_NETMASK) != null){
                ipNetmask.setText((String)ipSettings.get(NPacGUIResourceConstants.KEY_IP_NETMASK));
            }
            if (ipSettings.get(NPacGUIResourceConstants.KEY_IP_GATEWAY) != null){
                gatewayAddress.setText((String)ipSettings.get(NPacGUIResourceConstants.KEY_IP_GATEWAY));           
            }
            if (ipSettings.get(NPacGUIResourceConstants.KEY_IP_ADDRESS) != null){
                ipAddress.setText((String)ipSettings.get(NPacGUIResourceConstants.KEY_IP_ADDRESS));           
            }
            if (ipSettings.get(NPacGUIResourceConstants.KEY_PREFERRED_DNS) != null){
                prefDNS.setText((String)ipSettings.get(NPacGUIResourceConstants.KEY_PREFERRED_DNS));           
            }
            if (ipSettings.get(NPacGUIResourceConstants.KEY_ALTERNATE_DNS) != null){
                altDNS.setText((String)ipSettings.get(NPacGUIResourceConstants.KEY_ALTERNATE_DNS));           
            }
            if (ipSettings.get(NPacGUIResourceConstants.KEY_PROXY_SERVER_NAME) != null){
                proxyServerName.setText((String)ipSettings.get(NPacGUIResourceConstants.KEY_PROXY_SERVER_NAME));           
            }  
            if (ipSettings.get(NPacGUIResourceConstants.KEY_PROXY_SERVER_PORT) != null){
                proxyPortNumber.setText((String)ipSettings.get(NPacGUIResourceConstants.KEY_PROXY_SERVER_PORT));           
            }
            if (ipSettings.get(NPacGUIResourceConstants.KEY_PROXY_EXCEPTIONS) != null){
                proxyExceptions.setText((String)ipSettings.get(NPacGUIResourceConstants.KEY_PROXY_EXCEPTIONS));           
            }
            // The checkbox changes only for "true" or "false" in any case; "TRUE" selects it, and
            // any other text leaves it as it is.
            if (ipSettings.get(NPacGUIResourceConstants.KEY_USE_PROXY_SERVER) != null){
                String proxyState = (String)ipSettings.get(NPacGUIResourceConstants.KEY_USE_PROXY_SERVER);
                if (proxyState.equalsIgnoreCase("true")){
                    proxyCheckBox.setSelected(true);
                }
                else if (proxyState.equalsIgnoreCase("false")){
                    proxyCheckBox.setSelected(false);
                }
            }
        }
        catch(Exception e){
            // A value that is not a String fails the cast; the message is printed, and the fields
            // after it keep their texts.
            System.out.println("Internal error " + e.toString());        
        }
    }				    
    
    /**
     * Reads IP and proxy settings from cedout.cfg into the ui texts.
     */
    
    public void getText(JTextField gatewayAddress,
						    JTextField ipAddress,
				    	    JTextField ipNetmask,                                                           
					        JTextField prefDNS,
                            JTextField altDNS,
                            JCheckBox proxyCheckBox,
                            JTextField proxyServerName,
                            JTextField proxyPortNumber,
                            JTextField proxyExceptions,
					        JRadioButton dhcpButton,
					        JRadioButton autodnsButton){
        try {
		    FileInputStream fileInput;
		    int counter = 0;
		    int vectorIndex = 0;
		    boolean foundProxySection = false;
		    
	        // A missing file or a null path throws here and goes to the catch before edit is
	        // assigned, so the fields are left unchanged.
	        fileInput = new FileInputStream(new File(pathToCedout));
	        InputStreamReader fileReader = new InputStreamReader(fileInput);
        	BufferedReader inputReader = new BufferedReader(fileReader);
        	String tempWord = "";
        	Vector vectorA = new Vector();        	
        	
        	while((tempWord = inputReader.readLine()) != null){ 
            	// add all lines to vector
            	vectorA.add(tempWord);
        	}
           // move vector to array
           edit = new String[vectorA.size() + 2];
           // The whole file is read before parsing so edit can later be rewritten line by line;
           // the two extra slots stay null and stop both loops.
           editTemp = new String[vectorA.size() + 2];
           // copyInto fills the first size slots, and the last two stay null.
           vectorA.copyInto(editTemp);
    	    
		    // Lines before the LANService marker are copied unchanged, one per pass.
		    while((currentLine = editTemp[vectorIndex]) != null){
		        // From the marker line on, the inner loop scans every remaining line to the end of
		        // the file, so keys anywhere after the marker, including the proxy keys, are
		        // matched.
		        if((index = currentLine.indexOf("## LANService")) != -1){
			        edit[vectorIndex] = currentLine;
	                vectorIndex++;
	                    while(((currentLine = editTemp[vectorIndex]) != null)){
			                // Each line is copied before matching; the assignments inside the
			                // branches store the same text again.
			                edit[vectorIndex] = currentLine;
			                if((index = currentLine.indexOf(IP_NETMASK)) != -1){
				                edit[vectorIndex] = currentLine;
				                mask2 = currentLine.substring(index + IP_NETMASK.length());
				                ipNetmask.setText(mask2);
			                }
			                if((index = currentLine.indexOf(IP_GATEWAY)) != -1){
				                edit[vectorIndex] = currentLine;
				                mask2 = currentLine.substring(index + IP_GATEWAY.length());
				                gatewayAddress.setText(mask2);
			                }
			                if((index = currentLine.indexOf(IP_ADDRESS)) != -1){
				                edit[vectorIndex] = currentLine;				
				                mask2 = currentLine.substring(index + IP_ADDRESS.length());
				                ipAddress.setText(mask2);
			                }
			                if((index = currentLine.indexOf(IP_PREF_DNS_SERVER)) != -1){
				                edit[vectorIndex] = currentLine;
				                mask2 = currentLine.substring(index + IP_PREF_DNS_SERVER.length());
				                prefDNS.setText(mask2);
			                }
			                if((index = currentLine.indexOf(IP_ALTER_DNS_SERVER)) != -1){
				                edit[vectorIndex] = currentLine;
				                mask2 = currentLine.substring(index + IP_ALTER_DNS_SERVER.length());
                                altDNS.setText(mask2);
			                }			    
			                if((index = currentLine.indexOf(IP_FROM_SERVER)) != -1){
				                edit[vectorIndex] = currentLine;
				                mask2 = currentLine.substring(index + IP_FROM_SERVER.length());
				                if(mask2.equalsIgnoreCase("true")){
                                    dhcpButton.setSelected(true);
                                    // The useDHCP field is set to true only here and by -useDHCP
                                    // true.
                                    ipSettings.put(NPacGUIResourceConstants.KEY_USE_DHCP,"true");                    
                                    useDHCP = true;
				                }
				                else if(mask2.equalsIgnoreCase("false")){
	                                dhcpButton.setSelected(false);
	                                // Keeps a command-line "-useDHCP true" in the map even though
	                                // the file says FALSE and the radio button is deselected.
	                                if (!forceDHCP){
            	                        ipSettings.put(NPacGUIResourceConstants.KEY_USE_DHCP,"false");	                                	                                    
	                                }                
				                }
			                }
			                if((index = currentLine.indexOf(IP_DNS_FROM_SERVER)) != -1){
				                edit[vectorIndex] = currentLine;
				                mask2 = currentLine.substring(index + IP_DNS_FROM_SERVER.length());				                				                
				                if(mask2.equalsIgnoreCase("true")){
                                    autodnsButton.setSelected(true);
					                ipSettings.put(NPacGUIResourceConstants.KEY_USE_AUTO_DNS,"true");
				                }
				                else if(mask2.equalsIgnoreCase("false")){
	                                autodnsButton.setSelected(false);   
	                                // Keeps a command-line "-useAutoDNS true" in the map when the
	                                // file says FALSE.
	                                if (!forceAutoDNS){
            	                        ipSettings.put(NPacGUIResourceConstants.KEY_USE_AUTO_DNS,"false");	                                
	                                }                             		                                        
				                }			                
				            }
				            // Proxy section
				            if((index = currentLine.indexOf(PROXIES)) != -1){
				                // Arms the port match further down; the flag is cleared once the
				                // first port after this line is taken.
				                foundProxySection = true;
				            }
				            if((index = currentLine.indexOf(USE_PROXY_SERVER)) != -1){
				                edit[vectorIndex] = currentLine;
				                mask2 = currentLine.substring(index + USE_PROXY_SERVER.length());
				                if(mask2.equalsIgnoreCase("true")){
				                    proxyCheckBox.setSelected(true);
                                    	// After -useProxy false, the checkbox shows the file's
                                    	// TRUE but the map records false.
                                    	if (forceProxyOFF){
						                    ipSettings.put(NPacGUIResourceConstants.KEY_USE_PROXY_SERVER,"false");									                    
                                        }
                                        else
                                        {
						                    ipSettings.put(NPacGUIResourceConstants.KEY_USE_PROXY_SERVER,"true");						                    
                                        }	                                        				                    
				                }
				                else if(mask2.equalsIgnoreCase("false")){
                                   // After -useProxy true, a FALSE in the file is overridden for
                                   // both the checkbox and the map.
                                   if (forceProxy){
				                    proxyCheckBox.setSelected(true);						                                   
					               ipSettings.put(NPacGUIResourceConstants.KEY_USE_PROXY_SERVER,"true");
 			                       }
                                   else{
                                   	    proxyCheckBox.setSelected(false);                                   		                                   
						               ipSettings.put(NPacGUIResourceConstants.KEY_USE_PROXY_SERVER,"false");                                   
                                   }

				                }											            
				            }
				            if((index = currentLine.indexOf(PROXY_SERVER_NAME)) != -1){
								edit[vectorIndex] = currentLine;
								mask2 = currentLine.substring(index + PROXY_SERVER_NAME.length());
								proxyServerName.setText(mask2);												
				            }
				            // "PortNumber=" also occurs inside other keys such as ProxyPortNumber,
				            // so only the first line containing it after a [Proxies] line fills
				            // the port field.
				            if((index = currentLine.indexOf(PROXY_SERVER_PORT)) != -1 && foundProxySection){
								edit[vectorIndex] = currentLine;
								mask2 = currentLine.substring(index + PROXY_SERVER_PORT.length());
								proxyPortNumber.setText(mask2);
								foundProxySection = false;								                               
				            }
				            if((index = currentLine.indexOf(PROXY_EXCEPTIONS)) != -1){
								edit[vectorIndex] = currentLine;
								mask2 = currentLine.substring(index + PROXY_EXCEPTIONS.length());
								proxyExceptions.setText(mask2);												
				            }				            
			            
			                // Advances through the rest of the file; the inner loop ends at the
			                // first null slot.
			                vectorIndex++;
			            }
	            
		        } //end if find ##
		        // After the inner loop this stores null at the end slot, and the increment moves
		        // to the second null, which ends the outer loop. Without a marker it just copies
		        // the current line.
		        edit[vectorIndex] = currentLine;

		        vectorIndex++;
		    } //end while
		    
            
            // Reached only when the whole file was read; an exception skips the close.
            fileInput.close();
        }
        catch (Exception e){
            // Any exception, including an index error, lands here, and the fields keep whatever
            // was set before it.
            System.out.println("Check path to cedout.cfg file " + pathToCedout);
	        
        }
	}
	
	/**
	 * Writes the edited lines back to cedout.cfg.
	 */	
	
    public void writeToCfg(){
		
        try {
  	        // edit must already hold the lines from getText. The stream is opened, which empties
  	        // the file, before edit is read.
  	        FileOutputStream fileOutput = new FileOutputStream(new File(pathToCedout));
	        PrintWriter writeWriter = new PrintWriter(fileOutput, true);
	        
            int vectorIndex = 0;
		    // Writes until the first null in edit, which marks the end of the lines getText
		    // stored.
		    while((currentLine = edit[vectorIndex]) != null){
		        writeWriter.println(currentLine);
			    vectorIndex++;
		    }
            
		         
		    fileOutput.flush();   
            fileOutput.close();
		    
		    // promiscuous.ini is saved only after the cfg was written without an exception.
		    writeNPacketSettings();
        }
		catch(Exception e){
			System.out.println("Check path to cedout.cfg file, " + pathToCedout);
		}
    }

    /**
     * Replaces the values in the edited lines with the ui texts.
     */	
	
	public void replace(JTextField gatewayAddress,
					    JTextField ipAddress,
			    	    JTextField ipNetmask,                                                           
				        JTextField prefDNS,
                        JTextField altDNS,                        
                        JCheckBox  proxyCheckBox,
                        JTextField  proxyServerName,
                        JTextField  proxyPortNumber,
                        JTextField  proxyExceptions,
                        boolean dhcpSelected,
                        boolean autodnsSelected,
                        boolean promiscuousSelected){

			
		// Rewrites edit in place from the field values, so getText must have filled edit first.
		try {			     	    			    
			int vectorIndex = 0;	      
            boolean foundProxySection = false;
            
            // Stores the promiscuous choice first, so it reaches settings even if the loop below
            // throws.
            setSettings(promiscuousSelected);
            
			while((currentLine = edit[vectorIndex]) != null){	
			        
		        // As in getText, the inner loop runs from the marker line to the end of the lines.
		        if((index = currentLine.indexOf("## LANService")) != -1){
	                while((currentLine = edit[vectorIndex]) != null){		                  

			            if((index = currentLine.indexOf(IP_NETMASK)) != -1){
		                    String ipNetmaskString = ipNetmask.getText();
			                // A blank field is written as 0.0.0.0.
			                if(ipNetmask.getText().equalsIgnoreCase("")){
		                        ipNetmaskString = ZERO_ADDRESS;
                            }
				            String mask = currentLine.substring((index-1),(index + IP_NETMASK.length()));
				            edit[vectorIndex] = mask.concat(ipNetmaskString);
			            }
			            if((index = currentLine.indexOf(IP_GATEWAY)) != -1){
		                    String gatewayAddressString = gatewayAddress.getText();
			                if(gatewayAddress.getText().equalsIgnoreCase("")){
		                        gatewayAddressString = ZERO_ADDRESS;
                            }
				            String mask = currentLine.substring((index-1),(index + IP_GATEWAY.length()));
				            edit[vectorIndex] = mask.concat(gatewayAddressString);
			            }
			            if((index = currentLine.indexOf(IP_ADDRESS)) != -1){
		                    String ipAddressString = ipAddress.getText();
			                if(ipAddress.getText().equalsIgnoreCase("")){
		                        ipAddressString = ZERO_ADDRESS;
                            }
				            String mask = currentLine.substring((index-1),(index + IP_ADDRESS.length()));
				            edit[vectorIndex] = mask.concat(ipAddressString);
			            }
			            // The radio choice alone decides TRUE or FALSE, whatever the file held
			            // before.
			            if((index = currentLine.indexOf(IP_FROM_SERVER)) != -1){
			                if(dhcpSelected){
			                    String mask = currentLine.substring((index-1),(index + IP_FROM_SERVER.length()));
				                edit[vectorIndex] = mask.concat(TRUE_TEXT);    
				            }
				            else{
			                    String mask = currentLine.substring((index-1),(index + IP_FROM_SERVER.length()));
				                edit[vectorIndex] = mask.concat(FALSE_TEXT);    
				            }
			            }
			            if((index = currentLine.indexOf(IP_DNS_FROM_SERVER)) != -1){
			                if(autodnsSelected){
			                    // ipDNSPref keeps the prefix, including the character before the
			                    // key, in a field.
			                    ipDNSPref = currentLine.substring((index-1),(index + IP_DNS_FROM_SERVER.length()));
				                edit[vectorIndex] = ipDNSPref.concat(TRUE_TEXT);    
				            }
				            else{
			                    ipDNSPref = currentLine.substring((index-1),(index + IP_DNS_FROM_SERVER.length()));
				                edit[vectorIndex] = ipDNSPref.concat(FALSE_TEXT);    
				            }
			            }
			            if((index = currentLine.indexOf(IP_PREF_DNS_SERVER)) != -1){
			                if(prefDNS.getText().equalsIgnoreCase("")){
			                    String mask = currentLine.substring((index-1),(index + IP_PREF_DNS_SERVER.length()));
				                edit[vectorIndex] = mask.concat(ZERO_ADDRESS);
			                }
			                else{
                				String prefDNSString = prefDNS.getText();
				                String mask = currentLine.substring((index-1),(index + IP_PREF_DNS_SERVER.length()));
				                edit[vectorIndex] = mask.concat(prefDNSString);
			                }
			            }
			            if((index = currentLine.indexOf(IP_ALTER_DNS_SERVER)) != -1){
			                if(altDNS.getText().equalsIgnoreCase("")){
			                    String mask = currentLine.substring((index-1),(index + IP_ALTER_DNS_SERVER.length()));
				                edit[vectorIndex] = mask.concat(ZERO_ADDRESS);
			                }
			                else{
				                String altDNSString = altDNS.getText();
				                String mask = currentLine.substring((index-1),(index + IP_ALTER_DNS_SERVER.length()));
				                edit[vectorIndex] = mask.concat(altDNSString);
			                }		                    
                                	            
			            }
			            
			            // Proxy section
			            if((index = currentLine.indexOf(PROXIES)) != -1){
				            foundProxySection = true;
				        }
	                           
			            if((index = currentLine.indexOf(USE_PROXY_SERVER)) != -1){
			                // The checkbox state decides here; the force flags play no part in
			                // writing.
			                String useProxyBoolean = FALSE_TEXT;
			                if(proxyCheckBox.isSelected()){
			                    useProxyBoolean = TRUE_TEXT;			                    
			                }
		            	    String mask = currentLine.substring((index-1),(index + USE_PROXY_SERVER.length()));
			                edit[vectorIndex] = mask.concat(useProxyBoolean);
			            }
			            
			            if((index = currentLine.indexOf(PROXY_SERVER_NAME)) != -1){
			                // The text is trimmed, and a blank entry falls back to
			                // DEFAULT_PROXY_SERVER.
			                String proxyServerText = proxyServerName.getText().trim();
			                if(proxyServerText.equalsIgnoreCase("")){
			                    proxyServerText = DEFAULT_PROXY_SERVER;
			                }
		            	    String mask = currentLine.substring((index-1),(index + PROXY_SERVER_NAME.length()));
			                edit[vectorIndex] = mask.concat(proxyServerText);
			            }	

			            // Needs "PortNumber=" in the line, no ProxyPortNumber key, and a [Proxies]
			            // line seen since the last port was taken; getText does not test for
			            // ProxyPortNumber.
			            if((index = currentLine.indexOf(PROXY_SERVER_PORT)) != -1 && (currentLine.indexOf("ProxyPortNumber") == -1) && foundProxySection){
					        
			                // A blank port becomes DEFAULT_PROXY_PORT, that is, 80.
			                String proxyPortText = proxyPortNumber.getText().trim();
			                if(proxyPortText.equalsIgnoreCase("")){
			                    proxyPortText = DEFAULT_PROXY_PORT;
			                }
		            	    String mask = currentLine.substring((index-1),(index + PROXY_SERVER_PORT.length()));
			                edit[vectorIndex] = mask.concat(proxyPortText);
			                // Only the first port after [Proxies] is the proxy port
                        	foundProxySection = false;
			            }				            
			            // A blank entry falls back to DEFAULT_PROXY_EXCEPTIONS.
			            if((index = currentLine.indexOf(PROXY_EXCEPTIONS)) != -1){
			                String proxyExceptionsText = proxyExceptions.getText().trim();
			                if(proxyExceptionsText.equalsIgnoreCase("")){
			                    proxyExceptionsText = DEFAULT_PROXY_EXCEPTIONS;
			                }
		            	    String mask = currentLine.substring((index-1),(index + PROXY_EXCEPTIONS.length()));
			                edit[vectorIndex] = mask.concat(proxyExceptionsText);
			            }				            
			                                           			            
					    vectorIndex++;
         			} 
			    }
			    // After the inner loop reaches the null end slot, this moves to the second null,
			    // which stops the outer loop.
			    vectorIndex++;
		    } //end while
        } //end trycode
		catch (Exception e){
            // An exception stops the pass; edits made so far remain in edit.
            e.printStackTrace();
    	}
	}
	
	/**
	 * Converts dumpTimeString from seconds to milliseconds: "1" gives 1000, and "-dumpTime 3"
	 * gives 3000. A non-numeric value keeps the initial 5 without scaling, so the result is 5 ms.
	 */
	public long getDumpTime(){
	    long dumpTime = 5;
	    try {
	        dumpTime = Long.parseLong(dumpTimeString);
	        dumpTime = dumpTime * 1000;	    	    
		} catch (NumberFormatException e) {
		}
		return dumpTime;
	}
	
	/**
	 * Runs ced.exe
	 */	
	
	public void runCed(){
		
		try {
		    // Pauses half a second, then runs the ced command and blocks until it exits.
		    Thread.sleep(500);
		    // exec(String) splits the command on whitespace, so "-i" and the cfg path reach ced as
		    // separate arguments. A null pathToCed throws and the catch prints the message.
		    process = Runtime.getRuntime().exec(pathToCed);
	        process.waitFor();
		}
		catch (Exception e){
		    System.out.println("Check path to ced.exe, " + pathToCed);
		}
	}
    
    /**
     *  Set settings data into ini file.
     */
    
    private void setSettings(boolean promiscuousSelected){
        // Has no effect until readNPacketSettings has created settings.
        if (settings != null){
            if (promiscuousSelected)
                settings.setProperty(NPacGUIResourceConstants.KEY_USE_PROMISCUOS,"true");
            else
                settings.setProperty(NPacGUIResourceConstants.KEY_USE_PROMISCUOS,"false");
	    }
    }
    
    /**
     *  Write settings to settings file
     */
    
    private void writeNPacketSettings(){
        try {
            if (settings != null){                      
                // Writes only when both settings and a file name exist; store replaces the file's
                // contents and puts the header as a comment line.
                if (settingsFileName != null){
                    FileOutputStream ms = new FileOutputStream(settingsFileName);
                    if (ms != null){
                        settings.store(ms,NPACKET_SETTINGS_HEADER);
                        ms.close();                                                                    
			        }        
	            }
	            else{
	                System.out.println("Promiscuous.ini file not defined!");
	            }
	        }
	    }
	    catch (Exception e){
	        System.out.println("Cannot write file: " + settingsFileName);
	    }	            
    }
		
   
    /**
     * Read settings from setting file
     */	    
    
    private void readNPacketSettings(){
        try {        
            // Loads only on the first call; later calls keep the existing object.
            if (settings == null){
                settings = new Properties();
                
                    // With no file name, settings stays empty and the promiscuous entry in the map
                    // is not touched.
                    if (settingsFileName != null){
                        FileInputStream ms = new FileInputStream(settingsFileName);
                        if (ms != null){
                            settings.load(ms);
                            ms.close();                                        
                        }        
                        setPromiscuousMode();
                    }
                    else{
                        System.out.println("Promiscuous.ini file not defined!");                    
                    }
                }            
            }
        catch (Exception e){        
            // A missing or unreadable file sets the map to "true" and skips setPromiscuousMode.
            // settings stays as an empty Properties object, so a later writeNPacketSettings can
            // create the file.
            ipSettings.put(NPacGUIResourceConstants.KEY_USE_PROMISCUOS,"true");
        }
    }
    
    private void setPromiscuousMode(){
        // A trimmed, case-insensitive "true" enables promiscuous mode; any other value, or no key,
        // stores "false". usePromiscuos is only ever set to true here.
        String prom = settings.getProperty(NPacGUIResourceConstants.KEY_USE_PROMISCUOS);
            if (prom != null){
                if(prom.trim().equalsIgnoreCase("true")){
                    ipSettings.put(NPacGUIResourceConstants.KEY_USE_PROMISCUOS,"true");
                    usePromiscuos = true;
                }
                else{
                    ipSettings.put(NPacGUIResourceConstants.KEY_USE_PROMISCUOS,"false");
                }
            }
            else{
                ipSettings.put(NPacGUIResourceConstants.KEY_USE_PROMISCUOS,"false");
            }    
    }
    
	/**
	 * Runs netcards.bat
	 */		
	public void runNetcards(boolean mac, boolean manual){
		
		try {		
		    // Picks one of four batch files from mac and manual. The process is started but not
		    // waited for.
		    if (mac){
		        if (manual){
	    	        process = Runtime.getRuntime().exec(pathToNetcards);
	    	    }
            	else{
	        	    process = Runtime.getRuntime().exec(pathToAutoNetcards);
            	}
	    	}
	    	else{
			    if (manual){
		    	    process = Runtime.getRuntime().exec(pathToNetcardsNoMac);
		    	}
	    		else{
	        	    process = Runtime.getRuntime().exec(pathToAutoNetcardsNoMac);
	            }
            } 
	    }catch(Throwable e){
		    System.out.println("Netcards.exe not found, " + pathToNetcards);		    
	    }
	}
	
	
	

	
    public void runCeddump(){
		
		try {
		    // Waits for ceddump to exit, then sleeps getDumpTime milliseconds (1000 by default)
		    // before returning.
		    process = Runtime.getRuntime().exec(pathToCeddump);
		    process.waitFor();
    		Thread.sleep(getDumpTime());	    
		}
		catch (Exception e){
		    System.out.println("Check path to ceddump.exe, " + pathToCeddump);
		}
	}

				
	/**
	 * Stores the current IP texts when DHCP is selected.
	 */
    public void useDHCP(JTextField gatewayAddress,
                        JTextField ipAddress,
                        JTextField ipNetmask,   
                        JTextField prefDNS,
                        JTextField altDNS){

        try{
	        // temp is created on first use and shared with useManual and useDNSManual.
	        if(temp == null){
	            temp = new String[5];
	        }
	        // Saves all five texts and sets dhcpFlag, so the next useManual restores the first
	        // three instead of reading them again from the fields.
	        temp[0] = gatewayAddress.getText();
	        temp[1] = ipAddress.getText();
	        temp[2] = ipNetmask.getText();
                temp[3] = prefDNS.getText();
                temp[4] = altDNS.getText();
	        dhcpFlag = true;
        }catch(Exception e){
            e.printStackTrace();
        }
    }
		                        
	public void useManual(JTextField gatewayAddress,
				    	  JTextField ipAddress,
 					      JTextField ipNetmask,  
                          JTextField prefDNS,
                          JTextField altDNS){

        try{					      
		    if(temp == null){
		        temp = new String[5];
	        }
	        // After useDHCP the texts it stored are restored; DHCP locks only these three.
	        if(!dhcpFlag){
	            temp[0] = gatewayAddress.getText();
	            temp[1] = ipAddress.getText();
	            temp[2] = ipNetmask.getText();
	        }
                // The DNS pair is read from the fields on every call, so any DNS values saved by
                // useDHCP are replaced by the current texts before they are written back.
                temp[3] = prefDNS.getText();
                temp[4] = altDNS.getText();
            gatewayAddress.setText(temp[0]);
            ipAddress.setText(temp[1]);
            ipNetmask.setText(temp[2]);
            prefDNS.setText(temp[3]);
		    altDNS.setText(temp[4]);
		    // Cleared so the next call captures fresh texts instead of restoring old ones.
		    dhcpFlag = false;
	    }catch(Exception e){
    	    e.printStackTrace();
	    }
    }
    
	public void useDNSManual(JTextField prefDNS,
                          JTextField altDNS){

        try{					      
		    if(temp == null){
		        temp = new String[5];
	        }
                // Records the current DNS texts in temp[3] and temp[4] and writes the same texts
                // back, so the fields stay as they were while temp follows them.
                temp[3] = prefDNS.getText();
                temp[4] = altDNS.getText();
                prefDNS.setText(temp[3]);
		        altDNS.setText(temp[4]);
	    }catch(Exception e){
    	    e.printStackTrace();
	    }
    }    
    
	public void useProxy(JTextField proxyServerName,
				    	 JTextField proxyPortNumber,
 					     JTextField proxyExceptions){

        try{
		    // Refills the proxy fields from values set by command-line options; a key that is
		    // absent leaves its field alone.
		    if (ipSettings.get(NPacGUIResourceConstants.KEY_PROXY_SERVER_NAME) != null){
		        proxyServerName.setText((String)ipSettings.get(NPacGUIResourceConstants.KEY_PROXY_SERVER_NAME));
		    }
		    if (ipSettings.get(NPacGUIResourceConstants.KEY_PROXY_SERVER_PORT) != null){
		        proxyPortNumber.setText((String)ipSettings.get(NPacGUIResourceConstants.KEY_PROXY_SERVER_PORT));
		    }
		    if (ipSettings.get(NPacGUIResourceConstants.KEY_PROXY_EXCEPTIONS) != null){
		        proxyExceptions.setText((String)ipSettings.get(NPacGUIResourceConstants.KEY_PROXY_EXCEPTIONS));
		    }
        }catch(Exception e){
    	    e.printStackTrace();
	    }                                                                  
    }	        	    	  
	      
    
    /**
     * Counts default paths relative to installation path.
     */
    
    private void setDefaultPaths(){
    
        try {
            // The working directory is expected to be the emulator's tools folder.
            String currentDir = System.getProperty("user.dir");
            
        	if( testMode ){
	    	    currentDir = "C:\\Nokia\\Devices\\Series60_v20_CA\\Epoc32\\tools";
	    	}    	
	    	
            // Cuts at the last "tools", ignoring case: "C:\\SDK\\Epoc32\\tools" gives
            // "C:\\SDK\\Epoc32\\". If there is no "tools", lastIndexOf returns -1, substring
            // throws, and the catch leaves every path below unset.
            String targetDir = currentDir.substring(0,currentDir.toLowerCase().lastIndexOf("tools"));
            // Cuts at the last "epoc32" and drops the separator before it:
            // "C:\\SDK\\Epoc32\\tools" gives "C:\\SDK".
            installDir = currentDir.substring(0,currentDir.toLowerCase().lastIndexOf("epoc32")-1);
            
            // Default ini path, for example "C:\\SDK\\Epoc32\\data\\promiscuous.ini"; -ini
            // replaces it later in setPaths.
            settingsFileName = new StringBuffer(targetDir).append("data\\").append(NPACKET_SETTINGS_FILE).toString();
 	                    
           // The udeb build is preferred, with urel as fallback; if neither exists, pathToCed
           // stays null. setPaths calls this before parsing options, so command-line paths then
           // replace these defaults.
           if (pathToCed == null){            
                String fileName = "";
                if (wins){
                    fileName = targetDir + "release\\wins\\udeb\\ced.exe";
                    File file = new File(fileName);
                    if (file.exists()){
                        pathToCed = fileName + " -i c:\\cedout.cfg";
                    }
                    else{
                        fileName = targetDir + "release\\wins\\urel\\ced.exe";                
                        file = new File(fileName);
                        if (file.exists()){
                            pathToCed = fileName + " -i c:\\cedout.cfg";
                        }                
                    }
                }
                else{
                    fileName = targetDir + "release\\winscw\\udeb\\ced.exe";
                    File file = new File(fileName);
                    if (file.exists()){
                        pathToCed = fileName + " -i c:\\cedout.cfg";
                    }
                    else{
                        fileName = targetDir + "release\\winscw\\urel\\ced.exe";                
                        file = new File(fileName);
                        if (file.exists()){
                            pathToCed = fileName + " -i c:\\cedout.cfg";
                        }                
                    }                                    
                }
            }
            // Set only if the c directory exists; otherwise getText and writeToCfg fail on a null
            // path.
            if (pathToCedout == null){
                if (wins){
                    String srcDir = targetDir + "wins\\c";
                    File ff = new File(srcDir);
                    if (ff.isDirectory()){
                        pathToCedout = new StringBuffer(srcDir).append(FILE_SEPARATOR).append("cedout.cfg").toString();
                    }    
                }
                else{
                    String srcDir = targetDir + "winscw\\c";
                    File ff = new File(srcDir);
                    if (ff.isDirectory()){
                        pathToCedout = new StringBuffer(srcDir).append(FILE_SEPARATOR).append("cedout.cfg").toString();
                    }    
                }                        
            }

            if (pathToCeddump == null){            
                String fileName = "";
                if (wins){
                    fileName = targetDir + "release\\wins\\udeb\\ceddump.exe";
                    File file = new File(fileName);
                    if (file.exists()){
                        pathToCeddump = fileName;
                    }
                    else{
                        fileName = targetDir + "release\\wins\\urel\\ceddump.exe";                
                        file = new File(fileName);
                        if (file.exists()){
                            pathToCeddump = fileName;
                        }                
                    }
                }
                else{
                    fileName = targetDir + "release\\winscw\\udeb\\ceddump.exe";
                    File file = new File(fileName);
                    if (file.exists()){
                        pathToCeddump = fileName;
                    }
                    else{
                        fileName = targetDir + "release\\winscw\\urel\\ceddump.exe";                
                        file = new File(fileName);
                        if (file.exists()){
                            pathToCeddump = fileName;
                        }                
                    }                                    
                }
            }                        
                                                            
            // The batch-file paths are not checked for existence.
            if (pathToNetcards == null){
                pathToNetcards = targetDir + "tools\\nc.bat";
            }
            if (pathToNetcardsNoMac == null){
                pathToNetcardsNoMac = targetDir + "tools\\nc_no_mac.bat";
            }
            if (pathToAutoNetcards == null){
                pathToAutoNetcards = targetDir + "tools\\nc_auto_mac.bat";
            }
            if (pathToAutoNetcardsNoMac == null){
                pathToAutoNetcardsNoMac = targetDir + "tools\\nc_auto_no_mac.bat";
            }
            if (headText == null){
                // Default title from the resources; -name replaces it.
                headText = NPacGUIResources.getStringResource(NPacGUIResourceConstants.TITLE_MAIN);
            }
            // Each epoc.exe path is emptied when the file is missing, so callers can test for an
            // empty string.
            if (wins)
            {
                udebEpocExe = targetDir + "release\\wins\\udeb\\epoc.exe";
                File epocExeFile = new File(udebEpocExe);
                if (!epocExeFile.exists())
                    udebEpocExe = "";
                urelEpocExe = targetDir + "release\\wins\\urel\\epoc.exe";
                epocExeFile = new File(urelEpocExe);
                if (!epocExeFile.exists())
                    urelEpocExe = "";
            }
            else
            {
                udebEpocExe = targetDir + "release\\winscw\\udeb\\epoc.exe";
                File epocExeFile = new File(udebEpocExe);
                if (!epocExeFile.exists())
                    udebEpocExe = "";
                urelEpocExe = targetDir + "release\\winscw\\urel\\epoc.exe";
                epocExeFile = new File(urelEpocExe);
                if (!epocExeFile.exists())
                    urelEpocExe = "";
            }
        }catch (Exception e){
			System.out.println("Error while solving default directories: " + e.toString());        
        }        
    
    }
	    

	public String getInstallDir()
	{
		return installDir;
	}

	public String getUdebEpocExePath()
	{
		return udebEpocExe;
	}

	public String getUrelEpocExePath()
	{
		return urelEpocExe;
	}
    
    /**
     * Returns data read from ini files
     */
    
    public HashMap getIPSettings(){
        // Returns the model's own map, so changes made by a caller are seen by the model.
        return ipSettings;
    }	    
    
    /**
     * Only prints the help text; parsing of the other arguments continues.
     */
    private void printUsage(){
        System.out.println("");
        System.out.println("MibeRio help");
        System.out.println("usage: java -jar MibeRio.jar -option1 value1 -option2 value2 .. -option_n value_n");
	    System.out.println("");
	    System.out.println("Options are:");
	    System.out.println("-wins     Sets MibeRio to wins mode, this is default mode if no -wins or -winscw option is used.");
	    System.out.println("-winscw   Sets MibeRio to winscw mode. MUST be used when using MibeRio with winscw SDK.");
	    System.out.println("-noGUI    Does not open GUI at all, with this option give ip configurations from commandline.");
	    System.out.println("-cedexe path_to_ced.exe       e.g. \"C:\\Symbian\\7.0s\\Series60_v20\\Epoc32\\release\\wins\\udeb\\ced.exe -i c:\\cedout.cfg\"");
	    System.out.println("-cedout path_to_cedout.cfg    e.g. \"C:\\Symbian\\7.0s\\Series60_v20\\Epoc32\\wins\\c\\cedout.cfg\"");
	    System.out.println("-ceddump path_to_ceddump.exe  e.g. \"C:\\Symbian\\7.0s\\Series60_v20\\Epoc32\\release\\wins\\udeb\\ceddump.exe\"");
	    System.out.println("-nc path_to_nec.bat           e.g. \"C:\\Symbian\\7.0s\\Series60_v20\\Epoc32\\tools\\nc.bat\"");
	    System.out.println("-ini path_to_promiscuous.ini  e.g. \"C:\\Symbian\\7.0s\\Series60_v20\\Epoc32\\data\\promiscuous.ini\"");
  	    System.out.println("-name name_of_the_SDK         e.g. \"Series 60 2.0 SDK\"");
	    System.out.println("");
	    System.out.println("-useDHCP TRUE/FALSE      e.g. TRUE");
	    System.out.println("-useAutoDNS TRUE/FALSE   e.g. TRUE");
	    System.out.println("-ipA IP address          e.g. 172.18.50.100");
	    System.out.println("-ipG IP address          e.g. 172.18.50.20");
	    System.out.println("-ipN IP netmask          e.g. 255.255.255.0");
	    System.out.println("-pDNS Preferred DNS      e.g. 172.18.50.10");
	    System.out.println("-aDNS Alternate DNS      e.g. 172.18.50.10");
	    System.out.println("");	    
	    System.out.println("-useProxy TRUE/FALSE      e.g. TRUE");
	    System.out.println("-proxyServer server       e.g. www.servername.com");
 	    System.out.println("-proxyPort port           e.g. 80 ");
	    System.out.println("-proxyExceptions address  e.g. www.servername.com/exceptions");
	    System.out.println("");	    
	    System.out.println("-checkEmu Checks if emulator is running. Does not start network configuration if emulator is running.");
	    System.out.println("");
	    System.out.println("Examples:");
	    System.out.println(" java -jar MibeRio.jar");
	    System.out.println(" java -jar MibeRio.jar -winscw -useDHCP TRUE -useAutoDNS TRUE -useProxy FALSE");
	    System.out.println(" java -jar MibeRio.jar -ipA 172.18.50.100 -ipG 172.18.50.20");
        System.out.println(" java -jar MibeRio.jar -help");
    }
    
    private void checkIsTestModeRequired(String args[]){
        // Only the first argument is checked, as an exact case-insensitive match.
        if (args.length > 0 && args[0].equalsIgnoreCase("-testMode")){
            testMode = true;
        }
    }
    
    
    private void checkWinsVariant(String args[]){
        // Scans every argument, and the last of -wins or -winscw wins; matching is exact after
        // trim, unlike the substring matching in setPaths.
        for(int idx=0;idx<args.length;idx++){
            String arg = args[idx].trim();
        	if (arg.equalsIgnoreCase("-winscw")){
	    	    wins = false;
		    }
		    else if (arg.equalsIgnoreCase("-wins")){
	    	    wins = true;
		    }
        }
    }
    
        
    public boolean isCheckEmulator(){
        return checkEmulator;
    }
    
    public boolean isShowProxySettings(){
    	return showProxySettings;
    }
    
    /**
     * Check if we have commandline data for path names
     */
     
    public void setPaths(String args[]) {
        
        // Test mode and the wins variant must be known before setDefaultPaths uses them, and the
        // defaults are set before the loop so options can override them.
        checkIsTestModeRequired(args);
        checkWinsVariant(args);
        setDefaultPaths();
        
        try {
	        if (args.length != -1){
	            for(int idx=0;idx<args.length;idx++){
	                String arg = args[idx];
	                // Options are matched by substring, and the first matching branch wins, so
	                // "-ipAddress" acts as -ipA. Values are tested as arguments too. Options that
	                // take a value read args[idx + 1]; one given last throws, the catch ends
	                // parsing silently, and readNPacketSettings still runs.
	                if (arg.indexOf("-noGUI") != -1){
	                    showGUI = false;
				    } 
				    else if (arg.indexOf("-checkEmu") != -1){
				        checkEmulator = true;
				    }
				    else if (arg.indexOf("-dumpTime") != -1){
				        // Only stored here; getDumpTime parses it later.
				        dumpTimeString = args[idx + 1].trim();
				    }
				    else if (arg.indexOf("-noProxy") != -1){
				        showProxySettings = false;
				    }
	                else if (arg.indexOf("-cedexe") != -1){
			            pathToCed = args[idx + 1].trim();
				    }
	                else if (arg.indexOf("-cedout") != -1){
				        pathToCedout = args[idx + 1].trim();
				    }
	                else if (arg.indexOf("-ceddump") != -1){
				        pathToCeddump = args[idx + 1].trim();
				    }
				    else if (arg.indexOf("-nc") != -1){
				        // Replaces only the manual, MAC-using batch path; the other three keep
				        // their defaults.
				        pathToNetcards = args[idx + 1].trim();
				    }
				    else if (arg.indexOf("-name") != -1){
				        headText = args[idx + 1].trim();
				    }
				    else if (arg.indexOf("-ipA") != -1){
				        ipSettings.put(NPacGUIResourceConstants.KEY_IP_ADDRESS,args[idx + 1].trim());
				    }
				    else if (arg.indexOf("-ipG") != -1){
				        ipSettings.put(NPacGUIResourceConstants.KEY_IP_GATEWAY,args[idx + 1].trim());
				    }
				    else if (arg.indexOf("-ipN") != -1){
				        ipSettings.put(NPacGUIResourceConstants.KEY_IP_NETMASK,args[idx + 1].trim());
				    }
				    else if (arg.indexOf("-pDNS") != -1){
				        ipSettings.put(NPacGUIResourceConstants.KEY_PREFERRED_DNS,args[idx + 1].trim());
				    }
				    else if (arg.indexOf("-aDNS") != -1){
				        ipSettings.put(NPacGUIResourceConstants.KEY_ALTERNATE_DNS,args[idx + 1].trim());
				    }
				    
				    else if (arg.indexOf("-useProxy") != -1){
				        // The value is stored as given; only an exact true or false, ignoring
				        // case, sets a force flag.
				        ipSettings.put(NPacGUIResourceConstants.KEY_USE_PROXY_SERVER,args[idx + 1].trim());
				        if (args[idx + 1].trim().equalsIgnoreCase("false"))
                            forceProxyOFF = true;	
                        if (args[idx + 1].trim().equalsIgnoreCase("true"))
                            forceProxy = true;	
				    }
				    else if (arg.indexOf("-proxyServer") != -1){
				        ipSettings.put(NPacGUIResourceConstants.KEY_PROXY_SERVER_NAME,args[idx + 1].trim());
				    }
				    else if (arg.indexOf("-proxyPort") != -1){
				        ipSettings.put(NPacGUIResourceConstants.KEY_PROXY_SERVER_PORT,args[idx + 1].trim());
				    }
				    else if (arg.indexOf("-proxyExceptions") != -1){
				        ipSettings.put(NPacGUIResourceConstants.KEY_PROXY_EXCEPTIONS,args[idx + 1].trim());
				    }
	                				    
				    else if (arg.indexOf("-useDHCP") != -1){
				        ipSettings.put(NPacGUIResourceConstants.KEY_USE_DHCP,args[idx + 1].trim());
				        // true sets both forceDHCP and useDHCP; any other value is only stored in
				        // the map.
				        if (args[idx + 1].trim().equalsIgnoreCase("true")){
				            forceDHCP = true;
				            useDHCP = true;
				        }
				    }
				    else if (arg.indexOf("-useAutoDNS") != -1){
				        ipSettings.put(NPacGUIResourceConstants.KEY_USE_AUTO_DNS,args[idx + 1].trim());
				        if (args[idx + 1].trim().equalsIgnoreCase("true"))
				            forceAutoDNS = true;			    
				    }
				    else if (arg.indexOf("-ini") != -1){
				        // Replaces the default settings file; the file is read after the loop.
				        settingsFileName = args[idx + 1].trim();
				    }
				    else if (arg.indexOf("-help") != -1){
				        printUsage();
				    } 
				    else if (arg.indexOf("-usage") != -1){
				        printUsage();
				    }
				    else if (arg.indexOf("-?") != -1){
				        printUsage();
				    }
				    
                }    
            }
        } catch (Exception e) {
            // do nothing
        }
        // Read once the loop has parsed "-ini", so that file is the one loaded and stored.
        readNPacketSettings();
    }
	
	
    /**
     * Returns text for title bar.
     */
     
    public String getTitle(){
        // The resource title, or the -name value if one was given.
        return headText;
    }
    
}
