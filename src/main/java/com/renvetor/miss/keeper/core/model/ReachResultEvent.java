package com.renvetor.miss.keeper.core.model;

/**
 * Posted when a result page is reached.
 */
public class ReachResultEvent {
}
