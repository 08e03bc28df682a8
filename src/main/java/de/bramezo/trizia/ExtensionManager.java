/*
 * Scans every plugin.xml visible to the class loader and gathers, under one ExtensionPoint, each
 * extension element whose point attribute equals the requested id.
 */
package de.bramezo.trizia;

import javax.xml.parsers.DocumentBuilderFactory;
import java.net.URL;
import java.util.Enumeration;

public class ExtensionManager
{
    public static ExtensionPoint getExtensionPoint(String id) throws Exception
    {
        ExtensionPoint point = null;
        Enumeration<URL> urls = ExtensionManager.class.getClassLoader().getResources("plugin.xml");
        while(urls.hasMoreElements())
        {
            Element root = new Element(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(urls.nextElement().toString()).getDocumentElement());
            // Each file gets one Plugin from its root id attribute, and all of that file's
            // extensions share it.
            Plugin plugin = new Plugin(root.getAttribute("id"));
            for(Element xml: root.getChildsByName("extension"))
            {
                if(xml.getAttribute("point").equals(id))
                {
                    if(point==null)
                    {
                        point = new ExtensionPoint();
                    }
                    point.getExtensions().add(new Extension(plugin, xml));
                }
            }
        }
        // Null, not an empty point, when no file declares a matching extension.
        return point;
    }
}
