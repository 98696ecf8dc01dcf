/*
 * A Queue that delegates to a ConcurrentLinkedQueue and keeps its own AtomicInteger element count.
 * size() reads that counter instead of asking the linked queue, which would have to walk all its
 * nodes. Only the single-element add, offer, remove and poll methods adjust the counter, and each
 * does so only when the underlying call actually inserted or removed an element. The remaining
 * queries go straight to the wrapped queue. Because the element change and the counter change are
 * two separate steps, a concurrent reader can briefly see a size that is one off. DYLogClient
 * checks size() on every sampled background trace, where a constant-time count matters.
 */
package com.bytedance.article.common.monitor.dynamiclog;

import java.util.Collection;
import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class ConcurrentQueue<E> implements Queue<E> {
    private ConcurrentLinkedQueue<E> concurrentLinkedQueue;
    private AtomicInteger size;

    public ConcurrentQueue() {
        concurrentLinkedQueue = new ConcurrentLinkedQueue<E>();
        size = new AtomicInteger();
    }

    @Override
    public int size() {
        return size.intValue();
    }

    @Override
    public boolean isEmpty() {
        // Answers from the wrapped queue rather than the counter, so it reflects the elements
        // actually present.
        return concurrentLinkedQueue.isEmpty();
    }

    @Override
    public boolean contains(Object object) {
        return concurrentLinkedQueue.contains(object);
    }

    @Override
    public Iterator<E> iterator() {
        return concurrentLinkedQueue.iterator();
    }

    @Override
    public Object[] toArray() {
        return concurrentLinkedQueue.toArray();
    }

    @Override
    public <T> T[] toArray(T[] contents) {
        return concurrentLinkedQueue.toArray(contents);
    }

    @Override
    public boolean add(E object) {
        // A ConcurrentLinkedQueue rejects null by throwing, so the counter is untouched in that
        // case.
        boolean flag = concurrentLinkedQueue.add(object);
        if (flag) {
            size.incrementAndGet();
        }
        return flag;
    }

    @Override
    public boolean remove(Object object) {
        boolean flag = concurrentLinkedQueue.remove(object);
        if (flag) {
            size.decrementAndGet();
        }
        return flag;
    }

    @Override
    public boolean containsAll(Collection<?> collection) {
        return concurrentLinkedQueue.containsAll(collection);
    }

    @Override
    @Deprecated
    public boolean addAll(Collection<? extends E> collection) {
        return concurrentLinkedQueue.addAll(collection);
    }

    @Override
    @Deprecated
    public boolean removeAll(Collection<?> collection) {
        return concurrentLinkedQueue.removeAll(collection);
    }

    @Override
    @Deprecated
    public boolean retainAll(Collection<?> collection) {
        return concurrentLinkedQueue.retainAll(collection);
    }

    @Override
    @Deprecated
    public void clear() {
        concurrentLinkedQueue.clear();
    }

    @Override
    public boolean offer(E e) {
        boolean flag = concurrentLinkedQueue.offer(e);
        if (flag) {
            size.incrementAndGet();
        }
        return flag;
    }

    @Override
    public E remove(){
        // On an empty queue this throws NoSuchElementException before the counter is reached.
        E result = concurrentLinkedQueue.remove();
        if (result != null) {
            size.decrementAndGet();
        }
        return result;
    }

    @Override
    public E poll() {
        // Returns null when the queue is empty; the check keeps the counter from going negative.
        E result = concurrentLinkedQueue.poll();
        if (result != null) {
            size.decrementAndGet();
        }
        return result;
    }

    @Override
    public E element() {
        return concurrentLinkedQueue.element();
    }

    @Override
    public E peek() {
        return concurrentLinkedQueue.peek();
    }

}
