// Stand-in for the host platform (kd.bos): entity metadata, answered from the in-memory store's types.
package kd.bos.entity;

import kd.bos.orm.MemoryStore;

public class EntityMetadataCache {
    public static MainEntityType getDataEntityType(String entityName) {
        return MemoryStore.type(entityName);
    }
}
