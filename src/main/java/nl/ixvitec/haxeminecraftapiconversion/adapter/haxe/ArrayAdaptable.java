/*
 * Wraps a Haxe runtime Array so Java code can fill, count, index and iterate it through the
 * IterableAdaptable contract. adapted() hands that same array on to Haxe-side code.
 */
package nl.ixvitec.haxeminecraftapiconversion.adapter.haxe;

import haxe.root.Array;

import java.util.Arrays;

public class ArrayAdaptable<T> implements IterableAdaptable<T>{

    /**
     * Callers get this array itself through adapted(), so pushes made on either side show up on
     * the other.
     */
    private final Array<T> hxArray;

    public ArrayAdaptable(Array<T> hxArray){
        this.hxArray = hxArray;
    }

    public ArrayAdaptable(T[] array){
        Array<T> hxArray = new Array<>();

        for (int i = 0; i < array.length; i++) {
            // Fills index by index starting at 0, so the Haxe array ends up with the same order
            // and length as the Java array.
            hxArray.__set(i, array[i]);
        }

        this.hxArray = hxArray;
    }

    public ArrayAdaptable(){
        this.hxArray = new Array<>();
    }

    public void add(T obj) {
        hxArray.push(obj);
    }

    @Override
    public Iterable<T> iterable() {
        // Iterates over the copy that asNative makes, so adds made later are not seen by an
        // iteration that has already started.
        return Arrays.asList(asNative());
    }

    @Override
    public boolean isEmpty() {
        return (count() < 1);
    }

    @Override
    public int count() {
        return hxArray.length;
    }

    @Override
    public Array<T> adapted() {
        return this.hxArray;
    }

    @Override
    public T any() {
        if(!isEmpty()){
            return this.hxArray.__get(0);
        }else{
            return null;
        }
    }

    public T at(int index) {
        // An index at or past count() gives null instead of an element.
        if(index < count()){
            return this.hxArray.__get(index);
        }else{
            return null;
        }
    }

    public T[] asNative() {
        return Arrays.copyOf(this.hxArray.__a, this.hxArray.length);
    }
}
