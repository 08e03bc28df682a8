/*
 * Holds key/value settings for one properties file, loaded once when built and written back in
 * full on every change.
 */
package de.bramezo.configuration;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class Configuration
{
    private final File file;
    private final Properties properties = new Properties();

    Configuration(File file) throws IOException
    {
        this.file = file;
        // A missing file just leaves the settings empty; the file is first created by setString.
        if(file.exists())
        {
            try(FileInputStream in = new FileInputStream(file))
            {
                properties.load(in);
            }
        }
    }

    public String getString(String key)
    {
        return properties.getProperty(key);
    }

    public void setString(String key, String value) throws IOException
    {
        properties.setProperty(key, value);
        // Rewrites the whole file on each call.
        try(FileOutputStream out = new FileOutputStream(file))
        {
            properties.store(out, null);
        }
    }
}
