/*
 * Pairs a plugin with one extension element from its XML, giving callers both the owner and the
 * element.
 */
package de.bramezo.trizia;

public class Extension
{
    private final Plugin plugin;
    private final Element xml;

    public Extension(Plugin plugin, Element xml)
    {
        this.plugin = plugin;
        this.xml = xml;
    }

    public Plugin getPlugin()
    {
        return plugin;
    }

    public Element getXml()
    {
        return xml;
    }
}
