/*
 * Identifies a plugin by the id read from its XML root.
 */
package de.bramezo.trizia;

public class Plugin
{
    private final String id;

    public Plugin(String id)
    {
        this.id = id;
    }

    public String getId()
    {
        return id;
    }
}
