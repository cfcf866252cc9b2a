// Stand-in for the host platform (kd.bos): the data model of a form, over the data entity it edits.
package kd.bos.entity.datamodel;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

public class IDataModel {
    private final DynamicObject dataEntity;

    public IDataModel(DynamicObject dataEntity) {
        this.dataEntity = dataEntity;
    }

    public DynamicObject getDataEntity() {
        return dataEntity;
    }

    public DynamicObjectType getDataEntityType() {
        return dataEntity.getDataEntityType();
    }

    public IDataEntityProperty getProperty(String name) {
        return getDataEntityType().getProperties().get(name);
    }

    public Object getValue(String name) {
        return dataEntity.get(name);
    }
}
