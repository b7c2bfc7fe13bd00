package property;

import shared.Property;

/** Keeps the value of a property. */
public interface ReadWriteDelegate {
    Object getValue(Object thisObj, Property<?> property);

    void setValue(Object thisObj, Property<?> property, Object value);
}
