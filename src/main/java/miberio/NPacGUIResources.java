package miberio;

import java.awt.Toolkit;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 *
 * Utility class for getting localized string and icon resources
 * for NPacket GUI
 *
 */
public class NPacGUIResources
{
	private static final String STRING_RESOURCE = "miberio.miberio";
	static ResourceBundle stringResources = null;
	static Locale currentLocale = null;

	/*
	 * Static block, done always first time
	 */
	static
	{
		NPacGUIResources.currentLocale = Locale.getDefault();
		// Runs once at class load; a missing bundle makes class initialization fail.
		NPacGUIResources.stringResources = ResourceBundle.getBundle(NPacGUIResources.STRING_RESOURCE, NPacGUIResources.currentLocale);
	}

	/**
	 * Gets localized string resource with given key.
	 *
	 * @param key The key of string
	 * @return Localized string value for resource, or null if not found
	 */
	public static String getStringResource(final String key)
	{
		try
		{
			// A missing key gives null instead of an exception, so callers must check.
			return NPacGUIResources.stringResources.getString(key);
		}
		catch (final Exception ex)
		{
			return null;
		}
	}

	/**
	 * Gets icon with the given resource path
	 *
	 * @param resourcePath valid icon resource path
	 * @return icon object, or null if not found
	 */
	public static ImageIcon getIconResource(final String resourcePath)
	{
		try
		{
			// A missing resource gives a null URL, which ImageIcon rejects, so this returns null.
			return new ImageIcon(NPacGUIResources.class.getResource(resourcePath));
		}
		catch (final Exception ex)
		{
			return null;
		}
	}
}
