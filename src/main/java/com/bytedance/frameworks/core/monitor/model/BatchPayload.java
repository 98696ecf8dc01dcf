/*
 * Holds a start and end time with a list of tags; getTags returns the same list object the
 * constructor received.
 */
package com.bytedance.frameworks.core.monitor.model;

import java.util.List;

public final class BatchPayload {
  public long start;
  public long end;
  private  List<String> tags;

  public BatchPayload(long start, long end,  List<String> tags) {
     this.start = start;
     this.end = end;
     this.tags = tags;
  }

  public  List<String> getTags(){
    return this.tags;
  }

}
