package com.valrovan.h5frame.reactive;

/**
 * H5 调用原生方法的 JavaScript 接口
 */
public interface IWebViewJavaScriptFunction {

    /**
     * @param jsonStr {"funcName":"方法名","params":[参数...]}
     */
    void onNativeMethods(String jsonStr);
}
