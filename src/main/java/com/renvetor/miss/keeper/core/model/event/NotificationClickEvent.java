package com.renvetor.miss.keeper.core.model.event;

/**
 * Posted when a reminder notification is clicked.
 */
public class NotificationClickEvent {
}
