// Stand-in for the Haxe Java runtime (not served by any registry): the members this project calls.
package haxe.ds;

import haxe.ds._List.ListNode;
import haxe.lang.Function;
import haxe.lang.Runtime;

/** Haxe's linked list: {@code h} is the first node. */
public class List<T> {
    public ListNode<T> h;
    public ListNode<T> q;
    public int length;

    public void add(T item) {
        ListNode<T> node = new ListNode<>(item, null);
        if (h == null) {
            h = node;
        } else {
            q.next = node;
        }
        q = node;
        length++;
    }

    public T first() {
        return h == null ? null : h.item;
    }

    public T last() {
        return q == null ? null : q.item;
    }

    public boolean isEmpty() {
        return h == null;
    }

    public void clear() {
        h = null;
        q = null;
        length = 0;
    }

    /** Removes the first occurrence of the item. */
    public boolean remove(T item) {
        ListNode<T> previous = null;
        for (ListNode<T> node = h; node != null; previous = node, node = node.next) {
            if (node.item == item) {
                if (previous == null) {
                    h = node.next;
                } else {
                    previous.next = node.next;
                }
                if (q == node) {
                    q = previous;
                }
                length--;
                return true;
            }
        }
        return false;
    }

    /** The items for which {@code f} returns true, in a new list. */
    public List<T> filter(Function f) {
        List<T> kept = new List<>();
        for (ListNode<T> node = h; node != null; node = node.next) {
            if (Runtime.toBool(f.__hx_invoke1_o(0.0, node.item))) {
                kept.add(node.item);
            }
        }
        return kept;
    }
}
