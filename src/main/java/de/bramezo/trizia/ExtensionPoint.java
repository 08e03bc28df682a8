/*
 * Holds one point's extensions in a live list that callers fill directly.
 */
package de.bramezo.trizia;

import java.util.ArrayList;
import java.util.List;

public class ExtensionPoint
{
    private final List<Extension> extensions = new ArrayList<Extension>();

    public List<Extension> getExtensions()
    {
        return extensions;
    }
}
