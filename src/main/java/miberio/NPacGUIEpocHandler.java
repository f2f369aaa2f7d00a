package miberio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 *
 * Handles Symbian specific epocs emulator running host process stuff
 *
 */
public class NPacGUIEpocHandler
{
	private String udebEmulatorPath = null;
	private String urelEmulatorPath = null;
	private String installDir = null;
	private String toolsDir = null;
	private String midpExePath = null;
	//cache
	private boolean udebRunning = false;
	private boolean urelRunning = false;
	private boolean cmdRunning = false;
	private boolean midpRunning = false;
	private ArrayList cmdExes = new ArrayList(5);
	/**
	 * Keys are process ids as strings, values are executable names; keys must parse as long in
	 * solvePids.
	 */
	private HashMap processes = new HashMap();
	private NPacGUIEpocKiller killer = null;
	//pids
	private long urelPid = 0;
	private long udebPid = 0;
	private long cmdPid = 0;
	private long midpPid = 0;
	static
	{
		//Load native method implementation
		//nativeName e.g esprocesshandler.dll on win32
		System.loadLibrary("esprocesshandler");
	}

	/**
	 * Constructor
	 *
	 * @param udebExe name of the udeb emulator exe
	 * @param urelExe name of the urel emulator exe
	 * @param installDir target installation dir for sdk
	 */
	public NPacGUIEpocHandler(final String udebExe, final String urelExe, final String installDir)
	{
		super();
		this.killer = new NPacGUIEpocKiller();
		// Paths are stored in lower case so the lower-cased suffix tests below can be done on
		// them; the exact matches use equalsIgnoreCase anyway.
		this.udebEmulatorPath = udebExe.toLowerCase();
		this.urelEmulatorPath = urelExe.toLowerCase();
		this.installDir = installDir;
		// Windows separators; e.g. installDir "C:\Sdk" gives toolsDir "C:\Sdk\epoc32\tools".
		this.toolsDir = installDir + "\\epoc32\\tools";
		this.midpExePath = installDir + "\\epoc32\\release\\wins\\udeb\\kmidp20.exe";
	}

	/**
	 * Native method
	 *
	 * @return process IDs (Pid) and executable names
	 * 	Map of process IDs (Pids)  as String and executable names
	 */
	public static native HashMap getProcesses();

	/**
	 * Native method
	 *
	 * @param pid process id
	 * @return Command line parameters for process
	 */
	public static native String getProcessParams(final long pid);

	/**
	 * Native method
	 *
	 * @param pid process id
	 * @return Working directory of process
	 */
	public static native String getProcessDirectory(final long pid);

	/**
	 * Native method
	 *
	 * @param pid process id
	 * @return Working directory of process as a byte array
	 */
	public static native byte[] getProcessDirectoryAsBytes(final long pid);

	/**
	 * Is either udeb/urel or midp emulator instance running
	 *
	 * @return true if an emulator is running, otherwise false
	 */
	public boolean isEmulatorRunning()
	{
		boolean result = false;
		// Each call starts afresh: nothing seen or resolved by an earlier call counts.
		this.udebRunning = false;
		this.urelRunning = false;
		this.cmdRunning = false;
		this.midpRunning = false;
		this.udebPid = 0;
		this.urelPid = 0;
		this.cmdPid = 0;
		this.midpPid = 0;
		this.cmdExes.clear();
		try
		{
			this.processes = NPacGUIEpocHandler.getProcesses();
			for (final Iterator iter = this.processes.values().iterator(); iter.hasNext();)
			{
				String exeName = ((String)iter.next()).trim();
				// The scan stops once both udeb and urel have been seen.
				if (!this.udebRunning || !this.urelRunning)
				{
					if (exeName.equalsIgnoreCase(this.udebEmulatorPath))
					{
						result = true;
						this.udebRunning = true;
					}
					else
					{
						if (exeName.equalsIgnoreCase(this.urelEmulatorPath))
						{
							result = true;
							this.urelRunning = true;
						}
						else if (exeName.toLowerCase().endsWith("cmd.exe"))
						{
							this.cmdRunning = true;
						}
					}
					if(exeName.equalsIgnoreCase(this.midpExePath))
					{
						this.midpRunning = true;
						result = true;
					}
				}
				else
				{
					break;
				}
			}
			// Only look up pids when something matched, because that needs native directory
			// queries for each process.
			if (result || this.cmdRunning)
			{
				//Solve pids only if some epoc/cmd running
				this.solvePids();
				if (this.cmdRunning)
				{
					// With a cmd.exe seen, the result is recomputed from the flags, which
					// solvePids may have set from an epoc.exe in the install dir; a cmd alone
					// gives false.
					if (this.udebRunning || this.urelRunning || this.midpRunning)
					{
						result = true;
					}
					else
					{
						result = false;
					}
				}
			}
		}
		catch (final Exception ex)
		{
			// Any failure, including a pid key that is not numeric, reports no emulator.
			result = false;
		}
		return result;
	}

