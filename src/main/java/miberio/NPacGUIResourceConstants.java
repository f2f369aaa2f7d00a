package miberio;

/**
 *
 * Resource constants for MibeRio.
 *
 */
public class NPacGUIResourceConstants
{
	/** Resource key for Main Title */
	public static final String TITLE_MAIN = "title_main";
	/** Resource key for Warning Title */
	public static final String TITLE_WARNING = "title_warning";
	/** Resource key for Tooltip for use proxy*/
	public static final String TOOLTIP_USE_PROXY = "tooltip_use_proxy";
	/** Resource key for Ok button */
	public static final String BUTTON_OK = "button_ok";
	/** Resource key for cancel button */
	public static final String BUTTON_CANCEL = "button_cancel";
	/** Resource key for adapters button */
	public static final String BUTTON_ADAPTERS = "button_adapters";
	/** Resource key for IP Address label*/
	public static final String LABEL_IP_ADDRESS = "label_ip_address";
	/** Resource key for Net Mask label */
	public static final String LABEL_IP_NETMASK = "label_ip_net_mask";
	/** Resource key for Ip Gateway label */
	public static final String LABEL_IP_GATEWAY = "label_ip_gateway";
	/** Resource key for Prefered DNS label */
	public static final String LABEL_PREFERRED_DNS = "label_preferred_dns_server";
	/** Resource key for AlterNate DNS label */
	public static final String LABEL_ALTERNATE_DNS = "label_alternate_dns_server";
	/** Resource key for Proxy Server label */
	public static final String LABEL_PROXY_SERVER = "label_proxy_server";
	/** Resource key for Proxy Port label */
	public static final String LABEL_PROXY_PORT = "label_proxy_port";
	/** Resource key for Proxy Exception label */
	public static final String LABEL_PROXY_EXCEPTIONS = "label_proxy_exceptios";
	/** Resource key for Warning label */
	public static final String LABEL_WARNING = "label_warning";
	/** Resource key for  Use Proxy Check Box */
	public static final String CHECK_BOX_USE_PROXY = "check_box_use_proxy";
	/** Resource key for Automatic IP radio button */
	public static final String RADIO_BUTTON_AUTO_IP = "radio_button_automatic_ip";
	/** Resource key for Manual IP radio button */
	public static final String RADIO_BUTTON_MANUAL_IP = "radio_button_manual_ip";
	/** Resource key for AutoDns radio button */
	public static final String RADIO_BUTTON_AUTO_DNS = "radio_button_automatic_dns";
	/** Resource key for Manual DNS radio button */
	public static final String RADIO_BUTTON_MANUAL_DNS = "radio_button_manual_dns";
	/** Resource key for adapters button label */
	public static final String LABEL_ADAPTERS_BUTTON = "label_adapter_button";
	//cached keys for config data object
	/** Resource key for IP Address data */
	public static final String KEY_IP_ADDRESS = "IPAddress";
	/** Resource key for IP Gateway data */
	public static final String KEY_IP_GATEWAY = "IPGateway";
	/** Resource key for ip netmask data */
	public static final String KEY_IP_NETMASK = "IPNetMask";
	/** Resource key for prefered dns data */
	public static final String KEY_PREFERRED_DNS = "PrefDNS";
	/** Resource key for alternate dns data */
	public static final String KEY_ALTERNATE_DNS = "AlternateDNS";
	/** Resource key for use proxy server data */
	public static final String KEY_USE_PROXY_SERVER = "UseProxyServer";
	/** Resource key for promiscuous mode value */
	public static final String KEY_USE_PROMISCUOS = "promiscuous_mode";
	/** Resource key for proxy server name data */
	public static final String KEY_PROXY_SERVER_NAME = "ProxyServerName";
	/** Resource key for proxy port number data */
	public static final String KEY_PROXY_SERVER_PORT = "ProxyPortNumber";
	/** Resource key for proxy exceptions data */
	public static final String KEY_PROXY_EXCEPTIONS = "ProxyExceptions";
	/** Resource key for is use dhcp data */
	public static final String KEY_USE_DHCP = "UseDHCP";
	/** Resource key for is use auto dns data */
	public static final String KEY_USE_AUTO_DNS = "UseAutoDNS";
	//icons
	/** Resource path for main application icon */
	public static String ICON_MAIN = "/miberio/epoc.gif";
	/** Resource path for splash window icon */
	public static String ICON_STARTUP = "/miberio/start.jpg";
}
