/*
 * Wraps a ConcurrentLinkedQueue and keeps its own AtomicInteger count, so size() does not walk the
 * linked nodes the way ConcurrentLinkedQueue.size does. Only add, offer, remove(Object), remove()
 * and poll change the count. addAll, removeAll, retainAll and clear act on the inner queue only
 * and leave the counter as it was. isEmpty and the read methods query the inner queue directly.
 */
package com.bytedance.article.common.dynamiclog;

import java.util.Collection;
import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

public final class CountedQueue<E> implements Queue<E> {
    private ConcurrentLinkedQueue<E> queue = new ConcurrentLinkedQueue<>();
    /**
     * Successful single-element insertions minus successful single-element removals made through
     * this wrapper.
     */
    private AtomicInteger size = new AtomicInteger();

    @Override
    public final int size() {
        return this.size.intValue();
    }

    @Override
    public final boolean isEmpty() {
        // Reads the inner queue rather than the counter, so the result reflects the actual
        // contents.
        return this.queue.isEmpty();
    }

    @Override
    public final boolean contains(Object object) {
        return this.queue.contains(object);
    }

    @Override
    public final Iterator<E> iterator() {
        return this.queue.iterator();
    }

    @Override
    public final Object[] toArray() {
        return this.queue.toArray();
    }

    @Override
    public final <T> T[] toArray(T[] tArr) {
        return this.queue.toArray(tArr);
    }

    @Override
    public final boolean add(E e) {
        // ConcurrentLinkedQueue rejects null with NullPointerException, so the counter is never
        // bumped for a null element.
        boolean added = this.queue.add(e);
        if (added) {
            // The queue and the counter are updated in two separate steps, so a concurrent size()
            // may briefly lag the contents.
            this.size.incrementAndGet();
        }
        return added;
    }

    @Override
    public final boolean remove(Object object) {
        // The counter drops only when an equal element was found and removed.
        boolean removed = this.queue.remove(object);
        if (removed) {
            this.size.decrementAndGet();
        }
        return removed;
    }

    @Override
    public final boolean containsAll(Collection<?> arg1) {
        return this.queue.containsAll(arg1);
    }

    @Override
    @Deprecated
    public final boolean addAll(Collection<? extends E> arg1) {
        return this.queue.addAll(arg1);
    }

    @Override
    @Deprecated
    public final boolean removeAll(Collection<?> arg1) {
        return this.queue.removeAll(arg1);
    }

    @Override
    @Deprecated
    public final boolean retainAll(Collection<?> arg1) {
        return this.queue.retainAll(arg1);
    }

    @Override
    @Deprecated
    public final void clear() {
        this.queue.clear();
    }

    @Override
    public final boolean offer(E e) {
        boolean offered = this.queue.offer(e);
        if (offered) {
            this.size.incrementAndGet();
        }
        return offered;
    }

    @Override
    public final E remove() {
        // On an empty queue this throws NoSuchElementException before the counter is touched.
        E retrieveEntry = this.queue.remove();
        if (retrieveEntry != null) {
            this.size.decrementAndGet();
        }
        return retrieveEntry;
    }

    @Override
    public final E poll() {
        // Null elements cannot be stored, so a null result reliably means nothing was removed and
        // the count stays as it is.
        E pollEntry =  this.queue.poll();
        if (pollEntry != null) {
            this.size.decrementAndGet();
        }
        return pollEntry;
    }

    /**
     * Returns the head of the queue, but does not remove it.
     * The size will not decrease.
     *
     * @return the head of the queue.
     */
    @Override
    public final E element() {
        return this.queue.element();
    }

    @Override
    public final E peek() {
        // Returns null on an empty queue, where element() throws instead.
        return this.queue.peek();
    }

}