	public void shutdownEmulator()
	{
		try
		{
			// Zero means not resolved by the last isEmulatorRunning call.
			if (this.udebPid > 0)
			{
				NPacGUIEpocKiller.stopProcess(this.udebPid);
			}
			if (this.urelPid > 0)
			{
				NPacGUIEpocKiller.stopProcess(this.urelPid);
			}
			if (this.cmdPid > 0)
			{
				NPacGUIEpocKiller.stopProcess(this.cmdPid);
			}
			if (this.midpPid > 0)
			{
				NPacGUIEpocKiller.stopProcess(this.midpPid);
			}
		}
		catch (final Exception ex)
		{
			//swallowed
		}
	}

	/**
	 * Based on the installdir of the sdk, finds
	 * cmd.exe running in the epoc
	 */
	private void solveCmdPid()
	{
		// Cleared here and set again only by a cmd.exe whose working dir lies under installDir but
		// not under toolsDir; the last such one wins.
		this.cmdRunning = false;
		for (int i = 0; i < this.cmdExes.size(); i++)
		{
			final String cmdIdData = (String)this.cmdExes.get(i);
			final byte[] nb = NPacGUIEpocHandler.getProcessDirectoryAsBytes(Long.parseLong(cmdIdData));
			// Decoded with the platform default charset.
			final String ndir = new String(nb);
			if (ndir.toLowerCase().indexOf(this.installDir.toLowerCase()) != -1 && ndir.toLowerCase().indexOf(this.toolsDir.toLowerCase()) == -1)
			{
				this.cmdPid = Long.parseLong(cmdIdData);
				this.cmdRunning = true;
			}
		}
	}

	/**
	 * Finds correct UDEB or UREL process pid
	 */
	private void solvePids()
	{
		// Copy the keys first so the map is only read by key afterwards.
		final ArrayList pids = new ArrayList();
		for (final Iterator iter = this.processes.keySet().iterator(); iter.hasNext();)
		{
			pids.add(iter.next());
		}
		for (int i = 0; i < pids.size(); i++)
		{
			final String wpid = (String)pids.get(i);
			final String nm = (String)this.processes.get(wpid);
			if (nm.equalsIgnoreCase(this.udebEmulatorPath))
			{
				this.udebPid = Long.parseLong(wpid);
			}
			else if (nm.equalsIgnoreCase(this.urelEmulatorPath))
			{
				this.urelPid = Long.parseLong(wpid);
			}
			else if(nm.equalsIgnoreCase(this.midpExePath))
			{
				this.midpPid = Long.parseLong(wpid);
			}
			// Uses the cmdRunning flag from the earlier scan. Any udeb or urel epoc.exe working
			// under installDir counts, even at another path.
			if (this.cmdRunning)
			{
				if (nm.toLowerCase().endsWith("udeb\\epoc.exe"))
				{
					final byte[] nb = NPacGUIEpocHandler.getProcessDirectoryAsBytes(Long.parseLong(wpid));
					final String ndir = new String(nb);
					if (ndir.toLowerCase().indexOf(this.installDir.toLowerCase()) != -1)
					{
						this.udebPid = Long.parseLong(wpid);
						this.udebRunning = true;
					}
				}
				else
				if (nm.toLowerCase().endsWith("urel\\epoc.exe"))
				{
					final byte[] nb = NPacGUIEpocHandler.getProcessDirectoryAsBytes(Long.parseLong(wpid));
					final String ndir = new String(nb);
					if (ndir.toLowerCase().indexOf(this.installDir.toLowerCase()) != -1)
					{
						this.urelPid = Long.parseLong(wpid);
						this.urelRunning = true;
					}
				}
				else
				if (nm.toLowerCase().endsWith("cmd.exe"))
				{
					this.cmdExes.add(wpid);
				}
			}
		}
		this.solveCmdPid();
	}
}
