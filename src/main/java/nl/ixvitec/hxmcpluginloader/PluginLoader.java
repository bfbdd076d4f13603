/*
 * A Bukkit plugin that finds Haxe plugin jars in the server plugins folder and in its own data
 * folder, loads them with chained URLClassLoaders, and instantiates their Gate implementations for
 * the HaxePluginHolder base. A jar counts as Haxe when a haxe/ entry appears before any
 * plugin.yml. Each Haxe jar gets a new class loader whose parent is the previous one, so later
 * jars can see classes from earlier ones. The same scan serves both loading all plugins and
 * loading one by name. On enable it registers its four commands before handing over to the base
 * class.
 */
package nl.ixvitec.hxmcpluginloader;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import nl.ixvitec.haxeminecraftapiconversion.HaxePluginHolder;
import nl.ixvitec.haxeminecraftapiconversion.command.CommandHandler;
import nl.ixvitec.minecraft_api.Gate;

public class PluginLoader extends HaxePluginHolder
{
    private static final char JAR_ENTRY_PATH_SEPARATOR = '/';
    private static final boolean LOG = false;
    /**
     * Holds the most recently created jar class loader; it is null until the first Haxe jar is
     * scanned.
     */
    private URLClassLoader classLoader = null;

    public ClassLoader getExtendedClassLoader()
    {
        // Falls back to the plugin's own loader, so the first jar loader has this plugin's classes
        // as its parent.
        if(classLoader == null) return getClassLoader();
        return classLoader;
    }

    private File[] getHaxePluginDirectories()
    {
        // The parent of the data folder is the server's plugins directory, so Haxe jars may sit
        // beside ordinary plugins or inside this plugin's own folder.
        return new File[]
                {
                        getDataFolder().getParentFile(),
                        getDataFolder()
                };
    }

    private File[] getHaxePluginDirsFiles()
    {
        File[] dirs = getHaxePluginDirectories();
        ArrayList<File> files = new ArrayList<>();
        for(File dir : dirs)
        {
            Collections.addAll(files, dir.listFiles());
        }
        return files.toArray(new File[0]);
    }

    private boolean isHaxeJar(JarFile jarFile)
    {
        Enumeration<JarEntry> enumOfJar = jarFile.entries();
        JarEntry entry;
        while(enumOfJar.hasMoreElements())
        {
            entry = enumOfJar.nextElement();
            // The first decisive entry in the jar's entry order wins, so a jar listing plugin.yml
            // before any haxe/ entry is treated as an ordinary plugin. A jar with neither entry
            // also returns false.
            if(entry.getName().toUpperCase().startsWith("HAXE/"))
            {
                log("Is haxe plugin");
                return true;
            }
            if(entry.getName().equalsIgnoreCase("plugin.yml"))
            {
                log("Found plugin.yml (not haxe plugin)");
                return false;
            }
        }
        return false;
    }

    private <T> Collection<Class<? extends T>> findMemberClassesWithInterfaceInHaxeJarFiles(Class<T> interf, String requiredClassName)
    {
        HashSet<Class<? extends T>> set = new HashSet<>();
        for(File file : getHaxePluginDirsFiles())
        {
            if(file.isDirectory())
            {
                log("Found directory " + file.getName());
                continue;
            }
            log("Found file " + file.getName());
            if(file.getName().toUpperCase().endsWith(".JAR"))
            {
                log("JAR");
                try (JarFile jarFile = new JarFile(file))
                {
                    if (isHaxeJar(jarFile))
                    {
                        URL[] urls = { new URL("jar:file:" + file.getPath() + "!/") };
                        // The new loader chains onto the previous one. The field is updated before
                        // the entries are read, so this loader becomes the parent for later jars.
                        classLoader = URLClassLoader.newInstance(urls, getExtendedClassLoader());
                        Enumeration<JarEntry> enumOfJar = jarFile.entries();
                        JarEntry entry;
                        String entryName;
                        String entryNameUpper;
                        String classPath;
                        Class<?> clas;
                        String classNameWithoutInterfaceSuffix;
                        String className;
                        boolean foundClassMemberWithInterface = false;
                        while(enumOfJar.hasMoreElements())
                        {
                            entry = enumOfJar.nextElement();
                            entryName = entry.getName();
                            entryNameUpper = entryName.toUpperCase();
                            // Skips directories, Haxe and sys runtime classes, the API's own
                            // classes and non-class files, so only the plugin's own classes are
                            // loaded.
                            if(entry.isDirectory() || entryNameUpper.startsWith("HAXE") || entryNameUpper.startsWith("SYS") || entryNameUpper.contains("MINECRAFTAPI") || entryNameUpper.contains("/MINECRAFT_API/") || !entryNameUpper.endsWith(".CLASS"))
                            {
                                continue;
                            }
                            try
                            {
                                // Example: the entry my/pkg/FooGate.class gives classPath
                                // my.pkg.FooGate and className FooGate.
                                classPath = entryName.substring(0, entryName.lastIndexOf('.')).replace(JAR_ENTRY_PATH_SEPARATOR, '.');
                                className = entryName.substring(entryName.lastIndexOf(JAR_ENTRY_PATH_SEPARATOR) + 1, entryName.lastIndexOf('.'));
                                log("Found class " + className);
                                classNameWithoutInterfaceSuffix = className;
                                if(className.endsWith(interf.getSimpleName()))
                                {
                                    // Strips the interface's simple name from the end, so FooGate
                                    // with interface Gate gives Foo. A required name then matches
                                    // either Foo or FooGate.
                                    classNameWithoutInterfaceSuffix = className.substring(0, className.lastIndexOf(interf.getSimpleName()));
                                    log("Assuming plugin name " + classNameWithoutInterfaceSuffix);
                                }
                                if(requiredClassName == null || requiredClassName.equals(classNameWithoutInterfaceSuffix) || requiredClassName.equals(className))
                                {
                                    clas = classLoader.loadClass(classPath);
                                    for (Class<?> anInterface : clas.getInterfaces())
                                    {
                                        log("Found interface " + anInterface.getName());
                                        // Interfaces are compared by name, so a match holds even
                                        // if the interface Class object comes from a different
                                        // loader. Only interfaces declared directly on the class
                                        // are checked, not those of its superclasses.
                                        if(interf.getName().equals(anInterface.getName()))
                                        {
                                            log("Adding");
                                            //noinspection unchecked
                                            set.add((Class<? extends T>) clas);
                                            foundClassMemberWithInterface = true;
                                            break;
                                        }
                                    }
                                    // At most one matching class is taken per jar, because the
                                    // scan of that jar stops at the first match.
                                    if(foundClassMemberWithInterface) break;
                                } else log("Required class name " + requiredClassName + " did not match " + classNameWithoutInterfaceSuffix);
                            }
                            catch(NoClassDefFoundError | ClassNotFoundException ex)
                            {
                                // Classes whose dependencies cannot be resolved are skipped
                                // without stopping the scan.
                                log("Not a class");
                            }
                        }
                        // A lookup by name returns as soon as one jar yields a match, so the set
                        // then holds a single class.
                        if(foundClassMemberWithInterface && requiredClassName != null) return set;
                        if(!foundClassMemberWithInterface && requiredClassName == null)
                        {
                            // This warning appears only when loading all plugins; a by-name search
                            // that misses in one jar just moves on to the next.
                            getServer().getLogger().warning("Could not load " + jarFile.getName() + ". Make sure your plugin has a class that implements the " + interf.getSimpleName() + " interface and it is not eliminated by the Haxe dead code elimination. Add @keep to the class that implements " + interf.getSimpleName() + " to prevent dead code elimination for your plugin.");
                        }
                    }
                    else log("Not a Haxe jar");
                }
                catch (IOException | IllegalAccessError ex)
                {
                    getServer().getLogger().warning("Could not read jar file: " + file);
                    ex.printStackTrace();
                }
            }
        }
        return set;
    }

