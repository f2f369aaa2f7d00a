/*
 * Shared fixture for the tests. The constructor runs stubs/sdk.sh to lay out an SDK under the
 * given folder, fails unless the script exits 0, and exposes epoc32 and epoc32/tools. open builds
 * the window in this JVM, and run starts NPacGUILauncher in a child JVM. Both add -dumpTime 0
 * through options and start from epoc32/tools: open by setting user.dir, run by the child's
 * working folder. field gives the tests and the launcher the window's private controls by name.
 */
package miberio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A stand-in SDK laid out by stubs/sdk.sh in a test folder, and the program started in its
 * epoc32/tools: in this JVM, or in a child JVM through NPacGUILauncher.
 */
class NPacGUISdk
{
	final File dir;
	final File epoc;
	final File tools;

	NPacGUISdk(final File dir) throws Exception
	{
		this.dir = dir;
		// inheritIO lets the script's output and errors appear in the test log.
		Process layout = new ProcessBuilder(new File("stubs/sdk.sh").getAbsolutePath(), dir.getPath()).inheritIO().start();
		assertEquals(0, layout.waitFor());
		epoc = new File(dir, "epoc32");
		tools = new File(epoc, "tools");
	}

	/** A file of the SDK by the name the program builds below epoc32, e.g. "wins\\c/commdb.cfg". */
	File file(final String name)
	{
		// The name goes to File as given. Where the separator is a slash, "wins\\c/commdb.cfg" is
		// commdb.cfg inside a folder literally named wins\c.
		return new File(epoc, name);
	}

	String read(final String name) throws Exception
	{
		return new String(Files.readAllBytes(file(name).toPath()));
	}

	/** Builds the window in this JVM as NPacGUIMain does, started in epoc32/tools. */
	NPacGUIFrame open(final String... args)
	{
		// The window takes its starting folder from user.dir, so that property is set first.
		System.setProperty("user.dir", tools.getPath());
		return new NPacGUIFrame(options(args).toArray(new String[0]));
	}

	/**
	 * Runs the program in a child JVM started in epoc32/tools, answering its dialog and working its
	 * window as NPacGUILauncher says; returns what it printed.
	 */
	String run(final String dialog, final String press, final String... args) throws Exception
	{
		// JVM options must come before the main class, so the two properties go first and the
		// program's own options after the class name.
		List<String> command = new ArrayList<>(Arrays.asList("-Ddialog=" + dialog, "-Dpress=" + press, NPacGUILauncher.class.getName()));
		command.addAll(options(args));
		Process program = java(command.toArray(new String[0])).start();
		// A program still running after 60 seconds fails the test instead of blocking it.
		assertTrue("the program ended", program.waitFor(60, TimeUnit.SECONDS));
		String output = new String(program.getInputStream().readAllBytes());
		// The output is the failure message, so a crash shows what the program printed, including
		// its merged error stream.
		assertEquals(output, 0, program.exitValue());
		return output;
	}

	/** A child JVM with this classpath, started in epoc32/tools with the process libraries found there. */
	ProcessBuilder java(final String... args)
	{
		List<String> command = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
			"-cp", System.getProperty("java.class.path"), "-Djava.library.path=."));
		command.addAll(Arrays.asList(args));
		return new ProcessBuilder(command).directory(tools).redirectErrorStream(true);
	}

	/** Waits up to ten seconds for the file to hold the text. */
	String await(final String name, final String text) throws Exception
	{
		// 100 tries 100 ms apart make ten seconds in all. The file may be missing or not yet hold
		// the text in between.
		for (int i = 0; i < 100; i++)
		{
			if (file(name).exists() && read(name).contains(text))
				return read(name);
			Thread.sleep(100);
		}
		throw new AssertionError(name + " never held " + text);
	}

	/** A stand-in program of the SDK, started in the given folder. */
	Process start(final String name, final File workDir) throws Exception
	{
		// Each program gets the argument "infinity" and the given working folder. The -checkEmu
		// tests tell two cmd.exe copies apart only by that folder.
		return new ProcessBuilder(file(name).getPath(), "infinity").directory(workDir).start();
	}

	/** Named fields of the window, as the program holds them. */
	@SuppressWarnings("unchecked")
	static <T> T field(final Object frame, final String name) throws ReflectiveOperationException
	{
		// getDeclaredField finds fields declared in NPacGUIFrame itself, including private ones,
		// which setAccessible opens. A wrong type fails at the caller's use of the unchecked cast.
		Field field = NPacGUIFrame.class.getDeclaredField(name);
		field.setAccessible(true);
		return (T)field.get(frame);
	}

	private static List<String> options(final String... args)
	{
		List<String> options = new ArrayList<>(Arrays.asList(args));
		// -dumpTime 0 is always appended after the caller's options.
		options.addAll(Arrays.asList("-dumpTime", "0"));
		return options;
	}
}
