/*
 * Tests the combo-command plugin built into target/classes by running it inside the stub server
 * and comparing everything printed with the expected text. Before each test, a fresh temporary
 * folder gets permissions.yml at its root and the plugin's config.yml with a two-entry "kit"
 * combo. type() feeds command lines to the server and captures standard output. answers() builds
 * expected replies from the plugin folder's lang.yml, and kit() reads the saved combo back to
 * check what was stored.
 */
package ru.ixbevia.cc;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CCCommandTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private File data;
	private Server server;

	@Before
	public void start() throws Exception {
		data = tmp.newFolder("plugins", "CC");
		// The relative path puts the file at the temporary root, where the Server constructor
		// reads it; Bob has no entry and so gets an empty permission list.
		write("../../permissions.yml", "Steve: [ccom.add, ccom.remove, ccom.reload, ccom.run.kit]\nAlex: [ccom.admin]");
		write("config.yml", "lang: en\nCommands:\n  kit: [=psay hi, '=cgive %p 1']");
		// Built only after the files are written, because the constructor reads permissions.yml
		// once.
		server = new Server(tmp.getRoot());
		// Needs plugin.yml and the compiled classes in target/classes, so the main build must run
		// first.
		server.load(new File("target/classes"));
	}

	private void write(String name, String text) throws Exception {
		Files.write(new File(data, name).toPath(), text.getBytes());
	}

	// who is "Steve: ", or "" at the console
	private String type(String who, String... commands) throws Exception {
		String lines = "";
		for (String command : commands) {
			// With who "Steve: " the line is "Steve: combocommand add ..." and goes to player
			// Steve; with "" there is no ": " and the console sends it.
			lines += who + "combocommand " + command + "\n";
		}
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true, "UTF-8"));
		try {
			server.run(new BufferedReader(new StringReader(lines)));
		} finally {
			// Restored in finally so a failing command cannot leave later output captured.
			System.setOut(out);
		}
		return bytes.toString("UTF-8");
	}

	private String answers(String who, String... keys) {
		YamlConfiguration lang = YamlConfiguration.loadConfiguration(new File(data, "lang.yml"));
		String text = "";
		for (String key : keys) {
			// Mirrors the stub's "to <name>: " plus a "[CC] " prefix; answers("Steve", "Added")
			// gives "to Steve: [CC] " plus en.Added and a newline.
			text += "to " + who + ": [CC] " + lang.getString("en." + key) + "\n";
		}
		return text;
	}

	private List<String> kit() {
		return YamlConfiguration.loadConfiguration(new File(data, "config.yml")).getStringList("Commands.kit");
	}

	@Test
	public void startWritesLangAndAnswers() throws Exception {
		assertEquals(answers("CONSOLE", "Noargs"), type("", ""));
	}

	@Test
	public void helpGivesFiveLines() throws Exception {
		assertEquals(answers("CONSOLE", "help1") + answers("CONSOLE", "help2", "help3", "help4", "help5").replace("[CC] ", ""), type("", "help"));
	}

	@Test
	public void addAppendsInOrder() throws Exception {
		assertEquals(answers("Steve", "Added", "Added"), type("Steve: ", "add kit =C tp %p", "add kit =p say &ahi"));
		// The test expects "=C tp %p" to be stored as "=ctp %p " and "&a" as "§a", each with a
		// trailing space.
		assertEquals(Arrays.asList("=psay hi", "=cgive %p 1", "=ctp %p ", "=psay §ahi "), kit());
	}

	@Test
	public void runGoesThroughTheCombo() throws Exception {
		// The "=p" entry runs as Steve; the "=c" entry runs at the console with %p replaced by
		// "Steve".
		assertEquals("Steve ran: say hi\nCONSOLE ran: give Steve 1\n", type("Steve: ", "run kit"));
	}

	@Test
	public void removeTakesOneOrAll() throws Exception {
		assertEquals(answers("Steve", "Removed"), type("Steve: ", "remove kit 0"));
		assertEquals(Arrays.asList("=cgive %p 1"), kit());
		type("Steve: ", "remove kit all");
		assertEquals(0, kit().size());
	}

	@Test
	public void reloadReadsConfigsAgain() throws Exception {
		write("config.yml", "lang: en\nCommands:\n  kit: [=csay new]");
		// The new prefix and message only show in Steve's reply; the console's reload answer is a
		// fixed text.
		write("lang.yml", "Plugin_prefix: '> '\nen: {Reloaded: again}");
		assertEquals("to CONSOLE: Configs reloaded!\n", type("", "reload"));
		assertEquals("CONSOLE ran: say new\nto Steve: > again\n", type("Steve: ", "run kit", "reload"));
	}

	@Test
	public void permissionsAreChecked() throws Exception {
		assertEquals(answers("Bob", "Noperm", "Noperm", "Noperm", "Noperm"), type("Bob: ", "run kit", "add kit =c x", "remove kit all", "reload"));
		// Alex's one node allows add, remove and reload but not run; index 2 exists once the add
		// makes three entries.
		assertEquals(answers("Alex", "Noperm", "Added", "Removed", "Reloaded"), type("Alex: ", "run kit", "add kit =c x", "remove kit 2", "reload"));
	}

	@Test
	public void wrongArgumentsAreAnswered() throws Exception {
		// Pairs in order: no command after "=c", an unknown marker, no index, index 2 of two
		// entries, "x", "-1", an unknown combo, and run with no name.
		assertEquals(answers("Steve", "Nochange", "Noset", "Nocheck", "Many", "Many", "Many", "Notfound", "Notfound"),
				type("Steve: ", "add kit =c", "add kit =x say", "remove kit", "remove kit 2", "remove kit x", "remove kit -1", "remove no all", "run"));
	}

	@Test
	public void consoleCannotRunAddOrRemove() throws Exception {
		// The three console answers carry no prefix and differ in capitalisation.
		assertEquals("to CONSOLE: usable only in game!\nto CONSOLE: Usable only in game!\nto CONSOLE: Usable only in game!\n",
				type("", "run kit", "add kit =c x y", "remove kit all"));
	}
}
