/*
 * Checks that UpdateManager runs the Step updates in version and dependency order, records each
 * finished version in application.properties under runtimeUpdate.<name>.currentVersion, skips
 * versions already recorded, and stops at a failing step without recording it.
 */
package de.bramezo.update;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import static org.junit.Assert.*;

public class UpdateManagerTest
{
    /**
     * Static so every Step instance reports into the same list, in run order.
     */
    static final List<String> RUN = new ArrayList<String>();
    static String failing;

    public static class Step extends RuntimeUpdate
    {
        public void execute()
        {
            String step = getName()+" "+getVersion();
            // Throws for the one step named by failing, so a test can stop a run partway.
            if(step.equals(failing))
            {
                throw new IllegalStateException(step);
            }
            RUN.add(step+" "+getParameter("table"));
        }
    }

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Before
    public void setUp()
    {
        // Points ConfigurationFactory at this test's own temporary folder; since the factory
        // caches by File, the new folder path yields fresh, empty configurations rather than ones
        // from an earlier test.
        System.setProperty("de.bramezo.configuration.dir", dir.getRoot().getPath());
        RUN.clear();
        failing = null;
        RuntimeUpdate.finished = false;
    }

    private String stored(String name) throws Exception
    {
        Properties properties = new Properties();
        try(FileReader reader = new FileReader(new File(dir.getRoot(), "application.properties")))
        {
            properties.load(reader);
        }
        return properties.getProperty("runtimeUpdate."+name+".currentVersion");
    }

    @Test
    public void runsUpdatesOnceAfterTheirDependencies() throws Exception
    {
        new UpdateManager().runtimeUpdate();
        // The expected order puts 1.10 after 1.9, so versions must compare part by part as numbers
        // (10 > 9), not as text.
        assertEquals(Arrays.asList("app 1.9 null", "app 1.10 null", "app 2.0 null", "data 1.0 users"), RUN);
        assertEquals("2.0", stored("app"));
        assertEquals("1.0", stored("data"));
        assertTrue(RuntimeUpdate.finished);
        RUN.clear();
        new UpdateManager().runtimeUpdate();
        assertTrue(RUN.isEmpty());
    }

    @Test
    public void runsOnlyVersionsNewerThanTheStoredOne() throws Exception
    {
        try(FileWriter writer = new FileWriter(new File(dir.getRoot(), "application.properties")))
        {
            writer.write("runtimeUpdate.app.currentVersion=1.9\nruntimeUpdate.data.currentVersion=1.0\n");
        }
        new UpdateManager().runtimeUpdate();
        assertEquals(Arrays.asList("app 1.10 null", "app 2.0 null"), RUN);
    }

    @Test
    public void failedUpdateIsNotStoredAndRunsAgain() throws Exception
    {
        failing = "app 2.0";
        // Step 2.0 throws after 1.9 and 1.10 succeed, so 1.10 is the last stored version and the
        // rerun starts again at 2.0.
        Exception e = assertThrows(IllegalStateException.class, () -> new UpdateManager().runtimeUpdate());
        assertEquals("app 2.0", e.getMessage());
        assertEquals("1.10", stored("app"));
        assertFalse(RuntimeUpdate.finished);
        failing = null;
        RUN.clear();
        new UpdateManager().runtimeUpdate();
        assertEquals(Arrays.asList("app 2.0 null", "data 1.0 users"), RUN);
    }
}
