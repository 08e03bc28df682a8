package de.bramezo.util;

public class Utilities
{
    /** More than 0 when version b is newer than a, less than 0 when older, 0 when equal. */
    public static int compareVersions(String a, String b)
    {
        // Compared numerically per part, so compareVersions("1.9", "1.10") is positive; missing
        // parts count as 0, so "1" equals "1.0".
        String[] partsA = a.split("\\.");
        String[] partsB = b.split("\\.");
        for(int i=0; i<Math.max(partsA.length, partsB.length); i++)
        {
            int result = Integer.compare(part(partsB, i), part(partsA, i));
            if(result!=0)
            {
                return result;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i)
    {
        // A non-numeric part throws NumberFormatException.
        return i<parts.length ? Integer.parseInt(parts[i]) : 0;
    }
}
