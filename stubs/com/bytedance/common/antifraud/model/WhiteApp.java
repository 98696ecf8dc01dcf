// Outside SDK (the anti-fraud collector's models, served by no registry): its WhiteApp, an app on the white list, kept in the
// config's map under its name; the callers read nothing more of it.
package com.bytedance.common.antifraud.model;

public class WhiteApp {
}
