package com.renvetor.miss.keeper.core.model.event;

/**
 * Posted once a remove-ads purchase succeeds.
 */
public class AdsRemoveEvent {
}
