/*
 * Holds a fixed table of request endpoints for each region or channel key, filled once by the
 * static initializer when the class loads. Each key maps to an ordered list of Host entries, and
 * each entry is an address, a timeout value of 15 and a host name to send. getDefault hands back
 * the "cn" list. Entries whose url is a bare IP carry a domain in lnHost, while the others leave
 * lnHost empty. The map and lists are shared and mutable, so a change made by one caller is seen
 * by every other reader.
 */
package com.valrovan.official.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HostList {

    /**
     * Keys are the region or channel codes put below. HashMap.get returns null for a code not
     * listed here, so callers must handle a missing code themselves.
     */
    public static final Map<String, List<Host>> HOSTS = new HashMap<String, List<Host>>();

    static {
        // 中国区域
        List<Host> cn = new ArrayList<Host>();
        // ArrayList keeps insertion order, so reading a list by index yields the entries in the
        // order they are added here.
        cn.add(new Host("https://service-a.example", 15, ""));
        // Only entries with a bare IP address set lnHost; entries addressed by domain pass an
        // empty string.
        cn.add(new Host("http://203.0.113.1", 15, "service-b.example"));
        cn.add(new Host("https://service-a.example", 15, ""));
        HOSTS.put("cn", cn);

        // 中国区域调试
        List<Host> cnDebug = new ArrayList<Host>();
        cnDebug.add(new Host("https://service-a.example", 15, ""));
        HOSTS.put("cn-debug", cnDebug);

        // 中文简体 香港 澳门
        List<Host> zhHk = new ArrayList<Host>();
        zhHk.add(new Host("https://service-a.example", 15, ""));
        zhHk.add(new Host("https://service-a.example", 15, ""));
        zhHk.add(new Host("https://service-a.example", 15, ""));
        HOSTS.put("zh-xm", zhHk);

        // 中文繁體 台灣
        List<Host> zhTw = new ArrayList<Host>();
        zhTw.add(new Host("https://service-a.example", 15, ""));
        zhTw.add(new Host("https://service-a.example", 15, ""));
        zhTw.add(new Host("https://service-a.example", 15, ""));
        HOSTS.put("zh-tw", zhTw);

        // 英文
        List<Host> en = new ArrayList<Host>();
        en.add(new Host("https://service-a.example", 15, ""));
        en.add(new Host("https://service-a.example", 15, ""));
        en.add(new Host("https://service-a.example", 15, ""));
        HOSTS.put("en-xm", en);

        //en-us
        List<Host> enus = new ArrayList<Host>();
        enus.add(new Host("https://service-a.example", 15, ""));
        enus.add(new Host("https://service-a.example", 15, ""));
        enus.add(new Host("https://service-a.example", 15, ""));
        HOSTS.put("en-us", enus);

        // 越南
        List<Host> vi = new ArrayList<Host>();
        vi.add(new Host("https://service-a.example", 15, ""));
        vi.add(new Host("https://service-a.example", 15, ""));
        vi.add(new Host("https://service-a.example", 15, ""));
        HOSTS.put("vi-vn", vi);

        //台湾
        List<Host> tw = new ArrayList<Host>();
        tw.add(new Host("https://service-a.example", 15, ""));
        tw.add(new Host("https://service-a.example", 15, ""));
        tw.add(new Host("https://service-a.example", 15, ""));
        HOSTS.put("zh-tw-ln", tw);

        //台湾9s
        List<Host> tw9s = new ArrayList<Host>();
        tw9s.add(new Host("https://service-a.example", 15, ""));
        tw9s.add(new Host("https://service-a.example", 15, ""));
        tw9s.add(new Host("https://service-a.example", 15, ""));
        HOSTS.put("tw-9s", tw9s);

        //第三方渠道
        List<Host> sy8 = new ArrayList<Host>();
        sy8.add(new Host("https://service-a.example", 15, ""));
        sy8.add(new Host("https://service-a.example", 15, ""));
        sy8.add(new Host("https://service-a.example", 15, ""));
        HOSTS.put("sy8", sy8);

        //ip测试域名
        List<Host> ip_test = new ArrayList<Host>();
        ip_test.add(new Host("http://203.0.113.2", 15, "service-b.example"));
        HOSTS.put("ip_test", ip_test);

        //台湾sp域名
        List<Host> tw_sp = new ArrayList<>();
        tw_sp.add(new Host("https://region.service-b.example ", 15, ""));
        tw_sp.add(new Host("http://203.0.113.3", 15, "region.service-b.example "));
        HOSTS.put("tw_sp", tw_sp);
        //非自有渠道
        List<Host> non_ln = new ArrayList<Host>();
        non_ln.add(new Host("https://service-a.example", 15, ""));
        HOSTS.put("non_ln", non_ln);
    }

    /**
     * Returns the live "cn" list, not a copy, so adding to or removing from the result changes
     * HOSTS itself.
     */
    public final static List<Host> getDefault() {
        return HOSTS.get("cn");
    }

    /**
     * Plain holder with public mutable fields; the constructor only copies its three arguments.
     */
    public static class Host {
        public Host(String url, int timeout, String lnHost) {
            this.url = url;
            this.timeout = timeout;
            this.lnHost = lnHost;
        }

        public String url;//国内1:地址，  国内2地址：IP，    国外地址
        /**
         * Every entry in the table uses 15; the unit is decided by the code that reads it.
         */
        public int    timeout;//超时时间
        public String lnHost;//请求使用的域名
    }

}
