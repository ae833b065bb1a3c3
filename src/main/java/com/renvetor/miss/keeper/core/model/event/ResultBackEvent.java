package com.renvetor.miss.keeper.core.model.event;

/**
 * Posted when leaving a fast result back to home.
 */
public class ResultBackEvent {
}
