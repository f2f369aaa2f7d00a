package miberio;

/**
 * Used to shutdown epoc emulator.
 *
 */
public class NPacGUIEpocKiller
{
	/**
	 * Loaded when this class is first used; if the library is absent, class initialization fails.
	 */
	static
	{
		//Load native method implementation
		//native name esprocessstopper.dll
		System.loadLibrary("esprocessstopper");
	}

	/**
	 * Native method.
	 *
	 * @param pid process id to shutdown
	 */
	public static native void stopProcess(final long pid);

	/**
	 * Native method.
	 *
	 * @param pid process id to terminate
	 */
	public static native void killProcess(final long pid);
}