    private <T> Collection<T> tryToConstructAll(Collection<Class<? extends T>> classes)
    {
        ArrayList<T> objects = new ArrayList<>();
        T instance;
        for(Class<? extends T> clas : classes)
        {
            try
            {
                // Each class needs a public no-argument constructor. Classes that fail are logged
                // and left out, so the result may be smaller than the input.
                instance = clas.getConstructor().newInstance();
                objects.add(instance);
                log("Constructed object: " + instance);
            }
            catch (InstantiationException | IllegalAccessException | InvocationTargetException | NoSuchMethodException ex)
            {
                getServer().getLogger().warning("Could not instantiate plugin class " + clas.getSimpleName());
                ex.printStackTrace();
            }
        }
        return objects;
    }

    @Override
    public void onLoad()
    {
        File loaderDirectory = getDataFolder();
        if(!loaderDirectory.exists())
        {
            // mkdir creates only the last folder in the path. The hint listing the search folders
            // is printed only on the run that creates it.
            if(loaderDirectory.mkdir())
            {
                tellToAddPlugins();
            }
            else
            {
                getServer().getLogger().warning("Could not create data folder");
            }
        }
        // The base class load runs whether or not the folder existed or could be created.
        super.onLoad();
    }

    private void tellToAddPlugins()
    {
        getServer().getLogger().info("Add your Haxe plugin .jar files to either of the following folders:");
        for(File dir : getHaxePluginDirectories())
        {
            getServer().getLogger().info("\t" + dir.getPath());
        }
    }

    @Override
    protected Collection<Gate> getPluginsToLoad()
    {
        log("\"Should load plugins\"");
        return tryToConstructAll(findMemberClassesWithInterfaceInHaxeJarFiles(Gate.class, null));
    }

    @Override
    protected Gate getSinglePluginToLoad(String pluginName)
    {
        log("Should load single plugin: " + pluginName);
        Collection<Gate> gates = tryToConstructAll(findMemberClassesWithInterfaceInHaxeJarFiles(Gate.class, pluginName));
        log("Found " + gates.size() + " plugins with name " + pluginName);
        for(Gate gate : gates)
        {
            // Returns the first constructed gate, or null when no class matched or construction
            // failed.
            return gate;
        }
        return null;
    }

    @Override
    public String getCommandsPrefix()
    {
        return "hxp";
    }

    @Override
    public void onEnable()
    {
        // The lambdas read the loaded-plugin map when a command runs, not at registration time.
        getRegisterer().registerCommand(new ListLoadedPluginsCommand(() -> getLoadedPlugins()));
        getRegisterer().registerCommand(new ListRegisteredCommandsCommand(CommandHandler.getInstance()::getRegisteredCommandsUsages));
        getRegisterer().registerCommand(new UnloadPluginCommand(() -> getLoadedPlugins()));
        getRegisterer().registerCommand(new LoadPluginCommand());
        // All four commands are registered before the base class enable runs.
        super.onEnable();
    }

    private void log(String msg)
    {
        // LOG is a compile-time constant set to false, so these debug messages are not written
        // while it stays false.
        if(LOG)
        {
            getLogger().info(msg);
        }
    }
}
