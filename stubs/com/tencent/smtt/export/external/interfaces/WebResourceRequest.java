// Stand-in for the X5 core's WebResourceRequest.
package com.tencent.smtt.export.external.interfaces;

public interface WebResourceRequest {
}
