// Outside SDK (network base library, served by no registry): the download progress listener type
// that the callers hand on to the HTTP client; none of them calls a member of it.
package com.bytedance.frameworks.baselib.network.http.util;

public interface ProgressListener {
}
