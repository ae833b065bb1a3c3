package com.renvetor.miss.keeper.core.alarm;

/**
 * A repeating job: its first trigger time, its repeat interval and the work to run.
 */
public interface AlarmTask {

  long getStartTimeMillis();

  long getIntervalMillis();

  void execute();
}
