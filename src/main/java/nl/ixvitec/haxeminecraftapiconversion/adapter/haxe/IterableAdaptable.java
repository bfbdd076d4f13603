/*
 * Contract for collections that Java code fills and then passes to Haxe through adapted().
 */
package nl.ixvitec.haxeminecraftapiconversion.adapter.haxe;

public interface IterableAdaptable<T>{
    void add(T obj);
    Iterable<T> iterable();
    T any();
    boolean isEmpty();
    int count();
    Object adapted();
}
