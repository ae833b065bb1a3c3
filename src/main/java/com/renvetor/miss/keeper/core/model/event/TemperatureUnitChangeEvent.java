package com.renvetor.miss.keeper.core.model.event;

/**
 * Posted when the temperature unit setting changes.
 */
public class TemperatureUnitChangeEvent {
}
