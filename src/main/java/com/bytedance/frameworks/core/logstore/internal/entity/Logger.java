/*
 * A named logger wraps each message in a LoggingEvent and sends it to the appenders held in an
 * AppenderAttachableImpl. That holder is created on the first addAppender, so before then messages
 * are dropped and getAllAppenders returns null. Every method that reads or changes the holder
 * locks on the logger. The root logger comes from LogManager.
 */
package com.bytedance.frameworks.core.logstore.internal.entity;

import com.bytedance.frameworks.core.logstore.internal.appender.Appender;
import com.bytedance.frameworks.core.logstore.internal.manager.AppenderAttachableImpl;
import com.bytedance.frameworks.core.logstore.internal.manager.LogManager;

import java.util.Enumeration;

/**
 * 具体实现类
 */
public class Logger{

  /**
   * This class name is passed as the first argument of every event this logger creates.
   */
  private final static String FQCN = Logger.class.getName();

  protected String name;

  AppenderAttachableImpl appenderAttachable;

  protected Logger(String name) {
    this.name = name;
  }

  public String getName() {
    return this.name;
  }

  public static Logger getRootLogger() {
    return LogManager.getRootLogger();
  }
  
  public void trace(Object message) {
    forcedLog(FQCN, message);
  }


  /**
   Add <code>newAppender</code> to the list of appenders of this
   logger.
   */
  synchronized
  public
  void addAppender(Appender newAppender) {
    // A null holder means no appender has been added yet.
    if(appenderAttachable == null) {
      appenderAttachable = new AppenderAttachableImpl();
    }
    appenderAttachable.addAppender(newAppender);
  }
  
  /*
   * Call the appenders attached to <code>this</code> logger.
   */
  public
  void callAppenders(LoggingEvent event) {
     // Holding the logger's lock during dispatch stops addAppender from changing the set partway
     // through. BaseAppender.doAppend also locks on each appender.
     synchronized(this) {
      if(appenderAttachable != null) {
        appenderAttachable.appendLoopOnAppenders(event);
      }
    }
  }

  synchronized 
  public 
  void closeNestedAppenders() {
    // This is null when no appender was ever added.
    Enumeration enumeration = this.getAllAppenders();
    if(enumeration != null) {
      while(enumeration.hasMoreElements()) {
	Appender a = (Appender) enumeration.nextElement();
	// Closed appenders stay attached to the logger.
	a.close();
      }
    }
  }

  protected
  void forcedLog(String fqcn, Object message) {
    callAppenders(new LoggingEvent(fqcn, this,  message));
  }


  synchronized 
  public
  Enumeration getAllAppenders() {
    if(appenderAttachable == null)
      return null;
    else
      return appenderAttachable.getAllAppenders();    
  }
  

  synchronized
  public
  Appender getAppender(String name) {
    // A null name returns null without being passed to the holder.
    if(appenderAttachable == null || name == null)  
      return null;

    return appenderAttachable.getAppender(name);
  }
}
