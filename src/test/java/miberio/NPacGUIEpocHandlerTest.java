/*
 * Tests the -checkEmu start-up path by running the program in a child JVM through NPacGUISdk.run,
 * with the SDK's emulator executables already running as real processes. Each test lays out a
 * fresh SDK in a temporary folder and starts its processes through start, so the After hook
 * destroys them. It then searches the launcher's printed "dialog ..." and "window ..." lines to
 * see which dialog came up and whether the window opened. The last test instead keeps one child
 * JVM alive running this class's main, so that it can ask one handler object several times in turn
 * over standard input.
 */
package miberio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * -checkEmu, in a child JVM against a stand-in SDK with stand-in emulators running.
 */
public class NPacGUIEpocHandlerTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private NPacGUISdk sdk;
	/**
	 * Every process a test starts. stop destroys them even when an assertion fails, so no emulator
	 * outlives its temporary folder.
	 */
	private final List<Process> started = new ArrayList<>();

	@Before
	public void layOut() throws Exception
	{
		sdk = new NPacGUISdk(folder.newFolder("sdk"));
	}

	@After
	public void stop()
	{
		for (Process p : started)
			p.destroy();
	}

	/**
	 * Records the process in started before returning it, so tests never clean up on their own.
	 */
	private Process start(final String name, final File workDir) throws Exception
	{
		Process p = sdk.start(name, workDir);
		started.add(p);
		return p;
	}

	/** In a child JVM started in epoc32/tools: one handler checks for an emulator at each line read. */
	public static void main(final String[] args) throws Exception
	{
		// One handler serves the whole run. Its arguments are what the last test passes: the debug
		// emulator path, the release emulator path and the install folder, in that order.
		NPacGUIEpocHandler handler = new NPacGUIEpocHandler(args[0], args[1], args[2]);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		// Each input line asks one question and gets exactly one printed true or false line back.
		// End of input ends the JVM.
		while (in.readLine() != null)
			System.out.println(handler.isEmulatorRunning());
	}

	private static boolean check(final Process checker, final BufferedReader answers) throws Exception
	{
		// One newline triggers one isEmulatorRunning call in the child. readLine then blocks until
		// that answer arrives, so questions and answers stay paired.
		checker.getOutputStream().write('\n');
		checker.getOutputStream().flush();
		return Boolean.parseBoolean(answers.readLine());
	}

	@Test
	public void okStopsTheRunningEmulatorAndOpensTheWindow() throws Exception
	{
		Process emulator = start("release\\wins\\udeb\\epoc.exe", sdk.epoc);
		String output = sdk.run("OK", "cancelButton", "-checkEmu");
		assertTrue(output, output.contains("dialog Emulator running") && output.contains("window Network Configuration"));
		// OK is expected to end the emulator, so it must exit within five seconds.
		assertTrue(emulator.waitFor(5, TimeUnit.SECONDS));
	}

	@Test
	public void cancelExitsAndLeavesTheEmulatorRunning() throws Exception
	{
		Process emulator = start("release\\wins\\urel\\epoc.exe", sdk.epoc);
		String output = sdk.run("Cancel", "cancelButton", "-checkEmu");
		assertTrue(output, output.contains("dialog Emulator running"));
		assertFalse(output, output.contains("window"));
		assertTrue(emulator.isAlive());
	}

	@Test
	public void withNoEmulatorTheWindowOpensStraightAway() throws Exception
	{
		String output = sdk.run("OK", "cancelButton", "-checkEmu");
		assertEquals("window Network Configuration", output.trim());
	}

	@Test
	public void withoutTheProcessLibrariesTheProgramEndsWithTheError() throws Exception
	{
		// The child's java.library.path is its working folder, epoc32/tools. Without this library
		// there, the program is expected to print UnsatisfiedLinkError and still exit 0, since run
		// asserts the exit value.
		Files.delete(new File(sdk.tools, "libesprocesshandler.so").toPath());
		String output = sdk.run("OK", "cancelButton", "-checkEmu");
		assertTrue(output, output.contains("UnsatisfiedLinkError"));
	}

	@Test
	public void cmdInTheSdkIsStoppedWithTheEmulatorButNotOneInItsTools() throws Exception
	{
		// cmd.exe is a copy of the emulator program, so it starts and keeps running the same way.
		Files.copy(sdk.file("release\\wins\\udeb\\epoc.exe").toPath(), sdk.file("cmd.exe").toPath());
		// The tools folder as the handler builds it from the install folder, with backslashes.
		File tools = new File(sdk.dir.getParentFile(), sdk.dir.getName() + "\\epoc32\\tools");
		assertTrue(tools.mkdir());
		Process emulator = start("release\\wins\\udeb\\epoc.exe", sdk.epoc);
		Process sdkCmd = start("cmd.exe", sdk.epoc);
		// Same program name, but started in the folder whose name holds backslashes. Where the
		// separator is a slash, this folder is separate from epoc32, and its cmd.exe is expected
		// to survive OK.
		Process toolsCmd = start("cmd.exe", tools);
		sdk.run("OK", "cancelButton", "-checkEmu");
		assertTrue(emulator.waitFor(5, TimeUnit.SECONDS));
		assertTrue(sdkCmd.waitFor(5, TimeUnit.SECONDS));
		assertTrue(toolsCmd.isAlive());
	}

	@Test
	public void aLaterCheckSeesWhatRunsNowNotWhatAnEarlierOneSaw() throws Exception
	{
		Files.copy(sdk.file("release\\wins\\udeb\\epoc.exe").toPath(), sdk.file("cmd.exe").toPath());
		// The checker runs this class's main with the debug emulator, the release emulator and the
		// install folder as arguments.
		Process checker = sdk.java(getClass().getName(), sdk.file("release\\wins\\udeb\\epoc.exe").getPath(),
			sdk.file("release\\wins\\urel\\epoc.exe").getPath(), sdk.dir.getPath()).start();
		started.add(checker);
		BufferedReader answers = new BufferedReader(new InputStreamReader(checker.getInputStream()));
		Process udeb = start("release\\wins\\udeb\\epoc.exe", sdk.epoc);
		Process cmd = start("cmd.exe", sdk.epoc);
		// With the debug emulator and a cmd.exe both up, the check answers true.
		assertTrue(check(checker, answers));
		udeb.destroy();
		// Waiting for the exit makes sure the next check cannot still see the closed emulator.
		udeb.waitFor();
		assertFalse("the emulator has closed, a cmd.exe alone runs", check(checker, answers));
		cmd.destroy();
		// cmd is not waited for. With both emulators started the answer must be true either way,
		// and asking twice shows that a repeated check keeps seeing them.
		start("release\\wins\\udeb\\epoc.exe", sdk.epoc);
		start("release\\wins\\urel\\epoc.exe", sdk.epoc);
		assertTrue(check(checker, answers));
		assertTrue("both emulators still run", check(checker, answers));
	}
}
