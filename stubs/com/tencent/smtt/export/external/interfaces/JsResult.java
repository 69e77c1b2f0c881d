// Stand-in for the X5 core's JsResult.
package com.tencent.smtt.export.external.interfaces;

public interface JsResult {
}
