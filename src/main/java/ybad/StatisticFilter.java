package ybad;

import anet.channel.statist.RequestStatistic;

/**
 * Failed requests (ret other than 1) are reported in detail.
 */
class StatisticFilter {
    static boolean shouldReport(RequestStatistic statistic) {
        return statistic.ret != 1;
    }
}
