// Stand-in for the Haxe Java runtime (not served by any registry): the members this project calls.
package haxe.root;

import java.util.Arrays;

/** Haxe's Array: {@code __a} holds exactly {@code length} elements. */
public class Array<T> {
    public int length;
    public T[] __a;

    @SuppressWarnings("unchecked")
    public Array() {
        this((T[]) new Object[0]);
    }

    public Array(T[] nativeArray) {
        this.__a = nativeArray;
        this.length = nativeArray.length;
    }

    public T __get(int index) {
        return index >= 0 && index < length ? __a[index] : null;
    }

    /** Setting past the end grows the array. */
    public T __set(int index, T value) {
        if (index >= length) {
            __a = Arrays.copyOf(__a, index + 1);
            length = index + 1;
        }
        __a[index] = value;
        return value;
    }

    public int push(T value) {
        __set(length, value);
        return length;
    }

    public String join(String sep) {
        StringBuilder joined = new StringBuilder();
        for (int i = 0; i < length; i++) {
            joined.append(i > 0 ? sep : "").append(Std.string(__a[i]));
        }
        return joined.toString();
    }

    @Override
    public String toString() {
        return "[" + join(",") + "]";
    }
}
