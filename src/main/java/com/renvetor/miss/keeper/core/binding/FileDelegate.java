/*
 * Passes a clicked File from a bound list row to the FileCallback given at construction.
 */
package com.renvetor.miss.keeper.core.binding;

import com.renvetor.miss.keeper.core.mvp.contract.LargeFilesContract.FileCallback;

import java.io.File;

public class FileDelegate {

  private FileCallback listener;

  public FileDelegate(FileCallback listener) {
    this.listener = listener;
  }

  public void forwardFile(File file) {
    listener.onFileClick(file);
  }
}
