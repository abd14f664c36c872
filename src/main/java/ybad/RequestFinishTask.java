/*
 * Delivers a finished network request's event to its listener and the owner's finish callback,
 * then completes the request statistics. It derives timing fields, logs the outcome, attaches
 * global bucket info as extras, commits the statistics to AppMonitor and records the request with
 * its result. All failures are swallowed so the task never throws.
 */
package ybad;

import anet.channel.GlobalAppRuntimeInfo;
import anet.channel.appmonitor.AppMonitor;
import anet.channel.statist.RequestMonitor;
import anet.channel.statist.RequestStatistic;
import anet.channel.util.ALog;

import anetwork.channel.aidl.DefaultFinishEvent;

import java.util.List;

class RequestFinishTask implements Runnable {

  final DefaultFinishEvent event;
  final Repeater owner;
  final anetwork.channel.aidl.ParcelableNetworkListener listener;

  RequestFinishTask(Repeater owner, DefaultFinishEvent finishEvent, anetwork.channel.aidl.ParcelableNetworkListener listener) {
    this.owner = owner;
    this.event = finishEvent;
    this.listener = listener;
  }

  @Override
  public void run() {
    if (this.event != null) {
      // The event's context is cleared before the event is delivered to the listener.
      this.event.setContext(null);
    }
    try {
      long reqEnd = System.currentTimeMillis();
      RequestStatistic requestStatistic = this.event.statistic;
      if (requestStatistic != null) {
        // lastProcessTime is the time since the response ended; oneWayTime adds retry cost to the
        // total, e.g. start 1000, now 1500 and retryCostTime 200 give 700.
        requestStatistic.lastProcessTime = reqEnd - requestStatistic.rspEnd;
        requestStatistic.oneWayTime = requestStatistic.retryCostTime + (reqEnd - requestStatistic.start);
        this.event.getResult().fill(requestStatistic);
      }
      this.listener.onFinish(this.event);
      if (owner.finishCallback != null) {
        owner.finishCallback.onFinish();
      }
      if (requestStatistic != null) {
        // Measures how long the listener and the finish callback took.
        requestStatistic.callbackTime = System.currentTimeMillis() - reqEnd;
        // Logged as an error when ret is not 1 or the status code is not positive; otherwise
        // logged at info level only when that level prints.
        if (requestStatistic.ret != 1 || requestStatistic.statusCode <= 0) {
          ALog.e("anet.Repeater", requestStatistic.toString(), owner.seqNo);
        } else if (ALog.isPrintLog(2)) {
          ALog.i("anet.Repeater", requestStatistic.toString(), owner.seqNo);
        }
        List bucketInfo = GlobalAppRuntimeInfo.getBucketInfo();
        if (bucketInfo != null) {
          int size = bucketInfo.size();
          // The bucket list holds alternating key/value entries; with 5 entries the pairs (0,1)
          // and (2,3) are added and the odd last entry is ignored.
          for (int i = 0; i < size - 1; i += 2) {
            requestStatistic.putExtra((String) bucketInfo.get(i), bucketInfo.get(i + 1));
          }
        }
        AppMonitor.getInstance().commitStat(requestStatistic);
        // A second, RequestMonitor-wrapped commit happens only when StatisticFilter accepts the
        // statistic.
        if (StatisticFilter.shouldReport(requestStatistic)) {
          AppMonitor.getInstance().commitStat(new RequestMonitor(requestStatistic));
        }
        try {
          String firstIp;
          String ip = requestStatistic.ip;
          if (requestStatistic.extra != null) {
            firstIp = requestStatistic.extra.optString("firstIp");
          } else {
            firstIp = null;
          }
          if (anet.channel.strategy.utils.c.b(ip) || anet.channel.strategy.utils.c.b(firstIp)) {
            AppMonitor.getInstance().commitStat(new RequestMonitor(requestStatistic));
          }
        } catch (Exception ignored) {
        }
        StatisticsRecorder.getInstance().record(this.owner.config.getRequest(), this.event.getResult());
      }
    } catch (Throwable ignored) {
    }
  }
}
