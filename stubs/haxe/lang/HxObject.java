// Stand-in for the Haxe Java runtime (not served by any registry): the members this project calls.
package haxe.lang;

import haxe.root.Array;

/** Base class of Haxe classes; generated classes override these members and fall back on them through super. */
public class HxObject implements IHxObject {
    public Object __hx_getField(String field, boolean throwErrors, boolean isCheck, boolean handleProperties) {
        if (throwErrors) {
            throw new RuntimeException("Field not found: " + field);
        }
        return null;
    }

    public double __hx_getField_f(String field, boolean throwErrors, boolean handleProperties) {
        return Runtime.toDouble(__hx_getField(field, throwErrors, false, handleProperties));
    }

    public Object __hx_setField(String field, Object value, boolean handleProperties) {
        throw new RuntimeException("Cannot set field " + field + " of " + getClass().getName());
    }

    public double __hx_setField_f(String field, double value, boolean handleProperties) {
        __hx_setField(field, value, handleProperties);
        return value;
    }

    /** Fields that the generated class does not handle itself are its public Java methods. */
    @Override
    public Object __hx_invokeField(String field, Object[] dynargs) {
        return Runtime.slowCallField(this, field, dynargs);
    }

    public void __hx_getFields(Array<String> baseArr) {
    }
}
