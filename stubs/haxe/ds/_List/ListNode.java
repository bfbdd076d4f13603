// Stand-in for the Haxe Java runtime (not served by any registry): the members this project calls.
package haxe.ds._List;

public class ListNode<T> {
    public T item;
    public ListNode<T> next;

    public ListNode(T item, ListNode<T> next) {
        this.item = item;
        this.next = next;
    }
}
