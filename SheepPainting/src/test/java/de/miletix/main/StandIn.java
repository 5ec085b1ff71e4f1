package de.miletix.main;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.craftbukkit.v1_11_R1.CraftServer;
import org.bukkit.craftbukkit.v1_11_R1.Terminal;
import org.bukkit.craftbukkit.v1_11_R1.entity.CraftPlayer;

/** The plug-in loaded from its plugin.yml into the stand-in server, driven by typed lines. */
class StandIn {
	final File data;
	final CraftServer server;
	final Main main;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final Terminal terminal;
	private int read;

	/** files: pairs of a path in the plug-in's data folder and its text, written before the start. */
	StandIn(File folder, String... files) throws Exception {
		data = new File(folder, "plugins/SheepPainting");
		for (int i = 0; i < files.length; i += 2) {
			write(files[i], files[i + 1]);
		}
		server = new CraftServer(folder, new PrintStream(out, true, "UTF-8"));
		main = (Main) server.load(getClass().getClassLoader());
		terminal = new Terminal(server);
	}

	/** What the server printed since the last call. */
	String type(String... lines) {
		for (String line : lines) {
			terminal.type(line);
		}
		String all = new String(out.toByteArray(), StandardCharsets.UTF_8);
		String since = all.substring(read);
		read = all.length();
		return since;
	}

	String file(String path) throws IOException {
		return new String(Files.readAllBytes(new File(data, path).toPath()), StandardCharsets.UTF_8);
	}

	void write(String path, String text) throws IOException {
		File file = new File(data, path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	static String playerFile(String name) {
		return "Players/" + CraftPlayer.uuidOf(name) + ".yml";
	}
}
