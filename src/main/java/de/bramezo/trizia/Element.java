/*
 * Wraps a DOM element and answers XPath queries evaluated relative to it.
 */
package de.bramezo.trizia;

import org.w3c.dom.NodeList;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;
import java.util.ArrayList;
import java.util.List;

public class Element
{
    private final org.w3c.dom.Element element;

    public Element(org.w3c.dom.Element element)
    {
        this.element = element;
    }

    public String getAttribute(String name)
    {
        return element.getAttribute(name);
    }

    public List<Element> getChildsByName(String name) throws Exception
    {
        // The name is evaluated as an XPath relative path, so "extension" selects direct child
        // elements of that name.
        return selectElements(name);
    }

    public Element selectSingleElement(String path) throws Exception
    {
        List<Element> elements = selectElements(path);
        // Returns null rather than throwing when nothing matches.
        return elements.isEmpty() ? null : elements.get(0);
    }

    public List<Element> selectElements(String path) throws Exception
    {
        NodeList nodes = (NodeList)XPathFactory.newInstance().newXPath().evaluate(path, element, XPathConstants.NODESET);
        List<Element> elements = new ArrayList<Element>();
        for(int i=0; i<nodes.getLength(); i++)
        {
            // Every matched node must be an element; a path matching text or attribute nodes fails
            // on this cast.
            elements.add(new Element((org.w3c.dom.Element)nodes.item(i)));
        }
        return elements;
    }
}
