package com.telsaria.china.actions;

import java.util.Collection;

/**
 * An action whose result is a collection of items.
 */
public abstract class GetCollectionAction<T> extends Action<Collection<T>> {
}
