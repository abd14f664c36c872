// Stand-in for Alibaba anet's strategy utility class c: b(ip) tells whether an address is IPv6.
package anet.channel.strategy.utils;

public class c {
    public static boolean b(String ip) {
        return ip != null && ip.indexOf(':') >= 0;
    }
}
