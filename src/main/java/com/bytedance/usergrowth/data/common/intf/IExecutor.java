/*
 * Gives an Executor this package's own interface type and adds no methods.
 */
package com.bytedance.usergrowth.data.common.intf;

import java.util.concurrent.Executor;

public interface IExecutor extends Executor{

}
