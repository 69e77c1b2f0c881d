// Stand-in for the official sign-in and payment SDK's context: the init result it keeps.
package com.valrovan.official.common;

public class ValroVanContext {

    public static final InitResultBean initResultBean = new InitResultBean();

    public static class InitResultBean {
        public boolean isAntiAddiction;
    }
}
