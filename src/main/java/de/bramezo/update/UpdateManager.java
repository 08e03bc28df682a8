/*
 * Finds runtime updates contributed to the "de.bramezo.update.runtime" extension point and keeps
 * those that the version recorded in the "application" configuration calls for. It then runs them
 * so that matching dependencies execute first. The public runtimeUpdate builds a pending list from
 * each extension's updates XML, then keeps handing the first entry to the private recursive
 * runtimeUpdate. That method removes each executed update from the shared list and writes its
 * version back to the configuration.
 */
package de.bramezo.update;

import de.bramezo.configuration.Configuration;
import de.bramezo.configuration.ConfigurationFactory;
import de.bramezo.log.Log;
import de.bramezo.trizia.Element;
import de.bramezo.trizia.Extension;
import de.bramezo.trizia.ExtensionManager;
import de.bramezo.trizia.ExtensionPoint;
import de.bramezo.util.Utilities;

import java.util.ArrayList;
import java.util.List;

public class UpdateManager
{
    private static final Log LOG = Log.getLogger(UpdateManager.class);

    public void runtimeUpdate() throws Exception
    {
        Configuration config = ConfigurationFactory.getInstance().getConfiguration("application");
        List<RuntimeUpdate> runtimeUpdates = new ArrayList<RuntimeUpdate>();
        ExtensionPoint point = ExtensionManager.getExtensionPoint("de.bramezo.update.runtime");
        if(point!=null)
        {
            List<Extension> extensions = point.getExtensions();
            // These hold the name and version of the previous update element and are not reset
            // between extensions, so the chain continues across extensions whose updates root has
            // the same id.
            String lastId = "";
            String lastVersion = "";
            for(Extension extension: extensions)
            {
                Element root = extension.getXml().selectSingleElement("updates");
                List<Element> updates = root.getChildsByName("update");
                for(int i=0; i<updates.size(); i++)
                {
                    Element el = updates.get(i);
                    // The class must be a RuntimeUpdate with an accessible no-argument
                    // constructor; any failure here propagates and aborts the whole run.
                    Class updateClass = Class.forName(el.getAttribute("class"));
                    RuntimeUpdate update = (RuntimeUpdate)updateClass.newInstance();
                    update.setVersion(el.getAttribute("version"));
                    // The name comes from the root's id, so all updates of one extension share a
                    // name and one configuration key.
                    update.setName(root.getAttribute("id"));
                    String currentVersion = config.getString("runtimeUpdate."+update.getName()+".currentVersion");
                    // An update is pending when no version is recorded yet or when compareVersions
                    // of the recorded version against this update's version is positive.
                    if(currentVersion==null || Utilities.compareVersions(currentVersion, update.getVersion())>0)
                    {
                        runtimeUpdates.add(update);
                        update.setPlugin(extension.getPlugin());
                        Element depsElement = el.selectSingleElement("dependencies");
                        if(depsElement==null) 
                        {
                            // Dependencies declared on the updates root act as a default for every
                            // update element without its own.
                            depsElement = root.selectSingleElement("dependencies");
                        }
                        List<Dependency> deps = new ArrayList<Dependency>();
                        if(depsElement!=null) 
                        {
                            List<Element> depElements = depsElement.getChildsByName("dependency");
                            for(int x=0;x<depElements.size();x++)
                            {
                                Element element = depElements.get(x);
                                Dependency dependency = new Dependency();
                                dependency.setPluginId(element.getAttribute("pluginId"));
                                dependency.setVersion(element.getAttribute("version"));
                                deps.add(dependency);
                            }
                        }
                        // An update depends on the preceding update of the same name
                        if(lastId.equals(update.getName()))
                        {
                            // For example, with root id core listing versions 1.0 then 1.1,
                            // version 1.1 gets a dependency with plugin id core and version 1.0.
                            Dependency dependency = new Dependency();
                            dependency.setPluginId(lastId);
                            dependency.setVersion(lastVersion);
                            deps.add(dependency);
                        }
                        update.setDependencies(deps);
                        List<Element> elements = el.selectElements("parameters/parameter");
                        for(Element element : elements)
                        {
                            update.addParameter(element.getAttribute("key"),  element.getAttribute("value"));
                        }
                    }
                    // This runs for skipped updates too, so a pending update can depend on one
                    // that was not queued.
                    lastId = update.getName();
                    lastVersion = update.getVersion();
                }
            }
        }
        // Each call removes its update, so the loop ends; an exception from execute propagates and
        // stops it.
        while(!runtimeUpdates.isEmpty())
        {
            RuntimeUpdate runtimeUpdate = runtimeUpdates.get(0);
            runtimeUpdate(runtimeUpdate, runtimeUpdates);
        }
        // The static flag is reached only when every pending update ran without throwing.
        RuntimeUpdate.finished = true;
    }
    
    private void runtimeUpdate(RuntimeUpdate runtimeUpdate, List<RuntimeUpdate> runtimeUpdates) throws Exception
    {
        Configuration config = ConfigurationFactory.getInstance().getConfiguration("application");
        List<Dependency> deps = runtimeUpdate.getDependencies();
        if(deps!=null)
        {
            for(Dependency dep: deps)
            {
                // The copy is needed because the recursive calls remove entries from
                // runtimeUpdates while this loop iterates.
                List<RuntimeUpdate> rus = new ArrayList<>(runtimeUpdates);
                for(int i=0; i<rus.size(); i++)
                {
                    RuntimeUpdate ru = rus.get(i);
                    if(ru.getPlugin().getId().equals(dep.getPluginId()))
                    {
                        // Only a pending update whose plugin id matches and whose version compares
                        // as exactly equal runs first.
                        if(Utilities.compareVersions(ru.getVersion(), dep.getVersion())==0)
                        {
                            runtimeUpdate(ru, runtimeUpdates);
                        }
                    }
                }
            }
        }
        runtimeUpdate.execute();
        runtimeUpdates.remove(runtimeUpdate);
        // The version is recorded only after execute returns, so a failed update stays unrecorded.
        config.setString("runtimeUpdate."+runtimeUpdate.getName()+".currentVersion", runtimeUpdate.getVersion());
    }
}
