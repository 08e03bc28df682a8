/*
 * Hands out one cached Configuration per properties file, resolving a name to a file in a
 * directory chosen by a system property.
 */
package de.bramezo.configuration;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ConfigurationFactory
{
    private static final ConfigurationFactory INSTANCE = new ConfigurationFactory();

    private final Map<File, Configuration> configurations = new HashMap<File, Configuration>();

    public static ConfigurationFactory getInstance()
    {
        return INSTANCE;
    }

    /** One shared configuration for each file. */
    public synchronized Configuration getConfiguration(String name) throws IOException
    {
        // The directory is read on each call and defaults to the working directory: name
        // "application" with the property unset gives ./application.properties.
        File file = new File(System.getProperty("de.bramezo.configuration.dir", "."), name+".properties");
        Configuration config = configurations.get(file);
        if(config==null)
        {
            config = new Configuration(file);
            configurations.put(file, config);
        }
        return config;
    }
}
