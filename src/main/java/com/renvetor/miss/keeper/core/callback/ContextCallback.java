/*
 * Callback that gives the caller a Context and receives one result of type T.
 */
package com.renvetor.miss.keeper.core.callback;

import android.content.Context;

public interface ContextCallback<T> {
  Context getContext();
  void onResult(T result);
}
