// Stand-in for the host platform (kd.bos): an entity type; its properties are the names set on its objects
// (or added by hand with a display name).
package kd.bos.dataentity.metadata.dynamicobject;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;

public class DynamicObjectType {
    private final String name;
    private final DataEntityPropertyCollection properties = new DataEntityPropertyCollection();

    public DynamicObjectType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The form extending the entity: the entity itself here. */
    public String getExtendName() {
        return name;
    }

    public DataEntityPropertyCollection getProperties() {
        return properties;
    }

    public synchronized void addProperty(IDataEntityProperty property) {
        properties.remove(properties.get(property.getName()));
        properties.add(property);
    }

    /** Registers a property by name (once). */
    public synchronized void registerProperty(String propName) {
        if (!properties.containsKey(propName)) {
            properties.add(new DynamicProperty(propName, new LocaleString(propName)));
        }
    }
}
