package nl.ixvitec.hxmcpluginloader;

import static org.junit.jupiter.api.Assertions.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import haxe.lang.Function;
import haxe.root.Array;

import nl.ixvitec.haxeminecraftapiconversion.HaxePluginHolder;
import nl.ixvitec.haxeminecraftapiconversion.PluginAdapter;
import nl.ixvitec.minecraft_api.Gate;
import nl.ixvitec.minecraft_api.Player;
import nl.ixvitec.minecraft_api.Plugin;
import nl.ixvitec.minecraft_api.World;
import nl.ixvitec.minecraft_api.implementation.unchanging.UnchangingThreeDimensional;

import org.bukkit.standin.StandInPlayer;
import org.bukkit.standin.StandInServer;

/**
 * The stand-in server that all tests share, started once with the loader from plugin.yml and, in its plugins
 * folder, the jars of the Haxe plugins Probe and Hello, a Haxe jar without a Gate and a Bukkit plugin jar.
 */
final class TestServer {
    static final File FOLDER;
    static final StandInServer SERVER;
    static final Thread MAIN_THREAD;
    /** Every message logged, in order */
    static final List<String> LOG;

    static {
        try {
            // A new temporary folder per run, so no plugin or data folder is left over from an
            // earlier run.
            FOLDER = Files.createTempDirectory("server").toFile();
            File plugins = new File(FOLDER, "plugins");
            // A Haxe jar is one with a haxe/ entry. Probe and Hello also carry their Gate classes,
            // together with any nested classes of the same prefix.
            writeJar(new File(plugins, "probe.jar"), "haxe/", "ProbeGate");
            writeJar(new File(plugins, "hello.jar"), "haxe/", "HelloGate");
            // This jar is marked as Haxe but holds only TestServer classes, so it has no Gate.
            writeJar(new File(plugins, "nogate.jar"), "haxe/", "TestServer");
            // A plugin.yml entry makes this a Bukkit plugin jar, which the loader must leave
            // alone.
            writeJar(new File(plugins, "bukkit.jar"), "plugin.yml", "TestServer");
        } catch (IOException ex) {
            // A static initializer cannot throw a checked exception, so it is wrapped.
            throw new ExceptionInInitializerError(ex);
        }
        // the server's threads must not touch this class's fields, which they would wait for
        List<String> log = new CopyOnWriteArrayList<>();
        LOG = log;
        StandInServer server = new StandInServer(FOLDER);
        server.getLogger().addHandler(new Handler() {
            @Override
            public void publish(LogRecord logRecord) {
                // Each record is stored as "LEVEL message", which the tests match with startsWith
                // and equals.
                log.add(logRecord.getLevel() + " " + logRecord.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        SERVER = server;
        // The name "Server thread" is what the scheduler test compares thread names against.
        MAIN_THREAD = new Thread(new Runner(server), "Server thread");
        // A daemon, so the JVM can exit even if the server never stops.
        MAIN_THREAD.setDaemon(true);
        MAIN_THREAD.start();
        // Class loading waits up to 10 s for "Done", so every test starts with the plugins already
        // loaded.
        await("the start", () -> log.stream().anyMatch(message -> message.contains("Done")));
    }

    private TestServer() {
    }

    /** Runs the server; not a lambda, which would be a method of this class */
    private static class Runner implements Runnable {
        private final StandInServer server;

        Runner(StandInServer server) {
            this.server = server;
        }

        @Override
        public void run() {
            try {
                server.run();
            } catch (Exception ex) {
                // Runnable cannot throw checked exceptions, so they are rethrown unchecked.
                throw new RuntimeException(ex);
            }
        }
    }

    /** A jar with the entry and the test classes whose names start with the prefix */
    private static void writeJar(File jar, String entry, String classPrefix) throws IOException {
        jar.getParentFile().mkdirs();
        // The compiled test classes are read from the folder that holds this class file, so tests
        // must run from a class folder.
        File classFolder = new File(TestServer.class.getResource(TestServer.class.getSimpleName() + ".class").getPath()).getParentFile();
        String packagePath = TestServer.class.getPackage().getName().replace('.', '/') + "/";
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
            out.putNextEntry(new JarEntry(entry));
            // The prefix match also takes nested and anonymous classes, such as TestServer$Runner.
            for (File classFile : classFolder.listFiles((dir, name) -> name.startsWith(classPrefix) && name.endsWith(".class"))) {
                // Entries go under the package path so that a class loader finds them by their
                // class names.
                out.putNextEntry(new JarEntry(packagePath + classFile.getName()));
                out.write(Files.readAllBytes(classFile.toPath()));
            }
        }
    }

    static <T> T onMain(Callable<T> task) {
        try {
            // The task runs on the server's main thread; get() blocks the caller until it is done
            // and rethrows its failure.
            return SERVER.getScheduler().callSyncMethod(null, task).get();
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /** Types a line on the console; its messages are logged from the returned index on */
    static int console(String line) {
        // The mark is taken before the command runs, so every message the command logs is at or
        // after it.
        int mark = LOG.size();
        onMain(() -> SERVER.dispatchCommand(SERVER.getConsoleSender(), line));
        return mark;
    }

    static void await(String what, BooleanSupplier condition) {
        // Checks every 20 ms and fails the test after 10 s.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("Timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException ex) {
                throw new RuntimeException(ex);
            }
        }
    }

    /** Waits for a message logged after the mark that holds the text */
    static String awaitLog(int mark, String text) {
        await("a log message with " + text, () -> LOG.stream().skip(mark).anyMatch(message -> message.contains(text)));
        // The first matching message after the mark is returned, even if more follow.
        return LOG.stream().skip(mark).filter(message -> message.contains(text)).findFirst().get();
    }

    /** The Plugin that the Haxe plugin Probe was given */
    static Plugin probe() {
        return ProbeGate.plugin;
    }

    /** The server's world, as Probe sees it */
    static World world() {
        // The first world is taken as the server's world.
        return probe().getGame().getWorlds().__get(0);
    }

    /** The Haxe API's view of the stand-in server's player */
    static Player hx(StandInPlayer player) {
        // Players are matched by name; null means the player is not in that world.
        Array<Player> players = world().getPlayers();
        for (int i = 0; i < players.length; i++) {
            if (players.__get(i).getName().equals(player.getName())) {
                return players.__get(i);
            }
        }
        return null;
    }

    static UnchangingThreeDimensional at(double x, double y, double z) {
        return new UnchangingThreeDimensional(x, y, z);
    }

    static Array<String> words(String... words) {
        return new Array<>(words);
    }

    /** The gate of the loaded Haxe plugin with that name */
    static Gate gate(String pluginName) {
        // null when no loaded plugin has that name.
        for (Map.Entry<Gate, PluginAdapter> loaded : HaxePluginHolder.getInstance().getLoadedPlugins().entrySet()) {
            if (loaded.getValue().getName().equals(pluginName)) {
                return loaded.getKey();
            }
        }
        return null;
    }

    /** A Haxe function without arguments */
    static Function task(Runnable body) {
        // Arity 0, so the Haxe runtime calls it through __hx_invoke0_o.
        return new Function(0, 0) {
            @Override
            public Object __hx_invoke0_o() {
                body.run();
                return null;
            }
        };
    }

    /** A Haxe function of two arguments */
    static Function function(BiConsumer<Object, Object> body) {
        // Arity 2; only the two dynamic arguments are passed on, and the float slots are left
        // unused.
        return new Function(2, 0) {
            @Override
            public Object __hx_invoke2_o(double float1, Object dynamic1, double float2, Object dynamic2) {
                body.accept(dynamic1, dynamic2);
                return null;
            }
        };
    }
}
