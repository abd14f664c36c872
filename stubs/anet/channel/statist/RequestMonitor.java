// Stand-in for Alibaba anet's RequestMonitor: a detailed monitor record made from a RequestStatistic.
package anet.channel.statist;

public class RequestMonitor {
    public final RequestStatistic statistic;

    public RequestMonitor(RequestStatistic statistic) {
        this.statistic = statistic;
    }

    @Override
    public String toString() {
        return "RequestMonitor{" + statistic + "}";
    }
}
