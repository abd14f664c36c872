package ybad;

import anet.channel.statist.RequestStatistic;

/**
 * What a finished request measured, taken from its statistic when the request ends.
 */
public class RequestResult {
    public int statusCode;
    public String ip;
    public long oneWayTime;

    void fill(RequestStatistic statistic) {
        this.statusCode = statistic.statusCode;
        this.ip = statistic.ip;
        this.oneWayTime = statistic.oneWayTime;
    }
}
