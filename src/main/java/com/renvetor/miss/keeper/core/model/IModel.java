package com.renvetor.miss.keeper.core.model;

/**
 * Base type of the app's models.
 */
public abstract class IModel {
}
