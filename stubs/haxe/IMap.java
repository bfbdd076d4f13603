// Stand-in for the Haxe Java runtime (not served by any registry): the members this project calls.
package haxe;

public interface IMap<K, V> {
    V get(K key);

    /** A Haxe iterator over the keys: an object with hasNext() and next(). */
    Object keys();
}
