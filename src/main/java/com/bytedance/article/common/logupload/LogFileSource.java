/*
 * Supplies the paths of the log files to upload for one log type. LogTypeRegistry maps a type name
 * to an instance.
 */
package com.bytedance.article.common.logupload;

import java.util.List;

public interface LogFileSource {
    List<String> getFiles();//返回可以为 null，调用方判空逻辑处理
}
