package com.bytedance.frameworks.core.logstore.internal.appender;

import com.bytedance.frameworks.core.logstore.internal.PatternLayout;
import com.bytedance.frameworks.core.logstore.internal.entity.LoggingEvent;
import com.bytedance.frameworks.core.logstore.internal.filter.Filter;

/**
 * 日志输出实现基础类
 */
public abstract class BaseAppender implements Appender {

  protected PatternLayout layout;
  protected String name;
  /**
   * While true, doAppend drops every event and finalize does not call close again.
   */
  protected boolean closed = false;

  protected Filter headFilter;
  protected Filter tailFilter;

  /**
   * Adds a {@link Filter} to the end of the chain.
   *
   * <p>The caller of this method is responsible for setting the options of the
   * filter before calling this method.</p>
   *
   * <p>The {@link Filter#decide(LoggingEvent)}
   * method of the filter is executed when a {@link #doAppend} request is
   * processed.</p>
   *
   * @param newFilter A {@link Filter} to add to the chain.
   */
  public void addFilter(Filter newFilter) {
    if (headFilter == null) {
      // A single filter is both head and tail, so later filters can be linked at the tail without
      // walking the chain.
      headFilter = tailFilter = newFilter;
    } else {
      // Relies on tailFilter being set whenever headFilter is; clearFilters resets both together.
      tailFilter.setNext(newFilter);
      tailFilter = newFilter;
    }
  }

  public void clearFilters(){
    // Both ends must be cleared together, or addFilter would link new filters onto a stale tail.
    this.tailFilter = null;
    this.headFilter = null;
  }

  @Override
  public void finalize() { 
    // Closes an appender that was dropped without being closed.
    if(closed) {
      return;
    }
    
    close();
  }

  /**
   * Returns the head Filter.  The Filters are organized in a linked list
   * and so all Filters on this Appender are available through the result.
   */
  public Filter getFilter() {
    return headFilter;
  }

  final public String getName() {
    return this.name;
  }


  /**
   * Log in <code>Appender</code> specific way.
   */
  public synchronized void  doAppend(LoggingEvent event) {
    
    if(closed) {
      return;
    }

    Filter f = this.headFilter;

    // -1 denies the event, 1 accepts it, 0 defers to the next filter
    FILTER_LOOP:
    while (f != null) {
      switch (f.decide(event)) {
        case -1: return;
        // An accepting filter skips the rest of the chain; a chain of only neutral answers also
        // reaches append.
        case 1: break FILTER_LOOP;
        case 0: f = f.getNext();
      }
    }

    append(event);
  }
  

  public void setName(String name) {
    this.name = name;
  }

  /**
   * Runs under this appender's lock, only after no filter denied the event.
   */
  protected abstract void append(LoggingEvent loggingEvent);

}
