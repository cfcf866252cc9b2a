// Stand-in for the host platform (kd.bos): an amount property with its scale and precision.
package kd.bos.entity.property;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;

public class AmountProp extends DynamicProperty {
    private final int scale;
    private final int precision;

    public AmountProp(String name, LocaleString displayName, int scale, int precision) {
        super(name, displayName);
        this.scale = scale;
        this.precision = precision;
    }

    public int getScale() {
        return scale;
    }

    public int getPrecision() {
        return precision;
    }
}
