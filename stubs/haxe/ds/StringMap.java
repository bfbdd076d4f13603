// Stand-in for the Haxe Java runtime (not served by any registry): the members this project calls.
package haxe.ds;

import haxe.IMap;
import haxe.lang.HxObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class StringMap<T> implements IMap<String, T> {
    private final Map<String, T> entries = new LinkedHashMap<>();

    @Override
    public T get(String key) {
        return entries.get(key);
    }

    public void set(String key, T value) {
        entries.put(key, value);
    }

    @Override
    public Object keys() {
        return new KeyIterator(entries.keySet().iterator());
    }

    /** A Haxe iterator, reached through its hasNext and next fields. */
    public static class KeyIterator extends HxObject {
        private final Iterator<String> keys;

        KeyIterator(Iterator<String> keys) {
            this.keys = keys;
        }

        public boolean hasNext() {
            return keys.hasNext();
        }

        public String next() {
            return keys.next();
        }
    }
}
