package com.bytedance.frameworks.core.logstore.internal.appender;

import com.bytedance.frameworks.core.logstore.internal.entity.LoggingEvent;
import com.bytedance.frameworks.core.logstore.internal.filter.Filter;

/**
 * 日志写入抽象接口
 */
public interface Appender {

  /**
   * Logger.getAppender finds appenders by this name and returns null when asked for a null name.
   */
  public String getName();
  
  public void setName(String name);

  /**
   * 关闭应用套件
   */
  public void close();

  /**
   * 写入实际记录
   */
  public void doAppend(LoggingEvent loggingEvent);
  
  /**
   * add a filter to the end of the filter list.
   *
   */
  public void addFilter(Filter newFilter);

  /**
   * Returns the head Filter. The Filters are organized in a linked list and
   * so all Filters on this Appender are available through the result.
  *
   * @return the head Filter or null, if no Filters are present
   */
  public Filter getFilter();

  /**
   * Clear the list of filters by removing all the filters in it.
   *
   */
  public void clearFilters();
}
