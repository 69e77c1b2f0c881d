// Stand-in for the X5 core's WebResourceResponse.
package com.tencent.smtt.export.external.interfaces;

public class WebResourceResponse {
}
