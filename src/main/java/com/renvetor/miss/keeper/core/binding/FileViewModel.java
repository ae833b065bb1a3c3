/*
 * Observable view model for one file row. Name, size, date and icon are read live from the File on
 * each getter call, and a selection flag is kept here only for the UI. Because of this, setFile
 * and setSelected call notifyChange so bindings re-read every property.
 */
package com.renvetor.miss.keeper.core.binding;

import android.databinding.BaseObservable;

import com.renvetor.miss.R;
import com.renvetor.miss.keeper.core.utils.DateUtils;
import com.renvetor.miss.keeper.core.utils.FileSizeUtils;
import com.renvetor.miss.keeper.core.utils.FileTypeUtils;

import java.io.File;

public class FileViewModel extends BaseObservable {

  private File file;
  private boolean selected = false;

  public FileViewModel(File file) {
    this.file = file;
  }

  public File getFile() {
    return file;
  }

  public void setFile(File file) {
    this.file = file;
    notifyChange();
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
    notifyChange();
  }

  public String getName() {
    return file.getName();
  }

  /**
   * File.length() returns 0 for a missing file, so a deleted file shows the formatted size of
   * zero.
   */
  public String getSizeText() {
    return FileSizeUtils.formatSize(file.length());
  }

  /**
   * File.lastModified() is in epoch milliseconds and returns 0 when the file is missing. It is
   * formatted as year-month-day, for example 2-digit month and day with dashes.
   */
  public String getModifiedDate() {
    return DateUtils.format(file.lastModified(), "yyyy-MM-dd");
  }

  public boolean isSelected() {
    return selected;
  }

  /**
   * The checks run in the order shown and the first match wins, so a path that two FileTypeUtils
   * checks accept gets the earlier icon. A path that matches none of them gets the unknown-file
   * icon.
   */
  public int getIconResId() {
    return FileTypeUtils.isAudio(file.getPath()) ? R.mipmap.ic_file_music :
        FileTypeUtils.isVideo(file.getPath()) ? R.mipmap.ic_file_video :
            FileTypeUtils.isImage(file.getPath()) ? R.mipmap.ic_file_image :
                FileTypeUtils.isApk(file.getPath()) ? R.mipmap.ic_file_apk :
                    FileTypeUtils.isArchive(file.getPath()) ? R.mipmap.ic_file_zip :
                        FileTypeUtils.isPdf(file.getPath()) ? R.mipmap.ic_file_pdf : R.mipmap.ic_file_unknown;
  }
}
