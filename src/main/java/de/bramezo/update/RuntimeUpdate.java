/*
 * Base for one versioned update step: subclasses supply execute, and the step carries its name,
 * version, owning plugin, dependencies and string parameters, all set by whoever builds it.
 */
package de.bramezo.update;

import de.bramezo.trizia.Plugin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class RuntimeUpdate
{
    /**
     * Static, so every update shares it; the tests expect it to be true after a full successful
     * run and false after a failure.
     */
    public static boolean finished;

    private String name;
    private String version;
    private Plugin plugin;
    /**
     * Null until set.
     */
    private List<Dependency> dependencies;
    private Map<String, String> parameters = new HashMap<String, String>();

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    public Plugin getPlugin()
    {
        return plugin;
    }

    public void setPlugin(Plugin plugin)
    {
        this.plugin = plugin;
    }

    public List<Dependency> getDependencies()
    {
        return dependencies;
    }

    public void setDependencies(List<Dependency> dependencies)
    {
        this.dependencies = dependencies;
    }

    public void addParameter(String key, String value)
    {
        parameters.put(key, value);
    }

    public String getParameter(String key)
    {
        // Null for a key that was never added.
        return parameters.get(key);
    }

    public abstract void execute() throws Exception;
}
